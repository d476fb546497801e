/*
 * A full-screen popup that fans a scan button and an AR button out from a shared start position,
 * then folds them back before dismissing. The constructor inflates the layout, computes the two
 * target offsets, wires the clicks and starts aniPlay at once. aniPlay flips isOpen each time it
 * finishes, so the first run opens the buttons and the next run closes them. aniHide relies on
 * that to close before dismiss. A SharedPreferences flag makes the hint image appear only after
 * the first opening run that finds the flag unset.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.GeometryUtil;
import com.syviria.oldapp.dreambook.util.ScreenUtil;

/**
 * @ClassName: ScanArPopupWindow
 * @Description: 扫描/AR 选择
 * 
 */
public class ScanArPopupWindow extends PopupWindow
{

	private View mMenuView;
	// 控件
	private ImageView mIvCancel;
	private ImageView mIvScan;
	private ImageView mIvAr;
	private ImageView mPointMe;
	/**
	 * Target offsets from each button's start position: index 0 belongs to the scan button, index
	 * 1 to the AR button.
	 */
	private PointF[] points;

	// 是否已展开
	boolean isOpen = false;
	private Context mContext;

	public ScanArPopupWindow(Activity context, View.OnClickListener itemsOnClick)
	{
		super(context);
		mContext = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.scan_ar_select_popup, null);
		// 控件
		mIvScan = (ImageView) mMenuView.findViewById(R.id.iv_scan);
		mIvAr = (ImageView) mMenuView.findViewById(R.id.iv_ar);
		mIvCancel = (ImageView) mMenuView.findViewById(R.id.iv_cancel);
		mPointMe = (ImageView) mMenuView.findViewById(R.id.iv_point_me);
		
		// Integer division and negative y put the two targets up-left and up-right; e.g. a 1080 px
		// wide screen gives (-216, -h) and (216, -h), where h is 100 dp in pixels.
		points = new PointF[2];
		float height = ScreenUtil.dip2px(mContext, 100);
		int width = ScreenUtil.getScreenWidth(mContext);
		points[0] = new PointF(-width / 5, -height);
		points[1] = new PointF(width / 5, -height);

		// 取消按钮
		mIvCancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				/* 防止双击事件 */
				if (MoreClickPreventUtil.isDoubleClick())
				{
					return;
				}

