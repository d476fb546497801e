/*
 * Confirms and pays for one VIP plan: the plan arrives as JSON in the launching intent's
 * "vipContent" extra and becomes a VipPrice, from which the granted day count, the charged price,
 * the plan title and any gift rows are derived. The user picks Alipay (the default), WeChat or QQ
 * wallet and must have the agreement checkbox ticked before the purchase button asks the server
 * for an order. Each order request sends the price and day count encrypted and Base64-encoded,
 * shows the loading panel until Volley answers, then hands the decrypted order body to that
 * payment SDK. Payment outcomes come back as PayStatus events on EventBus; the Alipay callback
 * here posts them, and onPayResult turns them into a success dialog, a cancel toast dialog, a
 * failure dialog or a finished activity. The subscription is registered in initData and removed in
 * onDestroy, so results are handled only while this screen exists.
 */
package com.syviria.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alipay.AliPay;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.MyOttoBus;
import com.syviria.oldapp.dreambook.manager.RechargeManager;
import com.syviria.oldapp.dreambook.model.PayCallbackEvent;
import com.syviria.oldapp.dreambook.model.WxSignInfo;
import com.syviria.oldapp.dreambook.model.personal.PayStatus;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataCollection;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.ToastDialog;
import com.syviria.oldapp.dreambook.view.dialog.VipProtocolDialog;
import com.syviria.oldapp.dreambook.view.dialog.VipRechargeFailDialog;
import com.syviria.user.R;
import com.syviria.user.dialog.VipReceiveOrRechargeDialog;
import com.syviria.user.model.entity.VipNoticeDetail;
import com.syviria.user.model.entity.VipPrice;
import com.syviria.user.presenter.VipRechargePresenter;
import com.drabenor.DrabeNor;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import net.sourceforge.gallarel.wxapi.WechatPay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * 确认充值
 */

@Route(path = "/userinfo/VipRechargeActivity")
public class VipRechargeActivity extends BaseActivity<VipRechargePresenter> implements View.OnClickListener {


    protected TextView titleText;
    protected TextView tvVipContent;
    protected TextView tvVipPrice;
    protected LinearLayout llGiftList;
    protected LinearLayout llVipGift;
    protected ImageView iconWechat;
    protected TextView wechatName;
    protected ImageView wechatChoice;
    protected RelativeLayout rlWechat;
    protected ImageView iconAipay;
    protected TextView aipayName;
    protected ImageView aipayChoice;
    protected RelativeLayout rlAipay;
    protected ImageView iconQq;
    protected TextView qqName;
    protected ImageView qqChoice;
    protected RelativeLayout rlQq;
    protected Button btnRecharge;
    protected ImageView srAgree;
    protected TextView vipServerProtocol;
    protected LinearLayout vipProtocolLinear;
    protected LinearLayout rechargeContent;
    protected LinearLayout confirmContent;
    protected RelativeLayout rlLoading;
    /**
     * Payment method codes held in mRechargeType; onClick decides which order request to send by
     * comparing against them, so the three values must stay distinct.
     */
    private static final int WECHAT = 1;
    private static final int AIPAY = 0;
    private static final int QQ = 2;
    /**
     * Starts as Alipay, so tapping purchase without choosing a row pays by Alipay.
     */
    private int mRechargeType = AIPAY;

    /**
     * Days sent with the order: plan days plus bonus days, e.g. 30 + 7 = 37.
     */
    private int vipDays;
    /**
     * Plan days without the bonus; onPayResult matches exactly 30 or 90 against it to pick the
     * success title, so the bonus must not be added here.
     */
    private int vipDaysForDialog;
    /**
     * Amount shown as "N元" and sent as the order's pid parameter; chosen in initVipInfo from the
     * first-recharge, discount or list price.
     */
    private int price;
    /**
     * Static, so it survives this instance; getAlipayOrder overwrites it with the orderSign of
     * each Alipay order.
     */
    public static String orderNo = "";
    private VipPrice vipPrice;
    /**
     * QQ支付接口
     */
    DrabeNor drabeNor;
    /**
     * Kept so a second cancel event while the dialog is still showing does not stack another one.
     */
    private ToastDialog toastDialog;

