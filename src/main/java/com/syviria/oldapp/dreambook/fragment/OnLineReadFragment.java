/*
 * Base fragment for the online AR reading screen. It puts a Unity player view into mRootView,
 * wires the top bar, album, lock, reset and help buttons, and fills a thumbnail strip with the
 * page photos held by the host BaseARActivity. onAttach must run first because nearly every method
 * reads mContext. onCreateView then builds the Unity view, looks up the controls, loads the
 * thumbnails and registers as camera listener. Clicks and callbacks mostly forward to the activity
 * or to an optional IOnLineListener, and many branches cast this to a concrete subclass to show
 * help or gallery views. The album button shows the newest screenshot or video frame in the book's
 * screenshot folder.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aipai.recnow.RecNow;
import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.IMXRCameraListener;
import com.syviria.mcl.mclCamera;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.model.Environment;
import com.syviria.oldapp.dreambook.model.IOnLineListener;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.UiUtils;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.view.dialog.ImageShowDialog;
import com.syviria.oldapp.dreambook.view.widget.OpeartionGalleryView;
import com.syviria.oldapp.dreambook.view.widget.UnityLayer;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public abstract class OnLineReadFragment extends Fragment implements View.OnClickListener,IMXRCameraListener {
    /**
     * True while the fragment is paused or hidden. onPause and onHiddenChanged(true) set it, and
     * onResume and onHiddenChanged(false) clear it.
     */
    protected  boolean mIsHiddenOrPause;
    /**
     * Host activity, cast in onAttach; a host that is not a BaseARActivity makes that cast throw.
     */
    protected BaseARActivity mContext = null;

	protected ViewGroup mRootView;//根布局
	protected ImageView mShareView;
	protected View mCameraView;
	protected ImageView mIvGame;
	protected ImageView mAlbumView;
	protected ImageView mHasAlbumView;

	protected Timer mNavTimer;

	private final int LOADING_DELAY = 100;

	protected View mARHeadView = null;
	protected View mARBottomView = null;
	protected View mFlRecord=null;

	protected boolean mFlag = true;
	protected Button mMultiView = null;

	protected View mFuWeiView = null;
	protected TextView mLockView = null;
	/**
	 * Starts locked. The lock button toggles it and tells Unity to turn up-down rotation on when
	 * unlocked and off when locked.
	 */
	public boolean isLocked = true;
	protected View mFuWeiHelpView = null;
	protected View mAlbumHelpView = null;

	/**
	 * Set back to true in onCreateView, so the first setTrackState call after a view is built
	 * dismisses the activity's current dialog.
	 */
	protected boolean mFirstAccess = true;
	
	protected List<CustomBitmap> mPhotos;
	/**
	 * Width of the first thumbnail that had a bitmap, scaled to the strip height; it stays 0 until
	 * createImageView sees a bitmap.
	 */
	protected int mPhotosHSVPerWidth = 0;
	protected LinearLayout mPhotosLL;
	private int mPhotoHeight = 0;
	private int mPhotoDividerWidth = 0;
	/**
	 * -1 means no thumbnail has been chosen yet; clickDefaultButton3D acts only when the new index
	 * differs from this one.
	 */
	protected int mCurrentImageIndex = -1;
	protected TextView mCurrentPhotoView = null;
	private static final int DEFAULT_FIRST_WIDTH = 140;
	/**
	 * Static, so every instance shares it. loadImages recomputes it from the first photo, and
	 * createImageView uses it as the width of every item.
	 */
	private static int firstPhotoWidth = DEFAULT_FIRST_WIDTH;

	/**
	 * Page number last reported to MXRDataCollect by setPageNav; -1 before any page has been
	 * recorded.
	 */
	public int mCurrentPageIndex = -1;
	public boolean isModelShowing = false;
	public boolean needNextShow = false;
    private UnityLayer mUnityPlayer = null;
	
	public OnLineReadFragment() {
	}
	/**
	 * Reset to false in onCreateView and set to true when initUnitySucceed runs.
	 */
	protected boolean mIsUnityCallSucceed = false;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = (BaseARActivity)activity;
		Log.d("TAG-1-attach",this.getClass().getName()+"---------------------------");
	}

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("TAG-1-detach",this.getClass().getName()+"---------------------------");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// With no container there is nowhere to attach, so no view is built and none of the setup
		// below runs.
		if (container== null) {
			return null; 
		}
		// Thumbnail height and divider width are read before loadImages, because createImageView
		// sizes each item from them.
		mPhotoHeight = (int) mContext.getResources().getDimension(R.dimen.hsv_photos_height_new);
		mPhotoDividerWidth = (int) mContext.getResources().getDimension(R.dimen.hsv_photos_divider_width);
		// Order matters: the Unity view goes into mRootView first, initView then lets the listener
		// add its view and looks up controls, and loadImages needs mPhotosLL and the sizes above.
		initARView();      
		initView();
		loadImages();
		// When the book has a 360 scene action, the online message and marker loading are not
		// requested here.
		if (mContext != null && !mContext.has360SceneAction) {
			mContext.MsgOnLineAndLoadBookMarker();
		}  
		mContext.setStarState();
		mFirstAccess = true;
		// Registers for camera open callbacks; onCameraOpenFailed removes this registration again.
		mclCamera.getInstance(mContext).setListener(OnLineReadFragment.this);  
		// Autofocus is turned on here and turned off again in onDestroyView.
		mContext.enableCameraAutoFocus(true);
		mIsUnityCallSucceed = false;
		
		return mRootView;
	}

	/**
	 * Optional hook; every use below checks for null. It must be set before onCreateView for
	 * initOnLineView to run.
	 */
	private IOnLineListener mIOnLineListener = null;
	public void setIOnLineListener(IOnLineListener listener){
		mIOnLineListener = listener;
	}
	
	private void initARView() {
        mUnityPlayer = new UnityLayer(mContext);
        // Goes fullscreen unless the Unity settings store hide_status_bar as false; a missing key
        // counts as true.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
            mContext.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // GLES mode comes from the Unity settings, falling back to 1 when the key is missing.
        int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);

        mUnityPlayer.init(glesMode, false);

        View contentView = mUnityPlayer.getView();

        // The Unity view is added before anything else, so views added to the root later are drawn
        // on top of it.
        mRootView.addView(contentView);
        contentView.requestFocus();

        // Reports window focus to the Unity player as soon as its view is attached.
        mUnityPlayer.windowFocusChanged(true);

        //初始化recnow
        if (ARUtil.getInstance().isARMv7CPU()) {
            initRecNow();
        }
    }

    private void initRecNow() {
        // The init callback ignores the result code, so a failed RecNow start is not reported
        // here.
        RecNow.initializeWithApplication(mContext.getApplication(), new RecNow.OnInitListener() {
            @Override
            public void onInit(int i) {
            }
        });
    }
	@Override
	public void onDestroyView() {
			// Mirrors the autofocus switch made in onCreateView.
			mContext.enableCameraAutoFocus(false);		
		super.onDestroyView();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		
		// Lets the listener build its own view before any lookup, so the album buttons below can
		// come from that view.
		if (mIOnLineListener != null) {
			mIOnLineListener.initOnLineView();
		}
		
		// A reader's own view, added last, lies over the top bar: its album buttons are the ones seen.
		View added = mRootView.getChildAt(mRootView.getChildCount() - 1);
		// If the last child has no iv_album, the search falls back to the whole root, which
		// returns the first match in the view tree.
		View albumParent = added.findViewById(R.id.iv_album) != null ? added : mRootView;
		mAlbumView = (ImageView) albumParent.findViewById(R.id.iv_album);
		mAlbumView.setOnClickListener(this);
		mHasAlbumView = (ImageView) albumParent.findViewById(R.id.iv_has_album);
		mHasAlbumView.setOnClickListener(this);
		
		mCameraView = mRootView.findViewById(R.id.iv_camera);
		mShareView = (ImageView) mRootView.findViewById(R.id.iv_share);
		// Share and camera clicks go to the activity, not to this fragment's onClick.
		mShareView.setOnClickListener(mContext);
		// Only the Card4DRocket reader forces the camera button visible; other readers keep the
		// layout's visibility.
		if(this instanceof Card4DRocketOnlineReadFragment){
	    	mCameraView.setVisibility(View.VISIBLE);
		}
		mCameraView.setOnClickListener(mContext);
		
		mMultiView = (Button)mRootView.findViewById(R.id.btn_multi_view);
		mMultiView.setOnClickListener(this);
		// The multi-view button stays hidden until setMultiViewVisible or setMultiViewText shows
		// it.
		mMultiView.setVisibility(View.GONE);

		mFuWeiView = mRootView.findViewById(R.id.iv_fuwei);
		mFuWeiView.setOnClickListener(this);

		mLockView = (TextView) mRootView.findViewById(R.id.iv_model_lock);
		mLockView.setOnClickListener(this);

		mFuWeiHelpView = mRootView.findViewById(R.id.iv_fuwei_help);
		mAlbumHelpView = mRootView.findViewById(R.id.iv_album_help);
		mFuWeiHelpView.setOnClickListener(this);
		mAlbumHelpView.setOnClickListener(this);
		
		mARHeadView = mRootView.findViewById(R.id.fl_ar_head);
		// When DensityUtil.isAll holds, the head bar is pushed down by the status bar height so
		// that it is not drawn under the status bar.
		if(DensityUtil.isAll(mContext)){
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mARHeadView.getLayoutParams();
			params.topMargin = DensityUtil.getStatusBarHeight(mContext);
			mARHeadView.setLayoutParams(params);
		}
		mARBottomView = mRootView.findViewById(R.id.ll_footer_view);
	
		mFlRecord=mRootView.findViewById(R.id.fl_record);
		mARHeadView.setVisibility(View.VISIBLE);
		
		// The screenshot folder is SCREEN_SHOT_PATH plus the book name. It is created when absent;
		// otherwise it is scanned for the newest capture to use as the album thumbnail.
		File file = new File(MXRConstant.SCREEN_SHOT_PATH+mContext.getBookName());
		// The book name is saved only when non-empty, but the folder path is built either way, so
		// an empty name yields the bare base path.
		if (!TextUtils.isEmpty(mContext.getBookName())) {
			ARUtil.getInstance().saveBookName(mContext, mContext.getBookName());
		} 

		if (!file.exists()) {
			file.mkdirs();
		} else {
			getNewestBitmap(file);
		}
	}

	/**
	 * In the online view a true headShow hides the head bar and false shows it; outside the online
	 * view the head bar is hidden. The footer and record bar are hidden in every case.
	 */
	public void setOnlineHeadVisibility(boolean headShow,boolean isOnlineView){
		if (isOnlineView) {
			if (headShow) {
				mARHeadView.setVisibility(View.GONE);
			} else {
				mARHeadView.setVisibility(View.VISIBLE);
			}
		} else {
			mARHeadView.setVisibility(View.GONE);
		}
		mARBottomView.setVisibility(View.GONE);
		if(mFlRecord!=null) mFlRecord.setVisibility(View.GONE);
	}
	
	/**
	 * Hides the footer and record bar and marks the model as no longer showing.
	 */
	public void hideOperatinView(){
		mARBottomView.setVisibility(View.GONE);
		if(mFlRecord!=null) mFlRecord.setVisibility(View.GONE);
		isModelShowing = false;
	}
	/**
	 * Shows the footer and record bar, then runs one-time help prompts keyed on flags stored by
	 * ARUtil, clearing each flag as it is used so each prompt appears once.
	 */
	public void showOperatinView(){
		if (mARBottomView != null) {
			mARBottomView.setVisibility(View.VISIBLE);
			if(mFlRecord!=null) mFlRecord.setVisibility(View.VISIBLE);
			EventBus.getDefault().post(new OpeartionGalleryView.ShowTip());
			// The scan prompt runs only when neither the album flag nor the left flag is set. For
			// example, album=false, left=false, scan=true clears scan and, for a hand-draw book,
			// shows the scan help.
			if (ARUtil.getInstance().isAlbum(mContext) || ARUtil.getInstance().isOnlineLeft(mContext)) {
			} else if (ARUtil.getInstance().isOnlineScan(mContext)) {
				ARUtil.getInstance().saveOnlineScan(mContext, false);
				if (this instanceof HandDrawBookOnLineReadFragment) {
					((HandDrawBookOnLineReadFragment)OnLineReadFragment.this).showScanHelpView();
					((HandDrawBookOnLineReadFragment)OnLineReadFragment.this).showBottomScrollView();
				}
			}
			// Left help is skipped while the album flag is set, so the album prompt takes priority
			// over it.
			if (ARUtil.getInstance().isAlbum(mContext)) {
			} else if (ARUtil.getInstance().isOnlineLeft(mContext)) {
				ARUtil.getInstance().saveOnlineLeft(mContext, false);
				if (this instanceof HandDrawBookOnLineReadFragment) {
					((HandDrawBookOnLineReadFragment)OnLineReadFragment.this).showLeftHelpView();
					((HandDrawBookOnLineReadFragment)OnLineReadFragment.this).showBottomScrollView();
				} else if (this instanceof Card4DRocketOnlineReadFragment) {
					((Card4DRocketOnlineReadFragment)OnLineReadFragment.this).showLeftHelpView();
					((Card4DRocketOnlineReadFragment)OnLineReadFragment.this).showBottomScrollView();
				}
			}
			// The album flag is cleared and a reader-specific view is shown. The normal-book path
			// shows album help unless joystick game mode is on, then returns early, leaving
			// isModelShowing as it was.
			if (ARUtil.getInstance().isAlbum(mContext)) {
				ARUtil.getInstance().saveHasAlbum(mContext, false);
				if (this instanceof Card4DRocketOnlineReadFragment) {
					((Card4DRocketOnlineReadFragment)OnLineReadFragment.this).showBottomScrollView();
				} else if (this instanceof HandDrawBookOnLineReadFragment) {
					((HandDrawBookOnLineReadFragment)OnLineReadFragment.this).showBottomScrollView();
				} else if (this instanceof CurriculumScheduleReadFragment) {
					((CurriculumScheduleReadFragment)OnLineReadFragment.this).closeGalleryView();
				} else if (this instanceof NormalBookOnLineReadFragment) {
					mAlbumHelpView.setVisibility(View.GONE);
					mFuWeiHelpView.setVisibility(View.GONE);
					if(!mContext.getIsJoystickGameModel()){
						((NormalBookOnLineReadFragment)OnLineReadFragment.this).showAlbumHelpView();
					}
					return;
				}
				// Posted, so the album help is hidden only after work already queued on the UI
				// thread, including whatever the subclass calls above scheduled.
				mAlbumHelpView.post(new Runnable() {
					@Override
					public void run(){
						mAlbumHelpView.setVisibility(View.GONE);
					}
				});
			}
		}
		// Also reached when mARBottomView is null, in which case only this flag changes.
		isModelShowing = true;
	}
	public void hideGuidView(){
		mAlbumHelpView.setVisibility(View.GONE);
		mFuWeiHelpView.setVisibility(View.GONE);
	}
	/**
	 * Sets the album button state. When the folder holds a valid capture, the has-album view shows
	 * it and the plain icon becomes invisible; otherwise the plain icon shows. It returns early if
	 * initView has not yet found the album view.
	 */
	public void getNewestBitmap(File dir) {
		BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_album);
		ArrayList<Long> nameIntArr = new ArrayList<Long>();

		// listFiles returns null when the path is not a readable directory; that case falls to the
		// plain icon below.
		File[] listFiles = dir.listFiles();

		if ( mAlbumView == null ) {
			return;
		}
		if (listFiles != null) {
			Bitmap lastBitmap = getFirstBitmap(nameIntArr, listFiles);

			if (lastBitmap != null) {
				mAlbumView.setVisibility(View.INVISIBLE);
				mHasAlbumView.setVisibility(View.VISIBLE);
				mHasAlbumView.setImageBitmap(lastBitmap);
				mAlbumView.setClickable(true);
			} else {
				mAlbumView.setVisibility(View.VISIBLE);
				mHasAlbumView.setVisibility(View.GONE);
				mAlbumView.setClickable(true);
			}
		} else {
			mAlbumView.setVisibility(View.VISIBLE);
			mHasAlbumView.setVisibility(View.GONE);
			mAlbumView.setClickable(true);

		}
	}

	/**
	 * Scans the folder for .jpg and .mp4 files whose names pass checkName, turns each name into a
	 * number, and returns an image for the largest one, or null when none qualify.
	 */
	private Bitmap getFirstBitmap(List<Long> nameIntArr, File[] listFiles) {
		String file_parent = null;
		for (File f : listFiles) {
			String absolutePath = f.getAbsolutePath();
			file_parent = absolutePath.substring(0, absolutePath.lastIndexOf("/") + 1);
			String substring = absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.length());
			// Drops the last four characters, which is the extension for both .jpg and .mp4,
			// before checking the name.
			substring = substring.substring(0, substring.length() - 4);
			if (MethodUtil.getInstance().checkName(substring)) {
				if (absolutePath.endsWith(".jpg")){
					addMaxTimeToList(nameIntArr, absolutePath, ".jpg");
				}else if (absolutePath.endsWith(".mp4")){
					addMaxTimeToList(nameIntArr, absolutePath, ".mp4");
				}
			}
		}
		// Worked example: 12345678_901234.jpg becomes 12345678901234. After the maximum is taken,
		// an underscore is put back after the eighth digit to rebuild 12345678_901234, which is
		// then matched against the file names.
		if (nameIntArr.size() != 0) {
			String valueOf = String.valueOf(Collections.max(nameIntArr));
			valueOf = valueOf.substring(0, 8) + "_" + valueOf.substring(8, valueOf.length());
			for (File f : listFiles) {
				String absolutePath = f.getAbsolutePath();
				// The first file whose path contains the rebuilt name wins. A .jpg is decoded
				// directly, and a .mp4 yields a frame from the video.
				if (absolutePath.endsWith(".jpg") && absolutePath.contains(valueOf)) {
					// file_parent comes from the last file scanned; every listed file shares the
					// same folder.
					String bitmap_path = file_parent+valueOf + ".jpg";
					return BitmapFactory.decodeFile(bitmap_path);
				}
				else if (absolutePath.endsWith(".mp4") && absolutePath.contains(valueOf)) {
					String bitmap_path = file_parent+valueOf + ".mp4";
					// getFrameAtTime with no argument returns a representative frame. The
					// retriever is released in finally, whether or not setDataSource succeeds.
					MediaMetadataRetriever media = new MediaMetadataRetriever();
					try {
						media.setDataSource(bitmap_path);
						return media.getFrameAtTime();
					} finally {
						try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
					}
				}

			}
		}
		return null;
	}
	/**
	 * Turns a file name into a number by dropping the extension and the first underscore:
	 * 12345678_901234.mp4 gives 12345678901234. A name with no underscore or with non-digits makes
	 * indexOf or Long.valueOf throw, so the caller filters names with checkName first.
	 */
	private void addMaxTimeToList(List<Long> nameIntArr, String absolutePath, String endWith) {
		String baseName;
		String prefix;
		absolutePath = absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.length());
		baseName = absolutePath.substring(0, absolutePath.indexOf(endWith));
		prefix = baseName.substring(0, baseName.indexOf("_"));
		baseName = prefix + baseName.substring(baseName.indexOf("_") + 1, baseName.length());
		nameIntArr.add(Long.valueOf(baseName));
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		// Keeps the screen on while the fragment is resumed; onPause clears the flag.
		mContext.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mIsHiddenOrPause = false;
        if (mUnityPlayer != null) {
            // Unity is resumed only in online read mode, matching the condition used for pausing
            // it in onPause.
            if(mContext.isOnlineRead()) {
                mUnityPlayer.resume();
            }
        }
        super.onResume();

	}

	@Override
	public void onPause() {
		mContext.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mIsHiddenOrPause = true;

        if (mUnityPlayer != null) {
            if(mContext.isOnlineRead()) {
                mUnityPlayer.pause();
            }
        }

        super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	public void setMultiViewVisible(boolean visible) {
		if (mMultiView != null) {

			if (visible){
				mMultiView.setVisibility(View.VISIBLE);
			} else {
				mMultiView.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Formats the count into multi_view_message and makes the button visible if it is not already.
	 */
	public void setMultiViewText(int sum) {
		if (mMultiView != null) {
			mMultiView.setText(getString(R.string.multi_view_message, sum));
			if (mMultiView.getVisibility() != View.VISIBLE) {
				mMultiView.setVisibility(View.VISIBLE);
			}
		}
	}	

	/**
	 * Forwards the tracking state to the listener. The first call after onCreateView also
	 * dismisses the activity's current dialog.
	 */
	public void setTrackState(boolean state) {
		if(mFirstAccess) {
			mFirstAccess = false;
			mContext.dismissCurrentDialog();
		}
		
		// Both branches enable sharing; only the state passed to the listener differs.
		if (state) {
			if (mIOnLineListener != null) {
				mIOnLineListener.setOnLineTrackState(true);
			}
			setShareViewEnabled(true);
		} else {
			if (mIOnLineListener != null) {
				mIOnLineListener.setOnLineTrackState(false);
			}
			setShareViewEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (MoreClickPreventUtil.isDoubleClick()) {//防止连点
			return;
		}
		if(v==null) return;
		if (v.getId() == R.id.btn_multi_view) {
			mContext.MsgMultiViewSwitchEvent();
		} else if (v.getId() == R.id.iv_mark_bg) {
			// Red-dot click. For the Card4DRocket reader, the environment's prompt type chooses
			// the toast: "0" asks for activation scanning, "1" asks for the pattern, and any other
			// value shows nothing.
			if(this instanceof Card4DRocketOnlineReadFragment){
				Environment environment = XMLParse.getInstance().getEnvironment();
				String promptType = environment.getPromptType();
				if ("0".equals(promptType)) {
					mContext.showToastDialog(getString(R.string.need_scan_activate_message), 2000);
				}else if ("1".equals(promptType)) {
					String message = getString(R.string.need_scan_pattern);
					mContext.showToastDialog(message, 2000);
				}
			}
			else if(this instanceof CurriculumScheduleReadFragment){
				((CurriculumScheduleReadFragment)OnLineReadFragment.this).showCollectToast();
			}
		} else if (v.getId() == R.id.iv_fuwei) {
			mContext.MsgResetModelPosAndScale();
		} else if (v.getId() == R.id.iv_model_lock) {
			// Toggles the lock, swaps the icon, and sends "1" (unlocked) or "0" (locked) to the
			// Unity Game object.
			if (isLocked) {
				isLocked = false;
				mLockView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_lock_model_clear, 0, 0);
				// Unity open or close up down rotate
				UnityPlayer.UnitySendMessage("Game", "OpenOrCloseUpDownRotate", "1");
			} else {
				isLocked = true;
				// Unity open or close up down rotate
				UnityPlayer.UnitySendMessage("Game", "OpenOrCloseUpDownRotate", "0");
				mLockView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_lock_model_lock, 0, 0);
			}
		} else if (v.getId() == R.id.iv_fuwei_help) {
			// Closing the reset help leads to the left help, once, for the three reader types that
			// have it; the stored left flag is cleared when it is shown.
			mFuWeiHelpView.setVisibility(View.GONE);
			if(this instanceof CurriculumScheduleReadFragment){
				if (ARUtil.getInstance().isOnlineLeft(mContext)) {
					ARUtil.getInstance().saveOnlineLeft(mContext, false);
					((CurriculumScheduleReadFragment)OnLineReadFragment.this).showLeftHelpView();
				}
			}else if (this instanceof Card4DRocketOnlineReadFragment){
				if (ARUtil.getInstance().isOnlineLeft(mContext)) {
					ARUtil.getInstance().saveOnlineLeft(mContext, false);
					((Card4DRocketOnlineReadFragment)OnLineReadFragment.this).showLeftHelpView();
				}
			}else if (this instanceof HandDrawBookOnLineReadFragment){
				if (ARUtil.getInstance().isOnlineLeft(mContext)) {
					ARUtil.getInstance().saveOnlineLeft(mContext, false);
					((HandDrawBookOnLineReadFragment)OnLineReadFragment.this).showLeftHelpView();
				}
			}
		} else if (v.getId() == R.id.iv_album_help) {
			// Closing the album help also clears a pending reset-help flag and hides that help.
			mAlbumHelpView.setVisibility(View.GONE);
			if (ARUtil.getInstance().isFuwei(mContext)) {
				ARUtil.getInstance().saveHasFuwei(mContext, false);
				mFuWeiHelpView.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.iv_has_album) {
			// Lists the saved pictures. When none are found, a toast is shown and the thumbnail is
			// refreshed, since the files it showed may be gone.
			String path = MXRConstant.SCREEN_SHOT_PATH + mContext.getBookName();
			ArrayList<String> imagesList = UiUtils.searchPicture(path);
			if(imagesList.size() <= 0){
				Toast.makeText(mContext, getString(R.string.no_photo_tip), Toast.LENGTH_LONG).show();
				getNewestBitmap(new File(MXRConstant.SCREEN_SHOT_PATH + mContext.getBookName()));
				return;
			}
			ImageShowDialog dialog = new ImageShowDialog();
			// The dialog calls back so the thumbnail is refreshed after it changes the folder's
			// contents.
			dialog.registerListener(new ImageShowDialog.NotifyBtnListener() {
				@Override
				public void notifyBtn() {
					getNewestBitmap(new File(MXRConstant.SCREEN_SHOT_PATH + mContext.getBookName()));
				}
			});
			Bundle b = new Bundle();
			b.putStringArrayList("image_url", imagesList);
			dialog.setArguments(b);
			dialog.show(mContext.getFragmentManager(), "imageDialog");
		} else if(v.getId() == R.id.iv_album) {
			Toast.makeText(mContext, getString(R.string.no_photo_tip), Toast.LENGTH_LONG).show();
		} else if (v.getId() == R.id.iv_game) {
			mContext.unityStartBuiltInGame();
        }

    }

	/**
	 * Acts only when a different thumbnail is chosen. It resets the activity state, moves the
	 * highlight, hides the multi-view button and then asks the activity to show that model.
	 */
	protected void clickDefaultButton3D(int markerIndex) {
		if (mCurrentImageIndex != markerIndex) {
			mCurrentImageIndex = markerIndex;
			mContext.resetState();
			if (setPageNavByMarkerIndex(mCurrentImageIndex)) {
				if (mMultiView != null) {
					mMultiView.setVisibility(View.GONE);
				}
				mContext.clickDefaultButton3D(mCurrentImageIndex);
			}
		}
	}

	protected boolean setPageNavByMarkerIndex(int markerIndex) {
		if (mPhotosLL != null) {
			int index = markerIndex;
			boolean isLandScape = mContext.isLandscape();
			if (isLandScape) {
				// In landscape the strip is reversed, so position i maps to child size-1-i; with 5
				// photos, marker 1 selects child 3.
				index = mPhotos.size() - index - 1;
			}
			ViewGroup photoLayout = (ViewGroup) mPhotosLL.getChildAt(index);
			// Clears the previous highlight before the new one is applied.
			if (mCurrentPhotoView != null) {
				mCurrentPhotoView.setBackgroundResource(R.drawable.current_book_text_bg);
				ViewGroup mCurrentPhotoLayout = (ViewGroup) mCurrentPhotoView.getParent();
				View lineView = mCurrentPhotoLayout.findViewById(R.id.iv_line_frame);
				lineView.setVisibility(View.GONE);
			}

			// When no child exists at that index, nothing is highlighted, but the activity is
			// still told about the marker.
			if (photoLayout != null && photoLayout.getChildCount() > 0) {
				mCurrentPhotoView = (TextView) photoLayout.findViewById(R.id.tv_photo_selected);
				mCurrentPhotoView.setBackgroundResource(R.drawable.current_book_text_bg_pressed);
				View lineView = photoLayout.findViewById(R.id.iv_line_frame);
				lineView.setVisibility(View.VISIBLE);
			}
		}
		mContext.setPageNavByMarkerIndex(markerIndex);
		// Always returns true, so clickDefaultButton3D always continues past this call.
		return true;
	}
	public UnityLayer getUnityPlayer() {
		return mUnityPlayer;
	}
	public boolean isUnityCallSucceed() {
		return mIsUnityCallSucceed;
	}
	public void resetView() {
		setShareViewEnabled(false);
	}

	/**
	 * Only asks the listener to stop its timer; mIsUnityCallSucceed keeps its value.
	 */
	public void resetUnityCallSucceed() {
		if (mIOnLineListener != null) {
			mIOnLineListener.stopOnLineTimer();
		}
	}
	public void setShareViewEnabled(boolean enabled) {
		if(mShareView == null) {
			return;
		}
		if (enabled) {
			mShareView.setAlpha(1.0f);
			mShareView.setEnabled(true);
		} else {
			// A disabled share button is drawn at 30 percent opacity.
			mShareView.setAlpha(0.3f);
			mShareView.setEnabled(false);
		}
	}

	public void setShareIcon(int resId) {
		if(mShareView == null) {
			return;
		}
		mShareView.setImageResource(resId);
	}

	public void initUnitySucceed(final boolean isClickModel4D,final int markerIndex) {
		mIsUnityCallSucceed = true;
		// The rest runs 100 ms later on the UI thread via the root view, and returns at once if
		// mContext is null by then.
		mRootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mContext == null) {
					return;
				}
				if (!mContext.has360SceneAction) {
					mContext.dismissCurrentDialog();//没有360图就关闭dialog
				}
				mContext.getRootView().setVisibility(View.VISIBLE);
		        mRootView.setVisibility(View.VISIBLE);
		        
				if (mContext.isHandDrawBook()) {
					mContext.showARHintView(true, false);
				}
				// After a 4D model click, the clicked marker becomes current and the model detail
				// is shown. Otherwise the reader type decides between the curriculum start, the
				// 360 scene or closing the dialog.
				if (isClickModel4D) {
					mCurrentImageIndex = markerIndex;
					mContext.setPageNavByMarkerIndex(markerIndex);
					mContext.MsgShow4DModelDetailEvent(null);
				} else {
					if (OnLineReadFragment.this instanceof CurriculumScheduleReadFragment) {
						setPageNavByMarkerIndex(mCurrentImageIndex);
						((CurriculumScheduleReadFragment)OnLineReadFragment.this).startCanBaby();
					} else if (mContext.canGo360Scene) {//播放360初始场景
						mContext.MsgShow360Secne();
						isPanorama = true;
					} else {
						mContext.dismissCurrentDialog();
					}
				}
				Environment environment = XMLParse.getInstance().getEnvironment();
				// The guide tip is skipped once a panorama has started and when model switching is
				// "3".
				if(!isPanorama && !environment.getModelSwitching().equals("3")) {
					mContext.MsgShowGuideUITip();
				}
				
				if(!isPanorama) {
					setARHeadViewVisible(true, false);
				}
				mContext.MsgActiveStartPage();
			}
		}, LOADING_DELAY);
	}
	/**
	 * Set once the 360 scene is started; while true it suppresses the guide tip and the head bar
	 * in initUnitySucceed.
	 */
	private boolean isPanorama = false;

	@Override
	public void onHiddenChanged(boolean hidden) {
		if(hidden) {//隐藏的fragment，应该让unity暂停，摄像头关闭
			mIsHiddenOrPause = true;
            mUnityPlayer.pause();
			if(mclCamera.isCameraWorking()) {
				mclCamera.getInstance(mContext).Release();
			}
		} else {
			// On show, Unity resumes and the camera restarts if it is not running, unless the read
			// type is OFFLINE.
			mIsHiddenOrPause = false;
            mUnityPlayer.resume();
			if (!mclCamera.isCameraWorking() && mContext.getReadType() != MXRConstant.READ_TYPE.OFFLINE) {
				mclCamera.getInstance(mContext).Start();
			}

			if (mContext.isClickModel4D()) {
				// When the click on the 3D model, enabled sharing
				setShareViewEnabled(true);
				
				if(mIOnLineListener != null) {
					// An offline 4D click disables the listener's online view; every other shown
					// state enables it.
					if (mContext.isOffLine4DClick()) {
						mIOnLineListener.setOnLineViewEnable(false);
					} else {
						mIOnLineListener.setOnLineViewEnable(true);
					}
				}
			} else {
				if(mIOnLineListener != null) {
					mIOnLineListener.setOnLineViewEnable(true);
				}
			}
		}
		super.onHiddenChanged(hidden);
	}
	@Override
	public void onCameraOpenCompleted() {
		
	}
	
	@Override
	public void onCameraOpenFailed(String errorMessage) {
		// Acts only while the fragment is attached and not in OFFLINE mode. It stops listening for
		// camera events and asks the activity for the failure dialog.
		if (this.isAdded() && mContext.getReadType() != MXRConstant.READ_TYPE.OFFLINE) {	
		mclCamera.getInstance(mContext).setListener(null);
		mContext.showCameraOpenFailedDialog();
		}
	}

	public void stopRecordVideo() {
		
	}
	/**
	 * Reports page changes to MXRDataCollect. pageCurrent indexes pageCurrentList; for example,
	 * list [3,5,7] with pageCurrent 1 means page 5. Negative indexes are ignored.
	 */
	public void setPageNav(int pageCurrent,ArrayList<Integer> pageCurrentList){
		if(pageCurrent >= 0) {
			if(this instanceof HandDrawBookOnLineReadFragment) {
	    		// Hand-draw books stop the old page's session on a change, but start a new one
	    		// only when a page is already recorded, so nothing happens while mCurrentPageIndex
	    		// is -1.
	    		if(mCurrentPageIndex != pageCurrentList.get(pageCurrent) && mCurrentPageIndex != -1){
	    		    MXRDataCollect.getInstance().readBookStop(mContext.getGUID());
				}
				if(mCurrentPageIndex != -1){
					MXRDataCollect.getInstance().readBookStart(mContext.getGUID(),pageCurrentList.get(pageCurrent));
					mCurrentPageIndex = pageCurrentList.get(pageCurrent);
				}
	    	} else if(this instanceof CurriculumScheduleReadFragment) {
	    		// The first page of a book session only starts a session; later pages stop and
	    		// restart it, but only when the page actually changed.
	    		if(MethodUtil.getInstance().getFirstInBookSession(mContext)){
	    			MXRDataCollect.getInstance().readBookStart(mContext.getGUID(),pageCurrentList.get(pageCurrent));
	    			MethodUtil.getInstance().setFirstInBookSession(mContext, false);
	    		}else{
	    			if(mCurrentPageIndex != pageCurrentList.get(pageCurrent)){
	    				MXRDataCollect.getInstance().readBookStop(mContext.getGUID());
	    				MXRDataCollect.getInstance().readBookStart(mContext.getGUID(),pageCurrentList.get(pageCurrent));
	    			}
	    		}
	    		mCurrentPageIndex = pageCurrentList.get(pageCurrent);
	    	} else if(this instanceof Card4DRocketOnlineReadFragment) {
	    		if(MethodUtil.getInstance().getFirstInBookSession(mContext)){
	    			MXRDataCollect.getInstance().readBookStart(mContext.getGUID(),pageCurrentList.get(pageCurrent));
	    			MethodUtil.getInstance().setFirstInBookSession(mContext, false);
	    		}else{
	    			if(mCurrentPageIndex != pageCurrentList.get(pageCurrent)){
	    				MXRDataCollect.getInstance().readBookStop(mContext.getGUID());
	    				MXRDataCollect.getInstance().readBookStart(mContext.getGUID(),pageCurrentList.get(pageCurrent));
	    			}
	    		}
	    		mCurrentPageIndex = pageCurrentList.get(pageCurrent);
	    	}else if(this instanceof ColorEggBookOnLineReadFragment){
	    		// Colour-egg books always report page 1.
	    		MXRDataCollect.getInstance().readBookStart(mContext.getGUID(),1);
	    	}
		}
	}

	/**
	 * mPhotos is taken from the activity even when there is no strip to fill, so marker lookups
	 * still work without thumbnails.
	 */
	public void loadImages() {
		mPhotos = mContext.getPhotos();
		if(mPhotosLL == null) {
			return;
		}
		if (mPhotos != null && mPhotos.size() > 0) {
			// The first photo's width sets the width of every item built below.
			firstPhotoWidth = ARUtil.getInstance().calcTheFirstPhotoWidth(mPhotos.get(0),DEFAULT_FIRST_WIDTH);
			for (int i=0;i<mPhotos.size();i++){
				CustomBitmap customBitmap = mPhotos.get(i);
				// Photos with page index "-1" stay in mPhotos but get no thumbnail.
				if ("-1".equals(customBitmap.getPageIndex())) {
					continue;
				}
				mPhotosLL.addView(createImageView(customBitmap));
			}
		}
	}
	@SuppressLint("InflateParams")
	private View createImageView(final CustomBitmap customBitmap) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.online_photo_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo_content);
		TextView pageNumber = (TextView) view.findViewById(R.id.tv_photo_selected);
		if(this instanceof Card4DRocketOnlineReadFragment || this instanceof CurriculumScheduleReadFragment) {
			
			ImageView btn_continue = (ImageView) view.findViewById(R.id.iv_mark_bg);//红点
			// Setting tag
			btn_continue.setTag(customBitmap.getMarkerIndex());
			// The red dot shows only while its mark has not been clicked: for Card4DRocket on
			// every page except "1", and for the curriculum reader on every page.
			if (!JSONBuild.getInstance().getMarkClickState(mContext.getGUID(),customBitmap.getPageIndex())){
				if((this instanceof Card4DRocketOnlineReadFragment && !"1".equals(customBitmap.getPageIndex())) || this instanceof CurriculumScheduleReadFragment){
					btn_continue.setVisibility(View.VISIBLE);
				}
			}
			// The red-dot click is handled by the iv_mark_bg branch of this fragment's onClick.
			btn_continue.setOnClickListener(this);
		}
		pageNumber.setText(customBitmap.getPageIndex());
		Bitmap bitmap = customBitmap.getBitmap();
		if (bitmap != null) {
			FrameLayout.LayoutParams itemParams;
			// Scaling example: strip height 120 and a 300x200 bitmap give rate 0.6 and width 180.
			// Only the first such width is kept, in mPhotosHSVPerWidth.
			float rate = (float)mPhotoHeight/(float)bitmap.getHeight();
			int currentItemWidth = (int)(bitmap.getWidth()*rate);
			if (mPhotosHSVPerWidth == 0) {
				mPhotosHSVPerWidth = currentItemWidth;
			}
			// Every item gets firstPhotoWidth plus the divider, not its own scaled width.
			itemParams = new FrameLayout.LayoutParams((firstPhotoWidth + mPhotoDividerWidth), FrameLayout.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(itemParams);
			imageView.setImageBitmap(bitmap);
		}
		// Setting tag
		imageView.setTag(customBitmap.getMarkerIndex());
		// Listener model 3D
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MoreClickPreventUtil.isDoubleClick()) {//防止连点
					return;
				}
				// Maps the tagged marker index to a position in mPhotos.
				String mTag = v.getTag().toString();
				if (TextUtils.isDigitsOnly(mTag) && mPhotos != null
						&& mPhotos.size() > 0) {
					// Example: with marker indexes 4, 7 and 9, tag "7" gives position 1. An
					// unknown marker leaves index equal to the size, and nothing happens.
					int index = 0;
					int markerIndex = Integer.parseInt(mTag);
					for (CustomBitmap customBitmap : mPhotos) {
						if (customBitmap.getMarkerIndex() == markerIndex) {
							break;
						}
						index++;
					}
					if (index < mPhotos.size()) {
						// The position in mPhotos, not the marker index, is what gets passed on.
						clickDefaultButton3D(index);
					}
				}
			}
		});
		return view;
	}
	/**
	 * Cancels the navigation timer and drops the reference, so a second call does nothing.
	 */
	public void stopTimer() {
		if (mNavTimer != null) {
			mNavTimer.cancel();
			mNavTimer = null;
		}
	}

	/**
	 * This method and the other empty methods below do nothing in this class.
	 */
	public void setARHeadView() {
		  
	}

	public void setARHeadViewVisible(boolean visible, boolean force) {
		
	}

	public void hideARHintView() {
		
	}

	public void setARHintView(Bitmap bitmap, boolean isOnlineViewEnable, boolean isClickModel4D) {
		
	}
	
	public void onHideOfflineBtn(boolean hideOfflineBtn) {
		
	}

	public void onPerformBack() {
		
	}
	
	public String getBookName(){
		return mContext.getBookName();
	}

	/**
	 * The argument is a View visibility constant, applied only when mIvGame is set.
	 */
	public void setIvGameState(int gone) {
		if (mIvGame != null ) {
			mIvGame.setVisibility(gone);
		}
	}
	
	public void setImageIndex4Inactive() {
		
	}

	public void setImageIndex4Active() {
		
	}

	/**
	 * Only the normal-book reader gets the resource menu; for other readers this call does
	 * nothing.
	 */
	public void showResourceMenu(List<BaseAction> listResourceIcon,List<BaseEvent> listTriggerIcon,HashMap<String, String> iconPositions){
		if(this instanceof NormalBookOnLineReadFragment){
			((NormalBookOnLineReadFragment)OnLineReadFragment.this).showResourceMenu(listResourceIcon, listTriggerIcon, iconPositions);
		}
	}
}
