// Stand-in for ActiveAndroid (not served by any registry): a row of the table named by the subclass's @Table.
package com.activeandroid;

import android.content.ContentValues;

public abstract class Model {
    Long id;

    public final Long getId() {
        return id;
    }

    /** Inserts the row the first time, then updates it by its Id. */
    public final Long save() {
        ContentValues values;
        try {
            values = ActiveAndroid.values(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        if (id == null) {
            id = ActiveAndroid.getDatabase().insertOrThrow(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "Id = ?", new String[]{String.valueOf(id)});
        }
        return id;
    }
}