    private VipReceiveOrRechargeDialog vipReceiveOrRechargeDialog;
    private VipRechargeFailDialog vipRechargeFailDialog;

    /**
     * The base class inflates the returned layout; initData then binds views from it.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_vip_recharge;
    }

    /**
     * Binds every view and click handler, parses the plan, fills the screen and only then
     * subscribes to payment results.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("确认开通");
        tvVipContent = (TextView) findViewById(R.id.tv_vip_content);
        tvVipPrice = (TextView) findViewById(R.id.tv_vip_price);
        llGiftList = (LinearLayout) findViewById(R.id.ll_gift_list);
        llVipGift = (LinearLayout) findViewById(R.id.ll_vip_gift);
        iconWechat = (ImageView) findViewById(R.id.icon_wechat);
        wechatName = (TextView) findViewById(R.id.wechat_name);
        wechatChoice = (ImageView) findViewById(R.id.wechat_choice);
        rlWechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        rlWechat.setOnClickListener(this);

        iconAipay = (ImageView) findViewById(R.id.icon_aipay);
        aipayName = (TextView) findViewById(R.id.aipay_name);
        aipayChoice = (ImageView) findViewById(R.id.aipay_choice);
        rlAipay = (RelativeLayout) findViewById(R.id.rl_aipay);
        rlAipay.setOnClickListener(this);

        iconQq = (ImageView) findViewById(R.id.icon_qq);
        qqName = (TextView) findViewById(R.id.qq_name);
        qqChoice = (ImageView) findViewById(R.id.qq_choice);
        rlQq = (RelativeLayout) findViewById(R.id.rl_qq);
        rlQq.setOnClickListener(this);

        btnRecharge = (Button) findViewById(R.id.btn_recharge);
        btnRecharge.setOnClickListener(this);
        srAgree = (ImageView) findViewById(R.id.sr_agree);
        srAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // The tag must hold an integer string; 1 means agreed. Any other value flips to 1,
                // and 1 flips to 0. The Integer stored by setTag prints as "0" or "1", which is
                // what the purchase check compares.
                if (Integer.parseInt(srAgree.getTag().toString()) == 1) {
                    srAgree.setTag(0);
                    srAgree.setBackgroundResource(R.drawable.icon_recharge_unchoice);
                } else {
                    srAgree.setTag(1);
                    srAgree.setBackgroundResource(R.drawable.icon_recharge_choice);
                }

            }
        });
        vipServerProtocol = (TextView) findViewById(R.id.vip_server_protocol);
        vipServerProtocol.setOnClickListener(this);
        vipProtocolLinear = (LinearLayout) findViewById(R.id.vip_protocol_linear);
        rechargeContent = (LinearLayout) findViewById(R.id.recharge_content);
        confirmContent = (LinearLayout) findViewById(R.id.confirm_content);
        rlLoading = (RelativeLayout) findViewById(R.id.rl_loading);

        String vipContent = getIntent().getStringExtra("vipContent");

        Gson gson = new Gson();

        Type type = new TypeToken<VipPrice>() {
        }.getType();

        // Gson yields null when the extra is missing or null; initVipInfo then shows an error and
        // leaves the screen unfilled.
        vipPrice = gson.fromJson(vipContent, type);
        // Must run before any purchase, because it sets vipDays and price, which every order
        // request reads.
        initVipInfo();

        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消EventBus注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置数据
     */
    private void initVipInfo() {
        // With no plan, vipDays and price stay 0 and every later step that reads vipPrice has
        // nothing to work on.
        if (vipPrice == null) {
            Toast.makeText(context,"error",Toast.LENGTH_LONG).show();
            return;
        }
        // A non-zero bonus adds to the plan days, e.g. 90 days with 10 bonus days gives 100; a
        // bonus of 0 leaves just the plan days.
        if (vipPrice.getPresentDays() != 0) {
            vipDays = vipPrice.getDays() + vipPrice.getPresentDays();
        } else {
            vipDays = vipPrice.getDays();
        }

        // Set independently of the bonus so the success dialog names the plan, not the total days
        // granted.
        vipDaysForDialog = vipPrice.getDays();

        // Priority: any positive first-recharge price wins outright, e.g. first 6 with discount 15
        // charges 6; otherwise isDiscount 0 charges the list price and any other value charges the
        // discount price.
        if (vipPrice.getFirstRechargePrice() > 0) {
            price = vipPrice.getFirstRechargePrice();
        } else {
            if (vipPrice.getIsDiscount() == 0) {
                price = vipPrice.getPrice();
            } else {
                price = vipPrice.getDiscountPrice();
            }
        }

        // Type 2 is titled three months and type 3 one year; every other type, including unknown
        // ones, falls back to one month.
        if (vipPrice.getType() == 2) {
            tvVipContent.setText("三个月VIP会员");
        } else if (vipPrice.getType() == 3) {
            tvVipContent.setText("一年VIP会员");
        } else {
            tvVipContent.setText("一个月VIP会员");

        }
        tvVipPrice.setText(price + "元");

        // The gift section shows only for a non-null, non-empty award list; otherwise it is hidden
        // entirely.
        if (vipPrice.getAwardList() != null && vipPrice.getAwardList().size() > 0) {
            llVipGift.setVisibility(View.VISIBLE);
            addGiftLayoutView(llGiftList, vipPrice.getAwardList());
        } else {
            llVipGift.setVisibility(View.GONE);
        }
    }

