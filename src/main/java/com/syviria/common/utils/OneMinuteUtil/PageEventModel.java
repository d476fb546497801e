/*
 * Describes one page visit for the one-minute statistics: an id, type and name, start and end time
 * as text, the page opened next, and the ClickEventModel clicks made on it.
 */
package com.syviria.common.utils.OneMinuteUtil;

import java.util.ArrayList;

/**
 * 一分钟行为统计: one page visit with its clicks; duration in seconds.
 */
public class PageEventModel {
    /**
     * uuid is plain text set by the caller, and nothing here generates it.
     */
    private String uuid;
    private String type;
    private String name;
    private String startTime;
    private String endTime;
    /**
     * As in the session model, duration is stored as given and not computed from the two times.
     */
    private long duration;
    private String nextPageName;
    /**
     * eventlist is null until set, and getEventlist returns the list object itself rather than a
     * copy.
     */
    private ArrayList<ClickEventModel> eventlist;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getNextPageName() {
        return nextPageName;
    }

    public void setNextPageName(String nextPageName) {
        this.nextPageName = nextPageName;
    }

    public ArrayList<ClickEventModel> getEventlist() {
        return eventlist;
    }

    public void setEventlist(ArrayList<ClickEventModel> eventlist) {
        this.eventlist = eventlist;
    }
}
