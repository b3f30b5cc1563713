/*
 * Holds one notification's id, icon bitmap, title, text, count, package, post time and
 * PendingIntent, all set by the single constructor.
 */
package com.ixrinex.ixrinex._model;

import android.app.PendingIntent;
import android.graphics.Bitmap;

/**
 * Has the same simple name as android.app.Notification, so code that uses both must fully qualify
 * one of them.
 */
public class Notification {


    public Bitmap icon;

   public String id;
   public String tv_title;
   public String tv_text;
   public int count;
   public String pack;
    public long postTime;
   public PendingIntent pendingIntent;

    public Notification(String idStr, Bitmap bitmap, String titleStr, String textStr,
            int countInt, String packStr,long postLong, PendingIntent pendingIntent) {
        this.id = idStr;
        this.icon = bitmap;
        this.tv_title = titleStr;
        this.tv_text = textStr;
        this.count = countInt;
        this.pack = packStr;
        this.postTime = postLong;
        this.pendingIntent = pendingIntent;
    }
}
