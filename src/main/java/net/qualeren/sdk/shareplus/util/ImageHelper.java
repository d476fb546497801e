/*
 * Renders nine-patch image files to raw ARGB_8888 pixel bytes at a requested size, and writes raw
 * pixels out as a JPEG, rotating them if asked. setContext must be called before any nine-patch
 * method, since each uses the stored context for resources, and the logo fallback also uses it for
 * the cache and files directories. The logo loader tries candidate paths in turn and stops at the
 * first that renders. The canvas and byte buffer are static and replaced on each call, so all
 * callers share them.
 */
package net.qualeren.sdk.shareplus.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import net.qualeren.sdk.FileNameHelper;

public class ImageHelper {
    private static final String TAG = ImageHelper.class.getName();

    private static Context context;
    private static Canvas canvas;
    private static ByteBuffer byteBuffer;

    /**
     * Returns getByteCount bytes, four per pixel for ARGB_8888, so 100 by 40 gives 16000 bytes;
     * returns null when the file cannot be decoded.
     */
    public static byte[] loadNinePatch(String path, int width, int height) {
        Log.d(TAG, "loadNinePatch path = " + path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Log.e(TAG, "decode nine patch file error");
            return null;
        }
        NinePatch np = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);

        NinePatchDrawable d = new NinePatchDrawable(context.getResources(), np);
        d.setBounds(0, 0, width, height);

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        canvas = new Canvas(b);
        d.draw(canvas);

        // allocate gives a heap buffer, so array() returns its backing array with the copied
        // pixels; the bitmap is recycled once they are copied.
        byteBuffer = ByteBuffer.allocate(b.getByteCount());
        b.copyPixelsToBuffer(byteBuffer);
        b.recycle();
        Log.d(TAG, "loadNinePatch Done");

        return byteBuffer.array();
    }

    /**
     * Returns 0 after filling out, or -1 when the file is missing, fails to decode or has no
     * nine-patch chunk. out must hold at least width * height * 4 bytes, or arraycopy throws.
     */
    public static int loadNinePatchLogo(String path, int width, int height, byte[] out) {
        File f = new File(path);
        if (!f.exists()) {
            Log.e(TAG, path + " not exists");
            return -1;
        }

        Log.d(TAG, "loadNinePatch path = " + path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Log.e(TAG, "decode nine patch file error");
            // A file that fails to decode or lacks a chunk is deleted, so later calls stop at the
            // exists check for that path.
            f.delete();
            return -1;
        }

        byte[] npc = bitmap.getNinePatchChunk();
        if (npc == null) {
            Log.e(TAG, "getNinePatchChunk error");
            f.delete();
            return -1;
        }

        NinePatch np = new NinePatch(bitmap, npc, null);

        NinePatchDrawable d = new NinePatchDrawable(context.getResources(), np);
        d.setBounds(0, 0, width, height);

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (b != null) {
            canvas = new Canvas(b);

            d.draw(canvas);

            int byteCount = b.getByteCount();
            byteBuffer = ByteBuffer.allocate(byteCount);
            b.copyPixelsToBuffer(byteBuffer);
            b.recycle();

            byte[] bytes = byteBuffer.array();

            System.arraycopy(bytes, 0, out, 0, byteCount);

            Log.d(TAG, "loadNinePatchLogo done");
            return 0;
        }

        Log.e(TAG, "create bitmap error");
        return -1;
    }

    public static int loadNinePatchLogo(int width, int height, byte[] out) {
        String path_sdcard = "/sdcard/bottom_logo.png";

        // Tries the external-storage path first, then a name built by FileNameHelper.buildFileName
        // in the cache directory, then one in the files directory; -1 comes back only when all
        // three fail.
        int ret = loadNinePatchLogo(path_sdcard, width, height, out);
        if (-1 == ret) {
            // try cache-dir instead
            String path_cache = context.getCacheDir().getAbsolutePath() + "/" + FileNameHelper.buildFileName(".png");
            ret = loadNinePatchLogo(path_cache, width, height, out);
        }

        if (-1 == ret) {
            // try files-dir instead
            String path_files = context.getFilesDir().getAbsolutePath() + "/" + FileNameHelper.buildFileName(".png");
            ret = loadNinePatchLogo(path_files, width, height, out);
        }

        return ret;
    }

    public static void setContext(Context context) {
        ImageHelper.context = context;
    }

    /**
     * pixels is read as ARGB_8888 rows from position 0. A nonzero degree rotates by -degree, so 90
     * turns the image a quarter turn counterclockwise into a new bitmap with width and height
     * swapped.
     */
    public static int saveImage(byte[] pixels, int width, int height, int degree, String path) {
        Log.d(TAG, "saveImage to: " + path + ",width=" + width + ",height=" + height
                + ",data.length=" + pixels.length);
        ByteBuffer b = ByteBuffer.wrap(pixels);
        ((Buffer) b).clear();
        b.put(pixels);
        ((Buffer) b).position(0);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(b);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(-degree);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }

        // Returns -1 only when the file cannot be opened. Once it opens, 0 is returned whatever
        // compress reports, with JPEG quality 80.
        FileOutputStream os;
        try {
            os = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } finally {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

}
