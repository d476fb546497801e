/*
 * Read-only video class summary: course id, name, cover URL and videoPlayShowTimes, all returned
 * as stored with no checks or conversion.
 */
package com.syviria.classroom.api.model;

public class VideoClassModel {
    private int courseId;
    private String courseName;
    private String courseCoverUrl;
    private int videoPlayShowTimes;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseCoverUrl() {
        return courseCoverUrl;
    }

    public int getVideoPlayShowTimes() {
        return videoPlayShowTimes;
    }
}
