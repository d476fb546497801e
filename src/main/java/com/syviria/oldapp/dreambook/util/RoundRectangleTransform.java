/*
 * A Picasso transformation that draws the bitmap into a new one of the same size with rounded
 * corners, then recycles the input.
 */
package com.syviria.oldapp.dreambook.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 把图片裁成圆角矩形（原图被回收）
 */
public class RoundRectangleTransform implements Transformation {

    /**
     * Corner radius in pixels, used for both x and y.
     */
    private final float mRadius;

    public RoundRectangleTransform(float radius) {
        this.mRadius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader paints source pixels at their own positions, so the rounded rectangle
        // clips the image rather than scaling it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), mRadius, mRadius, paint);
        // Picasso expects the input to be recycled when a different bitmap is returned.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Includes the radius so each radius caches separately, e.g. 8f gives round_rect_8.0.
        return "round_rect_" + mRadius;
    }
}
