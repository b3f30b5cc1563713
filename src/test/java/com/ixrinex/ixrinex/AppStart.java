package com.ixrinex.ixrinex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixrinex.ixrinex.ADS.Splash;
import com.ixrinex.ixrinex.Activitiess.Splash_Activity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubs.StubServers;

/**
 * The README's start command: with the stand-in servers running on this machine, starts the
 * launcher activity (ADS.Splash) as a user who waits would, until the app opens its next screen,
 * and writes a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Runs under native graphics, so the drawn PNGs hold real pixels.
     */
    @Test
    public void start() throws IOException {
        // Data is read from "data" under the directory in the stubs.dir property, "stubs" by
        // default.
        StubServers servers = StubServers.start(0, new File(System.getProperty("stubs.dir", "stubs"), "data"));
        servers.pointAppAtIt();
        // The finally block stops the servers even when a screen fails to open or draw.
        try {
            Screens.resetAdSettings();
            picture(Robolectric.buildActivity(Splash.class).setup().get(), "1-splash");
            picture(Screens.open(Splash_Activity1.class), "2-start");
        } finally {
            servers.stop();
        }
    }

    /** Draws the screen as a user sees it into target/screens/NAME.png. */
    public static void picture(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        // Math.max(1, …) guards against an unmeasured view, because createBitmap rejects a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result is not checked; an existing directory is fine.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + " -> target/screens/" + name + ".png");
    }
}
