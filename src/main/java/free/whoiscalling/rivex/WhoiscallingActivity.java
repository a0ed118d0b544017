/*
 * Holds one shared, static interstitial ad. adsLoad replaces it with a new one tied to the given
 * activity and starts loading it.
 */
package free.whoiscalling.rivex;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;

public class WhoiscallingActivity extends Activity {

    public static MaxInterstitialAd interstitialAd;

    public static void adsLoad(Activity activity) {
        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", activity);
        interstitialAd.loadAd();
    }
}
