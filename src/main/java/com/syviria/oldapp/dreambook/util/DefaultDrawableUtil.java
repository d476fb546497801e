/*
 * Builds a rounded-corner copy of the default cover bitmap once, using the book item corner
 * radius, and hands that same Drawable to every caller.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.syviria.oldapp.dreambook.R;

public class DefaultDrawableUtil {

    // singleton
    private static DefaultDrawableUtil sDefaultDrawableUtil;

    /**
     * 图片圆角转换
     */
    private RoundRectangleTransform mRoundRectTransform;

    /**
     * 圆角默认封面
     */
    private Drawable mDisableCover;

    public DefaultDrawableUtil(Context context) {
        // The dimension is truncated to whole pixels before it is used as the corner radius.
        this.mRoundRectTransform = new RoundRectangleTransform((int) context.getResources().getDimension(R.dimen.book_item_bg_radius));
        // The decode and the rounding both run in the constructor, on the calling thread.
        this.mDisableCover = new BitmapDrawable(this.mRoundRectTransform.transform(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_pic)));
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static DefaultDrawableUtil getInstance(Context context) {
        // The context is used only on the first call; later calls ignore it and return the
        // drawable built then.
        if (DefaultDrawableUtil.sDefaultDrawableUtil == null) {
            DefaultDrawableUtil.sDefaultDrawableUtil = new DefaultDrawableUtil(context);
        }
        return DefaultDrawableUtil.sDefaultDrawableUtil;
    }

    /**
     * 获取圆角默认封面
     */
    public Drawable getDisableCoverDrawable() {
        return this.mDisableCover;
    }
}
