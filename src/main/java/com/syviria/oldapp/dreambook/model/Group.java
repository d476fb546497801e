/*
 * Groups an ordered list of BaseAction objects under one group ID. Actions are appended with
 * pushAction and kept in insertion order. getActions returns the list itself, so callers can
 * change it directly. print logs the group ID and then each action's own print output, each
 * preceded by a line of asterisks.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

import java.util.ArrayList;

/**
 *        |---------------|        [行为动作]
 * 
 * 
 *        |---------------|       [行为动作]
 * 
 *            Group
 */
public class Group {

    // 分组ID
    private String mGroupID;
	// 动作集合
    private ArrayList<BaseAction> mActions;
    
    public Group() {
        
        mGroupID = null;
        
        mActions = new ArrayList<BaseAction>();
    }

    /**
     * 获取分组ID
     * 
     * @return 分组ID
     */
    public String getGroupID() {
        return mGroupID;
    }

    /**
     * 设置分组ID
     * 
     * @param id 分组ID
     */
    public void setGroupID(String id) {
        mGroupID = id;
    }

    /**
     * 获取动作
     * 
     * @return 动作集合
     */
    public ArrayList<BaseAction> getActions() {
        return mActions;
    }

    /**
     * 添加动作
     * 
     * @param action 动作
     */
    public void pushAction(BaseAction action) {

        if (mActions != null) {

            mActions.add(action);
        }
    }

    public void print() {
        Log.v("DreamBook", "mGroupID:" + mGroupID);
        // With no actions, only the group ID line is logged.
        if (mActions != null && mActions.size() > 0) {
            for (BaseAction act : mActions) {
                Log.v("DreamBook", "************");
                act.print();
            }
        }
    }
}
