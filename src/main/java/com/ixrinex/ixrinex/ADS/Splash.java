/*
 * Shows the launch screen, checks for a mobile or Wi-Fi connection, then pulls ad settings as JSON
 * over HTTP on a background thread into public static fields that the banner and native helpers
 * read. Back on the main thread, myadtype picks Facebook or AdMob and an interstitial is loaded.
 * The load and failure callbacks both move on to Splash_Activity1, or to QuerekaActivity when
 * other is non-empty, and finish this screen. They navigate only while pendingNav is 0, which
 * onResume and onRestart set. isads records whether the last interstitial loaded.
 */
package com.ixrinex.ixrinex.ADS;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrinex.ixrinex.Activitiess.Splash_Activity1;
import com.ixrinex.ixrinex.R;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {

    /**
     * Gate read by every ad callback here that navigates: each one starts the next screen only
     * when it equals 0.
     */
    public static int pendingNav;
    Splash activity;
    Context context;
    TextView title;
    /**
     * Current AdMob interstitial, held statically; set on load, set to null on a load failure and
     * after the ad is dismissed.
     */
    public static InterstitialAd adinterstitialAd1;
    /**
     * True after an interstitial from either network loads, false after a load error or a Try
     * Again tap.
     */
    public static Boolean isads = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Cheknetwork either queues the settings fetch or shows the offline dialog; init only sets
        // the window flag and finds the title view, so the order of the two calls does not affect
        // the fetch.
        Cheknetwork();
        init();

    }

    private void init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        title = findViewById(R.id.title);
    }

    /**
     * Reads only the mobile and Wi-Fi networks through the legacy NetworkInfo calls; any other
     * connected transport counts as offline here.
     */
    public void Cheknetwork() {
        Boolean conn = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Example: Wi-Fi CONNECTED and mobile DISCONNECTED gives conn true; both null, as on a
        // device without that hardware, gives false.
        if ((mobileInfo != null && mobileInfo.getState() == android.net.NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == android.net.NetworkInfo.State.CONNECTED)) {
            conn = true;
        } else {
            conn = false;
        }
        // Offline shows a dialog whose "Try Again" clears isads and checks the network again.
        if (conn == true) {
            // okHTTP_info only stores the context and starts getInfo; the settings arrive later,
            // in onPostExecute.
            new okHTTP_info().getOkHTTP_info(this);
        } else {
            AlertDialog progressDialog = new AlertDialog.Builder(this).create();
            progressDialog.setTitle("Alert");
            // Not cancelable, so back or an outside tap cannot close it; Try Again is the only way
            // on, and it may show a fresh dialog if still offline.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Check Your Internet Connection");

            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Try Again", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isads = false;
                    Cheknetwork();
                }
            });
            progressDialog.show();
        }
    }

    private class okHTTP_info {
        Context mContext;

        public void getOkHTTP_info(Context mContext) {
            this.mContext = mContext;
            new getInfo().execute();
        }

    }

    /**
     * doInBackground runs the HTTP call off the main thread and fills the static settings;
     * onPostExecute then runs on the main thread and acts on those fields, ignoring the returned
     * string.
     */
    private class getInfo extends AsyncTask<String, Void, String> {
        private String ou_response;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();
            // The "ads.settings.url" system property points the fetch at another server.
            String url = (System.getProperty("ads.settings.url", "https://ads-config.example/adsjson.php?package=") + getPackageName().trim());
            // The trimmed package name is appended to the base string with no separator added.
            Request request = new Request.Builder().url(url).build();
            try {
                // execute blocks this background thread until the reply; an IOException leaves
                // ou_response null and every setting at its earlier value.
                Response response = client.newCall(request).execute();
                ou_response = response.body().string().trim();
                response.body().close();

                if (ou_response != null) {
                    JSONObject jsonObject = new JSONObject(ou_response);
                    // Keys differ from field names: fbanner, finter and fnative fill the Facebook
                    // ids, gbanner, gnative and ginter the AdMob ids. A missing key (or a
                    // non-number for getInt) throws JSONException, so fields read before it keep
                    // their new values and the rest keep their old ones.
                    myadtype = jsonObject.getString("myadtype");
                    fbbanner = jsonObject.getString("fbanner");
                    fbinters = jsonObject.getString("finter");
                    fbnatives = jsonObject.getString("fnative");
                    adbanner = jsonObject.getString("gbanner");
                    adnative = jsonObject.getString("gnative");
                    adinter = jsonObject.getString("ginter");
                    mycounter = jsonObject.getInt("counter");
                    myincrement = jsonObject.getInt("increment");
                    adsurl1 = jsonObject.getString("adbanner1");
                    adsurl2 = jsonObject.getString("adbanner2");
                    other = jsonObject.getString("other");
                    other1 = jsonObject.getString("other1");
                }
            } catch (IOException | JSONException e) {
                // Failures are only printed; onPostExecute still runs on whatever values are in
                // place, for example the default myadtype admob when nothing was parsed.
                e.printStackTrace();
            }
            return ou_response;
        }

        @Override
        protected void onPostExecute(String s) {

            // Only facebook and admob lead to an ad load; any other myadtype starts no navigation
            // from this method.
            if (myadtype.equals("facebook")) {
                fbinterstitalad = new com.facebook.ads.InterstitialAd(Splash.this, fbinters);
                // Create listeners for the Interstitial Ad
                interstitialAdListener = new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Requests a new interstitial once the current one is closed.
                        fbinterstitalad.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        isads = false;
                        // A load error still moves the app on, using the same other-based route as
                        // a successful load.
                        if (pendingNav == 0) {
                            if (other == null || other.equals("")) {
                                startActivity(new Intent(Splash.this, Splash_Activity1.class));
                                finish();
                            } else {
                                startActivity(new Intent(getApplicationContext(), QuerekaActivity.class).putExtra("from", 0));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        isads = true;
                        if (pendingNav == 0) {
                            if (other == null || other.equals("")) {
                                startActivity(new Intent(Splash.this, Splash_Activity1.class));
                                finish();
                                // show is called only after the next activity is started and this
                                // one finished.
                                fbinterstitalad.show();
                            } else {
                                // With other set, the loaded ad is not shown here; only isads and
                                // fbinterstitalad record it.
                                startActivity(new Intent(getApplicationContext(), QuerekaActivity.class).putExtra("from", 0));
                                finish();
                            }
                        }
                    }

                    // Ad callbacks
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                fbinterstitalad.loadAd(fbinterstitalad.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

            } else if (myadtype.equals("admob")) {
                // The init callback is empty and loadinter runs as soon as initialize returns,
                // without waiting for initialization to complete.
                MobileAds.initialize(Splash.this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }

                });
                loadinter();
            }

        }
    }

    /**
     * Chooses the network in onPostExecute and in bannerAdsUtils; the admob default is what a
     * failed fetch falls back to.
     */
    public static String myadtype = "admob";

    public void HomeScreen() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        pendingNav = 0;
    }

    public static com.facebook.ads.InterstitialAd fbinterstitalad;
    public static InterstitialAdListener interstitialAdListener;
    /**
     * Facebook placement ids, replaced by finter, fnative and fbanner from the fetch; the defaults
     * stay when parsing stops before those keys.
     */
    public static String fbinters = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbnatives = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbbanner = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";

    /**
     * AdMob unit ids, replaced by ginter, gnative and gbanner from the fetch.
     */
    public static String adinter = "ca-app-pub-3940256099942544/1033173712";
    public static String adnative = "ca-app-pub-3940256099942544/2247696110";
    public static String adbanner = "ca-app-pub-3940256099942544/6300978111";
    /**
     * Set from counter and increment in the JSON; 0 until the fetch reaches them.
     */
    public static int mycounter = 0;
    public static int myincrement = 0;
    public static String adsurl1 = "";
    /**
     * Decides the route in each navigating ad callback: null or empty goes to Splash_Activity1,
     * anything else to QuerekaActivity with from=0.
     */
    public static String other = "";
    public static String adsurl2 = "";
    public static String other1 = "";

    /**
     * Loads an AdMob interstitial for adinter; load and failure both navigate when pendingNav is
     * 0, and a dismissal calls loadinter again so a fresh ad is requested after each one is
     * closed.
     */
    public void loadinter() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, adinter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                adinterstitialAd1 = interstitialAd;
                // The load call is asynchronous, so fullScreenContentCallback, assigned below, is
                // already set by the time this runs.
                adinterstitialAd1.setFullScreenContentCallback(fullScreenContentCallback);
                Log.i("ContentValues", "onAdLoaded");
                isads = true;
                if (pendingNav == 0) {
                    if (other == null || other.equals("")) {
                        // Only this route passes bool=true, so Splash_Activity1 can tell an ad
                        // loaded; the failure path starts it without the extra.
                        startActivity(new Intent(Splash.this, Splash_Activity1.class).putExtra("bool", true));
                        finish();
                        adinterstitialAd1.show(Splash.this);
                    } else {
                        // With other set, the loaded ad is kept in adinterstitialAd1 but not shown
                        // here.
                        startActivity(new Intent(getApplicationContext(), QuerekaActivity.class).putExtra("from", 0));
                        finish();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i("ContentValues", loadAdError.getMessage());
                // Keeps adinterstitialAd1 null whenever the last load failed.
                adinterstitialAd1 = null;
                isads = false;
                if (pendingNav == 0) {
                    if (other == null || other.equals("")) {
                        startActivity(new Intent(Splash.this, Splash_Activity1.class));
                        finish();
                    } else {
                        startActivity(new Intent(getApplicationContext(), QuerekaActivity.class).putExtra("from", 0));
                        finish();
                    }
                }
            }
        });
        // Each loadinter call replaces fullScreenContentCallback with a new callback; the next ad
        // loaded picks up whichever is current.
        fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Until the new load finishes, adinterstitialAd1 stays null.
                adinterstitialAd1 = null;
                loadinter();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
        // Resetting on each resume lets pending ad callbacks navigate once the splash is in front
        // again; onRestart does the same.
        pendingNav = 0;
    }

    FullScreenContentCallback fullScreenContentCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both branches call HomeScreen, whose body is empty, so a result for request 101 has no
        // effect here.
        if (requestCode == 101) {
            if (resultCode != RESULT_OK) {
                HomeScreen();
            } else {
                HomeScreen();
            }
        }
    }
}
