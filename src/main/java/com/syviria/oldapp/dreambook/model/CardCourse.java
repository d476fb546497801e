/*
 * Holds one card's name, an ordered list of page indexes, and a few ints and a flag, all read and
 * written through plain accessors. The page list is created in the constructor and grows only
 * through addPageIndex. print dumps the name and the list to the Android verbose log.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CardCourse {
    private String mCardName = null;
    /**
     * Never null after construction, because the constructor allocates it and no setter replaces
     * it.
     */
    private List<Integer> mPageIndexs = null;
    private int mTestPaperCount;
    private boolean mIslocked;
    private int mLockScore;
    private int chapterID;
    private int parentChapterID;

    public CardCourse(){
        mPageIndexs = new ArrayList<Integer>();
    }
    public String getCardName() {
        return mCardName;
    }

    public void setCardName(String mCardName) {
        this.mCardName = mCardName;
    }

    /**
     * Returns the live list itself, so any change a caller makes to it is seen by this object and
     * by print.
     */
    public List<Integer> getPageIndexs() {
        return mPageIndexs;
    }

    /**
     * Appends in call order with no duplicate check, so adding 3 twice gives [3, 3]. The int is
     * boxed to Integer, and the guard allocates the list if it is null.
     */
    public void addPageIndex(int pageIndex) {
        if(mPageIndexs == null){
            mPageIndexs = new ArrayList<Integer>();
        }
        mPageIndexs.add(pageIndex);
    }

    public void print(){
        // Logs under the tag DreamBook. For example, name A with pages 1 and 2 prints
        // ---mCardName:A|mPageIndexs:[1, 2].
        Log.v("DreamBook", "---mCardName:" + mCardName + "|mPageIndexs:" + mPageIndexs.toString());
    }

    public int getTestPaperCount() {
        return mTestPaperCount;
    }

    public void setTestPaperCount(int mTestPaperCount) {
        this.mTestPaperCount = mTestPaperCount;
    }

    public boolean islocked() {
        return mIslocked;
    }

    public void setIslocked(boolean mIslocked) {
        this.mIslocked = mIslocked;
    }

    public int getLockScore() {
        return mLockScore;
    }

    public void setLockScore(int mLockScore) {
        this.mLockScore = mLockScore;
    }

    public int getChapterID() {
        return chapterID;
    }

    public void setChapterID(int chapterID) {
        this.chapterID = chapterID;
    }

    public int getParentChapterID() {
        return parentChapterID;
    }

    public void setParentChapterID(int parentChapterID) {
        this.parentChapterID = parentChapterID;
    }
}
