/*
 * Opens a plugin apk for the dispatcher. getClassLoader builds a DexClassLoader over apkPath that
 * writes optimized dex to dexPath and delegates to parent. getAssetProvider builds an AssetManager
 * that holds only that apk.
 */
package net.qualeren.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.lang.reflect.Method;

import dalvik.system.DexClassLoader;

/**
 * 加载插件 apk：类加载器与资源
 */
public class PluginLoader {

    private final String apkPath;
    private final String dexPath;
    private final ClassLoader parent;

    public PluginLoader(Context context, String apkPath, String dexPath, ClassLoader parent) {
        this.apkPath = apkPath;
        this.dexPath = dexPath;
        this.parent = parent;
    }

    public ClassLoader getClassLoader() {
        // Each call returns a new loader, so classes loaded through two calls are distinct even
        // when their names match. Callers that need one consistent set of classes must keep the
        // first loader.
        return new DexClassLoader(apkPath, dexPath, null, parent);
    }

    /** 只含插件 apk 资源的 AssetManager，失败时为 null */
    public AssetManager getAssetProvider() {
        try {
            // The no-argument constructor and addAssetPath are reached by reflection. Any failure
            // returns null, and PluginDispatcher.init then returns without setting anything.
            AssetManager assets = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, apkPath);
            return assets;
        } catch (Exception e) {
            Log.e("net.qualeren.sdk.PluginLoader", "load assets of " + apkPath + " failed", e);
            return null;
        }
    }
}
