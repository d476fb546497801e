/*
 * Start callback that changes the panel only when status is 0: it sets recordingStarted, clears
 * paused and relabels the start button. Any other status leaves the panel unchanged, and reason
 * and path are never read.
 */
package net.qualeren.sdk.shareplus;

import com.aipai.recnow.RecNow;

/**
 * 录制开始（status 为 0）后，Start 按钮变为 Stop
 */
class StartListener implements RecNow.OnStartListener {
    final RecorderPanel panel;

    StartListener(RecorderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onStart(int status, int reason, String path) {
        if (status != 0) {
            return;
        }
        panel.recordingStarted = true;
        panel.paused = false;
        panel.startButton.setText("Stop");
    }
}
