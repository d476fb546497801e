/*
 * Shows a dialog in which the logged-in user trades a chosen amount of mxz, read from the server's
 * "MXZNumber" field, for an amount of mxb from "MXBNumber". Creating the view starts the request
 * for the list of exchange options, and the first balance request is sent only after that list has
 * been parsed. The balance response fills the two-column grid and a balance line that ends in a
 * recharge link. Tapping a grid item stores its id and amounts and enables the exchange button,
 * which opens a confirmation whose positive action posts the chosen listID with the user and
 * device IDs. On success it refreshes a BookUnlockDialog or WebDialog found by tag, shows a
 * GatherGoldDialog and dismisses both dialogs.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.adapter.MxbzAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.BookUnlockManager;
import com.syviria.oldapp.dreambook.model.Mxbz;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * 金币兑换梦想币
 */
public class CoinToMxzDialog extends DialogFragment implements View.OnClickListener, MxbzAdapter.OnRecyclerViewItemClickListener {

    /**
     * Used both as the request code for RechargeActivity and as its "TYPE" extra; onActivityResult
     * matches on this value to re-fetch the balance.
     */
    private final int RECHARGE_MXZ = 1;//充值梦想值
    private View mRootView;
    /** 占位ImageView */
    private View mImageViewLoading;
    /** 当前梦想值 */
    private TextView mTvCurrentCoin;
    private Context mContext;
    /** 兑换元素 */
    private List<Mxbz> mCoinAndMxzList;
    /** 总梦想值 */
    private double mTotalMxz = 0;
    private RecyclerView mRecycleView;
    private MxbzAdapter mxbzAdapter;
    private GridLayoutManager mGridLayoutManager;
    /** 用户ID */
    private int mUserID = 0;
    /** 类别id */
    private int mListID = 0;
    /**
     * 兑换梦想币数量
     */
    private int mExchangeMxbNum = 0;
    /** 兑换成功后消耗的梦想值 */
    private int mExchangeMxzNum = 0;
    /** 去兑换 */
    private Button mBtnMakeMoney;
    /** 设备号 */
    private String mDeviceID = null;
    /**
     * Kept in a field so the exchange success handler can dismiss the confirmation after the
     * request completes.
     */
    private MaterialDialog mMultiplexDialog;
    private BookUnlockDialog mBookUnlockDialog;
    private static final String TYPE_ID = "type_id";

    public CoinToMxzDialog() {
    }

