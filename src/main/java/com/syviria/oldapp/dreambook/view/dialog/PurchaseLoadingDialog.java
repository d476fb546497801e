/*
 * A LoadingDialog that becomes non-cancellable once its view is created.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.os.Bundle;
import android.view.View;

/**
 * 购买、领券过程中的 loading，请求结束前不可取消
 */
public class PurchaseLoadingDialog extends LoadingDialog {

    public static PurchaseLoadingDialog newInstance() {
        return new PurchaseLoadingDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Placed after super so the parent's onViewCreated cannot leave it cancellable.
        setCancelable(false);
    }
}
