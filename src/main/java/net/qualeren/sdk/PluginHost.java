/*
 * Owns the dispatcher the host uses for plugin calls. The constructor stores the given dispatcher
 * and then runs setUp. setUp has a PluginManager prepare the plugin files, and when the manager
 * reports an archive it replaces that dispatcher with one the manager builds; otherwise the
 * passed-in dispatcher stays. The two Impl methods forward to whichever dispatcher is current and
 * do nothing when it is null.
 */
package net.qualeren.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.qualeren.sdk.listener.DispatchListener;

/**
 * 录屏插件的宿主：准备并加载插件 apk，把调用交给插件的分发器
 */
public class PluginHost {

    private static final String TAG = "net.qualeren.sdk.PluginHost";

    private final Context context;
    private final Class<?> adapterClass;
    private PluginDispatcher dispatcher;

    public PluginHost(Context context, Class<?> rawBundleActivityAdapterClass, android.os.Bundle options, PluginDispatcher dispatcher) {
        this.context = context;
        this.adapterClass = rawBundleActivityAdapterClass;
        this.dispatcher = dispatcher;
        setUp();
    }

    /** 准备插件文件；有可用的插件包时用它的分发器替换当前的 */
    public void setUp() {
        // Without a context nothing is prepared, and the dispatcher passed to the constructor is
        // kept.
        if (context == null) {
            return;
        }
        // The manager is handed this class's own class loader.
        PluginManager manager = new PluginManager(context, PluginHost.class.getClassLoader());
        manager.prepare();
        if (manager.hasArchiveInfo()) {
            dispatcher = manager.buildDispatcher();
        } else {
            Log.d(TAG, "no recorder plugin package");
        }
    }

    public PluginDispatcher getDispatcher() {
        return dispatcher;
    }

    public Context getPackageContext() {
        return dispatcher == null ? null : dispatcher.getPackageContext();
    }

    public void startActivityImpl(Intent intent, DispatchListener listener) {
        if (dispatcher != null) {
            dispatcher.startActivity(context, adapterClass, intent, listener);
        }
    }

    public void invokeImpl(Intent intent, DispatchListener listener) {
        if (dispatcher != null) {
            dispatcher.invoke(intent, listener);
        }
    }
}
