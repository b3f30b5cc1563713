// Ad SDK stand-in (ad services are not rebuilt): no network, shows nothing; loads answer on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** A load answers after this delay, as a network load would. */
    static final long LOAD_MILLIS = 200;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** Runs the callback on the main thread after the load delay. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, LOAD_MILLIS);
    }
}
