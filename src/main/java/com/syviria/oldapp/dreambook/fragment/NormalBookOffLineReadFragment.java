/*
 * Runs offline page-by-page reading of a book and layers several features on the base reader:
 * continuous read-aloud, user-added pages after a marker page, a chapter catalog, paid-page locks
 * and chapter test gating. onCreateView registers a scan-unlock receiver, inflates a layout chosen
 * by book type, wires the views in initView, restores the last read page and starts an
 * asynchronous book-detail request that sets vipFlag. Each page turn goes through toLeftScroll or
 * toRightScroll. These pick the CustomMarker of the target marker and then either defer to the
 * superclass for plain marker pages or animate to an added page through setAddPageNav.
 * getRealImageIndex turns the marker index plus added-page offsets into a thumbnail-strip
 * position. Continuous reading walks mOrderViews by mAudioIndex and turns the page when the list
 * runs out. Lock checks share mLockMarkerIndex, vipFlag and isLocked, and showPayCoinView routes
 * the unlock result to responsePurchaseCompleted or responsePurchaseFailed.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.collection.MXRDataCollect;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.activity.FlashCardsActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.TestTipActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.BookUnlockManager;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.BookMarker;
import com.syviria.oldapp.dreambook.model.CardCourse;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.model.CustomMarker;
import com.syviria.oldapp.dreambook.model.CustomMarkers;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.Page;
import com.syviria.oldapp.dreambook.model.PageMarker;
import com.syviria.oldapp.dreambook.model.ResBookInfo;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookReadingLogUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MxrLoadPageManager;
import com.syviria.oldapp.dreambook.util.knowledgetree.UnlockTestUtil;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.widget.CatalogPopupWindow;
import com.syviria.oldapp.dreambook.view.widget.FaceRecordView;
import com.syviria.oldapp.dreambook.view.widget.MattingView;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.syviria.xhy.activity.TeachSaveActivity;
import com.syviria.xhy.dialog.UgcMarkerDeleteDialog;
import com.syviria.xhy.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for its own buttons, as the catalog's item listener and as the
 * page-download progress listener, which initView registers and onDestroyView clears.
 */
