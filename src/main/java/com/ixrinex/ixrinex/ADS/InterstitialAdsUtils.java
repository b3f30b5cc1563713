/*
 * Limits how often interstitials appear: each call made while ads are on either shows the loaded
 * ad of the configured network, once the shared counter myincrement has reached mycounter, or
 * advances that counter by one.
 */
package com.ixrinex.ixrinex.ADS;

import android.app.Activity;

public class InterstitialAdsUtils {
   public static Boolean testMode = true;
    public static void showinterstitalAd(Activity activity) {
        if (Splash.isads) {
            // With mycounter 3 and myincrement at 1, calls one and two raise it to 3 and call
            // three tries to show; it resets to 1 only if an ad was ready, else the next call
            // tries again.
            if (Splash.mycounter == Splash.myincrement) {
                if (Splash.myadtype.equals("facebook")) {
                    if (Splash.fbinterstitalad.isAdLoaded()) {
                        Splash.myincrement = 1;
                        Splash.fbinterstitalad.show();
                    }
                } else if (Splash.myadtype.equals("admob")) {
                    if (Splash.adinterstitialAd1 != null) {
                        Splash.myincrement = 1;
                        Splash.adinterstitialAd1.show(activity);
                    }
                }
            } else {
                Splash.myincrement++;
            }
        }
    }
}
