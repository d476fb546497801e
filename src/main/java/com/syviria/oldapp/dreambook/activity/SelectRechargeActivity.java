/*
 * Lets the user pick Alipay, WeChat Pay or QQ Wallet and pay for the CoinPrice passed in the
 * launching intent, as a plain coin recharge, a VIP purchase, a first-charge or lucky bag, or a
 * single course unit. getData copies the intent extras into mostly static fields, and initView and
 * every order builder then read them. A recharge tap asks the server for an encrypted order for
 * the chosen channel and hands the decrypted result to that channel's SDK. Only the Alipay path
 * registers this activity for onPaySucceed and onPayFailed, which pick a success dialog or finish
 * by the same purchase-type flags.
 */
package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alipay.AliPay;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.collection.server.RequestHelper;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.MyOttoBus;
import com.syviria.oldapp.dreambook.manager.RechargeManager;
import com.syviria.oldapp.dreambook.model.CoinPrice;
import com.syviria.oldapp.dreambook.model.CourseBuyCallBackEvent;
import com.syviria.oldapp.dreambook.model.WxSignInfo;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataCollection;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.ToastDialog;
import com.syviria.oldapp.dreambook.view.dialog.UnitPaySuccessDialog;
import com.syviria.oldapp.dreambook.view.dialog.VipProtocolDialog;
import com.syviria.oldapp.dreambook.view.dialog.VipReceiveOrRechargeDialog;
import com.syviria.oldapp.dreambook.view.dialog.VipRechargeFailDialog;
import com.drabenor.DrabeNor;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import net.sourceforge.gallarel.wxapi.WechatPay;

import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * 选择充值方式界面
 */

@Route(path = "/oldApp/SelectRechargeActivity")
public class SelectRechargeActivity extends ToolbarActivity implements View.OnClickListener, AliPay.PaySucceedCallBack {

    /**
     * Log tag, also used by the static paySuccessHandle, which has no instance.
     */
    public static final String TAG = "SelectRechargeActivity";

    /**
     * Intent extra key under which the caller passes a Serializable CoinPrice; getData reads it,
     * and every order URL is built from that object.
     */
    public static final String COINPRICE = "CoinPrice";

    /**
     * 支付订单返回的orderNo
     */
    public static String orderNo = "";

    /**
     * 是否是VIP充值
     */
    public static Boolean fromVipRecharge = false;

    /**
     * 是否是首充大礼包
     */
    public static Boolean fromFirstChargeBag = false;

    /**
     * 是否是幸运大礼包
     */
    public static Boolean fromLuckyBag = false;

    /**
     * 是否是从单元列表过来的充值
     */
    public static Boolean fromUnitListFragment = false;

    /**
     * Static course id taken from the "courseId" extra, 0 when absent; it is only put into an
     * order URL, as itemId, for purchases from the unit list.
     */
    public static int courseId;

    /**
     * VIP天数，30=1个月VIP、90=3个月VIP、其他为1年VIP
     */
    public static int vipDays;

    /**
     * 赠送的天数
     */
    private int presentDays = 0;

    private ViewGroup mGroupAipay;
    private ViewGroup mGroupWechat;
    private ViewGroup mGroupQQ;
    private ImageView mChoiceAipay;
    private ImageView mChoiceWechat;
    private ImageView mChoiceQQ;
    private View mContentView;
    private RelativeLayout mRlLoading;
    private Button mBtnRecharge;
    /**
     * Static so that the static paySuccessHandle can read the price list id; each onCreate
     * replaces it with the CoinPrice from its intent.
     */
    private static CoinPrice mCoinPrice;

    private TextView mTvPrice;

    /**
     * Starts at 0, which equals AIPAY, so a recharge tap before any channel is picked orders
     * through Alipay.
     */
    private int mRechargeType = 0;
    /**
     * Values stored in mRechargeType by the three channel rows and compared in the recharge branch
     * of onClick.
     */
    private static final int AIPAY = 0, WECHAT = 1, QQ = 2;

    /**
     * Agreement toggle; its shown state is driven by globalValue rather than by the widget's own
     * click handling.
     */
    private RadioButton agreeView;

    private TextView vipProtocol;

    private LinearLayout vipProtocolLinear;

