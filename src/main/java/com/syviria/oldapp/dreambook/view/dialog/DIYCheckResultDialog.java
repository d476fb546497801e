/*
 * Shows a review or shelf-status notice for a pushed message and lets the user open its detail
 * page or dismiss it. newInstance(Message, ...) stores the title type, the content and the message
 * URL in the arguments. onAttach copies them into fields before onCreateView builds the view.
 * initView reads the logged-in user's ID, account type and name from MXRDBManager. It then sets
 * the title from the type code and the body from the content. Opening the detail marks the message
 * as read, builds the final URL from the stored one plus user and device data, starts the content
 * activity and dismisses.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.model.Message;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;

public class DIYCheckResultDialog extends DialogFragment implements
		View.OnClickListener {

	private String mTitleType;

	private String mContent;

	private Context mContext;

	private Button mBtnLookDetail;

	private Button mBtnLookAfter;

	private TextView mTvCheckResultTitle;

	private TextView mTvCheckResultContent;

	private String mUrl;

	private int mUserID;

	private int mUserType;

	private String mUserName;

	private MXRDBManager mDBManager;
	
	/**
	 * Holds the message passed to newInstance(Message, ...) for this instance. It is not restored
	 * from the arguments, so it is null after the fragment is recreated.
	 */
	private Message mMessage;

	public static DIYCheckResultDialog newInstance() {
		DIYCheckResultDialog diyCheckResultDialog = new DIYCheckResultDialog();
		return diyCheckResultDialog;
	}

	/**
	 * message must be non-null, because its URL is read here.
	 */
	public static DIYCheckResultDialog newInstance(Message message, String titleType,
			String content) {
		DIYCheckResultDialog diyCheckResultDialog = new DIYCheckResultDialog();
		diyCheckResultDialog.mMessage = message;
		Bundle args = new Bundle();
		args.putString("titleType", titleType);
		args.putString("content", content);
		// The URL is placed in the arguments, so unlike mMessage it is available again after the
		// fragment is recreated.
		args.putString("url", message.getMessageUrl());
		diyCheckResultDialog.setArguments(args);
		return diyCheckResultDialog;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		// Expects the argument bundle set by newInstance(Message, ...); all three strings are read
		// from it before any view is built.
		Bundle args = getArguments();
		mTitleType = args.getString("titleType");
		mContent = args.getString("content");
		mUrl = args.getString("url");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A window feature must be requested before content is set; removing the title bar leaves
		// only the inflated layout visible.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.dialog_diy_check_result, null);

		initView(view);
		return view;
	}

	private void initView(View view) {
		// The login values are read once per view creation and reused by onClick to build the
		// detail URL.
		mDBManager = MXRDBManager.getInstance(mContext);
		mUserID = mDBManager.getLoginUserID();
		mUserType = mDBManager.getLoginAccountType();
		mUserName = mDBManager.getLoginUserName();

		mBtnLookDetail = (Button) view.findViewById(R.id.btn_look_detail);
		mBtnLookAfter = (Button) view.findViewById(R.id.btn_look_after);
		mTvCheckResultTitle = (TextView) view
				.findViewById(R.id.tv_check_result_title);
		mTvCheckResultContent = (TextView) view
				.findViewById(R.id.tv_check_result_content);

		mBtnLookDetail.setOnClickListener(this);
		mBtnLookAfter.setOnClickListener(this);

		// The type and the content must both be non-empty, or both views keep their layout text.
		// Codes "0" to "3" pick one of four titles; for example, "1" gives check_not_pass_message.
		// Any other code leaves the title unchanged but still sets the content.
		if (!TextUtils.isEmpty(mTitleType) && !TextUtils.isEmpty(mContent)) {
			if ("0".equals(mTitleType)) {
				mTvCheckResultTitle.setText(getString(R.string.check_pass_message));
			} else if ("1".equals(mTitleType)) {
				mTvCheckResultTitle.setText(getString(R.string.check_not_pass_message));
			} else if ("2".equals(mTitleType)) {
				mTvCheckResultTitle.setText(getString(R.string.book_up_shelf));
			} else if ("3".equals(mTitleType)) {
				mTvCheckResultTitle.setText(getString(R.string.book_down_shelf));
			}
			mTvCheckResultContent.setText(mContent);
		}
	}

	@Override
	public void onClick(View v) {
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		int id = v.getId();
		if (id == R.id.btn_look_detail) {
			// 将messageurl拼装，跳转到消息内容页
			if (mMessage != null) {
				mMessage.setHasread(1);
				mDBManager.updateHasRead(mMessage);
			}
			Intent intent = new Intent(mContext,
					MessagePushContentActivity.class);
			// getFinalUrl combines the stored URL with the user ID, the device UUID, the account
			// type and the user name.
			intent.putExtra(
					"MessageUrl",
					ConnectServerFacade.getInstance().getFinalUrl(mUrl,
							mUserID,
							MethodUtil.getInstance().getUUID(mContext),
							mUserType, mUserName));
			startActivity(intent);
			dismiss();
		} else if (id == R.id.btn_look_after) {
			// This button only dismisses and leaves the message's read state unchanged.
			dismiss();
		}
	}
}
