/*
 * Runs the shared logic of a book-unlock dialog: it loads the user's balance, labels the purchase
 * button, routes taps to purchase, recharge, activation, sharing and sign-in, and reports the
 * outcome. onAttach keeps the host activity and registers a refresh broadcast receiver. onCreate
 * reads the user and device ids, builds the handler and registers this dialog with
 * BookUnlockManager. getMyMoney then resolves a device id if none is cached and queries the
 * balance that mPayType selects. Network callbacks store mRemainMoney and post a message that the
 * handler turns into button text; purchase and activation callbacks post BusBookUnlocked and call
 * dismiss, which unregisters from BookUnlockManager.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.CouponCompare;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.activity.BookFreeGetActivity;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.activity.ScanActivity;
import com.syviria.oldapp.dreambook.activity.ScanMiddleActivity;
import com.syviria.oldapp.dreambook.activity.ShareNoEnoughActivity;
import com.syviria.oldapp.dreambook.activity.SuggestionActivity;
import com.syviria.oldapp.dreambook.activity.UniformDeblockingActivity;
import com.syviria.oldapp.dreambook.activity.UniformDeblockingMiddleActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.BookUnlockManager;
import com.syviria.oldapp.dreambook.manager.CouponManager;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.BusBookUnlocked;
import com.syviria.oldapp.dreambook.model.CouponModel;
import com.syviria.oldapp.dreambook.model.LockSuccess;
import com.syviria.oldapp.dreambook.util.ConfigUtil;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PurchaseBookUtils;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.UiUtils;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.server.BaseServer;
import com.syviria.oldapp.dreambook.util.server.CoinServer;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * Base for the unlock dialogs: the shared paths read protected view fields, mPayPrice, mPayType,
 * mActivityType, mActivationType and mBookInfo. Only the close button and close bar are looked up
 * here, so every other view field must be assigned before the handler, click or task-detail code
 * touches it.
 */
