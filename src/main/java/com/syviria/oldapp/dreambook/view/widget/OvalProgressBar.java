/*
 * Draws a circular or oval progress ring. A full background ring is drawn first, then a clockwise
 * arc from the top whose sweep is progress as a share of the maximum. The maximum, stroke width
 * and both colours come from XML attributes. Progress is set from the UI thread or a worker thread
 * through two setters that differ only in how they request a redraw.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syviria.oldapp.dreambook.R;

public class OvalProgressBar extends View {

	private final int DEFAULT_MAX_VALUE = 100;
	private final int CIRCLE_PAINT_WIDTH = 3;
	private int mMaxProgress = DEFAULT_MAX_VALUE;

	private int mProgress = 0;

	Paint mPaint;
	RectF mOvalBG;
	RectF mOvalProgress;
	// property
	private float mPaintWidth = CIRCLE_PAINT_WIDTH;
	private int mPaintBgColor = 0xFFFFFFFF;
	private int mPaintProgressColor = 0xff0000ff;

	public OvalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mOvalBG = new RectF();
		this.mOvalProgress = new RectF();
		this.mPaint = new Paint();

		TypedArray layout = context.obtainStyledAttributes(attrs,
				R.styleable.OvalProgressBar);

		mMaxProgress = layout.getInteger(R.styleable.OvalProgressBar_paint_max,
				DEFAULT_MAX_VALUE);
		// The default of 3 is returned as it is, so without the attribute the stroke is 3 pixels,
		// not 3 dp.
		mPaintWidth = layout.getDimension(
				R.styleable.OvalProgressBar_paint_width, CIRCLE_PAINT_WIDTH);
		mPaintBgColor = layout.getColor(
				R.styleable.OvalProgressBar_paint_bg_color, 0xFFFFFFFF);
		mPaintProgressColor = layout.getColor(
				R.styleable.OvalProgressBar_paint_progress_color, 0xff0000ff);
		layout.recycle();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 取的控件的宽高
		int measuredWidth = getWidth();
		int measuredHeight = getHeight();

		canvas.drawColor(Color.TRANSPARENT);
		mPaint.setAntiAlias(true);
		// 只画线（弧线也是线）
		mPaint.setStyle(Paint.Style.STROKE);
		// The oval is inset by the stroke width on every side, so the part of the stroke outside
		// the path stays inside the view.
		mOvalBG.left = mPaintWidth;
		mOvalBG.top = mPaintWidth;
		mOvalBG.right = measuredWidth - mPaintWidth;
		mOvalBG.bottom = measuredHeight - mPaintWidth;

		mPaint.setColor(mPaintBgColor);
		mPaint.setStrokeWidth(mPaintWidth);

		canvas.drawArc(mOvalBG, -90, 360, false, mPaint);// 设置背景圆

		// -90表示从顶部开始画
		mPaint.setColor(mPaintProgressColor);
		mPaint.setStrokeWidth(mPaintWidth);

		// If progress is zero, negative or above the maximum, or the maximum is not positive, only
		// the background is drawn. For 25 of 100 the sweep is 90 degrees, a quarter ring from the
		// top to the right.
		if (mProgress > 0 && mMaxProgress > 0 && mProgress <= mMaxProgress) {
			float sweepAngle = 360 * ((float) mProgress / mMaxProgress);
			canvas.drawArc(mOvalBG, -90, sweepAngle, false, mPaint);
		}

	}

	public int getmProgress() {
		return mProgress;
	}

	/**
	 * 刷新页面。 主线程中调用
	 */
	public void setmProgressInUiThread(int paintProgress) {
		this.mProgress = paintProgress;
		invalidate();
	}

	/**
	 * 刷新页面。 子线程中调用
	 */
	public void setProgressNotInUiThread(int paintProgress) {
		this.mProgress = paintProgress;
		// postInvalidate queues the redraw on the UI thread, so this setter can be called from a
		// worker thread.
		postInvalidate();
	}

	public int getmMaxProgress() {
		return mMaxProgress;
	}

	/**
	 * This does not trigger a redraw; the new maximum shows on the next draw.
	 */
	public void setmMaxProgress(int max) {

		this.mMaxProgress = max;
	}

}
