/*
 * Starts an ACTION_VIEW intent for Glob.app_link from the given activity, so whichever installed
 * app handles that link opens it.
 */
package com.ixrinex.ixrinex.ADS;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixrinex.ixrinex.TokanData.Glob;

public class Common {
    /**
     * Opens the app's store page.
     */
    public static void RateUs(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Glob.app_link)));
    }
}
