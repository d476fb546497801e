/*
 * Shapes one page of course search results: a single CourseBean holds a hasNextPage flag and a
 * list of ListBean entries. ListBean carries the same course fields as GsSearchAll.CourseBean
 * except id, imageUrl, name and unitNumCompleted. Each of its 17 fields has a getter and setter,
 * and there is no constructor, so ints start at 0 and Strings start null. No method computes or
 * checks anything.
 */
package com.syviria.oldapp.dreambook.model.gson;

import java.util.List;

public class GsSearchClass {
    /**
     * The only top-level field; the page flag and the entries sit one level down, inside
     * CourseBean.
     */
    private CourseBean course;

    public static class CourseBean {
        /**
         * Defaults to false, so an object whose flag was never set reads as having no next page.
         */
        private boolean hasNextPage;
        private List<ListBean> list;

        /**
         * Has no custom constructor and no validation; values such as isBuy, isSubscribed and
         * isFree are plain ints and are not limited to 0 or 1.
         */
        public static class ListBean {
            private int courseId;
            private String courseName;
            private String courseImageUrl;
            private int coinNum;
            private int isBuy;
            private int bookNum;
            private int gradeId;
            private int isSubscribed;
            private int partNum;
            private int personNum;
            private int subjectId;
            private int unitNum;
            private int versionId;
            private int courseType;
            private String description;
            private int videoPlayShowTimes;
            /**
             * Unlike in GsSearchAll.CourseBean, where the constructor skips it, here isFree is set
             * only through its setter, as every field is.
             */
            private int isFree;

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

            public int getGradeId() {
                return gradeId;
            }

            public void setGradeId(int gradeId) {
                this.gradeId = gradeId;
            }

            public int getIsSubscribed() {
                return isSubscribed;
            }

            public void setIsSubscribed(int isSubscribed) {
                this.isSubscribed = isSubscribed;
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

            public int getSubjectId() {
                return subjectId;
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

            public int getVersionId() {
                return versionId;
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

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        /**
         * Returns the stored list reference, which is null until setList runs; a caller that adds
         * to it changes this object.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /**
     * May be null, so reading getCourse().getList() needs a null check at both levels.
     */
    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }
}
