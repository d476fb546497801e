/*
 * Asks a user to bind a phone number. The bind button launches the binding screen for a result
 * through the host activity. Any dismissal, from the toolbar, the skip text or otherwise, first
 * hands the user back to the host's handleLogin when the host is the quick-login or navigation
 * screen.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BindPhoneActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.NewNavigationActivity;
import com.syviria.oldapp.dreambook.model.User;

public class BindPhoneDialog extends ToolbarDialog implements View.OnClickListener {
	/**
	 * Request code the host activity receives in onActivityResult for the binding screen.
	 */
	private final int REQUEST_CODE = 101;
	private final int RESULT_CODE = 102;

	private Button mBtnBindPhone;
	private TextView mTvNotBindPhone;
	private Context mContext;
	private User mUser;

	/**
	 * The user supplies the ID sent to the binding screen and the object passed to handleLogin on
	 * dismiss.
	 */
	public BindPhoneDialog(Context context, User user) {
		super(context);
		mContext = context;
		mUser = user;
		setCancelable(false);
		setCanceledOnTouchOutside(true);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_bind_phone_layout);
		initView();
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(MoreClickPreventUtil.isDoubleClick()){
					return;
				}
				dismissDialog();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(MoreClickPreventUtil.isDoubleClick()){
			return;
		}
		if (null == v) {
			return;
		}
		int viewId = v.getId();
		//开启绑定手机界面
		if (viewId == R.id.btn_bind_phone) {
			Intent intent = new Intent(mContext,BindPhoneActivity.class);
			intent.putExtra("userId",mUser.getUserID());
			if (mContext instanceof MainManageActivity) {
				((MainManageActivity) mContext).startActivityForResult(intent,
                        REQUEST_CODE);
			} else if(mContext instanceof MobileQuickLoginActivity) {
				((MobileQuickLoginActivity) mContext).startActivityForResult(intent,
                        REQUEST_CODE);
			} else if (mContext instanceof NewNavigationActivity) {
				// Only the navigation host gets the show_skip flag for the binding screen.
				intent.putExtra("show_skip", true);
				((NewNavigationActivity) mContext).startActivityForResult(intent,
						REQUEST_CODE);
			}
		} else if (viewId == R.id.tv_not_bind_phone) {
			dismissDialog();
		}
	}

	private void initView() {
		mBtnBindPhone = (Button) findViewById(R.id.btn_bind_phone);
		mTvNotBindPhone = (TextView) findViewById(R.id.tv_not_bind_phone);
		mToolbar.setTitle(R.string.bind_phone);
		mBtnBindPhone.setOnClickListener(this);
		mTvNotBindPhone.setOnClickListener(this);

	}

	private void dismissDialog() {
		if (this.isShowing()) {
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		// Runs before super.dismiss so the host continues its login flow with the same user
		// whichever path closed the dialog.
		if(mContext instanceof MobileQuickLoginActivity){
			((MobileQuickLoginActivity) mContext).handleLogin(mUser);
		} else if(mContext instanceof NewNavigationActivity) {
			((NewNavigationActivity) mContext).handleLogin(mUser);
		}
		super.dismiss();
	}
}
