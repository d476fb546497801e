package com.syviria.oldapp.dreambook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.adapter.SpecialZonePurchaseRecordAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.BusShelfZoneChange;
import com.syviria.oldapp.dreambook.model.SpecialTopic;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment shows a paged list of purchased special zones. It keeps a per-user seen date for
 * each zone and flags the parent ShelfPageFragment's tab while any zone has an unseen update.
 */
public class ZonePayRecordFragment extends Fragment implements View.OnClickListener, SpecialZonePurchaseRecordAdapter.SpecialZoneRecordItemClickListener, XRecyclerView.LoadingListener {

    /**
     * Pages start at 1 and hold PAGE_SIZE rows each. The value is replaced from each response's
     * nextPage.
     */
    private int mNextPage = 1;
    private boolean mHasNextPage;
    private XRecyclerView mXrvSpecialZone;
    private LinearLayout mRlNoHistory;
    private SpecialZonePurchaseRecordAdapter mSpecialZoneAdapter;
    private List<SpecialTopic> mList;
    private static final int PAGE_SIZE = 10;
    private RelativeLayout mRlLoading;
    private LinearLayout mLoadFailed;
    private boolean isAlreadySetTab = false;
    private int updateCount = 0;

    public static ZonePayRecordFragment newInstance() {
        return new ZonePayRecordFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus registration lasts from onCreate to onDestroy, so events can arrive while there
        // is no view. The null check in busShelfZoneChange covers that case.
        OttoBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zone_pay_reord_frame, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        mList = new ArrayList<>();
        mSpecialZoneAdapter = new SpecialZonePurchaseRecordAdapter(mList, getActivity(), this);
        mXrvSpecialZone.setAdapter(mSpecialZoneAdapter);
        initData();
    }

    private void initView(View view) {
        mRlNoHistory = (LinearLayout) view.findViewById(R.id.ll_no_history);
        mXrvSpecialZone = (XRecyclerView) view.findViewById(R.id.xrv_special_zone);
        mRlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        mLoadFailed = (LinearLayout) view.findViewById(R.id.load_failed);
        mXrvSpecialZone.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mXrvSpecialZone.setLoadingMoreProgressStyle(2);
        mXrvSpecialZone.setPullRefreshEnabled(false);
        mXrvSpecialZone.setLoadingMoreEnabled(true);
        mXrvSpecialZone.setLoadingListener(this);
    }

    private void initListener() {
        mLoadFailed.setOnClickListener(this);
    }


    /**
     * 请求数据
     */
    private void initData() {
        // This is checked before the list is cleared below, so the spinner shows only when there
        // was nothing on screen to keep.
        int listSize = mList.size();
        if (listSize > 0) {
            mRlLoading.setVisibility(View.GONE);
        } else {
            mRlLoading.setVisibility(View.VISIBLE);
        }
        mRlNoHistory.setVisibility(View.GONE);
        if (MethodUtil.getInstance().checkNetwork(getActivity())) {
            // A fresh load restarts from page 1, with an empty list and zero counters, because
            // dataListEvent counts unseen zones again from scratch.
            isAlreadySetTab = false;
            updateCount = 0;
            mNextPage = 1;
            mList.clear();
            mSpecialZoneAdapter.notifyDataSetChanged();
            getSpecialZonePurchaseRecord();
        } else {
            mXrvSpecialZone.loadMoreComplete();
            mLoadFailed.setVisibility(View.VISIBLE);
            mRlLoading.setVisibility(View.GONE);
            MethodUtil.getInstance().showCustomToast(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT);
        }
    }

    @Subscribe
    public void busShelfZoneChange(BusShelfZoneChange busShelfZoneChange) {
        // mRlLoading is null until the view is created. A hidden loading view means no first load
        // is running, so a bus event does not start a second one on top of it.
        if (mRlLoading != null && mRlLoading.getVisibility() == View.GONE) {
            initData();
        }
    }

