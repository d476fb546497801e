/*
 * Opens the special-sale payment dialog for a book sold only through Mxz, using the inherited
 * PurchaseMode values.
 */
package com.syviria.oldapp.dreambook.util.unlock;

import android.support.v4.app.FragmentActivity;

import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.BookPurchase;
import com.syviria.oldapp.dreambook.model.PurchaseMode;
import com.syviria.oldapp.dreambook.view.dialog.PaySpecialSaleDialog;

/**
 * Description:   处于特卖期间的绘本的购买功能(Mxz)<br>
 */
public class SpecialSaleMxzPurchase extends PurchaseMode implements BookPurchase.MxzPurchase {
    @Override
    public void unlock(BookInfo book, FragmentActivity activity, boolean fromReadBook) {
        // The discounted type and price fill the first slots and the normal ones come next, so the
        // dialog gets both the sale figure and the regular one.
        PaySpecialSaleDialog.newInstance(book, getDiscountPriceType(), getNormalPriceType(),
                getDiscountPrice(), getNormalPrice(), getRemainMoneyPrice(),
                getActivationType(), isPayMoney(), isPayActivationCode(),
                fromReadBook, getActivityType()).show(activity.getSupportFragmentManager(), "PaySpecialSaleDialog");
    }

}
