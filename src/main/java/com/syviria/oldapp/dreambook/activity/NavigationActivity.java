package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.NavigationFragment1;
import com.syviria.oldapp.dreambook.fragment.NavigationFragment2;
import com.syviria.oldapp.dreambook.fragment.NavigationFragment3;
import com.syviria.oldapp.dreambook.fragment.NavigationFragment4;
import com.syviria.oldapp.dreambook.fragment.SelectAgeFragment;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.view.widget.CanotSlidingViewpager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * app导向页
 *
 * @ClassName NavigationActivity
 */
@Deprecated
public class NavigationActivity extends FragmentActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener, SelectAgeFragment.onParentListener,
        CanotSlidingViewpager.onScrolledListener {

    private CanotSlidingViewpager mViewPager;
    private List<Fragment> mViewList;
    private LinearLayout mDotsView;
    private WebView mWebView;
    public String mWebViewInfo;
    private int PAGE_COUNT = 5;// 导向页图片数量
    private int mCurrentPageIndex = 0;// 当前导向页索引
    private boolean isFinished = false;
    private int mAge = 0;
    private ImageView ivFourthFot;
    private boolean isShowTost = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_layout);
        initView();
        mCurrentPageIndex = 0;
        // 删除应用根目录下的全部文件
        new Thread(new Runnable() {

            @Override
            public void run() {
                FileOperator.delAllFile(MXRConstant.APP_ROOT_PATH);
            }
        }).start();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        mViewPager = (CanotSlidingViewpager) findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(this);
        mDotsView = (LinearLayout) findViewById(R.id.ll_dot);
        // A limit of 5 is at least PAGE_COUNT - 1, so all five pages stay alive while the user
        // swipes back and forth.
        mViewPager.setOffscreenPageLimit(5);// 设置viewpager的缓存页面数为5
        mViewList = new ArrayList<>();
        ivFourthFot = (ImageView) findViewById(R.id.iv_fourth_dot);
        // Order matters: onPageSelected treats index 3 as the age page, so SelectAgeFragment must
        // stay fourth of the five.
        NavigationFragment1 fragment1 = new NavigationFragment1();
        mViewList.add(fragment1);
        NavigationFragment2 fragment2 = new NavigationFragment2();
        mViewList.add(fragment2);
        NavigationFragment3 fragment3 = new NavigationFragment3();
        mViewList.add(fragment3);
        SelectAgeFragment selectAgeFragment = new SelectAgeFragment();
        mViewList.add(selectAgeFragment);
        NavigationFragment4 fragment4 = new NavigationFragment4();
        mViewList.add(fragment4);
        NavigationAdapter adapter = new NavigationAdapter(
                getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setOnScrolledListener(this);
        dealExternalActivate();
    }

    /**
     * 处理外部激活（webView）
     *
     * @Method dealExternalActivate
     */
    private void dealExternalActivate() {
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Methods on JsToJava and BaseForJs become callable from page script as
        // window.androidShare and window.BASE.
        mWebView.addJavascriptInterface(new JsToJava(), "androidShare");
        mWebView.addJavascriptInterface(new BaseForJs(this), "BASE");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Strips all spaces from the user agent and keeps it up to the last ")". For
                // example, "Mozilla/5.0 (Linux; Android 9) AppleWebKit" becomes
                // "Mozilla/5.0(Linux;Android9)", which is passed to jsMethod.
                mWebView.loadUrl(
                        "javascript:" + "var userAgent = navigator.userAgent.replace(/ /g, \"\");var unique = userAgent.substring(0, userAgent.lastIndexOf(\")\") + 1);" +
                                "window.androidShare.jsMethod(unique)");
                super.onPageFinished(view, url);
            }
        });
        mWebView.loadUrl("file:///android_asset/404.html");
    }

    /**
     * The WebView calls jsMethod on its own background thread, not the UI thread, so mWebViewInfo
     * is written from there.
     */
    public class JsToJava {

        @JavascriptInterface
        public void jsMethod(String param) {
            mWebViewInfo = param;
        }
    }

    class NavigationAdapter extends FragmentStatePagerAdapter {

        public NavigationAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mViewList.get(position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 当前viewpager显示到的索引
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        setCurrentDot(position);
        // Swiping stays locked on the age page until setSliding stores a nonzero age. Every other
        // page unlocks it.
        if (position == 3) {// 第四个页面选择年纪
            // 没选择不能滑动
            if (mAge == 0) {
                mViewPager.setScrollble(false);
            } else {
                mViewPager.setScrollble(true);
            }
        } else {
            mViewPager.setScrollble(true);
        }

    }

    @Override
    public void onClick(View view) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
    }

    /**
     * 指示器切换
     *
     * @Method setCurrentDot
     * @Parameters itemIndex
     */
    private void setCurrentDot(int itemIndex) {
        if (itemIndex < 0 || itemIndex > PAGE_COUNT - 1
                || mCurrentPageIndex == itemIndex) {// 传入参数有问题或者进入当前页面的时候
            return;
        }
        // The highlight moves only when the target child is an ImageView. The index is still
        // updated either way.
        if (mDotsView.getChildAt(itemIndex) instanceof ImageView) {
            mDotsView.getChildAt(itemIndex).setBackgroundResource(
                    R.drawable.pagination_dot_selected);
            mDotsView.getChildAt(itemIndex).getLayoutParams().width = (int) getResources()
                    .getDimension(R.dimen.login_register_15);
            mDotsView.getChildAt(mCurrentPageIndex).setBackgroundResource(
                    R.drawable.pagination_dot);
            mDotsView.getChildAt(mCurrentPageIndex).getLayoutParams().width = (int) getResources()
                    .getDimension(R.dimen.login_register_065);
        }
        mCurrentPageIndex = itemIndex;
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinished = true;
    }

    @Override
    public void setSliding(int age) {
        // 设置viewpager可以滚动
        mViewPager.setScrollble(true);
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        // mAge is stored after the page change. That page is not index 3, so the lock check does
        // not read the old value.
        mAge = age;
    }

    @Override
    public void showToast() {
        if (isShowTost) {
            isShowTost = false;
        }
    }

    @Override
    public void setCanNotScroll() {
    }
}
