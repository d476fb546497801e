/*
 * Shows PaySingleDialog with the same arguments as MxbPurchase: the normal price type and price,
 * the remaining money, isLocal and the activity type. The two classes differ only in implementing
 * BookPurchase.MxzPurchase rather than BookPurchase.MxbPurchase.
 */
package com.syviria.oldapp.dreambook.util.unlock;

import android.support.v4.app.FragmentActivity;

import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.BookPurchase;
import com.syviria.oldapp.dreambook.model.PurchaseMode;
import com.syviria.oldapp.dreambook.view.dialog.PaySingleDialog;

/**
 * 纸币购满解锁 <br/>
 */
public class MxzPurchase extends PurchaseMode implements BookPurchase.MxzPurchase {
    @Override
    public void unlock(BookInfo book, FragmentActivity actvity, boolean isLocal) {
        PaySingleDialog.newInstance(book, getNormalPriceType(), getNormalPrice(), getRemainMoneyPrice(), isLocal, getActivityType()).show(actvity.getSupportFragmentManager(), "PaySingleDialog");
    }
}
