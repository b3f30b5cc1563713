/*
 * Keeps process-wide static values such as screen size, a shared position and app strings, plus a
 * helper that plays the press animation whenever a given view is touched.
 */
package com.ixrinex.ixrinex.TokanData;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ixrinex.ixrinex.R;

public class Glob {

    public static int intScreenWidth;
    public static int intScreenHeight;
    public static int position;
    public static String app_name = "Computer Launcher";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.ixrinex.ixrinex";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";

    public static void onviewtouch(final Context context, View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent t) {
                // Runs for every touch event delivered, down, move and up alike, so the animation
                // restarts with each one.
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.press));
                // Returning false leaves the event unconsumed, so the view's own click and
                // long-click handling still runs after the animation starts.
                return false;
            }
        });
    }

}
