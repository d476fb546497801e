/*
 * Stop-only button. It calls RecNow.stopRecord when the panel's recordingStarted flag is set and
 * does nothing otherwise. Updating the panel is left to StopListener.
 */
package net.qualeren.sdk.shareplus;

import android.view.View;

import com.aipai.recnow.RecNow;

/**
 * Stop 按钮：录制中时停止录制
 */
class StopClickListener implements View.OnClickListener {
    final RecorderPanel panel;

    StopClickListener(RecorderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.recordingStarted) {
            RecNow.stopRecord();
        }
    }
}
