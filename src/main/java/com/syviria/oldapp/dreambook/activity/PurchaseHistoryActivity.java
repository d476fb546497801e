/*
 * Shows the user's purchase and download history as a list that can be filtered to books not
 * stored locally. On create it reads the user id and a cached device id, fetches a device id from
 * the server if none is stored, then posts both in an encrypted request. The decrypted reply is
 * saved, parsed, kept in mAllBooks and copied into mListItems, which the adapter displays.
 * Download, delete and unlock events from other components update entries in mListItems and post a
 * refresh message to a handler that redraws the list. The radio tabs switch between the full list
 * and the filtered one, and show a login entry instead when nobody is logged in.
 */
package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.PurchaseHistoryAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IBookDeleteListener;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.PurchaseBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.BaseServer;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PurchaseHistoryActivity extends ToolbarActivity implements View.OnClickListener,
		IDownloadListener, IBookDeleteListener, MXRCaiDanManager.IColorEggListener {

	/**
	 * Broadcast action handled by the receiver built in registerPurchaseBookReceiver; senders put
	 * a book GUID under "guid" and a count under "surplusTimes".
	 */
	public static final String ACTION_UNLOCK_BOOK = "action_unlock_book";

	private View mNoHistoryView;
	private TextView mTxtNoResult;
	private RecyclerView mRecyclerView;
	private ViewGroup mLoadFailed;
	private RelativeLayout mRlLoading;
	private PurchaseHistoryAdapter mAdapter;
	private Dialog mCurrentDialog;
	private static final int LOGIN_REQUEST = 1;
	private Button mLoginView;
	private RelativeLayout mLoginViewGroup;
	private BroadcastReceiver mPurchaseBookReceiver;
	private PageEventModel pageEventModel;
	private ArrayList<ClickEventModel> clickArray;
	private LinearLayoutManager mLinearLayoutManager;
	private MXRHandler mHandler;
	/**
	 * Handler message codes read by onMXRHandler: this one redraws the list, and the next one
	 * shows the network error text.
	 */
	private final int HANDLER_BOOK_STATE_REFRESH = 1001;
	private final int HANDLER_GET_DEVICE_ID_FAILED = -1003;
	private long startTime = 0l;
	/**
	 * 数据列表
	 */
	private List<PurchaseBook> mListItems;
	/**
	 * Lock held while refreshBookState and onDeleteCompleted walk mListItems.
	 */
	private Object mListLock = new Object();
	private int mUserId = 0;
	private String mDeviceId;
	/**
	 * Set in onStop and cleared in onStart; both color egg callbacks return at once while it is
	 * true.
	 */
	private boolean mIsActivityStop = false;

	private static final int DOWNLOAD_ALL = 1;
	private static final int DOWNLOAD_FROM_OTHER = 2;
	/**
	 * Read by display() to decide whether mListItems becomes a full copy of mAllBooks or has local
	 * books removed.
	 */
	private int mSelectTab = DOWNLOAD_ALL;
	/**
	 * Full parsed server list, kept apart from mListItems so switching back to the all tab can
	 * restore entries that the other tab removed.
	 */
	private List<PurchaseBook> mAllBooks = new ArrayList<>();

	/**
	 * Holds the activity only through a SoftReference, and drops a message when the reference has
	 * been cleared.
	 */
	private static class MXRHandler extends Handler {
		private SoftReference<Activity> contextSoftRef = null;

		public MXRHandler(Activity base) {
			contextSoftRef = new SoftReference<>(base);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (contextSoftRef.get() != null) {
				((PurchaseHistoryActivity) contextSoftRef.get()).onMXRHandler(msg);
			}
		}
	}

	/**
	 * Hides the spinner for every message, so both a failed device id lookup and a state refresh
	 * end any loading display.
	 */
	private void onMXRHandler(Message msg) {
		mRlLoading.setVisibility(View.GONE);

		switch (msg.what) {
			case HANDLER_GET_DEVICE_ID_FAILED:
				showNoRsltView(R.string.network_ill);
				break;
			case HANDLER_BOOK_STATE_REFRESH:
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_history_layout);
		// The handler must exist before getData runs, because the device id and download callbacks
		// post to it.
		mHandler = new MXRHandler(this);
		mUserId = MXRDBManager.getInstance(this).getLoginUserID();
		initView();
		setListener();
		registerPurchaseBookReceiver();

		// A device id stored for this user lets getData skip the server lookup.
		mDeviceId = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserId));

		getData();
	}

	private void getData() {
		// With no network the retry panel is shown and nothing is requested; tapping the panel
		// calls getData again through onClick.
		boolean isWifi = MethodUtil.getInstance().checkNetwork(this);
		if (!isWifi) {
			mLoadFailed.setVisibility(View.VISIBLE);
			return;
		}

		if (!TextUtils.isEmpty(mDeviceId)) {
			getDownLoadLogs();
		} else {
			mRlLoading.setVisibility(View.VISIBLE);
			// On success the id is kept and also stored per user, so later visits skip this call;
			// on failure the handler shows the network error text.
			ConnectServerFacade.getInstance().getDeviceID(new BaseServer.IServerGetDeviceListener() {
				@Override
				public void onGetFailed(String message) {
					if (mHandler != null) {
						mHandler.sendEmptyMessage(HANDLER_GET_DEVICE_ID_FAILED);
					}
				}

				@Override
				public void onGetCompleted(String deviceId) {
					mDeviceId = deviceId;
					getDownLoadLogs();
					DBUserManager.getInstance().setDeviceId(PurchaseHistoryActivity.this, String.valueOf(mUserId), mDeviceId);
				}
			}, "2", MethodUtil.getInstance().getDeviceMsg());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		mIsActivityStop = false;
	}

	@Override
	protected void onStop() {
		// Reports the page event built in onResume; pageEventModel is created only in
		// initStartTimeData, so this relies on onResume having run first.
		saveOneMinuteUserData();
		mIsActivityStop = true;
		super.onStop();
	}

	private void initStartTimeData() {
		startTime = System.currentTimeMillis();
		pageEventModel = new PageEventModel();
		clickArray = new ArrayList<ClickEventModel>();
	}

	private void saveOneMinuteUserData() {
		pageEventModel.setName("PurchaseHistoryActivity");
		OneMinuteBehaviorManager.getInstance()
				.addPageEventModel(startTime, pageEventModel, clickArray);
	}

	@Override
	protected void onDestroy() {
		// Releases the download and delete listeners registered in setListener and the receiver
		// from registerPurchaseBookReceiver.
		MXRDownloadManager.getInstance(this).unregisterDownloadListner(this);
		MXRDownloadManager.getInstance(this).unregisterBookDeleteListener(this.toString());
		unregisterReceiver(mPurchaseBookReceiver);
		// Clearing queued messages and nulling the handler makes the null checks in the callbacks
		// skip any later refresh posts.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Restarts the timer and the click list each time the page comes to the foreground, so
		// each onStop reports one visible span.
		initStartTimeData();
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		mLoadFailed = (ViewGroup) findViewById(R.id.load_failed);
		mLoadFailed.setOnClickListener(this);
		mListItems = new ArrayList<>();
		RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
		// Switching tabs only rebuilds the list from data already loaded; no new request is made
		// here.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
				if (checkId == R.id.rb_download_all) {
					mSelectTab = DOWNLOAD_ALL;
					display();
				} else if (checkId == R.id.rb_download_from_other) {
					mSelectTab = DOWNLOAD_FROM_OTHER;
					mRlLoading.setVisibility(View.GONE);
					// 未登录时显示登录入口
					int userId = MXRDBManager.getInstance(PurchaseHistoryActivity.this).getLoginUserID();
					if (userId == 0) {
						// The empty view is hidden so it does not show together with the login
						// entry.
						if (mNoHistoryView.getVisibility() == View.VISIBLE) {
							mNoHistoryView.setVisibility(View.GONE);
						}
						mLoginViewGroup.setVisibility(View.VISIBLE);
					} else {
						display();
					}
				}
			}
		});
		mLoginViewGroup = (RelativeLayout) findViewById(R.id.rl_login);
		mLoginView = (Button) findViewById(R.id.btn_login);
		mRecyclerView = (RecyclerView) findViewById(R.id.history_list);
		mNoHistoryView = findViewById(R.id.rl_no_history);
		// The toolbar back button returns RESULT_OK, the same as onBackPressed.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MoreClickPreventUtil.isDoubleClick()) {
					return;
				}
				setResult(RESULT_OK);
				finish();
			}
		});
		mTxtNoResult = (TextView) findViewById(R.id.txt_no_search_rslt);
		mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);

		mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		// Draws a divider along the bottom of each visible child, inset by the same margin on both
		// sides; the Paint is rebuilt on every draw.
		mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
				super.onDraw(c, parent, state);

				Paint paint = new Paint();
				paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.login_register_05));
				paint.setColor(getResources().getColor(R.color.mine_background));

				int marginLeft = getResources().getDimensionPixelSize(R.dimen.login_register_15);

				int childCount = parent.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = parent.getChildAt(i);
					c.drawLine(parent.getLeft() + marginLeft, child.getBottom(), parent.getRight() - marginLeft, child.getBottom(), paint);
				}
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void setListener() {
		mLoginView.setOnClickListener(this);
		mLoginViewGroup.setOnClickListener(this);
		mLoginViewGroup.setSoundEffectsEnabled(false);
		// Lets a downward scroll turn on the adapter's footer.
		mRecyclerView.setOnScrollListener(new ScrollListener());
		MXRDownloadManager.getInstance(this).registerDownloadListener(this);
		MXRDownloadManager.getInstance(this).registerBookDeleteListener(this);
		MXRCaiDanManager.getInstance().registerColorEggListener(this);
	}

	/**
	 * Chooses between the list and the empty view by mListItems size alone; it leaves the empty
	 * text set by showNoRsltView unchanged.
	 */
	private void showRsltView() {
		if (mListItems.size() > 0) {
			mRecyclerView.setVisibility(View.VISIBLE);
			mNoHistoryView.setVisibility(View.GONE);
		} else {
			mRecyclerView.setVisibility(View.GONE);
			mNoHistoryView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds mListItems for the current tab, then turns the footer off and redraws; the all tab
	 * copies mAllBooks, while the other tab removes local books from whatever mListItems holds at
	 * that moment.
	 */
	private void display() {
		switch (mSelectTab) {
			case DOWNLOAD_ALL:
				if (mLoginViewGroup.getVisibility() == View.VISIBLE) {
					mLoginViewGroup.setVisibility(View.GONE);
				}
				mListItems.clear();
				mListItems.addAll(mAllBooks);
				break;
			case DOWNLOAD_FROM_OTHER:
				removeLocalBooks();
				break;
		}

		if (mAdapter != null) {
			mAdapter.setShowFooterView(false);
			mAdapter.notifyDataSetChanged();
		}
		showRsltView();
	}

	/* 移除本地已有购买过的书籍 */
	private void removeLocalBooks() {
		// For each local book, every purchase entry with an equal GUID is removed, so duplicates
		// all go; a null or empty local list leaves mListItems as it is. Example: local GUIDs A
		// and C against entries A, B, C leave only B.
		List<Book> books = MXRDBManager.getInstance(this).getAllBooks();
		if (books != null && books.size() > 0) {
			for (Book book : books) {
				Iterator<PurchaseBook> iterator = mListItems.iterator();
				while (iterator.hasNext()) {
					PurchaseBook purchaseBook = iterator.next();
					if (book.getGUID().equals(purchaseBook.getGUID())) {
						iterator.remove();
					}
				}
			}
		}
	}

	/**
	 * 没有结果时显示
	 *
	 * @param stringId
	 */
	private void showNoRsltView(int stringId) {
		// Sets the text before showing the empty view; showRsltView later toggles the same view
		// without resetting this text.
		mTxtNoResult.setText(stringId);
		mNoHistoryView.setVisibility(View.VISIBLE);
		mRecyclerView.setVisibility(View.GONE);
	}

	/**
	 * 弹出Toast Dialog
	 *
	 * @param message Toast上显示的消息
	 */
	public void showToastDialog(String message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		// The previous dialog is dismissed before the new one is stored in mCurrentDialog.
		dismissDialog();
		mCurrentDialog = MethodUtil.getInstance().showToast(this, message);
	}

	/**
	 * 以指定时间长显示Toast Dialog
	 *
	 * @param message  Toast上显示的消息
	 * @param showTime Toast持续时间
	 */
	public void showToastDialog(String message, long showTime) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		dismissDialog();
		mCurrentDialog = MethodUtil.getInstance().showToast(this, message, showTime);
	}

	public void dismissDialog() {
		// runOnUiThread runs the block at once on the main thread or posts it from any other
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
					mCurrentDialog.dismiss();
				}
				mCurrentDialog = null;
			}
		});
	}

	/**
	 * Copies type and load state from each locally stored book onto purchase entries with the same
	 * GUID, without redrawing; callers post the refresh. A local book at 100 percent or more gives
	 * the entry state 3; otherwise the book's own state is copied. A book flagged as needing
	 * update first gets -2, so at 40 percent it passes -2 on, while at 100 percent the entry still
	 * gets 3.
	 */
	private void refreshBookState() {
		List<Book> books = MXRDBManager.getInstance(this).getAllBooks();
		if (books == null || books.size() == 0) {
			return;
		}
		for (Book book : books) {
			if (book.isNeedUpdate()) {
				book.setLoadState(-2);
			}
			synchronized (mListLock) {
				for (PurchaseBook purchaseBook : mListItems) {
					if (book.getGUID().equals(purchaseBook.getGUID())) {
						purchaseBook.setBookType(book.getBookType());
						if (book.getDownloadPercent() >= 100) {
							purchaseBook.setLoadState(3);
						} else {
							purchaseBook.setLoadState(book.getLoadState());
						}

					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		// Routes the login button to goLogin and the retry panel to a fresh load; other views that
		// use this listener do nothing here.
		int id = v.getId();
		if (id == R.id.btn_login) {
			goLogin();
		} else if (id == R.id.load_failed) {
			mLoadFailed.setVisibility(View.GONE);
			getData();
		}
	}

	/**
	 * Sets state -1 on the first entry with the GUID and posts a redraw; an empty GUID or no match
	 * changes nothing.
	 */
	@Override
	public void onDeleteCompleted(String bookGUID) {
		if (mListItems != null && !TextUtils.isEmpty(bookGUID)) {
			synchronized (mListLock) {
				for (PurchaseBook purchaseBook : mListItems) {
					if (purchaseBook.getGUID().equals(bookGUID)) {
						purchaseBook.setLoadState(-1);
						if (mHandler != null) {
							mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
						}
						break;
					}
				}
			}
		}
	}

	@Override
	public void onUpdateQueueView() {
		refreshBookState();
		if (mHandler != null) {
			mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
		}
	}

	@Override
	public void onDownLoading(LoadInfor loadInfor) {
		if (loadInfor == null) {
			return;
		}

		long cachedProgressData = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
		cachedProgressData = cachedProgressData > loadInfor.getBookSize() ? loadInfor.getBookSize() : cachedProgressData;
		// The cached progress is clamped to the book size first, so the percent never goes above
		// 100. For example, 6,000,000 cached bytes of a 5,000,000 byte book gives 100.0, and
		// 2,500,000 gives 50.0. A book size of 0 gives 0.
		float percent = loadInfor.getBookSize() == 0 ? 0F : cachedProgressData * 100.0F / loadInfor.getBookSize();
		for (PurchaseBook purchaseBook : mListItems) {
			if (purchaseBook.getGUID().equals(loadInfor.getBookGUID())) {
				purchaseBook.setDownloadPercent(percent);
				purchaseBook.setLoadState(2);
				if (mHandler != null) {
					mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
				}
				break;
			}
		}
	}

	@Override
	public void onDownloadSuccessful(LoadInfor loadInfor) {
	}

	/**
	 * RecyclerView上滑监听
	 */
	private class ScrollListener extends RecyclerView.OnScrollListener {

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			if (dy <= 0) {
				return;
			}
			if (mAdapter != null) {
				mAdapter.setShowFooterView(true);
			}
		}
	}

	@Override
	public void onGetColorEgg(int from, List<Book> eggBooks) {
		// Ignored while stopped or when no books arrive; otherwise calls enableGo2ShelfDirectly
		// with true.
		if (mIsActivityStop || eggBooks == null || eggBooks.size() <= 0) {
			return;
		}

		MethodUtil.getInstance().enableGo2ShelfDirectly(this, true);
	}

	@Override
	public void onOpenColorEgg(final Book book) {
		if (mIsActivityStop || book == null || mHandler == null) {
			return;
		}

		// Posted through the handler so the dialog is built on the handler's thread; 5000 is the
		// showTime passed to showToastDialog.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				dismissDialog();
				showToastDialog(getString(R.string.getted_egg_later), 5000);
			}
		});
	}

	/**
	 * 跳转到登录页面
	 */
	private void goLogin() {
		// The result comes back to onActivityResult under LOGIN_REQUEST.
		Intent openLogin = new Intent(this,
				MobileQuickLoginActivity.class);
		openLogin.putExtra("type", 1);
		startActivityForResult(openLogin, LOGIN_REQUEST);
		overridePendingTransition(R.anim.anim_login_up, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful login the user id and that user's cached device id are read again
		// before reloading, since the request body sends both.
		if (resultCode == RESULT_OK && requestCode == LOGIN_REQUEST) {
			if (mLoginViewGroup.getVisibility() == View.VISIBLE) {
				mLoginViewGroup.setVisibility(View.GONE);

			}
			mUserId = MXRDBManager.getInstance(this).getLoginUserID();
			mDeviceId = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserId));
			getData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the spinner, then posts the device id and user id; the body is built in getBody and
	 * the reply replaces both lists.
	 */
	private void getDownLoadLogs() {
		mRlLoading.setVisibility(View.VISIBLE);
		MxrRequest downloadLogsRequest = new MxrRequest(Request.Method.POST, URLS.DOWNLOAD_LOGS, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						mRlLoading.setVisibility(View.GONE);
						// A written-off response stops here without a toast; an error response, or
						// one arriving while the page is not visible, shows a resource error toast
						// and leaves the list unchanged.
						if (ResponseHelper.isWrittenOffResponse(PurchaseHistoryActivity.this, response)) {
							return;
						} else if (!mVisible || ResponseHelper.isErrorResponse(response, PurchaseHistoryActivity.this)) {
							MethodUtil.getInstance().showCustomToast(
									PurchaseHistoryActivity.this, PurchaseHistoryActivity.this.getString(R.string.get_resource_error), Toast.LENGTH_SHORT);
							return;
						}
						// The body is decrypted and saved to a file before parsing, so the saved
						// copy is written even if parsing then throws.
						String bodyStr = Cryption.decryption(response.optString("Body"));
						PurchaseLogsManager.getInstance().saveFile(PurchaseHistoryActivity.this, bodyStr);
						try {
							List<PurchaseBook> books = ARUtil.getInstance().parsePurchaseBook(bodyStr);
							PurchaseLogsManager.getInstance().addToPurchaseList(books);
							mAllBooks.clear();
							mAllBooks.addAll(books);
							mListItems.clear();
							mListItems.addAll(books);
							// States are synced from local books before the list is shown, so
							// existing downloads appear on first display.
							refreshBookState();
							// The adapter is built once, on the first response, around mListItems
							// itself, so later changes to that list are what it shows; later
							// responses go through display() to apply the current tab.
							if (mAdapter == null) {
								mAdapter = new PurchaseHistoryAdapter(PurchaseHistoryActivity.this, mListItems);
								mRecyclerView.setAdapter(mAdapter);
								showRsltView();
								mAdapter.setOnItemClickListener(new PurchaseHistoryAdapter.OnItemClickListener() {
									@Override
									public void onClick(View view, int position) {
										if (MoreClickPreventUtil.isDoubleClick()) {
											return;
										}
										if (position < 0 || position >= mListItems.size()) {
											return;
										}
										PurchaseBook purchaseBook = mListItems.get(position);
										// Only entries in state 3 are converted to a Book and
										// opened; taps on other entries do nothing.
										if (purchaseBook.getLoadState() == 3) {
											Book book = ConversionUtils.purchaseBookToBook(purchaseBook);
											ARUtil.getInstance().openBook(book, PurchaseHistoryActivity.this);
										}

									}
								});
							} else {
								display();
							}

						} catch (JSONException e) {
						}

					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or server failure shows the retry panel, whose tap calls getData
				// again.
				MXRDebug.print("error");
				mRlLoading.setVisibility(View.GONE);
				mLoadFailed.setVisibility(View.VISIBLE);
			}
		}) {
			@Override
			public byte[] getBody() {
				// Built when the request body is sent, so it reads mDeviceId and mUserId at that
				// moment; encryptionBody turns the map into the bytes posted.
				HashMap<String, Object> params = new HashMap<>();
				params.put("deviceID", mDeviceId);
				params.put("userID", mUserId);
				return encryptionBody(params);
			}
		};
		VolleyManager.getInstance().addRequest(downloadLogsRequest);
	}

	/**
	 * Sets the remaining unlock count on the first entry with the GUID, then redraws the whole
	 * list even when nothing matched; an empty GUID returns without redrawing.
	 */
	public void notifyDataSetChanged(String guid, int times) {
		if (TextUtils.isEmpty(guid)) {
			return;
		}
		for (PurchaseBook book : mListItems) {
			if (guid.equals(book.getGUID())) {
				book.setSurplusUnlockTimes(times);
				break;
			}
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	private void registerPurchaseBookReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ACTION_UNLOCK_BOOK);
		mPurchaseBookReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String bookGUID = intent.getStringExtra("guid");
				// A missing count is read as 0.
				int times = intent.getIntExtra("surplusTimes", 0);
				notifyDataSetChanged(bookGUID, times);
			}
		};
		registerReceiver(mPurchaseBookReceiver, mFilter);
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}
}
