/*
 * Uploads a self-made lesson's files through ImageUpload and turns per-file callbacks into one
 * percentage for listeners. A start method collects either the book folder's own files plus its
 * ugc folder, or a given list. It registers each file under a key starting at the book GUID and
 * starts the uploader only if something was added. progress and complete find files by that key
 * and combine finished bytes with the in-flight file's bytes. calProgress then sends onProgress,
 * or onComplete when everything is done, while a failure sends onError.
 */
package com.syviria.oldapp.dreambook.util.upload;

import android.text.TextUtils;

import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.util.FileOperator;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SelfLessonQiNiuUtil implements ImageUpload.ImageUploadListener {
    /**
     * Pending files by upload key; an entry is removed once it succeeds.
     */
    private HashMap<String, File> items = new HashMap<String, File>();
    private String destPath;
    private String bookGuid;
    private String bookIconName;
    private ImageUpload mImageUpload;
    /**
     * totalSize and currentSize are only added to, never reset, so one instance serves one upload
     * run.
     */
    private long totalSize;
    private long currentSize;
    private long currentProgressSize;
    /**
     * Keyed by class name, so one listener per class is kept: a second instance of the same class
     * is ignored, and removing any instance of it removes the stored one.
     */
    private HashMap<String, SelfLessonUploadListener> listenerHashMap = new HashMap<>();

    /**
     * default:引入，同时注册listener用于回调外部
     */
    public SelfLessonQiNiuUtil() {
        mImageUpload = new ImageUpload("book");
        mImageUpload.registerListener(this);
    }


    public void setSelfLessonUploadListener(SelfLessonUploadListener listener) {
        String className = listener.getClass().getName();
        if (!listenerHashMap.containsKey(className)) {
            Log.i("selfLessonUploadListener", "add " + className);
            listenerHashMap.put(className, listener);
        }
    }

    public void removeSelfLessonUploadListener(SelfLessonUploadListener listener) {
        String className = listener.getClass().getName();
        Log.i("selfLessonUploadListener", "rm " + className);
        listenerHashMap.remove(className);
    }

    public void stopUpload() {
        if (mImageUpload != null) {
            mImageUpload.exit();
        }
    }

    public void startUpload(String path, String bookGuid, String bookIconName) {
        // Keys are cut from each path at the GUID's last occurrence, which is why the path must
        // contain it.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(bookGuid) || !path.contains(bookGuid)) {
            return;
        }
        destPath = path;
        this.bookGuid = bookGuid;
        this.bookIconName = bookIconName;
        //递归添加
        addItems(new File(path));
        if (items.size() > 0) {
            mImageUpload.start();
        }
    }

    public void startUploadForEditSelfLesson(String path, String bookGuid, List<String> pictureLists, String bookIconName) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(bookGuid) || !path.contains(bookGuid)) {
            return;
        }
        destPath = path;
        this.bookGuid = bookGuid;
        this.bookIconName = bookIconName;
        //添加这些文件
        addItems(pictureLists);
        if (items.size() > 0) {
            mImageUpload.start();
        }
    }

    private void addItems(File directory) {
        if (directory == null || !directory.exists()) {
            return;
        }
        File[] files = directory.listFiles();
        //遍历文件
        if (files == null || files.length <= 0) {
            return;
        }
        for (File file : files) {
            if (!file.exists()) {
                continue;
            }
            if (file.isFile()) {
                totalSize += file.length();
                String filePath = file.getPath();
                // E.g. /sd/books/G1/ugc/p.png with GUID G1 gives the key G1/ugc/p.png.
                String relativePath = filePath.substring(filePath.lastIndexOf(bookGuid));
                if (relativePath.contains("bookIcon")) {
                    // Icon keys get UserPicture/ after the GUID and its separator: G1/bookIcon.png
                    // becomes G1/UserPicture/bookIcon.png.
                    relativePath = relativePath.substring(0, bookGuid.length() + 1) + "UserPicture/"
                            + relativePath.substring(bookGuid.length() + 1);
                }
                items.put(relativePath, file);
                File closeTest = new File(file.getPath());
                if (closeTest.exists()) {
                    Log.e("startUpload", relativePath + "\n szie = " + closeTest.length());
                }
                Log.i("startUpload", relativePath + "\npath = " + file.getPath());
                mImageUpload.add(file.getPath(), relativePath);

            } else if (file.isDirectory()) { //只递归处理ugc文件夹，其他文件夹不做处理
                Log.i("startUpload", "dir = " + file.getPath());
                // destPath is joined directly to ugc, so it must end with a separator for this to
                // match.
                if (file.getPath().equals(destPath + "ugc")) //获取素材目录
                    addItems(file);
            }
        }
    }

    private void addItems(List<String> pictureLists) {
        File file;
        for (String string : pictureLists) {
            file = new File(string);
            if (file.exists() && file.isFile()) {
                totalSize += file.length();
                String filePath = file.getPath();
                // Each listed path must contain bookGuid, otherwise lastIndexOf gives -1 and
                // substring throws; no icon key rewriting happens here.
                String relativePath = filePath.substring(filePath.lastIndexOf(bookGuid));
                items.put(relativePath, file);
                Log.i("startUpload", relativePath + "\npath = " + file.getPath());
                mImageUpload.add(file.getPath(), relativePath);
            }
        }
    }

    @Override
    public void progress(String key, double rate) {
        Log.i("startUpload", "key = " + key + "\n percent = " + rate + "\n path = " + items.get(key).getPath());
        File uploadFile = items.get(key);
        if (uploadFile != null) {
            // Overwritten by each report, not summed; e.g. a 2,000-byte file at rate 0.25 gives
            // 500.
            currentProgressSize = Double.valueOf(uploadFile.length() * rate).longValue();
        }
        calProgress(false);
    }

    @Override
    public void complete(String key, boolean isOK) {
        Log.i("startUpload", "key = " + key + "\n result = " + isOK + "\n path = " + items.get(key).getPath());
        if (isOK) {
            currentProgressSize = 0;
            File file = items.get(key);
            if (file != null) {
                currentSize += file.length();
                items.remove(key);
                String filePath = file.getPath();
                if (key.contains("UserPicture/")) {//ugc
                    if (filePath.contains("UserPicture@")) {
                        try {
                            FileOperator.moveFile(filePath, filePath.replace("UserPicture@", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            calProgress(true);
        } else {
            //通知所有调用本次上传的接口告知失败,重置数据操作外部完成
            if (listenerHashMap != null && listenerHashMap.size() > 0) {
                Set<String> keys = listenerHashMap.keySet();
                for (String className : keys) {
                    SelfLessonUploadListener listener = listenerHashMap.get(className);
                    if (listener != null) {
                        listener.onError(bookGuid,totalSize,bookIconName);
                    }
                }
            }
        }
    }

    private void calProgress(boolean isComplete) {
        BigDecimal currentBD = new BigDecimal(currentSize);
        BigDecimal tempBD = new BigDecimal(currentProgressSize);
        // E.g. 300 bytes finished plus 150 in flight out of 1,200 gives 37.5.
        float currentProgress = (currentBD.add(tempBD).longValue()) * 100f / totalSize;
        //浮点计算可能存在误差
        if (currentProgress >= 99.999f && isComplete) {
            if (listenerHashMap != null && listenerHashMap.size() > 0) {
                // Listeners must not add or remove listeners inside these callbacks, since the key
                // set is being iterated.
                Set<String> keys = listenerHashMap.keySet();
                for (String className : keys) {
                    SelfLessonUploadListener listener = listenerHashMap.get(className);
                    if (listener != null) {
                        listener.onComplete(bookGuid,totalSize,bookIconName);
                    }
                }
            }
        } else {
            if (listenerHashMap != null && listenerHashMap.size() > 0) {
                Set<String> keys = listenerHashMap.keySet();
                for (String className : keys) {
                    SelfLessonUploadListener listener = listenerHashMap.get(className);
                    if (listener != null) {
                        listener.onProgress(currentProgress);
                    }
                }
            }
        }
    }
}
