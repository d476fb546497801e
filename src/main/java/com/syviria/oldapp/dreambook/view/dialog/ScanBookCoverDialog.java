/*
 * Tip dialog shown before a book cover is scanned: a six-second countdown on the confirm button
 * proceeds on its own when it runs out, just as a tap on that button does. Proceeding calls
 * leftListener if one was given, and that listener then decides on dismissal; otherwise it starts
 * OpencvActivity with guid and dismisses. The close icon stops the countdown and dismisses. The
 * "no tips" text and the "no tips" icon both toggle isAgain and store it under
 * scan_book_cover_tip.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.OpencvActivity;
import com.syviria.oldapp.dreambook.util.PreferenceKit;

public class ScanBookCoverDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private TextView tvContent, tvNoTip;
	private Button btnSure;
	private ImageView ivCancal, ivNotips;
	private OnScanClickListener leftListener;
	private OnScanClickListener rightListener;
	/**
	 * Starts false for each dialog, so the first toggle stores true; tvNoTip and ivNotips share
	 * the same toggle.
	 */
	boolean isAgain = false;
	String guid;
	TimeCount mTimeCount;

	public ScanBookCoverDialog(Context context) {
		super(context, R.style.dialog);
		this.mContext = context;
	}

	public ScanBookCoverDialog(Context context, String guid) {
		super(context, R.style.dialog);
		this.mContext = context;
		this.guid = guid;

	}

	public ScanBookCoverDialog(Context context, String string,
			OnScanClickListener leftListener) {
		super(context, R.style.dialog);
		this.mContext = context;
		this.leftListener = leftListener;
		this.guid = string;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_scan_book_cover_tip);
		// Touches outside are ignored, so only the buttons, the back key or the countdown end the
		// tip.
		setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		btnSure = (Button) findViewById(R.id.btnSure);
		ivNotips = (ImageView) findViewById(R.id.ivNotips);
		ivCancal = (ImageView) findViewById(R.id.ivCancal);
		tvContent = (TextView) findViewById(R.id.tvContent);
		tvNoTip = (TextView) findViewById(R.id.tvNoTip);
		btnSure.setOnClickListener(this);
		ivCancal.setOnClickListener(this);
		tvNoTip.setOnClickListener(this);
		ivNotips.setOnClickListener(this);
		String content = mContext.getString(R.string.scan_home_content6);
		SpannableString msp = new SpannableString(content);
		// Colors four characters, from six before the end up to two before it; a 20-character
		// string gets indices 14 to 17.
		msp.setSpan(
				new ForegroundColorSpan(mContext.getResources().getColor(
						R.color.color_2b0000)), content.length() - 6,
				content.length() - 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
		tvContent.setText(msp);
		// Six seconds in one-second ticks, started as soon as the views exist.
		mTimeCount = new TimeCount(6 * 1000L, 1000L);
		mTimeCount.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The tip closed in any way, the back key too, leaves the countdown nothing to scan for.
		mTimeCount.cancel();
	}

	private void goScan() {
		Intent intent = new Intent(mContext, OpencvActivity.class);
		intent.putExtra("book",guid);
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnSure) {
			// Cancelled before proceeding so the timer cannot proceed a second time.
			mTimeCount.cancel();
			if (leftListener != null) {
				leftListener.onClick(this);
			} else {
				goScan();
				dismiss();
			}

		} else if (id == R.id.ivCancal) {
			mTimeCount.cancel();
			dismiss();
		} else if (id == R.id.tvNoTip) {
			if (isAgain) {
				isAgain = false;
				ivNotips.setImageResource(R.drawable.icon_notips);
			} else {
				isAgain = true;
				ivNotips.setImageResource(R.drawable.icon_notips_select);
			}
			// Stores the new state on every toggle, so the last choice made before closing is the
			// one that remains.
			PreferenceKit.putBoolean(mContext, "scan_book_cover_tip",isAgain);

		} else if (id == R.id.ivNotips) {
			if (isAgain) {
				isAgain = false;
				ivNotips.setImageResource(R.drawable.icon_notips);
			} else {
				isAgain = true;
				ivNotips.setImageResource(R.drawable.icon_notips_select);
			}
			PreferenceKit.putBoolean(mContext, "scan_book_cover_tip",isAgain);
		}
	}

	public interface OnScanClickListener {
		void onClick(Dialog dialog);
	}
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Resets the label without the seconds suffix before proceeding.
			btnSure.setText(R.string.scan_sure4);
			if (leftListener != null) {
				leftListener.onClick(ScanBookCoverDialog.this);
			} else {
				goScan();
				dismiss();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds by integer division: 5400 ms left shows 5s.
			btnSure.setText(mContext.getString(R.string.scan_sure4) + "("
					+ millisUntilFinished / 1000 + "s" + ")");
			// If a tick reports under a second, the division gives 0 and the dialog proceeds from
			// here; it cancels the timer first so onFinish does not run the same path again.
			if (millisUntilFinished / 1000 == 0) {
				this.cancel();
				if (leftListener != null) {
					leftListener.onClick(ScanBookCoverDialog.this);
				} else {
					goScan();
					dismiss();
				}
			}

		}
	}
}
