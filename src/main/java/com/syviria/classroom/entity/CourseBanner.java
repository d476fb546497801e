/*
 * Read-only banner record: id, name, image URL, a string type, a content string and a course name;
 * no getter checks or converts them.
 */
package com.syviria.classroom.entity;

public class CourseBanner {
    private int bannerId;
    private String name;
    private String imageUrl;
    private String type; //course, url, video
    /**
     * Stored as a plain string whatever the type; no parsing happens here.
     */
    private String content;
    private String courseName;

    public int getBannerId() {
        return bannerId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCourseName() {
        return courseName;
    }
}
