/*
 * Unlocks a free book. Unless the VIP flag is set, it asks PurchaseBookUtils to purchase the book
 * by GUID and gets the result through the BookPurchase callbacks. Either way the outcome is posted
 * on OttoBus as a BusBookUnlocked event, with 0 on success and 1 on failure. Success without VIP
 * also activates the book in the local database.
 */
package com.syviria.oldapp.dreambook.util.unlock;

import android.support.v4.app.FragmentActivity;

import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.BusBookUnlocked;
import com.syviria.oldapp.dreambook.model.PurchaseMode;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.PurchaseBookUtils;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;

/**
 * 免费类型的解锁方式 <br/>
 */
public class FreePurchase extends PurchaseMode implements PurchaseBookUtils.BookPurchase {
    protected FragmentActivity mContext;
    private BookInfo mBookInfo;
    /**
     * setIsvip must be called before unlock, since unlock reads this flag to decide whether to
     * skip the purchase request.
     */
    private boolean isvip = false;

    @Override
    public void unlock(BookInfo book, FragmentActivity actvity, boolean isLocal) {
        mContext = actvity;
        mBookInfo = book;
        if (isvip) {
            onPurchaseSuccess();
        } else {
            PurchaseBookUtils.purchaseBook(book.getGUID(), this, false);
        }
    }

    @Override
    public void onPurchaseSuccess() {
        if (!isvip) {
            DBActivationManager.getInstance().activateBook(mContext, ConversionUtils.getBook(mBookInfo));
        }
        OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo, 0));
    }

    @Override
    public void onPurchaseFailed() {
        OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo, 1));
    }

    public void setIsvip(boolean isvip) {
        this.isvip = isvip;
    }

}
