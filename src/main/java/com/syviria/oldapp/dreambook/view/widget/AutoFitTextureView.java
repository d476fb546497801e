/*
 * A TextureView that measures itself to the largest size with the aspect ratio given to
 * setAspectRatio that fits inside the parent's measure specs. A ratio with either part 0 makes it
 * fill the spec sizes unchanged.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {

    /**
     * 长宽比例的值
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 长宽比例设置
     * @param width  宽
     * @param height 高
     */
    public void setAspectRatio(int width, int height) {
        // Zero is accepted and means "no ratio"; only negative values are rejected.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        // Triggers a new measure pass so that onMeasure applies the new ratio.
        requestLayout();
    }


    /**
     * 自适应View中的Measure方法
     *
     * @param widthMeasureSpec  widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec); //宽度的值
        int height = MeasureSpec.getSize(heightMeasureSpec); //高度的值
        // Until a non-zero ratio is set, the view takes the full spec width and height.
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Keeps whichever dimension is limiting and scales the other with integer division.
            // For a 1080x1920 spec and a 4:3 ratio, 1920*4/3 = 2560 > 1080, so the result is 1080
            // by 1080*3/4 = 810.
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }
    }

}
