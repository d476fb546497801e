/*
 * Snapshots a view into a small JPEG and attaches the bytes to an Intent under screen_bitmap.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * 跳转时携带当前界面的缩略截图（extra "screen_bitmap"，jpeg 字节）
 */
public class IntentUtils {

    public static final String EXTRA_SCREEN_BITMAP = "screen_bitmap";
    /** 截图缩小倍数，保证 Intent 数据足够小 */
    private static final int SCALE = 8;

    private static final IntentUtils sInstance = new IntentUtils();

    public static IntentUtils getInstance() {
        return sInstance;
    }

    public void putBitmapToIntent(Intent intent, View view) {
        if (intent == null || view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        // Each side is divided by 8, with a minimum of 1 pixel, in RGB_565; a 1080x1920 view gives
        // a 135x240 bitmap. The canvas is scaled by the same factor so view.draw fills it exactly.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth() / SCALE, 1), Math.max(view.getHeight() / SCALE, 1),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SCALE, 1f / SCALE);
        view.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        // The bitmap is recycled once compressed at quality 60; only the byte array goes into the
        // Intent.
        bitmap.recycle();
        intent.putExtra(EXTRA_SCREEN_BITMAP, out.toByteArray());
    }
}
