/*
 * Filter options for courses in three lists: grades, subjects and versions, all held as lists of
 * the nested Grade id-name pair.
 */
package com.syviria.classroom.entity;

import java.util.List;

public class Courseparams {
    private List<Grade> gradeList;
    private List<Grade> subjectList;
    private List<Grade> versionList;

    /**
     * Shared id-name pair reused by all three lists, not only the grade list.
     */
    public static class Grade {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public List<Grade> getGradeList() {
        return gradeList;
    }

    public List<Grade> getSubjectList() {
        return subjectList;
    }

    public List<Grade> getVersionList() {
        return versionList;
    }
}
