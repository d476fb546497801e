/*
 * Binds a publisher account to the signed-in app user. Both text fields feed a shared bit mask,
 * and the bind button is enabled only while both are non-empty. A click sends the credentials to
 * the server on a background thread, and the resulting User reaches the main thread through a
 * Handler that holds the activity weakly. On success (back code not positive and account type 1),
 * any serial number is stored, the authorized account is saved locally and the application is
 * flagged as bound. The download type from the Intent then decides what follows: reopen book
 * detail, queue an externally opened book, post an unlock event, or restart a download.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.ShelfPageFragment;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.AuthUser;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BusBookUnlocked;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBBookUpdateManager;
import com.syviria.oldapp.dreambook.util.db.DBSerialManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出版社账号关联登录界面
 */
public class EcnuAccountBindActivity extends ToolbarActivity implements OnClickListener{
	
    /**
     * Bit mask of filled fields: bit 1 is set while the account is non-empty and bit 2 while the
     * password is non-empty. For example, typing an account gives 1, typing a password then gives
     * 3 (AUTH_ENABLED), and clearing the account afterwards gives 2.
     */
    private int mCount = 0;
    private final int LOGIN_ACCOUNT = 1; //帐号部分
    private final int LOGIN_PASSWORD = 2; //密码部分
    private final int AUTH_ENABLED  = 3; //验证全部部分
    private EditText mEditTextAccount; //用户帐号
    private EditText mEditTextPassword; //用户密码
    private RelativeLayout mButtonAuth; //验证按钮
    private TextView mTextViewContactService; //联系客服
    private Button mButtonBack; //返回按钮
    private Dialog mCurrentDialog; //等待对话框
    private Dialog mToastDialog; //显示提示信息对话框
    private ProgressBar mProgressbar; //加载ProgressBar
    private TextView mTvBindBtn; //绑定账号文字
    
    private StoreBook mStoreBook; //书籍对象
   
    /**
     * Read from the "KEY_BIND_DOWNLOAD_TYPE" extra; it selects the branch taken in handleMyMessage
     * after a successful bind.
     */
    private int mDownloadType = 0; // 0代表是从BookDetail界面过来，1代表是从外部打开没有购买下载，3没有账号下载。2代表从别的书城方式过来的有序列号,
    
    /**
     * Created in the field initializer without a Looper argument, so it is bound to the thread
     * that builds the activity, and handleMyMessage runs there.
     */
    private Handler mHandler = new MyHandler(this);
    
    /**
     * Holds the activity only weakly, so a login result still queued after the screen is gone does
     * not keep it in memory; such a message is simply dropped.
     */
    private static class MyHandler extends Handler {  
        
        private final WeakReference<EcnuAccountBindActivity> mActivity;  
  
        public MyHandler(EcnuAccountBindActivity activity) {  
        	mActivity = new WeakReference<EcnuAccountBindActivity>(activity);  
        }  
  
        @Override  
        public void handleMessage(Message msg) {    
        	if (mActivity.get() != null && msg != null) {
        		mActivity.get().handleMyMessage(msg);
        	}
        }  
  
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must be read before initView, because initView uses mStoreBook's press ID to
		// choose the prompt text.
		Intent intent = getIntent();
		if (intent != null) {
			mDownloadType = intent.getIntExtra("KEY_BIND_DOWNLOAD_TYPE", 0);
			mStoreBook = (StoreBook) intent.getSerializableExtra("storeBook");
		}
		setContentView(R.layout.activity_ecnu_account_bind_layout);
		initView();
		setListener();
	}
    
