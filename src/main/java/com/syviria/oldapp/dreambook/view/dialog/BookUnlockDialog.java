/*
 * Shows a dialog that checks whether the signed-in user's balance covers a book's price and, if it
 * does not, sends them to log in, exchange or recharge. onCreate reads the arguments set by
 * newInstance, and onCreateView builds the views through initView. initButtonStatus then either
 * shows a logged-out prompt or starts a network chain: an optional upload of pending points, a
 * device-id lookup when none is stored, and a balance fetch. The balance callback sets
 * mProgressType and posts a message, and MXRHandler hands that message back to switch between the
 * loading, result and error layouts. Outcomes reach the host through IPurchaseListener, and
 * mIsCallDismiss lets onDetach tell the dialog's own closes apart from other detaches.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.manager.RechargeManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BusBookUnlocked;
import com.syviria.oldapp.dreambook.model.PurchaseBook;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.UiUtils;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserCoinManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.BaseServer;
import com.syviria.oldapp.dreambook.util.server.CoinServer;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.widget.TextViewComposing;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * Handles its own button clicks. It registers as a recharge listener in initView and unregisters
 * in onDestroy, but its onRecharge callback does nothing.
 */
public class BookUnlockDialog extends DialogFragment implements android.view.View.OnClickListener, RechargeManager.RechargeListener {
	private final String UNLOGIN_TEXT = UiUtils.getResources().getString(R.string.unlogin_text);
	
	/**
	 * Bundle keys written by newInstance and read back in onCreate, so the arguments survive the
	 * fragment being recreated.
	 */
	private static final String UNLOCK_TYPE = "unlock_type";
	private static final String BOOK_GUID = "bookGuid";
	private static final String DEVICE_ID  = "deviceId";
	private static final String USER_ID = "userId";
	private static final String PRICE = "price";
	private static final String SHOW_FROM = "showFrom"; // 显示对话框的页面
	
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult, where both lead back
	 * to initButtonStatus on success.
	 */
	private final int LOGIN = 1;
	private final int RECHARGE = 2;
	// 对话框进度类型
	public static final int TYPE_GO_UNLOCK = 2001;
	public static final int TYPE_GO_MAKE_MONEY = 2002;
	public static final int TYPE_PURCHASE_COMPLETED = 2003;
	
	// msg
	private final int HANDLER_GET_COIN_COMPLETED = 1001;
	private final int HANDLER_DISMISS_DIALOG = 1002;
	private final int HANDLER_PURCHASE_COMPLETED = 1003;
	/**
	 * Negative message codes are failures, and each of them ends in showError.
	 */
	private final int HANDLER_PURCHASE_FAILED = -1001;
	private final int HANDLER_GET_COIN_FAILED = -1002;
	private final int HANDLER_GET_DEVICE_ID_FAILED = -1003;
	
	// 状态
	private final int STATE_UNLOGIN = 0;
	private final int STATE_LOGIN = 1;

	
	/**
	 * Values passed to onPurchaseCompleted: OP_TYPE_DOWNLOAD_I_KNOW after an explicit confirm or
	 * close once the purchase is complete, and by the timer when shown from the book store;
	 * OP_TYPE_CANCEL by the timer when shown from AR.
	 */
	public static final int OP_TYPE_DOWNLOAD_GO_BOOKSHELF = 3001; // 去书架
	public static final int OP_TYPE_DOWNLOAD_I_KNOW = 3002; // 我知道了
	public static final int OP_TYPE_CANCEL = 3003;
	/**
	 * Chosen by the caller through newInstance; DialogTimer.onFinish uses it to decide which op
	 * type to report.
	 */
	public static final int SHOW_FROM_BOOK_STORE = 4001; // 显示对话框的页面--书城
	public static final int SHOW_FROM_AR = 4002; // 显示对话框的页面--AR
	
	private Dialog mCurrentDialog;
	private View mRootView = null;
	private View mLoadView = null; // 加载时
	private View mRsltView = null; // 结果
	private View mMenuLine = null; // 分隔线
	private View mMenuView = null;
	private View mCompleteView = null;
	private View mLine = null;
	private View mCloseParentView;
	private TextViewComposing mTxtCountDown = null; //倒数计时器
	private TextViewComposing mTxtTip = null;
	private TextViewComposing mTxtTipPurchaseComplete = null;
	private TextView mTxtUnlogin = null;
	private Button mBtnClose = null;
	private Button mBtnConfirm = null;
	private Button mBtnSingleConfirm = null;
	private Button mBtnCancel = null;
	private TextView mTxtBuyBook = null;
	private ImageView mIvMxz = null;
	private TextView mTxtCurrentMoney = null;
	
