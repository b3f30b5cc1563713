/*
 * Adds a banner to the given container from Facebook Audience Network or AdMob, as Splash.myadtype
 * says, using the unit id Splash holds at call time; any other myadtype adds nothing.
 */
package com.ixrinex.ixrinex.ADS;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class bannerAdsUtils {

    public static void showGoogleBannerAd(Context context, RelativeLayout addContainer) {
        // Add a 50dp-high banner ad to the given container.

        if (Splash.myadtype.equals("facebook")) {
            AdView adViewhead = new AdView(context, Splash.fbbanner, AdSize.BANNER_HEIGHT_50);
            addContainer.addView(adViewhead);
            adViewhead.loadAd();
        } else if (Splash.myadtype.equals("admob")) {
            // Instantiate an AdView object.
            com.google.android.gms.ads.AdView adViewhead = new com.google.android.gms.ads.AdView(context);
            // AdMob needs the size and unit id set before loadAd; BANNER is the standard 320x50
            // size.
            adViewhead.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adViewhead.setAdUnitId(Splash.adbanner);
            addContainer.addView(adViewhead);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            adViewhead.loadAd(adRequest);
        }
    }

}
