// Stand-in for the React Native back-button fallback that the app's screens implement.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
