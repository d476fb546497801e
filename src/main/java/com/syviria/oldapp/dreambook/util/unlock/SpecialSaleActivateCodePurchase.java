/*
 * Shows PaySpecialSaleDialog for a special-sale book and picks the price pair from the
 * isActivateCodeSpecialSale flag, which must be set before unlock. Besides the prices, it passes
 * the remaining money, the activation type, the isPayMoney and isPayActivationCode flags, isLocal
 * and the activity type.
 */
package com.syviria.oldapp.dreambook.util.unlock;

import android.support.v4.app.FragmentActivity;

import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.BookPurchase;
import com.syviria.oldapp.dreambook.model.PurchaseMode;
import com.syviria.oldapp.dreambook.view.dialog.PaySpecialSaleDialog;

/**
 * 限时特价 书币和兑换码解锁 <br/>
 */
public class SpecialSaleActivateCodePurchase extends PurchaseMode implements  BookPurchase.ActivateCodePurchase {
    /**
     * Defaults to false, so without a setter call unlock takes the discount-price path.
     */
    private boolean isActivateCodeSpecialSale;

    public boolean isActivateCodeSpecialSale() {
        return isActivateCodeSpecialSale;
    }

    public void setActivateCodeSpecialSale(boolean activateCodeSpecialSale) {
        isActivateCodeSpecialSale = activateCodeSpecialSale;
    }

    @Override
    public void unlock(BookInfo book, FragmentActivity actvity, boolean isLocal) {
        // With the flag set, both price slots get the normal price type and price. Otherwise the
        // discount price and type go first and the normal ones second.
        if (isActivateCodeSpecialSale) {
            PaySpecialSaleDialog.newInstance(book, getNormalPriceType(),
                    getNormalPriceType(), getNormalPrice(), getNormalPrice(), getRemainMoneyPrice(), getActivationType(), isPayMoney(),isPayActivationCode(),
                    isLocal,getActivityType()).show(actvity.getSupportFragmentManager(), "PaySpecialSaleDialog");
        } else {

            PaySpecialSaleDialog.newInstance(book, getDiscountPriceType(),
                    getNormalPriceType(), getDiscountPrice(), getNormalPrice(), getRemainMoneyPrice(), getActivationType(), isPayMoney(),isPayActivationCode(),
                    isLocal, getActivityType()).show(actvity.getSupportFragmentManager(), "PaySpecialSaleDialog");
        }
    }
}
