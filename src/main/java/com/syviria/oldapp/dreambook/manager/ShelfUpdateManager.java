/*
 * Keeps an in-memory list of shelf books that have an update, one entry per book GUID. An entry's
 * state is 0 while the update is pending and 1 once it has finished, so the shelf can show how
 * many updates remain. addUpdateBook adds a GUID at most once, updateFinish marks it done, and
 * getUpdateBookSize counts the entries not in state 1. The list belongs to a lazily created single
 * instance bound to the application context. saveToLocal and readLocal map the list to and from a
 * JSON string in shared preferences.
 */
package com.syviria.oldapp.dreambook.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.model.ShelfUpdate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shelf 用于维护 书架中已经更新的书 History
 * 目前功能：用于显示剩余的更新书籍的数量
 */
public class ShelfUpdateManager {


    private static ShelfUpdateManager sShelfUpdateManager;


    private final String NAME = "shelf_update";
    private final String KEY = "update_guids";

    private ArrayList<ShelfUpdate> mUpdateList = new ArrayList<>();
    private Context mContext;

    private ShelfUpdateManager() {
        mContext = MainApplication.getApplication();
    }

    /**
     * Created on the first call and reused by every later call.
     */
    public static ShelfUpdateManager getInstance() {
        if (sShelfUpdateManager == null) {
            sShelfUpdateManager = new ShelfUpdateManager();
        }
        return sShelfUpdateManager;
    }

    /**
     * Returns the live list, so a caller's changes alter the counts directly.
     */
    public ArrayList<ShelfUpdate> getUpdateList() {
        return mUpdateList;
    }

    /**
     * Returns the index of the first matching entry, or -1 if there is none. A null guid also
     * gives -1, because equals is called on the stored GUID.
     */
    public int getPosition(String guid) {
        for (int i = 0; i < mUpdateList.size(); i++) {
            ShelfUpdate update = mUpdateList.get(i);
            if (update.getBookGuid().equals(guid)) {
                return i;
            }
        }
        return -1;
    }

    public void addUpdateBook(String guid) {

        // Adding a GUID that is already listed does nothing, so its current state is kept even
        // when it is finished.
        if (getShelfUpdate(guid) == null) {
            mUpdateList.add(new ShelfUpdate(guid, 0));
        } else {
            return;
        }
    }


    public void updateFinish(String guid) {
        ShelfUpdate update = getShelfUpdate(guid);
        if (update != null) {
            // An unknown or null guid is ignored. Once set to 1, the entry no longer counts toward
            // getUpdateBookSize.
            update.setUpdateState(1);
        }
    }

    private ShelfUpdate getShelfUpdate(String guid) {
        if (guid == null) return null;
        ShelfUpdate result = null;
        for (ShelfUpdate update : mUpdateList) {
            if (update != null && guid.equals(update.getBookGuid())) {
                result = update;
                break;
            }
        }
        return result;
    }

    /**
     * Example: entries in states 0, 1 and 0 give 2.
     */
    public int getUpdateBookSize() {
        int size = 0;
        for (ShelfUpdate update : mUpdateList) {
            if (update.getUpdateState() != 1)
                size++;
        }
        return size;
    }

    public void clearUpdateBook() {
        mUpdateList.clear();
    }

    public boolean removeUpdateBook(String guid) {
        Iterator<ShelfUpdate> iterator = mUpdateList.iterator();
        while (iterator.hasNext()) {
            ShelfUpdate update = iterator.next();
            if (update.getBookGuid().equals(guid)) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }


    private void saveToLocal() {
        String json = JSON.toJSON(mUpdateList).toString();
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY, json);
        editor.commit();
    }

    private void readLocal() {
        String result = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getString(KEY, "");
        // With nothing saved, the list is left unchanged.
        if (result.isEmpty()) return;

        List<ShelfUpdate> updates = JSON.parseArray(result, ShelfUpdate.class);
        Iterator<ShelfUpdate> iterator = updates.iterator();
        while (iterator.hasNext()) {
            ShelfUpdate update = iterator.next();
            // Only pending entries (state 0) are restored, so finished updates are dropped when
            // the list is read back. The restored entries are appended to what is already in
            // memory.
            if (update.getUpdateState() != 0) {
                iterator.remove();
            }
        }
        mUpdateList.addAll(updates);
    }

}
