/*
 * Shows a message with a single confirm button and reports the tap through OnCloseListener with
 * confirm set to true. The message and label come from the constructor or the chained setters and
 * are applied in onCreate, so they must be set before the dialog first shows. Taps outside the
 * dialog don't close it. The click handler never dismisses, so the listener owns closing.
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

public class CommomSingleButtonDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context mContext;
	private TextView tvMsg;
	private Button btnSure;
	private String positiveName, negativeName;
	private String content;
	private OnCloseListener listener;

	public CommomSingleButtonDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public CommomSingleButtonDialog(Context context, int themeResId,
			String content, String negativeName, String positiveName,
			OnCloseListener listener) {
		super(context, themeResId);
		this.mContext = context;
		this.content = content;
		this.positiveName = positiveName;
		this.negativeName = negativeName;
		this.listener = listener;
	}

	/**
	 * Setters return this for chaining; values set after onCreate do not reach the views.
	 */
	public CommomSingleButtonDialog setMsg(String content) {
		this.content = content;
		return this;
	}

	public CommomSingleButtonDialog setPositiveButton(String name) {
		this.positiveName = name;
		return this;
	}

	public CommomSingleButtonDialog setNegativeButton(String name) {
		this.negativeName = name;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_single_button_custom_tip);
		setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {
		// A transparent window background drops the default frame so only the layout's own shape
		// shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		tvMsg = (TextView) findViewById(R.id.tvMsg);
		btnSure = (Button) findViewById(R.id.btnSure);
		tvMsg.setText(content);
		btnSure.setOnClickListener(this);
		// A null or empty label keeps the button text from the layout.
		if (!TextUtils.isEmpty(positiveName)) {
			btnSure.setText(positiveName);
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
		// A callback happens only for the confirm id with a listener present; otherwise a tap has
		// no effect.
		if (v.getId() == R.id.btnSure && listener != null) {
			listener.onClick(this, true);
		}
	}

	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm);
	}
}
