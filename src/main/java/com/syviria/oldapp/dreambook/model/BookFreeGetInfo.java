/*
 * Groups the data for a free-book invitation: the book (InvitationBookModel), the inviter and
 * activity details (InviterModel), and a noListMsg string. The nested classes are static, so each
 * part can be created without an outer instance and attached through its setter. Any of the three
 * parts stays null until it is set.
 */
package com.syviria.oldapp.dreambook.model;

public class BookFreeGetInfo {
    private InvitationBookModel invitationBookModel;
    private InviterModel inviterModel;
    private String noListMsg;

    /**
     * Book part of the invitation: guid, name and cover string, each with a plain getter and
     * setter.
     */
    public static class InvitationBookModel {
        private String bookGuid;
        private String bookName;
        private String bookCover;

        public String getBookGuid() {
            return bookGuid;
        }

        public void setBookGuid(String bookGuid) {
            this.bookGuid = bookGuid;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getBookCover() {
            return bookCover;
        }

        public void setBookCover(String bookCover) {
            this.bookCover = bookCover;
        }
    }

    /**
     * Inviter part: the activity id and name, plus the inviter's user name, logo, phone, age, sex
     * and an award price. The int fields read as 0 until set.
     */
    public static class InviterModel {
        private int activityId;
        private String activityName;
        private String userName;
        private String logo;
        private String phone;
        private int age;
        private int sex;
        /**
         * Stored as an int, so the award price holds only whole numbers.
         */
        private int awardPrice;

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAwardPrice() {
            return awardPrice;
        }

        public void setAwardPrice(int awardPrice) {
            this.awardPrice = awardPrice;
        }
    }

    /**
     * Returns the stored reference, so changes made through the returned model are seen by this
     * object as well.
     */
    public InvitationBookModel getInvitationBookModel() {
        return invitationBookModel;
    }

    public void setInvitationBookModel(InvitationBookModel invitationBookModel) {
        this.invitationBookModel = invitationBookModel;
    }

    public InviterModel getInviterModel() {
        return inviterModel;
    }

    public void setInviterModel(InviterModel inviterModel) {
        this.inviterModel = inviterModel;
    }

    /**
     * Held independently of the two models; nothing here links its value to whether they are set.
     */
    public String getNoListMsg() {
        return noListMsg;
    }

    public void setNoListMsg(String noListMsg) {
        this.noListMsg = noListMsg;
    }
}
