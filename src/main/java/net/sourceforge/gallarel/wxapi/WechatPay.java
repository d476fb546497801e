/*
 * Runs a WeChat in-app payment as a chain of asynchronous Volley calls. getOrder fills the shared
 * mWechatOrder and asks the app server for order-signing fields; its success handler calls
 * getUnifiedOrder, which posts signed XML to WeChat's unified-order endpoint. The prepay_id from
 * that reply goes to getSignPay, which gets payment fields from the app server into mWxPayBean,
 * and then sendReq signs a PayReq and hands it to the WeChat client. Each step reads fields set by
 * the one before, so the steps must run in this order; any failed request shows a toast and ends
 * the chain.
 */
package net.sourceforge.gallarel.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.WechatOrder;
import com.syviria.oldapp.dreambook.model.WxPayBean;
import com.syviria.oldapp.dreambook.model.WxSignInfo;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * Each instance carries one payment at a time, because every step writes to the same mWechatOrder
 * and mWxPayBean fields.
 */
public class WechatPay {
    private IWXAPI mMsgApi = null;
    private Context mContext;
    private WxPayBean mWxPayBean;
    private WechatOrder mWechatOrder;
    private String mOrderNum;
    /**
     * Created with the constructor, so the constructing thread must have a Looper; it posts the
     * delayed Activity finish.
     */
    private Handler mHandler = new Handler();
	

    public WechatPay(Context context) {
        mContext = context;
        mWechatOrder = new WechatOrder();
        mWechatOrder.setAttach(mContext.getString(R.string.buy_diamonds));
        MXRDebug.enableDebug(true);
        mWxPayBean = new WxPayBean();

        // This fixed package value is sent to the sign-pay server and is also part of the string
        // signed in sendReq.
        mWxPayBean.setPackage("Sign=WXPay");

        mMsgApi = WXAPIFactory.createWXAPI(context, Constants.APP_ID, true);
        mMsgApi.registerApp(Constants.APP_ID);
    }
    
