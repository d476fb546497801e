/*
 * Collects a free-text suggestion and a contact method and posts them, with the course and unit
 * ids from the launching intent, to the course feedback endpoint. A text watcher keeps the idea
 * field at no more than 251 characters and drives a length counter. Tapping commit shows the busy
 * state, checks the text length and contact, then calls setFeedBack. Its response listener posts
 * FEEDBACK or COMMIT_FAILED to mHandler, which drops messages once onStop has set mIsStop;
 * otherwise it shows a toast and, on success, closes the screen after two seconds.
 */
package com.syviria.classroom.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.classroom.R;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.activity.ToolbarActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassSuggestionActivity extends ToolbarActivity implements View.OnClickListener{
	private Toolbar toolbar;
	//EditText
	private EditText ideaEdt;
	private EditText contactWayEdt;
	private RelativeLayout commitBtn;
	
	private ProgressBar loadPro;
	private TextView textLengthTxt;  //字体长度显示
	private TextView commitTxt;
	
	private String mContent = ""; 	//文本的内容
	private final int MIN_SIZE_LENGTH = 3;
	private final int MAX_SIZE_LENGTH = 250;
	
	/**
	 * Message codes sent from the response listener to mHandler: FEEDBACK when ErrCode is 0,
	 * COMMIT_FAILED for any other code.
	 */
	private final int FEEDBACK = 1;
	private final int COMMIT_FAILED = 2;
	
	/**
	 * Set only while the watcher is writing the previous text back, so the nested watcher calls
	 * caused by that setText neither overwrite the snapshot nor revert again.
	 */
	private boolean mEditOutBound = false;  //是否超出长度
	
	private boolean mIsStop = false;
	private Dialog mCurrentDialog = null; //当前显示的dialog
	
	private int courseId = 0;
	private int unitId = 0;

	public ClassSuggestionActivity() {
		super();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_suggestion);
		initView();
		setListener();
	}

	@Override
	protected void onStart() {
		// Cleared here and set in onStop, so mHandler only acts on results while the activity is
		// visible.
		mIsStop = false;
		super.onStart();
	}

	@Override
	protected void onStop() {
		mIsStop = true;
		super.onStop();
	}

	public void initView()
	{
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		toolbar.setNavigationIcon(R.drawable.btn_back_white);
		ideaEdt = (EditText)findViewById(R.id.cs_idea);
		contactWayEdt = (EditText)findViewById(R.id.cs_contact_way) ;
		
		commitBtn = (RelativeLayout)findViewById(R.id.cs_commit);
		loadPro = (ProgressBar)findViewById(R.id.loading_progress);
		textLengthTxt = (TextView)findViewById(R.id.cs_text_length);
		commitTxt = (TextView)findViewById(R.id.cs_commit_btn);
		
		commitBtn.setOnClickListener(this);
		
		initIntent();
	}

	private void initIntent() {
		Intent intent = this.getIntent();
		// Both ids default to 0 when the extra is missing, and that 0 is sent to the server as is.
		courseId = intent.getIntExtra("courseId", 0);
		unitId = intent.getIntExtra("unitId", 0);
	}

	/**
	 * 意见反馈
	 * */
	public void setFeedBack(final String contactWay, final String editTextString, final int courseId, final int unitId) {
		MxrRequest request = new MxrRequest(Request.Method.POST, URLS.AR_COURSE_FEEDBACK, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject finalResult) {
				// When the helper reports an error, the busy state is restored and a failure toast
				// shown, so Header is never parsed.
				if (ResponseHelper.isErrorResponse(finalResult, ClassSuggestionActivity.this)){
					hideProgressbar();  //隐藏プログレスバー
					Toast.makeText(ClassSuggestionActivity.this, R.string.str_commit_failed, Toast.LENGTH_SHORT).show();
					return;
				}
				
				hideProgressbar();
				// Header is read as a string and parsed again; if it is absent or not a JSON
				// object, the JSONException is only printed and no toast appears, though the
				// button is already usable again.
				String header = finalResult.optString("Header");
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(header);
					int errCode = jsonObject.getInt("ErrCode");
					if (errCode == 0) {  //書き込み成功
						mHandler.sendEmptyMessage(FEEDBACK);
					} else {
						mHandler.sendEmptyMessage(COMMIT_FAILED);  //コミットの失敗
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}


		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// A network or HTTP error is logged and the button made usable again, with no
				// message shown to the user.
				MXRDebug.printServerError(volleyError, URLS.AR_COURSE_FEEDBACK);
				hideProgressbar();

			}
		}) {
			@Override
			public byte[] getBody() {
				HashMap<String, Object> paramsMap = new HashMap<>();
				paramsMap.put("courseId", courseId);
				paramsMap.put("unitId", unitId);
				paramsMap.put("contactWay", contactWay);
				paramsMap.put("content", editTextString);
				return encryptionBody(paramsMap);
			}
		};

		VolleyManager.getInstance().addRequest(request);
	}
	
	private void setListener()
	{
		ideaEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				// Snapshots the text before each edit so onTextChanged can restore it if the edit
				// pushes the length past 251.
				if(!mEditOutBound){
					mContent = s.toString();
				}
			}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// A length of 251 is allowed so afterTextChanged can show the over-limit tip; onClick
			// rejects it. For example, with 251 characters a 252nd reverts to the 251-character
			// snapshot, and a paste that jumps past 251 reverts to the text before the paste.
			if(s.length() > 251 && !mEditOutBound){
				// setText re-enters this watcher, so the flag is raised around it to stop the
				// snapshot being replaced and the revert repeating.
				mEditOutBound = true;  //超出长度
				ideaEdt.setText(mContent);
				// Puts the cursor at the end, because setText otherwise resets the cursor
				// position.
				ideaEdt.setSelection(ideaEdt.length());
				mEditOutBound = false;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Up to 250 characters the counter reads the count, for example 120 characters gives
			// "120/250", and the text is stored as the latest accepted content.
			if(s.length() <= 250){//最大数字		
				mContent = s.toString();
				if(TextUtils.isEmpty(mContent)){
					textLengthTxt.setText("0/250");
			} else
			textLengthTxt.setText(mContent.length() + "/250");
			} else if(s.length() == 251){
			textLengthTxt.setText(getResources().getString(R.string.tip_beyond) + "/250");
			SpannableStringBuilder builder = new SpannableStringBuilder(textLengthTxt.getText().toString());
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
			// Colors the first two characters of the tip text red to flag the overflow.
			builder.setSpan(colorSpan, 0, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			textLengthTxt.setText(builder);
		}
	}
	});
}
	//hidden progress bar
	private void hideProgressbar()
	{
		// Restores the idle state after any validation failure or server reply, making the commit
		// button clickable again.
		loadPro.setVisibility(View.GONE);
		commitTxt.setText(getResources().getText(R.string.commit_message));
		commitBtn.setClickable(true);
	}
	//show progress bar
	private void showProgressbar()
	{
		// Disabling the click while busy stops a second submission until hideProgressbar runs.
		loadPro.setVisibility(View.VISIBLE);
		commitTxt.setText(getResources().getText(R.string.commit_message_now));
		commitBtn.setClickable(false);
	}
	
	
	/**
	 * 显示windows pop-up
	 * 
	 * @param str
	 */
	private void showToastDialog(String str) {
		// Empty messages are ignored, and any dialog already showing is closed first, so this
		// activity shows one message dialog at a time.
		if (!TextUtils.isEmpty(str)) {
			dismissDialog();
			mCurrentDialog = MethodUtil.getInstance().showToast(this, str);
		}
	}
	
	private void dismissDialog(){
		if(mCurrentDialog != null){
			if(mCurrentDialog.isShowing()){
				mCurrentDialog.dismiss();
			}
		}
	}
	
	private String getEditTextString(EditText editText){
		return editText.getText().toString();
	}
	
	@Override
	public void onClick(View v) {
				// Ignores taps that MoreClickPreventUtil treats as a repeat tap.
				if (MoreClickPreventUtil.isDoubleClick())
					return;

				if(v == null){
					return;
				}
				
				if(v.getId() == R.id.cs_commit) {
					// The busy state is shown before validation, so each rejection below must hide
					// it again or the button would stay disabled.
					showProgressbar();  //显示プログレスバー
					
					// Text of 0–2 characters is rejected, for example "ab" has length 2 and fails
					// the minimum of 3.
					if(TextUtils.isEmpty(getEditTextString(ideaEdt)) || getEditTextString(ideaEdt).length() < MIN_SIZE_LENGTH){
						hideProgressbar();
						showToastDialog(getString(R.string.min_size_length_message));
						return;
					}
					
					// Catches the 251-character case that the watcher allows.
					if(getEditTextString(ideaEdt).length() > MAX_SIZE_LENGTH){
						hideProgressbar();
						showToastDialog(getString(R.string.max_size_length_message));
						return;
					}

					if (TextUtils.isEmpty(getEditTextString(contactWayEdt))) {
						hideProgressbar();
						showToastDialog(getString(R.string.input_contact_way));
						return;
					}

					// The request runs asynchronously, and the busy state stays until a response
					// or error listener clears it.
					setFeedBack(getEditTextString(contactWayEdt), getEditTextString(ideaEdt), courseId, unitId);
					return;
				} 
	}
	
	/**
	 * Created in a field initializer, so it uses the looper of the thread that constructs the
	 * activity, and the messages run on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Results that arrive after onStop are dropped, so no toast is shown and the activity
			// is not finished.
			if (mIsStop) {
				return;
			}
			switch (msg.what) {
				case FEEDBACK:
					hideProgressbar();
					ToastUtil.showFeedBackToast(getResources().getString(R.string.str_feedback_success)).show();
					// Finishing is delayed 2000 ms so the success toast is seen before the screen
					// closes.
					ideaEdt.postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						} 
					}, 2000);

					break;
				case COMMIT_FAILED:
					Toast.makeText(ClassSuggestionActivity.this, R.string.str_commit_failed, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		};
	};

}
