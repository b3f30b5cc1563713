/*
 * Keeps the HiddenAppsInfo table of hidden apps through ActiveAndroid; each method runs one
 * insert, delete or select, and bulkInsert groups its inserts in one transaction.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class HiddenAppPackageDAO {

    /**
     * Does not check for an existing row, so saving the same package twice leaves two rows.
     */
    public void save(String name,String pkg){

        HiddenAppPackageTable app = new HiddenAppPackageTable();
        app.setHiddenAppPackageTable(name,pkg);
        app.save();

    }

    /**
     * Copies only name and pkg from each element into a new row; a failure partway rolls back all
     * inserts made by this call.
     */
    public void bulkInsert(List<HiddenAppPackageTable> appData){

        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < appData.size(); i++) {
                HiddenAppPackageTable app = new HiddenAppPackageTable();
                app.name = appData.get(i).name;
                app.pkg = appData.get(i).pkg;
                app.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        }
        finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll(){

        new Delete().from(HiddenAppPackageTable.class).execute();

    }

    public void deleteItem(String pkg){

        // Removes all rows with this package, which also clears duplicates left by repeated save
        // calls.
        new Delete().from(HiddenAppPackageTable.class).where("Package = ?", pkg).execute();

    }

    public List<HiddenAppPackageTable> getAll(){

        return new Select().from(HiddenAppPackageTable.class).execute();

    }

}