	private Context mContext = null;
	private String mBookGuid = null;
	// 用于区分是草莓币解锁(1)还是阅读值解锁(4)，默认草莓币解锁
	private int mUnlockType = 1;
	private String mUserId = null;
	private String mDeviceId = null;
	/**
	 * Holds whichever balance was last fetched: the coin total for unlock type 1, or the userMXZ
	 * field for type 4. It is compared against mBookPrice and shown in the result text.
	 */
	private double mTotalCoin = 0.00;
	// 逻辑变量
	private double mBookPrice = 0.00;
	private double mUserMxz = 0.00;
	/**
	 * Set by the balance callbacks and by showPurchaseCompleteView. Both showRsltView and the
	 * confirm branch of onClick switch on it.
	 */
	private int mProgressType = TYPE_GO_UNLOCK;
	private int mLoginState = STATE_UNLOGIN;
	/**
	 * Set to null in onDetach, which is why every network callback checks it before sending;
	 * replies that arrive after detach are dropped.
	 */
	private MXRHandler mHandler = null;
	private IPurchaseListener mPurchaseListener = null;
	private DialogTimer mCountDownTimer = null;
	private int mShowFrom = SHOW_FROM_BOOK_STORE;
	/**
	 * Set by dismissDialog and by a cancelled activity result. onDetach reports failure only while
	 * it is false, so a close already reported here is not reported twice.
	 */
	private boolean mIsCallDismiss = false;

	/**
	 * Values go into the arguments bundle rather than fields, because the framework restores
	 * arguments when it recreates the fragment.
	 */
	public static BookUnlockDialog newInstance(String bookId, int unlockType, double price, String userId, String deviceId, int showFrom) {
		BookUnlockDialog dialog = new BookUnlockDialog();

		Bundle bundle = new Bundle();
		bundle.putString(BOOK_GUID, bookId);
		bundle.putInt(UNLOCK_TYPE, unlockType);
		bundle.putDouble(PRICE, price);
		bundle.putString(USER_ID, userId);
		bundle.putString(DEVICE_ID, deviceId);
		bundle.putInt(SHOW_FROM, showFrom);
		dialog.setArguments(bundle);
		return dialog;
	}

	/**
	 * Built in onCreate with the no-argument Handler constructor, so messages run on that thread's
	 * looper; network callbacks post here instead of touching views directly. The SoftReference
	 * keeps queued messages from holding the dialog strongly.
	 */
	private static class MXRHandler extends Handler {
		private SoftReference<BookUnlockDialog> ctxRef =  null;
		public MXRHandler(BookUnlockDialog cls) {
			ctxRef = new SoftReference<BookUnlockDialog>(cls); 
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// If the reference has been cleared, the message is silently ignored.
			if (ctxRef.get() != null) {
				ctxRef.get().onMXRHandler(msg);
			}
		}
	}

	private void onMXRHandler(Message msg) {
		switch (msg.what) {
		case HANDLER_GET_COIN_COMPLETED:
			showRsltView(mProgressType);
			break;
		case HANDLER_DISMISS_DIALOG:
			dismissDialog();
			break;
        case HANDLER_PURCHASE_COMPLETED:
            showPurchaseCompleteView();
            break;
		case HANDLER_PURCHASE_FAILED:
			// A failure message must carry a non-null obj. The "json is null" sentinel becomes the
			// generic network text, and any other text from the server is shown as it is.
			if("json is null".equals(msg.obj.toString())){
				showError(mContext.getString(R.string.network_ill));
			}else{
				showError(msg.obj.toString());
			}
			break;
		case HANDLER_GET_COIN_FAILED:
			showError(mContext.getString(R.string.network_ill));
			break;
		case HANDLER_GET_DEVICE_ID_FAILED:
			showError(mContext.getString(R.string.network_ill));
			break;
		default:
			break;
		}
	}

    /**
     * A 300 ms countdown started after a completed purchase; when it finishes it reports the
     * outcome to the host and closes the dialog.
     */
    private class DialogTimer extends CountDownTimer {
        private static final long DURAIION = 300l;
        private static final long INTERVAL = 300l;
        
        public DialogTimer() {
            this(DURAIION, INTERVAL);
        }

        public DialogTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The flag lets onClick stop the finish logic: setCounting(false) makes this block a
            // no-op, so the host is notified only once.
            if (mIsCounting) {
                mIsCounting = false;
                
                if (mPurchaseListener != null) {
					switch (mShowFrom) {
					case SHOW_FROM_BOOK_STORE:
						mPurchaseListener.onPurchaseCompleted(OP_TYPE_DOWNLOAD_I_KNOW);
						break;
					case SHOW_FROM_AR:
						mPurchaseListener.onPurchaseCompleted(OP_TYPE_CANCEL);
						break;
					default:
						break;
					}
                }
                dismissDialog();
            }
        }
        /**
         * Starts true and is cleared either on finish or by the close and confirm handlers.
         */
        private boolean mIsCounting = true;
        
