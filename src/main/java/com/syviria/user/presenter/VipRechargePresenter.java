/*
 * A presenter with only a constructor, so all its behaviour comes from the base presenter.
 */
package com.syviria.user.presenter;

import android.content.Context;

import com.syviria.common.base.BasePresenter;

public class VipRechargePresenter extends BasePresenter {

    public VipRechargePresenter(Context context) {
        super(context);
    }
}
