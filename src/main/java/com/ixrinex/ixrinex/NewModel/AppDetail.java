/*
 * Holds one launcher entry's display data: an icon, background color, package name and optional
 * resource id, with label, name, intent and a linked entry set directly on the fields.
 */
package com.ixrinex.ixrinex.NewModel;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppDetail implements Serializable {

    public Drawable icon;
    public CharSequence label;
    public CharSequence name;
    public Intent intent;
    public int bGColor;
    public AppDetail oldAppDetail;
    public String packageName;
    public int resId;

    public AppDetail(Drawable icon,int bGColor,int resId,String pkg){
        this.icon = icon;
        this.bGColor = bGColor;
        this.resId = resId;
        this.packageName = pkg;
    }

    /**
     * Leaves resId at 0 and the other unpassed fields at null, so callers needing a resource id
     * use the four-argument form.
     */
    public AppDetail(Drawable icon,int bGColor,String pkg){
        this.icon = icon;
        this.bGColor = bGColor;
        this.packageName = pkg;
    }

    public AppDetail(){}
}
