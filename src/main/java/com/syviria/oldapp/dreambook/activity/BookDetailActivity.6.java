package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.R.ViewIds;
import com.syviria.oldapp.dreambook.adapter.BookLabelAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.ZonePay;
import com.syviria.oldapp.dreambook.model.personal.VipPrice;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.VipRechargeDialog;
import com.syviria.oldapp.dreambook.view.dialog.ZonePayDialog;
import com.syviria.oldapp.dreambook.view.snippet.BookDetailCommentSnippet;
import com.syviria.oldapp.dreambook.view.widget.DownloadProgressBar;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

@Route(path = "/oldApp/BookDetailActivity")
public class BookDetailActivity extends AppCompatActivity implements View.OnClickListener,IDownloadListener,
		MXRBookUpdateManager.IBookUpdateListener, MXRCaiDanManager.IColorEggListener,
		BookLabelAdapter.LabelItemClickListener,BookDetailUtils.BookDetail,BookDetailCommentSnippet.BookCommentOperateListener{


	private DownloadProgressBar mPbDownload;
	private FrameLayout mFlDownload;
    private LinearLayout mLlBottomVipBuy;

	private String mBookGUID;
	private StoreBook mStoreBook;
	private ZonePay mZonePay;

	private int mNormalPrice;


	private ArrayList<VipPrice> vipPriceArrayList;
	private VipRechargeDialog vipRechargeDialog;

	private MxrHandler mHandler = null;
	boolean isFreeBuy;

	public void getMxz(){
		startLoadingDialog();
		String id = String.valueOf(MXRDBManager.getInstance(this).getLoginUserID());
		byte[] encrypted = Cryption.encryption(id, true);
		// Any CR or LF the encoder emits is removed because the encoded id is appended directly to
		// the URL.
		String userId = Base64.encode(encrypted).replace("\r", "").replace("\n", "");
		String url = URLS.GET_USER_INFO + userId;
		MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (ResponseHelper.isErrorResponse(response, BookDetailActivity.this)) {
							Toast.makeText(BookDetailActivity.this,"访问异常，请重试",Toast.LENGTH_SHORT).show();
							stopLoadingDialog();
							return;
						}

						// The payload sits encrypted in "Body" and must be decrypted before it can
						// be parsed as JSON.
						String body = Cryption.decryption(response
								.optString("Body"));
						try {
							JSONObject res = new JSONObject(body);
							int userMXZ = res.optInt("userMXZ");
							// The user's balance is passed through as the last price argument of
							// the pay dialog.
							showPayDialog(userMXZ,mZonePay);
							stopLoadingDialog();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		VolleyManager.getInstance().addRequest(request);
	}
	public void showPayDialog(int y, ZonePay zonePay){
		// A logged-out user gets the login screen with request code 1, and no pay dialog is shown.
		if (!MethodUtil.getInstance().isUserLogin(this)) {
			Intent intent = new Intent(this,
					MobileQuickLoginActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.anim_login_up, 0);

			return;

		}

		ZonePayDialog mCurrentZonePayDialog = ZonePayDialog.newInstance();
		mCurrentZonePayDialog.setPrice(
				zonePay.getPrice()/*现价*/,
				zonePay.getPriceOld()/*原价*/,
				zonePay.getPriceType()/*价格类型*/,
				zonePay.getBookAveragePrice()/*本书平均价格*/,
				zonePay.getBookNum()/*礼包含单本书数*/,
				y);
		mCurrentZonePayDialog.setmTagId(zonePay.getId());
		mCurrentZonePayDialog.setmTagName(zonePay.getName());
		mCurrentZonePayDialog.setmHandler(mHandler);
		mCurrentZonePayDialog.setCouponId(zonePay.getCouponId());
		FragmentTransaction fragment = getSupportFragmentManager().beginTransaction();
		fragment.add(mCurrentZonePayDialog,"zonePayDialog");
		fragment.commitAllowingStateLoss();
		fragment.show(mCurrentZonePayDialog);
	}

	/**
	 * @des 获取用户选择哪一种VIP的价格
	 **/
	@Deprecated
	public void getVipPrices() {
		MxrRequest request = new MxrRequest(Request.Method.GET, URLS.VIP_GET_PRICE, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (ResponseHelper.isErrorResponse(response, BookDetailActivity.this)) {
							Toast.makeText(getApplicationContext(), R.string.network_poor, Toast.LENGTH_SHORT)
									.show();
							return;
						}
						String body = Cryption.decryption(response.optString("Body"));
						try {
							// Each response replaces the whole list, so entries never accumulate
							// across calls.
							vipPriceArrayList = new ArrayList<>();
							JSONArray jsonArray = new JSONArray(body);
							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray.getJSONObject(i);
									VipPrice vipPrice = new VipPrice();
									// getInt throws on a missing key, so one malformed entry
									// aborts parsing and no dialog is shown.
									vipPrice.setType(obj.getInt("type"));
									vipPrice.setPrice(obj.getInt("price"));
									vipPrice.setPriceId(obj.getInt("priceId"));
									vipPrice.setPriceBindId(JSONObjectHelper.optString(obj, "priceBindId"));
									int isDiscount = obj.getInt("isDiscount");
									vipPrice.setIsDiscount(isDiscount);
									// discountPrice is read only for discounted entries and is
									// otherwise left at the model's default.
									if (isDiscount!=0){
										vipPrice.setDiscountPrice(obj.getInt("discountPrice"));
									}
									vipPrice.setPresentDays(obj.optInt("presentDays"));
									vipPrice.setDiscountPriceBindId(obj.optString("discountPriceBindId"));
									vipPrice.setDiscountPriceId(obj.optInt("discountPriceId"));
									vipPrice.setIsHasGoods(obj.getInt("isHasGoods"));
									vipPrice.optAwardList(obj.optJSONArray("awardList"));

									vipPriceArrayList.add(vipPrice);
								}
								// 显示充值套餐
								if (vipPriceArrayList.size() == 3) {
									showVipRechargeDialog(vipPriceArrayList);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						MXRDebug.print("error");
						Toast.makeText(getApplicationContext(), R.string.network_poor, Toast.LENGTH_SHORT)
								.show();
					}
				});
		VolleyManager.getInstance().addRequest(request);
	}

	/**
	 * @des 显示VIP的充值下边框
	 */
	public void showVipRechargeDialog(final ArrayList<VipPrice> vipPriceArrayList) {
		vipRechargeDialog = new VipRechargeDialog(BookDetailActivity.this,vipPriceArrayList);
		vipRechargeDialog.show();
		vipRechargeDialog.setClickListener(new VipRechargeDialog.ClickListenerInterface(){
			@Override
			public void doIntent(VipPrice selectVipPrice) {
                // The chosen package travels as JSON under "vipContent", with request code 6 for
                // the result.
                ARouter.getInstance().build("/userinfo/VipRechargeActivity")
						.withString("vipContent", new Gson().toJson(selectVipPrice)).navigation(BookDetailActivity.this,6);
				vipRechargeDialog.dismiss();
			}
			@Override
			public void doClose() {
				vipRechargeDialog.dismiss();
			}
		});

	}

	private void updateDownloadButtonState() {
		int status = mStoreBook.getLoadState();
		int isVipBook = mStoreBook.getIsVipBook();
		// Despite its name, this flag means the book has been purchased, not that the user is
		// logged in.
		boolean isLogin = PurchaseLogsManager.getInstance().hasPurchased(
                mBookGUID);
		// Load states not listed here leave the button untouched.
		switch (status) {
			case -2:
				mPbDownload.setStateType(-2);
				mPbDownload.setProgress(0, isVipBook);
				break;
			case -1:
			case 4:
				dealNeedDownloadView();
				break;
			case 0:
				mPbDownload.setStateType(0);
				mPbDownload.setProgress(getDownloadPercent(), isVipBook);
				break;
			case 1:
				// For type "110" with a positive price and no purchase, state 1 leaves the
				// progress bar as it was.
				if ("110".equals(mStoreBook.getBookType())) {
					// 如果是收费书，但已经购买了，显示“下载中”
					if (mStoreBook.getBookPrice() > 0 && !isLogin) {
						break;
					}
				}
				mPbDownload.setStateType(1);
				mPbDownload.setProgress(getDownloadPercent(), isVipBook);
				break;
			case 2:
				Log.i("mFlDownload","1");
				// 如果是收费书，但已经购买了，显示“暂停”
				if (!"110".equals(mStoreBook.getBookType())
						|| mStoreBook.getBookPrice() <= 0 || isLogin) {
					mPbDownload.setStateType(2);
					mPbDownload.setProgress(getDownloadPercent(), isVipBook);
				}
				mFlDownload.setVisibility(View.VISIBLE);
                mLlBottomVipBuy.setVisibility(View.GONE);
				break;
			case 3:
				// An unpurchased paid "110" book in state 3 gets the purchase/entry view instead
				// of the finished state.
				if ("110".equals(mStoreBook.getBookType())) {
					// 如果是收费书，但没有购买，显示“立即阅读”
					if (mStoreBook.getBookPrice() > 0 && !isLogin) {
						dealScanReadNeedDownloadView();
						break;
					}
				}
				mPbDownload.setStateType(3);
				mPbDownload.setProgress(100, isVipBook);
				break;
		}
	}

	private void dealScanReadNeedDownloadView() {
		// The view is inflated without attaching it; the progress bar takes ownership through
		// setInitialView.
		View view = LayoutInflater.from(this).inflate(
				R.layout.book_detail_download_content_layout, mFlDownload,
				false);
		ImageView ivDownload = (ImageView) view
				.findViewById(ViewIds.iv_detail_download);
		TextView tvDownload = (TextView) view
				.findViewById(ViewIds.tv_detail_download);

		// Only unlock type 8 goes through the price checks. Their order matters: zero price wins,
		// then activation, then VIP, then purchase.
		if (mStoreBook.getUnlockType() == 8) {
			// isFreeBuy is not touched here, so it keeps whatever value an earlier call left.
			if (mNormalPrice == 0) {
				ivDownload.setVisibility(View.GONE);
				tvDownload.setText(R.string.free_download);
			} else if (DBActivationManager.getInstance().isBookActivated(
					this, mStoreBook.getGUID())) {
				ivDownload.setVisibility(View.GONE);
				tvDownload.setText(R.string.free_download);
				isFreeBuy = true;
			} else {
				if (mStoreBook.getIsVipBook() == 1) {
					ivDownload.setVisibility(View.GONE);
					tvDownload.setText(R.string.free_download);
					tvDownload.append(getString(R.string.vip_book_free));
					isFreeBuy = true;
				} else {// 没有激活
					ivDownload.setVisibility(View.VISIBLE);
					ivDownload.setImageResource(R.drawable.detail_download_mxz);
					tvDownload.setText(getString(
							R.string.detail_download_mxz_buy, mNormalPrice));
					// State -1 marks the button as a paid purchase, with the price shown in the
					// label.
					mPbDownload.setStateType(-1);
					isFreeBuy = false;
				}
			}
			mPbDownload.setInitialView(view);
			mPbDownload.setProgress(0, mStoreBook.getIsVipBook());
		} else {
			// Every other unlock type is shown as ready to read at 100%, with no price check.
			ivDownload.setVisibility(View.GONE);
			tvDownload.setText(R.string.enter_read);
			mPbDownload.setInitialView(view);
			mPbDownload.setStateType(3);
			mPbDownload.setProgress(100, mStoreBook.getIsVipBook());
		}
	}



}
