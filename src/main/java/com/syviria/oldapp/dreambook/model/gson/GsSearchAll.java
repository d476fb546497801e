/*
 * Shapes one combined search result from three groups: a single book block, a list of courses and
 * a list of zones. BookBeanX carries a size, a first flag and a content list. Its ContentBean,
 * like ZoneBean, has no fields. CourseBean is the only nested type with real data, and it can be
 * built empty or through a 20-argument constructor. Every object starts with null references and
 * zero or false primitives until set, and nothing here derives one field from another.
 */
package com.syviria.oldapp.dreambook.model.gson;

import java.util.List;

public class GsSearchAll {
    /**
     * A single object, unlike course and zone which are lists; all three stay null until set.
     */
    private BookBeanX book;
    private List<CourseBean> course;
    private List<ZoneBean> zone;

    public static class BookBeanX {
        /**
         * size and first are stored as given and not derived from content, so size need not equal
         * content.size().
         */
        private int size;
        private boolean first;
        private List<ContentBean> content;

        /**
         * Has no fields, so a content entry carries no data beyond its position in the list.
         */
        public static class ContentBean {
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }
    }

    /**
     * Holds courseId, courseName and courseImageUrl alongside separate id, name and imageUrl
     * fields; nothing here copies one set into the other.
     */
    public static class CourseBean {
        private int courseId;
        private String courseName;
        private String courseImageUrl;
        private int coinNum;
        private int isBuy;
        private int bookNum;
        private int gradeId;
        private int id;
        private String imageUrl;
        private int isSubscribed;
        private String name;
        private int partNum;
        private int personNum;
        private int subjectId;
        private int unitNum;
        /**
         * Kept independently of unitNum; no check keeps it at or below unitNum.
         */
        private int unitNumCompleted;
        private int versionId;
        private int courseType;
        private String description;
        private int videoPlayShowTimes;
        /**
         * Not a constructor parameter, so it stays 0 unless setIsFree is called.
         */
        private int isFree;

        /**
         * Leaves every int at 0 and every String null.
         */
        public CourseBean() {
        }

        /**
         * Assigns each of its 20 arguments to the field of the same name in declaration order.
         * isFree is the one field it leaves at its default.
         */
        public CourseBean(int courseId, String courseName, String courseImageUrl, int coinNum, int isBuy, int bookNum,
                          int gradeId, int id, String imageUrl, int isSubscribed, String name, int partNum, int personNum,
                          int subjectId, int unitNum, int unitNumCompleted, int versionId, int courseType,
                          String description, int videoPlayShowTimes) {
            this.courseId = courseId;
            this.courseName = courseName;
            this.courseImageUrl = courseImageUrl;
            this.coinNum = coinNum;
            this.isBuy = isBuy;
            this.bookNum = bookNum;
            this.gradeId = gradeId;
            this.id = id;
            this.imageUrl = imageUrl;
            this.isSubscribed = isSubscribed;
            this.name = name;
            this.partNum = partNum;
            this.personNum = personNum;
            this.subjectId = subjectId;
            this.unitNum = unitNum;
            this.unitNumCompleted = unitNumCompleted;
            this.versionId = versionId;
            this.courseType = courseType;
            this.description = description;
            this.videoPlayShowTimes = videoPlayShowTimes;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseImageUrl() {
            return courseImageUrl;
        }

        public void setCourseImageUrl(String courseImageUrl) {
            this.courseImageUrl = courseImageUrl;
        }

        public int getCoinNum() {
            return coinNum;
        }

        public void setCoinNum(int coinNum) {
            this.coinNum = coinNum;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(int isBuy) {
            this.isBuy = isBuy;
        }

        public int getBookNum() {
            return bookNum;
        }

        public void setBookNum(int bookNum) {
            this.bookNum = bookNum;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setIsSubscribed(int isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPartNum() {
            return partNum;
        }

        public void setPartNum(int partNum) {
            this.partNum = partNum;
        }

        public int getPersonNum() {
            return personNum;
        }

        public void setPersonNum(int personNum) {
            this.personNum = personNum;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public int getUnitNum() {
            return unitNum;
        }

        public void setUnitNum(int unitNum) {
            this.unitNum = unitNum;
        }

        public void setUnitNumCompleted(int unitNumCompleted) {
            this.unitNumCompleted = unitNumCompleted;
        }

        public void setVersionId(int versionId) {
            this.versionId = versionId;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getVideoPlayShowTimes() {
            return videoPlayShowTimes;
        }

        public void setVideoPlayShowTimes(int videoPlayShowTimes) {
            this.videoPlayShowTimes = videoPlayShowTimes;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }
    }

    /**
     * Empty like ContentBean, so a zone list conveys only how many entries it holds.
     */
    public static class ZoneBean {
    }

    public BookBeanX getBook() {
        return book;
    }

    public void setBook(BookBeanX book) {
        this.book = book;
    }

    /**
     * Returns the stored list itself, which is null until setCourse runs. Callers need a null
     * check before iterating, and any change they make to the list alters this object.
     */
    public List<CourseBean> getCourse() {
        return course;
    }

    public void setCourse(List<CourseBean> course) {
        this.course = course;
    }

    public List<ZoneBean> getZone() {
        return zone;
    }

    public void setZone(List<ZoneBean> zone) {
        this.zone = zone;
    }
}
