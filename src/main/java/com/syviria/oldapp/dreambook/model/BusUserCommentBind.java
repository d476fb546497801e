/*
 * Wraps a list of UserCommentBind entries in one object that can be passed around as a single
 * value.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.ArrayList;

public class BusUserCommentBind {

    private ArrayList<UserCommentBind> userCommentBindList;

    public BusUserCommentBind(ArrayList<UserCommentBind> userCommentBindList){
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // the getter.
        this.userCommentBindList = userCommentBindList;
    }

    /**
     * 获取
     * @return UserCommentBindList
     */
    public ArrayList<UserCommentBind> getUserCommentBindList() {
        return userCommentBindList;
    }

    /**
     * 设置
     * @param UserCommentBindList
     */
    public void setUserCommentBindList(ArrayList<UserCommentBind> UserCommentBindList) {
        this.userCommentBindList = UserCommentBindList;
    }
}
