// Stand-in for ActiveAndroid's query.From: the WHERE clauses (joined with AND, values as SQL parameters) of a select or delete.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class From<T extends Model> {
    private final Class<T> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();

    From(Class<T> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From<T> where(String clause, Object... args) {
        mWhere.append(mWhere.length() == 0 ? "(" : " AND (").append(clause).append(')');
        for (Object arg : args) {
            mArgs.add(String.valueOf(arg));
        }
        return this;
    }

    public From<T> and(String clause, Object... args) {
        return where(clause, args);
    }

    /** The matching rows of a select; a delete removes them and returns an empty list. */
    public List<T> execute() {
        String where = mWhere.length() == 0 ? null : mWhere.toString();
        String[] args = mArgs.toArray(new String[0]);
        String table = Model.getTableName(mType);
        if (mDelete) {
            ActiveAndroid.getDatabase(mType).delete(table, where, args);
            return Collections.emptyList();
        }
        return Model.load(mType, ActiveAndroid.getDatabase(mType).query(table, null, where, args, null, null, null));
    }
}
