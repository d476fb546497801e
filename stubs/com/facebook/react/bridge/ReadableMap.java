// Stand-in for the React Native read-only map passed from JavaScript.
package com.facebook.react.bridge;

public interface ReadableMap {
    String getString(String name);

    int getInt(String name);

    boolean getBoolean(String name);

    double getDouble(String name);

    ReadableType getType(String name);

    ReadableMapKeySetIterator keySetIterator();
}
