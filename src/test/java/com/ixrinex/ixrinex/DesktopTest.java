/*
 * Robolectric tests for the launcher desktop in MainActivity. setUp installs two apps, saves one
 * AppPackageTable row per desktop cell (Recycle Bin at 0, Mail at 1, Notes at 2, the folder Work
 * at 3, blanks after) and starts MainActivity. Each test acts on cells of gv_desktop and checks
 * both the activity's desktopApps list and the saved rows. savedCells returns those rows in id
 * order, which is the cell order, and controller.recreate is used to show that a change outlives
 * the activity. cell idles the main looper first so that adapter updates are on screen before a
 * child view is read.
 */
package com.ixrinex.ixrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.ixrinex.ixrinex._DB.AppPackageTable;
import com.ixrinex.ixrinex._DB.DesktopFolderAppDAO;
import com.ixrinex.ixrinex._DB.ThemeInfoTable;
import com.ixrinex.ixrinex._activity.LauncherSettingsActivity;
import com.ixrinex.ixrinex._activity.MainActivity;
import com.ixrinex.ixrinex._activity.WallpaperActivity;
import com.ixrinex.ixrinex._broadcasts.ThemeBroadCast;
import com.ixrinex.ixrinex._notifications.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesktopTest {

    private static final String MAIL = "com.example.mail";
    /**
     * Kept so that tests can recreate the activity or hand it a new intent.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        Screens.installApp(MAIL, MAIL + ".Inbox", "Mail");
        Screens.installApp("com.example.notes", "com.example.notes.Main", "Notes");
        save("Recycle Bin", false, "recycle_bin", null);
        save("Mail", true, MAIL, MAIL + ".Inbox");
        save("Notes", true, "com.example.notes", "com.example.notes.Main");
        save("Work", false, "", null);
        // Four cells are saved above; blank rows fill the rest so every desktop position has its
        // own row.
        for (int i = 4; i < MainActivity.DESKTOP_CELLS; i++) {
            save("", false, "", null);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void save(String name, boolean isApp, String pkg, String info) {
        AppPackageTable row = new AppPackageTable();
        row.setAppPackageTable(name, isApp, pkg, info, false, 0);
        row.save();
    }

    private View cell(int position) {
        // Runs queued work so that the grid reflects the latest changes before the child is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().gv_desktop.getChildAt(position);
    }

    private static List<AppPackageTable> savedCells() {
        // Ids rise in save order, so the index in this list equals the desktop position set up in
        // setUp.
        return new Select().from(AppPackageTable.class).orderBy("Id ASC").execute();
    }

    /** Long-presses the source cell, touches it and drops it on the target, as the system delivers a drag. */
    private void drag(int from, int to) {
        // The long press puts the cell into drag or edit mode before the touch and drag events
        // arrive.
        cell(from).performLongClick();
        long now = SystemClock.uptimeMillis();
        cell(from).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        View target = cell(to);
        // The target gets the start of the drag before the drop, the order in which drag events
        // reach a view.
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).build());
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).build());
    }

    @Test
    public void desktopShowsSavedCellsAndTheirMenus() {
        assertEquals("Mail", ((TextView) cell(1).findViewById(R.id.tv_name)).getText().toString());
        // The adapter holds exactly one item per desktop cell.
        assertEquals(MainActivity.DESKTOP_CELLS, controller.get().gv_desktop.getAdapter().getCount());

        // A long press is consumed: its release opens nothing.
        assertTrue(cell(5).performLongClick());
        // The long-press menu of a blank cell offers "New folder"; the new name shows in the list
        // and in the saved row at the same position.
        Screens.clickMenu("New folder");
        assertEquals("New folder", controller.get().desktopApps.get(5).name);
        assertEquals("New folder", savedCells().get(5).name);

        // A desktop icon's menu, shown in edit mode, removes it from the desktop.
        assertTrue(cell(2).performLongClick());
        cell(2).findViewById(R.id.iv_menu).performClick();
        Screens.clickMenu("Remove from desktop");
        // Removal blanks the saved row's name and keeps the row in place.
        assertEquals("", savedCells().get(2).name);

        cell(6).performLongClick();
        Screens.clickMenu("Launcher settings");
        assertEquals(LauncherSettingsActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // The removed app is in the Recycle Bin, which shows filled, also once created again, and lists it.
        assertTrue(binShows(R.drawable.recycle_bin_filled));
        controller.recreate();
        assertTrue(binShows(R.drawable.recycle_bin_filled));
        cell(0).performClick();
        AlertDialog bin = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(1, bin.getListView().getAdapter().getCount());
        // The bin lists only Notes, the one app removed in this test.
        assertEquals("Notes", bin.getListView().getAdapter().getItem(0));
        // Emptied from its menu, it shows empty and says so.
        cell(0).performLongClick();
        cell(0).findViewById(R.id.iv_menu).performClick();
        Screens.clickMenu("Empty Recycle Bin");
        assertTrue(binShows(R.drawable.recycle_bin));
        cell(0).performClick();
        // Once emptied, a tap shows a toast instead of the list.
        assertEquals("Recycle Bin is empty", ShadowToast.getTextOfLatestToast());
    }

    private boolean binShows(int icon) {
        ImageView shown = cell(0).findViewById(R.id.iv_icon);
        // Compares pixels of the shown bitmap with the given drawable, because the drawable
        // objects themselves differ.
        return ((BitmapDrawable) shown.getDrawable()).getBitmap()
                .sameAs(((BitmapDrawable) controller.get().getDrawable(icon)).getBitmap());
    }

    @Test
    public void draggingSwapsWithABlankCellAndMovesAnAppIntoAFolder() {
        drag(1, 6);
        // Mail moves to blank cell 6 and cell 1 is left blank; the wait covers a save that may
        // finish after the drop.
        Screens.waitFor(() -> "Mail".equals(savedCells().get(6).name));
        assertEquals("", savedCells().get(1).name);

        drag(2, 3);
        // Dropping Notes on Work adds a folder entry and blanks Notes' cell instead of swapping.
        assertEquals("Notes", new DesktopFolderAppDAO().getAll().get(0).appName);
        assertEquals("Work", new DesktopFolderAppDAO().getAll().get(0).folderName);
        Screens.waitFor(() -> savedCells().get(2).name.isEmpty());

        // The Recycle Bin is no app: the folder refuses it.
        drag(0, 3);
        assertEquals("Recycle Bin cannot be added to Work", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DesktopFolderAppDAO().getAll().size());
        assertEquals("Recycle Bin", controller.get().desktopApps.get(0).name);

        controller.recreate();
        // After recreation the moved and blanked cells match what was saved.
        assertEquals("Mail", ((TextView) cell(6).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("", controller.get().desktopApps.get(2).name);
    }

    @Test
    public void desktopIconAndFolderOpenTheirApps() {
        cell(1).performClick();
        // Tapping an app cell starts that app's activity by its component.
        assertEquals(MAIL + ".Inbox", Screens.nextStarted().getComponent().getClassName());

        // A folder entry saved directly is enough for the folder's dialog to list it.
        new DesktopFolderAppDAO().save("Work", "Notes", true, "com.example.notes", "com.example.notes.Main", false);
        cell(3).performClick();
        AlertDialog folder = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(1, folder.getListView().getAdapter().getCount());
        assertEquals("Notes", folder.getListView().getAdapter().getItem(0));
        shadowOf(folder).clickOnItem(0);
        // Choosing an item in the folder dialog starts that app's activity.
        assertEquals("com.example.notes.Main", Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void notificationsCountOnTheAppsIconUntilItIsOpened() {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        for (int id = 1; id <= 2; id++) {
            // Two notifications with ids 1 and 2 from Mail make the badge read "2".
            service.onNotificationPosted(new StatusBarNotification(MAIL, MAIL, id, null, 0, 0,
                    new Notification(), Process.myUserHandle(), null, 0));
        }
        // Two seconds of looper time let the count reach the desktop before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView count = cell(1).findViewById(R.id.tv_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("2", count.getText().toString());
        // Notes received no notifications, so its badge stays hidden.
        assertEquals(View.GONE, cell(2).findViewById(R.id.tv_count).getVisibility());

        cell(1).performClick();
        // Opening the app clears its badge, and the cleared state is still there after recreation.
        assertEquals(View.GONE, cell(1).findViewById(R.id.tv_count).getVisibility());
        controller.recreate();
        assertEquals(View.GONE, cell(1).findViewById(R.id.tv_count).getVisibility());
    }

    @Test
    public void wallpaperPickedInWallpaperActivityIsTheDesktopBackground() {
        WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        wallpapers.findViewById(R.id.wall2).performClick();
        BitmapDrawable background = (BitmapDrawable) MainActivity.mainLayout.getBackground();
        // OR-ing with 0xFF000000 forces the alpha byte to full, so only red, green and blue are
        // compared.
        assertEquals(Color.rgb(20, 120, 80), background.getBitmap().getPixel(1, 1) | 0xFF000000);
        assertNotNull(MainActivity.scaledImage);
        assertEquals(View.VISIBLE, wallpapers.findViewById(R.id.marker2).getVisibility());
    }

    @Test
    public void themeBroadcastGivesThemedIcons() {
        final Resources own = RuntimeEnvironment.getApplication().getResources();
        // The theme's resources resolve "theme_icons" to array id 1, "icon_bg" and the listed icon
        // names to this app's drawables, and any other name to 0.
        Resources theme = new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                return type.equals("array") && name.equals("theme_icons") ? 1
                        : name.equals("icon_bg") ? R.drawable.cloudy
                        : name.equals("mail") ? R.drawable.sunny : name.equals("rec_empty") ? R.drawable.snow : 0;
            }

            @Override
            public String[] getStringArray(int id) {
                // Entries are package/icon name pairs: one for Mail, one for the Recycle Bin and
                // one whose icon name resolves to 0.
                return new String[]{MAIL + "/mail", "recycle_bin/rec_empty", "com.example.other/missing"};
            }
        };
        Screens.installApp("com.example.theme", "com.example.theme.Main", "Theme");
        // Registers these resources for the theme package so the receiver can look up its icons.
        ShadowPackageManager.resources.put("com.example.theme", theme);

        new ThemeBroadCast().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ThemeBroadCast.Action).putExtra("pkgname", "com.example.theme"));
        // The receiver restarts MainActivity, and that intent is handed to the running activity
        // below.
        Intent relaunch = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        controller.newIntent(relaunch);

        List<ThemeInfoTable> themed = new Select().from(ThemeInfoTable.class).execute();
        // The three entries give two saved theme rows, each holding the background id from
        // "icon_bg".
        assertEquals(2, themed.size());
        assertEquals(R.drawable.cloudy, themed.get(0).bg_id);
        ImageView mailIcon = cell(1).findViewById(R.id.iv_icon);
        // Mail's themed icon is set as the background and its image is cleared, while Notes, which
        // has no entry, keeps its image.
        assertNull(mailIcon.getDrawable());
        assertNotNull(mailIcon.getBackground());
        ImageView notesIcon = cell(2).findViewById(R.id.iv_icon);
        assertNotNull(notesIcon.getDrawable());
        assertTrue(cell(0).findViewById(R.id.iv_icon).getBackground() != null);
    }
}
