/*
 * Receives the QQ wallet payment result and turns it into app events and a result screen. onCreate
 * and onNewIntent pass each incoming Intent to the open API, which calls back onOpenResponse. That
 * method posts a PayStatus on EventBus, then on success reads static flags on
 * SelectRechargeActivity to choose between finishing at once and showing a course dialog that
 * finishes when closed. The activity registers with MyOttoBus in onCreate and unregisters in
 * onDestroy.
 */
package com.drabenor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import org.greenrobot.eventbus.EventBus;

public class CallbackActivity extends Activity implements IOpenApiListener, View.OnClickListener {
    private TextView mPayResult;

    IOpenApi openApi;

    String appId = "YOUR_QQ_APP_ID"; //填写APPKEY

    private UnitPaySuccessDialog unitPaySuccessDialog;

    private VipReceiveOrRechargeDialog vipReceiveOrRechargeDialog;
    
    /**
     * This class only ever sets it to true, on a successful response; it is never reset here.
     */
    public static boolean sPaySuccess;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        MyOttoBus.getInstance().register(this);

        mPayResult = (TextView) findViewById(R.id.pay_result);

        findViewById(R.id.title_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.title_name)).setText(R.string.pay_result);

        openApi = OpenApiFactory.getInstance(this, appId);

        openApi.handleIntent(getIntent(), this);

    }

    @Override

    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // setIntent keeps getIntent() pointing at the newest callback, since a reused activity
        // would otherwise still return the Intent it was created with.
        setIntent(intent);

        // Each new Intent can trigger another onOpenResponse, so one instance may process several
        // results.
        openApi.handleIntent(intent, this);

    }
    @SuppressLint("StringFormatMatches")
    @Override

    public void onOpenResponse(BaseResponse arg0) {

        // A null response or one that is not a PayResponse takes the outer else branch and is
        // reported like a failure, with status 1.
        if (arg0 != null && (arg0 instanceof PayResponse)) {

            PayResponse response = (PayResponse) arg0;

            int retCode = response.retCode;

            if(response.isSuccess()){

                sPaySuccess = true;

                mPayResult.setText("支付成功");
                // Status 0 is posted for every success before routing, so EventBus subscribers
                // hear of it even when a dialog follows.
                EventBus.getDefault().post(new PayStatus(0,""));

                // The first-charge and lucky-bag flags take priority: when either is set, the
                // unit-list flag is not checked and the method returns.
                if(SelectRechargeActivity.fromFirstChargeBag || SelectRechargeActivity.fromLuckyBag){

                    showFirstPackagePaySuccessDialog();
                    return;

                }

                // Only purchases from the unit list keep the activity open; it finishes later,
                // when the dialog's close callback runs.
                if(SelectRechargeActivity.fromUnitListFragment) {
                    showCoursePaySuccessDialog(this);
                }else{

                    SelectRechargeActivity.paySuccessHandle();
                    RechargeManager.getInstance().notifyRecharge();
                    finish();
                }

            }else{
                // A retCode of -1 posts status 2 with the cancel text, and every other failure
                // code posts status 1; both branches finish at once.
                if(retCode == -1) {
                    EventBus.getDefault().post(new PayStatus(2,""));
                    mPayResult.setText("已取消支付");
                    finish();
                } else {
                    EventBus.getDefault().post(new PayStatus(1,""));
                    mPayResult.setText("支付失败");
                    finish();
                }
            }
        }else{
            EventBus.getDefault().post(new PayStatus(1,""));
            mPayResult.setText("支付失败");
            finish();
        }

    }

    @Override
    public void onClick(View v) {

        // Taps that MoreClickPreventUtil reports as a double click are ignored, so finish is not
        // requested twice.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        finish();

    }

    public void showCoursePaySuccessDialog(Context context) {

        unitPaySuccessDialog = new UnitPaySuccessDialog(context);

        unitPaySuccessDialog.show();
        unitPaySuccessDialog.setClickListener(new UnitPaySuccessDialog.ClickListenerInterface() {
            @Override
            public void doClose() {
                // This event goes out on MyOttoBus rather than EventBus, so only Otto subscribers
                // receive it.
                CourseBuyCallBackEvent event = new CourseBuyCallBackEvent();
                event.setPaySuccess(true);
                MyOttoBus.getInstance().post(event);

                // These are the same finishing steps as the plain success branch:
                // SelectRechargeActivity's handler, then RechargeManager, then finish.
                SelectRechargeActivity.paySuccessHandle();
                RechargeManager.getInstance().notifyRecharge();
                finish();

            }
        });
    }

    /**
     * Both buttons do the same thing: post a successful PayCallbackEvent on MyOttoBus, run the
     * recharge-success steps, finish and dismiss.
     */
    public void showVipRechargeSuccessDialog(String title, String content, Context context) {

        vipReceiveOrRechargeDialog = new VipReceiveOrRechargeDialog(context, title, content, true);

        vipReceiveOrRechargeDialog.show();
        vipReceiveOrRechargeDialog.setClickListener(new VipReceiveOrRechargeDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                PayCallbackEvent event = new PayCallbackEvent();
                event.setPaySucceed(true);
                MyOttoBus.getInstance().post(event);
                SelectRechargeActivity.paySuccessHandle();
                RechargeManager.getInstance().notifyRecharge();
                finish();
                vipReceiveOrRechargeDialog.dismiss();

            }

            @Override
            public void doClose() {
                PayCallbackEvent event = new PayCallbackEvent();
                event.setPaySucceed(true);
                MyOttoBus.getInstance().post(event);
                SelectRechargeActivity.paySuccessHandle();
                RechargeManager.getInstance().notifyRecharge();
                finish();
                vipReceiveOrRechargeDialog.dismiss();

            }
        });
    }

    /**
     * 这个方法已经废弃了。
     */
    @Deprecated
    public void showVipRechargeFailedDialog(String title, String content, Context context) {

        // Here the last argument is false, and both buttons post a failed PayCallbackEvent and
        // only dismiss, which leaves the activity open.
        vipReceiveOrRechargeDialog = new VipReceiveOrRechargeDialog(context, title, content, false);

        vipReceiveOrRechargeDialog.show();
        vipReceiveOrRechargeDialog.setClickListener(new VipReceiveOrRechargeDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                PayCallbackEvent event = new PayCallbackEvent();
                event.setPaySucceed(false);
                MyOttoBus.getInstance().post(event);
                vipReceiveOrRechargeDialog.dismiss();
            }

            @Override
            public void doClose() {
                PayCallbackEvent event = new PayCallbackEvent();
                event.setPaySucceed(false);
                MyOttoBus.getInstance().post(event);
                vipReceiveOrRechargeDialog.dismiss();
            }
        });
    }

    /**
     * No dialog is shown: this posts a successful PayCallbackEvent on EventBus, not MyOttoBus,
     * then runs the recharge-success steps and finishes.
     */
    public void showFirstPackagePaySuccessDialog(){
        PayCallbackEvent event = new PayCallbackEvent();
        event.setPaySucceed(true);
        EventBus.getDefault().post(event);
        SelectRechargeActivity.paySuccessHandle();
        RechargeManager.getInstance().notifyRecharge();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This balances the register call in onCreate; EventBus is only posted to here, never
        // registered, so it needs no cleanup.
        MyOttoBus.getInstance().unregister(this);
    }


}
