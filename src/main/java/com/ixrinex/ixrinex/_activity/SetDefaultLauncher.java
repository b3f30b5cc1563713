/*
 * Looks up which activity currently answers the home intent, then branches on whether it belongs
 * to this package. If it does not, the user goes to the system's home-app settings. If it does, a
 * dialog asks before opening this app's details page, where the default can be cleared. The
 * Activity passed in does both the lookup and every launch.
 */
package com.ixrinex.ixrinex._activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.ixrinex.ixrinex.R;

/**
 * Makes this app the default home app, or, where it already is, lets the user clear that default.
 */
public class SetDefaultLauncher {

    private final Activity activity;

    public SetDefaultLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launchHomeOrClearDefaultsDialog() {
        ResolveInfo home = activity.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        // Any result not from this package, including null or a missing activityInfo, leads to the
        // home settings screen.
        if (home == null || home.activityInfo == null || !activity.getPackageName().equals(home.activityInfo.packageName)) {
            activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
            return;
        }
        new AlertDialog.Builder(activity, R.style.AlertDialogCustom)
                .setTitle("Default launcher")
                .setMessage("This launcher is your default home app. Open its settings to clear the default?")
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package" scheme URI names this app, so the details screen opens for
                        // it rather than for a list of apps.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
