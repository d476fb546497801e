/*
 * Runs calls inside a loaded plugin apk. init builds a Context whose assets, resources and class
 * loader all come from the plugin, and it must run first, because startActivity and invoke do
 * nothing while that Context is null. invoke creates the class named as the plugin's application
 * class once, caches it, and on each call reaches its invoke(Context, Intent) by reflection. The
 * Bundle that call returns goes to the listener.
 */
package net.qualeren.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import net.qualeren.sdk.listener.DispatchListener;

import java.lang.reflect.Method;

/**
 * 把宿主的调用交给已加载的录屏插件。
 * 插件入口为插件 apk 的 Application 类名，它的 invoke(Context, Intent) 返回结果 Bundle。
 */
public class PluginDispatcher {

    private static final String TAG = "net.qualeren.sdk.PluginDispatcher";

    private Context packageContext;
    private PackageInfo packageInfo;
    private ClassLoader classLoader;
    /**
     * Instance of the plugin's application class. It is null until the first successful invoke
     * creates it and is reused after that.
     */
    private Object entry;

    public void init(Context context, PackageInfo pi, final AssetManager assets, final ClassLoader cl) {
        // If any piece is missing, every field stays unset, so the dispatcher does nothing and
        // getPackageContext returns null.
        if (pi == null || assets == null || cl == null) {
            return;
        }
        packageInfo = pi;
        classLoader = cl;
        final Resources host = context.getResources();
        // Plugin resources reuse the host's display metrics and configuration, so sizes and
        // qualifiers resolve the same way they do for the host.
        final Resources resources = new Resources(assets, host.getDisplayMetrics(), host.getConfiguration());
        // Everything except assets, resources and the class loader still falls through to the host
        // context.
        packageContext = new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }

            @Override
            public Resources getResources() {
                return resources;
            }

            @Override
            public ClassLoader getClassLoader() {
                return cl;
            }
        };
    }

    /** 插件的 Context；没有加载插件时为 null */
    public Context getPackageContext() {
        return packageContext;
    }

    /** 经宿主的中转 Activity（adapterClass）打开 intent 所指的插件页面 */
    public void startActivity(Context host, Class<?> adapterClass, Intent intent, DispatchListener listener) {
        if (packageContext == null || adapterClass == null) {
            return;
        }
        // Copies the caller's intent with its extras and retargets the copy at the host's adapter
        // activity. NEW_TASK lets host be a non-Activity context.
        Intent launch = new Intent(intent);
        launch.setClass(host, adapterClass);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.startActivity(launch);
    }

    /** 在插件中执行一次调用，结果交给 listener */
    public void invoke(Intent intent, DispatchListener listener) {
        if (packageContext == null) {
            return;
        }
        try {
            if (entry == null) {
                // Without an application class name there is nothing to instantiate, so the call
                // is dropped and the listener is not told.
                String className = packageInfo.applicationInfo == null ? null : packageInfo.applicationInfo.className;
                if (className == null) {
                    return;
                }
                // newInstance needs a public no-argument constructor. If it throws, entry stays
                // null and the next call tries again.
                entry = classLoader.loadClass(className).newInstance();
            }
            // The method is looked up on every call by the exact parameter types Context and
            // Intent.
            Method invoke = entry.getClass().getMethod("invoke", Context.class, Intent.class);
            Object result = invoke.invoke(entry, packageContext, intent);
            // A null or non-Bundle result is ignored without notice.
            if (listener != null && result instanceof Bundle) {
                listener.onDispatchResult((Bundle) result);
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown. This includes failures thrown by the plugin or
            // by the listener.
            Log.e(TAG, "plugin invoke failed", e);
        }
    }
}
