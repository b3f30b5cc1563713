/*
 * Exercises the start menu on the home screen. setUp installs two launchable apps and builds
 * MainActivity; tests open the menu with the start button, then read its app list, its tile grid
 * and the app's DAOs. listText renders the list as bracketed letter headers and app labels, so a
 * whole list compares as one string. row and tile turn adapter positions into views, and tile lays
 * out the grid by hand so its view holders exist.
 */
package com.ixrinex.ixrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrinex.ixrinex._DB.HiddenAppPackageDAO;
import com.ixrinex.ixrinex._DB.RecentAppPackageDAO;
import com.ixrinex.ixrinex._DB.StartMenuAppDAO;
import com.ixrinex.ixrinex._DB.StartMenuAppsSectionDAO;
import com.ixrinex.ixrinex._activity.MainActivity;
import com.ixrinex.ixrinex._model.AppDetail;
import com.ixrinex.ixrinex._model.SectionAllibabaappsItem;
import com.ixrinex.ixrinex._util._Constants;
import com.ixrinex.ixrinex._util._SharedData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

    private MainActivity main;

    @Before
    public void setUp() {
        Screens.installApp("com.example.mail", "com.example.mail.Inbox", "Alpha Mail");
        Screens.installApp("com.example.browser", "com.example.browser.Main", "Browser");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void openStartMenu() {
        main.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String listText() {
        StringBuilder text = new StringBuilder();
        for (Object item : main.appItems) {
            text.append(item instanceof SectionAllibabaappsItem ? "[" + ((SectionAllibabaappsItem) item).getAlphabet() + "]"
                    : ((AppDetail) item).label).append(' ');
        }
        return text.toString().trim();
    }

    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.lv_apps;
        // Prefers the row on screen so that clicks reach the list's own listeners; otherwise it
        // binds a detached view.
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        return shown != null ? shown : list.getAdapter().getView(position, null, list);
    }

    private View tile(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The grid gets no real layout here, so it is measured and laid out at 600 by 2000;
        // without this, findViewHolderForAdapterPosition returns null.
        main.rv_tiles.measure(0, 0);
        main.rv_tiles.layout(0, 0, 600, 2000);
        return main.rv_tiles.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsAppsUnderTheirLettersWithIconsAndHidesHiddenApps() {
        new HiddenAppPackageDAO().save("Browser", "com.example.browser");
        openStartMenu();
        assertEquals(View.VISIBLE, main.ll_start_menu.getVisibility());
        assertEquals("[A] Alpha Mail [C] Computer Launcher", listText());
        // Position 1 is Alpha Mail, just below the [A] header.
        ImageView icon = row(1).findViewById(R.id.iv_icon);
        Screens.waitFor(() -> icon.getDrawable() != null);

        // Shown, and marked, once the pin-checked setting is on.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("isShowHiddenApp", true).commit();
        // This click closes the open menu, so the next opening rebuilds the list with hidden apps
        // shown.
        main.findViewById(R.id.btn_start).performClick();
        openStartMenu();
        assertEquals("[A] Alpha Mail [B] Browser [C] Computer Launcher", listText());
        // Position 3 is Browser: [A], Alpha Mail, [B], Browser.
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.iv_hidden_icon).getVisibility());
    }

    @Test
    public void openingAnAppLaunchesItAndPutsItFirstAmongRecentApps() {
        openStartMenu();
        // With no recents yet, position 3 is Browser. After that launch the starred section holds
        // Browser alone, which makes position 3 Alpha Mail.
        row(3).performClick();
        assertEquals("com.example.browser.Main", Screens.nextStarted().getComponent().getClassName());
        openStartMenu();
        row(3).performClick();
        assertEquals("com.example.mail.Inbox", Screens.nextStarted().getComponent().getClassName());
        assertEquals("com.example.mail", new RecentAppPackageDAO().getAll().get(0).pkg);
        openStartMenu();
        assertTrue(listText().startsWith("[\u2605] Alpha Mail Browser [A]"));

        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("isRecentAppsEnabled", false).commit();
        openStartMenu();
        // Position 8 lies past the starred rows. With recording off this launch adds nothing, so
        // the two earlier entries remain.
        row(8).performClick();
        assertEquals(2, new RecentAppPackageDAO().getAll().size());
    }

    @Test
    public void pinningToAppsAndUnpinning() {
        openStartMenu();
        // Long presses are consumed: their release launches nothing.
        assertTrue(row(1).performLongClick());
        Screens.clickMenu("Pin to Apps");
        // The pin is stored under the activity's class name, together with its package.
        assertEquals("com.example.mail", new StartMenuAppsSectionDAO().getItem("com.example.mail.Inbox").pkg);
        // lifeAtGlance: header and three tiles; the Apps header and the pinned tile; the Play header.
        assertEquals(7, main.tilesAdapter.getItemCount());
        // Position 5 is the pinned tile: the lifeAtGlance header and its three tiles, the Apps
        // header, then the tile.
        assertTrue(tile(5).performLongClick());
        Screens.clickMenu("Unpin from Apps");
        assertTrue(new StartMenuAppsSectionDAO().getAll().isEmpty());
        // The Apps header stays after unpinning, so the count drops by one, to 6.
        assertEquals(6, main.tilesAdapter.getItemCount());
    }

    @Test
    public void changingALifeAtGlanceTile() {
        openStartMenu();
        assertTrue(tile(3).performLongClick());
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The chooser lists installed apps, with Alpha Mail as item 0; its icon must load before
        // the pick.
        ImageView icon = chooser.getListView().getAdapter().getView(0, null, chooser.getListView()).findViewById(R.id.iv_icon);
        Screens.waitFor(() -> icon.getDrawable() != null);
        shadowOf(chooser).clickOnItem(0);
        // The pick replaces the tile's app, leaving exactly one stored entry, and a tap on the
        // tile then launches Mail.
        assertEquals("com.example.mail", new StartMenuAppDAO().getAll().get(0).pkg);
        assertEquals(1, new StartMenuAppDAO().getAll().size());

        tile(3).performClick();
        assertEquals("com.example.mail.Inbox", Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void weatherTileShowsTheStandInsWeatherInCelsiusAndFahrenheit() throws Exception {
        StubServers servers = StubServers.start(0, new File(System.getProperty("stubs.dir", "stubs"), "data"));
        servers.pointAppAtIt();
        try {
            // Grants location, enables the network provider and reports a position, then advances
            // the looper past the first weather timer. The app then asks the local servers for
            // weather, and the test waits until the answer is stored under weather_json.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager locations = (LocationManager) main.getSystemService(MainActivity.LOCATION_SERVICE);
            Location london = new Location(LocationManager.NETWORK_PROVIDER);
            london.setLatitude(51.5);
            london.setLongitude(-0.1);
            shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            shadowOf(locations).simulateLocation(london);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(_Constants.WEATHER_FIRSTIME));
            Screens.waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(main).getString("weather_json", "").isEmpty());

            openStartMenu();
            assertEquals("15°C", ((TextView) tile(2).findViewById(R.id.tv_temp)).getText().toString());
            assertEquals("London", ((TextView) tile(2).findViewById(R.id.tv_weather_loc)).getText().toString());
            // The same stored weather shows in Fahrenheit once the unit preference is set and the
            // adapter rebinds.
            PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("isFahrenheitUnit", true).commit();
            main.tilesAdapter.notifyDataSetChanged();
            assertEquals("60°F", ((TextView) tile(2).findViewById(R.id.tv_temp)).getText().toString());
        } finally {
            servers.stop();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosTileShowsACameraPhoto() throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        Screens.picture(new File(camera, "IMG_1.jpg"), Color.MAGENTA);
        // Advancing past the first photo timer lets the app scan the camera folder, so the new
        // picture heads the shared camera list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(_Constants.PHOTO_FIRSTIME));
        assertEquals(new File(camera, "IMG_1.jpg").getAbsolutePath(), _SharedData.getInstance().getCameraImagesList().get(0));
        openStartMenu();
        ImageView photo = tile(3).findViewById(R.id.imgItem);
        // The photo fills its tile: centre-cropped, with no padding, and the picture's colour at
        // its middle.
        assertEquals(ImageView.ScaleType.CENTER_CROP, photo.getScaleType());
        assertEquals(0, photo.getPaddingLeft());
        assertEquals(Color.MAGENTA, Screens.shownColor(photo));
        // Tile 1 shows the calendar as visible, with its date text set.
        assertFalse(tile(1).findViewById(R.id.ll_calendar).getVisibility() != View.VISIBLE);
        assertNotNull(((TextView) tile(1).findViewById(R.id.tv_date)).getText());
    }
}
