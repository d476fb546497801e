// Stand-in for the QQ wallet SDK: QQ is not installed here, so payment is not supported and nothing is sent.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class OpenApiFactory {
    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            /** No intent here ever comes from QQ, so there is no response to hand on. */
            @Override
            public void handleIntent(Intent intent, IOpenApiListener listener) {
            }

            @Override
            public boolean isMobileQQInstalled() {
                return false;
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return false;
            }

            @Override
            public boolean execApi(PayApi api) {
                return false;
            }
        };
    }
}
