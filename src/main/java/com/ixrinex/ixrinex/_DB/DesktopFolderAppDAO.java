/*
 * Wraps the FolderAppInfo table with ActiveAndroid queries: single saves, a transactional bulk
 * insert, deletes by package or of everything, and an unordered full read. Each method builds its
 * own query, so no state is kept between calls.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class DesktopFolderAppDAO {

    public void save(String name, String appname, boolean isApp, String pkg, String infoName, boolean isHidden){

        DesktopFolderAppTable app = new DesktopFolderAppTable();
        app.setDesktopFolderAppTable(name,appname,isApp,pkg,infoName,isHidden);
        app.save();

    }

    /**
     * Copies each element into a fresh row object instead of saving the element itself, so every
     * call inserts new rows even for elements loaded from the table.
     */
    public void bulkInsert(List<DesktopFolderAppTable> appData){

        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < appData.size(); i++) {
                DesktopFolderAppTable app = new DesktopFolderAppTable();
                app.folderName = appData.get(i).folderName;
                app.appName = appData.get(i).appName;
                app.isApp = appData.get(i).isApp;
                app.pkg = appData.get(i).pkg;
                app.infoName = appData.get(i).infoName;
                app.isHidden = appData.get(i).isHidden;
                app.save();
            }
            // If any save throws before this point, endTransaction in the finally block rolls back
            // every row inserted so far in this call.
            ActiveAndroid.setTransactionSuccessful();
        }
        finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll(){

        new Delete().from(DesktopFolderAppTable.class).execute();

    }

    /**
     * Matches the Package column, exactly as deleteItemByPkg does.
     */
    public void deleteItem(String pkg){

        new Delete().from(DesktopFolderAppTable.class).where("Package = ?", pkg).execute();

    }

    public void deleteItemByPkg(String pkg){

        // The string names the Package column from the @Column annotation, not the pkg field, and
        // removes every row with that package.
        new Delete().from(DesktopFolderAppTable.class).where("Package = ?", pkg).execute();

    }

    public List<DesktopFolderAppTable> getAll(){

        return new Select().from(DesktopFolderAppTable.class).execute();

    }

}
