// Stand-in for ActiveAndroid (not served by any registry): starts a statement that deletes rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
