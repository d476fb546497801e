/*
 * Extends the widget camera preview so that scanning starts as soon as the surface is usable.
 * After each surface creation or change, the superclass handler runs first. Then the given preview
 * callback is attached, and an autofocus request is made if a focus callback was supplied.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * 扫描用相机预览：预览开始后接收预览帧并开始自动对焦
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends com.syviria.oldapp.dreambook.view.widget.CameraPreview {

    private final Camera mCamera;
    private final Camera.PreviewCallback mPreviewCallback;
    private final Camera.AutoFocusCallback mAutoFocusCallback;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback,
                         Camera.AutoFocusCallback autoFocusCallback) {
        super(context, camera);
        mCamera = camera;
        mPreviewCallback = previewCallback;
        mAutoFocusCallback = autoFocusCallback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        startScan();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        startScan();
    }

    /**
     * Camera calls throw RuntimeException when the camera can't be used, for example after it has
     * been released. The error is only logged, and scanning doesn't start.
     */
    private void startScan() {
        try {
            mCamera.setPreviewCallback(mPreviewCallback);
            if (mAutoFocusCallback != null) {
                mCamera.autoFocus(mAutoFocusCallback);
            }
        } catch (RuntimeException e) {
            Log.e("DreamBook", "CameraPreview start scan error.");
        }
    }
}
