/*
 * Shows PaySpecialSaleDialog with the discount price type and price first and the normal ones
 * second, plus the remaining money, the activation type, the pay-money and pay-activation-code
 * flags, isLocal and the activity type. Unlike the other two special-sale modes it has no flag and
 * always uses the discount price.
 */
package com.syviria.oldapp.dreambook.util.unlock;

import android.support.v4.app.FragmentActivity;

import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.BookPurchase;
import com.syviria.oldapp.dreambook.model.PurchaseMode;
import com.syviria.oldapp.dreambook.view.dialog.PaySpecialSaleDialog;

/**
 * 限时特价 梦想币购满解锁 <br/>
 */
public class SpecialSaleMxbPurchase extends PurchaseMode implements BookPurchase.MxbPurchase {
    @Override
    public void unlock(BookInfo book, FragmentActivity actvity, boolean isLocal) {
        PaySpecialSaleDialog.newInstance(book, getDiscountPriceType(),
                getNormalPriceType(), getDiscountPrice(), getNormalPrice(), getRemainMoneyPrice(), getActivationType(), isPayMoney(), isPayActivationCode(),
                isLocal, getActivityType()).show(actvity.getSupportFragmentManager(), "PaySpecialSaleDialog");
    }
}
