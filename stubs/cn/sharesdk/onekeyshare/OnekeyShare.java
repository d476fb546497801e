// Stand-in for the ShareSDK share panel: no share platform is installed, so show() reports a cancelled share.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private final List<String> hiddenPlatforms = new ArrayList<String>();
    private final List<String> customerLogos = new ArrayList<String>();
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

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

    public void setSites() {
        params.remove("site");
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void setFullScreen(boolean fullScreen) {
        params.put("fullScreen", fullScreen);
    }

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /**
     * Only the label is kept; the bitmap and the click listener are dropped.
     */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customerLogos.add(label);
    }

    /** Entries the panel would list besides the platforms: the app's own logos. */
    public int getPlatformSize() {
        return customerLogos.size();
    }

    public void show(Context context, boolean horizontalScroll) {
        // No panel is shown and the customize callback is never called. Only a cancel reaches the
        // callback, with a null platform when no platform name was set.
        final PlatformActionListener l = callback;
        if (l == null) {
            return;
        }
        String name = (String) params.get("platform");
        final Platform platform = name == null || name.isEmpty() ? null : ShareSDK.getPlatform(name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onCancel(platform, 9); // 9: share
            }
        });
    }
}
