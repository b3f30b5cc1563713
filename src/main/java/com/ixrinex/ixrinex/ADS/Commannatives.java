/*
 * Shows a native ad in one of three host views, picking the ad network from Splash.myadtype: the
 * Facebook layout or the AdMob template is made visible and filled, and the card is hidden.
 */
package com.ixrinex.ixrinex.ADS;

import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;

public class Commannatives {
    public static void shownativeads(Activity activity, CardView cardView, TemplateView templateView, NativeAdLayout nativeAdLayout){
        // Any value other than "facebook" or "admob" changes no visibility and loads nothing, and
        // a null myadtype throws on equals.
        if (Splash.myadtype.equals("facebook")) {
            cardView.setVisibility(View.GONE);
            templateView.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.VISIBLE);
            new nativefb().loadnative(activity,nativeAdLayout);
        } else if (Splash.myadtype.equals("admob")) {
            nativeAdLayout.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            templateView.setVisibility(View.VISIBLE);
            new Nativeads().loadnative(activity,templateView);
        }

    }
}
