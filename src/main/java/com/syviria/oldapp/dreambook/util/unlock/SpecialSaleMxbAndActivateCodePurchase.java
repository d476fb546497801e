/*
 * Shows PaySpecialSaleDialog with the same arguments and flag logic as
 * SpecialSaleActivateCodePurchase, but this mode also implements BookPurchase.MxbPurchase.
 * isActivateCodeSpecialSale must be set before unlock, since it decides which price pair the
 * dialog receives.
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
public class SpecialSaleMxbAndActivateCodePurchase extends PurchaseMode implements BookPurchase.MxbPurchase, BookPurchase.ActivateCodePurchase {
    /**
     * False by default, which selects the discount-price branch in unlock.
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
        // With the flag set, the normal price type and price fill both the first and second slots.
        // With it clear, for example with a discount price of 6 and a normal price of 10, the
        // dialog receives 6 and then 10.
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
