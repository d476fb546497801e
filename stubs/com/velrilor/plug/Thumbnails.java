// Replacement for the native image-recognition library's feature sets: a feature is a small grey thumbnail of an image, compared with a frame's by correlation.
package com.velrilor.plug;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 特征：图像缩成 SIDE×SIDE 的灰度缩略图；特征文件是这张缩略图的 PNG（原图同样可读）。
 * 两张缩略图的相似度是去均值后的相关系数，映射到 0-100（纯色图无纹理，得 0）。
 */
public final class Thumbnails {
    static final int SIDE = 16;

    /** 已加载的封面、页面特征，序号即加载顺序 */
    static volatile List<int[]> covers = Collections.emptyList();
    static volatile List<int[]> pages = Collections.emptyList();

    private Thumbnails() {
    }

    /** 图像文件（原图或特征文件）的缩略图；读不出时为 null */
    public static int[] read(String path) {
        Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
        if (image == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(image, SIDE, SIDE, true);
        int[] grey = new int[SIDE * SIDE];
        for (int i = 0; i < grey.length; i++) {
            int c = small.getPixel(i % SIDE, i / SIDE);
            grey[i] = (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
        }
        return grey;
    }

    public static void write(int[] grey, String path) throws IOException {
        Bitmap out = Bitmap.createBitmap(SIDE, SIDE, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < grey.length; i++) {
            out.setPixel(i % SIDE, i / SIDE, Color.rgb(grey[i], grey[i], grey[i]));
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /** 各路径的特征，读不出的位置为 null（序号不变） */
    public static List<int[]> readAll(List<String> paths) {
        List<int[]> all = new ArrayList<>();
        for (String p : paths) {
            all.add(read(p));
        }
        return all;
    }

    public static void loadCovers(List<int[]> loaded) {
        covers = loaded;
    }

    public static void loadPages(List<int[]> loaded) {
        pages = loaded;
    }

    /** NV21 帧亮度平面的缩略图（逐格取均值）；mirror 时左右翻转 */
    static int[] frame(byte[] nv21, int width, int height, boolean mirror) {
        long[] sum = new long[SIDE * SIDE];
        int[] count = new int[SIDE * SIDE];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cx = (mirror ? width - 1 - x : x) * SIDE / width, cy = y * SIDE / height;
                sum[cy * SIDE + cx] += nv21[y * width + x] & 0xff;
                count[cy * SIDE + cx]++;
            }
        }
        int[] grey = new int[SIDE * SIDE];
        for (int i = 0; i < grey.length; i++) {
            grey[i] = count[i] == 0 ? 0 : (int) (sum[i] / count[i]);
        }
        return grey;
    }

    /** 相似度 0-100：去均值的相关系数，负相关与无纹理为 0 */
    static int score(int[] a, int[] b) {
        if (a == null || b == null) {
            return 0;
        }
        double ma = 0, mb = 0;
        for (int i = 0; i < a.length; i++) {
            ma += a[i];
            mb += b[i];
        }
        ma /= a.length;
        mb /= b.length;
        double ab = 0, aa = 0, bb = 0;
        for (int i = 0; i < a.length; i++) {
            ab += (a[i] - ma) * (b[i] - mb);
            aa += (a[i] - ma) * (a[i] - ma);
            bb += (b[i] - mb) * (b[i] - mb);
        }
        return aa == 0 || bb == 0 ? 0 : (int) Math.max(0, Math.round(100 * ab / Math.sqrt(aa * bb)));
    }
}
