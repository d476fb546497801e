/*
 * Opens a React root view that starts the huashida_home application and routes it to the
 * missionComplete module. The launch bundle carries the header key, server host and user info from
 * ReactUtils, plus the params string taken from the intent.
 */
package com.syviria.react;

import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.syviria.oldapp.dreambook.util.StringKit;

public class MissionCompleteActivity extends BaseReactActivity implements DefaultHardwareBackBtnHandler {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String props = getIntent().getStringExtra(".react_param");
        // When StringKit.isEmpty reports the extra empty, params falls back to an empty JSON
        // object string.
        if (StringKit.isEmpty(props)) {
            props = "{}";
        }
        reactRootView = new ReactRootView(this);
        Bundle bundle = new Bundle();
        bundle.putString("header", ReactUtils.getMxrKey());
        bundle.putString("server", ReactUtils.getServerHost());
        bundle.putString("user", ReactUtils.getUserInfo(this));
        bundle.putString("module", "missionComplete");  //进入路由页面
        bundle.putString("params", props);
        reactRootView.startReactApplication(mReactInstanceManager, "huashida_home", bundle);
        setContentView(reactRootView);
    }

}
