/*
 * Holds one named, typed group of store books and a line-count type, and works out how many rows
 * of three the books fill. The constructor creates the list, and both add methods create it again
 * if it is null. getStoreBooks returns that same list, so changes a caller makes to it show up in
 * getLength and getLine. setLineCountType will not change the type once it is LINE_2.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.constant.MXRConstant;

import java.util.ArrayList;
import java.util.List;

public class StoreBookGroup {




    private String mGroupName = null;
    private String mGroupType = null;
    private List<StoreBook> mStoreBooks = null;
    /**
     * Starts as UN_KNOW until setLineCountType sets it.
     */
    private MXRConstant.LINE_COUNT_TYPE mLineCountType = MXRConstant.LINE_COUNT_TYPE.UN_KNOW;

    public StoreBookGroup() {
        mStoreBooks = new ArrayList<StoreBook>();
    }

    public String getGroupName() {
        return mGroupName;
    }
    public void setGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }
    public String getGroupType() {
        return mGroupType;
    }
    public void setGroupType(String mGroupType) {
        this.mGroupType = mGroupType;
    }
    public List<StoreBook> getStoreBooks() {
        return mStoreBooks;
    }
    public int getLength(){
        if(mStoreBooks != null){
            return mStoreBooks.size();
        }
        return 0;
    }
    public MXRConstant.LINE_COUNT_TYPE getLineCountType() {
        return mLineCountType;
    }

    public void addStoreBook(StoreBook storeBook){
        if(mStoreBooks == null){
            mStoreBooks = new ArrayList<StoreBook>();
        }
        mStoreBooks.add(storeBook);
    }

    public void addStoreBooks(List<StoreBook> storeBooks){

        if(mStoreBooks == null){
            mStoreBooks = new ArrayList<StoreBook>();
        }
        // A null argument throws a NullPointerException from addAll. An empty list adds nothing.
        mStoreBooks.addAll(storeBooks);
    }

    public void setLineCountType(MXRConstant.LINE_COUNT_TYPE mLineCountType) {

        // Once the type is LINE_2, every later call is ignored, including calls that set UN_KNOW.
        // Any other type can still be replaced.
        if(this.mLineCountType == MXRConstant.LINE_COUNT_TYPE.LINE_2){
            return;
        }

        this.mLineCountType = mLineCountType;
    }

    public int getLine(){
        return getLineNum(mStoreBooks);
    }

    /**
     * Counts rows of three by rounding up. For example, 7 books give 7 / 3 = 2 with remainder 1,
     * so the result is 3; 6 books give 2; an empty or null list gives 0.
     */
    private int getLineNum(List books)
    {
        int lineCount = 0;
        if (books != null)
        {
            int remainder = books.size() % 3;
            lineCount = books.size() / 3;
            if (remainder > 0)
                lineCount++;
        }
        return lineCount;
    }
}
