/*
 * Binds a list of Book records into shelf cells and routes taps on them to download, upload,
 * update or open actions. For each cell it shows the cover, the name, an edit checkbox and
 * progress or status icons, chosen from the book's load state, download percent, load type and
 * update flag. Taps go from onClick to clickBook, which picks a handler by percent and load type;
 * those handlers check the network and, off Wi-Fi, the "allow_network_2g3g" preference before
 * acting. Edit mode is the static ShelfFragment.sIsEdit flag, and the selection lives in
 * mEditItems keyed by GUID and is reported through EditListener. Drag moves reorder mShelfItems in
 * place, and moveDone saves the order.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.network.BaseObserver;
import com.syviria.network.ServerException;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.view.touchhelper.ItemTouchHelperAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.ShelfFragment;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.util.upload.MxrUploadManger;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.xhy.activity.PrepareLessonActivity;
import com.syviria.xhy.activity.XhyMainActivity;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.dialog.CommonDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter itself is the click, long-click and checkbox listener for every cell, so each
 * handler finds its Book through the view tag set while binding rather than through a position.
 */
public class ShelfAdapter extends RecyclerView.Adapter<ShelfAdapter.ShelfHodler> implements View.OnLongClickListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, BookDetailUtils.BookDetail, ItemTouchHelperAdapter {
	/**
	 * Held by reference, not copied: onItemMove reorders this same list object, so the list the
	 * caller passed in changes too.
	 */
	private List<Book> mShelfItems;
	/**
	 * Selected books keyed by GUID, set through setEditItems and changed here by onCheckedChanged
	 * and onLongClick; it stays null until setEditItems runs, and binding in edit mode reads it.
	 */
	private HashMap<String, Book> mEditItems;
	private final static String TAG = "ShelfAdapter";
	protected AppCompatActivity mContext;
	private LayoutInflater mLayoutInflater;
	private Paint mPaint;
	/**
	 * Holds the confirmation dialog most recently built by a click handler; each new prompt
	 * replaces the reference.
	 */
	private CommonDialog commonDialog;
	private LessonPresenter lessonPresenter;

	private EditListener mEditListener;

