package com.syviria.oldapp.dreambook.activity;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.Card4DRocketOnlineReadFragment;
import com.syviria.oldapp.dreambook.fragment.CurriculumScheduleReadFragment;
import com.syviria.oldapp.dreambook.fragment.HandDrawBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.NormalBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OnLineReadFragment;
import com.syviria.oldapp.dreambook.model.ARInterface;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.Group;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.OperaItem;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.view.dialog.OperaPopupWindow;
import com.syviria.oldapp.dreambook.view.dialog.VideoViewDialog;
import com.unity3d.player.UnityPlayer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base AR reading activity. Methods starting with Msg either handle calls from Unity or forward
 * commands to the Unity objects "Game" and "NewCourseWareBook" through UnitySendMessage.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseARActivity extends AppCompatActivity implements OperaPopupWindow.OnItemOnClickListener,
View.OnClickListener, ARInterface{
	protected MXRConstant.READ_TYPE mReadType = MXRConstant.READ_TYPE.OFFLINE;
	public OnLineReadFragment mOnLineReadFragment = null;
	protected String mBookPath = null;
	protected HashMap<String, BaseEvent> mEvents = null;
	private HashMap<String, String> mResources = null;
	protected int mCurrentMarkerIndex = 0;
	private boolean isCommonModelType;
	private OperaPopupWindow mOperaPopup;
	private Dialog mCurrentDialog = null;
	protected View mRootView;
	protected boolean mIsOrientation;
	public boolean isModelShow;
	public boolean isJoystickGameModel;
	protected boolean mFromIvExplore;
	// 绘本类型
	protected MXRConstant.BOOK_TYPE mBookType;
	// 是否第一次执行播放语音
	private boolean mIsFirstAudio;
	private MXRConstant.RETURN_TYPE mReturnType;
	private boolean mClickedOperaItem;
	private boolean canShakeActionInvoke;
	/**
	 * View work is posted to the UI thread, whichever thread calls this.
	 */
	public void MsgSetHeadFooterVisibility(final boolean isShow) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (mOnLineReadFragment != null) {
					Log.i("Test", "MsgSetHeadFooterVisibility"+isShow);
					mOnLineReadFragment.setOnlineHeadVisibility(isCommonModelType,isShow);
				}
			}
		});
	}

	private boolean mIsLoadMarkerFromTrain;
	private int statisticsType;
	public boolean has360SceneAction;
	public void MsgSetJumpToOffineBtnVisible(final boolean isShow) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The back-to-offline view exists only on NormalBookOnLineReadFragment; other
				// fragments are skipped.
				if (mOnLineReadFragment != null && mOnLineReadFragment instanceof NormalBookOnLineReadFragment) {
					((NormalBookOnLineReadFragment) mOnLineReadFragment).setBackOfflineView(isShow);
				}
			}
		});
	}
	public void MsgShowVideo(final String path) {

		runOnUiThread(new Runnable() {
			public void run() {
				if (!TextUtils.isEmpty(path)) {
					ARUtil.getInstance().sendPressVideoStatistics(BaseARActivity.this,
							mReadType, true);
					// Unity is paused and playback state reset before the video dialog opens.
					pauseUnity();
					resetState();
					dismissCurrentDialog();
					// The previous dialog is dismissed first, so mCurrentDialog refers to only one
					// open dialog. An empty path does nothing.
					mCurrentDialog = new VideoViewDialog(BaseARActivity.this, path, false);
					mCurrentDialog.show();
				}

			}
		});
	}
	/**
	 * unity通知android是否是隐藏彩蛋模式
	 */
	private boolean mSuperColorEgg;

	public boolean MsgIsSuperColorEggs() {
		return mSuperColorEgg;
	}

	// Unity通知当前识别到的markerIndex，小于0表示丢失跟踪
	public void MsgSetCurMarkerIndex(final int index) {
		com.syviria.mcl.Log.i("MsgSetCurMarkerIndex", "index = " + index);
		if (index >= 0) {
			// Counted on the calling thread for every tracked callback, even when Unity repeats
			// the same index.
			if (isSpcBook) {
				mCustomBookScanList++;
			}
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					setViewInTracked();
					//当前展示线索位置
					if (mCurrentMarkerIndex != index || mIsFirstAudio) {
						mIsFirstAudio = false;
						setHasModel(false);
						// Set before setPageNavByMarkerIndex, so the flag is already true during
						// that call.
						mIsSetCurMarkerFromUnity = true;
						dismisOperaPopup();
						setPageNavByMarkerIndex(index);
					}
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run(){
					setViewInUnTracked();
				}
			});
		}
	}
	private List<BaseEvent> baseEvents;
	private List<BaseAction> showEvents;
	public  void  clearResource(){
		baseEvents.clear();
		showEvents.clear();
	}
	/**
	 * 根据对应markerIndex获取到所有的显示为2D视频或者3D模型的资源
	 *
	 * @param index
	 */
	private void getResourcesByMarkerIndex(int index) {
		// Both lists are cleared first, so they hold only this marker's results; an unknown index
		// returns with both lists empty and posts nothing to the UI.
		clearResource();
		Marker marker = getMarkerByIndex(index);
		if (marker == null) {
			return;
		}
		com.syviria.mcl.Log.i("jni-LoadingDataThread", "marker id = " + marker.getMarkerID());
		for (Map.Entry<String, BaseEvent> eventEntry : mEvents.entrySet()) {// 遍历所有事件
			BaseEvent event = eventEntry.getValue(); // —————————获取到所有事件
			for (Map.Entry<String, Group> groupEntry : event.getGroups().entrySet()) {// 遍历所有组
				Group group = groupEntry.getValue();
				List<BaseAction> actions = group.getActions();
				for (int j = 0; j < actions.size(); j++) { // 遍历所有动作
					com.syviria.mcl.Log.i("jni-LoadingDataThread",
							"marker id = " + actions.get(j).getMarkerId() + "---action type = "
									+ actions.get(j).getActionType() + "---event type = " + event.getEventType());
					BaseAction action = actions.get(j); // ———————获取到所有动作
					//如果是当前markerId事件类型为:touch 并且是在当前页拥有相应的资源
					if (action != null && !TextUtils.isEmpty(marker.getMarkerID()) && marker.getMarkerID().equals(action.getMarkerId())
							&& "DE_EVENT_TOUCH_BUTTON".equals(event.getEventType().toString())
							&& (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_2D_VIDEO
									|| action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_3D_MODEL)) {
						// An event is added once for every matching action, so an event with two
						// matching actions appears twice in baseEvents.
						baseEvents.add(event);
						String keyId = event.getEventKeyID();
						if (!TextUtils.isEmpty(keyId) && keyId.contains("+")) {
							com.syviria.mcl.Log.i("showResourceMenu", "keyId = " + keyId);
							// Takes the text after the first '+', e.g. keyId "abc+12" gives showId
							// "12"; "abc+" gives an empty showId, which is skipped.
							String showId = keyId.substring(keyId.indexOf("+") + 1);
							if (!TextUtils.isEmpty(showId)) {
								getShowEvent(marker.getMarkerID(), showId);
							}
						}

					}
				}
			}
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (mOnLineReadFragment != null && mOnLineReadFragment.isResumed()) {
					// The menu opens only when both lists hold more than one entry; a page with a
					// single video or model gets no menu.
					if (showEvents.size() > 1 && baseEvents.size() >1) {
						mOnLineReadFragment.showResourceMenu(showEvents, baseEvents, mResources);
					}
				}
			}
		});
	}

	/**
	 * 根据markerId和showId获取到事件
	 *
	 * @param markerId
	 * @param showId
	 */
	private void getShowEvent(String markerId, String showId) {
		// The flag breaks out of all three loops at the first match, so one call appends at most
		// one action to showEvents.
		BaseAction tempAction = null;
		boolean flag = false;
		for (Map.Entry<String, BaseEvent> eventEntry : mEvents.entrySet()) {// 遍历所有事件
			BaseEvent event = eventEntry.getValue(); // —————————获取到所有事件
			for (Map.Entry<String, Group> groupEntry : event.getGroups().entrySet()) {// 遍历所有组
				Group group = groupEntry.getValue();
				List<BaseAction> actions = group.getActions();
				for (int j = 0; j < actions.size(); j++) { // 遍历所有动作
					com.syviria.mcl.Log.i("jni-LoadingDataThread",
							"marker id = " + actions.get(j).getMarkerId() + "---action type = "
									+ actions.get(j).getActionType() + "---event type = " + event.getEventType());
					tempAction = actions.get(j); // ———————获取到所有动作
					//如果是指定markerId事件类型为:tracked 并且是3D按钮
					if (tempAction != null && !TextUtils.isEmpty(markerId) && markerId.equals(tempAction.getMarkerId())
							&& "DE_EVENT_TRACKED".equals(event.getEventType().toString())
							&& !TextUtils.isEmpty(tempAction.getMarkerId())
							&& tempAction.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_3D_BUTTON) {
						if (tempAction.getID().equals(showId)) {
							showEvents.add(tempAction);
							flag = true;
							break;
						}
					}
				}
				if (flag) {
					break;
				}
			}
			if (flag) {
				break;
			}
		}
	}




	public void MsgMissingResources() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (
						mOnLineReadFragment != null && mOnLineReadFragment.isResumed()
						) {
					ToastUtil.showSuggestionErrorToast("资源内容丢失").show();
					mOnLineReadFragment.onPerformBack();
				}
			}
		});
	}

	/**
	 * Unity获取android横竖屏
	 *
	 * @return
	 */
	public String GetScanOritation() {
		String oritation;
		// The result depends only on mIsOrientation.
		if (mIsOrientation) {
			oritation = LANDSCAPE;
		} else {
			oritation = PORTRAIT;
		}
		return oritation;
	}

	private String LANDSCAPE;
	private String PORTRAIT;
	private boolean isSpcBook;
	public int mCustomBookScanList;
	public boolean mIsSetCurMarkerFromUnity;

	/**
	 * 通知Android点击了按钮 图片什么的
	 *
	 * @param type
	 * @param id
	 * @param value
	 * @param x
	 *            4Dbook 本来属性
	 * @param y
	 *            4Dbook 本来属性
	 */
	public void MsgBtnClick(final int type, final String id, final String value, final float x, final float y) {
		// 如果value为空，交给3D按钮点击处理
		if (!TextUtils.isEmpty(value)) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Reset before each dispatched click. Types 0, 1 and 4 treat value as a path
					// under mBookPath and return silently when the file is missing; type 3 passes
					// value unchanged; any other type does nothing.
					statisticsType = 0;
					switch (type) {
					case 0:
						String videoPath = mBookPath + value;
						if (!FileOperator.isFileExist(videoPath)) {
							return;
						}
						showVideo(videoPath);
						break;
					case 1:
						String audioPath = mBookPath + value; // 获取音频文件对应路径
						if (!FileOperator.isFileExist(audioPath)) {
							return;
						}
						playAudio(audioPath, id);
						break;
					case 3:
						showWebsite(value);
						break;
					case 4:
						String picPath = mBookPath + value;
						if (!FileOperator.isFileExist(picPath)) {
							return;
						}
						showImage(picPath);
						break;
					default:
						break;
					}
				}
			});
		} else if (!TextUtils.isEmpty(id)) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					clickDefaultButton3DOnline(id, type);
				}
			});
		}
	}

	/**
	 * 3D模型的按钮点击事件
	 * 
	 * @param id
	 * @param type
	 */
	public void MsgModelColliderTouchEvent(final String id, final String type) {
		// Both id and type must be non-empty, or the touch is ignored.
		if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					clickModel3DOnline(id, type);
				}
			});
		}
	}

	/**
	 * 在线点线索时调用，进入Unity的初始化
	 */
	public void MsgOnLineAndLoadBookMarker() {
		try {
			if (mFromIvExplore) {
				// MsgIsNeedLoadMarker is sent before LoadBookMarker: "1" when opened from
				// mFromIvExplore, otherwise "0".
				UnityPlayer.UnitySendMessage("Game", "MsgIsNeedLoadMarker", "1");
			} else {
				UnityPlayer.UnitySendMessage("Game", "MsgIsNeedLoadMarker", "0");
			}
				UnityPlayer.UnitySendMessage("Game", "LoadBookMarker", genPageJsonObject().toString());
				// The orientation sent here is always "Portrait". Any exception from the sends is
				// swallowed.
				UnityPlayer.UnitySendMessage("Game", "MsgGetOfflineOritation", "Portrait");
		} catch (Exception e) {
		}

	}

	/**
	 * 在线训练状态时调用，进入Unity的初始化
	 */
	public void MsgTrainAndLoadBookMarker() {
		// Set before the marker data is sent and never cleared in this class.
		mIsLoadMarkerFromTrain = true;
		UnityPlayer.UnitySendMessage("Game", "LoadBookMarker", genPageJsonObject().toString());
	}

	/**
	 * 通知Unity切换为竖屏
	 */
	public void MsgChangeToPortrait() {
		UnityPlayer.UnitySendMessage("Game", "MsgChangeToPortrait", "");
	}

	/**
	 * 通知Unity切换为横屏
	 */
	public void MsgChangeToLandScape() {
		UnityPlayer.UnitySendMessage("Game", "MsgChangeToLandScape", "");
	}

	/**
	 * 通知Unity重置摇一摇
	 */
	public void MsgResetYaoyiyao() {
		UnityPlayer.UnitySendMessage("Game", "resetYaoyiyao", "");
	}
	
	/**
	 * 通知新课件显示或关闭UI
	 */
	public void MsgShowOrCloseUI(String text) {
		UnityPlayer.UnitySendMessage("NewCourseWareBook", "ShowOrCloseUI", text);
	}

	/**
	 * 新课件游戏，Unity通知android是否为截屏模式
	 */
	public void MsgIsNewCwScreenShotMode(boolean isCommonModelType) {
		this.isCommonModelType = isCommonModelType;
		Log.i("Test", "isCommonModelType:"+this.isCommonModelType);
	}

	/**
	 * 更新UI截屏
	 */
	public void MsgCanDoScreenShot() {
		if (mOnLineReadFragment == null)
			return;
		// Order matters: Unity is told the picture path, the player captures to that same path,
		// then the UI is restored with "1". Without a fragment, no message is sent at all.
		UnityPlayer.UnitySendMessage("Game", "PickerImage", MXRConstant.SHARED_PICTURE);
		mOnLineReadFragment.getUnityPlayer().takeScreenshot(MXRConstant.SHARED_PICTURE);
		MsgShowOrCloseUI("1");
	}

	/**
	 * 通知Unity显示水印
	 */
	public void MsgShowWaterMark() {
		UnityPlayer.UnitySendMessage("Game", "ShowWaterMark", "");
	}
	
	public void MsgStopUnityAnimation() {
		UnityPlayer.UnitySendMessage("Game", "MsgStopUnityAnimation", "");
	}	

	/**
	 * 通知Unity隐藏水印
	 */
	public void MsgHideWaterMark() {
		UnityPlayer.UnitySendMessage("Game", "HideWaterMark", "");
	}

	/**
	 * 当需要隐藏引导提示的时候，调用该方法
	 */
	public void MsgHideGuideTip() {
		runOnUiThread(new Runnable() {

			public void run() {
				dismissCurrentDialog();
				if (mOnLineReadFragment != null) {
					mOnLineReadFragment.hideARHintView();
				}
			}
		});
	}
	/**
	 * 关闭地面，调用unity方法
	 */
	public void closeGrounds(){
		UnityPlayer.UnitySendMessage("Game", "CloseGrounds", "");
	}
	/**
	 *
	 * Unity隐藏地面，出现按钮关闭地面
	 *
	 */
	public void MsgUnityHideGroudShow() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// When already on the UI thread, runOnUiThread runs its action at once, so this
				// inner post runs straight away inside the outer runnable rather than one turn
				// later.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The close-ground item is added only when absent, so repeated messages
						// never duplicate it.
						if (mOperaPopup != null && !mOperaPopup.isActionExist(R.drawable.icon_close_ground)) {
							mOperaPopup.addAction(
									new OperaItem(getResources().getString(R.string.close_ground), R.drawable.icon_close_ground));
							mOperaPopup.notifyData();
							mClickedOperaItem = true;
						}else if (mOperaPopup == null) {
							// When the popup does not exist yet it is created and given the item,
							// but notifyData is not called and mClickedOperaItem is left
							// unchanged.
							initOperaPopup();
							mOperaPopup.addAction(
									new OperaItem(getResources().getString(R.string.close_ground), R.drawable.icon_close_ground));
						}

					}
				});

			}
		});
	}
	/**
	 *
	 * Unity显示地面，移除按钮关闭地面
	 *
	 */
	public void MsgUnityHideGroudHide() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// The share icon is reset only when the close-ground item was actually present and
				// removed.
				if (mOperaPopup != null && mOperaPopup.isActionExist(R.drawable.icon_close_ground)) {
					mOperaPopup.removeAction(R.drawable.icon_close_ground);
					mOperaPopup.notifyData();
					if (mOnLineReadFragment != null) {
						mOnLineReadFragment.setShareIcon(R.drawable.share_model);
					}
				}
			}
		});
	}

	/**
	 * 通知Unity重置横屏扫描的UI
	 */
	public void MsgResetLandScapeScanUI() {
		UnityPlayer.UnitySendMessage("Game", "resetLandScapeScanUI", "");
	}

	/**
	 * 在线状态中，Android通知Unity重置模型
	 */
	public void MsgResetParameterWhenBack() {
		Log.d("unity test", "MsgResetParameterWhenBack");
		UnityPlayer.UnitySendMessage("Game", "ResetParameterWhenBack", "");
		// After Unity is told to reset, shake actions are disabled, the model flag is cleared and
		// the popup is closed, so Android state matches the reset scene.
		canShakeActionInvoke = false;
		setHasModel(false);
		dismisOperaPopup();
	}
	
	/**
	 * 仅扫描模式下通知Unity重置模型
	 */
	public void MsgResetModelWhenOnlyScanMode() {
		UnityPlayer.UnitySendMessage("Game", "MsgResetModelWhenOnlyScanMode", "");
		// Same reset of shake, model and popup state as MsgResetParameterWhenBack, sent to the
		// scan-only handler.
		canShakeActionInvoke = false;
		setHasModel(false);
		dismisOperaPopup();
	}
	

	
	private void dismisOperaPopup(){
		if (mOperaPopup != null && mOperaPopup.isShowing()) {
			mOperaPopup.dismiss();
		}
	}
	
	/**
	 * 设置当前是否为手机模拟操作模式
	 */
	public void MsgIsJoystickGameModel(int isJoystickGame) {
		// Zero means false; any other value, including negatives, means true.
		if (isJoystickGame == 0) {
			isJoystickGameModel = false;		
		} else {
			isJoystickGameModel = true;	
		}
	}

	public Boolean getIsJoystickGameModel() {		
		return isJoystickGameModel;
	}

	/**
	 * 设置当前是否为有模型的场景
	 */
	public void MsgIsShowModel (int isShowModel) {
		// Zero means false; any other value means true.
		if (isShowModel == 0) {
			isModelShow = false;		
		} else {
			isModelShow = true;	
		}
	}

	public Boolean getIsShowModel() {		
		return isModelShow;
	}

	public void setIsShowModelFalse() {
		isModelShow = false;
	}

	public void MsgLeaveOnLineGame() {
		UnityPlayer.UnitySendMessage("Game", "LeaveOnLineGame", "");
	}

	/**
	 * 停止所有的音频的动画
	 */
	public void MsgStopAllAudioAnimation() {
		UnityPlayer.UnitySendMessage("Game", "StopAllAudioAnimation", "");
	}

	/**
	 * 显示/隐藏在线按钮
	 * @param visible 0 隐藏 1显示
	 */
	public void MsgShowAndHideOnLineButtons(int visible) {
		UnityPlayer.UnitySendMessage("Game", "ShowAndHideOnLineButtons", String.valueOf(visible));
	}

	/**
	 * 显示/隐藏自定义按钮
	 * @param visible 0 隐藏 1显示
	 */
	public void MsgShowAndHideCustomButtons(int visible) {
		UnityPlayer.UnitySendMessage("Game", "ShowAndHideCustomButtons", String.valueOf(visible));
	}	

	/**
	 * 切换到离线模式时调用
	 */
	public void MsgWhenSwitchOnLineToOffline() {
		UnityPlayer.UnitySendMessage("Game", "WhenSwitchOnLineToOffline", "");
	}

	/**
	 * 切换到在线模式时调用
	 */
	public void MsgWhenSwitchOfflineToOnLine() {
		UnityPlayer.UnitySendMessage("Game", "WhenSwitchOfflineToOnLine", "");
	}

	/**
	 * 停止所有音频播放
	 */
	public void MsgStopAllAudio() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				resetState();
			}
		});
	}	

	public void MsgShowTrainMarkerLoading() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mReturnType = MXRConstant.RETURN_TYPE.SHOW_TRAIN_MARKER;
				// All book types except CARD_DABAIKE and CURRICULUM_SCHEDULE get the train loading
				// dialog; those two get the model loading dialog.
				if (mBookType != MXRConstant.BOOK_TYPE.CARD_DABAIKE &&
						mBookType != MXRConstant.BOOK_TYPE.CURRICULUM_SCHEDULE) {
					showTrainLoadingDialog();
				}else{
					showModelLoadingDialog();
				}
			}
		});
	}

	public void MsgRemoveTrainMarkerLoading() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Only hand-drawn, 4D rocket and curriculum fragments mark a model as present when
				// training ends.
				if (mOnLineReadFragment instanceof HandDrawBookOnLineReadFragment) {
					setHasModel(true);
					((HandDrawBookOnLineReadFragment) mOnLineReadFragment).resetScanAndResetView(true);
				}
				if (mOnLineReadFragment instanceof Card4DRocketOnlineReadFragment || mOnLineReadFragment instanceof CurriculumScheduleReadFragment) {
					setHasModel(true);
				}

				mOnLineReadFragment.showOperatinView();
				mOnLineReadFragment.setShareViewEnabled(true);
				dismissCurrentDialog();
			}
		});
	}

	public void MsgClickScreenEvent() {
		// Screen taps are ignored in OFFLINE read mode.
		if (mReadType != MXRConstant.READ_TYPE.OFFLINE) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mOnLineReadFragment != null) {
						if (!has360SceneAction && !isCommonModelType) {
							mOnLineReadFragment.setARHeadView();
						}
						// Navigation is hidden only when the flags are exactly
						// SYSTEM_UI_FLAG_VISIBLE; any other combination is left as it is.
						if (mRootView.getSystemUiVisibility() == View.SYSTEM_UI_FLAG_VISIBLE) {
							mRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
						}
					}
				}
			});

		}
	}
}
