// Stand-in for ActiveAndroid (not served by any registry): starts a query that returns model objects.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
