/*
 * Shows the VIP task page. onResume reads the cached VIP flag and the login state, draws the
 * avatar, then asks the presenter for user info and for the task list. The presenter answers
 * through onUserinfo and onNoticePageRefresh. These split the tasks into an open list and a
 * status-3 list, show or hide their sections, and move the sections inside the RelativeLayout.
 * Award claims start in onTaskButtonClicked and finish in onReceiveAward, which adds to vip_day.
 * back() returns vip_day to the caller as the activity result.
 */
package com.syviria.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.activity.SelecTagActivity;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.user.R;
import com.syviria.user.adapter.VipTaskListAdapter;
import com.syviria.user.model.entity.UserInfo;
import com.syviria.user.model.entity.VipTask;
import com.syviria.user.model.entity.VipTaskItem;
import com.syviria.user.presenter.VipTaskPresenter;
import com.syviria.user.view.VipTaskView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, as the click listener for its header views, and as the callback
 * for the open-task adapter. The status-3 adapter is never given this activity as a callback.
 */
@Route(path = "/userinfo/VipTaskActivity")
public class VipTaskActivity extends BaseActivity<VipTaskPresenter> implements VipTaskView, View.OnClickListener, VipTaskListAdapter.VipTaskListInterface {

    protected View themeBanner;
    protected TextView titleLeft;

    protected TextView titleText;
    private Button btn_buy_vip;
    private RelativeLayout rl_new_user_span;
    private ImageView iv_user_icon;
    private TextView tv_number;
    private TextView tv_day;
    private TextView tv_new_vip_tip;
    private RecyclerView rvTasks;
    /**
     * Backing list for the open-task adapter. onNoticePageRefresh clears and refills this same
     * object on every response, then hands it to the adapter through myNotify.
     */
    private List<VipTaskItem> vipTaskItems = new ArrayList<>();
    private VipTaskListAdapter vipTaskListAdapter;
    private LoadingDialog loadingDialog;
    private LinearLayout ll_new_user_task;
    private LinearLayout ll_over_task;
    protected TextView tv_login;

    /**
     * Refreshed on every onResume. onTaskButtonClicked reads it, so it reflects the state at the
     * last resume.
     */
    private boolean isLogin = false;
    /**
     * Refreshed on every onResume. A value of 0 blocks both claiming awards and starting open
     * tasks in onTaskButtonClicked.
     */
    private int isVip = 0;

    /**
     * Running total of award counts claimed on this screen, starting at 0 for each instance. For
     * example, claims worth 7 and 3 leave it at 10. back() returns it as the "vip_day" extra.
     */
    private int vip_day = 0;

    private RecyclerView rv_over_tasks;
    private List<VipTaskItem> vipOverTaskItems = new ArrayList<>();
    private VipTaskListAdapter vipOverTaskListAdapter;

    /**
     * The item whose award request was sent last. onReceiveAward reads its award count on success.
     * Each claim tap overwrites it.
     */
    private VipTaskItem vipTaskItemClicked;

    /**
     * The XML top margin and BELOW anchor of ll_over_task, captured in initData. layoutOverTask
     * uses them to restore the block after moving it under rl_top.
     */
    private int overTaskTopMargin;
    private int overTaskBelowId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_vip_task;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        btn_buy_vip = findViewById(R.id.btn_buy_vip);
        btn_buy_vip.setOnClickListener(this);
        rl_new_user_span = findViewById(R.id.rl_new_user_span);
        ll_new_user_task = findViewById(R.id.ll_new_user_task);
        ll_over_task = findViewById(R.id.ll_over_task);
        iv_user_icon = findViewById(R.id.iv_user_icon);
        tv_number = findViewById(R.id.tv_number);
        tv_day = findViewById(R.id.tv_day);
        tv_new_vip_tip = findViewById(R.id.tv_new_vip_tip);

