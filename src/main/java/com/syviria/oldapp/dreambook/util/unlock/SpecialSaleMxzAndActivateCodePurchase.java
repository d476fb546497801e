/*
 * Opens the special-sale payment dialog for a book that can be bought either with Mxz or with an
 * activation code. The dialog is shown on the activity's support fragment manager. The prices,
 * price types and pay options come from the inherited PurchaseMode getters, so those values must
 * be set before unlock is called.
 */
package com.syviria.oldapp.dreambook.util.unlock;

import android.support.v4.app.FragmentActivity;

import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.BookPurchase;
import com.syviria.oldapp.dreambook.model.PurchaseMode;
import com.syviria.oldapp.dreambook.view.dialog.PaySpecialSaleDialog;

/**
 * Description:   处于特卖期间的绘本的购买功能(含Mxz和激活码)<br>
 */
public class SpecialSaleMxzAndActivateCodePurchase extends PurchaseMode implements BookPurchase.MxzPurchase, BookPurchase.ActivateCodePurchase {

    /**
     * Defaults to false, so unless setActivateCodeSpecialSale(true) is called, unlock takes the
     * Mxz discount branch.
     */
    private boolean mIsActivateCodeSpecialSale;

    public boolean isActivateCodeSpecialSale() {
        return mIsActivateCodeSpecialSale;
    }

    public void setActivateCodeSpecialSale(boolean activateCodeSpecialSale) {
        mIsActivateCodeSpecialSale = activateCodeSpecialSale;
    }

    @Override
    public void unlock(BookInfo book, FragmentActivity activity, boolean fromReadBook) {
        // The two branches pass the same arguments except for the first price type and price. The
        // activation-code branch passes the normal price type and price twice, while the Mxz
        // branch puts the discounted ones first.
        if (mIsActivateCodeSpecialSale) {
            //激活码特卖
            PaySpecialSaleDialog.newInstance(book, getNormalPriceType(), getNormalPriceType(),
                    getNormalPrice(), getNormalPrice(), getRemainMoneyPrice(),
                    getActivationType(), isPayMoney(), isPayActivationCode(),
                    fromReadBook, getActivityType()).show(activity.getSupportFragmentManager(), "PaySpecialSaleDialog");
        } else {
            //Mxz特卖
            PaySpecialSaleDialog.newInstance(book, getDiscountPriceType(), getNormalPriceType(),
                    getDiscountPrice(), getNormalPrice(), getRemainMoneyPrice(),
                    getActivationType(), isPayMoney(), isPayActivationCode(),
                    fromReadBook, getActivityType()).show(activity.getSupportFragmentManager(), "PaySpecialSaleDialog");
        }
    }
}
