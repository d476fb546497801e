package com.syviria.oldapp.dreambook.activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import com.syviria.collection.MXRDataCollect;
import com.syviria.mcl.mclCamera;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.R.ViewIds;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.MXRConstant.BOOK_TYPE;
import com.syviria.oldapp.dreambook.constant.MXRConstant.READ_TYPE;
import com.syviria.oldapp.dreambook.fragment.NormalBookOffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.NormalBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OnLineReadFragment;
import com.syviria.oldapp.dreambook.model.ARInterface;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IntegerPair;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.PageMarker;
import com.syviria.oldapp.dreambook.model.ReadThroughAudio;
import com.syviria.oldapp.dreambook.service.DataCollectionService;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.view.dialog.AudioCaptureSupportDragDialog;
import com.syviria.oldapp.dreambook.view.dialog.FaceRecordDialog;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.OperaPopupWindow;
import com.syviria.oldapp.dreambook.view.dialog.OperaTextPopupWindow;
import com.syviria.oldapp.dreambook.view.widget.GoldShowView;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Base for AR reading screens. mReadType switches between the online camera fragment and the
 * offline fragment, while the class tracks one current dialog and the list of active AR event IDs.
 */
public abstract class BaseARActivity extends AppCompatActivity implements OperaPopupWindow.OnItemOnClickListener, View.OnClickListener, ARInterface {

    protected READ_TYPE mReadType = READ_TYPE.OFFLINE;
    public OnLineReadFragment mOnLineReadFragment = null;
	protected OffLineReadFragment mOffLineReadFragment = null;

    private LoadingDialog loadingDialog;
    private OperaTextPopupWindow mSharePopup;
    private Timer timer;
    private Handler loadHandler;
    // 获取AR事件列表
	private ArrayList<String> mCurrentEventIDs = null;
	protected ArrayList<Marker> mMarkers = null;
    // 当前书的对象，方便获取很多数据
    public Book mBook = null;
	// 事件列表
	protected HashMap<String, BaseEvent> mEvents = null;
	
	private MediaPlayer mResourceMediaPlayer = null;
	
	protected int mCurrentMarkerIndex = 0;
	private boolean mIsPlayingAudio = false;
	
	private Dialog mCurrentDialog = null;

    private int mShowUgcHelp;

    protected MXRConstant.BOOK_TYPE mBookType;
    private SensorManager mSensorManager;
    private GoldShowView mGoldShowView;
    protected int mLockedPageIndex;

    protected long mStartReadingTime;

    private List<PageMarker> mPageMarkers;
    private Handler mHandler;
    final SensorEventListener myAccelerometerListener;
    private boolean hasClickHot;

