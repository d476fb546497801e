/*
 * Static helpers for plugin files. They build paths in the app's private "plugin" directory or in
 * app-specific storage, check that files and assets exist, copy streams and close both, read and
 * write JSON as UTF-8, delete files and check that an apk can be parsed.
 */
package net.qualeren.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 插件文件操作
 */
class FileUtils {

    private static final String TAG = "net.qualeren.sdk.FileUtils";

    /** 私有目录（mode 同 Context.getDir）下 name 的路径 */
    static String getPrivatePath(Context context, String name, int mode) {
        // Context.getDir creates the directory if needed.
        return new File(context.getDir("plugin", mode), name).getAbsolutePath();
    }

    /** 外部存储（不可用时为私有 files 目录）下 name 的路径 */
    static String getStoragePath(Context context, String name) {
        // External files storage can be null when it is unavailable, so the internal files
        // directory is used instead.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, name).getAbsolutePath();
    }

    static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    static boolean assetExists(AssetManager assets, String name) {
        try {
            // Opening the asset and closing it at once is the existence test; an IOException means
            // it is absent.
            assets.open(name).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** 复制后关闭两个流 */
    static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            // The loop reads until read returns -1 at the end of the stream, copying in 8 KB
            // chunks.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * The whole stream is buffered in memory. Text that is not JSON yields null, while I/O errors
     * propagate to the caller.
     */
    static JSONObject readJsonStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        try {
            return new JSONObject(out.toString("UTF-8"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** 读不到或不是 json 时返回 null */
    static JSONObject readJsonFile(String path) {
        if (!exists(path)) {
            return null;
        }
        try {
            // copy closes the file stream, and a missing file or a read error gives null.
            return readJsonStream(new FileInputStream(path));
        } catch (IOException e) {
            return null;
        }
    }

    static void writeFile(String content, String path) {
        try {
            // A failed write is only logged, so the caller is not told.
            copy(new java.io.ByteArrayInputStream(content.getBytes("UTF-8")), new FileOutputStream(path));
        } catch (IOException e) {
            Log.e(TAG, "write " + path + " failed", e);
        }
    }

    static boolean deleteFile(Context context, String path) {
        return new File(path).delete();
    }

    /** 是可解析的 apk */
    static boolean isValidArchive(Context context, String path) {
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package.
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }
}
