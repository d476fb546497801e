// Stand-in for the React Native type of a value in a read-only map.
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array
}
