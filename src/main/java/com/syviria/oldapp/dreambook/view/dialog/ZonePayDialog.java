/*
 * Shows a purchase dialog for a zone, priced in coins and optionally reduced by a coupon. The
 * caller must set the tag id, name, prices, balance, preferred coupon and handler before the view
 * is created, because onViewCreated reads them to render prices and to request coupons. Coupons
 * are fetched on creation, one is preselected, and dealmoney recomputes the amount due and button
 * text whenever couponCoin changes, whether from that fetch or from SelectCouponActivity's result.
 * Buying either opens recharge when balance plus coupon falls short, or posts the purchase. On
 * success it notifies two event buses and the handler, then shows a confirmation.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.CouponCompare;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.activity.SelectCouponActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.CouponManager;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.BusShelfZoneChange;
import com.syviria.oldapp.dreambook.model.CouponModel;
import com.syviria.oldapp.dreambook.model.VipCoupon;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 展区付费对话框
 */
public class ZonePayDialog extends DialogFragment implements
		View.OnClickListener {

	Button llcolse;
	TextView tvCoupon, tvPriceTitle, tvprice, tvpriceOld;

	/**
	 * price is the amount charged and priceOld the original price; couponCoin is the selected
	 * coupon's value (0 when none); couponId is the preferred coupon, where 0 means no preference.
	 */
	private int price, priceType, priceOld, mTagId, priceAverage, couponCoin,
			couponId, num;
	int reminMXZ;
	/**
	 * Id of the selected coupon, -1 when none; it is sent to the selection screen and left out of
	 * the purchase body when -1.
	 */
	private int ID = -1;
	private String mTagName;
	/**
	 * Request code that onActivityResult checks to recognise the coupon selection result.
	 */
	private static final int COUPON = 6;
	private Context mContext;
	private RelativeLayout mRlActivate, mRlPurchase;
	private LinearLayout mLlOriginalPrice;
	private TextView mTvDiscountDes;
	private ProgressBar mPbLoading;
    ImageView ivGo;
	private TextView mTvPurchaseContent;
	private TextView mNoEnoughText;
	private TextView mTvCouponCount;
	Handler mHandler;

	public static ZonePayDialog newInstance() {

		return new ZonePayDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// requestFeature has to run before the dialog's content is set, which is why it happens
		// here rather than after inflation.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		getDialog().setCanceledOnTouchOutside(false);
		return inflater.inflate(R.layout.dialog_mxz_zone_pay_layout, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mContext = getActivity();
		initView(view);
		initListener();
		// getCoupon runs after initView because its callback writes to tvCoupon and the price
		// views.
		getCoupon();
	}

	private void initListener() {
		llcolse.setOnClickListener(this);
		mRlPurchase.setOnClickListener(this);
		tvCoupon.setOnClickListener(this);
	}

	/**
	 * These setters only take effect if called before the view is created, since initView and
	 * getCoupon read the fields once there.
	 */
	public void setmTagId(int mTagId) {
		this.mTagId = mTagId;
	}

	public void setmTagName(String mTagName) {
		this.mTagName = mTagName;
	}

	/**
	 * @param price
	 *            直购价
	 * @param priceOld
	 *            原价
	 */
	public void setPrice(int price, int priceOld, int priceType,
			int priceAverage, int num, int reminMXZ) {
		this.price = price;
		this.priceOld = priceOld;
		this.priceType = priceType;
		this.priceAverage = priceAverage;
		this.num = num;
		this.reminMXZ = reminMXZ;
	}

	/**
	 * @param couponId
	 *            进入界面时使用的优惠券id
	 */
	public void setCouponId(int couponId) {
		this.couponId = couponId;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	private void initView(View view) {
		// top layout
		llcolse = (Button) view.findViewById(R.id.btn_close);
		tvPriceTitle = (TextView) view.findViewById(R.id.tv_price);
		tvprice = (TextView) view.findViewById(R.id.tv_zone_price);
		tvpriceOld = (TextView) view.findViewById(R.id.tv_zone_price_old);
		tvCoupon = (TextView) view.findViewById(R.id.tv_coupon_choose);
		mRlActivate = (RelativeLayout) view.findViewById(R.id.rl_activate);
		mLlOriginalPrice = (LinearLayout) view
				.findViewById(R.id.llOriginalPrice);
		mTvDiscountDes = (TextView) view.findViewById(R.id.tvDiscountDes);

		// bottom layout
		mRlPurchase = (RelativeLayout) view.findViewById(R.id.rl_purchase);
		mPbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
		mTvPurchaseContent = (TextView) view
				.findViewById(R.id.tv_purchase_content);
		mNoEnoughText = (TextView) view.findViewById(R.id.tv_mxz_no_enough);
        ivGo = (ImageView) view.findViewById(R.id.iv_go);
		// 价格（、原价）
		tvprice.setText("" + price);
		tvpriceOld.setText("" + priceOld);
		// With priceOld 0, or equal to price (e.g. 50 and 50), the crossed-out original price row
		// is hidden.
		if (priceOld == 0 || price == priceOld) {
			// 直购价有两种状态：1、只有折扣价；2、有折扣价和原价。
			// 在第一种状态中，原价为0。
			mLlOriginalPrice.setVisibility(View.GONE);
			mTvDiscountDes.setText(R.string.dialog_zone_title);
		} else {
			mLlOriginalPrice.setVisibility(View.VISIBLE);
			mTvDiscountDes.setText(R.string.dialog_zone_price);
		}

		dealmoney();

		mRlActivate.setVisibility(View.GONE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Taps for which MoreClickPreventUtil.isDoubleClick() is true return here and do nothing.
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		int i = v.getId();
		if (i == R.id.btn_close) {
			dismiss();

		} else if (i == R.id.rl_purchase) {
			goTopay();

		} else if (i == R.id.tv_coupon_choose) {
			// The selection screen gets the zone, the current selection ID, availableType 2 (the
			// same type passed to CouponManager) and price as the condition; its answer arrives in
			// onActivityResult under COUPON.
			Intent intent = new Intent(mContext, SelectCouponActivity.class);
			intent.putExtra("zoneId", mTagId);
			intent.putExtra("couponId", ID);
			intent.putExtra("availableType", 2);
			intent.putExtra("conditionNum", price);
			startActivityForResult(intent, COUPON);
		}
	}

	/**
	 * Amount due is price minus couponCoin. Example: price 100, coupon 30, balance 50 gives 50+30
	 * < 100, so 70 is shown with the not-enough note and recharge text; balance 80 gives 110 ≥
	 * 100, so 70 is shown with buy text. A coupon of 120 exceeds the price, so 0 is shown.
	 */
	private void dealmoney() {
		if (couponCoin > price) {
			mNoEnoughText.setVisibility(View.VISIBLE);
			mNoEnoughText.setText(R.string.coupon_coin_enough);
			mTvPurchaseContent.setText(R.string.buy_this_zone);
			tvPriceTitle.setText("0");

		} else {
			if (reminMXZ + couponCoin < price) {
				int nopay = price - couponCoin;
				mNoEnoughText.setVisibility(View.VISIBLE);
				mNoEnoughText.setText(R.string.mxz_not_enough);
				mTvPurchaseContent.setText(R.string.recharge_immediately);
				tvPriceTitle.setText(nopay + "");
			} else {
				int nopay = price - couponCoin;
				tvPriceTitle.setText(nopay + "");
				mNoEnoughText.setVisibility(View.GONE);
				mTvPurchaseContent.setText(R.string.buy_this_zone);
			}
		}
	}

	/**
	 * 优惠劵的处理
	 * 
	 * @param flag
	 */
	public void dealCouponCont(boolean flag) {
		// Resets the coupon label to fixed text; flag decides whether the arrow shows and the
		// label stays tappable.
		tvCoupon.setText("\u65e0");
		if (flag) {
            ivGo.setVisibility(View.VISIBLE);
			tvCoupon.setEnabled(true);
		} else {
            ivGo.setVisibility(View.INVISIBLE);
			tvCoupon.setEnabled(false);
		}
	}

	/**
	 * 优惠券使用的处理
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 1 is handled; any other result leaves the current selection unchanged. A
		// result without a coupon clears the selection but keeps the chooser enabled.
		if (resultCode == 1 && requestCode == COUPON) {
			if (data != null) {
				CouponModel coupon = (CouponModel) data.getExtras()
						.getSerializable("coupon");
				if (coupon != null) {
					tvCoupon.setText(coupon.getName());
					couponCoin = coupon.getCoinNum();
					ID = coupon.getId();
					dealmoney();
				} else {
					dealCouponCont(true);
					couponCoin = 0;
					ID = -1;
					dealmoney();
				}
			}
		}
	}

	/**
	 * 得到优惠券
	 */
	private void getCoupon() {
		CouponManager.requestData(true, 0, 0, 1,
				new CouponManager.ILoadData() {
					@Override
					public void loadData(List<CouponModel> data) {
						if (data != null && !data.isEmpty()) {
							// The list is ordered by CouponCompare so that, without a preferred
							// coupon, the first entry is the one picked.
							Collections.sort(data, new CouponCompare());
							CouponModel coupon = null;
							// A preferred coupon is matched by getCouponId, while ID is taken from
							// getId; the loop keeps the last match. If nothing matches, coupon
							// stays null, the label and couponCoin are left as they were, and
							// dealmoney still runs.
							if (couponId != 0) {
								for (CouponModel couponModel : data) {
									if (couponModel.getCouponId() == couponId) {
										coupon = couponModel;
									}
								}
							} else {
								coupon = data.get(0);
							}

							if (coupon != null) {
								tvCoupon.setText(coupon.getName());
								couponCoin = coupon.getCoinNum();
								ID = coupon.getId();
							}
							dealmoney();
						} else {
							// An empty or null list disables the chooser and clears the selection.
							dealCouponCont((false));
							couponCoin = 0;
							ID = -1;
							dealmoney();
						}
					}

					@Override
					public void netError() {
						// network error can do something here.
					}
				}, mTagId, 2, price);

	}

	public void goTopay() {
		MobclickAgent.onEvent(mContext, "x_arkw_zqfm_yhgm_czgm");
		// Same shortfall test as dealmoney. Example: price 100, coupon 30, balance 50 sends
		// NEED_MXB 70 and TOTAL_MXB 50 to recharge, then closes this dialog.
		if (reminMXZ + couponCoin < price) {
			Intent intent = new Intent(mContext, RechargeActivity.class);
			intent.putExtra("NEED_MXB", price - couponCoin);
			intent.putExtra("TOTAL_MXB", reminMXZ);
			intent.putExtra("TYPE", 0);
			startActivity(intent);
			dismiss();
		} else {
			zonePaySave();
		}
	}

	public void zonePaySave() {
		// The button shows a spinner and is disabled while the request runs. Only the
		// network-error path restores it; both server-answer paths dismiss the dialog.
		mPbLoading.setVisibility(View.VISIBLE);
		mTvPurchaseContent.setVisibility(View.INVISIBLE);
		mRlPurchase.setEnabled(false);
		MxrRequest request = new MxrRequest(Method.POST, URLS.PURCHASE_ZONE,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						// A server-reported error is shown as a toast with its message, and the
						// dialog closes without the success events.
						if (ResponseHelper.isErrorResponse(response)) {
							String errorMsg = ResponseHelper
									.getResponseHeader(response).getErrMsg();
							Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT)
									.show();
							dismiss();
						} else {
							// The decrypted body is only printed; success is decided by the
							// response not being an error.
							String body = Cryption.decryption(response
									.optString("Body"));
							MXRDebug.print(body);
							showPaySuccessDialog();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(mContext, R.string.purchase_failed, Toast.LENGTH_SHORT).show();
						MXRDebug.print("error");
						mPbLoading.setVisibility(View.GONE);
						mTvPurchaseContent.setVisibility(View.VISIBLE);
						mRlPurchase.setEnabled(true);
					}
				}) {
			@Override
			public byte[] getBody() {
				// The body is built when Volley asks for it, so it carries the current price,
				// type, zone and selection; couponId is included only when a coupon is selected,
				// and the map is handed to encryptionBody.
				HashMap<String, Object> map = new HashMap<>();
				map.put("coinNum", price);
				map.put("coinType", priceType);
				map.put("zoneId", mTagId);
				map.put("zoneName", mTagName);
				if (ID != -1) {
					map.put("couponId", ID);
				}
				return encryptionBody(map);
			}
		};

		VolleyManager.getInstance().addRequest(request);
	}

	public void showPaySuccessDialog() {
        // Success is announced on OttoBus and on EventBus, where VipCoupon carries ID, which can
        // be -1. The handler then gets message 1. The confirmation uses mContext, which was
        // captured when the view was created, so it can still be built after dismiss.
        OttoBus.getInstance().post(new BusShelfZoneChange());
        VipCoupon vipCoupon = new VipCoupon();
        vipCoupon.setCouponId(ID);
        EventBus.getDefault().post(vipCoupon);
		mHandler.sendEmptyMessage(1);
		dismiss();
		MaterialDialogUtil
				.getDialogCtrlView(mContext).getBuilder()
			.title(R.string.info_message)
			.content(R.string.zone_pay_dialog_success)
			.positiveText(R.string.dialog_button_ok)
			.onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(@NonNull MaterialDialog dialog,
									@NonNull DialogAction which) {
					dialog.dismiss();
				}
			}).show();
    }
}
