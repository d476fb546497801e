// Stand-in for afinal's utils.Utils: the app's cache folder of a given name, on external storage when it is mounted.
package net.tsz.afinal.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class Utils {
    private Utils() {
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
        return new File(dir != null ? dir : context.getCacheDir(), uniqueName);
    }
}
