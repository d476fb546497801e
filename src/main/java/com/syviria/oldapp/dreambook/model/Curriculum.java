/*
 * Holds a scan position, a last-scan time stored as an int, and an alive flag for one course item.
 * toString serializes the three values into a JSON object with org.json's JSONStringer.
 */
package com.syviria.oldapp.dreambook.model;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 课程
 *
 */
public class Curriculum {

    private int scanIndex;///扫描中的位置
    private int lastScanDate;///最后播放时的时间
    private boolean isAlive;
    public static int DEFAULT_SCAN_INDEX = -1;//扫描中的位置
    /**
     * A new instance starts at DEFAULT_SCAN_INDEX, which is -1 unless it has been reassigned, and
     * is marked alive.
     */
    public Curriculum() {
        scanIndex = DEFAULT_SCAN_INDEX;
        isAlive = true;
    }

    public int getScanIndex() {
        return scanIndex;
    }

    public void setScanIndex(int scanIndex) {
        this.scanIndex = scanIndex;
    }

    public int getLastScanDate() {
        return lastScanDate;
    }

    public void setLastScanDate(int lastScanDate) {
        this.lastScanDate = lastScanDate;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public void setIsAlive(boolean isAlive) {
        this.isAlive = isAlive;
    }

    @Override
    public String toString() {
        // A fresh instance gives {"scanIndex":-1,"lastScanDate":0,"isAlive":true}. A JSONException
        // is only printed, not rethrown.
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object();
            stringer.key("scanIndex");
            stringer.value(scanIndex);
            stringer.key("lastScanDate");
            stringer.value(lastScanDate);
            stringer.key("isAlive");
            stringer.value(isAlive);
            stringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringer.toString();
    }
}
