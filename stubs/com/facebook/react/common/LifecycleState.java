// Stand-in for the React Native lifecycle states.
package com.facebook.react.common;

public enum LifecycleState {
    RESUMED
}
