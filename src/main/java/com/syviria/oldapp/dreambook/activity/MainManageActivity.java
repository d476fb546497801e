/*
 * Hosts the app's main screen: four tab fragments (shelf, store, course/found and personal) share
 * one content container and are switched by hiding every fragment and then showing or adding the
 * one named by mFragmentType. onCreate runs a startup Observable synchronously. It loads the user
 * and device ids, registers listeners, queues pending external and scanned books and starts
 * network requests. It then opens a chain of startup dialogs in which each step's dismiss, failure
 * or skip calls the next: privacy or version check, then daily sign-in, then the ad dialog, then
 * the home-page guide. The weakly referenced mHandler carries version info, the device-unique-code
 * step, delayed re-downloads and the online-time report onto the main thread. Background work goes
 * through a lazily created single-thread executor, and onDestroy unregisters buses and receivers,
 * stops both executors and releases the download manager.
 */
package com.syviria.oldapp.dreambook.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syviria.collection.DataCollectService;
import com.syviria.common.constant.UrlConstant;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.mode.AccountWrittenOffMsg;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.activity.TopicPageActivity;
import com.syviria.dreammoments.model.Dynamic;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.dreammoments.util.OperateJsonObject;
import com.syviria.network.BaseObserver;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.broadcase.SystemListenerReceiver;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.PrivacyDialog;
import com.syviria.oldapp.dreambook.fragment.ShelfPageFragment;
import com.syviria.oldapp.dreambook.fragment.personal.BookMyFragment;
import com.syviria.oldapp.dreambook.listen.AppRunningStatusCallbacks;
import com.syviria.oldapp.dreambook.manager.CouponManager;
import com.syviria.oldapp.dreambook.manager.DialogOrderManager;
import com.syviria.oldapp.dreambook.manager.MyOttoBus;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.manager.TagListManager;
import com.syviria.oldapp.dreambook.manager.UserVipManager;
import com.syviria.oldapp.dreambook.model.AdvertisementModel;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BusLogin;
import com.syviria.oldapp.dreambook.model.BusShelfZoneChange;
import com.syviria.oldapp.dreambook.model.GiveMXB;
import com.syviria.oldapp.dreambook.model.HttpCallbackInterface;
import com.syviria.oldapp.dreambook.model.IBookDeleteListener;
import com.syviria.oldapp.dreambook.model.IMessageListener;
import com.syviria.oldapp.dreambook.model.InviteState;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.MemoryNotEnoughCallback;
import com.syviria.oldapp.dreambook.model.MyOttoEvent;
import com.syviria.oldapp.dreambook.model.NewVersionInfo;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.model.eventbus.CourseHomeMsg;
import com.syviria.oldapp.dreambook.model.personal.SignResultModel;
import com.syviria.oldapp.dreambook.service.UpdateService;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.AppWork;
import com.syviria.oldapp.dreambook.util.BookCoverTrainFileListUtils;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConfigInfoUtil;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.GetTemporaryId;
import com.syviria.oldapp.dreambook.util.IPUtil;
import com.syviria.oldapp.dreambook.util.ImageCache;
import com.syviria.oldapp.dreambook.util.IntentUtils;
import com.syviria.oldapp.dreambook.util.InviteUtil;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.JsonParser;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MagicglassUtils;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.Md5Encode;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ReceiveNewLetter;
import com.syviria.oldapp.dreambook.util.ScanReadVideoDownLoadUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.api.notice.NoticeApi;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.DBUserCoinManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.NewBookServer;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.server.ServerSearchManager;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.util.share.GuidSharePreference;
import com.syviria.oldapp.dreambook.util.shelf.ShelfBookStatusCheckHelper;
import com.syviria.oldapp.dreambook.util.upload.MxrUploadManger;
import com.syviria.oldapp.dreambook.view.dialog.AdDialog;
import com.syviria.oldapp.dreambook.view.dialog.ClearCacheDialog;
import com.syviria.oldapp.dreambook.view.dialog.GatherGoldDialog;
import com.syviria.oldapp.dreambook.view.dialog.GiveBooksDialog;
import com.syviria.oldapp.dreambook.view.dialog.NewVersionTipDialog;
import com.syviria.oldapp.dreambook.view.dialog.SignAnimationDialog;
import com.syviria.oldapp.dreambook.view.dialog.SignInNewDialog;
import com.syviria.oldapp.dreambook.view.dialog.VersionUpdateDialog;
import com.syviria.oldapp.dreambook.view.dialog.shelf.BookGuidDialog;
import com.syviria.oldapp.dreambook.webapi.model.DeviceBindModel;
import com.syviria.oldapp.dreambook.webapi.model.TaskList;
import com.syviria.oldapp.dreambook.webapi.presenter.DeviceBindPresenter;
import com.syviria.oldapp.dreambook.webapi.presenter.EveryTaskPresenter;
import com.syviria.pagination.NetworkUtil;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.syviria.snap.ComingSoonFragment;
import com.syviria.snap.ComingSoonMeFragment;
import com.velrilor.utils.AppUtils;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

import rx.Subscriber;

/**
 * Implements many callback interfaces so that singleton managers can call back into this activity:
 * the color-egg manager once the startup Observable registers it, BookDetailUtils when a deep link
 * opens a book, the keyword search manager, and DialogOrderManager, which receives this instance
 * through setIInvite in onCreate.
 */
