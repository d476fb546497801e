package com.syviria.common.base;

import android.content.Context;

import com.syviria.common.base.delegate.IPresenter;

/**
 * <li>类的描述: Presenter 基类, holds the context its requests and observers use.
 */
public class BasePresenter implements IPresenter {
    protected Context context;
    protected String TAG = getClass().getSimpleName();

    public BasePresenter(Context context) {
        this.context = context;
    }
}
