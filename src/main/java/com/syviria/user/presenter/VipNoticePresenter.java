/*
 * A presenter that adds nothing beyond the base presenter and its context.
 */
package com.syviria.user.presenter;

import android.content.Context;

import com.syviria.common.base.BasePresenter;

public class VipNoticePresenter extends BasePresenter {

    public VipNoticePresenter(Context context) {
        super(context);
    }
}
