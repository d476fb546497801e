/*
 * Shows a row of page indicator dots, one per page, with the current page's dot in the selected
 * image. Binding to a GuideGallery or a ViewPager records the page count and draws the dots for
 * the starting page. It also registers a selection listener that rebuilds the whole row on every
 * change. Dot size and spacing come from dimension resources. The two dot images can be replaced
 * through the setters and are used from the next rebuild on.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syviria.oldapp.dreambook.R;

/**
 * 分页指示点
 */
public class PageControlView extends LinearLayout {
    private int mDotWidth = 0;
    private int mDotPadding = 0;
    private int mBannerPointRes;
    private int mBannerPointSelectRes;
    private Context mContext = null;
    private int mCount = 0;

    public int getBannerPointSelectRes() {
        return mBannerPointSelectRes;
    }

    /**
     * This image is read only when the dots are rebuilt, so a change shows at the next selection.
     */
    public void setBannerPointSelectRes(int mBannerPointSelectRes) {
        this.mBannerPointSelectRes = mBannerPointSelectRes;
    }

    public int getBannerPointRes() {
        return mBannerPointRes;
    }

    public void setBannerPointRes(int mBannerPointRes) {
        this.mBannerPointRes = mBannerPointRes;
    }

    public PageControlView(Context context) {
        super(context);
        init(context);
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void bindGalleryViewGroup(GuideGallery viewGroup, int count) {
        this.mCount = count;
        generatePageControl(0);
        viewGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The modulo maps the gallery position onto the real page count; with 4 pages,
                // position 9 selects the second dot, index 1.
                generatePageControl(position % mCount);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    public void bindViewPager(ViewPager viewPager) {
        // The adapter count is read once here, so pages added later get no dot. The adapter must
        // be set before binding.
        this.mCount = viewPager.getAdapter().getCount();
        generatePageControl(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                generatePageControl(position % mCount);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    private void init(Context context) {
        mContext = context;
        mDotPadding = (int) getResources().getDimension(R.dimen.pagination_dot_padding);
        mDotWidth = (int) getResources().getDimension(R.dimen.pagination_dot_width);
        mBannerPointSelectRes = R.drawable.banner_point_selected;
        mBannerPointRes = R.drawable.banner_point_nor;
    }

    // 用来构造指示点view
    private void generatePageControl(int position) {
        // All dots are removed and recreated each time. With a count of 0 or 1 the row stays
        // empty.
        this.removeAllViews();
        if (mCount > 1){
            // A single params object is shared by every dot. This works because all dots use the
            // same size and the same left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    mDotWidth, mDotWidth);

            for (int i = 0; i < mCount; ++i) {
                ImageView pageControl = new ImageView(mContext);
                if (i == position) {
                    pageControl.setImageResource(mBannerPointSelectRes);
                } else {
                    pageControl.setImageResource(mBannerPointRes);
                }
                params.leftMargin = mDotPadding;
                pageControl.setLayoutParams(params);
                this.addView(pageControl);
            }
        }
    }
}
