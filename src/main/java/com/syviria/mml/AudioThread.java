/*
 * initAudioThread only writes one info line under the libmml tag, naming the stored Activity
 * through its toString.
 */
package com.syviria.mml;

import android.app.Activity;

/**
 * 原生混音库（mml）的音频输出线程。
 * 该原生库不在本构建中，没有要输出的音频，初始化不启动线程。
 */
public class AudioThread {

    private final Activity mActivity;

    public AudioThread(Activity activity) {
        mActivity = activity;
    }

    public void initAudioThread() {
        android.util.Log.i("libmml", "AudioThread: no native mixer in this build for " + mActivity);
    }
}
