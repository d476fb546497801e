/*
 * Shows a list of recommended books fetched from the server, with a loading view and a tappable
 * failure view used for retries. onCreate binds the views, then initData either starts the request
 * or, with no network, shows the failure view after two seconds. getRecommendInfoFromServer sends
 * a Volley GET, decrypts the reply's Body field and parses it into flat RecommendBook rows in
 * mRecommendBooks, a list the adapter shares. Every failure path hides the loading view and shows
 * the failure view, and clicks on that view come back through onClick to retry.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.RecommendAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.RecommendBook;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendActivity extends ToolbarActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerView;
    private LinearLayout mLoadFailed;
    private Intent mIntent;
    /**
     * Taken from the launching intent's "recommend_info" extra and passed unchanged into
     * RecommendAdapter.
     */
    private String mRecommendInfo;
    /**
     * Flat list the adapter renders, holding group header rows and book rows together; the adapter
     * keeps this same reference, so the list is changed in place and never replaced.
     */
    private List<RecommendBook> mRecommendBooks;
    /**
     * Built once per instance from the base recommendation URL and the region constant, so every
     * retry requests the same URL.
     */
    private String recommendUrl = URLS.RECOMMEND_URL + MXRConstant.REGION;
    private RecommendAdapter mRecommendAdater;
    private RelativeLayout mRlLoading;
    private TextView mLoadFailedText1;
    private TextView mLoadFailedText2;
    private Dialog mCurrentDialog;
    /**
     * Counts clicks on the failure view that get past the double-click guard; it only ever
     * increases, so the limit in onClick applies across the whole activity lifetime.
     */
    private int mClickTimes;

    /**
     * Used only for postDelayed in initData; it is created on the main thread, so the posted
     * Runnable runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);

        mLoadFailed = (LinearLayout) findViewById(R.id.load_failed);
        mLoadFailedText1 = (TextView) findViewById(R.id.tv_load_failed_net);
        mLoadFailedText2 = (TextView) findViewById(R.id.tv_load_failed);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        // initData runs before mRecyclerView is looked up; this works because mRecyclerView is
        // only used in the response listener, which Volley delivers on the main thread after
        // onCreate returns.
        initData();
        mRecyclerView = (XRecyclerView) findViewById(R.id.xrv_recommend_list);
        // Pull-to-refresh and load-more are both off, so the list only changes through
        // getRecommendInfoFromServer.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initListener();
    }

    private void initListener() {
        mLoadFailed.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Reports the page's start to the analytics agent, paired with the call in onPause.
        MobclickAgent.onResume(RecommendActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(RecommendActivity.this);
        super.onPause();
    }

    private void initData() {
        mIntent = getIntent();
        mRecommendInfo = mIntent.getStringExtra("recommend_info");

        mRecommendBooks = new ArrayList<RecommendBook>();

        // With no network no request is sent; the loading view stays up for 2000 ms and is then
        // swapped for the failure view, which the user can tap to retry.
        if (MethodUtil.getInstance().checkNetwork(this)) {
            getRecommendInfoFromServer();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mRlLoading && null != mLoadFailed) {
                        mRlLoading.setVisibility(View.GONE);
                        mLoadFailed.setVisibility(View.VISIBLE);
                    }
                }
            }, 2000);
        }
    }

    private void getRecommendInfoFromServer() {

        // Shown before every request, including retries from onClick; each listener path below
        // hides it again.
        mRlLoading.setVisibility(View.VISIBLE);
        MxrRequest jsonObject = new MxrRequest(Request.Method.GET, recommendUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A server error reply shows the failure view and leaves the list and adapter
                // unchanged.
                if (ResponseHelper.isErrorResponse(response, RecommendActivity.this)){
                    if (null != mRlLoading && null != mLoadFailed) {
                        mRlLoading.setVisibility(View.GONE);
                        mLoadFailed.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // The payload is the Body field, decrypted into a JSON array of groups, each with
                // a name and a details array.
                String decryption = Cryption.decryption(JSONObjectHelper.optString(response,"Body"));
                JSONArray firstJsonArray = null;
                // Remembered so the catch can remove only the rows this parse appended.
                int sizeBefore = mRecommendBooks.size();
                try {
                    firstJsonArray = new JSONArray(decryption);
                    for (int i = 0;i < firstJsonArray.length();i++) {
                        RecommendBook recommendBook = new RecommendBook();

                        JSONObject mainJSONObject = firstJsonArray.getJSONObject(i);
                        String mainName = JSONObjectHelper.optString(mainJSONObject,"name");
                        // Groups at index 0 and 1 never get a header row; later groups with a
                        // non-empty name get a name-only row before their details. Example: three
                        // groups with two details each give 2 + 2 + (1 + 2) = 7 rows.
                        if(!TextUtils.isEmpty(mainName) && 0 != i && 1 != i){
                            recommendBook.setName(mainName);
                            mRecommendBooks.add(recommendBook);
                        }
                        JSONArray jsonArray = mainJSONObject.getJSONArray("details");
                        for (int j = 0;j < jsonArray.length();j++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            RecommendBook bookInfo = new RecommendBook();

                            // The first detail of every group also carries the group name,
                            // including groups 0 and 1, which have no header row.
                            if(0 == j){
                                bookInfo.setName(mainName);
                            }
                            bookInfo.setDetailName(JSONObjectHelper.optString(jsonObject,"detailName"));
                            // getInt throws JSONException when tempId, param or pressId is missing
                            // or not numeric. The catch then ends the parse: rows added by this
                            // parse are removed from mRecommendBooks and the retry view is shown.
                            bookInfo.setTempId(jsonObject.getInt("tempId"));
                            bookInfo.setSearch(JSONObjectHelper.optString(jsonObject,"search"));
                            bookInfo.setParam(jsonObject.getInt("param"));
                            bookInfo.setIcon(JSONObjectHelper.optString(jsonObject,"icon"));
                            bookInfo.setPressId(jsonObject.getInt("pressId"));

                            mRecommendBooks.add(bookInfo);
                        }
                    }

                    if (null != mRlLoading && null != mLoadFailed) {
                        mRlLoading.setVisibility(View.GONE);
                        mLoadFailed.setVisibility(View.GONE);
                    }

                    // The adapter is created on the first successful parse and bound to the shared
                    // list; later parses only notify it.
                    if (null == mRecommendAdater) {
                        mRecommendAdater = new RecommendAdapter(RecommendActivity.this, mRecommendBooks,mRecommendInfo);
                        mRecyclerView.setAdapter(mRecommendAdater);
                    } else {
                        mRecommendAdater.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Trimming back to sizeBefore means a retry after a failed parse starts from
                    // the same rows; the adapter is notified because it shares the list.
                    mRecommendBooks.subList(sizeBefore, mRecommendBooks.size()).clear();
                    if (null != mRecommendAdater) {
                        mRecommendAdater.notifyDataSetChanged();
                    }
                    if (null != mRlLoading && null != mLoadFailed) {
                        mRlLoading.setVisibility(View.GONE);
                        mLoadFailed.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures reported by Volley end the same way as a server error
                // reply.
                if (null != mRlLoading && null != mLoadFailed) {
                    mRlLoading.setVisibility(View.GONE);
                    mLoadFailed.setVisibility(View.VISIBLE);
                }
            }
        });
        VolleyManager.getInstance().addRequest(jsonObject);
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before they count toward mClickTimes.
        if(MoreClickPreventUtil.isDoubleClick()) return;
        if (v.getId() == R.id.load_failed) {
            mClickTimes++;
            // Clicks one to six retry the request; from the seventh on (mClickTimes 7 and above) a
            // dialog asking the user to change network is shown instead and no request is sent.
            if (mClickTimes > 6) {
                mCurrentDialog = MaterialDialogUtil.getSingleButton(this);
                final MaterialDialog dialogTemp = (MaterialDialog) mCurrentDialog;
                // The builder of the dialog from getSingleButton is reused to set the content and
                // an OK button; show() returns a new dialog that replaces mCurrentDialog, and the
                // OK callback dismisses that new one.
                mCurrentDialog = dialogTemp.getBuilder().content(this.getResources().getString(R.string.change_net_try))
                        .positiveText(this.getResources().getString(R.string.ok))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                mCurrentDialog.dismiss();
                            }
                        }).show();
            } else {
                getRecommendInfoFromServer();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Uses no enter animation and anim_recommend_down as the exit animation on every finish.
        overridePendingTransition(0, R.anim.anim_recommend_down);
    }
}
