// Stand-in for the ShareSDK platform type: no share or sign-in service is on this device.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashMap;

public class Platform {
    static final String[] NAMES = {"Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo",
            "Facebook", "Instagram", "GooglePlus", "WhatsApp", "Email"};

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return Arrays.asList(NAMES).indexOf(name) + 1;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        // This is always false here, so no account ever counts as signed in. ShareSDK instead
        // reports whether the stored sign-in is still usable.
        return false;
    }

    /** The platform's client app is not installed here. */
    public boolean isClientValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /**
     * The body is empty, so the flag is ignored.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Sign-in fails later on the main thread (action 1: authorizing): the client is not installed. */
    public void showUser(String account) {
        // Unlike ShareSDK, nothing is signed in or fetched. Only an error is posted, and nothing
        // happens at all when no listener is set.
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, 1, new Throwable(name + " is not installed on this device"));
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }
    }
}
