/*
 * Groups three lists of id and name pairs, for classes, times and lessons. Setters can replace the
 * outer lists, while each pair is fixed by its constructor and has no setters.
 */
package com.syviria.xhy.model;

import java.util.ArrayList;

public class LessonCategory {
    private ArrayList<ClassListBean> classList;
    private ArrayList<TimeListBean> timeList;
    private ArrayList<LessonListBean> lessonList;

    /**
     * Class id and name, both strings, set only through the constructor.
     */
    public static class ClassListBean {
        private String classId;
        private String className;

        public ClassListBean(String classId, String className) {
            this.classId = classId;
            this.className = className;
        }

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }
    }

    /**
     * Time option id and name, which cannot change once built.
     */
    public static class TimeListBean {
        private String timeId;
        private String timeName;

        public TimeListBean(String timeId, String timeName) {
            this.timeId = timeId;
            this.timeName = timeName;
        }

        public String getTimeId() {
            return timeId;
        }

        public String getTimeName() {
            return timeName;
        }
    }

    /**
     * Lesson id and name, likewise fixed once built.
     */
    public static class LessonListBean {
        private String lessonId;
        private String lessonName;

        public LessonListBean(String lessonId, String lessonName) {
            this.lessonId = lessonId;
            this.lessonName = lessonName;
        }

        public String getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this object.
     */
    public ArrayList<ClassListBean> getClassList() {
        return classList;
    }

    /**
     * The list is stored as given; null is accepted and then returned by the getter.
     */
    public void setClassList(ArrayList<ClassListBean> classList) {
        this.classList = classList;
    }

    public ArrayList<TimeListBean> getTimeList() {
        return timeList;
    }

    public void setTimeList(ArrayList<TimeListBean> timeList) {
        this.timeList = timeList;
    }

    public ArrayList<LessonListBean> getLessonList() {
        return lessonList;
    }

    public void setLessonList(ArrayList<LessonListBean> lessonList) {
        this.lessonList = lessonList;
    }
}
