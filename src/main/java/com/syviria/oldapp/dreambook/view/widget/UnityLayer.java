/*
 * Extends the Unity player view to take AR screenshots. setTakeScreenshot records where and how to
 * share and asks the hosting BaseARActivity to capture. takeScreenshot starts a worker that blocks
 * until onFinishCapture reports the capture done. The worker then saves copies of the image,
 * registers one with the media scanner and runs the share or toast step chosen by the stored share
 * type. The worker and the caller of onFinishCapture share mCaptureFinished, guarded by
 * mCaptureLock.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.unity3d.player.UnityPlayer;

public class UnityLayer extends UnityPlayer {
    private String mImagePath = null;
    private Context mContext = null;
    /**
     * Chooses the follow-up to the saved picture; the worker reads it only after the capture
     * finishes, so setTakeScreenshot must set it before then.
     */
    private MXRConstant.UNITY_SHARE_TYPE mUnityShareType = MXRConstant.UNITY_SHARE_TYPE.TAKE_PHOTO;
    private int mShareType = 0;
    private Object mCaptureLock = new Object();
    private boolean mCaptureFinished = false;

    /**
     * setTakeScreenshot casts this context to BaseARActivity without a check, while the worker
     * checks with instanceof first.
     */
    public UnityLayer(ContextWrapper contextwrapper) {
        super(contextwrapper);
        mContext = contextwrapper;
    }

    public void setTakeScreenshot(String imgPath, int shareType, MXRConstant.UNITY_SHARE_TYPE unityShareType) {
        mShareType = shareType;
        mImagePath = imgPath;
        mUnityShareType = unityShareType;
        ((BaseARActivity) mContext).MsgTakeScreenshot(mImagePath);
    }

    /**
     * The worker waits on mCaptureLock with no timeout until onFinishCapture marks the capture as
     * finished, so it may start waiting before or after onFinishCapture runs.
     */
    public void takeScreenshot(final String imagePath) {
        synchronized(mCaptureLock){
            // Resetting before the worker starts drops any earlier finish signal, so
            // onFinishCapture has to come after this call to release the worker.
            mCaptureFinished = false;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // wait until onFinishCapture signals that the capture file is written
                synchronized(mCaptureLock){
                    try {
                        // Waits until the capture is marked finished. An interrupt also falls through to the decode below.
                        while (!mCaptureFinished) {
                            mCaptureLock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The image is read from the path passed to this method. Copies are written to
                // mImagePath from setTakeScreenshot and to a new path from ARUtil; nothing is
                // saved if decoding fails or mImagePath is empty.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap != null && !TextUtils.isEmpty(mImagePath)) {
                    ARUtil.getInstance().savePicture(mImagePath, bitmap);
                    final String photoShowImagePath = ARUtil.getInstance().getImagePathName();
                    ARUtil.getInstance().savePicture(photoShowImagePath, bitmap, 80);
                    // The listener is empty; scanning only adds the second copy to the media
                    // store.
                    MediaScannerConnection.scanFile(mContext, new String[]{photoShowImagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
                    // SHOW_PHOTO stops after saving; TAKE_PHOTO_SHARE shows a toast and passes
                    // mShareType to responseShareSDK; any other type calls showCustomToast.
                    if (mUnityShareType != MXRConstant.UNITY_SHARE_TYPE.SHOW_PHOTO) {
                        if (mUnityShareType == MXRConstant.UNITY_SHARE_TYPE.TAKE_PHOTO_SHARE) {
                            // a Toast needs a Looper, so show it on the main thread
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, "\u6570\u636e\u5f02\u5e38,1104", Toast.LENGTH_SHORT).show();
                                }
                            });
                            if (mContext instanceof BaseARActivity) {
                                ((BaseARActivity) mContext).responseShareSDK(mShareType);
                            }
                        } else {
                            if (mContext instanceof BaseARActivity) {
                                ((BaseARActivity) mContext).showCustomToast();
                            }
                        }
                    }
                }
            }
        });
        thread.start();
    }

    public void onFinishCapture(){
        // notify wakes one waiting worker; setting the flag under the same lock lets a worker that
        // starts waiting later see it and skip the wait.
        synchronized(mCaptureLock){
            mCaptureFinished = true;
            mCaptureLock.notify();
        }
    }

    /**
     * Copies bitmap into a new ARGB_8888 bitmap and draws killFont at its bottom-right, 20 px from
     * the right edge and 10 px from the bottom. For example, a 1080x1920 image with a 200x80 mark
     * places the mark at (860, 1830). Returns null if either bitmap is null.
     */
    private Bitmap getBitmapWithWatermark(Bitmap bitmap, Bitmap killFont) {
        if (bitmap != null && killFont != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int killFontW = killFont.getWidth();
            int killFontH = killFont.getHeight();
            Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawBitmap(killFont, width - killFontW - 20, height - killFontH - 10, null);
            canvas.save();
            canvas.restore();

            return newBitmap;
        }

        return null;

    }

}
