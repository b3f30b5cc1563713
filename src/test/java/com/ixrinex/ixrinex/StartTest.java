/*
 * Runs start-up under Robolectric with the ad-settings address on a port where nothing listens, so
 * the settings request fails. It checks the defaults the splash keeps (AdMob, ads on, an
 * interstitial, one pending navigation), then clicks "Start" through both start-up screens to the
 * home screen.
 */
package com.ixrinex.ixrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixrinex.ixrinex.ADS.Splash;
import com.ixrinex.ixrinex.Activitiess.Splash_Activity1;
import com.ixrinex.ixrinex.Activitiess.Splash_Activity_2;
import com.ixrinex.ixrinex._activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Resetting comes before the property is set, so ad state kept in Splash's static fields
        // by an earlier test cannot satisfy the assertions below.
        Screens.resetAdSettings();
        // A closed port on this machine: no ad-settings server answers.
        System.setProperty("ads.settings.url", "http://127.0.0.1:9/adsjson.php?package=");
    }

    @Test
    public void splashWithoutSettingsLoadsTheInterstitialAndTheStartScreensLeadToTheHomeScreen() {
        Robolectric.buildActivity(Splash.class).setup();

        Splash_Activity1 next = Screens.open(Splash_Activity1.class);

        assertEquals("admob", Splash.myadtype);
        assertTrue(Splash.isads);
        assertNotNull(Splash.adinterstitialAd1);
        assertEquals(1, Splash.pendingNav);

        // "Start" leads on to the second start-up screen, then to the launcher's home screen.
        next.findViewById(R.id.btn_start).performClick();
        // The first start-up screen must close itself once it has moved on to the second.
        assertTrue(next.isFinishing());
        Screens.open(Splash_Activity_2.class).findViewById(R.id.btn_start).performClick();
        // A grid adapter on the home screen shows that it was created and its desktop bound.
        assertNotNull(Screens.open(MainActivity.class).gv_desktop.getAdapter());
    }
}
