package com.ixrinex.ixrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixrinex.ixrinex.ADS.Splash;
import com.ixrinex.ixrinex.Activitiess.Splash_Activity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Screens.resetAdSettings();
        // A closed port on this machine: no ad-settings server answers.
        System.setProperty("ads.settings.url", "http://127.0.0.1:9/adsjson.php?package=");
    }

    @Test
    public void splashWithoutSettingsLoadsTheInterstitialAndOpensTheStartScreen() {
        Robolectric.buildActivity(Splash.class).setup();

        Splash_Activity1 next = Screens.open(Splash_Activity1.class);

        assertEquals("admob", Splash.myadtype);
        assertTrue(Splash.isads);
        assertNotNull(Splash.adinterstitialAd1);
        assertEquals(1, Splash.pendingNav);
        assertNotNull(next.findViewById(R.id.btn_start));
    }
}