    public void dismissCurrentDialog2() {

        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            if(timer!=null){
                timer.cancel();
            }
            // This does not dismiss the dialog directly. It stops the timer and posts message 0
            // after 1 s and message 1 after 2.5 s to loadHandler, which must be non-null whenever
            // a dialog is showing.
            loadHandler.sendEmptyMessageDelayed(0,1*1000);
            loadHandler.sendEmptyMessageDelayed(1,2500);
        }
    }
    public void dismissCurrentDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
        // Cleared unconditionally so that a later show always starts without a stale reference.
        mCurrentDialog = null;

       if(loadingDialog!=null&&loadingDialog.getShowsDialog()){
           loadingDialog.dismissAllowingStateLoss();
       }

    }



    public void showAudioCaptureDialog(String pressID) {
        // Any current dialog is closed first, so at most one dialog is tracked. An empty press ID
        // leaves nothing shown.
        dismissCurrentDialog();
        if (TextUtils.isEmpty(pressID)) {
            return;
        }
        mCurrentDialog = new AudioCaptureSupportDragDialog(this, pressID, getGUID());
        mCurrentDialog.show();
    }

    public void showFaceRecordDialog(String pressID) {
        dismissCurrentDialog();
        if(TextUtils.isEmpty(pressID)){
            return;
        }
        mCurrentDialog = new FaceRecordDialog(this,pressID);
        mCurrentDialog.show();
    }

    @Override
    protected void onPause() {
        isBackReturn = false;
        super.onPause();
        MsgSwitchCamera1();
        MobclickAgent.onPause(this);
        // Stops accelerometer callbacks while the activity is not in the foreground.
        mSensorManager.unregisterListener(myAccelerometerListener);

    }

    @Override
    protected void onStop() {
        mIsStop = true;
        MainApplication app = (MainApplication) getApplication();
        // With Unity initialised the camera is released. Otherwise online reading exits through
        // the camera-failure path.
        if (app.getIsUnityInit()) {
            mclCamera.getInstance(getApplicationContext()).Release();
        } else {
            if (mReadType == READ_TYPE.ONLINE) {
                exitByCameraFialed();
            }
        }
        // Flash-card reading stops its timer and pauses resource audio when the activity is no
        // longer visible.
        if(this instanceof FlashCardsActivity){
            ((FlashCardsActivity)this).stopCardBookTimer();
            if(mResourceMediaPlayer!=null){
                mResourceMediaPlayer.pause();
            }
        }
        super.onStop();

    }

    private boolean mIsStop;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            mclCamera.getInstance(this).autoFocus();
        }
        return super.onKeyUp(keyCode, event);
    }
	
	@Override
	public void onBackPressed() {
		// In online mode with an offline fragment present, Back returns to offline reading instead
		// of finishing the activity. ECNU books also clear their model flag.
		if (mReadType == READ_TYPE.ONLINE && mOffLineReadFragment != null) {
			responseOfflineClick();
			MsgResetLandScapeScanUI();
			if (mOnLineReadFragment != null
					&& mOnLineReadFragment instanceof NormalBookOnLineReadFragment) {
				// 重置状态
				if (getHasModel() && getBookType() == BOOK_TYPE.ECNU_BOOK) {
					setHasModel(false);
				}
			}
		} else {
			super.onBackPressed();
		}
	}
	
	private void noResponseEvents() {
		if (mCurrentEventIDs == null || mCurrentEventIDs.size() <= 0) {
			return;
		}
		int size = mCurrentEventIDs.size();
		// Walk backwards because noResponseEvent removes each ID from mCurrentEventIDs; a forward
		// index would skip the entry that slides into the removed slot.
		for (int i = size - 1; i >= 0; i--) {
			String id = mCurrentEventIDs.get(i);
			if (TextUtils.isEmpty(id)) {
				continue;
			}
			noResponseEvent(id);
		}
	}
	
	public void noResponseEvent(String pressID) {
		if (TextUtils.isEmpty(pressID)) {
			return;
		}
        ARUtil.getInstance().noResponseEvent(pressID, mEvents);
		if (mCurrentEventIDs != null) {
			mCurrentEventIDs.remove(pressID);
		}
	}

	public void responseEvent(String pressID, HashMap<String, BaseEvent> events) {
		if (TextUtils.isEmpty(pressID) || events == null) {
			return;
		}
		ARUtil.getInstance().responseEvent(this, pressID, events);
		// The ID is recorded as active only after ARUtil has handled the response.
		addCurrentEvent(pressID);
	}
	
	public ArrayList<String> popEvents(String pressID) {
		if (TextUtils.isEmpty(pressID) || mCurrentEventIDs == null) {
			return null;
		}
		ArrayList<String> popEvents = new ArrayList<String>();
		// Returns the other active events that are neither the given press ID nor tracked events.
		// The result is null when the input is empty or the list is null, and may be an empty
		// list.
		for (String event : mCurrentEventIDs) {
			if (!event.contains("DE_EVENT_TRACKED")
					&& !pressID.equals(event)) {
				popEvents.add(event);
			}
		}
		return popEvents;
	}
	
	/**
	 * 响应定时器的时间，定时器自己维护，不添加到事件列表中
	 */
	public int responseTrackedEventByIndex(int index) {
		Marker marker = getMarkerByIndex(index);
		// In offline normal-book reading, tracked events are ignored and 0 is returned unless
		// showSuperAccountDelete() is true.
		if (mOffLineReadFragment != null && mOffLineReadFragment instanceof NormalBookOffLineReadFragment
                && !((NormalBookOffLineReadFragment) mOffLineReadFragment).showSuperAccountDelete()) {
            return 0;
        }
        if (marker != null) {
			// Timer-driven tracked events use the ID "DE_EVENT_TRACKED+" plus the marker ID, e.g.
			// marker "12" gives "DE_EVENT_TRACKED+12". They are not added to mCurrentEventIDs, and
			// popEvents also filters out any ID containing "DE_EVENT_TRACKED".
			return ARUtil.getInstance().responseEvent(this, 
					"DE_EVENT_TRACKED+" + marker.getMarkerID(), mEvents);
		}
		return 0;
	}
	
	public Marker getMarkerByIndex(int markerIndex) {
		// DIY books build a fresh Marker from mPageMarkers, using the page number as the marker
		// ID. Other books return the stored Marker. Any index out of range gives null.
		if (mBookType == BOOK_TYPE.DIY_BOOK) {
			Marker marker = new Marker();
			if (markerIndex >= mPageMarkers.size() || markerIndex < 0) {
                return null;
            }
            marker.setPath(mPageMarkers.get(markerIndex).getURL(getGUID()));
            marker.setMarkerId(String.valueOf(mPageMarkers.get(markerIndex).getNum()));
			return marker;
		} else {
			if (mMarkers == null || markerIndex < 0 || markerIndex >= mMarkers.size()) {
                return null;
            }
            return mMarkers.get(markerIndex);
		}
	}
	
	public boolean isContainPressID(String pressIDS, String pressID) {
		if (TextUtils.isEmpty(pressIDS)) {
			return false;
		}
		// The match is exact after splitting on commas, with no trimming: "a,b" contains "b", but
		// "a, b" does not.
		String[] pressIDArr = pressIDS.split(",");
		for (String id : pressIDArr) {
			if (pressID.equals(id)) {
				return true;
			}
		}
		return false;
	}

    public IntegerPair getMinMaxValue() {
        IntegerPair value = null;
        if (mMarkers != null && mMarkers.size() > 0) {
            value = new IntegerPair();
            // Minimum and maximum are read from the first and last markers, so mMarkers is
            // expected to be ordered by page index. Returns null when there are no markers.
            value.setMinValue(mMarkers.get(0).getPageIndex());
            value.setMaxValue(mMarkers.get(mMarkers.size() - 1).getPageIndex());
        }
        return value;
    }

    /**
     * 获取marker里面含有出发书页的页数下标
     */
    public int getMarkerIndexByLockPageIndex() {
        int index = -1;
        // -1 means no page is locked. The method also returns -1 when no marker matches; otherwise
        // it returns the position of the first marker on the locked page.
        if (mLockedPageIndex == -1) {
            return mLockedPageIndex;
        }
        if (mMarkers != null && mMarkers.size() >= 0) {
            int count = 0;
            for (Marker marker: mMarkers) {
                if (marker != null && marker.getPageIndex() == mLockedPageIndex) {
                    return count;
                }
                count++;
            }
        }
        return index;
    }

    public void responseExploreClick() {
		boolean isSet = PreferenceKit.getBoolean(this, "is_smooth_mode_set", false);
		boolean isSmooth = this.getSharedPreferences("ecnu", MODE_MULTI_PROCESS).getBoolean("is_smooth_mode", false);
		boolean isFirst = this.getSharedPreferences("ecnu", MODE_MULTI_PROCESS).getBoolean("first_smooth_mode_dialog", false);
		// The smooth-mode dialog appears only when the user has not chosen a mode, smooth mode is
		// on, and the first-dialog flag is false. Otherwise online reading starts directly.
		if (!isSet && isSmooth && !isFirst) {
			showSmoothDialog();
		} else {
			goOnlineFragment();
		}
	}
	
	public void goOnlineFragment() {
        dismissCurrentDialog();
        mReadType = READ_TYPE.ONLINE;
        if (mOffLineReadFragment != null) {
            // Offline UGC edits are saved before the view switches to online reading.
            mOffLineReadFragment.saveUgcs();
        }
        setTabSelection();
    }
	
	public void responseOfflineClick() {
        this.MsgDestroy4DModel();
        // The shake state is reset only for normal books.
        if (isNormalBook()) {
            this.MsgResetYaoyiyao();

        }
        mReadType = READ_TYPE.OFFLINE;
        setTabSelection();
	}

    public void responseReadThroughClick() {
		DataStatistics.getInstance(this).pressReadThrough();
        Marker marker = getMarkerByIndex(mCurrentMarkerIndex);
        if (marker == null || marker.getPage() == null) {
            return;
        }
        // State is reset before the course checks, so it is reset even when no read-through screen
        // opens.
        resetState();
        Intent intent = new Intent();
        intent.setClass(this, ReadThroughActivity.class);
        String courseID = marker.getPage().getCourseID();
        if (TextUtils.isEmpty(courseID)) {
            return;
        }
        ReadThroughAudio throughAudio = (ReadThroughAudio) XMLParse
                .getInstance().getCourses().get(courseID);
        if (throughAudio == null
                || TextUtils.isEmpty(throughAudio.getAudioID())) {
            return;
        }
        intent.putExtra("audioPath",
                (String) XMLParse.getInstance().getResources()
                        .get(throughAudio.getAudioID()));
        intent.putExtra("play_begin", throughAudio.getStartTime());
        intent.putExtra("play_end", throughAudio.getEndTime());
        intent.putExtra("read_name", courseID);
        intent.putExtra("path", mBook.getCoverImagePath());
        intent.putExtra("createDate", mBook.getCreateDate());
		intent.putExtra("bookName", mBook.getBookName());
		intent.putExtra("bookID", mBook.getGUID());
        startActivity(intent);
    }

    /**
     * Follows the same page, course and audio chain as responseReadThroughClick, and additionally
     * requires the audio file to exist on disk.
     */
    public boolean canCallReadThrough(Marker marker) {
        if (marker == null || marker.getPage() == null) {
            return false;
        }
        String courseID = marker.getPage().getCourseID();
        if (TextUtils.isEmpty(courseID)) {
            return false;
        }
        ReadThroughAudio throughAudio = (ReadThroughAudio) XMLParse.getInstance().getCourses().get(courseID);
        if (throughAudio == null
                || TextUtils.isEmpty(throughAudio.getAudioID())) {
            return false;
        }
        String throughPath = (String) XMLParse.getInstance().getResources().get(throughAudio.getAudioID());
        return FileOperator.isFileExist(throughPath);
    }

    @Override
    public void onClick(View v) {
		if (v == null) {
			return;
		}
		int id = v.getId();
		if (id == ViewIds.btn_video_local) {
			try {
				// Request code 0 is video and 1 is image; the result handler tells them apart this
				// way. A missing picker is only logged, and the panel is still hidden.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);     
		        intent.setType("video/*");
		        startActivityForResult(intent, 0);
			} catch (ActivityNotFoundException e) {
				Log.e("DreamBook", "Intent.ACTION_GET_CONTENT ActivityNotFoundException error");
			}
			hideAddVideoAnim();
		} else if (id == ViewIds.btn_video_actual) {
			goTakeVedio(false, "");
		} else if (id == ViewIds.btn_video_cancel) {
			hideAddVideoAnim();
		} else if (id == ViewIds.btn_image_local) {
			try {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);     
		        intent.setType("image/*");
		        startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
				Log.e("DreamBook", "Intent.ACTION_GET_CONTENT ActivityNotFoundException error");
			}
			hideAddImageAnim();
		} else if (id == ViewIds.btn_image_actual) {
			goTakePicture(false, "");
		} else if (id == ViewIds.btn_image_cancel) {
			hideAddImageAnim();
		} else if (id == ViewIds.iv_screen_bg) {
			hideAddVideoAnim();
			hideAddImageAnim();
		} else if (id == ViewIds.ugc_help_snap_sao) {
			dismissCurrentDialog();
		} else if (id == ViewIds.fl_ugc_help1) {
			dismissCurrentDialog();
			if (mOffLineReadFragment != null) {
				mOffLineReadFragment.showHelpDialog(this);
			}
		} else if (id == ViewIds.fl_ugc_help2) {
			dismissCurrentDialog();
            // Help 07 is shown and recorded in preferences unless mShowUgcHelp is 4.
            if (mShowUgcHelp != 4) {
                showHelpDialog(MXRConstant.HELP_TYPE.HELP_07);
                ARUtil.getInstance().saveSharedPreferences(this, MXRConstant.HELP_TYPE.HELP_07);
            }
        } else if (id == ViewIds.fl_ugc_help3) {
			dismissCurrentDialog();
		} else if (id == ViewIds.fl_ugc_help5) {
			if (mOnLineReadFragment != null
					&& mOnLineReadFragment instanceof NormalBookOnLineReadFragment) {
				dismissCurrentDialog();
			}
		} else if (id == ViewIds.fl_ugc_help7) {
			dismissCurrentDialog();
		} else if (id == ViewIds.fl_ugc_help8) {
			dismissCurrentDialog();
		} else if (id == ViewIds.iv_camera) {
            MsgSwitchCamera();
        } else if (id == ViewIds.iv_share) {
            stopRecordVideo();
            if (mReadType == READ_TYPE.OFFLINE && mOffLineReadFragment != null) {
                mOffLineReadFragment.setBalloonViewVisible();
                stopContinueReadIfNeeded();

            }
            resetState();
            // Online modes toggle the share popup. Offline mode opens the share screen directly
            // with share type 0 and the cover image.
            if (mReadType == READ_TYPE.ONLINE || mReadType == READ_TYPE.ONLINE_PAINT) {
                if (mSharePopup != null && mSharePopup.isShowing()) {
                    mSharePopup.dismiss();
                } else {
                    operaPopupViewAnim(v);
                }
            }else {
                goCustomShareSDKActivity(0,null);
            }

        } else if (id == ViewIds.iv_email) {
            stopRecordVideo();
            goMailSendActivity();
        } else if (id == ViewIds.fl_gold_view) {
        }
	}

    protected void stopRecordVideo() {
        // Recording only exists in online modes, so offline mode skips it.
        if (mOnLineReadFragment != null && mReadType != READ_TYPE.OFFLINE)
            mOnLineReadFragment.stopRecordVideo();
    }

	public void toRightScroll() {
		if (mOffLineReadFragment != null && mReadType == READ_TYPE.OFFLINE) {
			mOffLineReadFragment.toRightScroll();
		}
	}

	public void showGoldView(boolean isShow) {
        GoldShowView goldShowView = mGoldShowView;
    }

    @Deprecated
	public void goMailSendActivity() {
		Intent intent = new Intent();
		intent.putExtra("guid", getGUID());
		intent.setClass(this, MailSendActivity.class);
		startActivity(intent);
	}

    private boolean isBackReturn;

	public void goCustomShareSDKActivity(int sharetype, String str) {
		if (mBook != null) {
            Intent intent = new Intent();
			intent.setClass(this, ShareActivity.class);
            // Orientation is 0 for landscape and 1 for portrait. Extra keys, including this
            // spelling, must match what ShareActivity reads.
            intent.putExtra("oriention", isLandscape() ? 0 : 1);
            intent.putExtra("guid", mBook.getGUID());
			intent.putExtra("bookName", mBook.getBookName());
            // A null path falls back to the book cover image.
            intent.putExtra("path", str == null? mBook.getCoverImagePath(): str);
			intent.putExtra("bookType", mBook.getBookType());
            intent.putExtra("pressID", mBook.getPressID());
			intent.putExtra("createDate", mBook.getCreateDate());
			intent.putExtra("shareType", sharetype);

            // For these four book GUIDs, once the scan count is positive, the description is
            // replaced by the formatted scan-count text and the book name is sent as the share
            // title.
            if (("EC58AA3A1ABB412DA05A80519EC092C6".equals(mBook.getGUID())
                    || "FA25155654FA4EEA9C10659270D20E1F".equals(mBook.getGUID())
                    || "D2E85DE63FBD48239A099E9FBEBDCACE".equals(mBook.getGUID())
                    || "0B4273A263984ED8B3728DF9093E6D13".equals(mBook.getGUID())) && mCustomBookScanList > 0) {
                intent.putExtra("bookDesc", getResources().getString(R.string.custom_share_text, mCustomBookScanList));
                intent.putExtra("shareTitles", mBook.getBookName());
            } else {
                intent.putExtra("bookDesc", mBook.getDescription());
            }
            intent.putExtra("book_real_path", mBook.getCoverImagePath());
            startActivity(intent);
		}
    }

    public int mCustomBookScanList;
    public void goCustomShareSDKActivity(int sharetype, String str, String coverPath) {
        if (mBook != null) {
            Intent intent = new Intent();
            intent.setClass(this, ShareActivity.class);
            intent.putExtra("oriention", isLandscape() ? 0 : 1);
            intent.putExtra("guid", mBook.getGUID());
            intent.putExtra("bookName", mBook.getBookName());
            intent.putExtra("path", str == null? mBook.getCoverImagePath(): str);
            intent.putExtra("bookType", mBook.getBookType());
            intent.putExtra("pressID", mBook.getPressID());
            intent.putExtra("createDate", mBook.getCreateDate());
            intent.putExtra("shareType", sharetype);

            if (("EC58AA3A1ABB412DA05A80519EC092C6".equals(mBook.getGUID())
                    || "FA25155654FA4EEA9C10659270D20E1F".equals(mBook.getGUID())
                    || "D2E85DE63FBD48239A099E9FBEBDCACE".equals(mBook.getGUID())
                    || "0B4273A263984ED8B3728DF9093E6D13".equals(mBook.getGUID())) && mCustomBookScanList > 0) {
                intent.putExtra("bookDesc", getResources().getString(R.string.custom_share_text, mCustomBookScanList));
                intent.putExtra("shareTitles", mBook.getBookName());
            } else {
                intent.putExtra("bookDesc", mBook.getDescription());
            }
            intent.putExtra("book_real_path", mBook.getCoverImagePath());
            // 视频单独传递
            intent.putExtra("fromShareVideo", true);
            intent.putExtra("coverPath", coverPath);
            startActivity(intent);
        }
    }

    public void goCustomShareSDKActivity() {
        if (mBook != null) {
            Intent intent = new Intent();
            intent.setClass(this, ShareActivity.class);
            intent.putExtra("oriention", isLandscape() ? 0 : 1);
            intent.putExtra("guid", mBook.getGUID());
            intent.putExtra("bookName", mBook.getBookName());
            intent.putExtra("path", "");
            intent.putExtra("bookType", mBook.getBookType());
            intent.putExtra("pressID", mBook.getPressID());
            intent.putExtra("createDate", mBook.getCreateDate());
            intent.putExtra("shareType", 0);
            intent.putExtra("bookDesc", getString(R.string.canbaby_share));
            intent.putExtra("book_real_path", mBook.getCoverImagePath());
            startActivity(intent);
        }
    }

    public void responseBackClick() {
        responseBack();
    }

    public void responseBack() {
        resetState();
        MsgDestroy4DModel();
        dismissCurrentDialog();
                // In online mode a loading dialog covers the time before the activity finishes.
                if (mReadType == READ_TYPE.ONLINE) {
                    showLoadingDialog();
                }
        finish();

    }

	@Override
	protected void onDestroy() {
        // The ".change_percent" broadcast is sent only if a hotspot was clicked during this
        // session.
        if (hasClickHot) {
            Intent intent = new Intent();
            intent.setAction(".change_percent");
            sendBroadcast(intent);
        }

        MXRDataCollect.getInstance().readBookStop(getGUID());
        long endReadingTime = System.currentTimeMillis();
        // Duration is in milliseconds and is sent as whole seconds, rounded: 90500 ms becomes
        // 90.5f and rounds to 91. It assumes mStartReadingTime was set when reading began, and
        // mBook must be non-null here.
        long durationTime = endReadingTime - mStartReadingTime;
        DataCollectionService.startDataCollectionService(this, 0);
        // 上传阅读的时长
        ConnectServerFacade.getInstance().addBookDurationData(this, mBook.getGUID(), Math.round(durationTime*1.0f/1000));
        ARUtil.getInstance().saveScreenShotsUrl(this, "");
        ARUtil.getInstance().deleteScreenShots();

		ARUtil.getInstance().saveIsReading(this, false);
		unRegisterColorEggListener();
		enableCameraAutoFocus(false);
        if (mHandler != null) {
            // A null token removes every pending callback and message, so nothing runs after
            // teardown.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mOnLineReadFragment != null) {
            mOnLineReadFragment.stopTimer();
        }
		dismissCurrentDialog();
        releaseUGCRecord();
        resetState();
        clearPhotos();
		mIsPlayingAudio = false;
        // The offline fragment is released before the Unity player quits, and only when a Unity
        // player exists.
        if (mOnLineReadFragment != null && mOnLineReadFragment.getUnityPlayer() != null) {
            if (mOffLineReadFragment != null)
                mOffLineReadFragment.release();
            mOnLineReadFragment.getUnityPlayer().quit();
        }
		super.onDestroy();
	}

}
