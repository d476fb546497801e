/*
 * Shows one special topic: a header with cover image, description and coupon hint, above a list of
 * the topic's books loaded three at a time. initData and the retry click in onClick each start two
 * independent requests, one for the topic details and one for the first page of books, while a
 * loading overlay is shown. Both responses carry an encrypted "Body" string that is decrypted and
 * parsed as JSON. Books are appended to mBookList; the adapter is created on the first page that
 * parses and only notified after that. onLoadMore advances mPage for later pages, and the
 * load-failed view offers retries until a click limit is reached.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.syviria.oldapp.dreambook.adapter.SpecialTopicBookAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.SpecialTopic;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题图书介绍页面
 */
public class SpecialTopicBookActivity extends ToolbarActivity implements XRecyclerView.LoadingListener,
        SpecialTopicBookAdapter.SpecialTopicBookListener, View.OnClickListener {
    private XRecyclerView mXRecyclerSpecialTopic;
    private TextView mTvExplain;
    private ImageView mIvTopicPic;
    private List<Book> mBookList;
    private SpecialTopicBookAdapter mSpecialTopicBookAdapter;
    /**
     * Rows per page for load-more requests; the first request passes the literal 3 and page 1,
     * matching these starting values.
     */
    private int mPageSize = 3;
    /**
     * Last page requested; 1 after the initial load.
     */
    private int mPage = 1;
    private TextView mTvCouponCount;
    private LinearLayout mLoadFailed;
    /**
     * Kept in a field so the dialog's own button callback can dismiss it.
     */
    private Dialog mCurrentDialog;
    /**
     * Counts retry clicks on the load-failed view for the whole life of the activity; it is never
     * reset.
     */
    private int mClickTimes;
    private RelativeLayout mRlLoading;
    /**
     * Taken from the "recommendId" extra, or -1 when the extra is absent.
     */
    private int mSpecialTopicId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_topic_book_layout);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mXRecyclerSpecialTopic.setLoadingListener(SpecialTopicBookActivity.this);
        mLoadFailed.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        mSpecialTopicId = intent.getIntExtra("recommendId", -1);
        mBookList = new ArrayList<>();
        // Without a network no request is made, and the failure view replaces the loading overlay.
        if (MethodUtil.getInstance().checkNetwork(SpecialTopicBookActivity.this)) {
            mRlLoading.setVisibility(View.VISIBLE);
            getSpecialTopicInfoFromServer(mSpecialTopicId);
            getSpecialTopicInnerBook(mSpecialTopicId, 3, 1);
        } else {
            mRlLoading.setVisibility(View.GONE);
            mLoadFailed.setVisibility(View.VISIBLE);
        }
    }


    private void initView() {
        mLoadFailed = (LinearLayout) findViewById(R.id.load_failed);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        mXRecyclerSpecialTopic = (XRecyclerView) findViewById(R.id.xr_recycler_book_view);
        // Inflated without a parent and then added as an XRecyclerView header, so it scrolls above
        // the book rows.
        View headView = LayoutInflater.from(this).inflate(R.layout.special_topic_book_headview, null, false);
        mTvExplain = (TextView) headView.findViewById(R.id.tv_explain);

        mIvTopicPic = (ImageView) headView.findViewById(R.id.iv_special_topic_pic);
        mTvCouponCount = (TextView) headView.findViewById(R.id.tv_coupon_user_count);

        mXRecyclerSpecialTopic.addHeaderView(headView);

        mXRecyclerSpecialTopic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mXRecyclerSpecialTopic.setPullRefreshEnabled(false);//关闭下拉刷新
        mXRecyclerSpecialTopic.setLoadingMoreEnabled(true);//开启上拉加载
        mXRecyclerSpecialTopic.setLoadingMoreProgressStyle(2);
        mXRecyclerSpecialTopic.setLoadingMoreFooterText(getString(R.string.have_no_more_special_topic));
        mXRecyclerSpecialTopic.stopRefresh();
    }

    @Override
    public void onRefresh() {
        mXRecyclerSpecialTopic.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        mPage++;
        if (MethodUtil.getInstance().checkNetwork(SpecialTopicBookActivity.this)) {
            getSpecialTopicInnerBook(mSpecialTopicId, mPageSize, mPage);
        } else {
            mPage--;
            mXRecyclerSpecialTopic.loadMoreComplete();
            mXRecyclerSpecialTopic.smoothToHideFooterView();
        }

    }

    @Override
    public void downloadTopicBook(int position) {
        Toast.makeText(this, position + "", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void skipToBookDetail(int position) {
        Toast.makeText(this, position + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * 请求服务器获取专题的信息
     *
     * @param topicId
     */
    private void getSpecialTopicInfoFromServer(int topicId) {
        // For topic id 12 the request goes to SPECIAL_TOPIC_BOOK_URL + "/12".
        String url = URLS.SPECIAL_TOPIC_BOOK_URL + "/" + topicId;
        MxrRequest stringRequest = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, SpecialTopicBookActivity.this)) {
                    Toast.makeText(SpecialTopicBookActivity.this, R.string.network_exception, Toast.LENGTH_SHORT).show();
                    return;
                }
                String body = response.optString("Body");
                // Body holds an encrypted string that must decrypt to a JSON object; otherwise the
                // JSONException below is caught and logged.
                body = Cryption.decryption(body);
                try {
                    JSONObject topicJson = new JSONObject(body);
                    SpecialTopic topic = new SpecialTopic();
                    // id, couponNum and hasBuy are read with getInt and getBoolean, which throw
                    // when a key is missing or has the wrong type. The views are touched only
                    // after all of them parse, so a bad body leaves the header unchanged.
                    topic.setRecommendId(topicJson.getInt("id"));
                    topic.setSpecialTopicName(JSONObjectHelper.optString(topicJson, "name"));
                    topic.setSpecialTopicDescription(JSONObjectHelper.optString(topicJson, "desc"));
                    topic.setSpecialTopicImage(JSONObjectHelper.optString(topicJson, "cover"));
                    int couponNum = topicJson.getInt("couponNum");
                    topic.setCouponNum(couponNum);
                    boolean hasBuy = topicJson.getBoolean("hasBuy");
                    topic.setHasBuy(hasBuy);
                    Picasso.with(SpecialTopicBookActivity.this).load(topic.getSpecialTopicImage()).
                            placeholder(R.drawable.banner_disable).into(mIvTopicPic);
                    mTvExplain.setText(topic.getSpecialTopicDescription());
                    // The coupon count appears only for a topic not yet bought that has at least
                    // one coupon. hasBuy false with couponNum 2 shows it; couponNum 0 or hasBuy
                    // true leaves it as laid out.
                    if (!hasBuy && couponNum > 0)
                        mTvCouponCount.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        VolleyManager.getInstance().addRequest(stringRequest);
    }

    /**
     * 请求服务器获得专题里面的书籍
     *
     * @param topicId
     * @param rows
     * @param page
     */
    private void getSpecialTopicInnerBook(int topicId, int rows, int page) {
        // For topic 12, 3 rows and page 2, the URL ends in "/12/books?rows=3&page=2".
        String url = URLS.SPECIAL_TOPIC_BOOK_URL + "/" + topicId + "/books?rows=" + rows + "&page=" + page;
        MxrRequest stringRequest = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The overlay and the load-more footer are closed before the error check, so they
                // stop on every response, error responses included.
                mRlLoading.setVisibility(View.GONE);
                mXRecyclerSpecialTopic.loadMoreComplete();
                if (ResponseHelper.isErrorResponse(response, SpecialTopicBookActivity.this)) {
                    Toast.makeText(SpecialTopicBookActivity.this, R.string.network_exception, Toast.LENGTH_SHORT).show();
                    return;
                }
                String body = response.optString("Body");
                body = Cryption.decryption(body);

                try {
                    JSONArray jsonArray = new JSONObject(body).getJSONArray("list");
                    // readCount and bookName are required. A missing one throws mid-loop: the
                    // books already appended stay in mBookList, but the adapter step below is
                    // skipped, so they are not shown until a later page parses.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject bookJsonObject = jsonArray.getJSONObject(i);

                        Book book = new Book();
                        book.setGUID(JSONObjectHelper.optString(bookJsonObject, "bookGUID"));
                        book.setReadCount(bookJsonObject.getInt("readCount"));
                        book.setBookName(bookJsonObject.getString("bookName"));
                        book.setBookIconRealPath(JSONObjectHelper.optString(bookJsonObject, "bookCoverURL"));
                        book.setFileListURL(JSONObjectHelper.optString(bookJsonObject, "bookFileList"));
                        book.setDescription(JSONObjectHelper.optString(bookJsonObject, "bookDesc"));
                        mBookList.add(book);
                    }
                    // The adapter is built once with mBookList on the first page that parses;
                    // later pages are only appended and announced with notifyDataSetChanged.
                    if (mSpecialTopicBookAdapter == null) {
                        mSpecialTopicBookAdapter = new SpecialTopicBookAdapter(SpecialTopicBookActivity.this, mBookList);
                        mSpecialTopicBookAdapter.setSpecialTopicBookListener(SpecialTopicBookActivity.this);
                        mXRecyclerSpecialTopic.setAdapter(mSpecialTopicBookAdapter);
                    } else {
                        mSpecialTopicBookAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRlLoading.setVisibility(View.GONE);
                mXRecyclerSpecialTopic.loadMoreComplete();
                // A failed later page keeps the loaded books on screen; the failure view appears
                // only when nothing has loaded yet.
                if (mBookList.isEmpty()) {
                    mLoadFailed.setVisibility(View.VISIBLE);
                }
            }
        });
        VolleyManager.getInstance().addRequest(stringRequest);
    }

    /**
     * 被点击触发后的方法
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are ignored before anything is counted.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.load_failed) {
            mClickTimes++;
            // Clicks 1 to 6 retry. From the seventh on, a one-button dialog asking the user to
            // change network is shown instead and no request is made.
            if (mClickTimes > 6) {//只允许点击6次
                mCurrentDialog = MaterialDialogUtil.getSingleButton(SpecialTopicBookActivity.this);
                // The builder taken from the single-button dialog gets the content, button text
                // and callback, and show() returns the dialog now stored in mCurrentDialog.
                mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder().
                        content(getResources().getString(R.string.change_net_try)).
                        positiveText(getResources().getString(R.string.ok)).
                        onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                mCurrentDialog.dismiss();
                            }
                        }).show();
                return;
            } else if (MethodUtil.getInstance().checkNetwork(SpecialTopicBookActivity.this)) {
                // The retry repeats the initial load: both requests again, for the topic details
                // and for page 1 of three books.
                mLoadFailed.setVisibility(View.GONE);
                mRlLoading.setVisibility(View.VISIBLE);
                getSpecialTopicInfoFromServer(mSpecialTopicId);
                getSpecialTopicInnerBook(mSpecialTopicId, 3, 1);
            } else {
                mRlLoading.setVisibility(View.GONE);
                mLoadFailed.setVisibility(View.VISIBLE);
            }
        }
    }
}
