package com.syviria.oldapp.dreambook.util;

import android.graphics.Bitmap;

/**
 * Converts a Bitmap into an NV21 byte array: a full Y plane followed by interleaved V and U at
 * quarter resolution.
 */
public class Bmp2YUV {

    /**
     * bitmap转换成byte[]
     */
    public static byte[] getBitmapYUVBytes(Bitmap bitmap) {
        // Null input returns null. The input bitmap is recycled, so the caller must not use it
        // afterwards.
        if(bitmap != null) {
            byte[] yuv;

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Odd sizes are rounded up so the chroma part has room. Example: 3x3 gives 9 Y bytes
            // plus 4*4/2 = 8 VU bytes.
            int wfinal = width % 2 == 0 ? width : width+1;

            int hfinal = height % 2 == 0 ? height : height+1;


            int[] argb = new int[width * height];
            bitmap.getPixels(argb, 0, width, 0, 0, width, height);
            yuv = new byte[width * height + wfinal * hfinal / 2];
            encodeYUV420SP(yuv, argb, width, height);

            bitmap.recycle();
            return yuv;
        }
        return null;
    }

    /**
     * ARGB转换成yuv
     */
    private static void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height) {
        final int frameSize = width * height;

        int yIndex = 0;
        int uvIndex = frameSize;

        int R, G, B, Y, U, V;
        int index = 0;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {

                // Alpha is ignored.
                R = ((argb[index] & 0xff0000) >> 16);
                G = ((argb[index] & 0xff00) >> 8);
                B = ((argb[index] & 0xff) >> 0);

                // well known RGB to YUV algorithm
                Y = ( (  66 * R + 129 * G +  25 * B + 128) >> 8) +  16;
                // Example: white (255,255,255) gives Y = (56228>>8)+16 = 235, and U = V = 128.
                U = ( ( -38 * R -  74 * G + 112 * B + 128) >> 8) + 128;
                V = ( ( 112 * R -  94 * G -  18 * B + 128) >> 8) + 128;

                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                //    meaning for every 4 Y pixels there are 1 V and 1 U.  Note the sampling is every other
                //    pixel AND every other scanline.
                yuv420sp[yIndex++] = (byte) ((Y<0)?0:((Y>255)?255:Y));
                // Only pixels on even rows and even columns write chroma. V comes before U, which
                // is NV21 order.
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv420sp[uvIndex++] = (byte)((V<0)?0:((V>255)?255:V));
                    yuv420sp[uvIndex++] = (byte)((U<0)?0:((U>255)?255:U));
                }
                index ++;
            }
        }
    }
}
