/*
 * Shows a gift-package image only to logged-in users and routes to a destination chosen by the
 * package's content type when tapped. setData hides the image if the package or its image URL is
 * missing, or if the user is logged out. Otherwise it loads the image and sets a debounced
 * listener that calls skip. skip checks login again, then switches on content type 1 to 14. The
 * content string serves as a URL, book id, keyword, numeric id or override URL depending on the
 * case.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.response.GiftPackagesInfo;
import com.syviria.bookhome.utils.UrlHelper;
import com.syviria.common.base.BaseItem;
import com.syviria.common.constant.UrlConstant;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.network.utils.retrofitUtils.Cryption;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 礼包状态logo的布局
 */
public class PackageStatusItem extends BaseItem {
    private ImageView giftImg;

    public PackageStatusItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_package_status);
        giftImg = itemView.findViewById(R.id.ip_gift_img);
    }

    public void setData(final GiftPackagesInfo giftPackagesInfo) {
        if (giftPackagesInfo == null) {
            giftImg.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(giftPackagesInfo.getImageUrl())) {
            giftImg.setVisibility(View.GONE);
            return;
        }
        // Login is read when the row is bound, so the image shows or hides according to login
        // state only when setData runs again.
        if (MethodUtil.getInstance().isUserLogin(mContext)) {
            giftImg.setVisibility(View.VISIBLE);
            LoadImageHelper.loadURLImage(giftImg, giftPackagesInfo.getImageUrl(), 0);
            giftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) return;
                    skip(giftPackagesInfo);
                }
            });
        } else {
            giftImg.setVisibility(View.GONE);
        }
    }

    private void skip(GiftPackagesInfo data) {
        // Login is checked again at tap time, because the state may have changed since the bind;
        // logged-out users go to the login screen.
        if (!MethodUtil.getInstance().isUserLogin(mContext)) {
            MethodUtil.getInstance().goLogin(mContext);
            return;
        }
        if (data == null) return;
        String content = data.getContent();
        // Types outside 1 to 14 match no case, so the tap does nothing.
        switch (data.getContentType()) {
            case 1:
                // The content is first given version and type through UrlHelper, then the user id,
                // and the result is used for both routing and msgId.
                String url = UrlHelper.addUserId(UrlHelper.addVersionAndType(mContext, content));
                // If decryption throws, the exception is printed and msgId keeps this initial
                // value.
                String msgId = "'";
                try {
                    if (url.contains("para=")) {
                        // Takes the text after the first "para=" up to the next "&" or the end.
                        // For "...?para=abc&x=1" that is "abc", which is decrypted into msgId. A
                        // URL without "para=" gets "-1".
                        String temp = url.substring(url.indexOf("para=") + 5);
                        int end = temp.indexOf("&");
                        msgId = Cryption.decryption(temp.substring(0, end == -1 ? temp
                                .length() : end));
                    } else {
                        msgId = "-1";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The substring checks run in order, so a coupon-center URL that also contains
                // ".js" still opens the coupon page. Only the generic message page receives msgId.
                if (url.contains("/vue/#/coupons/center")) {
                    ARouter.getInstance().build("/oldApp/X5WebCouponCenterActivity")
                            .withString("MessageUrl", url)
                            .navigation();
                } else if (url.contains(".js")) {
                    //口袋故事
                    ARouter.getInstance().build("/oldApp/PocketStoryActivity")
                            .withString("MessageUrl", url)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/oldApp/MessagePushContentActivity")
                            .withInt("mCurrentPage", 4)
                            .withString("comeFrom", "just_url")
                            .withString("mMsgId", msgId)
                            .withString("MessageUrl", url).navigation();
                }
                break;
            case 2:
                // An empty book id makes this case a no-op.
                if (!TextUtils.isEmpty(content)) {
                    ARouter.getInstance().build("/oldApp/BookDetailActivity")
                            .withString("bookGUID", content)
                            .withInt("download_source_type", 11)
                            .navigation();
                }
                break;
            case 3://关键词
                // A keyword search with no press filter, pressID "-1", and from 0.
                ARouter.getInstance().build("/oldApp/BookSearchActivity")
                        .withString("pressID", "-1").withString("searchKey", content).withInt("from", 0)
                        .navigation();
                break;
            case 4://专题
                ARouter.getInstance().build("/oldApp/TopicPageActivity")
                        .withInt("topicId", Integer.parseInt(content))
                        .navigation();
                break;
            case 5:     //标签  列表
                ARouter.getInstance().build("/oldApp/BooksActivity")
                        .withInt("tagId", Integer.parseInt(content))
                        .withInt("download_source_type", 6)
                        .withString("laypertype", "one_layer")
                        .navigation();
                break;
            case 6:  //答题
                if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                    MethodUtil.getInstance().goLogin(mContext);
                    return;
                }
                // "0".equals tolerates null content, which falls through to the exam screen.
                if ("0".equals(content)) { //0答题  其他为考试
                    ARouter.getInstance().build("/oldApp/QAActivity").navigation();
                } else {
                    ARouter.getInstance().build("/oldApp/ExamActivity").navigation();
                }
                break;
            case 7:   //课程
                if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                    MethodUtil.getInstance().goLogin(mContext);
                    return;
                }
                ARouter.getInstance().build("/classroom/ClassInfoActivity")
                        .withInt("courseId", Integer.parseInt(content))
                        .navigation();
                break;

            //视频课程
            case 8:
                if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                    MethodUtil.getInstance().goLogin(mContext);
                    return;
                }
                ARouter.getInstance().build("/classroom/VideoClassListActivity")
                        .withInt("courseId", Integer.parseInt(content))
                        .navigation();
                break;

            case 9:
                MobclickAgent.onEvent(mContext, "x_arkw_fd");
                ARouter.getInstance().build("/bookCity/SwingLuckyBagActivity").navigation();
                break;
            case 10:
                // The content is written to the static UrlConstant.EGG_URL, and empty content
                // falls back to URLS.GET_SWING_EGG. The value stays in the static field after this
                // call.
                UrlConstant.EGG_URL = content;
                if (TextUtils.isEmpty(UrlConstant.EGG_URL)) {
                    UrlConstant.EGG_URL = URLS.GET_SWING_EGG;
                }
                MobclickAgent.onEvent(mContext, "x_arkw_ndj");
                ARouter.getInstance().build("/oldApp/SwingEggWebViewActivity")
                        .withString("url", UrlConstant.EGG_URL).navigation();

                break;
            case 11:        //VIP页面
                MobclickAgent.onEvent(mContext, "x_arkw_vip");
                ARouter.getInstance().build("/userinfo/VipNewActivity").navigation();
                break;
            case 12:        //VIP礼包
                ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation();
                break;
            case 13:
                // This case starts RechargeActivity with a plain Intent instead of ARouter,
                // passing TYPE 1 and MXB 0.
                Intent intent = new Intent(mContext, RechargeActivity.class);
                intent.putExtra("TYPE", 1);
                intent.putExtra("MXB", 0);
                mContext.startActivity(intent);
                break;
            case 14:      //首充界面
                ARouter.getInstance().build("/bookCity/ShowFirstChargeActivity").navigation();
                break;
        }
    }
}
