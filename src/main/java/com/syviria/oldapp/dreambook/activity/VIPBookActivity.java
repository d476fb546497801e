/*
 * Shows a paged list of VIP books loaded from the server and opens a book's detail page when a row
 * is tapped. First launch, the swipe-to-refresh gesture and taps on the load-failed view all set
 * mPage to 1 and request with REFRESH_TYPE. The list's load-more callback increments mPage and
 * requests with LOAD_MORE_TYPE. refreshVIPBookFromServer decrypts the response body, parses it
 * into vipBookList, creates the adapter on the first success and afterwards only notifies it.
 * While one gesture runs the other is disabled, and each completion path turns it back on.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.VipBookAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.VIPBook;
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

/**
 * VIP全部作品列表界面
 * */
@Route(path = "/oldApp/VIPBookActivity")
public class VIPBookActivity extends ToolbarActivity implements VipBookAdapter.VipBookItemClickListener,
		XRecyclerView.LoadingListener, View.OnClickListener {

	// 全部VIP作品
	private List<VIPBook> vipBookList;
	private VipBookAdapter mVipBookAdapter;

	private final int REFRESH_TYPE = 1;
	private final int LOAD_MORE_TYPE = 2;
	/**
	 * One-based number of the page last requested; a failed or offline load-more steps it back so
	 * the next attempt asks for the same page again.
	 */
	private int mPage = 1;
	private int mPageSize = 10;
	/**
	 * Kind of the request in flight; the response callbacks read this field, not their own
	 * argument, to restore the views, so it must be set before each request.
	 */
	private int mType = REFRESH_TYPE;
	/**
	 * Becomes false only when a page comes back as an empty array, which makes a load-more show
	 * the no-more footer.
	 */
	private boolean mHasNextPage = true;

	private LinearLayout mLoadFailed;
	private RelativeLayout mRlLoading;
	private XRecyclerView mVipBookXRecyclerView;
	private SwipeRefreshLayout mSfl_refresh;

	/**
	 * Counts taps on the load-failed view; it only grows, so once it passes 6 every later tap
	 * shows the dialog.
	 */
	private int mClickTimes;
	private Dialog mCurrentDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vipbook);
		initView();
		initListener();
		initData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	public void initView() {

		mLoadFailed = findViewById(R.id.load_failed);
		mRlLoading = findViewById(R.id.rl_loading);
		mVipBookXRecyclerView = (XRecyclerView) findViewById(R.id.xr_recycler_view);

		mSfl_refresh = findViewById(R.id.sfl_refresh);
		mSfl_refresh.setColorSchemeColors(getResources().getColor(R.color.text_blue_color));
		mSfl_refresh.setEnabled(true);

		mVipBookXRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mVipBookXRecyclerView.setPullRefreshEnabled(true);
		mVipBookXRecyclerView.setRefreshProgressStyle(-1);
		mVipBookXRecyclerView.setLoadingMoreEnabled(true);
		mVipBookXRecyclerView.setLoadingMoreProgressStyle(2);
		mVipBookXRecyclerView.setLoadingMoreFooterText(getString(R.string.no_more_vip_book));
		mVipBookXRecyclerView.stopRefresh();

		mToolbar.setTitle("");
	}

	private void initListener() {
		mLoadFailed.setOnClickListener(this);
		mVipBookXRecyclerView.setLoadingListener(this);

		mSfl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Load-more is turned off while a swipe refresh runs so the two requests cannot
				// overlap; each refresh outcome turns it back on.
				mVipBookXRecyclerView.setLoadingMoreEnabled(false);
				if (MethodUtil.getInstance().checkNetwork(VIPBookActivity.this)) {
					mType = REFRESH_TYPE;
					mPage = 1;
					refreshVIPBookFromServer(mPageSize, mPage, mType);
				} else {
					// Offline, the spinner stays up for 2000 ms before it is hidden and the error
					// toast is shown.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mSfl_refresh.setRefreshing(false);
							mVipBookXRecyclerView.setLoadingMoreEnabled(true);
							//网络未连接
							MethodUtil.getInstance().showToast(VIPBookActivity.this, getString(R.string.network_error));
						}
					}, 2000);
				}
			}
		});
	}

	private void refreshVIPBookFromServer(int pagerSize, final int pagerNo, final int type) {
		// Page size and number go in the query string; for example, the first load-more asks for
		// pageSize=10&pageNo=2.
		MxrRequest jsonObjectRequest = new MxrRequest(Request.Method.GET, URLS.ALL_VIP_BOOK+"?pageSize="+pagerSize+"&pageNo="+pagerNo, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (ResponseHelper.isErrorResponse(response, VIPBookActivity.this)) {
					//网络异常
					Toast.makeText(VIPBookActivity.this, R.string.network_exception,Toast.LENGTH_SHORT).show();
					if (mType == REFRESH_TYPE) {
						mSfl_refresh.setRefreshing(false);
						mVipBookXRecyclerView.setLoadingMoreEnabled(true);
						mLoadFailed.setVisibility(View.VISIBLE);
						mRlLoading.setVisibility(View.GONE);
					} else if (mType == LOAD_MORE_TYPE){
						// Undoes the increment from onLoadMore so the failed page is requested
						// again next time.
						mPage--;
						mSfl_refresh.setEnabled(true);
						mVipBookXRecyclerView.loadMoreComplete();
						mVipBookXRecyclerView.smoothToHideFooterView();
					}
					return;
				}
				// The JSON array arrives encrypted in the Body field.
				String strJson = Cryption.decryption(response.optString("Body"));
				try {
					// Reset on every response so that a later non-empty page clears an earlier
					// no-more state.
					mHasNextPage = true;
					JSONArray json = new JSONArray(strJson);
					if (json.length() > 0) {
						// 解析数据
						if (type == REFRESH_TYPE)
							vipBookList.clear();
						for (int i = 0; i < json.length(); i++) {
							JSONObject jsonObject = json.getJSONObject(i);
							final VIPBook dream = new VIPBook();
							dream.setBookId(jsonObject.getInt("bookId"));
							dream.setBookName(JSONObjectHelper.optString(jsonObject, "bookName"));
							dream.setBookDesc(JSONObjectHelper.optString(jsonObject, "bookDesc"));
							dream.setBookGuid(JSONObjectHelper.optString(jsonObject, "bookGuid"));
							dream.setBookIconUrl(JSONObjectHelper.optString(jsonObject, "bookIconUrl"));
							vipBookList.add(dream);
						}
					} else{
						mHasNextPage = false;
					}
					// 处理界面显示
					mLoadFailed.setVisibility(View.GONE);
					mRlLoading.setVisibility(View.GONE);
					// The adapter keeps a reference to vipBookList, so later responses change that
					// same list and only need to notify it.
					if (mVipBookAdapter == null) {
						mVipBookAdapter = new VipBookAdapter(vipBookList, VIPBookActivity.this);
						mVipBookAdapter.setVipBookClickListener(VIPBookActivity.this);

						mVipBookXRecyclerView.setAdapter(mVipBookAdapter);
					} else {
						mVipBookAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs after a parse failure too, so the refresh spinner or load-more footer
					// is always released.
					if (mType == REFRESH_TYPE) {
						mSfl_refresh.setRefreshing(false);
						mVipBookXRecyclerView.setLoadingMoreEnabled(true);
						mVipBookXRecyclerView.setNoMore(false);
					} else {
						mSfl_refresh.setEnabled(true);
						mVipBookXRecyclerView.loadMoreComplete();
						// An empty page pins the no-more footer; otherwise the footer is hidden
						// until the next scroll to the end.
						if(!mHasNextPage){
							mVipBookXRecyclerView.setNoMore(true);
						}else{
							mVipBookXRecyclerView.setNoMore(false);
							mVipBookXRecyclerView.smoothToHideFooterView();
						}
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure mirrors the error-body handling above, including the page
				// rollback for load-more.
				if (mType == REFRESH_TYPE) {
					mSfl_refresh.setRefreshing(false);
					mVipBookXRecyclerView.setLoadingMoreEnabled(true);
					mLoadFailed.setVisibility(View.VISIBLE);
					mRlLoading.setVisibility(View.GONE);
				} else {
					mSfl_refresh.setEnabled(true);
					mVipBookXRecyclerView.loadMoreComplete();
					mVipBookXRecyclerView.smoothToHideFooterView();
					mPage--;
				}
				// Called after the views are restored, with the Volley error.
				MxrRequest.timeOutError(VIPBookActivity.this, error);
			}
		});

		// The request runs asynchronously; everything above happens in its callbacks.
		VolleyManager.getInstance().addRequest(jsonObjectRequest);
	}


	

	/**
	 * 初始化界面所需的数据
	 */
	private void initData() {
		// The list must exist before the first request because both the callbacks and the adapter
		// use it.
		vipBookList = new ArrayList<VIPBook>();
		mRlLoading.setVisibility(View.VISIBLE);
		if (MethodUtil.getInstance().checkNetwork(this)) {
			// 刷新网络图书列表
			mType = REFRESH_TYPE;
			mPage = 1;
			refreshVIPBookFromServer(mPageSize, mPage, mType);
		} else {
			mRlLoading.setVisibility(View.GONE);
			mLoadFailed.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

		// Repeated taps within the prevention window are ignored so that they do not queue
		// duplicate requests.
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}

		if (v.getId() == R.id.load_failed) {
			mClickTimes++;
			// Taps one to six retry the load; from the seventh tap on, a dialog suggests switching
			// networks and no request is sent.
			if (mClickTimes >6) {
				mCurrentDialog = MaterialDialogUtil.getSingleButton(this);
				mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder()
						.content(getResources().getString(R.string.change_net_try))
						.positiveText(getResources().getString(R.string.ok))
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
								// Refers to the dialog returned by show(), which is the one on
								// screen.
								mCurrentDialog.dismiss();
							}
						})
						.show();
				return;
			}
			mRlLoading.setVisibility(View.VISIBLE);
			if (MethodUtil.getInstance().checkNetwork(this)) {
				mType = REFRESH_TYPE;
				mPage = 1;
				refreshVIPBookFromServer(mPageSize, mPage, mType);
			} else {
				mRlLoading.setVisibility(View.GONE);
				mLoadFailed.setVisibility(View.VISIBLE);
			}
		}
	}



	@Override
	public void onRefresh() {
		// The list's own pull refresh is finished at once because refreshing is handled by the
		// swipe layout.
		mVipBookXRecyclerView.refreshComplete();
	}

	@Override
	public void onLoadMore() {
		// Swipe refresh is blocked until this page settles; every outcome turns it back on.
		mSfl_refresh.setEnabled(false);
		mType = LOAD_MORE_TYPE;
		// For example, page 2 becomes 3 here and goes back to 2 if the device is offline or the
		// request fails.
		mPage++;
		if (MethodUtil.getInstance().checkNetwork(this)) {
			refreshVIPBookFromServer(mPageSize, mPage, mType);
		} else {
			//网络未连接
			MethodUtil.getInstance().showToast(this, getString(R.string.network_error));
			mPage--;
			mSfl_refresh.setEnabled(true);
			mVipBookXRecyclerView.loadMoreComplete();
			mVipBookXRecyclerView.smoothToHideFooterView();
		}
	}

	@Override
	public void onVipBookItemClick(int position) {

		ARouter.getInstance().build("/oldApp/BookDetailActivity")
				.withString("bookGUID", vipBookList.get(position).getBookGuid())
				.withInt("download_source_type", 7)
				.navigation();
	}
	/**
	 * Used only for the delayed offline reset in the refresh listener; no messages are handled.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg_) {
			super.handleMessage(msg_);
		}
	};

}
