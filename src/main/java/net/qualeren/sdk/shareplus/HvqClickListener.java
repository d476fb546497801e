/*
 * Click handler that sets the shared SharePlus video quality to 1. It neither starts nor stops
 * recording.
 */
package net.qualeren.sdk.shareplus;

import android.view.View;

/**
 * HVQ 按钮：之后的录制使用高画质（1）
 */
class HvqClickListener implements View.OnClickListener {
    final RecorderPanel panel;

    HvqClickListener(RecorderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SharePlus.getInstance().setVideoQuality(1);
    }
}
