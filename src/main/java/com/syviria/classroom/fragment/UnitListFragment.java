/*
 * Shows a course's paged list of units with a "buy all" bar, loads the pages from a server
 * endpoint, and sends each tap either to a recharge screen or to a unit detail route. Data comes
 * in through refreshUnitFromServer: its decrypted JSON response fills unitList, which the adapter
 * shares, updates mHasNextPage and sets the price bar. The same price logic runs when
 * ClassInfoPresenter delivers course info. The fields mType and mPage hold the kind and page
 * number of the latest request, and the failure callbacks roll them back. Reloads start at view
 * creation, in onResume, on swipe refresh, on retry taps on the failure view and on a bus event
 * after payment.
 */
package com.syviria.classroom.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.classroom.R;
import com.syviria.classroom.adapter.UnitListAdapter;
import com.syviria.classroom.entity.CourseBanner;
import com.syviria.classroom.entity.CourseInfo;
import com.syviria.classroom.iview.IClassInfoView;
import com.syviria.classroom.model.UnitInfo;
import com.syviria.classroom.presenter.ClassInfoPresenter;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.activity.SelectRechargeActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.MyOttoBus;
import com.syviria.oldapp.dreambook.model.CoinPrice;
import com.syviria.oldapp.dreambook.model.CourseBuyCallBackEvent;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as XRecyclerView's loading listener for load-more paging, and handles taps on the failure
 * view and the buy-all bar itself.
 */
