// Stand-in for the Weex engine setup: keeps the registered modules and components; no JavaScript engine runs them.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<String, Class<? extends WXModule>>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new HashMap<String, Class<? extends WXComponent>>();
    private static InitConfig config;

    public static synchronized void initialize(Application application, InitConfig initConfig) {
        // Only keeps the configuration, unlike Weex, which also starts its JavaScript framework;
        // the application is ignored, and a null initConfig leaves isInitialized false.
        config = initConfig;
    }

    public static synchronized boolean isInitialized() {
        return config != null;
    }

    public static synchronized boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        if (name == null || moduleClass == null) {
            return false;
        }
        // Registration only fills this map, unlike Weex, which also makes the module known to
        // JavaScript.
        MODULES.put(name, moduleClass);
        return true;
    }

    public static synchronized boolean registerComponent(String type, Class<? extends WXComponent> componentClass) {
        if (type == null || componentClass == null) {
            return false;
        }
        COMPONENTS.put(type, componentClass);
        return true;
    }

    public static synchronized Class<? extends WXModule> getModule(String name) {
        return MODULES.get(name);
    }

    public static synchronized Class<? extends WXComponent> getComponent(String type) {
        return COMPONENTS.get(type);
    }

    public static class InitConfig {
        private IWXHttpAdapter httpAdapter;
        private IWXImgLoaderAdapter imgAdapter;

        public IWXHttpAdapter getHttpAdapter() {
            return httpAdapter;
        }

        public IWXImgLoaderAdapter getImgAdapter() {
            return imgAdapter;
        }

        public static class Builder {
            private final InitConfig config = new InitConfig();

            public Builder setHttpAdapter(IWXHttpAdapter httpAdapter) {
                config.httpAdapter = httpAdapter;
                return this;
            }

            public Builder setImgAdapter(IWXImgLoaderAdapter imgAdapter) {
                config.imgAdapter = imgAdapter;
                return this;
            }

            public InitConfig build() {
                return config;
            }
        }
    }
}
