/*
 * File-system helpers for the app's storage. They create, copy, move and recursively delete files
 * and folders, size directories, hash files, check free space, zip and unzip, and fetch missing
 * book cover icons. Most methods take string paths and create missing parent directories before
 * writing. Recursive deletion goes through the private delete, which walks depth-first and honours
 * a skip list. Stream copying goes through write, which closes the output but leaves the input to
 * the caller. Text reads are handed to FileKit.read2file.
 */
package com.syviria.oldapp.dreambook.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.syviria.common.base.BaseApplication;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件与目录操作。
 */
public class FileOperator {
    /** 少于这个可用空间 (字节) 视为磁盘空间不足 */
    private static final long MIN_FREE_SPACE = 100L * 1024 * 1024;
    /**
     * File name of the cover icon inside each book's folder under the app root; GETALLBOOKICON
     * checks for it and downloads it.
     */
    private static final String BOOK_ICON = "bookIcon.png";

    public static boolean isFileExist(String path) {
        // A null or empty path returns false without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void newFolder(String path) {
        new File(path).mkdirs();
    }

    public static void newFile(String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // createNewFile returns false without throwing when the file already exists, so repeated
        // calls are harmless.
        file.createNewFile();
    }

    /**
     * 文件不存在时以 content 为内容新建，已存在时不动。
     */
    public static void newFile(String path, String content) throws IOException {
        File file = new File(path);
        if (file.exists()) {
            return;
        }
        newFile(path);
        // newFile has already created the parents and an empty file; this stream writes the
        // content as UTF-8 bytes into it.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    public static void delFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            // The delete result is ignored, and File.delete does not remove a directory that still
            // has entries.
            new File(path).delete();
        }
    }

    /**
     * 删除目录及其中的一切。
     */
    public static void delFolder(String path) {
        // No skip list is passed, so the whole tree, including the folder itself, is removed.
        delete(new File(path), null);
    }

    public static void delAllFolder(String path) {
        delFolder(path);
    }

    /**
     * 删除目录下的内容，保留目录本身；path 是文件时删除该文件。
     */
    public static void delAllFile(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or a missing path, which is how the file case is
        // told apart here. For a directory only the children are deleted, and the directory itself
        // stays.
        if (children == null) {
            file.delete();
            return;
        }
        for (File child : children) {
            delete(child, null);
        }
    }

    /**
     * 删除目录中的内容，skipList 中的路径 (及其下内容) 保留。
     */
    public static void delAllFileSkipList(String path, List<String> skipList) {
        // A missing path or a plain file deletes nothing.
        File[] children = new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child, skipList);
        }
    }

    /**
     * Returns true only if the file and everything under it were removed. Children are emptied
     * first because File.delete fails on a non-empty directory. A skipped path returns false, and
     * that false flows up through empty, so every ancestor of a kept path also stays. Skip entries
     * are compared with File.getPath exactly, so they must be spelled as the base path plus child
     * names, with no trailing separator.
     */
    private static boolean delete(File file, List<String> skipList) {
        if (skipList != null && skipList.contains(file.getPath())) {
            return false;
        }
        boolean empty = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                empty &= delete(child, skipList);
            }
        }
        // The directory's own delete is attempted only when every child was removed.
        return empty && file.delete();
    }

    public static void copyFile(String from, String to) throws IOException {
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        InputStream in = new FileInputStream(from);
        try {
            // write closes the output stream; the input is closed here in finally.
            write(in, new FileOutputStream(target));
        } finally {
            in.close();
        }
    }

    /**
     * Recurses into subfolders and builds each target path from the child's name. A missing source
     * copies nothing and does not throw.
     */
    public static void copyFolder(String from, String to) throws IOException {
        File src = new File(from);
        if (src.isDirectory()) {
            new File(to).mkdirs();
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyFolder(child.getPath(), to + File.separator + child.getName());
                }
            }
        } else if (src.exists()) {
            copyFile(from, to);
        }
    }

    public static void moveFile(String from, String to) {
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        // Any existing target is removed first so renameTo can take its name.
        target.delete();
        new File(from).renameTo(target);
    }

    /**
     * Copies through an 8 KB buffer and always closes out, but never closes in, so the caller owns
     * the input stream.
     */
    private static void write(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }

    /**
     * 目录下所有文件的大小 (字节)。
     */
    public static long getDirectorySize(File file) {
        // Files give their length and directories the sum of their children. A missing path gives
        // 0, since isFile is false and listFiles returns null.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirectorySize(child);
            }
        }
        return size;
    }

    public static long getDirectoryAndFileSize(File file) {
        return getDirectorySize(file);
    }

    public static String getFileNameByPath(String path) {
        if (path == null) {
            return null;
        }
        // Returns everything after the last '/'. A path without '/' is returned whole because
        // lastIndexOf gives -1, and a/b/c.png gives c.png.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getStringFromFilePath(String path) {
        return FileKit.read2file(path);
    }

    public static String jsonFile2String(File file) {
        return FileKit.read2file(file.getPath());
    }

    /**
     * Streams the file through MD5 and writes each digest byte as two lowercase hex digits, giving
     * 32 characters. Any failure, including a missing file, returns null.
     */
    public static String getFileMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 应用根目录所在存储的可用空间是否不足。
     */
    public static boolean isOutOfDiskSpace() {
        File root = new File(MXRConstant.APP_ROOT_PATH);
        // StatFs needs an existing path, so this walks up to the nearest existing ancestor of the
        // app root. If none exists, it reports that space is sufficient.
        while (root != null && !root.exists()) {
            root = root.getParentFile();
        }
        if (root == null) {
            return false;
        }
        StatFs stat = new StatFs(root.getPath());
        // With the 100 MB threshold, 80 MB available gives true and 150 MB gives false.
        return stat.getAvailableBytes() < MIN_FREE_SPACE;
    }

    /**
     * 外部存储的可用空间是否不足。
     */
    public static boolean isOutOfSpace() {
        // Uses the same threshold, measured on the primary external storage instead of the app
        // root.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() < MIN_FREE_SPACE;
    }

    public static boolean isZipFile(String path) {
        try {
            // A ZipException while opening or checking the path counts as not a zip.
            return new ZipFile(path).isValidZipFile();
        } catch (ZipException e) {
            return false;
        }
    }

    /**
     * 解压到 destDir，成功返回 true。
     */
    public static boolean unzip(File zipFile, String destDir) {
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new FileInputStream(zipFile));
            File dest = new File(destDir);
            // The canonical destination plus a trailing separator is the prefix every entry's
            // canonical path must start with. Entries whose names climb out with .. are skipped,
            // not written outside destDir. The separator stops a sibling folder such as dest2 from
            // matching dest.
            String destPath = dest.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent directories are created because a file entry can come before its
                    // directory entry, or have none at all.
                    out.getParentFile().mkdirs();
                    OutputStream os = new FileOutputStream(out);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies exactly one entry.
                        while ((n = in.read(buffer)) > 0) {
                            os.write(buffer, 0, n);
                        }
                    } finally {
                        os.close();
                    }
                }
            }
            // True means the stream was read to the end; entries skipped by the path check do not
            // make it false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 按指定的文件名编码解压。
     */
    public static boolean unzip(String zipPath, String destDir, String charset) throws ZipException {
        // zip4j decodes entry names with the given charset, for archives whose names are not
        // UTF-8. Failures surface as a thrown ZipException, never as false.
        ZipFile zipFile = new ZipFile(zipPath);
        zipFile.setFileNameCharset(charset);
        zipFile.extractAll(destDir);
        return true;
    }

    /**
     * 压缩 src (文件或目录) 到 dest；dest 是目录时以 src 的名字命名。password 为空时不加密。
     * 成功返回压缩包路径，失败返回 null。
     */
    public static String zip(String src, String dest, boolean isCreateDir, String password) {
        File srcFile = new File(src);
        File destFile = new File(dest);
        // dest counts as a directory if it exists as one or ends with the separator; the archive
        // is then named after src. For example, src /a/book with dest /out/ gives /out/book.zip.
        if (destFile.isDirectory() || dest.endsWith(File.separator)) {
            destFile.mkdirs();
            destFile = new File(destFile, srcFile.getName() + ".zip");
        } else if (destFile.getParentFile() != null) {
            destFile.getParentFile().mkdirs();
        }
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
        // A null or empty password leaves the archive unencrypted. Otherwise zip4j standard
        // encryption is applied to every added entry.
        if (!TextUtils.isEmpty(password)) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            parameters.setPassword(password.toCharArray());
        }
        try {
            ZipFile zipFile = new ZipFile(destFile);
            if (srcFile.isDirectory()) {
                // With isCreateDir, src itself becomes the top folder inside the archive; without
                // it, src's children sit at the archive's top level.
                if (isCreateDir) {
                    zipFile.addFolder(srcFile, parameters);
                } else {
                    File[] children = srcFile.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            if (child.isDirectory()) {
                                zipFile.addFolder(child, parameters);
                            } else {
                                zipFile.addFile(child, parameters);
                            }
                        }
                    }
                }
            } else {
                zipFile.addFile(srcFile, parameters);
            }
            // Returns the archive's path, which differs from dest when dest named a directory.
            return destFile.getPath();
        } catch (ZipException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 为书架上缺少封面图标的书下载 bookIcon.png (在后台线程调用)。
     */
    public static void GETALLBOOKICON() {
        // Requests run one book at a time on the calling thread, each with 15-second connect and
        // read timeouts.
        List<Book> books = MXRDBManager.getInstance(BaseApplication.INSTANCE).getAllBooks();
        if (books == null) {
            return;
        }
        for (Book book : books) {
            String url = book.getCoverImagePath();
            File icon = new File(MXRConstant.APP_ROOT_PATH + book.getGUID() + File.separator + BOOK_ICON);
            // Skips books that already have an icon, and books whose cover path is empty or does
            // not start with http.
            if (icon.exists() || TextUtils.isEmpty(url) || !url.startsWith("http")) {
                continue;
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try {
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // Any response other than 200 is skipped without creating a file.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        icon.getParentFile().mkdirs();
                        write(conn.getInputStream(), new FileOutputStream(icon));
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (IOException e) {
                // A failed download removes any partly written icon, so the book is tried again on
                // the next run.
                icon.delete();
                e.printStackTrace();
            }
        }
    }
}
