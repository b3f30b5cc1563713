/*
 * Serves Picasso requests for app-icon URIs by turning the package name in the URI into that
 * application's icon bitmap. load looks up the package's ApplicationInfo and resources and draws
 * the icon drawable into a bitmap. When the resources or icon id are missing or not found, it uses
 * the system default app icon instead. An unknown package makes load return null. The default icon
 * bitmap is built on first use and then kept in a field.
 */
package com.ixrinex.ixrinex._handler;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import com.ixrinex.ixrinex._interfaces.Item;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.ArrayList;

public class AppIconRequestHandler extends RequestHandler {
    private static final String SCHEME_APP_ICON = "app-icon";
    private Bitmap defaultAppIcon;
    private Activity context;
    private PackageManager mPackageManager;
    private ArrayList<Item> apps;

    public AppIconRequestHandler(Activity context, ArrayList<Item> models) {
        this.context = context;
        this.mPackageManager = context.getPackageManager();
        this.apps = models;
    }

    /**
     * Gives app-icon:a.b for package a.b, the form that canHandleRequest accepts and load parses.
     */
    public static Uri getUri(String packageName) {
        return Uri.fromParts(SCHEME_APP_ICON, packageName, null);
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is. Any other drawable is drawn into a new
     * ARGB_8888 bitmap of its intrinsic size, or into a 1x1 bitmap when a side is zero or
     * negative.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds must cover the canvas before draw, or the drawable paints into whatever bounds it
        // already has.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME_APP_ICON.equals(data.uri.getScheme());
    }

    @Override
    public RequestHandler.Result load(Request request, int i) throws IOException {
        try {
            // For app-icon:a.b, splitting on the colon gives a.b as the package name.
            return new RequestHandler.Result(getFullResIcon(request.uri.toString().split(":")[1]), Picasso.LoadedFrom.DISK);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields a null result instead of an exception.
            return null;
        }
    }

    private Bitmap getFullResIcon(String packageName) throws PackageManager.NameNotFoundException {
        return getFullResIcon(this.mPackageManager.getApplicationInfo(packageName, 0));
    }

    private Bitmap getFullResIcon(ApplicationInfo appInfo) {
        try {
            Resources resources = this.mPackageManager.getResourcesForApplication(appInfo.packageName);
            // An icon id of 0 means the application declares no icon, so the default icon is used.
            if (!(resources == null || appInfo.icon == 0)) {
                return getFullResIcon(resources, appInfo.icon);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return getFullResDefaultActivityIcon();
    }

    private Bitmap getFullResIcon(Resources resources, int iconId) {
        try {
            // Density 0 asks for the density of the resources' current configuration. The newest
            // overload takes a theme, passed as null, and older API levels fall back to the
            // plainer calls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                return drawableToBitmap(resources.getDrawableForDensity(iconId, 0, null));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                return drawableToBitmap(resources.getDrawableForDensity(iconId, 0));
            }
            return drawableToBitmap(resources.getDrawable(iconId));
        } catch (Resources.NotFoundException e) {
            return getFullResDefaultActivityIcon();
        }
    }

    private Bitmap getFullResDefaultActivityIcon() {
        // Built once and reused for every later fallback.
        if (this.defaultAppIcon == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                this.defaultAppIcon = drawableToBitmap(Resources.getSystem().getDrawableForDensity(android.R.mipmap.sym_def_app_icon, 0));
            } else {
                this.defaultAppIcon = drawableToBitmap(Resources.getSystem().getDrawable(android.R.drawable.sym_def_app_icon));
            }
        }
        return this.defaultAppIcon;
    }
}
