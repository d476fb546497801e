/*
 * Builds and shows one-key share panels for books, the app download page, exam results and plain
 * links through the OnekeyShare library, then reacts to each platform result by recording
 * statistics, requesting a coin reward and closing the host screen. The class is used through one
 * lazily created instance, so the flags set through the setters and the fields written by a share
 * call are shared by whatever runs next. Those fields are the context, book, image path, share
 * URL, user and device ids and reward amounts. A share call fills the panel and adds optional
 * custom icons. getSharedContent then either uses local text or fetches it from the server, and
 * goToShare sets the text and shows the panel. When the platform reports back, ShareCallback picks
 * an earnCoin request by channel. Its response shows the gold dialog or a toast and calls
 * topicShareStatic, which reaches finishActivity only for topic pages; error and cancel go to
 * finishActivity directly, which also clears the one-shot flags.
 */
package com.syviria.oldapp.dreambook.util.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.activity.PublishDynamicActivity;
import com.syviria.dreammoments.activity.TopicPageActivity;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.DreamMoneyActivity;
import com.syviria.oldapp.dreambook.activity.LetterFriendsActivity;
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.OpencvActivity;
import com.syviria.oldapp.dreambook.activity.ShareActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.FaceShareDialog;
import com.syviria.oldapp.dreambook.view.dialog.GatherGoldDialog;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明： 封装分享界面，使用方便
 */
