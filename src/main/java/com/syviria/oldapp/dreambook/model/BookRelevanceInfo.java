/*
 * Models the book relevance JSON shown in the field comment: the outer object holds a list of
 * beans, and each bean carries a marker name, a marker id and a list of integer keys. Field names
 * match the JSON keys, including the spellings bookRelevanceInfor and markesID, so a renamed field
 * no longer matches its key.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.List;

/**
 * 书本关联信息
 */
public class BookRelevanceInfo {

    /**
     * bookRelevanceInfor : [{"key":[1,2,233],"markesID":"501","markesName":"科技"},{"key":[1,2,3,7],"markesID":"502","markesName":"健康"}]
     */

    private List<BookRelevanceInforBean> bookRelevanceInfor;

    public List<BookRelevanceInforBean> getBookRelevanceInfor() {
        return bookRelevanceInfor;
    }

    public void setBookRelevanceInfor(List<BookRelevanceInforBean> bookRelevanceInfor) {
        this.bookRelevanceInfor = bookRelevanceInfor;
    }

    public static class BookRelevanceInforBean {
        /**
         * key : [1,2,233]
         * markesID : 501
         * markesName : 科技
         */

        private String markesName;
        private String markesID;
        private List<Integer> key;


        public String getMarkesName() {
            return markesName;
        }

        public void setMarkesName(String markesName) {
            this.markesName = markesName;
        }

        public String getMarkesID() {
            return markesID;
        }

        public void setMarkesID(String markesID) {
            this.markesID = markesID;
        }

        /**
         * Returns the stored list itself; null until set.
         */
        public List<Integer> getKey() {
            return key;
        }

        public void setKey(List<Integer> key) {
            this.key = key;
        }
    }
}
