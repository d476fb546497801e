/*
 * Runs a single shared Android camera and streams each preview frame to the native mcl library
 * through two alternating callback buffers. The preview size is picked from the supported sizes to
 * fit the requested dimensions. The camera, its preview texture and the instance slot are static,
 * and the methods that open, stop or release the camera do so under sLock. Init opens the camera
 * and sets up size and buffers; Start begins the preview, running Init first if no camera is open;
 * Stop halts it; Release frees everything and drops the shared instance. The surface callbacks
 * drive the same cycle, and chageFacing reopens on another camera id.
 */
package com.syviria.mcl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syviria.mclswig.mcl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for the Android Camera that functions as a camera layer.
 *
 * This camera wrapper provides access to the device camera and extends the built
 * in surface view. Preview frames are handed on to the native library.
 *
 * A single shared instance is obtained through getInstance.
 */
public class mclCamera extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Two preview buffers used in turn. camDataBufferID picks the one to queue next and flips
     * between 0 and 1 on each frame.
     */
    private byte[][] camData = null;
    private int camDataBufferID = 0;
    /**
     * The Camera.open id last chosen by chageFacing; Init opens this one again.
     */
    private int mCameraId = 0;
    private static SurfaceTexture Tex;

    /**
     * CamSizeDesired keeps the requested size, and CamSizeActual the supported preview size picked
     * for it. Both are passed to the native library with every frame.
     */
    private mclSize CamSizeDesired = new mclSize();
    private mclSize CamSizeActual = new mclSize();

    private SurfaceHolder mHolder;
    /**
     * Static, so every instance from getInstance sees the same open camera; null means none is
     * open.
     */
    private static Camera mCamera;
    /**
     * Last size passed to Init, reused by Start when it has to reopen the camera; 640x480 until
     * Init first runs.
     */
    private static int width = 640;
    private static int height = 480;
    private static IMXRCameraListener camListener;

    /**
     * Singleton slot. Release clears it, so the next getInstance call builds a new view.
     */
    private static mclCamera myMCLCamera = null;
    /**
     * mCanSupportAutoFocus is set by Init when the camera lists auto focus mode.
     * mIsReadyForAutoFocus is true from Start until the next Stop, Release or facing change.
     * autoFocus needs both.
     */
    private static boolean mCanSupportAutoFocus = false;
    private static boolean mIsReadyForAutoFocus = false;
    private static Object sLock = new Object();

    private mclCamera(Context context) {
        super(context);
        Log.i("libmcl", "CamLayer");

        // Registering as holder callback ties surface creation, change and destruction to Init,
        // Start and Release.
        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    public static mclCamera getInstance(Context context) {
        // Not synchronised; the first context passed is kept until Release clears the instance.
        if (myMCLCamera == null) myMCLCamera = new mclCamera(context);
        return myMCLCamera;
    }

    public void setListener(IMXRCameraListener listener) {
        camListener = listener;
    }

    public void Init(int a_width, int a_height) {
        Log.i("libmcl", "CamLayer Init");
        synchronized (sLock) {
            // Any open camera is stopped and released first, so Init can run repeatedly and always
            // reopens mCameraId.
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
            }

            width = a_width;
            height = a_height;

            CamSizeDesired.Set(width, height);
            try {
                // On failure the listener gets the exception message and Release runs. Release
                // does nothing because mCamera is already null, and Init returns with no camera
                // open.
                mCamera = Camera.open(mCameraId);
            } catch (RuntimeException e) {
                if (camListener != null) {
                    camListener.onCameraOpenFailed(e.getMessage());
                }
                Release();
                return;
            }

            if (mCamera != null) {
                // From API level 14 the preview goes to a SurfaceTexture instead of this view's
                // holder.
                if (android.os.Build.VERSION.SDK_INT >= 14) {
                    try {
                        Tex = new SurfaceTexture(-1);
                        mCamera.setPreviewTexture(Tex);
                    } catch (IOException e) {
                        if (camListener != null) {
                            camListener.onCameraOpenFailed(e.getMessage());
                        }
                        Release();
                        return;
                    }
                }

                // The search gives 0x0 when no supported size is at least as large as the desired
                // one; the camera's current preview size is used then.
                CamSizeActual = InitGetBestCameraDimemsions(CamSizeDesired);
                // With a 0x0 desired size every supported size qualifies, so the search picks the
                // smallest one.
                if (CamSizeActual.Width == 0 || CamSizeActual.Height == 0) {
                    Camera.Size def = mCamera.getParameters().getPreviewSize();
                    CamSizeActual.Set(def.width, def.height);
                }
                Log.i("libmcl", "CamLayer Desired Size: " + CamSizeDesired.Width + "x" + CamSizeDesired.Height);
                Log.i("libmcl", "CamLayer Actual Size: " + CamSizeActual.Width + "x" + CamSizeActual.Height);

                // setup our preview buffers to match the actual camera size
                camData = new byte[2][CamSizeActual.Width * CamSizeActual.Height * 2];

                Camera.Parameters params = mCamera.getParameters();
                params.setPreviewSize(CamSizeActual.Width, CamSizeActual.Height);
                // Autofocus support is recorded only here.
                if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    mCanSupportAutoFocus = true;
                }

                mCamera.setParameters(params);

                // Only one buffer is queued now; onPreviewFrame queues the other after each frame,
                // so the two take turns.
                mCamera.addCallbackBuffer(camData[camDataBufferID]);
                mCamera.setPreviewCallbackWithBuffer(this);
            }
        }
    }

    public void Start() {
        Log.i("libmcl", "CamLayer Start");
        synchronized (sLock) {
            // With no camera open, Init reopens it at the stored width and height before preview
            // starts. If that open fails, onCameraOpenCompleted is not sent.
            if (mCamera != null) {
                mCamera.startPreview();

            } else {
                Init(width, height);

                if (mCamera != null) {
                    mCamera.startPreview();
                }
            }

            if (mCamera != null) {
                mIsReadyForAutoFocus = true;

                if (camListener != null) {
                    camListener.onCameraOpenCompleted();
                }
            }
        }
    }

    public void Stop() {
        Log.i("libmcl", "CamLayer Stop");
        // Cleared before waiting for sLock, so an autoFocus call that takes the lock after this
        // sees it false.
        mIsReadyForAutoFocus = false;
        synchronized (sLock) {
            if (mCamera != null) {
                mCamera.stopPreview();
            }
        }
    }

    public void Release() {
        Log.i("libmcl", "CamLayer Release");
        mIsReadyForAutoFocus = false;
        synchronized (sLock) {
            try {
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.setPreviewCallback(null);
                    // The texture goes with the camera, and dropping myMCLCamera makes the next
                    // getInstance build a fresh instance.
                    if (Tex != null && Build.VERSION.SDK_INT >= 14) Tex.release();
                    Tex = null;
                    mCamera.release();
                    mCamera = null;
                    myMCLCamera = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isCameraWorking() {
        synchronized (sLock) {
            return mCamera != null;
        }
    }

    public static String GetSupportedResolutions() {
        Log.i("libmcl", "CamLayer GetSupportedResolutions");
        // Returns a fixed literal; no camera is queried.
        return "test";
    }

    public mclSize getActualCameraSize() {
        return CamSizeActual;
    }

    /**
     * Every surface change starts the preview, opening the camera through Init if needed.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("libmcl", "CamLayer surfaceChanged");
        Start();
    }

    /**
     * Reopens at CamSizeDesired, which stays 0x0 until Init has run on this instance.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("libmcl", "CamLayer surfaceCreated");
        Init(CamSizeDesired.Width, CamSizeDesired.Height);
    }

    /**
     * Losing the surface releases the camera and clears the shared instance.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("libmcl", "CamLayer surfaceDestroyed");
        Release();
    }

    /**
     * Called by the Android framework for every preview frame.
     * The frame is passed to the native library and the next callback
     * buffer is queued.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Only one buffer is queued at a time, so the camera has no buffer from the moment it
        // hands over data until the addCallbackBuffer call below.
        mcl.mclTransferCamImg(CamSizeActual.Width, CamSizeActual.Height, CamSizeDesired.Width, CamSizeDesired.Height, data);

        // (0+1)&1 = 1 and (1+1)&1 = 0, so the buffer queued is always the one just delivered's
        // partner. After Init queues buffer 0, the first frame arrives in buffer 0 and buffer 1 is
        // queued.
        camDataBufferID = (camDataBufferID + 1) & 1;
        mCamera.addCallbackBuffer(camData[camDataBufferID]);
    }

    /**
     * Selects the most suitable preview size available.
     * Only sizes at least as large as the desired dimensions are considered;
     * if none exists, a size of (0,0) is returned.
     *
     * @param desired - The dimensions that are desired
     */
    public mclSize InitGetBestCameraDimemsions(mclSize desired) {
        mclSize ret = new mclSize();

        // find the smallest one that is larger than our desired size
        List<Camera.Size> sizes = mCamera.getParameters().getSupportedPreviewSizes();

        List<Integer> distToDesiredArray = new ArrayList<Integer>(sizes.size());

        // set the distance to the maximum length possible.
        // as we loop through iterations, only the ones that satisfy
        // the minimum conditions of being >= the desired resolution
        // will be set.
        for (int i = 0; i < sizes.size(); i++) {
            // Every index gets MAX_VALUE first, so the list stays aligned with sizes even for
            // entries that are skipped.
            distToDesiredArray.add(Integer.MAX_VALUE);

            if (sizes.get(i).width >= desired.Width && sizes.get(i).height >= desired.Height) {
                int dx = sizes.get(i).width - desired.Width;
                int dy = sizes.get(i).height - desired.Height;

                // Squared distance. For a desired 640x480, 800x600 gives 160²+120² = 40000 and
                // 1280x720 gives 640²+240² = 467200, so 800x600 wins. 320x240 fails the check and
                // keeps MAX_VALUE.
                int lenSqr = (dx * dx) + (dy * dy);
                distToDesiredArray.set(i, lenSqr);
            }
        }

        int minIdx = -1;
        int minLen = Integer.MAX_VALUE;

        for (int i = 0; i < sizes.size(); i++) {
            // Strict less-than keeps the earliest size on ties, and an entry left at MAX_VALUE can
            // never be picked.
            if (distToDesiredArray.get(i) < minLen) {
                minLen = distToDesiredArray.get(i);
                minIdx = i;
            }
        }

        // if a size was found, set the return value.
        // if a size was not found, return (0,0)
        if (minIdx >= 0 && distToDesiredArray.get(minIdx) < Integer.MAX_VALUE) {
            ret.Set(sizes.get(minIdx).width, sizes.get(minIdx).height);
        } else {
            Log.i("libmcl", "CamLayer Could Not Find Suitable Camera Size");
        }

        return ret;
    }

    public int hasFrontCamera() {
        // Returns 1 whenever more than one camera exists on API 9 or later, without checking which
        // way they face; 0 otherwise.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            if (android.hardware.Camera.getNumberOfCameras() <= 1) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Returns the id of the first back-facing camera, or -1 when there is none or the API level is
     * below 9.
     */
    public int findBackCamera() {
        int cameraId = -1;
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
        }
        return cameraId;
    }

    /**
     * Returns the id of the first front-facing camera, or -1 when there is none or the API level
     * is below 9.
     */
    public int findFrontCamera() {
        int cameraId = -1;
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
        }
        return cameraId;
    }

    /**
     * cID is a Camera.open id. The preview size is chosen again for the new camera.
     */
    public void chageFacing(int cID) {
        // Autofocus is cancelled and disabled before taking the lock, so autoFocus stops firing
        // during the switch.
        if (mCamera != null) mCamera.cancelAutoFocus();
        mIsReadyForAutoFocus = false;
        synchronized (sLock) {
            Log.i("mxr", "chageFacing called.............");
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                if (android.os.Build.VERSION.SDK_INT >= 14) Tex.release();
                mCamera.release();
                mCamera = null;
            }
            mCameraId = cID;
            // Unlike in Init, an exception from this open is not caught here and reaches the
            // caller.
            mCamera = Camera.open(cID);
            if (android.os.Build.VERSION.SDK_INT >= 14) {
                try {
                    Tex = new SurfaceTexture(1);
                    mCamera.setPreviewTexture(Tex);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (mCamera != null) {
                CamSizeActual = InitGetBestCameraDimemsions(CamSizeDesired);
                if (CamSizeActual.Width == 0 || CamSizeActual.Height == 0) {
                    Camera.Size def = mCamera.getParameters().getPreviewSize();
                    CamSizeActual.Set(def.width, def.height);
                }
                Log.i("libmcl", "CamLayer Desired Size: " + CamSizeDesired.Width + "x" + CamSizeDesired.Height);
                Log.i("libmcl", "CamLayer Actual Size: " + CamSizeActual.Width + "x" + CamSizeActual.Height);

                // setup our preview buffers to match the actual camera size
                camData = new byte[2][CamSizeActual.Width * CamSizeActual.Height * 3 / 2];

                Camera.Parameters params = mCamera.getParameters();
                params.setPreviewSize(CamSizeActual.Width, CamSizeActual.Height);
                mCamera.setParameters(params);

                // Queues the buffer at the current index, so the alternation in onPreviewFrame
                // carries on from where it was.
                mCamera.addCallbackBuffer(camData[camDataBufferID]);
                mCamera.setPreviewCallbackWithBuffer(this);
            }

            // Runs while sLock is still held. Java locks are reentrant, so Start enters its own
            // synchronized block, starts the preview and sets the autofocus-ready flag again.
            this.Start();
        }
    }

    public void autoFocus() {
        synchronized (sLock) {
            if (mCamera != null) {
                // Focus runs only when auto mode is supported and preview has started; no
                // completion callback is given.
                if (mCanSupportAutoFocus && mIsReadyForAutoFocus) {
                    mCamera.autoFocus(null);
                }
            }
        }
    }
}
