/*
 * Shows a message dialog with a confirm button, a cancel button and a close icon, and reports the
 * choice through OnCloseListener. The message and button labels come from the long constructor or
 * the chained setters, but they are read only in onCreate, so they must be set before the dialog
 * first shows. Cancel reports false and then dismisses. Confirm reports true and leaves dismissal
 * to the listener. The close icon dismisses without calling the listener. Taps outside the dialog
 * never close it.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class CommomDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context mContext;
	private TextView tvMsg;
	private Button btnSure, btnCancel;
	private String positiveName, negativeName;
	private String content;
	private OnCloseListener listener;
	/**
	 * When false, initView hides both the cancel button and the close icon, leaving confirm as the
	 * only button.
	 */
	private boolean showCancal;

	public CommomDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public CommomDialog(Context context, int themeResId, String content,
			String negativeName, String positiveName, OnCloseListener listener,
			boolean showCancal) {
		super(context, themeResId);
		this.mContext = context;
		this.content = content;
		this.positiveName = positiveName;
		this.negativeName = negativeName;
		this.listener = listener;
		this.showCancal = showCancal;
	}

	/**
	 * Each setter returns this for chaining; its value reaches the views only if set before
	 * onCreate runs.
	 */
	public CommomDialog setMsg(String content) {
		this.content = content;
		return this;
	}

	public CommomDialog setPositiveButton(String name) {
		this.positiveName = name;
		return this;
	}

	public CommomDialog setNegativeButton(String name) {
		this.negativeName = name;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_custom_tip);
		setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {
		// A transparent window background lets the layout's own shape show instead of the default
		// dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		tvMsg = (TextView) findViewById(R.id.tvMsg);
		btnSure = (Button) findViewById(R.id.btnSure);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		ImageView ivCancal = (ImageView) findViewById(R.id.ivCancal);
		tvMsg.setText(content);
		btnCancel.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		ivCancal.setOnClickListener(this);
		// A null or empty label keeps the button text from the layout.
		if (!TextUtils.isEmpty(positiveName)) {
			btnSure.setText(positiveName);
		}

		if (!TextUtils.isEmpty(negativeName)) {
			btnCancel.setText(negativeName);
		}

		if (!TextUtils.isEmpty(content)) {
			tvMsg.setText(content);
		}
		if (!showCancal) {
			btnCancel.setVisibility(View.GONE);
			ivCancal.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if(MoreClickPreventUtil.isDoubleClick()){
			return;
		}
		int id = v.getId();
		if (id == R.id.btnCancel) {
			if (listener != null) {
				listener.onClick(this, false);
			}
			dismiss();
		} else if (id == R.id.btnSure) {
			// The dialog stays open after confirm; the listener receives the dialog so it can
			// dismiss it when done.
			if (listener != null) {
				listener.onClick(this, true);
			}
		} else if (id == R.id.ivCancal) {
			// The close icon only dismisses; no listener call is made.
			dismiss();
		}
	}

	/**
	 * confirm is true for the confirm button and false for the cancel button.
	 */
	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm);
	}
}
