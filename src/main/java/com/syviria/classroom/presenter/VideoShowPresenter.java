/*
 * Presenter that only passes its context to the base class and makes no requests.
 */
package com.syviria.classroom.presenter;

import android.content.Context;

import com.syviria.common.base.BasePresenter;

public class VideoShowPresenter extends BasePresenter {

    public VideoShowPresenter(Context context) {
        super(context);
    }
}
