/*
 * Shows a paging carousel of PageBannerModel banners inside a list item and, on a tap, opens a
 * screen chosen by the banner's type. The constructor sizes the pager, attaches BannerAdapter and
 * a scaling page transformer, and passes touches on the surrounding frame to the pager. setData
 * fills bannerList, which the adapter reads, and then jumps to a position far from zero so the
 * carousel can scroll both ways. switchBanner moves one page forward, so a caller can drive
 * automatic rotation. The adapter reports an effectively endless page count and maps each page
 * position onto the list with a modulo.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.response.PageBannerModel;
import com.syviria.bookhome.utils.UrlHelper;
import com.syviria.bookhome.widget.RoundedImageView;
import com.syviria.collection.MXRDataCollect;
import com.syviria.collection.util.MethodUtil;
import com.syviria.common.base.BaseItem;
import com.syviria.common.constant.UrlConstant;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.network.utils.retrofitUtils.Cryption;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BookBannerItem extends BaseItem {

    private FrameLayout framePage;//主页
    private ViewPager vpBannerList;//主页banner栏
    private LinearLayout llBg;//轮播图背景设置

    private BannerAdapter adapter;
    /**
     * Shared with BannerAdapter, which reads it on every page build and click binding; only
     * setData replaces its contents.
     */
    private List<PageBannerModel> bannerList = new ArrayList<>();

    public BookBannerItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_book_banner);
        framePage = itemView.findViewById(R.id.framePage);
        vpBannerList = itemView.findViewById(R.id.bannerList);
        llBg = itemView.findViewById(R.id.llBg);
        // The pager is 60dp narrower than the screen and keeps a 300:110 shape; for example, if
        // the screen is 1080px and 60dp gives 180px, the width is 900 and the height is 900 * 110
        // / 300 = 330.
        FrameLayout.LayoutParams laye = (FrameLayout.LayoutParams) vpBannerList.getLayoutParams();
        laye.width = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 60);
        laye.height = laye.width * 110 / 300;
        adapter = new BannerAdapter(context);
        vpBannerList.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one attached, so neighbouring banners
        // already exist when the transformer scales them during a swipe.
        vpBannerList.setOffscreenPageLimit(2);//首页导航轮播图设置
        int margin = DensityUtil.dip2px(context, 1);
        vpBannerList.setPageMargin(margin);
        // Passing true draws pages in reverse order while the ZoomOutPageTransformer shrinks the
        // pages away from the centre.
        vpBannerList.setPageTransformer(true, new ZoomOutPageTransformer());

        // Touches on the wider frame are forwarded to the pager, so a swipe on the frame's margins
        // outside the narrower pager still turns the page.
        framePage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vpBannerList.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * Both views are made visible first, so null input returns with that state and leaves the old
     * banners in place. An empty list hides the frame and leaves llBg showing. A non-empty list
     * hides llBg instead.
     */
    public void setData(List<PageBannerModel> data) {
        llBg.setVisibility(View.VISIBLE);
        framePage.setVisibility(View.VISIBLE);
        if(data == null){
            return;
        }

        if (data.size() == 0) {
            framePage.setVisibility(View.GONE);
        } else {
            llBg.setVisibility(View.GONE);
            framePage.setVisibility(View.VISIBLE);
        }

        bannerList.clear();
        bannerList.addAll(data);
        adapter.notifyDataSetChanged();
        // Starting at a multiple of the list size lands on the first banner with thousands of
        // pages on the left; for example, with 5 banners the pager jumps to page 5000, and 5000 %
        // 5 = 0. The jump is not animated.
        vpBannerList.setCurrentItem(data.size() * 1000, false);
    }

    public void switchBanner() {
        // Scrolls to the next page with animation; because the count is Integer.MAX_VALUE, the
        // next page wraps onto the list through the modulo in instantiateItem.
        vpBannerList.setCurrentItem(vpBannerList.getCurrentItem() + 1);//切换到下一页
    }

    private class BannerAdapter extends PagerAdapter {
        private Context context;

        public BannerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reports 0 pages when there are no banners, so instantiateItem never runs a modulo by
            // zero; otherwise the count is Integer.MAX_VALUE, which gives the endless scrolling.
            if (bannerList.size() < 1) {
                return bannerList.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
            // Each page's key object is its own view, as instantiateItem returns the view itself.
            return v == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            RoundedImageView view;
            // Reuses the container child at this index when one exists; otherwise it builds a
            // rounded image view that fills the page, with 3dp corners, and adds it.
            if (container.getChildAt(position) == null) {
                view = new RoundedImageView(context);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                float cornerRadius = DensityUtil.dip2px(context, 3);
                view.setCornerRadius(cornerRadius);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(view);
            } else {
                view = (RoundedImageView) container.getChildAt(position);
            }
            // The page position is folded onto the list; for example, page 5002 with 5 banners
            // shows bannerList index 2.
            LoadImageHelper.loadURLImage(view, bannerList.get(position % bannerList.size()).getBannerUrl(), 0);
            // The model is stored on the view, so the click handler reads the banner this view
            // shows at the time of the tap.
            view.setFLAG(bannerList.get(position % bannerList.size()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps within the guard's interval are ignored.
                    if (!MoreClickPreventUtil.isDoubleClick()) {
                        PageBannerModel model = (PageBannerModel) ((RoundedImageView) v).getFLAG();

                        String content = model.getBannerContent();
                        // Each accepted tap is reported to three statistics channels before any
                        // navigation, even when the banner type matches no case below.
                        ConnectServerFacade.getInstance().collectBannerClickData(mContext, model.getId() + "");
                        MXRDataCollect.getInstance().addStatisticsLink(model.getId(), 2, 0,
                                MXRDBManager.getInstance(mContext).getLoginUserID(), "", -1,
                                MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));
                        MobclickAgent.onEvent(mContext, "x_arkw_banner");
                        // 按 banner 类型跳转
                        switch (model.getBannerType()) {
                            case 1:
                                // For type 1 the content is a URL, extended with version, type and
                                // user id before it is inspected.
                                String url = UrlHelper.addUserId(UrlHelper.addVersionAndType(context, content));
                                String id = "-1";
                                try {
                                    // Takes the text after "para=" up to the next "&" or the end
                                    // and decrypts it as the message id; for example,
                                    // "...?para=abc&x=1" decrypts "abc". With no "para=", or if
                                    // any exception is thrown, id stays "-1".
                                    if (url.contains("para=")) {
                                        String para = url.substring(url.indexOf("para=") + 5);
                                        int indexOfT = para.indexOf("&");
                                        if (indexOfT == -1) {
                                            indexOfT = para.length();
                                        }
                                        id = Cryption.decryption(para.substring(0, indexOfT));
                                    } else {
                                        id = "-1";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A coupon-center path goes to the coupon web screen, any URL
                                // containing ".js" goes to PocketStoryActivity, and every other
                                // URL opens the message page with the decrypted id.
                                if (url.contains("/vue/#/coupons/center")) {
                                    ARouter.getInstance().build("/oldApp/X5WebCouponCenterActivity")
                                            .withString("MessageUrl", url).navigation();
                                } else if (url.contains(".js")) {
                                    ARouter.getInstance().build("/oldApp/PocketStoryActivity")
                                            .withString("MessageUrl", url).navigation();
                                } else {
                                    ARouter.getInstance().build("/oldApp/MessagePushContentActivity")
                                            .withInt("mCurrentPage", 4).withString("comeFrom", "just_url")
                                            .withString("mMsgId", id)
                                            .withString("MessageUrl", url).navigation();
                                }
                                break;
                            case 2:
                                // Opens a book only when the content, used as the book GUID, is
                                // non-empty.
                                if (!TextUtils.isEmpty(content)) {
                                    ARouter.getInstance().build("/oldApp/BookDetailActivity")
                                            .withString("bookGUID", content).withInt("download_source_type", 11).navigation();
                                }
                                break;
                            case 3:
                                // The banner content becomes the search keyword.
                                ARouter.getInstance().build("/oldApp/BookSearchActivity").withString(
                                        "pressID", "-1").withString(
                                        "searchKey",
                                        content).withInt("from",
                                        0).navigation();
                                break;
                            case 4:
                                // Types 4, 5, 8 and 9 read the content as an integer id.
                                ARouter.getInstance().build("/oldApp/TopicPageActivity")
                                        .withInt("topicId", Integer.parseInt(content)).navigation();
                                break;
                            case 5:
                                ARouter.getInstance().build("/oldApp/BooksActivity")
                                        .withInt("tagId", Integer.parseInt(content)).withInt("download_source_type", 6)
                                        .withString("laypertype", "one_layer").navigation();
                                break;
                            case 6:
                                // Type 6 needs a logged-in user; content "0" opens QAActivity and
                                // any other value opens ExamActivity.
                                if (!com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().isUserLogin(context)) {
                                    com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().goLogin(context);
                                } else {
                                    if ("0".equals(content)) {
                                        ARouter.getInstance().build("/oldApp/QAActivity").navigation();
                                    } else {
                                        ARouter.getInstance().build("/oldApp/ExamActivity").navigation();
                                    }
                                }
                                break;
                            case 7:
                                ARouter.getInstance().build("/oldApp/X5WebPopularityActivity").withBoolean("formInviteFriend", true).navigation();
                                break;
                            case 8:
                                if (!com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().isUserLogin(context)) {
                                    com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().goLogin(context);
                                } else {
                                    ARouter.getInstance().build("/classroom/ClassInfoActivity").withInt("courseId", Integer.parseInt(content)).navigation();
                                }
                                break;
                            case 9:
                                if (!com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().isUserLogin(context)) {
                                    com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().goLogin(context);
                                } else {
                                    ARouter.getInstance().build("/classroom/VideoClassListActivity").withInt("courseId", Integer.parseInt(content)).navigation();
                                }
                                break;
                            case 10:
                                MobclickAgent.onEvent(context, "x_arkw_fd");
                                ARouter.getInstance().build("/bookCity/SwingLuckyBagActivity").navigation();
                                break;
                            case 11:
                                // Sets the app-wide egg URL from the content and falls back to
                                // URLS.GET_SWING_EGG when it is empty, the same as the navigation
                                // icon of type 7.
                                UrlConstant.EGG_URL = content;
                                if (TextUtils.isEmpty(UrlConstant.EGG_URL)) {
                                    UrlConstant.EGG_URL = URLS.GET_SWING_EGG;
                                }
                                MobclickAgent.onEvent(context, "x_arkw_ndj");
                                ARouter.getInstance().build("/oldApp/SwingEggWebViewActivity")
                                        .withString("url", UrlConstant.EGG_URL).navigation();
                                break;
                            case 12:
                                MobclickAgent.onEvent(context, "x_arkw_vip");
                                ARouter.getInstance().build("/userinfo/VipNewActivity").navigation();
                                break;
                            case 13:
                                ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation();
                                break;
                            case 14:
                                // Type 14 starts RechargeActivity with an explicit Intent rather
                                // than a router path.
                                Intent intent = new Intent(mContext, RechargeActivity.class);
                                intent.putExtra("TYPE", 1);
                                intent.putExtra("MXB", 0);
                                mContext.startActivity(intent);
                                break;
                            case 15:
                                ARouter.getInstance().build("/bookCity/ShowFirstChargeActivity").navigation();
                                break;
                        }
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view the pager no longer keeps within the offscreen limit.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged in setData rebuild every page, so
            // new banner data replaces the old images.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Scales pages from 0.9 at one page away to 1.0 at the centre, shrinking the neighbours that
     * are visible beside the current banner.
     */
    protected class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9f;
        private static final float MAX_SCALE = 1f;

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) {
                // [-Infinity,-1)
                // This page is way off-screen to the left.
                position = -1;
            }
            // Inside [-1, 1] the added scale is (1 - |position|) * 0.1; for example, position -0.5
            // gives 0.05 and a scale of 0.95. Positions below -1 were clamped to -1 and so get
            // 0.9.
            if (position >= -1 && position <= 1) {
                // [-1,1]
                // 缩小处理
                float targetScale = (position < 0 ? 1f + position : 1f - position) * (MAX_SCALE - MIN_SCALE);
                view.setScaleX(MIN_SCALE + targetScale);
                view.setScaleY(MIN_SCALE + targetScale);
            } else {
                // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setScaleX(MIN_SCALE);
                // Pages more than one page to the right stay at the minimum scale of 0.9.
                view.setScaleY(MIN_SCALE);
            }
        }
    }
}
