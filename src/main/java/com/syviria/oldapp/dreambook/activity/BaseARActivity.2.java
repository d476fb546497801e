package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.collection.MXRDataCollect;
import com.syviria.network.BaseObserver;
import com.syviria.network.ServerException;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.OffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OnLineReadFragment;
import com.syviria.oldapp.dreambook.model.ARInterface;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookActivation;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.service.DataCollectionService;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.ExoMediaPlayer;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.view.dialog.ARDialog;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.OperaPopupWindow;
import com.syviria.oldapp.dreambook.view.dialog.TrainLoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.VideoCreatingDialog;
import com.syviria.oldapp.dreambook.view.widget.GoldShowView;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.dialog.UgcMarkerDeleteDialog;
import com.syviria.xhy.model.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseARActivity extends AppCompatActivity implements
		OperaPopupWindow.OnItemOnClickListener, View.OnClickListener, ARInterface {

	protected MXRConstant.READ_TYPE mReadType = MXRConstant.READ_TYPE.OFFLINE;

	/**
	 * setBookType 时确定的原始阅读类型
	 */
	public MXRConstant.READ_TYPE mOriginalReadType = MXRConstant.READ_TYPE.OFFLINE;

	public OnLineReadFragment mOnLineReadFragment = null;

	protected OffLineReadFragment mOffLineReadFragment = null;

	protected FragmentManager mFragmentManager = null;

	/**
	 * 相册浏览相关
	 */
	protected List<CustomBitmap> mPhotos = null;

	/**
	 * 电子书所在地址
	 */
	protected String mBookPath = null;

	public Book mBook = null;

	/**
	 * 音频播放器
	 */
	private ExoMediaPlayer mMediaPlayer = null;

	/**
	 * 是否正在播放音频
	 */
	private boolean mIsPlayingAudio = false;

	private Dialog mCurrentDialog = null;

	private View mScreenBlack;

	private View mParentVideoView;

	private View mVideoLocalView;

	private View mVideoActualView;

	private View mVideoCancelView;

	private View mParentImageView;

	private Button mImageLocalView;

	private Button mImageActualView;

	private Button mImageCancelView;

	protected View mRootView;

	private View mView;

	private int mImagePadding;

	private int mDefaultButtonSize;

	protected boolean mIsOrientation;

	protected boolean mFromIvExplore;// 是否来自探索

	private int mCurrentMaxOfflineLength;

	private boolean mIsStop;

	protected MXRConstant.BOOK_TYPE mBookType;

	protected MXRConstant.MODEL_TYPE mModelType;

	private boolean mIsFirstAudio;

	private ProgressBar progressBar;

	private Timer timer;

	private BookActivation mBookActivation;

	private MXRFileListManager mMxrFileListManager;

	private SensorManager mSensorManager;

	private String mUserID;

	private MXRConstant.RETURN_TYPE mReturnType;

	private boolean mHasMarkerWithLogo;

	private boolean mIsARMv7CPU;

	private boolean mIsIntelCPU;

	private GoldShowView mGoldShowView;

	protected List<CustomBitmap> mCardPhotos;

	private LoadingDialog loadingDialog;
	private ReceiveColorEggListener mReceiveColorEggListener;
	protected long mStartReadingTime;
	public boolean has360SceneAction;
	private UserInfo mUser;
	private LessonPresenter lessonPresenter;
	private Handler mHandler;
	private ProgressBar mProgressBarLoading;
	final SensorEventListener myAccelerometerListener;

	public class ReceiveColorEggListener extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean onGetColorEgg = intent.getBooleanExtra("onGetColorEgg", false);
			boolean onOpenColorEgg = intent.getBooleanExtra("onOpenColorEgg", false);
			// A get event with a type other than -1 enables going straight to the shelf. An open
			// event replaces the current dialog with a 5-second toast.
			if (onGetColorEgg) {
				int get_type = intent.getIntExtra("color_egg_get_type", -1);
				if (get_type != -1) {
					MethodUtil.getInstance().enableGo2ShelfDirectly(BaseARActivity.this, true);
				}
			} else {
				if (onOpenColorEgg) {
					BaseARActivity.this.dismissCurrentDialog();
					BaseARActivity.this.showToastDialog(BaseARActivity.this.getString(R.string.getted_egg_later), 5 * 1000L);
				}
			}
		}
	}

	/**
	 * A null intent means the first open and reads the launching intent; a non-null intent means
	 * another book is opened in this activity, so the previous session is torn down first.
	 */
	protected void init(Intent intent) {
		if (intent == null) {
			intent = getIntent();
		} else {
			resetState();
			mIsStop = true;
			if (mMediaPlayer != null) {
				mMediaPlayer.pause();
				pauseIAudio();
			}

			// Ends the previous book's session. mBook must still hold the previous book here. The
			// duration is sent in whole seconds, e.g. 2600 ms rounds to 3.
			MXRDataCollect.getInstance().readBookStop(getGUID());
			long duration = System.currentTimeMillis() - mStartReadingTime;
			DataCollectionService.startDataCollectionService(this, 0);
			ConnectServerFacade.getInstance().addBookDurationData(this, mBook.getGUID(),
					Math.round(duration / 1000.0f));
			ARUtil.getInstance().saveScreenShotsUrl(this, "");
			ARUtil.getInstance().deleteScreenShots();
			ARUtil.getInstance().saveIsReading(this, false);
			// The receiver is unregistered here because it is registered again below; otherwise
			// two listeners would handle each broadcast.
			unRegisterColorEggListener();
			enableCameraAutoFocus(false);
			if (mHandler != null) {
				mHandler.removeCallbacksAndMessages(null);
			}
			if (mOnLineReadFragment != null) {
				mOnLineReadFragment.stopTimer();
			}
			releaseUGCRecord();
			mIsPlayingAudio = false;
			if (mOffLineReadFragment != null) {
				mOffLineReadFragment.releaseForRecommend();
				mOffLineReadFragment = null;
			}
			mBookPath = null;
		}
		mStartReadingTime = System.currentTimeMillis();
		((MainApplication) getApplicationContext()).setUUID(BaseARActivity.this);
		registerColorEggListener();
		mIsFirstAudio = true;
		mIsPlayingAudio = false;
		// If the intent has no "guid", mBook keeps its previous value, so a re-entry without an id
		// reopens the same book.
		if (intent != null) {
			String id = intent.getStringExtra("guid");
			if (!TextUtils.isEmpty(id))
				mBook = MXRDBManager.getInstance(this).getBook(id);
		}

		// Nothing after this runs without a book, so the sensor manager and views stay unset.
		if (mBook == null) {
			finish();
			return;
		}

		setBookType();
		isSpecialBook(mBook);
		// Must run before setBookEditState, which reads mUser.
		getUserInfo();
		setBookEditState(2);
		mIsARMv7CPU = ARUtil.getInstance().isARMv7CPU();
		mIsIntelCPU = ARUtil.getInstance().isIntelCpu();
		mBookPath = ARUtil.getInstance().getBookAbsolutePath(mBook.getGUID());
		mFragmentManager = getSupportFragmentManager();
		mPhotos = new ArrayList<>();
		initView();
		mImagePadding = (int) getResources().getDimension(R.dimen.image_padding);
		mDefaultButtonSize = (int) getResources().getDimension(R.dimen.model_3d_normal);
		showLoadingDialog();
		LoadingDataThread loadingDataThread = new LoadingDataThread();
		loadingDataThread.setDaemon(true);
		loadingDataThread.start();
		initUserAcceleration();
		DataStatistics.getInstance(this).statisticsOpenBook(getGUID());

		MethodUtil.getInstance().removeWatermark(BaseARActivity.this, null, true);
	}

	public void setBookEditState(int currentEditState) {
		lessonPresenter = new LessonPresenter(this);
		// Only users whose upload flag is 1 report an edit state; everyone else skips the request.
		if (lessonPresenter != null && mUser != null && mUser.getIsSupportUpload() == 1) {
			lessonPresenter.setEditingState(getGUID(), currentEditState, mUser.getUserId(), new BaseObserver<String>(this) {
						@Override
						public void onNext(String s) {

						}

						@Override
						public void onException(ServerException e) {
							super.onException(e);
						}
					});
		}
	}

	public void loadingData() {
		LoadingUgcDataThread loadingDataThread = new LoadingUgcDataThread();
		loadingDataThread.setDaemon(true);
		loadingDataThread.start();
	}

	private void registerColorEggListener() {
		mReceiveColorEggListener = new ReceiveColorEggListener();
		IntentFilter filter = new IntentFilter();
		filter.addAction("arprocess.coloregg.listener");
		registerReceiver(mReceiveColorEggListener, filter);
	}

	private void unRegisterColorEggListener() {
		if (mReceiveColorEggListener != null) {
			// Nothing happens when no receiver was ever registered.
			unregisterReceiver(mReceiveColorEggListener);
		}
	}

	/**
	 * Maps the stored book type string to a book type and a read type. Hand-draw, color-egg, card
	 * and schedule books are always online; type "5" and DIY books are always offline.
	 */
	private void setBookType() {
		mMxrFileListManager = new MXRFileListManager();
		if ("1".equals(mBook.getBookType())) {
			if (mBookActivation != null) {
				// Activation state 0 means active. Any other state, or an unknown activation, is
				// treated as inactive.
				if (mBookActivation.getActivatState() == 0) {
					mBookType = MXRConstant.BOOK_TYPE.HAND_DRAW_ACTIVE_BOOK;
				} else {
					mBookType = MXRConstant.BOOK_TYPE.HAND_DRAW_INACTIVE_BOOK;
				}
			} else {
				mBookType = MXRConstant.BOOK_TYPE.HAND_DRAW_INACTIVE_BOOK;
				checkBookActivatedState();
			}
			mReadType = MXRConstant.READ_TYPE.ONLINE;// 都是在线书
		} else if ("4".equals(mBook.getBookType())) {
			mBookType = MXRConstant.BOOK_TYPE.COLOR_EGG_BOOK;
			mReadType = MXRConstant.READ_TYPE.ONLINE;
		} else if ("5".equals(mBook.getBookType())) {
			mBookType = MXRConstant.BOOK_TYPE.NORMAL_BOOK;
			mReadType = MXRConstant.READ_TYPE.OFFLINE;// 都是离线
		} else if ("103".equals(mBook.getBookType())) {
			mBookType = MXRConstant.BOOK_TYPE.CARD_DABAIKE;
			mReadType = MXRConstant.READ_TYPE.ONLINE;// 都是在线书
		} else if ("106".equals(mBook.getBookType())) {
			mBookType = MXRConstant.BOOK_TYPE.CURRICULUM_SCHEDULE;
			mReadType = MXRConstant.READ_TYPE.ONLINE;// 都是在线书
		} else if ("200".equals(mBook.getBookType())) { // DIY
			mBookType = MXRConstant.BOOK_TYPE.DIY_BOOK;
			mReadType = MXRConstant.READ_TYPE.OFFLINE;// 都是离线
		} else {
			mBookType = MXRConstant.BOOK_TYPE.NORMAL_BOOK;
			mCurrentMaxOfflineLength = mMxrFileListManager.getMaxOffLineLength(this, getGUID());
			switch (mMxrFileListManager.getBookReadType(mBook)) {
				case OFFLINE:
					mReadType = MXRConstant.READ_TYPE.OFFLINE;
					break;
				case ONLINE:
					mReadType = MXRConstant.READ_TYPE.ONLINE;
					break;
				// With no read type on file, press "1" reads online and every other press reads
				// offline.
				case UN_KOWN:
					if ("1".equals(mBook.getPressID())) {
						mReadType = MXRConstant.READ_TYPE.ONLINE;
					} else {
						mReadType = MXRConstant.READ_TYPE.OFFLINE;
					}
					break;
				default:
					break;
			}

			// Press "1" overrides the result above. It always reads online, and an unknown max
			// offline length (-1) becomes 4.
			if ("1".equals(mBook.getPressID())) {
				mBookType = MXRConstant.BOOK_TYPE.ECNU_BOOK;
				mReadType = MXRConstant.READ_TYPE.ONLINE;
				if (mCurrentMaxOfflineLength == -1) {
					mCurrentMaxOfflineLength = 4;
				}
			}
		}

		// Records the type chosen here, so later changes to mReadType can be compared with it.
		mOriginalReadType = mReadType;
	}

	/**
	 * 获取当前用户
	 */
	public UserInfo getUserInfo() {
		int userId = getSharedPreferences("UserCache", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getInt("userId", 0);
		// With no cached user, the id is 0 and the key is "USER_INFO0". The "{}" default parses to
		// an empty UserInfo rather than null.
		String json = getSharedPreferences("UserCache", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString("USER_INFO" + userId, "{}");
		mUser = new Gson().fromJson(json, new TypeToken<UserInfo>() {
		}.getType());
		if (mUser == null) {
			return null;
		}
		mUserID = String.valueOf(mUser.getUserId());
		return mUser;
	}

	public String getUserID() {
		// Falls back to the cached id when getUserInfo has not filled it. Without a stored user
		// this gives "0".
		if (TextUtils.isEmpty(mUserID)) {
			mUserID = String.valueOf(getSharedPreferences("UserCache", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getInt("userId", 0));
		}
		return mUserID;
	}

	/**
	 * 用户手机移动监听
	 */
	private void initUserAcceleration() {
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Both the accelerometer and the gyroscope are registered here, but onResume registers
		// only the accelerometer again.
		mSensorManager.registerListener(myAccelerometerListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		mSensorManager.registerListener(myAccelerometerListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	public boolean isClickModel4D() {
		boolean isClick = false;
		// mModelType must be set before this call, since a switch on a null enum throws. Only
		// MODEL and GAME count as clickable.
		switch (mModelType) {
			case MODEL:
				isClick = true;
				break;
			case GAME:
				isClick = true;
				break;
			default:
				break;
		}
		return isClick;
	}

	public boolean isOffLine4DClick() {
		return mReturnType == MXRConstant.RETURN_TYPE.OFFLINE_4D_CLICK;
	}

	public boolean isShowTrainMarker() {
		return mReturnType == MXRConstant.RETURN_TYPE.SHOW_TRAIN_MARKER;
	}

	public void resetReturnType() {
		mReturnType = MXRConstant.RETURN_TYPE.UN_KNOW;
		mHasMarkerWithLogo = false;
	}

	public void resetModelType() {
		mModelType = MXRConstant.MODEL_TYPE.UN_KNOW;
	}

	public boolean isHandDrawBook() {
		return mBook != null && "1".equals(mBook.getBookType());
	}

	public boolean isNormalBook() {
		return mBookType == MXRConstant.BOOK_TYPE.ECNU_BOOK || mBookType == MXRConstant.BOOK_TYPE.NORMAL_BOOK;
	}

	public boolean isCardBaiKe() {
		return MXRConstant.BOOK_TYPE.CARD_DABAIKE == mBookType;
	}

	public boolean isFlashCard() {
		return mBook != null && "5".equals(mBook.getBookType());
	}

	public boolean isOrientation() {
		return mIsOrientation;
	}

	/**
	 * 点击了探索中的书
	 *
	 * @param fromIvExplore
	 */
	public void setIsFromExplore(Boolean fromIvExplore) {
		mFromIvExplore = fromIvExplore;
	}

	public boolean isFromIvExplore() {
		return mFromIvExplore;
	}

	public boolean isLandscape() {
		int mode = getResources().getConfiguration().orientation;
		if (mode == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		}
		return false;
	}

	private void initView() {
		mRootView = findViewById(R.id.fl_rootview);
		mParentVideoView = findViewById(R.id.rl_parent_video);
		mVideoLocalView = findViewById(R.id.btn_video_local);
		mVideoActualView = findViewById(R.id.btn_video_actual);
		mVideoCancelView = findViewById(R.id.btn_video_cancel);
		mVideoLocalView.setOnClickListener(this);
		mVideoActualView.setOnClickListener(this);
		mVideoCancelView.setOnClickListener(this);
		mParentImageView = findViewById(R.id.rl_parent_image);
		mImageLocalView = (Button) findViewById(R.id.btn_image_local);
		mImageActualView = (Button) findViewById(R.id.btn_image_actual);
		mImageCancelView = (Button) findViewById(R.id.btn_image_cancel);
		mImageLocalView.setOnClickListener(this);
		mImageActualView.setOnClickListener(this);
		mImageCancelView.setOnClickListener(this);
		mScreenBlack = findViewById(R.id.iv_screen_bg);
		mScreenBlack.setOnClickListener(this);
		View goldView = findViewById(R.id.fl_gold_view);
		goldView.setOnClickListener(this);
		mGoldShowView = new GoldShowView(this, goldView);
	}

	/**
	 * 图片的清空
	 */
	private void clearPhotos() {
		// Recycles every bitmap and sets both lists to null. Callers must create new lists before
		// adding photos again.
		if (mPhotos != null && mPhotos.size() > 0) {
			for (CustomBitmap bitmap : mPhotos) {
				if (bitmap != null) {
					Bitmap map = bitmap.getBitmap();
					if (map != null && !map.isRecycled()) {
						map.recycle();
					}
				}
			}
			mPhotos.clear();
			mPhotos = null;
		}
		if (mCardPhotos != null && mCardPhotos.size() > 0) {
			for (CustomBitmap bitmap : mCardPhotos) {
				if (bitmap != null) {
					Bitmap map = bitmap.getBitmap();
					if (map != null && !map.isRecycled()) {
						map.recycle();
					}
				}
			}
			mCardPhotos.clear();
			mCardPhotos = null;
		}
		System.gc();
	}

	public void stopOnLineTimer() {
		if (mOnLineReadFragment != null) {
			mOnLineReadFragment.stopTimer();
		}
	}

	public View getRootView() {
		return mRootView;
	}

	private boolean isBackReturn;

	@Override
	public void onResume() {
		isBackReturn = true;
		super.onResume();
		MobclickAgent.onResume(this);
		// Depends on mSensorManager having been set by init.
		mSensorManager.registerListener(myAccelerometerListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		// Resumes queued continue-reading audio only if the player exists and is idle.
		if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
			playNextContinueReadAudioIfNeeded();
		}
	}

	@SuppressLint("InflateParams")
	public void showLoadingDialog() {
		// The dialog is built only once. A later call re-shows it if hidden and does not reset the
		// progress bar.
		if (mCurrentDialog == null) {
			mCurrentDialog = new ARDialog(this);
			mView = LayoutInflater.from(this).inflate(
					R.layout.dialog_book_loading_layout, null);
			mCurrentDialog.setContentView(mView);
			// In a 360 scene the content is laid out with width and height swapped and turned 90
			// degrees. The translations re-center it: with w=1080 and h=1920 the params are
			// 1920x1080, translationX is -420 and translationY is 420.
			if (has360SceneAction) {
				mView.post(new Runnable() {
					@Override
					public void run() {
						int w = MethodUtil.getInstance().getScreenPixelW(BaseARActivity.this);
						int h = MethodUtil.getInstance().getScreenPixelH(BaseARActivity.this);
						mView.setLayoutParams(new FrameLayout.LayoutParams(h, w));
						mView.setTranslationX(-(h - w) / 2);
						mView.setTranslationY((h - w) / 2);
						mView.setRotation(90);
						mView.invalidate();
					}
				});
			}
			View loadingView = mView.findViewById(R.id.iv_loading);

			ARUtil.getInstance().startAnimDrawable(loadingView);

			progressBar = (ProgressBar) mView.findViewById(R.id.iv_loading_plane);
			timer = new Timer();
			// Adds 1 every 45 ms after a 50 ms delay. The check comes before the increment, so the
			// bar stops at 96, after about 4.3 s.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (progressBar.getProgress() >= 95) {
						timer.cancel();
					}
					progressBar.setProgress(progressBar.getProgress() + 1);
				}
			}, 50, 45);

			// Card books also run the loading bar through mHandler message 3, so mHandler must be
			// non-null here.
			if ("103".equals(mBook.getBookType())) {
				mProgressBarLoading = (ProgressBar) mView.findViewById(R.id.iv_loading_plane);
				mProgressBarLoading.setVisibility(View.VISIBLE);
				mHandler.sendEmptyMessageDelayed(3, 400);
			}

		} else {
			if (mCurrentDialog.isShowing()) {
				return;
			}
		}
		// The loading dialog cannot be dismissed by back or by an outside touch; code must close
		// it.
		mCurrentDialog.setCancelable(false);
		mCurrentDialog.setCanceledOnTouchOutside(false);
		mCurrentDialog.show();
	}

	public void showAddPageDeleteDialog() {
		dismissCurrentDialog();
		UgcMarkerDeleteDialog deleteDialog = new UgcMarkerDeleteDialog(this);
		deleteDialog.setDeleteListener(new UgcMarkerDeleteDialog.DeleteListener() {
			@Override
			public void delete() {
				responseDeleteAddPage();
			}
		});
		deleteDialog.show();
	}

	public void responseDeleteAddPage() {
		if (mOffLineReadFragment != null) {
			mOffLineReadFragment.responseDeleteAddPage();
		}
	}

	public void showVideoCreatingDialog() {
		dismissCurrentDialog();
		mCurrentDialog = new VideoCreatingDialog(this);
		mCurrentDialog.show();
	}

	public void showARHintView(boolean bo, boolean isFirstShow) {
		dismissCurrentDialog();
		if (mOnLineReadFragment != null) {
			// The default cover is decoded up front, so it is ready for both fallback branches.
			Bitmap default_hint = BitmapFactory.decodeResource(getResources(), R.drawable.book_disable_cover);
			String name = mMxrFileListManager.getBookInfo(this, mBook.getGUID(), false).getBookIconUrl();
			int lastDir = -1;
			if (!TextUtils.isEmpty(name)) {
				lastDir = name.lastIndexOf("/");
			}
			if (lastDir != -1) {
				// Keeps the leading "/" of the icon file name and drops any query string:
				// "a/b/cover.png?v=2" becomes "/cover.png".
				String hint_pic = name.substring(lastDir);
				if (hint_pic.contains("?")) {
					hint_pic = hint_pic.substring(0, hint_pic.indexOf("?"));
				}
				Bitmap bitmap = BitmapFactory.decodeFile(MXRConstant.APP_ROOT_PATH + mBook.getGUID() + File.separator + hint_pic);
				// Uses the default cover when the icon file is missing or cannot be decoded.
				if (bitmap != null) {
					mOnLineReadFragment.setARHintView(bitmap, bo, isFirstShow);
				} else {
					mOnLineReadFragment.setARHintView(default_hint, bo, isFirstShow);
				}

			} else {
				mOnLineReadFragment.setARHintView(default_hint, bo, isFirstShow);
			}

		}
	}

	public void showModelLoadingDialog() {
		dismissCurrentDialog();
		// The same fragment dialog is reused under tag "loading". It is not tracked in
		// mCurrentDialog.
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "loading");
	}

	private void showTrainLoadingDialog() {
		dismissCurrentDialog();
		mCurrentDialog = new TrainLoadingDialog(this);
		mCurrentDialog.show();
	}

}
