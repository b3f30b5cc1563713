/*
 * Reads three keys with their defaults: folders on top, sort by name and ascending order. A fresh
 * install therefore sorts from A to Z with folders first.
 */
package com.ixrinex.ixrinex._util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The file explorer's sort settings, from the default shared preferences.
 */
public class _PreferenceHelper {

    public enum SortField {
        NAME, SIZE, MTIME
    }

    private final SharedPreferences prefs;

    public _PreferenceHelper(Activity activity) {
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public boolean isShowDirsOnTop() {
        return prefs.getBoolean("showDirsOnTop", true);
    }

    public SortField getSortField() {
        // valueOf throws IllegalArgumentException if the stored string is not exactly NAME, SIZE
        // or MTIME.
        return SortField.valueOf(prefs.getString("sortField", SortField.NAME.name()));
    }

    /**
     * 1 for ascending, -1 for descending.
     */
    public int getSortDir() {
        return prefs.getBoolean("sortAscending", true) ? 1 : -1;
    }
}
