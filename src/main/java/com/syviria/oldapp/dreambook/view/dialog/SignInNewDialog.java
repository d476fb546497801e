/*
 * Shows a daily check-in dialog whose reward grid, day count, reward amount, VIP flag and banner
 * image URL first come from the fragment arguments and are then replaced by a fresh copy fetched
 * from the server. onViewCreated must run its steps in order: bind views, read arguments (this
 * also starts the refresh request), build the grid, then attach click handlers. coinNum,
 * signDayNum, signRules, noticeImage and dailySignList are shared by the argument path, the
 * refresh response and the check-in request. A successful check-in decrypts the award, hands it to
 * the listener through onSign and then closes the dialog. Returning from the VIP purchase screen
 * refetches the data if the cached VIP flag changed.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.SignGridAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.personal.SignModel;
import com.syviria.oldapp.dreambook.model.personal.SignResultModel;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到界面
 */

public class SignInNewDialog extends DialogFragment implements View.OnClickListener {

    private Context mContext;
    private GridView signGrid;
    private List<SignModel> dailySignList;
    /**
     * Starts as the argument value and is overwritten by each refresh; it is sent in the check-in
     * body and used for the fallback award.
     */
    private int coinNum = 0;  //签到奖励的梦想币数
    /**
     * Passed to the grid adapter each time the grid is rebuilt.
     */
    private int signDayNum = 0; //已签到天数
    private TextView openUpVip; //开通VIP
    private TextView sign; //签到
    private ImageView closeIcon;   //关闭
    /**
     * VIP flag as it was when the dialog opened; compared with the cached flag after the purchase
     * screen returns.
     */
    private int vipFlag = 0;
    private SignGridAdapter signGridAdapter = null;
    /**
     * Lets onActivityResult tell the return from the VIP screen apart from other results.
     */
    private int REQUEST_CODE_FOR_RECHARGE = 105;
    /**
     * JSON array text describing one reward entry per day.
     */
    private String signRules;
    /**
     * May stay null; every call to it is guarded.
     */
    private SignDialogDismissListener dismissListener;  //签到弹窗回调
    private RoundedImageView ivAdsShow;
    /**
     * An empty or null value hides the banner.
     */
    private String noticeImage;

    /**
     * The caller must attach an arguments Bundle with coinNum, signDayNum, signRules, vipFlag and
     * noticeImage, because initData reads it without a check.
     */
    public static SignInNewDialog newInstance() {
        SignInNewDialog dialog = new SignInNewDialog();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature is requested while the view is still being created, before any
        // content is set, and the transparent background lets only the layout's own shape show.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_sign_new_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run before initSign, which uses the grid and banner views, and initData
        // must run before initSign so mContext and dailySignList exist.
        initView(view);
        initData();
        initSign();
        initListener();
    }

