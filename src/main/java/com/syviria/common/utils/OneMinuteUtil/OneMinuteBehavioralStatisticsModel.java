/*
 * Carries one app session for the one-minute statistics: user and device data, start and end time
 * as text, the page it ended on, and the list of PageEventModel visits, each holding its own
 * clicks.
 */
package com.syviria.common.utils.OneMinuteUtil;

import java.util.ArrayList;

/**
 * 一分钟行为统计: the session sent to the server, with its pages; duration in seconds.
 */
public class OneMinuteBehavioralStatisticsModel {
    /**
     * userId is an int and stays 0 when not set.
     */
    private int userId;
    private String mobileType;
    private String mobileOSVersion;
    private String deviceId;
    private String startTime;
    private String endTime;
    /**
     * The duration is stored as set and is never derived from startTime and endTime, so the caller
     * must keep the three in step.
     */
    private long duration;
    private String exitPageName;
    /**
     * dataList is null until setDataList is called. The getter hands back the list object itself,
     * so adding to it changes this model.
     */
    private ArrayList<PageEventModel> dataList;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMobileType() {
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public String getMobileOSVersion() {
        return mobileOSVersion;
    }

    public void setMobileOSVersion(String mobileOSVersion) {
        this.mobileOSVersion = mobileOSVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getExitPageName() {
        return exitPageName;
    }

    public void setExitPageName(String exitPageName) {
        this.exitPageName = exitPageName;
    }

    public ArrayList<PageEventModel> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<PageEventModel> dataList) {
        this.dataList = dataList;
    }
}
