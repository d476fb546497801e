/*
 * Converts Android bitmaps for native or vision code. It scales, mirrors and square-crops bitmaps
 * by passing Matrix transforms to Bitmap.createBitmap. Several methods flatten pixel data into
 * byte arrays with the first and third byte of each pixel swapped, either packed at three bytes
 * per pixel or kept at four. The methods are static and keep no state; each takes a source bitmap
 * and returns a new bitmap or array.
 */
package com.velrilor.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import java.nio.ByteBuffer;

public class ImageUtils {

    /**
     * Each axis is scaled by target size over source size, so a 640x480 source asked for 320x240
     * gets 0.5 on both axes. The filtered result is also written to the SD card path as test.png
     * before it is returned.
     */
    public static Bitmap getBitmap(Bitmap oldbmp, int newWidth, int newHight) {
        int width = oldbmp.getWidth();
        int height = oldbmp.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
        FileUtils.saveBitmapToFile(FileUtils.getSDCardPath(), newbmp, "test.png");
        return newbmp;
    }

    /**
     * Takes a square whose side is the shorter edge, starting at column 0 and a quarter of that
     * side down; for a 480x640 bitmap that covers rows 120 to 599.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int width, int height) {
        int _width = bitmap.getWidth();
        int _height = bitmap.getHeight();
        int _size = _width < _height ? _width : _height;
        return Bitmap.createBitmap(bitmap, 0, _size / 4, _size, _size, null, false);
    }

    public static Bitmap getMirroredBitmap(Bitmap oldbmp, int newWidth, int newHight) {
        int width = oldbmp.getWidth();
        int height = oldbmp.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // This is applied after the scale, so the already resized image is flipped left to right.
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
    }

    /**
     * Combines cropBitmap's square crop with a resize and a horizontal flip. The scale factors use
     * the full source size but apply to the cropped square, so a 480x640 source asked for 240x320
     * gives a mirrored 240x240 result.
     */
    public static Bitmap cropMirroredBitmap(Bitmap bitmap, int width, int height) {
        int _width = bitmap.getWidth();
        int _height = bitmap.getHeight();
        int _size = _width < _height ? _width : _height;
        float scaleWidth = ((float) width) / _width;
        float scaleHeight = ((float) height) / _height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, _size / 4, _size, _size, matrix, true);
    }

    /**
     * Each four-byte source pixel becomes three bytes: its bytes 2, 1 and 0 in that order, with
     * byte 3 dropped. A buffer laid out as R, G, B, A therefore yields B, G, R.
     */
    public static byte[] getPixelsBGR(Bitmap image) {
        // calculate how many bytes our image consists of
        ByteBuffer byteBuffer = ByteBuffer.allocate(image.getByteCount());
        image.copyPixelsToBuffer(byteBuffer);
        byte[] byteArray = byteBuffer.array();
        byte[] pixels = new byte[(byteArray.length/4) * 3];

        // pixelsIndex grows by 2 per pixel, so i + pixelsIndex always equals 3 * i; pixel 0 lands
        // at 0 to 2 and pixel 1 at 3 to 5.
        int pixelsIndex = 0;
        for (int i = 0; i < byteArray.length/4; i++) {
            pixels[i+pixelsIndex] = byteArray[i*4+2];
            pixels[i+pixelsIndex+1] = byteArray[i*4+1];
            pixels[i+pixelsIndex+2] = byteArray[i*4];

            pixelsIndex += 2;
        }
        return pixels;
    }

    /**
     * Gives the same B, G, R order as getPixelsBGR but reads each pixel through getPixel in
     * row-major order, so it does not depend on the in-memory byte layout. Channel values from 0
     * to 255 are stored as signed bytes.
     */
    public static byte[] getBGRFromBMP(Bitmap image){
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] buffer= new byte[width * height * 3];
        int bufferIndex = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int pixel = image.getPixel(j, i);
                buffer[(bufferIndex * 3) + 2] = (byte)Color.red(pixel);
                buffer[(bufferIndex * 3) + 1] = (byte)Color.green(pixel);
                buffer[(bufferIndex * 3) + 0] = (byte)Color.blue(pixel);
                bufferIndex++;
            }
        }
        return buffer;
    }

    /**
     * Keeps four bytes per pixel, swapping bytes 0 and 2 and leaving 1 and 3 in place, so an R, G,
     * B, A buffer becomes B, G, R, A.
     */
    public static byte[] getPixelsBGRA(Bitmap image) {
        // calculate how many bytes our image consists of
        ByteBuffer byteBuffer = ByteBuffer.allocate(image.getByteCount());
        image.copyPixelsToBuffer(byteBuffer);
        byte[] byteArray = byteBuffer.array();

        byte[] pixels = new byte[byteArray.length];

        for (int i = 0; i < byteArray.length/4; i++) {
            pixels[i * 4] = byteArray[(i * 4)+2];
            pixels[i * 4 + 1] = byteArray[(i * 4)+1];
            pixels[i * 4 + 2] = byteArray[(i * 4)];
            pixels[i * 4 + 3] = byteArray[(i * 4)+3];
        }

        return pixels;
    }

    /**
     * Applies the same byte reordering as getPixelsBGRA.
     */
    public static byte[] getPixels(Bitmap image) {
        // calculate how many bytes our image consists of
        ByteBuffer byteBuffer = ByteBuffer.allocate(image.getByteCount());
        image.copyPixelsToBuffer(byteBuffer);
        byte[] byteArray = byteBuffer.array();

        byte[] pixels = new byte[byteArray.length];

        for (int i = 0; i < byteArray.length/4; i++) {
            pixels[i * 4] = byteArray[(i * 4)+2];
            pixels[i * 4 + 1] = byteArray[(i * 4)+1];
            pixels[i * 4 + 2] = byteArray[(i * 4)];
            pixels[i * 4 + 3] = byteArray[(i * 4)+3];
        }

        return pixels;
    }

    public static byte[] getBytesByBitmap(Bitmap bitmap){
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        return buffer.array();
    }

}
