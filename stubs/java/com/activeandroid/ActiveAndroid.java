// Stand-in for ActiveAndroid (not served by any registry): a small ORM over android.database.sqlite that
// creates a table for each registered Model class and runs the app's transactions.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ActiveAndroid {
    private static Configuration configuration;
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /** Opens the database once per application; a later call for the same application keeps the first one. */
    public static synchronized void initialize(final Configuration config) {
        // ActiveAndroid ignores any second initialize call; this version reopens the database when
        // the context differs.
        if (database != null && configuration.context == config.context) {
            return;
        }
        if (database != null) {
            database.close();
        }
        configuration = config;
        database = new SQLiteOpenHelper(config.context, config.databaseName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        // Only classes added to the Builder get tables here, whereas ActiveAndroid scans the app
        // for Model subclasses when none are listed.
        for (Class<? extends Model> modelClass : config.modelClasses) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(modelClass))
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                Class<?> type = field.getType();
                sql.append(", ").append(field.getAnnotation(Column.class).name()).append(type == String.class ? " TEXT"
                        : type == float.class || type == double.class ? " REAL" : " INTEGER");
            }
            database.execSQL(sql.append(")").toString());
        }
    }

    public static void initialize(android.content.Context context) {
        initialize(new Configuration.Builder(context).create());
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static void beginTransaction() {
        database.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public static void endTransaction() {
        database.endTransaction();
    }

    /** The table a model class maps to, from its @Table. */
    public static String tableName(Class<?> modelClass) {
        return modelClass.getAnnotation(Table.class).name();
    }

    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        // getFields maps only public @Column fields, while ActiveAndroid also maps private
        // declared fields.
        for (Field field : modelClass.getFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                fields.add(field);
            }
        }
        return fields;
    }

    static ContentValues values(Model model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            Object value = field.get(model);
            String column = field.getAnnotation(Column.class).name();
            if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else {
                values.put(column, value == null ? null : value.toString());
            }
        }
        return values;
    }

    /** Builds a model object from the current row of the cursor. */
    public static <T extends Model> T read(Class<T> modelClass, Cursor cursor) throws ReflectiveOperationException {
        T model = modelClass.getDeclaredConstructor().newInstance();
        model.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field field : columns(modelClass)) {
            int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
            Class<?> type = field.getType();
            if (cursor.isNull(index)) {
                continue;
            } else if (type == String.class) {
                field.set(model, cursor.getString(index));
            } else if (type == boolean.class) {
                field.setBoolean(model, cursor.getInt(index) != 0);
            } else if (type == int.class) {
                field.setInt(model, cursor.getInt(index));
            } else if (type == long.class) {
                field.setLong(model, cursor.getLong(index));
            } else if (type == float.class || type == double.class) {
                field.set(model, type == float.class ? (Object) cursor.getFloat(index) : (Object) cursor.getDouble(index));
            }
        }
        return model;
    }
}
