// Stand-in for ActiveAndroid's query.Select: starts a SELECT of all rows of a model's table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, false);
    }
}
