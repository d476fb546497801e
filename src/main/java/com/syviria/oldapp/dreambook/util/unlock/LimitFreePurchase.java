/*
 * Unlocks a limited-free book by showing PayLimitFreeDialog with the book, the normal price type
 * and price, the activity type and isLocal, all taken from PurchaseMode.
 */
package com.syviria.oldapp.dreambook.util.unlock;

import android.support.v4.app.FragmentActivity;

import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.PurchaseMode;
import com.syviria.oldapp.dreambook.view.dialog.PayLimitFreeDialog;

/**
 * 限免 <br/>
 */
public class LimitFreePurchase extends PurchaseMode {
    @Override
    public void unlock(BookInfo book, FragmentActivity actvity, boolean isLocal) {
        PayLimitFreeDialog.newInstance(book, getNormalPriceType(), getNormalPrice(), getActivityType(), isLocal).show(actvity.getSupportFragmentManager(), "PayLimitFreeDialog");
    }
}
