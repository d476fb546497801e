/*
 * Glide bitmap transformation that redraws an image as a rounded rectangle, inset by the margin.
 * The source fills the shape through a BitmapShader, and a stroke of the configured width and
 * color outlines it. transform takes a same-size ARGB_8888 bitmap from Glide's pool or allocates
 * one, draws via drawRoundRect and wraps the result so the pool can reclaim it. equals, hashCode
 * and updateDiskCacheKey are built from radius, border width, margin and color, letting Glide
 * match cached results for equal settings.
 */
package com.syviria.network.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class BorderRoundTransformation implements Transformation<Bitmap> {
    /**
     * Leading part of both the hash and the disk cache key, keeping these keys apart from those of
     * other transformations.
     */
    private static final String ID = "com.syviria.xhy.1";
    private static final int VERSION = 1;

    private BitmapPool mBitmapPool;

    /**
     * 圆角大小
     */
    private int mRadius;

    /**
     * 边框宽度
     */
    private int mBorderWidth;

    private int mMargin;

    /**
     * 边框的颜色
     */
    private int mBorderColor;

    private int mCornerPos;

    public BorderRoundTransformation(Context context, int radius, int margin,
                                     int borderWidth, int borderColor, int corner_pos) {
        mBitmapPool = Glide.get(context).getBitmapPool();
        mRadius = radius;
        mMargin = margin;
        mBorderColor = borderColor;
        mBorderWidth = borderWidth;
        mCornerPos = corner_pos;
    }

    /**
     * 绘制圆角矩形
     */
    private void drawRoundRect(Canvas canvas, Paint paint, float width, float height, Paint borderPaint) {
        float right = width - mMargin;
        float bottom = height - mMargin;

        // Integer division: a border width of 5 gives an inset of 2, not 2.5.
        float halfBorder = mBorderWidth / 2;
        //防止边框超出裁剪区域，需要缩小半个边缘值以正常显示
        Path path = new Path();
        // The eight values are x/y radius pairs for the four corners, all set to mRadius, so every
        // corner is rounded equally.
        float[] rids = new float[8];
        for (int i = 0; i < 8; i++) {
            rids[i] = mRadius;
        }
        // Example: a 100x80 source with margin 0 and border 12 gives the rect (6, 6, 94, 74). The
        // stroke is centred on that path and spans 0 to 12 from each edge, so it ends exactly at
        // the bitmap border.
        path.addRoundRect(new RectF(mMargin + halfBorder, mMargin + halfBorder, right - halfBorder, bottom - halfBorder),
                rids, Path.Direction.CW);

        // The fill is drawn first so that the stroke covers the image edge along the outline.
        canvas.drawPath(path, paint);
        canvas.drawPath(path, borderPaint);
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource,
                                      int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        // The output matches the source size, not outWidth and outHeight. Areas outside the
        // rounded path stay transparent, as a pooled or new bitmap starts that way.
        Bitmap bitmap = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP only matters outside the source bounds; since the canvas is the source size, the
        // shader maps pixels one to one.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));

        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setColor(mBorderColor);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(mBorderWidth);

        drawRoundRect(canvas, paint, width, height, border);

        // Wrapping with the pool lets Glide return this bitmap to it when the resource is
        // released; the source resource is left as it was.
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BorderRoundTransformation) {
            BorderRoundTransformation other = (BorderRoundTransformation) o;

            return other.mRadius == mRadius &&
                    other.mBorderWidth == mBorderWidth &&
                    other.mMargin == mMargin &&
                    other.mBorderColor == mBorderColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Weights the fields by powers of ten on top of the ID hash; radius 20, border 12, margin
        // 0 and color 0 add 212000.
        return ID.hashCode() + mRadius * 10000 + mBorderWidth * 1000 +
                mMargin * 100 + mBorderColor * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For radius 20, border 12, margin 0 and Color.WHITE the key text is
        // "com.syviria.xhy.1,20,12,0,-1", encoded with the Key interface's CHARSET.
        messageDigest.update((ID + "," + mRadius + "," + mBorderWidth + "," +
                mMargin + "," + mBorderColor).getBytes(CHARSET));
    }
}
