// Ad SDK stand-in (ad services are not rebuilt): no network, shows nothing; loads answer on the main thread.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfigBuilder config) {
        listener = config.listener;
        loadAd();
    }

    /** Loads again with the listener of the last configured load. */
    public void loadAd() {
        AdError.post(new Runnable() {
            @Override
            public void run() {
                loaded = !AdError.failLoads;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, new AdError("No fill"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Reports the ad displayed, then dismissed, as a user who closes it at once. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            // The SDK waits for the user to close the full-screen ad before it reports the
            // dismissal.
            AdError.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            });
        }
        return true;
    }

    public class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfigBuilder build() {
            return this;
        }
    }
}
