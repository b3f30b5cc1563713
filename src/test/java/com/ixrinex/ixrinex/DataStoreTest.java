/*
 * Robolectric tests for the DAO classes: each DAO is driven through save, list, lookup by key and
 * delete, and FilesPathDAO.bulkInsert is shown to save all of a batch or none of it. The tests
 * check what each DAO orders and deletes by, which differs from one DAO to the next.
 */
package com.ixrinex.ixrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixrinex.ixrinex._DB.DesktopFolderAppDAO;
import com.ixrinex.ixrinex._DB.FilesPathDAO;
import com.ixrinex.ixrinex._DB.FilesPathTable;
import com.ixrinex.ixrinex._DB.HiddenAppPackageDAO;
import com.ixrinex.ixrinex._DB.RecentAppPackageDAO;
import com.ixrinex.ixrinex._DB.RecentAppPackageTable;
import com.ixrinex.ixrinex._DB.ResponsesDAO;
import com.ixrinex.ixrinex._DB.StartMenuAppDAO;
import com.ixrinex.ixrinex._DB.StartMenuAppsSectionDAO;
import com.ixrinex.ixrinex._DB.StartMenuPlaySectionDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The DAOs over the ActiveAndroid replacement, with the tables _FileExplorerApp registers. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    @Test
    public void eachDaoSavesListsFindsAndDeletes() {
        FilesPathDAO files = new FilesPathDAO();
        files.save("b.txt", "/sdcard/b.txt");
        files.save("a.txt", "/sdcard/a.txt");
        // getAll sorts by name: "b.txt" was saved first but "a.txt" comes back first.
        assertEquals("a.txt", files.getAll().get(0).name);
        files.deleteItem("/sdcard/a.txt");
        assertEquals(1, files.getAll().size());

        RecentAppPackageDAO recent = new RecentAppPackageDAO();
        recent.save("Mail", "com.mail", "com.mail.Main", true, 3);
        recent.save("Chat", "com.chat", "com.chat.Main", true, 1);
        recent.save("Maps", "com.maps", "com.maps.Main", false, 2);
        List<RecentAppPackageTable> rows = recent.getAll();
        // Rows come back by position, highest first: saved as 3, 1, 2, they are listed as 3, 2, 1.
        assertEquals(Arrays.asList(3, 2, 1), Arrays.asList(rows.get(0).position, rows.get(1).position, rows.get(2).position));
        assertTrue(rows.get(0).isApp);
        // deleteItem takes a position, so this removes Maps; deleting by package then removes
        // Mail, which leaves only Chat.
        recent.deleteItem(2);
        recent.deleteItemByPkg("com.mail");
        assertEquals("com.chat", recent.getAll().get(0).pkg);
        assertEquals(1, recent.getAll().size());

        ResponsesDAO responses = new ResponsesDAO();
        responses.save("appThems", "{}", "https://example.test");
        assertEquals("https://example.test", responses.getItem("appThems").url);
        // getItem looks up by key and gives null for a key with no row.
        assertNull(responses.getItem("missing"));
        responses.deleteItem("appThems");
        assertNull(responses.getItem("appThems"));

        StartMenuAppsSectionDAO apps = new StartMenuAppsSectionDAO();
        apps.save("Mail", "com.mail", "com.mail.Main");
        apps.save("Chat", "com.chat", "com.chat.Main");
        // This DAO's getItem and deleteItem key on the activity info string; deleteItemByPkg keys
        // on the package.
        assertEquals("com.mail", apps.getItem("com.mail.Main").pkg);
        apps.deleteItem("com.mail.Main");
        apps.deleteItemByPkg("com.chat");
        assertTrue(apps.getAll().isEmpty());

        StartMenuPlaySectionDAO play = new StartMenuPlaySectionDAO();
        play.save("Game", "com.game", "com.game.Main");
        assertEquals("Game", play.getItem("com.game.Main").name);
        play.deleteItemByPkg("com.game");
        assertNull(play.getItem("com.game.Main"));

        HiddenAppPackageDAO hidden = new HiddenAppPackageDAO();
        hidden.save("Mail", "com.mail");
        hidden.deleteItem("com.mail");
        assertTrue(hidden.getAll().isEmpty());

        DesktopFolderAppDAO folder = new DesktopFolderAppDAO();
        folder.save("Work", "Mail", true, "com.mail", "com.mail.Main", false);
        assertEquals("Work", folder.getAll().get(0).folderName);
        // Folder entries are deleted by package name, while StartMenuAppDAO below deletes by app
        // name.
        folder.deleteItem("com.mail");
        assertTrue(folder.getAll().isEmpty());

        StartMenuAppDAO startMenu = new StartMenuAppDAO();
        startMenu.save("Mail", "com.mail", "com.mail.Main");
        startMenu.deleteItem("Mail");
        assertTrue(startMenu.getAll().isEmpty());
    }

    @Test
    public void bulkInsertKeepsNoRowWhenOneSaveFails() {
        FilesPathDAO files = new FilesPathDAO();
        FilesPathTable row = new FilesPathTable();
        row.setFilePath("a.txt", "/sdcard/a.txt");
        // The same row object saved twice yields two rows.
        files.bulkInsert(Arrays.asList(row, row));
        assertEquals(2, files.getAll().size());

        try {
            // The null in second place throws only after the first row was handled, yet the count
            // stays at 2, so the batch is not kept.
            files.bulkInsert(Arrays.asList(row, null));
            fail("a null row cannot be saved");
        } catch (NullPointerException expected) {
            // the whole batch is rolled back
        }
        assertEquals(2, files.getAll().size());
        files.deleteAll();
        // An empty batch is accepted and adds nothing.
        files.bulkInsert(new ArrayList<>());
        assertTrue(files.getAll().isEmpty());
    }
}