    /**
     * 获取专区购买记录
     */
    private void getSpecialZonePurchaseRecord() {

        String url = URLS.GET_SPECIAL_ZONE_PURCHASE_RECORD + "?page=" + mNextPage + "&rows=" + PAGE_SIZE;
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                boolean error = ResponseHelper.isErrorResponse(response, getActivity());
                if (error) {
                    mLoadFailed.setVisibility(View.VISIBLE);
                    mRlLoading.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), R.string.network_exception, Toast.LENGTH_SHORT).show();
                    return;
                }
                String encryption = response.optString("Body");
                String decrypt = Cryption.decryption(encryption);
                try {
                    JSONObject jsonObject = new JSONObject(decrypt);
                    mHasNextPage = jsonObject.optBoolean("hasNextPage");
                    // This turns load-more back on after onLoadMore turned it off at the end of
                    // the list.
                    if (mHasNextPage) {
                        mXrvSpecialZone.setNoMore(false);
                        mXrvSpecialZone.setLoadingMoreEnabled(true);
                    }
                    // The next request uses the page number the server returns. If the field is
                    // missing, optInt gives 0.
                    mNextPage = jsonObject.optInt("nextPage");
                    JSONArray array = jsonObject.optJSONArray("list");
                    int shelfID = MXRDBManager.getInstance(getActivity()).getLoginUserID();
                    if (array != null && array.length() > 0) {
                        dataListEvent(array, shelfID);
                    } else {
                        // An empty page ends paging even if the server reported a next page.
                        mHasNextPage = false;
                    }
                    if (mList.isEmpty()) {
                        mRlNoHistory.setVisibility(View.VISIBLE);
                    }

                    // After a page is parsed, a count of zero means none of the loaded zones is
                    // unseen, so the tab flag is cleared.
                    if (updateCount == 0 && getParentFragment() instanceof ShelfPageFragment) {
                        ((ShelfPageFragment) getParentFragment()).setTabNews(false);
                    }

                    // isLoadMore tells whether this response ends a load-more from onLoadMore or a
                    // first load, so that the matching footer or header state is completed.
                    if (isLoadMore) {
                        isLoadMore = false;
                        mXrvSpecialZone.loadMoreComplete();
                    } else {
                        mXrvSpecialZone.refreshComplete();
                    }
                    mRlLoading.setVisibility(View.GONE);
                    mLoadFailed.setVisibility(View.GONE);
                    if (null == mSpecialZoneAdapter) {
                        mSpecialZoneAdapter = new SpecialZonePurchaseRecordAdapter(mList, getActivity(), ZonePayRecordFragment.this);
                        mXrvSpecialZone.setAdapter(mSpecialZoneAdapter);
                    } else {
                        mSpecialZoneAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRlLoading.setVisibility(View.GONE);
                mLoadFailed.setVisibility(View.VISIBLE);
                MxrRequest.timeOutError(getActivity(), error);
            }
        };
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, listener, errorListener);
        VolleyManager.getInstance().addRequest(request);
    }

    private void dataListEvent(JSONArray array, int shelfID) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            SpecialTopic specialTopic = new SpecialTopic();
            specialTopic.setCoinNum(jsonObject.optInt("coinNum"));
            specialTopic.setCoinType(jsonObject.optInt("coinType"));
            specialTopic.setSpecialTopicImage(JSONObjectHelper.optString(jsonObject, "cover"));
            specialTopic.setCreateDate(JSONObjectHelper.optString(jsonObject, "createDate"));
            specialTopic.setDelFlag(jsonObject.optInt("delFlag"));
            specialTopic.setRecommendId(jsonObject.optInt("zoneId"));
            specialTopic.setSpecialTopicName(JSONObjectHelper.optString(jsonObject, "zoneName"));
            specialTopic.setUpdataNum(jsonObject.optInt("updateNum"));
            specialTopic.setUpdateDate(JSONObjectHelper.optString(jsonObject, "updateDate"));
            mList.add(specialTopic);
            // Removed zones never count as updated. Their local date is set equal to the update
            // date, so updateZoneRecord leaves them alone.
            if (specialTopic.getDelFlag() != 0) {
                specialTopic.setLocalDate(specialTopic.getUpdateDate());
            } else {
                // The key joins zone id and login user id as text, so each user keeps their own
                // last-seen date per zone, e.g. zone 12 and user 345 give "12345". The "" forces
                // string joining; without it the two ints would be added.
                String mDateStr = PreferenceKit.getString(getActivity(), specialTopic.getRecommendId() + "" + shelfID);
                // The first time a zone is seen, its current update date is stored as seen, so a
                // newly bought zone is not flagged as updated.
                if (mDateStr == null) {
                    specialTopic.setLocalDate(specialTopic.getUpdateDate());
                    PreferenceKit.putString(getActivity(), specialTopic.getRecommendId() + "" + shelfID, specialTopic.getUpdateDate());
                } else {
                    specialTopic.setLocalDate(mDateStr);
                    // Each live zone whose stored date differs from the server's update date adds
                    // one to updateCount. The tab flag is raised only once per load, guarded by
                    // isAlreadySetTab.
                    if (!mDateStr.equals(specialTopic.getUpdateDate())) {
                        updateCount++;
                        if (!isAlreadySetTab && getParentFragment() instanceof ShelfPageFragment) {
                            ((ShelfPageFragment) getParentFragment()).setTabNews(true);
                            isAlreadySetTab = true;
                        }
                    }
                }
            }

        }
    }

    /**
     * 点击加载失败布局时重新请求数据
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Rapid repeat clicks are dropped so that the retry cannot send several requests at once.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.load_failed) {
            mRlLoading.setVisibility(View.VISIBLE);
            if (MethodUtil.getInstance().checkNetwork(getActivity())) {
                // A retry asks for the current mNextPage and keeps the rows already loaded.
                getSpecialZonePurchaseRecord();
            } else {
                // Offline, the spinner stays up for 2000 ms before the failure view and toast come
                // back, so the tap visibly does something.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have been left meanwhile; a detached fragment has no strings.
                        if (!isAdded()) {
                            return;
                        }
                        mXrvSpecialZone.loadMoreComplete();
                        mLoadFailed.setVisibility(View.VISIBLE);
                        mRlLoading.setVisibility(View.GONE);
                        MethodUtil.getInstance().showCustomToast(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT);
                    }
                }, 2000);
            }
        }
    }

    private void updateZoneRecord(int position) {
        // This does nothing for a zone that is already seen. Otherwise it stores the date as seen
        // and lowers updateCount. The tab flag is cleared only when the last unseen zone has been
        // opened.
        if (!mList.get(position).getLocalDate().equals(mList.get(position).getUpdateDate())) {
            int shelfID = MXRDBManager.getInstance(getActivity()).getLoginUserID();
            PreferenceKit.putString(getActivity(), mList.get(position).getRecommendId() + "" + shelfID, mList.get(position).getUpdateDate());
            mList.get(position).setLocalDate(mList.get(position).getUpdateDate());
            // The offset of one is needed because XRecyclerView puts its refresh header at adapter
            // position 0, ahead of the data, so list index n is shown at position n + 1.
            mSpecialZoneAdapter.notifyItemChanged(position + 1);
            updateCount--;
            if (updateCount == 0 && getParentFragment() instanceof ShelfPageFragment) {
                ((ShelfPageFragment) getParentFragment()).setTabNews(false);
                isAlreadySetTab = false;
            }
        }
    }

    /**
     * 点击专区进入专区书籍列表页
     *
     * @param position
     */
    @Override
    public void onSpecialZoneItemClick(int position) {
        // Only zones with delFlag 0 open the book list. Other zones show a sold-out dialog
        // instead.
        if (mList.get(position).getDelFlag() == 0) {
            updateZoneRecord(position);
            Intent intent = new Intent(getActivity(), BooksActivity.class);
            intent.putExtra("tagId", mList.get(position).getRecommendId());
            intent.putExtra("tagName", mList.get(position).getSpecialTopicName());
            intent.putExtra("special_icon", mList.get(position).getSpecialTopicImage());
            intent.putExtra("special_desc", mList.get(position).getSpecialTopicName());
            startActivity(intent);
        } else {
            MaterialDialogUtil.getSingleButton(getActivity()).getBuilder()
                    .content(getString(R.string.special_zone_sold_out))
                    .positiveText(getResources().getString(R.string.ok))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    boolean isLoadMore = false;

    @Override
    public void onLoadMore() {
        if (MethodUtil.getInstance().checkNetwork(getActivity())) {
            if (mHasNextPage) {
                isLoadMore = true;
                getSpecialZonePurchaseRecord();
            } else {
                mXrvSpecialZone.loadMoreComplete();
                // Without a next page, the footer shows no-more and further load-more calls stop
                // until a response reports hasNextPage again.
                mXrvSpecialZone.setNoMore(true);
                mXrvSpecialZone.setLoadingMoreEnabled(false);
            }
        } else {
            mXrvSpecialZone.loadMoreComplete();
            mLoadFailed.setVisibility(View.VISIBLE);
            mRlLoading.setVisibility(View.GONE);
            MethodUtil.getInstance().showCustomToast(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onRefresh() {

    }
}
