/*
 * Loads a Facebook Audience Network native ad for Splash.fbnatives and, once it arrives, inflates
 * R.layout.fbnative into the caller's NativeAdLayout and binds the ad's text, media, icon and
 * choices view. loadnative must run first: it stores the activity that inflateAd uses for
 * inflation and the AdOptionsView, and sets nativeAd, the field the listener checks. Nothing is
 * requested while offline, and a load error is only logged, so the layout stays as it was.
 */
package com.ixrinex.ixrinex.ADS;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrinex.ixrinex.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class nativefb {

    NativeAd nativeAd;
    Activity appCompatActivity;
    private AdLoader adLoader;

    /**
     * Counts a network that is still connecting as online, unlike the CONNECTED-only check in
     * Splash; with no active network it returns false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) appCompatActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public void loadnative(Activity appCompatActivity, final NativeAdLayout nativeAdLayout) {
        this.appCompatActivity = appCompatActivity;
        if (isOnline()) {
            // Each call replaces nativeAd, so after two calls on one instance the first ad's
            // onAdLoaded fails the identity check below and is ignored.
            nativeAd = new NativeAd(appCompatActivity, Splash.fbnatives);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e("error", adError.getErrorMessage() + "::");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignore callbacks for an ad that is not the current one
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    Log.e("load", "::");

                    inflateAd(nativeAd, nativeAdLayout);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            };

            // Request an ad
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        }
    }

    LinearLayout adView;

    public void inflateAd(NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // Drops any earlier view registration of this ad before new views are bound.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(appCompatActivity);
        adView = (LinearLayout) inflater.inflate(R.layout.fbnative, nativeAdLayout, false);
        // The view is added, not swapped: each inflateAd call appends another adView to
        // nativeAdLayout.
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(appCompatActivity, nativeAd, nativeAdLayout);
        // Emptied first so the container holds exactly one AdOptionsView, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Media and icon views are passed separately for the ad to fill; only the title and
        // call-to-action button go in the clickable list, leaving the body and social-context text
        // out.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

}
