/*
 * Shows one course: a title, an auto-scrolling banner pager, and radio tabs that swap fragments
 * into R.id.container. initData reads the course id, purchase flag, price and name from the
 * intent, then asks the presenter for banners and course info; the answers arrive through the
 * IClassInfoView callbacks showBanner and onCourse. onCourse overwrites the course fields and
 * selects the unit tab, and the tab handler packs those fields into a Bundle for whichever
 * fragment it shows. A Handler advances the banner every 3 seconds while the pager is idle. The
 * share button appears only on the report tab and builds a report link carrying user and device
 * parameters.
 */
package com.syviria.classroom.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syviria.classroom.R;
import com.syviria.classroom.adapter.BannerAdapter;
import com.syviria.classroom.entity.CourseBanner;
import com.syviria.classroom.entity.CourseInfo;
import com.syviria.classroom.fragment.ClassAchievementFragment;
import com.syviria.classroom.fragment.ExtendedReadingFragment;
import com.syviria.classroom.fragment.UnitListFragment;
import com.syviria.classroom.iview.IClassInfoView;
import com.syviria.classroom.presenter.ClassInfoPresenter;
import com.syviria.classroom.widget.CircleIndicator;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程开始界隔
 */

@Route(path = "/classroom/ClassInfoActivity")
public class ClassInfoActivity extends BaseActivity<ClassInfoPresenter> implements View.OnClickListener, ViewPager.OnPageChangeListener, IClassInfoView, RadioGroup.OnCheckedChangeListener {

