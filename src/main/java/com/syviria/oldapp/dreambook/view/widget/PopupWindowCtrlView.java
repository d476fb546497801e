/*
 * Sets up a PopupWindow in one constructor call: content view, size, touch and focus behaviour,
 * and background. The two-argument form makes a full-screen popup over a semi-transparent black
 * background that resizes for the soft keyboard. The sized forms use a transparent background or
 * one passed in by the caller, and they can turn focus and touch off together. The context-only
 * form only stores the context.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupWindowCtrlView extends PopupWindow{
    private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private Context mContext;

    public PopupWindowCtrlView(Context context){
        mContext = context;
    }

    public PopupWindowCtrlView(Context context, View contentView){
        mContext = context;
        setContentView(contentView);
        //popwindow设置在软键盘上展示
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(mWidth);
        setHeight(mHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        //背景颜色
        int bgColor = Color.argb(102, 0, 0, 0);
        setBackgroundDrawable(new ColorDrawable(bgColor));
    }

    public PopupWindowCtrlView(Context context, View contentView, int width, int height){
        mContext = context;
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // A ColorDrawable with no colour given is transparent, so only the content view is
        // visible.
        setBackgroundDrawable(new ColorDrawable());
    }

    public PopupWindowCtrlView(Context context, View contentView, int width, int height,
                               Drawable background, boolean isTouchable){
        mContext = context;
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        // One flag controls focus, outside touch and touch together. False gives a popup that
        // ignores input and does not take focus.
        setFocusable(isTouchable);
        setOutsideTouchable(isTouchable);
        setTouchable(isTouchable);
        setBackgroundDrawable(background);
    }

    public PopupWindowCtrlView(Context context, View contentView, int width, int height, boolean isTouchable){
        mContext = context;
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        setFocusable(isTouchable);
        setOutsideTouchable(isTouchable);
        setTouchable(isTouchable);
        setBackgroundDrawable(new ColorDrawable());
    }
}
