/*
 * Manages the StartMenuPlaySectionInfo table through ActiveAndroid; getItem and deleteItem key on
 * the Info column, deleteItemByPkg on Package, and bulkInsert wraps its inserts in one
 * transaction.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class StartMenuPlaySectionDAO {

    public void save(String name, String pkg, String infoName){

        StartMenuPlaySectionTable app = new StartMenuPlaySectionTable();
        app.setStartMenuPlaySectionTable(name,pkg,infoName);
        app.save();

    }

    /**
     * Each element is copied into a new row, and an exception before setTransactionSuccessful
     * rolls back all of them.
     */
    public void bulkInsert(List<StartMenuPlaySectionTable> appData){

        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < appData.size(); i++) {
                StartMenuPlaySectionTable app = new StartMenuPlaySectionTable();
                app.name = appData.get(i).name;
                app.pkg = appData.get(i).pkg;
                app.infoName = appData.get(i).infoName;
                app.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        }
        finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll(){

        new Delete().from(StartMenuPlaySectionTable.class).execute();

    }

    public void deleteItem(String infoName){

        // Deletes every row with this info name, leaving other rows of the same package in place.
        new Delete().from(StartMenuPlaySectionTable.class).where("Info = ?", infoName).execute();

    }

    public void deleteItemByPkg(String pkg){

        // Deletes every row of this package, whatever info name each carries.
        new Delete().from(StartMenuPlaySectionTable.class).where("Package = ?", pkg).execute();

    }

    public StartMenuPlaySectionTable getItem(String infoName){

        // Yields only one row even when several share the info name, and null when none does.
        return new Select().from(StartMenuPlaySectionTable.class).where("Info = ?", infoName).executeSingle();

    }

    public List<StartMenuPlaySectionTable> getAll(){

        return new Select().from(StartMenuPlaySectionTable.class).execute();

    }

}
