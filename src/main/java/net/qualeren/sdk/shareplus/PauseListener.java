/*
 * Pause callback that writes directly into the RecorderPanel it was built with: it sets the
 * panel's paused flag and relabels its pauseButton.
 */
package net.qualeren.sdk.shareplus;

import com.aipai.recnow.RecNow;

/**
 * 录制暂停后 Pause 按钮变为 Resume
 */
class PauseListener implements RecNow.OnPauseListener {
    final RecorderPanel panel;

    PauseListener(RecorderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPause() {
        panel.paused = true;
        panel.pauseButton.setText("Resume");
    }
}