public class PayBaseDialog extends MxrDialogFragment implements View.OnClickListener, PurchaseBookUtils.BookPurchase,
		BookUnlockManager.IExchange, BookUnlockManager.IActivate{

	protected TextView mTvFeedBack;
	protected TextView mTvSignin;
	protected TextView mTvSigninCount;
	protected ImageView mIvSignin;
	protected LinearLayout mLlSign;
	protected TextView mTvShareFriendCount;
	protected TextView mTvShareFriend;
	protected LinearLayout mLlFriendsShare;
	protected TextView mTvShareMomentsCount;
	protected TextView mTvShareMoments;
	protected LinearLayout mLlMomentsShare;

	protected TextView mYvShareQQCount;
	protected TextView mYvShareQZoneCount;
	protected TextView mTvShareQQ;
	protected TextView mTvShareQZone;
	protected LinearLayout mLlQQShare;
	protected LinearLayout mLlQZoneShare;

	protected TextView mTvFeedbackCount;
	protected LinearLayout mLlFeedback;

	protected RelativeLayout mRlPurchase;
	protected RelativeLayout mRlActivate;
	protected LinearLayout mLlClose;
	protected View mNoEnoughLayout;
	protected TextView mNoEnoughText;
	/**
	 * Filled in onAttach by casting the host context, so the host must be a FragmentActivity or
	 * onAttach throws ClassCastException.
	 */
	protected FragmentActivity mContext;
	/**
	 * Price compared against the truncated balance. It is also sent to RechargeActivity as
	 * NEED_MXB and passed to the coupon query.
	 */
	protected int mPayPrice;
	protected BookInfo mBookInfo;
	protected boolean mIsPayMoney;
	protected boolean mIsPayActivationCode;
	protected boolean mIsExternalUnlock;
	protected int mActivationType;

	/**
	 * A value of 1 makes a purchase tap buy at once without checking the balance; any other value
	 * checks mRemainMoney first.
	 */
	protected int mActivityType;
	/**
	 * Request code that onActivityResult matches to re-query the balance after RechargeActivity
	 * returns RESULT_OK.
	 */
	protected static final int RECHARGE = 1;
	protected static final int COUPON = 6;
	protected int mOldPayType;
	protected int mOldPayPrice;

	/**
	 * Chooses the balance source and labels. 1 queries the total via getMxb; 2 reads userMXZ via
	 * getMxz and also loads coupons. Any other value makes getMyMoney fetch nothing.
	 */
	protected int mPayType;
	protected ImageView mIvShareFriend;
	protected Button mBtnClose;
	protected ImageView mIvShareMoments;
	protected ImageView mIvShareQQ;
	protected ImageView mIvShareQZone;
	protected ProgressBar mPbLoading;
	protected TextView mTvPurchaseContent;
	protected TextView mTvRemainMoney;

	private static final int SHARE_CIRCLE = 5;
	private static final int SHARE_FRIENDS = 4;
	private static final int SIGN = 1;
	/**
	 * Reward for task wayNo 10, set by setCoinDetail. It is sent as coinNum in the sign request
	 * and shown by the gold dialog, and stays 0 until task data arrives.
	 */
	private int mNumBySign = 0;
	private int mNumByShareFriends = 0;
	private int mNumByShareCircle = 0;
	private int mNumByFeedBack = 0;
	/**
	 * Amount shown by the gold dialog. Only the SIGN case assigns it, so other way numbers reuse
	 * whatever value it last held.
	 */
	private int mCurrentNum = 0;
	private final int MAKE_MONEY = 8;
	/**
	 * At most one toast dialog is kept; showToastDialog closes the previous one before showing a
	 * new one.
	 */
	private Dialog mToastDialog = null;

	private String mUserID;
	private String mDeviceID;

	/**
	 * Written by the balance callbacks before they post HANDLE_GET_COIN_SUCCESS. Every comparison
	 * truncates it to int, so a balance of 9.9 against a price of 10 counts as short.
	 */
	protected float mRemainMoney;
	/**
	 * Request code after which the user id and device id are read again from the local stores.
	 */
	private static final int PERSONAL_INFO = 100;
	/**
	 * Set to null in onDestroyView; every callback checks for null, so replies that arrive after
	 * the view is gone post nothing.
	 */
	private MXRHandler mHandler;
	private static final int HANDLE_SERVER_FAILED = 2;
	private static final int HANDLE_GET_COIN_SUCCESS = 3;
	private RefreshBroadcast refreshBroadcast;


	/**
	 * Reaches the dialog through a SoftReference, so a queued message does not hold it strongly.
	 * If the referent has been cleared, the message is dropped.
	 */
	private static class MXRHandler extends Handler{

		private SoftReference<PayBaseDialog> contextSoftRef = null;

		public MXRHandler(PayBaseDialog context){
			contextSoftRef = new SoftReference<PayBaseDialog>(context);
		}

		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if (contextSoftRef.get() != null){
				contextSoftRef.get().onMXRHandler(msg);
			}
		}
	}

	/**
	 * Runs on the handler's thread, where view updates are applied. For HANDLE_GET_COIN_SUCCESS
	 * with type 1 and balance 5.8 against price 6: int 5 < 6, so the button reads go_exchange, the
	 * balance turns red and the shortfall layout appears.
	 */
	private void onMXRHandler(Message msg) {
		switch (msg.what){
			case HANDLE_SERVER_FAILED:
				// getString needs the fragment to be attached, so the failure toast is skipped
				// once it has been detached.
				if(isAdded()) {
					Toast.makeText(mContext, getString(R.string.network_ill), Toast.LENGTH_SHORT).show();
				}
				break;
			case HANDLE_GET_COIN_SUCCESS:
				if ((int) mRemainMoney < mPayPrice){
					if (mPayType == 1){
						mTvPurchaseContent.setText(R.string.go_exchange);
						mTvRemainMoney.setText(getString(R.string.remain_coin, (int) mRemainMoney));
						mTvRemainMoney.setTextColor(mContext.getResources().getColor(R.color.red_1));
						if (mNoEnoughLayout != null){
							mNoEnoughLayout.setVisibility(View.VISIBLE);
							mNoEnoughText.setVisibility(View.VISIBLE);
						}
					}else if (mPayType == 2){
						mTvPurchaseContent.setText(R.string.recharge_immediately);
						mTvRemainMoney.setTextColor(mContext.getResources().getColor(R.color.red_1));
					}
				}else {
					mTvPurchaseContent.setText(R.string.buy_this_book);
					mTvRemainMoney.setTextColor(mContext.getResources().getColor(R.color.text_assistant_color));
					if (mPayType == 1){
						mTvRemainMoney.setText(getString(R.string.remain_coin, (int) mRemainMoney));
					}else if (mPayType == 2){
						mTvRemainMoney.setText(getString(R.string.remain_mxz, (int) mRemainMoney));
					}
					if (mNoEnoughLayout != null){
						mNoEnoughLayout.setVisibility(View.GONE);
						mNoEnoughText.setVisibility(View.GONE);
					}

				}
				break;
		}
	}

	/**
	 * The cast and the receiver registration run before super.onAttach. mContext has to be set
	 * here because initData, which runs next in onCreate, uses it.
	 */
	@Override
	public void onAttach(Context context) {
		this.mContext = (FragmentActivity) context;
		registerReceiver();
		super.onAttach(context);
	}

	/**
	 * Unregisters the receiver and drops queued handler messages, so no balance update reaches
	 * views that are being destroyed.
	 */
	@Override
	public void onDestroyView() {
		unregisterReceiver();
		if (mHandler != null){
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		super.onDestroyView();
	}

	/**
	 * initData depends on mContext, which onAttach has already set by the time onCreate runs.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// requestFeature must be called before the window gets content, which is why it runs
		// before super.onCreateView builds the view.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().setCanceledOnTouchOutside(false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Wires the close button. In landscape the bottom padding of the close bar is applied in a
	 * posted Runnable, so it is set after the bar has been attached and laid out.
	 */
	protected void init(View view) {
		mBtnClose = (Button) view.findViewById(R.id.btn_close);
		mBtnClose.setOnClickListener(this);
		mLlClose = (LinearLayout) view.findViewById(R.id.ll_close);
		if (mLlClose != null && isLandscape()){
			mLlClose.post(new Runnable() {
				@Override
				public void run() {
					mLlClose.setPadding(0,0,0, (int) mContext.getResources().getDimension(R.dimen.login_register_10));
				}
			});
		}

	}

	/**
	 * The cached device id can be empty; getMyMoney then fetches one from the server and stores
	 * it. Registering with BookUnlockManager routes exchange and activation results to this
	 * instance until dismiss removes it.
	 */
	private void initData(){
		mUserID = String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID());
		mDeviceID = DBUserManager.getInstance().getDeviceId(mContext, mUserID);
		mHandler = new MXRHandler(this);
		BookUnlockManager.getInstance().setIExchange(this);
		BookUnlockManager.getInstance().setIActivate(this);
	}

	/**
	 * Taps that MoreClickPreventUtil treats as double clicks are ignored before the view id is
	 * inspected.
	 */
	@Override
	public void onClick(View v) {
		if (MoreClickPreventUtil.isDoubleClick()){
			return;
		}
		int viewId = v.getId();
		if (viewId == R.id.btn_close){
			// Status codes posted with BusBookUnlocked in this class: 0 after a purchase or
			// activation success, 1 on close or failure, 2 when leaving for an activation screen.
			OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo,1));
			dismiss();
		}
		else if (viewId == R.id.rl_purchase){
			// For a PayCouponDialog instance, purchase taps return here without any action.
			if(this instanceof PayCouponDialog){
				return;
			}
			if (mActivityType == 1){
				purchaseStart();
				PurchaseBookUtils.purchaseBook(mBookInfo.getGUID(), this, false);
			}else {
				// When short, type 1 opens CoinToMxzDialog. Type 2 opens RechargeActivity with the
				// needed and held amounts, and its result comes back to onActivityResult under
				// RECHARGE.
				if ((int) mRemainMoney < mPayPrice){
					if (mPayType == 1){
						CoinToMxzDialog.newInstance().show(mContext.getSupportFragmentManager(),"coinToMxzDialog");
					}else if (mPayType == 2){
						Intent intent = new Intent(mContext, RechargeActivity.class);
						intent.putExtra("NEED_MXB", mPayPrice);
						intent.putExtra("TOTAL_MXB", (int) mRemainMoney);
						intent.putExtra("TYPE", 0);
						startActivityForResult(intent,RECHARGE);
						dismiss();
					}
				} else {
					purchaseStart();
					PurchaseBookUtils.purchaseBook(mBookInfo.getGUID(), this, false);
				}
			}
		}
		else if (viewId == R.id.rl_activate){
			// Type 1 opens a scan screen, and types 0 and 2 open a deblocking screen.
			// mIsExternalUnlock picks the direct screen over the middle one. Any other type opens
			// nothing but still posts status 2 and dismisses.
			if (mActivationType == 1){
				if (mIsExternalUnlock){
					Intent intent = new Intent(mContext, ScanActivity.class);
					intent.putExtra("BookGUID", mBookInfo.getGUID());
					intent.putExtra("fromwhere","fromDeblocking");
					startActivity(intent);
				}else {
					Intent intent = new Intent(mContext, ScanMiddleActivity.class);
					intent.putExtra("BookGUID", mBookInfo.getGUID());
					startActivity(intent);
				}
			}
			else if (mActivationType == 2 || mActivationType == 0){
				if (mIsExternalUnlock){
					UniformDeblockingActivity.startActivity(mContext, mBookInfo);
				}else {
					Intent intent = new Intent(mContext, UniformDeblockingMiddleActivity.class);
					intent.putExtra("bookInfo", mBookInfo);
					startActivity(intent);
				}
			}

			OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo,2));
			dismiss();
		}
		else if (viewId == R.id.rl_free_get){
			startActivity(new Intent(mContext, BookFreeGetActivity.class).putExtra("BookInfo",mBookInfo));
			dismiss();
		}
		else if (viewId == R.id.ll_sign) {
			// Records the sign-in tap with MobclickAgent and DataStatistics, then sends the sign
			// request.
			MobclickAgent.onEvent(mContext,"x_tsxq_czgm");
			DataStatistics.getInstance(mContext).pressCheckIn();
            getCoinBySign();


        } else if (viewId == R.id.ll_friends_share) {
			// Inside a BaseARActivity host each share row opens ShareNoEnoughActivity: shareType 0
			// for the first row and 1 for the other three. In any other host the ShareUtil share
			// runs directly.
			if(mContext instanceof BaseARActivity) {
				Intent intent = new Intent(mContext, ShareNoEnoughActivity.class);
				intent.putExtra("shareType",0);
				startActivity(intent);
			}else {
				ShareUtil.getInstance().shareDownloadApp(mContext, Wechat.NAME);
			}
        } else if (viewId == R.id.ll_moments_share) {
			if(mContext instanceof BaseARActivity) {
				Intent intent = new Intent(mContext, ShareNoEnoughActivity.class);
				intent.putExtra("shareType",1);
				startActivity(intent);
			}else {
				ShareUtil.getInstance().shareDownloadApp(mContext, WechatMoments.NAME);
			}
        } else if (viewId == R.id.ll_qq_share) {
			if(mContext instanceof BaseARActivity) {
				Intent intent = new Intent(mContext, ShareNoEnoughActivity.class);
				intent.putExtra("shareType",1);
				startActivity(intent);
			}else {
				// Shares only if the platform client named by QQ.NAME is installed; otherwise a
				// short toast is shown.
				if (ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
					ShareUtil.getInstance().shareDownloadApp(mContext, QQ.NAME);
				} else {
					Toast.makeText(mContext, "未安装QQ", Toast.LENGTH_SHORT).show();
				}
			}
        } else if (viewId == R.id.ll_qzone_share) {
			if(mContext instanceof BaseARActivity) {
				Intent intent = new Intent(mContext, ShareNoEnoughActivity.class);
				intent.putExtra("shareType",1);
				startActivity(intent);
			}else {
				ShareUtil.getInstance().shareDownloadApp(mContext, QZone.NAME);
			}
        } else if (viewId == R.id.ll_feedback) {
			startActivity(new Intent(mContext, SuggestionActivity.class));
		}
	}

	/**
	 * With a cached device id the balance query starts at once. Otherwise the id is fetched, the
	 * query runs in the callback, and the id is saved for the current user. A failed fetch posts
	 * HANDLE_SERVER_FAILED.
	 */
	protected void getMyMoney() {
		if (!TextUtils.isEmpty(mDeviceID)){
			if(mPayType == 1){
				getMxb();
			} else if(mPayType == 2) {
				getMxz();
				getCoupon();
			}
		}else {
			ConnectServerFacade.getInstance().getDeviceID(new BaseServer.IServerGetDeviceListener() {
				@Override
				public void onGetCompleted(String deviceId) {
					mDeviceID = deviceId;
					if (mPayType == 1){
						getMxb();
					}else if (mPayType == 2){
						getMxz();
						getCoupon();
					}
					DBUserManager.getInstance().setDeviceId(mContext,mUserID,mDeviceID);
				}

				@Override
				public void onGetFailed(String error) {
					if(mHandler != null) {
						mHandler.sendEmptyMessage(HANDLE_SERVER_FAILED);
					}
				}
			}, "2", MethodUtil.getInstance().getDeviceMsg());
		}
	}

	/**
	 * Asks CoinServer for the user's total and stores it in mRemainMoney; success or failure is
	 * handed to the handler as a message.
	 */
	private void getMxb(){
		ConnectServerFacade.getInstance().getMyCoin(new CoinServer.IServerGetTotalCoinListener(){

			@Override
			public void onGetTotalCoinCompleted(float totalCoin) {
				mRemainMoney = totalCoin;
				if (mHandler != null){
					mHandler.sendEmptyMessage(HANDLE_GET_COIN_SUCCESS);
				}

			}

			@Override
			public void onGetAllCoinFailed(String error) {
				if(mHandler != null) {
					mHandler.sendEmptyMessage(HANDLE_SERVER_FAILED);
				}
			}

		}, mUserID, mDeviceID);
	}

	private void getMxz() {
		// The encrypted user id is Base64-encoded and stripped of CR and LF, so the encoder's line
		// breaks do not end up in the URL path.
		String userId = Base64.encode(Cryption.encryption(mUserID, true)).replace("\r", "").replace("\n","") ;
		String url = URLS.GET_USER_INFO + userId;

		MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if(ResponseHelper.isErrorResponse(response)){
							if(mHandler != null) {
								mHandler.sendEmptyMessage(HANDLE_SERVER_FAILED);
							}
                            return;
                        }
                        // The Body field is decrypted before parsing. A missing userMXZ key yields
                        // 0, and unparsable text is reported as a server failure.
                        String body = Cryption.decryption(response.optString("Body"));
                        try {
                            JSONObject object = new JSONObject(body);
                            mRemainMoney = object.optInt("userMXZ");
							if (mHandler != null){
								mHandler.sendEmptyMessage(HANDLE_GET_COIN_SUCCESS);
							}
                        } catch (JSONException e) {
							if(mHandler != null) {
								mHandler.sendEmptyMessage(HANDLE_SERVER_FAILED);
							}
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
						if(mHandler != null) {
							mHandler.sendEmptyMessage(HANDLE_SERVER_FAILED);
						}
                    }
                });
        VolleyManager.getInstance().addRequest(request);
	}

	/**
	 * Requests coupons for mPayPrice, sorts them with CouponCompare and passes the first one, or
	 * null when none come back, to dealCouponModel.
	 */
	public void getCoupon() {
		CouponManager.requestData(true, 0, 0, 1, new CouponManager.ILoadData() {
			@Override
			public void loadData(List<CouponModel> data) {
				if (data == null || data.isEmpty()){
					dealCouponModel(null);
				} else {
					Collections.sort(data, new CouponCompare());
					CouponModel couponModel = data.get(0);
					dealCouponModel(couponModel);
				}

			}

			@Override
			public void netError() {
				if(mHandler != null) {
					mHandler.sendEmptyMessage(HANDLE_SERVER_FAILED);
				}
			}
		}, -1, 1,mPayPrice);
	}
	/**
	 * Hook that gets the first sorted coupon or null; it does nothing here.
	 */
	public void dealCouponModel(CouponModel couponModel) {
	}

	/**
	 * Shortfall labels for the initial state: exchange_and_unlock or recharge_and_unlock. With
	 * type 1 and a shortfall layout it also refreshes tasks, and when ConfigUtil.canMxz2Mxb is
	 * false it hides the purchase label's parent, which is cast to RelativeLayout.
	 */
	public void judgePurchaseButtonContent() {
		if ((int) mRemainMoney < mPayPrice){
		    if (mPayType == 1){
				mTvPurchaseContent.setText(R.string.exchange_and_unlock);
				mTvRemainMoney.setTextColor(mContext.getResources().getColor(R.color.red_1));
				if (mNoEnoughLayout != null){
					mNoEnoughLayout.setVisibility(View.VISIBLE);
					mNoEnoughText.setVisibility(View.VISIBLE);
					refreshUserCoinAndGetCoinDetail();
				}
				if (!ConfigUtil.canMxz2Mxb(getContext())){
					((RelativeLayout)mTvPurchaseContent.getParent()).setVisibility(View.GONE);
				}

			}else if (mPayType == 2){
				mTvPurchaseContent.setText(R.string.recharge_and_unlock);
				mTvRemainMoney.setTextColor(mContext.getResources().getColor(R.color.red_1));
			}
		}else {
		    if (mNoEnoughLayout != null){
				mNoEnoughLayout.setVisibility(View.GONE);
				mNoEnoughText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Restores the buttons, shows the success toast and records the activation locally. It then
	 * notifies listeners on OttoBus and EventBus, queues a download when the stored book's type
	 * equals "110", and closes.
	 */
	@Override
	public void onPurchaseSuccess() {
		purchaseEnd();
		Toast mToast = ToastUtil.showPurchaseSuccessToast(UiUtils.getContext().getString(R.string.purchase_success));
		mToast.show();
		DBActivationManager.getInstance().activateBook(mContext, ConversionUtils.getBook(mBookInfo));
		OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo,0));
		LockSuccess lockSuccess = new LockSuccess();
		lockSuccess.isTrue = true;
		EventBus.getDefault().post(lockSuccess);
		Book book = MXRDBManager.getInstance(mContext).getBook(mBookInfo.getGUID());
		if (book != null && TextUtils.equals(book.getBookType(),"110")){
			DownloadHelper.getInstance().addDownloadRecord(book);
		}
		dismiss();
	}


	/**
	 * Restores the buttons, shows a failure toast, posts status 1 and closes.
	 */
	@Override
	public void onPurchaseFailed() {
		purchaseEnd();
		Toast.makeText(mContext, UiUtils.getContext().getString(R.string.purchase_failed), Toast.LENGTH_SHORT).show();
		OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo,1));
		dismiss();
	}

	/**
	 * After an exchange reports success through BookUnlockManager, the balance is queried again so
	 * the button text updates.
	 */
	@Override
	public void exchangeSuccess() {
		getMyMoney();
	}

	/**
	 * Only RESULT_OK is handled; for any other result code the stored ids and balance stay as they
	 * are.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case RECHARGE:
					getMyMoney();
					break;
				case PERSONAL_INFO:
					mUserID = String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID());
					mDeviceID = DBUserManager.getInstance().getDeviceId(mContext,mUserID);
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * The spinner, label and purchase row are toggled only when mPbLoading exists; the activate
	 * row and close bar are toggled whenever they exist. purchaseEnd reverses each step under the
	 * same checks.
	 */
	protected void purchaseStart() {
		if(mPbLoading != null) {
			mPbLoading.setVisibility(View.VISIBLE);
			if(mTvPurchaseContent != null) {
				mTvPurchaseContent.setVisibility(View.INVISIBLE);
			}
			if(mRlPurchase != null){
				mRlPurchase.setEnabled(false);
			}
		}
		if(mRlActivate != null){
			mRlActivate.setEnabled(false);
		}
		if(mLlClose != null){
			mLlClose.setVisibility(View.INVISIBLE);
		}
	}

	private void purchaseEnd(){
		if(mPbLoading != null) {
			mPbLoading.setVisibility(View.GONE);
			if(mTvPurchaseContent != null) {
				mTvPurchaseContent.setVisibility(View.VISIBLE);
			}
			if(mRlPurchase != null){
				mRlPurchase.setEnabled(true);
			}
		}
		if(mRlActivate != null){
			mRlActivate.setEnabled(true);
		}
		if(mLlClose != null){
			mLlClose.setVisibility(View.VISIBLE);
		}
	}

	public boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}


	/**
	 * Unregisters from BookUnlockManager first so later results do not reach a closed dialog.
	 * dismissAllowingStateLoss avoids the exception a plain dismiss throws after the host's state
	 * has been saved.
	 */
	@Override
	public void dismiss() {
		BookUnlockManager.getInstance().removeIExchange(this);
		BookUnlockManager.getInstance().removeIActivate(this);
		super.dismissAllowingStateLoss();
	}

	/**
	 * Activation success posts status 0 and closes; activateFailed posts status 1 and closes.
	 */
	@Override
	public void activateSuccess() {
		OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo,0));
		dismiss();
	}

	@Override
	public void activateFailed() {
		OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo,1));
		dismiss();
	}

	/**
	 * The URL carries the login id, the device id and the current time in milliseconds, so each
	 * request URL differs. An error reply hides the shortfall layout; otherwise each CoinWay entry
	 * is passed to setCoinDetail, and missing fields read as 0 or empty.
	 */
	private void getTaskData() {
		MxrRequest request = new MxrRequest(Request.Method.GET,
				URLS.GET_COIN_WAY + String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID()) + "&deviceId=" + mDeviceID + "&currentTime=" + System.currentTimeMillis(), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (ResponseHelper.isErrorResponse(response)) {
							mNoEnoughLayout.setVisibility(View.GONE);
							return;
						}
						mNoEnoughLayout.setVisibility(View.VISIBLE);
						String body = Cryption.decryption(response.optString("Body"));
						try {
							JSONObject object = new JSONObject(body);
							JSONArray dataArr = object.getJSONArray("CoinWay");
							for (int i = 0; i < dataArr.length(); i++) {
								int contDay, baseCoin, userLimit, limtTimes, wayNo;
								String wayDesc, url;
								contDay = dataArr.getJSONObject(i).optInt("contDay");
								baseCoin = dataArr.getJSONObject(i).optInt("baseCoin");
								userLimit = dataArr.getJSONObject(i).optInt("userLimt");
								limtTimes = dataArr.getJSONObject(i).optInt("limtTimes");
								wayNo = dataArr.getJSONObject(i).optInt("wayNo");
								wayDesc = dataArr.getJSONObject(i).optString("wayDesc");
								url = dataArr.getJSONObject(i).optString("url");
								setCoinDetail(contDay, baseCoin, userLimit, limtTimes, wayNo, wayDesc, url);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MXRDebug.print("error");
			}
		});
		VolleyManager.getInstance().addRequest(request);
	}

	/**
	 * Way numbers 10, 9, 7, 14 and 15 fill the sign-in and share rows and 8 fills the feedback
	 * row; other numbers are ignored. When userLimit equals limtTimes, for example 3 and 3, the
	 * row shows the completed icon and stops taking clicks. Any exception is swallowed.
	 */
	public void setCoinDetail(int contDay, int baseCoin, int userLimit, int limtTimes, int wayNo, String wayDesc, String url) {
		try {
			if (10 == wayNo) {
				mTvSignin.setText(wayDesc);
				mNumBySign = baseCoin;
				mTvSigninCount.setVisibility(View.VISIBLE);
				mTvSigninCount.setText(getString(R.string.earn_money, mNumBySign));
				if (userLimit - limtTimes == 0) {
					mIvSignin.setImageResource(R.drawable.completed);
					mLlSign.setClickable(false);
				}
			} else if (9 == wayNo) {
				mTvShareFriend.setText(wayDesc);
				mNumByShareFriends = baseCoin;
				mTvShareFriendCount.setVisibility(View.VISIBLE);
				mTvShareFriendCount.setText(getString(R.string.earn_money, mNumByShareFriends));
				if (userLimit - limtTimes == 0) {
					mIvShareFriend.setImageResource(R.drawable.completed);
					mLlFriendsShare.setClickable(false);
				}
			} else if (7 == wayNo) {
				mTvShareMoments.setText(wayDesc);
				mNumByShareCircle = baseCoin;
				mTvShareMomentsCount.setVisibility(View.VISIBLE);
				mTvShareMomentsCount.setText(getString(R.string.earn_money, mNumByShareCircle));
				if (userLimit - limtTimes == 0) {
					mIvShareMoments.setImageResource(R.drawable.completed);
					mLlMomentsShare.setClickable(false);
				}
			} else if (14 == wayNo) {
				mTvShareQQ.setText(wayDesc);
				mNumByShareCircle = baseCoin;
				mYvShareQQCount.setVisibility(View.VISIBLE);
				mYvShareQQCount.setText(getString(R.string.earn_money, mNumByShareCircle));
				if (userLimit - limtTimes == 0) {
					mIvShareQQ.setImageResource(R.drawable.completed);
					mLlQQShare.setClickable(false);
				}
			} else if (15 == wayNo) {
				mTvShareQZone.setText(wayDesc);
				mNumByShareCircle = baseCoin;
				mYvShareQZoneCount.setVisibility(View.VISIBLE);
				mYvShareQZoneCount.setText(getString(R.string.earn_money, mNumByShareCircle));
				if (userLimit - limtTimes == 0) {
					mIvShareQZone.setImageResource(R.drawable.completed);
					mLlQZoneShare.setClickable(false);
				}
			} else if (MAKE_MONEY == wayNo) {
				mTvFeedBack.setText(wayDesc);
				mNumByFeedBack = baseCoin;
				mTvFeedbackCount.setVisibility(View.VISIBLE);
				mTvFeedbackCount.setText(getString(R.string.earn_money, mNumByFeedBack));
			}
		} catch (Exception e) {

		}
	}

	/**
	 * An empty message shows nothing; otherwise any open toast dialog is closed before the new one
	 * is kept.
	 */
	private void showToastDialog(String message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		dismissDialog();
		mToastDialog = MethodUtil.getInstance().showToast(mContext, message);
	}

	private void dismissDialog() {
		if (mToastDialog != null && mToastDialog.isShowing()) {
			mToastDialog.dismiss();
		}
	}

	/**
	 * Shows GatherGoldDialog with the acquire_coins text for mCurrentNum, which only wayNo SIGN
	 * (1) updates first.
	 */
	private void showDialogWithGoldAnimation(int wayNo) {
		if (SIGN == wayNo) {
			mCurrentNum = mNumBySign;
		}
		GatherGoldDialog goldDialog = new GatherGoldDialog(mContext, getString(R.string.acquire_coins, mCurrentNum));
		goldDialog.show();
	}

	/**
	 * A null result from checkNetwork means no connection and only shows a toast. The decrypted
	 * body is compared to the JSON strings "True" and "False": True shows the gold dialog and
	 * refreshes, False only refreshes, and any other non-empty body shows network_bad.
	 */
	private void getCoinBySign() {
		if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
			showToastDialog(getString(R.string.network_error));
			return;
		}
		MxrRequest request = new MxrRequest(Request.Method.POST,
				URLS.SIGN, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (ResponseHelper.isErrorResponse(response)) {
							return;
						}
						String body = Cryption.decryption(response.optString("Body"));
						if (!TextUtils.isEmpty(body)) {
							if ("\"True\"".equals(body)) {
								showDialogWithGoldAnimation(1);
								refreshUserCoinAndGetCoinDetail();
							} else if ("\"False\"".equals(body)) {
								refreshUserCoinAndGetCoinDetail();
							} else {
								showToastDialog(getResources().getString(R.string.network_bad));
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MXRDebug.print("error");
			}
		}) {
			@Override
			public byte[] getBody() {
				// The body carries the user id, device id, way 10 and mNumBySign, and is passed
				// through encryptionBody before sending.
				HashMap<String, Object> body = new HashMap<>();
				body.put("userId", mUserID);
				body.put("deviceId", mDeviceID);
				body.put("wayNo", 10);
				body.put("coinNum", mNumBySign);
				return encryptionBody(body);
			}

		};
		VolleyManager.getInstance().addRequest(request);
	}

	/**
	 * Runs only with a network connection and a known device id. It reloads the tasks and then the
	 * total from getMxb, whatever the pay type.
	 */
	public void refreshUserCoinAndGetCoinDetail() {
		if(!MethodUtil.getInstance().checkNetwork(mContext)){
			return;
		}
		if(TextUtils.isEmpty(mDeviceID)){
			return;
		}
		getTaskData();
		getMxb();
	}

	/**
	 * Reacts only to the ".refresh_task" action, which is the one action registerReceiver adds to
	 * its filter.
	 */
	private class RefreshBroadcast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(".refresh_task")){
				refreshUserCoinAndGetCoinDetail();
			}
		}
	}

	private void registerReceiver() {
		refreshBroadcast = new RefreshBroadcast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(".refresh_task");
		getActivity().registerReceiver(refreshBroadcast, intentFilter);
	}

	/**
	 * Exceptions from unregistering are caught and printed, so calling this when the receiver is
	 * already unregistered does not crash.
	 */
	public void unregisterReceiver(){
		try {
			if (refreshBroadcast != null) {
				getActivity().unregisterReceiver(refreshBroadcast);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
