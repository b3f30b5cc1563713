/*
 * Pairs a display name with a Drawable icon for one sub-link entry.
 */
package com.ixrinex.ixrinex._model;

import android.graphics.drawable.Drawable;

public class SubLinkDetail {
    public Drawable icon;
    public String name;


    public SubLinkDetail(String name, Drawable drawable){
        this.name = name;
        this.icon = drawable;
    }
}
