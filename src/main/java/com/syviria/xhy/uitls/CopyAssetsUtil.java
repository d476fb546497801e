/*
 * Copies a file or a whole directory tree from the app's assets to a filesystem path, then reports
 * the result on the main thread. copyAssetsToSD runs the recursive copy on the calling thread,
 * reads the shared isSuccess flag, and posts SUCCESS or FAILED to a main-looper Handler. The
 * callback is read when the message is handled, not when it is posted, and the singleton keeps the
 * first Context it was given.
 */
package com.syviria.xhy.uitls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 不允许外部通过new的方式来创建对象；
 * <p>
 * //调用方式
 * CopyAssetsUtil.getInstance(MainActivity.this).copyAssetsToSD("dir", Environment.getExternalStorageDirectory().getPath() + File.separator + "dir");
 */
public class CopyAssetsUtil {

    private Context context;
    private static final int SUCCESS = 1;
    private static final int FAILED = 0;
    private FileOperateCallback callback;
    private  String errorStr;

    /**
     * Overwritten by every recursive call; after the top-level call it holds the outcome of the
     * whole copy.
     */
    private volatile boolean isSuccess;//如果外界在多个线程中使用 可能出现 返回值有错误的问题

    public interface FileOperateCallback {
        void onSuccess();
        void onFailed(String error);
    }

    private static CopyAssetsUtil instance;

    private CopyAssetsUtil(Context context) {
        this.context = context;
    }

    /**
     * The first Context passed is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static CopyAssetsUtil getInstance(Context context) {
        if (instance == null) {
            instance = new CopyAssetsUtil(context);
        }
        return instance;
    }

    /**
     * The copy blocks the calling thread; only the result notification goes through the handler.
     */
    public CopyAssetsUtil copyAssetsToSD(String srcPath, String desPath){

        copyAssetsToDst(context, srcPath, desPath);
        if (isSuccess) {
            handler.obtainMessage(SUCCESS).sendToTarget();
        } else {
            handler.obtainMessage(FAILED, errorStr).sendToTarget();
        }

        return CopyAssetsUtil.this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }






    // 将assets中的内容copy到 目录中
    private void copyAssetsToDst(Context context, String srcPath, String dstPath) {
        try {
            // AssetManager.list returns an empty array for a plain file, so an empty result is
            // treated as a file; a missing path then fails when open throws.
            String fileNames[] = context.getAssets().list(srcPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录
                File file = new File(dstPath);//创建SD卡目的文件夹
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String fileName : fileNames) {
                    // At the assets root ("") the child name is used alone, so no leading
                    // separator is added.
                    if (!srcPath.equals("")) {//如果是对子目录的遍历
                        copyAssetsToDst(context, srcPath + File.separator + fileName, dstPath + File.separator + fileName);
                    } else {//如果源文件夹一开始是assets目录
                        copyAssetsToDst(context, fileName, dstPath + File.separator + fileName);
                    }
                    // Stops at the first failing child; returning here skips the success
                    // assignment below, so isSuccess stays false.
                    if (!isSuccess) {
                        return;
                    }
                }
            } else {//如果是文件
                // Overwrites any existing file; parent folders exist because the directory branch
                // created them first.
                File file = new File(dstPath);
                InputStream is = context.getAssets().open(srcPath);
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        int readLen = 0;
                        byte[] buf = new byte[1024];
                        while ((readLen = is.read(buf)) != -1) {
                            fos.write(buf, 0, readLen);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }

            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            // The message becomes msg.obj of the FAILED message and is passed to onFailed.
            errorStr = e.getMessage();

            isSuccess = false;
        }
    }





    /**
     * Bound to the main looper, so onSuccess and onFailed run on the UI thread whatever thread did
     * the copy.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (callback != null){

                if(msg.what == SUCCESS){
                    callback.onSuccess();
                }

                if(msg.what == FAILED){
                    callback.onFailed(msg.obj.toString());
                }

            }

        }
    };






}
