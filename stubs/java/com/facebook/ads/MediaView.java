// Ad SDK stand-in (ad services are not rebuilt): no network, shows nothing; loads answer on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
