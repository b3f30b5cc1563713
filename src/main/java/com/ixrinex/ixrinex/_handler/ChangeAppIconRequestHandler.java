/*
 * Serves Picasso app-icon requests from a list of AppDetail entries, where the URI key is an
 * entry's label joined directly to its package name. load scans the list for the first entry whose
 * label plus pkg equals the key and loads that entry's activity icon through _Util. It returns
 * null when no entry matches or no bitmap results.
 */
package com.ixrinex.ixrinex._handler;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ixrinex.ixrinex._model.AppDetail;
import com.ixrinex.ixrinex._util._Util;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.List;

public class ChangeAppIconRequestHandler extends RequestHandler {
    private static final String SCHEME_APP_ICON = "app-icon";
    private Activity context;
    private PackageManager mPackageManager;
    private List<AppDetail> apps;

    public ChangeAppIconRequestHandler(Activity context, List<AppDetail> models) {
        this.context = context;
        this.mPackageManager = context.getPackageManager();
        this.apps = models;
    }

    /**
     * For label Mail and package a.b, the key is Maila.b and the URI is app-icon:Maila.b.
     */
    public static Uri getUri(String key) {
        return Uri.fromParts(SCHEME_APP_ICON, key, null);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME_APP_ICON.equals(data.uri.getScheme());
    }

    @Override
    public RequestHandler.Result load(Request request, int i) throws IOException {
        // The part after the scheme is read back in decoded form, so the key matches the label and
        // package it was built from.
        String key = request.uri.getSchemeSpecificPart();
        int count = 0;
        // This is a linear search that stops at the first match, so entries with the same label
        // and package resolve to the earliest one.
        while (count < this.apps.size() && !(this.apps.get(count).label + this.apps.get(count).pkg).equals(key)) {
            count++;
        }
        // count reaches the list size only when no entry matched.
        if (count >= this.apps.size()) {
            return null;
        }
        // The activity is looked up by the entry's package and by info.name, so the icon is the
        // activity's, not the application's.
        ActivityInfo activityInfo = _Util.getActivityInfo(this.context, this.apps.get(count).pkg, this.apps.get(count).info.name);
        Bitmap bitmap = null;
        if (activityInfo != null) {
            bitmap = _Util.drawableToBmp(this.context, activityInfo.loadIcon(this.mPackageManager), false);
        }
        if (bitmap != null) {
            return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
        }
        return null;
    }
}
