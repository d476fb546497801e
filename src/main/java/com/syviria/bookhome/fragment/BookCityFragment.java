/*
 * Hosts AllBookPageFragment in its content frame, below a header with a home button and a search
 * box. It also shows a floating "lucky bag" image, which opens a screen chosen by the content type
 * of the stored entry. The presenter is asked for that entry at start-up, and swingLuckyBagShow2
 * stores it and shows its image. onResume reads the shared tempId to decide which header buttons
 * to show. It also starts a per-visit stats record, which onStop hands to
 * OneMinuteBehaviorManager.
 */
package com.syviria.bookhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.LuckyBagModel;
import com.syviria.bookhome.networkinterface.response.LuckyBagEntryModel;
import com.syviria.bookhome.present.BookCityPresenter;
import com.syviria.bookhome.utils.UrlHelper;
import com.syviria.bookhome.view.IViewBookCity;
import com.syviria.common.base.BaseFragment;
import com.syviria.common.constant.UrlConstant;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.network.utils.retrofitUtils.Cryption;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 书城Fragment
 */
@Route(path = "/bookCity/BookCityFragment")
public class BookCityFragment extends BaseFragment<BookCityPresenter> implements IViewBookCity, View.OnClickListener {
    protected ImageButton ibHome;
    protected TextView tvSearch;
    protected FrameLayout fragmentContent;
    protected ImageView ivShakeEgg;
    private Fragment allBookPageFragment;
    /**
     * Copy of ARUtil's tempId, refreshed on each resume.
     */
    int tempId = 1;
    /**
     * Entry from the last swingLuckyBagShow2 call; clicks route by it.
     */
    private LuckyBagEntryModel luckyBagEntryModel;
    @Override
    public int initView() {
        return R.layout.fragment_book_city;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        ibHome = (ImageButton) getRootView().findViewById(R.id.ibHome);
        ibHome.setOnClickListener(this);
        tvSearch = (TextView) getRootView().findViewById(R.id.tvSearch);
        tvSearch.setOnClickListener(this);
        fragmentContent = (FrameLayout) getRootView().findViewById(R.id.fragmentContent);
        ivShakeEgg = (ImageView) getRootView().findViewById(R.id.iv_shake_egg);
        ivShakeEgg.setOnClickListener(this);
        // Built from its @Route path, so that path string must match the annotation on
        // AllBookPageFragment.
        allBookPageFragment = (Fragment) ARouter.getInstance().build("/bookCity/AllBookPageFragment").navigation(context);
        FragmentManager fragmentManager=getChildFragmentManager();
        FragmentTransaction ft=fragmentManager.beginTransaction();
        // replace swaps out whatever fragment is already in the container instead of stacking
        // another one on top of it.
        ft.replace(R.id.fragmentContent,allBookPageFragment);
        ft.commitAllowingStateLoss();
        mPresenter.getLuckyBag();
    }

    @Override
    public BookCityPresenter obtainPresenter() {
        return new BookCityPresenter(context, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        tempId = ARUtil.getInstance().getTempId(context);
        // Example: tempId 3 shows the home button and hides the lucky bag. tempId 1 hides the home
        // button and leaves the lucky bag's visibility to the swingLuckyBag callbacks.
        if (tempId != 1) {
            ibHome.setVisibility(View.VISIBLE);
            ivShakeEgg.setVisibility(View.GONE);
        } else {
            ibHome.setVisibility(View.GONE);
        }
        // Starts a fresh stats window on each resume; onStop submits it.
        initStartTimeData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            // Child fragments get no onHiddenChanged of their own when the parent is shown, so it
            // is forwarded here, and the child reloads.
            allBookPageFragment.onHiddenChanged(hidden);
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ibHome) {
            mPresenter.checkShaking();
            // The shared tempId has to be 1 before the child's onResume below, which re-reads it
            // and reloads with that id.
            ARUtil.getInstance().setTempId(context, 1);
            ibHome.setVisibility(View.GONE);
            ARUtil.getInstance().setClickHomeBtn(context, true);
            ARUtil.getInstance().setPublishID(context, "0");
            allBookPageFragment.onResume();
        } else if (id == R.id.tvSearch) {
            ARouter.getInstance().build("/oldApp/BookSearchActivity").withString("pressID", "-1").navigation();
            MobclickAgent.onEvent(context, "x_arkw_ss");
        } else if (id == R.id.iv_shake_egg) {//点击摇红包id
            skipSwingLuckyBag();
        }
    }

