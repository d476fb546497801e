/*
 * Holds a completion count and two lists of TaskListBean, newTaskList and dailyTaskList. The outer
 * class has only getters, so either list stays null unless assigned from outside, and callers
 * should check it before iterating. Each entry, unlike the outer class, is fully mutable.
 */
package com.syviria.oldapp.dreambook.webapi.model;

import java.util.List;

public class TaskList {
    private int completionTaskNum;
    private List<TaskListBean> newTaskList;
    private List<TaskListBean> dailyTaskList;

    /**
     * One task: an id, a name, an image, a condition type code, a status code and an award number,
     * each with a getter and a setter, so an entry can be changed in place.
     */
    public static class TaskListBean {
        private int taskId;
        private String name;
        private String image;
        private int conditionType;
        private int status;
        private int awardNum;

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getConditionType() {
            return conditionType;
        }

        public void setConditionType(int conditionType) {
            this.conditionType = conditionType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAwardNum() {
            return awardNum;
        }

        public void setAwardNum(int awardNum) {
            this.awardNum = awardNum;
        }
    }

    public int getCompletionTaskNum() {
        return completionTaskNum;
    }

    public List<TaskListBean> getNewTaskList() {
        return newTaskList;
    }

    public List<TaskListBean> getDailyTaskList() {
        return dailyTaskList;
    }
}
