/*
 * Stores named file paths in FilesPathTable's table through ActiveAndroid, with single and
 * transactional bulk inserts, deletes by path and a read sorted by name.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class FilesPathDAO {

    public void save(String name, String path){

        FilesPathTable app = new FilesPathTable();
        app.setFilePath(name,path);
        app.save();

    }

    public void bulkInsert(List<FilesPathTable> appData){

        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < appData.size(); i++) {
                FilesPathTable app = new FilesPathTable();
                app.name = appData.get(i).name;
                app.path = appData.get(i).path;
                app.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        }
        finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll(){

        new Delete().from(FilesPathTable.class).execute();

    }

    public void deleteItem(String path){

        // Deletes every row whose path matches, so the same path saved under two names goes in one
        // call.
        new Delete().from(FilesPathTable.class).where("path = ?", path).execute();

    }

    public List<FilesPathTable> getAll(){

        // SQLite's default binary comparison orders by character code, so for example Zeta sorts
        // before alpha.
        return new Select().from(FilesPathTable.class).orderBy("name ASC").execute();

    }

}
