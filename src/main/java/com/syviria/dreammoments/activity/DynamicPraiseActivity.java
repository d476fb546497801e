/*
 * Shows the users who praised one dynamic post, loading them page by page from the server and
 * opening a user's dynamic page when their avatar is tapped. onCreate reads the dynamic ID from
 * the intent, sets up the toolbar and list, then requests the first page. onLoadMore works out the
 * next page from how many entries have arrived and calls the same request method. Each successful
 * response decrypts the body, appends avatars to the shared list, and then creates the adapter or
 * refreshes it. Failures show the load-failed view, whose text reloads the page when tapped.
 */
package com.syviria.dreammoments.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.adapter.DynamicPraiseAdapter;
import com.syviria.dreammoments.model.DynamicAvatar;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ToolbarActivity;
import com.syviria.oldapp.dreambook.activity.dreamgroup.UserDynamicActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.widget.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * 点赞列表
 * */
public class DynamicPraiseActivity extends ToolbarActivity implements XRecyclerView.LoadingListener, View.OnClickListener {

    /**
     * One-based page number sent as the page query parameter; onLoadMore recomputes it before each
     * further request.
     */
    private int mPageIndex = 1;

    /**
     * Running count of entries received across all pages, compared with mCount to decide whether
     * more remain.
     */
    private int mLoadCount = 0;

    /**
     * Total praise count the server reports in "total"; stays 0 until the first successful
     * response.
     */
    private int mCount = 0;

    private XRecyclerView mXrvPraise;

    private DynamicPraiseAdapter mDynamicPraiseAdapter;

    /*动态ID*/
    private long mDynamicID;

    /*点赞 ->用户头像列表*/
    private List<DynamicAvatar> mDynamicPraiseList;

    /**
     * Created with the activity, so delayed runnables posted here run on the UI thread and may
     * touch views.
     */
    private final Handler mHandler = new Handler();

    private LinearLayout mLoadFailed;
    private TextView mTvLoadFailed;

    /**
     * Set to true by the first load-more; after that getDynamicPraiseList no longer shows the
     * full-screen loading overlay, even on a retry.
     */
    private boolean mIsLoadAvatar;