    private TextView payTipView;

    /**
     * Holds whether the user has accepted the VIP protocol; the recharge button refuses to start a
     * payment while it is false.
     */
    private GlobalValue globalValue;

    /**
     * Mutable holder for the agreement flag; initView sets it to true, and each tap on sr_agree
     * flips it.
     */
    public class GlobalValue {

        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }

    /**
     * Created anew on every QQ Wallet tap in onClick before getQQOrder runs, and used in that
     * order's response to pass on the decrypted order, so getQQOrder relies on that earlier
     * assignment.
     */
    DrabeNor drabeNor;

    /**
     * vip充值失败弹出的对话框
     */
    private VipRechargeFailDialog vipRechargeFailDialog;

    /**
     * 弹出“充值成功”对话框
     */
    private VipReceiveOrRechargeDialog vipReceiveOrRechargeDialog;

    /**
     * 单集购买成功提示对话框
     */
    private UnitPaySuccessDialog unitPaySuccessDialog;

    /**
     * 弹出Toast对话框
     */
    private ToastDialog toastDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getData must run before initView, because initView reads mCoinPrice, presentDays and
        // fromVipRecharge.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_recharge);
        getData();
        initView();
    }

    /**
     * Binds the views, shows the price, wires every clickable view to onClick, and starts with the
     * agreement accepted.
     */
    private void initView() {
        mGroupAipay = (ViewGroup) findViewById(R.id.rl_aipay);
        mGroupWechat = (ViewGroup) findViewById(R.id.rl_wechat);
        mGroupQQ = (ViewGroup) findViewById(R.id.rl_qq);
        mChoiceAipay = (ImageView) findViewById(R.id.aipay_choice);
        mChoiceWechat = (ImageView) findViewById(R.id.wechat_choice);
        mChoiceQQ = (ImageView) findViewById(R.id.qq_choice);
        mTvPrice = (TextView) findViewById(R.id.recharge_price);
        mBtnRecharge = (Button) findViewById(R.id.btn_recharge);
        mContentView = findViewById(R.id.recharge_content);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        // The intent must carry a CoinPrice under COINPRICE, since it is read here without a null
        // check; a price of 30 shows as "￥30".
        mTvPrice.setText("￥" + mCoinPrice.getCoinPrice());
        mToolbar.setTitle(R.string.recharge_2);

        agreeView = (RadioButton) findViewById(R.id.sr_agree);
        vipProtocolLinear = (LinearLayout) findViewById(R.id.vip_protocol_linear);
        vipProtocol = (TextView) findViewById(R.id.vip_server_protocol);
        globalValue = new GlobalValue();
        agreeView.setOnClickListener(this);
        // The widget and globalValue are both set to true so that they start in step; onClick
        // flips them together from then on.
        agreeView.setChecked(true);
        globalValue.setCheck(true);

        payTipView = (TextView) findViewById(R.id.sr_pay_tip);
        // The gift tip is only filled when the caller passed a positive presentDays; with 7 the
        // string gets 7 as its format argument, otherwise it keeps its layout text.
        if (presentDays > 0) {
            payTipView.setText(getString(R.string.selectRechargeActivity_give_vip, presentDays));
        }

        mGroupAipay.setOnClickListener(this);
        mGroupWechat.setOnClickListener(this);
        mGroupQQ.setOnClickListener(this);
        mBtnRecharge.setOnClickListener(this);
        vipProtocol.setOnClickListener(this);

        // Outside VIP purchases, the protocol row and the gift tip are hidden, and the agreement
        // flag stays at its initial true, so the agreement check never blocks those purchases.
        if (!fromVipRecharge) {
            vipProtocolLinear.setVisibility(View.GONE);
            payTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies every extra into fields; a missing boolean extra becomes false and a missing int
     * becomes 0, so each launch clears the previous launch's static flags. orderNo is not touched
     * here.
     */
    private void getData() {

        Intent intent = getIntent();
        fromVipRecharge = intent.getBooleanExtra("fromVipRecharge", false);
        fromFirstChargeBag = intent.getBooleanExtra("fromFirstChargeBag", false);
        fromLuckyBag = intent.getBooleanExtra("fromLuckyBag", false);
        fromUnitListFragment = intent.getBooleanExtra("fromUnitListFragment", false);
        courseId = intent.getIntExtra("courseId", 0);
        vipDays = intent.getIntExtra("vipDays", 0);
        presentDays = intent.getIntExtra("presentDays", 0);
        mCoinPrice = (CoinPrice) intent.getSerializableExtra(COINPRICE);
    }


    /**
     * Shows the loading overlay, and shows or hides the content under it as asked.
     */
    private void startLoadingAni(boolean showContent) {
        if (showContent)
            mContentView.setVisibility(View.VISIBLE);
        else
            mContentView.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
    }

    private void stopLoadingAni(boolean showContent) {
        // Acts only while the overlay is visible, so calling it when nothing is loading leaves the
        // content visibility alone.
        if (mRlLoading.getVisibility() == View.VISIBLE) {
            if (showContent)
                mContentView.setVisibility(View.VISIBLE);
            else
                mContentView.setVisibility(View.GONE);
            mRlLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 向服务器获取支付宝订单
     */
    private void getAlipayOrder() {
        // 判断网络状态
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            MethodUtil.getInstance().showToast(this, getString(R.string.network_error));
            return;
        }
        // Content stays visible under the overlay; both callbacks below call stopLoadingAni(true)
        // to remove it.
        startLoadingAni(true);
        // Each parameter is turned into a string, run through Cryption.encryption with true, then
        // Base64 encoded before it goes into the query. All four values are computed even though
        // each branch uses only some of them.
        String pidString = Base64.encode(Cryption.encryption(String.valueOf(mCoinPrice.getListId()), true));
        String priceString = Base64.encode(Cryption.encryption(String.valueOf(mCoinPrice.getCoinPrice()), true));
        String vipDaysString = Base64.encode(Cryption.encryption(String.valueOf(vipDays), true));
        String courseIdString = Base64.encode(Cryption.encryption(String.valueOf(courseId), true));
        String url = "";
        // The flags are checked in a fixed order, VIP, first-charge bag, lucky bag, unit list,
        // then plain coins, so if several are true the first one decides the URL.
        if (fromVipRecharge) {
            // For VIP the pid parameter carries the encrypted price, not the list id, together
            // with the encrypted vipDays.
            url = String.format("%s?pid=%s&vipDays=%s", URLS.COIN_ALIPAY_ORDER, priceString, vipDaysString);
        } else if (fromFirstChargeBag) {
            // The bag and unit-list branches send the price as both pid and price, plus an
            // encrypted type code: 1 for the first-charge bag, 3 for the lucky bag and 2 for the
            // unit list.
            String firstChargeTypeString = Base64.encode(Cryption.encryption(String.valueOf(1), true));
            url = String.format("%s?pid=%s&price=%s&type=%s", URLS.COIN_ALIPAY_ORDER, priceString, priceString, firstChargeTypeString);
        } else if (fromLuckyBag) {
            String luckyBagTypeString = Base64.encode(Cryption.encryption(String.valueOf(3), true));
            url = String.format("%s?pid=%s&price=%s&type=%s", URLS.COIN_ALIPAY_ORDER, priceString, priceString, luckyBagTypeString);
        } else if (fromUnitListFragment) {
            String fromUnitListFragmentTypeString = Base64.encode(Cryption.encryption(String.valueOf(2), true));
            // Only the unit-list order adds itemId, which is the encrypted courseId.
            url = String.format("%s?pid=%s&price=%s&type=%s&itemId=%s", URLS.COIN_ALIPAY_ORDER, priceString, priceString, fromUnitListFragmentTypeString, courseIdString);
        } else {
            // A plain coin recharge sends only the encrypted price list id as pid.
            url = String.format("%s?pid=%s", URLS.COIN_ALIPAY_ORDER, pidString);
        }

        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        stopLoadingAni(true);
                        // When the response is an error, the helper is given this activity and no
                        // payment is started.
                        if (ResponseHelper.isErrorResponse(response, SelectRechargeActivity.this)) {
                            return;
                        }
                        // The Body field is decrypted into JSON; its orderSign is stored in the
                        // static orderNo, which paySuccessHandle later sends, and is then passed
                        // to Alipay. This is the only place that assigns orderNo.
                        String aplipayOrder = Cryption.decryption(response.optString("Body"));
                        try {
                            JSONObject resultObj = new JSONObject(aplipayOrder);
                            orderNo = resultObj.optString("orderSign");
                            aipay(orderNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopLoadingAni(true);
                        // Network and server failures show the network_bad toast and log the
                        // Volley message.
                        MethodUtil.getInstance().showToast(SelectRechargeActivity.this,
                                SelectRechargeActivity.this.getResources().getString(R.string.network_bad));
                        MXRDebug.print(error.getMessage());
                    }

                });
        // The request is only queued; everything after it happens in the callbacks above.
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 向服务器获取微信订单
     */
    private void getWechatOrder() {
        // 判断网络状态
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            MethodUtil.getInstance().showToast(this, getString(R.string.network_error));
            return;
        }
        // Same parameter encryption and branch order as getAlipayOrder, sent to URLS.MXZ_RODER_NUM
        // instead.
        startLoadingAni(true);
        String pidString = Base64.encode(Cryption.encryption(String.valueOf(mCoinPrice.getListId()), true));
        String vipDaysString = Base64.encode(Cryption.encryption(String.valueOf(vipDays), true));
        String priceString = Base64.encode(Cryption.encryption(String.valueOf(mCoinPrice.getCoinPrice()), true));
        String courseIdString = Base64.encode(Cryption.encryption(String.valueOf(courseId), true));
        String url = "";
        if (fromVipRecharge) {
            url = String.format("%s?pid=%s&vipDays=%s", URLS.MXZ_RODER_NUM, priceString, vipDaysString);
        } else if (fromFirstChargeBag) {
            String firstChargeTypeString = Base64.encode(Cryption.encryption(String.valueOf(1), true));
            url = String.format("%s?pid=%s&price=%s&type=%s", URLS.MXZ_RODER_NUM, priceString, priceString, firstChargeTypeString);
        } else if (fromLuckyBag) {
            String luckyBagTypeString = Base64.encode(Cryption.encryption(String.valueOf(3), true));
            url = String.format("%s?pid=%s&price=%s&type=%s", URLS.MXZ_RODER_NUM, priceString, priceString, luckyBagTypeString);
        } else if (fromUnitListFragment) {
            String fromUnitListFragmentTypeString = Base64.encode(Cryption.encryption(String.valueOf(2), true));
            url = String.format("%s?pid=%s&price=%s&type=%s&itemId=%s", URLS.MXZ_RODER_NUM, priceString, priceString, fromUnitListFragmentTypeString, courseIdString);
        } else {
            url = String.format("%s?pid=%s", URLS.MXZ_RODER_NUM, pidString);
        }

        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        stopLoadingAni(true);
                        if (ResponseHelper.isErrorResponse(response, SelectRechargeActivity.this)) {
                            return;
                        }
                        // The decrypted body is mapped by fastjson onto WxSignInfo and handed to
                        // WeChat Pay; this path does not set orderNo.
                        String data = Cryption.decryption(response.optString("Body"));
                        WxSignInfo wxinfo = JSON.parseObject(data, WxSignInfo.class);
                        wechatPay(wxinfo);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopLoadingAni(true);
                        MethodUtil.getInstance().showToast(SelectRechargeActivity.this,
                                SelectRechargeActivity.this.getResources().getString(R.string.network_bad));
                        MXRDebug.print(error.getMessage());
                    }

                });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 向服务器获取QQ钱包订单
     */
    private void getQQOrder() {
        // 判断网络状态
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            MethodUtil.getInstance().showToast(this, getString(R.string.network_error));
            return;
        }
        startLoadingAni(true);
        String pidString = Base64.encode(Cryption.encryption(String.valueOf(mCoinPrice.getListId()), true));
        String vipDaysString = Base64.encode(Cryption.encryption(String.valueOf(vipDays), true));
        String priceString = Base64.encode(Cryption.encryption(String.valueOf(mCoinPrice.getCoinPrice()), true));
        String courseIdString = Base64.encode(Cryption.encryption(String.valueOf(courseId), true));
        String url = "";
        if (fromVipRecharge) {
            // Unlike the other two builders, the first value is appended right after
            // URLS.QQ_PAT_ORDER with no "?pid=", so that constant has to end where the first value
            // starts; the parameter layout per branch is otherwise the same.
            url = URLS.QQ_PAT_ORDER +
                    priceString + "&vipDays=" +
                    vipDaysString;
        } else if (fromFirstChargeBag) {
            String firstChargeTypeString = Base64.encode(Cryption.encryption(String.valueOf(1), true));
            url = URLS.QQ_PAT_ORDER +
                    priceString + "&price=" +
                    priceString + "&type=" +
                    firstChargeTypeString;
        } else if (fromLuckyBag) {
            String luckyBagTypeString = Base64.encode(Cryption.encryption(String.valueOf(3), true));
            url = URLS.QQ_PAT_ORDER +
                    priceString + "&price=" +
                    priceString + "&type=" +
                    luckyBagTypeString;
        } else if (fromUnitListFragment) {
            String fromUnitListFragmentTypeString = Base64.encode(Cryption.encryption(String.valueOf(2), true));
            url = URLS.QQ_PAT_ORDER +
                    priceString + "&price=" +
                    priceString + "&type=" +
                    fromUnitListFragmentTypeString + "&itemId=" +
                    courseIdString;
        } else {
            url = URLS.QQ_PAT_ORDER +
                    pidString;
        }

        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        stopLoadingAni(true);
                        if (ResponseHelper.isErrorResponse(response, SelectRechargeActivity.this)) {
                            return;
                        }
                        // The decrypted body is logged and passed whole to drabeNor.sendDrabeNor,
                        // using the instance that onClick created just before this request.
                        String aplipayOrder = Cryption.decryption(response.optString("Body"));
                        MXRDebug.print(aplipayOrder);
                        drabeNor.sendDrabeNor(aplipayOrder, true);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopLoadingAni(true);
                        MethodUtil.getInstance().showToast(SelectRechargeActivity.this,
                                SelectRechargeActivity.this.getResources().getString(R.string.network_bad));
                        MXRDebug.print(error.getMessage());
                    }

                });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 发起支付宝支付
     */
    private void aipay(String orderNo) {


        // Registers this activity as the callback, so the SDK's result reaches onPaySucceed,
        // onPayFailed or onCancel.
        AliPay alipay = new AliPay(this);
        alipay.setPaySucceedCallBack(this);
        alipay.pay(orderNo);
    }

    /**
     * 发起微信支付
     *
     * @param wxSignInfo WxSignInfo
     */
    private void wechatPay(WxSignInfo wxSignInfo) {

        // Sends the signed WeChat request; no success or failure callback into this activity is
        // registered here.
        WechatPay pay = new WechatPay(SelectRechargeActivity.this);
        pay.sendReq(wxSignInfo, true);

    }

    @Override
    public void onClick(View view) {
        // Taps that MoreClickPreventUtil reports as repeats are dropped, so a fast double tap
        // cannot place two orders.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = view.getId();
        // Each channel row stores its type and resets all three icons, so only the tapped channel
        // shows the chosen image.
        if (id == R.id.rl_aipay) {
            mRechargeType = AIPAY;
            mChoiceAipay.setImageResource(R.drawable.icon_recharge_choice);
            mChoiceWechat.setImageResource(R.drawable.icon_recharge_unchoice);
            mChoiceQQ.setImageResource(R.drawable.icon_recharge_unchoice);
        } else if (id == R.id.rl_wechat) {
            mRechargeType = WECHAT;
            mChoiceAipay.setImageResource(R.drawable.icon_recharge_unchoice);
            mChoiceWechat.setImageResource(R.drawable.icon_recharge_choice);
            mChoiceQQ.setImageResource(R.drawable.icon_recharge_unchoice);
        } else if (id == R.id.rl_qq) {
            mRechargeType = QQ;
            mChoiceAipay.setImageResource(R.drawable.icon_recharge_unchoice);
            mChoiceWechat.setImageResource(R.drawable.icon_recharge_unchoice);
            mChoiceQQ.setImageResource(R.drawable.icon_recharge_choice);
        } else if (id == R.id.btn_recharge) {

            // Only blocks when the flag is false; non-VIP purchases never clear it, as their
            // agreement row is hidden.
            if (globalValue!=null&&!globalValue.isCheck()) {
                Toast.makeText(SelectRechargeActivity.this, R.string.choose_vip_protocol,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Every confirmed purchase logs the same analytics event, whatever the channel or
            // purchase type.
            MobclickAgent.onEvent(this, "VIP_ConfirmPurchase_click");
            // Click codes sent to DataCollection: 1 for VIP, 4 for the first-charge bag, 3 for the
            // lucky bag, each with the bag's list id, and 2 with id 0 for everything else,
            // including unit-list purchases.
            if (fromVipRecharge) {
                DataCollection.getInstance().saveClickBuy(1, 0, SelectRechargeActivity.this);
            } else if (fromFirstChargeBag) {
                DataCollection.getInstance().saveClickBuy(4, mCoinPrice.getListId(), SelectRechargeActivity.this);
            } else if (fromLuckyBag) {
                DataCollection.getInstance().saveClickBuy(3, mCoinPrice.getListId(), SelectRechargeActivity.this);
            } else {
                DataCollection.getInstance().saveClickBuy(2, 0, SelectRechargeActivity.this);
            }

            if (mRechargeType == AIPAY) {
                getAlipayOrder();
            } else if (mRechargeType == WECHAT) {
                // WeChat orders are only requested when the ShareSDK WeChat platform reports a
                // valid installed client; otherwise a toast asks the user to install it.
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                if (platform.isClientValid()) {
                    getWechatOrder();
                } else {
                    //如果未安装，给出提示
                    Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            } else if (mRechargeType == QQ) { // QQ 钱包充值
                // checkQQ on the new instance decides whether a QQ Wallet order is requested at
                // all.
                drabeNor  = new DrabeNor(SelectRechargeActivity.this);
                if (!drabeNor.checkQQ()) {
                    Toast.makeText(SelectRechargeActivity.this, "对不起，当前不支持QQ钱包支付", Toast.LENGTH_SHORT).show();
                } else {
                    getQQOrder();
                }
            }
        } else if (id == R.id.sr_agree) {
            // A RadioButton cannot be unchecked by tapping it, so the state kept in globalValue is
            // negated and forced onto the widget; for example, true makes the widget unchecked and
            // stores false.
            boolean check = globalValue.isCheck();
            if (check) {
                agreeView.setChecked(false);
            } else {
                agreeView.setChecked(true);
            }
            globalValue.setCheck(!check);
        } else if (id == R.id.vip_server_protocol) {
            // Opens the protocol text as a dialog fragment tagged "vipProtocol".
            VipProtocolDialog vipProtocolDialog = VipProtocolDialog.newInstance();
            vipProtocolDialog.show(getSupportFragmentManager(), "vipProtocol");
        }
    }

    /**
     * 支付成功之后的操作
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public void onPaySucceed() {

        // The dialogs and finish() are run through runOnUiThread, so they happen on the UI thread
        // whatever thread the SDK calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (fromVipRecharge) {

                    String contentTwo = getString(R.string.recharge_success_content_two);

                    String contentOne = "";
                    // Picks the duration text from vipDays: 30 gives one month, 90 gives three
                    // months, and any other value, including 0, gives one year.
                    if (vipDays == 30) { // 一个月

                        contentOne = getString(R.string.recharge_success_content_one,
                                getString(R.string.vip_one_month));

                    } else if (vipDays == 90) { // 三个月

                        contentOne = getString(R.string.recharge_success_content_one,
                                getString(R.string.vip_three_month));

                    } else { // 一年

                        contentOne = getString(R.string.recharge_success_content_one,
                                getString(R.string.vip_one_year));

                    }
                    showVipRechargeSuccessDialog(contentOne, contentTwo, SelectRechargeActivity.this);

                } else if (fromFirstChargeBag || fromLuckyBag) {

                    showFirstPackagePaySuccessDialog(SelectRechargeActivity.this);

                } else if (fromUnitListFragment) {

                    // For a single unit, the success steps wait until the user closes the dialog.
                    showCoursePaySuccessDialog();

                } else {
                    // A plain coin recharge reports success, returns RESULT_OK, notifies
                    // RechargeManager and closes at once.
                    paySuccessHandle();
                    setResult(RESULT_OK);
                    RechargeManager.getInstance().notifyRecharge();
                    finish();

                }

            }
        });
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onPayFailed() {
        // Only VIP purchases show a failure dialog; failures of other purchase types leave the
        // screen unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fromVipRecharge) {
                    showVipRechargeFailedDialog(SelectRechargeActivity.this);
                }
            }
        });
    }

    /**
     * 弹出单集购买成功提示
     */
    public void showCoursePaySuccessDialog() {
        // Posts a CourseBuyCallBackEvent with paySuccess true on MyOttoBus when the dialog closes,
        // then runs the same steps as the other success paths.
        unitPaySuccessDialog = new UnitPaySuccessDialog(this);
        unitPaySuccessDialog.show();
        unitPaySuccessDialog.setClickListener(new UnitPaySuccessDialog.ClickListenerInterface() {
            @Override
            public void doClose() {

                CourseBuyCallBackEvent event = new CourseBuyCallBackEvent();
                event.setPaySuccess(true);
                MyOttoBus.getInstance().post(event);
                paySuccessHandle();
                setResult(RESULT_OK);
                RechargeManager.getInstance().notifyRecharge();
                finish();

            }
        });

    }

    /**
     * 弹出VIP支付成功的dialog
     *
     * @param contentOne 第一个文字制式
     * @param contentTwo 第二个文字内容
     * @param context    上下文
     */
    public void showVipRechargeSuccessDialog(String contentOne, String contentTwo, Context context) {
        // Confirm runs the success steps and finishes the activity; close only dismisses the
        // dialog, so the activity stays open and paySuccessHandle is not called.
        vipReceiveOrRechargeDialog = new VipReceiveOrRechargeDialog(context, contentOne, contentTwo, true);
        vipReceiveOrRechargeDialog.show();
        vipReceiveOrRechargeDialog.setClickListener(new VipReceiveOrRechargeDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                paySuccessHandle();
                setResult(RESULT_OK);
                RechargeManager.getInstance().notifyRecharge();
                finish();
                vipReceiveOrRechargeDialog.dismiss();
            }

            @Override
            public void doClose() {
                vipReceiveOrRechargeDialog.dismiss();
            }
        });
    }

    /**
     * 弹出vip充值失败
     *
     * @param context 上下文
     */
    public void showVipRechargeFailedDialog(Context context) {
        // Shows the failure dialog and leaves the activity open.
        vipRechargeFailDialog = new VipRechargeFailDialog(context);
        vipRechargeFailDialog.show();
    }

    /**
     * 礼包支付成功后的处理
     *
     * @param context 上下文
     */
    public void showFirstPackagePaySuccessDialog(Context context) {
        // Shows no dialog despite its name; it runs the shared success steps and finishes.
        paySuccessHandle();
        setResult(RESULT_OK);
        RechargeManager.getInstance().notifyRecharge();
        finish();
    }

    /**
     * 支付成功后的处理逻辑
     */
    public static void paySuccessHandle() {
        // Does nothing while orderNo is empty. orderNo is static and is only set by an Alipay
        // order response, so it keeps the last Alipay order number for as long as the process
        // runs.
        if("".equals(orderNo)){
            return;
        }
        // POSTs to URLS.USER_COUPON_PRESENT; a success response is only logged, and an error
        // response only logs an error.
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.USER_COUPON_PRESENT, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "onResponse  " + response.toString());
                        if (ResponseHelper.isErrorResponse(response)) {
                            Log.e(TAG, "error ");
                            return;
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MXRDebug.print("error");
                        // Failures are logged and passed to MxrRequest.timeOutError with the
                        // application context, since this static method has no activity.
                        MxrRequest.timeOutError(MainApplication.getApplication(), error);
                    }
                }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                // The request header from RequestHelper goes into the body as a string under
                // "mxr-key", next to the price list id and order number.
                hashMap.put("mxr-key", RequestHelper.getHeader(MainApplication.getApplication()).toString());
                hashMap.put("priceId", mCoinPrice.getListId());
                hashMap.put("orderNo", orderNo);
                Log.d(TAG, "priceId = " + mCoinPrice.getListId() + ", orderNo = " + orderNo);
                // The map is turned into the encrypted request body by encryptionBody, which
                // MxrRequest provides.
                return encryptionBody(hashMap);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

}