        @Override
        public void onTick(long millisUntilFinished) {
            if (mIsCounting) {
                // The seconds shown are truncated: with 300 ms in total, any millisUntilFinished
                // below 1000 (e.g. 299) gives 299/1000 = 0.
                mTxtCountDown.setText(String.format(mContext.getString(R.string.count_down_go_shelf), (int)(millisUntilFinished/1000)));
                mTxtCountDown.refresh();
            }
        }
        
        public boolean isCounting() {
            return mIsCounting;
        }
        
        public void setCounting(boolean isCounting) {
            mIsCounting = isCounting;
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The context is the host Activity; onClick later casts mContext to Activity for
		// overridePendingTransition.
		mContext = getActivity();
		
		Bundle bundle = getArguments();
		mUserId = bundle.getString(USER_ID);
		mBookGuid = bundle.getString(BOOK_GUID);
		// If the key is absent, the unlock type defaults to 1. mShowFrom below has no explicit
		// default, so a missing key gives 0, which matches neither SHOW_FROM value.
		mUnlockType = bundle.getInt(UNLOCK_TYPE, 1);
		mDeviceId = bundle.getString(DEVICE_ID);
		mBookPrice = bundle.getDouble(PRICE);
		mShowFrom = bundle.getInt(SHOW_FROM);
		mHandler = new MXRHandler(this);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// requestFeature has to run before the dialog's content is set, and onCreateView runs
		// before DialogFragment installs the returned view.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		// Outside touches do not close the dialog, so closing goes through the buttons, the error
		// timeout or the completion timer, each of which notifies the listener.
		getDialog().setCanceledOnTouchOutside(false);
		View view = inflater.inflate(R.layout.dialog_book_unlock_layout, container, false);

		initView(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onDestroy() {
		 // Pairs with the registration in initView.
		 RechargeManager.getInstance().unregisterRechargeListener(this);
		super.onDestroy();
	}
	
	@Override
	public void onRecharge() {
	}
	
	public boolean isLandscape(){
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;		
	}

	/**
	 * A stored user with a non-zero id counts as logged in. It refreshes mUserId and mDeviceId
	 * from the database, shows the loading view and starts the balance chain. Any other case shows
	 * the login prompt. It is called from initView and again after a successful login or recharge.
	 */
	public void initButtonStatus() {
		User mUser = MXRDBManager.getInstance(mContext).getUserIfExist();
		if (mUser != null && mUser.getUserID() != 0) {
			mUserId = mUser.getUserID() + "";
			mDeviceId = DBUserManager.getInstance().getDeviceId(mContext, mUserId);
			mTxtUnlogin.setVisibility(View.GONE);
			showLoadingView();
			checkAndUpdateCoin();
			mLoginState = STATE_LOGIN;
			// The resize is posted so it runs after the root view is attached and laid out,
			// instead of during inflation inside onCreateView.
			mRootView.post(new Runnable() {
				@Override
				public void run() {
					ViewGroup.LayoutParams localLayoutParams =  mRootView.getLayoutParams();
					localLayoutParams.height = (int) mContext.getResources().getDimension(R.dimen.login_register_190);
					localLayoutParams.width = (int) mContext.getResources().getDimension(R.dimen.login_register_300);
					mRootView.setLayoutParams(localLayoutParams);
				}
			});
		} else {
			mRootView.post(new Runnable() {
				@Override
				public void run() {
					ViewGroup.LayoutParams localLayoutParams =  mRootView.getLayoutParams();
					localLayoutParams.height = (int) mContext.getResources().getDimension(R.dimen.login_register_160);
					localLayoutParams.width = (int) mContext.getResources().getDimension(R.dimen.login_register_280);;
					mRootView.setLayoutParams(localLayoutParams);
				}
			});
			// In the logged-out layout the confirm button is relabelled for login, and onClick
			// sends confirm presses to the login screen while mLoginState is STATE_UNLOGIN.
			mLoginState = STATE_UNLOGIN;
			mRsltView.setVisibility(View.VISIBLE);
			mLoadView.setVisibility(View.GONE);
			mIvMxz.setVisibility(View.GONE);
			mTxtTip.setVisibility(View.GONE);
			mTxtUnlogin.setVisibility(View.VISIBLE);
			mBtnConfirm.setText(getResources().getString(R.string.login_message));
		}
	}
	
	/**
	 * Shortfall layout: the two-button menu is hidden, and the single confirm button gets the
	 * filled style and the exchange label (showRsltView relabels it for type 4).
	 */
	private void changeButtonStatus() {
		mMenuView.setVisibility(View.GONE);
		mIvMxz.setVisibility(View.VISIBLE);
		mBtnSingleConfirm.setText(R.string.go_exchange);
		mBtnSingleConfirm.setTextColor(mContext.getResources().getColor(R.color.white));
		mBtnSingleConfirm.setBackgroundResource(R.drawable.textview_content_blue_50);
		mBtnClose.setVisibility(View.VISIBLE);
		mBtnSingleConfirm.setVisibility(View.VISIBLE);
	}

	// revert在这里是重置的含义，即每次把显示的Dialog布局调整为默认的布局
	private void revertButtonStatus() {
		mBtnClose.setVisibility(View.VISIBLE);
		mBtnConfirm.setText(R.string.buy_this_book);
		mMenuView.setVisibility(View.GONE);
		mIvMxz.setVisibility(View.VISIBLE);
		mBtnSingleConfirm.setVisibility(View.VISIBLE);
		mBtnSingleConfirm.setText(R.string.buy_this_book);
		mBtnSingleConfirm.setTextColor(mContext.getResources().getColor(R.color.blue));
		mBtnSingleConfirm.setBackgroundResource(R.drawable.textview_border_blue_50);
	}
	
	/**
	 * If the user has a positive pending point delta, it is uploaded first. On success the local
	 * delta is zeroed and the balance fetch continues; on failure only the error is shown. The
	 * thread only builds and enqueues the Volley request, and its callbacks report through
	 * mHandler.
	 */
	private void checkAndUpdateCoin() {

		final User user = MXRDBManager.getInstance(mContext).getUserIfExist();

		// With no user or a delta of 0 or less there is nothing to upload, so it goes straight to
		// the balance fetch.
		if (user == null || user.getDeltaHotPointCount() <= 0) {
			checkAndGetMyCoin();
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				MxrRequest request = new MxrRequest(Request.Method.POST, URLS.BASIC_URL + "/core/my/coin/read/add",
						null,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if (ResponseHelper.isErrorResponse(response, mContext)) {
									if (mHandler != null) {
										mHandler.sendEmptyMessage(HANDLER_GET_COIN_FAILED);
									}
									return;
								}

								// 回调成功，将待同步的增量置为0
								DBUserCoinManager.getInstance().setDeltaHotPointCount(mContext, 0, user.getUserID());
								checkAndGetMyCoin();
							}
						}, 
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								if (mHandler != null) {
									mHandler.sendEmptyMessage(HANDLER_GET_COIN_FAILED);
								}

							}
						}) {
					// Overriding getBody makes the POST body the output of encryptionBody for a
					// map holding the user's delta under key "mxb".
					@Override
					public byte[] getBody() {
						HashMap<String, Object> paramsMap = new HashMap<String, Object>();
						paramsMap.put("mxb", user.getDeltaHotPointCount());
						return encryptionBody(paramsMap);
					}
				};