    private RelativeLayout mRlLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dynamic_praise_layout);
        // Order matters: the request URL uses mDynamicID, initListener needs the view found in
        // initView, and initData creates the list that responses append to.
        initIntent();
        initView();
        initListener();
        initData();
        getDynamicPraiseList();
    }

    private void initIntent() {
        // Falls back to 0 when the extra is missing, and the request is still sent with that ID.
        mDynamicID = getIntent().getLongExtra("dynamicId", 0);
    }

    /**
     * @see ToolbarActivity#getStatusBarViewColor()
     * */
    @Override
    public int getStatusBarViewColor() {
        return R.color.white;
    }

    private void initView() {
        /*浅色状态栏*/
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Tints the navigation icon and title dark gray so they stay visible against the white
        // toolbar and light status bar.
        mToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.gray_color_333333), PorterDuff.Mode.SRC_IN);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.gray_color_333333));

        mXrvPraise = (XRecyclerView) findViewById(R.id.xrv_praise);
        mXrvPraise.setLayoutManager(new LinearLayoutManager(this));
        mXrvPraise.addItemDecoration(new SimpleDividerDecoration(this));
        mXrvPraise.setLoadingMoreFooterText(getString(R.string.is_end_page));
        mXrvPraise.setLoadingListener(this);
        // Pull-to-refresh is off, which is why onRefresh is empty; paging comes only from
        // load-more at the list bottom.
        mXrvPraise.setPullRefreshEnabled(false);
        mXrvPraise.setLoadingMoreProgressStyle(5);

        mLoadFailed = (LinearLayout) findViewById(R.id.load_failed);
        mTvLoadFailed = (TextView) findViewById(R.id.tv_load_failed);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
    }

    private void initListener() {
        mTvLoadFailed.setOnClickListener(this);
    }

    private void initData() {
        // 赞
        mToolbar.setTitle(getString(R.string.zan_content));
        mDynamicPraiseList = new ArrayList<>();

    }

    /*获取点赞用户列表*/
    private void getDynamicPraiseList() {
        if (!mIsLoadAvatar) {
            mRlLoading.setVisibility(View.VISIBLE);
        }
        // When offline no request is sent; after 2 seconds the overlay is hidden and the failure
        // view shown instead.
        if (!MethodUtil.getInstance().checkNetwork(this)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRlLoading.setVisibility(View.GONE);
                    mLoadFailed.setVisibility(View.VISIBLE);
                }
            }, 2000);
            return;
        }
        final MxrRequest request;
        String userIDStr = String.valueOf(MXRDBManager.getInstance(this).getLoginUserID());
        // The login user ID is encrypted, replaced by an empty byte array if encryption yields
        // null, and then Base64 encoded into the uid parameter.
        byte[] uid = Cryption.encryption(userIDStr, true);
        if (uid == null) {
            uid = new byte[]{};
        }
        // The page size of 14 here must match the divisor used in onLoadMore, or the page index
        // would be wrong.
        request = new MxrRequest(Request.Method.GET, URLS.GET_DYNAMIC_PRAISE_LIST + mDynamicID + "/praises?uid=" + Base64.encode(uid) + "&page=" + mPageIndex + "&rows=" + 14, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Ends the footer's loading state first so it stops on every response, including
                // error ones.
                mXrvPraise.loadMoreComplete();
                if (ResponseHelper.isErrorResponse(response, DynamicPraiseActivity.this)) {
                    mRlLoading.setVisibility(View.GONE);
                    mLoadFailed.setVisibility(View.VISIBLE);
                    return;
                }
                // The real payload is the encrypted "Body" string; a decryption result that is not
                // valid JSON lands in the catch below.
                String body = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    mCount = jsonObject.optInt("total");
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DynamicAvatar avatar = new DynamicAvatar();
                        JSONObject object = jsonArray.optJSONObject(i);
                        avatar.setUserID(object.optInt("userId"));
                        avatar.setUsername(JSONObjectHelper.optString(object, "userName"));
                        avatar.setAvatar(JSONObjectHelper.optString(object, "userLogo"));
                        avatar.setCreateTime(JSONObjectHelper.optString(object, "createTime"));
                        // Unlike the opt calls, getInt throws JSONException when vipFlag is
                        // missing or not numeric, which sends the response to the catch block.
                        avatar.setVipFlag(object.getInt("vipFlag"));
                        mDynamicPraiseList.add(avatar);
                    }
                    mLoadCount += jsonArray.length();

                    // The adapter holds mDynamicPraiseList itself, so later pages only need a
                    // notify after their items are appended.
                    if (mDynamicPraiseAdapter != null) {
                        mDynamicPraiseAdapter.notifyDataSetChanged();
                    } else {
                        mDynamicPraiseAdapter = new DynamicPraiseAdapter(DynamicPraiseActivity.this, mDynamicPraiseList);
                        mDynamicPraiseAdapter.setItemOnclick(itemOnClick);
                        mXrvPraise.setAdapter(mDynamicPraiseAdapter);
                    }
                    mLoadFailed.setVisibility(View.GONE);
                    mRlLoading.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mRlLoading.setVisibility(View.GONE);
                    mLoadFailed.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path also attaches an adapter, so the list view has one even when the
                // first load fails.
                if (mDynamicPraiseAdapter != null) {
                    mDynamicPraiseAdapter.notifyDataSetChanged();
                } else {
                    mDynamicPraiseAdapter = new DynamicPraiseAdapter(DynamicPraiseActivity.this, mDynamicPraiseList);
                    mDynamicPraiseAdapter.setItemOnclick(itemOnClick);
                    mXrvPraise.setAdapter(mDynamicPraiseAdapter);
                }
                mXrvPraise.loadMoreComplete();
                mRlLoading.setVisibility(View.GONE);
                mLoadFailed.setVisibility(View.VISIBLE);
                MxrRequest.timeOutError(DynamicPraiseActivity.this, error);
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        mIsLoadAvatar = true;
        // Example with mCount 30: after page 1, mLoadCount is 14, so 14/14+1 requests page 2.
        // After page 2 it is 28, so page 3 is requested. At 30 nothing is requested and the end
        // footer is shown.
        if (mLoadCount < mCount) {
            mPageIndex = mLoadCount / 14 + 1;
            getDynamicPraiseList();
        } else {
            mXrvPraise.loadMoreComplete();
            // The end footer is shown only when some entries exist, so an empty result shows no
            // end text.
            if (!mDynamicPraiseList.isEmpty()) {
                mXrvPraise.setNoMore(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Ignores rapid repeat taps so a retry cannot queue duplicate requests.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.tv_load_failed) {
            // Requests the current mPageIndex again, with results appended to whatever is already
            // listed.
            getDynamicPraiseList();
        }
    }

    /*点击头像跳转用户动态*/
    View.OnClickListener itemOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (MoreClickPreventUtil.isDoubleClick()){
                return;
            }
            // The view tag is read as an index into mDynamicPraiseList.
            int tag = (Integer) view.getTag();
            DynamicAvatar avatar = mDynamicPraiseList.get(tag);
            int userID = avatar.getUserID();
            // Tapping your own avatar opens MyDynamicActivity, while any other user opens
            // UserDynamicActivity with that user's ID.
            if (userID == MXRDBManager.getInstance(DynamicPraiseActivity.this).getLoginUserID()) {
                startActivity(new Intent(DynamicPraiseActivity.this, MyDynamicActivity.class));
            } else {
                UserDynamicActivity.newInstance(DynamicPraiseActivity.this, userID);
            }
        }
    };


}