public class NormalBookOffLineReadFragment extends OffLineReadFragment implements View.OnClickListener,
		CatalogPopupWindow.ItemClick, MxrLoadPageManager.LoadPageListener {

	private final String READING_LOG_NAME = "/reading_log.json";
	/**
	 * Appended to the book path both when onCreateView reads the saved page index and when onPause
	 * writes it, so the read and the write always use the same file.
	 */
	protected String reading_log_name = "/reading_log.json";
	protected View mMxbLayout = null;
	protected View mHideDeleteLayout = null;
	protected RelativeLayout mHideDeleteArrow = null;
	private ImageView mHideDeleteArrowImg = null;
	
	
	protected View mDefaultOperationView = null;
	private View mDefaultView = null;
	private TextView mDefaultTextView = null;
	protected View mCustomOperationView = null;
	private View mCustomView = null;
	private TextView mCustomTextView = null;
	protected View mLookView = null;
	private LinearLayout mGoldNumView = null;
	protected ImageView mContinueReadView = null;

	protected ImageView mContinueRead1View = null;
	private LinearLayout ll_continue_read_1;
	private TextView tv_continue_read_1_txt;

	private ImageView mReadThrough = null;
	/**
	 * True while continuous reading is running; the continue-read click handler combines it with
	 * mIsReadingPause to decide between starting and stopping.
	 */
	private boolean mIsContinueReading = false;
	private boolean mIsReadingPause = false;

	/**
	 * Position in mOrderViews of the next button that continuous reading will click; it is reset
	 * to 0 at the start of each page and when reading stops.
	 */
	private int mAudioIndex = 0;
	/**
	 * Recreated on every onResume together with pageEventModel and startTime, then handed to the
	 * one-minute behavior manager in onPause.
	 */
	private ArrayList<ClickEventModel> clickarray;
	private FrameLayout mFaceRecordParentView = null;
	private FaceRecordView mFaceRecordView = null;
	protected View mCardAnswerParentView = null;
	/**
	 * Holds the added pages that follow the current marker page, or null when that marker has
	 * none; a current add-page index of 0 means the marker page itself is shown.
	 */
	public CustomMarker mCurrentCustomMarker = null;

	private View mLockPageView = null;
	/**
	 * Records which layer's button continuous reading last clicked, so hiding the default or
	 * custom layer stops reading only when that same layer is the one playing.
	 */
	private PLAY_TYPE mPlayType = PLAY_TYPE.STOP;

	/**
	 * Last reported download percentage for each path; pageLoad uses it to ignore progress that
	 * goes backwards.
	 */
	private ArrayMap<String, Float> mPageLoadProgress = new ArrayMap<String, Float>();
	private MaterialProgressBar mLoadProgress;

	private CatalogPopupWindow mCatalogPopupWindow;
	/**
	 * Chapters in catalog order; their list positions are compared in setPageNav to decide whether
	 * the reader has skipped past a locked chapter.
	 */
	ArrayList<CardCourse> mCardCourses;
	/**
	 * Chapter of the page being shown; the practice button and the KNOWLEDGE_REQUEST result both
	 * use it.
	 */
	private CardCourse mCardCourse;
	/**
	 * Chapter kept while the user goes to log in; the LOGIN result opens its test once login
	 * succeeds.
	 */
	private CardCourse mTempCardCourse;

	/**
	 * Request codes for the test-tip and login screens; the save screen uses the literal code 5,
	 * which onActivityResult checks separately.
	 */
	private static final int KNOWLEDGE_REQUEST = 3;
	private static final int LOGIN = 4;
	private View mAddUgcView;
	private View mSaveUgcView;
	private View mPracticeView;

	private PageEventModel pageEventModel;
	private long startTime = 0;
	/**
	 * Set from the book-detail response; a value of 1 together with the cached user's VIP flag of
	 * 1 skips every pay prompt in this class.
	 */
	int vipFlag;
	/**
	 * Set when setPageNav blocks a locked page, so that the next onResume shows the pay view once
	 * more and then clears the flag.
	 */
	private boolean isLocked = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Registration happens before the null-container return, so the receiver is registered
		// even when no view is created; onDestroyView unregisters it inside a try block.
		receiver = new ScanUnlockBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(".scan_unlock_book");
		intentFilter.setPriority(Integer.MAX_VALUE);
		getActivity().registerReceiver(receiver, intentFilter);

		// A value of -1 never equals a real card index, so the first numeric card index that
		// setAddPageNav sees is always recorded.
		mCurrentCardIndex = -1;

		// Without a container nothing is inflated and null is returned, so initView and the later
		// setup steps do not run.
		if (container == null) {
			return null;
		}

		mIsContinueReading = false;
		mIsReadingPause = false;

        //图书类型
		if(mContext.getBookType()==MXRConstant.BOOK_TYPE.ECNU_BOOK){
			mRootView = inflater.inflate(R.layout.fragment_ecnu_book_offline_layout, container, false);
		}else{

			         mRootView = inflater.inflate(R.layout.fragment_normal_book_offline_layout, container, false);
		}
		
		// initView reads fields such as mArrawView, mBookNameView and mDefaultParentView that this
		// class never assigns, so the superclass setup has to run first.
		super.onCreateView(inflater, container, savedInstanceState);
		initView(mRootView);
		mContext.setStarState(); // 设置星数
		showSuperAccountDelete();
		// Only normal books jump back to the last read page. The jump is posted 100 ms later on
		// the root view, so it runs after this method has returned the view.
		if (mContext.getBookType() == MXRConstant.BOOK_TYPE.NORMAL_BOOK) {
			mRootView.postDelayed(new Runnable() {
				@Override
				public void run() {

					Log.e("run: ", "xxxxxxxgetReadIndexxxxxx");
					changePage(BookReadingLogUtil.getReadIndex(mContext
							.getBookPath() + reading_log_name));
				}
			}, 100);

		}
		// getBookDetail is asynchronous. Until its response arrives vipFlag stays 0, so any lock
		// check made before then treats the book as non-VIP.
		loadReadThrough();
		getBookDetail();
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the one-minute timer and click list on every resume, so each visible period is
		// reported separately by onPause.
		initStartTimeData();
		if (mDefaultParentView instanceof MattingView) {
			((MattingView) mDefaultParentView).onResume();
		}
		// When both the book and the user are VIP nothing happens. Otherwise a page that was
		// blocked earlier brings the pay view back once, and the flag is cleared so later resumes
		// do not repeat it.
		if (vipFlag == 1
				&& UserCacheManage.get().getVipFlag() == 1) {
		} else {
			if (isLocked) {
				showPayCoinView();
				isLocked = !isLocked;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Relies on onResume having run first, because pageEventModel and clickarray are created
		// only in initStartTimeData.
		saveOneMinuteUserData();
		// Stores the current marker index in the reading log that onCreateView reads, so a normal
		// book reopens on this page.
		BookReadingLogUtil.saveReadIndex(mContext.getBookPath()
				+ reading_log_name, mCurrentImageIndex);

		if (mDefaultParentView instanceof MattingView) {
			((MattingView) mDefaultParentView).onPause();
		}
	}

	@Override
	public void onDestroyView() {
		mIsContinueReading = false;
		mIsReadingPause = false;
		// Clears the download listener so that MxrLoadPageManager stops calling pageLoad on a
		// fragment whose views are gone.
		MxrLoadPageManager.getInstance().setLoadPageListener(null);
		try {
			// Any exception from unregistering is swallowed, so tearing down the view continues
			// even if the receiver is not registered.
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		if (mFaceRecordView != null) {
			mFaceRecordView.release();
		}
		super.onDestroyView();
	}

	// 获取绘本详情
	private void getBookDetail() {
		// Sends a GET with the book GUID appended to the URL. The Body field arrives encrypted,
		// and only vipFlag is taken from the decrypted JSON; optInt yields 0 when the key is
		// missing. Error responses, an empty body, bad JSON and network errors all leave vipFlag
		// unchanged.
		MxrRequest request = new MxrRequest(
				Request.Method.GET,
				(URLS.GET_BOOK_DETAIL + mContext.getGUID()),
				null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject obj) {
						if (ResponseHelper.isErrorResponse(obj, mContext)) {

						} else {
							String bodyValue = obj.optString("Body");
							if (TextUtils.isEmpty(bodyValue)) {
								return;
							}
							String deBodyValue = Cryption.decryption(bodyValue);
							try {
								JSONObject jso_bodyValue = new JSONObject(
										deBodyValue);
								vipFlag = jso_bodyValue.optInt("vipFlag");
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						MXRDebug.print("error");
					}
				});
		VolleyManager.getInstance().addRequest(request);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 初始化上传一分钟数据的参数
	 */
	private void initStartTimeData() {
		// Marks the start of a new reporting period; saveOneMinuteUserData later submits
		// everything collected since this time.
		startTime = System.currentTimeMillis();
		pageEventModel = new PageEventModel();
		clickarray = new ArrayList<ClickEventModel>();

	}

	/**
	 * 一分钟上传事件
	 */
	private void saveOneMinuteUserData() {
		pageEventModel.setName("NormalBookOffLineReadFragment");
		OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime,
				pageEventModel, clickarray);
	}

	private void loadReadThrough() {
		// If readThrough.zip is not yet in the book folder, its download starts and read-through
		// stays disabled until pageLoad reports the finished archive.
		String readThroughFolder = mContext.getBookPath() + File.separator
				+ "readThrough.zip";

		if (!FileOperator.isFileExist(readThroughFolder) && mContext != null) {
			String guid = mContext.getGUID();
			MxrLoadPageManager.getInstance().startLoadReadThrough(guid);
			mIsReadThroughEnabled = false;
		} else {
			mIsReadThroughEnabled = true;
		}
	}

	@Override
	public void pageLoad(final String path, float percentage, boolean downloadFinished) {
		if (TextUtils.isEmpty(path)) {
			return;
		}

		// The read-through archive is reported under its bare file name. Its completion only
		// enables the feature and never touches the page progress bar.
		if ("readThrough.zip".equals(path) && downloadFinished) {
			mIsReadThroughEnabled = true;
			return;
		}

		// Strips a trailing .zip so the name matches the marker folder; for example a report for
		// p12.zip is compared with a marker folder named p12.
		String folderName = FileOperator.getFileNameByPath(path);
		if (folderName.endsWith(".zip")) {
			folderName = folderName.substring(0, folderName.length() - 4);
		}

		if (mCurrentMarker == null || !mCurrentMarker.getFolderName().equals(folderName)) {
			return;
		}

		// A report lower than the one already stored is ignored and the stored value is shown
		// again; with 60 stored and 40 reported, the bar stays at 60.
		Float lastPercentage = mPageLoadProgress.get(path);
		if (lastPercentage != null && lastPercentage > percentage) {
			mLoadProgress.setProgress(lastPercentage.intValue());
			return;
		}
		// When the download finishes the bar is hidden and the buttons are rebuilt, so the
		// now-available page content gets its hotspots.
		if (downloadFinished) {
			stopLoad();
			resetButtonViews();
		} else {
			mPageLoadProgress.put(path, percentage);
			mLoadProgress.setProgress((int) percentage);
		}
	}

	private void startLoad() {
		// Layouts without load_progress leave mLoadProgress null, so both progress helpers return
		// early.
		if (mLoadProgress == null) {
			return;
		}
		mLoadProgress.setProgress(0);
		mLoadProgress.setVisibility(View.GONE);
	}

	private void stopLoad() {
		if (mLoadProgress == null) {
			return;
		}
		mLoadProgress.setVisibility(View.GONE);
	}

	@SuppressLint("InflateParams")
	@Override
	public void addCustomButton(String btn, int index) {
		// After the superclass adds the button, the custom layer counts as shown. If the custom
		// toggle was dimmed to 0.3 alpha by setCustomOperationViewEnable(false), it is enabled
		// again.
		super.addCustomButton(btn, index);
		mCustomFlag = true;
		if (mCustomOperationView.getAlpha() == 0.3f) {
			setCustomOperationViewEnable(true);
		}
	}

	private ScanUnlockBroadcastReceiver receiver;

	/**
	 * Handles the scan-unlock broadcast by treating the guid extra as a completed purchase; the
	 * success toast appears even when responsePurchaseCompleted returns early because the guid is
	 * empty.
	 */
	private class ScanUnlockBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (".scan_unlock_book".equals(intent.getAction())) {
				String bookGuid = intent.getStringExtra("guid");
				responsePurchaseCompleted(bookGuid);
				Toast.makeText(mContext, getString(R.string.activate_suc),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Both book layouts must contain every view this method dereferences without a null check,
	 * such as iv_back, iv_explore, ll_default, ll_custom, the mark buttons, the continue-read
	 * views and arrow_delete_hide_img; only arrow_delete_hide and load_progress may be absent.
	 */
	protected void initView(View rootView) {
		mMxbLayout = rootView.findViewById(R.id.ll_offline_mxb);
		mHideDeleteLayout = rootView.findViewById(R.id.ll_delete_hide);
		mHideDeleteArrow = (RelativeLayout) rootView.findViewById(R.id.arrow_delete_hide);
		if (mHideDeleteArrow != null) {
			mHideDeleteArrow.setOnClickListener(this);
		}
		mHideDeleteArrowImg = (ImageView) rootView.findViewById(R.id.arrow_delete_hide_img);
		
		mDefaultView = rootView.findViewById(R.id.iv_default);
		mCustomView = rootView.findViewById(R.id.iv_custom);
		mDefaultTextView = (TextView) rootView.findViewById(R.id.tv_default);

		mCustomTextView = (TextView) rootView.findViewById(R.id.tv_custom);
		mDefaultOperationView = rootView.findViewById(R.id.ll_default);
		mCustomOperationView = rootView.findViewById(R.id.ll_custom);

		View fl_look_back = rootView.findViewById(R.id.iv_back);
		fl_look_back.setOnClickListener(this);
		
		ll_explore = (LinearLayout) rootView.findViewById(R.id.ll_explore);
		mExploreView = rootView.findViewById(R.id.iv_explore);
		mExploreView.setOnClickListener(this);

		mGoldNumView = (LinearLayout) rootView
				.findViewById(R.id.ll_number_container);
		 
		mDefaultOperationView.setOnClickListener(this);
		mCustomOperationView.setOnClickListener(this);
		mFaceRecordParentView = (FrameLayout) rootView
				.findViewById(R.id.fl_face_record_parent);
		// The face-record view draws inside its own frame and limits dragging to mMaxDragSize,
		// which comes from the superclass.
		mFaceRecordView = new FaceRecordView(mContext, mFaceRecordParentView,
				mMaxDragSize);
		mCardAnswerParentView = rootView.findViewById(R.id.fl_card_answer_parent);
		mAddUgcView = rootView.findViewById(R.id.iv_mark_add);
		mAddUgcView.setOnClickListener(this);
		 
		mSaveUgcView = rootView.findViewById(R.id.iv_mark_save);
		mSaveUgcView.setOnClickListener(this);
		UserInfo userInfo = mContext.getUserInfo();
		// 不支持上传时不可见
		if (userInfo != null && userInfo.getIsSupportUpload() == 1) {
			mSaveUgcView.setVisibility(View.VISIBLE);
		} else {
			mSaveUgcView.setVisibility(View.GONE);
		}
		mLockPageView = rootView.findViewById(R.id.iv_lock_page);
		
		// 获取所有章节
		 mCardCourses = XMLParse.getInstance().getCardCourses();
		// The catalog exists only for normal books with at least two chapters. Otherwise
		// mCatalogPopupWindow stays null, and clicks on the title and arrow are ignored in
		// onClick.
		if (mCardCourses.size() > 1
				&& mContext.isNormalBook()) {// 章节至少要有2个
			mCatalogPopupWindow = new CatalogPopupWindow(mContext);
			mCatalogPopupWindow.setOnItemClickListener(this);
			mCatalogPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Dismissing the popup by touching outside it also has to reset the arrow,
					// because onClick only updates the arrow when it closes the popup itself.
					mArrawView.setImageResource(R.drawable.arrow_down_new);
				}
			});
			mArrawView.setVisibility(View.VISIBLE);
			mBookNameView.setOnClickListener(this);
			mArrawView.setOnClickListener(this);
			// When a catalog exists, the title area shows the catalog label instead of the book
			// name and opens the popup when tapped.
			mBookNameView.setText(R.string.mulu);
		}
		
		mContinueReadView = (ImageView) rootView
				.findViewById(R.id.iv_continue_read);
		mContinueReadView.setOnClickListener(this);// 连续阅读
		
		mContinueRead1View = (ImageView) rootView.findViewById(R.id.iv_continue_read_1);
		mContinueRead1View.setOnClickListener(this);

		ll_continue_read_1 = (LinearLayout) rootView.findViewById(R.id.ll_continue_read_1);
		tv_continue_read_1_txt = (TextView) rootView.findViewById(R.id.tv_continue_read_1_txt);  //连续
		
		mReadThrough = (ImageView) rootView.findViewById(R.id.iv_read_through);
		mReadThrough.setOnClickListener(this);
		ll_read_through = (LinearLayout) rootView.findViewById(R.id.ll_read_through);
		mLoadProgress = (MaterialProgressBar) rootView.findViewById(R.id.load_progress);
		// Non-DIY books show the explore icon but hide its labelled row. DIY books hide
		// read-through, explore and the second continue-read control entirely.
		if (!mContext.isDiyBook()) {
			mExploreView.setVisibility(View.VISIBLE);// 探索
			ll_explore.setVisibility(View.GONE);
		} else {
			mReadThrough.setVisibility(View.GONE);
			ll_read_through.setVisibility(View.GONE);
			mExploreView.setVisibility(View.GONE);
			ll_explore.setVisibility(View.GONE);
			mContinueRead1View.setVisibility(View.GONE);
			ll_continue_read_1.setVisibility(View.GONE);
		}
		mPracticeView = rootView.findViewById(R.id.btn_practice);
		mPracticeView.setOnClickListener(this);
		
		// The download listener is registered here and cleared in onDestroyView.
		MxrLoadPageManager.getInstance().setLoadPageListener(this);

		// The delete bar starts collapsed; the arrow toggles it in onClick.
		hideDeleteArrow();
		// initExplore runs 200 ms later. For read type 4 it may switch straight into scan mode, so
		// the delay lets the reader finish setting up first.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

					         initExplore();

			}
		}, 200);

	}

	/**
	 * 判断是否可以继续探索
	 */
	public  void initExplore() {
		// Read type 3 permanently disables explore and gives it the pressed background. Read type
		// 4, unless isJiaocai is true, goes directly to scanning when the camera preference allows
		// it and asks about the camera otherwise. Every other read type leaves explore unchanged.
		int bookReadType = mContext.getBook().getBookReadType();
		if (bookReadType == 3) {
			mExploreView.setEnabled(false);
			mExploreView.setBackgroundResource(R.drawable.btn_explore_press);
		} else if (bookReadType == 4) {
			if(mContext.isJiaocai()){// 教材点击的时候不用跳到扫码页面
				return;
			}

			if (mContext != null) {
				SharedPreferences ecnu_sharedP = mContext.getSharedPreferences("ecnu",
						Context.MODE_MULTI_PROCESS);
				// The camera flag lives in the ecnu preferences file and defaults to true, so
				// scanning is allowed until the flag is stored as false.
				boolean mCameraOpen = ecnu_sharedP.getBoolean(
						"is_camera_open", true);
				if (mCameraOpen) {
					DataStatistics.getInstance(mContext).BookStore_ReadScan_Click();
					stopFaceRecrodVideoIfNeeded(false);
					mContext.resetModelType();
					mContext.responseExploreClick();
				} else {
					mContext.showCameraDialog();
				}
			}
		}
	}

	// 出现超级权限按钮
	public boolean showSuperAccountDelete() {
		// Reloads the deleted-page list from the stored book into mContext.mDeleteMarkerIds and
		// then checks the current marker against it.
		User user = MXRDBManager.getInstance(mContext).getUserIfExist();
		Book book = null;
		if (mContext != null) {
			book = MXRDBManager.getInstance(mContext).getBook(
					mContext.getGUID());
		}

		if (user != null && book != null) {
			String userPressIds = user.getUserPressIds();
			String PressID = book.getPressID();
			String markerId = mContext.getMarkerIDByIndex(mCurrentImageIndex);
			mContext.mDeleteMarkerIds = book.getDeletedPageNos();
			// The && binds tighter than ||, so a press-ID list of all grants the privileged branch
			// on its own, while any other list also needs authority 1 and a matching press ID.
			if (1 == user.getUserAuthority()
					&& mContext.isContainPressID(userPressIds, PressID)
					|| "all".equals(userPressIds)) {// 判断账号权限，pressid是否在当前用户的pressid里
				if (TextUtils.isEmpty(mContext.mDeleteMarkerIds)) {
					HashMap<String, BaseEvent> recoBaseEvents = mContext.getEvents();
					hasBaseEvent(recoBaseEvents, markerId);
					return true;
				} else if (!mContext
						.isContainPressID(mContext.mDeleteMarkerIds, markerId)) {
					HashMap<String, BaseEvent> recoBaseEvents = mContext.getEvents();
					hasBaseEvent(recoBaseEvents, markerId);
					return true;
				}
				// In both branches the result is false only when the current marker ID appears in
				// the deleted list; with no user or no stored book the method returns true.
				return false;
			} else {
				if (TextUtils.isEmpty(mContext.mDeleteMarkerIds)) {
					return true;
				} else {
					return !mContext.isContainPressID(
							mContext.mDeleteMarkerIds, markerId);
				}
			}
		}

		return true;
	}

	private void hasBaseEvent(HashMap<String, BaseEvent> recoBaseEvents,
			String markerId) {
		// Tracked events are keyed by a fixed prefix followed by the marker ID; a marker with no
		// entry is simply skipped.
		String eventKey = "DE_EVENT_TRACKED+" + markerId;
		BaseEvent baseEvent = recoBaseEvents.get(eventKey);
		if (baseEvent != null) {
			baseEvent.getInstanceGroup().getActions().size();
		}
	}

	public void setExploreViewEnabled(boolean enabled) {
		// The explore button and the second continue-read button always share one enabled state
		// and are dimmed to 0.3 alpha together.
		mExploreView.setClickable(enabled);
		mContinueRead1View.setClickable(enabled);

		if (enabled) {
			mExploreView.setAlpha((float) 1.0);
			mContinueRead1View.setAlpha((float) 1.0);

		} else {
			mExploreView.setAlpha((float) 0.3);
			mContinueRead1View.setAlpha((float) 0.3);
		}
	}

	@Override
	protected void setCustomOperationViewEnable(boolean enable) {
		if (enable) {
			mCustomOperationView.setEnabled(true);
			mCustomOperationView.setAlpha((float) 1.0);
		} else {
			mCustomOperationView.setEnabled(false);
			mCustomOperationView.setAlpha((float) 0.3);
		}
	}

	/**
	 * 切换图片
	 */
	private boolean setAddPageNav() {
		// Marker pages have plain numeric card indexes, while added pages use a marker-dash-number
		// form. Moving from card 3 to card 4 logs a reading stop for the book, while moving from 3
		// to 3-1 logs nothing.
		String cardIndex = mPhotos.get(mCurrentImageIndex).getCardPageIndex();
		if (!cardIndex.contains("-")
				&& mCurrentCardIndex != Integer.parseInt(cardIndex)
				&& mContext != null) {
			MXRDataCollect.getInstance().readBookStop(mContext.getGUID());
			mCurrentCardIndex = Integer.parseInt(cardIndex);
		}
		if (mCurrentCustomMarker != null) {
			if (mCurrentCustomMarker.isScrollLeftMargin()) {
				return setPageNav();
			} else {
				setCardCourseOnScrollAddPage();
			}

			PageMarker pageMarker = mCurrentCustomMarker.getPageMarkerByIndex();
			if (pageMarker == null) {
				return false;
			}
			clearOrderView();

			resetDeleteAddedPage(true);
			setCustomOperationViewVisible();
			ViewGroup photoView = getPhotoView();
			if (photoView == null) {
				return false;
			}
			if (mCurrentPhotoView != null) {
				mCurrentPhotoView
						.setTextColor(getResources().getColor(
								R.color.gray_color_666666));
			}
			if (mCurrentThumbnailView != null) {
				mCurrentThumbnailView
						.setBackgroundResource(R.color.transparent);
				// The old selection loses its 2 dp padding and shrinks by twice that, and the new
				// one gains the same, so the widths stay balanced. At a density of 2, for example,
				// padding is 4 px and the width changes by 8 px.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCurrentThumbnailView
						.getLayoutParams();
				int padding = DensityUtil.dip2px(mContext, 2);
				params.width -= (2 * padding);
				mCurrentThumbnailView.setLayoutParams(params);
				mCurrentThumbnailView.setPadding(0, padding, 0, padding);
			}

			if (photoView != null && photoView.getChildCount() > 0) {
				mCurrentPhotoView = (TextView) photoView
						.findViewById(R.id.tv_photo_selected);
				mCurrentPhotoView.setTextColor(getResources().getColor(
						R.color.white));
				mCurrentThumbnailView = (FrameLayout) photoView
						.findViewById(R.id.fl_photo);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCurrentThumbnailView
						.getLayoutParams();
				int padding = DensityUtil.dip2px(mContext, 2);
				params.width += (2 * padding);
				mCurrentThumbnailView.setLayoutParams(params);
				mCurrentThumbnailView.setPadding(padding, padding, padding,
						padding);
				mCurrentThumbnailView.setBackground(getResources().getDrawable(
						R.drawable.book_thumb_bg));
			}
			resetLookView();
			if (mContext != null) {
				// Loads the added page image from the page marker's URL for this book GUID.
				setImageSwitch(pageMarker.getURL(mContext.getGUID()), false);
			}
			setCurrentPageButtonVisible();

			// The card subclass refreshes its own marker-change controls after an added page is
			// shown.
			if (this instanceof CardOffLineReadFragment) {
				((CardOffLineReadFragment) this)
						.setMarkerChangeViewInAddedPage();
			}

		}
		return true;
	}

	/**
	 * 新增页面左右滑动
	 */
	private void setCardCourseOnScrollAddPage() {
		// 如果是新增页面左右滑动
		if (mCurrentCustomMarker != null) {   // 新增的自定义的才有
			// Takes the first chapter whose page list contains the custom marker's page index. If
			// none contains it, mCardCourse keeps its previous chapter.
			int currentPageIndex = mCurrentCustomMarker.getPageIndex();
			for (int i = 0; i < mCardCourses.size(); i++) {
				CardCourse cardCourse = mCardCourses.get(i);
				List<Integer> pageList = cardCourse.getPageIndexs();
				if (pageList.contains(currentPageIndex)) {
					mCardCourse = cardCourse;
					break;
				}
			}
			if (mCardCourse != null && mCardCourse.getTestPaperCount() > 0) {
				mPracticeView.setVisibility(View.GONE);
			} else {
				mPracticeView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 页面向右滑切动画
	 */
	@Override
	public void toLeftScroll() {
		if (mCurrentCustomMarker != null) {//有新增的自定义再用 左右滑动的时候
			if (mCurrentCustomMarker.isScrollLeftMargin()) {
				if (!setCurrentLeftCustomMarker()) {
					return;
				}
				setCardCourseOnScrollAddPage();
			} else {
				mCurrentCustomMarker.decCurrentAddPageIndex();
			}
		} else {
			if (!setCurrentLeftCustomMarker()) {//很重要很重要 设置当前自定义专门用来存放滑动过的位置的
				return;
			}
			setCardCourseOnScrollAddPage();
		}

		if (mCurrentCustomMarker == null) {
			super.toLeftScroll();
		} else {
			// 增加的
			toAddPageLeftScroll();
		}
	}

	private boolean setCurrentLeftCustomMarker() {
		// At the first marker there is nothing to the left, so false makes toLeftScroll return
		// without moving.
		if (mCurrentImageIndex == 0) {
			return false;
		}

		setCurrentCustomMarker(mCurrentImageIndex - 1);//设置当前自定义的 ，当向右滑动或者点击添加小球的时候

		// The index is moved here only when the previous marker has added pages. Otherwise
		// mCurrentImageIndex is unchanged and super.toLeftScroll performs the move.
		if (mCurrentCustomMarker != null) {
			mCurrentImageIndex--;
			mCurrentCustomMarker.setCurrentAddPageIndex(mCurrentCustomMarker
					.getCurTotalNum());   //在滑动的时候记录一下偏移量和位置
		}
		return true;
	}

	/**
	 * 从左往右的动画
	 */
	private void toAddPageLeftScroll() {
		// Runs the right-to-left page animation. The flip sound, the moving flag and the removal
		// of buttons happen when the incoming animation starts; the buttons and the thumbnail
		// strip are updated when it ends.
		mContext.resetState();

		Animation in = AnimationUtils.loadAnimation(mContext,
				R.anim.push_right_in);
		Animation out = AnimationUtils.loadAnimation(mContext,
				R.anim.push_right_out);
		mContentView.setInAnimation(in);
		mContentView.setOutAnimation(out);

		in.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mContext.playAudio(R.raw.pageflip);
				mIsContentMoving = true;

				removeButtonViews();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The marker page, at the left margin or with no custom marker, gets the full
				// button set, while an added page gets only the custom views.
				if (mCurrentCustomMarker == null
						|| mCurrentCustomMarker.isScrollLeftMargin()) {
					resetButtonViews();
				} else {
					resetAddPageButtonViews();
				}
				mPhotosHSV.scrollTo(mPhotosHSVPerWidth * getRealImageIndex(), 0);
				mIsContentMoving = false;
			}
		});

		// When navigation fails, both animations are removed, so no transition plays over content
		// that was not changed.
		if (!setAddPageNav()) {
			mContentView.setInAnimation(null);
			mContentView.setOutAnimation(null);
			mContentView.clearAnimation();
		}

		// During continuous reading the content click layer is shown; otherwise it is hidden.
		if (mContext.isContinueReading()) {
			showContentViewClick();
		} else {
			isHideContentViewClick();
		}
	}

	/**
	 * 页面向左滑切动画
	 */
	@Override
	public void toRightScroll() {
		if (mCurrentCustomMarker != null) {
			if (mCurrentCustomMarker.isScrollRightMargin()) {
				if (!setCurrentRightCustomMarker()) {
					scrollToLastPage();
					if (this instanceof CardOffLineReadFragment) {
						MethodUtil.getInstance().showCustomToast(mContext,
								mContext.getString(R.string.is_scroll_right),
								100);
					}
					return;
				}
			} else {
				mCurrentCustomMarker.incCurrentAddPageIndex();
			}
		} else {
			if (!setCurrentRightCustomMarker()) {
				scrollToLastPage();
				if (this instanceof CardOffLineReadFragment) {
					MethodUtil.getInstance().showCustomToast(mContext,
							mContext.getString(R.string.is_scroll_right),
							100);
				}
				return;
			}
		}

		if (mCurrentCustomMarker == null) {
			super.toRightScroll();
		} else {
			toAddPageRightScroll();
		}
	}

	private boolean setCurrentRightCustomMarker() {
		// The last marker ends the book, so continuous reading is stopped and false prevents any
		// page turn.
		if (mCurrentImageIndex == mPhotos.size() - 1) {
			mContext.stopContinueReadIfNeeded();
			return false;
		}

		// 当自滑动到新增页，点击向右图标时，
		setCurrentCustomMarker(mCurrentImageIndex + 1);

		// 取自定义页
		if (mCurrentCustomMarker != null) {
			// setCurrentCustomMarker reset the next marker's add-page index to 0, so moving right
			// always lands on the marker page itself before its added pages.
			mCurrentImageIndex++;
		}
		return true;
	}

	/**
	 * 从右往左的动画
	 */
	private void toAddPageRightScroll() {
		// Same animation setup as toAddPageLeftScroll with left-pushing animations, but it then
		// calls playNextAudio, which resets the buttons and strip at once as well as at the end of
		// the animation.
		mContext.resetState();
		Animation in = AnimationUtils.loadAnimation(mContext,
				R.anim.push_left_in);
		Animation out = AnimationUtils.loadAnimation(mContext,
				R.anim.push_left_out);
		mContentView.setInAnimation(in);
		mContentView.setOutAnimation(out);
		in.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mContext.playAudio(R.raw.pageflip);
				mIsContentMoving = true;
				removeButtonViews();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mCurrentCustomMarker == null
						|| mCurrentCustomMarker.isScrollLeftMargin()) {
					resetButtonViews();
				} else {
					resetAddPageButtonViews();
				}
				mPhotosHSV.scrollTo(mPhotosHSVPerWidth * getRealImageIndex(), 0);
				mIsContentMoving = false;
			}
		});

		if (!setAddPageNav()) {
			mContentView.setInAnimation(null);
			mContentView.setOutAnimation(null);
			mContentView.clearAnimation();
		}
		playNextAudio();

		if (mContext.isContinueReading()) {
			showContentViewClick();
		} else {
			isHideContentViewClick();
		}
	}

	/**
	 * During continuous reading the next page's audio starts 150 ms later through
	 * playNextPageContinueRead, which restarts at the first button. mIsContentMoving is cleared at
	 * that point; otherwise it is cleared immediately.
	 */
	private void playNextAudio() {
		if (mCurrentCustomMarker == null
				|| mCurrentCustomMarker.isScrollLeftMargin()) {
			resetButtonViews();
		} else {
			resetAddPageButtonViews();
		}
		mPhotosHSV.scrollTo(mPhotosHSVPerWidth * getRealImageIndex(), 0);

		if (mContext.isContinueReading()) {// 判断是否正在连续阅读，是则自动播放下一页的音频文件
			mRootView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mIsContentMoving = false;
					mContext.playNextPageContinueRead();
				}
			}, 150);

		} else {
			mIsContentMoving = false;
		}
	}

	/**
	 * 重置自定义页的指示灯和图标
	 */
	private void resetAddPageButtonViews() {
		removeButtonViews();
		addCustomViews();
	}

	/**
	 * 获取增加页后真实的值
	 */
	@Override
	protected int getRealImageIndex() {
		int currentAddIndex = 0;
		// 滑动到新增页 ，计算新增页个数
		if (mCurrentCustomMarker != null) {
			currentAddIndex = mCurrentCustomMarker.getCurrentAddPageIndex();
		}
		return getFrontAddTotalIndex() + currentAddIndex + mCurrentImageIndex;// marker前有多少个新增页
	}

	/**
	 * 是否属于相关控件id
	 */
	private boolean isStopViewID(int vId) {
		return vId != R.id.iv_continue_read
				&& vId != R.id.iv_continue_read_1
				&& vId != R.id.ll_default && vId != R.id.ll_custom
				&& vId != R.id.title_arrow && vId != R.id.tv_book_name;
	}

	@Override
	protected void rotateView() {
		super.rotateView();
		// The face-record overlay rotates with the same angle as the rest of the reader.
		if (mFaceRecordView != null) {
			mFaceRecordView.rotateView(mAngle);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}

		// Continuous reading is stopped before the superclass handles the click, so a page change
		// triggered by the click does not start the next page's audio.
		if (isStopViewID(v.getId()) && isContinueReading()) {// 如果当前正在处于连续阅读状态，则恢复至无此状态。
			resetContinueRead();
		}

		super.onClick(v);
		int viewID = v.getId();
		if (viewID == R.id.iv_back) {//回退
			// The card subclass only closes its fragments. A normal book clears the edit state and
			// stops face-record video, then read type 4 returns to scanning while other types
			// leave the reader.
			if (this instanceof CardOffLineReadFragment) {
				mContext.hideFragments(null);
			} else {
				mContext.setBookEditState(0);
				stopFaceRecrodVideoIfNeeded(false);
				if (mContext.getBook().getBookReadType() == 4) {
					mContext.resetModelType();
					mContext.responseExploreClick();
				} else {
					mContext.responseBackClick();
				}
			}
		}else if(viewID==R.id.tv_book_name||viewID==R.id.title_arrow){  //catalog click
			//show catalog window

			if(mCatalogPopupWindow!=null){
				if(mCatalogPopupWindow.isShowing()){
					mCatalogPopupWindow.dismiss();
					mArrawView.setImageResource(R.drawable.arrow_down_new);
				} else {
					mCatalogPopupWindow.notifyDataSetChanged();
					mCatalogPopupWindow.showAtLocation(mBookNameView,
							Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
							(int) getResources().getDimension(R.dimen.login_register_60)*2/3);
					mArrawView.setImageResource(R.drawable.arrow_up_new);
				}
		  }
		}else if (viewID == R.id.iv_explore) {

			if (mContext != null) {
				SharedPreferences ecnu_sharedP = mContext.getSharedPreferences("ecnu",
						Context.MODE_MULTI_PROCESS);
				// Uses the same camera preference as initExplore, and also tells the host that
				// scanning was opened from the explore button.
				boolean mCameraOpen = ecnu_sharedP.getBoolean("is_camera_open", true);
				if (mCameraOpen) {
					mContext.setIsFromExplore(true);
					DataStatistics.getInstance(mContext).BookStore_ReadScan_Click();//点击进入扫码
					stopFaceRecrodVideoIfNeeded(false);
					mContext.resetModelType();
					mContext.responseExploreClick();
				} else {
					mContext.showCameraDialog();
				}
			}
		} else if (viewID == R.id.ll_default) {
			clickDefaultView();
		} else if (viewID == R.id.ll_custom) {
			clickCustomView();
		} else if (viewID == R.id.iv_look) {
			stopFaceRecrodVideoIfNeeded(false);
			mContext.dismissCurrentDialog();
			mContext.resetModelType();
			mContext.responseExploreClick();
		} else if (viewID == R.id.iv_continue_read ||viewID == R.id.iv_continue_read_1) {   // 连续阅读
			// While audio is playing the button pauses it and shows the stop icon. With nothing
			// playing it stops reading if reading is active and not paused; in every other case it
			// restarts reading from the first button of the page.
			if (mContinueReadEnabled) {
				if (mContext.isPlayingAudio()) {
					mIsReadingPause = true;
					mContext.pauseAudio();
					if (mContinueReadView != null) {
						mContinueReadView
								.setBackgroundResource(R.drawable.select_btn_continue_stop);
						if (mContinueRead1View != null) {
							mContinueRead1View
									.setBackgroundResource(R.drawable.select_btn_continue_stop);
							tv_continue_read_1_txt.setText(getString(R.string.pause));
						}
					}
				} else {
					DataStatistics.getInstance(mContext).pressContinueRead();
					if (mIsContinueReading && !mIsReadingPause) {
						setContinueReadState(false);
					} else {
						setContinueReadState(true);
					}
				}
			}
		} else if (viewID == R.id.btn_practice) {//练一练
			// Same lock rule as setPageNav: when the book is not unlocked, a lock index exists and
			// the current page is at or past it, and the book and user are not both VIP, the pay
			// view opens. For example, lock index 5 and current page 6 open the pay view.
			if ((!mContext.getIsLocked())
					&& mLockMarkerIndex >= 0
					&& mLockMarkerIndex <= mCurrentImageIndex
					&& !(vipFlag == 1 && UserCacheManage.get()
							.getVipFlag() == 1)) {
				showPayCoinView();
			} else {
				MXRDBManager.getInstance(mContext).getLoginUserID();
				if (!MethodUtil.getInstance().isUserLogin(mContext)) {
					// The chapter is kept so that the LOGIN result can open its test after the
					// user logs in.
					mTempCardCourse = mCardCourse;
					showLoginDialog();
				} else {
					if (mCardCourse != null) {
						goTestTipActivity(mCardCourse);
					}
				}
			}
		} else if (viewID == R.id.arrow_delete_hide) {//超级用户显示的隐藏会显示栏
			if (mHideDeleteLayout.getVisibility()==View.VISIBLE) {
				hideDeleteArrow();
			} else {
				showDeleteArrow();
			}
		}

		else if(viewID==R.id.iv_mark_add) {//add UGC
		DataStatistics.getInstance(mContext).addUmengAction("Click_UGC");
			clickOpenCloseUGCButton();


		leftScrollEnd();
	}
		else if(viewID==R.id.iv_mark_save) {//点击保存
			DataStatistics.getInstance(mContext).addUmengAction("Click_save");


			// The three static lesson models on MainApplication are cleared before the save screen
			// opens; a result code of 1 for request 5 finishes the host activity in
			// onActivityResult.
			MainApplication.lessonModel1 = null;
			MainApplication.lessonModel2 = null;
			MainApplication.lessonModel3 = null;
			Intent intent = new Intent(mContext, TeachSaveActivity.class);
			intent.putExtra("bookGuid", mContext.getBookGuid());
			startActivityForResult(intent, 5);
		}

	}
	
	public void hideDeleteArrow() {
		// Collapses the delete bar and points the arrow left; showDeleteArrow does the opposite.
		mHideDeleteArrowImg.setImageResource(R.drawable.hide_arrow_left);
		mHideDeleteLayout.setVisibility(View.GONE);
	}
	
	public void showDeleteArrow() {
		mHideDeleteArrowImg.setImageResource(R.drawable.hide_arrow_right);
		mHideDeleteLayout.setVisibility(View.VISIBLE);
	}
    /**
     * 删除页面按钮
     */
	public void showPageDeleteDialog() {
		final UgcMarkerDeleteDialog dialog = new UgcMarkerDeleteDialog(mContext);
		dialog.setDeleteListener(new UgcMarkerDeleteDialog.DeleteListener() {
			@Override
			public void delete() {
				//删除页面的网络请求
				if (mContext instanceof BaseARActivity) {
					String markerId = mContext.getMarkerIDByIndex(mCurrentImageIndex);
					deletePage(markerId);
				}
			}
		});
		dialog.show();
	}
	/**
	 * The positive button opens quick login with the LOGIN request code, and onActivityResult then
	 * continues to the remembered chapter test.
	 */
	private void showLoginDialog() {
		MaterialDialogUtil
				.getDialogCtrlView(mContext)
				.getBuilder()
				.cancelable(true)
				.content(
						getResources().getString(
								R.string.go_login_before_dotest))
				.positiveText(
						getResources().getString(R.string.go_to_login))
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog,
							DialogAction which) {

						Intent loginIntent = new Intent(mContext,
								MobileQuickLoginActivity.class);
						startActivityForResult(loginIntent, LOGIN);
						mContext.overridePendingTransition(
								R.anim.anim_login_up, 0);
					}
				}).negativeText(getResources().getString(R.string.cancel))
				.show();
	}

	@Override
	public void onItemClick(CardCourse item) {
		List<Integer> cardIndex = item
				.getPageIndexs();
		if (cardIndex != null && cardIndex.size() > 0) {
			int firstIndex = getPageIndex(cardIndex.get(0));
			changePage(firstIndex);
			mPhotosHSV.scrollTo(mPhotosHSVPerWidth * mCurrentImageIndex, 0);
		}
		mCatalogPopupWindow.dismiss();
	}
	
	/**
	 * Enabling takes effect only while the default layer is shown, and disabling only while it is
	 * hidden. So showing the custom layer while the default layer is hidden leaves the buttons
	 * unchanged.
	 */
	private void setContinueReadEnable(boolean enable) {
		if (mContinueReadView == null) {
			return;
		}
		if (enable) {
			if (mDefaultFlag) {
				mContinueReadView
						.setBackgroundResource(R.drawable.select_btn_continue_read);
				mContinueReadView.setEnabled(true);
				if (mContinueRead1View != null) {
					mContinueRead1View
							.setBackgroundResource(R.drawable.select_btn_continue_read);
					mContinueRead1View.setEnabled(true);
					tv_continue_read_1_txt.setText(getString(R.string.auto_read));
				}
			}
		} else {
			if (!mDefaultFlag) {// false，关闭隐藏时显示不可点击样式
				mContinueReadView
						.setBackgroundResource(R.drawable.continue_read_disabled);
				mContinueReadView.setEnabled(false);
				if (mContinueRead1View != null) {
					mContinueRead1View
							.setBackgroundResource(R.drawable.continue_read_disabled);
					mContinueRead1View.setEnabled(false);
					tv_continue_read_1_txt.setText(getString(R.string.auto_read));
				}
			}
		}
	}

	@Override
	public void resetContinueRead() {
		setContinueReadState(false);
	}

	/**
	 * Starting closes UGC edit mode if it is open, switches both buttons to the reading icon and
	 * plays from the first button; stopping is left to stopContinueRead.
	 */
	public void setContinueReadState(boolean state) {
		if (mContinueReadView == null) {
			return;
		}
		mIsContinueReading = state;
		if (state) {
			if (mEditType == MXRConstant.EDIT_TYPE.EDIT) {
				clickOpenCloseUGCButton();
			}
			mContinueReadView
					.setBackgroundResource(R.drawable.select_btn_continue_reading);
			if (mContinueRead1View != null) {
				mContinueRead1View
						.setBackgroundResource(R.drawable.select_btn_continue_reading);
				tv_continue_read_1_txt.setText(getString(R.string.continue_read_playing));
			}
			playContinueRead();
		} else {
			stopContinueRead();
		}
	}

	private void playContinueRead() {
		mAudioIndex = 0;
		playContinueReadAudio();
	}

	@Override
	public boolean isContinueReading() {
		return mIsContinueReading;
	}

	/**
	 * 播放连续阅读的音频
	 */
	@Override
	public void playContinueReadAudio() {
		if (mAudioIndex < 0 || !mIsContinueReading) {
			return;
		}
		if (mOrderViews != null) {
			if (mOrderViews.size() <= mAudioIndex) {
				mPlayType = PLAY_TYPE.STOP;
				mAudioIndex = 0;
				toRightScroll();
				return;
			}
			OrderView orderView = mOrderViews.get(mAudioIndex);
			// A null entry or one without a 3D button plays nothing but still advances the index,
			// so playback waits for the next call.
			if (orderView != null && orderView.mButton3D != null) {
				// Each clicked button is counted as an offline-reading click before it plays.
				ARUtil.getInstance().saveButtonClickCount(mContext,
						MXRConstant.READ_TYPE.OFFLINE);
				if (orderView.mButton3D.isCustom()) {
					if (!mCustomFlag) {
						mPlayType = PLAY_TYPE.STOP;
						mAudioIndex++;
						playContinueReadAudio();
						return;
					} else {
						mPlayType = PLAY_TYPE.UGC;
					}
					mContext.clickCustomButton3D(orderView.mButton3D,
							orderView.mImageView);
				} else {
					if (!mDefaultFlag) {
						mPlayType = PLAY_TYPE.STOP;
						mAudioIndex++;
						playContinueReadAudio();
						return;
					} else {
						mPlayType = PLAY_TYPE.DEFAULT;
					}
					mContext.clickDefaultButton3D(orderView.mButton3D,
							orderView.mImageView);
				}
			}
			mAudioIndex++;
		} else {
			mPlayType = PLAY_TYPE.STOP;
			mAudioIndex = 0;
			toRightScroll();
		}
	}

	/**
	 * 播放当前页的下一个音频
	 */
	@Override
	public void playNextContinueReadAudio() {
		mAudioIndex++;
		playContinueReadAudio();
	}

	/**
	 * 连续阅读播放
	 */
	@Override
	public void playNextPageContinueRead() {
		playContinueRead();
	}

	/**
	 * 播放录音的视频
	 * 
	 * @param centerX
	 * @param centerY
	 * @param faceRecordFile
	 */
	@Override
	public void playFaceRecordVideo(float centerX, float centerY,
			String faceRecordFile) {
		// Shows the overlay frame and centers the video on the given point before playback starts.
		if (mFaceRecordView != null) {
			mFaceRecordParentView.setVisibility(View.VISIBLE);
			mFaceRecordView.setPosition(centerX, centerY);
			mFaceRecordView.playVideo(faceRecordFile);
		}
	}

	@Override
	public void stopFaceRecrodVideoIfNeeded(boolean checkIsPlaying) {
		if (mFaceRecordView != null) {
			mFaceRecordView.stopVideo(checkIsPlaying);
		}
	}

	/**
	 * 删除新增快
	 * 
	 * @param display
	 */
	@Override
	protected void resetDeleteAddedPage(boolean display) {
		boolean isExistOperation = true;
		if (this instanceof CardOffLineReadFragment) {
			switch (((FlashCardsActivity) mContext).getCardType()) {
			case LISTEN:
			case COGNITION:
			case LOOK:
				isExistOperation = false;
				break;
			default:
				break;
			}
		}
		if (mDeleteAddedPage != null) {
			if (display) {
				mDeleteAddedPage.setVisibility(View.VISIBLE);
				if (isExistOperation && mDefaultOperationView != null) {
					mDefaultOperationView.setVisibility(View.GONE);
				}
			} else {
				mDeleteAddedPage.setVisibility(View.GONE);

				if ("Yes"
						.equals(mContext.getMarkerByIndex(mCurrentImageIndex)
								.getIsMutable())) {
					mDeleteAddedPage.setVisibility(View.VISIBLE);
				} else {
					mDeleteAddedPage.setVisibility(View.GONE);
				}

				if (isExistOperation && mDefaultOperationView != null) {
					mDefaultOperationView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * The condition reduces to mDefaultFlag || haveAudio(): the normal icon appears when the
	 * default layer is shown or the page has audio, and the pressed-style icon appears otherwise.
	 * Audio is paused and the index returns to 0.
	 */
	private void stopContinueRead() {
		if (mContinueReadView == null) {
			return;
		}
		mPlayType = PLAY_TYPE.STOP;
		if (mDefaultFlag || (!mDefaultFlag && haveAudio())) {
			mContinueReadView
					.setBackgroundResource(R.drawable.select_btn_continue_read);
		} else {
			mContinueReadView
					.setBackgroundResource(R.drawable.continue_read_press);// 连续阅读未点击状态
		}
		if (mContinueRead1View != null) {
			if (mDefaultFlag || (!mDefaultFlag && haveAudio())) {
				mContinueRead1View
						.setBackgroundResource(R.drawable.select_btn_continue_read);
			} else {
				mContinueRead1View
						.setBackgroundResource(R.drawable.continue_read_press);
			}
			tv_continue_read_1_txt.setText(getString(R.string.auto_read));
		}
		mContext.pauseAudio();
		mAudioIndex = 0;
	}

	@Override
	public void getCurrentMediaPlayer(MediaPlayer player, float leftVolume,
			float rightVolume) {
	}

	@Override
	public void setStarState(int starNum) {
		String starNumStr = String.valueOf(starNum);
		if (TextUtils.isDigitsOnly(starNumStr)) {
			mGoldNumView.removeAllViews();
			for (int i = 0; i < starNumStr.length(); i++) {
				String num = starNumStr.charAt(i) + "";
				ImageView iv = showNumber(Integer.parseInt(num));
				mGoldNumView.addView(iv);
			}
		}
	}

	/**
	 * Hiding the default layer stops continuous reading only if it is currently playing a default
	 * button. INVISIBLE keeps the layer's space in the layout. The continue-read buttons follow
	 * the layer's state.
	 */
	private void clickDefaultView() {
		if (mDefaultFlag) {// 当前状态为快速隐藏
			if (isContinueReading() && mPlayType == PLAY_TYPE.DEFAULT) {
				resetContinueRead();
			}
			mDefaultFlag = false;
			mDefaultParentView.setVisibility(View.INVISIBLE);
			mDefaultView.setBackgroundResource(R.drawable.select_btn_default1);
			mDefaultTextView.setText(getString(R.string.display_message));
			setContinueReadEnable(false);
		} else {
			mDefaultFlag = true;
			mDefaultParentView.setVisibility(View.VISIBLE);
			mDefaultView.setBackgroundResource(R.drawable.select_btn_default2);
			mDefaultTextView.setText(getString(R.string.hide_message));
			setContinueReadEnable(true);
		}
	}

	@Override
	protected void clickCustomView() {
		if (mCustomFlag) {// 当前状态快速隐藏
			if (isContinueReading() && mPlayType == PLAY_TYPE.UGC) {
				resetContinueRead();
			}
			mCustomFlag = false;
			mCustomParentView.setVisibility(View.INVISIBLE);
			mCustomView.setBackgroundResource(R.drawable.select_btn_custom1);
			mCustomTextView.setText(getString(R.string.display_message));
			mContext.responseClick(true);
			setContinueReadEnable(false);
		} else {
			mCustomFlag = true;
			mCustomParentView.setVisibility(View.VISIBLE);
			mCustomView.setBackgroundResource(R.drawable.select_btn_custom2);
			mCustomTextView.setText(getString(R.string.hide_message));
			setContinueReadEnable(true);
		}
	}

	@Override
	public void setCustomOperationViewVisible(boolean visible) {
		if (visible) {
			mCustomOperationView.setEnabled(true);
			mCustomOperationView.setAlpha((float) 1.0);
		} else {
			mCustomOperationView.setEnabled(false);
			mCustomOperationView.setAlpha((float) 0.3);
		}
	}

	/**
	 * 设置人脸识别的父布局信息
	 */
	@Override
	public void setFaceRecordParentView(FrameLayout.LayoutParams layoutParams) {
		// Both overlay frames get the same layout parameters, so the face-record video and the
		// card answers cover the same area.
		if (mFaceRecordParentView != null) {
			mFaceRecordParentView.setLayoutParams(layoutParams);
		}
		if (mCardAnswerParentView != null) {
			mCardAnswerParentView.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void addPage(final String url, final String markerId) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		int markerPageIndex = getMarkerPageIndexByMarkerIndex();// marker页的真实位置

		if (mCurrentCustomMarker == null) {   //自定义的
			mCurrentCustomMarker = new CustomMarker();
			mCurrentCustomMarker.setPageIndex(markerPageIndex);
			if (mCustomMarkers == null) {
				mCustomMarkers = new CustomMarkers();
			}
			mCurrentCustomMarker.setUGCJsonFolder(mUgcManager
					.getCustomPath());
			mCustomMarkers.addCustomMarkerByOrder(mCurrentCustomMarker);
		}

		// The custom-marker JSON file is created in the config before every add, and the updated
		// marker is written back after the page is appended.
		JSONBuild.getInstance().createCustomMarkerJSONFile(mConfigJson);

		PageMarker addPageMarker = new PageMarker();

		addPageMarker.setURL(url);
		// Added pages are numbered from 1 in order, so a marker that already has two added pages
		// gets number 3, and the thumbnail key becomes page index, a dash and 3.
		addPageMarker.setNum(mCurrentCustomMarker.getTotalAddedNum() + 1);
		addPageMarker.setmID(markerId);
		mCurrentCustomMarker.addPageMarker(addPageMarker, true);

		// save
		JSONBuild.getInstance().addPageMarker(mConfigJson,
				mCurrentCustomMarker);

		// The current position moves to the new last page, so the view shows the page that was
		// just added.
		mCurrentCustomMarker
				.setCurrentAddPageIndex(mCurrentCustomMarker.getCurTotalNum());// 当前插入的位置的索引

		// 生成新增页的缩略图
		Bitmap bmp = ARUtil.getInstance().createMarkerImage(url);
		if (bmp != null) {
			int pageIndex = mCurrentCustomMarker.getPageIndex();// 增加页所在的marker位置
			CustomBitmap cBmp = new CustomBitmap(mCurrentImageIndex, pageIndex
					+ "-" + addPageMarker.getNum(), bmp);
			if (this instanceof CardOffLineReadFragment) {
				// The card subclass shifts card page indexes by mDeltaMarkerIndex - 1 from that
				// marker on; for example, page 10 with a delta of 4 gives 7-3.
				if (pageIndex >= mDeltaMarkerIndex) {
					cBmp.setCardPageIndex(pageIndex - (mDeltaMarkerIndex - 1) + "-"
							+ addPageMarker.getNum());
				}
			}
			View view = createImageView(cBmp);
			if (view != null) {
				int realindex = getRealImageIndex();
				// The thumbnail is inserted at the real strip position computed by
				// getRealImageIndex.
				mPhotosLL.addView(view, realindex);
				// 保存书签到addbookMarkerList
				if (!TextUtils.isDigitsOnly(cBmp.getPageIndex())) {
					BookMarker bookMarker = new BookMarker();
					bookMarker.setExtStr1(cBmp.getPageIndex());
					addBookMarkerList.add(bookMarker);
					setTitleBookMarkerIcon(cBmp.getPageIndex());
					setBookMarkerList(mContext.getGUID() + "addBookMarker",
							addBookMarkerList);
				}

				if (mContext.isDiyBook()) {
					setPageIndex();
				}
				// Within two children of the end, the strip scrolls fully right after layout;
				// otherwise it scrolls straight to the new position.
				if (realindex + 2 >= mPhotosLL.getChildCount()) {
					mPhotosLL.post(new Runnable() {
						public void run() {
							mPhotosHSV.fullScroll(View.FOCUS_RIGHT);
						}
					});
				} else {
					mPhotosHSV.scrollTo(mPhotosHSVPerWidth * realindex, 0);
				}
			}
		}

		// Clears any pending animation so the new page appears immediately, then rebuilds the
		// custom views only if navigation succeeded.
		clearAnimation();
		if (setAddPageNav()) {
			resetAddPageButtonViews();
		}
	}



    /**
     *  加载页面视图
     * @param state
     */
	@Override
	protected void setLoadViewState(int state) {
		// Refreshes mCurrentMarker before anything else, because pageLoad filters download
		// progress against it.
		mCurrentMarker = mContext.getMarkerByIndex(mCurrentImageIndex);

		// A state of zero or below only hides the bar. A positive state does nothing without a
		// network, which is detected by checkNetwork returning null.
		if (state <= 0) {
			stopLoad();
		} else {

			if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
				return;
			}

			if (mCurrentMarker == null || mContext == null) {
				return;
			}
			String guid = mContext.getGUID();
			ArrayList<Marker> markers = mContext.getMarkers();
			String temp = mContext.getBookPath() + File.separator
					+ mCurrentMarker.getFolderName();

			// 判断解压文件是否存在
			MXRFileListManager fileManager = new MXRFileListManager();
			// A page counts as present only when its folder exists and the file list also records
			// it as downloaded; otherwise the page download starts.
			if (FileOperator.isFileExist(temp) // 文件是否已经下载
					&& fileManager
							.pageIsDownloaded(mContext.getGUID(),
									mCurrentMarker.getFolderName())) {
				stopLoad();
			} else {
				MxrLoadPageManager.getInstance().startLoadPage(guid,
						mCurrentMarker.getFolderName(), markers);// 下载页面
				startLoad();
				// Checks again after 3000 ms. If the page arrived by then, the bar is hidden and
				// the buttons are rebuilt, independently of the pageLoad callback.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mCurrentMarker == null || mContext == null) {
							return;
						}
						String temp = mContext.getBookPath() + File.separator
								+ mCurrentMarker.getFolderName();

						// 判断解压文件是否存在
						MXRFileListManager fileManager = new MXRFileListManager();
						if (FileOperator.isFileExist(temp)
								&& fileManager.pageIsDownloaded(
										mContext.getGUID(),
										mCurrentMarker.getFolderName())) {

							stopLoad();
							resetButtonViews();
						}
					}
				}, 3000);
			}
		}
	}

	@Override
	protected void setReadThroughViewIsEnabled(Marker marker) {
		super.setReadThroughViewIsEnabled(marker);
		// Highlights, in the catalog, the chapter of the marker's page.
		if (mCatalogPopupWindow != null && marker != null) {
			if (marker.getPage() != null) {
				mCatalogPopupWindow
				.setSelectedPos(marker.getPage().getCourseID());
			}
		}
	}

	/**
	 * 获取新增页的ID
	 */
	@Override
	protected String getAddedPageIndex() {
		if (mCurrentCustomMarker != null
				&& mCurrentCustomMarker.getCurrentAddPageIndex() >= 1) {
			PageMarker pageMarker = mCurrentCustomMarker.getPageMarkerByIndex();
			if (pageMarker != null) {
				StringBuffer pageIndex = new StringBuffer();
				pageIndex.append(mCurrentCustomMarker.getPageIndex()).append(
						"-");
				pageIndex.append(pageMarker.getNum());
				return pageIndex.toString();
			}
		}
		return super.getAddedPageIndex();
	}

	/**
	 * 点击增加页的图标，直接跳转到相应的页面
	 */
	@Override
	protected void clickAddPageImage(Pair pair) {// pair，是一个marker的pageindex，和这个marker的补充页数量总数
		hideDeleteArrow();
		if (pair == null) {
			return;
		}

		if (mCurrentCustomMarker == null
				|| mCurrentCustomMarker.getPageIndex() != pair.mPageIndex) {//不是当前的marker
			int index = 0;
			int position = 0;
			for (CustomBitmap bmp : mPhotos) {
				if (bmp.getPageIndex().equals(String.valueOf(pair.mPageIndex))) { //找到对应marker 所在的位置
					index = position;
					break;
				}
				position++;
			}

			mCurrentImageIndex = index;                   //marker现在的位置
			setCurrentCustomMarker(mCurrentImageIndex);   //设置当前的marker

			if (mCurrentCustomMarker != null) {           //找到了当前的marker
				mCurrentCustomMarker.setCurrentAddPageIndex(mCurrentCustomMarker
						.getRealTotalAddedNum(pair.mAddedPageIndex));

				// Switching pages directly resets the host state, stops continuous reading and
				// removes the animations so the jump is immediate.
				mContext.resetState();

				mContext.stopContinueReadIfNeeded();
				mContentView.setInAnimation(null);
				mContentView.setOutAnimation(null);
				if (setAddPageNav()) {                        //我们需要显示的
					resetAddPageButtonViews();
				}
			}
		} else {
			int index = mCurrentCustomMarker.getRealTotalAddedNum(pair.mAddedPageIndex);

			if (mCurrentCustomMarker.getCurrentAddPageIndex() != index) {
				mCurrentCustomMarker.setCurrentAddPageIndex(index);

				mContext.resetState();

				mContext.stopContinueReadIfNeeded();
				mContentView.setInAnimation(null);
				mContentView.setOutAnimation(null);

				if (index == 0) {
					if (setPageNav()) {
						resetButtonViews();
					}
				} else if (setAddPageNav()) {
					resetAddPageButtonViews();
				}
			}
		}
	}

	/**
	 * 删除新增页上面的POTOIMG
	 * 
	 * @param pageIndex
	 */
	private void removePhotoByPageIndex(String pageIndex) {
		// Every child of mPhotosLL must have a tag, because the tag is read with toString and a
		// null tag would throw.
		if (TextUtils.isEmpty(pageIndex) || mPhotosLL == null) {
			return;
		}
		for (int i = 0; i < mPhotosLL.getChildCount(); i++) {
			if (pageIndex.equals((mPhotosLL.getChildAt(i)).getTag()
					.toString())) {
				mPhotosLL.removeViewAt(i);// 在下面重新设置标题bookmarker
				break;
			}
		}
		// Returns right after removing the bookmark, so the list is not iterated again after it
		// has been changed.
		if (!TextUtils.isDigitsOnly(pageIndex)) {
			for (BookMarker bookMarker : addBookMarkerList) {
				if (bookMarker.getExtStr1().equals(pageIndex)) {
					addBookMarkerList.remove(bookMarker);
					// 更新并存入sp中
					setBookMarkerList(mContext.getGUID() + "addBookMarker",
							addBookMarkerList);
					return;
				}
			}
		}

	}

	/**
	 * 
	 * 删除新增页
	 */
	@Override
	public void responseDeleteAddPage() {
		if (mCurrentCustomMarker != null) {
			PageMarker pageMarker = mCurrentCustomMarker.getPageMarkerByIndex();
			if (pageMarker != null) {
				XMLParse.getInstance().removeMarker(mContext.getGUID(),
						pageMarker.getmID(), false);
				mUgcManager.removeUgcPage(getAddedPageIndex());

				removePhotoByPageIndex(mCurrentCustomMarker.getPageIndex() + "-"
						+ pageMarker.getNum());
				if (mContext.isDiyBook()) {
					setPageIndex();
				}
				mCurrentCustomMarker.removePageMarkerByIndex();

				mContext.resetState();

				mContext.stopContinueReadIfNeeded();
				mContentView.setInAnimation(null);
				mContentView.setOutAnimation(null);

				// Back at the marker page, an emptied custom marker is removed from the config and
				// the list. Otherwise the remaining pages are saved and the neighbouring added
				// page is shown.
				if (mCurrentCustomMarker.isScrollLeftMargin()) {//新增页的左边
					if (setPageNav()) {
						resetButtonViews();
					}

					if (mCurrentCustomMarker.isEmpty()) {
						JSONBuild.getInstance().removeCustomMarker(mConfigJson,
								mCurrentCustomMarker.getPageIndex());
						mCustomMarkers.remove(mCurrentCustomMarker);
						mCurrentCustomMarker = null;
					} else {
						// save
						JSONBuild.getInstance().addPageMarker(mConfigJson,
								mCurrentCustomMarker);
					}
				} else {
					// save
					JSONBuild.getInstance().addPageMarker(mConfigJson,
							mCurrentCustomMarker);
					if (setAddPageNav()) {
						resetAddPageButtonViews();
					}
				}

			}
		} else {// 删除页面后刷新
			Marker mCurrentMarker = mContext
					.getMarkerByIndex(mCurrentImageIndex);
			if (mCurrentMarker != null) {
				// Mutable markers get an extra removal call with the true flag before the normal
				// removal.
				if ("Yes".equals(mCurrentMarker.getIsMutable())) {
					XMLParse.getInstance().removeMarker(mContext.getGUID(),
							mCurrentMarker.getMarkerID(), true);
				}
				XMLParse.getInstance().removeMarker(mContext.getGUID(),
						mCurrentMarker.getMarkerID(), false);// 删除marker
				// Marker thumbnails are tagged with their plain numeric page index.
				removePhotoByPageIndex(mCurrentMarker.getPageIndex() + "");// 删除相应的pageindex
			}
			mContext.loadingData();// 刷新数据
		}
	}

	/**
	 * 去付费解锁页面
	 */
	private void showPayCoinView() {
		// An existing BookUnlockDialog fragment means an unlock is already in progress, so
		// repeated triggers do not stack dialogs.
		if (getFragmentManager().findFragmentByTag("BookUnlockDialog") != null) {
			return;
		}

		resetContinueRead();

		// The price and unlock type come from the database and fall back to local book info. A
		// price of 0 means there is nothing to pay, so the method returns before any overlay
		// appears.
		double bookPrice = 0;
		int unlockType = 0;
		String guid = mContext.getBookGuid();
		Book book = MXRDBManager.getInstance(mContext).getUnlockTypeAndPrice(
				guid);
		if (book != null) {
			bookPrice = book.getBookPrice();
			unlockType = book.getUnlockType();
		} else {
			MXRFileListManager fileListManager = new MXRFileListManager();
			ResBookInfo bookInfo = fileListManager.getBookInfo(mContext, guid,
					false);
			if (bookInfo != null) {
				bookPrice = bookInfo.getBookPrice();
				unlockType = bookInfo.getUnlockType();
			}
		}

		if (bookPrice == 0) {
			return;
		}

		if (mLockPageView != null && !mContext.getIsLocked()) {
			mLockPageView.setVisibility(View.VISIBLE);
		}
		book = mContext.getBook();
		book.setUnlockType(unlockType);
		book.setBookPrice(bookPrice);
		UnlockBook unlockBook = new UnlockBook(mContext, book);
		unlockBook.setExternalUnlock(false);
		unlockBook.unlockBook(0);
		unlockBook.setIUnlocked(new BookUnlockManager.IUnlocked() {

			// Unlock results for a different book are acknowledged without changing this view.
			@Override
			public boolean unlockSuccess(BookInfo bookInfo) {
				if(!TextUtils.equals(bookInfo.getGUID(), mContext.getBookGuid())){
					return true;
				}
				
				responsePurchaseCompleted(bookInfo.getGUID());
				return true;
			}

			@Override
			public void unlockFail(BookInfo bookInfo) {
				responsePurchaseFailed();
			}

			@Override
			public void unlockCancel(BookInfo bookInfo) {
				if (mLockPageView != null) {
					mLockPageView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 解锁失败
	 */
	private void responsePurchaseFailed() {
		if (mLockMarkerIndex == 0) {
			if (this instanceof CardOffLineReadFragment) {
				mContext.hideFragments(null);
				mContext.dismissCurrentDialog();
			} else {
				mContext.responseBackClick();
			}
		} else {
			if (mLockPageView != null) {
				mLockPageView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Marks the book as unlocked, hides the overlay and refreshes the stars; the card subclass
	 * also reactivates its image index.
	 */
	private void responsePurchaseCompleted(String bookGuid) {
		if (TextUtils.isEmpty(bookGuid)) {
			return;
		}

		mContext.setIsLocked();
		if (mLockPageView != null) {
			mLockPageView.setVisibility(View.GONE);
		}
		mContext.setStarState();

		if (this instanceof CardOffLineReadFragment) {
			setImageIndex4Active();
		}
	}

	/**
	 * 获取该页之前有几个自定义页
	 * @return
	 */
	private int getFrontAddTotalIndex() {
		int addTotal = 0;
		if (mCustomMarkers != null && mCustomMarkers.size() > 0) {
			for (CustomMarker customMaker : mCustomMarkers.getCustomMarkers()) {
				if (customMaker != null) {
					if (customMaker.getPageIndex() >= getMarkerPageIndexByMarkerIndex()) {
						break;
					}
					addTotal += customMaker.getCurTotalNum();
				}
			}
		}
		return addTotal;
	}

	/**
	 * 根据marker位置设置customMarker
	 * 
	 * @param markerIndex
	 */
	@Override
	protected void setCurrentCustomMarker(int markerIndex) {
		mCurrentCustomMarker = null;

		if (mCustomMarkers != null && mCustomMarkers.size() > 0) {
			for (CustomMarker customMaker : mCustomMarkers.getCustomMarkers()) {
				if (customMaker != null
						&& customMaker.getPageIndex() == getMarkerPageIndexByMarkerIndex(markerIndex)) {
					customMaker.setCurrentAddPageIndex(0);
					mCurrentCustomMarker = customMaker;
					mCurrentCustomMarker.setUGCJsonFolder(mUgcManager
							.getCustomPath());
					break;
				}
			}
		}
	}

	@Override
	protected void removeCurrentCustomMarker() {
		mCurrentCustomMarker = null;
	}

	/**
	 * 设置向左滑动后加载需要的视图。比如灯，图片和文字等
	 */
	@Override
	protected boolean setPageNav() {
		if (!(vipFlag == 1 && UserCacheManage.get()
				.getVipFlag() == 1)
				&& !mContext.getIsLocked()
				&& mLockMarkerIndex >= 0
				&& mLockMarkerIndex <= mCurrentImageIndex) {

			showPayCoinView();
			isLocked = true;
			return false;
		}

		if (isNeedShowLookView(mCurrentImageIndex)) {
			return true;
		}

		resetLookView();
		// 从Marker中获取章节id
		String chapterID = "";
		if (mCardCourses.size() > 0) {
			Marker marker = mContext.getMarkerByIndex(mCurrentImageIndex);
			if (marker != null) {
				Page page = marker.getPage();
				if (page != null) {
					chapterID = page.getCourseID();
				}

			}
			if (!TextUtils.isEmpty(chapterID)) {
				// 1.获取当前章节所在的position,和已解锁的章节所在的postion，，当前的章节postion比已解锁的晚，提示退出当前页面
				// 2.当前章节没有解锁。1，判断是否没有练习题，退出当前页。2，弹出解锁提示信息
				int[] cuurentLastPositon = getCurrentAndUnlockPosition(chapterID);
				// Element 0 holds the position of the last unlocked chapter and element 1 the
				// position of the page's own chapter. With unlocked chapter 1 and page chapter 4,
				// chapters 2 and 3 are checked, and the first locked one triggers the test tip and
				// blocks the page.
				int currentPosition = cuurentLastPositon[0];
				int lockPostion = cuurentLastPositon[1];
				// 处理越章节阅读情况
				if (lockPostion - currentPosition > 1) {
					CardCourse tipCourse = null;
					for (int i = currentPosition + 1; i < lockPostion; i++) {
						CardCourse cardCourse = mCardCourses.get(i);
						if (cardCourse.islocked()) {
							tipCourse = cardCourse;
							break;
						}
					}
					if (tipCourse != null) {
						showTestTipDialog(tipCourse);
						return false;
					}
				}

				// When the page's chapter is not found, element 1 stays 0, so the first chapter
				// becomes mCardCourse.
				mCardCourse = mCardCourses.get(lockPostion);
				if (mCardCourse != null && mCardCourse.getTestPaperCount() > 0) {
					mPracticeView.setVisibility(View.GONE);

				} else {
					mPracticeView.setVisibility(View.GONE);
				}
			}
		}
		if (mLockPageView != null) {
			mLockPageView.setVisibility(View.GONE);
		}
		hideDeleteArrow();
		return super.setPageNav();
	}

	/**
	 * get 本次章节和已解锁的position
	 * 
	 * @param chapterID
	 * @return
	 */
	private int[] getCurrentAndUnlockPosition(final String chapterID) {
		int[] positions = new int[] { -1, 0 };
		String unlockIDTemp = UnlockTestUtil.getUnlockCourseID(mContext,
				mContext.getBookGuid());
		for (int i = 0; i < mCardCourses.size(); i++) {
			CardCourse cardCourse = mCardCourses.get(i);
			if (unlockIDTemp.equals(cardCourse.getCardName())) {
				positions[0] = i;
				if (positions[1] != 0) {
					break;
				}
			}
			if (chapterID.equals(cardCourse.getCardName())) {
				positions[1] = i;
				if (positions[0] != -1) {
					break;
				}
			}

		}
		return positions;
	}

	/**
	 * 滑动到最后一页
	 */
	private void scrollToLastPage() {
		Marker marker = mContext.getMarkerByIndex(mCurrentImageIndex);
		if (marker != null) {
			Page page = marker.getPage();
			if (page != null) {
				boolean isUnlock = UnlockTestUtil.getCurrentUnlockCourseID(mContext,
						mContext.getBookGuid(), page.getCourseID());
				if (!isUnlock && mCardCourses.size() > 1) {
					CardCourse lastCourse = mCardCourses.get(mCardCourses.size() - 1);
					if (lastCourse != null && lastCourse.getTestPaperCount() > 0) {
						showTestTipDialog(lastCourse);
						return;
					}
				}
			}
		}
		openRecommend();
	}

	/**
	 * The dialog cannot be cancelled. The positive button either sends the user to log in,
	 * remembering the chapter, or opens its test directly.
	 */
	private void showTestTipDialog(final CardCourse cardCourse) {

		MaterialDialogUtil
				.getDialogCtrlView(mContext)
				.getBuilder()
				.cancelable(false)
				.content(getResources().getString(R.string.do_test_tip))
				.positiveText(
						getResources().getString(R.string.go_right_now))
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog1, DialogAction which) {
						MXRDBManager.getInstance(mContext).getLoginUserID();
						if (!MethodUtil.getInstance().isUserLogin(mContext)) {
							dialog1.dismiss();
							mTempCardCourse = cardCourse;
							showLoginDialog();
						} else {
							goTestTipActivity(cardCourse);
						}
					}
				}).negativeText("")
				.show();
	}

	/**
	 * The parent chapter ID is sent under two extra keys, and the course name is sent as courseID.
	 */
	private void goTestTipActivity(CardCourse cardCourse) {
		Intent intent = new Intent(mContext, TestTipActivity.class);
		intent.putExtra("unlockScore", cardCourse.getLockScore());
		intent.putExtra("testCount", cardCourse.getTestPaperCount());
		intent.putExtra("chapterID", cardCourse.getChapterID());
		intent.putExtra("pertain_chapterID",
				cardCourse.getParentChapterID());
		intent.putExtra("bookGuid", mContext.getBookGuid());
		intent.putExtra("courseID", cardCourse.getCardName());
		intent.putExtra("parentChapterID",
				cardCourse.getParentChapterID());
		startActivityForResult(intent, KNOWLEDGE_REQUEST);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {

			switch (requestCode) {
			// On a first unlock the reader jumps to the smallest page index of the next chapter;
			// for next-chapter pages 12, 9 and 15 that is 9. Nothing happens after the last
			// chapter. If mCardCourse is not in the list, indexOf gives -1 and the first chapter
			// is used.
			case KNOWLEDGE_REQUEST:
				if (data != null
						&& data.getBooleanExtra("firstUnlock", false)
						&& mCardCourse != null) {
					int index = mCardCourses.indexOf(mCardCourse);
					if (index != mCardCourses.size() - 1) {
						CardCourse nextCardCourse = mCardCourses
								.get(index + 1);
						List<Integer> cardIndexs = nextCardCourse
								.getPageIndexs();
						if (cardIndexs != null && cardIndexs.size() > 0) {
							int firstIndex = cardIndexs.get(0);
							for (Integer temp : cardIndexs) {
								if (temp < firstIndex) {
									firstIndex = temp;
								}
							}
							changePage(getPageIndex(firstIndex));// 改变页面位置
							mPhotosHSV.scrollTo(
									mPhotosHSVPerWidth * mCurrentImageIndex, 0);
						}
					}
				}
				break;
			case LOGIN:
				if (mTempCardCourse != null) {
					goTestTipActivity(mTempCardCourse);
				}
				break;
			default:
			}

		}else if(resultCode==1 && requestCode == 5){
			mContext.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 删除页面
	 * @param markerID
	 */

	private void deletePage(final String markerID) {

		// With no host the book ID is empty. A successful DELETE appends the marker to the
		// comma-separated deleted list, so a then b gives a,b. It then clears the default views,
		// saves the list on the stored book and runs showSuperAccountDelete again. Failures change
		// nothing.
		String bookID = mContext != null ? mContext.getGUID() : "";

		MxrRequest request = new MxrRequest(
				Request.Method.DELETE,
				(URLS.BOOK_DELETE_PAGE_URL + bookID + "/" + markerID),
				null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject obj) {
						if (ResponseHelper.isErrorResponse(obj)) {
						} else {
							if (TextUtils.isEmpty(mContext.mDeleteMarkerIds)) {
								mContext.mDeleteMarkerIds = markerID;
							} else {
								mContext.mDeleteMarkerIds = mContext.mDeleteMarkerIds + "," + markerID;
							}
	
							mDefaultParentView.removeAllViews();
							Book book = MXRDBManager.getInstance(mContext).getBook(mContext.getGUID());
							book.setDeletedPageNos(mContext.mDeleteMarkerIds);
							MXRDBManager.getInstance(mContext).syncServerBookData(book);
							showSuperAccountDelete();
						}
					}

				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		VolleyManager.getInstance().addRequest(request);
	}

	/**
	 * STOP means no button is playing; DEFAULT and UGC name the layer of the button that
	 * continuous reading last clicked.
	 */
	private enum PLAY_TYPE {
		DEFAULT,
		UGC,
		STOP
	}

	/**
	 * Hook that returns false here, so setPageNav always continues past the look-view check;
	 * resetLookView below is the matching empty hook.
	 */
	public boolean isNeedShowLookView(int lockMarkerIndex) {
		return false;
	}

	public void resetLookView() {

	}

}
