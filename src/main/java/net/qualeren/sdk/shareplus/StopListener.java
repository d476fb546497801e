/*
 * Stop callback that resets the panel whatever status, reason or path it receives. Both flags
 * become false, and the start and pause buttons get their Start and Pause labels back.
 */
package net.qualeren.sdk.shareplus;

import com.aipai.recnow.RecNow;

/**
 * 录制结束后面板回到初始状态
 */
class StopListener implements RecNow.OnStopListener {
    final RecorderPanel panel;

    StopListener(RecorderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onStop(int status, int reason, String path) {
        panel.recordingStarted = false;
        panel.paused = false;
        panel.startButton.setText("Start");
        panel.pauseButton.setText("Pause");
    }
}
