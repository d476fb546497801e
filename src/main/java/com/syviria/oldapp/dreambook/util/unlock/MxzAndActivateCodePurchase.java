/*
 * Shows PayAssembleDialog with exactly the same arguments as MxbAndActivateCodePurchase. The only
 * difference between the two types is that this one implements BookPurchase.MxzPurchase instead of
 * BookPurchase.MxbPurchase.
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
public class MxzAndActivateCodePurchase extends PurchaseMode implements BookPurchase.ActivateCodePurchase, BookPurchase.MxzPurchase {
    @Override
    public void unlock(BookInfo book, FragmentActivity actvity, boolean isLocal) {
        PayAssembleDialog.newInstance(book, getNormalPriceType(), getNormalPrice(), getRemainMoneyPrice(), getActivationType(), isLocal, getActivityType()).show(actvity.getSupportFragmentManager(), "PayAssembleDialog");
    }
}
