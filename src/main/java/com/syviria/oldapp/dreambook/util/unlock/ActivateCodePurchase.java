/*
 * Unlocks a book by showing PayActivateDialog with the book, the activation type from PurchaseMode
 * and isLocal. The dialog is added to the activity's support fragment manager under the tag
 * "PayActivateDialog".
 */
package com.syviria.oldapp.dreambook.util.unlock;

import android.support.v4.app.FragmentActivity;

import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.BookPurchase;
import com.syviria.oldapp.dreambook.model.PurchaseMode;
import com.syviria.oldapp.dreambook.view.dialog.PayActivateDialog;

/**
 * 兑换码兑换 <br/>
 */
public class ActivateCodePurchase extends PurchaseMode implements BookPurchase.ActivateCodePurchase {
    @Override
    public void unlock(BookInfo book, FragmentActivity actvity, boolean isLocal) {
        PayActivateDialog.newInstance(book, getActivationType(), isLocal).show(actvity.getSupportFragmentManager(), "PayActivateDialog");
    }
}
