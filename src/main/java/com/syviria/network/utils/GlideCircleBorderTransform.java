/*
 * A Glide transformation that crops the image to a circle of the target size and paints a ring
 * over its edge. equals, hashCode and the disk key come from width and colour, so cached results
 * are only shared between equal settings.
 */
package com.syviria.network.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide 圆形图片加描边: a circle crop with a ring of borderWidth px in borderColor on its edge.
 */
public class GlideCircleBorderTransform extends BitmapTransformation {
    private static final String ID = "com.syviria.network.utils.GlideCircleBorderTransform";
    private final int borderWidth;
    private final int borderColor;

    public GlideCircleBorderTransform(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        float size = Math.min(circle.getWidth(), circle.getHeight());
        // The stroke is centred on the path, so a radius of (size - borderWidth) / 2 puts the
        // ring's outer edge on the bitmap edge: size 100 and width 4 give radius 48, with the ring
        // running from 46 to 50.
        new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, (size - borderWidth) / 2f, paint);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleBorderTransform && ((GlideCircleBorderTransform) o).borderWidth == borderWidth
                && ((GlideCircleBorderTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 * 31 + borderWidth * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The underscore keeps apart keys that would otherwise join to the same text, such as
        // width 1 with colour 23 and width 12 with colour 3.
        messageDigest.update((ID + borderWidth + "_" + borderColor).getBytes(CHARSET));
    }
}
