/*
 * Collects an e-mail address as a local part plus a domain typed or picked from a suggestion list,
 * then sends it to the server together with the "guid" extra from the starting intent. Two text
 * watchers keep a bit mask of which fields are non-empty, and the commit view is enabled only
 * while both bits are set. A tap on commit checks the joined address against a pattern and checks
 * the network, then runs the server call on a new thread. The outcome appears in a single dialog
 * slot that each new message replaces, and on success the screen closes after 1200 ms.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

/**
 * 
 * 描述：电子邮件推送
 *
 */
@Deprecated
public class MailSendActivity extends ToolbarActivity implements View.OnClickListener{
	private EditText mMailNameView;
	private AutoCompleteTextView mMailPostfixView;
	/**
	 * Domains shown in the drop-down of the postfix field.
	 */
	private String[] mMailPostfixs = new String[]{"qq.com","163.com","126.com","outlook.com","company.example","sina.com","gmail.com"};
	
	private View mCommitView;
	/**
	 * The only dialog kept open: every show method dismisses it before replacing it, and onDestroy
	 * dismisses it.
	 */
	private Dialog mCurrentDialog;
	private String mGUID;
	private Pattern mPattern;
	
	/**
	 * MAIL_NAME and MAIL_POSTFIX are distinct bits (1 and 2), so mCount can record both at once.
	 */
	private final int MAIL_NAME = 1;
	private final int MAIL_POSTFIX = 2;
	private final int SEND_ENABLED = 3;
	/**
	 * Bit mask of filled fields: typing in the name sets 1, choosing "gmail.com" adds 2, and the
	 * value 3 enables commit.
	 */
	private int mCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_send_layout);
		if (getIntent() != null) mGUID = getIntent().getStringExtra("guid");
		initView();
	}

	private void initView() {
		mCommitView = findViewById(R.id.iv_commit);
		mCommitView.setOnClickListener(this);
		// Both fields start empty, so commit starts disabled and dimmed.
		mCommitView.setEnabled(false);
		mCommitView.setAlpha(0.4f);
		
		mMailPostfixView = (AutoCompleteTextView) findViewById(R.id.auto_mail_postfix);
		mMailNameView = (EditText) findViewById(R.id.et_mail_name);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.mail_name_listview_item,mMailPostfixs);
		mMailPostfixView.setAdapter(adapter);
		mMailPostfixView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				AutoCompleteTextView tv = (AutoCompleteTextView) v;
				// Opens the suggestions as soon as the field gets focus, before anything is typed.
				if(hasFocus) tv.showDropDown();
			}
		});
		
		mPattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
		
		mMailNameView.addTextChangedListener(new TextChangedListener(MAIL_NAME));
		mMailPostfixView.addTextChangedListener(new TextChangedListener(MAIL_POSTFIX));
	}
	
	class TextChangedListener implements TextWatcher{
		
		private int mType = 0;
		
		public TextChangedListener(int type){
			mType = type;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			switch (mType) {
			case MAIL_NAME:
				if(!TextUtils.isEmpty(s)){
					mCount |= MAIL_NAME;
				}else{
					// The bit is removed only when set, so clearing a field that was already empty
					// never takes mCount below zero.
					if((mCount & MAIL_NAME) > 0)
					mCount -= MAIL_NAME; 
				}
				break;
			case MAIL_POSTFIX:
				if(!TextUtils.isEmpty(s)){
					mCount |= MAIL_POSTFIX;
				}else{
					if((mCount & MAIL_POSTFIX) > 0)
					mCount -= MAIL_POSTFIX;
				}
				break;
			default:
				break;
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after each edit of either field; only 1 + 2 = 3 enables the button.
			if(mCount == (MAIL_NAME + MAIL_POSTFIX)){
				mCommitView.setEnabled(true);
				mCommitView.setAlpha(1f);
			}else{
				mCommitView.setEnabled(false);
				mCommitView.setAlpha(0.4f);
			}
		}

	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		dismissCurrentDialog();
		super.onDestroy();
	}

	private void dismissCurrentDialog() {
		if(mCurrentDialog != null && mCurrentDialog.isShowing()){
			mCurrentDialog.dismiss();
		}
		mCurrentDialog = null;
	}
	
	@Override
	public void onClick(View v) {
		// Drops rapid repeated taps so that a single request starts.
		if (MoreClickPreventUtil.isDoubleClick()) return;
		if (v.getId() == R.id.iv_commit) {
			sendMail();
		}
	}

	
	private void sendMail(){
		if(mMailNameView == null || mMailPostfixView == null){
			return;
		}
		
		// Local part and domain are joined with "@"; the user types neither half with it.
		final String emailName = mMailNameView.getText().toString()+"@"+mMailPostfixView.getText().toString();
		if(!isMailAddressValid(emailName)){
			showToastDialog(getString(R.string.mail_address_error));
			return;
		}
		
		boolean isNetWorkConnectioned = MethodUtil.getInstance().checkNetwork(MailSendActivity.this) ;
		if(isNetWorkConnectioned){
			// Progress message that stays up until the result dialog replaces it.
			showToastDialogNoSleep(getString(R.string.sending_mail_message));
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The blocking server call runs off the UI thread; its result is posted back
					// because dialogs and views may only be touched on the UI thread.
					final boolean isSucceed = ConnectServerFacade.getInstance().sendMail(emailName,mGUID);
					MailSendActivity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// A screen destroyed meanwhile (turned, for one) has no window for a
							// dialog.
							if(isDestroyed()) return;
							if(isSucceed){
								showToastDialog(getString(R.string.send_success_message));
								// The delay keeps the success message visible before the screen
								// closes.
								mCommitView.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										finish();
									}
								}, 1200);
							}else{
								showToastDialog(getString(R.string.commit_failed));
							}
						}
					});
				}
			}).start();
		}else{
			showToastDialog(getString(R.string.network_error));
		}
	}
	
	private boolean isMailAddressValid(String mailAddress){
		if(TextUtils.isEmpty(mailAddress))
			return false;
		// matches() requires the whole address to fit the pattern, not just a part of it.
		return mPattern.matcher(mailAddress).matches();
	}
	
	private void showToastDialog(String message){
		if(!TextUtils.isEmpty(message)){
			// Closing the old dialog first keeps mCurrentDialog pointing at the one that is
			// visible.
			dismissCurrentDialog();
			mCurrentDialog = MethodUtil.getInstance().showToast(this, message);
		}
	}
	
	private void showToastDialogNoSleep(String message){
		if(!TextUtils.isEmpty(message)){
			dismissCurrentDialog();
			mCurrentDialog = MethodUtil.getInstance().showToastNoSleep(this, message);
		}
	}
}
