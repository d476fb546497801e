/*
 * Drives a course-style reading screen on top of OnLineReadFragment. It builds a strip of page
 * tabs, tracks the current page and hides each page's mark background once that page is reached. A
 * model-switching string from the parsed environment picks the behavior: "0" and "1" prebuild
 * model indexes, "2" advances a stored scan index, and "3" works with card courses, unlock
 * positions, a test activity and a reset dialog. The Curriculum scan index kept through
 * CurriculumUtil is the shared state: resetScanIndex seeds mCurrentImageIndex from it, and
 * startCanBaby and onActivityResult read and rewrite it. onCreate must run before the card-course
 * methods, since resetScanIndex is what fills mCardCourses.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.TestTipActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Audio;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.CardCourse;
import com.syviria.oldapp.dreambook.model.Curriculum;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.model.IOnLineListener;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.CurriculumUtil;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.knowledgetree.UnlockTestUtil;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.CanBabyShareDialog;
import com.syviria.oldapp.dreambook.view.dialog.CanBabyTipDialog;
import com.syviria.oldapp.dreambook.view.widget.OpeartionGalleryView;
import com.syviria.oldapp.dreambook.view.widget.ScheduleLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CurriculumScheduleReadFragment extends OnLineReadFragment implements IOnLineListener, View.OnClickListener {

	/**
	 * Request code passed to startActivityForResult in goTestTipActivity and matched again in
	 * onActivityResult.
	 */
	private static final int TEST = 1;

	/**
	 * Argument keys written by newInstance and read back in onCreate.
	 */
	private static final String GUID = "guid";
	private static final String MODLE_SIZE = "modleSize";

	/**
	 * 从左边框空缺的图片
	 */
	private ImageView mThumbnailView;
	/**
	 * 返回键
	 */
	private View backView;
	/**
	 * 从左边框展开的图片
	 */
	private ImageView mModel;
	private View rootView;
	/**
	 * 下面黄色块里面的图片的布局
	 */
	private HorizontalScrollView mPhotosHSV;

	private OpeartionGalleryView mOpeartionGalleryView;

	// 模式切换
	private String mModelSsitching = "0";
	private ImageView mMarkBackground;
	private View mLeftHelpView;
	private View mAnswerView;
	/**
	 * Filled only in mode "3" by resetScanIndex; goTest and onActivityResult index it with
	 * mCurrentImageIndex, so card positions follow page positions.
	 */
	private List<CardCourse> mCardCourses;
	/**
	 * Created at most once by startCanBaby and kept in a field so the server callback in
	 * deleteKnowledgeRecord can dismiss it.
	 */
	private CanBabyTipDialog mCurrentDialog;

	/**
	 * Guid and model size go into the arguments Bundle rather than fields, so onCreate reads them
	 * from there.
	 */
	public static CurriculumScheduleReadFragment newInstance(String guid, int modelSize) {
		CurriculumScheduleReadFragment fragment = new CurriculumScheduleReadFragment();
		Bundle args = new Bundle();
		args.putString(GUID, guid);
		args.putInt(MODLE_SIZE, modelSize);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setIOnLineListener(this);
		Bundle bundle = getArguments();
		String guid = bundle.getString(GUID);
		int modleSize = bundle.getInt(MODLE_SIZE);

		mModelSsitching = XMLParse.getInstance().getEnvironment().getModelSwitching();
		// Only modes "1" and "0" prebuild every model index from the course JSON path for this
		// guid; modes "2" and "3" skip it.
		if (mModelSsitching.equals("1") || mModelSsitching.equals("0")) {
			JSONBuild.getInstance().genAllModelIndexs(
					ARUtil.getInstance().getCurriculumScheduleModelJsonPath(guid), modleSize);
		}

		// Runs after mModelSsitching is set, because resetScanIndex branches on it.
		resetScanIndex();
	}

	/**
	 * 重置扫描的Index
	 */
	private void resetScanIndex() {
		int lockedPageIndex = mContext.getLockedPageIndex();
		String guid = mContext.getGUID();
		int markerSize = XMLParse.getInstance().getMarkers().size();
		if (mModelSsitching.equals("2")) {

			int scanIndex = CurriculumUtil.getInstance().getScanIndex(mContext, guid);
			// In mode "2" the stored index moves one step, wrapping by marker count, unless a page
			// is locked and the index has already reached lockedPageIndex - 1. Example: 3 markers,
			// no lock (-1), stored 2 gives (2 + 1) % 3 = 0; with lock 3, stored 2 fails 2 < 2 and
			// stays.
			if (lockedPageIndex == -1 || scanIndex < lockedPageIndex - 1) {
				Curriculum curriculum = new Curriculum();
				scanIndex = (scanIndex + 1) % markerSize;
				curriculum.setScanIndex(scanIndex);
				CurriculumUtil.getInstance().setCurriculumScanIndex(mContext, guid, curriculum);
			}
		} else if (mModelSsitching.equals("3")) {
			mCardCourses = XMLParse.getInstance().getCardCourses();
			CurriculumUtil.getInstance().resetIndex(mContext, guid, markerSize);
		}

		// In every mode the current page is read back from storage after any reset, so the screen
		// opens on the stored page.
		mCurrentImageIndex = CurriculumUtil.getInstance().getScanIndex(mContext, guid);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a container there is nothing to attach to, so no view is built.
		if (container == null) {
			return null;
		}

		mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_online_content_layout, container, false);
		// The root is assigned and hidden before the base onCreateView runs, and that same root is
		// returned.
		mRootView.setVisibility(View.INVISIBLE);
		super.onCreateView(inflater, container, savedInstanceState);
		return mRootView;

	}

	@Override
	public void setOnLineTrackState(boolean isTrack) {
		// do nothing

	}

	@Override
	public void setOnLineViewEnable(boolean isEnable) {
		// do nothing

	}

	/**
	 * Acts only in mode "3". A live curriculum is marked dead when there is more than one card,
	 * isSameDay is false and the scan index is more than one past the unlock position. Example:
	 * unlock at 1, scan 3 gives 3 > 2 and the reset dialog; scan 2 stays alive.
	 */
	public void startCanBaby() {
		if (!mModelSsitching.equals("3")) {
			return;
		}
		Curriculum curriculum = CurriculumUtil.getInstance().getCurriculumByGuid(mContext, mContext.getGUID());
		int scanIndex = curriculum.getScanIndex();
		int textIndex = getUnlockPosition();
		if (mCardCourses != null && mCardCourses.size() > 1 && curriculum.isAlive()
				&& !CurriculumUtil.getInstance().isSameDay(curriculum)) {
			if (scanIndex > textIndex + 1) {
				curriculum.setIsAlive(false);
			}
		}
		if (curriculum.isAlive()) {
			mContext.MsgBaiKeBookModelMarkerChanged(scanIndex);
			int index = scanIndex;
			// When the last card is unlocked, the unlock position replaces the scan index, so with
			// 4 cards setMarkBackgroundGone(4) clears every tab.
			if (textIndex == mCardCourses.size() - 1) {
				index = textIndex;
			}
			setMarkBackgroundGone(index + 1);
		} else {
			// Built only while the field is null; confirming stores a fresh Curriculum, then
			// clears server unlock records when some card was unlocked, or else closes the
			// activity at once.
			if (mCurrentDialog == null) {
				mCurrentDialog = new CanBabyTipDialog(mContext);
				mCurrentDialog.setConfirmClickListener(new CanBabyTipDialog.OnConfirmClickListener() {
					@Override
					public void onclick() {
						// 重置课程
						CurriculumUtil.getInstance().setCurriculumScanIndex(mContext, mContext.getGUID(),
								new Curriculum());

						if (textIndex != -1) {
							deleteKnowledgeRecord();
						} else {
							mCurrentDialog.dismiss();
							mContext.finish();
						}
					}
				});
				mCurrentDialog.show();
			}
		}
	}

	/**
	 * 删除知识树解锁记录
	 */
	private void deleteKnowledgeRecord() {
		// No request is sent when checkNetwork returns null.
		if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
			return;
		}

		// POST whose body, built in getBody from the login user id and book guid, goes through
		// encryptionBody.
		MxrRequest jsonObjectRequest = new MxrRequest(Request.Method.POST, URLS.KNOWLEDGE_TEST_DELETE_RECORD, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (ResponseHelper.isErrorResponse(response, mContext)) {
							return;
						}
						// The decrypted Body must parse as an integer; a positive value clears the
						// stored unlock course id and each card's current-unlock flag, then closes
						// the dialog and activity. Zero, a negative value or a non-number leaves
						// the dialog open.
						String body = response.optString("Body");
						String deleteBody = Cryption.decryption(body);
						try {
							int result = Integer.parseInt(deleteBody);
							if (result > 0) {
								String guid = mContext.getGUID();
								UnlockTestUtil.setUnlockCourseID(mContext, guid, "");
								if (mCardCourses != null && mCardCourses.size() > 0) {
									for (CardCourse card : mCardCourses) {
										if (UnlockTestUtil.getCurrentUnlockCourseID(mContext, guid, card.getCardName())) {
											UnlockTestUtil.setCurrentUnlockCourseIDFalse(mContext, guid,
													card.getCardName());
										}
									}
								}
								mCurrentDialog.dismiss();
								mContext.finish();
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are logged with the URL and handed to the timeout handler.
						MXRDebug.printServerError(error, URLS.KNOWLEDGE_TEST_DELETE_RECORD);
						MxrRequest.timeOutError(mContext, error);
					}
				}) {

			@Override
			public byte[] getBody() {
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				hashMap.put("userId", String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID()));
				hashMap.put("bookGuid", mContext.getBookGuid());
				return encryptionBody(hashMap);
			}

		};
		VolleyManager.getInstance().addRequest(jsonObjectRequest);
	}

	@Override
	public void loadImages() {
		super.loadImages();
		// 标签打开，显示标签背景；标签关闭，隐藏标签背景；
		if (mModelSsitching.equals("2")) {
			if (mContext.getLockedPageIndex() == -1) {
				setMarkBackgroundGone(mPhotos.size());
			} else {
				setMarkBackgroundGone(CurriculumUtil.getInstance().getScanIndex(mContext, mContext.getGUID()));
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// The gallery view exists only once initOnLineView has run, so the null check covers an
		// earlier detach.
		if (mOpeartionGalleryView != null) {
			mOpeartionGalleryView.onDetach();
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public void initOnLineView() {
		// Inflated without a parent, then added to mRootView by hand.
		rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_curriculum_schedule_layout, null);
		mThumbnailView = (ImageView) rootView.findViewById(R.id.iv_thumbnail_left);
		mThumbnailView.setOnClickListener(this);
		mModel = (ImageView) rootView.findViewById(R.id.iv_thumbnail_right);
		mModel.setOnClickListener(this);
		mLeftHelpView = rootView.findViewById(R.id.iv_left_help);
		mLeftHelpView.setOnClickListener(this);
		backView = rootView.findViewById(R.id.iv_back);
		backView.setOnClickListener(this);
		mPhotosHSV = (HorizontalScrollView) rootView.findViewById(R.id.hsv_photos);
		mPhotosLL = (LinearLayout) rootView.findViewById(R.id.ll_photos);
		mRootView.addView(rootView);

		ScheduleLinearLayout footer = (ScheduleLinearLayout) rootView.findViewById(R.id.footer_view);
		// The footer gets a back-reference so it can call into this fragment.
		footer.setCurriculumScheduleReadFragment(this);

		// The gallery is built over mRootView; its onAttach here pairs with the onDetach call in
		// this fragment's onDetach.
		mOpeartionGalleryView = new OpeartionGalleryView(mContext, mRootView, this);
		mOpeartionGalleryView.onAttach();
		TextView bookTextView = (TextView) rootView.findViewById(R.id.tv_book_name);
		if (bookTextView != null && !TextUtils.isEmpty(mContext.getBookName())) {
			bookTextView.setText(mContext.getBookName());
		}
		mAnswerView = rootView.findViewById(R.id.iv_answer);
		mAnswerView.setOnClickListener(this);
	}

	@Override
	public void onDestroyView() {
		// The gallery's video timer is stopped before the base class tears the views down.
		if (mOpeartionGalleryView != null) {
			mOpeartionGalleryView.stopVideoDownTimer();
		}
		super.onDestroyView();
	}

	@Override
	public void setPageNav(int newIndex, ArrayList<Integer> modelIndexList) {
		super.setPageNav(newIndex, modelIndexList);
		if (mPhotosLL == null) {
			return;
		}
		// An index equal to or above the child count leaves here, before any photo or tab is read.
		if (newIndex >= mPhotosLL.getChildCount()) {
			return;
		}
		// The current index is set before the photo lookup, and the photo list is read with the
		// same index as the tab strip children.
		mCurrentImageIndex = newIndex;
		CustomBitmap cb = mContext.getPhotos().get(mCurrentImageIndex);

		// The answer button shows only in mode "3", and only on the page at the unlock position.
		if (mModelSsitching.equals("3")) {
			int index = getUnlockPosition();
			if (index == mCurrentImageIndex) {
				mAnswerView.setVisibility(View.VISIBLE);
			} else {
				mAnswerView.setVisibility(View.GONE);
			}
		} else {
			mAnswerView.setVisibility(View.GONE);
		}

		ViewGroup next = (ViewGroup) mPhotosLL.getChildAt(mCurrentImageIndex);
		// The previous tab gets its unpressed background and loses its frame before the new tab is
		// checked.
		if (mCurrentPhotoView != null) {

			mCurrentPhotoView.setBackgroundResource(R.drawable.current_book_text_bg);
			ViewGroup viewGroup = (ViewGroup) mCurrentPhotoView.getParent();
			View lineFrame = viewGroup.findViewById(R.id.iv_line_frame);
			lineFrame.setVisibility(View.GONE);
		}
		if (next == null || next.getChildCount() <= 0) {
			return;
		}

		mCurrentPhotoView = (TextView) next.findViewById(R.id.tv_photo_selected);

		mCurrentPhotoView.setBackgroundResource(R.drawable.current_book_text_bg_pressed);
		View lineFrame = next.findViewById(R.id.iv_line_frame);
		lineFrame.setVisibility(View.VISIBLE);
		// Scroll offset is per-tab width times index, e.g. width 200 at index 3 scrolls to 600.
		mPhotosHSV.scrollTo(mPhotosHSVPerWidth * mCurrentImageIndex, 0);

		mMarkBackground = (ImageView) next.findViewById(R.id.iv_mark_bg);

		// A visible mark means the page is being visited for the first time. The mark is hidden;
		// outside mode "3", today's date is saved for the page index in the mark-click JSON and
		// that page's model index is removed.
		if (mMarkBackground.getVisibility() == View.VISIBLE) {
			mMarkBackground.setVisibility(View.GONE);
			if (mModelSsitching.equals("3")) {
				return;
			}
			String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
			JSONBuild.getInstance().saveModelIndexUsed(
					ARUtil.getInstance().getMarkClickJsonPath(mContext.getGUID()), cb.getPageIndex(), date);
			JSONBuild.getInstance().removeModelIndex(mContext.getGUID(), cb.getPageIndex());

		}
	}

	/**
	 * 修改页眉面标签背景状态 0~n
	 * 
	 * @param pageIndex
	 */
	public void setMarkBackgroundGone(int pageIndex) {
		// Hides marks on tabs 0 to pageIndex - 1; missing or empty children are skipped, so a
		// count above the child count is harmless. Each pass overwrites the shared mMarkBackground
		// field.
		for (int i = 0; i < pageIndex; i++) {
			ViewGroup next = (ViewGroup) mPhotosLL.getChildAt(i);
			if (next == null || next.getChildCount() <= 0) {
				continue;
			}
			mMarkBackground = (ImageView) next.findViewById(R.id.iv_mark_bg);
			if (mMarkBackground.getVisibility() == View.VISIBLE) {
				mMarkBackground.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Finds the marker at the current index and the first 3D button on its "DE_EVENT_TRACKED+"
	 * event; audio plays only when that button's action is an Audio, and the marker-change message
	 * is sent first only when requested.
	 */
	public void playCard4DRocketAudio(boolean bNeedNotifyMarkerChange) {
		Marker marker = mContext.getMarkerByIndex(mCurrentImageIndex);
		if (marker == null) {
			return;
		}
		Button3D button3D = ARUtil.getInstance().getFirstButton3D(mContext.getEvents(),
				"DE_EVENT_TRACKED+" + marker.getMarkerID());
		if (button3D == null) {
			return;
		}
		BaseAction action = ARUtil.getInstance().hasAudioAction(mContext.getEvents(), button3D);
		if (action != null && action instanceof Audio) {
			if (bNeedNotifyMarkerChange) {
				mContext.MsgBaiKeBookOtherMarkerChanged(mCurrentImageIndex);
			}
			mContext.playAudio((Audio) action);
		}
	}

	/**
	 * 切换画面
	 */
	@Override
	public void setARHeadView() {
		if (mARHeadView == null) {
			return;
		}
		// VISIBLE hides the head view and GONE shows it; INVISIBLE is left as it is.
		switch (mARHeadView.getVisibility()) {
		case View.VISIBLE:
			setARHeadViewVisible(false, true);
			break;
		case View.GONE:
			setARHeadViewVisible(true, true);
			break;
		default:
			break;
		}
	}

	public void changeArHeadView() {

		// Animates with the current flag and then inverts it, so successive calls alternate.
		setOpeartionGalleryViewAnimation(mFlag);

		mFlag = !mFlag;
	}

	public void closeGalleryView() {
		setOpeartionGalleryViewAnimation(false);
	}

	public void showLeftHelpView() {
		mLeftHelpView.setVisibility(View.VISIBLE);
	}

	@Override
	public void startNavgationTimer() {
		// Any running navigation timer is stopped before a new one is scheduled for 4000 ms.
		super.stopTimer();
		mNavTimer = new Timer();
		mNavTimer.schedule(new TimerTask() {
			@Override
			public void run() {

			}
		}, 4000);
	}

	@Override
	public void stopOnLineTimer() {

	}

	/**
	 * 页签事件，只包含点击事件
	 */
	@Override
	public void onClick(View view) {
		if (view == null) {
			return;
		}
		// The base handler sees every click before the ids here are checked.
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.iv_back) {
			// Recording is stopped before the activity finishes.
			stopRecordVideo();
			mContext.finish();

		} else if (id == R.id.iv_thumbnail_left || id == R.id.iv_thumbnail_right) {
			changeArHeadView();

		} else if (id == R.id.iv_left_help) {
			mLeftHelpView.setVisibility(View.GONE);

		} else if (id == R.id.iv_answer) {
			goTest();
		}
	}

	public void setAnswerViewVisible() {
		// isShown is also false when an ancestor is hidden, so this can reset a view that is
		// already VISIBLE.
		if (mAnswerView != null && !mAnswerView.isShown()) {
			mAnswerView.setVisibility(View.VISIBLE);
		}
	}

	private void goTest() {
		// Without card courses the answer button does nothing.
		if (mCardCourses == null || mCardCourses.size() <= 0) {
			return;
		}
		CardCourse currentCard = mCardCourses.get(mCurrentImageIndex);
		goTestTipActivity(currentCard);

	}

	/**
	 * 获取当前解锁页的位置
	 * 
	 * @return
	 */
	private int getUnlockPosition() {
		String guid = mContext.getBookGuid();
		String unlockCourseID = UnlockTestUtil.getUnlockCourseID(mContext, guid);
		int position = -1;
		// Returns the first card whose name matches the stored unlock id, or -1; startCanBaby
		// reads -1 as nothing unlocked.
		for (int i = 0; i < mCardCourses.size(); i++) {
			if (unlockCourseID.equals(mCardCourses.get(i).getCardName())) {
				position = i;
				return position;
			}
		}
		return position;
	}

	private void goTestTipActivity(CardCourse currentCard) {
		Intent intent = new Intent(mContext, TestTipActivity.class);
		intent.putExtra("unlockScore", currentCard.getLockScore());
		intent.putExtra("testCount", currentCard.getTestPaperCount());
		intent.putExtra("chapterID", currentCard.getChapterID());
		// The parent chapter id is sent under two extra keys.
		intent.putExtra("pertain_chapterID", currentCard.getParentChapterID());
		intent.putExtra("bookGuid", mContext.getBookGuid());
		intent.putExtra("courseID", currentCard.getCardName());
		intent.putExtra("parentChapterID", currentCard.getParentChapterID());
		startActivityForResult(intent, TEST);
	}

	private void setOpeartionGalleryViewAnimation(boolean isVisible) {
		if (mOpeartionGalleryView != null) {
			mOpeartionGalleryView.setParentViewAnimation(isVisible);
		}
	}

	private void setThumbNailAnimation() {
		if (mThumbnailView == null) {
			return;
		}
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(mThumbnailView, "scaleX", 0f, 1f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(mThumbnailView, "scaleY", 0f, 1f);
		AnimatorSet animSet = new AnimatorSet();
		animSet.setDuration(2000);
		animSet.setInterpolator(new LinearInterpolator());
		animSet.playTogether(scaleX, scaleY);
		animSet.start();
	}

	@Override
	public void setImageIndex4Inactive() {
		// Returns to the first tab and scrolls the strip back to the start.
		mCurrentImageIndex = 0;
		mPhotosHSV.scrollTo(0, 0);
		setPageNavByMarkerIndex(mCurrentImageIndex);
	}

	@Override
	public void stopRecordVideo() {
		if (mOpeartionGalleryView != null && mOpeartionGalleryView.isVideoRecording()) {
			mOpeartionGalleryView.stopRecord(false);
		}
	}

	@Override
	public void onPerformBack() {
		if (backView != null) {
			// Back is routed through the back button's click, so it shares onClick's
			// stop-recording and finish path.
			backView.performClick();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case TEST:
				// Acts only on RESULT_OK with firstUnlock set. On the last card a share dialog
				// opens; otherwise the next marker is shown, and whatever mCurrentImageIndex holds
				// after setPageNavByMarkerIndex is stored as the scan index and scrolled to.
				if (data != null && data.getBooleanExtra("firstUnlock", false)) {
					if (mCurrentImageIndex == mCardCourses.size() - 1) {
						CanBabyShareDialog shareDialog = new CanBabyShareDialog();
						shareDialog.setContext(mContext);
						shareDialog.show(mContext.getFragmentManager(), "canBabyShareDialog");
					} else {
						mContext.MsgBaiKeBookModelMarkerChanged(mCurrentImageIndex + 1);
						setPageNavByMarkerIndex(mCurrentImageIndex + 1);
						Curriculum curriculum = CurriculumUtil.getInstance().getCurriculumByGuid(mContext,
								mContext.getGUID());
						curriculum.setScanIndex(mCurrentImageIndex);
						CurriculumUtil.getInstance()
								.setCurriculumScanIndex(mContext, mContext.getGUID(), curriculum);
						mPhotosHSV.scrollTo(mPhotosHSVPerWidth * mCurrentImageIndex, 0);
					}

				}
				break;
			default:
				break;
			}

		}

	}

	public void showCollectToast() {
		// 提示可以收集
		if (mModelSsitching.equals("3") && mCardCourses != null && mCardCourses.size() > 1) {
			Toast.makeText(mContext, mContext.getString(R.string.collect_knowledge_text), Toast.LENGTH_LONG).show();
		}
	}

}