	/**
	 * lessonPresenter may be null; clickItemEvent then skips the editing check for books whose
	 * self-lesson value is 2, and taps on those books do nothing.
	 */
	public ShelfAdapter(AppCompatActivity context, List<Book> shelfItems,LessonPresenter lessonPresenter) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mShelfItems = shelfItems;
		mPaint = new Paint();
		// Converts 13dp to pixels for the current screen, for example 26px at a display density of
		// 2.0.
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, context.getResources().getDisplayMetrics()));
		this.lessonPresenter = lessonPresenter;
	}

	/**
	 * Swaps in a new backing list without notifying RecyclerView, so a call to updataUI or another
	 * notify must follow before the item count and the rows match the new list.
	 */
	public void myNotify(List<Book> groupShelfItems) {
		mShelfItems = groupShelfItems;
	}

	public void setEditListener(EditListener editListener) {
		mEditListener = editListener;
	}

	/** The teacher main screen updates at once; the app's main screen asks: this book or all. */
	private void updateOneBook(Book book) {
		// Any host that is not XhyMainActivity is cast to MainManageActivity, so the adapter must
		// be created with one of these two activities.
		if (mContext instanceof XhyMainActivity) {
			((XhyMainActivity) mContext).updateOneBook(book);
		} else {
			((MainManageActivity) mContext).showNeedUpdateBookDialog(book);
		}
	}

	/**
	 * Clears whatever dialog the host activity is showing; the handlers below call it before they
	 * show their own CommonDialog.
	 */
	private void dismissDialog() {
		if (mContext instanceof XhyMainActivity) {
			((XhyMainActivity) mContext).dismissDialog();
		} else {
			((MainManageActivity) mContext).dismissDialog();
		}
	}

	public void setEditItems(HashMap<String, Book> editItems) {
		mEditItems = editItems;
	}

	@Override
	public ShelfHodler onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with attachToRoot false because RecyclerView attaches the row itself.
		View v = mLayoutInflater.inflate(R.layout.local_plan_item, parent, false);
		return new ShelfHodler(v);
	}

	@Override
	public void onBindViewHolder(ShelfHodler hodler, int position) {
		// The book is read by position from whatever list is current, so after myNotify the
		// positions follow the new list.
		showBookItem(hodler, mShelfItems.get(position));
	}

	public void updataUI() {
		notifyDataSetChanged();
	}



	/**
	 * Every branch sets the visibility of each status view it touches because holders are
	 * recycled, and views left visible for a previous book would otherwise show on this one.
	 */
	private void showBookItem(ShelfHodler hodler, Book book) {
		displayIcon(hodler.mBookIcon, book);
		// The checkbox appears only in edit mode, for books not in load state -5 and not in
		// category 6666; onLongClick applies the same test before it selects a book.
		if (ShelfFragment.sIsEdit && (-5 != book.getLoadState()) && book.getBookCategory() != 6666) {
			hodler.mCheckBox.setVisibility(View.VISIBLE);
			// The tag is set before setChecked, so if the change fires onCheckedChanged it acts on
			// this book, and the map ends as it was: a GUID already present is put again, and an
			// absent one is removed again.
			hodler.mCheckBox.setTag(book);
			if (mEditItems.get(book.getGUID()) != null) {
				hodler.mCheckBox.setChecked(true);
			} else {
				hodler.mCheckBox.setChecked(false);
			}
		} else {
			// The tag is set here too, so a recycled checkbox never keeps the previous book's tag.
			hodler.mCheckBox.setTag(book);
			hodler.mCheckBox.setVisibility(View.GONE);
		}
		hodler.mBookName.setText(book.getBookName());
		// onClick and onLongClick read the book back from this tag.
		hodler.itemView.setTag(book);
		Log.d(TAG, "showBookItem: ---isNeedUpdate = " + book.isNeedUpdate() + "--" + book.getBookName() + "---load state = " + book.getLoadState()
              + "--percent = " + book.getDownloadPercent() + "---size = " + book.getBookSize());
		// A book in state 4 with no progress shows only the rlStates frame, with no progress bar
		// and neither icon.
		if (book.getDownloadPercent() == 0 && book.getLoadState() == 4) {
			hodler.vPro.setProgress(0);
			hodler.vPro.setVisibility(View.GONE);
			hodler.rlStates.setVisibility(View.VISIBLE);
			hodler.iv_read_state.setVisibility(View.GONE);
			hodler.iv_download_state.setVisibility(View.GONE);
		} else {
			// In state 1, a book at 100 percent or more hides all progress views and shows the
			// unread mark if it is unread and not load type 2; below that, for example at 40
			// percent, it shows the pause icon with the bar at 40.
			if (book.getLoadState() == 1) {
				if (book.getDownloadPercent() >= 100) {  //已下载完成
					hodler.iv_download_state.setVisibility(View.GONE);
					hodler.rlStates.setVisibility(View.GONE);
					hodler.vPro.setVisibility(View.GONE);
					hodler.vPro.setProgress(100);
                    if (!book.hasRead() && book.getLoadType() != 2) {
                        hodler.iv_read_state.setVisibility(View.VISIBLE);
                    } else {
                        hodler.iv_read_state.setVisibility(View.GONE);
                    }
				} else {
					hodler.rlStates.setVisibility(View.VISIBLE);
					hodler.iv_download_state.setVisibility(View.VISIBLE);
					hodler.iv_download_state.setImageResource(R.drawable.icon_bookstatus_pause);
					hodler.iv_read_state.setVisibility(View.GONE);
					hodler.vPro.setVisibility(View.VISIBLE);
					hodler.vPro.setProgress((int)book.getDownloadPercent());
				}
			} else if (book.getLoadState() == -1) {
				hodler.rlStates.setVisibility(View.GONE);
				hodler.iv_download_state.setVisibility(View.VISIBLE);
				hodler.iv_download_state.setImageResource(R.drawable.icon_bookstatus_download);
				hodler.iv_read_state.setVisibility(View.GONE);
				hodler.vPro.setProgress(0);
				hodler.vPro.setVisibility(View.GONE);
			} else if (book.getLoadState() ==  0) {
				hodler.rlStates.setVisibility(View.GONE);
				hodler.iv_download_state.setVisibility(View.VISIBLE);
				hodler.iv_download_state.setImageResource(R.drawable.icon_bookstatus_waiting);
				hodler.iv_read_state.setVisibility(View.GONE);
				hodler.vPro.setProgress(0);
				hodler.vPro.setVisibility(View.GONE);
			} else if (book.getLoadState() == 2 && book.getDownloadPercent() < 100) {
				hodler.rlStates.setVisibility(View.VISIBLE);
				hodler.iv_download_state.setVisibility(View.GONE);
				hodler.iv_read_state.setVisibility(View.GONE);
				hodler.vPro.setVisibility(View.VISIBLE);
				hodler.vPro.setProgress((int)book.getDownloadPercent());
            }else {
				hodler.iv_download_state.setVisibility(View.GONE);
				hodler.rlStates.setVisibility(View.GONE);
				hodler.vPro.setVisibility(View.GONE);
				if (!book.hasRead() && book.getLoadType() != 2 && !book.isNeedUpdate() && book.getLoadState() != -2) {
					hodler.iv_read_state.setVisibility(View.VISIBLE);
				} else {
					hodler.iv_read_state.setVisibility(View.GONE);
				}
			}
		}
		// Upload books get an extra pass that can change their state and pause the transfer before
		// the update check below runs.
		if (book.getLoadType() == 2) {
			uploadState(hodler, book);
		}
		// A pending update overrides all of the above and writes state -2 into the Book itself, so
		// binding changes the model and later clicks and rebinds see -2; only the update icon
		// stays visible.
		if (book.isNeedUpdate()) {
			book.setLoadState(-2);
			hodler.rlStates.setVisibility(View.GONE);
			hodler.vPro.setVisibility(View.GONE);
			hodler.iv_read_state.setVisibility(View.GONE);
			hodler.iv_download_state.setVisibility(View.VISIBLE);
			hodler.iv_download_state.setImageResource(R.drawable.icon_bookstatus_updata);
		}

		// The overlay is hidden for states 3 and 2 or at 100 percent or more; for example a book
		// in state -1 at 0 percent shows it.
		if (book.getLoadState() == 3 || book.getLoadState() == 2 || book.getDownloadPercent() >= 100) {
			hodler.iv_content_mongolia.setVisibility(View.GONE);
		} else {
			hodler.iv_content_mongolia.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the status views from the percent alone: below 100, for example at 55, it shows
	 * rlStates with the bar at 55. Otherwise it shows the update icon only for state -2, and the
	 * unread mark for unread books that are not load type 2.
	 */
	private void downloadState(ShelfHodler hodler, Book book) {
		float downloadPercent = book.getDownloadPercent();
		hodler.iv_download_state.setVisibility(View.GONE);
		hodler.vPro.setProgress(0);
		hodler.vPro.setVisibility(View.GONE);
		if (downloadPercent < 100) {
			hodler.iv_download_state.setVisibility(View.GONE);
			hodler.vPro.setVisibility(View.VISIBLE);
			hodler.vPro.setProgress((int)downloadPercent);
			hodler.rlStates.setVisibility(View.VISIBLE);
			hodler.iv_read_state.setVisibility(View.GONE);
		} else {
			if (book.getHotPoints() != 0) {
				int readedHotPoints = book.getReadedHotPoints();
				int mom = book.getHotPoints();
			}
			if (book.getLoadState() == -2) {
				hodler.iv_download_state.setVisibility(View.VISIBLE);
				hodler.iv_download_state.setImageResource(R.drawable.icon_bookstatus_updata);
			}else {
				hodler.iv_download_state.setVisibility(View.GONE);
			}
			hodler.rlStates.setVisibility(View.GONE);
			if (!book.hasRead() && book.getLoadType() != 2) {
				hodler.iv_read_state.setVisibility(View.VISIBLE);
			} else {
				hodler.iv_read_state.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * States -5, -4 and -3 are left as they are. For any other state, a book in state 2 below 100
	 * percent with an update pending is set to state 1 and paused by GUID through the download
	 * manager.
	 */
	private void uploadState(ShelfHodler hodler, Book book) {
		int loadState = book.getLoadState();
		float downloadPercent = book.getDownloadPercent();
		switch (loadState) {
			case -5:
			case -4:
			case -3:
				break;
			default:
				if (downloadPercent < 100 & book.getLoadState() == 2) {//上传中
					if (book.isNeedUpdate()) {
						book.setLoadState(1);
                        MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(book.getGUID(),true);
                    }
				}
				break;
		}
	}

	/**
	 * A remote cover gets "?t=" plus the server update date, or the current time in milliseconds
	 * when that date is null, so a new date gives a new URL; for example ".../c.png" with date D
	 * becomes ".../c.png?t=D". Preview values 1 and 2 use the bare URL, non-http paths load the
	 * local real path, and an empty path loads the placeholder; all use a 4dp corner radius.
	 */
	private void displayIcon(ImageView mBookIcon, Book item) {
		String path = item.getCoverImagePath();
		if (!TextUtils.isEmpty(path)) {
			if (path.startsWith("http")) {
				String url = item.getCoverImagePath() + "?t="
						+ (item.getUpdateDateFromServer() == null ? String.valueOf(System.currentTimeMillis()) : item.getUpdateDateFromServer());
				if (item.getIsPreview() == 1 || item.getIsPreview() == 2) {
					url = item.getCoverImagePath();
				}
				Log.i("displayIcon","url = "+url);
				LoadImageHelper.loadURLRoundImage(mBookIcon, url, R.drawable.img_booklist_defaultbg, DensityUtil.dip2px(mContext, 4));
			} else {
				LoadImageHelper.loadURLRoundImage(mBookIcon, item.getBookIconRealPath(), R.drawable.img_booklist_defaultbg, DensityUtil.dip2px(mContext, 4));
			}

		} else {
			LoadImageHelper.loadURLRoundImage(mBookIcon, R.drawable.img_booklist_defaultbg, R.drawable.img_booklist_defaultbg, DensityUtil.dip2px(mContext, 4));
		}
	}

	@Override
	public int getItemCount() {
		// Counts the current list, so it follows any swap made by myNotify.
		return mShelfItems.size();
	}

	public boolean isEdit() {
		// The flag is static on ShelfFragment, so every adapter and the fragment share one edit
		// mode.
		return ShelfFragment.sIsEdit;
	}

	/**
	 * 处理点击图书下载按钮点击事件
	 */
	public void clickDownloadEvent(View view, final Book book) {
		// Used by clickBook for books that already have some progress below 100 percent; the view
		// is the tapped cell, and state 2 draws the pause icon on it straight away.
		if (book == null) {
			return;
		}
		// bookUnlock may start an unlock flow and return false; nothing else happens for that tap.
		if (!bookUnlock(book)) {
			return;
		}
		// With an update pending, no network gives a toast, Wi-Fi updates at once, and other
		// connections update at once only when "allow_network_2g3g" is true in the "ecnu"
		// preferences, otherwise after the user confirms the dialog.
		if (book.isNeedUpdate()) {//有更新提示
			NetworkInfo networkinfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
			if (networkinfo == null) {
				MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
			} else if (networkinfo.getType() != ConnectivityManager.TYPE_WIFI) {
				SharedPreferences preferences = mContext.getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS);
				boolean allow2g3g = preferences.getBoolean("allow_network_2g3g", false);
				if (allow2g3g) {
					updateOneBook(book);
				} else {
					dismissDialog();
					commonDialog = new CommonDialog(mContext);
					commonDialog.setClickListener(new CommonDialog.ClickListener() {

						@Override
						public void onClick(boolean isConfirm) {
							if (isConfirm) {
								updateOneBook(book);
							}
						}
					});
					commonDialog.show();
				}
			} else {
				updateOneBook(book);
			}
		} else {
			// State 4 with no progress starts a new download; state 4 with progress, and states 0
			// and 1, resume through onPaused; state 2 pauses; other states ignore the tap.
			switch (book.getLoadState()) {
				case 4:
                    if (book.getDownloadPercent() <= 0) {
                        needDownload(book);
                    } else {
                        onPaused(book);
                    }
                    break;
				case 0:
				case 1:
					onPaused( book);
					break;
				case 2:
					// The model is set to 1 before pausing, which matches the pause icon drawn
					// next, so a rebind shows the same icon as this direct change.
					book.setLoadState(1);
					ImageView ivDownloadState = (ImageView)view.findViewById(R.id.iv_download_state);
					ivDownloadState.setVisibility(View.VISIBLE);
					ivDownloadState.setImageResource(R.drawable.icon_bookstatus_pause);
					MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(book.getGUID(),true);
					break;
				default:
					break;

			}
		}
	}

	/**
	 * 处理点击图书下载按钮点击事件
	 */
	public void clickDownloadEvent(final Book book) {
		// Used from clickBook and onDetailSuccess after they force state 4; it handles unlock and
		// updates as above, but acts only on state 4, so other states are ignored.
		if (book == null) {
			return;
		}
		if (!bookUnlock(book)) {
			return;
		}
		if (book.isNeedUpdate()) {//有更新提示
			NetworkInfo networkinfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
			if (networkinfo == null) {
				MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
			} else if (networkinfo.getType() != ConnectivityManager.TYPE_WIFI) {
				SharedPreferences preferences = mContext.getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS);
				boolean allow2g3g = preferences.getBoolean("allow_network_2g3g", false);
				if (allow2g3g) {
					updateOneBook(book);
				} else {
					dismissDialog();
					commonDialog = new CommonDialog(mContext);
					commonDialog.setClickListener(new CommonDialog.ClickListener() {

						@Override
						public void onClick(boolean isConfirm) {
							if (isConfirm) {
								updateOneBook(book);
							}
						}
					});
					commonDialog.show();
				}
			} else {
				updateOneBook(book);
			}
		} else {
			switch (book.getLoadState()) {
				case 4:
					if (book.getDownloadPercent() <= 0) {
						needDownload(book);
					} else {
						onPaused(book);
					}
					break;
			}
		}
	}

	/**
	 * Starts a fresh download. The checks run in order: no network gives a toast, then a full disk
	 * gives a notice, then the connection type. The null check comes first, so getType is only
	 * reached with a network; on Wi-Fi, with the 2G/3G preference on, or after confirmation, the
	 * listener is told, the book is added to the flow and the download call receives the Book
	 * itself.
	 */
	private void needDownload(final Book book){
		NetworkInfo networkinfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
		if (networkinfo == null) {
			MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
		} else if (FileOperator.isOutOfDiskSpace()) {
			dismissDialog();
			// The out-of-space notice only informs; its listener does nothing, so no download
			// starts.
			commonDialog = new CommonDialog(mContext, false, mContext.getString(R.string.out_of_disk_space),
					mContext.getString(R.string.i_see));
			commonDialog.setClickListener(new CommonDialog.ClickListener() {

				@Override
				public void onClick(boolean isConfirm) {
                }
            });
            commonDialog.show();
        } else if (networkinfo.getType() != ConnectivityManager.TYPE_WIFI) {
            SharedPreferences preferences = mContext.getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS);
            boolean allow2g3g = preferences.getBoolean("allow_network_2g3g", false);
            if (allow2g3g) {
				if (mEditListener != null) {
					mEditListener.clickBook(book);
				}
				// The book is added to the download flow before the call that starts it by GUID.
				MXRDownloadManager.getInstance(mContext).addItemToFlow(book);
				MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(),true,1,true, book);
			} else {
				dismissDialog();
				commonDialog = new CommonDialog(mContext);
				commonDialog.setClickListener(new CommonDialog.ClickListener() {

					@Override
					public void onClick(boolean isConfirm) {
						if (isConfirm) {
							if (mEditListener != null) {
								mEditListener.clickBook(book);
							}
							MXRDownloadManager.getInstance(mContext).addItemToFlow(book);
							MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(),true,1,true, book);
						}
					}
				});
				commonDialog.show();
			}
		} else {
			if (mEditListener != null) {
				mEditListener.clickBook(book);
			}
			MXRDownloadManager.getInstance(mContext).addItemToFlow(book);
			MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(),true,1,true, book);
		}
	}

	/**
	 * Resumes a paused or waiting download behind the same network, disk and connection checks as
	 * needDownload, but uses the three-argument call that takes no Book.
	 */
	private void onPaused(final Book book){
		NetworkInfo networkinfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
		if (networkinfo == null) {
			MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
		} else if (FileOperator.isOutOfDiskSpace()) {
			commonDialog = new CommonDialog(mContext, false, mContext.getString(R.string.out_of_disk_space),
                    mContext.getString(R.string.i_see));
            commonDialog.setClickListener(new CommonDialog.ClickListener() {

                @Override
                public void onClick(boolean isConfirm) {
                }
            });
            commonDialog.show();
        } else if (networkinfo.getType() != ConnectivityManager.TYPE_WIFI) {
            SharedPreferences preferences = mContext.getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS);
            boolean allow2g3g = preferences.getBoolean("allow_network_2g3g", false);
            if (allow2g3g) {
				if (mEditListener != null) {
					mEditListener.clickBook(book);
				}
				MXRDownloadManager.getInstance(mContext).addItemToFlow(book);
				MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(),true,1);
			} else {
				dismissDialog();
				commonDialog = new CommonDialog(mContext);
				commonDialog.setClickListener(new CommonDialog.ClickListener() {

					@Override
					public void onClick(boolean isConfirm) {
						if (isConfirm) {
							if (mEditListener != null) {
								mEditListener.clickBook(book);
							}
							MXRDownloadManager.getInstance(mContext).addItemToFlow(book);
							MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(),true,1);
                        }
                    }
                });
                commonDialog.show();
            }
        } else {
            if (mEditListener != null) {
                mEditListener.clickBook(book);
            }
            MXRDownloadManager.getInstance(mContext).addItemToFlow(book);
            MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(),true,1);
        }
	}

    /**
     * 处理点击图书上传按钮事件
     */
    private void clickUploadEvent(final Book book) {
        // Handles taps on upload books (load type 2) below 100 percent; a null book is ignored.
        if (book == null) {
            return;
        }
        if (book.isNeedUpdate()) {//有更新提示
            NetworkInfo networkinfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (networkinfo == null) {
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
            } else if (networkinfo.getType() != ConnectivityManager.TYPE_WIFI) {
                dismissDialog();
                commonDialog = new CommonDialog(mContext);
                commonDialog.setClickListener(new CommonDialog.ClickListener() {

                    @Override
                    public void onClick(boolean isConfirm) {
                    }
                });
                commonDialog.show();
            }
        } else {
            // States 0 and 1 resume the upload, off Wi-Fi only from the no-Wi-Fi dialog's
            // callback; state 2 pauses at once and then offers cancel or pause; other states
            // ignore the tap.
            switch (book.getLoadState()) {
                case 0:
                case 1: //点击开始上传

                    NetworkInfo networkinfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
                    if (networkinfo == null) {
                        MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error),
                                Toast.LENGTH_SHORT);
                        return;
                    } else if (networkinfo.getType() != ConnectivityManager.TYPE_WIFI) {
                        dismissDialog();
                        MaterialDialogUtil.getNoWifiDownloadDialog(mContext, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                MxrUploadManger.getInstance().ctrlPauseOrWaitToUpload(book.getGUID());
                            }
                        });
                     } else {
                        MxrUploadManger.getInstance().ctrlPauseOrWaitToUpload(book.getGUID());
                        return;
                    }
                    break;

                case 2: //正在上传中 点击暂停上传
                    // The upload is already paused when the dialog appears, so closing it without
                    // choosing leaves the upload paused.
                    book.setLoadState(1);
                    MxrUploadManger.getInstance().ctrlUploadToPause(book.getGUID());
                    final MaterialDialog mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
                    mCurrentDialog.setContent(R.string.upload_content_cancel);
                    mCurrentDialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getText(R.string.upload_cancel));
                    mCurrentDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The double-click guard keeps a rapid second tap from sending a
                            // second cancel request.
                            if (MoreClickPreventUtil.isDoubleClick()){
                                return;
                            }
                            ctrlUploadToCancel(book.getGUID());
                            mCurrentDialog.dismiss();
                        }
                    });
                    mCurrentDialog.setActionButton(DialogAction.NEGATIVE, mContext.getResources().getText(R.string.upload_pause));
                    mCurrentDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (MoreClickPreventUtil.isDoubleClick()){
                                return;
                            }
                            MxrUploadManger.getInstance().ctrlUploadToPause(book.getGUID());
                            mCurrentDialog.dismiss();
                        }
                    });
                    mCurrentDialog.show();
                    break;
                default://其他状态不做处理
                    break;
            }
        }
    }

    /**
     * 处理解锁图书事件
     */
    private boolean bookUnlock(final Book book) {//判断图书是否可以被下载
        if (book.getDownloadPercent() != 0) {
            return true;
        }
        final boolean isUnlock = book.isExternalUnlock();
        if (!isUnlock) {//无需解锁的图书直接返回true
            return true;
        }
        final String bookGUID = book.getGUID();
        boolean isUnlocked = DBActivationManager.getInstance().isBookActivated(mContext, bookGUID);
        if (isUnlocked) {
            return true;
        }
        new UnlockBook(mContext, book).unlockBook(1);
        return false;
    }

    /**
     * 请求取消
     */
    private void ctrlUploadToCancel(final String guid) {
        // The upload is removed locally only after the server confirms the cancel; without a
        // network a long toast is shown and nothing else happens.
        NetworkInfo mNetworkinfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (mNetworkinfo == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_LONG);
            return;
        }
        // POST request with no JSON payload; the body comes from the getBody override below.
        MxrRequest retryRequest = new MxrRequest(Request.Method.POST, URLS.DIY_UPLOAD_CANCEL_COIN, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // ResponseHelper handles error responses, and this method then stops, so the
                // upload item is kept.
                if (ResponseHelper.isErrorResponse(response, mContext)) {
                    return;
                }
                // The "Body" field is decrypted and parsed; usedCoinNum falls back to 0 when
                // absent. A JSONException is thrown before ctrlRemoveItem runs, so a bad body
                // leaves the item in place.
                String body = response.optString("Body");
                try {
                    String result = Cryption.decryption(body);
                    JSONObject jsonObject = new JSONObject(result);
                    int num = jsonObject.optInt("usedCoinNum");
                    MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder().content(mContext.getResources().getString(R.string.cancel_upload_message, num))
                            .positiveText(mContext.getResources().getString(R.string.i_see)).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
                    MxrUploadManger.getInstance().ctrlRemoveItem(guid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request shows the network error, and the upload item stays.
                MXRDebug.print("error");
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            public byte[] getBody() {
                // The body carries the logged-in user's ID and the book GUID, encrypted by
                // encryptionBody.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("userID", MXRDBManager.getInstance(mContext).getLoginUserID());
                map.put("bookGUID", guid);
                return encryptionBody(map);
            }

        };
        VolleyManager.getInstance().addRequest(retryRequest);
    }

	/**
	 * 点击图书item的点击事件
	 */
	public void clickItemEvent(final Book book) {
		// Opens or updates a finished book, and is reached from clickBook at 100 percent or more;
		// a null book is ignored and a pending update is handled like a download tap.
		if (book == null) {
			return;
		}
		if (book.isNeedUpdate()) {//有更新提示
			NetworkInfo networkinfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
			if (networkinfo == null) {
				MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
			} else if (networkinfo.getType() != ConnectivityManager.TYPE_WIFI) {
				SharedPreferences preferences = mContext.getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS);
				boolean allow2g3g = preferences.getBoolean("allow_network_2g3g", false);
				if (allow2g3g) {
					updateOneBook(book);
				} else {
					dismissDialog();
					commonDialog = new CommonDialog(mContext);
					commonDialog.setClickListener(new CommonDialog.ClickListener() {

						@Override
						public void onClick(boolean isConfirm) {
							if (isConfirm) {
								updateOneBook(book);
							}
						}
					});
					commonDialog.show();
				}
			} else {
				updateOneBook(book);
			}
		} else {
			if (ShelfFragment.sIsEdit) {//处于编辑状态时，点击其他item无效
				return;
			}
			// When the status dialog helper returns true, the tap ends there.
			if (MaterialDialogUtil.showBookStatusDialogIfNeed(mContext, book,mEditListener)){
				return;
			}
			// the app's main screen reads the book; the teacher's shelf prepares its lesson
			if (!(mContext instanceof XhyMainActivity)) {
				ARUtil.getInstance().openBook(book, mContext);
				if (mEditListener!=null){
					mEditListener.clickBook(book);
				}
				notifyDataSetChanged();
				return;
			}

            // On the teacher shelf without a network, the lesson opens straight away with no
            // editing check; with a network, a self-lesson value of 2 asks the presenter first and
            // opens only in onNext, and any other value opens directly.
            if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null){
                mContext.startActivity(new Intent(mContext,PrepareLessonActivity.class).putExtra("bookGuid", book.getGUID()));
                if (mEditListener!=null){
                    mEditListener.clickBook(book);
                }
                notifyDataSetChanged();
            }else if (book.getIsSelfLesson() == 2){
                if (lessonPresenter!=null){
                    lessonPresenter.checkIsEditing(book.getGUID(),0, UserCacheManage.get().getUserId(), new
                            BaseObserver<String>(mContext) {
                                @Override
                                public void onNext(String s) {
                                    mContext.startActivity(new Intent(mContext,PrepareLessonActivity.class).putExtra
                                            ("bookGuid", book.getGUID()));
                                    if (mEditListener!=null){
                                        mEditListener.clickBook(book);
                                    }
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onException(ServerException e) {
                                    // Errors go to the base observer, and no lesson opens.
                                    super.onException(e);
                                }
                            });
                }
            }else {
                mContext.startActivity(new Intent(mContext,PrepareLessonActivity.class).putExtra("bookGuid", book.getGUID()));
                if (mEditListener!=null){
                    mEditListener.clickBook(book);
                }
                notifyDataSetChanged();
            }
        }
	}

	@Override
	public void onClick(View v) {
		// The guard drops rapid repeat taps before anything else runs.
		if (MoreClickPreventUtil.isDoubleClick()){
			return;
		}
		// The statistic is recorded for every tap that passes the guard, before the view id is
		// checked.
		DataStatistics.getInstance(mContext).addUmengAction("Click_cover");
		//点击item的点击事件
		if (v.getId() == R.id.shelf_item_root) {
			final Book book = (Book)v.getTag();
			// In edit mode a tap toggles the visible checkbox, and the toggle updates the selection
			// through onCheckedChanged.
			if (ShelfFragment.sIsEdit) {
				// The checkbox is hidden for state -5 and category 6666, so taps on those cells in
				// edit mode do nothing.
				if (v.findViewById(R.id.iv_check).getVisibility() == View.VISIBLE) {
					((CheckBox)v.findViewById(R.id.iv_check)).performClick();
				}
				return;
			} else {
				clickBook(v, book);
			}
		}
	}

	/**
	 * Picks a handler by progress: below 100 percent, upload books go to clickUploadEvent; a
	 * download at 0 percent with a network is forced to state 4 and goes to needDownload through
	 * the overload; one at, say, 30 percent goes to the view overload by its state; at 100 percent
	 * or more clickItemEvent opens it.
	 */
	private void clickBook(View view, Book book) {
		if (book.getDownloadPercent() < 100) {
            if (book.getLoadType() == 2) {
                clickUploadEvent(book);
            } else {
                if (book.getDownloadPercent() <= 0) {
                        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
                            // With no network at 0 percent, a centred toast is shown and the state
                            // is left unchanged.
                            Toast shelfNetworkBad = Toast.makeText(mContext, mContext.getString(R.string.shelf_network_bad), Toast.LENGTH_SHORT);
                            shelfNetworkBad.setGravity(Gravity.CENTER, 0, 0);
                            shelfNetworkBad.show();
                        } else {
                            book.setLoadState(4);
                            clickDownloadEvent(book);
                        }
                } else {
                    clickDownloadEvent(view, book);
                }
            }
        } else {
            clickItemEvent(book);
        }
	}

	/**
	 * A callback from BookDetailUtils: a non-null book is forced to state 4 and its download
	 * starts through the overload, subject to unlock and network checks.
	 */
	@Override
	public void onDetailSuccess(Book book) {
		if (book != null) {
			book.setLoadState(4);
			clickDownloadEvent(book);
		}
	}

	/**
	 * A failed detail fetch takes no action.
	 */
	@Override
	public void onDetailFailed(VolleyError error) {

	}

	/**
	 * Adds the progress, status-frame and cover views to the base holder and makes the adapter the
	 * click listener for the whole row.
	 */
	public class ShelfHodler extends ViewHolder {
		private ProgressBar vPro;
		private FrameLayout rlStates;
		public ViewGroup mFolderConent;
		public ImageView mBookIcon;
		public ImageView iv_content_mongolia;
		protected ImageView mUpdateView;


		public ShelfHodler(View v) {
			super(v);
			vPro = (ProgressBar)v.findViewById(R.id.vPro);
			rlStates = (FrameLayout)v.findViewById(R.id.rl_states);
			mFolderConent = (ViewGroup)v.findViewById(R.id.rl_content);
			mBookIcon = (ImageView)v.findViewById(R.id.iv_content);
			mUpdateView = (ImageView)v.findViewById(R.id.iv_update);
			// onClick acts only when the view id is shelf_item_root, so the root of
			// local_plan_item must have that id for taps to work.
			v.setOnClickListener(ShelfAdapter.this);
			iv_content_mongolia = (ImageView)v.findViewById(R.id.iv_content_mongolia);
		}
	}


	/**
	 * Inner base holder; within this class, ShelfHodler's superclass name ViewHolder refers to
	 * this class, not to RecyclerView.ViewHolder.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		protected ImageView iv_download_state;
		protected ImageView iv_read_state;
		protected TextView mBookName;
		protected CheckBox mCheckBox;

		public ViewHolder(View v) {
			super(v);
			mBookName = (TextView)v.findViewById(R.id.tv_name);
			mCheckBox = (CheckBox)v.findViewById(R.id.iv_check);
			iv_download_state = (ImageView)v.findViewById(R.id.iv_download_state);
			iv_read_state = (ImageView)v.findViewById(R.id.iv_read_state);
			// Attached once per holder, so setChecked during binding can fire onCheckedChanged as
			// well as user taps.
			mCheckBox.setOnCheckedChangeListener(ShelfAdapter.this);
			v.setOnLongClickListener(ShelfAdapter.this);
		}
	}

	@Override
	public boolean onLongClick(View v) {
        // Records the long-press statistic before edit mode changes.
        DataStatistics.getInstance(mContext).longPressBookEditor();
		// A long press always enters edit mode and selects the pressed book, unless its checkbox
		// is never shown.
		ShelfFragment.sIsEdit = true;
		Book book = (Book)v.getTag();
		if (ShelfFragment.sIsEdit && (-5 != book.getLoadState()) && book.getBookCategory() != 6666) {
			// The book goes straight into the map, so the rebind below shows its checkbox checked.
			mEditItems.put(book.getGUID(), book);
		}
		if (mEditListener != null) {
			// The listener learns that edit mode is now on.
			mEditListener.editChange(ShelfFragment.sIsEdit);
		}
		// A full rebind is needed because every visible cell must now show its checkbox.
		notifyDataSetChanged();
		// Returns true, so the long press is reported as consumed and no click follows.
		return true;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Fired by user taps, by performClick in onClick and by setChecked during binding; a
		// checkbox with no tag is ignored.
		Book book = (Book)buttonView.getTag();
		if (book == null) {
			return;
		}
		if (isChecked) {
			// The background drawable is switched to match the checked state, and the listener
			// receives the whole live map each time.
			mEditItems.put(book.getGUID(), book);
			buttonView.setBackgroundResource(R.drawable.icon_bookstatus_radiocheck);
		} else {
			mEditItems.remove(book.getGUID());
			buttonView.setBackgroundResource(R.drawable.icon_bookstatus_radio);
		}
		if (mEditListener != null) {
			mEditListener.checkItem(mEditItems);
		}
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		// Removing first shifts the later items, and then inserting at the target works in both
		// directions: [A,B,C] from 0 to 2 gives [B,C,A], and from 2 to 0 gives [C,A,B].
		mShelfItems.add(toPosition, mShelfItems.remove(fromPosition));
		notifyItemMoved(fromPosition, toPosition);
		// Returns true to accept each move; nothing is saved until moveDone.
		return true;
	}

	/**
	 * Does nothing, so a swipe leaves the list unchanged.
	 */
	@Override
	public void onItemDismiss(int position) {
	}

	@Override
	public void moveDone() {
		// Writes the order index of every book in the current list to the shelf database once a
		// drag ends.
		DBBookShelfManager.getInstance().updateOrderIndex(mContext, mShelfItems);
	}

	/**
	 * Callbacks to the host: checkItem receives the live selection map itself, editChange receives
	 * the new mode, and clickBook runs before a download starts or after a book or lesson opens.
	 */
	public interface EditListener {
		void checkItem(HashMap<String, Book> editItems);

		void editChange(boolean isEdit);

		void onDeleteBook(Book book);

		void clickBook(Book book);
	}

}
