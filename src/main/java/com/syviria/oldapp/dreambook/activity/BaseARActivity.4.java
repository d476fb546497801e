package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.R.ViewIds;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.OffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OnLineReadFragment;
import com.syviria.oldapp.dreambook.model.ARInterface;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.Button3DZone;
import com.syviria.oldapp.dreambook.model.Group;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.Size;
import com.syviria.oldapp.dreambook.model.Vector3D;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DIYUtils;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.view.dialog.OperaPopupWindow;
import com.syviria.oldapp.dreambook.view.widget.SelectAudioSpeedPopupWindow;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base AR reading screen. It builds 3D button views and routes them to the online or offline
 * fragment according to mReadType.
 */
public abstract class BaseARActivity extends AppCompatActivity implements OperaPopupWindow.OnItemOnClickListener, View.OnClickListener, ARInterface {
	public OnLineReadFragment mOnLineReadFragment = null;
	protected OffLineReadFragment mOffLineReadFragment = null;
	protected MXRConstant.READ_TYPE mReadType = MXRConstant.READ_TYPE.OFFLINE; //local book is default
	private SelectAudioSpeedPopupWindow selectAudioSpeedPopupWindow;
	private boolean isCommonModelType;		//是否是常见模型

	/**
	 * 事件ID
	 */
	private ArrayList<String> mCurrentEventIDs = null;
	private ArrayList<Integer> mPageIndexs = null;//内部页码

	protected String mBookPath = null;
	public Book mBook = null;
	protected HashMap<String, BaseEvent> mEvents = null;
	private HashMap<String, String> mResources = null;
	protected int mCurrentMarkerIndex = 0;
	private ImageView mCurrentAudioView;

	private MXRConstant.BOOK_MODE_TYPE mBookModeType;

	private int mLastX;
	private int mLastY;
	private int mMoveOffset;

	private int mImagePadding;
	private int mDefaultButtonSize;

	private float mScaleFactor;  //scale factor of button scale

	/**
	 * Empties the maps and list but keeps them non-null, and also clears the shared XMLParse
	 * state.
	 */
	private void clearArrays() {
		if (null != mResources) {
			mResources.clear();
		}

		if (null != mEvents) {
			mEvents.clear();
		}

		if (null != mPageIndexs) {
			mPageIndexs.clear();
		}
		XMLParse.getInstance().clearAll();
	}

	/**
	 * Creates the list on first use and ignores duplicate IDs.
	 */
	private void addCurrentEvent(String eventID) {
		if (null == mCurrentEventIDs) {
			mCurrentEventIDs = new ArrayList<String>();
		}

		if (!mCurrentEventIDs.contains(eventID)) {
			mCurrentEventIDs.add(eventID);
		}
	}

	protected void setPageNavByPageIndex(int pageIndex){
		// Loaded lazily once. A null result is fetched again on the next call.
		if(mPageIndexs == null) {
			mPageIndexs = XMLParse.getInstance().getPageIndexs();
		}

		if(mPageIndexs == null || mPageIndexs.size() <= 0 || pageIndex < 0){
			return;
		}

		int index = 0;
		boolean isContains = false;
		// Looks up the position of pageIndex in the list, not the page number itself; null entries
		// still advance the position. For example, [3,5,8] with pageIndex 5 passes position 1. If
		// pageIndex is absent, no navigation happens.
		for(Integer i : mPageIndexs){
			if(i != null && i == pageIndex){
				isContains = true;
				break;
			}
			index++;
		}

		if(isContains && mOnLineReadFragment != null) {
			mOnLineReadFragment.setPageNav(index, mPageIndexs);
		}
	}

	public void setViewInTracked() {
		setView4TrackedRelation(true);
	}

