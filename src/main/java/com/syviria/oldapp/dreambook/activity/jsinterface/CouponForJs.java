/*
 * Gives the coupon page two calls. useCoupons parses the coupon JSON with fastjson into a
 * CouponModel and hands it to CouponManager.skipSpecialPage. jump2MyCoupons opens MyCouponActivity
 * and then finishes the host.
 */
package com.syviria.oldapp.dreambook.activity.jsinterface;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.activity.MyCouponActivity;
import com.syviria.oldapp.dreambook.activity.X5WebCouponCenterActivity;
import com.syviria.oldapp.dreambook.manager.CouponManager;
import com.syviria.oldapp.dreambook.model.CouponModel;

public class CouponForJs {

    private Context context;

    public CouponForJs(Context context) {
        this.context = context;
    }

    /**
     * 领取后跳转到相应界面
     * @param coupon 优惠券json
     */
    @JavascriptInterface
    public void useCoupons(String coupon){
        CouponModel model = JSONObject.parseObject(coupon, CouponModel.class);
        CouponManager.skipSpecialPage(context, model);
    }

    /**
     * 跳转到我的优惠券
     */
    @JavascriptInterface
    public void jump2MyCoupons(){
        // The context is cast to X5WebCouponCenterActivity, so this object must be built with that
        // activity.
        context.startActivity(new Intent(context, MyCouponActivity.class));
        ((X5WebCouponCenterActivity)context).finish();
    }
}
