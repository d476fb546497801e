/*
 * Pairs a book with the outcome of an unlock attempt, which is coded by the three state constants.
 */
package com.syviria.oldapp.dreambook.model;

public class BusBookUnlocked {

    // 解锁成功
    public static final int UNLOCK_SUCCESS = 0;
    // 解锁失败
    public static final int UNLOCK_FAILED = 1;
    // 取消解锁
    public static final int UNLOCK_CANCEL = 2;

    /**
     * Any int is accepted; nothing here restricts it to the three constants.
     */
    private int mUnlockState;
    private BookInfo mBookInfo;

    /**
     * Takes the book first and the state second.
     */
    public BusBookUnlocked(BookInfo book, int state){
        mUnlockState = state;
        mBookInfo = book;
    }

    /**
     * 获取
     * @return mUnlockState
     */
    public int getUnlockState() {
        return mUnlockState;
    }

    /**
     * 设置
     * @param state
     */
    public void setUnlockState(int state) {
        mUnlockState = state;
    }

    /**
     * 获取
     * @return mBookInfo
     */
    public BookInfo getBookInfo() {
        return mBookInfo;
    }

    /**
     * 设置
     * @param book
     */
    public void setBookInfo(BookInfo book) {
        mBookInfo = book;
    }
}