public class UnitListFragment extends Fragment implements
        XRecyclerView.LoadingListener, View.OnClickListener {

    /**
     * Created in initView with an inline view whose onCourse rewrites the price fields and the
     * bar; it is asked for course info only from refreshInfo.
     */
    private ClassInfoPresenter classInfoPresenter;
    /**
     * The two request kinds stored in mType; the response handlers compare against them to choose
     * which widgets to restore.
     */
    private final int REFRESH_TYPE = 1;
    private final int LOAD_MORE_TYPE = 2;
    /**
     * 1-based number of the last requested page; it goes up before a load-more and back down
     * whenever that load-more fails.
     */
    private int mPage = 1;
    /**
     * Rows per request. onResume and refreshInfo raise it to the current list size, and later
     * load-more calls keep that larger size.
     */
    private int mPageSize = 10;
    /**
     * Kind of the most recent request, read by the response callbacks rather than the value passed
     * in.
     */
    private int mType = 1;
    private int courseId = 0;
    private int price = 0;
    /**
     * 0 means the course is not bought; the buy-all bar only shows when this is 0 and price is
     * positive.
     */
    private int isBuy = 0;
    private int discountPrice = 0;
    /**
     * When this is 1 and discountPrice is positive, the discounted price is shown and charged.
     */
    private int isBindUser = 0;
    /**
     * Amount handed to the recharge screen; set to discountPrice or price only when the bar is
     * shown, otherwise it keeps its earlier value, starting at 0.
     */
    private int realPrice = 0;
    private TextView buyAllUnitTxt;
    private TextView discountPriceTxt;
    private Context context;
    private ViewGroup mLoadFailed;
    private RelativeLayout mRlLoading;
    private XRecyclerView mUnitXRecyclerView;
    /**
     * Same list object the adapter holds, so adapter positions index straight into it and edits
     * here show after notifyDataSetChanged.
     */
    private List<UnitInfo> unitList;
    private UnitListAdapter mUnitListAdapter;
    private RelativeLayout buyAllUnit;

    private SwipeRefreshLayout refreshLayout;
    private LoadingDialog loading;
    /**
     * Taken from the last parsed response; starts true so the first load-more is allowed.
     */
    private boolean mHasNextPage = true;
    /**
     * Counts retry taps on the failure view; see onClick for the limit.
     */
    private int mClickTimes;
    private Dialog mCurrentDialog;

    public UnitListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes refreshInfo to the bus; this must stay paired with the unregister in
        // onDestroy.
        MyOttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unit_list, container,
                false);
        // Bundle.getInt gives 0 for a missing key, so with no arguments the price is 0 and the bar
        // stays hidden until course info arrives.
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getInt("courseId");
            price = bundle.getInt("price");
            isBuy = bundle.getInt("isBuy");
            discountPrice = bundle.getInt("discountPrice");
            isBindUser = bundle.getInt("isBindUser");
        }

        // Order matters: initView creates the views and presenter, initListener attaches to
        // mLoadFailed and refreshLayout, and initData then fires the first request, whose
        // callbacks touch all of them.
        initView(view);
        initListener();
        initData();
        return view;
    }

    public void initView(View view) {
        mLoadFailed = (ViewGroup) view.findViewById(R.id.load_failed);
        mRlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);

        mUnitXRecyclerView = (XRecyclerView) view
                .findViewById(R.id.unit_recycler_view);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ful_refresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.unit_recharge_btn));
        refreshLayout.setEnabled(true);
        mUnitXRecyclerView.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false));
        mUnitXRecyclerView.setPullRefreshEnabled(true);
        mUnitXRecyclerView.setRefreshProgressStyle(-1);
        mUnitXRecyclerView.setLoadingMoreEnabled(true);// 开启加载更多
        mUnitXRecyclerView
                .setLoadingMoreProgressStyle(2);
        mUnitXRecyclerView.setLoadingMoreFooterText(getString(R.string.no_more_unit));
        mUnitXRecyclerView.stopRefresh();
        buyAllUnitTxt = (TextView) view.findViewById(R.id.ful_buy_all_txt);
        discountPriceTxt = (TextView) view.findViewById(R.id.ful_discount_price_txt);
        buyAllUnit = (RelativeLayout) view.findViewById(R.id.ful_buy_all_btn);
        buyAllUnit.setOnClickListener(this);
        // The banner callback is left empty; only onCourse does work.
        classInfoPresenter = new ClassInfoPresenter(getActivity(), new IClassInfoView() {
            @Override
            public void showBanner(List<CourseBanner> bannerList) {

            }

            /**
             * 获取课程信息后更新价格和购买按钮
             */
            @Override
            public void onCourse(CourseInfo courseInfo) {
                // A null course leaves every price field and the bar as they were.
                if (courseInfo == null) {
                    return;
                }
                isBuy = courseInfo.getIsBuy();
                price = courseInfo.getCoinNum();
                isBuy = courseInfo.getIsBuy();
                discountPrice = courseInfo.getDiscountCoinNum();
                isBindUser = courseInfo.getIsBindUser();
                // The bar appears only for an unbought course with a positive price; a free or
                // bought course hides it.
                if (isBuy == 0 && price > 0) {
                    if (isBindUser == 1 && discountPrice > 0) {
                        // 显示折扣价，原价加删除线
                        discountPriceTxt.setVisibility(View.VISIBLE);
                        String courseName = getString(R.string.unit_list_discount_pay, "￥" + price);
                        String newCourseName = "￥" + price;
                        SpannableStringBuilder style = new SpannableStringBuilder(courseName);
                        // Strikes out the last characters of the formatted text, as many as the
                        // price string has. For price 30 the string is "￥30", three characters, so
                        // the span runs from length-3 to length. This relies on the format ending
                        // with the price argument.
                        style.setSpan(new StrikethroughSpan(), courseName.length() - newCourseName.length(), courseName.length(), 34);
                        buyAllUnitTxt.setText(style);
                        discountPriceTxt.setText("￥" + discountPrice);
                        realPrice = discountPrice;
                    } else {
                        discountPriceTxt.setVisibility(View.GONE);
                        // 实际购买金币的价格
                        buyAllUnitTxt.setText(getString(R.string.unit_list_pay, "￥" + price));
                        realPrice = price;
                    }
                    buyAllUnit.setVisibility(View.VISIBLE);

                } else {
                    buyAllUnit.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initListener() {
        mLoadFailed.setOnClickListener(this);
        mUnitXRecyclerView.setLoadingListener(this);
        // Pull-to-refresh is driven by this SwipeRefreshLayout; the list's own onRefresh only ends
        // its animation.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the list from starting a load-more while the page-1 reload is pending; the
                // response handlers or the delayed runnable turn it back on.
                mUnitXRecyclerView.setLoadingMoreEnabled(false);
                if (MethodUtil.getInstance().checkNetwork(getActivity())) {
                    mType = REFRESH_TYPE;
                    mPage = 1;
                    refreshUnitFromServer(courseId, mPageSize, mPage, mType);
                } else {
                    // Offline: the spinner runs for 2000 ms, then stops. The isAdded check guards
                    // getString and getActivity, since the fragment may have been detached by
                    // then.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                            mUnitXRecyclerView.setLoadingMoreEnabled(true);
                            if (isAdded()) {
                                MethodUtil.getInstance().showToast(getActivity(), getString(R.string.network_error));
                            }
                        }
                    }, 2000);
                }
            }
        });
    }

    private void initData() {
        unitList = new ArrayList<UnitInfo>();
        // The loading dialog stays up until a response handler or the offline branch below hides
        // it.
        showLoading();
        mUnitListAdapter = new UnitListAdapter(unitList, getActivity());
        mUnitListAdapter
                .setUnitClickListener(new UnitListAdapter.UnitItemClickListener() {

                    @Override
                    public void onUnitItemClick(int position) {
                        // context comes from onAttach, so these taps rely on the fragment being
                        // attached.
                        if (!MethodUtil.getInstance().isUserLogin(context)) {
                            MethodUtil.getInstance().goLogin(context);
                            return;
                        }
                        UnitInfo unit = unitList.get(position);
                        // Status 0 sends the user to recharge at realPrice; any other status opens
                        // the unit detail route.
                        if (unit.getStatus() == 0) {
                            // 未购买时弹出充值框
                            CoinPrice coinPrice = new CoinPrice();
                            coinPrice.setCoinPrice(realPrice);
                            Intent selectIntent = new Intent(
                                    getActivity(),
                                    SelectRechargeActivity.class);
                            selectIntent.putExtra("CoinPrice", coinPrice);
                            selectIntent.putExtra("fromUnitListFragment", true);
                            selectIntent.putExtra("courseId", courseId);
                            // Request code 100. The list reloads after payment through refreshInfo
                            // on the bus, and in onResume when this screen comes back.
                            startActivityForResult(selectIntent, 100);
                        } else {
                            // Opens the detail route with the unit's name as title plus the course
                            // and unit ids.
                            ARouter.getInstance().build("/classroom/UnitDetailActivity")
                                    .withString("titleName", unit.getName())
                                    .withInt("courseId", courseId)
                                    .withInt("unitId", unit.getUnitId())
                                    .navigation();
                        }
                    }
                });
        mUnitListAdapter
                .setUnitBuyLessonClickListener(new UnitListAdapter.UnitItemBuyLessonClickListener() {

                    @Override
                    public void onUnitItemBuyLessonClick(int position) {
                        // Same branching as the item tap, but it reads the unit before the login
                        // check and logs an analytics event before opening recharge.
                        UnitInfo unit = unitList.get(position);
                        if (!MethodUtil.getInstance().isUserLogin(context)) {
                            MethodUtil.getInstance().goLogin(context);
                            return;
                        }
                        if (unit.getStatus() == 0) {
                            MobclickAgent.onEvent(context, "x_arkt_gmkc");
                            CoinPrice coinPrice = new CoinPrice();
                            coinPrice.setCoinPrice(realPrice);
                            Intent selectIntent = new Intent(
                                    getActivity(),
                                    SelectRechargeActivity.class);
                            selectIntent.putExtra("CoinPrice", coinPrice);
                            selectIntent.putExtra("fromUnitListFragment", true);
                            selectIntent.putExtra("courseId", courseId);
                            startActivityForResult(selectIntent, 100);
                        } else {
                            ARouter.getInstance().build("/classroom/UnitDetailActivity")
                                    .withString("titleName", unit.getName())
                                    .withInt("courseId", courseId)
                                    .withInt("unitId", unit.getUnitId())
                                    .navigation();
                        }
                    }
                });
        mUnitXRecyclerView.setAdapter(mUnitListAdapter);
        // Offline at start: no request is made, the dialog closes and the failure view shows;
        // tapping that view retries through onClick.
        if (MethodUtil.getInstance().checkNetwork(getActivity())) {
            mType = REFRESH_TYPE;
            mPage = 1;
            refreshUnitFromServer(courseId, mPageSize, mPage, mType);
        } else {
            hideLoading();
            mLoadFailed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only used for postDelayed in the swipe-refresh listener; handleMessage adds nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 刷新和加载单元信息
     */
    private void refreshUnitFromServer(int courseId, int pageSize, int pageNo,
                                       final int type) {
        // For courseId 7, page size 10 and page 2 the query becomes
        // "?courseId=7&pageSize=10&pageNo=2".
        String url = URLS.AR_COURSE_UNIT + "?courseId=" + courseId
                + "&pageSize=" + pageSize + "&pageNo=" + pageNo;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // 判断网络请求返回状态码
                        if (ResponseHelper.isErrorResponse(response, getActivity())) {
                            Toast.makeText(getActivity(),
                                    R.string.network_exception,
                                    Toast.LENGTH_SHORT).show();
                            // A failed refresh shows the failure view; a failed load-more instead
                            // steps mPage back so the next load-more asks for the same page again.
                            if (mType == REFRESH_TYPE) {
                                refreshLayout.setRefreshing(false);
                                mUnitXRecyclerView.setLoadingMoreEnabled(true);
                                mLoadFailed.setVisibility(View.VISIBLE);
                                hideLoading();
                            } else if (mType == LOAD_MORE_TYPE) {
                                mPage--;
                                refreshLayout.setEnabled(true);
                                mUnitXRecyclerView.loadMoreComplete();
                                mUnitXRecyclerView.smoothToHideFooterView();
                            }
                            return;
                        }
                        // The "Body" field is decrypted, then parsed as an object holding
                        // "hasNextPage" and a "list" array of units.
                        String data = Cryption.decryption(response
                                .optString("Body"));
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            mHasNextPage = jsonObject.getBoolean("hasNextPage");
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            // An empty list clears and adds nothing, so a refresh that returns no
                            // rows keeps the rows already shown.
                            if (jsonArray.length() > 0) {
                                // A refresh replaces the list; a load-more appends to it.
                                if (type == REFRESH_TYPE) {
                                    unitList.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    UnitInfo info = new UnitInfo();
                                    // getInt throws JSONException when a key is missing, which
                                    // jumps to the catch; units already added from this page stay
                                    // in the list.
                                    info.setCourseId(jsonObj.getInt("courseId"));
                                    info.setUnitId(jsonObj.getInt("unitId"));
                                    info.setStatus(jsonObj.getInt("status"));
                                    info.setName(JSONObjectHelper.optString(
                                            jsonObj, "name"));
                                    info.setImageUrl(JSONObjectHelper.optString(
                                            jsonObj, "imageUrl"));
                                    info.setLastExamEvaluationPartOne(JSONObjectHelper.optString(
                                            jsonObj, "lastExamEvaluationPart1"));
                                    // Tests the whole decrypted text, not this item. If any item
                                    // carries the key, each item reads it with optString;
                                    // otherwise each gets an empty string.
                                    if (data.contains("lastExamEvaluationPart2")) {
                                        info.setLastExamEvaluationPartTwo(JSONObjectHelper.optString(
                                                jsonObj, "lastExamEvaluationPart2"));
                                    } else {
                                        info.setLastExamEvaluationPartTwo("");
                                    }
                                    unitList.add(info);
                                }
                            }

                            // Same price logic as onCourse, but the resource lookups are guarded
                            // with isAdded because the response can arrive after the fragment is
                            // detached.
                            if (isBuy == 0 && price > 0) {
                                if (isBindUser == 1 && discountPrice > 0) {
                                    // 显示折扣价，原价加删除线
                                    discountPriceTxt.setVisibility(View.VISIBLE);
                                    if (isAdded()) {
                                        String courseName = getResources().getString(R.string.unit_list_discount_pay, "￥" + price);
                                        String newCourseName = "￥" + price;
                                        SpannableStringBuilder style = new SpannableStringBuilder(courseName);
                                        style.setSpan(new StrikethroughSpan(), courseName.length() - newCourseName.length(), courseName.length(), 34);
                                        buyAllUnitTxt.setText(style);
                                        discountPriceTxt.setText("￥" + discountPrice);
                                        realPrice = discountPrice;
                                    }
                                } else {
                                    discountPriceTxt.setVisibility(View.GONE);
                                    // 实际购买金币的价格
                                    if (isAdded()) {
                                        buyAllUnitTxt.setText(getResources().getString(R.string.unit_list_pay, "￥" + price));
                                    }
                                    realPrice = price;
                                }
                                buyAllUnit.setVisibility(View.VISIBLE);
                            } else {
                                buyAllUnit.setVisibility(View.GONE);
                            }
                            // Success hides the failure view and the dialog, then redraws every
                            // row, since rows may have been replaced or appended.
                            mLoadFailed.setVisibility(View.GONE);
                            hideLoading();
                            mUnitListAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // On a parse error a load-more rolls its page back; both kinds stop
                            // the spinner and show the failure view.
                            if (mType == LOAD_MORE_TYPE) {
                                mPage--;
                            }
                            refreshLayout.setRefreshing(false);
                            mUnitXRecyclerView.setLoadingMoreEnabled(true);
                            mLoadFailed.setVisibility(View.VISIBLE);
                            hideLoading();
                            e.printStackTrace();
                        } finally {
                            // Runs after success and after a parse error. A refresh stops the
                            // spinner, re-enables load-more and clears the no-more footer. A
                            // load-more re-enables the swipe layout and shows the no-more footer
                            // once hasNextPage is false.
                            if (mType == REFRESH_TYPE) {
                                refreshLayout.setRefreshing(false);
                                mUnitXRecyclerView.setLoadingMoreEnabled(true);
                                mUnitXRecyclerView.setNoMore(false);
                            } else {
                                refreshLayout.setEnabled(true);
                                mUnitXRecyclerView.loadMoreComplete();
                                if (!mHasNextPage) {
                                    mUnitXRecyclerView.setNoMore(true);
                                } else {
                                    mUnitXRecyclerView.setNoMore(false);
                                    mUnitXRecyclerView.smoothToHideFooterView();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure. A refresh also hides the buy bar; a load-more undoes its page
                // increment, as in the server-error branch.
                if (mType == REFRESH_TYPE) {
                    refreshLayout.setRefreshing(false);
                    mUnitXRecyclerView.setLoadingMoreEnabled(true);
                    mLoadFailed.setVisibility(View.VISIBLE);
                    hideLoading();
                    buyAllUnit.setVisibility(View.GONE);
                } else {
                    mPage--;
                    refreshLayout.setEnabled(true);
                    mUnitXRecyclerView.loadMoreComplete();
                    mUnitXRecyclerView.smoothToHideFooterView();
                }
            }
        });
        // Volley delivers both listeners on the main thread, which allows the view updates inside
        // them.
        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the login checks and analytics calls in the tap handlers.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Empties the shared list, then unregisters from the bus to pair with onCreate.
        unitList.clear();
        MyOttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the guard's window are dropped before any branch runs.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.load_failed) {
            mClickTimes++;
            // From the seventh tap on, each tap shows a dialog instead of retrying, since nothing
            // in this class lowers the count.
            if (mClickTimes > 6) {
                mCurrentDialog = MaterialDialogUtil.getSingleButton(getActivity());
                mCurrentDialog = ((MaterialDialog) mCurrentDialog)
                        .getBuilder()
                        .content(
                                getResources().getString(R.string.change_net_try))
                        .positiveText(
                                getResources().getString(R.string.ok))
                        .onPositive(
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(
                                            @NonNull MaterialDialog materialDialog,
                                            @NonNull DialogAction dialogAction) {
                                        mCurrentDialog.dismiss();
                                    }
                                }).show();
                return;
            }
            // Hidden first so the retry looks active; shown again at once if the network is still
            // down.
            mLoadFailed.setVisibility(View.GONE);
            if (MethodUtil.getInstance().checkNetwork(getActivity())) {
                showLoading();
                mType = REFRESH_TYPE;
                mPage = 1;
                refreshUnitFromServer(courseId, mPageSize, mPage, mType);
            } else {
                mLoadFailed.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ful_buy_all_btn) {
            // Charges realPrice, the discounted amount when the discount applies; users who are
            // not logged in go to login instead.
            if (MethodUtil.getInstance().isUserLogin(context)) {
                MobclickAgent.onEvent(context, "x_arkt_gmkc");
                CoinPrice coinPrice = new CoinPrice();
                coinPrice.setCoinPrice(realPrice);
                Intent selectIntent = new Intent(getActivity(), SelectRechargeActivity.class);
                selectIntent.putExtra("CoinPrice", coinPrice);
                selectIntent.putExtra("fromUnitListFragment", true);
                selectIntent.putExtra("courseId", courseId);
                startActivityForResult(selectIntent, 100);
            } else {
                MethodUtil.getInstance().goLogin(context);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The list's own pull just ends at once; real refreshing is handled by the
        // SwipeRefreshLayout listener.
        mUnitXRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Example: on page 1 with a next page, mPage becomes 2 and page 2 is requested; offline,
        // it drops back to 1 and the footer hides.
        if (mHasNextPage) {
            // Swipe refresh stays off during a load-more and is turned back on in every exit path,
            // including the callbacks.
            refreshLayout.setEnabled(false);
            mType = LOAD_MORE_TYPE;
            mPage++;
            if (!MethodUtil.getInstance().checkNetwork(getActivity())) {
                MethodUtil.getInstance().showToast(getActivity(), getString(R.string.network_error));
                mPage--;
                refreshLayout.setEnabled(true);
                mUnitXRecyclerView.loadMoreComplete();
                mUnitXRecyclerView.smoothToHideFooterView();
                return;
            }
            refreshUnitFromServer(courseId, mPageSize, mPage, mType);
        } else {
            refreshLayout.setEnabled(true);
            mUnitXRecyclerView.loadMoreComplete();
            mUnitXRecyclerView.smoothToHideFooterView();
        }
    }

    @Subscribe
    public void refreshInfo(CourseBuyCallBackEvent event) {
        if (event.getPaySuccess()) {// 支付成功后，需要刷新单元列表
            // Reloads from page 1 with a page size covering the rows already held, as onResume does.
            mType = REFRESH_TYPE;
            mPage = 1;
            // Example: with 23 rows held the request asks for page 1 with 23 rows; with 4 rows it
            // asks for 10.
            mPageSize = unitList.size() >= 10 ? unitList.size() : 10;
            // The bar is hidden here and only comes back if the reload or the course info shows an
            // unbought, priced course.
            refreshUnitFromServer(courseId, mPageSize, mPage, mType);
            // 充值成功后隐藏按钮
            buyAllUnit.setVisibility(View.GONE);
            // 支付成功后，刷新折扣和价格信息
            classInfoPresenter.getCourseInfo(courseId);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first one right after initData's request, so opening
        // the screen sends two page-1 requests.
        mType = REFRESH_TYPE;
        mPage = 1;
        mPageSize = unitList.size() >= 10 ? unitList.size() : 10;
        refreshUnitFromServer(courseId, mPageSize, mPage, mType);
        super.onResume();
    }

    /**
     * Reuses one dialog instance; the isAdded check keeps it from being shown twice when loads
     * overlap.
     */
    private void showLoading() {
        if (loading == null) {
            loading = LoadingDialog.newInstance();
        }
        if (!loading.isAdded()) {
            loading.show(getChildFragmentManager(), "loading");
        }
    }

    /**
     * dismissAllowingStateLoss lets this run from a network callback even after the host has saved
     * its state.
     */
    private void hideLoading() {
        if (loading != null && loading.isAdded()) {
            loading.dismissAllowingStateLoss();
        }
    }


}
