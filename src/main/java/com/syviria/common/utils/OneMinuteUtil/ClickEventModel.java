/*
 * Holds one click in the one-minute behaviour statistics, with its name and its start time as
 * text, set and read through plain accessors.
 */
package com.syviria.common.utils.OneMinuteUtil;

/**
 * 一分钟行为统计: one click on a page.
 */
public class ClickEventModel {
    private String name;
    private String startTime;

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
}
