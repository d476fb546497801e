/*
 * Makes a blurred copy of a bitmap with the RenderScript support library's intrinsic blur and
 * leaves the input bitmap unchanged.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class ImageUtil {
    private static final float DEFAULT_RADIUS = 25f;

    private ImageUtil() {
    }

    /**
     * Uses 25, the largest radius the intrinsic accepts.
     */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        return blur(context, bitmap, DEFAULT_RADIUS);
    }

    public static Bitmap blur(Context context, Bitmap bitmap, float radius) {
        // Assume block needs to be the same size.
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getConfig());

        // Each call creates its own RenderScript context and releases it before returning.
        RenderScript rs = RenderScript.create(context);
        // U8_4 means four 8-bit channels per pixel, which matches ARGB_8888 bitmaps.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));

        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // Sets the radius of the blur, currently supports 0 < radius <= 25
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);

        // From API 23 every RenderScript context in the process is released, not only this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RenderScript.releaseAllContexts();
        } else {
            // clear renderscript context
            rs.destroy();
        }
        return outputBitmap;
    }

}
