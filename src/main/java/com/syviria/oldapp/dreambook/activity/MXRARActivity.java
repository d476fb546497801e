/*
 * Hosts AR book reading by switching one content area between an online fragment and an offline
 * page fragment, each picked by book type. setTabSelection drives the switch: it hides both
 * fragments in one transaction, then shows or creates the one for mReadType. Online switches
 * commit at once, while offline switches commit after a posted delay. The Msg-prefixed methods
 * post their work to the UI thread and update shared state such as mCurrentMarkerIndex and
 * mReadType before the next switch. Results from DIY book edit screens refresh the offline
 * fragment's cover and name.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syviria.collection.MXRDataCollect;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.Card4DRocketOnlineReadFragment;
import com.syviria.oldapp.dreambook.fragment.ColorEggBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.CurriculumScheduleReadFragment;
import com.syviria.oldapp.dreambook.fragment.DIYBookOffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.EcnuBookOffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.HandDrawBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.NormalBookOffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.NormalBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookReadingLogUtil;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MXRARActivity extends BaseARActivity {
	/**
	 * Request codes that onActivityResult handles for DIY book edit results.
	 */
	public static final int UP_LOAD = 100;
	public static final int UPDATE_BOOKCOVER = 101;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window _window = getWindow();
		WindowManager.LayoutParams params = _window.getAttributes();
		params.systemUiVisibility = View.STATUS_BAR_HIDDEN;
		_window.setAttributes(params);
		setContentView(R.layout.activity_ar_layout);
		init(null);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A relaunch that reaches this instance re-initialises with the new intent, whereas
		// onCreate passes null.
		init(intent);
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		return;

	}

	/**
	 * direction is not read; the request goes straight to the platform, past the no-op override
	 * above.
	 */
	public void setRequestedOrientation(int requestedOrientation, int direction) {
		super.setRequestedOrientation(requestedOrientation);
	}

	@Override
	public void setPageNavByMarkerIndex(int index) {
		// Markers are loaded from the shared parser on first use. An index outside 0..size-1 is
		// still stored in mCurrentMarkerIndex before the early return.
		if (mMarkers == null)
			mMarkers = XMLParse.getInstance().getMarkers();
		mCurrentMarkerIndex = index;
		if (mCurrentMarkerIndex >= mMarkers.size() || mCurrentMarkerIndex < 0)
			return;
		Marker marker = mMarkers.get(mCurrentMarkerIndex);
		// A marker without a page leaves page navigation unchanged.
		if (marker.getPage() != null) {
			setPageNavByPageIndex(marker.getPage().getPageIndex());
		}

	}

	public void MsgDismissNavigationBar() {
	}

	@Override
	public void hideFragments(FragmentTransaction transaction) {
		// Only queues hide operations, which take effect when the caller commits the transaction.
		// An open confirm dialog is dismissed along with the online fragment.
		if (null != mOnLineReadFragment) {
			if (null != commomSureDialog && commomSureDialog.isShowing()) {
				commomSureDialog.dismiss();
			}
			transaction.hide(mOnLineReadFragment);
		}
		if (null != mOffLineReadFragment) {
			transaction.hide(mOffLineReadFragment);
		}
	}

	@Override
	protected void showOffLineReadFragment(FragmentTransaction transaction) {
		if (null == mOffLineReadFragment) {
			// The fragment is chosen once per activity instance by book type. Hand-drawn, colour
			// egg and card books get the normal offline fragment.
			switch (mBookType) {
			case NORMAL_BOOK:
				mOffLineReadFragment = new NormalBookOffLineReadFragment();
				break;
			case ECNU_BOOK:
				mOffLineReadFragment = new EcnuBookOffLineReadFragment();
				break;
			case DIY_BOOK:
				mOffLineReadFragment = new DIYBookOffLineReadFragment();
				break;
			case HAND_DRAW_ACTIVE_BOOK:

			case HAND_DRAW_INACTIVE_BOOK:

			case COLOR_EGG_BOOK:
			case CARD_DABAIKE:
				mOffLineReadFragment = new NormalBookOffLineReadFragment();
				break;
			}
			// A new offline fragment receives the current marker index through reading_log.json in
			// the book folder. That file is written only when mIsSetCurMarkerFromUnity is set or
			// the book's read type is 4. An existing fragment is given the index directly.
			if (mIsSetCurMarkerFromUnity
					|| mBook.getBookReadType() == 4) {
				BookReadingLogUtil.saveReadIndex(getBookPath()
						+ "/reading_log.json", mCurrentMarkerIndex);
			}
			transaction.add(R.id.content, mOffLineReadFragment);
		} else {
			mOffLineReadFragment.setShowContent(mCurrentMarkerIndex);
			transaction.show(mOffLineReadFragment);
		}
		if (mIsUnityCall) {
			MsgWhenSwitchOnLineToOffline();
		}
		// Leaving online mode stops the online fragment's timer, hides its multi-view panel when
		// there are views, and stops audio.
		if (mOnLineReadFragment != null) {
			mOnLineReadFragment.stopTimer();
			if (mMultiViewCount > 0) {
				mOnLineReadFragment.setMultiViewVisible(false);
			}
			stopAudio(true);
		}
	}

	@Override
	protected void showOnLineReadFragment(FragmentTransaction transaction) {
		// The online fragment is created only once. Later calls add nothing, and setTabSelection
		// shows the existing fragment itself.
		if (null == mOnLineReadFragment) {

			switch (mBookType) {

			case NORMAL_BOOK:
			case ECNU_BOOK:
				mOnLineReadFragment = new NormalBookOnLineReadFragment();
				break;
			case HAND_DRAW_ACTIVE_BOOK:
			case HAND_DRAW_INACTIVE_BOOK:
				mOnLineReadFragment = new HandDrawBookOnLineReadFragment();
				break;
			case CURRICULUM_SCHEDULE:
				mOnLineReadFragment = CurriculumScheduleReadFragment
						.newInstance(mBook.getGUID(), mMarkers.size());
				break;
			case CARD_DABAIKE:
				mOnLineReadFragment = new Card4DRocketOnlineReadFragment();
				break;
			case COLOR_EGG_BOOK:
				mOnLineReadFragment = new ColorEggBookOnLineReadFragment();
				List<Book> isExistedBooks = new ArrayList<>();

				// Walks the colour eggs from last to first and keeps only those that are fully
				// downloaded (100 percent) and not excluded by is_3d_custom_model.
				List<Book> mSelectedBook = MXRDBManager.getInstance(this)
						.getColorEggs();
				for (int i = mSelectedBook.size() - 1; i >= 0; i--) {
					Book mBooks = mSelectedBook.get(i);
					if (100f > mBooks.getDownloadPercent()
							|| is_3d_custom_model(mBooks)) {
						continue;
					}
					isExistedBooks.add(mBooks);
				}
				// needNextShow is set only when at least two usable eggs remain and this book's
				// type string is "4". For example, three eggs with one at 60 percent leave two,
				// which qualifies.
				boolean isColorEggBook = "4".equals(mBook.getBookType());
				if (isExistedBooks.size() > 1 & isColorEggBook) {
					mOnLineReadFragment.needNextShow = true;
				}
				break;

			}


			transaction.add(R.id.content, mOnLineReadFragment);
			initOperaPopup();
		}
	}
	/**
	 * Clears the shared XMLParse instance and re-parses the given book's others/config.xml into
	 * it. Afterwards the parser holds that book's markers and config.
	 */
	private boolean is_3d_custom_model(Book book) {
		String bookPath = ARUtil.getInstance().getBookAbsolutePath(
				book.getGUID());
		XMLParse.getInstance().clearAll();
		XMLParse.getInstance().parse(book.getGUID(), bookPath,
				bookPath + "/others/config.xml");
		ArrayList<Marker> mColorMarkers = XMLParse.getInstance().getMarkers();
		// A book with no markers is treated like a custom model, so the caller excludes it.
		if (mColorMarkers == null || mColorMarkers.size() == 0)
			return true;
		Map configInfo = XMLParse.getInstance()
				.getCustomModelUnityInfo();
		String eggActionType = (String) configInfo.get("eggActionType");
		String operatingMode = (String) configInfo.get("operatingMode");
		// Custom-model eggs always match, while 3D-model eggs match only in operating mode "1".
		if (eggActionType != null
				&& eggActionType.equals("DE_ACTION_CUSTOMMODEL")) {
			return true;
		}
		if (eggActionType != null && eggActionType.equals("DE_ACTION_3D_MODEL")
				&& operatingMode != null && "1".equals(operatingMode)) {
			return true;
		}
		return false;
	}
	@Override
	protected void setTabSelection() {
		resetState();
		final FragmentTransaction transaction = mFragmentManager
				.beginTransaction();
		hideFragments(transaction);

		// On first entry the online branch hides the root view, shows loading and sets
		// mIsUnityCall while the fragment is created.
		switch (mReadType) {
		case ONLINE:
			boolean isOrientation = mIsOrientation;

			if (mOnLineReadFragment == null) {
				mIsUnityCall = true;
				showLoadingDialog();
				mRootView.setVisibility(View.INVISIBLE);
				showOnLineReadFragment(transaction);

			} else {
				mOnLineReadFragment.resetView();
				// Unless the switch came from a 4D model click, the view is re-armed: markers are
				// reloaded, or the 360 scene is shown and canGo360Scene is cleared.
				if (!isClickModel4D()) {
					mOnLineReadFragment.resetUnityCallSucceed();
					showLoadingDialog();
					if (!has360SceneAction) {
						MsgOnLineAndLoadBookMarker();
					} else {
						MsgHideHeadViews();
						MsgShow360Secne();
						canGo360Scene = false;
					}
				}

				transaction.show(mOnLineReadFragment);
			}
			transaction.commitAllowingStateLoss();
			break;
		default:
			setIsFromExplore(mFromIvExplore);
			// The offline commit waits 200 ms when the screen's landscape state differs from
			// mIsOrientation, with a loading dialog if mIsOrientation is set. Otherwise it waits
			// 500 ms, and the fragment change appears only after the delay.
			if (isLandscape() != mIsOrientation) {

				showOffLineReadFragment(transaction);
				mRootView.postDelayed(new Runnable() {
					public void run() {
						if (mIsOrientation) {
							showLoadingDialog();
						}
						transaction.commitAllowingStateLoss();
					}

				}, 200);

			} else {

				showOffLineReadFragment(transaction);
				mRootView.postDelayed(new Runnable() {
					public void run() {
						transaction.commitAllowingStateLoss();
					}
				}, 500);
			}
			break;
		}
	}

	/**
	 * Returns the first matching marker's position, or 0 when nothing matches, so an unknown ID
	 * and the first marker give the same result. For example, with IDs [a,b,c], "c" gives 2 and
	 * "z" gives 0.
	 */
	private int getIndexByMarkerID(String markerID) {
		int index = 0;

		for (int i = 0; i < mMarkers.size(); ++i) {
			if (markerID.equals(mMarkers.get(i).getMarkerID())) {
				index = i;

				break;
			}
		}

		return index;
	}

	public void MsgChangePage(String markerID) {
		final String fMarkerID = markerID;
		// Only updates mCurrentMarkerIndex, which the offline fragment reads the next time it is
		// shown.
		runOnUiThread(new Runnable() {
			public void run() {
				mCurrentMarkerIndex = getIndexByMarkerID(fMarkerID);
			}
		});
	}

	public void MsgUnityBackStartBack() {
		runOnUiThread(new Runnable() {
			public void run() {
				// Forces offline mode and reruns the tab switch on the UI thread.
				mReadType = MXRConstant.READ_TYPE.OFFLINE;
				setTabSelection();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case UP_LOAD:
				// Type 0 keeps reading, with the DIY cover page refreshed and the book renamed;
				// any other type closes this activity.
				int type = intent.getIntExtra("type", 0);
				if (type == 0) {
					if (mOffLineReadFragment instanceof DIYBookOffLineReadFragment) {
						((DIYBookOffLineReadFragment) mOffLineReadFragment)
								.replacePage("", getDiyBookCoverPath(), true);
						String bookName = intent.getStringExtra("bookName");
						((DIYBookOffLineReadFragment) mOffLineReadFragment)
								.setBookName(bookName);
					}
				} else {
					finish();
				}
				break;
			case UPDATE_BOOKCOVER:
				// The cover page is replaced only when the edit screen reports a changed cover.
				// The name is always pushed to both the fragment and the activity, along with the
				// author.
				if (mOffLineReadFragment instanceof DIYBookOffLineReadFragment
						&& intent != null) {
					boolean isAlterCover = intent.getBooleanExtra(
							"isAlterCover", false);
					if (isAlterCover) { // 判断是否更换了书封
						((DIYBookOffLineReadFragment) mOffLineReadFragment)
								.replacePage("", getDiyBookCoverPath(), true);
					}
					String bookName = intent.getStringExtra("bookName");
					String bookAuthor = intent.getStringExtra("bookAuthor");
					((DIYBookOffLineReadFragment) mOffLineReadFragment)
							.setBookName(bookName);
					setBookName(bookName);
					setAuthorName(bookAuthor);

				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	public void MsgPlayKnowledageVideo(String url) {
		final String _url = url;
		runOnUiThread(new Runnable() {
			public void run() {

				// Logs a read event for this book before opening the video; the web-page variant
				// below logs code 5 instead of 3.
				MXRDataCollect.getInstance().readHotStart("",
						mBook.getGUID(), 0, 3);
				showVideo(_url);
			}
		});
	}

	public void MsgPlayKnowledageWebview(String url) {
		final String _url = url;
		runOnUiThread(new Runnable() {
			public void run() {
				MXRDataCollect.getInstance().readHotStart("",
						mBook.getGUID(), 0, 5);
				showWebsite(_url);
			}
		});
	}

	public void MsgRealChangeLandScape() {
		runOnUiThread(new Runnable() {
			public void run() {
				// Calls the platform method directly, because this class's one-argument override
				// drops the request.
				MXRARActivity.super
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		});
	}

	public void MsgRealChangePortrait() {
		runOnUiThread(new Runnable() {
			public void run() {
				MXRARActivity.super
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		});
	}

	@Override
	public void finish() {
		if (mIsOrientation) {
		}
		super.finish();

	}

}
