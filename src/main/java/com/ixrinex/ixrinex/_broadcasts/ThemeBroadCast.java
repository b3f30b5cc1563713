/*
 * Handles a theme broadcast by saving the package name it carries through _Util.setPkgName,
 * setting an isNewIntentCall flag in the default shared preferences, and then bringing
 * MainActivity to the front with that name as an extra.
 */
package com.ixrinex.ixrinex._broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixrinex.ixrinex._activity.MainActivity;
import com.ixrinex.ixrinex._util._Util;

public class ThemeBroadCast extends BroadcastReceiver {
    public static String Action = "android.intent.action.COMPUTER_LAUNCHER_THEME";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only broadcasts whose action equals Action are handled; any other action is ignored.
        if (intent.getAction().equals(ThemeBroadCast.Action)) {
            String pkgName = intent.getStringExtra("pkgname");
            _Util.setPkgName(context, pkgName);
            Intent launchIntent = new Intent(context, MainActivity.class);
            // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TOP
            // with SINGLE_TOP delivers the intent to an existing MainActivity on top instead of
            // stacking a new one.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launchIntent.putExtra("pkgeName", pkgName);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean("isNewIntentCall", true);
            // The flag is stored before startActivity, and apply updates the in-memory preferences
            // at once while writing to disk in the background.
            editor.apply();
            context.startActivity(launchIntent);
        }
    }
}
