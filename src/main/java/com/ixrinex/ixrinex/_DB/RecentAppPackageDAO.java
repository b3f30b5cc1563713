/*
 * Records recently used apps in RecentAppInfo through ActiveAndroid, each with a position number
 * that getAll sorts on, so rows come back highest position first.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class RecentAppPackageDAO {

    public void save(String name, String pkg, String infoName, boolean isApp, int position){

        RecentAppPackageTable app = new RecentAppPackageTable();
        app.setRecentAppPackageTable(name,pkg,infoName,isApp,position);
        app.save();

    }

    /**
     * Copies all five fields, position included, into new rows inside one transaction; positions
     * are stored as given and never renumbered.
     */
    public void bulkInsert(List<RecentAppPackageTable> appData){

        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < appData.size(); i++) {
                RecentAppPackageTable app = new RecentAppPackageTable();
                app.name = appData.get(i).name;
                app.pkg = appData.get(i).pkg;
                app.infoName = appData.get(i).infoName;
                app.isApp = appData.get(i).isApp;
                app.position = appData.get(i).position;
                app.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        }
        finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll(){

        new Delete().from(RecentAppPackageTable.class).execute();

    }

    public void deleteItem(int position){

        // Removes every row holding this position, so if two rows share position 3 both are
        // deleted.
        new Delete().from(RecentAppPackageTable.class).where("position = ?", position).execute();

    }

    public void deleteItemByPkg(String pkg){

        new Delete().from(RecentAppPackageTable.class).where("Package = ?", pkg).execute();

    }

    public List<RecentAppPackageTable> getAll(){

        // Descending order means rows saved with positions 1, 2 and 3 come back as 3, 2, 1; rows
        // with equal positions have no fixed order between them.
        return new Select().from(RecentAppPackageTable.class).orderBy("position DESC").execute();

    }

}
