// Ad SDK stand-in (ad services are not rebuilt): no network, shows nothing; loads answer on the main thread.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
