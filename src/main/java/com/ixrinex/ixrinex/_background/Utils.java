/*
 * Holds a Context so that its display metrics can be read whenever the width is asked for.
 */
package com.ixrinex.ixrinex._background;

import android.content.Context;

public class Utils {
    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * The display's width in pixels.
     */
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
