/*
 * Receiver that EventDispatcher calls with each event Bundle holding what, arg1, arg2 and ext.
 */
package net.qualeren.sdk.listener;

import android.os.Bundle;

/**
 * 录屏事件的接收者
 */
public abstract class ResultListener {
    public abstract void onResult(Bundle result);
}
