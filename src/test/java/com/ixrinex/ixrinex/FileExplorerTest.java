/*
 * Drives the app's file explorer on Robolectric. setUp writes a small tree into external storage
 * and opens the explorer from the desktop. Each test then reads the listing from the explorer's
 * adapter and acts on it through the dialog's ListView. Sorting changes only through the default
 * shared preferences followed by showFolder, which rebuilds the listing. Clicks idle the main
 * looper afterwards so that posted work runs before the asserts.
 */
package com.ixrinex.ixrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixrinex.ixrinex._activity.MainActivity;
import com.ixrinex.ixrinex._model.FileListEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {

    private MainActivity main;
    private File storage;

    private File file(File dir, String name, int size, long modified) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        return file;
    }

    @Before
    public void setUp() throws IOException {
        storage = Environment.getExternalStorageDirectory();
        // Sizes rise a.jpg 10, C.png 20, b.txt 30, while times rise b.txt, C.png, a.jpg, so the
        // size and time orders are exact reverses and each sort assertion can tell them apart; the
        // capital C checks that names compare without case.
        file(storage, "b.txt", 30, 1_000_000_000_000L);
        file(storage, "a.jpg", 10, 3_000_000_000_000L);
        file(storage, "C.png", 20, 2_000_000_000_000L);
        // zdocs holds a single file, so entering it shows exactly one entry.
        new File(storage, "Apps").mkdir();
        File docs = new File(storage, "zdocs");
        docs.mkdir();
        file(docs, "x.txt", 5, 1_000_000_000_000L);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "This PC" on the desktop opens the explorer at the device's storage.
        main.gv_desktop.getChildAt(1).performClick();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (FileListEntry entry : main.explorerAdapter.getItems()) {
            names.add(entry.getName());
        }
        return names;
    }

    private void sortBy(String field, boolean ascending, boolean dirsOnTop) {
        // commit writes synchronously, so the preferences are in place before showFolder rebuilds
        // and reorders the listing.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("sortField", field)
                .putBoolean("sortAscending", ascending).putBoolean("showDirsOnTop", dirsOnTop).commit();
        main.showFolder(storage);
    }

    private ListView list() {
        return (ListView) ((ViewGroup) main.explorerDialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void click(String name) {
        // The position doubles as the row id.
        int position = names().indexOf(name);
        list().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void folderListsItsEntriesSortedByEachFieldAndDirection() {
        assertTrue(main.explorerDialog.isShowing());
        // With no sort preferences stored, folders come first and names ascend ignoring case.
        assertEquals(List.of("Apps", "zdocs", "a.jpg", "b.txt", "C.png"), names());
        sortBy("NAME", false, false);
        // Descending by name without case: "apps" sorts above "a.jpg" because 'p' comes after '.'.
        assertEquals(List.of("zdocs", "C.png", "b.txt", "Apps", "a.jpg"), names());
        sortBy("SIZE", true, true);
        // subList(2, 5) skips the two folders kept in front, leaving the files: 10, 20 and 30
        // bytes ascend as a.jpg, C.png, b.txt.
        assertEquals(List.of("a.jpg", "C.png", "b.txt"), names().subList(2, 5));
        sortBy("SIZE", false, true);
        assertEquals(List.of("b.txt", "C.png", "a.jpg"), names().subList(2, 5));
        sortBy("MTIME", true, true);
        assertEquals(List.of("b.txt", "C.png", "a.jpg"), names().subList(2, 5));
        sortBy("MTIME", false, true);
        assertEquals(List.of("a.jpg", "C.png", "b.txt"), names().subList(2, 5));
    }

    @Test
    public void enteringAFolderAndGoingBack() {
        click("zdocs");
        assertEquals(new File(storage, "zdocs"), main.explorerDir);
        assertEquals(List.of("x.txt"), names());
        // The first back press climbs to the parent and restores its five entries; the second, at
        // the storage folder, closes the dialog.
        main.explorerDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(storage, main.explorerDir);
        assertEquals(5, names().size());
        main.explorerDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.explorerDialog.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureOpensInThePagerAtItsPositionAndOtherFilesInTheOfferedApp() throws IOException {
        Screens.picture(new File(storage, "a.jpg"), Color.RED);
        Screens.picture(new File(storage, "C.png"), Color.CYAN);
        // A row that takes another file before its picture arrives keeps that file's icon.
        ListView list = list();
        // Two fresh rows for C.png each start loading its picture. The first row is then reused
        // for b.txt before its load lands, so that late picture must not replace b.txt's icon,
        // while the second row keeps cyan.
        View recycled = list.getAdapter().getView(names().indexOf("C.png"), null, list);
        View picture = list.getAdapter().getView(names().indexOf("C.png"), null, list);
        list.getAdapter().getView(names().indexOf("b.txt"), recycled, list);
        assertEquals(Color.CYAN, Screens.shownColor(picture.findViewById(R.id.explorer_resIcon)));
        assertNotEquals(Color.CYAN, Screens.shownColor(recycled.findViewById(R.id.explorer_resIcon)));
        main.showFolder(storage);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.CYAN, Screens.shownColor(list().getChildAt(names().indexOf("C.png")).findViewById(R.id.explorer_resIcon)));
        click("C.png");
        ViewPager pager = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Only the two pictures go into the pager, in listing order a.jpg then C.png, so clicking
        // C.png opens it at index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.CYAN, Screens.shownColor(pager.getChildAt(0).findViewById(R.id.iv_image)));

        click("b.txt");
        // A file that is not a picture goes out as a chooser wrapping an ACTION_VIEW intent with
        // the text/plain type and a content: address.
        Intent chooser = Screens.nextStarted();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void metaTextOfAFileAndOfAFolder() {
        ListView list = list();
        TextView fileMeta = list.getAdapter().getView(names().indexOf("b.txt"), null, list).findViewById(R.id.explorer_resMeta);
        // A file shows its size in bytes, a bar, then its modification date and time. The text is
        // passed as the failure message.
        assertTrue(fileMeta.getText().toString(), fileMeta.getText().toString().matches("30 B \\| \\d\\d \\w+ 2001, \\d\\d:\\d\\d"));
        TextView folderMeta = list.getAdapter().getView(names().indexOf("zdocs"), null, list).findViewById(R.id.explorer_resMeta);
        // A folder shows its entry count in place of a size; zdocs holds only x.txt.
        assertTrue(folderMeta.getText().toString(), folderMeta.getText().toString().startsWith("1 items | "));
    }
}