    /**
     * payMoney is in the smallest currency unit: 1250 gives a total fee of "1250", and the body
     * text gets 1250/100 = 12, because integer division drops the remainder.
     */
    public void getOrder(int payMoney){
    	mWechatOrder.setBody(String.format(mContext.getString(R.string.buy_diamond),payMoney/100));
        int userID = MXRDBManager.getInstance(mContext).getLoginUserID();
        mWechatOrder.setDeviceInfo(DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(userID)));
    	mWechatOrder.setTotalFee(String.valueOf(payMoney));
    	mWechatOrder.setTradeType("APP");
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.WECHAT_GET_SIGN_ORDER, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
                // Error payloads end the chain here without a toast, unlike network errors.
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }
                // The reply's Body field is decrypted first and then parsed as JSON into a
                // WechatOrder.
                WechatOrder wechatOrder = JSON.parseObject(Cryption.decryption(response.optString("Body")),WechatOrder.class);
                mWechatOrder.setAppId(wechatOrder.getAppId());
                mWechatOrder.setMchID(wechatOrder.getMchID());
                mWechatOrder.setNonceStr(wechatOrder.getNonceStr());
                mWechatOrder.setNotifyUrl(wechatOrder.getNotifyUrl());
                // The partner key stored here is what createSign appends, so no signature can be
                // made before this response arrives.
                mWechatOrder.setPartnerKey(wechatOrder.getPartnerKey());
                mWechatOrder.setSign(wechatOrder.getSign());
                // The unified order is started only after the copies above, because its getBody
                // reads these fields.
                getUnifiedOrder();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
                Log.d("WechatPay","getOrder error");
                MXRDebug.printServerError(error, URLS.WECHAT_GET_SIGN_ORDER);
                Toast.makeText(mContext, mContext.getString(R.string.recharge_fail), Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("attach",mWechatOrder.getAttach());
                params.put("body",mWechatOrder.getBody());
                params.put("deviceInfo",mWechatOrder.getDeviceInfo());
                params.put("outTradeNo",mWechatOrder.getOutTradeNo());
                params.put("totalFee",mWechatOrder.getTotalFee());
                params.put("tradeType",mWechatOrder.getTradeType());
				return encryptionBody(params);
			}
		};
		VolleyManager.getInstance().addRequest(request);
	}

    /**
     * Called with the prepay_id parsed from the unified-order reply, which it stores before
     * sending so that getBody and sendReq can read it.
     */
    private void getSignPay(String prepayID) {
        mWxPayBean.setPrepayid(prepayID);
        mWxPayBean.setTimestamp(String.valueOf(genTimeStamp()));

        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.WECHAT_GET_SIGN_PAY, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }
                WxPayBean wxPayBean = JSON.parseObject(Cryption.decryption(response.optString("Body")),WxPayBean.class);
                mWxPayBean.setAppId(wxPayBean.getAppId());
                mWxPayBean.setPartnerid(wxPayBean.getPartnerid());
                mWxPayBean.setNonceStr(wxPayBean.getNonceStr());
                mWxPayBean.setSign(wxPayBean.getSign());
                // sendReq reads the prepay id, package and timestamp set before this request was
                // sent, and the fields copied just above.
                sendReq();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("WechatPay","getSignPay error");
                MXRDebug.printServerError(error, URLS.WECHAT_GET_SIGN_PAY);
                Toast.makeText(mContext, mContext.getString(R.string.recharge_fail), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> resultParams = new HashMap<>();
                resultParams.put("package", mWxPayBean.getPackage());
                resultParams.put("prepayID", mWxPayBean.getPrepayid());
                resultParams.put("timesTamp", mWxPayBean.getTimestamp());
                return encryptionBody(resultParams);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Whole seconds since the epoch, truncated: 5999 ms gives 5.
     */
    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
    
    /**
     * Needs getOrder's response to have filled appId, mchID, nonceStr, notifyUrl and partnerKey,
     * because the XML body and its signature read them.
     */
    public void getUnifiedOrder(){
    	final String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    	
    	StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
	            // The WeChat client package is checked before parsing, so nothing more is
	            // requested when the app is not installed.
	            if (!MethodUtil.getInstance().checkApkExist(mContext, "com.tencent.mm")) {
	                Toast.makeText(mContext, mContext.getString(R.string.weixin_uninstall), Toast.LENGTH_SHORT).show();
	                return;
	            }

		        SAXReader reader = new SAXReader();
		        // Reject DOCTYPE declarations so the response cannot pull in external entities
		        try {
		            // If the parser does not support this feature, the exception is only printed
		            // and parsing goes on.
		            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		        } catch (SAXException e) {
		            e.printStackTrace();
		        }

		        StringReader stringReader = new StringReader(response);
		        try {
					Document doc = reader.read(stringReader);
					Element root = doc.getRootElement();
					// Parsing errors stop the chain with a toast; otherwise the prepay_id element
					// text moves the flow on to getSignPay.
					getSignPay(root.elementText("prepay_id"));
				} catch (DocumentException e) {
					e.printStackTrace();
					Toast.makeText(mContext, mContext.getString(R.string.recharge_fail), Toast.LENGTH_SHORT).show();
				}
	            MXRDebug.print(response);
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
                Log.d("WechatPay","getUnifiedOrder error");
                MXRDebug.printServerError(error, url);
                Toast.makeText(mContext, mContext.getString(R.string.recharge_fail), Toast.LENGTH_SHORT).show();	
			}
		}){
			@Override
			public byte[] getBody() {
                // A TreeMap keeps the keys in ascending order, so both the XML elements and the
                // signed string follow it: appid, attach, body, device_info, mch_id, nonce_str and
                // so on, whatever the put order.
                SortedMap<Object, Object> mSign = new TreeMap<>();
                mSign.put("appid", mWechatOrder.getAppId());
                mSign.put("attach", mWechatOrder.getAttach());
                mSign.put("body", mWechatOrder.getBody());
                mSign.put("mch_id", mWechatOrder.getMchID());
                mSign.put("device_info", mWechatOrder.getDeviceInfo());
                mSign.put("nonce_str", mWechatOrder.getNonceStr());
                mSign.put("notify_url", mWechatOrder.getNotifyUrl());
                mSign.put("out_trade_no", mWechatOrder.getOutTradeNo());
                mSign.put("total_fee",mWechatOrder.getTotalFee());
                mSign.put("trade_type", mWechatOrder.getTradeType());
                StringWriter stringWriter = new StringWriter();
                try {
                    Document doc = DocumentHelper.createDocument();
                    Element xml = doc.addElement("xml");
                    Iterator<Entry<Object, Object>> it = mSign.entrySet().iterator();
                    while (it.hasNext()) {
                        Entry<Object, Object> entry = it.next();
                        String key = entry.getKey().toString();
                        // Every field must be non-null by this point, because toString is called
                        // on each value.
                        String v = entry.getValue().toString();
                        xml.addElement(key).addText(v);
                    }
                    // The sign element is added after the loop and is not in mSign, so it comes
                    // last and is not part of its own signature.
                    xml.addElement("sign").addText(createSign(mSign));
                    // Output is unindented, with newlines, trimmed text and a declared UTF-8
                    // encoding.
                    OutputFormat format = new OutputFormat();
                    format.setEncoding("utf-8");
                    format.setIndent(false); // 设置是否缩进
                    format.setNewlines(true); // 设置是否换行
                    format.setTrimText(true);
                    XMLWriter xmlWriter = new XMLWriter(stringWriter, format);
                    xmlWriter.write(doc.getRootElement());
                    xmlWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String xmlstring = stringWriter.toString();
                Log.d("WechatPay","xmlstring = " + xmlstring);
                return xmlstring.getBytes();
			}
		};
		VolleyManager.getInstance().addRequest(request);
	}

    public void sendReq() {

        // This overload builds the request from mWxPayBean and signs it on the device with the
        // partner key from getOrder.
        PayReq req = new PayReq();
        req.appId = mWxPayBean.getAppId();
        req.partnerId = mWxPayBean.getPartnerid();
        req.prepayId = mWxPayBean.getPrepayid();
        req.packageValue = mWxPayBean.getPackage();
        req.nonceStr = mWxPayBean.getNonceStr();
        req.timeStamp = mWxPayBean.getTimestamp();

        // The signed keys are spelled differently from the PayReq field names, and the TreeMap
        // orders them appid, noncestr, package, partnerid, prepayid, timestamp.
        SortedMap<Object, Object> mSign = new TreeMap<>();
        mSign.put("appid", req.appId);
        mSign.put("noncestr", req.nonceStr);
        mSign.put("package", req.packageValue);
        mSign.put("partnerid", req.partnerId);
        mSign.put("prepayid", req.prepayId);
        mSign.put("timestamp", req.timeStamp);
        req.sign = createSign(mSign);

        mMsgApi.sendReq(req);

        // mContext must be an Activity here or the cast throws; the finish runs two seconds after
        // the request is handed to WeChat.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((Activity) mContext).finish();
            }
        },2000);
    }

    /**
     * Takes a server-supplied, already signed WxSignInfo, so no local signature is made, and the
     * Activity is closed only when finishActivity is true.
     */
    public void sendReq(WxSignInfo wxSignInfo,boolean finishActivity) {
        PayReq req = new PayReq();
        req.appId = wxSignInfo.getAppid();
        req.partnerId = wxSignInfo.getPartnerid();
        req.prepayId = wxSignInfo.getPrepayid();
        req.packageValue = wxSignInfo.getPackageInfo();
        req.nonceStr = wxSignInfo.getNoncestr();
        req.timeStamp = wxSignInfo.getTimestamp();
        req.sign = wxSignInfo.getSign();

        mMsgApi.sendReq(req);

        if (finishActivity){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((Activity) mContext).finish();
                }
            },2000);
        }
    }
    /**
     * 签名字符串
     *
     * @param parameters
     *            请求参数
     * @return 签名
     */
    public String createSign(SortedMap<Object,Object> parameters){
        // Joins every entry whose value is non-null and non-empty as k=v&, skips any "sign" or
        // "key" entry, then appends key=partnerKey. For example {appid=a, body=, nonce_str=n}
        // gives "appid=a&nonce_str=n&key=K", which is hashed with MD5.getMessageDigest and
        // upper-cased. Keys must be Strings because of the cast.
        StringBuffer sb = new StringBuffer();
        Iterator<Entry<Object, Object>> it = parameters.entrySet().iterator();
        while (it.hasNext()) {
            Entry<Object, Object> entry = it.next();
            String k = (String) entry.getKey();
            Object v = entry.getValue();
            if (null != v && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        sb.append("key=" + mWechatOrder.getPartnerKey());
        return MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
    }

}
