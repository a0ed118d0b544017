/*
 * Robolectric tests that launch the app's launcher activity and drive its phone lookup screen:
 * typing a number and tapping query, WebView page callbacks, offline and page errors, and the
 * banner, house-ad and interstitial logic. Ad fill is switched on through static test flags on the
 * ad classes before start() builds the activity. Those flags and the shared interstitial are
 * static, so reset() clears them after every test.
 */
package free.whoiscalling.rivex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ByPhoneTest {
    private by_phone activity;
    private WebView web;
    private ImageView image;

    /**
     * Static fields outlive a single test, so without this a filled ad or a leftover interstitial
     * from one test would change what the next test sees.
     */
    @After
    public void reset() {
        WhoiscallingActivity.interstitialAd = null;
        MaxAdView.fillForTest = false;
        MaxInterstitialAd.fillForTest = false;
    }

    /**
     * Builds whatever activity the launch intent names, and fails on the cast unless it is a
     * by_phone subclass; setup() carries it through create, start and resume, so ads and views are
     * in place before assertions run.
     */
    private void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(by_phone.class), launch).setup().get();
        web = activity.findViewById(R.id.webView);
        image = activity.findViewById(R.id.myImage_p);
    }

    private void query(String number) {
        ((EditText) activity.findViewById(R.id.tabPage1)).setText(number);
        activity.findViewById(R.id.button_query).performClick();
    }

    /**
     * The banner is expected as the second child of the ad container, after the house-ad image.
     */
    private View banner() {
        return ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildAt(1);
    }

    @Test
    public void startsFromLauncher() throws Exception {
        start();
        assertNotNull(activity.findViewById(R.id.tabPage1));
        assertNotNull(activity.findViewById(R.id.button_query));
        assertNotNull(web);
        assertTrue(banner() instanceof MaxAdView);
        assertNotNull(WhoiscallingActivity.interstitialAd);
    }

    @Test
    public void looksUpNumberWithProgress() throws Exception {
        start();
        // The expected URL has the spaces dropped and the plus percent-encoded as %2B.
        query("+44 20 7946 0958");
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://lookup.example/apps_data/numbers.php?phone=%2B442079460958", url);
        View progress = activity.findViewById(R.id.ProgressBar);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calling the client directly stands in for the WebView's own page callbacks, so the
        // progress bar can be checked on start and on finish.
        client.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void offlineQueryWarns() throws Exception {
        start();
        // A null active network makes the activity treat the device as offline, so no URL may be
        // loaded.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        query("123");
        assertEquals(activity.getString(R.string.errorinet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageErrorBlanksAndWarns() throws Exception {
        start();
        // A host lookup failure must replace the page with about:blank and show the fixed error
        // toast.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP,
                "no host", "https://lookup.example/");
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertEquals("Error access to data.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noFillHouseAdOpensFirstStoreThatAnswers() throws Exception {
        start();
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, banner().getVisibility());
        // The drawable's resource name ends in a number n that picks the promoted app: n of 1
        // gives the maps package, and otherwise langs[n] is used, so adsb3 gives the language code
        // de.
        String name = activity.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
        int n = Integer.parseInt(name.substring("adsb".length()));
        String[] langs = "tts - en de fr es it us nl ar bn pt ru ua cs fi pl tr zh".split(" ");
        String app = "me.devinco." + (n == 1 ? "metro.maps" : "smarteach." + langs[n]);
        // With activity checks on, starting an intent that no activity handles fails, so only
        // schemes registered on the fake store can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName store = new ComponentName("store", "store.Open");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        // Each pass registers one more scheme on the same store, and the click must open the
        // newest one, so the house ad must prefer market over samsungapps over amzn over the plain
        // web link.
        for (String url : new String[] {"http://vendor.example", "amzn://apps/android?p=" + app,
                "samsungapps://ProductDetail/" + app, "market://details?id=" + app}) {
            String scheme = Intent.parseUri(url, 0).getScheme();
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(scheme);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);
            image.performClick();
            assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void displayedBannerHidesHouseAd() throws Exception {
        // With the banner filled, the house ad is hidden and its bitmap released, while the banner
        // becomes visible.
        MaxAdView.fillForTest = true;
        start();
        assertEquals(View.INVISIBLE, image.getVisibility());
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void readyInterstitialShownAfterQueryAndReloaded() throws Exception {
        MaxInterstitialAd.fillForTest = true;
        start();
        MaxInterstitialAd shown = WhoiscallingActivity.interstitialAd;
        query("123");
        // Showing after a query uses up the first interstitial, and the static field must then
        // hold a fresh one that is ready again.
        assertFalse(shown.isReady());
        assertTrue(WhoiscallingActivity.interstitialAd.isReady());
    }
}
