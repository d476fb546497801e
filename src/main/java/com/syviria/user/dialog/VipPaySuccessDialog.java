/*
 * Shows a modal payment-success dialog whose confirm and close buttons both dismiss it. The back
 * key and outside taps are disabled, so those two buttons are the only way out.
 */
package com.syviria.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.user.R;

public class VipPaySuccessDialog extends Dialog {
	protected View rootView;
	protected Button sure;
	protected ImageButton close;
	
	/**
	 * Both buttons share this listener; a tap that MoreClickPreventUtil reports as a repeat
	 * returns early, so a fast second tap does nothing.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (MoreClickPreventUtil.isDoubleClick()) return;
			dismiss();
		}
	};
	
	public VipPaySuccessDialog(
			@NonNull Context context
	) {
		super(context, R.style.MMTheme_DataSheet);
		rootView = LayoutInflater.from(context).inflate(R.layout.dialog_vip_pay_success, null);
		initView(rootView);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		setContentView(rootView);
	}
	
	private void initView(View view) {
		sure = view.findViewById(R.id.sure);
		close = view.findViewById(R.id.close);
		sure.setOnClickListener(clickListener);
		close.setOnClickListener(clickListener);
	}
}
