/*
 * Stores name-keyed response strings, with an optional url, in ResponsesInfo through
 * ActiveAndroid; getItem and deleteItem look rows up by the Name column.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class ResponsesDAO {

    public void save(String name, String response, String url){

        ResponsesTable app = new ResponsesTable();
        app.setResponsesTable(name,response,url);
        app.save();

    }

    /**
     * Builds the row with the two-argument setter, so its url stays null.
     */
    public void save(String name, String response){

        ResponsesTable app = new ResponsesTable();
        app.setResponsesTable(name,response);
        // Each save inserts a new row even when the name already exists, so callers wanting one
        // row per name delete the old one first.
        app.save();

    }

    public void bulkInsert(List<ResponsesTable> appData){

        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < appData.size(); i++) {
                ResponsesTable app = new ResponsesTable();
                app.name = appData.get(i).name;
                app.response = appData.get(i).response;
                app.url = appData.get(i).url;
                app.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        }
        finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll(){

        new Delete().from(ResponsesTable.class).execute();

    }

    public void deleteItem(String name){

        new Delete().from(ResponsesTable.class).where("Name = ?", name).execute();

    }

    public ResponsesTable getItem(String name){

       // executeSingle limits the result to one row, so with duplicate names only one comes back,
       // and no match gives null.
       return new Select().from(ResponsesTable.class).where("Name = ?", name).executeSingle();

    }

    public List<ResponsesTable> getAll(){

        return new Select().from(ResponsesTable.class).execute();

    }

}
