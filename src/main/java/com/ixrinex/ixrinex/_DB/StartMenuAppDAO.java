/*
 * Manages StartMenuAppInfo rows through ActiveAndroid: single and transactional bulk inserts,
 * deletes by name or of all rows, and a full read.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class StartMenuAppDAO {

    public void save(String name, String pkg, String infoName){

        StartMenuAppPackageTable app = new StartMenuAppPackageTable();
        app.setStartMenuAppPackageTable(name,pkg,infoName);
        app.save();

    }

    /**
     * Every element becomes a new row, and a failure midway rolls back all rows inserted by this
     * call.
     */
    public void bulkInsert(List<StartMenuAppPackageTable> appData){

        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < appData.size(); i++) {
                StartMenuAppPackageTable app = new StartMenuAppPackageTable();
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

        new Delete().from(StartMenuAppPackageTable.class).execute();

    }

    public void deleteItem(String name){

        // Matches on the Name column, so every entry sharing that name is removed, whatever its
        // package.
        new Delete().from(StartMenuAppPackageTable.class).where("Name = ?", name).execute();

    }

    public List<StartMenuAppPackageTable> getAll(){

        // No orderBy is given, so callers sort the list themselves if they need an order.
        return new Select().from(StartMenuAppPackageTable.class).execute();

    }

}
