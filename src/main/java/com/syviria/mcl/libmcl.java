/*
 * Connects an activity to the shared mclCamera instance. Init builds and initialises the camera on
 * the UI thread while the calling thread waits. After that, Start, Stop, Release and Switch
 * forward straight to that instance, so Init must run first: only Init assigns Cam.
 */
package com.syviria.mcl;

import android.app.Activity;

public class libmcl {
    private Activity UnityActivity;

    private int CamFaceType = 0;
    private mclCamera Cam;

    private int DesiredCamWidth = 0;
    private int DesiredCamHeight = 0;

    public libmcl(Activity Act) {
        Log.i("libmcl", "libmcl Constructor: " + Act);
        UnityActivity = Act;
    }

    public void Init(int width, int height) {
        DesiredCamWidth = width;
        DesiredCamHeight = height;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Log.i("libmcl", "libmcl Init");

                if (Cam == null) Cam = mclCamera.getInstance(UnityActivity.getApplicationContext());

                Log.i("libmcl", "libmcl Init: " + Cam);
                Cam.Init(DesiredCamWidth, DesiredCamHeight);

                // Inside the anonymous class, this is the Runnable r itself, so this notify wakes
                // the r.wait() below. The caller holds r's lock while posting, so this block waits
                // until wait releases it.
                synchronized (this) {
                    this.notify();
                }
            }
        };
        // block the caller until the camera has been initialised on the UI thread
        synchronized (r) {
            UnityActivity.runOnUiThread(r);
            try {
                r.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.i("libmcl", "libmcl Init Done: " + Cam);
    }

    public void Start() {
        Log.i("libmcl", "libmcl Start");
        Cam.Start();
    }

    public void Stop() {
        Log.i("libmcl", "libmcl Stop");
        Cam.Stop();
    }

    public void Release() {
        Log.i("libmcl", "libmcl Release");
        Cam.Release();
    }

    public void Switch() {
        Log.i("libmcl", "libmcl Switch");
        // Toggles 0 to 1 and 1 to 0, and chageFacing uses the value directly as a Camera.open id.
        CamFaceType = 1 - CamFaceType;
        Cam.chageFacing(CamFaceType);
    }

    public String GetSupportedResolutions() {
        Log.i("libmcl", "libmcl GetSupportedResolutions");
        return mclCamera.GetSupportedResolutions();
    }
}
