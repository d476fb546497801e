// Stand-in for ActiveAndroid's query.Update: UPDATE table SET ... WHERE ..., values as SQL parameters.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike ActiveAndroid, where set returns a separate Set object, set and where here return this
 * same Update.
 */
public final class Update {
    private final Class<? extends Model> mType;
    private String mSet;
    private String mWhere;
    private final List<Object> mArgs = new ArrayList<>();

    public Update(Class<? extends Model> type) {
        mType = type;
    }

    public Update set(String set, Object... args) {
        mSet = set;
        Collections.addAll(mArgs, args);
        return this;
    }

    public Update where(String where, Object... args) {
        mWhere = where;
        Collections.addAll(mArgs, args);
        return this;
    }

    public void execute() {
        String sql = "UPDATE " + Model.getTableName(mType) + " SET " + mSet + (mWhere == null ? "" : " WHERE " + mWhere);
        ActiveAndroid.getDatabase(mType).execSQL(sql, mArgs.toArray());
    }
}
