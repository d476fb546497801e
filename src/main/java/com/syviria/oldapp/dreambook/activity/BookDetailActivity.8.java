package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.BookLabelAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BusShelfChange;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.CollectUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MagicglassUtils;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.dialog.EditCommentFragment;
import com.syviria.oldapp.dreambook.view.dialog.ImageViewDialog;
import com.syviria.oldapp.dreambook.view.dialog.MessageComment;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewPhysicalBookDialog;
import com.syviria.oldapp.dreambook.view.snippet.BookDetailCommentSnippet;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/oldApp/BookDetailActivity")
public class BookDetailActivity extends AppCompatActivity implements View.OnClickListener, IDownloadListener,
		MXRBookUpdateManager.IBookUpdateListener, MXRCaiDanManager.IColorEggListener,
		BookLabelAdapter.LabelItemClickListener, BookDetailUtils.BookDetail,
		BookDetailCommentSnippet.BookCommentOperateListener {

	/**
	 * Starts as UN_KNOW and is set by refreshBook and the download and update callbacks.
	 */
	private MXRConstant.BOOK_STATE_TYPE mBookStateType = MXRConstant.BOOK_STATE_TYPE.UN_KNOW;

	private Book mBook;
	private StoreBook mStoreBook;
	private String mBookGUID;
	private List<StoreBook> mRecommendBooksList;
	/** 当前下载源,见ctrl下载进队列时的描述 */
	private int mDownloadSourceType;

	private FrameLayout mFlDownload;
	private LinearLayout mLlBottomVipBuy;
	private Dialog mCurrentDialog;
	private boolean mIsFromMagicLamp;
	private boolean mIsStop = false;// 检测暂停状态，防止中状态时出现的弹出框
	private MxrHandler mHandler = null;
	private boolean mHasGrade = false;// 已经评分
	private int mUserClickedStarsNum;// 用户之前点击的星星个数
	private UnlockBook mUnlockStoreBook;
	/**
	 * Guards iteration of mRecommendBooksList in onBookHasUpdate.
	 */
	private final Object mListLock;
	private MessageComment messageComment;
	private boolean isRecommend;
	private boolean isClickDownload;// 是否点击下载按钮
	private PageEventModel pageEventModel;
	private long startTime;
	private ArrayList<ClickEventModel> clickarray;
	private ExecutorService mExecutor;
	private Bitmap mBitmap;

	@Override
	protected void onStop() {
		super.onStop();
		saveOneMinuteUserData();
		// While stopped, color egg callbacks show no dialog.
		mIsStop = true;
	}

	private void collectCancel() {
		setBtnCollectState(0);
		if (mBook != null) {
			int shelfType = mBook.getShelfType();
			// && binds tighter than ||, so isClickDownload alone keeps the book row. Otherwise the
			// row stays only when shelf bits 2 and 4 are both set, load type is not 4 and some
			// progress exists. In that case only bit 1, the one collectAdd sets, is cleared; in
			// every other case the collection entry is deleted and the state becomes NO_DATA.
			if ((shelfType & 2) != 0 && (shelfType & 4) != 0 && mBook.getLoadType() != 4 && !(getDownloadPercent() <= 0.0f)
					|| isClickDownload) {
				mBook.setShelfType(mBook.getShelfType() & ~1);
				MXRDBManager.getInstance(BookDetailActivity.this).updateBook(mBook);
			} else {
				DBBookShelfManager.getInstance().canleCollect(BookDetailActivity.this, mBook.getGUID());
				mBookStateType = MXRConstant.BOOK_STATE_TYPE.NO_DATA;
			}
			OttoBus.getInstance().post(new BusShelfChange());

		}
		// The server-side cancel runs even when mBook is null, and it uses mStoreBook's GUID.
		CollectUtils.collectCancel(BookDetailActivity.this, new String[] { mStoreBook.getGUID() }, null, null);
	}

	private void collectAdd() {
		// A null result from checkNetwork is treated as no network.
		if (ConnectServerFacade.getInstance().checkNetwork(BookDetailActivity.this) == null) {
			showToastDialog(getString(R.string.network_error));
		} else if (FileOperator.isOutOfDiskSpace()) {
			// With no disk space, only a dialog is shown and nothing is queued or collected.
			MaterialDialogUtil.getDialogCtrlView(this).getBuilder().content(R.string.out_of_disk_space).positiveText(getResources().getString(R.string.i_see)).onPositive(new MaterialDialog.SingleButtonCallback() {

				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					dialog.dismiss();
				}
			}).show();
		} else {

			addDownloadItemIfNeeded(false);
			setBtnCollectState(1);
			ARUtil.getInstance().setIsAddShelf(BookDetailActivity.this, true, mBookGUID);
			ToastUtil.showCollectSuccessToast(getString(R.string.collect_success)).show();
			OttoBus.getInstance().post(new BusShelfChange());
		}
	}

	public void showCommentDialog(int zan, String conentId, String replyedUserName) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The fullscreen flag is cleared on the main thread before the comment dialog
				// shows.
				BookDetailActivity.this.getWindow().clearFlags((WindowManager.LayoutParams.FLAG_FULLSCREEN));
			}
		});
		messageComment = MessageComment.newInstance();
		Bundle bundle = new Bundle();
		bundle.putString("guid", mBookGUID);
		bundle.putInt("commentType", zan);
		// Empty reply fields are left out of the arguments rather than passed as empty strings.
		if (!TextUtils.isEmpty(conentId)) {
			bundle.putString("conentId", conentId);
		}
		if (!TextUtils.isEmpty(replyedUserName)) {
			bundle.putString("replyedUserName", replyedUserName);
		}
		bundle.putString("fromwhere", "BookDetailActivity");
		messageComment.setArguments(bundle);
		messageComment.show(getSupportFragmentManager(), "comment");
	}

	private void showCommentFragment(int isgrade) {
		EditCommentFragment commentFragment = EditCommentFragment.newInstance();
		Bundle bundle = new Bundle();
		bundle.putString("guid", mBookGUID);
		bundle.putInt("commentType", isgrade);
		bundle.putString("fromwhere", "BookDetailActivity");
		// The previous star count is passed only after the user has graded.
		if (mHasGrade) {
			bundle.putBoolean("isGrade", mHasGrade);
			bundle.putInt("gradeStar", mUserClickedStarsNum);
		}
		commentFragment.setArguments(bundle);
		commentFragment.show(getSupportFragmentManager(), "editComment");
	}

	private void goShare() {
		ARUtil.getInstance().sendShareStatistics(BookDetailActivity.this, 3, mBookGUID);
		mStoreBook.setSdkShareType(1);
		String shareUrl = ShareUtil.getInstance().getShareUrlByTagId(mBookGUID);
		ShareUtil.getInstance().supportShareToDreamCircle(true);
		ShareUtil.getInstance().share(BookDetailActivity.this, mStoreBook, mStoreBook.getBookIconRealPath(), shareUrl, mStoreBook.getBookName(),"");
	}

	private void addDownloadItemIfNeeded(boolean isRightNow) {
		// Nothing is queued for a store book without a name.
		if (TextUtils.isEmpty(mStoreBook.getBookName())) {
			return;
		}
		// When isRightNow is true, mBook is queued at once with the current download source.
		// Otherwise a downloaded book only gets shelf bit 1 and a new order, and any other book is
		// queued paused. That paused book is built from mStoreBook when mBook is null.
		if (isRightNow) {
			MXRDownloadManager.getInstance(this).ctrlAddItemToFlow(mBook, false, mDownloadSourceType);
		} else {
			if (mBook != null && mBookStateType == MXRConstant.BOOK_STATE_TYPE.DOWNLOADED) {
				mBook.setShelfType(mBook.getShelfType() | 1);
				int minOrderIndex = DBBookShelfManager.getInstance().getMinOrderIndex(BookDetailActivity.this);
				// The new order index is one below the current minimum, for example a minimum of 3
				// gives 2, so no other shelf book shares it.
				mBook.setOrderIndex(minOrderIndex - 1);//将当前的book orderIndex置于原先最小的orderIndex-1
				DBBookShelfManager.getInstance().updateBookOrderIndex(BookDetailActivity.this, mBook);// 更新书的排序ID
				MXRDBManager.getInstance(this).updateShelfTypeToDB(mBook.getGUID(), mBook.getShelfType());
			} else {
				Book book = mBook != null ? mBook : ConversionUtils.storeBookToBook(mStoreBook);
				MXRDownloadManager.getInstance(this).ctrlAddPauseItemToFlow(book);

			}
		}
	}

	private void saveClickEvent(String eventName) {
		ClickEventModel clickEventModel = new ClickEventModel();
		clickEventModel.setName(eventName);
		clickEventModel.setStartTime(OneMinuteBehaviorManager.timeFormat(System.currentTimeMillis()));
		clickarray.add(clickEventModel);
	}

	private void initStartTimeData() {
		startTime = System.currentTimeMillis();
		pageEventModel = new PageEventModel();
		clickarray = new ArrayList<>();
	}

	private void saveOneMinuteUserData() {
		pageEventModel.setName("BookDetailActivity");
		OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
	}

	@Override
	protected void onDestroy() {
		// Clearing the context stops UnlockBook from holding this destroyed activity.
		if (mUnlockStoreBook != null) {//防止内存泄漏
			mUnlockStoreBook.setContext(null);
		}
		OttoBus.getInstance().unregister(this);
		EventBus.getDefault().unregister(this);
		MXRDownloadManager.getInstance(this).unregisterDownloadListner(this);
		// Both managers are unregistered by this activity's toString(), so registration must use
		// the same string.
		MXRCaiDanManager.getInstance().unregisterColorEggListener(toString());
		MXRBookUpdateManager.getInstance().unregisterListener(toString());
		if (mStoreBook != null && "105".equals(mStoreBook.getBookType())) {
			MagicglassUtils.getInstance().unregisterDownloadListener();
		}
		if (mHandler != null) {
			// Pending messages are dropped, and the null handler makes later download callbacks
			// skip sending.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		dismissCurrentDialog();
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
		if (mExecutor != null) {
			// shutdown lets already submitted tasks finish but accepts no new ones.
			mExecutor.shutdown();
			mExecutor = null;
		}
		// super.onDestroy runs last, after every listener and resource is released.
		super.onDestroy();
	}

	private void showWebsiteViewPhysicalBookDialog() {
		dismissCurrentDialog();
		mCurrentDialog = new WebsiteViewPhysicalBookDialog(BookDetailActivity.this, mStoreBook.getBookMailUrl(), false);
		mCurrentDialog.show();
	}

	private void showImageDialog() {
		dismissCurrentDialog();
		String hashCode = MethodUtil.getInstance().encode(mStoreBook.getCoverImagePath()) + ARUtil.getInstance().getDateString(mStoreBook.getCreateDate());
		mCurrentDialog = new ImageViewDialog(BookDetailActivity.this, hashCode, 0, 0);
		mCurrentDialog.show();
	}

	private void showToastDialog(String info) {
		// Nothing is shown when the activity is finishing or the text is empty; otherwise any open
		// dialog is replaced.
		if (!isFinishing() && !TextUtils.isEmpty(info)) {
			dismissCurrentDialog();
			mCurrentDialog = MethodUtil.getInstance().showToast(BookDetailActivity.this, info);
		}
	}

	// 自定义时间的toast
	private void showToastDialog(String info, int showTime) {
		if (!isFinishing() && !TextUtils.isEmpty(info)) {
			dismissCurrentDialog();
			mCurrentDialog = MethodUtil.getInstance().showToast(BookDetailActivity.this, info, showTime);
		}
	}

	/**
	 * The field is always nulled, even when the dialog was already hidden.
	 */
	private void dismissCurrentDialog() {
		if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
			mCurrentDialog.dismiss();
		}
		mCurrentDialog = null;
	}

	@Override
	protected void onStart() {
		// The flag is cleared before super.onStart, so color egg callbacks are handled again once
		// visible.
		mIsStop = false;
		super.onStart();
	}

	@Override
	protected void onResume() {
		refreshUserInfo();
		// Timing and click data are reset on every resume. saveOneMinuteUserData and
		// saveClickEvent rely on the objects created here, so they need at least one onResume
		// first.
		initStartTimeData();
		requestServer();
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onUpdateQueueView() {
		refreshBook();
		if (mHandler != null) {
			// refresh the download button after a download click
			if (isClickDownload) {
				// Any queued refresh is removed first, so repeated progress events collapse into
				// one.
				mHandler.removeMessages(9);
				mHandler.sendEmptyMessage(9);
			}
		}
		if (isRecommend) {
			refreshBookState(true);
			if (mHandler != null) {
				mHandler.sendEmptyMessage(10);
			}
		}
	}

	private void refreshBook() {
		if (TextUtils.isEmpty(mBookGUID)) {
			return;
		}
		// For books opened from the magic lamp, the state is never read from the database here.
		if (!mIsFromMagicLamp) {
			Book book = MXRDBManager.getInstance(BookDetailActivity.this).getBook(mBookGUID);
			if (book != null) {
				// A pending update overrides whatever load state is stored.
				if (book.isNeedUpdate()) {
					mBookStateType = MXRConstant.BOOK_STATE_TYPE.UPDATE;
					book.setLoadState(-2);
					mStoreBook.setLoadState(-2);
				} else {
					// A stored percent of 100 or more forces load state 3 before the state chain
					// runs.
					if (book.getDownloadPercent() >= 100) {
						book.setLoadState(3);
					}
					if (book.getLoadState() == 3) {
						mBookStateType = MXRConstant.BOOK_STATE_TYPE.DOWNLOADED;
						mStoreBook.setLoadState(3);
					} else if (book.getLoadState() == 2) {
						mBookStateType = MXRConstant.BOOK_STATE_TYPE.DOWNLOADING;
						mStoreBook.setLoadState(2);
					} else if (book.getLoadState() == 1) {
						mBookStateType = MXRConstant.BOOK_STATE_TYPE.PAUSE;
						mStoreBook.setLoadState(1);
					} else if (book.getLoadState() == 0) {
						mBookStateType = MXRConstant.BOOK_STATE_TYPE.WAIT;
						mStoreBook.setLoadState(0);
					} else if (book.getLoadState() == -2) {
						mBookStateType = MXRConstant.BOOK_STATE_TYPE.UPDATE;
						mStoreBook.setLoadState(-2);
					} else if (book.getLoadState() == 4) {
						mBookStateType = MXRConstant.BOOK_STATE_TYPE.COLLECT;
						mStoreBook.setLoadState(4);
					}
				}
			}
		}
	}

	@Override
	public void onDownLoading(LoadInfor loadInfor) {
		// The visibility change is posted to the main thread whichever thread delivers this
		// callback.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mFlDownload.setVisibility(View.VISIBLE);
				mLlBottomVipBuy.setVisibility(View.GONE);
			}
		});
		// update progress in detial page
		if (loadInfor != null && mStoreBook != null && !TextUtils.isEmpty(mBookGUID)) {
			if (loadInfor.getBookGUID().equals(mBookGUID)) {
				long progress = DownloadHelper.getInstance().getCachedProgressData(mBookGUID);
				if (progress > loadInfor.getBookSize()) {
					progress = loadInfor.getBookSize();
				}
				// Zero progress is skipped, so a zero percent is never written to the database.
				if (progress != 0) {
					// Progress is clamped to the book size, then the percent is capped at 99.9 so
					// only onDownloadSuccessful reports completion. For example, 1,500 of 4,000
					// bytes gives 37.5; 5,000 of 4,000 is clamped to 4,000, giving 100, which is
					// then cut to 99.9.
					float percent = (progress * 100.0f) / loadInfor.getBookSize();
					if (percent > 99.9f) {
						percent = 99.9f;
					}
					MXRDBManager.getInstance(BookDetailActivity.this).updateDownloadPercentForBook(mBookGUID, percent);
					mStoreBook.setDownloadPercent(percent);
					mStoreBook.setLoadState(2);
					if (mHandler != null) {
						mHandler.sendEmptyMessage(1003);
					}
				}
			}
		}
		// update progress of the recommended books
		if (isRecommend) {
			if (mRecommendBooksList == null) {
				return;
			}
			if (loadInfor != null) {
				long progress = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
				if (progress > loadInfor.getBookSize()) {
					progress = loadInfor.getBookSize();
				}
				if (progress != 0) {
					float percent = (progress * 100.0f) / loadInfor.getBookSize();
					if (percent > 99.9f) {
						percent = 99.9f;
					}
					for (StoreBook book : mRecommendBooksList) {
						if (book.getGUID().equals(loadInfor.getBookGUID())) {
							book.setDownloadPercent(percent);
							book.setLoadState(2);
							break;
						}
					}
					if (mHandler != null) {
						mHandler.sendEmptyMessage(10);
					}
				}
			}
		}
	}

	@Override
	public void onDownloadSuccessful(LoadInfor loadInfor) {
		// Events for other books are ignored; a null loadInfor still falls through.
		if (loadInfor != null && mStoreBook != null && !loadInfor.getBookGUID().equals(mBookGUID)) {
			return;
		}
		mBookStateType = MXRConstant.BOOK_STATE_TYPE.DOWNLOADED;
		if (mStoreBook != null) {
			mStoreBook.setLoadState(3);
		}
		if (mHandler != null && isClickDownload) {

			mHandler.sendEmptyMessage(9);
		}
		if (isRecommend) {
			if (loadInfor != null && mRecommendBooksList != null) {
				for (StoreBook book : mRecommendBooksList) {
					if (book.getGUID().equals(loadInfor.getBookGUID())) {
						book.setDownloadPercent(100.0f);
						book.setLoadState(3);
						break;
					}
				}
				if (mHandler != null) {
					mHandler.sendEmptyMessage(10);
				}
			}
		}
		if (mStoreBook.getBookType().equals("110")) {// 扫书下载完成
			if (PurchaseLogsManager.getInstance().hasPurchased(mBookGUID)) {
				DBBookShelfManager.getInstance().updateScanBookPurchaseState(BookDetailActivity.this, mBookGUID);
			}

		}
		Book book = MXRDBManager.getInstance(BookDetailActivity.this).getBook(loadInfor.getBookGUID());
		if (book != null) {
			String iconPath = MXRConstant.APP_ROOT_PATH + book.getGUID() + File.separator + "bookIcon.png"; // 书的icon
			new File(iconPath).exists();
		}
	}

	@Override
	public void onGetColorEgg(int total, List<Book> unspentBooks) {
		if (!mIsStop) {
			// Going straight to the shelf is enabled only when at least one unspent book exists.
			if (unspentBooks != null && unspentBooks.size() > 0) {
				MethodUtil.getInstance().enableGo2ShelfDirectly(this, true);
			}
		}
	}

	@Override
	public void onOpenColorEgg(Book book) {
		if (!mIsStop) {
			if (book != null) {
				if (mHandler != null) {
					// The toast is posted through the handler and is skipped once the handler is
					// cleared in onDestroy.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							dismissCurrentDialog();
							showToastDialog(getString(R.string.getted_egg_later), 5000);
						}
					});
				}
			}
		}
	}

	@Override
	public void onBookHasUpdate(List<String> bookGuidList) {
		if (bookGuidList == null) {
			return;
		}
		for (String guid : bookGuidList) {
			if (guid.equals(mBookGUID)) {
				if (mStoreBook != null) {
					// this book state maybe downloading,set to pause
					if (mStoreBook.getLoadState() == 2) {
						MXRDownloadManager.getInstance(this).ctrlDownloadToPause(mBookGUID, false);
					}
					mBookStateType = MXRConstant.BOOK_STATE_TYPE.UPDATE;
					break;
				}
			}
		}

		if (isRecommend) {
			// bookGuidList is already known to be non-null here.
			if (mRecommendBooksList == null || bookGuidList == null) {
				return;
			} else {
				for (String guid : bookGuidList) {
					// The recommended list is walked under mListLock. For each GUID, only the
					// first matching book is changed.
					synchronized (mListLock) {
						for (StoreBook book : mRecommendBooksList) {
							if (book.getGUID().equals(guid) && book.getLoadState() == 2) {
								MXRDownloadManager.getInstance(this).ctrlDownloadToPause(book.getGUID(), false);
								book.setLoadState(-2);
								break;
							} else if (book.getGUID().equals(guid)) {
								book.setLoadState(-2);
								break;
							}
						}
					}
				}
				if (mHandler != null) {
					mHandler.sendEmptyMessage(10);
				}
			}

		}
	}

	private void getPublisherDetail(String classGuid) {
		MxrRequest jsonObjectRequest = new MxrRequest(Request.Method.GET, URLS.PUBLISHER_INFO_URL + "?bookGuid=" + classGuid, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (ResponseHelper.isErrorResponse(response, BookDetailActivity.this)) {
					return;
				}
				String responseBody = response.optString("Body");
				// The Body field is decrypted before it is parsed as JSON. A parse error is only
				// printed, and no publisher info is shown.
				responseBody = Cryption.decryption(responseBody);
				try {
					JSONObject object = new JSONObject(responseBody);
					String userName = JSONObjectHelper.optString(object, "publisher");
					String userSex = "";
					int sex = object.optInt("publisherSex");
					// Only 1 maps to man; any other value, including a missing field read as 0,
					// maps to woman.
					if (sex == 1) {
						userSex = getResources().getString(R.string.man);
					} else {
						userSex = getResources().getString(R.string.woman);
					}
					// optInt yields 0 when the field is missing.
					int workAge = object.optInt("publisherTeachingAge");
					String subject = JSONObjectHelper.optString(object, "subject");
					String publisherInfo = getResources().getString(R.string.publish) + userName + getResources().getString(R.string.sex) + userSex + getResources().getString(R.string.working_time) + workAge + getResources().getString(R.string.subject) + subject;
					showPublisherInfo(publisherInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				MXRDebug.print("error");
			}
		});
		VolleyManager.getInstance().addRequest(jsonObjectRequest);
	}

}
