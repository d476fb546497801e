/*
 * Blurs a bitmap on the CPU with a two-pass box filter. The pixels are copied into an int array
 * and averaged along each row into a scratch array. They are then averaged along each column back
 * into the first array and written into the bitmap. The input bitmap is changed in place only when
 * the caller allows reuse and the bitmap is mutable; otherwise a mutable copy (ARGB_8888 when the
 * config is unknown) is blurred and returned.
 */
package com.syviria.oldapp.dreambook.util;

import android.graphics.Bitmap;

/**
 * Box blur done on the CPU, for devices where RenderScript is not there.
 */
public class FastBlur {

    /**
     * A radius below 1 returns null instead of a bitmap.
     */
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
                : sentBitmap.copy(sentBitmap.getConfig() != null ? sentBitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Horizontal pass: each row is a line of w pixels, one index apart, and rows start w
        // apart.
        pass(pix, tmp, w, h, radius, 1, w);
        // Vertical pass: reads the row-blurred tmp and writes back into pix. Each column is a line
        // of h pixels spaced w apart, and columns start 1 apart.
        pass(tmp, pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // Averages each line of `len` pixels (step `step`) over a window of 2*radius+1; `lines` lines
    // start `lineStep` apart.
    private static void pass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // At the edges the window is clipped and n shrinks with it. For example, radius 2
                // at i = 0 averages k = 0..2 with n = 3, so edge pixels are not darkened by
                // missing neighbours.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
