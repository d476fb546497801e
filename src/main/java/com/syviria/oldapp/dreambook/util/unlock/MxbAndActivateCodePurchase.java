/*
 * Shows PayAssembleDialog with the book and, from PurchaseMode, the normal price type and price,
 * the remaining money, the activation type and the activity type, plus isLocal. The mode
 * implements both the Mxb and the activation-code purchase interfaces.
 */
package com.syviria.oldapp.dreambook.util.unlock;

import android.support.v4.app.FragmentActivity;

import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.BookPurchase;
import com.syviria.oldapp.dreambook.model.PurchaseMode;
import com.syviria.oldapp.dreambook.view.dialog.PayAssembleDialog;

/**
 * 兑换码兑换 <br/>
 */
public class MxbAndActivateCodePurchase extends PurchaseMode implements BookPurchase.ActivateCodePurchase, BookPurchase.MxbPurchase {
    @Override
    public void unlock(BookInfo book, FragmentActivity actvity, boolean isLocal) {
        PayAssembleDialog.newInstance(book, getNormalPriceType(), getNormalPrice(), getRemainMoneyPrice(), getActivationType(), isLocal, getActivityType()).show(actvity.getSupportFragmentManager(), "PayAssembleDialog");
    }
}