    /**
     * 添加赠品布局view
     */
    private void addGiftLayoutView(LinearLayout linearLayout, List<VipNoticeDetail> giftList) {
        // Clearing first keeps repeated calls from duplicating gift rows.
        linearLayout.removeAllViews();
        for (int i = 0; i < giftList.size(); i++) {
            // Each gift gets its own row inflated from the item layout with no parent, then filled
            // by setInfo before being added.
            View view = LayoutInflater.from(context).inflate(R.layout.item_vip_recharge_image, null);
            setInfo(view, giftList.get(i));
            linearLayout.addView(view);
        }
    }

    /**
     * 设置图片信息
     */
    private void setInfo(View view, VipNoticeDetail info) {
        ImageView ivGiftImage = (ImageView) view.findViewById(R.id.riv_gift_image);
        TextView tvGiftName = (TextView) view.findViewById(R.id.tv_gift_name);
        // Falls back to the default picture while the award image loads.
        LoadImageHelper.loadURLImage(ivGiftImage, info.getAwardImage(), R.drawable.default_pic);
        tvGiftName.setText(info.getAwardName());
    }

    /**
     * Required by the base class to create this screen's presenter with the activity context.
     */
    @NonNull
    @Override
    public VipRechargePresenter obtainPresenter() {
        return new VipRechargePresenter(context);
    }