    public static CoinToMxzDialog newInstance() {
        return new CoinToMxzDialog();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is set up here because requestFeature must run before the dialog's content is
        // set, which DialogFragment does only after onCreateView returns.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击屏幕不让窗口消失
        getDialog().setCanceledOnTouchOutside(false);

        // Both layouts must contain every id that initView looks up, or the casts and listeners
        // fail in the other orientation.
        View view;
        // 横竖屏适配
        if (!isLandscape()) {
            view = inflater.inflate(R.layout.dialog_coin_to_mxz_layout, null, false);
        } else {
            view = inflater.inflate(R.layout.dialog_coin_to_mxz_land_layout, null, false);
        }
        initView(view);
        initData();
        return view;
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        mRootView = view.findViewById(R.id.root);
        mImageViewLoading = view.findViewById(R.id.iv_loading);
        mTvCurrentCoin = (TextView) view.findViewById(R.id.tv_current_coin);
        mBtnMakeMoney = (Button) view.findViewById(R.id.go_exchange);
        mRecycleView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mGridLayoutManager = new GridLayoutManager(mContext, 2);
        mRecycleView.setLayoutManager(mGridLayoutManager);
        // 关闭dialog
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        mBtnMakeMoney.setOnClickListener(this);
        // The button stays inert until onItemClick records a selection, so the exchange cannot be
        // confirmed with listID 0.
        mBtnMakeMoney.setClickable(false);
        // The placeholder stays visible until a network callback calls stopImageLoading, on either
        // success or failure.
        startImageLoading();
        if (isLandscape()) {
            // The margin is applied in a posted runnable so it runs after the view is attached and
            // has layout params from its parent; the cast requires that parent to be a
            // FrameLayout.
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mRootView.
                            getLayoutParams();
                    layoutParams1.setMargins(0, 0, 0, (int) mContext.getResources().getDimension(R.
                            dimen.login_register_5));
                    mRootView.setLayoutParams(layoutParams1);
                }
            });
        }
    }

    /** 横竖屏 横屏：true 竖屏：false */
    public boolean isLandscape() {
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * The argument is true when the balance is at least the cheapest option's cost. The link
     * handler needs LinkMovementMethod, otherwise taps on the ClickableSpan are not delivered.
     */
    private void changeTextColor(boolean isNumberThan) {
        if (isNumberThan) {
            mTvCurrentCoin.setText(getClickableSpan(String.format(mContext.getString(R.string.current_mxbz_enough), mTotalMxz)));
        } else {
            mTvCurrentCoin.setText(getClickableSpan(String.format(mContext.getString(R.string.current_mxbz_not_enough), mTotalMxz)));
        }
        mTvCurrentCoin.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Makes only the last three characters clickable, so both balance strings must end with the
     * three-character link text and be at least three characters long. For a 20-character string
     * the span covers indices 17 to 20. The link starts RechargeActivity with the balance
     * truncated to an int.
     */
    private SpannableString getClickableSpan(String str) {
        // 去充值
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                if (v == null) {
                    return;
                }
                Intent intent = new Intent(mContext, RechargeActivity.class);
                intent.putExtra("TYPE", RECHARGE_MXZ);
                intent.putExtra("MXB", (int) mTotalMxz);
                startActivityForResult(intent, RECHARGE_MXZ);
            }
        };
        SpannableString spannableString = new SpannableString(str);
        int start = spannableString.length() - 3;
        int end = spannableString.length();
        Clickable clickSpan = new Clickable(listener);
        spannableString.setSpan(clickSpan, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Span that draws the link in red on a white background without an underline, and forwards
     * taps to the wrapped listener unless the tap is a repeated click.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //被“单击”的文字颜色
            ds.setColor(Color.RED);
            //去掉下划线
            ds.setUnderlineText(false);
            ds.bgColor = Color.WHITE;
        }

        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            if (mListener != null)
                mListener.onClick(v);
        }
    }

    /**
     * The list request is only queued here. Volley delivers responses on the main thread after
     * this method returns, so the user and device IDs are already set when the callbacks and the
     * exchange request read them.
     */
    private void initData() {
        getCoinList();
        // 用户ID与设备号
        mUserID = MXRDBManager.getInstance(mContext).getLoginUserID();
        mDeviceID = DBUserManager.getInstance().getDeviceId(mContext,
                String.valueOf(mUserID));
    }

    /**
     * A new adapter is built on every balance refresh and is given the current balance at
     * construction.
     */
    private void setAdapter(List<Mxbz> shopModelList) {
        mxbzAdapter = new MxbzAdapter(mContext, shopModelList, mTotalMxz);
        mxbzAdapter.setOnRecyclerViewItemClickListener(this);
        mRecycleView.setAdapter(mxbzAdapter);
    }

    /**
     * Returns the smallest cost among the options, for example 50 for costs of 100, 50 and 200.
     * The list must be non-empty, because Collections.min throws on an empty collection.
     */
    private int getMinMXZ() {
        List<Integer> mView_List = new ArrayList<>();
        for (Mxbz mxbz : mCoinAndMxzList) {
            mView_List.add(mxbz.getMxz());
        }
        return Collections.min(mView_List);
    }

    @SuppressLint("StringFormatMatches")
	@Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.go_exchange) {
            mMultiplexDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
            // The confirmation text is formatted with the selected option's mxz cost first and its
            // mxb amount second; only the positive button starts the exchange request.
            mMultiplexDialog = mMultiplexDialog.getBuilder()
                    .content(getResources().getString(R.string.sure_mxz_to_mxb, mExchangeMxzNum, mExchangeMxbNum))
                    .positiveText(getResources().getString(R.string.confirm_message))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            mxzToMxb();
                        }
                    })
                    .negativeText(getResources().getString(R.string.cancel))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else if (id == R.id.btn_close) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onItemClick(View view, Mxbz shopModel) {
        // Stores the tapped option for the confirmation text and the request body. indexOf locates
        // it in the list that backs the adapter so the adapter can highlight that position.
        mListID = shopModel.getId();
        mExchangeMxbNum = shopModel.getMxb();
        mExchangeMxzNum = shopModel.getMxz();
        int position = mCoinAndMxzList.indexOf(shopModel);
        mBtnMakeMoney.setBackgroundResource(R.drawable.shape_textview_blue_50);
        mBtnMakeMoney.setTextColor(mContext.getResources().getColor(R.color.white));
        mBtnMakeMoney.setClickable(true);
        if (mxbzAdapter != null) {
            mxbzAdapter.setPosition(position);
            mxbzAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the recharge screen re-fetches the balance; cancelled
        // results leave the display unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == RECHARGE_MXZ) {
            getMxz();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startImageLoading() {
        if (mImageViewLoading.getVisibility() != View.VISIBLE)
            mImageViewLoading.setVisibility(View.VISIBLE);
    }

    private void stopImageLoading() {
        // The animation is cleared before the placeholder is hidden in case one is still running
        // on it.
        mImageViewLoading.clearAnimation();
        mImageViewLoading.setVisibility(View.GONE);
    }

    //获取兑换元素列表
    private void getCoinList() {
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.COIN_MXZ_LIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, mContext)) {
                    stopImageLoading();
                    return;
                }

                // The "Body" field is decrypted and parsed as an array of objects; any missing
                // listID, MXZNumber or MXBNumber key becomes 0 through optInt.
                String body = Cryption.decryption(response.optString("Body"));
                // Each response replaces the list instead of appending to it, so repeated loads do
                // not duplicate options.
                mCoinAndMxzList = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(body);
                    for (int i = 0; i < array.length(); i++) {
                        Mxbz shop = new Mxbz();
                        int id = array.optJSONObject(i).optInt("listID");
                        int mxz = array.optJSONObject(i).optInt("MXZNumber");
                        int mxb = array.optJSONObject(i).optInt("MXBNumber");

                        shop.setId(id);
                        shop.setMxz(mxz);
                        shop.setMxb(mxb);
                        mCoinAndMxzList.add(shop);
                    }
                    // The balance is fetched only after the list is built, because its handler
                    // compares the balance against the list's minimum and binds the list to the
                    // grid.
                    getMxz();
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopImageLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopImageLoading();
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    //获取梦想值
    private void getMxz() {
        User user = MXRDBManager.getInstance(mContext).getUserIfExist();
        // A user ID of 0 is treated as no logged-in user: loading stops and the grid is never
        // filled.
        if (user.getUserID() == 0) {
            stopImageLoading();
            return;
        }

        String userID = String.valueOf(user.getUserID());
        // The user ID is encrypted and Base64-encoded, then carriage returns and line feeds are
        // stripped because it is appended directly to the URL.
        String encryUserID = Base64.encode(Cryption.encryption(userID, true)).replace("\r", "").replace("\n", "");
        String url = URLS.GET_USER_INFO + encryUserID;

        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, mContext)) {
                    stopImageLoading();
                    return;
                }
                String body = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject json = new JSONObject(body);
                    mTotalMxz = json.optInt("userMXZ");
                    // For example, a balance of 40 against a cheapest cost of 50 shows the
                    // not-enough text, while a balance of 50 shows the enough text.
                    if (mTotalMxz < getMinMXZ()) {
                        changeTextColor(false);
                    } else {
                        changeTextColor(true);
                    }
                    setAdapter(mCoinAndMxzList);
                    mxbzAdapter.setMxz(mTotalMxz);
                    mxbzAdapter.notifyDataSetChanged();
                    stopImageLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopImageLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopImageLoading();
                MXRDebug.print(error.getMessage());
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /** 梦想值兑梦想币 */
    public void mxzToMxb() {
        // A null result from checkNetwork means there is no connection: a toast is shown and no
        // request is sent.
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
            return;
        }
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.COIN_CHANGE_MXZ_LIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On an error response this flow neither shows a message itself nor dismisses
                // anything, so both dialogs stay open.
                if (ResponseHelper.isErrorResponse(response, mContext)) {
                    return;
                }
                String body = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject object = new JSONObject(body);
                    int userMXBNumber = object.optInt("userMXBNumber");
                    object.optDouble("userMXZNumber");
                    // Other open dialogs are found by fragment tag. An open BookUnlockDialog
                    // re-checks its coins; otherwise an open WebDialog is reloaded with the new
                    // mxb total returned by the server.
                    mBookUnlockDialog =
                            (BookUnlockDialog) getActivity().getSupportFragmentManager().findFragmentByTag("BookUnlockDialog");
                    WebDialog webDialog = (WebDialog) getActivity().getSupportFragmentManager().findFragmentByTag("DIAMONDS");
                    if (mBookUnlockDialog != null) {
                        mBookUnlockDialog.checkAndGetMyCoin();
                    } else if (webDialog != null) {
                        webDialog.loadURL(userMXBNumber);
                    }
                    // The toast-like dialog shows the mxb amount of the selected option, not the
                    // total returned by the server.
                    new GatherGoldDialog(mContext, getString(R.string.acquire_coins, mExchangeMxbNum)).show();
                    BookUnlockManager.getInstance().exchangeSuccess();
                    // The confirmation is closed first and then this dialog, so the user returns
                    // to whatever screen opened it.
                    mMultiplexDialog.dismiss();
                    dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
            }

        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> listParams = new HashMap<>();
                listParams.put("userID", mUserID);
                listParams.put("deviceID", mDeviceID);
                listParams.put("listID", mListID);
                return encryptionBody(listParams);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

}
