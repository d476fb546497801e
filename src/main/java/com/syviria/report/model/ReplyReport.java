/*
 * Carries one reply report record: user id, operation type, message id, report type and reason
 * text, all with getters and setters. toString gives the fastjson rendering of the object.
 */
package com.syviria.report.model;

import com.alibaba.fastjson.JSON;

/**
 * 评论回复上报，未上传的按 JSON 存在缓存文件里
 */
public class ReplyReport {
    private int userId;
    private int operateType;
    private int msgId;
    /**
     * The report type and reason use the rep prefix, so their JSON keys are repType and repReason
     * rather than the report-prefixed keys of the other report classes.
     */
    private int repType;
    private String repReason;

    @Override
    public String toString() {
        // Serializes every getter-backed property, which gives five keys when repReason is set and
        // four when it is null.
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

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getRepType() {
        return repType;
    }

    public void setRepType(int repType) {
        this.repType = repType;
    }

    public String getRepReason() {
        return repReason;
    }

    public void setRepReason(String repReason) {
        this.repReason = repReason;
    }
}
