/*
 * Draws one open arc with round caps and an 8 dp stroke inside a rectangle the caller supplies;
 * the setters store angles, colour and bounds, and drawCircle reads them on each onDraw.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.UiUtils;

public class CircleView extends View {
    private Context mContext;
    private int mHeight;
    private int mWidth;
    private Paint mPaint;
    private int backgroundColor = Color.BLUE;
    private float startAngle = 0f;
    private float sweepAngle = 360f;
    private RectF circleRect;

    private float left = 0;
    private float top = 0;
    private float right = 0;
    private float bottom = 0;

    public CircleView(Context context) {
        super(context);
        mContext = context;
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes both spec sizes as they are, so wrap_content gets all the space the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
    }

    private void drawCircle(Canvas canvas) {
        // Insets the bounds by 10 dp per side; the 8 dp stroke is centred on that edge, so it
        // reaches 4 dp outward and stays 6 dp inside the supplied rectangle.
        circleRect = new RectF(left + DensityUtil.dip2px(UiUtils.getContext(), 10), top + DensityUtil.dip2px(UiUtils.getContext(), 10), right - DensityUtil.dip2px(UiUtils.getContext(), 10), bottom - DensityUtil.dip2px(UiUtils.getContext(), 10));
        // useCenter is false and the paint strokes, so a partial sweep is an open arc, not a
        // wedge.
        canvas.drawArc(circleRect, startAngle, sweepAngle, false, mPaint);
    }

    //初始化画笔
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(DensityUtil.dip2px(UiUtils.getContext(), 8));
        //颜色
        mPaint.setColor(backgroundColor);
        mPaint.setStyle(Paint.Style.STROKE);
        //设置画笔笔刷的类型
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 外部设置整个圆形的起始角度
     */
    public void setStartAngle(float startAngle) {
        // Angles run clockwise from 3 o'clock; no setter here invalidates, so changes appear on
        // the next draw.
        this.startAngle = startAngle;
    }

    /**
     * 外部设置画笔的角度，即画出一个圈的90%或80%或...
     */
    public void setSweepAngle(float sweepAngle) {
        // A sweep of 288 draws 80% of the ring.
        this.sweepAngle = sweepAngle;
    }

    /**
     * 传入背景圆形的背景色
     */
    public void setCircleBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        mPaint.setColor(backgroundColor);
    }

    /**
     * Bounds are in this view's own coordinates.
     */
    public void setCircleRect(float left_x, float top_y, float right_x, float bottom_y) {
        this.left = left_x;
        this.top = top_y;
        this.right = right_x;
        this.bottom = bottom_y;
    }


}
