/*
 * Builds a popup from a layout resource, lets the caller wire up or replace the inflated view, and
 * sizes it to its content.
 */
package com.syviria.common.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 通用弹窗: shows the given layout; the caller sets up its views in PopCallback.
 */
public class CommonPopupWindow extends PopupWindow {

    public interface PopCallback {
        View getPopWindowChildView(View view);
    }

    public CommonPopupWindow(Context context, PopCallback callback, int layoutId) {
        super(context);
        View view = View.inflate(context, layoutId, null);
        // With no callback the inflated view is shown as is; otherwise whatever view the callback
        // returns becomes the content.
        setContentView(callback != null ? callback.getPopWindowChildView(view) : view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }
}
