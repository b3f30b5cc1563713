package com.ixrinex.ixrinex._background;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the online wallpapers: the album's user and the grid's column count.
 */
public class PrefManager {
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences("wallpapers", Context.MODE_PRIVATE);
    }

    public String getGoogleUserName() {
        // These defaults apply until the keys are written.
        return pref.getString("google_username", "computerlauncher");
    }

    public int getNoOfGridColumns() {
        return pref.getInt("no_of_columns", 3);
    }
}
