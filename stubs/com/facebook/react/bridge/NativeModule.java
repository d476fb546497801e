// Stand-in for the React Native native-module type.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
