/*
 * Lists the extended-reading units of one course, each unit holding its books, loaded by a single
 * GET request keyed by the courseId argument. onCreateView reads that argument, binds the
 * recycler, loading and failure views, and starts the first load if the network is available.
 * refreshUnitFromServer decrypts the response body, builds ExtendReadInfo units with StoreBook
 * lists, then either shows them through ExtendReadListAdapter or shows the failure view. Tapping
 * the failure view retries the load; from the seventh tap on, a dialog asking to try another
 * network appears instead. mType decides whether a response is handled as a refresh or as a
 * load-more.
 */
package com.syviria.classroom.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.classroom.R;
import com.syviria.classroom.adapter.ExtendReadListAdapter;
import com.syviria.classroom.model.ExtendReadInfo;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendedReadingFragment extends Fragment implements XRecyclerView.LoadingListener, View.OnClickListener {

    private ExtendReadListAdapter mExtendReadListAdapter;
    private List<ExtendReadInfo> extendReadList;
    private XRecyclerView mExtendReadXRecyclerView;
    private ViewGroup mLoadFailed;
    private RelativeLayout mRlLoading;
    private Dialog mCurrentDialog;
    private int mClickTimes;
    /**
     * mType holds one of these two values, and the response and error handlers branch on it.
     */
    private final int REFRESH_TYPE = 1;//区分刷新
    private final int LOAD_MORE_TYPE = 2;// 区分加载更多
    private int mType = 1;
    private int courseId = 0;

    /**
     * Set true at the start of each parsed response and false when the returned array is empty; in
     * the load-more branch it decides whether the footer is hidden.
     */
    private boolean mHasNextPage = true;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    public ExtendedReadingFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.extended_reading_layout, container, false);
        // The fragment must be created with an arguments Bundle, because without one getArguments
        // returns null and this line throws; if the key is missing, getInt yields 0.
        courseId = getArguments().getInt("courseId");
        initView(mRootView);
        initListener();
        initData();
        return mRootView;
    }

    public void initView(View rootView) {
        mExtendReadXRecyclerView = (XRecyclerView) rootView.findViewById(R.id.er_recycler_view);
        mLoadFailed = (ViewGroup) rootView.findViewById(R.id.load_failed);
        mRlLoading = (RelativeLayout) rootView.findViewById(R.id.rl_loading);

        mExtendReadXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh and load-more are both switched off, so the list comes from the single
        // request and retries go through the failure view.
        mExtendReadXRecyclerView.setPullRefreshEnabled(false);
        mExtendReadXRecyclerView.setRefreshProgressStyle(-1);
        mExtendReadXRecyclerView.setLoadingMoreEnabled(false);
        mExtendReadXRecyclerView.stopRefresh();
    }

    private void initListener() {
        mLoadFailed.setOnClickListener(this);
        mExtendReadXRecyclerView.setLoadingListener(this);
    }

    private void initData() {
        extendReadList = new ArrayList<>();
        mRlLoading.setVisibility(View.VISIBLE);
        // With the adapter cleared, the first successful response creates and attaches a new one.
        mExtendReadListAdapter = null;
        //有网络时从服务器加载数据
        if (MethodUtil.getInstance().checkNetwork(getActivity())) {
            mType = REFRESH_TYPE;
            refreshUnitFromServer(courseId);
        } else {
            mRlLoading.setVisibility(View.GONE);
            mLoadFailed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 从服务器拿到单元信息
     */
    private void refreshUnitFromServer(int unitId) {
        MxrRequest mRequest = new MxrRequest(Request.Method.GET, URLS.AR_COURSE_UNIT_BOOKS + "?courseId=" + unitId, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject mJSONObject) {
                // A server-reported error is shown like a network failure during a refresh; during
                // a load-more it only ends the footer.
                if (ResponseHelper.isErrorResponse(mJSONObject, getActivity())) {
                    if (mType == REFRESH_TYPE) {
                        mExtendReadXRecyclerView.setLoadingMoreEnabled(false);
                        mLoadFailed.setVisibility(View.VISIBLE);
                        mRlLoading.setVisibility(View.GONE);
                    } else if (mType == LOAD_MORE_TYPE) {
                        mExtendReadXRecyclerView.loadMoreComplete();
                        mExtendReadXRecyclerView.smoothToHideFooterView();
                    }
                    return;
                }
                String mResult = mJSONObject.optString("Body");
                // The Body field arrives encrypted and must be decrypted before it can be parsed
                // as a JSON array of units.
                mResult = Cryption.decryption(mResult);
                try {
                    mHasNextPage = true;
                    JSONArray array = new JSONArray(mResult);
                    // The old list is cleared only when new units arrived, so an empty answer to a
                    // refresh keeps whatever was shown.
                    if (array.length() > 0) {
                        if (mType == REFRESH_TYPE) {
                            extendReadList.clear();
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            ExtendReadInfo unit = new ExtendReadInfo();
                            // unitId, isFree, bookList and each book's courseId are read with
                            // getInt or getJSONArray, so they are required; a missing key throws
                            // JSONException and stops parsing at that unit.
                            unit.setUnitId(jsonObject.getInt("unitId"));
                            unit.setName(JSONObjectHelper.optString(jsonObject, "name"));
                            int isFree = jsonObject.getInt("isFree");
                            unit.setIsFree(isFree);
                            List<StoreBook> bookList = new ArrayList<>();
                            JSONArray bookJsonList = jsonObject.getJSONArray("bookList");
                            for (int j = 0; j < bookJsonList.length(); j++) {
                                JSONObject bookObject = bookJsonList.getJSONObject(j);
                                StoreBook book = new StoreBook();
                                book.setGUID(JSONObjectHelper.optString(bookObject, "bookGUID"));
                                book.setCoverImagePath(JSONObjectHelper.optString(bookObject, "bookCoverURL"));
                                book.setBookName(JSONObjectHelper.optString(bookObject, "bookName"));
                                book.setCourseId(bookObject.getInt("courseId"));
                                book.setBookIconRealPath(JSONObjectHelper.optString(bookObject, "bookCoverURL"));
                                // Each book copies the isFree value of the unit it belongs to.
                                book.setIsUnitFree(isFree);
                                bookList.add(book);
                            }
                            unit.setBookList(bookList);
                            // Units without books are dropped. Example: a unit with 2 books and a
                            // unit with 0 books leave only the first in extendReadList.
                            if (bookList.size() > 0) {
                                extendReadList.add(unit);
                            }
                        }
                    } else {
                        mHasNextPage = false;
                    }
                    if (extendReadList != null && extendReadList.size() > 0) {
                        mLoadFailed.setVisibility(View.GONE);
                        mRlLoading.setVisibility(View.GONE);
                        // The adapter is attached once and afterwards only notified, since it
                        // holds the same extendReadList object.
                        if (mExtendReadListAdapter == null) {
                            mExtendReadListAdapter = new ExtendReadListAdapter(extendReadList, getActivity());
                            mExtendReadXRecyclerView.setAdapter(mExtendReadListAdapter);
                        } else {
                            mExtendReadListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mRlLoading.setVisibility(View.GONE);
                        mLoadFailed.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    if (mType == REFRESH_TYPE) {
                        mRlLoading.setVisibility(View.GONE);
                        mLoadFailed.setVisibility(View.VISIBLE);
                    }
                } finally {
                    // Runs after success and after a parse failure: a refresh keeps load-more off,
                    // while a load-more ends its footer and also hides it when more pages remain.
                    if (mType == REFRESH_TYPE) {
                        mExtendReadXRecyclerView.setLoadingMoreEnabled(false);
                        mExtendReadXRecyclerView.setNoMore(false);
                    } else {
                        mExtendReadXRecyclerView.loadMoreComplete();
                        if (!mHasNextPage) {
                            mExtendReadXRecyclerView.setNoMore(false);
                        } else {
                            mExtendReadXRecyclerView.setNoMore(false);
                            mExtendReadXRecyclerView.smoothToHideFooterView();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mType == REFRESH_TYPE) {
                    mExtendReadXRecyclerView.setLoadingMoreEnabled(false);
                    mLoadFailed.setVisibility(View.VISIBLE);
                    mRlLoading.setVisibility(View.GONE);
                } else {
                    mExtendReadXRecyclerView.loadMoreComplete();
                    mExtendReadXRecyclerView.smoothToHideFooterView();
                }
                // The view state is restored first, then the error is handed to
                // MxrRequest.timeOutError with the activity.
                MxrRequest.timeOutError(getActivity(), error);
            }
        });
        // Volley runs the request in the background and delivers both listeners on the main
        // thread, so they may touch the views directly.
        VolleyManager.getInstance().addRequest(mRequest);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) return;
        if (v.getId() == R.id.load_failed) {
            // Only this line changes mClickTimes and it is never reset, so taps 1 to 6 retry and
            // every tap from the seventh on shows the dialog instead.
            mClickTimes++;
            if (mClickTimes > 6) {
                mCurrentDialog = MaterialDialogUtil.getSingleButton(getActivity());
                // The single-button dialog's builder is reconfigured, and show() returns the
                // dialog actually displayed; storing it lets the positive button dismiss that
                // dialog.
                mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder().content(getResources().getString(R.string.change_net_try))
                        .positiveText(getResources().getString(R.string.ok))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                mCurrentDialog.dismiss();
                            }
                        }).show();
                return;
            }
            // A retry checks the network again first; when offline it goes straight back to the
            // failure view.
            mRlLoading.setVisibility(View.VISIBLE);
            if (MethodUtil.getInstance().checkNetwork(getActivity())) {
                mType = REFRESH_TYPE;
                refreshUnitFromServer(courseId);
            } else {
                mRlLoading.setVisibility(View.GONE);
                mLoadFailed.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull refresh is disabled, so this only ends any refresh indicator and loads no data.
        mExtendReadXRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {

    }


}
