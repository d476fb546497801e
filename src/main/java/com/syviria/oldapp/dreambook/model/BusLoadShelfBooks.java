/*
 * Carries a single count of deleted books.
 */
package com.syviria.oldapp.dreambook.model;

public class BusLoadShelfBooks {

    private int deleteBooksNum;

    /**
     * Leaves the count at zero.
     */
    public BusLoadShelfBooks() {
    }

    public BusLoadShelfBooks(int deleteBooksNum) {
        this.deleteBooksNum = deleteBooksNum;
    }

    /**
     * 获取
     * @return deleteBooksNum
     */
    public int getDeleteBooksNum() {
        return deleteBooksNum;
    }

    /**
     * 设置
     * @param deleteBooksNum
     */
    public void setDeleteBooksNum(int deleteBooksNum) {
        this.deleteBooksNum = deleteBooksNum;
    }
}
