/*
 * Manages the StartMenuAppsSectionInfo table through ActiveAndroid, where the Info column is the
 * lookup key for getItem and deleteItem, while deleteItemByPkg matches the Package column instead.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class StartMenuAppsSectionDAO {

    public void save(String name, String pkg, String infoName){

        StartMenuAppsSectionTable app = new StartMenuAppsSectionTable();
        app.setStartMenuAppsSectionTable(name,pkg,infoName);
        app.save();

    }

    /**
     * Inserts copies of every element inside one transaction that rolls back if any save throws.
     */
    public void bulkInsert(List<StartMenuAppsSectionTable> appData){

        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < appData.size(); i++) {
                StartMenuAppsSectionTable app = new StartMenuAppsSectionTable();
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

        new Delete().from(StartMenuAppsSectionTable.class).execute();

    }

    public void deleteItem(String infoName){

        // Removes all rows sharing this info name, so a package stored under several info names
        // keeps its other rows.
        new Delete().from(StartMenuAppsSectionTable.class).where("Info = ?", infoName).execute();

    }

    public void deleteItemByPkg(String pkg){

        // Removes every row of the package, whatever its info name.
        new Delete().from(StartMenuAppsSectionTable.class).where("Package = ?", pkg).execute();

    }

    public StartMenuAppsSectionTable getItem(String infoName){

        // Returns at most one row, and null when no row has this info name.
        return new Select().from(StartMenuAppsSectionTable.class).where("Info = ?", infoName).executeSingle();

    }

    public List<StartMenuAppsSectionTable> getAll(){

        return new Select().from(StartMenuAppsSectionTable.class).execute();

    }

}
