/*
 * Draws a copy of a bitmap with only the chosen corners rounded and leaves the source bitmap
 * unchanged. A rounded-rectangle path covering the whole image is filled with a paint whose shader
 * samples the source, so only the pixels inside the path reach the new bitmap.
 */
package com.syviria.oldapp.dreambook.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 给图片指定的角加圆角，原图不变
 */
public class BitmapFillet {

    /**
     * These are bit flags to be OR-ed together, and CORNER_ALL equals 15.
     */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    public static final int CORNER_BOTTOM_LEFT = 1 << 2;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    /**
     * @param radius  圆角半径（px）
     * @param corners 要圆角的角，CORNER_* 的组合
     */
    public static Bitmap fillet(Bitmap bitmap, int radius, int corners) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float[] radii = new float[8];
        // The order here is top-left, top-right, bottom-right, bottom-left, which is the order
        // Path.addRoundRect reads the radii in. Each corner takes an x and a y slot. For corners =
        // 1 | 8 = 9 and radius 20, i = 0 fills radii[0..1] and i = 2 fills radii[4..5], and the
        // other corners stay square.
        int[] masks = {CORNER_TOP_LEFT, CORNER_TOP_RIGHT, CORNER_BOTTOM_RIGHT, CORNER_BOTTOM_LEFT};
        for (int i = 0; i < masks.length; i++) {
            if ((corners & masks[i]) != 0) {
                radii[2 * i] = radius;
                radii[2 * i + 1] = radius;
            }
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        // ARGB_8888 keeps an alpha channel, so the pixels cut off at the corners stay transparent.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawPath(path, paint);
        return result;
    }
}
