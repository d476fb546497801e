/*
 * Holds a list of book properties and a validity flag driven by a set of recorded level indexes.
 * Marking an index invalid records it and clears the flag; marking it valid removes it and sets
 * the flag again only once no recorded index remains. resetData clears the indexes but leaves the
 * relation invalid until a later valid call.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.ArrayList;
import java.util.List;

public class BookStoreTagStructRelation {

    /**
     * Starts valid, and the constructor sets it valid again.
     */
    private boolean mIsValid = true;
    private List<Integer> mLevelIndexs = null;
    private List<BookProperty> mItems = null;

    public BookStoreTagStructRelation() {
        mIsValid = true;
        mItems = new ArrayList<BookProperty>();
        mLevelIndexs = new ArrayList<Integer>();
    }

    public boolean isValid() {
        return mIsValid;
    }

    /**
     * Negative indexes are ignored. Example: false for 2 then false for 5 gives [2, 5] and
     * invalid; true for 2 leaves [5], still invalid; true for 5 empties the list and makes it
     * valid. A true call with an index never recorded still revalidates when the list is already
     * empty.
     */
    public void setVaildIfNeeded(boolean vaild, int levIndex) {
        if (levIndex < 0) return;
        if (mLevelIndexs == null) {
            mLevelIndexs = new ArrayList<Integer>();
        }
        if (vaild) {
            removeIndexIfNeeded(levIndex);
            if (mLevelIndexs == null || mLevelIndexs.size() == 0) {
                mIsValid = true;
            }
        } else {
            // Skips duplicates, so each level index is stored at most once.
            if (!isAdded(levIndex)) {
                mLevelIndexs.add(Integer.valueOf(levIndex));
            }
            mIsValid = false;
        }
    }

    public int getSize() {
        return mItems != null ? mItems.size() : 0;
    }

    public BookProperty getBookProperty(int index) {
        // A negative or out-of-range index returns null instead of throwing.
        return (index < getSize() && index >= 0) ? mItems.get(index) : null;
    }

    public List<BookProperty> getBookProperties() {
        return mItems;
    }

    public void addItem(BookProperty item) {
        if (mItems == null) {
            mItems = new ArrayList<BookProperty>();
        }
        mItems.add(item);
    }

    private boolean isAdded(int levIndex) {
        boolean result = false;
        if (mLevelIndexs != null && mLevelIndexs.size() > 0) {
            for (Integer index : mLevelIndexs) {
                if (levIndex == index.intValue()) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    private void removeIndexIfNeeded(int levIndex) {
        if (mLevelIndexs != null && mLevelIndexs.size() > 0) {
            // Walks backwards so removing an element does not shift the elements not yet visited.
            for (int j = mLevelIndexs.size() - 1; j >= 0; j--) {
                if (mLevelIndexs.get(j).intValue() == levIndex) {
                    mLevelIndexs.remove(j);
                }
            }
        }
    }

    /**
     * Afterwards isValid is false even though no index is recorded; only a setVaildIfNeeded call
     * with true and a non-negative index restores it.
     */
    public void resetData() {
        mIsValid = false;
        if (mLevelIndexs != null) {
            mLevelIndexs.clear();
        }
    }

    public void print() {
        if (mItems != null && mItems.size() > 0) {
            for (BookProperty item : mItems) {
                if (item != null) {
                    item.print();
                }
            }
        }
    }
}
