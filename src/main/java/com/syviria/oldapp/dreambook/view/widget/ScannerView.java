/*
 * A view that draws a square viewfinder and shades everything around it with a background colour.
 * Margins, width, image and colour come from styled attributes in the constructor. onDraw paints
 * the square, then four rectangles whose right and bottom edges are the screen size read once at
 * construction.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.syviria.oldapp.dreambook.R;

public class ScannerView extends View
{
	// 取景框距离左边的距离
	private int mSquareMarginLeft;
	// 取景框距离顶部的距离
	private int mSquareMarginTop;
	// 取景框的宽度
	private int mSquareWidth;
	// 取景框的背景图片资源
	private int mSquareDrawable;
	// 阴影部分层颜色
	private int mScannerBackground;
	private Paint mPaint;
	// 屏幕宽度
	private int mScreenWidth;
	// 屏幕高度
	private int mScreenHeight;

	public ScannerView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ScannerView(Context context)
	{
		this(context, null);
	}

	public ScannerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Only attributes present are visited; any unset ones keep 0, and colour 0 is fully
		// transparent.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScannerView, defStyle, 0);
		int n = a.getIndexCount();

		for (int i = 0; i < n; i++)
		{
			int attr = a.getIndex(i);

			if (attr == R.styleable.ScannerView_square_marginLeft)
			{
				mSquareMarginLeft = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260,
						getResources().getDisplayMetrics()));
			}
			else if (attr == R.styleable.ScannerView_square_marginTop)
			{
				mSquareMarginTop = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260,
						getResources().getDisplayMetrics()));
			}
			else if (attr == R.styleable.ScannerView_square_width)
			{
				mSquareWidth = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260,
						getResources().getDisplayMetrics()));
			}
			else if (attr == R.styleable.ScannerView_square_drawable)
			{
				// Reads by the styleable index, which equals attr inside this branch.
				mSquareDrawable = a.getResourceId(R.styleable.ScannerView_square_drawable, 0);
			}
			else if (attr == R.styleable.ScannerView_scanner_background)
			{
				mScannerBackground = a.getColor(attr, getResources().getColor(R.color.black_trans));
			}
		}

		// The TypedArray is released after all values are copied into fields.
		a.recycle();
		mPaint = new Paint();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// Screen size, not the view's own size, is used for the shaded edges, and it is not
		// re-read later.
		mScreenWidth = wm.getDefaultDisplay().getWidth();
		mScreenHeight = wm.getDefaultDisplay().getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// 画取景框
		if (mSquareDrawable == 0)
		{//如果没有设置取景框图片，则画成透明的正方形
			// With no image, the square is painted transparent, so whatever lies beneath shows
			// through.
			mPaint.setColor(Color.TRANSPARENT);
			canvas.drawRect(mSquareMarginLeft, mSquareMarginTop, mSquareMarginLeft + mSquareWidth, mSquareMarginTop + mSquareWidth, mPaint);
		}
		else
		{
			// Decodes the bitmap on every draw and draws it at its natural size; mSquareWidth
			// shapes only the shading.
			canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), mSquareDrawable), mSquareMarginLeft, mSquareMarginTop, new Paint());
		}

		// Example: left 100, top 200, width 300 on 1080x1920 gives top 0..200, left 0..100 and
		// right 400..1080 over rows 200..500, and bottom 500..1920.
		mPaint.setColor(mScannerBackground);
		// 上
		canvas.drawRect(0, 0, mScreenWidth, mSquareMarginTop, mPaint);
		// 左
		canvas.drawRect(0, mSquareMarginTop, mSquareMarginLeft, mSquareMarginTop + mSquareWidth, mPaint);
		// 右
		canvas.drawRect(mSquareMarginLeft + mSquareWidth, mSquareMarginTop, mScreenWidth, mSquareMarginTop + mSquareWidth, mPaint);
		// 下
		canvas.drawRect(0, mSquareMarginTop + mSquareWidth, mScreenWidth, mScreenHeight, mPaint);
	}

}
