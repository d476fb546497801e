/*
 * Registers the app's native module with React Native: createNativeModules returns a new list that
 * holds a single MXRNInterface built with the given application context.
 */
package com.syviria.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 向 RN 注册应用自己的原生模块
 */
public class AppReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new MXRNInterface(reactContext));
        return modules;
    }
}
