// Stand-in for the React Native instance manager: no JavaScript engine is on this device, so no React context ever starts.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactInstanceManager {
    public static Builder builder() {
        return new Builder();
    }

    /** Null: without a JavaScript engine there is no running React context. */
    public ReactContext getCurrentReactContext() {
        return null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler backBtnHandler) {
    }

    public void onHostPause(Activity activity) {
    }

    public static class Builder {
        public Builder setApplication(Application application) {
            return this;
        }

        public Builder setBundleAssetName(String bundleAssetName) {
            return this;
        }

        public Builder setJSMainModuleName(String jsMainModuleName) {
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState state) {
            return this;
        }

        /**
         * Every setting above is ignored and build checks nothing, whereas React Native's builder
         * keeps the settings and fails when no application was set.
         */
        public ReactInstanceManager build() {
            return new ReactInstanceManager();
        }
    }
}
