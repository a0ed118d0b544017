// Stand-in for the AppLovin MAX SDK's banner. No ad network is reached here: once loadAd() has
// returned, the listener hears of no fill, or, where a test set fillForTest, of a displayed ad;
// after destroy() it hears nothing.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends View {
    public static boolean fillForTest;

    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fill = fillForTest;
        post(new Runnable() {
            public void run() {
                if (listener == null) return;
                if (fill) listener.onAdDisplayed(new MaxAd() {});
                else listener.onAdLoadFailed(adUnitId, new MaxError() {});
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
