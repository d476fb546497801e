/*
 * Event object made of independent values: an operation result, a type code, extra text, a coin
 * type, a start flag, three red-dot refresh switches and an optional Intent. Each value is set on
 * its own, so one event can carry any mix of them.
 */
package com.syviria.oldapp.dreambook.model;

import android.content.Intent;

public class MyOttoEvent {
    /**
     * All the booleans default to false, so a new event asks for nothing until a setter turns a
     * flag on.
     */
    private boolean success;
    /**
     * Defaults to 0 when unset, so an explicit 0 cannot be told apart from a missing value.
     */
    private int operateType;
    private String updateOther;
    private int getCoinType;
    private boolean startGetInfo;
    /**
     * Three separate flags, so one event can request any combination of the general, letter and
     * notice dot refreshes.
     */
    private boolean refreshRedDot;
    private boolean refreshInnerLetterRedDot;
    private boolean refreshInnerNoticeRedDot;
    /**
     * Null unless setmIntent is called, so readers must check for null before using it.
     */
    private Intent mIntent;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getUpdateOther() {
        return updateOther;
    }

    public void setUpdateOther(String updateOther) {
        this.updateOther = updateOther;
    }

    /**
     * The name doubles "get" because the field itself is called getCoinType.
     */
    public int getGetCoinType() {
        return getCoinType;
    }

    public void setGetCoinType(int getCoinType) {
        this.getCoinType = getCoinType;
    }

    public boolean isStartGetInfo() {
        return startGetInfo;
    }

    public void setStartGetInfo(boolean startGetInfo) {
        this.startGetInfo = startGetInfo;
    }

    public boolean isRefreshRedDot() {
        return refreshRedDot;
    }

    public void setRefreshRedDot(boolean refreshRedDot) {
        this.refreshRedDot = refreshRedDot;
    }

    public boolean isRefreshInnerLetterRedDot() {
        return refreshInnerLetterRedDot;
    }

    public void setRefreshInnerLetterRedDot(boolean refreshInnerLetterRedDot) {
        this.refreshInnerLetterRedDot = refreshInnerLetterRedDot;
    }

    public boolean isRefreshInnerNoticeRedDot() {
        return refreshInnerNoticeRedDot;
    }

    public void setRefreshInnerNoticeRedDot(boolean refreshInnerNoticeRedDot) {
        this.refreshInnerNoticeRedDot = refreshInnerNoticeRedDot;
    }

    public Intent getmIntent() {
        return mIntent;
    }

    public void setmIntent(Intent mIntent) {
        this.mIntent = mIntent;
    }
}
