/*
 * Resume callback that writes directly into its RecorderPanel: it clears the paused flag and puts
 * the Pause label back on pauseButton.
 */
package net.qualeren.sdk.shareplus;

import com.aipai.recnow.RecNow;

/**
 * 录制继续后 Resume 按钮变回 Pause
 */
class ResumeListener implements RecNow.OnResumeListener {
    final RecorderPanel panel;

    ResumeListener(RecorderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResume() {
        panel.paused = false;
        panel.pauseButton.setText("Pause");
    }
}