    private void initListener() {
        openUpVip.setOnClickListener(this);
        sign.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    private void initData() {
        // Set here rather than in initView, so the adapter and toasts get the host activity.
        mContext = getActivity();
        coinNum = getArguments().getInt("coinNum");
        signDayNum = getArguments().getInt("signDayNum");
        signRules = getArguments().getString("signRules");
        vipFlag = getArguments().getInt("vipFlag");
        noticeImage = getArguments().getString("noticeImage");
        dailySignList = new ArrayList<>();
        List<SignModel> arr;
        Gson gson = new GsonBuilder().create();
        // Gson yields null for null or empty text, which leaves the list empty and the grid blank
        // until the refresh arrives.
        arr = gson.fromJson(signRules, new TypeToken<List<SignModel>>() {
        }.getType());
        if (arr != null && arr.size() > 0) {
            dailySignList.addAll(arr);
        }
        // The request runs asynchronously, so initSign below first draws the argument data and the
        // response redraws it later.
        getSignDaysFromServer();
    }

    private void initView(View view) {
        signGrid = (GridView) view.findViewById(R.id.sign_grid);
        openUpVip = (TextView) view.findViewById(R.id.new_sign_recharge);
        sign = (TextView) view.findViewById(R.id.new_sign);
        closeIcon = (ImageView) view.findViewById(R.id.vip_sign_close);
        ivAdsShow = (RoundedImageView) view.findViewById(R.id.ads_show);
        // The label follows the cached account flag, not the vipFlag argument.
        if (UserCacheManage.get().getVipFlag() == 1) {
            // vip专属
            openUpVip.setText(getString(R.string.vip_sign_tip));
        } else {
            // 普通会员
            openUpVip.setText(getString(R.string.vip_sign_tip_two));
        }
    }

    public void initSign() {
        // A new adapter is created on every call, so a refresh replaces the whole grid rather than
        // updating rows.
        signGridAdapter = new SignGridAdapter(dailySignList, mContext, signDayNum);
        signGrid.setAdapter(signGridAdapter);
        if (TextUtils.isEmpty(noticeImage)) {
            ivAdsShow.setVisibility(View.GONE);
        } else {
            ivAdsShow.setVisibility(View.VISIBLE);
            LoadImageHelper.loadURLImage(ivAdsShow, noticeImage, R.drawable.bg_blue);
        }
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
        // Rapid repeat taps are dropped so a second check-in request or a second purchase screen
        // is not started.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.new_sign_recharge) {   // 开通VIP
            // The route is resolved to its destination class so a plain Intent can be started for
            // result, which delivers the outcome to this fragment's onActivityResult.
            Postcard postcard = ARouter.getInstance().build("/userinfo/VipPackageActivity");
            LogisticsCenter.completion(postcard);
            Class<?> destination = postcard.getDestination();
            Intent intent = new Intent(getContext(), destination);
            intent.putExtra("formSign", false);
            startActivityForResult(intent, REQUEST_CODE_FOR_RECHARGE);
        } else if (id == R.id.new_sign) {  // 签到
            getCoinBySign();
        } else if (id == R.id.vip_sign_close) { // 关闭
            // Closing through this button is the only path that calls onDismiss; a successful
            // check-in reports onSign instead.
            dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    /**
     * 获取签到奖励
     */
    private void getCoinBySign() {
        // A null result is treated as having no connection: a toast is shown and no request is
        // sent.
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            MethodUtil.getInstance().showCustomToast(mContext,
                    mContext.getString(R.string.network_error),
                    Toast.LENGTH_SHORT);
            return;
        }
        MxrRequest mRequest = new MxrRequest(Request.Method.POST,
                URLS.SIGN, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // On an error response the dialog stays open so the user can tap again.
                if (ResponseHelper.isErrorResponse(jsonObject)) {
                    Toast.makeText(mContext, R.string.str_signed_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The useful payload is an encrypted string under "Body"; it is decrypted and then
                // parsed as JSON.
                String encryption = jsonObject.optString("Body");
                String decryption = Cryption.decryption(encryption);

                try {
                    JSONObject resultObject = new JSONObject(decryption);
                    int type = resultObject.getInt("type");
                    int num = resultObject.getInt("num");
                    String name = resultObject.getString("awardName");
                    SignResultModel result = new SignResultModel(type, num, name);
                    if (dismissListener != null) {
                        dismissListener.onSign(result);
                    }
                } catch (JSONException e) {
                    // If the decrypted text lacks type, num or awardName, the local amount is
                    // reported as type 4; for example coinNum 5 gives num 5 and the name "5梦想币".
                    SignResultModel result = new SignResultModel(4, coinNum, coinNum + "梦想币");
                    if (dismissListener != null) {
                        dismissListener.onSign(result);
                    }
                }
                // Reached after both the parsed result and the fallback, so the dialog closes in
                // either case.
                dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport failure only shows a toast and leaves the dialog open.
                Toast.makeText(mContext, R.string.str_signed_failed, Toast.LENGTH_SHORT).show();
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                // The body is built when Volley sends the request, so it carries the coinNum
                // current at that moment, including any value set by a refresh.
                MXRDBManager mgr = MXRDBManager.getInstance(mContext);
                int account_id = mgr.getLoginUserID();
                String deviceId = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(account_id));
                Map<String, Object> bodyParam = new HashMap<String, Object>();
                bodyParam.put("userId", account_id);
                bodyParam.put("deviceId", deviceId);
                bodyParam.put("wayNo", 10);
                bodyParam.put("coinNum", coinNum);
                // The parameter map is turned into the request bytes by the request class's
                // encryptionBody.
                return encryptionBody(bodyParam);
            }
        };

        VolleyManager.getInstance().addRequest(mRequest);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are passed straight to super.
        if (requestCode == REQUEST_CODE_FOR_RECHARGE) {
            // A changed VIP flag can change the rewards, so the grid data is fetched again.
            if (vipFlag != UserCacheManage.get().getVipFlag()) {
                // vip状态改变 重新拉取
                getSignDaysFromServer();
            }
            // The label is refreshed whatever the result code, since the cached flag may have
            // changed either way.
            if (UserCacheManage.get().getVipFlag() == 1) {
                // vip专属
                openUpVip.setText(getString(R.string.vip_sign_tip));
            } else {
                // 普通会员
                openUpVip.setText(getString(R.string.vip_sign_tip_two));
            }
        }
        super.onActivityResult(requestCode, resultCode,data);
    }

    /**
     * 签到时，从服务端拉取新数据
     */
    public void getSignDaysFromServer() {
        // GET with no body; the response carries the same five values the arguments provide.
        MxrRequest mRequest = new MxrRequest(Request.Method.GET,
                URLS.NEW_SING_IN, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Error responses are ignored and the dialog keeps showing its current data.
                if (ResponseHelper.isErrorResponse(jsonObject)) {

                    return;
                }
                String encryption = jsonObject.optString("Body");
                Log.d("addCoin/SignIn", jsonObject.toString());
                String decryption = Cryption.decryption(encryption);
                try {
                    JSONObject resultObject = new JSONObject(decryption);
                    JSONArray array;
                    // optString and optInt give "" and 0 for missing keys, so a missing image
                    // hides the banner and missing counts read as 0.
                    noticeImage = resultObject.optString("noticeImage");
                    coinNum = resultObject.optInt("coinNum");
                    signDayNum = resultObject.optInt("signDayNum");
                    signRules = resultObject.optString("signRules");
                    // The adapter still holds the old list until initSign runs with the new one.
                    dailySignList = new ArrayList<>();
                    // Empty or non-array rules text throws here and is caught below, after the
                    // scalar fields were already updated.
                    array = new JSONArray(signRules);
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            SignModel model = new SignModel();
                            // Every element needs all eight keys; one missing key throws, which
                            // stops the loop and skips initSign, so the old grid stays on screen.
                            JSONObject object = (JSONObject) array.opt(i);
                            model.setAwardImage(object.getString("awardImage"));
                            model.setAwardName(object.getString("awardName"));
                            model.setCoinNum(object.getInt("coinNum"));
                            model.setIsHasAward(object.getInt("isHasAward"));
                            model.setSignDay(object.getInt("signDay"));
                            model.setType(object.getInt("type"));
                            model.setVipFlag(object.getInt("vipFlag"));
                            model.setNoSignAwardImage(object.getString("noSignAwardImage"));
                            dailySignList.add(model);
                        }
                        // The grid and banner are redrawn only when the new rules hold at least
                        // one day.
                        initSign();
                    }
                } catch (Exception json) {
                    json.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(mRequest);
    }

    /**
     * 签到Dialog消失后的回调接口
     *
     * @param listener
     */
    public void setDismissListener(SignDialogDismissListener listener) {
        // Replaces any earlier listener; pass null to stop callbacks.
        this.dismissListener = listener;
    }

    /**
     * onDismiss fires only when the close button is tapped; onSign fires once after a check-in
     * response that was not an error response.
     */
    public interface SignDialogDismissListener {
        void onDismiss();

        void onSign(SignResultModel model);
    }
}
