/*
 * Read-only exam entry pairing an integer exam id with its content string.
 */
package com.syviria.classroom.entity;

public class ARCourseExamDetailVo {
    private int examId;
    private String content;

    public int getExamId() {
        return examId;
    }

    public String getContent() {
        return content;
    }
}