    private void skipSwingLuckyBag() {
        // Every lucky-bag target requires a logged-in user, so anyone else is sent to login first.
        if(!  MethodUtil.getInstance().isUserLogin(context)) {
            MethodUtil.getInstance().goLogin(context);
            return;
        }
        MobclickAgent.onEvent(context, "x_arkw_xfc");//不遍历type的点击事件id
        if (mPresenter != null) {
            mPresenter.clickLuckyBag();
        }
        // Without an entry, the click only records the tracking event.
        if (luckyBagEntryModel == null) {
            return;
        }
        String content = luckyBagEntryModel.getContent();
        switch (luckyBagEntryModel.getContentType()) {
            case 1:// 1:内部链接(页面内容)
                // Adds version and type parameters first, then the user id.
                String url = UrlHelper.addUserId(UrlHelper.addVersionAndType(context, content));//拼接版本号和userid
                // This placeholder remains if decryption throws.
                String msgId = "'";
                try {
                    // Example: "...?para=abc&t=1" gives start just after "para=", para "abc&t=1"
                    // and middle 3, so "abc" is decrypted. With no '&', the whole rest is
                    // decrypted, and a URL without "para=" yields "-1".
                    if (url.contains("para=")) {
                        int start = url.indexOf("para=") + 5;
                        String para = url.substring(start);
                        int middle = para.indexOf("&");
                        if (middle == -1) {
                            msgId = Cryption.decryption(para.substring(0, para.length()));
                        } else {
                            msgId = Cryption.decryption(para.substring(0, middle));
                        }
                    } else {
                        msgId = "-1";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The coupon-centre path is checked before the ".js" test, so a coupon URL always
                // opens the coupon screen.
                if (url.contains("/vue/#/coupons/center")) { //优惠券中心页
                    ARouter.getInstance().build("/oldApp/X5WebCouponCenterActivity")
                            .withString("MessageUrl", url)
                            .navigation();
                } else {
                    if (url.contains(".js")) {
                        ARouter.getInstance().build("/oldApp/PocketStoryActivity")
                                .withString("MessageUrl", url)
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/oldApp/MessagePushContentActivity")
                                .withInt("mCurrentPage", 4)
                                .withString("comeFrom", "just_url")
                                .withString("mMsgId", msgId)
                                .withString("MessageUrl", url)
                                .withString("shareBitmapUrl", luckyBagEntryModel.getImageUrl())
                                .withString("shareTitle", "")
                                .navigation();
                    }
                }
                break;
            case 2:// :图书的Id
                if (!TextUtils.isEmpty(content)) {
                    ARouter.getInstance().build("/oldApp/BookDetailActivity")
                            .withString("bookGUID", content)
                            .withInt("download_source_type", 11).navigation();
                }
                break;
            case 3:// 3:搜索关键字
                ARouter.getInstance().build("/oldApp/BookSearchActivity").withString("pressID", "-1")
                        .withString("searchKey", content).withInt("from", 0)
                        .navigation();
                break;

            case 4:// 4:根据专题id查询专题
                // content must hold a decimal integer here, as also in cases 5, 8 and 9; otherwise
                // Integer.parseInt throws NumberFormatException.
                ARouter.getInstance().build("/oldApp/TopicPageActivity")
                        .withInt("topicId", Integer.parseInt(content))
                        .navigation();
                break;
            case 5:// 5:根据标签id查图书列表
                ARouter.getInstance().build("/oldApp/BooksActivity")
                        .withInt("tagId", Integer.parseInt(content))
                        .withInt("download_source_type", 6)
                        .withString("laypertype", "one_layer")
                        .navigation();
                break;
            case 6://6:问答
                if (!MethodUtil.getInstance().isUserLogin(context)) {
                    //跳转登录页
                    MethodUtil.getInstance().goLogin(context);
                } else {
                    // "0" opens Q&A, and any other value opens the exam screen.
                    if ("0".equals(content)) {//问答
                        ARouter.getInstance().build("/oldApp/QAActivity").navigation();
                    } else {//考试
                        ARouter.getInstance().build("/oldApp/ExamActivity").navigation();
                    }
                }
                break;
            case 7://邀请好友
                ARouter.getInstance().build("/oldApp/X5WebPopularityActivity")
                        .withBoolean("formInviteFriend", true)
                        .navigation();
                break;
            case 8://课程详情页
                if (!MethodUtil.getInstance().isUserLogin(context)) {//跳转登录页
                    MethodUtil.getInstance().goLogin(context);
                } else {
                    ARouter.getInstance()
                            .build("/classroom/ClassInfoActivity")
                            .withInt("courseId", Integer.parseInt(content))
                            .navigation();
                }
                break;
            case 9://课程播放页
                if (!MethodUtil.getInstance().isUserLogin(context)) {//跳转登录页
                    MethodUtil.getInstance().goLogin(context);
                } else {
                    ARouter.getInstance()
                            .build("/classroom/VideoClassListActivity")
                            .withInt("courseId", Integer.parseInt(content))
                            .navigation();
                }
                break;
            case 10://福袋页
                MobclickAgent.onEvent(context, "x_arkw_fd");
                ARouter.getInstance()
                        .build("/bookCity/SwingLuckyBagActivity")
                        .navigation();
                break;
            case 11://砸蛋H5页面
                // Writes the shared static EGG_URL; empty content falls back to
                // URLS.GET_SWING_EGG.
                UrlConstant.EGG_URL = content;
                if (TextUtils.isEmpty(UrlConstant.EGG_URL)) {
                    UrlConstant.EGG_URL = URLS.GET_SWING_EGG;
                }
                MobclickAgent.onEvent(context, "x_arkw_ndj");
                ARouter.getInstance()
                        .build("/oldApp/SwingEggWebViewActivity")
                        .withString("url", UrlConstant.EGG_URL)
                        .navigation();
                break;
            case 12://跳转vip首页
                MobclickAgent.onEvent(context, "x_arkw_vip");
                ARouter.getInstance().build("/userinfo/VipNewActivity").navigation();
                break;
            case 13://会员权益包
                ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation();
                break;
            case 14: { //充值
                    // Opened by explicit Intent rather than by route, with TYPE 1 and MXB 0 as
                    // extras.
                    Intent intent = new Intent(this.getContext(), RechargeActivity.class);
                    intent.putExtra("TYPE", 1);
                    intent.putExtra("MXB", 0);
                    this.startActivity(intent);
            }
            break;
            case 15://跳转首冲页面
                ARouter.getInstance().build("/bookCity/ShowFirstChargeActivity").navigation();
                break;
        }
    }

    @Override
    public void swingLuckyBagShow(LuckyBagModel luckyBagModel) {
        try {
            // The image type is chosen by the ".gif" ending. Any exception, such as a null image
            // URL, is swallowed and the view is left as it was.
            if (luckyBagModel.getImage().toLowerCase().endsWith("gif")) {
                Glide.with(ivShakeEgg)
                        .asGif()
                        .load(luckyBagModel.getImage())
                        .into(ivShakeEgg);
            } else {
                LoadImageHelper.loadURLImage(ivShakeEgg, luckyBagModel.getImage(), R.drawable.shape_bg);
                ivShakeEgg.startAnimation(getShackingAnimation());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void swingLuckyBagDismiss() {
        if (ivShakeEgg != null) {
            ivShakeEgg.setVisibility(View.GONE);
        }
    }

    @Override
    public void swingLuckyBagShow2(LuckyBagEntryModel luckyBagEntryModel) {
        // A null entry is ignored, so the entry already stored stays in use for clicks.
        if (luckyBagEntryModel == null) {
            return;
        }
        this.luckyBagEntryModel = luckyBagEntryModel;
        if (ivShakeEgg != null) {
            ivShakeEgg.setVisibility(View.VISIBLE);
            // A GIF animates itself; static images get the shaking rotation instead.
            if (luckyBagEntryModel.getImageUrl().toLowerCase().endsWith("gif")) {
                Glide.with(ivShakeEgg)
                        .asGif()
                        .load(luckyBagEntryModel.getImageUrl())
                        .into(ivShakeEgg);
            } else {
                LoadImageHelper.loadURLImage(ivShakeEgg, luckyBagEntryModel.getImageUrl(), R.drawable.shape_bg);
                ivShakeEgg.startAnimation(getShackingAnimation());
            }
        }
    }

    @Override
    public void swingLuckyBagDismiss2() {
        if (ivShakeEgg != null) {
            ivShakeEgg.setVisibility(View.GONE);
        }
    }

    private Animation getShackingAnimation() {
        // Rotates from -5.625 to +5.625 degrees around the view's centre, 300 ms each way and
        // reversing without end, so the swing spans 11.25 degrees.
        RotateAnimation rotateAnimation = new RotateAnimation(-5.625f, 5.625f, Animation
                .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        return rotateAnimation;
    }
    /**
     * 每分钟用户数据行为统计需要的变量
     */
    private long startTime;//页面打开开始时间
    /**
     * initStartTimeData replaces this model and clickarray on each resume.
     */
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;

    /**
     * Needs clickarray from initStartTimeData, which onResume calls.
     */
    private void saveClickEvent(String clickName) {
        ClickEventModel clickEventModel = new ClickEventModel();
        clickEventModel.setName(clickName);
        clickEventModel.setStartTime(OneMinuteBehaviorManager.timeFormat(System.currentTimeMillis()));
        clickarray.add(clickEventModel);
    }

    private void initStartTimeData() {
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<>();
    }

    private void saveOneMinuteUserData() {
        // The page name is set at submit time, together with the start time from the last resume.
        pageEventModel.setName("BookCityFragment");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Submits the stats collected since the last onResume.
        saveOneMinuteUserData();
    }

    @Override
    public void onClick(View view) {
        // Repeated taps that fall inside the double-click window are ignored.
        if (MoreClickPreventUtil.isDoubleClick()) {

        } else {
            onViewClicked(view);
        }
    }
}
