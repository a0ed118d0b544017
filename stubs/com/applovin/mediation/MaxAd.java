// Stand-in for the AppLovin MAX SDK's ad, which no ad network serves here.
package com.applovin.mediation;

public interface MaxAd {
}
