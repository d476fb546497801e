/*
 * Shows PayCouponDialog, tagged "BookUnlockDialog", with the normal price, the remaining money,
 * isLocal, the activity type and the coupon model. The activation type argument is fixed at -1,
 * whereas MxzAndActivateCodeCouponPurchase passes getActivationType().
 */
package com.syviria.oldapp.dreambook.util.unlock;

import android.support.v4.app.FragmentActivity;

import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.BookPurchase;
import com.syviria.oldapp.dreambook.model.PurchaseMode;
import com.syviria.oldapp.dreambook.view.dialog.PayCouponDialog;

/**
 * 梦想券购满解锁 <br/>
 */
public class MxzCouponPurchase extends PurchaseMode implements BookPurchase.MxzPurchase {
    @Override
    public void unlock(BookInfo book, FragmentActivity actvity, boolean isLocal) {
        PayCouponDialog.newInstance(book, getNormalPriceType(), getNormalPrice(), getRemainMoneyPrice(),
                -1, isLocal, getActivityType(), getCouponModel()).show(actvity.getSupportFragmentManager(), "BookUnlockDialog");
    }
}