    private LinearLayout layoutBanner;
    private TextView tvTitle;
    private View imgShare;
    private ViewPager vpBanner;
    private CircleIndicator indicator;
    private BannerAdapter bannerAdapter;
    private RadioGroup rgTab;
    private int currentPosition;
    private UnitListFragment unitListFragment;
    private ClassAchievementFragment classAchievementFragment;
    private ExtendedReadingFragment extendedReadingFragment;
    private int courseId;
    private int isBuy;
    private int price;
    private int discountPrice;
    private String courseName;
    private int isBindUser;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_class_info;
    }

    private void initView() {
        layoutBanner = (LinearLayout) findViewById(R.id.layoutBanner);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        imgShare = findViewById(R.id.ivShare);
        vpBanner = (ViewPager) findViewById(R.id.vpBanner);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        rgTab = (RadioGroup) findViewById(R.id.rgTab);
        // Both user taps and onCourse's programmatic check reach onCheckedChanged through this
        // listener.
        rgTab.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initView();
        // listData is empty here, so the position passed below is 0 * 20 = 0, and no adapter is
        // set yet.
        List<CourseBanner> listData = new ArrayList<>();
        // Gives a 15dp gap between pages, converted to pixels, and keeps two off-screen pages on
        // each side.
        vpBanner.setPageMargin(DensityUtil.dip2px(this, 15));
        vpBanner.setOffscreenPageLimit(2);
        vpBanner.addOnPageChangeListener(this);

        vpBanner.setCurrentItem(listData.size() * 20);

        // Missing extras default to 0, and courseName may be null. discountPrice and isBindUser
        // stay 0 until onCourse sets them.
        courseId = getIntent().getIntExtra("courseId", 0);
        isBuy = getIntent().getIntExtra("isBuy", 0);
        price = getIntent().getIntExtra("price", 0);
        courseName = getIntent().getStringExtra("courseName");
        tvTitle.setText(courseName);
        // The results come back in showBanner and onCourse.
        mPresenter.getCourseBanners(courseId);
        mPresenter.getCourseInfo(courseId);
    }

    @Nullable
    @Override
    public ClassInfoPresenter obtainPresenter() {
        return new ClassInfoPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops pending auto-scroll messages so the handler does not touch vpBanner after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Ignores repeated taps that MoreClickPreventUtil treats as a double click.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (R.id.ivBack == id) {
            //释放广告
            EventBus.getDefault().post(new LaunchAdsModel());
            finish();

        } else if (R.id.ivShare == id) {
            // A user who is not logged in is sent to login, so only a logged-in user reaches
            // share().
            boolean userLogin = MethodUtil.getInstance().isUserLogin(context);
            if (!userLogin) {
                MethodUtil.getInstance().goLogin(context);
            } else {
                share();
            }
        }
    }

    private void share() {
        // For course 12 and user 34 the link reads
        // "...share?eid=12&userId=34&deviceId=...&uid=34&deviceUnique=...&culture=zh-cn&vip=...&v=...".
        // The login id is sent twice, and culture is "zh-cn" only when the default locale equals
        // Locale.CHINA, otherwise "en-us". Values are appended without URL encoding.
        String shareTitle = "我在样例AR课堂学" + courseName + "，勤奋值超过85%的同学";
        String shareUrl = "http://share-web.example/reports/share?eid=" + courseId;
        String iconPath = MXRConstant.APP_ROOT_PATH + "ic_launcher.png";
        StringBuffer urlBuilder = new StringBuffer(shareUrl);
        int loginUserID = MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID();
        String deviceId = DBUserManager.getInstance().getDeviceId(MainApplication.getApplication(), String.valueOf(loginUserID));
        String uuid = MainApplication.getApplication().getUUID();
        urlBuilder.append("&")
                .append("userId=").append(loginUserID)
                .append("&")
                .append("deviceId=").append(deviceId)
                .append("&")
                .append("uid=").append(loginUserID)
                .append("&")
                .append("deviceUnique=").append(uuid)
                .append("&")
                .append("culture=").append(Locale.CHINA.equals(Locale.getDefault()) ? "zh-cn" : "en-us")
                .append("&")
                .append("vip=").append(UserCacheManage.get().getVipFlag())
                .append("&")
                .append("v=").append(MXRConstant.CURRENT_VERSION);

        // The share data travels in a StoreBook with SDK share type 4. QR-code sharing is turned
        // off before the report is shared.
        StoreBook storeBook = new StoreBook();
        storeBook.setSdkShareType(4);
        storeBook.setCoverImagePath(iconPath);
        storeBook.setBookDesc("点击查看我的学习报告");
        storeBook.setBookName(shareTitle);
        storeBook.setBookType("topic_page_type");
        ShareUtil.getInstance().setSupportShareQrCode(false);
        ShareUtil.getInstance().shareSuccessReport(this, storeBook, urlBuilder.toString());
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the shown page so the handler advances from it, including after a manual swipe.
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is the idle state. When the pager settles, the next advance is scheduled in 3
        // seconds; while it is dragged or settling, any pending advance is cancelled so
        // auto-scroll does not fight the user.
        if (state == 0) {
            handler.sendEmptyMessageDelayed(1, 3000);
        } else {
            handler.removeMessages(1);
        }
    }

    /**
     * Created as a field on the main thread, so messages run there. Message 1 means "advance the
     * banner".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Moves one page forward with animation and reschedules itself, so it repeats
                // every 3 seconds until the message is removed.
                currentPosition++;
                vpBanner.setCurrentItem(currentPosition, true);
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    };

    @Override
    public void showBanner(List<CourseBanner> listData) {
        // A null or empty list hides the banner area. Otherwise a new adapter is set, the
        // indicator gets the real list size, and any pending advance is replaced by a single one
        // in 3 seconds, so repeated calls do not stack timers.
        if (listData != null && !listData.isEmpty()) {
            layoutBanner.setVisibility(View.VISIBLE);
            bannerAdapter = new BannerAdapter(this, listData);
            vpBanner.setAdapter(bannerAdapter);
            indicator.setViewPager(vpBanner, listData.size());
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 3000);
        } else {
            layoutBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCourse(CourseInfo courseInfo) {
        // Even without course info, the unit tab still opens using the intent values.
        if (courseInfo == null) {
            rgTab.check(R.id.btnUnit);
            onCheckedChanged(rgTab, R.id.btnUnit);
            return;
        }
        // Server values replace the intent values; discountPrice and isBindUser are set only here.
        courseId = courseInfo.getCourseId();
        isBuy = courseInfo.getIsBuy();
        price = courseInfo.getCoinNum();
        courseName = courseInfo.getCourseName();
        discountPrice = courseInfo.getDiscountCoinNum();
        isBindUser = courseInfo.getIsBindUser();
        tvTitle.setText(courseName);
        // check() does not notify the listener when btnUnit is already checked, so the direct call
        // makes sure the unit fragment gets a Bundle with the new fields.
        rgTab.check(R.id.btnUnit);
        onCheckedChanged(rgTab, R.id.btnUnit);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A fresh Bundle is built on every switch from the current fields. The share icon is
        // hidden, and only the report tab shows it again.
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        bundle.putInt("price", price);
        bundle.putInt("isBuy", isBuy);
        bundle.putInt("discountPrice", discountPrice);
        bundle.putInt("isBindUser", isBindUser);
        imgShare.setVisibility(View.GONE);
        if (checkedId == R.id.btnUnit) {
            // The unit and extended-reading fragments are reused and given new arguments each
            // time. The grades and report tabs create a new fragment on every switch.
            if (unitListFragment == null) {
                unitListFragment = new UnitListFragment();
            }
            unitListFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the swap happen even after state is saved, for example
            // when a callback arrives in the background, at the cost of losing the change on
            // restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, unitListFragment).commitAllowingStateLoss();
            MobclickAgent.onEvent(context, "x_arkt_dylb");
        } else if (checkedId == R.id.btnGrades) {
            classAchievementFragment = new ClassAchievementFragment();
            // The grades and report tabs share ClassAchievementFragment and differ only by
            // webType: 1 for grades, 2 for the report.
            bundle.putInt("webType", 1);
            classAchievementFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, classAchievementFragment).commitAllowingStateLoss();
            MobclickAgent.onEvent(context, "x_arkt_wdcj");
        } else if (checkedId == R.id.btnReport) {
            classAchievementFragment = new ClassAchievementFragment();
            bundle.putInt("webType", 2);
            imgShare.setVisibility(View.VISIBLE);
            classAchievementFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, classAchievementFragment).commitAllowingStateLoss();
            MobclickAgent.onEvent(context, "x_arkt_xxbg");
        } else if (checkedId == R.id.btnExtend) {
            if (extendedReadingFragment == null) {
                extendedReadingFragment = new ExtendedReadingFragment();
            }
            extendedReadingFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, extendedReadingFragment).commitAllowingStateLoss();
            MobclickAgent.onEvent(context, "x_arkt_yzyd");
        }
    }

    //按返回键之间关闭广告
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The LaunchAdsModel event is posted before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new LaunchAdsModel());
        }
        return super.onKeyDown(keyCode, event);
    }
}
