// Stand-in for ActiveAndroid (not served by any registry): the table, condition and order of a Select or Delete.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> table;
    private final boolean delete;
    private String where;
    private String[] arguments = new String[0];
    private String orderBy;

    From(Class<? extends Model> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = clause;
        arguments = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            arguments[i] = args[i] instanceof Boolean ? ((Boolean) args[i] ? "1" : "0") : String.valueOf(args[i]);
        }
        return this;
    }

    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    /** Deletes the matching rows, or returns them as model objects for a Select. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String tableName = ActiveAndroid.tableName(table);
        if (delete) {
            ActiveAndroid.getDatabase().delete(tableName, where, arguments);
            return null;
        }
        List<T> rows = new ArrayList<>();
        // Each query builds new objects, unlike ActiveAndroid, which reuses the cached object for
        // a row already loaded.
        try (Cursor cursor = ActiveAndroid.getDatabase().query(tableName, null, where, arguments, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                rows.add((T) ActiveAndroid.read(table, cursor));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
