/*
 * Carries one report record: user id, operation type, a long report id and a reason, with getters
 * and setters. toString renders the object as JSON through fastjson.
 */
package com.syviria.report.model;

import com.alibaba.fastjson.JSON;

/**
 * 动态上报，未上传的按 JSON 存在缓存文件里
 */
public class DynamicReport {
    private int userId;
    private int operateType;
    /**
     * A long, so ids beyond Integer.MAX_VALUE fit; the comment report class holds the same field
     * as an int.
     */
    private long reportId;
    private String reportReason;

    @Override
    public String toString() {
        // JSON keys come from the getter names, so reportId serializes as "reportId":123, and a
        // null reason is omitted under fastjson's defaults.
        return JSON.toJSONString(this);
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public String getReportReason() {
        return reportReason;
    }

    public void setReportReason(String reportReason) {
        this.reportReason = reportReason;
    }
}
