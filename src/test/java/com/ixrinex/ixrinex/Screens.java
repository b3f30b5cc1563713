package com.ixrinex.ixrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.ixrinex.ixrinex.ADS.Splash;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: runs the main looper while the app works, and opens the screens it starts. */
public final class Screens {
    /**
     * Static helpers only.
     */
    private Screens() {
    }

    /** Runs the main looper (and so the app's timers and callbacks) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock limit of 15 s. Each round moves the looper's clock 50 ms and sleeps 10 ms
        // so real background threads can post their results.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start an activity and returns that intent. */
    public static Intent nextStarted() {
        // getNextStartedActivity consumes the intent, so it is kept from the call that found it. A
        // one-element array lets the lambda store it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the app to start the given screen and opens it as the system would. */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent intent = nextStarted();
        // Only explicit intents name a screen to open.
        assertNotNull(intent.getComponent());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the started intent so the screen sees its extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Installs an app with one launchable activity, as the package manager lists it. */
    public static void installApp(String pkg, String activity, String label) {
        // Registers the package, its activity and a MAIN/LAUNCHER filter, so queries for
        // launchable apps return it under the label.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.packageName = pkg;
        activityInfo.name = activity;
        activityInfo.nonLocalizedLabel = label;
        activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(activityInfo);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(new ComponentName(pkg, activity), filter);
    }

    /** Installs a browser that opens addresses of the given scheme. */
    public static void installBrowser(String scheme) {
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit startActivity only matches filters that carry CATEGORY_DEFAULT.
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        browser.addDataScheme(scheme);
        installApp("com.example.browser", "com.example.browser.Main", "Browser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(new ComponentName("com.example.browser", "com.example.browser.Main"), browser);
    }

    /** Clicks the item of the menu the app showed last. */
    public static void clickMenu(String title) {
        // Throws if no item has the title; the listener is called directly, not through the menu
        // view.
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        android.view.Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Writes a picture of one colour, as a camera would leave a photo. */
    public static void picture(File file, int color) throws IOException {
        // PNG is lossless and ignores the quality value, so every pixel keeps the exact colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Waits for the view to show a picture and returns the colour at its middle. */
    public static int shownColor(ImageView view) {
        waitFor(() -> view.getDrawable() != null);
        Drawable shown = view.getDrawable();
        // Layers draw in order, so the last one is what the user sees on top.
        if (shown instanceof LayerDrawable) {
            shown = ((LayerDrawable) shown).getDrawable(((LayerDrawable) shown).getNumberOfLayers() - 1);
        }
        // A one-colour picture has the same colour at the middle of any scaling, so drawing at
        // 40x40 is enough.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, 40, 40);
        shown.draw(new Canvas(bitmap));
        return bitmap.getPixel(20, 20);
    }

    /** Restores the ad settings that Splash keeps in static fields between tests. */
    public static void resetAdSettings() {
        // Also turns off the failLoads switches on both ad SDKs' AdError classes, so ad loads
        // succeed again.
        Splash.myadtype = "admob";
        Splash.other = "";
        Splash.mycounter = 0;
        Splash.myincrement = 0;
        Splash.isads = false;
        Splash.pendingNav = 0;
        Splash.adinterstitialAd1 = null;
        Splash.fbinterstitalad = null;
        com.google.android.gms.ads.AdError.failLoads = false;
        com.facebook.ads.AdError.failLoads = false;
    }
}
