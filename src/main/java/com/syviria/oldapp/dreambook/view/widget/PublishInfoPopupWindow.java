/*
 * Builds a popup whose only content is a padded TextView with white text on a mostly opaque dark
 * background. It is as wide as a fixed dimension and as tall as its text.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

/**
 * Small bubble with the publisher's details, login_register_182 wide; a tap outside closes it.
 */
public class PublishInfoPopupWindow extends PopupWindow {

    public PublishInfoPopupWindow(Context context, String publishInfo) {
        super(context);
        TextView textView = new TextView(context);
        // 10 dp in pixels, for example 30 px at density 3.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundColor(0xE6333333);
        textView.setTextColor(0xFFFFFFFF);
        textView.setText(publishInfo);
        setContentView(textView);
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.login_register_182));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a non-null background together lets a touch
        // outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }
}
