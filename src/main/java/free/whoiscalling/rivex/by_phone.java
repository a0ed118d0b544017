/*
 * Shows a screen where the user types a phone number and sees the lookup result in an embedded web
 * view, with a banner ad in the ad container above or beside it. If the banner fails to load, a
 * randomly chosen local image takes its place and opens a store listing when tapped; if a banner
 * later displays, the image is hidden again. The query button checks connectivity, loads the
 * lookup page and, when the shared interstitial held by WhoiscallingActivity is ready, shows it
 * and requests another. The banner created in onCreate is destroyed in onDestroy.
 */
package free.whoiscalling.rivex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.util.Date;
import java.util.Random;

public class by_phone extends Activity {

    /**
     * Created in onCreate and released in onDestroy, so onDestroy relies on onCreate having set
     * it.
     */
    private MaxAdView adView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.byphone);

        adView = new MaxAdView("YOUR_AD_UNIT_ID", this );

        RelativeLayout layout = findViewById( R.id.ad_container );
        // Width fills the container; height is 50 density-independent pixels converted to pixels,
        // so on a screen with density 2.0 the banner row is 100 px tall.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics() ) );
        rlp.addRule( RelativeLayout.CENTER_HORIZONTAL );

        layout.addView( adView, rlp );
        adView.loadAd();

        final ImageView image = findViewById(R.id.myImage_p);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError maxError)
            {
                // Seeded with the current time in milliseconds, so each load failure makes a fresh
                // random pick.
                Random generator = new Random(new Date().getTime());
                String adv[] = {
                        "me.devinco.smarteach.tts",
                        "me.devinco.metro.maps",
                        "me.devinco.smarteach.en",
                        "me.devinco.smarteach.de",
                        "me.devinco.smarteach.fr",
                        "me.devinco.smarteach.es",
                        "me.devinco.smarteach.it",
                        "me.devinco.smarteach.us",
                        "me.devinco.smarteach.nl",
                        "me.devinco.smarteach.ar",
                        "me.devinco.smarteach.bn",
                        "me.devinco.smarteach.pt",
                        "me.devinco.smarteach.ru",
                        "me.devinco.smarteach.ua",
                        "me.devinco.smarteach.cs",
                        "me.devinco.smarteach.fi",
                        "me.devinco.smarteach.pl",
                        "me.devinco.smarteach.tr",
                        "me.devinco.smarteach.zh",
                };
                // num lies in 0 to adv.length - 1, which is 0 to 18 for the 19 entries. The same
                // index picks both the package and the drawable name, so index 4 pairs the fifth
                // package with a drawable named adsb4. getIdentifier returns 0 when no drawable
                // has that name.
                final int num = generator.nextInt(adv.length);
                int imageId = getResources().getIdentifier("adsb"+num, "drawable", getPackageName());
                image.setImageResource(imageId);
                image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Try the app stores in turn, then fall back to the website
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The URIs are tried in order. startActivity throws when no installed app
                        // handles a scheme, which moves on to the next URI, and the plain web
                        // address is the final step.
                        try {
                            intent.setData(Uri.parse("market://details?id="+adv[num]));
                            startActivity(intent);
                        } catch (Exception e) {
                            try {
                                intent.setData(Uri.parse("samsungapps://ProductDetail/"+adv[num]));
                                startActivity(intent);
                            } catch (Exception e0) {
                                try {
                                    intent.setData(Uri.parse("amzn://apps/android?p="+adv[num]));
                                    startActivity(intent);
                                } catch (Exception e1) {
                                    intent.setData(Uri.parse("http://vendor.example"));
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });

                // Swaps visibility so the fallback image takes the banner's place.
                adView.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd)
            {
                // Drops the fallback bitmap. INVISIBLE keeps the image's layout space, while GONE
                // on the banner freed it.
                image.setImageBitmap(null);
                image.setVisibility(View.INVISIBLE);
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdHidden(final MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {

            }

            @Override
            public void onAdExpanded(final MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(final MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

            }
        });
        // Requests the interstitial through WhoiscallingActivity, which holds the interstitialAd
        // that the query button shows.
        WhoiscallingActivity.adsLoad(this);

        final EditText phone = findViewById(R.id.tabPage1);
        Button btn = findViewById(R.id.button_query);

        final ProgressBar progress = findViewById(R.id.ProgressBar);
        final WebView webview = findViewById(R.id.webView);
        // Transparent, so the layout background shows behind pages that set none.
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
            }
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Replaces the failed page with an empty one so no error page stays visible, then
                // reports the failure in a toast.
                webview.loadUrl("about:blank");
                Toast.makeText(getBaseContext(), "Error access to data.", Toast.LENGTH_LONG).show();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checked before anything is cleared, so when offline the previous result stays on
                // screen.
                if( !isOnline() ) {
                    Toast.makeText(getBaseContext(), getString(R.string.errorinet), Toast.LENGTH_LONG).show();
                    return;
                }
                // Clears the memory cache but not disk files, along with the view and back
                // history, so the new lookup replaces the old result.
                webview.clearCache(false);
                webview.clearView();
                webview.clearHistory();
                // Spaces are stripped first and then the number is URL-encoded, so "+1 555 0100"
                // is sent as phone=%2B15550100.
                webview.loadUrl("https://lookup.example/apps_data/numbers.php?phone="+Uri.encode(phone.getText().toString().replace(" ", "")));
                try {
                    // The interstitial is shown only when it has already loaded. After showing it,
                    // another load is requested so a later query can show one. Any exception here
                    // is printed and the lookup already started still runs.
                    if( WhoiscallingActivity.interstitialAd.isReady() ) {
                        WhoiscallingActivity.interstitialAd.showAd();
                        WhoiscallingActivity.adsLoad(by_phone.this);
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
    }
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns true only when there is an active network that is both connected and available.
        // A null active network counts as offline.
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }
}
