/*
 * Shares web content to a social platform. Both share methods build a StoreBook with sdk share
 * type 2 and a fixed GUID, and append "&type=notification" to the url. An empty or .gif image path
 * is replaced by a local launcher-icon file, which writeImage creates only when it is missing. The
 * result is passed to ShareUtil.share. sharePlatform maps the page's platform text to a ShareSDK
 * platform name; getShareContentAndroid passes an empty name, leaving the choice to the user.
 */
package com.syviria.oldapp.dreambook.activity.jsinterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.JavascriptInterface;

import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 与js交互的类，为分享到某个平台的方法
 */
public class JsShare {

    /**
     * Platform texts the page may send to sharePlatform.
     */
    private static final String WECHAT_SHARE = "Wechat";
    private static final String MOMENTS_SHARE = "Moments";
    private static final String QZONE_SHARE = "QZone";
    private final Context context;

    public JsShare(Context context) {
        this.context = context;
    }

    /**
     * 分享到某个平台
     *
     * @param platform  分享平台
     * @param url       分享链接
     * @param imagePath 分享标题上的图片路径或链接
     * @param title     分享标题
     * @param desc      分享描述
     */
    @JavascriptInterface
    public void sharePlatform(String platform, String url, String imagePath, String title, String desc) {
        StoreBook book = new StoreBook();
        book.setBookDesc(desc);
        book.setSdkShareType(2);
        book.setGUID("011C3EEAB8C342559C0A141DC9056B58");
        // Appended with '&', so the url is expected to already have a query; "a?x=1" becomes
        // "a?x=1&type=notification".
        url = url + "&type=notification";
        // Any text that matches none of the three constants falls back to Wechat.NAME, for example
        // "Weibo".
        String sharePlatform = Wechat.NAME;
        if (WECHAT_SHARE.equals(platform)) {
            sharePlatform = Wechat.NAME;
        } else if (MOMENTS_SHARE.equals(platform)) {
            sharePlatform = WechatMoments.NAME;
        } else if(QZONE_SHARE.equals(platform)) {
            sharePlatform = QZone.NAME;
        }

        if (StringKit.isEmpty(imagePath)) {
            // Written only when absent, so later shares reuse the existing file. The fixed path is
            // used either way, even if writing failed.
            if (!FileOperator.isFileExist(MXRConstant.APP_ROOT_PATH + "ic_launcher.png")) {
                writeImage();
            }
            imagePath = MXRConstant.APP_ROOT_PATH + "ic_launcher.png";
        } else {
            if (String.valueOf(imagePath).endsWith(".gif")) { // gif图改用本地默认图
                if (!FileOperator.isFileExist(MXRConstant.APP_ROOT_PATH + "ic_launcher.png")) {
                    writeImage();
                }
                imagePath = MXRConstant.APP_ROOT_PATH + "ic_launcher.png";
            }
        }
        ShareUtil.getInstance().share(context, book, imagePath, url, title, sharePlatform);
    }


    /**
     * 分享，由用户选择平台
     */
    @JavascriptInterface
    public void getShareContentAndroid(String url, String imagePath, String title, String desc) {
        StoreBook book = new StoreBook();
        book.setBookDesc(desc);
        book.setSdkShareType(2);
        book.setGUID("011C3EEAB8C342559C0A141DC9056B58");
        // Same url suffix and image fallback as sharePlatform; an image ending in ".gif" is
        // swapped for the icon.
        url = url + "&type=notification";
        if (StringKit.isEmpty(imagePath)) {
            if (!FileOperator.isFileExist(MXRConstant.APP_ROOT_PATH + "ic_launcher.png")) {
                writeImage();
            }
            imagePath = MXRConstant.APP_ROOT_PATH + "ic_launcher.png";
        } else {
            if (String.valueOf(imagePath).endsWith(".gif")) { // gif图改用本地默认图
                if (!FileOperator.isFileExist(MXRConstant.APP_ROOT_PATH + "ic_launcher.png")) {
                    writeImage();
                }
                imagePath = MXRConstant.APP_ROOT_PATH + "ic_launcher.png";
            }
        }
        ShareUtil.getInstance().share(context, book, imagePath, url, title, "");
    }

    /**
     * ic_launcher.png写入文件
     */
    private void writeImage() {
        // Decodes the launcher drawable and writes it to APP_ROOT_PATH + "ic_launcher.png". IO
        // errors are printed, and the file may then be absent.
        Bitmap bmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(
                    MXRConstant.APP_ROOT_PATH + "ic_launcher.png");
            BufferedOutputStream bos = new BufferedOutputStream(outStream);
            // Writes JPEG bytes at quality 100 under the .png name.
            bmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