	/**
	 * msg.obj is the User produced by either login path. Both dialogs are dismissed first. A null
	 * user then does nothing more. A positive back code, or an account type other than 1, is
	 * treated as a failed bind.
	 */
	private void handleMyMessage(Message msg) {
		if (msg != null) {
			final User user = (User)msg.obj;
			dismissDialog();
			dismissToastDialog();
			if (user != null) {
				// On failure the fields stay editable, and hideProgressbar makes the button
				// clickable again so the user can retry.
				if (user.getUserBackCode() > 0) { // 用户认证失败页面可继续修改内容，按钮隐藏
					hideProgressbar();
					Toast.makeText(EcnuAccountBindActivity.this, R.string.str_bind_failed, Toast.LENGTH_SHORT).show();
				} else {
					if (user.getAccountType() == 1) {
						hideProgressbar();
						ToastUtil.showSuccessToast(getResources().getString(R.string.str_bind_success)).show();
						//序列号书籍，绑定账户成功才绑定序列号
        				if (mStoreBook != null && !TextUtils.isEmpty(mStoreBook.getSerialNum())) {
        					DBSerialManager.getInstance().saveUnlockSerialNum(this, mStoreBook.getSerialNum());
        				}
        				switch (mDownloadType) {
	        				// Came from book detail: the account is saved, and 2000 ms later, on
	        				// the main thread via the view's post queue, this screen finishes and
	        				// detail reopens.
	        				case 0:
	        					saveAuthUser(user);
	        					mButtonAuth.postDelayed(new Runnable() {
	        						@Override
	        						public void run() {
	        							goBookDetailActivity();
	        						}
	        					}, 2000);
	        					break;
	        				case 1: // 表明书籍已经购买直接去主书城界面并执行相应方法
	        					// The externally opened book is read back from the
	        					// ".file_external_book" cache. It is added only if its GUID is not
	        					// already in the database. The cache file is removed whenever a
	        					// book was read, whether or not it was added.
	        					Book book = (Book)FileKit.getObject(this, ".file_external_book");
	        					if (book != null) {
	        						if (!MXRDBManager.getInstance(this).isBookExist(book.getGUID())) {
		        						Book copyBook = copyBook(book);
		        						// With the shelf fragment created, the book goes straight
		        						// into the download flow. Otherwise the flow is closed and
		        						// the book is saved with load state 0 when the
		        						// downloading-books query returns non-null, or 2 when it
		        						// returns null.
		        						if(ShelfPageFragment.sIsCreated){
		        							MXRDownloadManager.getInstance(this).ctrlAddItemToFlow(copyBook, false, 0);
		        						}else{
		        							MXRDownloadManager.getInstance(this).closeDownloadFlow();
		        							if (MXRDBManager.getInstance(this).getDownloadingBooks() != null) {
		        								copyBook.setLoadState(0);
		        							} else {
		        								copyBook.setLoadState(2);
		        							}
		        							MXRDBManager.getInstance(this).saveBook(copyBook);
		        						}
	        						}
	        						FileKit.remove(this, ".file_external_book");
	        					}
	        					saveAuthUser(user);
	        					mButtonAuth.postDelayed(new Runnable() {
	        						@Override
	        						public void run() {
	        							goMainActivity();
	        						}
	        					}, 1000);
	        					break;
	        				case 2:
	        					if (mStoreBook != null) {
									// Posts the unlock event for this book on the Otto bus, with 0
									// as its second argument.
									OttoBus.getInstance().post(new BusBookUnlocked(mStoreBook, 0));
	        					}
	        					saveAuthUser(user);
	        					mButtonAuth.postDelayed(new Runnable() {
	        						@Override
	        						public void run() {
	        							goMainActivity();
	        						}
	        					}, 1000);
	        					break;
	        				case 3: // 开始下载
	        					if (mStoreBook != null) {
	        						// Precondition: the book must already be stored under
	        						// mStoreBook's GUID, since book2 is used directly. Its update
	        						// state is reset to 0 and its download item is removed and
	        						// then re-added. The removal passes true only when the load
	        						// state is 3.
	        						Book book2 = MXRDBManager.getInstance(this).getBook(mStoreBook.getGUID());
	        						DBBookUpdateManager.getInstance().setBookUpdateState(this, mStoreBook.getGUID(), 0);
	        						if (book2.getLoadState() == 3) {
		        						MXRDownloadManager.getInstance(this).ctrlRemoveItem(mStoreBook.getGUID(), true);
		        					} else {
		        						MXRDownloadManager.getInstance(this).ctrlRemoveItem(mStoreBook.getGUID(), false);
		        					}
	        						MXRDownloadManager.getInstance(this).ctrlAddItemToFlow(book2, false, 0);
	        					}
	        					saveAuthUser(user);
	        					mButtonAuth.postDelayed(new Runnable() {
	        						@Override
	        						public void run() {
	        							goMainActivity();
	        						}
	        					}, 1000);
	        					break;
        				}
					} else {
						// handleMyMessage already runs on the main thread, so this Runnable
						// executes immediately.
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								hideProgressbar();
								Toast.makeText(EcnuAccountBindActivity.this, R.string.str_bind_failed, Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}
		}
	}

	private void initView() {
		mTvBindBtn = (TextView) findViewById(R.id.tv_bind_btn);
		mProgressbar = (ProgressBar) findViewById(R.id.loading_progress);
		mTextViewContactService = (TextView) findViewById(R.id.tv_contact_service);
		mEditTextAccount = (EditText) findViewById(R.id.et_auth_account);
		mEditTextPassword = (EditText) findViewById(R.id.et_auth_password);
		mButtonAuth = (RelativeLayout) findViewById(R.id.btn_ecnu_account_bind_auth);
		// The button starts disabled and dimmed to 0.4 alpha. TextChangedListener.afterTextChanged
		// enables it once both fields are filled.
		mButtonAuth.setEnabled(false);
		mButtonAuth.setAlpha(0.4f);
		// The default prompt is kept when there is no book or its press ID is "1"; a book from any
		// other press gets the other-press text.
		if (!(mStoreBook == null || "1".equals(mStoreBook.getPressID()))) {
			((TextView) findViewById(R.id.tv_auth_text)).setText(getString(R.string.auth_other_press_text));
		}
	}
	
	/**
	 * 设置监听
	 */
	private void setListener() {
		mButtonAuth.setOnClickListener(this);
		mTextViewContactService.setOnClickListener(this);
		// Each watcher is given the bit it owns in mCount.
		mEditTextAccount.addTextChangedListener(new TextChangedListener(LOGIN_ACCOUNT));
		mEditTextPassword.addTextChangedListener(new TextChangedListener(LOGIN_PASSWORD));
	}

	@Override
	public void onClick(View v) {
		// A rapid repeat click is ignored before any dispatch, so one tap cannot start two logins.
		if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) return;
		int id = v.getId();
		if (id == R.id.btn_ecnu_account_bind_auth) {
			// showProgressbar makes the button unclickable until a result path calls
			// hideProgressbar.
			showProgressbar();
			// Uses the thread-based array variant; the array order is account first, then
			// password.
			userLogin(new String[] { mEditTextAccount.getText().toString(), mEditTextPassword.getText().toString() });
		} else if (id == R.id.tv_contact_service) {
			Uri uri = Uri.parse("mailto: service@publisher.example");
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
			// Without a mail app, startActivity throws. The exception is caught and logged, and
			// nothing is shown to the user.
			try {
				startActivity(emailIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    
	@Override
	protected void onResume() {
		// Analytics session tracking is paired with onPause.
		MobclickAgent.onResume(this);
		super.onResume();
	}
    
    @Override  
    protected void onPause() {
    	MobclickAgent.onPause(this);
        super.onPause();  
    }
    
    /**
     * 关联账号登录入口
     */
	private void userLogin(final String accounts[]) {
		// A null NetworkInfo means no connection: the button is restored and a network error
		// dialog is shown, and no thread is started.
		android.net.NetworkInfo netState = ConnectServerFacade.getInstance().checkNetwork(EcnuAccountBindActivity.this);
		if (netState != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// uploadUserLoginInfo blocks, so it runs off the main thread. Its result,
					// possibly null, is handed to mHandler for handling on the main thread.
					User user = ConnectServerFacade.getInstance().uploadUserLoginInfo(accounts);
					Message msg = Message.obtain();
					msg.obj = user;
					mHandler.sendMessage(msg);
				}
			}).start();
		} else {
			hideProgressbar();
			showToastDialog(getString(R.string.network_error));
		}
	}
	
	
	/**
	 * 用户登录，保存帐号
	 */
	public void userLogin(final String account, final String password) {
		android.net.NetworkInfo netState = ConnectServerFacade.getInstance().checkNetwork(EcnuAccountBindActivity.this);
		if (netState == null) {
			hideProgressbar();
			showToastDialog(getString(R.string.network_error));
			return;
		}
		// Volley POST to the mobile login endpoint. Both callbacks are delivered on the main
		// thread, and the request body comes from the getBody override below.
		String serverUrl = URLS.USER_URL + "/login/mobile";
		MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, serverUrl,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject mResponse) {
						// A response flagged as an error only restores the button; no message is
						// shown.
						if (ResponseHelper.isErrorResponse(mResponse)) {
							hideProgressbar();
							return;
						}
						// The encrypted "Body" field is decrypted, then parsed as JSON. A parse
						// failure shows a network error toast, and the finally block always
						// dismisses the dialog and restores the button.
						String userInfo = Cryption.decryption(mResponse.optString("Body"));
						final User user = new User();
						try {
							JSONObject uData = new JSONObject(userInfo);
							// Back code 0 marks success for handleMyMessage.
							user.setUserBackCode(0);
							user.setUserID(uData.optInt("userId"));
							user.setName(uData.optString("userNickName"));
							String userIcon = uData.optString("userIcon");
							user.setImagePath(userIcon);
							// convertToInt maps a non-numeric or empty sex value to 0 instead of
							// throwing.
							int gender = convertToInt(uData.optString("userSex"));
							user.setGender(gender);
							int userGrade = uData.optInt("userGrade");
							int userId = user.getUserID();
							ARUtil.getInstance().saveGradeID(EcnuAccountBindActivity.this, userGrade, userId);
							String age = uData.optString("age");
							if (StringKit.isNotEmpty(age)) {
								// Ages above 15 are capped to a label. For example, "17" becomes
								// "15+", while "9" is stored as "9".
								if (Integer.parseInt(age) > 15) {
									age = "15+";
								}
								user.setAge(age);
							}
							String userMobile = uData.optString("userMobile");
							user.setBindPhone(userMobile);
							int isBindPhone = uData.optInt("isBindPhone");
							user.setIsBindPhone(isBindPhone);
							String userEmail = uData.optString("userEmail");
							user.setEmail(userEmail);
							int userAuthority = uData.optInt("userAuthority");
							user.setUserAuthority(userAuthority);
							user.setUserPressIds(uData.optString("userPressIds"));
							// The account and password are stored as typed, since the response
							// does not echo them.
							user.setAccount(account);
							user.setPsw(password);
							user.setExists(true); // 用户已存在
							Message msg = Message.obtain();
							msg.obj = user;
							mHandler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
							MethodUtil.getInstance().showToast(EcnuAccountBindActivity.this,getString(R.string.network_errors));
						} finally {
							dismissDialog();
							hideProgressbar();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							MXRDebug.print("error");
							dismissDialog();
							hideProgressbar();
							// A network error toast appears only when timeOutError returns false,
							// which keeps a second message from showing for a timeout.
							if (!MxrRequest.timeOutError(EcnuAccountBindActivity.this, error)) {
								MethodUtil.getInstance().showToast(EcnuAccountBindActivity.this, getString(R.string.network_errors));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}) {
			@Override
			public byte[] getBody() {
				// A phone-number account is sent under "mobile" and anything else under "email".
				// The map is then encrypted by encryptionBody from MxrRequest.
				HashMap<String, Object> params = new HashMap<String, Object>();
				if (MethodUtil.getInstance().isPhoneNum(account)) {
					params.put("mobile", account);
				} else {
					params.put("email", account);
				}
				params.put("pwd", password);
				return encryptionBody(params);
			}
		};
		VolleyManager.getInstance().addRequest(mxrRequest);
	}
    
    private void showToastDialogNoSleep(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Any existing waiting dialog is dismissed before mCurrentDialog is replaced, so the
            // old one is not left showing.
            dismissDialog();
            mCurrentDialog = MethodUtil.getInstance().showToastNoSleep(this, msg);
        }
    }
    
    private void showToastDialog(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // The reference is kept so that handleMyMessage and onDestroy can close this dialog.
            mToastDialog = MethodUtil.getInstance().showToast(this, msg);
        }
    }
	
    private void dismissDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }
    
