/*
 * Renders the whole content of a ScrollView, including the part scrolled off screen, into a bitmap
 * and writes it as a PNG under the screenshot directory. getBitmapByView produces the bitmap and
 * savePic stores it, returning the file path or an empty string.
 */
package com.syviria.oldapp.dreambook.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

import com.syviria.oldapp.dreambook.constant.MXRConstant;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 长截图：把 ScrollView 的全部内容画成图片并保存
 */
public class ScreenShotUtil {

    /** ScrollView 全部内容（含未显示部分）的截图 */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // The height is the sum of the children's heights, not the ScrollView's own height, so the
        // bitmap also covers content below the visible area.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // Both sizes are raised to at least 1 because Bitmap.createBitmap rejects zero. A view
        // that has not been laid out yet gives a plain 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // RGB_565 has no alpha channel, so white is painted first to sit behind any transparent
        // parts of the view.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /** 保存到截图目录，返回文件路径，失败时返回空串 */
    public static String savePic(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        // The millisecond timestamp gives each save a new name, so saves made in different
        // milliseconds do not overwrite each other.
        File file = new File(MXRConstant.SCREEN_SHOT_PATH, "share_" + System.currentTimeMillis() + ".png");
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return "";
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
