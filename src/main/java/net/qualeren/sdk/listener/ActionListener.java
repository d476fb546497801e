/*
 * Turns a dispatch result into an action call. The int stored under the function-code key becomes
 * the action, and the whole Bundle is passed along as params.
 */
package net.qualeren.sdk.listener;

import android.os.Bundle;

/**
 * 插件发给宿主的动作：结果中的 "__function_code__" 为动作码
 */
public abstract class ActionListener implements DispatchListener {

    @Override
    public void onDispatchResult(Bundle result) {
        if (result != null) {
            // Bundle.getInt returns 0 when the key is absent, so a result without a code arrives
            // as action 0. A null result is dropped.
            onAction(result.getInt("__function_code__"), result);
        }
    }

    public abstract void onAction(int action, Bundle params);
}
