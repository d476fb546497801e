/*
 * Shows a titled message with one button and reports its tap through OnCloseListener with true.
 * The title, message and button label come from the constructor, and setMsg can replace the
 * message before onCreate. Each text is applied only when non-empty, so otherwise the layout's own
 * text remains. Taps outside the dialog don't close it, and it never dismisses itself.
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
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class CommomSureDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context mContext;
	private Button btnSure;
	private String positiveName, negativeName;
	private String content;
	private String title;
	private OnCloseListener listener;
	private TextView tvMsg;
	private TextView tvTitle;

	public CommomSureDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * name becomes the label of the single button; no negative label is taken.
	 */
	public CommomSureDialog(Context context, int themeResId, String title,
			String content, String name, OnCloseListener listener) {
		super(context, themeResId);
		this.mContext = context;
		this.content = content;
		this.title = title;
		this.positiveName = name;
		this.listener = listener;
	}

	public CommomSureDialog setMsg(String content) {
		this.content = content;
		return this;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.material_tip_layout);
		setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvMsg = (TextView) findViewById(R.id.tv_msg);
		// The single button has the btn_close id, and onClick matches on that id.
		btnSure = (Button) findViewById(R.id.btn_close);
		btnSure.setOnClickListener(this);
		if (!TextUtils.isEmpty(positiveName)) {
			btnSure.setText(positiveName);
		}
		// A null or empty title leaves the layout's title text in place.
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}

		if (!TextUtils.isEmpty(content)) {
			tvMsg.setText(content);
		}
	}

	@Override
	public void onClick(View v) {
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		// Nothing happens on a tap unless a listener was supplied; the listener decides whether to
		// dismiss.
		if (v.getId() == R.id.btn_close && listener != null) {
			listener.onClick(this, true);
		}
	}

	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm);
	}
}
