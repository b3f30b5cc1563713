// Ad SDK stand-in (ad services are not rebuilt): no network, shows nothing; loads answer on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    /** A load answers after this delay, as a network load would. */
    static final long LOAD_MILLIS = 200;

    /** Only a test sets this: every load of the stand-in then fails. */
    public static boolean failLoads;
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, LOAD_MILLIS);
    }
}
