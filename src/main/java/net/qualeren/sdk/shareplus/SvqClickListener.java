/*
 * Click handler that sets the shared SharePlus video quality to 0 without touching the recording
 * state.
 */
package net.qualeren.sdk.shareplus;

import android.view.View;

/**
 * SVQ 按钮：之后的录制使用标准画质（0）
 */
class SvqClickListener implements View.OnClickListener {
    final RecorderPanel panel;

    SvqClickListener(RecorderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SharePlus.getInstance().setVideoQuality(0);
    }
}
