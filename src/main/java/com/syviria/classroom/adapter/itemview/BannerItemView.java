/*
 * Builds the home banner: a search entry plus a ViewPager of CourseBanner pages that advances by
 * itself every 3 seconds. The auto-advance is a Handler message with what 1 that reposts itself on
 * each tick. bindData, window attach and the pager becoming idle schedule it, while detaching and
 * any drag or settle remove it. currentPosition is shared by onPageSelected and the handler, so
 * each tick moves one page past the page last selected. Banner taps are forwarded to the
 * presenter's bannerBrowse with the tapped position.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.classroom.R;
import com.syviria.classroom.adapter.BannerAdapter;
import com.syviria.classroom.entity.CourseBanner;
import com.syviria.classroom.presenter.CoursePresenter;
import com.syviria.classroom.widget.CircleIndicator;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerItemView extends BaseItem implements View.OnClickListener, ViewPager.OnPageChangeListener, BannerAdapter.BannerClick {
    private CoursePresenter mPresenter;
    private List<CourseBanner> bannerList;
    protected CircleIndicator indicator;
    protected FrameLayout viewPageContent;
    protected View rootView;
    protected ViewPager viewPager;
    int currentPosition;
    protected TextView tvClassroomSearch;

    public BannerItemView(Context context, ViewGroup parent,CoursePresenter coursePresenter) {
        super(context, parent, R.layout.item_view_home_banner);
        this.mPresenter=coursePresenter;
        initView(this.itemView);
        tvClassroomSearch.setOnClickListener(this);
        this.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                if (bannerList != null && !bannerList.isEmpty()) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 3000L);
                }
            }

            public void onViewDetachedFromWindow(View v) {
                handler.removeMessages(1);
            }
        });
    }

    private void initView(View itemView) {
        this.tvClassroomSearch = (TextView) itemView.findViewById(R.id.tv_classroom_search);
        this.viewPager = (ViewPager) itemView.findViewById(R.id.view_pager);
        this.indicator = (CircleIndicator) itemView.findViewById(R.id.indicator);
        this.viewPageContent = (FrameLayout) itemView.findViewById(R.id.viewPageContent);
        // The pager is the screen width minus 60dp wide and keeps a 335:115 ratio. For example, on
        // a 1080px screen where dip2px(60) is 180, it is 900 wide and 900*115/335 = 308 high after
        // integer division.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        linearParams.width = DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 60);
        linearParams.height = linearParams.width * 115 / 335;

    }

    public void bindData(List<CourseBanner> bannerList) {
        // A null argument leaves an empty list rather than null, so the attach listener's isEmpty
        // check can run safely.
        this.bannerList = new ArrayList<>();
        if (bannerList != null) {
            this.bannerList = bannerList;
        }

        if (bannerList != null && bannerList.size() != 0) {
            this.viewPageContent.setVisibility(View.VISIBLE);
            BannerAdapter bannerAdapter = new BannerAdapter(this.mContext, bannerList);
            bannerAdapter.setBannerClick(this);
            this.viewPager.setAdapter(bannerAdapter);
            this.viewPager.setPageMargin(DensityUtil.dip2px(this.mContext, 1.0F));
            this.viewPager.setOffscreenPageLimit(2);
            this.viewPager.setPageTransformer(true, new BannerItemView.ZoomOutPageTransformer());
            // Removing the listener before adding it keeps a single registration when bindData
            // runs again on a recycled item.
            this.viewPager.removeOnPageChangeListener(this);
            this.viewPager.addOnPageChangeListener(this);
            // The pager starts at 20 times the banner count, for example page 100 for 5 banners,
            // and the handler's increments move forward from there.
            this.viewPager.setCurrentItem(20 * this.bannerList.size());
            if (!this.bannerList.isEmpty()) {
                this.indicator.setViewPager(this.viewPager, this.bannerList.size());
            }

            if (this.bannerList.size() > 1) {
                this.indicator.setVisibility(View.INVISIBLE);
            } else {
                this.indicator.setVisibility(View.INVISIBLE);
            }

            // Any pending tick is removed before a new one is posted, so repeated binding does not
            // stack several advancing loops.
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 3000L);
        } else {
            // With no banners the area stays invisible and auto-advance is stopped.
            this.viewPageContent.setVisibility(View.INVISIBLE);
            this.handler.removeMessages(1);
        }

    }

    public void onClick(View v) {
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        if (v.getId() == R.id.tv_classroom_search) {
            ARouter.getInstance().build("/oldApp/BookSearchActivity")
                    .withInt("from", 3).navigation();

        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        this.currentPosition = position;
    }

    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE. Once the pager settles the next tick is
        // scheduled, and while dragging or settling any pending tick is removed.
        if (state == 0) {
            this.handler.sendEmptyMessageDelayed(1, 3000L);
        } else {
            this.handler.removeMessages(1);
        }

    }

    // Auto-advances the banner every 3 seconds
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick advances one page with animation and reposts itself, so a single posted
            // message keeps the loop running until removeMessages(1) is called.
            if (msg.what == 1) {
                ++BannerItemView.this.currentPosition;
                BannerItemView.this.viewPager.setCurrentItem(BannerItemView.this.currentPosition, true);
                BannerItemView.this.handler.sendEmptyMessageDelayed(1, 3000L);
            }

        }
    };

    /**
     * With a null presenter the tap is ignored.
     */
    public void onBannerClick(int position) {
        if (this.mPresenter !=null){
            this.mPresenter.bannerBrowse(position);
        }
    }

    protected class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9F;
        private static final float MAX_SCALE = 1.0F;

        ZoomOutPageTransformer() {
        }

        /**
         * Pages within one page width of the center scale linearly from 0.9 at the edges to 1.0 in
         * the middle. For example, position 0.5 gives 0.9 + 0.5 * 0.1 = 0.95. Pages farther away
         * stay at 0.9.
         */
        public void transformPage(View view, float position) {
            if (position >= -1.0F && position <= 1.0F) {
                float scaleFactor = 0.9F + (1.0F - Math.abs(position)) * (1.0F - 0.9F);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else {
                view.setScaleX(0.9F);
                view.setScaleY(0.9F);
            }

        }
    }
}
