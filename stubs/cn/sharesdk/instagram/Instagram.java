// Stand-in for the ShareSDK Instagram platform: its client is not installed on this device.
package cn.sharesdk.instagram;

import cn.sharesdk.framework.Platform;

public class Instagram extends Platform {
    public static final String NAME = "Instagram";

    public Instagram() {
        super(NAME);
    }
}
