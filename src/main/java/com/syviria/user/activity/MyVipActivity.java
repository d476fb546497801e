/*
 * Shows the signed-in user's VIP status: avatar, nickname, expiry day, coupon and task counts, and
 * a four-column grid of VIP privileges. onCreate binds views, shows the user from the local
 * database and cached user JSON, sets up the grid, loads privileges through the presenter, then
 * calls initData. initData sends two GET requests: one fills the coupon and task texts, the other
 * stores fresh user JSON in UserCacheManage and calls initUser again to redraw. onResume also
 * calls initData, so the counts and expiry date are fetched again each time the screen returns to
 * the front. Taps on the buttons open the record, package, welfare and task screens.
 */
package com.syviria.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.BaseObserver;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ToolbarActivity;
import com.syviria.oldapp.dreambook.activity.personal.MyVipRecordActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.user.adapter.VipPrivilegeAdapter;
import com.syviria.user.model.entity.VipPrivilegeModel;
import com.syviria.user.presenter.VipPrivilegesPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this route path so other screens can open it through ARouter by path alone.
 */
@Route(path = "/userinfo/MyVipActivity")
public class MyVipActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * Supplies the status bar color resource to ToolbarActivity.
     */
    @Override
    public int getStatusBarViewColor() {
        return R.color.color_vip_title;
    }

    protected ImageButton ivBack;
    protected CircleImageView ivUserImage;
    protected TextView tvNickname;
    protected TextView tvVipTime;
    protected TextView tvVipDesc;
    protected TextView tvGo;
    protected RelativeLayout rlVipWelfare;
    protected TextView tvVipWelfareTitle;
    protected TextView tvVipWelfareContent;
    protected RelativeLayout rlVipTask;
    protected TextView tvVipTaskTitle;
    protected TextView tvVipTaskContent;
    protected LinearLayout llBuyVip;
    protected TextView tvBuyVip;
    protected TextView tvRecord;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_vip);
        initView();
        // Fills the header from stored data straight away, before the network refresh in initData
        // replaces it.
        initUser();
        // The list and adapter must exist before getPrivileges runs, because its callback appends
        // into privilegeModels and notifies this adapter.
        privilegeModels = new ArrayList<>();
        adapter = new VipPrivilegeAdapter(this, privilegeModels);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the grid does not scroll on its own and scrolls together with
        // the page.
        recyclerView.setNestedScrollingEnabled(false);
        presenter = new VipPrivilegesPresenter(this);
        getPrivileges();
        initData();
    }

    @Override
    public void onClick(View view) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        // Both tv_go and ll_buy_vip open the VIP package screen but log different statistics keys;
        // the welfare and task entries share one key.
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_record) {

            MyVipActivity.this.startActivity(new Intent(MyVipActivity.this, MyVipRecordActivity.class));
        } else if (view.getId() == R.id.tv_go) {
            // 开通VIP
            DataStatistics.getInstance(this).addUmengAction("x_arw_wdhy_ljxf");
            ARouter.getInstance()
                    .build("/userinfo/VipPackageActivity")
                    .navigation();
        } else if (view.getId() == R.id.rl_vip_welfare) {
            // VIP福利领取
            DataStatistics.getInstance(this).addUmengAction("x_arw_wdhy_ck");
            ARouter.getInstance()
                    .build("/userinfo/MyWelfareActivity")
                    .navigation();
        } else if (view.getId() == R.id.rl_vip_task) {
            // VIP任务领取VIP
            DataStatistics.getInstance(this).addUmengAction("x_arw_wdhy_ck");
            ARouter.getInstance()
                    .build("/userinfo/VipTaskActivity")
                    .navigation();
        } else if (view.getId() == R.id.ll_buy_vip) {
            // 开通VIP
            DataStatistics.getInstance(this).addUmengAction("x_arw_wdhy_kthy");
            ARouter.getInstance()
                    .build("/userinfo/VipPackageActivity")
                    .navigation();
        }
    }

    private void initView() {
        ivBack = (ImageButton) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        ivUserImage = (CircleImageView) findViewById(R.id.iv_user_image);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvVipTime = (TextView) findViewById(R.id.tv_vip_time);
        tvVipDesc = (TextView) findViewById(R.id.tv_vip_desc);
        tvGo = (TextView) findViewById(R.id.tv_go);
        tvGo.setOnClickListener(this);
        tvVipWelfareTitle = (TextView) findViewById(R.id.tv_vip_welfare_title);
        tvVipWelfareContent = (TextView) findViewById(R.id.tv_vip_welfare_content);
        rlVipWelfare = (RelativeLayout) findViewById(R.id.rl_vip_welfare);
        rlVipWelfare.setOnClickListener(this);
        tvVipTaskTitle = (TextView) findViewById(R.id.tv_vip_task_title);
        tvVipTaskContent = (TextView) findViewById(R.id.tv_vip_task_content);
        rlVipTask = (RelativeLayout) findViewById(R.id.rl_vip_task);
        rlVipTask.setOnClickListener(this);
        tvBuyVip = (TextView) findViewById(R.id.tv_buy_vip);
        llBuyVip = (LinearLayout) findViewById(R.id.ll_buy_vip);
        llBuyVip.setOnClickListener(this);
        tvRecord = (TextView) findViewById(R.id.tv_record);
        tvRecord.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initData() {
        // 可领取，剩余时长，优惠券
        String badge = URLS.BASIC_URL + "/coin/vip/user";
        MxrRequest badgeCountRequest = new MxrRequest(Request.Method.GET, badge, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Error responses are ignored, so the two texts keep whatever they showed
                        // before.
                        if (ResponseHelper.isErrorResponse(response)) {
                            return;
                        }
                        // The payload is in the Body field and must be decrypted before it can be
                        // parsed as JSON.
                        String decryMessage = Cryption.decryption(response.optString("Body"));
                        JSONObject jsonObject ;
                        try {
                            jsonObject = new JSONObject(decryMessage);
                            // optInt returns 0 for a missing key, so an absent count displays as 0
                            // rather than failing.
                            int couponNum = jsonObject.optInt("couponNum");
                            int day = jsonObject.optInt("days");
                            int unCompletionTaskNum = jsonObject.optInt("unCompletionTaskNum");
                            // Each number is wrapped in a red font tag; for example, couponNum 3
                            // renders a red 3 followed by the fixed coupon text.
                            Spanned msg1 = Html.fromHtml("<font color='red'>" + couponNum + "</font>张专属优惠券可用");
                            tvVipWelfareContent.setText(msg1);
                            // Two values go into one message: unCompletionTaskNum 2 and days 7
                            // give a red 2 in the task text and a red 7 in the reward text.
                            Spanned msg2 = Html.fromHtml("<font color='red'>" + unCompletionTaskNum + "</font>项未完成， 完成可获得<font color='red'>" + day + "</font>天VIP");
                            tvVipTaskContent.setText(msg2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        VolleyManager.getInstance().addRequest(badgeCountRequest);

        String url = URLS.GET_USER_INFO_NEW;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response)) {
                           return;
                        }
                        String decryMessage = Cryption.decryption(response
                                .optString("Body"));
                        // The decrypted user JSON is cached first, because initUser reads the
                        // expiry date back from UserCacheManage.
                        UserCacheManage.get().setUserStr(decryMessage);
                        initUser();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print(error.getMessage());
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    private void initUser() {
        // Nickname and avatar come from the local database user, while the expiry date comes from
        // the cached JSON below.
        User user = MXRDBManager.getInstance(this).getUserIfExist();
        tvNickname.setText(user.getName());
        LoadImageHelper.loadURLImage(ivUserImage, user.getImagePath(), R.drawable.head_default_new);


        String value = UserCacheManage.get().getUserStr();
        // The cached string is parsed with Gson into a separate User instance just to read its end
        // date.
        User useDoman = new Gson().fromJson(value, new TypeToken<User>() {
        }.getType());
        // DateUtil.format converts from the full date-time pattern to the day-only pattern, and
        // the expiry suffix is appended.
        tvVipTime.setText(DateUtil.format(useDoman.getEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") + " 到期");
        int vipFlag = UserCacheManage.get().getVipFlag();
        // The avatar view receives the VIP flag read from the user cache.
        ivUserImage.setVip(vipFlag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs initData again so the counts and expiry date refresh after returning from the
        // package, welfare or task screens.
        initData();
    }

    /**
     * Filled only by getPrivileges and never cleared, which is safe here because getPrivileges
     * runs once, from onCreate.
     */
    public List<VipPrivilegeModel> privilegeModels;

    private VipPrivilegeAdapter adapter;
    private VipPrivilegesPresenter presenter;

    private void getPrivileges() {
        presenter.getPrivileges(new BaseObserver<List<VipPrivilegeModel>>(this) {
            @Override
            public void onNext(List<VipPrivilegeModel> privilegeModel) {
                // New items are appended and the whole grid is redrawn.
                privilegeModels.addAll(privilegeModel);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
