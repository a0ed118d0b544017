// Stand-in for the AppLovin MAX SDK's load error, which no ad network serves here.
package com.applovin.mediation;

public interface MaxError {
}
