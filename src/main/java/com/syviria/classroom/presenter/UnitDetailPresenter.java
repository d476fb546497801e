/*
 * Presenter that only passes its context to the base class and makes no requests.
 */
package com.syviria.classroom.presenter;

import android.content.Context;

import com.syviria.common.base.BasePresenter;

public class UnitDetailPresenter extends BasePresenter {

    public UnitDetailPresenter(Context context) {
        super(context);
    }

}
