/*
 * Shows a modal sheet naming a VIP book award and the receiver's name, phone and address, and
 * passes the user's button choice to a caller-supplied listener. The constructor stores the award
 * list and receiver data, inflates the layout, fills every view in initView and only then sets the
 * content view. The dialog never dismisses itself: both buttons only call the
 * ConfirmClickListener, which must be set through setConfirmClickListener before the first tap.
 */
package com.syviria.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syviria.user.R;
import com.syviria.user.model.entity.ReceiverInfo;
import com.syviria.user.model.entity.VipNoticeDetail;

import java.util.ArrayList;

public class VipBookAwardsDialog extends Dialog {
	private Context context;
	private View rootView;
	private Button sure, modify;
	private TextView awardsStr, receiverTv, telTv, addressTv;
	private ConfirmClickListener confirmClickListener;
	private ReceiverInfo receiverInfo;
	private ArrayList<VipNoticeDetail> awardList;
	
	public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
		this.confirmClickListener = confirmClickListener;
	}
	
	/**
	 * Fields are assigned before initView runs because initView reads context, awardList and
	 * receiverInfo to fill the texts.
	 */
	public VipBookAwardsDialog(
			@NonNull Context context,
			ArrayList<VipNoticeDetail> awardList,
			ReceiverInfo receiverInfo
	) {
		super(context, R.style.MMTheme_DataSheet);
		this.context = context;
		this.awardList = awardList;
		this.receiverInfo = receiverInfo;
		rootView = LayoutInflater.from(context).inflate(R.layout.dialog_vip_book_awards, null);
		initView(rootView);
		// Back key and outside taps are both disabled, so closing depends on the listener's code.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		setContentView(rootView);
	}
	
	private void initView(View view) {
		sure = view.findViewById(R.id.sure);
		modify = view.findViewById(R.id.modify);
		awardsStr = view.findViewById(R.id.dv_book_awards_txt);
		receiverTv = view.findViewById(R.id.receiver_tv);
		telTv = view.findViewById(R.id.tel_tv);
		addressTv = view.findViewById(R.id.address_tv);
		// Only the first award is named, so awardList must hold at least one entry.
		awardsStr.setText(context.getResources().getString(R.string.book_awards, awardList.get(0).getAwardName()));
		receiverTv.setText("收货人：" + receiverInfo.getName());
		telTv.setText("电话：" + receiverInfo.getPhone());
		addressTv.setText("地址：" + receiverInfo.getAddress());
		// Modify shows only for exactly one award: size 1 gives VISIBLE, size 2 gives GONE.
		if (awardList.size() == 1) modify.setVisibility(View.VISIBLE);
		else modify.setVisibility(View.GONE);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmClickListener.confirm(awardList.get(0));
			}
		});
		modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmClickListener.modify();
			}
		});
	}
	
	/**
	 * confirm receives the first award of the list; modify carries no data.
	 */
	public interface ConfirmClickListener {
		void confirm(VipNoticeDetail award);
		void modify();
	}
}
