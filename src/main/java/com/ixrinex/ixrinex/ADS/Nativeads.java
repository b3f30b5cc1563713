/*
 * Requests one AdMob native ad for the unit ID in Splash.adnative and, when it arrives, renders it
 * into the given TemplateView with default template styling.
 */
package com.ixrinex.ixrinex.ADS;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

public class Nativeads {
    public void loadnative(Activity activity, TemplateView template) {
      AdLoader adLoader = new AdLoader.Builder(activity,Splash.adnative)
              .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                // An empty builder gives the template's default look.
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }
        }).build();
        AdRequest adRequest = new AdRequest.Builder().build();
        // A fresh request with no extra targeting is sent each time loadnative is called.
        adLoader.loadAd(adRequest);
    }
}
