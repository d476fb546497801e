/*
 * Supplies a rounded-rectangle outline with a fixed corner radius; it only clips a view that has
 * clipToOutline turned on.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 视频 View 的圆角裁剪轮廓，配合 setClipToOutline(true) 使用
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {

    private final float mRadius;

    public TextureVideoViewOutlineProvider(float radius) {
        this.mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Recomputed from the current width and height at each call, so a resized view keeps
        // matching corners.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