	public void setViewInUnTracked() {
		setView4TrackedRelation(false);
	}
	/**
	 * 改变在线阅读的各个视图的状态
	 *
	 * @param isTrack true:追踪到图片 false:未追踪到图片
	 */
	private void setView4TrackedRelation(boolean isTrack) {
		// Only online modes show tracking state; offline ignores it.
		switch (mReadType) {
			case OFFLINE:
				break;
			case ONLINE:
			case ONLINE_PAINT:
				if (null != mOnLineReadFragment) {
					mOnLineReadFragment.setTrackState(isTrack);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(mOffLineReadFragment != null && mReadType== MXRConstant.READ_TYPE.OFFLINE){
			// The detector's result is ignored, so super.onTouchEvent still decides the return
			// value.
			mOffLineReadFragment.getGestureDetector().onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	@SuppressLint("InflateParams")
	@Override
	public void addView(final Button3D button3D) {
		if (null == button3D) {
			return;
		}
		View ugcView = LayoutInflater.from(this).inflate(R.layout.ugc_layout, null);
		final ImageView imageView = (ImageView) ugcView.findViewById(ViewIds.ugc_image);
		final TextView readTimes = (TextView) ugcView.findViewById(ViewIds.read_time);
		// The read-time view and the inflated parent are kept as keyed tags, so later code can
		// reach them from the image view alone.
		imageView.setTag(ViewIds.tag_readtime, readTimes);
		imageView.setTag(ViewIds.tag_parent, ugcView);
		// Default size is the base size minus 50 on each side, e.g. 150 gives 100x100. It is
		// replaced only for NEW_BOOK when the image decodes.
		Size buttonSize = new Size(mDefaultButtonSize - 50, mDefaultButtonSize - 50);

		// set button icon
		if (!(button3D.isCustom()) && mResources != null) {     //associatebutton type == 1  -->>  diy_default
			// 设置默认的图标
			setDefaultButton3DIcon(button3D);

			// 优先从本地的自定义图片中加载
			String associButtonType = button3D.getAssociButtonType();
			String imagePath;
			String isMutable = button3D.getIsMutable();
			// Type "1" prefers the custom image stored under the book's GUID and falls back to the
			// resource map if that file is missing.
			if (null != associButtonType && associButtonType.equals("1")) {
				imagePath = MXRConstant.APP_ROOT_PATH + getGUID() + "/others/MarkersStackButton_custom/" + button3D.getAssociButtonName();
				if (!(new File(imagePath)).exists()) {
					// 如果自定义图片丢失，则加载默认图片
					imagePath = mResources.get(button3D.getImageID());
				}
			} else {
				imagePath = mResources.get(button3D.getImageID());
			}

			// A missing path or an image that does not decode falls back to an icon chosen by
			// action type. Mutable ("Yes") buttons get the custom icon set.
			if (!TextUtils.isEmpty(imagePath)) {
				Bitmap unChangedImage = ARUtil.getInstance().createUnchangedImage(imagePath);
				if (null != unChangedImage) {
					imageView.setImageBitmap(unChangedImage);
					if (MXRConstant.BOOK_MODE_TYPE.NEW_BOOK == mBookModeType) {
						buttonSize = getButtonSizeForNewBook(new Size(unChangedImage.getWidth(), unChangedImage.getHeight()), button3D.getScale());
					}
				} else {
					if (!TextUtils.isEmpty(isMutable) && isMutable.equals("Yes")) {
						setCustomImage(button3D.getActionType(), imageView);
					} else {
						setUnknowImage(imageView, button3D);
					}
				}
			} else {
				if (!TextUtils.isEmpty(isMutable) && isMutable.equals("Yes")) {
					setCustomImage(button3D.getActionType(), imageView);
				} else {
					setUnknowImage(imageView, button3D);
				}
			}

			if (button3D.getAnimationTypes() == 0) {
				//only buttons without animation get padding
				imageView.setPadding(mImagePadding, mImagePadding, mImagePadding, mImagePadding);
			}

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);


		} else if (button3D.isCustom()) {   //diy_custom
			// 本地自定义图片判断
			if (button3D.isDiyDefault() && !DIYUtils.isMyDiyBook(BaseARActivity.this, mBook)) {     //diy_default
				setDIYDefaultImage(button3D.getActionType(), imageView);
			} else {        //diy_custom
				setCustomImage(button3D.getActionType(), imageView);
			}
		} else {
			imageView.setBackgroundResource(R.drawable.select_btn_default_audio);
		}

		// Stores the Button3D as the plain tag; resetCurrentAudioView and playCurrentViewAnim read
		// it back from here.
		imageView.setTag(button3D);    //set button3D to the imageView tag
		// Only LOOK, COGNITION and LISTEN flash cards let non-custom buttons tell a swipe from a
		// tap.
		if (isCardOfflineExceptBaike()) {
			if (button3D.isCustom()) {
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickImageView(button3D, v);
					}
				});
			} else {
				imageView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:

								//记录触摸点坐标
								mLastX = (int) event.getRawX();
								mLastY = (int) event.getRawY();
								break;
							case MotionEvent.ACTION_UP:
								// A drag counts as a swipe when either axis moves more than
								// mMoveOffset. A downward drag picks its direction from the sign
								// of dx. Otherwise only dx > mMoveOffset scrolls left and
								// everything else scrolls right. For example, with an offset of
								// 30, dx=-10 and dy=-80 scroll right. Any smaller movement is
								// treated as a tap.
								int dx = (int) event.getRawX() - mLastX;
								int dy = (int) event.getRawY() - mLastY;
								if (Math.abs(dx) > mMoveOffset || Math.abs(dy) > mMoveOffset) {
									if (dy > mMoveOffset) {
										if (dx > 0) {
											if (mOffLineReadFragment != null) {
												mOffLineReadFragment.toLeftScroll();
											}

										} else {
											if (mOffLineReadFragment != null) {
												mOffLineReadFragment.toRightScroll();
											}

										}
									} else {
										if (dx > mMoveOffset) {
											if (mOffLineReadFragment != null) {
												mOffLineReadFragment.toLeftScroll();
											}

										} else {
											if (mOffLineReadFragment != null) {
												mOffLineReadFragment.toRightScroll();
											}

										}
									}

								} else {
									clickImageView(button3D, v);

								}

								break;

							default:
								break;

						}
						// Consumes every touch event, so these buttons react only through this
						// listener and never through a click listener.
						return true;

					}

				});
			}
		} else {
			Marker marker = getMarkerByIndex(mCurrentMarkerIndex);
			String path;
			// Mutable markers read from the shared "ugc" folder instead of the marker's own
			// folder.
			if ("Yes".equals(marker.getIsMutable())) {
				path = mBookPath + "/" + "ugc";
			} else {
				path = mBookPath + "/" + marker.getFolderName();
			}
			MXRFileListManager manager = new MXRFileListManager();
			if (mBook.getBookType().equals("0") && !"1".equals(button3D.getAssociButtonType())
					&& button3D.getActionType() != MXRConstant.ACTION_TYPE.DE_ACTION_COMMENT
					&& button3D.getActionType() != MXRConstant.ACTION_TYPE.DE_ACTION_WEBSITE
					&& (!FileOperator.isFileExist(path) || !manager.pageIsDownloaded(getGUID(), marker.getFolderName()))) {
				if (button3D.isCustom() && FileOperator.isFileExist(path)) {
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickImageView(button3D, v);
						}
					});
				} else {
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickImageView(button3D, v);

						}
					});
				}
			} else {
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickImageView(button3D, v);

					}
				});
			}
		}

		// The view is attached only in offline mode; in other modes it is built but not added
		// here.
		if (mReadType == MXRConstant.READ_TYPE.OFFLINE) {
			if (mOffLineReadFragment != null) {
				mOffLineReadFragment.addView(button3D, imageView, buttonSize);
			}
		} 

	}

	/**
	 * default 图表设置
	 *
	 * @param button3D 控件
	 */
	public void setDefaultButton3DIcon(Button3D button3D) {
		if (null == button3D) {
			return;
		}

		// Has an effect only in offline mode; other modes leave the button unchanged.
		if (mReadType == MXRConstant.READ_TYPE.OFFLINE) {
			BaseAction baseAction = ARUtil.getInstance().hasModel3DAction(mEvents, button3D);
			if (null != baseAction) {
				button3D.setAssociButtonName(baseAction.getAssociButtonName());
				button3D.setAssociButtonType(baseAction.getAssociButtonType());
			}

			if (null != mEvents && !TextUtils.isEmpty(button3D.getID())) {
				// The event key is the literal prefix plus the button ID. These values override
				// those taken from the 3D model action above.
				BaseEvent baseEvent = mEvents.get("DE_EVENT_TOUCH_BUTTON+" + button3D.getID());
				if (null != baseEvent) {
					Group group = baseEvent.getInstanceGroup();
					if (null != group) {
						ArrayList<BaseAction> actions = group.getActions();
						if (null != actions && actions.size() > 0) {
							// When several actions exist, the last one's values overwrite the
							// earlier ones.
							for (BaseAction action : actions) {
								button3D.setAssociButtonName(action.getAssociButtonName());
								button3D.setAssociButtonType(action.getAssociButtonType());
								button3D.setActionType(action.getActionType());
								button3D.setIsMutable(action.getIsMutable());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 设置自定义按钮图片
	 *
	 * @param actionType 动作类型
	 * @param imageView  视图载体
	 */
	private void setCustomImage(MXRConstant.ACTION_TYPE actionType, ImageView imageView) {
		switch (actionType) {
			case DE_ACTION_AUDIO:
				imageView.setBackgroundResource(R.drawable.select_btn_custom_audio);
				break;
			case DE_ACTION_3D_MODEL:
			// 3D and unknown actions reuse the custom audio icon.
			case DE_ACTION_3D_BUTTON:
			case UN_KNOW:
				imageView.setBackgroundResource(R.drawable.select_btn_custom_audio);
				break;
			case DE_ACTION_2D_IMAGE:
				imageView.setBackgroundResource(R.drawable.select_btn_custom_image);
				break;
			case DE_ACTION_WEBSITE:
				imageView.setBackgroundResource(R.drawable.select_btn_custom_link);
				break;
			case DE_ACTION_FACE_RECORD:
				imageView.setBackgroundResource(R.drawable.select_btn_custom_face_record);
				break;
			case DE_ACTION_COMMENT:
				imageView.setBackgroundResource(R.drawable.select_btn_custom_comment);
				break;

			case DE_ACTION_2D_VIDEO:
				imageView.setBackgroundResource(R.drawable.select_btn_custom_video);
				break;

			default:
				break;
		}
	}

	/**
	 * 自定义 默认地图的加载
	 *
	 * @param type      动作类型
	 * @param imageView 视图载体
	 */
	private void setDIYDefaultImage(MXRConstant.ACTION_TYPE type, ImageView imageView) {
		switch (type){
			case DE_ACTION_2D_VIDEO:
				imageView.setBackgroundResource(R.drawable.select_btn_default_video);
				break;
			case DE_ACTION_AUDIO:
				// Audio sets the foreground image, while the other types set the background.
				imageView.setImageResource(R.drawable.select_btn_default_audio);
				break;
			case DE_ACTION_3D_MODEL:
			case DE_ACTION_3D_BUTTON:
			case UN_KNOW:
				imageView.setBackgroundResource(R.drawable.btn_default_audio);
				break;
			case DE_ACTION_2D_IMAGE:
				imageView.setBackgroundResource(R.drawable.select_btn_default_image);
				break;
			case DE_ACTION_WEBSITE:
				imageView.setBackgroundResource(R.drawable.select_btn_default_link);
				break;
			case DE_ACTION_FACE_RECORD:
				imageView.setBackgroundResource(R.drawable.select_btn_default_face_record);
				break;
			case DE_ACTION_COMMENT:
				imageView.setBackgroundResource(R.drawable.select_btn_default_comment);
				break;
			default:
				break;
		}
	}

	/**
	 *
	 * 点击图标
	 */
	private void clickImageView(Button3D button3D, View v) {
		if (button3D == null || v == null) return;//the button3D is null or view is null

		if(MoreClickPreventUtil.isDoubleClick()) return;//when double click ,return .

		if(this instanceof FlashCardsActivity) ((FlashCardsActivity) this).stopCardBookTimer();//stop every has timing transition task

		//停止音频连续朗读
		if (mCurrentAudioView == v) {
			if (stopContinueReadIfNeeded()) return;
		}

		ARUtil.getInstance().saveButtonClickCount(BaseARActivity.this, mReadType);     //save button click count

		if (button3D.isCustom()) {//the button3D is custom diy
			clickCustomButton3D(button3D, v);
		} else {
			// While continuous reading is on, a default button tap only switches it off and does
			// not run the button's action.
			if (isContinueReading()) {
				setIsContinueReading(false);

			} else {
				clickDefaultButton3D(button3D, v);

			}
		}

		//when the guide animation is running, stop it on the first button click
		if (mOffLineReadFragment != null && mOffLineReadFragment.mGucButtonAnimator != null && mOffLineReadFragment.mGucButtonAnimator.isStart()) {
			//stop the handPic animator and make anim gone
			mOffLineReadFragment.mGucButtonAnimator.stopAll();
			SharedPreferences sharedPreferences = getSharedPreferences("first_btn_anim", Context.MODE_MULTI_PROCESS);
			boolean hasFirstClick = sharedPreferences.getBoolean("has_click_first_btn", false);
			if (!hasFirstClick) {
				sharedPreferences.edit().putBoolean("has_click_first_btn", true).commit();
			}
		}
	}

	private boolean isCardOfflineExceptBaike() {
		if (this instanceof FlashCardsActivity) {
			switch (((FlashCardsActivity) this).getCardType()) {
				case LOOK:
				case COGNITION:
				case LISTEN:
					return true;
				default:
					break;
			}
		}
		return false;
	}

	/**
	 *
	 * 三方分享
	 */
	public void responseShareSDK(final int sharedType) {
		// Posts to the UI thread, so this may be called from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissCurrentDialog();
				goCustomShareSDKActivity(sharedType, null);
			}
		});
	}

	/**
	 * 自定义弹窗：保存照片成功Toast提示
	 */
	public void showCustomToast() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissCurrentDialog();
				MethodUtil.getInstance().showCustomToast(BaseARActivity.this, getString(R.string.save_photo_sdcard_succeed_message), 1000);
				updateAlbumView();
			}
		});
	}

	/**
	 * 截图响应
	 */
	public void responseTakePhoto(MXRConstant.UNITY_SHARE_TYPE unity_share_type) {
		// Requires a non-offline mode and a Unity player; otherwise nothing happens and no loading
		// dialog is shown.
		if (mReadType != MXRConstant.READ_TYPE.OFFLINE && mOnLineReadFragment != null && mOnLineReadFragment.getUnityPlayer() != null) {
			showModelLoadingDialog();
			mOnLineReadFragment.getUnityPlayer().setTakeScreenshot(MXRConstant.SHARED_PICTURE, 0, unity_share_type);
		}
	}

	/**
	 * 调用Unity截图
	 */
	public void MsgTakeScreenshot(String message) {
		if (mOnLineReadFragment != null) {
			// For common model types, the UI message "0" is sent instead of taking a screenshot.
			if(isCommonModelType && mOnLineReadFragment != null){
				MsgShowOrCloseUI("0");
			}else{
				UnityPlayer.UnitySendMessage("Game", "PickerImage", message);
				mOnLineReadFragment.getUnityPlayer().takeScreenshot(message);
			}

		}
	}

	/**
	 * 新书模式下获取按钮的大小
	 */
	private Size getButtonSizeForNewBook(Size imageSize, Vector3D vector3D) {
		// Width scales with the vector's X and height with its Z; Y is not used. For example, a
		// 200x100 image with x=0.5, z=2 and factor 1.5 gives 150x300. If either side truncates to
		// 0, both sides fall back to mDefaultButtonSize. Null inputs return null.
		if (null != imageSize && null != vector3D) {
			int w = (int) (imageSize.getWidth() * vector3D.getX() * mScaleFactor);
			int h = (int) (imageSize.getHeight() * vector3D.getZ() * mScaleFactor);
			Size buttonSize = new Size();
			if (0 == w || 0 == h) {
				//宽或高为0时使用默认大小
				buttonSize.setWidth(mDefaultButtonSize);
				buttonSize.setHeight(mDefaultButtonSize);
			} else {
				buttonSize.setWidth(w);
				buttonSize.setHeight(h);
			}
			return buttonSize;
		}
		return null;
	}

	/**
	 * 未知类型不需要根据imageSize自适应时图片的设置
	 */
	private void setUnknowImage(ImageView imageView, Button3D button3D) {
		if (null != imageView && null != button3D) {
			switch (button3D.getActionType()) {
				case DE_ACTION_2D_VIDEO://视频
					imageView.setImageResource(R.drawable.select_btn_default_video);
					break;
				case DE_ACTION_2D_IMAGE://2D图片
					imageView.setImageResource(R.drawable.select_btn_default_image);
					break;
				case DE_ACTION_AUDIO://音频
					imageView.setImageResource(R.drawable.select_btn_default_audio);
					break;
				case DE_ACTION_WEBSITE://网页
					imageView.setImageResource(R.drawable.select_btn_default_link);
					break;
				case DE_ACTION_3D_MODEL://3D模型
					imageView.setImageResource(R.drawable.select_btn_default_model);
					break;
				case DE_ACTION_COMMENT://好书点评
					imageView.setBackgroundResource(R.drawable.select_btn_default_comment);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 设置当前音频图标 确保取值不为空
	 */
	public void resetCurrentAudioView() {
		if (mCurrentAudioView != null && mCurrentAudioView.getTag() != null) {
			if (mCurrentAudioView.getTag() instanceof Button3D) {
				Button3D button3d = (Button3D) mCurrentAudioView.getTag();
				if (button3d.isCustom()) {
					if(button3d.isDiyDefault() && !DIYUtils.isMyDiyBook(BaseARActivity.this,mBook)){
						//自定义书中用户添加的默认类型button 图标设置
						mCurrentAudioView.setBackgroundResource(R.drawable.btn_default_audio);
					}else{
						//自定义自定义类型button 图标设置
						mCurrentAudioView.setBackgroundResource(R.drawable.select_btn_custom_audio);
					}
				} else {
					if(!"Yes".equals(button3d.getIsMutable())) {
						//default button 图标设置
						mCurrentAudioView.setBackgroundResource(R.drawable.alpha);
						mCurrentAudioView.setPadding(mImagePadding, mImagePadding, mImagePadding, mImagePadding);
						// Only non-custom, non-mutable buttons drop the reference. Custom ones
						// keep it as the current audio view.
						mCurrentAudioView = null;//button has been reset, param can be set  null 
					}
				}
			}
		}
		// Runs whether or not a view was reset.
		stopPlayCardAnim(true);
	}

	public void setCurrentAudioView(ImageView currentAudioView) {
		mCurrentAudioView = currentAudioView;
	}

	public View getCurrentAudioView() {
		return mCurrentAudioView;
	}

	/**
	 * 开启音频的动画效果 确保取值不为空
	 */
	public void playCurrentViewAnim() {
		if (mCurrentAudioView != null && mCurrentAudioView.getTag() != null) {
			// Buttons tagged with a Button3DZone never animate.
			if (mCurrentAudioView.getTag() instanceof Button3DZone) {//like flash card can cancel animation
				return;
			} else if (mCurrentAudioView.getTag() instanceof Button3D) {
				Button3D button3d = (Button3D) mCurrentAudioView.getTag();
				if (button3d.isCustom() && (!button3d.isDiyDefault() || DIYUtils.isMyDiyBook(BaseARActivity.this,mBook))) {//diy_custom or diy+default in my diy book
					//自定义
					mCurrentAudioView.setBackgroundResource(R.drawable.animation_custom_audio);
				} else {
					//default button
					if (!isPlayCardAnim(button3d)) {
						return;
					}
					String isMuta = button3d.getIsMutable();
					if (!TextUtils.isEmpty(isMuta) && isMuta.equals("Yes")) {
						mCurrentAudioView.setBackgroundResource(R.drawable.animation_custom_audio);
					} else {
						mCurrentAudioView.setBackgroundResource(R.drawable.animation_default_audio);
					}
				}
				ARUtil.getInstance().startAnimDrawable(mCurrentAudioView);
			}
		}
	}

	public void showSpeedPopupWindow(View v) {
		// Requires the popup to be created first. Each call toggles it, showing it 8dp from the
		// right and 205dp above the view's top.
		if (selectAudioSpeedPopupWindow.isShowing()) {
			selectAudioSpeedPopupWindow.dismiss();
		} else {
			int[] location = new int[2];
			v.getLocationInWindow(location);
			selectAudioSpeedPopupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, DensityUtil.dip2px(this, 8), location[1] - DensityUtil.dip2px(this, 205));
		}
	}

	public void dismissSpeedPopupWindow() {
		if (selectAudioSpeedPopupWindow.isShowing()) {
			selectAudioSpeedPopupWindow.dismiss();
		}
	}

	public boolean isShowingSpeedPop() {
		// Unlike the methods above, this one tolerates a popup that was never created.
		return selectAudioSpeedPopupWindow != null && selectAudioSpeedPopupWindow.isShowing();
	}
}
