/*
 * isAllowed returns false on every call. The constructor ignores its context, and the three static
 * fetch methods have empty bodies, so they can run in any order with no effect.
 */
package qualeren.sharep.whitelist;

import android.content.Context;

/**
 * 支持录屏的机型白名单。白名单、跑分与水印服务不在本构建中：拉取不做任何事，本机不在白名单内。
 */
public class WhitelistChecker {

    public WhitelistChecker(Context context) {
    }

    public boolean isAllowed() {
        return false;
    }

    public static void fetchWhitelist(Context context) {
    }

    public static void fetchUpdate(Context context) {
    }

    public static void fetchLogo(Context context) {
    }
}
