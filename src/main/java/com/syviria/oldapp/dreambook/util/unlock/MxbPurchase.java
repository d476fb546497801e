/*
 * Shows PaySingleDialog with the normal price type and price, the remaining money, isLocal and the
 * activity type. Unlike the assemble modes it passes no activation type, as it implements only
 * BookPurchase.MxbPurchase.
 */
package com.syviria.oldapp.dreambook.util.unlock;

import android.support.v4.app.FragmentActivity;

import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.BookPurchase;
import com.syviria.oldapp.dreambook.model.PurchaseMode;
import com.syviria.oldapp.dreambook.view.dialog.PaySingleDialog;

/**
 * 梦想币购满解锁 <br/>
 */
public class MxbPurchase extends PurchaseMode implements BookPurchase.MxbPurchase {
    @Override
    public void unlock(BookInfo book, FragmentActivity actvity, boolean isLocal) {
        PaySingleDialog.newInstance(book, getNormalPriceType(), getNormalPrice(), getRemainMoneyPrice(), isLocal, getActivityType()).show(actvity.getSupportFragmentManager(), "PaySingleDialog");
    }
}
