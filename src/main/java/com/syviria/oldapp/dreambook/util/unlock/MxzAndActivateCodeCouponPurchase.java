/*
 * Shows PayCouponDialog, tagged "BookUnlockDialog", with the normal price, the remaining money,
 * the activation type, isLocal, the activity type and the coupon model from PurchaseMode. It
 * differs from MxzCouponPurchase only in passing the real activation type instead of -1.
 */
package com.syviria.oldapp.dreambook.util.unlock;

import android.support.v4.app.FragmentActivity;

import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.BookPurchase;
import com.syviria.oldapp.dreambook.model.PurchaseMode;
import com.syviria.oldapp.dreambook.view.dialog.PayCouponDialog;

/**
 * 书币+兑换码解锁 (使用梦想券) <br/>
 */
public class MxzAndActivateCodeCouponPurchase extends PurchaseMode implements BookPurchase.ActivateCodePurchase, BookPurchase.MxzPurchase {
    @Override
    public void unlock(BookInfo book, FragmentActivity actvity, boolean isLocal) {
        PayCouponDialog.newInstance(book, getNormalPriceType(), getNormalPrice(), getRemainMoneyPrice(),
                getActivationType(), isLocal, getActivityType(), getCouponModel()).show(actvity.getSupportFragmentManager(), "BookUnlockDialog");
    }
}
