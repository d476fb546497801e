/*
 * Draws one horizontal bar segment in a fixed color, starting at mDx and mLength long, across the
 * full height of the view. Callers move and resize it with setStartPoint and setLineLength, and
 * each of these triggers a redraw.
 */
package com.syviria.dreammoments.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.syviria.oldapp.dreambook.R;

/**
 * 自定义的滚动条.
 */
public class MyScrollBar extends View {

    // 画笔
    private Paint mPaint;
    // 线条长度
    private float mLength;
    // 线段的起始位置
    private float mDx = 0;
    // 线基本高度
    private int mDy;

    public MyScrollBar(Context context) {
        this(context, null);
    }

    public MyScrollBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 初始化笔刷
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);

        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        // Wrap-sized or unspecified dimensions fall back to 20 px; when both dimensions are exact,
        // the size from super.onMeasure stands.
        if (wMode == MeasureSpec.AT_MOST && hMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(20, 20);
        } else if (hMode == MeasureSpec.AT_MOST || hMode == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(wSize, 20);
        } else if (wMode == MeasureSpec.AT_MOST || wMode == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(20, hSize);
        }
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.text_blue_color));// 设置颜色
        mPaint.setStyle(Paint.Style.FILL);// 设置填满
        mPaint.setAntiAlias(true);// 设置抗锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mDy = this.getHeight();

        // The stroke is centered on y = 0, so twice the height lets the lower half cover the whole
        // view while the upper half falls outside it.
        mPaint.setStrokeWidth(mDy * 2); // 默认*2吧,这样能占满

        // Drawn along the top edge; mDx and mLength are in pixels from the view's left side.
        canvas.drawLine(mDx, 0, mDx + mLength, 0, mPaint);

    }

    /**
     * 设置起始位置
     *
     * @param startX
     */
    public void setStartPoint(float startX) {
        this.mDx = startX;
        invalidate();
    }

    /**
     * 设置线条长度
     *
     * @param length
     */
    public void setLineLength(float length) {
        mLength = length;
        invalidate();
    }

}
