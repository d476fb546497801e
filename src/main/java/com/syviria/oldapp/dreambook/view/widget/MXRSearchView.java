/*
 * A SearchView whose focus-change callback does nothing, so SearchView's own reaction to gaining
 * or losing focus never runs. Its three constructors only delegate to the parent constructors.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

public class MXRSearchView extends SearchView {
    public MXRSearchView(Context context) {
        super(context);
    }

    public MXRSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MXRSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 忽略焦点变化，不调用父类实现
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
    }
}
