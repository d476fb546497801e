/*
 * VIP task summary: the number of tasks not yet completed, a day count, content text, and the list
 * of VipTaskItem entries, which stays null until filled.
 */
package com.syviria.user.model.entity;

import java.util.List;

public class VipTask {
    private int unCompletionTaskNum;
    private int days;
    private String content;
    private List<VipTaskItem> vipTaskList;

    public int getUnCompletionTaskNum() {
        return unCompletionTaskNum;
    }

    public int getDays() {
        return days;
    }

    public String getContent() {
        return content;
    }

    public List<VipTaskItem> getVipTaskList() {
        return vipTaskList;
    }
}
