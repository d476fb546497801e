/*
 * Plain data holder for a book tied to a course, with its course id, book GUID, cover URL and
 * name. Each field has a getter and a setter, and no value is validated or defaulted, so unset
 * strings stay null and courseId stays 0.
 */
package com.syviria.classroom.model;

public class ExtendUnitBook {
    private int courseId;
    private String bookGUID;
    private String bookCoverURL;
    private String bookName;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getBookGUID() {
        return bookGUID;
    }

    public void setBookGUID(String bookGUID) {
        this.bookGUID = bookGUID;
    }

    public String getBookCoverURL() {
        return bookCoverURL;
    }

    public void setBookCoverURL(String bookCoverURL) {
        this.bookCoverURL = bookCoverURL;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
}