        tv_login = findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);

        themeBanner = findViewById(R.id.themeBanner);
        titleLeft = findViewById(R.id.title_left);
        titleLeft.setOnClickListener(this);
        titleText = findViewById(R.id.title_text);
        rvTasks = findViewById(R.id.rv_tasks);
        rv_over_tasks = findViewById(R.id.rv_over_tasks);

        titleText.setText(getString(R.string.vip_task));
        // Only the open-task adapter gets this activity as its listener, so its task buttons call
        // onTaskButtonClicked.
        vipTaskListAdapter = new VipTaskListAdapter(this, vipTaskItems);
        vipTaskListAdapter.setVipTaskListInterface(this);
        GridLayoutManager managerTasks = new GridLayoutManager(this, 1);
        rvTasks.setLayoutManager(managerTasks);
        rvTasks.setAdapter(vipTaskListAdapter);

        vipOverTaskListAdapter = new VipTaskListAdapter(this, vipOverTaskItems);
        GridLayoutManager managerOverTasks = new GridLayoutManager(this, 1);
        rv_over_tasks.setLayoutManager(managerOverTasks);
        rv_over_tasks.setAdapter(vipOverTaskListAdapter);

        // Read before any callback changes these params. getRules()[BELOW] is the anchor id the
        // XML set, or 0 when it set none.
        RelativeLayout.LayoutParams overParams = (RelativeLayout.LayoutParams) ll_over_task.getLayoutParams();
        overTaskTopMargin = overParams.topMargin;
        overTaskBelowId = overParams.getRules()[RelativeLayout.BELOW];
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are re-read on every resume, so coming back from the login or purchase screen
        // updates them.
        isVip = UserCacheManage.get().getVipFlag();
        isLogin = MethodUtil.getInstance().isUserLogin(this);
        if (isLogin) {
            tv_login.setVisibility(View.GONE);
            String userIcon = MXRDBManager.getInstance(this).getLoginUserImgPath();
            // An empty path, the text "null", or the values "register" and "login" all fall back
            // to the default drawable. Any other value is loaded by Glide as the image source.
            // Every branch applies a circle crop.
            if (!TextUtils.isEmpty(userIcon) && !"null".equals(userIcon)) {
                if (userIcon.equals("register") || userIcon.equals("login")) {
                    Glide.with(this).load(R.drawable.head_default_new).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_user_icon);
                } else {
                    Glide.with(this).load(userIcon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_user_icon);
                }

            } else {
                Glide.with(this).load(R.drawable.head_default_new).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_user_icon);
            }
        } else {
            tv_login.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.head_default_new).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_user_icon);

        }

        // Both requests fire on every resume, so the counts and the task list reload after
        // returning from another screen.
        if (mPresenter != null) {
            mPresenter.getUserInfo();
            mPresenter.getVipTask();
        }
    }

    @NonNull
    @Override
    public VipTaskPresenter obtainPresenter() {
        return new VipTaskPresenter(context, this);
    }

    @Override
    public void onNoticePageRefresh(VipTask vipTask) {
        // The counts are shown exactly as the server sends them, with no formatting.
        tv_number.setText(String.valueOf(vipTask.getUnCompletionTaskNum()));
        tv_day.setText(String.valueOf(vipTask.getDays()));
        tv_new_vip_tip.setText(vipTask.getContent());

        List<VipTaskItem> taskItemList = vipTask.getVipTaskList();
        vipTaskItems.clear();
        vipOverTaskItems.clear();
        // Status 3 goes to the second list and any other status goes to the first. For example,
        // statuses [1, 3, 2] give first [1, 2] and second [3]. A null or empty list leaves both
        // lists empty.
        if (taskItemList != null && taskItemList.size() > 0) {
            for (VipTaskItem taskItem : taskItemList) {
                if (taskItem.getStatus() == 3) {
                    vipOverTaskItems.add(taskItem);
                } else {
                    vipTaskItems.add(taskItem);
                }
            }
        }

        // An empty list hides the section and skips myNotify, so the adapter is not updated with
        // the empty list.
        if (vipTaskItems.size() == 0) {
            ll_new_user_task.setVisibility(View.GONE);
        } else {
            ll_new_user_task.setVisibility(View.VISIBLE);
            vipTaskListAdapter.myNotify(vipTaskItems);
        }

        if (vipOverTaskItems.size() == 0) {
            ll_over_task.setVisibility(View.GONE);
        } else {
            ll_over_task.setVisibility(View.VISIBLE);
            vipOverTaskListAdapter.myNotify(vipOverTaskItems);
        }

        // The finished block is placed again here and in onUserinfo, whichever arrives last.
        layoutOverTask();
    }

    @Override
    public void onReceiveAward(int code) {
        // Code 0 means success: the award count is added, a toast is shown, and the tasks are
        // reloaded so the claimed item's status updates. Codes 201020 and 201021 each show their
        // own toast. Any other code shows nothing.
        if (code == 0) {
            if (vipTaskItemClicked != null) {
                vip_day = vip_day + vipTaskItemClicked.getAwardNum();
            }
            Toast.makeText(this, getText(R.string.vip_task_award_yes), Toast.LENGTH_SHORT).show();
            mPresenter.getVipTask();
        } else if (code == 201020) {
            Toast.makeText(this, getText(R.string.vip_task_award_had), Toast.LENGTH_SHORT).show();
        } else if (code == 201021) {
            Toast.makeText(this, getText(R.string.vip_task_award_no), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showNoNetwork() {

    }

    @Override
    public void onUserinfo(UserInfo userInfo) {
        // A null userInfo leaves the layout and the cached flag unchanged.
        if (userInfo != null) {
            int isRechargeVip = userInfo.getIsRechargeVip();
            // Stores the recharge flag in UserCacheManage before the layout changes.
            UserCacheManage.get().setIsRechargeVip(isRechargeVip);
            // A value of 0 shows the banner and hangs the open-task section 16 dp below it. Any
            // other value hides the banner and pulls the section up under rl_top with a negative
            // 30 dp margin. Since addRule keeps one anchor per verb, each branch replaces the
            // other's BELOW anchor.
            if (isRechargeVip == 0) {
                rl_new_user_span.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_new_user_task.getLayoutParams();
                params.topMargin = DensityUtil.dip2px(this, 16f);
                params.addRule(RelativeLayout.BELOW, R.id.rl_new_user_span);
                ll_new_user_task.setLayoutParams(params);
            } else {
                rl_new_user_span.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_new_user_task.getLayoutParams();
                params.topMargin = DensityUtil.dip2px(this, -30f);
                params.addRule(RelativeLayout.BELOW, R.id.rl_top);
                ll_new_user_task.setLayoutParams(params);
            }
            layoutOverTask();
        }
    }

    /**
     * The finished block is pulled up under rl_top only when it is the first visible section;
     * otherwise it keeps its position from the layout.
     */
    private void layoutOverTask() {
        // Depends on visibilities set by both callbacks. For example, if the banner is hidden and
        // there are no open tasks, the block moves under rl_top with a negative 30 dp margin.
        // Otherwise it gets back the captured XML margin and anchor.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_over_task.getLayoutParams();
        if (rl_new_user_span.getVisibility() == View.GONE && ll_new_user_task.getVisibility() == View.GONE) {
            params.topMargin = DensityUtil.dip2px(this, -30f);
            params.addRule(RelativeLayout.BELOW, R.id.rl_top);
        } else {
            params.topMargin = overTaskTopMargin;
            params.addRule(RelativeLayout.BELOW, overTaskBelowId);
        }
        ll_over_task.setLayoutParams(params);
    }

    @Override
    public void showLoading() {
        // Creates one dialog lazily and reuses it. The isAdded check stops the same fragment from
        // being shown twice.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(this);
        }
    }

    @Override
    public void dismissLoading() {
        // Uses the state-loss variant, so dismissing does not throw after the activity's state has
        // been saved.
        if (loadingDialog != null && loadingDialog.getShowsDialog()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps for all three header views.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.title_left) {
            back();
        } else if (v.getId() == R.id.btn_buy_vip) {
            // Logs an analytics event, then opens the package page with "select_min" set to true.
            MobclickAgent.onEvent(VipTaskActivity.this, "x_arkw_vip_hyrw_ljkt");
            Intent intent = new Intent(this, VipPackageActivity.class);
            intent.putExtra("select_min", true);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_login) {
            login();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(), so vip_day is returned before the key is passed on to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // The result is always RESULT_OK, even when vip_day is still 0.
        Intent data = new Intent();
        data.putExtra("vip_day", vip_day);
        setResult(RESULT_OK, data);
        finish();
    }

    private void login() {
        // Opens the login route with type 3 and request code 100. The new login state is read in
        // onResume when this screen comes back.
        ARouter.getInstance().build("/oldApp/MobileQuickLoginActivity").withInt("type", 3).navigation(this, 100);
    }

    @Override
    public void onTaskButtonClicked(VipTaskItem vipTaskItem) {
        // When logged in, the branch depends on status. When logged out, it depends on condition
        // type. Combinations not matched below do nothing.
        if (vipTaskItem != null) {
            if (isLogin) {
                // Checked first, so a status-1 task with condition type 1 opens the package page
                // without the VIP check.
                if (vipTaskItem.getConditionType() == 1 && vipTaskItem.getStatus() == 1) {
                    Intent intent = new Intent(this, VipPackageActivity.class);
                    startActivity(intent);
                } else if (vipTaskItem.getStatus() == 2) {
                    //领取奖励
                    if (isVip == 0) {
                        ToastUtil.showSuggestionErrorToast(getString(R.string.vip_task_sorry)).show();
                        return;
                    }
                    if (mPresenter != null) {
                        MobclickAgent.onEvent(VipTaskActivity.this, "x_arkw_vip_hyrw_lqjl");
                        // Stored before the request, so onReceiveAward can read this item's award
                        // count.
                        this.vipTaskItemClicked = vipTaskItem;
                        // The request carries only the task's condition type.
                        mPresenter.receiveAward(vipTaskItem.getConditionType());
                    }
                } else if (vipTaskItem.getStatus() == 1) {
                    //未完成
                    if (isVip == 0) {
                        ToastUtil.showSuggestionErrorToast(getString(R.string.vip_task_sorry)).show();
                        return;
                    }
                    // Among open tasks that pass the VIP check, only condition type 3 leads
                    // anywhere: the tag selection page.
                    if (vipTaskItem.getConditionType() == 3) {
                        MobclickAgent.onEvent(VipTaskActivity.this, "x_arkw_vip_hyrw_qwc");
                        Intent intent = new Intent(this, SelecTagActivity.class);
                        startActivity(intent);
                    }

                }
            } else {
                if (vipTaskItem.getConditionType() == 1) {
                    //开通VIP
                    MobclickAgent.onEvent(VipTaskActivity.this, "x_arkw_vip_hyrw_qwc");
                    Intent intent = new Intent(this, VipPackageActivity.class);
                    startActivity(intent);
                } else if (vipTaskItem.getConditionType() == 2) {
                    //登录
                    MobclickAgent.onEvent(VipTaskActivity.this, "x_arkw_vip_hyrw_qwc");
                    login();
                } else if (vipTaskItem.getConditionType() == 3) {
                    // Re-checks login directly rather than trusting isLogin, which was captured at
                    // the last resume.
                    boolean login = MethodUtil.getInstance().isUserLogin(this);
                    if (!login) {
                        MethodUtil.getInstance().goLogin(VipTaskActivity.this, 3);
                        return;
                    }
                }
            }

        }
    }
}
