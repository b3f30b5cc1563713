// Ad SDK stand-in (ad services are not rebuilt): no network, shows nothing; loads answer on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(final LoadConfigBuilder config) {
        AdError.post(new Runnable() {
            @Override
            public void run() {
                if (AdError.failLoads) {
                    config.listener.onError(NativeAd.this, new AdError("No fill"));
                } else {
                    config.listener.onAdLoaded(NativeAd.this);
                    config.listener.onMediaDownloaded(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
    }

    /**
     * These fixed texts stand in for what the Audience Network SDK reads from the loaded ad.
     */
    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdBodyText() {
        return "Sample ad";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public class LoadConfigBuilder {
        private NativeAdListener listener;

        public LoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfigBuilder build() {
            return this;
        }
    }
}
