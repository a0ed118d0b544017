// Stand-in for the AppLovin MAX SDK's interstitial. No ad network is reached here: a load
// makes it ready only where a test set fillForTest; showing it uses it up.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd {
    public static boolean fillForTest;

    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void loadAd() {
        ready = fillForTest;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
    }
}