				// Closes through the same animation path rather than dismissing at once.
				aniHide();

			}
		});

		// 扫描/AR
		mIvScan.setOnClickListener(itemsOnClick);
		mIvAr.setOnClickListener(itemsOnClick);
		// 默认显示动画
		aniPlay();

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.anim.push_bottom_out);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable();
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 点击弹出框的空白区域时关闭弹出框
		mMenuView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				/* 防止双击事件 */
				if (MoreClickPreventUtil.isDoubleClick())
				{
					return;
				}

				// A tap on the empty area outside the buttons takes the same close path as the
				// cancel button.
				aniHide();
			}
		});

	}

	/**
	 * Runs only after an opening run has finished, so aniPlay sees isOpen true and plays the close
	 * animation.
	 */
	private void aniHide()
	{
		// Hides the hint first so it does not stay visible while the buttons fold back.
		if (mPointMe.getVisibility() == View.VISIBLE)
		{
			mPointMe.setVisibility(View.GONE);
		}
		aniPlay();
		// Dismisses 600 ms later so the close animation can play on screen first.
		mMenuView.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				dismiss();
			}
		}, 600);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y)
	{
		super.showAtLocation(parent, gravity, x, y);
	}

	// 判断是否已经提示过的
	public boolean showPointMe()
	{
		// Returns true once savePointMe has stored the flag and false before that, so true means
		// the hint was already shown.
		SharedPreferences pref = mContext.getSharedPreferences("magic_lamp_data", Context.MODE_PRIVATE);
		return pref.getBoolean("notShowPointMe", false);
	}

	public void savePointMe()
	{
		SharedPreferences pref = mContext.getSharedPreferences("magic_lamp_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = pref.edit();
		e.putBoolean("notShowPointMe", true);
		// Writes synchronously, so the flag is stored before the method returns.
		e.commit();
	}

	public void aniPlay()
	{

		// Animates 0 to 100 over 500 ms; the overshoot interpolator carries the value past 100
		// before it settles back.
		ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 100.0f);
		anim.setDuration(500);
		anim.setInterpolator(new OvershootInterpolator());
		anim.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				super.onAnimationStart(animation);

			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				super.onAnimationEnd(animation);

				// 如果是第一次
				if (!isOpen && !showPointMe())
				{
					mMenuView.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							mPointMe.setVisibility(View.VISIBLE);
							savePointMe();
						}
					}, 200);
				}

				// Each finished run reverses the direction of the next aniPlay call.
				isOpen = !isOpen;

			}
		});
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(final ValueAnimator valueAnimator)
			{
				// Kept final so the delayed runnable replays this frame's value 200 ms later,
				// staggering the second button.
				final float value = (Float) valueAnimator.getAnimatedValue();
				if (!isOpen)
				{
					// Opening moves scan first and AR 200 ms behind it; closing reverses that
					// order.
					openAnimation(mIvScan, value, points[0], -270, 2.5f);
					mMenuView.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							openAnimation(mIvAr, value, points[1], 270, 2.5f);
						}
					}, 200);
				}
				else
				{
					closeAnimation(mIvAr, value, points[1], 270, 2.5f);

					mMenuView.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							closeAnimation(mIvScan, value, points[0], -270, 2.5f);
						}
					}, 200);
				}
			}
		});
		anim.start();
	}

	public void openAnimation(View view, float value, PointF point, float rotation, float scale)
	{
		// Example with rotation -270: value 0 gives 270°, 50 gives 135°, 100 gives 0°, so the
		// button spins back upright.
		view.setRotation(-rotation + rotation / 100 * value);
		// Scale is applied only while 1 ≤ s < 2.5, i.e. value 40 to under 100; overshoot frames at
		// or above 100 are skipped and keep the last scale set.
		float s = scale / 100 * value;
		if (s < scale && s >= 1)
		{
			view.setScaleX(s);
			view.setScaleY(s);
		}
		if (value >= 0)
		{
			// Calls GeometryUtil.getPointByPercent with the origin, the target and value/100; the
			// translation is skipped for negative values.
			PointF pointF = GeometryUtil.getPointByPercent(new PointF(0, 0), point, value / 100);
			view.setTranslationX(pointF.x);
			view.setTranslationY(pointF.y);
		}
	}

	public void closeAnimation(View view, float value, PointF point, float rotation, float scale)
	{
		// Mirrors the open animation: value 0 gives v 100 and value 100 gives v 0, and overshoot
		// pushes v below 0.
		float v = 100 - value;
		view.setRotation(-rotation + rotation / 100 * v);
		float s = scale / 100 * v;
		// Below 1 the scale is clamped to 1; e.g. value 70 gives v 30 and s 0.75, which sets scale
		// 1, so the button returns to normal size.
		if (s < scale)
		{
			if (s >= 1)
			{
				view.setScaleX(s);
				view.setScaleY(s);
			}
			else
			{
				view.setScaleX(1);
				view.setScaleY(1);
			}
		}
		// Translation is set only for v strictly between 0 and 100; negative v (overshoot) passes
		// fraction 0, and v exactly 0 sets nothing.
		if (v < 100 && v > 0)
		{
			PointF pointF = GeometryUtil.getPointByPercent(new PointF(0, 0), point, v / 100);
			view.setTranslationX(pointF.x);
			view.setTranslationY(pointF.y);
		}
		else if (v < 0)
		{
			PointF pointF = GeometryUtil.getPointByPercent(new PointF(0, 0), point, 0);
			view.setTranslationX(pointF.x);
			view.setTranslationY(pointF.y);
		}
	}

}
