/*
 * Click handler that sets the shared SharePlus video quality to 2 without touching the recording
 * state.
 */
package net.qualeren.sdk.shareplus;

import android.view.View;

/**
 * UVQ 按钮：之后的录制使用超高画质（2）
 */
class UvqClickListener implements View.OnClickListener {
    final RecorderPanel panel;

    UvqClickListener(RecorderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SharePlus.getInstance().setVideoQuality(2);
    }
}
