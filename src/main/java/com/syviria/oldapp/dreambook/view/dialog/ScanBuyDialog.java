/*
 * Dialog offered after a scan with up to three actions: btnSure starts OpencvActivity for guid
 * with fromScanActivity set to 3, btnCancel opens WebsiteViewPhysicalBookDialog on buyUrl, and
 * btnBuy opens BookDetailActivity for guid. Each button first defers to its own listener when one
 * was given, and otherwise runs its default action and dismisses. An empty or null buyUrl hides
 * tvTip and btnCancel, and btnBuy is hidden whichever constructor was used.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.OpencvActivity;
import com.syviria.oldapp.dreambook.util.DataStatistics;

public class ScanBuyDialog extends Dialog implements View.OnClickListener {
	private TextView tvTip;
	private Button btnSure;
	private Button btnCancel;
	private ImageView ivCancal;
	private TextView tvContent;

	private Context mContext;
	private Button btnBuy;
	private OnScanClickListener leftListener;
	private OnScanClickListener rightListener;
	private OnScanClickListener buyListener;
	private String guid;
	private String buyUrl;

	public ScanBuyDialog(Context context) {
		super(context, R.style.dialog);
		this.mContext = context;
	}

	public ScanBuyDialog(Context context, String guid, String buyurl) {
		super(context, R.style.dialog);
		this.guid = guid;
		buyUrl = buyurl;
		this.mContext = context;
	}

	/**
	 * guid and buyUrl stay null with this constructor, so initView hides tvTip and btnCancel.
	 */
	public ScanBuyDialog(Context context, OnScanClickListener leftListener,
			OnScanClickListener rightListener, OnScanClickListener buyListener) {
		super(context, R.style.dialog);
		this.mContext = context;
		this.leftListener = leftListener;
		this.rightListener = rightListener;
		this.buyListener = buyListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_scan_buy_tip);
		// Touches outside are ignored, so a button or the back key has to close the dialog.
		setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		tvTip = (TextView) findViewById(R.id.tvTip);
		btnSure = (Button) findViewById(R.id.btnSure);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		ivCancal = (ImageView) findViewById(R.id.ivCancal);
		tvContent = (TextView) findViewById(R.id.tvContent);
		btnBuy = (Button) findViewById(R.id.btnBuy);

		btnCancel.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		ivCancal.setOnClickListener(this);
		btnBuy.setOnClickListener(this);
		btnBuy.setVisibility(View.GONE);
		// TextUtils.isEmpty covers both null and empty, so without a link the physical-book option
		// and its tip disappear.
		if (TextUtils.isEmpty(buyUrl)) {
			tvTip.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnCancel) {
			if (rightListener != null) {
				rightListener.onClick(this);
			} else {
				// This dialog is dismissed before the link dialog is shown, so the two never
				// appear together.
				dismiss();
				DataStatistics.getInstance(mContext).readAlongAreaMainPhyBkBtn();
				WebsiteViewPhysicalBookDialog dialog = new WebsiteViewPhysicalBookDialog(mContext, buyUrl, false);
				dialog.show();
			}

		} else if (id == R.id.btnSure) {
			if (leftListener != null) {
				leftListener.onClick(this);
			} else {
				Intent intent = new Intent(mContext, OpencvActivity.class);
				intent.putExtra("book", guid);
				intent.putExtra("fromScanActivity", 3);
				mContext.startActivity(intent);
				dismiss();
			}
		} else if (id == R.id.btnBuy) {
			if (buyListener != null) {
				buyListener.onClick(this);
			} else {
				dismiss();
				DataStatistics.getInstance(mContext).readAlongAreaMainEBkBtn();
				Intent intent = new Intent(mContext, BookDetailActivity.class);
				intent.putExtra("bookGUID", guid);
				mContext.startActivity(intent);
			}

		} else if (id == R.id.ivCancal) {
			// The close icon has no listener hook and only dismisses.
			dismiss();

		}

	}

	public interface OnScanClickListener {
		void onClick(Dialog dialog);
	}
}
