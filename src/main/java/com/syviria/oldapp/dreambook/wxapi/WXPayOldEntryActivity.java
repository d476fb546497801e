/*
 * Shows the result of a WeChat payment. The WeChat API hands the incoming intent to this activity,
 * and onResp posts a PayStatus on EventBus, then finishes, shows a course success dialog, or runs
 * the recharge success steps. The static sPaySuccess flag and the source flags read from
 * SelectRechargeActivity are shared with other screens. The activity registers with MyOttoBus in
 * onCreate and unregisters in onDestroy.
 */
package com.syviria.oldapp.dreambook.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.SelectRechargeActivity;
import com.syviria.oldapp.dreambook.manager.MyOttoBus;
import com.syviria.oldapp.dreambook.manager.RechargeManager;
import com.syviria.oldapp.dreambook.model.CourseBuyCallBackEvent;
import com.syviria.oldapp.dreambook.model.PayCallbackEvent;
import com.syviria.oldapp.dreambook.model.personal.PayStatus;
import com.syviria.oldapp.dreambook.view.dialog.UnitPaySuccessDialog;
import com.syviria.oldapp.dreambook.view.dialog.VipReceiveOrRechargeDialog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayOldEntryActivity extends Activity implements IWXAPIEventHandler,View.OnClickListener {
	
	private IWXAPI api;
	private TextView mPayResult;
	private UnitPaySuccessDialog unitPaySuccessDialog;
	private VipReceiveOrRechargeDialog vipReceiveOrRechargeDialog;
	/**
	 * Set to true on a successful payment and never cleared in this class.
	 */
	public static boolean sPaySuccess = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		MyOttoBus.getInstance().register(this);
		mPayResult = (TextView) findViewById(R.id.pay_result);
		api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        // handleIntent parses the launching intent and calls back onResp or onReq on this
        // activity.
        api.handleIntent(getIntent(), this);

        findViewById(R.id.title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.pay_result);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, and the result is handled again because
		// a reused instance does not run onCreate.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@SuppressLint("StringFormatMatches")
	@Override
	public void onResp(BaseResp resp) {
		// 5: WeChat pay command
		if (resp.getType() == 5) {
			if (resp != null&&resp.errStr!=null) {
				mPayResult.setText(String.format(getString(R.string.weixin_pay_result), String.valueOf(resp.errStr)));
			} else {
				mPayResult.setText(getString(R.string.weixin_pay_failed));
			}
			Log.i("errCode" , ""+resp.errCode);
			// PayStatus codes posted here are 0 on success, 1 on a general error or any unlisted
			// code, and 2 on user cancel; the general-error branch keeps the screen open and
			// replaces the errStr text with the failure text.
			if(resp.errCode == BaseResp.ErrCode.ERR_COMM){
				EventBus.getDefault().post(new PayStatus(1, ""));
				mPayResult.setText(getString(R.string.weixin_pay_failed));
			}else if(resp.errCode == BaseResp.ErrCode.ERR_OK){
		        sPaySuccess=true;
				EventBus.getDefault().post(new PayStatus(0, ""));
				// The first-charge and lucky-bag flags are checked before the unit-list flag, so
				// that path wins when both are set; only the last branch finishes at once, while
				// the course branch waits for its dialog.
				if (SelectRechargeActivity.fromFirstChargeBag || SelectRechargeActivity.fromLuckyBag){
					showFirstPackagePaySuccessDialog();
				}else if(SelectRechargeActivity.fromUnitListFragment){
					showCoursePaySuccessDialog(WXPayOldEntryActivity.this);
				}else{
					SelectRechargeActivity.paySuccessHandle();
					RechargeManager.getInstance().notifyRecharge();
			        finish();
				}
			}else if(resp.errCode== BaseResp.ErrCode.ERR_USER_CANCEL){
				EventBus.getDefault().post(new PayStatus(2, ""));
				finish();
			}else {
				EventBus.getDefault().post(new PayStatus(1, ""));
	            finish();
			}
		}
	}

	@Override
	public void onReq(BaseReq req) {

	}
	
	@Override
	public void onClick(View v) {
		// A tap that MoreClickPreventUtil reports as a double click is ignored, so back acts only
		// once.
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		finish();
	}

	/**
	 * A CourseBuyCallBackEvent goes to MyOttoBus, and the recharge success steps and finish run
	 * only when the user closes the dialog.
	 */
	public void showCoursePaySuccessDialog(Context context) {
		unitPaySuccessDialog = new UnitPaySuccessDialog(context);
		unitPaySuccessDialog.show();
		unitPaySuccessDialog.setClickListener(new UnitPaySuccessDialog.ClickListenerInterface() {
			@Override
			public void doClose() {
				CourseBuyCallBackEvent courseBuyCallBackEvent = new CourseBuyCallBackEvent();
			    courseBuyCallBackEvent.setPaySuccess(true);
				MyOttoBus.getInstance().post(courseBuyCallBackEvent);
				SelectRechargeActivity.paySuccessHandle();
				RechargeManager.getInstance().notifyRecharge();
				finish();
			}
		});
	}

	/**
	 * Shows no dialog: it posts a successful PayCallbackEvent on EventBus, runs the same success
	 * steps as the plain branch and finishes.
	 */
	public void showFirstPackagePaySuccessDialog(){
		PayCallbackEvent payCallbackEvent = new PayCallbackEvent();
		payCallbackEvent.setPaySucceed(true);
		EventBus.getDefault().post(payCallbackEvent);
		SelectRechargeActivity.paySuccessHandle();
		RechargeManager.getInstance().notifyRecharge();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register in onCreate, so the bus keeps no reference to a destroyed activity.
		MyOttoBus.getInstance().unregister(this);
	}
}
