/*
 * Drives the online-wallpaper flow against local StubServers, which serve files from the data
 * folder under the stubs.dir property, or under "stubs" when that property is unset. A fresh home
 * screen is built before each test, and the servers are stopped after it. Both tests reach the
 * wallpaper grid as a user does, by long-clicking a desktop cell and choosing the menu entry. One
 * test sets a photo as the desktop background; the other points the feed at bad addresses and
 * checks the error toasts.
 */
package com.ixrinex.ixrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.ixrinex.ixrinex._activity.MainActivity;
import com.ixrinex.ixrinex._background.BackgroundSelection;
import com.ixrinex.ixrinex._background.FullScreenViewActivity;
import com.ixrinex.ixrinex._background.Wallpaper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private StubServers servers;
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        servers = StubServers.start(0, new File(System.getProperty("stubs.dir", "stubs"), "data"));
        servers.pointAppAtIt();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stopping here lets the next setUp start its own servers and send the app to them.
        servers.stop();
    }

    /** Opens the online wallpapers from the desktop's background menu, as a user does. */
    private BackgroundSelection openFromDesktop() {
        // Cell 5 is the sixth desktop cell; its long click brings up the background menu that
        // holds the online-wallpaper entry.
        home.gv_desktop.getChildAt(5).performLongClick();
        Screens.clickMenu("Online wallpapers");
        return Screens.open(BackgroundSelection.class);
    }

    @Test
    public void pickingAPhotoMakesItTheDesktopBackgroundAndClosesBothScreens() {
        BackgroundSelection selection = openFromDesktop();
        // The feed arrives asynchronously, so the test polls until the grid is shown before
        // counting its items.
        Screens.waitFor(() -> selection.gridView.getVisibility() == View.VISIBLE);
        assertEquals(3, selection.gridView.getAdapter().getCount());
        assertEquals(3, selection.gridView.getNumColumns());
        assertEquals(View.GONE, selection.pbLoader.getVisibility());

        // Position 1 is the second photo, the one whose URL must end in /forest.png below.
        selection.gridView.performItemClick(null, 1, 1);
        // Robolectric records the started activity without running it, so the recorded intent is
        // taken here and the viewer is built from it by hand.
        Intent fullScreen = shadowOf(selection).getNextStartedActivityForResult().intent;
        assertTrue(((Wallpaper) fullScreen.getSerializableExtra("selectedImage")).url.endsWith("/forest.png"));
        FullScreenViewActivity viewer = Robolectric.buildActivity(FullScreenViewActivity.class, fullScreen).setup().get();
        // Set is clicked only after the image has loaded, so the viewer has a picture to apply.
        Screens.waitFor(() -> viewer.imageView.getDrawable() != null);
        ((android.view.ViewGroup) viewer.imageView.getParent()).getChildAt(1).performClick();

        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        BitmapDrawable background = (BitmapDrawable) MainActivity.mainLayout.getBackground();
        // The OR with 0xFF000000 forces the alpha byte to opaque, so only the colour counts:
        // Color.rgb(30, 120, 50) is 0xFF1E7832.
        assertEquals(Color.rgb(30, 120, 50), background.getBitmap().getPixel(1, 1) | 0xFF000000);
        assertNotNull(MainActivity.scaledImage);

        // Robolectric does not route the viewer's result back by itself, so it is delivered here,
        // and the selection screen must then close too.
        shadowOf(selection).receiveResult(fullScreen, Activity.RESULT_OK, null);
        assertTrue(selection.isFinishing());
    }

    @Test
    public void feedErrorsShowTheirMessages() {
        // This feed address must end in the fetch-error toast, with the grid left hidden.
        System.setProperty("wallpaper.feed.url", servers.baseUrl() + "/data/feed/api/user/nobody/albumid/_ALBUM_ID_?alt=json");
        BackgroundSelection missing = openFromDesktop();
        // Toasts appear after the asynchronous fetch fails, so the test waits for the latest toast
        // text to equal the resource string.
        Screens.waitFor(() -> missing.getString(R.string.msg_wall_fetch_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, missing.gridView.getVisibility());

        // A JSON answer without the album's "feed" is malformed for the app.
        System.setProperty("wallpaper.feed.url", servers.baseUrl() + "/adsjson.php?package=com.ixrinex.ixrinex&u=_PICASA_USER_&a=_ALBUM_ID_");
        BackgroundSelection malformed = openFromDesktop();
        // Malformed data must give the unknown-error message rather than the fetch-error one.
        Screens.waitFor(() -> malformed.getString(R.string.msg_unknown_error).equals(ShadowToast.getTextOfLatestToast()));
    }
}
