/*
 * Covers the launcher settings screen from the home screen. setUp builds MainActivity, taps its
 * settings icon and opens the LauncherSettingsActivity it started, so each test begins with both
 * screens alive. Tests click views and then check the default shared preferences, the latest
 * toast, the started intents, or the home screen after pause and resume, which is when it
 * reapplies stored settings. Child screens are built on their own, so their results are fed back
 * to settings by hand with receiveResult.
 */
package com.ixrinex.ixrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrinex.ixrinex._DB.ResponsesDAO;
import com.ixrinex.ixrinex._activity.ColorsActivity;
import com.ixrinex.ixrinex._activity.HideAppSetPin;
import com.ixrinex.ixrinex._activity.LauncherSettingsActivity;
import com.ixrinex.ixrinex._activity.MainActivity;
import com.ixrinex.ixrinex._activity.ThemeOrLockScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Kept as a controller so that tests can drive the home screen through pause and resume.
     */
    private ActivityController<MainActivity> home;
    private LauncherSettingsActivity settings;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        settings = openSettings();
        prefs = PreferenceManager.getDefaultSharedPreferences(settings);
    }

    private LauncherSettingsActivity openSettings() {
        // The click only starts the settings screen; Screens.open checks that the intent names
        // that class and then builds it.
        home.get().findViewById(R.id.iv_settings).performClick();
        return Screens.open(LauncherSettingsActivity.class);
    }

    private static void typePin(HideAppSetPin screen, String oldPin, String newPin) {
        screen.et_old_pin.setText(oldPin);
        screen.et_new_pin.setText(newPin);
        screen.btn_save.performClick();
    }

    private static void answerPinDialog(String pin) {
        // The pin prompt is the latest alert dialog, and its custom view is the EditText for the
        // pin. Idling lets the answer reach the toggle before the asserts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachToggleStoresItsValueAndShowsItAgain() {
        int[] toggles = {R.id.cb_widgets, R.id.cb_recent_apps, R.id.cb_transparent_taskbar, R.id.cb_temp_unit, R.id.cb_hide_taskbar_icons};
        String[] keys = {"isShowWidgets", "isRecentAppsEnabled", "isTransparentTaskBar", "isFahrenheitUnit", "isTaskbarIconsHidden"};
        // The banner above them leaves them on screen.
        assertTrue(settings.findViewById(R.id.cb_widgets).getGlobalVisibleRect(new android.graphics.Rect()));
        for (int toggle : toggles) {
            settings.findViewById(toggle).performClick();
        }
        // getAll returns only stored keys, so these checks fail on a mere default. The widgets
        // toggle starts off and is stored true; the recent-apps toggle starts on and is stored
        // false.
        assertEquals(Boolean.TRUE, prefs.getAll().get("isShowWidgets"));
        assertEquals(Boolean.FALSE, prefs.getAll().get("isRecentAppsEnabled"));
        for (int i = 2; i < keys.length; i++) {
            assertTrue(keys[i], prefs.getBoolean(keys[i], false));
        }
        // A freshly built settings screen reads the same preferences, so the checked states come
        // from storage, not from the old views.
        LauncherSettingsActivity again = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        assertTrue(((ToggleButton) again.findViewById(R.id.cb_widgets)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.cb_recent_apps)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.cb_hide_taskbar_icons)).isChecked());

        // The home screen applies them when it shows again.
        home.pause().resume();
        // Hidden taskbar icons turn GONE, and the transparent-taskbar setting paints the taskbar
        // with a transparent ColorDrawable.
        assertEquals(android.view.View.GONE, home.get().ll_taskbar_icons.getVisibility());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) home.get().ll_taskbar.getBackground()).getColor());
    }

    @Test
    public void settingAPinThenShowingHiddenAppsWithTheRightOrAWrongPin() {
        ToggleButton hiddenApps = settings.findViewById(R.id.cb_hide_apps);
        // With no pin stored, the toggle stays off and the click opens the pin screen instead.
        hiddenApps.performClick();
        assertFalse(hiddenApps.isChecked());
        HideAppSetPin setPin = Screens.open(HideAppSetPin.class);
        // A two-digit pin is refused. A four-digit pin is stored, and saving finishes the pin
        // screen.
        typePin(setPin, "", "12");
        assertEquals("Pin must be 4 digits", ShadowToast.getTextOfLatestToast());
        typePin(setPin, "", "1234");
        assertEquals("1234", prefs.getString("hideAppPin", ""));
        assertTrue(setPin.isFinishing());
        // Returning RESULT_OK from the pin screen switches the pin button to its change label.
        shadowOf(settings).receiveResult(new Intent(settings, HideAppSetPin.class), Activity.RESULT_OK, null);
        assertEquals("Change Pin", ((Button) settings.findViewById(R.id.btn_pin_hide_app)).getText().toString());

        hiddenApps.performClick();
        answerPinDialog("1234");
        assertTrue(prefs.getBoolean("isShowHiddenApp", false));
        assertTrue(hiddenApps.isChecked());

        // Switching off needs no pin and clears the flag at once. Switching on with a wrong pin
        // shows an error and leaves both the toggle and the flag off.
        hiddenApps.performClick();
        assertFalse(prefs.getBoolean("isShowHiddenApp", true));
        hiddenApps.performClick();
        answerPinDialog("9999");
        assertEquals("Pin is incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(hiddenApps.isChecked());
        assertFalse(prefs.getBoolean("isShowHiddenApp", true));
    }

    @Test
    public void changingThePinNeedsTheStoredOne() {
        prefs.edit().putString("hideAppPin", "1234").commit();
        // Rebuilt after storing the pin, so the screen starts with a pin in place.
        settings = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_pin_hide_app).performClick();
        HideAppSetPin change = Screens.open(HideAppSetPin.class);
        // A wrong current pin is rejected and 1234 stays; only the stored pin lets 5678 replace
        // it.
        typePin(change, "0000", "5678");
        assertEquals("Current pin is incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", prefs.getString("hideAppPin", ""));
        typePin(change, "1234", "5678");
        assertEquals("5678", prefs.getString("hideAppPin", ""));
    }

    @Test
    public void pickingAColourClosesTheSettingsAndColoursTheStartMenu() {
        settings.findViewById(R.id.btn_select_color).performClick();
        ColorsActivity colors = Screens.open(ColorsActivity.class);
        GridView grid = colors.gridView;
        // The third cell stores position 2 and sets RESULT_OK. Feeding that result back to
        // settings makes it finish.
        grid.getAdapter().getView(2, null, grid).performClick();
        assertEquals(2, prefs.getInt("color_pos", -1));
        assertEquals(Activity.RESULT_OK, shadowOf(colors).getResultCode());
        shadowOf(settings).receiveResult(new Intent(settings, ColorsActivity.class), Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());

        home.pause().resume();
        // The expected colour is taken from the same colors2 entry, so the check holds whatever
        // that entry contains.
        int expected = Color.parseColor(settings.getResources().getStringArray(R.array.colors2)[2]);
        assertEquals(expected, ((ColorDrawable) home.get().ll_start_menu.getBackground()).getColor());
    }

    @Test
    public void themeScreenAppliesTheDefaultThemeAndResetsTheColours() {
        // Leaves values that a picked colour would leave, so the default theme can be seen
        // clearing them.
        prefs.edit().putInt("color_pos", 3).putString("startmenu_color", "#000000").commit();
        settings.findViewById(R.id.btn_select_theme).performClick();
        ThemeOrLockScreenActivity themes = Screens.open(ThemeOrLockScreenActivity.class);
        RecyclerView grid = themes.findViewById(R.id.recycler);
        // No server answers and nothing is cached: the error shows, and the default theme only.
        Screens.waitFor(() -> settings.getString(R.string.msg_unknown_error).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_main).performClick();
        // Applying the default theme writes -1 to color_pos and removes startmenu_color, so the
        // null default comes back.
        assertEquals(-1, prefs.getInt("color_pos", 0));
        assertEquals(null, prefs.getString("startmenu_color", null));
        assertEquals("Default theme applied", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
    }

    /**
     * Opens a list screen from a settings button and polls until its RecyclerView holds the
     * expected row count. It idles once more so those rows are bound before they are read.
     */
    private ThemeOrLockScreenActivity openList(int button, int rows) {
        settings.findViewById(button).performClick();
        ThemeOrLockScreenActivity screen = Screens.open(ThemeOrLockScreenActivity.class);
        RecyclerView grid = screen.findViewById(R.id.recycler);
        Screens.waitFor(() -> grid.getAdapter().getItemCount() == rows);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Goes through the view holder, which exists only for positions that have been laid out.
     */
    private static View row(ThemeOrLockScreenActivity screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(ThemeOrLockScreenActivity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.launcher_name)).getText().toString();
    }

    /**
     * Polls the icon's middle colour until the loaded picture has replaced whatever the row showed
     * first.
     */
    private static void waitForImage(ThemeOrLockScreenActivity screen, int position, int color) {
        Screens.waitFor(() -> Screens.shownColor(row(screen, position).findViewById(R.id.launcher_icon)) == color);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appsAndThemesScreensListTheirOwnEntriesFetchedOnceADay() throws Exception {
        // Starts local servers on port 0, a free port, serving files from the data folder, which
        // the stubs.dir property can move. pointAppAtIt sends the app's requests there, and stop
        // in finally shuts them down even when an assertion fails.
        StubServers servers = StubServers.start(0, new File(System.getProperty("stubs.dir", "stubs"), "data"));
        servers.pointAppAtIt();
        try {
            Screens.installApp("com.example.mail", "com.example.mail.Inbox", "Mail");
            // Two rows: the served lock-screen entry and the Mail app installed on the device.
            ThemeOrLockScreenActivity apps = openList(R.id.btn_computer_launcher_apps, 2);
            assertEquals("Lock Screen", name(apps, 0));
            assertEquals("Mail", name(apps, 1));
            waitForImage(apps, 1, Color.rgb(0x43, 0xA0, 0x47));
            // A served entry opens its store page; an installed app is launched by its package.
            row(apps, 0).findViewById(R.id.rl_main).performClick();
            assertEquals("https://play.google.com/store/apps/details?id=com.example.lock", Screens.nextStarted().getDataString());
            row(apps, 1).findViewById(R.id.rl_main).performClick();
            assertEquals("com.example.mail", Screens.nextStarted().getComponent().getPackageName());

            // The themes list puts the built-in default theme ahead of the two served themes.
            ThemeOrLockScreenActivity themes = openList(R.id.btn_select_theme, 3);
            assertEquals("Default theme", name(themes, 0));
            assertEquals("Blue Glass", name(themes, 1));
            assertEquals("Night", name(themes, 2));
            waitForImage(themes, 2, Color.rgb(0xFB, 0x8C, 0x00));

            // Within the day the cached list shows without fetching; a day later it is fetched again.
            new ResponsesDAO().deleteItem("appThems");
            new ResponsesDAO().save("appThems", "[{\"name\": \"Cached\"}]");
            assertEquals("Cached", name(openList(R.id.btn_computer_launcher_apps, 1), 0));
            // An old theme_date makes the cache older than a day, so the next opening fetches
            // again and the two served rows return.
            prefs.edit().putString("theme_date", "2000-01-01 00:00:00").commit();
            assertEquals("Lock Screen", name(openList(R.id.btn_computer_launcher_apps, 2), 0));
        } finally {
            servers.stop();
        }
    }

    @Test
    public void buttonsStartTheIntentsTheyName() {
        // This app is the only home app here, so the button offers to clear that default.
        settings.findViewById(R.id.btn_default_launcher_settings).performClick();
        // Confirming the dialog opens this app's details page in system settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent clear = Screens.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, clear.getAction());
        assertEquals("package:com.ixrinex.ixrinex", clear.getDataString());

        // Where another home app is the default, the button opens the system's home chooser.
        android.content.pm.ResolveInfo other = new android.content.pm.ResolveInfo();
        other.activityInfo = new android.content.pm.ActivityInfo();
        other.activityInfo.packageName = "com.example.home";
        other.activityInfo.name = "com.example.home.Home";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
        settings.findViewById(R.id.btn_default_launcher_settings).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, Screens.nextStarted().getAction());

        settings.findViewById(R.id.iv_share).performClick();
        Intent share = Screens.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixrinex.ixrinex", share.getStringExtra(Intent.EXTRA_TEXT));
        settings.findViewById(R.id.iv_rate_us).performClick();
        assertEquals("market://details?id=com.ixrinex.ixrinex", Screens.nextStarted().getDataString());
        settings.findViewById(R.id.btn_system_settings).performClick();
        assertEquals(Settings.ACTION_SETTINGS, Screens.nextStarted().getAction());

        // With no store app, the lock screen button opens the listing in a browser.
        shadowOf(settings.getApplication()).checkActivities(true);
        Screens.installBrowser("http");
        settings.findViewById(R.id.btn_lock_screen).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.computerluancher.lock.screen",
                Screens.nextStarted().getDataString());
    }
}
