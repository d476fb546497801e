/*
 * Shows the membership purchase screen: up to three price tiers, a grid of membership privileges,
 * and a buy button that opens the recharge screen for the chosen tier. Setup in initData(Bundle)
 * binds views, picks the starting tier, reads the cached user to label the buy button, and fetches
 * privileges and prices from two presenters. A successful payment arrives as a PayStatus event,
 * which marks the cached user as a member and starts a chain of award dialogs built from the
 * chosen tier's award list. Paper-book awards are shown last, and they first need a receiver
 * address, which may require a trip to the address page and back through onActivityResult. The
 * fields type, vipPriceType1..3 and tempAwardList are shared by these steps, so the selected tier
 * must still match the tier that was paid for when the payment result arrives.
 */
package com.syviria.user.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.network.ServerException;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.model.personal.PayStatus;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataCollection;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.VipProtocolDialog;
import com.syviria.user.R;
import com.syviria.user.adapter.VipPrivilegeAdapter;
import com.syviria.user.api.UserApiService;
import com.syviria.user.dialog.VipAwardsDialog;
import com.syviria.user.dialog.VipBookAwardsDialog;
import com.syviria.user.model.entity.ReceiverInfo;
import com.syviria.user.model.entity.VipNoticeDetail;
import com.syviria.user.model.entity.VipPrice;
import com.syviria.user.model.entity.VipPrivilegeModel;
import com.syviria.user.presenter.VipPresenter;
import com.syviria.user.presenter.VipPrivilegesPresenter;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Description:陪孩子成长会员页面 <br>
 */
@Route(path = "/userinfo/VipPackageActivity")
public class VipPackageActivity extends BaseActivity<VipPresenter> implements View.OnClickListener {

    protected View themeBanner;
    protected TextView titleLeft;
    protected TextView titleText;
    private TextView tvBuyVip;
    private LinearLayout ll_buy_vip;
    private TextView tv_desc;
    private LinearLayout ll_user;
    private LinearLayout ll_userinfo;

    /**
     * These price areas are click targets too; onClick handles each one exactly like its
     * surrounding tier row, so a tap on the price or on the row selects the same tier.
     */
    private LinearLayout tv_vip_kind1_price;
    private LinearLayout tv_vip_kind2_price;
    private LinearLayout tv_vip_kind3_price;

    private RelativeLayout rl_vip_kind1;
    private TextView tv_vip_kind1;
    private TextView tv_vip_kind1_money;
    private TextView tv_vip_kind1_info;
    private TextView tv_vip_kind1_info2;

    private RelativeLayout rl_vip_kind2;
    private TextView tv_vip_kind2;
    private TextView tv_vip_kind2_money;
    private TextView tv_vip_kind2_info;
    private TextView tv_vip_kind2_info2;

    private RelativeLayout rl_vip_kind3;
    private TextView tv_vip_kind3;
    private TextView tv_vip_kind3_money;
    private TextView tv_vip_kind3_info;
    private TextView tv_vip_kind3_info2;

    private RecyclerView recyclerView;
    /**
     * Starts empty and is handed to the adapter in initData; getPrivileges appends to this same
     * list and then notifies the adapter.
     */
    public List<VipPrivilegeModel> privilegeModels;
    private VipPrivilegeAdapter adapter;
    private VipPrivilegesPresenter presenter;
    private RelativeLayout selLayout;
    private LoadingDialog loadingDialog;

    /**
     * Holds the full price list from the last successful fetch; sendDataCollection reads it to map
     * a tier slot back to the VipPrice type of that slot.
     */
    List<VipPrice> vipPricesData;

    /**
     * Each tier slot holds the VipPrice at list position 0, 1 or 2. The slot number is a screen
     * position, not VipPrice.getType(); slot 1 can hold a 12-month plan if the server lists that
     * plan first.
     */
    VipPrice vipPriceType1;
    VipPrice vipPriceType2;
    VipPrice vipPriceType3;

    boolean hasVip = false;
    User userInfo;
    /**
     * Read from the launching intent; when true the screen starts with slot 3 selected instead of
     * slot 1.
     */
    private boolean select_min;
    private VipAwardsDialog vipAwardsDialog;
    private VipBookAwardsDialog vipBookAwardsDialog;

    /**
     * The selected slot, 1 to 3. The buy button, the analytics event and the award list chosen
     * after payment all read it.
     */
    int type = 1;//默认选中第一个会员类型

