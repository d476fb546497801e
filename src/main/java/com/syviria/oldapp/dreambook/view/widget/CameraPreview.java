/*
 * Surface view that shows the camera preview and turns a shot into a saved upright JPEG. takePhoto
 * asks the camera for a picture; the callback decodes it, rotates it by the capture activity's
 * video orientation (with a 180-degree offset and a horizontal flip for the front camera), writes
 * it at quality 90 to the activity's latest photo path and then finishes that activity. The
 * surface callbacks start and restart the preview on the camera passed in.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syviria.oldapp.dreambook.activity.ImageCaptureActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Live preview of a legacy Camera. takePhoto() shoots a JPEG, turns it upright for the device
 * orientation the capture screen tracks (mirrored for the front camera), saves it to the screen's
 * photo path and finishes the screen with that path.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera mCamera;
    /**
     * True from the takePicture call until its callback or its failure; blocks overlapping shots.
     */
    private boolean mIsTaking;
    /**
     * Becomes true once a JPEG has been written and is never reset here.
     */
    private boolean mIsTaked;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        getHolder().addCallback(this);
    }

    public boolean getIsTaked() {
        return mIsTaked;
    }

    public void takePhoto() {
        if (mIsTaking) {
            return;
        }
        mIsTaking = true;
        try {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    savePhoto(data);
                    mIsTaking = false;
                }
            });
        } catch (RuntimeException e) {
            // A failed request clears the guard so the next tap can try again.
            mIsTaking = false;
            Log.e("DreamBook", "CameraPreview takePicture error.");
        }
    }

    private void savePhoto(byte[] data) {
        // Only the capture activity supplies the path and orientation, so with any other host the
        // picture is dropped.
        if (!(getContext() instanceof ImageCaptureActivity)) {
            return;
        }
        ImageCaptureActivity activity = (ImageCaptureActivity) getContext();
        String path = activity.getLatestPhotoPathName();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // An empty path or undecodable data ends here with mIsTaked unchanged, so the activity
        // stays open.
        if (TextUtils.isEmpty(path) || bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        if (activity.getCurrentCameraIndex() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: orientation 90 on the front camera rotates by 270 and then mirrors left to
            // right; the back camera would rotate by 90 only.
            matrix.postRotate((activity.getVideoOrientation() + 180) % 360);
            matrix.postScale(-1, 1);
        } else {
            matrix.postRotate(activity.getVideoOrientation());
        }
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Set only once compress has run without an IOException; a failed open leaves the flag
            // false and the screen open.
            mIsTaked = true;
        } catch (IOException e) {
            Log.e("DreamBook", "CameraPreview savePhoto error.");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (mIsTaked) {
            activity.finishActivity();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("DreamBook", "CameraPreview start preview error.");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Without a surface there is nothing to attach the preview to.
        if (holder.getSurface() == null) {
            return;
        }
        try {
            // The preview is stopped before the holder is reattached, then started again on the
            // changed surface.
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("DreamBook", "CameraPreview restart preview error.");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