    private void dismissToastDialog() {
        if (mToastDialog != null && mToastDialog.isShowing()) {
            mToastDialog.dismiss();
        }
    }
    
    @Override
    protected void onDestroy() {
        dismissDialog();
        dismissToastDialog();
		// Dropping queued messages stops handleMyMessage from running on a destroyed activity.
		if (mHandler != null) { // 移除所有没有处理的事件
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
    }
    
    private void goBookDetailActivity() {
        // With no book this does nothing, and the screen stays open.
        if (mStoreBook != null) {
        	finish();
        	ARUtil.getInstance().goBookDetailActivity(this, mStoreBook, 0, false);
        }
    }
    
    private void goMainActivity() {
    	this.finish();
    }
    
    /** 
     * convert User to AuthUser 
     * @param user user
     * @return AuthUser
     */
    private AuthUser convertToAuthuser(User user) {
        // The account and password are taken from the edit fields at call time, not from the User
        // object.
        AuthUser authUser = new AuthUser();
        authUser.setAuthUserID(user.getUserID());
        authUser.setAccount(mEditTextAccount.getText().toString());
        authUser.setPsw(mEditTextPassword.getText().toString());
        authUser.setName(user.getName());
        authUser.setAccountType(user.getAccountType());
        authUser.setGender(user.getGender());
        authUser.setImagePath(user.getImagePath());
        authUser.setServerUrl(user.getServerUrl());
        return authUser;
    }
    
    private Book copyBook(Book book) {
		Book copyBook = new Book();
		copyBook.setBookID(book.getBookID());
		copyBook.setBookName(book.getBookName());
		copyBook.setBookType(book.getBookType());
		copyBook.setCoverImagePath(book.getCoverImagePath());
		copyBook.setDownloadPercent(book.getDownloadPercent());
		copyBook.setGUID(book.getGUID());
		copyBook.setHotPoints(book.getHotPoints());
		copyBook.setID(book.getID());
		copyBook.setISBN(book.getISBN());
		copyBook.setLastReadIndex(book.getLastReadIndex());
		copyBook.setLoadState(book.getLoadState());
		copyBook.setPath(book.getPath());
		copyBook.setPressID(book.getPressID());
		copyBook.setPressName(book.getPressName());
		copyBook.setReadedHotPoints(book.getReadedHotPoints());
		copyBook.setReadTime(book.getReadTime());
		copyBook.setSeries(book.getSeries());
		copyBook.setSeriesID(book.getSeriesID());
		copyBook.setSplashImagePath(book.getSplashImagePath());
		copyBook.setBookSize(book.getBookSize());
		return copyBook;
	}
	
	/**
	 * 保存用户信息到数据库
	 * @param user 
	 */
	private void saveAuthUser(User user) {
		// The bound account is marked authorized and tied to the currently logged-in user's ID
		// before it is saved. The application-wide account type and bound flag are updated
		// afterwards.
		AuthUser userAuth = convertToAuthuser(user);
		userAuth.setAuthorized(true);
		MXRDBManager instence = MXRDBManager.getInstance(this);
		userAuth.setUserID(instence.getLoginUserID());
		instence.saveAuthUser(userAuth);
		((MainApplication) getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.ECNU_RELATE_ACCOUNT);
		((MainApplication) getApplication()).setIsBindEcunAccount(true);
	}
	
	/**
	 * Keeps one bit of mCount in step with one field; the type passed in is LOGIN_ACCOUNT or
	 * LOGIN_PASSWORD.
	 */
	class TextChangedListener implements TextWatcher{

        private int type = 0;

        public TextChangedListener(int type) {
            this.type = type;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (type) {
                case LOGIN_ACCOUNT:
                    if (!TextUtils.isEmpty(s)) {
                        // OR sets the bit, so repeated non-empty edits leave it unchanged.
                        mCount |= LOGIN_ACCOUNT;
                    } else {
                        // The bit is subtracted only when it is set, so repeated empty edits
                        // cannot push mCount below zero. For example, from 3, clearing the account
                        // gives 3 & 1 == 1 and then 3 - 1 = 2.
                        if ((mCount & (LOGIN_ACCOUNT)) == LOGIN_ACCOUNT) {
                            mCount -= LOGIN_ACCOUNT;
                        }
                    }
                    break;
                case LOGIN_PASSWORD:
                    if (!TextUtils.isEmpty(s)) {
                        mCount |= LOGIN_PASSWORD;
                    } else {
                        if ((mCount & (LOGIN_PASSWORD)) == LOGIN_PASSWORD) {
                            mCount -= LOGIN_PASSWORD;
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // This runs after onTextChanged has updated the mask, so the button is enabled exactly
            // when both bits are set (value 3).
            if (mCount == (AUTH_ENABLED)) {
                mButtonAuth.setEnabled(true);
                mButtonAuth.setAlpha(0.8f);
            } else {
                mButtonAuth.setEnabled(false);
                mButtonAuth.setAlpha(0.4f);
            }
        }
    }
	
	/**
	 * 隐藏进度条
	 */
	private void hideProgressbar() {
		// Undoes showProgressbar: hides the spinner, restores the button label and makes the
		// button clickable again.
		mProgressbar.setVisibility(View.GONE);
		mTvBindBtn.setText(getResources().getText(R.string.bind_account));
		mButtonAuth.setClickable(true);
	}
	
	/**
	 * 显示进度条
	 */
	private void showProgressbar() {
		mProgressbar.setVisibility(View.VISIBLE);
		mTvBindBtn.setText(getResources().getText(R.string.bind_account_now));
		mButtonAuth.setClickable(false);
	}
	
	/**
	 * convert string to int 
	 * @param str
	 * @return int or 0
	 */
    private int convertToInt(String str) {
        // TextUtils.isDigitsOnly returns true for "", and parseInt("") then throws, so an empty
        // string returns 0. An overflowing value such as "99999999999" also returns 0 through the
        // catch, and "abc" fails the digit check and returns 0.
        if (TextUtils.isDigitsOnly(str)) { 
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
	
}