    /**
     * Working list for the award dialog chain. sortAwards and the dialogs remove entries from it
     * as each award is confirmed. The 102 result in onActivityResult resumes the chain from
     * whatever entries are left.
     */
    private ArrayList<VipNoticeDetail> tempAwardList = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Supplies the layout id; initData(Bundle) then binds its views, so that layout must
        // contain every id looked up there.
        return R.layout.activity_vip_package;
    }

    /**
     * Runs the setup in a fixed order: bind views, start the privilege fetch, wire click
     * listeners, show the loading dialog, select the starting tier, then read the user and request
     * prices. The loading dialog is shown before getData because getData's callbacks are what
     * dismiss it.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        themeBanner = findViewById(R.id.themeBanner);
        titleLeft = (TextView) findViewById(R.id.title_left);
        titleText = (TextView) findViewById(R.id.title_text);
        tvBuyVip = (TextView) findViewById(R.id.tv_buy_vip);
        ll_buy_vip = (LinearLayout) findViewById(R.id.ll_buy_vip);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        ll_user = (LinearLayout) findViewById(R.id.ll_user);
        ll_userinfo = (LinearLayout) findViewById(R.id.ll_userinfo);

        tv_vip_kind1_price = (LinearLayout) findViewById(R.id.tv_vip_kind1_price);
        tv_vip_kind2_price = (LinearLayout) findViewById(R.id.tv_vip_kind2_price);
        tv_vip_kind3_price = (LinearLayout) findViewById(R.id.tv_vip_kind3_price);

        rl_vip_kind1 = (RelativeLayout) findViewById(R.id.rl_vip_kind1);
        tv_vip_kind1 = (TextView) findViewById(R.id.tv_vip_kind1);
        tv_vip_kind1_money = (TextView) findViewById(R.id.tv_vip_kind1_money);
        tv_vip_kind1_info = (TextView) findViewById(R.id.tv_vip_kind1_info);
        tv_vip_kind1_info2 = (TextView) findViewById(R.id.tv_vip_kind1_info2);


        rl_vip_kind2 = (RelativeLayout) findViewById(R.id.rl_vip_kind2);
        tv_vip_kind2 = (TextView) findViewById(R.id.tv_vip_kind2);
        tv_vip_kind2_money = (TextView) findViewById(R.id.tv_vip_kind2_money);
        tv_vip_kind2_info = (TextView) findViewById(R.id.tv_vip_kind2_info);
        tv_vip_kind2_info2 = (TextView) findViewById(R.id.tv_vip_kind2_info2);

        rl_vip_kind3 = (RelativeLayout) findViewById(R.id.rl_vip_kind3);
        tv_vip_kind3 = (TextView) findViewById(R.id.tv_vip_kind3);
        tv_vip_kind3_money = (TextView) findViewById(R.id.tv_vip_kind3_money);
        tv_vip_kind3_info = (TextView) findViewById(R.id.tv_vip_kind3_info);
        tv_vip_kind3_info2 = (TextView) findViewById(R.id.tv_vip_kind3_info2);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        privilegeModels = new ArrayList<>();
        adapter = new VipPrivilegeAdapter(this, privilegeModels);
        // Privileges are laid out four per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // A second presenter, separate from mPresenter, used only for the privilege list.
        // Privileges load on their own and do not touch the loading dialog.
        presenter = new VipPrivilegesPresenter(this);
        getPrivileges();

        titleText.setText(getString(R.string.vip_info));
        titleLeft.setOnClickListener(this);
        // The theme banner shows only on API levels above 19 and is hidden on 19 and below.
        if (Build.VERSION.SDK_INT > 19) {
            themeBanner.setVisibility(View.VISIBLE);
        } else {
            themeBanner.setVisibility(View.GONE);
        }
        ll_buy_vip.setOnClickListener(this);
        tv_desc.setOnClickListener(this);
        rl_vip_kind1.setOnClickListener(this);
        rl_vip_kind2.setOnClickListener(this);
        rl_vip_kind3.setOnClickListener(this);
        tv_vip_kind1_price.setOnClickListener(this);
        tv_vip_kind2_price.setOnClickListener(this);
        tv_vip_kind3_price.setOnClickListener(this);
        ll_userinfo.setOnClickListener(this);

        showLoading();
        Intent intent = getIntent();
        // A missing intent leaves select_min false, so slot 1 is selected.
        if (intent != null)
            select_min = intent.getBooleanExtra("select_min", false);
        // setBg and type must change together. setBg only draws the highlight, and type is what
        // the buy button and payment handling actually read.
        if (select_min) {
            setBg(rl_vip_kind3);
            type = 3;
        } else {
            setBg(rl_vip_kind1);
            type = 1;
        }


        // Calls the no-argument overload, which reads the cached user and sets the buy button
        // text. It is not a recursive call into this method.
        initData();
        getData();
        // Registered last, so onPayResult can only fire after the views and the default tier
        // exist. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 支付结果返回
     *
     * @param payStatus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayStatus payStatus) {
        // Error code 0 is treated as a completed payment; any other code is only logged as a
        // cancellation, with no change to the screen.
        if (payStatus.getErrCode() == 0) {
            showSuccessDialog();//展示支付成功弹窗。
            // Updates both the in-memory user and the cache. The whole user is re-serialized into
            // the cache so later reads through getUserStr also see the member flag.
            userInfo.setIsRechargeVip(1);
            UserCacheManage.get().setIsRechargeVip(1);
            UserCacheManage.get().setUserStr(new Gson().toJson(userInfo));
            tvBuyVip.setText("立即续费");


        } else {
            Log.i(TAG, "onPayResult: 取消支付");
        }
    }


    /**
     * Copies the award list of the currently selected tier into tempAwardList and starts the award
     * chain. If that slot's price is null, the list is neither cleared nor refilled, and whatever
     * entries remain from earlier are sorted and shown.
     */
    public void showSuccessDialog() {
        if (type == 1) {
            if (vipPriceType1 != null) {
                tempAwardList.clear();
                tempAwardList.addAll(vipPriceType1.getAwardList());
            }
        } else if (type == 2) {
            if (vipPriceType2 != null) {
                tempAwardList.clear();
                tempAwardList.addAll(vipPriceType2.getAwardList());
            }
        } else if (type == 3) {
            if (vipPriceType3 != null) {
                tempAwardList.clear();
                tempAwardList.addAll(vipPriceType3.getAwardList());
            }
        }

        sortAwards(tempAwardList);
    }


    /**
     * Each call shows one award and then returns. Confirming a dialog removes that award and calls
     * this method again, so the list shrinks by one per round until it is empty. Example with
     * award types [1, 2, 3]: sort gives [1,2,3], the paper book moves to the end giving [2,3,1],
     * and type 2 is shown. Next round [3,1] becomes [1,3] then [3,1], and type 3 is shown. The
     * last round leaves [1], so the receiver address is fetched for the book.
     */
    public void sortAwards(ArrayList<VipNoticeDetail> the_awardList) {
        if (the_awardList != null && the_awardList.size() > 0) {
            // Sorts by awardType in ascending order, using the difference of the two type values
            // as the comparison result.
            Collections.sort(the_awardList, new Comparator() {
                public int compare(Object o1, Object o2) {
                    VipNoticeDetail p1 = (VipNoticeDetail) o1;
                    VipNoticeDetail p2 = (VipNoticeDetail) o2;
                    return p1.getAwardType() - p2.getAwardType();
                }
            });

            // Moves one type-1 entry from the front to the end, so other awards come first. When
            // type 1 is the only kind left, the add and remove leave the list as it was, with a
            // type-1 entry still at the front.
            if (the_awardList.get(0).getAwardType() == 1) {  // 纸书的iitem放在到最后边
                the_awardList.add(the_awardList.get(0));
                the_awardList.remove(0);
            }

            // Type 1 still in front means only paper-book awards remain, or several of them were
            // at the front. Those go through the address lookup and the book dialog, which
            // receives the whole remaining list, instead of the single-award dialog.
            if (the_awardList.get(0).getAwardType() == 1) {
                getReceiverInfo(the_awardList, false);
            } else {
                showVipAwardsDialog(the_awardList);
            }
        }
    }


    /**
     * Shows only the first award. The confirm callback removes the award that the dialog reports
     * and re-enters sortAwards, which drives the rest of the chain.
     */
    public void showVipAwardsDialog(ArrayList<VipNoticeDetail> the_awardList) {
        vipAwardsDialog = new VipAwardsDialog(this, the_awardList.get(0));
        vipAwardsDialog.setConfirmClickListener(new VipAwardsDialog.ConfirmClickListener() {
            @Override
            public void confirm(VipNoticeDetail vipNoticeDetail) {
                vipAwardsDialog.dismiss();
                // This removal is what moves the chain forward; if the reported item is not
                // removed, sortAwards would show the same award again.
                the_awardList.remove(vipNoticeDetail);
                sortAwards(the_awardList);
            }
        });
        vipAwardsDialog.show();
    }


    /**
     * Shows the book award along with the fetched receiver address. Confirming saves that address
     * and continues the chain; modify leaves the chain and opens the address page.
     */
    public void showVipBookAwardsDialog(ArrayList<VipNoticeDetail> the_awardList, final ReceiverInfo user) {
        vipBookAwardsDialog = new VipBookAwardsDialog(this, the_awardList, user);
        vipBookAwardsDialog.setConfirmClickListener(new VipBookAwardsDialog.ConfirmClickListener() {
            @Override
            public void confirm(VipNoticeDetail vipNoticeDetail) {
                // Sends the address shown in the dialog back to the server with a source type
                // before the award is removed, so confirming counts as accepting that address.
                updateAddress(user);
                the_awardList.remove(vipNoticeDetail);
                sortAwards(the_awardList);
                vipBookAwardsDialog.dismiss();
            }

            @Override
            public void modify() {
                vipBookAwardsDialog.dismiss();
                // Opens the address page without the 102 request code that goAddressWeb passes,
                // and without an activity to return a result to.
                ARouter.getInstance().build("/oldApp/AddressWebViewActivity").withBoolean("fromVip", false).navigation();
            }
        });
        vipBookAwardsDialog.show();
    }


    public void goAddressWeb() {
        // Request code 102 makes onActivityResult call getReceiverInfo again with fromAddressWeb
        // set to true once the address page closes.
        ARouter.getInstance().build("/oldApp/AddressWebViewActivity").withBoolean("fromVip", false).navigation(this, 102);
    }

    /**
     * Fetches the receiver address. If one exists, the book dialog opens with it. If the address
     * or the info is missing, the address page opens, but only when this call did not come from
     * that page. The flag stops an endless loop when the user comes back from the address page
     * still without an address.
     */
    public void getReceiverInfo(final ArrayList<VipNoticeDetail> the_awardList, final boolean fromAddressWeb) {
        mPresenter.getReceiverInfo(
                new BaseObserver<ReceiverInfo>(this) {
                    @Override
                    public void onNext(ReceiverInfo user) {
                        dismissLoading();
                        if (user != null) {
                            if (!TextUtils.isEmpty(user.getAddress())) {
                                showVipBookAwardsDialog(the_awardList, user);
                            } else if (!fromAddressWeb) {
                                goAddressWeb();
                            }
                        } else if (!fromAddressWeb) {
                            goAddressWeb();
                        }
                    }

                    @Override
                    public void onException(ServerException e) {
                        dismissLoading();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    /**
     * Saves the receiver address on the server. A null address does nothing. The reply text is
     * received and ignored, so the screen does not change on success.
     */
    public void updateAddress(ReceiverInfo receiverInfo) {
        if (receiverInfo == null) {
            return;
        }
        // Sets the source field on the passed object itself before it is serialized to JSON.
        receiverInfo.setSourceType(2);  //  陪孩子成长页面来源
        // The request runs on the IO scheduler, and its result is delivered on the Android main
        // thread.
        RetrofitClient.get().create(UserApiService.class)
                .receiveAddressUpdate(new Gson().toJson(receiverInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onNext(String bookSign) {

                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register at the end of initData(Bundle), so pay events stop arriving once
        // the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login can change while the user is on another screen, so the login prompt row is shown
        // or hidden again on every resume.
        boolean isUserLogin = MethodUtil.getInstance().isUserLogin(this);
        if (isUserLogin) {
            ll_user.setVisibility(View.GONE);
        } else {
            ll_user.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the buy button text from the cached user: the renew label only when the user is logged
     * in, the cached JSON parses, and isRechargeVip is 1. Logged-out users and a cache that parses
     * to null get the open label. getUserInfo calls this again after refreshing the cache.
     */
    private void initData() {
        boolean isUserLogin = MethodUtil.getInstance().isUserLogin(this);
        if (isUserLogin) {
            // The user is rebuilt from the JSON string in the cache each time, so this reflects
            // whatever getUserInfo or onPayResult last stored there.
            String userStr = UserCacheManage.get().getUserStr();
            userInfo = new Gson().fromJson(userStr, new TypeToken<User>() {
            }.getType());
            if (userInfo != null) {
                if (userInfo.getIsRechargeVip() == 1) {
                    hasVip = true;
                    tvBuyVip.setText("立即续费");
                } else {
                    tvBuyVip.setText("立即开通");
                }
            } else {
                tvBuyVip.setText("立即开通");
            }
        } else {
            tvBuyVip.setText("立即开通");
        }
    }


    /**
     * Requests the tier prices. Success and server errors both dismiss the loading dialog. A null
     * list leaves the tier rows and vipPricesData as they were.
     */
    private void getData() {
        mPresenter.getVipPrices(
                new BaseObserver<List<VipPrice>>(this) {
                    @Override
                    public void onNext(List<VipPrice> vipPrices) {
                        dismissLoading();
                        if (vipPrices != null) {
                            // Kept before setData runs so that tier taps can already map to
                            // VipPrice types for analytics.
                            vipPricesData = vipPrices;
                            setData(vipPrices);
                        }
                    }

                    @Override
                    public void onException(ServerException e) {
                        dismissLoading();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    /**
     * Fills the three tier rows from list positions 0, 1 and 2. Nothing is drawn unless at least
     * two prices arrive, and entries beyond the third are ignored. A list of exactly two leaves
     * slot 3 and vipPriceType3 as they were. The code for each slot is the same, differing only in
     * which views it writes.
     */
    private void setData(List<VipPrice> vipPrices) {
        // A single-entry list fills no tier at all.
        if (vipPrices != null && vipPrices.size() > 1) {
            for (int i = 0; i < vipPrices.size(); i++) {
                if (i == 0) {
                    tv_vip_kind1_info.setVisibility(View.INVISIBLE);
                    tv_vip_kind1_info2.setVisibility(View.INVISIBLE);
                    // The slot field is set even when the entry is null; a null slot draws
                    // nothing, and the buy button skips it.
                    vipPriceType1 = vipPrices.get(0);
                    if (vipPriceType1 != null) {
                        // A first-recharge price above zero takes precedence over the regular and
                        // discount prices. The row then shows that price with the first-recharge
                        // label and no per-month figure.
                        if (vipPriceType1.getFirstRechargePrice() > 0) {//首充优惠
                            if(vipPriceType1.getType()==1){
                                tv_vip_kind1.setText("1个月");
                            }else if(vipPriceType1.getType()==2){
                                tv_vip_kind1.setText("3个月");
                            }else if(vipPriceType1.getType()==3){
                                tv_vip_kind1.setText("12个月");
                            }
                            tv_vip_kind1_info.setVisibility(View.VISIBLE);
                            tv_vip_kind1_info.setText("首充优惠");
                            tv_vip_kind1_money.setText(vipPriceType1.getFirstRechargePrice() + "");
                        } else {
                            tv_vip_kind1_info.setVisibility(View.INVISIBLE);
                            // Plans of type 1, 2 and 3 are labeled 1, 3 and 12 months. isDiscount
                            // 0 shows the list price, and any other value shows the discount
                            // price.
                            if (vipPriceType1.getType() == 1) { // 1个月
                                tv_vip_kind1.setText("1个月");
                                if (vipPriceType1.getIsDiscount() == 0) {// 是否打折
                                    tv_vip_kind1_money.setText(vipPriceType1.getPrice() + "");
                                } else {
                                    tv_vip_kind1_money.setText(vipPriceType1.getDiscountPrice() + "");
                                }
                            } else if (vipPriceType1.getType() == 2) { // 3个月
                                tv_vip_kind1.setText("3个月");
                                if (vipPriceType1.getIsDiscount() == 0) {// 是否打折
                                    tv_vip_kind1_money.setText(vipPriceType1.getPrice() + "");
                                    // The per-month figure divides the shown price by the plan
                                    // length. A 3-month price of 30 gives getPrice(30, 3), which
                                    // is "10".
                                    tv_vip_kind1_info.setText("单月最低" + getPrice(vipPriceType1.getPrice(), 3) + "元/月");
                                } else {
                                    tv_vip_kind1_money.setText(vipPriceType1.getDiscountPrice() + "");
                                    tv_vip_kind1_info.setText("单月最低" + getPrice(vipPriceType1.getDiscountPrice(), 3) + "元/月");
                                }
                                tv_vip_kind1_info.setVisibility(View.VISIBLE);
                            } else if (vipPriceType1.getType() == 3) { // 1年
                                tv_vip_kind1.setText("12个月");
                                tv_vip_kind1_info.setVisibility(View.VISIBLE);
                                // Only the 12-month plan shows the second info line, and its
                                // per-month figure divides by 12.
                                tv_vip_kind1_info2.setVisibility(View.VISIBLE);
                                if (vipPriceType1.getIsDiscount() == 0) {// 是否打折
                                    tv_vip_kind1_money.setText(vipPriceType1.getPrice() + "");
                                    tv_vip_kind1_info.setText("单月最低" + getPrice(vipPriceType1.getPrice(), 12) + "元/月");
                                } else {
                                    tv_vip_kind1_money.setText(vipPriceType1.getDiscountPrice() + "");
                                    tv_vip_kind1_info.setText("单月最低" + getPrice(vipPriceType1.getDiscountPrice(), 12) + "元/月");
                                }
                            }
                        }
                    }

                } else if (i == 1) {
                    tv_vip_kind2_info.setVisibility(View.INVISIBLE);
                    tv_vip_kind2_info2.setVisibility(View.INVISIBLE);
                    vipPriceType2 = vipPrices.get(1);
                    if (vipPriceType2 != null) {
                        if (vipPriceType2.getFirstRechargePrice() > 0) {//首充优惠
                            if(vipPriceType2.getType()==1){
                                tv_vip_kind2.setText("1个月");
                            }else if(vipPriceType2.getType()==2){
                                tv_vip_kind2.setText("3个月");
                            }else if(vipPriceType2.getType()==3){
                                tv_vip_kind2.setText("12个月");
                            }
                            tv_vip_kind2_info.setVisibility(View.VISIBLE);
                            tv_vip_kind2_info.setText("首充优惠");
                            tv_vip_kind2_money.setText(vipPriceType2.getFirstRechargePrice() + "");
                        } else {
                            tv_vip_kind2_info.setVisibility(View.INVISIBLE);
                            if (vipPriceType2.getType() == 1) { // 1个月
                                tv_vip_kind2.setText("1个月");
                                if (vipPriceType2.getIsDiscount() == 0) {// 是否打折
                                    tv_vip_kind2_money.setText(vipPriceType2.getPrice() + "");
                                } else {
                                    tv_vip_kind2_money.setText(vipPriceType2.getDiscountPrice() + "");
                                }
                            } else if (vipPriceType2.getType() == 2) { // 3个月
                                tv_vip_kind2.setText("3个月");
                                if (vipPriceType2.getIsDiscount() == 0) {// 是否打折
                                    tv_vip_kind2_money.setText(vipPriceType2.getPrice() + "");
                                    tv_vip_kind2_info.setText("单月最低" + getPrice(vipPriceType2.getPrice(), 3) + "元/月");
                                } else {
                                    tv_vip_kind2_money.setText(vipPriceType2.getDiscountPrice() + "");
                                    tv_vip_kind2_info.setText("单月最低" + getPrice(vipPriceType2.getDiscountPrice(), 3) + "元/月");
                                }
                                tv_vip_kind2_info.setVisibility(View.VISIBLE);
                            } else if (vipPriceType2.getType() == 3) { // 1年
                                tv_vip_kind2.setText("12个月");
                                tv_vip_kind2_info2.setVisibility(View.VISIBLE);
                                tv_vip_kind2_info.setVisibility(View.VISIBLE);
                                if (vipPriceType2.getIsDiscount() == 0) {// 是否打折
                                    tv_vip_kind2_money.setText(vipPriceType2.getPrice() + "");
                                    tv_vip_kind2_info.setText("单月最低" + getPrice(vipPriceType2.getPrice(), 12) + "元/月");
                                } else {
                                    tv_vip_kind2_money.setText(vipPriceType2.getDiscountPrice() + "");
                                    tv_vip_kind2_info.setText("单月最低" + getPrice(vipPriceType2.getDiscountPrice(), 12) + "元/月");
                                }
                            }
                        }

                    }

                } else if (i == 2) {
                    // Slot 3 is drawn only when the list has at least three entries.
                    tv_vip_kind3_info.setVisibility(View.INVISIBLE);
                    tv_vip_kind3_info2.setVisibility(View.INVISIBLE);
                    vipPriceType3 = vipPrices.get(2);
                    if (vipPriceType3 != null) {
                        if (vipPriceType3.getFirstRechargePrice() > 0) {//首充优惠
                            if(vipPriceType3.getType()==1){
                                tv_vip_kind3.setText("1个月");
                            }else if(vipPriceType3.getType()==2){
                                tv_vip_kind3.setText("3个月");
                            }else if(vipPriceType3.getType()==3){
                                tv_vip_kind3.setText("12个月");
                            }
                            tv_vip_kind3_info.setVisibility(View.VISIBLE);
                            tv_vip_kind3_info.setText("首充优惠");
                            tv_vip_kind3_money.setText(vipPriceType3.getFirstRechargePrice() + "");
                        } else {
                            tv_vip_kind3_info.setVisibility(View.INVISIBLE);
                            if (vipPriceType3.getType() == 1) { // 1个月
                                tv_vip_kind3.setText("1个月");
                                if (vipPriceType3.getIsDiscount() == 0) {// 是否打折
                                    tv_vip_kind3_money.setText(vipPriceType3.getPrice() + "");
                                } else {
                                    tv_vip_kind3_money.setText(vipPriceType3.getDiscountPrice() + "");
                                }
                            } else if (vipPriceType3.getType() == 2) { // 3个月
                                tv_vip_kind3.setText("3个月");
                                if (vipPriceType3.getIsDiscount() == 0) {// 是否打折
                                    tv_vip_kind3_money.setText(vipPriceType3.getPrice() + "");
                                    tv_vip_kind3_info.setText("单月最低" + getPrice(vipPriceType3.getPrice(), 3) + "元/月");
                                } else {
                                    tv_vip_kind3_money.setText(vipPriceType3.getDiscountPrice() + "");
                                    tv_vip_kind3_info.setText("单月最低" + getPrice(vipPriceType3.getDiscountPrice(), 3) + "元/月");
                                }
                                tv_vip_kind3_info.setVisibility(View.VISIBLE);
                            } else if (vipPriceType3.getType() == 3) { // 1年
                                tv_vip_kind3.setText("12个月");
                                tv_vip_kind3_info.setVisibility(View.VISIBLE);
                                tv_vip_kind3_info2.setVisibility(View.VISIBLE);
                                if (vipPriceType3.getIsDiscount() == 0) {// 是否打折
                                    tv_vip_kind3_money.setText(vipPriceType3.getPrice() + "");
                                    tv_vip_kind3_info.setText("单月最低" + getPrice(vipPriceType3.getPrice(), 12) + "元/月");
                                } else {
                                    tv_vip_kind3_money.setText(vipPriceType3.getDiscountPrice() + "");
                                    tv_vip_kind3_info.setText("单月最低" + getPrice(vipPriceType3.getDiscountPrice(), 12) + "元/月");
                                }
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Formats price / num with at most one decimal, always rounding up. Example: 298 over 12 is
     * 24.833…, shown as "24.9". 30 over 3 is shown as "10", since no trailing zero is forced. The
     * format follows the device's default locale, including grouping separators.
     */
    private String getPrice(int price, int num) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        // 保留一位小数
        nf.setMaximumFractionDigits(1);
        // 如果不需要四舍五入，可以使用RoundingMode.DOWN
        nf.setRoundingMode(RoundingMode.UP);
        // The cast to double avoids integer division; without it, 298 / 12 would become 24.
        return nf.format((double) price / num);
    }

    /**
     * Creates the presenter for this screen; price and receiver-info requests go through
     * mPresenter.
     */
    @NonNull
    @Override
    public VipPresenter obtainPresenter() {
        return new VipPresenter(this);
    }

    /**
     * Every tap first passes a shared double-click guard, so a quick second tap on any view is
     * dropped.
     */
    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.title_left) {
            // Leaving through the title back arrow posts a LaunchAdsModel event first, just as the
            // hardware back key does in onKeyDown.
            EventBus.getDefault().post(new LaunchAdsModel());
            this.finish();
        } else if (v.getId() == R.id.tv_desc) {
            MobclickAgent.onEvent(this, "x_hyff_fwxy");
            VipProtocolDialog.newInstance()
                    .show(getSupportFragmentManager(), "vipProtocol");

        } else if (v.getId() == R.id.rl_vip_kind1) {
            // Each tier tap moves the highlight, stores the slot, and logs an analytics event for
            // the VipPrice type in that slot.
            setBg(rl_vip_kind1);
            type = 1;
            sendDataCollection(type);
        } else if (v.getId() == R.id.tv_vip_kind1_price) {
            setBg(rl_vip_kind1);
            type = 1;
            sendDataCollection(type);
        } else if (v.getId() == R.id.rl_vip_kind2) {
            setBg(rl_vip_kind2);
            type = 2;
            sendDataCollection(type);
        } else if (v.getId() == R.id.tv_vip_kind2_price) {
            setBg(rl_vip_kind2);
            type = 2;
            sendDataCollection(type);
        } else if (v.getId() == R.id.rl_vip_kind3) {
            setBg(rl_vip_kind3);
            type = 3;
            sendDataCollection(type);
        } else if (v.getId() == R.id.tv_vip_kind3_price) {
            setBg(rl_vip_kind3);
            type = 3;
            sendDataCollection(type);
        } else if (v.getId() == R.id.ll_buy_vip) {
            // Buying needs a login and a loaded price for the selected slot. If that slot is still
            // null because the prices have not loaded or were too few, the tap does nothing.
            MobclickAgent.onEvent(this, "x_hyff_ljkt");
            boolean isUserLogin = MethodUtil.getInstance().isUserLogin(this);
            if (isUserLogin) {
                // The slot number picks which fetched price is sent to the recharge screen.
                if (type == 1) {
                    if (vipPriceType1 != null) {
                        goRechageActivity(vipPriceType1);
                    }
                } else if (type == 2) {
                    if (vipPriceType2 != null) {
                        goRechageActivity(vipPriceType2);
                    }
                } else if (type == 3) {
                    if (vipPriceType3 != null) {
                        goRechageActivity(vipPriceType3);
                    }
                }
            } else {
                showLoginDialog();
            }
        } else if (v.getId() == R.id.ll_userinfo) {
            goLoginActivity();
        }
    }

    /**
     * 选择会员类型的点击数据采集
     *
     * @param type 类型
     */
    private void sendDataCollection(int type) {
        // Turns slot 1..3 into list index 0..2. Indexes past the loaded list, or before any list
        // arrives, log nothing.
        type = type - 1;
        if (type < 0) {
            return;
        }
        // 价格数据未加载或不足时不采集
        if (vipPricesData == null || type >= vipPricesData.size()) {
            return;
        }

        // The event key depends on the plan type, not the slot. Slot 1 holding a 12-month plan
        // logs the yearly event.
        int vip_type = vipPricesData.get(type).getType();
        String typeKey = "";
        if (vip_type == 1) { // 1个月
            typeKey = "VIP_1MonthVip_click";
        } else if (vip_type == 2) { // 3个月
            typeKey = "VIP_3MonthVip_click";
        } else if (vip_type == 3) { // 1年
            typeKey = "VIP_1YearVip_click";
        }
        MobclickAgent.onEvent(this, typeKey);
        DataCollection.getInstance().saveClick(1, this);
    }


    private void goLoginActivity() {
        // Request code 100 makes onActivityResult refresh the user and prices after the login
        // screen closes.
        ARouter.getInstance()
                .build("/oldApp/MobileQuickLoginActivity")
                .withInt("type", 3)
                .navigation(this, 100);
    }

    private void goRechageActivity(VipPrice vipPrice) {
        // showLoginDialog returns true when the user is already logged in, so this check passes
        // silently in that case. When logged out, it shows the prompt and stops the navigation.
        if (showLoginDialog()) {
            ARouter.getInstance()
                    .build("/userinfo/VipRechargeActivity")
                    .withString("vipContent", new Gson().toJson(vipPrice))
                    .navigation(this, 101);
        }
    }


    /**
     * Returns true when the user is logged in. Otherwise it shows a non-cancelable prompt, whose
     * positive button opens the login screen and whose negative button only closes it, and returns
     * false.
     */
    public boolean showLoginDialog() {
        boolean isUserLogin = MethodUtil.getInstance().isUserLogin(this);
        if (!isUserLogin) {
            final MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(this);
            // Setting it non-cancelable means the dialog closes only through one of its two
            // buttons.
            materialDialog.setCancelable(false);
            materialDialog.setContent(R.string.please_login);
            materialDialog.setActionButton(DialogAction.POSITIVE,
                    R.string.confirm_message);
            materialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    // The login screen is opened before dismissing, using request code 100 so the
                    // refresh in onActivityResult follows.
                    goLoginActivity();
                    materialDialog.dismiss();
                }
            });
            materialDialog.setActionButton(DialogAction.NEGATIVE,
                    R.string.cancel_message);
            materialDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    materialDialog.dismiss();
                }
            });
            materialDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Both branches run whatever the result code is: 100 after the login screen, 102 after the
     * address page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {//登录或注册
            getUserInfo();
        } else if (requestCode == 102) { // 书的地址修改页面回调
            // Resumes the award chain with the awards still left. The true flag keeps
            // getReceiverInfo from reopening the address page when no address was saved.
            if (tempAwardList != null)
                getReceiverInfo(tempAwardList, true);
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Fetches the user profile with Volley. Afterwards, the buy button text and the prices are
        // rebuilt from the refreshed cache.
        String url = URLS.GET_USER_INFO_NEW;
        MxrRequest dream = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // An error response returns at once, leaving the cache and the screen unchanged.
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }

                String res = response.optString("Body");
                // The Body field is encrypted and is decrypted before use. The decrypted text is
                // the user JSON stored in the cache.
                String result = Cryption.decryption(res);
                Log.d("GET_USER_INFO_NEW", result);
                // The cache must be written before initData runs, because initData reads the user
                // from the cache rather than from this response.
                UserCacheManage.get().setUserStr(result);
                initData();
                getData();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print(error.getMessage());
            }
        });

        VolleyManager.getInstance().addRequest(dream);

    }

    /**
     * Keeps exactly one tier highlighted by resetting the previously selected row's border before
     * marking the new one. On the first call there is no previous row to reset.
     */
    private void setBg(RelativeLayout reLayout) {
        if(selLayout!=null){
            selLayout.setBackgroundResource(R.drawable.shape_vip_bug_border_nor);
        }
        selLayout = reLayout;
        selLayout.setBackgroundResource(R.drawable.shape_vip_bug_border_sel);
    }

    /**
     * Reuses one LoadingDialog instance. The isAdded check stops the same fragment from being
     * shown twice.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(this);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.getShowsDialog()) {
            // Dismissing with state loss allowed avoids the exception a normal dismiss can throw
            // when a network callback arrives after the activity has saved its state.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Appends the fetched privileges and refreshes the grid. Each call adds to the existing
     * entries rather than replacing them.
     */
    private void getPrivileges() {
        presenter.getPrivileges(new BaseObserver<List<VipPrivilegeModel>>(this) {
            @Override
            public void onNext(List<VipPrivilegeModel> list) {
                privilegeModels.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Posts the same LaunchAdsModel event as the title back arrow. The key is then passed
            // to the default handling, which closes the screen.
            EventBus.getDefault().post(new LaunchAdsModel());
        }
        return super.onKeyDown(keyCode, event);
    }
}