public class MainManageActivity extends AppCompatActivity implements View.OnClickListener, IMessageListener,
		ServerSearchManager.IServerKeywordsListener, MXRCaiDanManager.IColorEggListener, HttpCallbackInterface,
		BookDetailUtils.BookDetail, ReceiveNewLetter.NewLetterListener, DialogOrderManager.IInvite {

	/**
	 * Request code that onActivityResult handles by asking the personal fragment to reload the
	 * user name and avatar.
	 */
	public static final int INVITE_REFRESH_BOOKMYFRAGMENT = 9;
	/**
	 * Source code passed to checkDownloadBook and downloadBook for the single book cached in the
	 * ".file_external_book" file; this source alone can open the account-binding screen and
	 * deletes the cached file after its toast.
	 */
	private final int DOWNLOAD_EXTERNAL_BOOK = 1;
	/**
	 * Source code for the book list held by MainApplication.getAppBooks(); after handling, that
	 * list is cleared and each GUID is remembered under an "APP_BOOk_" key.
	 */
	private final int DOWNLOAD_APP_BOOK = 2;
	/**
	 * Sent to UpdateService as the "startActivity" extra when the user accepts an app update.
	 */
	private final int MAINMANAGE_ACTIVITY = 0;
	private static final String TAG = "MainManageActivity";
	/**
	 * Copied from MXRConstant.REGION when the activity is constructed and stamped onto every ad
	 * whose typeKey is 1.
	 */
	private int region = MXRConstant.REGION;
	/** 登录或注册 */
	public static final int LOGIN_OR_REGISTER_CODE = 1;
	/** 切换账号 */
	public static final int SWITCH_ACCOUNT = 2;
	/**
	 * Handler "what" for the device-unique-code step, sent from getWebViewInfo after the IP lookup
	 * succeeds on the executor thread.
	 */
	private static final int GET_UNIQUE_CODE = 8;
	/**
	 * Permission set asked for again, in full, when a request with REQUEST_CODE_PERMISSION_MULTI
	 * fails without a permanent denial.
	 */
	private static final String[] PERMISSION = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO,
	};
	private static final int REQUEST_CODE_PERMISSION_MULTI = 1000;
	private static final float FLOAT_100 = 100.0F;
	private static final int NUMBER_100 = 100;
	private static final int NUMBER_2 = 2;
	private static final int NUMBER_99 = 99;
	private static final int REGION_AND_ISP = 12;
	/**
	 * Request code that onActivityResult answers by redrawing the unread-message badge through
	 * displayNewMsg.
	 */
	private static final int REFRESH_MESSAGE_COUNT = 7;
	/**
	 * Handler "what" posted by the per-second counter each time it reaches 1200 seconds;
	 * handleMyMessage turns it into the subTask report.
	 */
	private static final int SEND_ONLINE_TIME = 11;
	private static final int TIME = 1200;
	/**
	 * Intent extra that, when true in onNewIntent, makes an already created shelf fragment switch
	 * to its list page before it is shown.
	 */
	public static final String SHELF_PAGE_BOOKLIST = "shelf_page_bookshelf";
	/**
	 * Intent extra holding a client info string; getWebViewInfo joins it to the device IP to build
	 * the hashed device-unique code.
	 */
	public static final String WEBVIEW_INFO = "webView_info";
	private static final String QA = "qa";

	private TextView mBookStoreText;
	private TextView mFoundText;
	private TextView mBookShelfText;
	private TextView mTipCoupon;
	private TextView mGetColorEggMsgView;

	/**
	 * Tab icon that is highlighted now; each set*FragmentView method resets this icon and its
	 * label to the normal grey artwork before highlighting the new tab, so it must always point at
	 * one of the four tab ImageViews or be null.
	 */
	private ImageView mCurrentFocusView;
	private ImageView mBookStoreView;
	private ImageView mFoundView;
	private ImageView mBookShelfView;

	/**
	 * Set on the first onResume so that startOnlineTime schedules the per-second counter only once
	 * per activity instance.
	 */
	boolean isStart = false;

	/**
	 * Tab fragments are created lazily in setTabSelection and added under fixed tags; onCreate
	 * looks them up again by the same tags after recreation, so the tags must stay in step in both
	 * places.
	 */
	private Fragment mBookCityFragment;
	private Fragment mClassRoomFragment;
	private ShelfPageFragment mBookShelfFragment;
	private TextView mBookMyText;
	private ImageView mBookMyView;
	private BookMyFragment mBookMyFragment;
	private ComingSoonFragment mComingSoonFragment;
	private ComingSoonMeFragment mComingSoonMeFragment;
	private BroadcastReceiver mColorRewardReceiver;

	/**
	 * Single slot for the current dialog: dismissDialog closes whatever it holds before each
	 * tracked dialog is shown, so at most one of the dialogs kept here is visible at a time.
	 */
	private Dialog mCurrentDialog;
	/**
	 * Separate slot for toast-style dialogs, so showing a toast dialog closes mCurrentDialog but
	 * leaves an earlier toast to dismissToastDialog in onDestroy.
	 */
	private Dialog mToastDialog;
	private FragmentManager mFragmentManager;
	/**
	 * Selects the tab that setTabSelection shows; the field is assigned first and setTabSelection
	 * is called after it, and the store tab is the default.
	 */
	private MXRConstant.FRAGMENT_TYPE mFragmentType = MXRConstant.FRAGMENT_TYPE.BOOKSTORE;
	private boolean mPageToBookList = false; // 判断是否跳转到书架则列表页面

	private final int HANDLE_CHECK_VERSION = 1;
	/**
	 * True from onStop until the next onResume; handleMyMessage, the version check and the
	 * color-egg callbacks return early while it is set, so no dialog opens over a hidden activity.
	 */
	private boolean mIsStop = false;
	private boolean isJustNowUpdate = false;
	/**
	 * Request gate for getCoinByRead: while it equals GETTING that method returns, and the
	 * request's callbacks set it to SUCCESS on every outcome, including error responses.
	 */
	private MXRConstant.HTTP_STATE_TYPE mHttpStateType = MXRConstant.HTTP_STATE_TYPE.UN_KNOW;
	// 存书籍GUID的集合
	private final ArrayList<String> mBookGrade = new ArrayList<>();
	private FrameLayout mNewMsgLayout;
	private TextView mNewMsgTv;
	private InviteUtil mInviteUtil;

	/**
	 * Refreshed from the database in showNewMsgDialog just before the message URL is built, so the
	 * link carries the user who is logged in at that moment.
	 */
	private int mUserID = 0;
	private int mUserType = 0;
	private String mUserName = null;

	/**
	 * Handler bound to the main looper through a weak reference to this activity; every message it
	 * carries is routed to handleMyMessage.
	 */
	final private Handler mHandler = new MyHandler(this);
	private FrameLayout mParentColorEggView;
	private View mStatusBar;
	/**
	 * Filled on the executor thread by getWebViewInfo and read on the main thread by the
	 * GET_UNIQUE_CODE case; the handler message is sent only after the assignment.
	 */
	private String mIp;
	private String mWebViewInfo;
	/**
	 * Receives AndPermission results forwarded from onRequestPermissionsResult; both callbacks act
	 * only for REQUEST_CODE_PERMISSION_MULTI.
	 */
	private final PermissionListener mPermissionListener = new PermissionListener() {

		@Override
		public void onSucceed(int requestCode, List<String> grantPermissionList) {
			// Once every permission is granted, the app version is stored and the scan-guide
			// video, whose URL was saved earlier under "scan_guide_video_url", is downloaded.
			if (requestCode == REQUEST_CODE_PERMISSION_MULTI) {
				FileKit.saveAppVersion();
				String ScanVideoUrl = PreferenceKit.getString(MainManageActivity.this,
						"scan_guide_video_url");
				ScanReadVideoDownLoadUtil.downLoadScanModelVideo(MainManageActivity.this, ScanVideoUrl);
			}
		}

		@Override
		public void onFailed(int requestCode, List<String> grantPermissionList) {

			if (requestCode == REQUEST_CODE_PERMISSION_MULTI) {

				// A denial that is not permanent sends the whole PERMISSION array again, not just
				// the denied entries, so the user may be asked in a loop until all are granted or
				// one is always denied.
				if (!AndPermission.hasAlwaysDeniedPermission(MainManageActivity.this, grantPermissionList)) {

					AndPermission.with(MainManageActivity.this)
							.requestCode(REQUEST_CODE_PERMISSION_MULTI)
							.permission(PERMISSION)
							.send();
				}

				// A permanent denial leaves the user a modal dialog with two buttons, and both
				// finish this activity; the positive button opens the app's system settings page
				// first.
				if (AndPermission.hasAlwaysDeniedPermission(MainManageActivity.this, grantPermissionList)) {

					MaterialDialogUtil.getDialogCtrlView(MainManageActivity.this)
							.getBuilder()
							.cancelable(false)
							.canceledOnTouchOutside(false)
							.positiveText(MainManageActivity.this.getResources().getString(R.string.edit_confirm))
							.onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									intent.setData(Uri.fromParts("package", getPackageName(), null));
									startActivityForResult(intent, 999);
									dialog.dismiss();
									MainManageActivity.this.finish();
								}
							})
							.negativeText(MainManageActivity.this.getResources().getString(R.string.str_cancel))
							.onNegative(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									dialog.dismiss();
									MainManageActivity.this.finish();
								}
							})
							.show();
				}
			}
		}
	};
	/**
	 * Created in onCreate; subTask dereferences it when the first SEND_ONLINE_TIME message
	 * arrives, which is at least 1200 seconds after the counter starts.
	 */
	EveryTaskPresenter presenter;
	/**
	 * Holds the last task list that getTasks returned in onCreate.
	 */
	TaskList taskList;
	/**
	 * Cold Observable whose body does all the startup work when onCreate subscribes; it never
	 * emits, so only the error consumer can fire, and an exception thrown at any step stops the
	 * steps after it and is printed.
	 */
	Observable<String> createObs = Observable.create(new ObservableOnSubscribe<String>() {
		@Override
		public void subscribe(ObservableEmitter<String> e) throws Exception {
			//初始化获取userid
			mUserId = MXRDBManager.getInstance(MainManageActivity.this).getLoginUserID();
			mDeviceId = DBUserManager.getInstance().getDeviceId(MainManageActivity.this, mUserId + "");

			// mShares must be assigned before getFirstOpen and saveFirstOpen, which dereference
			// it.
			mShares = getSharedPreferences("first_open", MODE_PRIVATE);
			// Opened for multi-process access; onDestroy clears everything in this file.
			mMagicLampPref = getSharedPreferences("magic_lamp_data", Context.MODE_MULTI_PROCESS);
			// 第一次启动app时，将它的值保存为1
			if (getFirstOpen() == -1 && getFirstOpen() != 2) {
				saveFirstOpen();
			}
			//更新书架上需要更新的书
			ShelfBookStatusCheckHelper.getInstance(MainManageActivity.this).refreshDataFromServer(MainManageActivity.this);
			//获取UUID
			((MainApplication) getApplicationContext()).setUUID(MainManageActivity.this);

			//获取服务器配置信息
			((MainApplication) getApplicationContext()).getConfigServer();

			//注册彩蛋，
			MXRCaiDanManager.getInstance().registerColorEggListener(MainManageActivity.this);

			// Loads the tag list; onActivityResult repeats the call for REFRESH_BOOKSTORE.
			TagListManager.getInstance(MainManageActivity.this).getTagList();

			// 查看外部打开的书籍状态
			checkDownloadBook(DOWNLOAD_EXTERNAL_BOOK);

			// 查看外部打开app待下载的书
			checkDownloadBook(DOWNLOAD_APP_BOOK);
			// Turns off the first-in flag at this point, so later checks of it in this process see
			// false.
			MethodUtil.getInstance().setFirstIn(MainManageActivity.this, false);
			// Does nothing for a logged-out user; otherwise it refreshes the id fields and asks
			// the server for the unread count.
			setMessagCount();

			// Keywords come back through onAccessKeywordCompleted, which stores them on the
			// application.
			ServerSearchManager.getInstance().getKeywords(MainManageActivity.this);
			getExternalLink();
			ConfigInfoUtil.getConfigInfo(MainManageActivity.this);
			// Starts an AsyncTask whose onPostExecute fills mLocalDynamicData; initView later
			// replaces that list with a new empty one, so this startup load is overwritten if it
			// finishes before initView runs.
			getDynamicDataFromSD();

			// Restarts queued downloads from the database and uploads pending statistics; the
			// database read runs on an io thread.
			loadDownloadInfo();

			// The collect list and the login log both send the device id, so both are skipped when
			// no device id is stored for this user.
			if (!TextUtils.isEmpty(mDeviceId)) {
				getCollectList();
				statisticLoginLog();
			}
			// Only acts when the launching intent carries WEBVIEW_INFO.
			getWebViewInfo();
			// Stores the current region from an external lookup; a failed parse stores an empty
			// string.
			getRegionBySohu();
			// Shows one coin dialog for each grant the server returns.
			getGiveMXB();
		}
	});

	/**
	 * Seconds online today; written on the scheduler thread each second and set from the stored
	 * value in startOnlineTime.
	 */
	int count = 0;
	/**
	 * Pool used only by startLineTime; onDestroy calls shutdownNow, which also cancels the
	 * repeating counter.
	 */
	ScheduledExecutorService service = new ScheduledThreadPoolExecutor(5);
	private SharedPreferences mMagicLampPref;
	/**
	 * Uptime of the last ACTION_DOWN that checkDoubleClick let through.
	 */
	private long lastClickTime;
	PrivacyDialog privacyDialog;
	private SharedPreferences mShares;

	@Override
	@Deprecated
	public void inviteSuccess(final InviteState inviteState) {
		// The invite callback runs once: the activity removes itself from DialogOrderManager
		// before doing anything else.
		DialogOrderManager.getInstance().removeInvite(MainManageActivity.this);
		// The give-book dialog is shown at most once per install: the flag is saved as soon as the
		// dialog is shown, whatever the user then chooses.
		if (!PreferenceKit.getBoolean(MainManageActivity.this, ".has_get_give_book", false)) {
			final List<Book> list = (List<Book>) FileKit.getObject(MainManageActivity.this, ".give_book_list");
			if (list != null && list.size() > 0) {
				//弹出免费领取书籍窗口
				GiveBooksDialog giveBooksDialog = new GiveBooksDialog(MainManageActivity.this, list, new GiveBooksDialog.ResultCallback() {
					@Override
					public void onResult() {
						// Accepting the offered books switches to the shelf tab, where they
						// appear.
						mFragmentType = MXRConstant.FRAGMENT_TYPE.BOOKSHELF;
						setTabSelection();
					}

					@Override
					public void onCancel() {
						// Cancelling goes on to the home-page guide, as the other startup dialogs
						// do.
						initHomePagetGuid();
					}
				});
				giveBooksDialog.show();
				PreferenceKit.putBoolean(MainManageActivity.this, ".has_get_give_book", true);
			}
		}
	}

	@Override
	@Deprecated
	public void inviteNotSuccess(final InviteState inviteState) {
		// Same flow as inviteSuccess; the InviteState is not read in either method.
		DialogOrderManager.getInstance().removeInvite(MainManageActivity.this);
		if (!PreferenceKit.getBoolean(MainManageActivity.this, ".has_get_give_book", false)) {
			final List<Book> list = (List<Book>) FileKit.getObject(MainManageActivity.this, ".give_book_list");
			if (list != null && list.size() > 0) {
				//弹出免费领取书籍窗口
				GiveBooksDialog giveBooksDialog = new GiveBooksDialog(MainManageActivity.this, list, new GiveBooksDialog.ResultCallback() {
					@Override
					public void onResult() {
						mFragmentType = MXRConstant.FRAGMENT_TYPE.BOOKSHELF;
						setTabSelection();
					}

					@Override
					public void onCancel() {
						initHomePagetGuid();
					}
				});
				giveBooksDialog.show();
				PreferenceKit.putBoolean(MainManageActivity.this, ".has_get_give_book", true);
			}
		}
	}

	/**
	 * Last network step of the startup dialog chain: it fetches the ad list, decrypts and parses
	 * it, merges it with the cached list, saves it and shows an AdDialog whose dismissal moves on
	 * to the home-page guide.
	 */
	private void initADData() {
		/** 检查网络是否连接 */
		NetworkInfo netInfo = ConnectServerFacade.getInstance().checkNetwork(this);
		// With no network the method returns at once and the home-page guide is not shown on this
		// run.
		if (netInfo == null) {
			return;
		}

		MxrRequest queryCodeRequest = new MxrRequest(Request.Method.GET, URLS.ADVERT_URL, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject response) {
						// A response the server marks as an error ends the chain here; the guide
						// is not shown on this path.
						if (ResponseHelper.isErrorResponse(response)) {
							return;
						}
						String encBody = JSONObjectHelper.optString(response, "Body");
						// The Body field is an encrypted JSON array string; a body that does not
						// decrypt to a JSON array throws JSONException, which the catch turns into
						// the guide step.
						String decryption = Cryption.decryption(encBody);
						final List<AdvertisementModel> advData = new ArrayList<>();
						try {
							List<Integer> list = new ArrayList<>();
							JSONArray array = new JSONArray(decryption);
							for (int i = 0; i < array.length(); i++) {
								JSONObject data = array.optJSONObject(i);
								AdvertisementModel model = new AdvertisementModel();
								// id and typeKey are read with getInt, so an entry missing either
								// one throws and drops the whole list through the catch, not just
								// that entry.
								model.setAdId(data.getInt("id"));
								model.setName(JSONObjectHelper.optString(data, "name"));
								model.setBannerUrl(JSONObjectHelper.optString(data, "bannerUrl"));
								model.setTypeKey(data.getInt("typeKey"));
								model.setTypeValue(JSONObjectHelper.optString(data, "typeValue"));
								list.add(model.getAdId());
								// Type-specific fields are filled only when typeValue is
								// non-empty; otherwise the model keeps only id, name, banner URL
								// and typeKey.
								if (!TextUtils.isEmpty(model.getTypeValue())) {
									JSONObject newData;
									// For typeKey below 12, typeValue is itself a JSON object
									// string and is parsed; from 12 up the fields come from the ad
									// object or from typeValue used as plain text. For example,
									// typeKey 5 with typeValue {"topicId":3,"topicName":"x"}
									// yields topic id 3.
									if (model.getTypeKey() < 12) {
										newData = new JSONObject(model.getTypeValue());
									} else {
										newData = data;
									}
									if (model.getTypeKey() == 1) {
										model.setBookGuid(JSONObjectHelper.optString(newData, "id"));
										model.setBookName(JSONObjectHelper.optString(newData, "name"));
										model.setBookAuthor(JSONObjectHelper.optString(newData, "author"));
										model.setBookType(newData.getInt("type"));
										model.setRegion(region);
									} else if (model.getTypeKey() == 2) {

										model.setTempId(newData.getInt("tempId"));
										model.setTempName(JSONObjectHelper.optString(newData, "tempName"));
										model.setModuleId(newData.getInt("moduleId"));
										model.setModuleName(JSONObjectHelper.optString(newData, "moduleName"));

										model.setChannelType(newData.getInt("type"));
										model.setChannelSearch(JSONObjectHelper.optString(newData, "search"));
										model.setChannelParam(newData.getInt("param"));
									} else if (model.getTypeKey() == 3) {
										model.setClass1Id(newData.getInt("class1Id"));
										model.setClass1Name(JSONObjectHelper.optString(newData, "class1Name"));
										// isNull is true for both a missing key and JSON null, and
										// either case stores class id -1 with an empty name, so
										// the later levels are optional while class1Id is
										// required.
										if (!Boolean.valueOf(newData.isNull("class2Id"))) {
											model.setClass2Id(newData.getInt("class2Id"));
											model.setClass2Name(JSONObjectHelper.optString(newData, "class2Name"));
										} else {
											model.setClass2Id(-1);
											model.setClass2Name("");
										}
										if (!Boolean.valueOf(newData.isNull("class3Id"))) {
											model.setClass3Id(newData.getInt("class3Id"));
											model.setClass3Name(JSONObjectHelper.optString(newData, "class3Name"));
										} else {
											model.setClass3Id(-1);
											model.setClass3Name("");
										}
									} else if (model.getTypeKey() == 4) {
										model.setUrl(JSONObjectHelper.optString(newData, "url"));
									} else if (model.getTypeKey() == 5) {
										model.setTopicId(newData.getInt("topicId"));
										model.setTopicName(JSONObjectHelper.optString(newData, "topicName"));
									} else if (model.getTypeKey() == 6) {
										model.setSearch(newData.optString("search"));
										model.setId(newData.getInt("id"));
										model.setHomePageTempId(newData.getInt("tempId"));

										// A missing or null publishId is stored as 0.
										if (!Boolean.valueOf(newData.isNull("publishId"))) {
											model.setPublishId(newData.getInt("publishId"));
										} else {
											model.setPublishId(0);
										}

										model.setHomePageName(JSONObjectHelper.optString(newData, "name"));

									} else if (model.getTypeKey() == 8) {
										int zoneId = newData.getInt("zoneId");
										String zoneName = newData.optString("zoneName");
										model.setZoneId(zoneId);
										model.setZoneName(zoneName);
									} else if (model.getTypeKey() == 9) {
										model.setQaId(newData.optInt("qaId"));
										model.setQaName(JSONObjectHelper.optString(newData, "qaName"));
									} else if (model.getTypeKey() == 12) {
										// For typeKey 12 the raw typeValue text is used as the
										// search key.
										model.setSearchKey(model.getTypeValue());
									} else if (model.getTypeKey() == 14) {
										// typeKey 14 writes the shared static UrlConstant.EGG_URL,
										// which changes it for all code that reads it later, not
										// just this ad.
										UrlConstant.EGG_URL = model.getTypeValue();
										if (TextUtils.isEmpty(UrlConstant.EGG_URL)) {
											UrlConstant.EGG_URL = URLS.GET_SWING_EGG;
										}
										model.setUrl(UrlConstant.EGG_URL);
									}
								}
								advData.add(model);
							}
							// Ads saved by an earlier run, including their clicked state; null
							// when nothing has been cached yet.
							List<AdvertisementModel> locationAdvList = (List<AdvertisementModel>)
									FileKit.getObject(MainManageActivity.this, ".file_advert");
							// Merges the lists and sets the "has_new_data" preference, which the
							// next line reads; the order matters because getAdvData writes that
							// flag.
							List<AdvertisementModel> saveAdData = getAdvData(advData, locationAdvList);
							boolean hasNewData = PreferenceKit.getBoolean(MainManageActivity.this, "has_new_data", false);
							boolean isAdvClickClose = PreferenceKit.getBoolean(MainManageActivity.this, MXRConstant.ADV_CLOSE_CLICK, false);
							// When nothing new arrived and the user has already closed the ad
							// dialog, the chain skips straight to the guide without saving again.
							if (!hasNewData && isAdvClickClose) {
								initHomePagetGuid();
								return;
							}
							// The merged list, clicked ads included, is saved first, so click
							// state survives; the filter below only trims what is shown.
							if (saveAdData != null && saveAdData.size() > 0) {
								/** 保存更新数据 */
								FileKit.save(MainManageActivity.this, saveAdData, ".file_advert");
								// Clicked ads are removed from the list being shown so the dialog
								// offers only unclicked ones; for example, ids 1 (clicked) and 2
								// leave just 2.
								Iterator<AdvertisementModel> iterator = saveAdData.iterator();
								while (iterator.hasNext()) {
									if (iterator.next().isClick()) {
										iterator.remove();
									}
								}
								// When every ad has been clicked, no dialog is shown and the chain
								// does not go on to the guide on this path.
								if (saveAdData.size() != 0) {
									AdDialog dialog = AdDialog.newInstance();
									dialog.setDismissListener(new AdDialog.OnAdDialogDismissListener() {
										@Override
										public void onDismiss() {
											initHomePagetGuid();
										}
									});
									// The dialog is added through a transaction with
									// commitAllowingStateLoss, so it can still be attached if the
									// response arrives after the activity state was saved.
									FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
									fragmentTransaction.add(dialog, "AdDialog");
									fragmentTransaction.commitAllowingStateLoss();
									fragmentTransaction.show(dialog);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							initHomePagetGuid();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the guide still runs, followed by a busy-server
						// toast.
						initHomePagetGuid();
						ToastUtil.showSuggestionErrorToast("服务器繁忙，请重试");
					}
				});
		VolleyManager.getInstance().addRequest(queryCodeRequest);
	}

	/**
	 * Returns cached ads followed by server ads whose id is not yet cached, and records whether
	 * any were new. Example: cached ids [1,2] and server ids [2,3] give [1,2,3], has_new_data
	 * true, and the close flag reset so the dialog shows again. The server list is modified in
	 * place, and when both lists are null it returns an empty list and leaves both flags as they
	 * were.
	 */
	private List<AdvertisementModel> getAdvData(List<AdvertisementModel> newAdvList,
												List<AdvertisementModel> locationAdvList) {
		List<AdvertisementModel> totalList = new ArrayList<>();
		if (locationAdvList != null && newAdvList != null) {
			for (AdvertisementModel localAdv : locationAdvList) {
				for (AdvertisementModel newAdv : newAdvList) {
					// Only the first match is removed, then the inner loop breaks at once;
					// continuing to iterate over a list just modified would throw
					// ConcurrentModificationException.
					if (newAdv.getAdId() == localAdv.getAdId()) {
						newAdvList.remove(newAdv);
						break;
					}
				}
			}
			totalList.addAll(locationAdvList);
			totalList.addAll(newAdvList);
			// When everything on the server was already cached there is nothing new; otherwise the
			// new ads also clear the close-click flag so the dialog is offered again.
			if (newAdvList.size() == 0) {
				PreferenceKit.putBoolean(this, "has_new_data", false);
			} else {
				PreferenceKit.putBoolean(this, "has_new_data", true);
				PreferenceKit.putBoolean(this, MXRConstant.ADV_CLOSE_CLICK, false);
			}
		} else if (locationAdvList != null && newAdvList == null) {
			// With no server list the cached ads are kept unchanged and marked as not new.
			PreferenceKit.putBoolean(this, "has_new_data", false);
			totalList.addAll(locationAdvList);
		} else if (locationAdvList == null && newAdvList != null) {
			// On a first run with no cache, every server ad counts as new; the close flag is left
			// as it is.
			PreferenceKit.putBoolean(this, "has_new_data", true);
			totalList.addAll(newAdvList);
		}
		return totalList;
	}

	//获取用户签到信息
	public void getSignDaysFromServer() {
		// Every path out of this request leads to initADData: on an error, on a failed parse, when
		// the user has already signed in today, when the dialog was already shown today, or when
		// the sign-in dialog is dismissed.
		MxrRequest queryCodeRequest = new MxrRequest(Request.Method.GET,
				URLS.NEW_SING_IN,
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (ResponseHelper.isErrorResponse(response)) {
							initADData();
							return;
						}
						String responseData = response.optString("Body");
						Log.d("addCoin/SignIn", response.toString());
						String userSignInDays = Cryption.decryption(responseData);
						try {
							JSONObject jsonObject = new JSONObject(userSignInDays);
							boolean isHasSign = jsonObject.optBoolean("hasSigned");
							int coinNum = jsonObject.optInt("coinNum");
							int signDayNum = jsonObject.optInt("signDayNum");
							String signRules = jsonObject.optString("signRules");
							Bundle bundle = new Bundle();
							bundle.putBoolean("hasSign", isHasSign);
							bundle.putInt("coinNum", coinNum);
							bundle.putInt("signDayNum", signDayNum);
							bundle.putString("signRules", signRules);
							bundle.putString("noticeImage", jsonObject.optString("noticeImage"));
							bundle.putInt("vipFlag", UserCacheManage.get().getVipFlag());
							// The sign-in dialog is offered only to users who have not signed in
							// yet today.
							if (!isHasSign) {
								// Last date the dialog was shown, stored per user under
								// "isShowSignDay" plus mUserId; an empty string means it has never
								// been shown.
								String lastShowDate = PreferenceKit.getString(MainManageActivity.this, "isShowSignDay" + mUserId, "");
								String currentDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
								// Dates are compared as yyyy-MM-dd strings, so the dialog appears
								// at most once per user per calendar day; a stored value equal to
								// today's formatted date skips it and goes to the ads.
								if (!lastShowDate.equals(currentDate)) {

									SignInNewDialog signInNewDialog = SignInNewDialog.newInstance();
									signInNewDialog.setArguments(bundle);
									signInNewDialog.setDismissListener(new SignInNewDialog.SignDialogDismissListener() {
										@Override
										public void onDismiss() {
											initADData();
										}

										@Override
										public void onSign(SignResultModel signResultModel) {
											// Signing in from the dialog logs an analytics event
											// and then plays the reward animation, whose dismissal
											// also leads to initADData.
											MobclickAgent.onEvent(MainManageActivity.this, "x_arkw_qdtcqd");
											showSignAnimationDialog(signResultModel);
										}
									});
									FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
									fragmentTransaction.add(signInNewDialog, "AdSignDialog");
									fragmentTransaction.commitAllowingStateLoss();
									fragmentTransaction.show(signInNewDialog);
									// The date is stored once the dialog has been shown, before
									// the user acts, so closing without signing in still counts as
									// shown for today.
									PreferenceKit.putString(MainManageActivity.this, "isShowSignDay" + mUserId, currentDate);
								} else {
									initADData();
								}
							} else {
								// 已经签到过
								initADData();
							}
						} catch (Exception e) {
							// 如果解析失败，系统不弹出弹窗
							initADData();
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MXRDebug.print("error");
						initADData();
					}
				});
		VolleyManager.getInstance().addRequest(queryCodeRequest);
	}

	//显示签到成功后的动效
	public void showSignAnimationDialog(SignResultModel model) {
		// The sign-reward animation dialog; dismissing it continues the startup chain with the ad
		// dialog.
		SignAnimationDialog dialog = new SignAnimationDialog(this, model);
		dialog.show();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog1) {
				// Dismisses the outer dialog it closes over, which has already been dismissed when
				// this callback runs, and then starts the ad step.
				dialog.dismiss();
				initADData();
			}
		});
	}

	private void handleMyMessage(Message msg) {
		// Messages that arrive while the activity is stopped are dropped, not queued; for the
		// version check that also ends the startup dialog chain for this run.
		if (mIsStop) {
			return;
		}
		if (msg == null) {
			return;
		}

		switch (msg.what) {
			// The version dialog opens only when the server gave a download path; with an empty
			// path nothing here continues the chain to sign-in or ads.
			case HANDLE_CHECK_VERSION:
				if (msg.obj != null) {
					NewVersionInfo newVersionInfo = (NewVersionInfo) msg.obj;
					if (!TextUtils.isEmpty(newVersionInfo.getAppDownloadPath())) {
						VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(MainManageActivity.this, newVersionInfo);
						versionUpdateDialog.show();
						versionUpdateDialog.setDismissListener(new VersionUpdateDialog.VerisonDialogDismissListener() {
							@Override
							public void onDismiss() {
								// After the update dialog closes, the chain goes on the same way
								// as when there is no update: sign-in for a logged-in user, ads
								// for everyone else.
								if (MethodUtil.getInstance().isUserLogin(MainManageActivity.this)) {
									getSignDaysFromServer();
								} else {
									initADData();
								}
							}

						});
					}
				}
				break;
			case GET_UNIQUE_CODE:
				// Builds the device-unique code from the IP and the info string.
				String storeUrl = (mIp + mWebViewInfo);
				storeUrl = storeUrl.replace("U;", "").replace("en-us;", "").replace("zh-cn;", "").replace("zh-CN;", "").replace(";wv", "");
				// The server receives only the MD5 of the cleaned string, not the IP or the info
				// text.
				storeUrl = Md5Encode.getsInstance().stringToMD5(storeUrl);
				getExternalActivateBook(storeUrl);
				break;

			// Sent by updateBook 300 ms after the book was removed; the book is added back to the
			// download flow here, on the main thread.
			case 1002:
				if (msg.obj instanceof Book) {
					Book book = (Book) msg.obj;
					MXRDownloadManager.getInstance(this).ctrlAddItemToFlow(book, false, 1);
				}
				break;

			// Sent once every 1200 seconds of online time counted by startLineTime.
			case SEND_ONLINE_TIME:
				subTask();
				break;

			default:
				break;
		}
	}


	private void subTask() {
		// Reports online-time progress with condition type 1 for the logged-in user; the reply is
		// only logged and errors are ignored, so a failed report is not retried.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("conditionType", 1);
			jsonObject.put("userId", MXRDBManager.getInstance(this).getLoginUserID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// presenter is created in onCreate; the first SEND_ONLINE_TIME message comes at least 1200
		// seconds after the counter starts.
		presenter.subTasks(jsonObject.toString(), new BaseObserver<TaskList>(this) {
			@Override
			public void onNext(TaskList taskList) {
				Log.i("subTask", "----subTask");
			}

			@Override
			public void onError(Throwable e) {

			}
		});

	}


	/**
	 * Order matters here: the layout must exist before startup work touches views, initData must
	 * create mInviteUtil before initInviteCheck, and initView must bind the tab views before
	 * setTabSelection highlights them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_layout);

		// Without subscribeOn the work runs here on the main thread, before the rest of onCreate.
		createObs.subscribe(new Consumer<String>() {
			@Override
			public void accept(String s) {
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) {
				throwable.printStackTrace();
			}
		});

		//注册otto
		MyOttoBus.getInstance().register(this);

		// After recreation the tab fragments are looked up by their tags so that setTabSelection
		// hides and shows the existing instances instead of adding duplicates into the same
		// container.
		mFragmentManager = getSupportFragmentManager();
		/** 恢复已保存的Fragment */
		if (savedInstanceState != null) {
			mBookShelfFragment = (ShelfPageFragment) mFragmentManager.findFragmentByTag("ShelfPageFragment");
			mBookCityFragment = mFragmentManager.findFragmentByTag("BookCityFragment");
			mClassRoomFragment = mFragmentManager.findFragmentByTag("ClassRoomFragment");
			mBookMyFragment = (BookMyFragment) mFragmentManager.findFragmentByTag("BookMyFragment");
			mComingSoonFragment = (ComingSoonFragment) mFragmentManager.findFragmentByTag("ComingSoonFragment");
			mComingSoonMeFragment = (ComingSoonMeFragment) mFragmentManager.findFragmentByTag("ComingSoonMeFragment");
		}

		// The activity is registered on three buses: MyOttoBus above, OttoBus here and EventBus
		// below; onDestroy unregisters all three.
		OttoBus.getInstance().register(this);

		// The isRegistered check keeps EventBus from throwing when this activity is already
		// registered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// The home-key receiver must be registered here because onDestroy unregisters it without a
		// check.
		regirestHomeKeyEventReceiver();
		initData();
		initView();
		registerColorRewardReceiver();
		// isUpdateJustNow also stores the current version code, so it is true only on the first
		// launch after an upgrade.
		isJustNowUpdate = isUpdateJustNow(this);
		// 判断是否从领取图书进来
		boolean isGiveBookFromIntent = getIntent().getBooleanExtra("giveBook", false);

		// Opening from the give-book flow shows the shelf tab and skips the whole startup dialog
		// chain.
		if (isGiveBookFromIntent) {
			mFragmentType = MXRConstant.FRAGMENT_TYPE.BOOKSHELF;
		} else if (isJustNowUpdate) {
			// After an upgrade the privacy dialog comes first; the chain then goes to sign-in only
			// for a logged-in user.
			showPrivacyDialog();
		} else {
			// The version check, and the sign-in, ad and guide steps that follow from it, run only
			// once the home-page guide status is set; otherwise no startup chain starts here.
			if (GuidSharePreference.getHomepageGuidStatus()) {
				// 检查新版本
				checkNewVersion();
			}
		}
		// Shows whichever tab mFragmentType names at this point; the default is the store tab.
		setTabSelection();

		// This activity receives the invite results; both callbacks then remove it again.
		DialogOrderManager.getInstance().setIInvite(this);
		initInviteCheck();

		showClearDialog();

		// Runs only while the user has not set smooth mode: a device without enough memory gets
		// smooth mode turned on in the shared "ecnu" preferences.
		if (!PreferenceKit.getBoolean(this, "is_smooth_mode_set", false)) {
			boolean hasEnoughMemory = ((MainApplication) getApplication()).hasEnoughMemory();
			if (!hasEnoughMemory) {
				SharedPreferences sp = getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS);
				sp.edit().putBoolean("is_smooth_mode", true).commit();
			}
		}

		// Keeps the shared user cache in step with the database login and the current request
		// header key before the task presenter below sends requests.
		UserCacheManage.get().setUserId(MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID());
		UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
		// Finishes every other tracked activity so this screen becomes the only one in the task.
		cleanTaskActivity();
		checkBookCover();
		// Fetches the daily task list; errors are ignored and taskList stays null.
		presenter = new EveryTaskPresenter(this);
		presenter.getTasks(new BaseObserver<TaskList>(this) {
			@Override
			public void onNext(TaskList tasks) {
				taskList = tasks;
			}

			@Override
			public void onError(Throwable e) {

			}
		});

	}

	private DeviceBindPresenter deviceBindPresenter;

	/**
	 * The bind state is cached as a string under "device_bind": "1" starts the cover-training file
	 * download, any other cached value does nothing, and a missing value asks the server once and
	 * caches the answer.
	 */
	public void checkBookCover() {
		String devicedBind = PreferenceKit.getString(this, "device_bind", null);
		if (devicedBind != null) {
			if (devicedBind.equals("1")) {
				getTrainFile();
			}
		} else {
			String deviceid = new AppUtils(this).getUniqueID();
			deviceBindPresenter = new DeviceBindPresenter(this);
			deviceBindPresenter.getDeviceStatus(deviceid, new BaseObserver<DeviceBindModel>(this) {
				@Override
				public void onNext(DeviceBindModel deviceBindModel) {
					// The bind flag is cached as text, so a result of 1 becomes "1" and later
					// calls skip the server request.
					PreferenceKit.putString(MainManageActivity.this, "device_bind", deviceBindModel.getIsBind() + "");
					if (deviceBindModel != null) {
						if (deviceBindModel.getIsBind() == 1) {
							getTrainFile();
						}
					}
				}
			});
		}
	}

	/**
	 * Starts the cover-training file list download; every progress and result callback is empty,
	 * so the download runs without any feedback on screen.
	 */
	private void getTrainFile() {
		bookCoverTrainFileListUtils = new BookCoverTrainFileListUtils();
		bookCoverTrainFileListUtils.bookcovertrainfilelist(this, new BookCoverTrainFileListUtils.BookCoverDownListener() {

			@Override
			public void onGetListFailed(VolleyError error) {

			}

			@Override
			public void onProgress(int progress) {

			}

			@Override
			public void noUpdate() {

			}

			@Override
			public void onDownLoadSuccess() {
			}
		}, false);
	}

	private BookCoverTrainFileListUtils bookCoverTrainFileListUtils;

	/**
	 * The counter is restored from "online_time", stored as "date,count". Same day and under 1200
	 * resumes from the saved count; same day at 1200 or more leaves the counter stopped for the
	 * rest of the day; another day or no saved value starts again from 0. For example, "…,450"
	 * today resumes at 450, and the report goes out after 750 more seconds.
	 */
	private void startOnlineTime() {
		String sp = PreferenceKit.getString(this, "online_time", null);
		if (sp != null) {
			// 说明有存储
			Log.e(TAG, "startOnlineTime: " + sp);
			// The stored text must hold exactly a date and a number joined by a comma, as
			// startLineTime writes it.
			String[] datas = sp.split(",");
			boolean sameDate = MethodUtil.getInstance().isSameDate(datas[0]);
			if (sameDate) {
				if (Integer.parseInt(datas[1]) < 1200) {
					count = Integer.parseInt(datas[1]);
					startLineTime();
				} else {
					count = 0;
				}
			} else {
				count = 0;
				startLineTime();
			}
		} else {
			count = 0;
			startLineTime();
		}


	}

	private void startLineTime() {
		// Ticks once a second on the scheduler pool from the first call; the pool keeps running
		// until onDestroy calls shutdownNow.
		service.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				count++;
				// At 1200 the count wraps to 0 and one report is posted to the main-thread
				// handler, so the server hears once every 20 minutes of use.
				if (count >= 1200) {
					count = 0;
					Log.i(TAG, "run: ---------------------1200");
					mHandler.sendEmptyMessage(SEND_ONLINE_TIME);
				}
				// Saved every tick with today's date, so the count survives a restart and
				// startOnlineTime can tell whether it belongs to today.
				PreferenceKit.putString(MainManageActivity.this, "online_time", ARUtil.getInstance().getTodayString() + "," + count);
			}
		}, 0, 1, TimeUnit.SECONDS);
	}

	private void showPrivacyDialog() {
		// Any earlier privacy dialog is closed so that two are never stacked.
		if (privacyDialog != null) privacyDialog.dismiss();
		// A value of 0 means the user has not accepted the privacy terms yet; the dialog is shown
		// only to such users who are also logged in.
		int read_privacy = PreferenceKit.getInt(this, "privacy", 0);
		// With the dialog shown, sign-in waits for its dismissal; otherwise sign-in starts at
		// once. Logged-out users get neither, so the chain ends here for them.
		if (read_privacy == 0 && MethodUtil.getInstance().isUserLogin(this)) {
			privacyDialog = new PrivacyDialog();
			privacyDialog.show(getSupportFragmentManager(), "PrivacyDialog");
			privacyDialog.setDismissListener(new PrivacyDialog.onPrivacyDismissListener() {
				@Override
				public void onDismiss() {
					//隐私窗口关闭后，已登录则获取签到信息
					if (MethodUtil.getInstance().isUserLogin(MainManageActivity.this)) {
						getSignDaysFromServer();
					}
				}
			});
		} else {
			//已登录则获取签到信息
			if (MethodUtil.getInstance().isUserLogin(MainManageActivity.this)) {
				getSignDaysFromServer();
			}
		}
	}

	private void initInviteCheck() {
		// Asks the invite helper to check invite rewards; mInviteUtil is created in initData,
		// which runs before this.
		getInviteUtil().inviteCheckMoney();

	}

	private void showClearDialog() {
		// The low-storage dialog is shown when the tip is enabled, which is the default, and the
		// free space check reports too little room.
		boolean isClearCacheTip = PreferenceKit.getBoolean(this, "is_clear_cache", true);
		if (isClearCacheTip) {
			if (FileOperator.isOutOfSpace()) {
				ClearCacheDialog dialog = ClearCacheDialog.newInstance(true);
				dialog.show(getSupportFragmentManager(), "ClearCacheDialog");
			}
		}
	}


	private void getRegionBySohu() {
		// Looks up the city with a plain string request to a fixed external endpoint.
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				"http://pv.sohu.com/cityjson?ie=utf-8",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String currentRegion = "";
						if (response != null) {
							try {
								// The region is cut out by fixed offsets: the text from where
								// "cname" starts plus 9 characters, that is the key and the four
								// characters after it, up to the length minus 3. Any exception
								// leaves the region as an empty string.
								response = response.substring(response.indexOf("cname") + 9, response.length() - 3);
								// Keeps the text after the province marker from resources; when
								// the marker is absent indexOf gives -1, so the whole remaining
								// text is kept.
								currentRegion = response.substring(response.indexOf(MainManageActivity.this.getString(R.string.sheng_text)) + 1, response.length());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						// The region is stored even when parsing failed or the response was null,
						// which overwrites an earlier value with an empty string.
						MethodUtil.getInstance().setCurrentRegion(MainManageActivity.this, currentRegion);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		VolleyManager.getInstance().addRequest(stringRequest);
	}

	private void getWebViewInfo() {
		// Nothing happens unless the launching intent carries the info string.
		mWebViewInfo = getIntent().getStringExtra(WEBVIEW_INFO);
		if (!TextUtils.isEmpty(mWebViewInfo)) {
			// The IP lookup runs on the executor thread; the handler then moves the rest of the
			// work back to the main thread.
			runExecutor(new Runnable() {
				@Override
				public void run() {
					// GET_UNIQUE_CODE is sent only when an IP was found, so without one no
					// device-unique code is sent.
					mIp = IPUtil.getInstance().getIP();
					if (!TextUtils.isEmpty(mIp)) {
						mHandler.sendEmptyMessage(GET_UNIQUE_CODE);
					}
				}
			});
		}
	}

	private void getDynamicDataFromSD() {
		//加载离线数据
		new GetCacheDataTask().execute();
	}

	/**
	 * 获取收藏书籍列表
	 */
	private void getCollectList() {
		// The user id and device id are each encrypted and Base64-encoded before being put into
		// the query string; if encryption returns null the value stays null.
		byte[] encryption = Cryption.encryption(String.valueOf(mUserId), true);
		String encodeUserid = null;
		if (encryption != null) {
			encodeUserid = Base64.encode(encryption);
		}
		byte[] deviceIdByUUID = Cryption.encryption(mDeviceId, true);

		String encodeDeviceId = null;
		if (deviceIdByUUID != null) {
			encodeDeviceId = Base64.encode(deviceIdByUUID);
		}

		// COLLECT_LIST takes two format arguments in this order: encoded user id, then encoded
		// device id.
		String url = String.format(URLS.COLLECT_LIST, encodeUserid, encodeDeviceId);

		MxrRequest queryCodeRequest = new MxrRequest(Request.Method.GET,
				url,
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (ResponseHelper.isErrorResponse(response)) {
							return;
						}
						String pressJson = response.optString("Body");
						pressJson = Cryption.decryption(pressJson);
						if (!TextUtils.isEmpty(pressJson)) {
							// Parsing and saving the collected books runs on the single executor
							// thread, so it does not hold up the main thread.
							SaveCollectBook runnable = new SaveCollectBook(pressJson);
							runExecutor(runnable);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MXRDebug.print("error");
					}
				});
		VolleyManager.getInstance().addRequest(queryCodeRequest);
	}

	private void getGiveMXB() {
		// Each entry in the decrypted array gets its own coin dialog, so several grants open
		// several stacked dialogs.
		MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GIVE_MXB, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject response) {
						if (ResponseHelper.isErrorResponse(response)) {
							return;
						}
						String body = response.optString("Body");
						String decryptionBody = Cryption.decryption(body);
						try {
							JSONArray jsonArray = new JSONArray(decryptionBody);
							// mxbNum is kept as text in GiveMXB and turned into an int for the
							// message format.
							List<GiveMXB> giveMXBList = GiveMXB.parseList(jsonArray);
							for (GiveMXB giveMXB : giveMXBList) {
								GatherGoldDialog dialog = new GatherGoldDialog(MainManageActivity.this, getString(R.string.give_mxb, Integer.parseInt(giveMXB.mxbNum)));
								dialog.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MXRDebug.print("error");
					}
				});
		VolleyManager.getInstance().addRequest(request);
	}


	private void loadDownloadInfo() {
		// The database reads run on an io thread; the download flow is then rebuilt on the main
		// thread.
		rx.Observable.create(new rx.Observable.OnSubscribe<List<LoadInfor>>() {
			@Override
			public void call(Subscriber<? super List<LoadInfor>> subscriber) {
				final List<LoadInfor> infors = MXRDBManager.getInstance(MainManageActivity.this).getDownloadInfo();
				final List<LoadInfor> partTwoInfors = MXRDBManager.getInstance(MainManageActivity.this).getAllPartTwoInfo();
				for (LoadInfor shelfInfor : infors) {
					for (LoadInfor infor : partTwoInfors) {
						// A downloaded book is marked as having a second part when some part-two
						// record has the GUID that getPart2Guid derives from the book's GUID.
						if (infor.getBookGUID().equals(DownloadHelper.getPart2Guid(shelfInfor.getBookGUID()))) {
							shelfInfor.setPartNum(1);
							break;
						}
					}
				}
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The old download flow is closed before the stored items are added,
							// so the flow restarts from the database state.
							MXRDownloadManager.getInstance(MainManageActivity.this).closeAndCreateNewDownloadFlow();
							MXRDownloadManager.getInstance(MainManageActivity.this).ctrlAddItemsToFlow(infors);
							NetworkInfo netInfo = ConnectServerFacade
									.getInstance().checkNetwork(MainManageActivity.this);
							if (netInfo != null) {
								int type = netInfo.getType();
								// Part-two downloads are queued only on Wi-Fi; on other networks
								// they stay in the database for a later launch.
								if (type == ConnectivityManager.TYPE_WIFI) {
									MXRDownloadManager.getInstance(MainManageActivity.this).ctrlAddPart2ItemsToFlow(partTwoInfors);
								}
							}
						}
					});
				} catch (Exception e) {
				}
			}
		}).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe();

		// Pending statistics are uploaded only with a network, and the local statistics file is
		// deleted only after a successful upload, so a failed upload is tried again on a later
		// launch.
		if (MethodUtil.getInstance().checkNetwork(this)) {
			runExecutor(new Runnable() {
				@Override
				public void run() {
					Map<String, String> map = JSONBuild.getInstance().parseDataStatistics();
					if (map != null && map.size() > 0) {
						// 有网络，上传数据统计
						String para1 = map.get("Para1");
						String para2 = map.get("Para2");
						String para3 = map.get("Para3");
						String para4 = map.get("Para4");
						boolean isSuccess = ConnectServerFacade.getInstance().sendDataCollection(para1, para2, para3, para4);
						if (isSuccess) {
							FileOperator.delFile(MXRConstant.APP_ROOT_PATH + "dataCollection.json");
						}
					}
				}
			});
		}
	}


	private void statisticLoginLog() {
		// Sent only for a logged-in user.
		if (!MethodUtil.getInstance().isUserLogin(this)) {
			return;
		}
		MxrRequest request = new MxrRequest(Request.Method.POST,
				URLS.LOGIN_LOG,
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MXRDebug.print("error");
					}
				}) {

			// The POST body is built when the request is sent, from the current mUserId and
			// mDeviceId, and encrypted by encryptionBody.
			@Override
			public byte[] getBody() {
				HashMap<String, Object> map = new HashMap<>(16);

				map.put("userId", String.valueOf(mUserId));
				map.put("deviceId", mDeviceId);
				return encryptionBody(map);
			}
		};
		VolleyManager.getInstance().addRequest(request);
	}

	private void getExternalLink() {
		// Handles links opened with ACTION_VIEW; the "type" query parameter selects the page to
		// open, and an unknown type does nothing.
		String action = getIntent().getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = getIntent().getData();
			if (uri != null) {
				String type = uri.getQueryParameter("type");
				Intent intent = new Intent();

				// 只打开本应用服务器上的消息页，用户信息不发往其他主机
				if (NOTIFICATION.equals(type) && Uri.parse(URLS.BASIC_URL).getHost().equalsIgnoreCase(
						Uri.parse(String.valueOf(uri.getQueryParameter("notificationUrl"))).getHost())) {

					// The message page gets a URL that carries the user's id, device id, account
					// type and name.
					intent.setClass(MainManageActivity.this, MessagePushContentActivity.class);

					/** 消息内容的URL */
					String notificationUrl = uri.getQueryParameter("notificationUrl");
					/** 获取消息URL的参数 */
					String query = uri.getQuery();

					// Takes the value after "para=" up to the next "&" or the end; for
					// "a=1&para=XYZ&b=2" this gives "XYZ". If "para=" is absent indexOf is -1, so
					// the cut starts at index 4 of the query.
					String enMsdId = query.substring(query.indexOf("para=") + 5);
					// 判断是参数结尾还是url
					int indexOf = enMsdId.indexOf("&");
					enMsdId = enMsdId.substring(0, indexOf == -1 ? enMsdId.length() : indexOf);
					String deMsgId = Cryption.decryption(enMsdId);
					MXRDBManager mxrdbManager = MXRDBManager.getInstance(MainManageActivity.this);
					// The user fields are reloaded from the database so the link carries the
					// current login.
					mUserId = mxrdbManager.getLoginUserID();
					mUserName = mxrdbManager.getLoginUserName();
					mUserType = mxrdbManager.getLoginAccountType();
					mDeviceId = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserId));

					// The encrypted id is added back to the page URL, while the decrypted id
					// travels separately as the mMsgId extra.
					String messageUrl = notificationUrl + "&para=" + enMsdId;
					/**处理并添加用户信息*/
					ConnectServerFacade serverFacade = ConnectServerFacade.getInstance();
					String finalUrl = serverFacade.getFinalUrl(
							messageUrl,
							mUserId,
							mDeviceId,
							mUserType,
							mUserName);
					// user_id is appended after getFinalUrl, and then the app version and type are
					// added.
					finalUrl += "&user_id=" + mUserId;
					finalUrl = UrlHelper.addVersionAndType(this, finalUrl);
					//添加内容URL
					intent.putExtra("MessageUrl", finalUrl);
					String cancommentParam = uri.getQueryParameter("cancomment");
					if (!TextUtils.isEmpty(cancommentParam)) {
						// cancomment is passed on as an int only when present.
						int cancomment = Integer.parseInt(cancommentParam);
						intent.putExtra("cancomment", cancomment);
					}
					intent.putExtra("mMsgId", deMsgId);
					intent.putExtra("mCurrentPage", 4);
					startActivity(intent);
				} else if (TOPIC.equals(type)) {//跳转话题详情页面
					intent.setClass(this, TopicPageActivity.class);
					intent.putExtra("topicName", uri.getQueryParameter("topicName"));
					startActivity(intent);
				} else if (BOOKDETAIL.equals(type)) {//跳转至图书详情页面
					BookDetailUtils.getBookDetail(uri.getQueryParameter("guid"), this, false);
				} else if (QA.equals(type)) { //跳转至问答页面
					String qaId = uri.getQueryParameter("qaId");
					// qaId "0" opens the question list; any other value is parsed as an int and
					// opens that exam.
					if (STRING_0.equals(qaId)) {
						intent.setClass(this, QAActivity.class);
						startActivity(intent);
					} else {
						intent.setClass(this, ExamActivity.class);
						intent.putExtra("qaId", Integer.parseInt(qaId));
						startActivity(intent);
					}
				}
			}
		}
	}

	private static final String STRING_0 = "0";
	public static final String CARDS_4D_DABAIKE_TYPE = "cards_4d_dabaike_type";
	/**
	 * On the shelf tab the fragment sees each touch first and can drop it by returning false. An
	 * ACTION_DOWN within 500 ms of the last accepted one is swallowed, so the whole gesture is
	 * blocked.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// mBookShelfFragment must already exist whenever mFragmentType is BOOKSHELF;
		// setTabSelection creates it in that case.
		if (mFragmentType == MXRConstant.FRAGMENT_TYPE.BOOKSHELF) {
			if (!mBookShelfFragment.onTouch(ev)) {
				return false;
			}
		}

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (checkDoubleClick()) {
				return true;
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Only an accepted down updates lastClickTime: with downs at 1000, 1300 and 1600 ms, the one
	 * at 1300 is blocked (1000 ≥ 800) and the one at 1600 passes (1000 < 1100).
	 */
	public boolean checkDoubleClick() {
		long currentTimeMillis = SystemClock.uptimeMillis();
		if (lastClickTime >= (currentTimeMillis - 500)) {
			return true;
		}
		lastClickTime = currentTimeMillis;
		return false;
	}

	/**
	 * 检查新版本
	 */
	private void checkNewVersion() {
		// Whenever no update dialog is shown (no network, error response, same version or bad
		// JSON), the chain goes on to sign-in for a logged-in user or to the ads for everyone
		// else.
		if (MethodUtil.getInstance().checkNetwork(this)) {
			int channel = NewBookServer.getChannel(this);
			// The channel type decides which build's version the server reports.
			String urlCheckVersion = URLS.BASIC_URL + "/base/app/version/check?channelType="+channel;
			MxrRequest queryCodeRequest = new MxrRequest(Request.Method.GET,
					urlCheckVersion,
					null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							if (ResponseHelper.isErrorResponse(response)) {
								if (MethodUtil.getInstance().isUserLogin(MainManageActivity.this)) {
									getSignDaysFromServer();
								} else {
									initADData();
								}
								return;
							}
							//NOTICE: 获取到服务器数据后，通知主界面中显示最新版本信息
							Message handleMsg = new Message();
							handleMsg.what = HANDLE_CHECK_VERSION;
							String versionJson = response.optString("Body");
							versionJson = Cryption.decryption(versionJson);
							NewVersionInfo newVersionInfo = new NewVersionInfo();
							try {
								JSONObject json = new JSONObject(versionJson);
								newVersionInfo.setNewVersionDesc(JsonParser.parseString(json, "desc"));
								newVersionInfo.setAppDownloadPath(JsonParser.parseString(json, "path"));
								newVersionInfo.setForce(JsonParser.parseBoolean(json, "isForce"));

								String serverVersion = JsonParser.parseString(json, "version");
								newVersionInfo.setVersion(serverVersion);
								String currentVersion = MethodUtil.getInstance().getVersionName(MainManageActivity.this);
								// Versions are compared as plain strings, so any server string
								// that differs from the installed version name counts as an
								// update.
								if (serverVersion.equals(currentVersion)) {
									if (MethodUtil.getInstance().isUserLogin(MainManageActivity.this)) {
										getSignDaysFromServer();
									} else {
										initADData();
									}
									return;
								}

								// When the activity has stopped by the time the reply arrives, the
								// method returns and the chain stops here.
								if (mIsStop) {
									return;
								}
								handleMsg.obj = newVersionInfo;
								mHandler.sendMessage(handleMsg);
							} catch (JSONException e) {
								e.printStackTrace();
								if (MethodUtil.getInstance().isUserLogin(MainManageActivity.this)) {
									getSignDaysFromServer();
								} else {
									initADData();
								}
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (MethodUtil.getInstance().isUserLogin(MainManageActivity.this)) {
								getSignDaysFromServer();
							} else {
								initADData();
							}
						}
					});
			VolleyManager.getInstance().addRequest(queryCodeRequest);
		} else {
			if (MethodUtil.getInstance().isUserLogin(MainManageActivity.this)) {
				getSignDaysFromServer();
			} else {
				initADData();
			}
		}

	}

	/**
	 * 回到当前activity时不会回调onCreate而是调用onNewIntent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Another launch of this activity arrives here instead of creating a new instance, so
		// intent-driven work has to be done again.
		boolean ecunTecherOpen = ARUtil.getInstance().getEcunTecherOpen(this);
		if (ecunTecherOpen) {
			((MainApplication) this.getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.ECNU_ACCOUNT);
			((MainApplication) this.getApplication()).setIsBindEcunAccount(true);
		}
		Uri data = intent.getData();
		if (data != null) {
			// Links with the "multimediabook" scheme check both pending-book sources again.
			if (TextUtils.equals("multimediabook", data.getScheme())) {
				checkDownloadBook(DOWNLOAD_EXTERNAL_BOOK);
				checkDownloadBook(DOWNLOAD_APP_BOOK);
			}
		}
		// getExternalLink reads getIntent(), so the new intent must be stored first.
		setIntent(intent);
		getExternalLink();
		boolean fromDabaikeIntent = intent.getBooleanExtra(CARDS_4D_DABAIKE_TYPE, false);

		// The "Message" extra defaults to true; only an explicit false leads to the shelf, found
		// or store routing below.
		boolean feedback = intent.getBooleanExtra("Message", true);
		String orientation  = intent.getStringExtra("mFragmentType");
		// The card flag wins over everything else and always shows the store tab.
		if (fromDabaikeIntent) {
			mFragmentType = MXRConstant.FRAGMENT_TYPE.BOOKSTORE;
			setTabSelection();
		} else {
			if (feedback) {
				if (orientation != null && "BOOKSTORE".equals(orientation)) {
					mFragmentType = MXRConstant.FRAGMENT_TYPE.BOOKSTORE;
					setTabSelection();
				}
			} else {
				// The shelf is the default here: "FOUND" or "BOOKSTORE" in the mFragmentType extra
				// override it, and for example a missing extra with Message=false opens the shelf.
				mFragmentType = MXRConstant.FRAGMENT_TYPE.BOOKSHELF;
				if (orientation != null && "FOUND".equals(orientation)) {
					mFragmentType = MXRConstant.FRAGMENT_TYPE.FOUND;
				} else if (orientation != null && "BOOKSTORE".equals(orientation)) {
					mFragmentType = MXRConstant.FRAGMENT_TYPE.BOOKSTORE;
				}
				// The shelf-list flag is copied on each such intent, so an intent without it
				// clears an earlier request.
				boolean shelfPageIsbookshelf = intent.getBooleanExtra(SHELF_PAGE_BOOKLIST, false);
				mPageToBookList = shelfPageIsbookshelf;
				setTabSelection();

			}
		}
	}

	private ArrayList<Dynamic> mLocalDynamicData;


	/**
	 * 初始化view
	 */
	private void initView() {
		// A new empty list replaces any data loaded before, and GetCacheDataTask fills this
		// instance later.
		mLocalDynamicData = new ArrayList<>();
		mBookStoreView = (ImageView) findViewById(R.id.iv_bookstore);
		mFoundView = (ImageView) findViewById(R.id.iv_found);
		mBookShelfView = (ImageView) findViewById(R.id.iv_bookshelf);
		mBookMyView = (ImageView) findViewById(R.id.iv_bookmy);
		mBookStoreText = (TextView) findViewById(R.id.tv_bookstore);
		mFoundText = (TextView) findViewById(R.id.tv_found);
		mBookShelfText = (TextView) findViewById(R.id.tv_bookshelf);
		mBookMyText = (TextView) findViewById(R.id.tv_bookmy);
		mTipCoupon = (TextView) findViewById(R.id.tv_coupon_tips);

		LinearLayout bookStoreLayout = (LinearLayout) findViewById(R.id.linear_bookstore);
		LinearLayout foundLayout = (LinearLayout) findViewById(R.id.linear_found);
		LinearLayout bookShelfLayout = (LinearLayout) findViewById(R.id.linear_bookshelf);
		LinearLayout bookMyLayout = (LinearLayout) findViewById(R.id.linear_bookmy);

		ImageView scanView = (ImageView) findViewById(R.id.iv_scan);
		scanView.setOnClickListener(this);
		bookShelfLayout.setOnClickListener(this);
		bookStoreLayout.setOnClickListener(this);
		bookMyLayout.setOnClickListener(this);
		mTipCoupon.setOnClickListener(this);

		mNewMsgLayout = (FrameLayout) findViewById(R.id.fl_tab_news);
		mNewMsgTv = (TextView) findViewById(R.id.tv_tab_news);
		mParentColorEggView = (FrameLayout) findViewById(R.id.color_egg_container);
		ImageView colorEggView = (ImageView) findViewById(R.id.iv_color_egg);
		mGetColorEggMsgView = (TextView) findViewById(R.id.tv_get_color_egg_msg);
		mStatusBar = findViewById(R.id.status_bar);
		// The placeholder view is sized to the system status bar height so that content starts
		// below it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ARUtil.getInstance().getStatusBarHeight(this));
		mStatusBar.setLayoutParams(params);
		colorEggView.setOnClickListener(this);
		mParentColorEggView.setOnClickListener(this);


		// The found tab has its own listener instead of the shared onClick, with the same
		// double-click guard and analytics event.
		foundLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MoreClickPreventUtil.isDoubleClick()) {
					return;
				}
				if (mFragmentType != MXRConstant.FRAGMENT_TYPE.FOUND) {
					mFragmentType = MXRConstant.FRAGMENT_TYPE.FOUND;
					setTabSelection();
					//友盟
					MobclickAgent.onEvent(MainManageActivity.this, "x_arkt");
				}
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		/** 查看使用APP堆内存大小 */
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Devices whose per-app heap class is below 60 MB get a warning that stays for 8 seconds.
		if (null != am && am.getMemoryClass() < 60) {
			mCurrentDialog = MethodUtil.getInstance().showToast(MainManageActivity.this,
					getString(R.string.heap_size_error), 8000l);
		}
		MXRDBManager mxrDBManager = MXRDBManager.getInstance(MainManageActivity.this);
		int lastLoginAccountId = mxrDBManager.getLoginUserID();
		int ecnuAccount = mxrDBManager.getLoginAccountType();
		// Authorization type 1 is what decides between the related-account type and the unknown
		// type below.
		boolean isAuthorized = MXRDBManager.getInstance(MainManageActivity.this).isUserAuthorized(lastLoginAccountId, 1);

		// Account type 1 in the database, or the teacher-open flag, marks the account as bound;
		// this takes priority over the authorization check.
		if (ecnuAccount == 1 || ARUtil.getInstance().getEcunTecherOpen(this)) {
			//说明是智慧校园段账号
			((MainApplication) this.getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.ECNU_ACCOUNT);
			((MainApplication) this.getApplication()).setIsBindEcunAccount(true);
		} else {
			if (isAuthorized) {
				((MainApplication) this.getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.ECNU_RELATE_ACCOUNT);
			} else {
				((MainApplication) this.getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.UN_KNOW);
			}
		}

		/** 检测书籍审核通过或者书籍书籍下架 */
        /*  [0]审核状态[1]需要展示的信息[2]审核是否通过[3]消息的guid */
		String[] bookCheckMsg = ARUtil.getInstance().getDIYBookCheckMsg(this,
				String.valueOf(lastLoginAccountId));
		// Fields are read by position: [0] review status, [1] text to show, [2] whether the book
		// went on the shelf, [3] message GUID.
		String approve = bookCheckMsg[0];
		String msg = bookCheckMsg[1];
		String isHasBook2Shelf = bookCheckMsg[2];
		String messageId = bookCheckMsg[3];
		// The dialog appears only while there is pending text and an unread inbox message with the
		// same GUID.
		if (!TextUtils.isEmpty(msg)) {
			ArrayList<com.syviria.oldapp.dreambook.model.Message> messages = mxrDBManager.selectMessages(
					MXRDBManager.Tables.TABLE_INBOX, lastLoginAccountId);
			if (null != messages && messages.size() != 0) {
				for (final com.syviria.oldapp.dreambook.model.Message message : messages) {
					// 1 means already read, so a message that was read is not announced again.
					if (messageId.equals(message.getMessageID()) && 1 != message.getHasRead()) {
						final MXRDBManager dbManager = MXRDBManager.getInstance(this);
						final int mUserID = dbManager.getLoginUserID();
						final int mUserType = dbManager.getLoginAccountType();
						final String mUserName = dbManager.getLoginUserName();
						if (!TextUtils.isEmpty(approve) && !TextUtils.isEmpty(msg)) {
							// Maps the review code to a fixed text: "0" passed, "1" failed, "2"
							// put on the shelf, "3" taken off the shelf; any other code keeps the
							// stored text.
							if ("0".equals(approve)) {
								msg = getString(R.string.check_pass_message);
							} else if ("1".equals(approve)) {
								msg = getString(R.string.check_not_pass_message);
							} else if ("2".equals(approve)) {
								msg = getString(R.string.book_up_shelf);
							} else if ("3".equals(approve)) {
								msg = getString(R.string.book_down_shelf);
							}
						} else {
							msg = "";
						}
						MaterialDialogUtil.getDialogCtrlView(this)
								.getBuilder()
								.title(getResources().getString(R.string.check_message))
								.titleGravity(GravityEnum.CENTER)
								.content(msg)
								.positiveText(R.string.look_detail)
								.onPositive(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(MaterialDialog dialog, DialogAction which) {
										// The message is marked read only when the user opens the
										// details, not when they choose to look later.
										message.setHasread(1);
										dbManager.updateHasRead(message);
										Intent intent = new Intent(MainManageActivity.this, MessagePushContentActivity.class);
										/**处理并添加用户信息*/
										ConnectServerFacade serverFacade = ConnectServerFacade.getInstance();
										String finalUrl = serverFacade.getFinalUrl(
												message.getMessageUrl(),
												mUserID,
												MethodUtil.getInstance().getUUID(MainManageActivity.this),
												mUserType,
												mUserName);
										//添加内容URL
										intent.putExtra("MessageUrl", finalUrl);
										startActivity(intent);
									}
								})
								.negativeText(R.string.look_after)
								.onNegative(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(MaterialDialog dialog, DialogAction which) {
										dialog.dismiss();
									}
								}).show();
						//更新msg信息
						ARUtil.getInstance().saveDIYBookCheckMsg(this,
								String.valueOf(lastLoginAccountId),
								approve, "", isHasBook2Shelf, messageId);
						// The stored text is cleared right after the dialog is shown, so it
						// appears at most once; the loop stops at the first matching message.
						break;
					}
				}
			}
		}
		// Must exist before initInviteCheck, getInviteUtil callers and onDestroy, each of which
		// dereferences it.
		mInviteUtil = new InviteUtil(this);

	}

	/**
	 * 全屏模式
	 */
	public void fullScreen() {
		// Hides the bottom tab bar and removes the content's bottom margin so the content uses the
		// whole screen.
		findViewById(R.id.tab_view).setVisibility(View.GONE);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.content).getLayoutParams();
		layoutParams.setMargins(0, 0, 0, 0);
	}

	/**
	 * 退出全屏
	 */
	public void exitFullScreen() {
		findViewById(R.id.tab_view).setVisibility(View.VISIBLE);
		View content = findViewById(R.id.content);
		// The bottom margin reserves room for the tab bar; setTabSelection calls this on every tab
		// change.
		int margin = (int) getResources().getDimension(R.dimen.login_register_55);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, margin);
	}

	/**
	 * 退出全屏
	 */
	public void exitFull() {
		findViewById(R.id.tab_view).setVisibility(View.VISIBLE);
		// Shows the tab bar but keeps a zero margin, so the content runs under the bar; the store
		// tab uses this after exitFullScreen.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.content).getLayoutParams();
		layoutParams.setMargins(0, 0, 0, 0);
	}

	public void setFragmentType(MXRConstant.FRAGMENT_TYPE mFragmentType) {
		this.mFragmentType = mFragmentType;
	}

	private void initHomePagetGuid() {
		// The guide is shown only with a network, before the guide status is set, on the store
		// tab, and once the anchor coordinates UrlConstant.X and Y are both nonzero.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			return;
		}
		// 首页引导状态
		boolean hPCGuideStatus = GuidSharePreference.getHomepageGuidStatus();
		if (hPCGuideStatus) {
			return;
		}
		// 仅在书城页面显示
		if (mFragmentType != MXRConstant.FRAGMENT_TYPE.BOOKSTORE) {
			return;
		}
		if (UrlConstant.X == 0 || UrlConstant.Y == 0) {
			return;
		}
		// Posts "tip" on EventBus before the guide dialog is shown.
		EventBus.getDefault().post("tip");
		NewVersionTipDialog newVersionTipDialog = NewVersionTipDialog.newInstance(MainManageActivity.this, UrlConstant.X, UrlConstant.Y);
		if (!newVersionTipDialog.isShowing()) {
			newVersionTipDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Fast repeat taps are ignored before the view is looked at.
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		if (v == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.linear_bookshelf) {
			//书架page
			if (mFragmentType != MXRConstant.FRAGMENT_TYPE.BOOKSHELF) {
				mFragmentType = MXRConstant.FRAGMENT_TYPE.BOOKSHELF;
				setTabSelection();
				//友盟
				MobclickAgent.onEvent(MainManageActivity.this, "x_arsj");
			}
		} else if (id == R.id.linear_bookstore) {
			// 书城
			if (mFragmentType != MXRConstant.FRAGMENT_TYPE.BOOKSTORE) {
				mFragmentType = MXRConstant.FRAGMENT_TYPE.BOOKSTORE;
				setTabSelection();
				//友盟
				MobclickAgent.onEvent(MainManageActivity.this, "x_arkw");
			}
		} else if (id == R.id.iv_scan) {
			// The scan button also refreshes the cover-training file state before the scanner
			// opens.
			checkBookCover();
			// 扫一扫
			// 数据统计
			DataStatistics.getInstance(this).pressQRcodeScanButton();
			DataStatistics.getInstance(this).goToScan();
			Intent scanIntent = new Intent(this, ScanActivity.class);
			scanIntent.putExtra("fromwhere", "bookStore");
			// A bitmap of the current screen goes with the intent to the scanner.
			IntentUtils.getInstance().putBitmapToIntent(scanIntent, findViewById(android.R.id.content));
			startActivity(scanIntent);
			//友盟
			MobclickAgent.onEvent(MainManageActivity.this, "x_arsys");
			// The book icons are gathered on a separate thread so the main thread is not held up
			// while the scanner starts.
			new Thread(new Runnable() {
				@Override
				public void run() {
					FileOperator.GETALLBOOKICON();
				}
			}).start();
		} else if (id == R.id.linear_bookmy) {
			// 个人中心
			if (mFragmentType != MXRConstant.FRAGMENT_TYPE.BOOKMY) {
				mFragmentType = MXRConstant.FRAGMENT_TYPE.BOOKMY;
				setTabSelection();
				//友盟
				MobclickAgent.onEvent(MainManageActivity.this, "x_arw");
			}
		} else if (id == R.id.color_egg_container || id == R.id.iv_color_egg) {
			//彩蛋
			showColorEggDisappearAni();
		} else if (id == R.id.tv_coupon_tips) {
			//优惠券
			startActivity(new Intent(this, MyCouponActivity.class));
		}
	}

	public void showBookStoreTab() {
		if (mFragmentType != MXRConstant.FRAGMENT_TYPE.BOOKSTORE) {
			mFragmentType = MXRConstant.FRAGMENT_TYPE.BOOKSTORE;
			setTabSelection();
		}
	}

	public void showARCourseTab() {
		if (mFragmentType != MXRConstant.FRAGMENT_TYPE.FOUND) {
			mFragmentType = MXRConstant.FRAGMENT_TYPE.FOUND;
			setTabSelection();
		}
	}

	/**
	 * 界面选择
	 */
	public void setTabSelection() {
		//beginTransaction---commit方法开启一个事务，将Fragment加入到这个事务中
		FragmentTransaction frageTransaction = mFragmentManager.beginTransaction();
		/** 先隐藏所有的Fragment */
		hideFragments(frageTransaction);
		// 取消注册监听器
		MagicglassUtils.getInstance().unregisterDownloadListener();
		// Each tab change hides every tab fragment, drops the magic-glass download listener and
		// restores the tab bar; then the switch below shows or adds the chosen fragment, and one
		// commitAllowingStateLoss applies it all.
		exitFullScreen();
		switch (mFragmentType) {
			case BOOKSHELF:
				DataStatistics.getInstance(this).Bookshelf_Click();
				setShelfFragmentView();
				// The status bar placeholder is made visible on API 21 and above for the shelf,
				// store and found tabs; the personal tab leaves it unchanged.
				if (Build.VERSION.SDK_INT >= 21) {
					showOrHideStatusBar(false);
				}
				// The first visit adds the fragment under the tag that onCreate uses to restore
				// it.
				if (mBookShelfFragment == null) {
					// 如果mBookShelfFragment为空，则创建一个并添加到界面上
					mBookShelfFragment = ShelfPageFragment.newInstance();
					frageTransaction.add(R.id.content, mBookShelfFragment, "ShelfPageFragment");
				} else {
					// 如果mBookShelfFragment不为空，则直接将它显示出来
					if (mPageToBookList) {
						// Page 2 of the shelf fragment is its list view, chosen when onNewIntent
						// received SHELF_PAGE_BOOKLIST.
						mBookShelfFragment.pageTo(2);
					}
					frageTransaction.show(mBookShelfFragment);
					try {
						// showMain is wrapped so that an exception from the fragment does not stop
						// the tab change.
						mBookShelfFragment.showMain();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Coming back to an existing shelf also refreshes its zone and asks the server
					// for book update status.
					OttoBus.getInstance().post(new BusShelfZoneChange());
					ShelfBookStatusCheckHelper.getInstance(this).refreshDataFromServer(this);
				}
				//注册监听器
				MagicglassUtils.getInstance().registerDownloadListener();
				break;
			case BOOKSTORE:
				DataStatistics.getInstance(this).goToBookStore();
				setStoreFragmentView();
				exitFull();
				if (Build.VERSION.SDK_INT >= 21) {
					showOrHideStatusBar(false);
				}
				if (mBookCityFragment == null) {
					// The store fragment is built through its router path; REFRESH_BANNER in
					// registerColorRewardReceiver can create it earlier as a hidden fragment.
					mBookCityFragment = (Fragment) ARouter.getInstance().build("/bookCity/BookCityFragment").navigation();
					frageTransaction.add(R.id.content, mBookCityFragment, "BookCityFragment");
					frageTransaction.show(mBookCityFragment);
				} else {
					frageTransaction.show(mBookCityFragment);
				}
				break;
			case FOUND:
				DataStatistics.getInstance(this).goToFound();
				setFoundFragmentView();
				if (Build.VERSION.SDK_INT >= 21) {
					showOrHideStatusBar(false);
				}
				if (mClassRoomFragment == null) {
					// The course fragment is built through its router path and saved under the
					// ClassRoomFragment tag.
					mClassRoomFragment = (Fragment) ARouter.getInstance().build("/classroom/CourseHomeFragment").navigation();
					frageTransaction.add(R.id.content, mClassRoomFragment, "ClassRoomFragment");
				} else {
					frageTransaction.show(mClassRoomFragment);
				}
				break;
			case BOOKMY:
				DataStatistics.getInstance(this).goToBookMy();
				setMyFragmentView();
				if (mBookMyFragment == null) {
					// 如果mBookMyFragment为空，则创建一个并添加到界面上
					mBookMyFragment = new BookMyFragment();
					frageTransaction.add(R.id.content, mBookMyFragment, "BookMyFragment");
				} else {
					// 如果mBookMyFragment不为空，则直接将它显示出来
					frageTransaction.show(mBookMyFragment);
				}
				// The personal tab also offers phone binding and refreshes the unread count each
				// time it is shown.
				MaterialDialogUtil.showBindPhoneDialog(this);
				setMessagCount();
				break;
			default:
				break;
		}
		//commitAllowingStateLoss:可以在state被保存之后调用，但可能造成状态丢失
		frageTransaction.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction transaction) {
		// Only fragments that have been created are hidden.
		if (mBookShelfFragment != null) {
			transaction.hide(mBookShelfFragment);
		}
		if (mBookCityFragment != null) {
			transaction.hide(mBookCityFragment);
		}
		if (mBookMyFragment != null) {
			transaction.hide(mBookMyFragment);
		}
		if (mClassRoomFragment != null) {
			transaction.hide(mClassRoomFragment);
		}
		if (mComingSoonFragment != null) {
			transaction.hide(mComingSoonFragment);
		}
	}

	/**
	 * 弹出提示下载客户端更新的Dialog
	 */
	public void showDownloadAppDialog(final String url, String result, final boolean isForce) {
		// An empty URL shows nothing, but any current dialog has still been closed by then.
		dismissDialog();
		if (!TextUtils.isEmpty(url)) {
			mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
			String strContent;
			// An optional update shows the fixed text; a forced update shows the server's text.
			// Neither can be cancelled by back or by an outside touch.
			if (!isForce) {
				strContent = getResources().getString(R.string.download_app_content);
			} else {
				strContent = result;
			}
			mCurrentDialog = ((MaterialDialog) mCurrentDialog)
					.getBuilder()
                    /* 不可取消 */
					.cancelable(false)
                    /* 标题 */
					.title(getResources().getString(R.string.update_message))
					.titleGravity(GravityEnum.CENTER)
                    /* 显示信息 */
					.content(strContent)
					.positiveText(getResources().getString(R.string.update_now))
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							dialog.dismiss();
							Intent updateServiceIntent = new Intent(MainManageActivity.this, UpdateService.class);
							updateServiceIntent.putExtra("url", url);
							updateServiceIntent.putExtra("startActivity", MAINMANAGE_ACTIVITY);
							// From API 26 (Android 8) on, the update service is started with
							// startForegroundService.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								startForegroundService(updateServiceIntent);
							} else {
								startService(updateServiceIntent);
							}
						}
					})
					.negativeText(getResources().getString(R.string.update_later))
					.onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							dialog.dismiss();
						}
					})
					.show();
		}
	}

	/**
	 * 弹出提示更新书籍Dialog
	 */
	public void showNeedUpdateBookDialog(final Book bookNeedUpdate) {
		// Builds a dialog offering to update one book or every book that needs an update.
		dismissDialog();
		if (null != bookNeedUpdate) {
			List<Book> needUpdateBooks = ShelfBookStatusCheckHelper.getInstance(this)
					.getCheckedStatusBooks();
			// When the helper has no flagged books in memory, it loads them from local storage
			// first, so the count in the text is not zero by mistake.
			if (needUpdateBooks.isEmpty()) {
				ShelfBookStatusCheckHelper.getInstance(MainManageActivity.this)
						.loadLocalUpdate(MainManageActivity.this);
				needUpdateBooks = ShelfBookStatusCheckHelper.getInstance(this)
						.getCheckedStatusBooks();
			}
			mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
			int bookSize = needUpdateBooks.size();
			((MaterialDialog) mCurrentDialog).setContent(getResources().getString(R.string.shelf_book_update, Integer.valueOf(bookSize)));
			((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.NEGATIVE, getResources().getString(R.string.only_this_book));
			((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MoreClickPreventUtil.isDoubleClick()) {
						return;
					}
					// Updates only the book whose update prompt was tapped.
					updateBook(bookNeedUpdate);
					mCurrentDialog.dismiss();
				}
			});
			((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.POSITIVE, getResources().getString(R.string.all));
			((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MoreClickPreventUtil.isDoubleClick()) {
						return;
					}
					updateAllBook();
					mCurrentDialog.dismiss();
				}
			});
			mCurrentDialog.show();
		}
	}

	private void updateAllBook() {
		// Iterates over a copy because updateBook removes each book from the helper's list during
		// the loop, which would otherwise throw ConcurrentModificationException.
		List<Book> swapBooks = new ArrayList<>();
		swapBooks.addAll(ShelfBookStatusCheckHelper.getInstance(this).getCheckedStatusBooks());

		for (Book updateBook : swapBooks) {
			updateBook(updateBook);
		}
	}

	/**
	 * 弹出提示更新所有书籍Dialog
	 */
	public void showUpdateAllBookDialog() {
		// Shows the update-all dialog only when at least one book needs an update.
		dismissDialog();
		List<Book> needUpdateBooks = ShelfBookStatusCheckHelper.getInstance(this)
				.getCheckedStatusBooks();
		if (!needUpdateBooks.isEmpty()) {
			mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
			int bookSize = needUpdateBooks.size();

			((MaterialDialog) mCurrentDialog).setContent(getResources().getString(R.string.shelf_book_update, Integer.valueOf(bookSize)));
			((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.NEGATIVE, getResources().getString(R.string.cancel));
			((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MoreClickPreventUtil.isDoubleClick()) {
						return;
					}
					mCurrentDialog.dismiss();
				}
			});
			((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.POSITIVE, getResources().getString(R.string.all_update));
			((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MoreClickPreventUtil.isDoubleClick()) {
						return;
					}
					updateAllBook();
					mCurrentDialog.dismiss();
				}
			});
			mCurrentDialog.show();
		}
	}

	/**
	 * 显示新的消息通知
	 */
	private void showNewMsgDialog(String title, String content, final String messageUrl) {
		// The identity fields are refreshed so that the details link carries the current user.
		dismissDialog();
		final MXRDBManager dbManager = MXRDBManager.getInstance(this);
		mUserID = dbManager.getLoginUserID();
		mUserType = dbManager.getLoginAccountType();
		mUserName = dbManager.getLoginUserName();
		mCurrentDialog = MaterialDialogUtil.getNewMessageDialog(this);
		View customView = ((MaterialDialog) mCurrentDialog).getCustomView();
		if (customView != null) {
			((TextView) customView.findViewById(R.id.tv_msg_title)).setText(title);
			((TextView) customView.findViewById(R.id.tv_content)).setText(content);
		}

		((MaterialDialog) mCurrentDialog).getBuilder().onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
                /* 弹出查看详情 */
				Intent intent = new Intent();
				intent.setClass(MainManageActivity.this, MessagePushContentActivity.class);

				/**处理并添加用户信息*/
				ConnectServerFacade serverFacade = ConnectServerFacade.getInstance();
				String finalUrl = serverFacade.getFinalUrl(
						messageUrl,
						mUserID,
						MethodUtil.getInstance().getUUID(MainManageActivity.this),
						mUserType,
						mUserName);
				//添加内容URL
				intent.putExtra("MessageUrl", finalUrl);
				startActivity(intent);

			}
		}).onNegative(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				dialog.dismiss();
			}
		});
		mCurrentDialog.show();
	}

	/**
	 * 更新数据
	 * 先从下载列表中将该书籍移除，然后再将该书籍重新加入下载
	 */
	private void updateBook(final Book book) {
		// Takes the creation date from the database copy, clears the update flag and removes the
		// book from the checked list; the remove and re-add below run only while the shelf tab is
		// showing.
		if (null != book) {
			Book bookFromDb = MXRDBManager.getInstance(MainManageActivity.this)
					.getBook(book.getGUID());
			if (bookFromDb != null) {
				book.setCreateDate(bookFromDb.getCreateDate());
			}
			ShelfBookStatusCheckHelper.getInstance(this)
					.removeBookFromCheckedStatusBooks(book.getGUID());
			book.setIsNeedUpdate(false);
			if (mFragmentType == MXRConstant.FRAGMENT_TYPE.BOOKSHELF
					&& null != mBookShelfFragment) {
				if (mFragmentType == MXRConstant.FRAGMENT_TYPE.BOOKSHELF
						&& null != mBookShelfFragment) {
					mBookShelfFragment.resetUpdateState(book.getGUID());
				}
				// A book that is finished (load state 3 or at least 100 percent) is removed
				// together with its local files; otherwise only its queue entry is removed.
				if (book.getLoadState() == 3 || book.getDownloadPercent() >= 100) {
					MXRDownloadManager.getInstance(MainManageActivity.this).ctrlRemoveItem(book.getGUID(), true);
				} else {
					MXRDownloadManager.getInstance(MainManageActivity.this).ctrlRemoveItem(book.getGUID(), false);
				}
				//等待本地书籍删除之后，再添加
				mBookStoreView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The re-add is delayed 300 ms, then done through the handler's 1002
						// message, so the removal finishes before the book is queued again.
						Message message = new Message();
						message.what = 1002;
						message.obj = book;
						mHandler.sendMessage(message);
					}
				}, 300);
			}
		}
	}

	/**
	 * 直接删除书籍
	 *
	 * @param guid 书籍GUID
	 */
	public void deleteBookByPosition(String guid) {
		// Stops the book's magic-glass listener; queue removal and listener notification happen
		// only on the shelf tab.
		if (TextUtils.isEmpty(guid)) {
			return;
		}
		//取消该书的监听
		MagicglassUtils.getInstance().deleteDownloadBook(guid);
		if (mFragmentType == MXRConstant.FRAGMENT_TYPE.BOOKSHELF
				&& null != mBookShelfFragment) {
			MXRDownloadManager.getInstance(this).ctrlRemoveItem(guid, false);
			MxrUploadManger.getInstance().ctrlRemoveItem(guid);
			HashMap<String, IBookDeleteListener> deleteListeners = MXRDownloadManager
					.getInstance(this)
					.getBookDeleteListeners();
			// Every registered delete listener is told the GUID once the download and upload
			// entries are gone.
			if (deleteListeners != null) {
				Iterator<IBookDeleteListener> iterator = deleteListeners.values().iterator();
				while (iterator.hasNext()) {
					IBookDeleteListener deleteListener = iterator.next();
					deleteListener.onDeleteCompleted(guid);
				}
			}
		}
	}

	/**
	 * 目前展示书架fragment
	 */
	private void setShelfFragmentView() {
		//设置上一个View
		if (mCurrentFocusView != null) {
			// Same pattern in all four tab methods: reset the icon and label of the tab that was
			// highlighted, then highlight the new tab and remember it in mCurrentFocusView.
			if (mCurrentFocusView == mBookStoreView) {
				mCurrentFocusView.setImageResource(R.drawable.icon_tab_bookstore_nor);
				mBookStoreText.setTextColor(ContextCompat.getColor(this, R.color.gray_color_999999));
			} else if (mCurrentFocusView == mBookMyView) {
				mCurrentFocusView.setImageResource(R.drawable.icon_tab_mine_nor);
				mBookMyText.setTextColor(ContextCompat.getColor(this, R.color.gray_color_999999));
			} else if (mCurrentFocusView == mFoundView) {
				mCurrentFocusView.setImageResource(
						R.drawable.icon_arclass_dark);
				mFoundText.setTextColor(ContextCompat.getColor(this, R.color.gray_color_999999));
			}
		}
		//设置当前View
		mCurrentFocusView = mBookShelfView;
		mBookShelfView.setImageResource(R.drawable.icon_tab_bookshelf_sel);
		mBookShelfText.setTextColor(ContextCompat.getColor(this, R.color.green_light));
	}

	/**
	 * 目前展示书城fragment
	 */
	private void setStoreFragmentView() {

		//设置上一个View
		if (mCurrentFocusView != null) {
			if (mCurrentFocusView == mBookShelfView) {
				mCurrentFocusView.setImageResource(R.drawable.icon_tab_bookshelf_nor);
				mBookShelfText.setTextColor(ContextCompat.getColor(this, R.color.gray_color_999999));
			} else if (mCurrentFocusView == mBookMyView) {
				mCurrentFocusView.setImageResource(R.drawable.icon_tab_mine_nor);
				mBookMyText.setTextColor(ContextCompat.getColor(this, R.color.gray_color_999999));
			} else if (mCurrentFocusView == mFoundView) {
				mCurrentFocusView.setImageResource(
						R.drawable.icon_arclass_dark);
				mFoundText.setTextColor(ContextCompat.getColor(this, R.color.gray_color_999999));
			}
		}

		//设置当前View
		mCurrentFocusView = mBookStoreView;
		mBookStoreView.setImageResource(R.drawable.icon_tab_bookstore_sel);
		mBookStoreText.setTextColor(ContextCompat.getColor(this, R.color.green_light));
	}

	/**
	 * 目前展示发现fragment
	 */
	private void setFoundFragmentView() {

		//设置上一个View
		if (mCurrentFocusView != null) {
			if (mCurrentFocusView == mBookShelfView) {
				mCurrentFocusView.setImageResource(R.drawable.icon_tab_bookshelf_nor);
				mBookShelfText.setTextColor(ContextCompat.getColor(this, R.color.gray_color_999999));
			} else if (mCurrentFocusView == mBookStoreView) {
				mCurrentFocusView.setImageResource(R.drawable.icon_tab_bookstore_nor);
				mBookStoreText.setTextColor(ContextCompat.getColor(this, R.color.gray_color_999999));
			} else if (mCurrentFocusView == mBookMyView) {
				mCurrentFocusView.setImageResource(R.drawable.icon_tab_mine_nor);
				mBookMyText.setTextColor(ContextCompat.getColor(this, R.color.gray_color_999999));
			}
		}
		//设置当前View
		mCurrentFocusView = mFoundView;
		mFoundView.setImageResource(R.drawable.icon_arclass_highligt);
		mFoundText.setTextColor(ContextCompat.getColor(this, R.color.green_light));
	}

	/**
	 * 目前展示我的fragment
	 */
	private void setMyFragmentView() {
		//设置上一个View
		if (mCurrentFocusView != null) {
			if (mCurrentFocusView == mBookShelfView) {
				mCurrentFocusView.setImageResource(R.drawable.icon_tab_bookshelf_nor);
				mBookShelfText.setTextColor(ContextCompat.getColor(this, R.color.gray_color_999999));
			} else if (mCurrentFocusView == mBookStoreView) {
				mCurrentFocusView.setImageResource(R.drawable.icon_tab_bookstore_nor);
				mBookStoreText.setTextColor(ContextCompat.getColor(this, R.color.gray_color_999999));
			} else if (mCurrentFocusView == mFoundView) {
				mCurrentFocusView.setImageResource(
						R.drawable.icon_arclass_dark);
				mFoundText.setTextColor(ContextCompat.getColor(this, R.color.gray_color_999999));
			}
		}
		//设置当前View
		mCurrentFocusView = mBookMyView;
		mBookMyView.setImageResource(R.drawable.icon_tab_mine_sel);
		mBookMyText.setTextColor(ContextCompat.getColor(this, R.color.green_light));
	}

	/**
	 * 释放下载管理
	 */
	private void saveLoad() {
		// Releases the download manager; onDestroy calls this after the buses are still registered
		// and before they are unregistered.
		MXRDownloadManager.getInstance(this).release();
	}

	/**
	 * Back does not call super; it opens the exit dialog, and only that dialog's confirm button
	 * finishes the app.
	 */
	@Override
	public void onBackPressed() {
		AppWork.stopRemind(this);
		showExitAppDialog();

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Uploads reading rewards saved offline each time the activity becomes visible.
		getCoinByRead();

		// 从彩蛋进入书架页面并且未打开书籍，显示彩蛋领取提示
		if (MethodUtil.getInstance().canGo2ShelfDirectly(this)) {
			// The flag set by onGetColorEgg is consumed once: it is cleared, the shelf opens and
			// the congratulation toast shows.
			MethodUtil.getInstance().enableGo2ShelfDirectly(this, false);
			mFragmentType = MXRConstant.FRAGMENT_TYPE.BOOKSHELF;
			setTabSelection();
			MethodUtil.getInstance().showCustomToast(this, getString(R.string.congratulate_get_color_egg), Toast.LENGTH_LONG);
		}

		/** 需要重新下载的书籍 */
		boolean needRedownloadBook = MethodUtil.getInstance().isNeedRedownloadBook(this);
		// A stored re-download GUID resets the book to not downloaded at 0 percent and queues it
		// again; the flag is cleared even when the GUID was empty or the book is missing.
		if (needRedownloadBook) {
			String redownloadBookGUID = MethodUtil.getInstance().getRedownloadBookGUID(this);
			if (!TextUtils.isEmpty(redownloadBookGUID)) {
				Book book = MXRDBManager.getInstance(this).getBook(redownloadBookGUID);
				if (null != book) {
					book.setLoadState(0);
					book.setDownloadPercent(0.00f);
					MXRDownloadManager.getInstance(this).ctrlRemoveItem(redownloadBookGUID, false);
					MXRDownloadManager.getInstance(this).ctrlAddItemToFlow(book, false, 0);
				}
			}
			MethodUtil.getInstance().disableRedownloadBook(this);
		}

		// Until the guide-book status is set, every onStart fetches the fixed guide book, queues
		// and starts its download and shows the guide dialog.
		if (!GuidSharePreference.getGuidBookStatus()) {
			BookDetailUtils.getBookDetail("6C0624EC629D4B8491D9ECAD5DA38E02", new BookDetailUtils.BookDetail() {
				@Override
				public void onDetailSuccess(Book book) {
					// 下载书籍并且启动书籍
					MXRDownloadManager.getInstance(MainManageActivity.this).ctrlAddItemToFlow(book, false, 0);
					// Starts the download at once rather than leaving it waiting in the queue.
					MXRDownloadManager.getInstance(MainManageActivity.this).ctrlPauseOrWaitToDownload(book.getGUID(), false, 0, true, book);
					new BookGuidDialog(MainManageActivity.this).show();
				}

				@Override
				public void onDetailFailed(VolleyError error) {
				}
			}, false);
		}
	}

	private void setMessagCount() {
		// For a logged-in user, the id fields are refreshed before the unread count is requested.
		if (!MethodUtil.getInstance().isUserLogin(this)) {
			return;
		}
		mUserId = MXRDBManager.getInstance(this).getLoginUserID();
		mDeviceId = DBUserManager.getInstance().getDeviceId(this, mUserId + "");
		getNoticeNumber();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on every resume so that handler messages and callbacks are processed again.
		mIsStop = false;

		// When the exit flag is set the activity finishes at once; onDestroy clears the flag
		// again.
		if (MXRConstant.exist) {
			finish();
			return;
		}

		UserVipManager.refreshUserInfo(this);
		MobclickAgent.onResume(this);
		CouponManager.showCouPonTips(this, mTipCoupon);

		//从后台返回前台的时候也可以获取未读消息数量
		getNoticeNumber();

		// The online counter starts on the first resume only.
		if (!isStart){
			isStart=true;
			startOnlineTime();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// While set, handleMyMessage and the color-egg callbacks do nothing.
		mIsStop = true;
	}

	@Override
	protected void onDestroy() {
		// Clears every entry in the magic-lamp preferences so they do not carry over to the next
		// session.
		if (mMagicLampPref != null) {
			SharedPreferences.Editor mMagicLampPrefEditor = mMagicLampPref.edit();
			mMagicLampPrefEditor.clear();
			mMagicLampPrefEditor.apply();
		}
		// shutdownNow cancels the repeating counter; the count already saved stays for
		// startOnlineTime.
		service.shutdownNow();
		// Both receivers were registered in onCreate and are unregistered here without a check.
		unregisterReceiver(mHomeKeyEventReceiver);
		unregisterReceiver(mColorRewardReceiver);
		dismissToastDialog();
		dismissDialog();
		/** 执行数据统计文件的收集 */
		if (MethodUtil.getInstance().checkNetwork(this)) {
			runExecutor(new Runnable() {
				@Override
				public void run() {
					Map<String, String> map = JSONBuild.getInstance().parseDataStatistics();
					if (null != map) {
						map.size();
					}
				}
			});

		}
		resetClickBackCount();
		ImageCache.getInstance().clearCache();
		MXRCaiDanManager.getInstance().close();
		MXRBookUpdateManager.getInstance().close();
		ShelfBookStatusCheckHelper.getInstance(this).recyleInstance(this);
		MXRConstant.exist = false;
		saveLoad();
		OttoBus.getInstance().unregister(this);
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		MyOttoBus.getInstance().unregister(this);

		// Starts the data-collection service when the collection regulation is "0".
		String regulation = com.syviria.collection.util.MethodUtil.getInstance().getCollectRegulation(this);
		if ("0".equals(regulation)) {
			DataCollectService.startDataCollectionService(this, 0);
		}

		// The invite helper's context is dropped because the helper may outlive this activity.
		mInviteUtil.setContext(null);

		// Pending executor tasks finish, but no new ones are accepted; runExecutor would create a
		// fresh executor if called later.
		if (null != mExecutor) {
			mExecutor.shutdown();
			mExecutor = null;
		}
		super.onDestroy();
	}

	private void resetClickBackCount() {
		ARUtil.getInstance().saveBackClickTimes(MainManageActivity.this, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; the request codes share one switch.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case LOGIN_OR_REGISTER_CODE:
				case SWITCH_ACCOUNT:
					if (mBookMyFragment != null) {
						setMessagCount();
						if (null != data) {
							// Coin type 1 shows a register reward of a fixed 200 coins; type 2
							// shows a login reward read from the "tpos" gift key, 100 by default.
							int getCoinType = data.getIntExtra("getCoinType", 0);
							int giftCoinNumByKey;
							if (getCoinType == 1) {
								GatherGoldDialog gatherGoldDialog = new GatherGoldDialog(this, getString(R.string.register_acquire_coins, 200));
								gatherGoldDialog.show();
							} else if (getCoinType == 2) {
								giftCoinNumByKey = ARUtil.getInstance().getGiftCoinNumByKey(this, "tpos", 100);
								GatherGoldDialog gatherGoldDialog = new GatherGoldDialog(this, getString(R.string.login_acquire_coins, giftCoinNumByKey));
								gatherGoldDialog.show();
							}
						}
					}
					// These run after a login or an account switch even when the personal fragment
					// was never created.
					resetBookStoreData();
					mInviteUtil.inviteCheckMoney();
					break;
				case REFRESH_BOOKSTORE:
					TagListManager.getInstance(this).getTagList();
					break;
				case REFRESH_MESSAGE_COUNT:
					displayNewMsg();
					break;
				case INVITE_REFRESH_BOOKMYFRAGMENT:
					if (mBookMyFragment != null) {
						mBookMyFragment.setUserNameAndAvatar();
					}
					break;
				// Request code 10 reads the BookGUID extra, so data must not be null for this
				// code; the GUID is recorded and the store data marked for reload.
				case 10:
					String guid = data.getStringExtra("BookGUID");
					mBookGrade.add(guid);
					resetBookStoreData();
					break;
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 显示最新消息
	 */
	public void displayNewMsg() {
		// Reads the unread count saved for this user; 0 or less hides the badge, and above 99
		// shows the "99+" text, so 150 shows "99+".
		if (MethodUtil.getInstance().isUserLogin(this)) {
			int unreadCount = PreferenceKit.getInt(this,
					".unread_count_all" + mUserId, 0);
			if (unreadCount > 0) {
				mNewMsgLayout.setVisibility(View.VISIBLE);
			} else {
				mNewMsgLayout.setVisibility(View.GONE);
			}
			if (unreadCount > 99) {
				mNewMsgTv.setText(R.string.string_99_plus);
			} else {
				mNewMsgTv.setText(String.valueOf(unreadCount));
			}
		} else {
			mNewMsgLayout.setVisibility(View.GONE);
		}

		if (mBookMyFragment != null) {
			// The personal fragment updates its own icon whether or not the user is logged in.
			mBookMyFragment.displayNewMsgIcon();
		}
	}

	/**
	 * 跳转绑定ECNU账号页面
	 *
	 * @param storeBook
	 * @param enterType
	 */
	public void goBindEcunAccountActivity(StoreBook storeBook, int enterType) {
		// The StoreBook is optional; the enter type is always passed to the binding screen.
		Intent intent = new Intent();
		intent.setClass(this, EcnuAccountBindActivity.class);
		if (storeBook != null) {
			intent.putExtra("storeBook", storeBook);
		}
		intent.putExtra("KEY_BIND_DOWNLOAD_TYPE", enterType);
		startActivity(intent);
	}

	/**
	 * Converts a shelf Book into the StoreBook form that the binding screen reads.
	 */
	@Deprecated
	private void goBindEcunAccountActivity(int entertype, Book book) {
		StoreBook storeBook = new StoreBook();
		storeBook.setGUID(book.getGUID());
		storeBook.setBookName(book.getBookName());
		storeBook.setBookType(book.getBookType());
		storeBook.setCoverImagePath(book.getCoverImagePath());
		storeBook.setCreateDate(book.getCreateDate());
		storeBook.setFileListURL(book.getFileListURL());

		Intent intent = new Intent();
		intent.setClass(this, EcnuAccountBindActivity.class);
		intent.putExtra("storeBook", storeBook);
		intent.putExtra("KEY_BIND_DOWNLOAD_TYPE", entertype);
		startActivity(intent);
	}

	/**
	 * A null StoreBook opens nothing.
	 */
	public void goBookDetailActivity(StoreBook storeBook, int enterType) {
		if (null != storeBook) {
			ARUtil.getInstance().goBookDetailActivity(this, storeBook, enterType, false);
		}
	}

	/**
	 * 提示退出应用窗口
	 */
	private void showExitAppDialog() {
		// Reading time and one-minute behavior data are saved and uploaded before the dialog
		// opens, so this runs even when the user cancels.
		dismissDialog();
		ConnectServerFacade.getInstance().collectBookDurationData(this);
		//退出前保存所有的信息
		OneMinuteBehaviorManager.getInstance().saveAllDataAndUpload();
		mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
		mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder()
				.cancelable(true)
				.canceledOnTouchOutside(true)
				.content(getResources().getString(R.string.exit_app_message))
				.positiveText(getResources().getString(R.string.confirm_message))
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						AppWork.stopRemind(MainManageActivity.this);
						((MainApplication) getApplication()).exit();
						finish();
					}
				})
				.negativeText(getResources().getString(R.string.cancel_message))
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * Sets the application's first-in flag only when the store fragment exists, so that it reloads
	 * its data.
	 */
	private void resetBookStoreData() {
		if (null != mBookCityFragment) {
			((MainApplication) getApplication()).setFirstIn(true);
		}
	}

	/**
	 * A static nested class holding a weak reference, so queued messages do not keep a destroyed
	 * activity reachable; messages are dropped once the activity has been collected.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<MainManageActivity> weakReference;

		private MyHandler(MainManageActivity activity) {
			weakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (weakReference.get() != null && msg != null) {
				weakReference.get().handleMyMessage(msg);
			}
		}
	}

	/**
	 * @param type 消息类型
	 */
	@Override
	public void onReceiveMsg(String type, String title, String messageUrl) {
		// Messages of the unshelve type are ignored; for the others, the type string becomes the
		// dialog title and the title becomes the body.
		if (!UNSHELVE.equals(type)) {
			showNewMsgDialog(type, title, messageUrl);
		}
	}

	/**
	 * Loads this user's cached moments data from the file system in the background and turns it
	 * into Dynamic objects on the main thread.
	 */
	public class GetCacheDataTask extends AsyncTask<Object, Object, JSONArray> {

		/**
		 * The cache path is formatted with mUserId; text that is missing or not JSON gives null,
		 * and onPostExecute then leaves the list empty.
		 */
		@Override

		protected JSONArray doInBackground(Object... params) {
			//加载离线数据
			//本地文件路径
			String dynamicLocalPath = String.format(MXRConstant.DYNAMIC_LOCAL_DATA_FILE, mUserId);
			String cacheData = DreamGroupCacheDataUtilOperate.getDataFromCache(dynamicLocalPath);
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(cacheData);
				return jsonObject.optJSONArray("list");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * The list is cleared first, so a failed load replaces old data with nothing.
		 */
		@Override
		protected void onPostExecute(JSONArray result) {
			mLocalDynamicData.clear();
			if (result != null && result.length() > 0) {
				for (int i = 0; i < result.length(); i++) {
					Dynamic dynamic = OperateJsonObject.getDynamicFromJsonObject(result.optJSONObject(i));
					mLocalDynamicData.add(dynamic);
				}
			}

		}
	}

	@Override
	public void onReceiveMsg(String type, String messageUrl, String messageTitle, String messageDetail, String messageGUID) {
		if (mFragmentType == MXRConstant.FRAGMENT_TYPE.BOOKSHELF) {
			ShelfPageFragment shelfFragment = mBookShelfFragment;
		}
	}

	/**
	 * 检查外部打开的书籍是否需要下载
	 *
	 * @param source source指出是来自外部打开或者app内部通过扫一扫功能打开
	 */
	private void checkDownloadBook(int source) {
		// First builds the candidate list from the chosen source, then decides for each book
		// whether to download it, prompt for account binding or skip it.
		ArrayList<Book> externalBooks = null;
		switch (source) {
			case DOWNLOAD_EXTERNAL_BOOK:
				// The external book is the one object stored in ".file_external_book"; handle type
				// 1 marks it as opened from outside.
				Book book = (Book) FileKit.getObject(MainManageActivity.this, ".file_external_book");
				if (book != null) {
					externalBooks = new ArrayList<>();
					// 标记为外部打开的书籍
					book.setHandleType(1);
					externalBooks.add(book);
				}
				break;
			case DOWNLOAD_APP_BOOK:
				// Books handed over by the application are flagged to open after download and
				// marked as coming from the scanner.
				externalBooks = ((MainApplication) getApplicationContext()).getAppBooks();

				if (externalBooks != null) {
					for (Book book2 : externalBooks) {
						ARUtil.getInstance().setBookNeedOpen(this, book2.getGUID());
						book2.setFromScanToDownload(true);
					}
				}
				break;
			default:
				break;
		}
		if (externalBooks != null) {
			for (Book book : externalBooks) {
				MXRFileListManager listManager = new MXRFileListManager();
				// hasBookInfo is true when the file list manager has local info for the GUID;
				// without it, only external books are considered, in the else branch below.
				boolean hasBookInfo = listManager.getBookInfo(
						MainManageActivity.this, book.getGUID(), false) != null;

				/**
				 * 判断该书信息是否存在
				 * 需要授权的书籍，验证用户是否已经验证过ECNU账号
				 * 若验证过则将该书下载下来，没有验证过，则提示用户验证ECNU账号
				 */
				if (hasBookInfo && book.getUnlockType() != -1) {
					// Unlock type 3 needs authorization for press 2, is free for press 1, and for
					// any other press downloads only the book whose GUID matches the teacher-open
					// GUID; other unlock types download directly.
					if (book.getUnlockType() == 3) {
						// The press id is stored as a string and parsed here; a non-numeric value
						// would throw NumberFormatException.
						if (Integer.valueOf(book.getPressID()) == 2) {
							MXRConstant.ACCOUNT2_TYPE accountType = ((MainApplication)
									getApplication()).getAccountType();
							if (accountType == MXRConstant.ACCOUNT2_TYPE.ECNU_ACCOUNT) {
								downloadBook(book, source);
							} else {//Other or Ecnu relate account
								int lastAccountId = MXRDBManager.getInstance(MainManageActivity.this).getLoginUserID();
								boolean isAuthorized = false;
								isAuthorized = MXRDBManager.getInstance(this).isUserAuthorized(lastAccountId, 1);
								if (isAuthorized) {
									downloadBook(book, source);
								} else {
									// The binding prompt appears only for external books; scanned
									// books that lack authorization are skipped without a message.
									if (source == DOWNLOAD_EXTERNAL_BOOK) {
										/** 说明是不是ECNU账号，需要绑定ECNU账号 */
										goBindEcunAccountActivity(null, 1);
									}
								}
							}
						} else if (Integer.valueOf(book.getPressID()) == 1) {
							downloadBook(book, source);
						} else {
							if (ARUtil.getInstance().getEcunTecherOpenGuid(this).equals(book.getGUID())) {
								downloadBook(book, source);
							}
						}
					} else {
						downloadBook(book, source);
					}
				} else {
					if (null != book && book.getHandleType() == 1) {
						// External books whose press is outside 0, 888, 3, 4 and 2 and whose press
						// name is not the app's own need an authorized account; the rest are
						// downloaded directly.
						if (Integer.valueOf(book.getPressID()) != 0
								&& Integer.valueOf(book.getPressID()) != 888
								&& Integer.valueOf(book.getPressID()) != 3
								&& Integer.valueOf(book.getPressID()) != 4
								&& Integer.valueOf(book.getPressID()) != 2
								&& !book.getPressName().equals(getString(R.string.mxr))) {

							MXRConstant.ACCOUNT2_TYPE accountType = ((MainApplication)
									getApplication()).getAccountType();

							if (accountType == MXRConstant.ACCOUNT2_TYPE.ECNU_ACCOUNT) {
								downloadBook(book, source);
							} else {//Other or Ecnu relate account
								int lastAccountId = MXRDBManager.getInstance(MainManageActivity.this).getLoginUserID();

								boolean isAuthorized = false;
								isAuthorized = MXRDBManager.getInstance(this).isUserAuthorized(lastAccountId, 1);

								if (isAuthorized) {
									downloadBook(book, source);
								} else {
									if (source == DOWNLOAD_EXTERNAL_BOOK) {
										/** 说明是不是ECNU账号，需要绑定ECNU账号 */
										goBindEcunAccountActivity(null, 1);
									}
								}
							}
						} else {
							downloadBook(book, source);
						}
					}
				}
			}
		}
	}

	/**
	 * 下载书籍，
	 *
	 */
	private void downloadBook(Book book, int source) {
		// serverBook is the database copy of this GUID, or null when the book is not on the shelf.
		String guid = book.getGUID();
		Book serverBook = MXRDBManager.getInstance(MainManageActivity.this).getBook(guid);

		//判断是扫一扫下载书籍，还是直接打开应用商城
		int isAppGoToBooks = 0;
		// The book counts as opened from the app when it came from the scanner or when a need-open
		// GUID is pending.
		if (book.isFromScanToDownload() || !TextUtils.isEmpty(ARUtil.getInstance().getBookNeedOpen(this))) {
			isAppGoToBooks = 1;
		}
		SharedPreferences sp = getSharedPreferences(
				"ecnu", Context.MODE_PRIVATE);
		// The "APP_BOOk_" key is set at the end of this method for app-source books, so it marks a
		// book that was handled before.
		boolean isAppStoreBook = sp.getBoolean("APP_BOOk_" + guid, false);
		// For such a book opened again from the app, the open flags are cleared and a finished
		// copy is opened at once; the method then goes on with its other steps.
		if (isAppStoreBook && (isAppGoToBooks == 1)) {
			ARUtil.getInstance().setBookNeedOpen(this, null);
			ARUtil.getInstance().setBookFromScanToOpen(this, false);
			if (null != serverBook && null != book) {
				if (serverBook.getLoadState() == 3 ||
						serverBook.getDownloadPercent() == 100) {
					ARUtil.getInstance().openBook(serverBook, this);

				}
			}
		}

		// 从其他地方打开时，书籍格式转化
		book = book.copyBook();

		// The book is worked on as a copy from here on. A book missing from the database marks
		// scan-to-open and is routed by source and by whether the shelf fragment exists yet.
		if (!MXRDBManager.getInstance(MainManageActivity.this).isBookExist(guid)) {
			ARUtil.getInstance().setBookFromScanToOpen(this, true);
			// External books: the teacher-open GUID is downloaded at priority 19; any other book
			// opens its detail page instead of downloading.
			if (source == DOWNLOAD_EXTERNAL_BOOK) {
				if (ARUtil.getInstance().getEcunTecherOpenGuid(this).equals(book.getGUID())) {
					MXRDownloadManager.getInstance(this)
							.ctrlAddItemToFlowForPriority(book, false, 19);
				} else {
					goBookDetailActivity(ConversionUtils.bookToStoreBook(book), 19);
				}
			} else if (ShelfPageFragment.sIsCreated) {
				// With the shelf fragment created, scanned books take the priority queue and
				// others the normal queue, both with source 19.
				if (book.isFromScanToDownload()) {
					MXRDownloadManager.getInstance(this)
							.ctrlAddItemToFlowForPriority(book, false, 19);
				} else {
					MXRDownloadManager.getInstance(this)
							.ctrlAddItemToFlow(book, false, 19);
				}
			} else {
				// Without the shelf fragment the flow is closed and the wanted state is written to
				// the database, so the shelf can pick the book up when it is created.
				MXRDownloadManager.getInstance(this)
						.closeDownloadFlow();
				List<Book> downloadingBooks = MXRDBManager
						.getInstance(this)
						.getDownloadingBooks();
				// 若是扫一扫下载待打开书籍，则直接设置为下载状态
				if (book.isFromScanToDownload()) {
					if (downloadingBooks != null) {
						// With MXRConstant.DOWNLOAD_INTERNAL_BOOK set, every book that is
						// downloading is set to state 0 and this book to state 2, so it becomes
						// the active download; with the constant unset it waits at state 0.
						if (MXRConstant.DOWNLOAD_INTERNAL_BOOK) {
							for (Book downloadingBook :
									downloadingBooks) {
								MXRDBManager.getInstance(this)
										.updateDownloadStateForBook(
												downloadingBook.getGUID(),
												0);
							}
							book.setLoadState(2);
						} else {
							book.setLoadState(0);
						}
					} else {
						book.setLoadState(2);
					}

				} else {
					// Books that did not come from the scanner wait at state 0 behind any books
					// already downloading, and start at state 2 only when none are.
					if (downloadingBooks != null) {
						book.setLoadState(0);
					} else {
						book.setLoadState(2);
					}
				}
				// Saving the book with the chosen state is what puts it on the shelf in this
				// branch.
				MXRDBManager.getInstance(this).saveBook(book);
			}
		} else {
			//书架存在该书籍的情况：若未下载完毕且处于可继续下载的状态则继续下载；若为外部打开的同一本书且已下载完毕则直接打开
			Book book1 = (Book) FileKit.getObject(MainManageActivity.this, ".file_external_book");
			// An unfinished book already on the shelf resumes when its load state is 0, 1 or 4;
			// other states only get the toast below.
			if (null != serverBook && serverBook.getDownloadPercent() != 100) {
				switch (serverBook.getLoadState()) {
					case 0:
					case 1:
						// 立即下载该书籍
						if (ShelfPageFragment.sIsCreated) {
							MXRDownloadManager.getInstance(MainManageActivity.this)
									.ctrlPauseOrWaitToDownload(guid, false,
											19);
						} else {
							MXRDownloadManager.getInstance(MainManageActivity.this)
									.closeDownloadFlow();
							List<Book> downloadingBooks = MXRDBManager
									.getInstance(MainManageActivity.this)
									.getDownloadingBooks();
							if (downloadingBooks != null) {
								for (Book downloadingBook :
										downloadingBooks) {
									MXRDBManager.getInstance(this)
											.updateDownloadStateForBook(
													downloadingBook.getGUID(),
													0);
								}
							}
							MXRDBManager.getInstance(this)
									.updateDownloadStateForBook(guid, 2);
						}
						break;
					case 4:
						if (ShelfPageFragment.sIsCreated) {
							MXRDownloadManager.getInstance(MainManageActivity.this)
									.ctrlPauseOrWaitToDownload(guid, false,
											19);
						} else {
							MXRDownloadManager.getInstance(MainManageActivity.this)
									.closeDownloadFlow();
							List<Book> downloadingBooks = MXRDBManager
									.getInstance(this)
									.getDownloadingBooks();
							if (downloadingBooks != null) {
								for (Book downloadingBook :
										downloadingBooks) {
									MXRDBManager.getInstance(this)
											.updateDownloadStateForBook(
													downloadingBook.getGUID(),
													0);
								}
							}
							MXRDBManager.getInstance(this)
									.updateDownloadStateForBook(guid, 2);
						}
						break;
					default:
						break;

				}
			} else {
				// A finished book that is the same as the cached external book is opened at once
				// and the method returns, which skips the toast and keeps the cached file.
				if (book1 != null && serverBook != null) {
					if (serverBook.getGUID().equals(book1.getGUID())) {
						ARUtil.getInstance().openBook(serverBook, this);
						return;
					}
				}

			}
			// 提示用户书籍已在书架中
			showToastDialog(getString(R.string.existed_in_bookshelf));
			// 外部打开的书籍只提示一次
			if (source == DOWNLOAD_EXTERNAL_BOOK) {
				// The cached external book is deleted after the toast, so the "already on shelf"
				// message appears only once.
				FileKit.remove(MainManageActivity.this, ".file_external_book");
			}
		}

		// App-source books are handled once: the application's list is cleared and the GUID is
		// remembered.
		if (source == DOWNLOAD_APP_BOOK) {
			// 清空书籍集合
			((MainApplication) getApplicationContext()).setAppBooks(null);
			SharedPreferences.Editor edit = sp.edit();
			edit.putBoolean("APP_BOOk_" + guid, true);
			edit.apply();
		}
	}

	/**
	 * 释放 dialog 资源
	 */
	public void dismissDialog() {
		// Safe to call with no dialog; it only acts on a dialog that is showing.
		if (null != mCurrentDialog && mCurrentDialog.isShowing()) {
			mCurrentDialog.dismiss();
		}
	}

	/**
	 * 释放 ToastDialog 资源
	 */
	private void dismissToastDialog() {
		// Same check for the toast-dialog slot.
		if (null != mToastDialog && mToastDialog.isShowing()) {
			mToastDialog.dismiss();
		}
	}

	/**
	 * 显示toast
	 *
	 * @param content
	 */
	public void showToastDialog(String content) {
		// Empty text shows nothing; otherwise the current dialog is closed before the toast
		// appears.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		dismissDialog();
		mToastDialog = MethodUtil.getInstance().showToast(this, content);
	}

	/**
	 * 显示toast
	 *
	 * @param content
	 * @param time 停留时间
	 */
	private void showToastDialog(String content, long time) {
		// Same as the one-argument form, with an explicit display time in milliseconds.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		dismissDialog();
		mToastDialog = MethodUtil.getInstance().showToast(this, content, time);
	}

	public void showBookNotEnoughMemDialog(final Book book) {
		dismissDialog();
		// One AtomicBoolean is shared by the dialog builder and the positive callback, so the
		// callback reads what the dialog set.
		final AtomicBoolean enoughMem = new AtomicBoolean();
		mCurrentDialog = MaterialDialogUtil.getBookNotEnoughMemDialog(this, enoughMem);
		((MaterialDialog) mCurrentDialog).getBuilder().onPositive(new MemoryNotEnoughCallback.SubMemoryNotEnoughCallback(this, enoughMem) {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				// The parent callback runs first, and then the book is opened anyway.
				super.onClick(dialog, which);
				// 打开书籍
				ARUtil.getInstance().openBook(book, MainManageActivity.this);
			}
		});
		mCurrentDialog.show();
	}


	/**
	 * 处理关键词的返回
	 */
	@Override
	public void onAccessKeywordCompleted(ArrayList<String> keywords) {
		((MainApplication) getApplication()).setKeywords(keywords);
	}

	@Override
	public void onAccessKeywordFailed(String message) {
		MXRDebug.printError(getString(R.string.get_keyword_failed));
	}


	private void getCoinByRead() {
		// Returns while a request is marked in flight, or when there is no network.
		if (mHttpStateType == MXRConstant.HTTP_STATE_TYPE.GETTING) {
			return;
		}
		NetworkInfo networkInfo = ConnectServerFacade.getInstance().checkNetwork(this);
		if (networkInfo == null) {
			return;
		}

		final User user = MXRDBManager.getInstance(this).getUserIfExist();
		// When a user record exists but nobody is logged in and the hot-point flag is 1, the whole
		// hot-point count becomes the delta to upload, and the flag moves to 2 so this copy
		// happens once.
		if (user != null && !MethodUtil.getInstance().isUserLogin(this)) {
			int state = ARUtil.getInstance().getDeltaHotPointFlag(this);
			if (state == 1) {
				user.setDeltaHotPointCount(user.getHotPointCount());
				ARUtil.getInstance().setDeltaHotPointFlag(this, 2);
			}
		}

		// Uploads only a positive delta, sent as "mxb".
		if (user != null && user.getDeltaHotPointCount() > 0) {
			String url = URLS.BASIC_URL + "/core/my/coin/read/add";
			MxrRequest queryCodeRequest = new MxrRequest(Request.Method.POST,
					url,
					null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							if (ResponseHelper.isErrorResponse(response)) {
								setHttpState(MXRConstant.HTTP_STATE_TYPE.SUCCESS);
								return;
							}
							// The local delta is reset to 0 only after a successful response, so a
							// failed upload is sent again on the next onStart.
							DBUserCoinManager.getInstance().setDeltaHotPointCount(MainManageActivity.this, 0, user.getUserID());
							setHttpState(MXRConstant.HTTP_STATE_TYPE.SUCCESS);
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Errors also set SUCCESS, which releases the gate for the next
							// attempt.
							setHttpState(MXRConstant.HTTP_STATE_TYPE.SUCCESS);
						}
					}) {

				@Override
				public byte[] getBody() {
					HashMap<String, Object> map = new HashMap<>(16);
					map.put("mxb", user.getDeltaHotPointCount());
					return encryptionBody(map);
				}
			};
			VolleyManager.getInstance().addRequest(queryCodeRequest);
		}
	}

	/**
	 * 处理彩蛋消息回调
	 *
	 * @param index 彩蛋索引
	 * @param list 彩蛋书籍
	 */
	@Override
	public void onGetColorEgg(int index, List<Book> list) {
		// A non-empty egg book list only sets a flag; onStart then switches to the shelf and shows
		// the toast.
		if (mIsStop) {
			return;
		}
		if (list != null && list.size() > 0) {
			MethodUtil.getInstance().enableGo2ShelfDirectly(this, true);
		}
	}

	/**
	 * 处理彩蛋消息回调
	 *
	 * @param bookObject 彩蛋书籍
	 */
	@Override
	public void onOpenColorEgg(Book bookObject) {
		// The toast is posted through mHandler onto the main thread and stays for 5 seconds.
		if (mIsStop) {
			return;
		}
		if (bookObject != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					dismissDialog();
					showToastDialog(getString(R.string.getted_egg_later), 5 * 1000);
				}
			});
		}
	}

	/**
	 * Called by the coin request callbacks and by other managers through HttpCallbackInterface.
	 */
	@Override
	public void setHttpState(MXRConstant.HTTP_STATE_TYPE httpState) {
		mHttpStateType = httpState;
	}

	/**
	 * 显示彩蛋出现动画
	 */
	private void showColorEggAppearAni() {
		// Shows the egg banner with a slide-in animation from the top.
		mParentColorEggView.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
		mParentColorEggView.startAnimation(animation);
	}

	/**
	 * 显示彩蛋消失动画
	 */
	private void showColorEggDisappearAni() {
		// The animation is cleared before the banner is hidden, so a running animation does not
		// show it again.
		mParentColorEggView.clearAnimation();
		mParentColorEggView.setVisibility(View.GONE);
	}

	/**
	 * 注册彩蛋相关广播监听事件
	 */
	private void registerColorRewardReceiver() {
		// One receiver handles two actions: the egg banner and the preloading of the store
		// fragment.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_get_color_egg");
		filter.addAction(REFRESH_BANNER);
		mColorRewardReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// The egg banner appears only on the shelf tab and not on the first shelf visit;
				// the sticky broadcast is then removed so it is not delivered again.
				if (mFragmentType == MXRConstant.FRAGMENT_TYPE.BOOKSHELF) {
					boolean isFirstGoToBookShelf = ARUtil.getInstance().isFirstGoBookShelf(MainManageActivity.this);
					if (!isFirstGoToBookShelf) {
						showColorEggAppearAni();
						removeStickyBroadcast(intent);
						String msg = intent.getStringExtra("msg");
						mGetColorEggMsgView.setText(msg);
					}
				}
				// REFRESH_BANNER creates the store fragment if it does not exist, adds it hidden
				// under the store tag, and leaves setTabSelection to show it later.
				if (REFRESH_BANNER.equals(action) && mBookCityFragment == null) {
					mBookCityFragment = (Fragment) ARouter.getInstance().build("/bookCity/BookCityFragment").navigation();
					mFragmentManager.beginTransaction().add(R.id.content, mBookCityFragment, "BookCityFragment").hide(mBookCityFragment).commitAllowingStateLoss();
				}
			}
		};
		registerReceiver(mColorRewardReceiver, filter);
	}

	/**
	 * Reloads the name, avatar, balances and sign state in the personal fragment, if it exists.
	 */
	public void loginAndRefreshMoney() {
		if (mBookMyFragment != null) {
			mBookMyFragment.resetUserName();
			mBookMyFragment.initAvatarImage();
			mBookMyFragment.refreshMxzAndMxb();
			mBookMyFragment.getSignDaysFromServer();
		}
	}


	/*第一次打开app，存一个标志位在文件中*/
	private void saveFirstOpen() {
		// Stores 1 to mark that the app has been opened before.
		SharedPreferences.Editor editor = mShares.edit();
		editor.putInt("first_open", 1);
		editor.apply();
	}

	/**
	 * 获取值，看是否是第一次启动
	 *
	 * @return 未保存过标志位时返回-1
	 */
	private int getFirstOpen() {
		// Returns -1 when nothing has been stored yet.
		return mShares.getInt("first_open", -1);
	}

	/**
	 * true hides the placeholder view and false shows it.
	 */
	public void showOrHideStatusBar(boolean show) {
		if (show) {
			mStatusBar.setVisibility(View.GONE);
		} else {
			mStatusBar.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}

	/**
	 * Otto delivers each BusLogin to both this method and refreshUserLogin; this one updates the
	 * ids and reloads the collect list.
	 */
	@Subscribe
	public void getBookStoreParam(BusLogin login) {
		mUserId = login.getUserId();
		mDeviceId = login.getDeviceId();
		getCollectList();
	}

	/**
	 * For a logged-out user the badge is hidden without a request; on success the badge is redrawn
	 * from the stored count, and on error an info-refresh event is posted instead.
	 */
	private void getNoticeNumber() {
		if (!MethodUtil.getInstance().isUserLogin(this)) {
			mNewMsgLayout.setVisibility(View.GONE);
			return;
		}
		NoticeApi.getNoticeUnReadCount(this, mUserId, new NoticeApi.OnNoticeApiCallBack() {
			@Override
			public void onResponse(Object response) {
				displayNewMsg();
			}

			@Override
			public void onErrorResponse() {
				notifyInfo();
			}
		});
	}

	/**
	 * Reached from the bookdetail deep link; opens the detail page with source 19.
	 */
	@Override
	public void onDetailSuccess(Book book) {
		if (book == null) return;
		Intent intent = new Intent(this, BookDetailActivity.class);
		intent.putExtra("bookGUID", book.getGUID());
		intent.putExtra("download_source_type", 19);
		startActivity(intent);
	}

	@Override
	public void onDetailFailed(VolleyError error) {
	}

	@Override
	public void onReceiveInfo(String msgBody) {
	}

	@Override
	public void onReceiveInfo() {
	}

	@Override
	public void setTagHttpState(MXRConstant.HTTP_STATE_TYPE type) {
	}


	/**
	 * Same event as getBookStoreParam; this one reloads the cached moments data for the new user.
	 */
	@Subscribe
	public void refreshUserLogin(BusLogin userBirthdayAndLoginType) {
		mUserId = userBirthdayAndLoginType.getUserId();
		getDynamicDataFromSD();
	}

	private final static String TOPIC = "topic";
	private final static String BOOKDETAIL = "bookdetail";
	private final static String NOTIFICATION = "notification";
	private final static String UNSHELVE = "unshelve";

	private static final String REFRESH_BANNER = "refresh_banner";
	private static final int REFRESH_BOOKSTORE = 6;
	/**
	 * Acts only on successful events tagged LOGIN_FROM_MESSAGE_CENTER; the coin messages read the
	 * "register" or "tpos" gift keys, both 100 by default.
	 */
	@Subscribe
	public void refreshPersonInfo(MyOttoEvent event) {
		if (event.isSuccess() && event.getUpdateOther() != null && LOGIN_FROM_MESSAGE_CENTER.equals(event.getUpdateOther())) {
			if (mBookMyFragment != null) {
				setMessagCount();
				mBookMyFragment.setUserNameAndAvatar();
				int getCoinType = event.getGetCoinType();
				if (getCoinType == 1) {
					int registerCoin = ARUtil.getInstance().getGiftCoinNumByKey(this, "register", 100);
					GatherGoldDialog gatherGoldDialog = new GatherGoldDialog(this, getString(R.string.register_acquire_coins, registerCoin));
					gatherGoldDialog.show();
				} else if (getCoinType == 2) {
					int giftCoinNumByKey = ARUtil.getInstance().getGiftCoinNumByKey(this, "tpos", 100);
					GatherGoldDialog gatherGoldDialog = new GatherGoldDialog(this, getString(R.string.login_acquire_coins, giftCoinNumByKey));
					gatherGoldDialog.show();
				}
			}
			resetBookStoreData();
		}
	}

	private static final String LOGIN_FROM_MESSAGE_CENTER = "LOGIN_FROM_MESSAGE_CENTER";

	/**
	 * Posts a MyOttoEvent with startGetInfo set, which subscribers on MyOttoBus receive.
	 */
	private void notifyInfo() {
		MyOttoEvent event = new MyOttoEvent();
		event.setStartGetInfo(true);
		MyOttoBus.getInstance().post(event);
	}

	/**
	 * 刷新消息红点
	 */
	@Subscribe
	public void refreshRedDot(MyOttoEvent event) {
		// Only events with the red-dot flag set redraw the badge.
		if (event.isRefreshRedDot()) {
			displayNewMsg();
		}
	}

	/**
	 * 保存收藏书籍线程
	 */
	class SaveCollectBook implements Runnable {

		/**
		 * Decrypted JSON array of collected books; run() parses it on the executor thread.
		 */
		private final String mBookArray;

		public SaveCollectBook(String bookArray) {
			mBookArray = bookArray;
		}

		/**
		 * Each entry becomes a Book with shelf type 7, load type 4 and an order index one above
		 * the current maximum, so new books go to the end in the order the server sent them.
		 */
		@Override
		public void run() {
			try {
				JSONArray jsonArray = new JSONArray(mBookArray);
				JSONObject jsonObject;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					Book collectBook = new Book();
					collectBook.setGUID(jsonObject.optString("bookGUID"));
					collectBook.setCoverImagePath(jsonObject.optString("bookCoverURL"));
					collectBook.setBookName(jsonObject.optString("bookName"));
					// bookSize is read with getInt, so an entry without it throws and stops all
					// the entries after it, while the ones before it are kept.
					collectBook.setBookSize(jsonObject.getInt("bookSize"));
					collectBook.setBookType(jsonObject.optString("bookType", "0"));
					collectBook.setFileListURL(jsonObject.optString("bookFileList"));
					collectBook.setCreateDate(jsonObject.optString("createDate"));
					collectBook.setShelfType(7);
					collectBook.setBookCategory(jsonObject.optInt("bookCategory"));
					collectBook.setLoadType(4);
					collectBook.setOrderIndex(DBBookShelfManager.getInstance().getMaxOrderIndex(MainManageActivity.this) + 1);
					collectBook.setCourseId(jsonObject.optInt("courseId"));
					collectBook.setCourseName(jsonObject.optString("courseName"));
					Book book = MXRDBManager.getInstance(MainManageActivity.this).getBook(collectBook.getGUID());
					// A book not on the shelf is added as a paused item; an existing book only
					// takes the server category when its own is 0.
					if (book == null) {
						MXRDownloadManager.getInstance(MainManageActivity.this).ctrlAddPauseItemToFlow(collectBook, true);
					} else { // 此处是同步书籍收藏状态
						//书籍已存在时，若本地无分类则更新分类
						if (book.getBookCategory() == 0 && collectBook.getBookCategory() != 0) {
							book.setBookCategory(collectBook.getBookCategory());
							MXRDBManager.getInstance(MainManageActivity.this).syncServerBookData(book);

						}
					}
					// Every collected GUID is marked as added to the shelf, new and existing
					// alike.
					ARUtil.getInstance().setIsAddShelf(MainManageActivity.this, true, collectBook.getGUID());
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the device id and the hashed unique code, and reads only the unlockBooksList of the
	 * last array element.
	 */
	private void getExternalActivateBook(final String webViewInfo) {
		final List<Book> books = new ArrayList<>();
		MxrRequest getExternalActivateBook = new MxrRequest(Request.Method.POST,
				URLS.GET_EXTERNAL_ACTIVATE_BOOK,
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (ResponseHelper.isErrorResponse(response)) {
							return;
						}
						String body = JSONObjectHelper.optString(response, "Body");
						if (!TextUtils.isEmpty(body)) {
							body = Cryption.decryption(body);
							try {
								JSONArray jsonArray = new JSONArray(body);
								JSONObject jsonObject = jsonArray.optJSONObject(jsonArray.length() - 1);
								if (jsonObject == null) return;
								JSONArray jsonArray1 = jsonObject.optJSONArray("unlockBooksList");
								if (jsonArray1 == null) return;
								for (int i = 0; i < jsonArray1.length(); i++) {
									Book book = new Book();
									JSONObject jsonObject1 = jsonArray1.optJSONObject(i);
									if (jsonObject1 == null) continue;
									book.setBookName(jsonObject1.optString("bookName"));
									book.setGUID(jsonObject1.optString("bookGuid"));
									books.add(book);
								}
								// Any unlocked book returned leads to one toast; the book objects
								// themselves are not used further.
								if (!books.isEmpty()) {
									Toast.makeText(MainManageActivity.this, "书本异常,1101", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {

			@Override
			public byte[] getBody() {
				// The body is encrypted by encryptionBody at send time and carries mDeviceId as it
				// is at that moment.
				HashMap<String, Object> para = new HashMap<>(16);
				para.put("deviceId", mDeviceId);
				para.put("deviceUnique", webViewInfo);
				return encryptionBody(para);
			}
		};
		VolleyManager.getInstance().addRequest(getExternalActivateBook);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Passes the system result to AndPermission, which calls mPermissionListener.
		AndPermission.onRequestPermissionsResult(
				requestCode,
				permissions,
				grantResults,
				mPermissionListener);
	}

	@Override
	public void notifyLetterNotice(int type) {

	}

	public InviteUtil getInviteUtil() {
		return mInviteUtil;
	}

	/**
	 * One receiver instance is registered four times, once per system action; the single
	 * unregisterReceiver in onDestroy removes all four registrations.
	 */
	private void regirestHomeKeyEventReceiver() {
		registerReceiver(mHomeKeyEventReceiver,
				new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		registerReceiver(mHomeKeyEventReceiver,
				new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(mHomeKeyEventReceiver,
				new IntentFilter(Intent.ACTION_SCREEN_OFF));
		registerReceiver(mHomeKeyEventReceiver,
				new IntentFilter(Intent.ACTION_USER_PRESENT));
	}

	/**
	 * Created during construction, so it exists before onCreate registers it.
	 */
	private final BroadcastReceiver mHomeKeyEventReceiver = new SystemListenerReceiver();

	/**
	 * Compares the installed version code with the stored one and always stores the installed one.
	 * Example: stored 0 on first install gives false; stored 40 with installed 41 gives true and
	 * stores 41; equal codes give false.
	 */
	public static boolean isUpdateJustNow(Context context) {
		boolean flag = false;
		int oldVersion = PreferenceKit.getInt(context, "versionCode");
		if (getPackageVersion(context) != oldVersion && oldVersion != 0) {
			flag = true;
			PreferenceKit.putInt(context, "versionCode", getPackageVersion(context));
			return flag;
		} else {
			PreferenceKit.putInt(context, "versionCode", getPackageVersion(context));
			return flag;
		}
	}

	/**
	 * 获取versionCode
	 *
	 * @param context
	 * @return
	 */
	public static int getPackageVersion(Context context) {
		// Returns 0 when the package info cannot be read.
		String pkName = context.getPackageName();
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * Created on first use by runExecutor; onDestroy shuts it down and sets it to null.
	 */
	private ExecutorService mExecutor;

	/**
	 * A single thread runs the submitted tasks one at a time, in submission order.
	 */
	private void runExecutor(Runnable runnable) {
		if (null == mExecutor) {
			mExecutor = Executors.newSingleThreadExecutor();
		}
		mExecutor.execute(runnable);
	}

	/**
	 * Iterates over a copy because finishing activities may change the tracked list; activities
	 * with the same simple class name as this one are left running.
	 */
	private void cleanTaskActivity() {
		List<Activity> actClassList = new ArrayList<>();
		actClassList.addAll(AppRunningStatusCallbacks.actClassList);
		for (Activity activity : actClassList) {
			String currentMainActivityName = this.getClass().getSimpleName();
			if (!currentMainActivityName.equals(activity.getClass().getSimpleName())) {
				activity.finish();
			}
		}
	}

	/**
	 * After the account is written off, a new random upper-case UUID header key is set before a
	 * temporary user id is requested.
	 */
	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onLogout(AccountWrittenOffMsg msg) {
		String uuid = UUID.randomUUID().toString().toUpperCase();
		UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey(uuid));
		GetTemporaryId.getUserID(this, new GetTemporaryId.TemporaryListener() {
			@Override
			public void onDetailSuccess(final int id) {
				UserCacheManage.clear();
				MXRDBManager instance = MXRDBManager.getInstance(MainManageActivity.this);
				// The age is read before logoutBy so that it can be saved to preferences and
				// written back to the database for the temporary user.
				final String userBirthday = instance.getLoginAge();
				instance.logoutBy(uuid);
				saveAge();
				PreferenceKit.putString(MainManageActivity.this, "user_third_name", null);
				UserCacheManage.get().setUserId(id);
				UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey(null));
				// The cached ad list is deleted so that the next user gets a fresh ad check.
				FileKit.remove(MainManageActivity.this, ".file_advert");
				// 保存退出前的年龄
				PreferenceKit.putString(MainManageActivity.this, "user_age", userBirthday);
				MXRDBManager.getInstance(MainManageActivity.this).updateUserAge(userBirthday);
				if (mFragmentType == MXRConstant.FRAGMENT_TYPE.FOUND) {
					EventBus.getDefault().post(new CourseHomeMsg());
				}
				// Both outcomes show the store tab, close the dialog helper and start this
				// activity again.
				showBookStoreTab();
				MaterialDialogUtil.dismiss();
				//重启MainManageActivity
				startActivity(new Intent(MainManageActivity.this, MainManageActivity.class));
			}

			@Override
			public void onDetailFailed() {
				showBookStoreTab();
				MaterialDialogUtil.dismiss();
				//重启MainManageActivity
				startActivity(new Intent(MainManageActivity.this, MainManageActivity.class));
			}
		});

	}

	private void saveAge() {
		// Sends the stored age, with "15+" sent as "15"; on success the user cache takes the
		// database user id and a fresh header key.
		MxrRequest getExternalActivateBook = new MxrRequest(Request.Method.POST,
				URLS.SAVE_AGE,
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject response) {
						if (ResponseHelper.isErrorResponse(response)) {
							return;
						}
						response.optString("Header");
						UserCacheManage.get().setUserId(MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID());
						UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}) {

			@Override
			public byte[] getBody() {
				HashMap<String, Object> subAges = new HashMap<>();
				String loginAge = MXRDBManager.getInstance(MainManageActivity.this).getLoginAge();
				String currentage = loginAge.equals("15+") ? "15" : loginAge;
				subAges.put("age", currentage);
				return encryptionBody(subAges);
			}
		};
		VolleyManager.getInstance().addRequest(getExternalActivateBook);
	}

	private String mDeviceID;
	/**
	 * Device id for mUserId, used by the collect-list, login-log and activation requests; BusLogin
	 * events also set it.
	 */
	private String mDeviceId;
	/**
	 * Logged-in user id shared by startup, notices, caches and requests; set in the startup
	 * Observable and updated by login events.
	 */
	private int mUserId;
}