public class ShareUtil {
    /**
     * Book of the most recent share call. The dream-circle and letter listeners forward it,
     * ShareCallback reads its SDK share type, and the topic statistics request uses its press id
     * as the topic id.
     */
    private StoreBook mStoreBook;
    /**
     * Written only by the book-based share method through setShareUrl and read back by the QR-code
     * listener, so the QR dialog shows the link of the last such call.
     */
    private   String shareUrl ;
    /**
     * Recomputed from the panel's platform count in each share method and passed to show() by
     * goToShare and showShare; showShare reuses whatever the last share method left here.
     */
    private boolean mHorizontalScroll = false;//是否需要横向滚动
    /**
     * Cleared by resetParams after a dream-circle publish or in finishActivity, so callers must
     * set it again before every share that should offer the icon.
     */
    private boolean supportShareToDreamCircle = false;//是否需要显示梦想圈分享
    private boolean supportShareQrCode = false;//是否需要显示二维码
    /**
     * When true, goToShare replaces the panel text with the video string and the book-based share
     * method replaces the image with the book cover path.
     */
    private boolean fromShareVideo = false;//是否是分享视频入口
    /**
     * Text for push-message and topic hosts. goToShare clears it to an empty string, so a value
     * set through setShareContent only applies to the next panel shown.
     */
    private String mShareContent;
    /**
     * Host of the last share; the custom-icon listeners cast it to Activity, so it must be an
     * Activity whenever those icons can be clicked.
     */
    private Context mContext;
    /**
     * Single shared instance created by getInstance; every share method writes state into it.
     */
    private static ShareUtil shareUtil;
    /**
     * Called at the end of every successful platform share; it stays registered across shares
     * until setCompleteListener replaces it.
     */
    public  shareCompleteListener shareCompleteListener ;
    //触发登录页面的请求码
    private static final int LOGIN_REQUEST = 1;
    //信件好友请求码
    public static final int REQUEST_LETTER = 2;
    /**
     * Login user id as a string, refreshed at the end of each share method; the letter listener
     * treats the value "0" as not logged in, and the reward and topic requests send it as the user
     * id.
     */
    private String mUserId;
    /**
     * Device id looked up for mUserId in each share method and sent with every reward and topic
     * statistics request.
     */
    private String mDeviceID;
    //分享好友奖励金币数
    private int mNumByShareFriends;
    //分享梦想圈奖励金币数
    private int mNumByShareCircle;
    /**
     * Image path of the last book share; forwarded to the letter and dream-circle screens.
     */
    private String mImagePath;
    /**
     * Amount shown in the gold dialog; set from the friends or circle reward before the dialog
     * text is built.
     */
    private int mShareCoinNum;// 用户分享收获金币
    //点击广告 用来表示是否支持微信评论
    private boolean supportWXComment = true;
    //点击广告 用来表示是否支持新浪微博
    private boolean supportSinaWB = true;
    //点击广告 用来表示是否支持QQ空间
    private boolean supportQQZone = true;
    /**
     * 防点击空间事件冲突定义：
     **/
    private View.OnClickListener mDreamCircleClickListener = new View.OnClickListener() {
        // Needs login first: without it the login screen opens for LOGIN_REQUEST, whose result
        // goes to the host activity's onActivityResult rather than here.
        @Override
        public void onClick(View v) {
            // Returns early when isDoubleClick reports a repeated tap, so a quick second tap
            // cannot open the next screen twice.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            // Login is checked through MethodUtil here, while the letter listener checks mUserId
            // against "0".
            if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                Intent intent = new Intent(mContext, MobileQuickLoginActivity.class);
                //此处把该次跳转返回结果赋给一个requestCode为LOGIN_REQUEST的启动标志
                ((Activity) mContext).startActivityForResult(intent, LOGIN_REQUEST);
                ((Activity) mContext).overridePendingTransition(R.anim.anim_login_up, 0);
            } else {
                // Opens the publish screen with the current book and image, marked as coming from
                // a share.
                Intent publishIntent = new Intent(mContext, PublishDynamicActivity.class);
                publishIntent.putExtra("from_where", "from_share");
                publishIntent.putExtra("StoreBook", mStoreBook);
                // Paths that contain "bookIcon" are sent as empty, so "/x/bookIcon_1.png" becomes
                // "" while "/x/shot.jpg" passes through; a null path stays null.
                publishIntent.putExtra("imagePath", mImagePath != null && mImagePath.contains("bookIcon") ? "" : mImagePath);
                mContext.startActivity(publishIntent);
                // The host stays open only when it is the camera screen OpencvActivity; any other
                // host is finished once the publish screen starts.
                if (!(mContext instanceof OpencvActivity)) {
                    ((Activity) mContext).finish();
                }
                // Clears the one-shot flags so the next share does not show the dream-circle,
                // QR-code or video options unless they are set again.
                resetParams();
            }
        }
    };
    /**
     * Opens the face-to-face dialog activity with the URL stored by the last book share and no
     * transition animation.
     */
    private View.OnClickListener mQrCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            Intent faceToFaceIntent = new Intent(mContext, FaceShareDialog.class);
            faceToFaceIntent.putExtra("share_url", getShareUrl());
            ((Activity) mContext).startActivity(faceToFaceIntent);
            ((Activity) mContext).overridePendingTransition(0, 0);
        }
    };
    /**
     * Letter icon: sends a guest (user id "0") to login for LOGIN_REQUEST with type 1, otherwise
     * opens the friend picker for REQUEST_LETTER with the current image and book, leaving the host
     * to handle the result.
     */
    private View.OnClickListener mLetterShareOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            if ("0".equals(mUserId)) {
                Intent intent = new Intent(mContext, MobileQuickLoginActivity.class);
                intent.putExtra("type", 1);
                //此处把该次跳转返回结果赋给一个requestCode为LOGIN_REQUEST的启动标志
                ((Activity) mContext).startActivityForResult(intent, LOGIN_REQUEST);
                ((Activity) mContext).overridePendingTransition(R.anim.anim_login_up, 0);
            } else {
                Intent intent = new Intent(mContext, LetterFriendsActivity.class);
                intent.putExtra("image_path",mImagePath);
                intent.putExtra("StoreBook",mStoreBook);
                ((Activity) mContext).startActivityForResult(intent, REQUEST_LETTER);
            }
        }
    };

    /**
     * Replaces any earlier listener; passing null stops the completion call, because onComplete
     * checks for null.
     */
    public void setCompleteListener(shareCompleteListener completelistener){
        shareCompleteListener = completelistener ;
    }
    /**
     * 单例模式来使用
     *
     * @return
     */
    public static ShareUtil getInstance() {
        if (shareUtil == null) {
            shareUtil = new ShareUtil();
        }
        return shareUtil;
    }

    /**
     * Removes every "<br>" tag, so "line1<br>line2" becomes "line1line2"; null or empty text is
     * stored unchanged.
     */
    public void setShareContent(String shareContent) {
        mShareContent = shareContent;
        if (!TextUtils.isEmpty(mShareContent)) {
            mShareContent = mShareContent.replaceAll("<br>", "");
        }
    }

    public void supportShareToDreamCircle(boolean state) {
        supportShareToDreamCircle = state;
    }

    public void fromShareVideo(boolean useShareVideo){
        fromShareVideo = useShareVideo ;
    }

    public void setSupportShareQrCode(boolean state) {
        supportShareQrCode = state;
    }

    public void setSupportWXComment(boolean state) {
        supportWXComment = state;
    }

    public void setSupportSinaWB(boolean state) {
        supportSinaWB = state;
    }

    public void setSupportQQZone(boolean state) {
        supportQQZone = state;
    }

    /**
     * 分享下载应用
     */
    public void shareDownloadApp(final Context context, String channelType) {
        // Records the press on the share entry before anything else, even if the share later stops
        // for lack of network.
        DataStatistics.getInstance(context).pressShareFromAbout();

        StoreBook storeBook = new StoreBook();
        storeBook.setCoverImagePath("about");
        storeBook.setGUID("011C3EEAB8C342559C0A141DC9056B58");
        storeBook.setBookName("downloadapp");
        storeBook.setBookType("102");
        storeBook.setBookPress("1");
        storeBook.setSdkShareType(3);

        // The launcher icon is written to this path once and reused by later calls; the existing
        // file is not rewritten.
        String shareImagePath = MXRConstant.APP_ROOT_PATH + "ic_launcher.png";
        if (!FileOperator.isFileExist(shareImagePath)) {
            // Decodes the drawable and writes it JPEG-encoded at quality 100 to the fixed path
            // under the app root.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(shareImagePath));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
            } catch (FileNotFoundException e) {
                // Write failures are only printed; the share still goes ahead with the same path
                // even if the file was not created.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The link comes from getShareSiteUrl for the synthetic book; no custom content callback
        // is passed.
        share(context, storeBook, shareImagePath, getShareSiteUrl(context, storeBook),
                MXRConstant.SHARE_TITLE, channelType);
    }

    /**
     * 设置分享
     *
     * @param context   Activity上下文对象
     * @param book 分享的书籍对象
     * @param imagePath 分享的图片路径
     */
    public void share(Context context, StoreBook book, String imagePath, String shareUrl, String title, String channelType) {
        // Same as the full book share with no per-platform content callback, so the library's
        // default content is used.
        share(context, book, imagePath, shareUrl, title, channelType, null);
    }

    /**
     * Main book share. The URL, book and context are stored before the network check, so even an
     * offline call replaces the previous values, while the image path is only stored once the
     * network is available.
     */
    public void share(Context context, StoreBook book, String imagePath, String shareUrl, String title, String channelType, ShareContentCustomizeCallback callback) {
        setShareUrl(shareUrl);
        mStoreBook = book;
        mContext = context;
        // A null result from checkNetwork means no connection: a toast is shown and no panel is
        // built.
        if (ConnectServerFacade.getInstance().checkNetwork(context) == null) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show();
            return;
        }
        mImagePath = imagePath;
        OnekeyShare oks = new OnekeyShare();
        if (context instanceof ShareActivity) {
            oks.setFullScreen(true);
        }
        // 信件分享入口
        if (!"".equals(imagePath) && "".equals(shareUrl)) {
            oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon_letter_share), context.getString(R.string.sixing), mLetterShareOnclick);
        }
        // Custom icons are added in the order letter, dream circle, QR code, before the platform
        // count is read.
        if (supportShareToDreamCircle) {
            oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon_mxq_share), context.getResources().getString(R.string.str_dream_group), mDreamCircleClickListener);
        }
        //判断是否需要显示二维码
        if (supportShareQrCode) {
            oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.share_qr_nor), context.getResources().getString(R.string.face_to_face_share), mQrCodeClickListener);
        }

        // 判断分享要不要横向滚动
        if (oks.getPlatformSize() > 0) {
            mHorizontalScroll = true;
        } else {
            mHorizontalScroll = false;
        }
        // 点击广告 取消调用对应的分享平台
        if (!supportWXComment) {
            oks.addHiddenPlatform(WechatMoments.NAME);
        }
        if (!supportSinaWB) {
            oks.addHiddenPlatform(SinaWeibo.NAME);
        }
        if (!supportQQZone) {
            oks.addHiddenPlatform(QZone.NAME);
        }
        // title是分享时候面板显示的
        oks.setTitle(title);
        // titleUrl 是标题的链接
        oks.setTitleUrl(shareUrl);
        // site 分享微博的时候显示
        oks.setSite(MXRConstant.MXR_CORP_NAME);
        // 应用的链接
        oks.setSiteUrl(shareUrl);
        // 设置平台，如果设置了平台，会直接分享，不用显示面板
        if (!TextUtils.isEmpty(channelType)) {
            oks.setPlatform(channelType);
        }
        // 设置分享用的图片,设置要分享的图片是在本地，还是在网上
        if (imagePath == null || imagePath.contains("http")) {
            // 网络图片，先编码再设置
            oks.setImageUrl(MethodUtil.getInstance().encode(imagePath));
        } else {
            // 本地图片，直接传入path
            oks.setImagePath(imagePath);
        }
        // For video shares the book cover path overrides the local image path set just above; an
        // image URL set above is left as it is.
        if (fromShareVideo) {
            oks.setImagePath(mStoreBook.getCoverImagePath());
        }
        // 设置分享的链接
        oks.setUrl(shareUrl);
        // 设置平台执行后的回调
        oks.setCallback(new ShareCallback(context));
        // The caller's content callback is used only when given; otherwise the library builds each
        // platform's content itself.
        if (callback != null) {
            oks.setShareContentCustomizeCallback(callback);
        }
        // 设置分享的内容
        getSharedContent(context, mStoreBook, oks);
        // The login user id is turned into a string, so the value "0" that the letter listener
        // checks stays comparable as text.
        mUserId = String.valueOf(MXRDBManager.getInstance(context).getLoginUserID());
        mDeviceID = DBUserManager.getInstance().getDeviceId(context, mUserId);

        // The reward amounts come from ARUtil under these keys, with 30 and 100 passed as the
        // third argument, and are later sent by the reward requests and shown in the gold dialog.
        mNumByShareFriends = ARUtil.getInstance().getGiftCoinNumByKey(context, "share_friends", 30);
        mNumByShareCircle = ARUtil.getInstance().getGiftCoinNumByKey(context, "share_circle", 100);

    }

    /**
     * 设置分享
     *
     * @param context   Activity上下文对象
     * @param imageUrl 分享的图片路径
     */
    public void share(Context context, String imageUrl, String shareUrl, String shareTitle, String channelType, ShareContentCustomizeCallback callback) {
        // Offline calls stop here with a toast, before any panel is built or user fields are
        // refreshed.
        if (ConnectServerFacade.getInstance().checkNetwork(context) == null) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show();
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        if (context instanceof ShareActivity) {
            oks.setFullScreen(true);
        }

        // 判断分享要不要横向滚动
        if (oks.getPlatformSize() > 0) {
            mHorizontalScroll = true;
        } else {
            mHorizontalScroll = false;
        }

        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);

        oks.setSite(MXRConstant.MXR_CORP_NAME);
        // 设置自定义的分享回调
        if (callback != null) {            // 点击广告 自定义Dialog 内容
            oks.setShareContentCustomizeCallback(callback);
        } else {
            // Without a caller callback only SinaWeibo content is adjusted, to the title text, the
            // given image URL and share type 4; other platforms keep the panel's defaults.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    if (platform.getName().equals(SinaWeibo.NAME)) {// 设置分享标题的内容
                        paramsToShare.setText(shareTitle);
                        paramsToShare.setImageUrl(imageUrl);
                        paramsToShare.setShareType(4);
                    }
                }
            });
        }

        // 设置平台
        if (!TextUtils.isEmpty(channelType)) {
            oks.setPlatform(channelType);
        }

        // Same image rule as the book share: null or "http" means URL, anything else is a local
        // path.
        if (imageUrl == null || imageUrl.contains("http")) {
            oks.setImageUrl(MethodUtil.getInstance().encode(imageUrl));
        } else {
            oks.setImagePath(imageUrl);
        }
        // 设置分享的链接
        oks.setUrl(shareUrl);
        // 设置平台执行后的回调
        oks.setCallback(new ShareCallback(context));
        // Passing null content gives an empty text (or the video text when fromShareVideo is set)
        // and shows the panel right away, with no server lookup.
        goToShare(context, null, oks);
        // User and reward fields are refreshed after the panel is shown, ready for the reward
        // requests sent when a share completes.
        mUserId = String.valueOf(MXRDBManager.getInstance(context).getLoginUserID());
        mDeviceID = DBUserManager.getInstance().getDeviceId(context, mUserId);

        mNumByShareFriends = ARUtil.getInstance().getGiftCoinNumByKey(context, "share_friends", 30);
        mNumByShareCircle = ARUtil.getInstance().getGiftCoinNumByKey(context, "share_circle", 100);
    }

    /**
     * 设置分享
     *
     * @param context
     * @param imgUrl
     * @param title
     * @param textContent
     * @param url
     */
    public void plamshare(final Context context, final String imgUrl, final String title, final String textContent, final String url) {
        // Builds and shows a panel directly: no network check, no custom icons, and no shared
        // fields are written, so the callback reuses state from earlier shares.
        OnekeyShare oks = new OnekeyShare();
        oks.setText(textContent);
        oks.setTitle(title);

        // The title link is a fixed address, not the url argument; only the Wechat branch below
        // sends the given url.
        oks.setTitleUrl("http://www.sina.com/");
        oks.setImageUrl(imgUrl);

        // 设置平台执行后的回调
        oks.setCallback(new ShareCallback(context));
        // 自定义各平台分享的内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // SinaWeibo gets the text and image URL with share type 4, and Wechat also gets
                // the link and title; other platforms keep the values set on the panel.
                if (platform.getName().equals(SinaWeibo.NAME)) {// 设置分享标题的内容
                    paramsToShare.setText(textContent);
                    paramsToShare.setImageUrl(imgUrl);
                    paramsToShare.setShareType(4);
                }
                if (platform.getName().equals(Wechat.NAME)) {

                    paramsToShare.setImageUrl(imgUrl);
                    paramsToShare.setUrl(url);
                    paramsToShare.setText(textContent);
                    paramsToShare.setTitle(title);
                    paramsToShare.setShareType(4);

                }

            }
        });

        // 启动分享GUI
        oks.show(context, true);
    }

    /**
     * 设置分享入口
     *
     * @param mContext
     * @param mStoreBook
     * @param mImagePath
     * @param shareUrl
     */
    public void shareExam(final Context mContext, StoreBook mStoreBook, String mImagePath,
                      String shareUrl, String shareTitle, String channelType, String imagePath4Dream,
                      ShareContentCustomizeCallback callback,
                      String share_book) {

        // The preference flag is written before the network check, so it is set even when the
        // share stops offline.
        PreferenceKit.putBoolean(mContext, ".share_no_upload_img", true);
        // The parameters shadow the fields, which is why the fields are written through this and
        // the listener below reads ShareUtil.this.
        this.mStoreBook = mStoreBook;
        this.mContext = mContext;

        // 获取当前的网络情况,如果没有连接网络则会提示网络连接失败
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_LONG).show();
            return;
        }
        // The image path is stored only after the network check passes, like in the book share.
        this.mImagePath = mImagePath;
        // 建立分享面板
        OnekeyShare oks = new OnekeyShare();
        if (mContext instanceof ShareActivity) {
            oks.setFullScreen(true);
        }

        // 添加分享到梦想圈
        oks.setCustomerLogo(BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.icon_mxq_share), mContext.getResources().getString(R.string.str_dream_group), new View.OnClickListener() {
            // Unlike mDreamCircleClickListener, this listener neither checks login nor finishes
            // the host. It passes share_book as "method" and imagePath4Dream as the image, then
            // clears the one-shot flags.
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                Intent publishIntent = new Intent(ShareUtil.this.mContext, PublishDynamicActivity.class);
                publishIntent.putExtra("from_where", "from_share");
                publishIntent.putExtra("method", share_book);
                publishIntent.putExtra("StoreBook", ShareUtil.this.mStoreBook);
                publishIntent.putExtra("imagePath", imagePath4Dream);
                ShareUtil.this.mContext.startActivity(publishIntent);
                resetParams();
            }
        });
        // 判断分享要不要横向滚动
        if (oks.getPlatformSize() > 0) {
            mHorizontalScroll = true;
        } else {
            mHorizontalScroll = false;
        }
        oks.setTitle(shareTitle);
        // The title link, site link and URL are all null, so the share carries no link apart from
        // what the content callback adds.
        oks.setTitleUrl(null);

        // site 分享微博的时候显示
        oks.setSite(MXRConstant.MXR_CORP_NAME);
        // Called right after setSite with no arguments; what it changes is decided by the library.
        oks.setSites();
        // site的链接，分享微博的时候显示
        oks.setSiteUrl(null);
        // 设置平台，如果设置了平台，会直接分享，不用显示面板
        if (!TextUtils.isEmpty(channelType)) {
            oks.setPlatform(channelType);
        }

        // 设置分享用的图片
        if (mImagePath == null || mImagePath.contains("http")) {
            // 网络图片，先编码再设置
            oks.setImageUrl(MethodUtil.getInstance().encode(mImagePath));
        } else {
            // 本地图片，直接传入path
            oks.setImagePath(mImagePath);
        }
        oks.setUrl(null);

        // 设置平台执行后的回调
        oks.setCallback(new ShareCallback(mContext));

        // The caller's callback is applied only when given, before the content step shows the
        // panel.
        if (callback != null) {
            oks.setShareContentCustomizeCallback(callback);
        }
        // 设置分享的内容
        getSharedContent(mContext, mStoreBook, oks);

        // User, device and reward fields are refreshed after the panel is shown, for the reward
        // requests sent when a share completes.
        mUserId = String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID());
        mDeviceID = DBUserManager.getInstance().getDeviceId(mContext, mUserId);
        mNumByShareFriends = ARUtil.getInstance().getGiftCoinNumByKey(mContext, "share_friends", 30);
        mNumByShareCircle = ARUtil.getInstance().getGiftCoinNumByKey(mContext, "share_circle", 100);
    }
    /**
     * 分享成功上报数据给H5
     */
    public  void shareSuccessReport(final Context mContext ,final StoreBook bookDetailBean, final String url){
        // No shared fields are written here, so the callback's rewards and statistics use the book
        // and context stored by an earlier share.
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(true);
        oks.disableSSOWhenAuthorize();//禁止使用SSO方式授权
        oks.setCallback(new ShareCallback(mContext));

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if ("SinaWeibo".equals(platform.getName())){
                    paramsToShare.setText(bookDetailBean.getBookName() + url.toString());
                    paramsToShare.setTitle(bookDetailBean.getBookName());
                    paramsToShare.setImagePath(bookDetailBean.getCoverImagePath());
                }
                // Platforms are matched by literal names here instead of the NAME constants used
                // elsewhere; a platform not listed keeps no book content.
                if ("Wechat".equals(platform.getName())){
                    paramsToShare.setTitle(bookDetailBean.getBookName());
                    paramsToShare.setText(bookDetailBean.getBookDesc());
                    paramsToShare.setImagePath(bookDetailBean.getCoverImagePath());
                    paramsToShare.setUrl(url.toString());
                    paramsToShare.setShareType(4);
                }
                if ("WechatMoments".equals(platform.getName())){
                    paramsToShare.setTitle(bookDetailBean.getBookName());
                    paramsToShare.setText(bookDetailBean.getBookDesc());
                    paramsToShare.setImagePath(bookDetailBean.getCoverImagePath());
                    paramsToShare.setUrl(url.toString());
                    paramsToShare.setShareType(4);
                }
                // QQ and QZone take the cover path as an image URL, while SinaWeibo, Wechat and
                // WechatMoments take it as a local image path.
                if ("QQ".equals(platform.getName())){
                    paramsToShare.setTitle(bookDetailBean.getBookName());
                    paramsToShare.setTitleUrl(url.toString());
                    paramsToShare.setText(bookDetailBean.getBookDesc());
                    paramsToShare.setImageUrl(bookDetailBean.getCoverImagePath());
                    paramsToShare.setShareType(4);
                }
                if ("QZone".equals(platform.getName())){
                    paramsToShare.setTitle(bookDetailBean.getBookName());
                    paramsToShare.setTitleUrl(url.toString());
                    paramsToShare.setText(bookDetailBean.getBookDesc());
                    paramsToShare.setImageUrl(bookDetailBean.getCoverImagePath());
                    // QZone uses the book description as the site name and the url as the site
                    // link.
                    paramsToShare.setSite(bookDetailBean.getBookDesc());
                    paramsToShare.setSiteUrl(url.toString());
                }

            }
        });
        // Shown with horizontal scrolling on; the silent flag set above applies to this show.
        oks.show(mContext, true);
    }

    public String getShareUrl()
    {
        return shareUrl;
    }

    public void setShareUrl(String setshareUrl)
    {
        shareUrl = setshareUrl;
    }
    /**
     * 主题页面被分享次数统计
     */
    private void topicShareStatic(String channel, boolean needAnim) {

        if (this.mContext instanceof TopicPageActivity) {
            if (Wechat.NAME.equals(channel)) {
                topicShareStatic(1, needAnim);
            } else if (WechatMoments.NAME.equals(channel)) {
                topicShareStatic(2, needAnim);
            } else if (QZone.NAME.equals(channel)) {
                topicShareStatic(3, needAnim);
            } else if (SinaWeibo.NAME.equals(channel)) {
                topicShareStatic(4, needAnim);
            }
        }
    }


    /**
     * 获取分享图书列表的分享url
     */
    public String  getShareUrlByTagId(String bookguid){
        StringBuffer url = new StringBuffer();
        url.append(URLS.SHARE_BOOKSTORE_HTML).append("&bookGUID=").append(bookguid)
                .append("&tagID=").append("0").append("&v=").append(MXRConstant.CURRENT_VERSION)
                .append("&t=").append("android").append("&culture=").append("zh-cn");
        return url.toString();
    }
    /**
     * 根据分享的内容获取链接
     *
     * @param context Activity上下文对象
     * @return url
     */
    public String getShareSiteUrl(Context context, StoreBook book) {
        StringBuffer url = new StringBuffer();
        url.append(URLS.SHARE_CONTENT_HTML);
        url.append("&pageType=");
        //被邀请主页逻辑
        if("downloadapp".equals(book.getBookName())){

            url.append("download");

        }else {

            url.append("share");

        }
        url.append("&guid=");
        url.append(book.getGUID());
        url.append("&PressID=");
        url.append(book.getPressID());
        url.append("&appType=");
        url.append("DreamBook(HandDraw).apk");
        url.append("&bookType=");
        url.append(book.getBookType());
        url.append("&pictureID=");
        // The picture id is whatever screenshot URL ARUtil currently holds for this context.
        url.append(ARUtil.getInstance().getScreenShotsUrl(context));
        url.append("&isLock=");
        // A locked series is sent as isLock=1 and an unlocked one as isLock=0.
        if (book.isSerialLock()) {
            url.append(1);
        } else {
            url.append(0);
        }
        url.append("&versions=");
        url.append(1);
        url.append("&series=");
        url.append(book.getSerialNum());
        return url.toString();
    }

    /**
     * 获取分享内容
     */
    private void getSharedContent(final Context context, final StoreBook storeBook, final OnekeyShare oks) {
        // Decides where the panel text comes from; every branch that has text ends in goToShare,
        // which shows the panel.
        String bookDescription = storeBook.getBookDesc();
        if (!TextUtils.isEmpty(bookDescription)) {
            String description;
//          (判断描述长度，如果超过40 则截取掉后面的内容)
            if (bookDescription.length() > 40) {
                description = bookDescription.substring(0, 40);
            } else {
                description = bookDescription;
            }
            goToShare(context, description, oks);
        } else {
            // With an empty description and no network none of the branches below runs, so
            // goToShare is not called and no panel is shown.
            if (ConnectServerFacade.getInstance().checkNetwork(context) != null) {
                // A push-message host uses the text set through setShareContent, but only when it
                // is not empty; otherwise it falls through to the server lookup.
                if (context instanceof MessagePushContentActivity && !TextUtils.isEmpty(mShareContent)) {
                    goToShare(context, mShareContent, oks);
                } else if (context instanceof TopicPageActivity) {
                    // Topic pages supply their own share description, which is stored here and
                    // then cleared again by goToShare.
                    mShareContent = ((TopicPageActivity) context).getShareDesc();
                    goToShare(context, mShareContent, oks);
                } else {
                    String userId = String.valueOf(MXRDBManager.getInstance(context).getLoginUserID());
                    String deviceId = DBUserManager.getInstance().getDeviceId(context, userId);
                    //下载应用的分享走新接口
                    if ("011C3EEAB8C342559C0A141DC9056B58".equals(storeBook.getGUID())){
                        getBookShareContentNew(context, storeBook, deviceId, userId, oks);
                    }else {
                        getBookShareContent(context, storeBook, deviceId, userId, oks);
                    }
                }

            }
        }

    }

    // 分享内容请求完成
    private void goToShare(Context context, String content, final OnekeyShare oks) {
        // Null or empty content becomes an empty text; the video flag overrides it with the fixed
        // video string.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        if (fromShareVideo){
            oks.setText(context.getResources().getString(R.string.content_share_vedio));
        }else {
            oks.setText(content);
        }

        // 重置
        mShareContent = "";
        // 展示分享面板
        oks.show(context, mHorizontalScroll);
    }

    /**
     * 获取分享绘本界面内容
     */
    private void getBookShareContent(final Context context, final StoreBook storeBook, final String mDeviceID, final String mUserId, final OnekeyShare oks) {
        // Fetches the share text for a book. On an error response, a network error or a JSON
        // failure the listener returns before goToShare, so no panel is shown for that share.
        MxrRequest shareContentRequest = new MxrRequest(Request.Method.POST,
                URLS.GET_SHARE_CONTENT, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (ResponseHelper.isErrorResponse(jsonObject)) {
                            return;
                        }
                        // The response body is decrypted first; an empty result or the text "null"
                        // leaves the default text empty.
                        String body = jsonObject.optString("Body");
                        String bodyContent = Cryption.decryption(body);
                        String defaultShareContent = "";
                        String shareContentKey = "ShareContent";
                        try {
                            if (!TextUtils.isEmpty(bodyContent) && !"null".equals(bodyContent)){
                                JSONObject shareObj = new JSONObject(bodyContent);
                                 defaultShareContent = shareObj.optString(shareContentKey,"");
                            }
                            /**
                             * 分享文案中《》内的书名为动态获取书名
                             * 文案样式：“《书名》手绘 ⧸梦想手绘 你来画 得通鸣人 脸谱猫猫面具”
                             */
                            if (!TextUtils.isEmpty(defaultShareContent)) {
                                StringBuffer shareContent = new StringBuffer(defaultShareContent);
                                // The book name is inserted right after the first "《", e.g. "《》手绘"
                                // with the name "Moon" gives "《Moon》手绘"; text without "《" is used
                                // unchanged.
                                int insetPosition = shareContent.indexOf("《");
                                if (insetPosition != -1 ){
                                    insetPosition++;
                                    shareContent.insert(insetPosition , storeBook.getBookName());
                                    defaultShareContent = shareContent.toString();
                                }

                            }
                            // Empty text still reaches goToShare, so the panel shows with no text.
                            goToShare(context, defaultShareContent, oks);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures are passed to the shared timeout handler and logged against
                // this URL.
                MxrRequest.timeOutError(context, volleyError);
                MXRDebug.printServerError(volleyError, URLS.GET_SHARE_CONTENT);
            }
        }) {
            @Override
            public byte[] getBody() {
                // Request body: the book's tag list, device, user and GUID, encrypted by the
                // request class before sending.
                HashMap<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("TagID",storeBook.getBookTagList());
                paramMap.put("DeviceID", mDeviceID);
                paramMap.put("UserID", mUserId);
                paramMap.put("BookGuid", storeBook.getGUID());
                return encryptionBody(paramMap);
            }
        };
        VolleyManager.getInstance().addRequest(shareContentRequest);

    }
    /**
     * 获取分享绘本界面内容,通过get方式请求
     */
    private void getBookShareContentNew(final Context context, final StoreBook storeBook, final String mDeviceID, final String mUserId, final OnekeyShare oks) {
        // Same flow as getBookShareContent but as a GET with the book type fixed to 102 and the
        // ids added to the query string. The text is read from "contenttext", and a network error
        // is only logged.
        MxrRequest shareContentRequestNew = new MxrRequest(Request.Method.GET,
                URLS.GET_SHARE_CONTENT_NEW+"&bookType=102&deviceId="+mDeviceID+"&userId="+mUserId, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (ResponseHelper.isErrorResponse(jsonObject)) {
                            return;
                        }
                        String body = jsonObject.optString("Body");
                        String bodyContent = Cryption.decryption(body);
                        String defaultShareContent = "";
                        String shareContentKey = "contenttext";
                        try {
                            if (!TextUtils.isEmpty(bodyContent) && !"null".equals(bodyContent)){
                                JSONObject shareObj = new JSONObject(bodyContent);
                                defaultShareContent = shareObj.optString(shareContentKey,"");
                            }
                            /**
                             * 分享文案中《》内的书名为动态获取书名
                             * 文案样式：“《书名》手绘 ⧸梦想手绘 你来画 得通鸣人 脸谱猫猫面具”
                             */
                            if (!TextUtils.isEmpty(defaultShareContent)) {
                                StringBuffer shareContent = new StringBuffer(defaultShareContent);
                                // Same name insertion as the POST version: the book name goes
                                // right after the first "《".
                                int insetPosition = shareContent.indexOf("《");
                                if (insetPosition != -1 ){
                                    insetPosition++;
                                    shareContent.insert(insetPosition , storeBook.getBookName());
                                    defaultShareContent = shareContent.toString();
                                }

                            }
                            goToShare(context, defaultShareContent, oks);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(shareContentRequestNew);

    }

    /**
     * 通过分享给微信好友，奖励梦想币
     */
    private void earnCoinByShareFriends(final Context context, final String channel) {
        // Asks the server for the friends reward, sending way number 9 and mNumByShareFriends with
        // the stored user and device ids.
        MxrRequest Task_ShareFriends = new MxrRequest(Request.Method.POST, URLS.SHARE_TO_FRIENDS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (ResponseHelper.isErrorResponse(jsonObject)) {
                            return;
                        }
                        String body = jsonObject.optString("Body");
                        String bodyContent = Cryption.decryption(body);
                        // An empty decrypted body, like an error response, does nothing, so
                        // neither dialog nor toast appears.
                        if (!TextUtils.isEmpty(bodyContent)) {
                            // The decrypted body is compared with the quoted string "True", quotes
                            // included. A match shows the gold dialog for the friends amount; any
                            // other non-empty body shows the completed toast and counts the topic
                            // share without delay.
                            if ("\"True\"".equals(bodyContent)) {
                                showDialogWithGoldAnimation(context, 0, channel);

                            } else {
                                Toast.makeText(context, R.string.ssdk_oks_share_completed, Toast.LENGTH_LONG).show();
                                topicShareStatic(channel, false);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                // The body is built when the request is sent, so it uses the ids and amounts held
                // by the instance at that moment.
                HashMap<String, Object> commentMap = new HashMap<String, Object>();
                commentMap.put("userId", mUserId);
                commentMap.put("deviceId", mDeviceID);
                commentMap.put("wayNo", 9);
                commentMap.put("coinNum", mNumByShareFriends);
                return encryptionBody(commentMap);
            }
        };
        VolleyManager.getInstance().addRequest(Task_ShareFriends);
    }


    /**
     * 通过分享，奖励梦想币
     */
    private void earnCoinByShareCircle(final Context context, final String channel) {
        // Circle reward: way number 7 with mNumByShareCircle; a "True" reply shows the dialog for
        // the circle amount.
        MxrRequest Task_ShareCircle = new MxrRequest(Request.Method.POST, URLS.SHARE_TO_CIRCLE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (ResponseHelper.isErrorResponse(jsonObject)) {
                            return;
                        }
                        String body = jsonObject.optString("Body");
                        String bodyContent = Cryption.decryption(body);
                        if (!TextUtils.isEmpty(bodyContent)) {
                            if ("\"True\"".equals(bodyContent)) {
                                showDialogWithGoldAnimation(context, 1, channel);
                            } else {
                                //重复分享
                                Toast.makeText(context, R.string.ssdk_oks_share_completed, Toast.LENGTH_LONG).show();
                                topicShareStatic(channel, false);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> commentMap = new HashMap<String, Object>();
                commentMap.put("userId", mUserId);
                commentMap.put("deviceId", mDeviceID);
                commentMap.put("wayNo", 7);
                commentMap.put("coinNum", mNumByShareCircle);
                return encryptionBody(commentMap);
            }
        };
        VolleyManager.getInstance().addRequest(Task_ShareCircle);
    }


    // 通过分享，奖励梦想币
    private void earnCoinByShareQQ(final Context context, final String channel) {
        // QQ reward: way number 14 with the friends amount, and a "True" reply shows the dialog
        // for the friends amount.
        MxrRequest Task_ShareQQ = new MxrRequest(Request.Method.POST, URLS.SHARE_TO_QQ, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (ResponseHelper.isErrorResponse(jsonObject)) {
                            return;
                        }
                        String body = jsonObject.optString("Body");
                        String bodyContent = Cryption.decryption(body);
                        if (!TextUtils.isEmpty(bodyContent)) {
                            if ("\"True\"".equals(bodyContent)) {
                                showDialogWithGoldAnimation(context, 0, channel);
                            } else {
                                Toast.makeText(context, R.string.ssdk_oks_share_completed, Toast.LENGTH_LONG).show();
                                topicShareStatic(channel, false);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> commentMap = new HashMap<String, Object>();
                commentMap.put("userId", mUserId);
                commentMap.put("deviceId", mDeviceID);
                commentMap.put("wayNo", 14);
                commentMap.put("coinNum", mNumByShareFriends );
                return encryptionBody(commentMap);
            }
        };
        VolleyManager.getInstance().addRequest(Task_ShareQQ);
    }


    /**
     * 分享到QQ空间获取梦想币
     */
    private void earnCoinByShareQZone(final Context context, final String channel) {
        // QZone reward: posts to the same URL as the QQ reward but with way number 15 and the
        // circle amount, and a "True" reply shows the dialog for the circle amount.
        MxrRequest qZoneReq = new MxrRequest(Request.Method.POST, URLS.SHARE_TO_QQ, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (ResponseHelper.isErrorResponse(jsonObject)) {
                            return;
                        }
                        String body = jsonObject.optString("Body");
                        String bodyContent = Cryption.decryption(body);
                        if (!TextUtils.isEmpty(bodyContent)) {
                            if ("\"True\"".equals(bodyContent)) {
                                showDialogWithGoldAnimation(context, 1, channel);
                            } else {
                                //重复分享
                                Toast.makeText(context, R.string.ssdk_oks_share_completed, Toast.LENGTH_LONG).show();
                                topicShareStatic(channel, false);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Logs the error message; the user sees no feedback and the host is not closed.
                MXRDebug.print(volleyError.getMessage());
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> commentMap = new HashMap<String, Object>();
                commentMap.put("userId", mUserId);
                commentMap.put("deviceId", mDeviceID);
                commentMap.put("wayNo", 15);
                commentMap.put("coinNum", mNumByShareCircle);
                return encryptionBody(commentMap);
            }
        };
        VolleyManager.getInstance().addRequest(qZoneReq);
    }

    /**
    * 主题页面被分享次数统计
    */
    private void topicShareStatic(final int state, final boolean needAnim){
    // Counts a topic share; only a successful response reaches finishActivity. A request or server
    // error leaves the host open and the one-shot flags unreset.
    MxrRequest topicShareStaticRequest = new MxrRequest(Request.Method.POST, URLS.TOPIC_SHARE_STATISTICS, null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (ResponseHelper.isErrorResponse(jsonObject)) {
                        return;
                    }if (needAnim){
                        finishActivity(mContext,2000);
                    }else {
                        finishActivity(mContext,0);
                    }
                }
            }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
         //不需要处理错误
        }
    }) {
        @Override
        public byte[] getBody() {
            HashMap<String, Object> paramsMap = new HashMap<String, Object>();
            // Reads mStoreBook when the request body is built, so a book must have been stored by
            // an earlier share or this throws.
            paramsMap.put("topicId",  mStoreBook.getPressID());
            paramsMap.put( "shareWay", state);
            paramsMap.put("sharerId", mUserId);
            paramsMap.put("deviceId", mDeviceID);

            return encryptionBody(paramsMap);
        }
    };
    VolleyManager.getInstance().addRequest(topicShareStaticRequest);
 }



    /**
     * 分享成功带动画的弹窗
     *
     * @param type 0代表好友，1代表梦想圈
     */
    private void showDialogWithGoldAnimation(final Context context, int type, String channel) {
        try {
            if (type == 0) {
                mShareCoinNum = mNumByShareFriends;
            } else if (1 == type) {
                mShareCoinNum = mNumByShareCircle;
            }
            // Any failure while building or showing the dialog is swallowed, so the steps below
            // still run.
            new GatherGoldDialog(context, context.getString(R.string.share_acquire_coins, mShareCoinNum)).show();
        } catch (Exception e) {
            // 弹窗失败时忽略
        }
        // Flags the coin balance for refresh whether or not the dialog appeared.
        ARUtil.getInstance().setNeedRefreshCoinFlag(context, true);

        // Asks for the delayed close so a ShareActivity host stays open while the gold dialog is
        // shown.
        topicShareStatic(channel, true);
    }


    /**
     * The flags are reset for every host, but only a ShareActivity is finished; other hosts stay
     * open.
     */
    private void finishActivity(final Context context, int delayTime) {
        resetParams();

        if (!(context instanceof ShareActivity)) {
        	return;
        }
        
        // Zero finishes at once. Any non-zero delay schedules the finish on a Timer thread 2000 ms
        // later and then cancels the timer so its thread ends.
        if (delayTime == 0) {
            ((ShareActivity) context).finish();
        } else {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ((ShareActivity) context).finish();
                    timer.cancel();
                }
            }, 2000);

        }

    }

    //重置是否含有梦想圈分享的状态
    private void resetParams() {
        // Only these three one-shot flags are cleared; hidden-platform flags, stored book, context
        // and URL stay as they were.
        supportShareToDreamCircle = false;
        supportShareQrCode = false;
        fromShareVideo = false;
    }

    // 界面显示
    public void showShare(final Context context, String title, String url, String platform, String imagePath, String description) {
        // Plain panel with SSO disabled and no result callback, so no reward, statistics or
        // closing happens after the share; the scroll mode comes from the last share method.
        OnekeyShare oks = new OnekeyShare();

        // 关闭sso授权（支持web授权）
        oks.disableSSOWhenAuthorize();
        // title标题，qq空间和人人网使用
        oks.setTitle(title);
        // titleUrl是标题的网络链接，qq空间和人人网使用
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(description);
        // A non-empty platform shares to it directly; otherwise the panel is shown.
        if (!TextUtils.isEmpty(platform)) {
            oks.setPlatform(platform);
        }
        // imagePath是图片的本地路径，微信分享的时候使用
        oks.setImagePath(imagePath);
        oks.show(context, mHorizontalScroll);
    }

    /**
     * Result listener attached to each panel; it keeps the context given when the panel was built,
     * which can differ from mContext.
     */
    private class ShareCallback implements PlatformActionListener {
        private Context context;

        public ShareCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // A null platform leaves the channel empty, so no reward or per-channel statistic
            // runs, but the share count, refresh and listener still do.
            String channel = "";
            if(platform != null){
                channel = platform.getName();
            }
            //收集分享数据
            int shareType = mStoreBook != null ? mStoreBook.getSdkShareType() : 0;//分享书籍类型
            // Wechat earns the friends reward with statistic code 1, WechatMoments the circle
            // reward with 2, SinaWeibo the circle reward with 3, QZone its own reward with 4, and
            // QQ the QQ reward with 7; the last argument 1 marks success.
            if (Wechat.NAME.equals(channel)) {
                earnCoinByShareFriends(context, channel);
                //ShareSDK分享成功之后是否获得梦想币的数据收集
                MXRDataCollect.getInstance().addStatisticsShare(shareType,1,1);
                //qq空间
            } else if (WechatMoments.NAME.equals(channel)||QZone.NAME.equals(channel)||SinaWeibo.NAME.equals(channel)) {
                    if (QZone.NAME.equals(channel)) {
                         earnCoinByShareQZone(context, channel);
                        MXRDataCollect.getInstance().addStatisticsShare(shareType,4,1);
                    }else if (SinaWeibo.NAME.equals(channel)){
                        earnCoinByShareCircle(context, channel);
                        MXRDataCollect.getInstance().addStatisticsShare(shareType,3,1);
                    }else {
                        earnCoinByShareCircle(context,channel);
                        MXRDataCollect.getInstance().addStatisticsShare(shareType,2,1);
                    }

                } else if (QQ.NAME.equals(channel)) {
                    earnCoinByShareQQ(context, channel);
                MXRDataCollect.getInstance().addStatisticsShare(shareType,7,1);

            }
            // Counted for every completed share, whatever the channel.
            MethodUtil.getInstance().statisticsSharedCount(context);

            // DreamMoneyActivity refreshes its coin view directly. Any other host is told through
            // the ".refresh_task" broadcast. Both use mContext, or the callback's own context
            // when mContext is unset.
            if (mContext instanceof DreamMoneyActivity) {
                ((DreamMoneyActivity) mContext).refreshUserCoinAndGetCoinDetail();
            }else{
                // The broadcast is sent through mContext, or through the callback's own context
                // when mContext is null.
                Intent intent = new Intent();
                intent.setAction(".refresh_task");
                (mContext != null ? mContext : context).sendBroadcast(intent);
            }
            //分享后页面操作
            if (shareCompleteListener != null) {
                shareCompleteListener.complete() ;
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            String channel = "";
            if(platform != null){
                channel = platform.getName();
            }
            int shareType = mStoreBook != null ? mStoreBook.getSdkShareType() : 0;
            if (Wechat.NAME.equals(channel)) {
                MXRDataCollect.getInstance().addStatisticsShare(shareType,1,0);
            } else if (WechatMoments.NAME.equals(channel)) {
                MXRDataCollect.getInstance().addStatisticsShare(shareType,2,0);
            } else if (QZone.NAME.equals(channel)) {
                MXRDataCollect.getInstance().addStatisticsShare(shareType,4,0);
            } else if (SinaWeibo.NAME.equals(channel)) {
                MXRDataCollect.getInstance().addStatisticsShare(shareType,3,0);
            }
            finishActivity(context, 0);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // A cancel records nothing and closes a ShareActivity host at once, resetting the
            // one-shot flags.
            finishActivity(context, 0);
        }
    }
    /**
     * Implemented by callers that need to act after a successful share; set through
     * setCompleteListener.
     */
    public interface shareCompleteListener {
        void complete();
    }

}
