/*
 * Callback through which PluginDispatcher hands back the Bundle a plugin call returned.
 */
package net.qualeren.sdk.listener;

import android.os.Bundle;

/**
 * 插件处理完一次调用后回传结果
 */
public interface DispatchListener {
    void onDispatchResult(Bundle result);
}
