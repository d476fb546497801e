/*
 * Starts a QQ wallet payment from an order given as JSON. sendDrabeNor parses it into PayInfo,
 * stores the order number on SelectRechargeActivity, fills a PayApi and passes it to the open API
 * only when checkParams passes. checkQQ reports whether QQ is installed and supports the "pay"
 * API.
 */
package com.drabenor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.activity.SelectRechargeActivity;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class DrabeNor {

    public static final String APP_ID = "YOUR_QQ_APP_ID";

    Context context;

    IOpenApi openApi;

    String callbackScheme = "qwalletYOUR_QQ_APP_ID";

    public DrabeNor(Context context){

        this.context = context;

        openApi = OpenApiFactory.getInstance(context, APP_ID);

    }

    public boolean checkQQ(){

        return openApi.isMobileQQInstalled()
                && openApi.isMobileQQSupportApi("pay");

    }

    public void sendDrabeNor(String jsonResult,boolean closeAfterPay){

        PayInfo payInfo = JSONObject.parseObject(jsonResult, PayInfo.class);
        // The method returns silently when parsing yields null, so no order number is stored and
        // nothing is sent.
        if (payInfo == null)
            return;

        SelectRechargeActivity.orderNo = payInfo.getOrderNo();

        PayApi api = new PayApi();
        api.appId = APP_ID;

        api.serialNumber = payInfo.getOrderNo();

        api.callbackScheme = callbackScheme;

        api.tokenId = payInfo.getTokenId();

        api.pubAcc = "";

        api.pubAccHint = "";

        api.nonce = payInfo.getNonce();

        // The timestamp is in seconds, not milliseconds: 5,000 ms becomes 5.
        api.timeStamp = System.currentTimeMillis() / 1000;

        api.bargainorId = payInfo.getBargainorId();

        api.sig = payInfo.getSign();

        api.sigType = payInfo.getSignType();

        boolean ret = api.checkParams();
        if(ret)
            openApi.execApi(api);
        else
            Toast.makeText(context, "对不起，订单信息有误，请联系客服", Toast.LENGTH_SHORT).show();

        if(ret && closeAfterPay){

            // This runs only after a launch, on the calling thread's Looper; context must be an
            // Activity, or the cast throws after 4000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    ((Activity)context).finish();

                }
            },4000);

        }

    }


}
