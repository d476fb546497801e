/*
 * Toggles recording from one button. The panel's recordingStarted flag, which StartListener and
 * StopListener set, picks RecNow.stopRecord or RecNow.startRecord. The flag does not change on
 * click, so two clicks before the start callback both call startRecord.
 */
package net.qualeren.sdk.shareplus;

import android.view.View;

import com.aipai.recnow.RecNow;

/**
 * Start 按钮：未录制时开始录制，录制中则停止
 */
class StartClickListener implements View.OnClickListener {
    final RecorderPanel panel;

    StartClickListener(RecorderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.recordingStarted) {
            RecNow.stopRecord();
        } else {
            RecNow.startRecord();
        }
    }
}