				VolleyManager.getInstance().addRequest(request);
			}
		}).start();
	}

	/**
	 * A balance request needs a device id. If none is stored, one is fetched first and saved for
	 * the user. Unlock types other than 1 or 4 start no request and send no message, so the
	 * loading view stays up.
	 */
	public void checkAndGetMyCoin() {

		if (!TextUtils.isEmpty(mDeviceId)) {
			if (1 == mUnlockType) {
				getCoin();
			} else if(4 == mUnlockType) {
				getMxz(false);
			}
		} else {
			ConnectServerFacade.getInstance().getDeviceID(new BaseServer.IServerGetDeviceListener() {

				@Override
				public void onGetFailed(String errorMessage) {
					if (mHandler != null) {
						mHandler.sendEmptyMessage(HANDLER_GET_DEVICE_ID_FAILED);
					}
				}

				@Override
				public void onGetCompleted(String deviceId) {
					// Assigned before getCoin or getMxz run, because both read mDeviceId.
					mDeviceId = deviceId;

					if (1 == mUnlockType) {
						getCoin();
					} else if(4 == mUnlockType) {
						getMxz(false);
					}
					// 保存deviceId 信息到数据库
					DBUserManager.getInstance().setDeviceId(mContext, mUserId, mDeviceId);
				}

			}, "2", MethodUtil.getInstance().getDeviceMsg());
		}
	}
	
	/**
	 * Sets mProgressType from the coin total, with an equal amount counting as enough. For
	 * example, a price of 10.0 with a total of 12.0 or 10.0 gives TYPE_GO_UNLOCK, and a total of
	 * 8.0 gives TYPE_GO_MAKE_MONEY.
	 */
	private void getCoin() {
		ConnectServerFacade.getInstance().getMyCoin(new CoinServer.IServerGetTotalCoinListener() {
			@Override
			public void onGetTotalCoinCompleted(float totalCoin) {
				mTotalCoin = totalCoin;
				
				if (mTotalCoin >= mBookPrice) {
					mProgressType = TYPE_GO_UNLOCK;
				} else {
					mProgressType = TYPE_GO_MAKE_MONEY;
				}
				if (mHandler != null) {
					mHandler.sendEmptyMessage(HANDLER_GET_COIN_COMPLETED);			
				}
			}
			@Override
			public void onGetAllCoinFailed(String errorMessage) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(HANDLER_GET_COIN_FAILED);			
				}
			}
		}, mUserId, mDeviceId);
	}
	
	// isOnlyGetMxz为true时只获取草莓值并弹出兑换对话框，否则获取草莓值后刷新解锁结果
	private void getMxz(final boolean isOnlyGetMxz) {
		    // Fetches user info with the user id encrypted into the URL, then reads userMXZ from
		    // the decrypted Body. With isOnlyGetMxz true it only stores the balance and opens the
		    // exchange dialog; otherwise it sets mProgressType the same way getCoin does. A user
		    // id of 0 returns without any message.
		    final User mUser = MXRDBManager.getInstance(mContext).getUserIfExist();
			if (mUser.getUserID() == 0) {
				return;
			}
			String userId = String.valueOf(mUser.getUserID());
			byte[] encryption = Cryption.encryption(userId, true);
			// Line breaks the Base64 encoder may insert are removed, because the result is
			// appended to the request URL.
			String encode = new String(Base64.encode(encryption)).replace("\r", "").replace(
					"\n", "");
			String url = URLS.GET_USER_INFO + encode;

			MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					if (ResponseHelper.isErrorResponse(response)) {
						if (mHandler != null) {
							mHandler.sendEmptyMessage(HANDLER_GET_COIN_FAILED);
						}
						return;
					}
					
				    String encryption = response.optString("Body");
                    // The response keeps its payload encrypted in the "Body" field, and only the
                    // decrypted text is parsed as JSON.
                    String jsonStr = Cryption.decryption(encryption);
                    try {
						JSONObject json = new JSONObject(jsonStr);
						
						// 只在点击立即充值之后获取就得草莓币
						if(isOnlyGetMxz){
							// optInt gives 0 when userMXZ is missing, so a missing field reads as
							// an empty balance.
							mTotalCoin = json.optInt("userMXZ");
							// 弹出兑换对话框
							CoinToMxzDialog.newInstance().show(BookUnlockDialog.this.getActivity().getSupportFragmentManager(),"coinToMxzDialog");
						}else
						{
							mTotalCoin = json.optInt("userMXZ");
							if (mTotalCoin >= mBookPrice) {
								mProgressType = TYPE_GO_UNLOCK;
							} else {
								mProgressType = TYPE_GO_MAKE_MONEY;
							}
							if (mHandler != null) {
								mHandler.sendEmptyMessage(HANDLER_GET_COIN_COMPLETED);			
							}
						}
			
					} catch (JSONException e) {
						if (mHandler != null) {
							mHandler.sendEmptyMessage(HANDLER_GET_COIN_FAILED);
						}
						e.printStackTrace();
					}
				}
				
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					if (mHandler != null) {
						mHandler.sendEmptyMessage(HANDLER_GET_COIN_FAILED);			
					}
					MXRDebug.print(error.getMessage());
				}
			});
			VolleyManager.getInstance().addRequest(request);
	}

	
	@Override
	public void onDetach() {
		super.onDetach();

		// Removing callbacks drops queued messages, such as the delayed dismiss from showError, so
		// nothing touches the detached views.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		// Covers detaches that did not go through dismissDialog or a cancelled result, such as the
		// host finishing, so the host still gets a failure callback.
		if (!mIsCallDismiss && mPurchaseListener != null) {
			mPurchaseListener.onPurchaseFailed();
		}
	}

	/**
	 * Binds views and sets the initial two-button layout, which initButtonStatus then replaces
	 * with the loading view or the login prompt.
	 */
	private void initView(View view) {
		mRootView = view.findViewById(R.id.rl_book_unlock_dialog);
		mLoadView = view.findViewById(R.id.rl_load_view);
		mRsltView = view.findViewById(R.id.rl_rslt_view);
		mMenuLine = view.findViewById(R.id.menu_line);
		mMenuView = view.findViewById(R.id.menu);
		mLine = view.findViewById(R.id.line2);
		mCloseParentView= view.findViewById(R.id.ll_close);
		mCompleteView = view.findViewById(R.id.rl_purchase_complete_view);
		
		mTxtCountDown = (TextViewComposing)view.findViewById(R.id.tv_count_down);
		mTxtTip = (TextViewComposing)view.findViewById(R.id.tv_content);
		mTxtTipPurchaseComplete = (TextViewComposing)view.findViewById(R.id.tv_purchase_complete);
		mTxtUnlogin = (TextView) view.findViewById(R.id.unlogin);
		
		mBtnConfirm = (Button)view.findViewById(R.id.btn_confirm);
		mBtnCancel = (Button)view.findViewById(R.id.btn_cancel);
		mBtnSingleConfirm = (Button)view.findViewById(R.id.btn_single_confirm);
		mBtnClose = (Button)view.findViewById(R.id.btn_close);
		mIvMxz = (ImageView) view.findViewById(R.id.iv_mxz);
		mTxtCurrentMoney = (TextView) view.findViewById(R.id.tv_current_coin);
		mTxtBuyBook = (TextView) view.findViewById(R.id.tv_buy_this_book);
		
		mMenuView.setVisibility(View.VISIBLE);
		mBtnSingleConfirm.setVisibility(View.GONE);
		
		mBtnClose.setOnClickListener(this);
		mBtnSingleConfirm.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mTxtUnlogin.setOnClickListener(this);	
		RechargeManager.getInstance().registerRechargeListener(this);	
		
		initButtonStatus();
		
		// The landscape padding is posted for the same reason as the resize: it needs the view to
		// be attached.
		if(isLandscape()){
			mCloseParentView.post(new Runnable() {
				
				@Override
				public void run() {
					mCloseParentView.setPadding(0, 0, 0,(int)mContext.getResources().getDimension(R.dimen.login_register_10));
				}
			});
		}
		
	}
	
	/**
	 * Confirm and cancel are disabled while loading, so no click acts on a stale mProgressType
	 * before the balance arrives.
	 */
	private void showLoadingView() {
		mRootView.setBackgroundResource(R.drawable.alpha);
		
		mLoadView.setVisibility(View.VISIBLE);
		mTxtCurrentMoney.setVisibility(View.VISIBLE);
		mTxtBuyBook.setVisibility(View.GONE);
		mRsltView.setVisibility(View.GONE);
		mBtnSingleConfirm.setVisibility(View.GONE);
		mBtnClose.setVisibility(View.GONE);
		mBtnConfirm.setEnabled(false);
		mBtnCancel.setEnabled(false);
		mMenuLine.setVisibility(View.GONE);
		mMenuView.setVisibility(View.GONE);
	}

	/**
	 * Fills the type-specific texts and button style, then applies the shared tail: the result
	 * area is shown, the two-button menu hidden, and confirm and cancel re-enabled.
	 * TYPE_PURCHASE_COMPLETED only gets the shared tail.
	 */
	private void showRsltView(int type) {
		switch(type){
		case TYPE_GO_UNLOCK:
			// 重置按钮状态
			revertButtonStatus();;
			mTxtCurrentMoney.setTextColor(mContext.getResources().getColor(R.color.text_assistant_color));
			if (1 == mUnlockType) {
				mIvMxz.setBackgroundResource(R.drawable.coin);
				mTxtTip.setText(String.format(mContext.getString(R.string.book_coin), mBookPrice));
				mTxtCurrentMoney.setText(String.format(mContext.getString(R.string.current_coin), mTotalCoin));
			} else if (4 == mUnlockType) {
				mIvMxz.setBackgroundResource(R.drawable.mxz);
				ViewGroup.LayoutParams layoutParams = mIvMxz.getLayoutParams();
				layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.login_register_25);
				layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.login_register_23);
				mIvMxz.setLayoutParams(layoutParams);
				mTxtTip.setText(String.format(mContext.getString(R.string.book_coin), mBookPrice));
				mTxtCurrentMoney.setText(String.format(mContext.getString(R.string.current_mxz), mTotalCoin));
			}
			break;
		case TYPE_GO_MAKE_MONEY:
			changeButtonStatus();
			if (1 == mUnlockType) {
				mBtnConfirm.setText(R.string.go_exchange);
				mTxtTip.setText(String.format(mContext.getString(R.string.book_coin), mBookPrice));
				mTxtCurrentMoney.setText(String.format(mContext.getString(R.string.current_coin),  mTotalCoin));
				mTxtCurrentMoney.setTextColor(mContext.getResources().getColor(R.color.red_1));
				mTxtTip.refresh();
			} else if (4 == mUnlockType) {
				mBtnSingleConfirm.setText(R.string.recharge_immediately);
				mTxtCurrentMoney.setTextColor(mContext.getResources().getColor(R.color.red_1));
				mIvMxz.setBackgroundResource(R.drawable.mxz);
				ViewGroup.LayoutParams layoutParams = mIvMxz.getLayoutParams();
				layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.login_register_25);
				layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.login_register_23);
				mIvMxz.setLayoutParams(layoutParams);
				mTxtTip.setText(String.format(mContext.getString(R.string.book_coin), mBookPrice));
				mTxtCurrentMoney.setText(String.format(mContext.getString(R.string.current_mxz), mTotalCoin));
				mTxtTip.refresh();
			}
			break;
		case TYPE_PURCHASE_COMPLETED:
        
			break;
		}

		mRootView.setBackgroundResource(R.drawable.toast_bg);
		mLoadView.setVisibility(View.GONE);
		mTxtTip.setVisibility(View.VISIBLE);
		mRsltView.setVisibility(View.VISIBLE);
		mMenuLine.setVisibility(View.VISIBLE);
		mMenuView.setVisibility(View.GONE);
		mBtnConfirm.setEnabled(true);
		mBtnCancel.setEnabled(true);
	}
	
	/**
	 * Shows the message in the balance text, disables the buttons and schedules a close after 1500
	 * ms. It reports failure immediately; the delayed close goes through dismissDialog, so
	 * onDetach does not report it again.
	 */
	private void showError(String errorMsg) {
		mTxtUnlogin.setVisibility(View.GONE);
		mRootView.setBackgroundResource(R.drawable.toast_bg);
		mLoadView.setVisibility(View.GONE);
		mRsltView.setVisibility(View.VISIBLE);
		mTxtTip.setVisibility(View.GONE);
		mBtnConfirm.setEnabled(false);
		mBtnCancel.setEnabled(false);
		mMenuLine.setVisibility(View.GONE);
		mMenuView.setVisibility(View.GONE);
		
		mTxtCurrentMoney.setGravity(Gravity.CENTER);
		mTxtCurrentMoney.setText(errorMsg);
		
		if (mHandler != null) {
			mHandler.sendEmptyMessageDelayed(HANDLER_DISMISS_DIALOG, 1500l);
		}
		
		if (mPurchaseListener != null) {
			mPurchaseListener.onPurchaseFailed();
		}
	}
	
	/**
	 * Records the purchase and closes the dialog, then starts the timer whose finish reports the
	 * outcome by show source. It also posts BusBookUnlocked, whose book is null if the book is not
	 * in the local database.
	 */
	private void showPurchaseCompleteView() {
		mProgressType = TYPE_PURCHASE_COMPLETED;
		
		mLoadView.setVisibility(View.GONE);
		// 解锁完成，记入购买纪录
		Book mBookDetal = MXRDBManager.getInstance(mContext).getBook(mBookGuid);
		PurchaseBook book;
		// With no local record, a minimal PurchaseBook is built from the guid and unlock type,
		// with load state -1 and 0 percent downloaded.
		if (mBookDetal == null) {
			book = new PurchaseBook();
			book.setGUID(mBookGuid);
			book.setUnlockType(mUnlockType);
			book.setLoadState(-1);
			book.setDownloadPercent(0);
		} else {
			book = ConversionUtils.bookToPurchaseBook(mBookDetal);
		}
		
		PurchaseLogsManager.getInstance().addToPurchaseList(book);
		dismissDialog();
		mCountDownTimer = new DialogTimer();
		if (mCountDownTimer != null) {
		    mCountDownTimer.start();
		}
		// 发送书籍已解锁的通知
		OttoBus.getInstance().post(new BusBookUnlocked(mBookDetal, 0));
	}

	/**
	 * Usable only after onCreateView, since mTxtTip is assigned in initView. Returning this allows
	 * chained calls.
	 */
	public BookUnlockDialog setContent(int strRsdId) {
		mTxtTip.setText(strRsdId);
		mTxtTip.refresh();
		return this;
	}
	
	/**
	 * onPurchaseCompleted receives one of the OP_TYPE values; onPurchaseFailed covers errors,
	 * cancels, closes before completion, no network, and unexpected detaches.
	 */
	public static interface IPurchaseListener {
		public void onPurchaseCompleted(int mType);
		public void onPurchaseFailed();
	}
	
	public void setOnPurchaseListener(IPurchaseListener listener) {
		mPurchaseListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Repeated taps inside MoreClickPreventUtil's window are ignored, so one press cannot
		// start two activities or two requests.
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		int id = v.getId();
		if (id == R.id.btn_single_confirm || id == R.id.btn_confirm) {
			if (mLoginState == STATE_UNLOGIN) {
				Intent intent = new Intent(mContext, MobileQuickLoginActivity.class);
				// Started from the fragment, so the result comes back to this onActivityResult
				// with LOGIN.
				startActivityForResult(intent, LOGIN);
				((Activity) mContext).overridePendingTransition(R.anim.anim_login_up, 0);
				return;
			}
			
			switch (mProgressType) {
			case TYPE_GO_UNLOCK:
				Toast.makeText(mContext, "解锁异常，请联系管理员", Toast.LENGTH_SHORT).show();
				break;
			// On a shortfall, type 1 refetches the balance and opens the exchange dialog. Type 4
			// opens recharge with the price and balance truncated to int, e.g. 9.99 becomes 9.
			case TYPE_GO_MAKE_MONEY:
				if (1 == mUnlockType) { // 草莓币解锁
					getMxz(true);
				} else if(4 == mUnlockType) { // 阅读指解锁
					// 立即充值
					// 保存当前信息并进入充值页面
					Intent intent = new Intent(mContext, RechargeActivity.class);
					intent.putExtra("NEED_MXB", (int)mBookPrice);
					intent.putExtra("TOTAL_MXB", (int)mTotalCoin);
					intent.putExtra("TYPE", 0);
					startActivityForResult(intent, RECHARGE);
				}
				break;
			case TYPE_PURCHASE_COMPLETED:
				// Stopping the timer first keeps its onFinish from sending a second completion.
				if (mCountDownTimer != null) {
					mCountDownTimer.setCounting(false);
					mCountDownTimer.cancel();
				}
			    
				if (mPurchaseListener != null) {
					mPurchaseListener.onPurchaseCompleted(OP_TYPE_DOWNLOAD_I_KNOW);
				}
				dismissDialog();
				break;
			}
		} else if (id == R.id.btn_close || id == R.id.btn_cancel) {
			// The timer is stopped for the same reason. The host then hears completion if the
			// purchase finished, and failure otherwise.
			if (mCountDownTimer != null) {
				mCountDownTimer.setCounting(false);
				mCountDownTimer.cancel();
			}
			
			if (mProgressType == TYPE_PURCHASE_COMPLETED) {
				if (mPurchaseListener != null) {
					mPurchaseListener.onPurchaseCompleted(OP_TYPE_DOWNLOAD_I_KNOW);
				}
			} else {
				if (mPurchaseListener != null) {
					mPurchaseListener.onPurchaseFailed();
				}
			}
			dismissDialog();
		} else if (id == R.id.unlogin) {
			Intent intent = new Intent(mContext, MobileQuickLoginActivity.class);
			intent.putExtra("type", 1);
			// Started from the host activity rather than the fragment, so any result goes to the
			// activity, not to this dialog's onActivityResult.
			if (mContext instanceof BookDetailActivity) {
				((BookDetailActivity) mContext).startActivityForResult(intent, 0);
				((BookDetailActivity) mContext).overridePendingTransition(R.anim.anim_login_up, 0);
			} else {
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.anim_login_up, 0);
			}
		}
	}
	
	private void dismissDialog() {
		// The flag is set even when the dialog is not visible, so onDetach will not report a
		// failure afterwards.
		mIsCallDismiss = true;
		if(isVisible()){
			dismiss();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful login or recharge re-runs initButtonStatus, which reloads the user and
		// balance.
		if (resultCode == android.app.Activity.RESULT_OK) {
			switch (requestCode) {
				case RECHARGE:
				case LOGIN:
					initButtonStatus(); // 初始化
				break;
				default:
				break;
			}
		} else if (resultCode == android.app.Activity.RESULT_CANCELED) {
			// Any cancelled result closes the dialog and reports failure. dismissAllowingStateLoss
			// is used because the result can arrive after the host has saved its state.
			mIsCallDismiss = true;
			if(isVisible()){
				dismissAllowingStateLoss();
			}
			if (mPurchaseListener != null) {
				mPurchaseListener.onPurchaseFailed();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
    public void show(FragmentManager manager, String tag) {
		// to avoid popup window when no network connection 
		if (null == ConnectServerFacade.getInstance().checkNetwork(UiUtils.getContext())) {
			if (mPurchaseListener != null) {
				mPurchaseListener.onPurchaseFailed();
			}
			Toast.makeText(UiUtils.getContext(), R.string.str_net_error, Toast.LENGTH_SHORT).show();
		} else {
			super.show(manager, tag);
		}
    }
	
}
