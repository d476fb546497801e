/*
 * Picks a camera preview size that matches the screen shape and applies it, with continuous focus
 * when allowed. initFromCameraParameters must run first: it stores the chosen size in
 * mPreviewSize, which setDesiredCameraParameters later writes into the camera parameters.
 */
package com.velrilor.zbar.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * 相机参数：按屏幕比例选预览尺寸，支持时连续对焦
 */
@SuppressWarnings("deprecation")
public class CameraConfigurationManager {

    /** 预览尺寸上限（长边 x 短边） */
    private static final int MAX_LONG = 1920;
    private static final int MAX_SHORT = 1080;

    private final Context mContext;
    private Camera.Size mPreviewSize;

    public CameraConfigurationManager(Context context) {
        mContext = context;
    }

    /** 读取相机支持的预览尺寸，选出与屏幕宽高比最接近、面积最大的一个 */
    public void initFromCameraParameters(Camera camera) {
        if (camera == null) {
            return;
        }
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // The screen ratio is long side over short side, so orientation does not matter;
        // Math.max(1, ...) avoids dividing by zero. For example, 2340x1080 gives about 2.167.
        float screenRatio = (float) Math.max(metrics.widthPixels, metrics.heightPixels)
                / Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels));
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        if (sizes == null) {
            return;
        }
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            // Sizes above the 1920x1080 cap are skipped whichever way they are turned.
            if (longSide > MAX_LONG || shortSide > MAX_SHORT) {
                continue;
            }
            float diff = Math.abs((float) longSide / shortSide - screenRatio);
            // A size wins if its ratio is closer by more than 0.01, or within 0.01 of the best but
            // larger in area. At screen ratio 2.167, 1920x1080 and 1280x720 both differ by about
            // 0.389, so the larger 1920x1080 is kept.
            if (mPreviewSize == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > mPreviewSize.width * mPreviewSize.height)) {
                mPreviewSize = size;
                // Taking the minimum keeps a near tie with a larger area from loosening the bar
                // for later sizes.
                bestDiff = Math.min(diff, bestDiff);
            }
        }
    }

    /** 应用预览尺寸；safeMode 为 false 时另设连续对焦 */
    public void setDesiredCameraParameters(Camera camera, boolean safeMode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // If no size fit the cap, the camera keeps its own preview size.
        if (mPreviewSize != null) {
            parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        }
        // In safe mode only the preview size is set, and the focus mode is not touched.
        if (!safeMode) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        }
        camera.setParameters(parameters);
    }
}
