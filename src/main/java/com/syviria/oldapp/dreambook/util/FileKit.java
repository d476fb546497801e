/*
 * Caches data in files: Java-serialized objects under the app's private files directory, UTF-8
 * text at any path, and a JSON record of the installed version under the app root path. Every
 * operation catches its own IO errors, prints the stack trace, and returns null or does nothing,
 * so callers see a failure only as a missing result. Streams are closed through close, which also
 * swallows errors raised while closing.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.syviria.common.base.BaseApplication;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.VersionInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象与文本的文件缓存。对象以 Java 序列化保存在应用私有目录下，文件名即 key。
 */
public class FileKit {
    private static final String APP_VERSION_FILE = ".app_version";

    public static void save(Context context, Object object, String name) {
        ObjectOutputStream out = null;
        try {
            // Replaces any earlier object saved under the same name. The object graph must be
            // Serializable, or writeObject throws an IOException that is caught here.
            out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), name)));
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 没有保存过或读取失败时返回 null。
     */
    public static Object getObject(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // Returns null as well when the stored class can no longer be loaded, because
            // ClassNotFoundException is caught alongside IOException.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public static void remove(Context context, String name) {
        // The delete result is ignored, so removing a key that was never saved does nothing.
        new File(context.getFilesDir(), name).delete();
    }

    public static String readData(Context context, String path) {
        return read2file(path);
    }

    /**
     * 读取文本文件，不存在时返回 null。
     */
    public static String read2file(String path) {
        File file = new File(path);
        // isFile is false for directories as well as for missing paths, so both give null.
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length. The loop keeps reading because a single
            // read may return fewer bytes, and it stops at end of stream, decoding only the n
            // bytes actually read.
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public static void save2File(String path, String content, boolean append) {
        File file = new File(path);
        // Missing parent directories are created so a new nested path can be written. With append
        // false any existing content is replaced.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, append);
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(writer);
        }
    }

    /**
     * 把当前安装的版本号写入应用根目录。
     */
    public static void saveAppVersion() {
        try {
            // Needs the application singleton to be set before this is called.
            Context context = BaseApplication.INSTANCE;
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            VersionInfo versionInfo = new VersionInfo();
            versionInfo.versionName = info.versionName;
            versionInfo.versionCode = info.versionCode;
            // Stores versionName and versionCode as JSON, overwriting the previous record;
            // readAppVersion hands back that JSON text without parsing it.
            save2File(MXRConstant.APP_ROOT_PATH + APP_VERSION_FILE, new Gson().toJson(versionInfo), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readAppVersion() {
        return read2file(MXRConstant.APP_ROOT_PATH + APP_VERSION_FILE);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