    /**
     * The three payment rows and the purchase button share this handler; the agreement checkbox
     * has its own listener.
     */
    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            // 防止多次点击
            return;
        }
        // Choosing a row updates all three choice icons, so exactly one shows as selected, and
        // records the matching method code.
        int id = v.getId();
        if (id == R.id.rl_aipay) {
            aipayChoice.setImageResource(R.drawable.ic_btn_choice_sel);
            wechatChoice.setImageResource(R.drawable.ic_btn_choice_nor);
            qqChoice.setImageResource(R.drawable.ic_btn_choice_nor);
            mRechargeType = AIPAY;
        } else if (id == R.id.rl_wechat) {
            aipayChoice.setImageResource(R.drawable.ic_btn_choice_nor);
            wechatChoice.setImageResource(R.drawable.ic_btn_choice_sel);
            qqChoice.setImageResource(R.drawable.ic_btn_choice_nor);
            mRechargeType = WECHAT;
        } else if (id == R.id.rl_qq) {
            aipayChoice.setImageResource(R.drawable.ic_btn_choice_nor);
            wechatChoice.setImageResource(R.drawable.ic_btn_choice_nor);
            qqChoice.setImageResource(R.drawable.ic_btn_choice_sel);
            mRechargeType = QQ;
        } else if (id == R.id.btn_recharge) {
            //开通按钮
            if (srAgree != null && "0".equals(srAgree.getTag().toString())) {
                // The purchase is refused only when the tag reads exactly "0"; once the agreement
                // is ticked, the click is logged to analytics before branching on the method.
                Toast.makeText(this, R.string.choose_vip_protocol, Toast.LENGTH_SHORT).show();
            } else {
                MobclickAgent.onEvent(this, "VIP_ConfirmPurchase_click");
                DataCollection.getInstance().saveClickBuy(1, 0, this);
                if (mRechargeType == AIPAY) {
                    getAlipayOrder();
                } else if (mRechargeType == WECHAT) {
                    // WeChat needs its client installed; without it a toast is shown and no order
                    // is requested.
                    if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                        getWechatOrder();
                    } else {
                        Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                } else if (mRechargeType == QQ) {
                    // A new instance is made on each QQ purchase and kept in the field because
                    // getQQOrder's response callback uses it to start payment.
                    drabeNor = new DrabeNor(this);
                    if (!drabeNor.checkQQ()) {
                        Toast.makeText(this, "对不起，当前不支持QQ钱包支付", Toast.LENGTH_SHORT).show();
                    } else {
                        getQQOrder();
                    }
                }
            }
        } else if (id == R.id.vip_server_protocol) {
            // Opens the service agreement in a dialog fragment tagged "vipProtocol".
            VipProtocolDialog.newInstance().show(getSupportFragmentManager(), "vipProtocol");
        }
    }

    /**
     * 开始加载动画
     *
     * @param hideView 如果要隐藏view panel, 则为true
     */
    private void startLoadingAni(boolean hideView) {
        // Every caller passes true, hiding both content panels while only the loading panel shows.
        if (hideView) {
            rechargeContent.setVisibility(View.GONE);
            confirmContent.setVisibility(View.GONE);
        } else {
            rechargeContent.setVisibility(View.VISIBLE);
            confirmContent.setVisibility(View.VISIBLE);
        }

        rlLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 停止加载动画
     */
    private void stopLoadingAni(boolean hideView) {
        // Acts only while loading is visible, so a second call does nothing; with true both panels
        // come back, with false they stay hidden.
        if (rlLoading.getVisibility() == View.VISIBLE) {

            if (hideView) {
                rechargeContent.setVisibility(View.VISIBLE);
                confirmContent.setVisibility(View.VISIBLE);
            } else {
                rechargeContent.setVisibility(View.GONE);
                confirmContent.setVisibility(View.GONE);
            }

            rlLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 获取微信支付订单号
     */
    private void getWechatOrder() {
        // A null result means no network: a toast is shown and neither the loading panel nor the
        // request starts.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            MethodUtil.getInstance().showToast(this, getString(com.syviria.oldapp.dreambook.R.string.network_error));
            return;
        }
        startLoadingAni(true);
        // Both values travel as text that is encrypted and then Base64-encoded, the same as in the
        // Alipay and QQ order requests.
        String dayString = Base64.encode(Cryption.encryption(String.valueOf(vipDays), true));
        String priceSting = Base64.encode(Cryption.encryption(String.valueOf(price), true));

        // pid carries the price and vipDays the total days.
        String baseUrl = String.format("%s?pid=%s&vipDays=%s", URLS.MXZ_RODER_NUM, priceSting, dayString);

        // On success the server's "Body" is decrypted into WxSignInfo and passed to the WeChat
        // SDK; on error a network toast is shown.
        MxrRequest request = new MxrRequest(Request.Method.GET, baseUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                stopLoadingAni(true);
                // Each callback first hides the loading panel, so it goes away whether the
                // response is good or bad; the helper handles error responses.
                if (ResponseHelper.isErrorResponse(response, VipRechargeActivity.this)) {
                    return;
                }
                String bodyStr = Cryption.decryption(response.optString("Body"));
                WxSignInfo info = JSON.parseObject(bodyStr, WxSignInfo.class);
                wechatPay(info);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopLoadingAni(true);
                MethodUtil.getInstance().showToast(VipRechargeActivity.this, VipRechargeActivity.this.getResources().getString(com.syviria.oldapp.dreambook.R.string.network_bad));
                MXRDebug.print(error.getMessage());
            }
        });
        // Sends the request through the shared Volley queue; the answer comes back in the
        // listeners above.
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 微信支付
     */
    private void wechatPay(WxSignInfo info) {
        // 调用微信支付
        WechatPay wechatPay = new WechatPay(this);
        // Launches the WeChat client with the signed order; this file handles no direct callback
        // from it.
        wechatPay.sendReq(info, false);

    }

    /**
     * Works like the WeChat request, but uses the Alipay order URL and reads an orderSign from the
     * decrypted body.
     */
    private void getAlipayOrder() {
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            MethodUtil.getInstance().showToast(this, getString(com.syviria.oldapp.dreambook.R.string.network_error));
            return;
        }
        startLoadingAni(true);
        String priceSting = Base64.encode(Cryption.encryption(String.valueOf(price), true));
        String daysString = Base64.encode(Cryption.encryption(String.valueOf(vipDays), true));

        String baseUrl = String.format("%s?pid=%s&vipDays=%s", URLS.COIN_ALIPAY_ORDER, priceSting, daysString);

        MxrRequest request = new MxrRequest(Request.Method.GET, baseUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                stopLoadingAni(true);
                if (ResponseHelper.isErrorResponse(response, VipRechargeActivity.this)) {
                    return;
                }
                // The decrypted body must be a JSON object; if it fails to parse, the trace is
                // printed and no payment starts.
                String orderInfo = Cryption.decryption(response.optString("Body"));
                JSONObject json = null;
                String sign = null;
                try {
                    json = new JSONObject(orderInfo);
                    sign = json.optString("orderSign");
                    // optString gives an empty string when orderSign is absent, and that value is
                    // still stored and passed to aipay.
                    orderNo = sign;
                    aipay(sign);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopLoadingAni(true);
                MethodUtil.getInstance().showToast(VipRechargeActivity.this, VipRechargeActivity.this.getResources().getString(com.syviria.oldapp.dreambook.R.string.network_bad));
                MXRDebug.print(error.getMessage());
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 支付宝支付
     */
    private void aipay(String sign) {
        // Each payment outcome is posted as a PayStatus code: 0 success, 1 failure, 2 cancel,
        // matching the branches of onPayResult.
        AliPay payment = new AliPay(context);
        payment.setPaySucceedCallBack(new AliPay.PaySucceedCallBack() {

            @Override
            public void onPaySucceed() {
                // 支付成功
                EventBus.getDefault().post(new PayStatus(0, ""));
            }

            @Override
            public void onPayFailed() {
                // 支付失败
                EventBus.getDefault().post(new PayStatus(1, ""));
            }

            @Override
            public void onCancel() {
                // 取消支付的回调
                EventBus.getDefault().post(new PayStatus(2, ""));
            }
        });
        // The callback is set before pay is called so that every outcome is posted.
        payment.pay(sign);

    }

    /**
     * QQ支付
     */
    private void getQQOrder() {
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            MethodUtil.getInstance().showToast(this, getString(com.syviria.oldapp.dreambook.R.string.network_error));
            return;
        }
        startLoadingAni(true);
        String daysString = Base64.encode(Cryption.encryption(String.valueOf(vipDays), true));
        String priceSting = Base64.encode(Cryption.encryption(String.valueOf(price), true));
        // Unlike the other two, this URL is built by plain concatenation, so the constant itself
        // must end with the price parameter's name and '='.
        String baseUrl = (URLS.QQ_PAT_ORDER + priceSting) + ("&vipDays=" + daysString);
        MxrRequest request = new MxrRequest(Request.Method.GET, baseUrl,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                stopLoadingAni(true);
                if (ResponseHelper.isErrorResponse(response, VipRechargeActivity.this)) {
                    return;
                }
                String json = Cryption.decryption(response.optString("Body"));
                MXRDebug.print(json);
                Log.d("PID-1", "LALA:" + android.os.Process.myPid());
                // Uses the instance made in onClick; the decrypted body is passed unparsed.
                drabeNor.sendDrabeNor(json, false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopLoadingAni(true);
                MethodUtil.getInstance().showToast(VipRechargeActivity.this, VipRechargeActivity.this.getResources().getString(com.syviria.oldapp.dreambook.R.string.network_bad));
                MXRDebug.print(error.getMessage());
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Runs on the main thread because it shows dialogs and may finish the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayStatus payStatus) {
        // Success first posts a PayCallbackEvent on the Otto bus, then either shows a dialog or
        // finishes with RESULT_OK at once, depending on isHasGoods.
        if (payStatus.getErrCode() == 0) {
            // 成功
            PayCallbackEvent payCallbackEvent = new PayCallbackEvent();
            payCallbackEvent.setPaySucceed(true);
            MyOttoBus.getInstance().post(payCallbackEvent);

            if (vipPrice.getIsHasGoods() == 0) {
                String title = "";
                String content = getString(com.syviria.oldapp.dreambook.R.string.recharge_success_content_two);
                // Exactly 30 picks the one-month title and exactly 90 the three-month title; any
                // other value, for example 365 or 60, gets the one-year title.
                if (vipDaysForDialog == 30) {
                    String vipType = getString(com.syviria.oldapp.dreambook.R.string.vip_one_month);
                    title = getString(com.syviria.oldapp.dreambook.R.string.recharge_success_content_one, vipType);

                } else if (vipDaysForDialog == 90) {
                    String vipType = getString(com.syviria.oldapp.dreambook.R.string.vip_three_month);
                    title = getString(com.syviria.oldapp.dreambook.R.string.recharge_success_content_one, vipType);
                } else {
                    String vipType = getString(com.syviria.oldapp.dreambook.R.string.vip_one_year);
                    title = getString(com.syviria.oldapp.dreambook.R.string.recharge_success_content_one, vipType);
                }

                showVipRechargeSuccessDialog(title, content, this);
            } else {
                // Plans with goods skip the dialog and return RESULT_OK to the caller straight
                // away.
                setResult(RESULT_OK);
                VipRechargeActivity.this.finish();
            }


        } else if (payStatus.getErrCode() == 2) {
            // 取消
            if (toastDialog != null && toastDialog.isShowing()) {

            } else {
                // Only one cancel dialog at a time: while one is showing, a later cancel event
                // does nothing.
                toastDialog = new ToastDialog(this, "已取消支付");
                toastDialog.show();
            }

        } else {
            // 失败
            try {
                // Codes other than 0 and 2, including the 1 posted by the Alipay callback, show
                // the failure dialog; an exception while showing it is only printed.
                showVipRechargeFailedDialog(this);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Only the dialog's confirm action finishes the screen: it sets RESULT_OK, notifies
     * RechargeManager and dismisses the dialog.
     */
    public void showVipRechargeSuccessDialog(String title, String content, Context context){
        vipReceiveOrRechargeDialog = new VipReceiveOrRechargeDialog(context,title,content,true);
        vipReceiveOrRechargeDialog.show();
        vipReceiveOrRechargeDialog.setClickListener(new VipReceiveOrRechargeDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                setResult(RESULT_OK);
                RechargeManager.getInstance().notifyRecharge();
                VipRechargeActivity.this.finish();
                vipReceiveOrRechargeDialog.dismiss();
            }
        });
    }

    /**
     * Shows a new failure dialog each time and keeps only the latest one in the field.
     */
    public void showVipRechargeFailedDialog(Context context){
        vipRechargeFailDialog = new VipRechargeFailDialog(context);
        vipRechargeFailDialog.show();
    }
}
