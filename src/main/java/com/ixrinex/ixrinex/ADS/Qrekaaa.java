/*
 * Opens one of two quiz web pages in a Chrome Custom Tab with a themed toolbar that shows the page
 * title, choosing the page from Splash.other.
 */
package com.ixrinex.ixrinex.ADS;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.ixrinex.ixrinex.R;

public class Qrekaaa {
    public static void intentQuereka(Activity activity) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // The colour resource is read as its string form, such as a hex value, and parsed, because
        // the builder takes an int colour.
        builder.setToolbarColor(Color.parseColor(activity.getString(R.color.teal_200)));
        builder.setShowTitle(true);
        CustomTabsIntent customTabIntent = builder.build();
        // Pinning the package makes the tab open in Chrome rather than any default browser.
        customTabIntent.intent.setPackage("com.android.chrome");
        // A null or empty value selects the first host; "qreka" also selects it, while "atmegames"
        // and any other value select the second.
        if(Splash.other!=null && !Splash.other.equals("")){
            if(Splash.other.equals("qreka")){
                customTabIntent.launchUrl(activity, Uri.parse("https://158.win.qureka.com/"));
            }else if(Splash.other.equals("atmegames")){
                customTabIntent.launchUrl(activity, Uri.parse("https://play165.atmequiz.com/"));
            }else{
                customTabIntent.launchUrl(activity, Uri.parse("https://play165.atmequiz.com/"));
            }
        }else{
            customTabIntent.launchUrl(activity, Uri.parse("https://158.win.qureka.com/"));
        }


    }
}
