/*
 * Static file helpers: checking existence, creating directories, listing a directory's files,
 * finding the external storage root, and saving a bitmap as PNG after first creating its
 * directory.
 */
package com.velrilor.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件操作
 */
public class FileUtils {

    public static boolean isExist(String path) {
        // A null path gives false rather than an exception.
        return path != null && new File(path).exists();
    }

    /** 创建目录（含上级目录） */
    public static boolean createFile(String dirPath) {
        File dir = new File(dirPath);
        // Also returns true when a plain file already sits at the path, not only a directory;
        // mkdirs creates any missing parents.
        return dir.exists() || dir.mkdirs();
    }

    /** 目录下所有文件的绝对路径（按名称排序），不是目录时返回 null */
    public static List<String> getFileFromSD(String dirPath) {
        // listFiles gives null when the path is not a directory or cannot be read.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return null;
        }
        // Files are ordered by comparing their path strings, so b10 comes before b2;
        // subdirectories are skipped below.
        Arrays.sort(files);
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** 把图片以 png 保存为 dirPath/fileName */
    public static boolean saveBitmapToFile(String dirPath, Bitmap bitmap, String fileName) {
        createFile(dirPath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dirPath, fileName));
            // A FileNotFoundException from opening the file is an IOException and ends in false;
            // compress reports its own failure as false too.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed in finally on both the success and failure paths, and any error
            // on close is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
