/*
 * Adds no requests or state beyond the context held by BasePresenter.
 */
package com.syviria.bookhome.present;

import android.content.Context;

import com.syviria.common.base.BasePresenter;

public class ShowFirstGiftPresenter extends BasePresenter {

    public ShowFirstGiftPresenter(Context context) {
        super(context);
    }

}
