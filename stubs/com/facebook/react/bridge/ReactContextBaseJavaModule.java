// Stand-in for the React Native base of native modules: no JavaScript host screen is attached here.
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }

    /** Null: no JavaScript engine ever attaches a host activity. */
    protected Activity getCurrentActivity() {
        return null;
    }
}
