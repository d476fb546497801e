/*
 * Maps action codes from plugin results onto recording calls. Each of the four SharePlus
 * record-action constants calls the matching JMediaPlus method, and any other code is ignored.
 */
package net.qualeren.sdk.shareplus;

import android.os.Bundle;

import net.qualeren.sdk.listener.ActionListener;

/**
 * 插件界面发来的录制动作交给录屏引擎执行
 */
class MediaPlusActionListener extends ActionListener {

    private final JMediaPlus mediaPlus;

    MediaPlusActionListener(JMediaPlus mediaPlus) {
        this.mediaPlus = mediaPlus;
    }

    @Override
    public void onAction(int action, Bundle params) {
        // As switch labels, the SharePlus action constants must be compile-time constants with
        // distinct values.
        switch (action) {
            case SharePlus.ACTION_START_RECORD:
                // startRecord's return value is not read on this path.
                mediaPlus.startRecord();
                break;
            case SharePlus.ACTION_STOP_RECORD:
                mediaPlus.stopRecord();
                break;
            case SharePlus.ACTION_PAUSE_RECORD:
                mediaPlus.pauseRecord();
                break;
            case SharePlus.ACTION_RESUME_RECORD:
                mediaPlus.resumeRecord();
                break;
            default:
                break;
        }
    }
}
