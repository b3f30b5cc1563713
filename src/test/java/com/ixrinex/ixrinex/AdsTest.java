/*
 * Robolectric tests for the ad flow, driven by settings served from a temporary folder or set
 * directly on Splash's static fields. serveSettings writes a settings file keyed by package name,
 * starts StubServers on that folder and points the app at it. Splash is then built, and each test
 * checks the statics it fills (ids, counter, network type) and the screen it opens next. setUp
 * clears the static ad settings and the quiz URL before each test, and tearDown stops the servers
 * only when a test started them. idle advances the main looper's clock so that the countdowns and
 * delayed returns in QuerekaActivity and Splash run.
 */
package com.ixrinex.ixrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.ixrinex.ixrinex.ADS.InterstitialAdsUtils;
import com.ixrinex.ixrinex.ADS.QuerekaActivity;
import com.ixrinex.ixrinex.ADS.Splash;
import com.ixrinex.ixrinex.ADS.Thankyou;
import com.ixrinex.ixrinex.Activitiess.Splash_Activity1;
import com.ixrinex.ixrinex.Activitiess.Splash_Activity_2;
import com.ixrinex.ixrinex.TokanData.Glob;
import com.ixrinex.ixrinex._activity.LauncherSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Page the quiz screen opens when Splash.other is "qreka"; it is opened with the browser
     * package set.
     */
    private static final String QUREKA = "https://158.win.qureka.com/";
    /**
     * Page opened for any other value of Splash.other, including null, when no quiz URL is set.
     */
    private static final String ATMEQUIZ = "https://play165.atmequiz.com/";

    /**
     * Each test gets a fresh folder, which is deleted afterwards, so settings files never carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Stays null unless serveSettings ran, which is why tearDown checks it before stopping.
     */
    private StubServers servers;

    @Before
    public void setUp() {
        // Tests below write Splash's static settings directly, so they are put back to the same
        // starting values before every test.
        Screens.resetAdSettings();
        // An empty quiz URL makes playnow choose its host from Splash.other;
        // quizScreenCountsDownPlaysAndCloses shows a non-empty one taking over.
        QuerekaActivity.querekaUrl = "";
    }

    @After
    public void tearDown() {
        if (servers != null) {
            servers.stop();
        }
    }

    /** Serves these settings for this app, beside another package's, and points Splash at them. */
    private void serveSettings(String type, String other) throws Exception {
        // Template with two slots, the ad network type and the "other" value; counter 3 and
        // increment 1 are what splashWithFacebookSettings expects to find in Splash.mycounter
        // afterwards.
        String settings = "{\"myadtype\": \"%s\", \"fbanner\": \"FB_BANNER\", \"finter\": \"FB_INTER\", \"fnative\": \"FB_NATIVE\","
                + " \"gbanner\": \"G_BANNER\", \"gnative\": \"G_NATIVE\", \"ginter\": \"G_INTER\", \"counter\": 3, \"increment\": 1,"
                + " \"adbanner1\": \"\", \"adbanner2\": \"\", \"other\": \"%s\", \"other1\": \"\"}";
        // Two entries keyed by package name, so the tests only pass if Splash reads the entry for
        // its own package: asking for "admob" here while the other package says "facebook" tells
        // them apart.
        String all = "{\"com.ixrinex.ixrinex\": " + String.format(settings, type, other)
                + ", \"com.example.other\": " + String.format(settings, "facebook", "atmegames") + "}";
        File data = tmp.newFolder();
        // The served file must be named adsjson.json inside the folder handed to StubServers.
        Files.write(new File(data, "adsjson.json").toPath(), all.getBytes(StandardCharsets.UTF_8));
        servers = StubServers.start(0, data);
        // Called after start, so the app is pointed at servers that are already running.
        servers.pointAppAtIt();
    }

    /**
     * Moves the main looper's clock forward by the given milliseconds and runs every task that
     * falls due in that time, such as countdown ticks and delayed screen changes.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashWithFacebookSettingsLoadsAndShowsTheFacebookInterstitial() throws Exception {
        serveSettings("facebook", "");
        Robolectric.buildActivity(Splash.class).setup();
        // Once the settings are read, the splash opens the start screen; the values below are the
        // ones taken from this app's entry.
        Screens.open(Splash_Activity1.class);
        assertEquals("FB_INTER", Splash.fbinters);
        assertEquals(3, Splash.mycounter);
        // isads turns true once settings have been received.
        assertTrue(Splash.isads);
        // Shown, dismissed by the user, then loaded again for the next show: no second navigation.
        Screens.waitFor(() -> Splash.fbinterstitalad.isAdLoaded());
        // One second of looper time gives any delayed navigation the chance to run, so the null
        // that follows means none is queued.
        idle(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void splashWithAdmobSettingsLoadsTheAdmobInterstitial() throws Exception {
        serveSettings("admob", "");
        Robolectric.buildActivity(Splash.class).setup();
        // With admob, Splash itself starts the next screen, passing a "bool" extra set to true.
        Intent next = Screens.nextStarted();
        assertEquals(Splash_Activity1.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("bool", false));
        assertEquals("G_INTER", Splash.adinter);
        // gbanner from the settings lands in Splash.adbanner, and ginter lands in Splash.adinter.
        assertEquals("G_BANNER", Splash.adbanner);
        assertNotNull(Splash.adinterstitialAd1);
    }

    @Test
    public void splashWithOtherSetOpensTheQuizScreen() throws Exception {
        // A non-empty "other" value sends the splash to the quiz screen instead of the start
        // screen.
        serveSettings("admob", "qreka");
        Robolectric.buildActivity(Splash.class).setup();
        Intent next = Screens.nextStarted();
        assertEquals(QuerekaActivity.class.getName(), next.getComponent().getClassName());
        // Default -1 tells an absent extra apart from the 0 that Splash passes.
        assertEquals(0, next.getIntExtra("from", -1));
    }

    @Test
    public void offlineSplashTriesAgainWhenAsked() {
        // This system property replaces the address Splash fetches its settings from; no servers
        // are started in this test.
        System.setProperty("ads.settings.url", "http://127.0.0.1:9/adsjson.php?package=");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile network info is kept so it can be restored before the retry.
        NetworkInfo mobile = cm.getNetworkInfo(0);
        // Types 0 and 1 are ConnectivityManager's mobile and wifi; with both disconnected the
        // splash shows the offline dialog instead of fetching.
        shadowOf(cm).setNetworkInfo(0, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 0, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(1, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 1, 0, true, NetworkInfo.State.DISCONNECTED));
        Robolectric.buildActivity(Splash.class).setup();
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Check Your Internet Connection", shadowOf(offline).getMessage().toString());

        // Only the mobile network is brought back, and then the dialog's neutral button is
        // pressed.
        shadowOf(cm).setNetworkInfo(0, mobile);
        offline.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The retry reaches the start screen even though nothing answers at the settings address.
        Screens.open(Splash_Activity1.class);
    }

    @Test
    public void quizScreenCountsDownPlaysAndCloses() {
        Splash.other = "qreka";
        // Opened with "from" 0, the screen's close button and timer go to the start screen.
        QuerekaActivity quiz = Robolectric.buildActivity(QuerekaActivity.class, new Intent().putExtra("from", 0)).setup().get();
        TextView txtAds = quiz.findViewById(R.id.txtAds);
        idle(1100);
        // After 1.1 s the label may read 3 or 4 depending on where the tick falls, so the pattern
        // allows both.
        assertTrue(txtAds.getText().toString(), txtAds.getText().toString().matches("Ad closes in [34]"));
        idle(4000);
        // At about 5.1 s in total the countdown has ended and the label is hidden.
        assertEquals(View.GONE, txtAds.getVisibility());

        // playnow and cross are click handlers; passing null shows they work without a view.
        quiz.playnow(null);
        Intent play = Screens.nextStarted();
        assertEquals(QUREKA, play.getDataString());
        // For "qreka" the intent is tied to the Chrome package.
        assertEquals("com.android.chrome", play.getPackage());

        // An unknown value goes to the second host; without Chrome any browser opens it.
        Splash.other = "something-new";
        // With activity checks on, startActivity needs a resolvable target, which installBrowser
        // provides for https links.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Screens.installBrowser("https");
        quiz.playnow(null);
        play = Screens.nextStarted();
        assertEquals(ATMEQUIZ, play.getDataString());
        assertNull(play.getPackage());
        // A null value is handled like an unknown one and goes to the second host.
        Splash.other = null;
        quiz.playnow(null);
        assertEquals(ATMEQUIZ, Screens.nextStarted().getDataString());

        // A non-empty quiz URL overrides both hosts whatever Splash.other holds.
        QuerekaActivity.querekaUrl = "https://quiz.example.test/";
        quiz.playnow(null);
        assertEquals("https://quiz.example.test/", Screens.nextStarted().getDataString());

        quiz.cross(null);
        assertEquals(Splash_Activity1.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // Closing both starts the start screen and finishes the quiz screen.
        assertTrue(quiz.isFinishing());
        // The 8 second return no longer runs once the screen is closed.
        idle(3000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void quizTimerReturnsToTheStartScreenAndItsButtonOpensTheQuizTab() {
        // Opened with "from" 1, neither the close button nor the timer leaves; with none, the timer does.
        QuerekaActivity kept = Robolectric.buildActivity(QuerekaActivity.class, new Intent().putExtra("from", 1)).setup().get();
        // With "from" 1 the close button starts nothing.
        kept.cross(null);
        // Built with no extras, so its timer does return to the start screen once 8 s have passed.
        Robolectric.buildActivity(QuerekaActivity.class).setup();
        idle(8000);
        Splash_Activity1 start = Screens.open(Splash_Activity1.class);
        // Only one start screen was opened, so the kept screen's timer did not start another.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The start screen's quiz button opens the first quiz host in Chrome.
        start.findViewById(R.id.btn_quiz).performClick();
        Intent tab = Screens.nextStarted();
        assertEquals(QUREKA, tab.getDataString());
        assertEquals("com.android.chrome", tab.getPackage());
    }

    @Test
    public void exitScreenButtonsAndNativeAd() {
        // These settings let the start screen's back press open the exit screen; the increment is
        // checked after the "no" button below.
        Splash.isads = true;
        Splash.mycounter = 3;
        Splash.myincrement = 1;
        Splash_Activity1 start = Robolectric.buildActivity(Splash_Activity1.class).setup().get();
        start.onBackPressed();
        Thankyou exit = Screens.open(Thankyou.class);
        TemplateView template = exit.findViewById(R.id.my_template1);
        assertEquals(View.VISIBLE, template.getVisibility());
        // The admob native ad fills the template, which stays visible while myadtype keeps its
        // reset value.
        Screens.waitFor(() -> template.getNativeAd() != null);

        exit.findViewById(R.id.rr).performClick();
        // The rate button opens the app's store link from Glob.
        assertEquals(Glob.app_link, Screens.nextStarted().getDataString());
        exit.findViewById(R.id.no).performClick();
        assertEquals(Splash_Activity_2.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // The "no" button both moves on to Splash_Activity_2 and raises the increment from 1 to 2.
        assertEquals(2, Splash.myincrement);

        Thankyou again = Robolectric.buildActivity(Thankyou.class).setup().get();
        again.findViewById(R.id.buttonOk).performClick();
        // The OK button on a freshly built exit screen finishes it.
        assertTrue(again.isFinishing());

        // With the facebook type, the exit screen uses the NativeAdLayout and hides the admob
        // template.
        Splash.myadtype = "facebook";
        Thankyou facebook = Robolectric.buildActivity(Thankyou.class).setup().get();
        NativeAdLayout layout = facebook.findViewById(R.id.facebook_native_layB1);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(View.GONE, facebook.findViewById(R.id.my_template1).getVisibility());
        // The layout gets one inflated child once the ad has loaded; its title text is taken from
        // that ad.
        Screens.waitFor(() -> layout.getChildCount() == 1);
        assertEquals("Advertiser", ((TextView) layout.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void interstitialShowsOnTheConfiguredCount() throws Exception {
        serveSettings("admob", "");
        Robolectric.buildActivity(Splash.class).setup();
        Splash_Activity1 start = Screens.open(Splash_Activity1.class);
        Screens.waitFor(() -> Splash.adinterstitialAd1 != null);
        // Counter 2 with increment 1: the first call only counts up to 2, and the second call,
        // with the increment equal to the counter, shows the ad and resets the increment to 1.
        Splash.mycounter = 2;
        Splash.myincrement = 1;

        InterstitialAdsUtils.showinterstitalAd(start);
        assertEquals(2, Splash.myincrement);
        // The ad is still held after the first call because it was not shown.
        assertNotNull(Splash.adinterstitialAd1);
        InterstitialAdsUtils.showinterstitalAd(start);
        assertEquals(1, Splash.myincrement);
        // Dismissed: Splash's callback clears the ad and loads the next one.
        Screens.waitFor(() -> Splash.adinterstitialAd1 == null);
        Screens.waitFor(() -> Splash.adinterstitialAd1 != null);

        // A failed load leaves nothing to show, and the count keeps going.
        com.google.android.gms.ads.AdError.failLoads = true;
        Splash.adinterstitialAd1 = null;
        Splash.myincrement = 2;
        InterstitialAdsUtils.showinterstitalAd(start);
        // With no ad and the increment already equal to the counter, the call leaves the increment
        // at 2 instead of resetting it to 1.
        assertEquals(2, Splash.myincrement);
    }

    @Test
    public void bannerOfTheConfiguredNetwork() {
        // With the reset ad type the settings screen puts an admob AdView first in
        // bannerContainer.
        LauncherSettingsActivity admob = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        RelativeLayout container = admob.findViewById(R.id.bannerContainer);
        assertTrue(container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        Splash.myadtype = "facebook";
        LauncherSettingsActivity facebook = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        // With the facebook type, the first child of the same container is the Facebook AdView
        // instead.
        assertTrue(((RelativeLayout) facebook.findViewById(R.id.bannerContainer)).getChildAt(0) instanceof com.facebook.ads.AdView);
    }
}
