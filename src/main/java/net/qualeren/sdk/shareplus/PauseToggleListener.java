/*
 * Toggles the recorder between paused and resumed on each click of the panel's pause button,
 * keeping the button label and the panel's paused flag in step with the call just made.
 */
package net.qualeren.sdk.shareplus;

import android.view.View;

import com.aipai.recnow.RecNow;

class PauseToggleListener implements View.OnClickListener {
    final RecorderPanel panel;

    PauseToggleListener(RecorderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // Clicks before recording has started do nothing, so the flag and label stay unchanged.
        if (!panel.recordingStarted) {
            return;
        }

        if (!panel.paused) {
            RecNow.pauseRecord();
            panel.pauseButton.setText("Resume");
            panel.paused = true;
        } else {
            RecNow.resumeRecord();
            panel.pauseButton.setText("Pause");
            panel.paused = false;
        }
    }
}
