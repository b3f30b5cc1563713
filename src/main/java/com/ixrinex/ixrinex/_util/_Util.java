package com.ixrinex.ixrinex._util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import androidx.core.content.ContextCompat;

import com.ixrinex.ixrinex.R;
import com.ixrinex.ixrinex._handler.AppIconRequestHandler;
import com.ixrinex.ixrinex._model.FileListEntry;
import com.ixrinex.ixrinex._model.WeatherInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the launcher's screens and adapters.
 */
public class _Util {

    private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm");

    /**
     * The icon theme's package, as ThemeBroadCast stored it; empty when no theme is applied.
     */
    public static String getPkgName(Context context) {
        // An empty string means no theme, so callers should test for empty rather than null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("theme_pkgName", "");
    }

    public static void setPkgName(Context context, String pkgName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("theme_pkgName", pkgName).apply();
    }

    /**
     * The activity's info, or null when the package or the activity is not installed.
     */
    public static ActivityInfo getActivityInfo(Context context, String pkg, String activityName) {
        try {
            return context.getPackageManager().getActivityInfo(new ComponentName(pkg, activityName), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The drawable as a bitmap; scaled to the 48dp icon size when isScaled.
     */
    public static Bitmap drawableToBmp(Context context, Drawable drawable, boolean isScaled) {
        Bitmap bitmap = AppIconRequestHandler.drawableToBitmap(drawable);
        if (isScaled) {
            // 48dp at density 2.0 gives a 96 x 96 px bitmap. The output is always square, whatever
            // the drawable's shape.
            int size = (int) convertDpToPixel(48f, context);
            bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
        }
        return bitmap;
    }

    public static Drawable drawableToBitmap(Context context, Drawable drawable, boolean isScaled) {
        return new BitmapDrawable(context.getResources(), drawableToBmp(context, drawable, isScaled));
    }

    public static float convertDpToPixel(float dp, Context context) {
        // For example, 48dp at density 3.0 gives 144 px. The result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo is null with no network, which counts as offline.
        return info != null && info.isConnected();
    }

    /** How stored dates are written, and read by calculateTimeDifference. */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Whole days from the given DATE_FORMAT date to now, or -1 when it cannot be read.
     */
    public static long calculateTimeDifference(String date) {
        try {
            // Locale.US keeps the digits and parsing independent of the device language.
            long then = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date).getTime();
            // Integer division truncates to whole days, so 36 hours ago gives 1.
            return (System.currentTimeMillis() - then) / (24 * 60 * 60 * 1000L);
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * The weather MainActivity fetched last (stored as the weather service's JSON), or null.
     */
    public static WeatherInfo RetriveWeatherInfo(Context context) {
        // An empty or malformed stored value makes JSONObject throw, which returns null.
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("weather_json", "");
        try {
            JSONObject weather = new JSONObject(json);
            // Only the first entry of the "weather" array is used for the condition and icon.
            JSONObject condition = weather.getJSONArray("weather").getJSONObject(0);
            return new WeatherInfo(weather.getJSONObject("main").getString("temp"), weather.getString("name"),
                    condition.getString("main"), condition.getString("icon"));
        } catch (JSONException e) {
            return null;
        }
    }

    private static String extension(File file) {
        String name = file.getName();
        // "Photo.JPG" gives "jpg". A name without a dot gives the whole name lowercased, as
        // lastIndexOf returns -1 and +1 makes it 0.
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }

    public static boolean isPicture(File file) {
        // Directories never match, even ones named like "x.jpg".
        return file.isFile() && PICTURES.contains(extension(file));
    }

    public static boolean isVideo(Context context, File file) {
        return file.isFile() && VIDEOS.contains(extension(file));
    }

    /**
     * A folder icon for folders, the APK icon for packages and a plain file icon for the rest.
     */
    public static Drawable getIcon(Context context, File file) {
        // Folders are checked first, so a folder named "x.apk" still gets the folder icon.
        int icon = file.isDirectory() ? R.drawable.folder
                : extension(file).equals("apk") ? R.drawable.filetype_apk : R.drawable.filetype_file;
        return ContextCompat.getDrawable(context, icon);
    }

    /**
     * "N items" for a folder or the size for a file, then the date it was last changed.
     */
    public static String prepareMeta(FileListEntry entry, Context context) {
        File file = entry.getPath();
        // list() is null for a file or an unreadable folder. An unreadable folder shows "0 items".
        String[] children = file.list();
        String size = file.isDirectory() ? (children == null ? 0 : children.length) + " items"
                : Formatter.formatShortFileSize(context, entry.getSize());
        // The size part and the date part are joined by " | ", for example "12 items | 03 Jan
        // 2020, 14:05".
        return size + " | " + DateFormat.format("dd MMM yyyy, HH:mm", entry.getLastModified());
    }
}
