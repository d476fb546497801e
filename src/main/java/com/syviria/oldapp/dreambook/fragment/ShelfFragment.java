/*
 * Shows the teacher's lesson-book shelf as a three-column grid and keeps it in step with the
 * server's personal lesson list, filtered by class, time and lesson. The local database is the
 * source for each redraw: loadBooks rebuilds mShelfItems from it on the UI thread, and syncToLocal
 * first adds, updates or removes rows so they match the server reply. Lifecycle order matters:
 * onAttach stores the host activity in mContext, onCreateView registers the progress receiver and
 * creates the presenter, and onViewCreated builds the views before it requests the filter options
 * and the book list. Download, upload, update and Otto-bus callbacks change the same in-memory
 * list and redraw the adapter, but only while mIsExist is true. File deletion and detail saving
 * run on a two-thread pool that onDestroy shuts down.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.dreammoments.model.PublishBookMsg;
import com.syviria.mcl.Log;
import com.syviria.network.BaseObserver;
import com.syviria.network.ServerException;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.ShelfBookSearchActivity;
import com.syviria.oldapp.dreambook.adapter.ShelfAdapter;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BusLoadShelfBooks;
import com.syviria.oldapp.dreambook.model.BusShelfChange;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.UploadInfo;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.CollectUtils;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.view.touchhelper.SimpleItemTouchHelperCallback;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.shelf.ShelfBookStatusCheckHelper;
import com.syviria.oldapp.dreambook.util.upload.IUploadListener;
import com.syviria.oldapp.dreambook.util.upload.MxrUploadManger;
import com.syviria.oldapp.dreambook.view.RecycleViewDivider;
import com.syviria.oldapp.dreambook.view.widget.ShelfMenuXhy;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.syviria.xhy.activity.XhyMainActivity;
import com.syviria.xhy.adapter.FlBoxAdapter;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.dialog.CommonDialog;
import com.syviria.xhy.model.BookDetail;
import com.syviria.xhy.model.LessonCategory;
import com.syviria.xhy.uitls.BookSaveFileUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShelfFragment extends Fragment implements View.OnClickListener, ShelfAdapter.EditListener, MXRBookUpdateManager.IBookUpdateListener, IDownloadListener, IUploadListener, ShelfMenuXhy.MenuCallback,FlBoxAdapter.ClickCallback {

	/**
	 * 最近阅读
	 */
	public final static int TYPE_READED = 0;
	/**
	 * 已下载
	 */
	public final static int TYPE_DOWNLOADED = 1;
	/**
	 * 喜欢的
	 */
	public final static int TYPE_LIKE = 2;
	/**
	 * 该书架的类型, 最近阅读, 已下载, 喜欢的
	 */
	private final static String TYPE = "type";
	/**
	 * Request code for the local search screen opened from the search icon.
	 */
	private static final int REQUEST_SEARCH_LOCAL = 100;
	/**
	 * Static, so every ShelfFragment instance shares one edit-mode flag; onDestroyView resets it
	 * to false.
	 */
	public static boolean sIsEdit;
	private View mEmptyView;
	private View mGoStore;
	public RecyclerView mShelfRecyclerView;
	private ShelfMenuXhy mShelfMenu;
	/**
	 * Shelf type read from the arguments in onViewCreated (TYPE_READED, TYPE_DOWNLOADED or
	 * TYPE_LIKE) and passed to every shelf query.
	 */
	private int mType;
	public ShelfAdapter mShelfAdapter;
	/**
	 * Shows or hides the empty view after each adapter change; setAdapter registers it, so
	 * notifications from updataUI or myNotify keep the empty state current.
	 */
	private RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {

		public void onChanged() {
			super.onChanged();
			checkEmpty();
		}

		public void onItemRangeInserted(int positionStart, int itemCount) {
			super.onItemRangeInserted(positionStart, itemCount);
			checkEmpty();
		}

		public void onItemRangeRemoved(int positionStart, int itemCount) {
			super.onItemRangeRemoved(positionStart, itemCount);
			checkEmpty();
		}
	};

	private RecycleViewDivider recycleViewDivider;
	private ItemTouchHelper mItemTouchHelper;
	/**
	 * The current selection in edit mode. The same map is handed to the adapter through
	 * setEditItems, so books picked in the grid appear here, and deleteSelectBooks empties it as
	 * it deletes.
	 */
	private HashMap<String, Book> mEditItems = new HashMap<String, Book>();
	/**
	 * 删除按钮的控件
	 */
	private ViewGroup mDeleteView;
	/**
	 * 删除按钮
	 */
	private ImageView mImageDelete;
	private ImageView ivMenu;
	/**
	 * Rows loaded from the database for the current type and filters; sortMyCourseList replaces it
	 * with a new list, and loadBooks refills it in place.
	 */
	public ArrayList<Book> mShelfItems = new ArrayList<Book>();
	private ReloadBroadcastReceiver receiver;

	private AppCompatActivity mContext;
	/**
	 * True from onViewCreated until onDestroyView; the download, upload and update callbacks
	 * return at once when it is false, so they never touch views that are gone.
	 */
	private boolean mIsExist = false;
	private PageEventModel pageEventModel;
	private long startTime = 0L;
	private ArrayList<ClickEventModel> clickarray;
	private ImageView ivSearch;
	LinearLayout llClass;
	LinearLayout llTime;
	LinearLayout llLesson;
	TextView tvClass;
	TextView tvLesson;
	TextView tvTime;
	ImageView ivClass;
	ImageView ivLesson;
	ImageView ivTime;
	RecyclerView recyClass;
	RecyclerView recyLesson;
	RecyclerView recyTime;
	LinearLayout llSelClass;
	LinearLayout llSelLesson;
	LinearLayout llSelTime;
	View vSelClass;
	View vSelLesson;
	View vSelTime;
	LinearLayout llEmpty;
	private FrameLayout fl_menu;
	/**
	 * The arrow icon and panel of the filter that is open now, or null when none is open;
	 * setShowParam uses them to close the open panel before it opens another.
	 */
	ImageView selImage = null;
	LinearLayout selLin = null;
	private LessonPresenter lessonPresenter;
	private int orgId;
	LessonCategory lessonCategory;
	FlBoxAdapter classFlBoxAdapter;
	public ArrayList<BookDetail> listFromServer;
	/**
	 * Two background threads for deleting book files and rewriting saved book details; shut down
	 * in onDestroy.
	 */
	private ExecutorService pool = Executors.newFixedThreadPool(2);
	private List<Book> mCheckedStatusBooks;

	/**
	 * Stores the shelf type in the arguments bundle, so the type survives when the system
	 * recreates the fragment.
	 */
	public static ShelfFragment newInstance(int type) {
		ShelfFragment instance = new ShelfFragment();
		Bundle b = new Bundle();
		b.putInt(TYPE, type);
		instance.setArguments(b);
		return instance;
	}

	/**
	 * Turns edit mode on or off, clears any selection first, and switches the delete icon between
	 * its delete and cancel images.
	 */
	public void edit() {
		if (mEditItems != null) {
			mEditItems.clear();
		}
		if (ShelfFragment.sIsEdit) {
			ShelfFragment.sIsEdit = false;
			mDeleteView.setVisibility(View.GONE);
			mImageDelete.setVisibility(View.GONE);
			mImageDelete.setImageResource(R.drawable.icon_book_delete);
		} else {
			ShelfFragment.sIsEdit = true;
			mDeleteView.setVisibility(View.VISIBLE);
			mImageDelete.setVisibility(View.VISIBLE);
			mImageDelete.setImageResource(R.drawable.icon_book_cancel);
		}
		if (mShelfAdapter != null)
			mShelfAdapter.updataUI();
	}

	/**
	 * Asks the host activity to show its update-all dialog; any host other than XhyMainActivity is
	 * treated as MainManageActivity.
	 */
	public void updateBook() {
		if (mContext instanceof XhyMainActivity) {
			((XhyMainActivity) mContext).showUpdateAllBookDialog();
		} else {
			((MainManageActivity) mContext).showUpdateAllBookDialog();
		}
	}

	/**
	 * Fetches the filter options and puts a "全部" entry at index 0 of the class, time and lesson
	 * lists, so position 0 always means no filter in selectParam. Each list gets its own
	 * FlBoxAdapter of type 1, 2 or 3, opened on the id that is selected now. On error nothing
	 * happens and the panels stay without adapters.
	 */
	private void getParam() {
		lessonPresenter.getParam(orgId, new BaseObserver<LessonCategory>(mContext) {
			@Override
			public void onNext(LessonCategory o) {
				lessonCategory = o;
				if (lessonCategory != null) {
					if (lessonCategory.getClassList() == null) {
						lessonCategory.setClassList(new ArrayList<LessonCategory.ClassListBean>());
					}
					lessonCategory.getClassList().add(0, new LessonCategory.ClassListBean("", "全部"));
					if (lessonCategory.getTimeList() == null) {
						lessonCategory.setTimeList(new ArrayList<LessonCategory.TimeListBean>());
					}
					lessonCategory.getTimeList().add(0, new LessonCategory.TimeListBean("", "全部"));
					if (lessonCategory.getLessonList() == null) {
						lessonCategory.setLessonList(new ArrayList<LessonCategory.LessonListBean>());
					}
					lessonCategory.getLessonList().add(0, new LessonCategory.LessonListBean("", "全部"));
					classFlBoxAdapter = new FlBoxAdapter(mContext, lessonCategory, 1, classId);
					classFlBoxAdapter.setOnClick(ShelfFragment.this);
					recyClass.setAdapter(classFlBoxAdapter);
					timeFlBoxAdapter = new FlBoxAdapter(mContext, lessonCategory, 2, timeId);
					timeFlBoxAdapter.setOnClick(ShelfFragment.this);
					recyTime.setAdapter(timeFlBoxAdapter);
					lessonFlBoxAdapter = new FlBoxAdapter(mContext, lessonCategory, 3, lessonId);
					lessonFlBoxAdapter.setOnClick(ShelfFragment.this);
					recyLesson.setAdapter(lessonFlBoxAdapter);
				}
			}

			@Override
			public void onError(Throwable e) {

			}
		});
	}

	/**
	 * Selected filter ids sent with every personal-lesson request; they start as "0" and
	 * selectParam replaces each with the id of the entry that was picked.
	 */
	private String classId = "0";
	private String lessonId = "0";
	private String timeId = "0";

	/**
	 * i says which filter changed (1 class, 2 time, 3 lesson, the same types given to the
	 * adapters) and p is the index picked in it. With p of 0 the tab gets its default label and
	 * grey colour back; any other p shows the picked name in red. Calling setShowParam again with
	 * the same icon closes the open panel. The list is then fetched again with isDelete false, so
	 * books dropped by this sync keep their files.
	 */
	@Override
	public void selectParam(int i, int p) {
		if (i == 1) {
			if (p != 0) {
				ivClass.setImageResource(R.drawable.select_btn_param_sel);
				tvClass.setTextColor(getResources().getColor(R.color.color_E50012));
				tvClass.setText(lessonCategory.getClassList().get(p).getClassName());
			} else {
				ivClass.setImageResource(R.drawable.select_btn_param);
				tvClass.setTextColor(getResources().getColor(R.color.color_5E636A));
				tvClass.setText("班级");
			}
			setShowParam(ivClass, llSelClass);
			classId = "" + lessonCategory.getClassList().get(p).getClassId();
			classFlBoxAdapter.setSelId(classId);
		} else if (i == 2) {
			if (p != 0) {
				ivTime.setImageResource(R.drawable.select_btn_param_sel);
				tvTime.setTextColor(getResources().getColor(R.color.color_E50012));
				tvTime.setText(lessonCategory.getTimeList().get(p).getTimeName());
			} else {
				ivTime.setImageResource(R.drawable.select_btn_param);
				tvTime.setTextColor(getResources().getColor(R.color.color_5E636A));
				tvTime.setText("时间");
			}
			setShowParam(ivTime, llSelTime);
			timeId = "" + lessonCategory.getTimeList().get(p).getTimeId();
			timeFlBoxAdapter.setSelId(timeId);
		} else if (i == 3) {
			if (p != 0) {
				ivLesson.setImageResource(R.drawable.select_btn_param_sel);
				tvLesson.setTextColor(getResources().getColor(R.color.color_E50012));
				tvLesson.setText(lessonCategory.getLessonList().get(p).getLessonName());
			} else {
				ivLesson.setImageResource(R.drawable.select_btn_param);
				tvLesson.setTextColor(getResources().getColor(R.color.color_5E636A));
				tvLesson.setText("课节");
			}
			setShowParam(ivLesson, llSelLesson);
			lessonId = "" + lessonCategory.getLessonList().get(p).getLessonId();
			lessonFlBoxAdapter.setSelId(lessonId);
		}
		getPersonData( false);
	}

	/**
	 * Leaves edit mode first, then toggles filter panels. For example, with the class panel open,
	 * tapping time closes class and opens time; tapping time again closes it and leaves selImage
	 * and selLin null. The bottom mask follows the panel state.
	 */
	private void setShowParam(ImageView i, LinearLayout l) {
		if (sIsEdit) {
			sIsEdit = false;
			mDeleteView.setVisibility(View.GONE);
			mImageDelete.setVisibility(View.GONE);
			mShelfAdapter.updataUI();
			if (mEditItems != null) {
				mEditItems.clear();
			}
		}
		if (selImage != null) {
			selImage.setSelected(false);
			selLin.setVisibility(View.GONE);
			bottomMask(false);
			if (selImage == i) {
				selImage = null;
				selLin = null;
				return;
			}
		}
		selLin = l;
		selImage = i;
		selImage.setSelected(true);
		selLin.setVisibility(View.VISIBLE);
		bottomMask(true);
	}

	/** Only the teacher main screen has the bottom mask. */
	private void bottomMask(boolean show) {
		if (mContext instanceof XhyMainActivity) {
			if (show) {
				((XhyMainActivity) mContext).showBottomMongolia();
			} else {
				((XhyMainActivity) mContext).hideBottomMongolia();
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		// The cast assumes the host is an AppCompatActivity; later code casts mContext again to
		// one of the two main activities.
		super.onAttach(context);
		// Hosted by XhyMainActivity or, inside ShelfPageFragment, by MainManageActivity.
		mContext = (AppCompatActivity) context;
		MXRDownloadManager.getInstance(mContext).registerDownloadListener(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		MXRDownloadManager.getInstance(mContext).unregisterDownloadListner(this);
	}

	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The receiver is registered on the activity before the view exists, and onDestroyView
		// unregisters it inside a try that ignores any exception.
		View contentView = inflater.inflate(R.layout.fragment_shelf, container, false);
		receiver = new ReloadBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(".change_percent");
		filter.setPriority(Integer.MAX_VALUE);
		getActivity().registerReceiver(receiver, filter);

		// The organisation id is read once here and sent with both presenter requests.
		orgId = MainApplication.getApplication().getOrgId();
		lessonPresenter = new LessonPresenter(mContext);

		return contentView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mIsExist = true;
		mType = getArguments().getInt(TYPE);
		// initEmptyView has to run before initView, because setAdapter calls checkEmpty, which
		// reads mEmptyView.
		initEmptyView(view);
		initView(view);
		registerListener();
		// Both requests are asynchronous, so the book list can arrive before the filter adapters
		// exist.
		getParam();
		getPersonData( true);

	}
	/**
	 * Leaves edit mode, shows the database rows at once, then asks the server; the reply goes
	 * through syncToLocal with the same isDelete flag, which decides whether files of removed
	 * books are deleted.
	 */
	public void getPersonData( boolean isDelete) {
		notEditMode();
		loadBooks();
		getPersonalLesson(isDelete);
	}
	private void getPersonalLesson(boolean isDelete) {
		if (lessonPresenter != null)
		lessonPresenter.getPersonalLesson(orgId, classId,lessonId,timeId, new BaseObserver<ArrayList<BookDetail>>(mContext) {
			@Override
			public void onNext(ArrayList<BookDetail> o) {
				// A reply after onDestroy finds the pool shut down and is dropped.
				if (pool.isShutdown()) {
					return;
				}
				// Kept for later use by the search screen, clickBook and saveBookLocal.
				listFromServer = o;
				if (listFromServer != null && listFromServer.size() > 0) {
					Log.i("updateDateStr", "list size = " + listFromServer.size() + "-----------" + System.currentTimeMillis());
				}
				syncToLocal(listFromServer,isDelete);
			}
		});
	}

	/**
	 * Makes the database match the server list. With a non-empty reply it removes local
	 * non-preview books the server no longer lists, adds books that are new on the server, and
	 * rewrites rows whose server date is later. With an empty or null reply it keeps only preview
	 * books. Matching is done by GUID with nested loops, so the cost grows with local count times
	 * server count.
	 */
	private void syncToLocal(List<BookDetail> list,boolean isDelete) {
		if (list != null && list.size() > 0) {
			if (mShelfItems != null && mShelfItems.size() > 0) {
				//先找到已删除
				List<Book> listNeedDelete = new ArrayList<>();
				for (Book book : mShelfItems) {
					// Books with isPreview 1 or 2 are never removed by this sync, because the
					// server list does not include them.
					if (book.getIsPreview() == 1 || book.getIsPreview() == 2) {
						continue;
					}
					boolean isExist = false;
					for (BookDetail bookDetail : list) {
						if (bookDetail == null) {
							continue;
						}
						if (TextUtils.equals(bookDetail.getBookGuid(), book.getGUID())) {
							isExist = true;
							break;
						}
					}
					if (!isExist) {
						listNeedDelete.add(book);
					}
				}
				if (listNeedDelete.size() > 0) {
					for (Book book : listNeedDelete) {
						if (book == null) {
							continue;
						}
						// Database rows are removed here on the calling thread; files are removed
						// below only when isDelete is true, and then on the pool.
						DBBookShelfManager.getInstance().deleteBookAndData(mContext, book.getGUID());
					}
					mShelfItems.removeAll(listNeedDelete);
					if (isDelete) {
						pool.submit(new Runnable() {
							@Override
							public void run() {
								MXRFileListManager mxrFileListManager = new MXRFileListManager();
								for (Book book : listNeedDelete) {
									if (book == null) {
										continue;
									}
									deleteLocalRes(mxrFileListManager, book.getGUID());
								}
							}
						});
					}
				}
				//接着找到新增和对比服务器和本地更新的时间
				List<BookDetail> listNeedAdd = new ArrayList<>();
				List<BookDetail> listNeedUpdate = new ArrayList<>();
				// Second pass over the server list: each entry either matches a local book, and
				// may need an update, or is new.
				for (BookDetail bookDetail : list) {
					boolean isExist = false;
					for (Book book : mShelfItems) {
						if (bookDetail == null || book == null) {
							continue;
						}
						if (TextUtils.equals(bookDetail.getBookGuid(), book.getGUID())) {
							isExist = true;
							//再对比更新时间
							String updateDateFromServer = bookDetail.getUpdateDate();
							String updateDateFromLocal = book.getUpdateDate();
							Log.i("updateDateStr", book.getBookName() + "--,local = " + updateDateFromLocal + "--,server = " + updateDateFromServer);
							try {
								// An update is queued only when both dates are present, both
								// parse, and the server time is strictly later; equal times or a
								// parse failure leave the row as it is.
								if (!TextUtils.isEmpty(updateDateFromServer) && !TextUtils
										.isEmpty(updateDateFromLocal)) {
									Date updateFromLocal = DateUtil.parse(updateDateFromLocal);
									Date updateFromServer = DateUtil.parse(updateDateFromServer);
									if (updateFromLocal != null
											&& updateFromServer != null &&
											updateFromServer.getTime() > updateFromLocal.getTime()) {
										// The local date travels inside the detail, so updateBook
										// writes the old date as the row's update date and the
										// server date on its own field.
										bookDetail.setLocalUpdateDate(updateDateFromLocal);
										listNeedUpdate.add(bookDetail);
									}
								}
								// Every matched in-memory book gets the server date, newer or not;
								// loadBooks copies these values onto the reloaded rows.
								book.setUpdateDateFromServer(updateDateFromServer);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
					}
					// A null server entry also reaches listNeedAdd, but saveOrUpdateBookToDb
					// returns at once for null.
					if (!isExist) {
						listNeedAdd.add(bookDetail);
					}
				}
				if (listNeedAdd.size() > 0) {
					//服务器新增
					for (BookDetail bookDetail : listNeedAdd) {
						saveOrUpdateBookToDb(bookDetail);
					}
				}
				if (listNeedUpdate.size() > 0) {
					//服务器较新,需要更新
					for (BookDetail bookDetail : listNeedUpdate) {
						updateBook(bookDetail);
					}
				}
			} else {
				//全部新增
				for (BookDetail bookDetail : list) {
					saveOrUpdateBookToDb(bookDetail);
				}
			}
			// Reload from the database so the grid shows the rows after adds, updates and deletes.
			loadBooks();
			//保存到本地
			saveBookLocal();
		} else {
			// The server returned no books: every non-preview book is removed from the database.
			if (mShelfItems != null && mShelfItems.size() > 0) {
				//服务器没返回,只保留浏览的书
				List<Book> listScanBook = new ArrayList<>();
				for (Book book : mShelfItems) {
					if (book.getIsPreview() == 1 || book.getIsPreview() == 2) {
						listScanBook.add(book);
					} else {
						DBBookShelfManager.getInstance().deleteBookAndData(mContext, book.getGUID());
					}
				}
				if (listScanBook.size() > 0) {
					//需要保留浏览的书
					mShelfItems.clear();
					mShelfItems.addAll(listScanBook);
					if (mShelfAdapter != null) {
						mShelfAdapter.updataUI();
					}
					// 更新删除状态
					checkItem(mEditItems);
					//刷新图书状态
					ShelfBookStatusCheckHelper.getInstance(mContext).refreshDataFromServer(mContext);
				} else {
					// No preview book is left, so every book's files are deleted here, on the
					// calling thread and whatever isDelete is.
					MXRFileListManager mxrFileListManager = new MXRFileListManager();
					for (Book book : mShelfItems) {
						DBBookShelfManager.getInstance().deleteBookAndData(mContext, book.getGUID());
						deleteLocalRes(mxrFileListManager, book.getGUID());
					}
					mShelfItems.clear();
					if (mShelfAdapter != null) {
						mShelfAdapter.updataUI();
					}
					//刷新图书状态
					ShelfBookStatusCheckHelper.getInstance(mContext).refreshDataFromServer(mContext);
					checkEmpty();
				}
			} else {
				checkEmpty();
			}
		}
	}

	/**
	 * On the pool, for each server book that already has saved detail JSON, copies seven teaching
	 * fields from the server copy onto it and saves it again. Books with no saved JSON are
	 * skipped, and listFromServer is read when the task runs, not when it is submitted.
	 */
	private void saveBookLocal() {
		pool.submit(new Runnable() {
			@Override
			public void run() {
				if (listFromServer != null && listFromServer.size() > 0) {
					for (int i = 0; i < listFromServer.size(); i++) {
						BookDetail bookDetail = listFromServer.get(i);
						String json = BookSaveFileUtil.getReadBook(bookDetail.getBookGuid());
						if (!TextUtils.isEmpty(json)) {
							BookDetail deserializeDetail = new Gson().fromJson(json, BookDetail.class);
							deserializeDetail.setWorksUrl(bookDetail.getWorksUrl());
							deserializeDetail.setPrepareLessonStep(bookDetail.getPrepareLessonStep());
							deserializeDetail.setPrepareBeforeLesson(bookDetail.getPrepareBeforeLesson());
							deserializeDetail.setTeachingTarget(bookDetail.getTeachingTarget());
							deserializeDetail.setTeachingPoint(bookDetail.getTeachingPoint());
							deserializeDetail.setArtExtension(bookDetail.getArtExtension());
							deserializeDetail.setAuthType(bookDetail.getAuthType());
							BookSaveFileUtil.saveBookDetail(deserializeDetail);
						}
					}
				}
			}
		});
	}

	/**
	 * Builds a Book from server data and updates the existing row with load state -2. Unlike
	 * saveOrUpdateBookToDb, it writes the local update date carried in the detail and does not set
	 * the auth type.
	 */
	private void updateBook(BookDetail bookDetail) {
		if (bookDetail == null) {
			return;
		}
		Book book = new Book();
		book.setGUID(bookDetail.getBookGuid());
		book.setBookName(bookDetail.getBookName());
		book.setDescription(bookDetail.getBookDesc());
		book.setBookSize(bookDetail.getTotalSize());
		book.setCreateDate(bookDetail.getCreateDate());
		book.setCoverImagePath(bookDetail.getBookIconUrl());
		book.setBookType("0");
		book.setUpdateDate(bookDetail.getLocalUpdateDate());
		book.setUpdateDateFromServer(bookDetail.getUpdateDate());
		book.setIsSelfLesson(bookDetail.getPublicPrivateType());
		book.setClassId(bookDetail.getClassId());
		book.setTimeId(bookDetail.getTimeId());
		book.setLessonId(bookDetail.getLessonId());
		book.setLoadState(-2);
		MXRDBManager.getInstance(mContext).updateBook(book);
	}

	/**
	 * Inserts a row for a book that is new on the server; it is also added to mShelfItems only
	 * when saveBook returns 0, and syncToLocal reloads from the database afterwards in any case.
	 */
	private void saveOrUpdateBookToDb(BookDetail bookDetail) {
		if (bookDetail == null) {
			return;
		}
		Book book = new Book();
		book.setGUID(bookDetail.getBookGuid());
		book.setBookName(bookDetail.getBookName());
		book.setDescription(bookDetail.getBookDesc());
		book.setBookSize(bookDetail.getTotalSize());
		book.setCreateDate(bookDetail.getCreateDate());
		book.setCoverImagePath(bookDetail.getBookIconUrl());
		book.setBookType("0");
		book.setUpdateDateFromServer(bookDetail.getUpdateDate());
		book.setAuthType(bookDetail.getAuthType());
		book.setIsSelfLesson(bookDetail.getPublicPrivateType());
		book.setClassId(bookDetail.getClassId());
		book.setTimeId(bookDetail.getTimeId());
		book.setLessonId(bookDetail.getLessonId());
		int result = MXRDBManager.getInstance(mContext).saveBook(book);
		if (result == 0) {
			mShelfItems.add(book);
		}
	}

	@Override
	public void onDestroyView() {
		mIsExist = false;
		// Also clears the static edit flag, so the next shelf opens out of edit mode.
		sIsEdit = false;
		unregisterListener();
		try {
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {

		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Tasks already queued still finish. getPersonalLesson checks isShutdown, so no new task
		// is submitted to a pool that is shut down.
		pool.shutdown();
		super.onDestroy();
	}

	private void initEmptyView(View root) {
		mEmptyView = root.findViewById(R.id.empty_view);
		mGoStore = root.findViewById(R.id.empty_button);
		ImageView emptyImageView = (ImageView) root.findViewById(R.id.empty_image);
		mGoStore.setOnClickListener(this);
		emptyImageView.setImageResource(R.drawable.icon_not_like);
	}

	/**
	 * Finds all views, hooks every filter tab, label and panel background to onClick, and sets up
	 * the three-column grid with a divider and a touch helper built on the shelf adapter.
	 */
	private void initView(View root) {
		ivSearch = (ImageView) root.findViewById(R.id.ivSearch);
		llClass = (LinearLayout) root.findViewById(R.id.llClass);
		llLesson = (LinearLayout) root.findViewById(R.id.llLesson);
		llTime = (LinearLayout) root.findViewById(R.id.llTime);
		tvClass = (TextView) root.findViewById(R.id.tvClass);
		tvLesson = (TextView) root.findViewById(R.id.tvLesson);
		tvTime = (TextView) root.findViewById(R.id.tvTime);
		ivClass = (ImageView) root.findViewById(R.id.ivClass);
		ivLesson = (ImageView) root.findViewById(R.id.ivLesson);
		ivTime = (ImageView) root.findViewById(R.id.ivTime);
		llSelClass = (LinearLayout) root.findViewById(R.id.llSelClass);
		llSelLesson = (LinearLayout) root.findViewById(R.id.llSelLesson);
		llSelTime = (LinearLayout) root.findViewById(R.id.llSelTime);
		recyClass = (RecyclerView) root.findViewById(R.id.recyClass);
		recyLesson = (RecyclerView) root.findViewById(R.id.recyLesson);
		recyTime = (RecyclerView) root.findViewById(R.id.recyTime);
		vSelClass = root.findViewById(R.id.vSelClass);
		vSelLesson = root.findViewById(R.id.vSelLesson);
		vSelTime = root.findViewById(R.id.vSelTime);
		vSelClass.setOnClickListener(this);
		vSelLesson.setOnClickListener(this);
		vSelTime.setOnClickListener(this);
		llClass.setOnClickListener(this);
		llLesson.setOnClickListener(this);
		llTime.setOnClickListener(this);
		tvClass.setOnClickListener(this);
		tvLesson.setOnClickListener(this);
		tvTime.setOnClickListener(this);
		recyClass.setLayoutManager(new FlexboxLayoutManager(mContext));
		recyLesson.setLayoutManager(new FlexboxLayoutManager(mContext));
		recyTime.setLayoutManager(new FlexboxLayoutManager(mContext));
		fl_menu = (FrameLayout) root.findViewById(R.id.fl_menu);
		ivMenu = (ImageView) root.findViewById(R.id.ivMenu);
		mDeleteView = (ViewGroup) root.findViewById(R.id.shelf_delete);
		mImageDelete = (ImageView) root.findViewById(R.id.tv_delete);
		mShelfRecyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
		// The adapter gets the same mShelfItems and mEditItems objects that this fragment changes,
		// plus the presenter.
		mShelfAdapter = new ShelfAdapter(mContext, mShelfItems,lessonPresenter);
		mShelfAdapter.setEditItems(mEditItems);
		mShelfAdapter.setEditListener(this);
		recycleViewDivider = new RecycleViewDivider(mContext, 0, 2,
				getResources().getColor(R.color.color_EDEEF5));
		mShelfRecyclerView.addItemDecoration(recycleViewDivider);
		GridLayoutManager manager = new GridLayoutManager(mContext, 3);
		mShelfRecyclerView.setLayoutManager(manager);
		setAdapter(mShelfRecyclerView, mShelfAdapter);
		mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(mShelfAdapter, false));
		mItemTouchHelper.attachToRecyclerView(mShelfRecyclerView);

		mImageDelete.setOnClickListener(this);
		ivMenu.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		mShelfMenu = new ShelfMenuXhy(mContext, this);
	}

	/**
	 * Otto event posted after deletions, among others; reloads the shelf from the database.
	 */
	@Subscribe
	public void updateShelf(BusShelfChange userCenter) {
		Log.i("updateDateStr", "updateShelf---get local book-----------" + System.currentTimeMillis() + "--->" + mShelfItems.size());
		loadBooks(true);
	}

	/**
	 * Registers with the bus, upload, download and update managers; onDestroyView undoes it
	 * through unregisterListener.
	 */
	private void registerListener() {
		OttoBus.getInstance().register(this);
		MxrUploadManger.getInstance().registerUploadListener(this);
		MXRDownloadManager.getInstance(mContext).registerDownloadListener(this);
		MXRBookUpdateManager.getInstance().registerListener(this);
	}

	private void unregisterListener() {
		OttoBus.getInstance().unregister(this);
		MxrUploadManger.getInstance().unregisterUploadListener(this);
		MXRDownloadManager.getInstance(mContext).unregisterDownloadListener(this.toString());
		MXRBookUpdateManager.getInstance().unregisterListener(this.toString());
	}

	public void loadBooks() {
		loadBooks(false);
	}

	/**
	 * synchronized only guards the posting; the reload itself runs on the UI thread. Server update
	 * dates are saved by GUID before the list is cleared and copied back afterwards, because the
	 * rows read from the database are new objects. For example, if book G held server date D, the
	 * reloaded G gets D again.
	 */
	private synchronized void loadBooks(final boolean isFromChange) {
		if (mContext != null) {
			mContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Map<String, String> updateDates = new HashMap<>();
					if (mShelfItems != null && mShelfItems.size() > 0) {
						for (Book book : mShelfItems) {
							updateDates.put(book.getGUID(), book.getUpdateDateFromServer());
						}
					}
					if (null != mShelfItems) {
						mShelfItems.clear();
					} else {
						mShelfItems = new ArrayList<Book>();
					}
					// The query uses the shelf type and the three selected filter ids.
					mShelfItems.addAll(DBBookShelfManager.getInstance().getShelfItem(mContext, mType, classId, timeId, lessonId));
					if (updateDates.size() > 0 && mShelfItems.size() > 0) {
						for (Book book : mShelfItems) {
							for (String s : updateDates.keySet()) {
								if (TextUtils.equals(s, book.getGUID())) {
									book.setUpdateDateFromServer(updateDates.get(s));
									break;
								}
							}
						}
					}
					if (mShelfAdapter != null) {
						mShelfAdapter.updataUI();
					}
					// 更新删除状态
					checkItem(mEditItems);
					//加载图书的状态(更新, 下载, 支付等)
					ShelfBookStatusCheckHelper.getInstance(mContext).refreshDataFromServer(mContext);
				}
			});
		}
	}

	/**
	 * Sets the adapter, registers mObserver so later changes update the empty view, and checks
	 * once for the first state.
	 */
	private void setAdapter(RecyclerView rv, RecyclerView.Adapter adapter) {
		rv.setAdapter(adapter);
		adapter.registerAdapterDataObserver(mObserver);
		checkEmpty();
	}

	public void clearEditItems() {
		mEditItems.clear();
	}

	public boolean isEmpty() {
		return mShelfItems.isEmpty();
	}

	private void checkEmpty() {
		if (mShelfItems.isEmpty()) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Taps that come too quickly one after another are ignored. The first chain handles search,
	 * the empty-shelf button, delete and menu; the second handles the filter tabs. Every id is
	 * distinct, so at most one branch runs.
	 */
	@Override
	public void onClick(View v) {
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		int id = v.getId();
		if (id == R.id.ivSearch) {
			if (sIsEdit) {
				sIsEdit = false;
				mDeleteView.setVisibility(View.GONE);
				mImageDelete.setVisibility(View.GONE);
				mImageDelete.setImageResource(R.drawable.icon_book_delete);
				if (mEditItems != null) {
					mEditItems.clear();
				}
			}
			if (mShelfAdapter != null) {
				mShelfAdapter.updataUI();
			}
			Intent intent = new Intent(getContext(), ShelfBookSearchActivity.class);
			// The search screen gets the last server list as parcelables; it may be null if no
			// reply has arrived yet.
			intent.putParcelableArrayListExtra("listFromServer", listFromServer);
			startActivityForResult(intent, REQUEST_SEARCH_LOCAL);
		} else if (id == R.id.empty_button) {// 去逛一逛
			if (mContext instanceof XhyMainActivity) {
				((XhyMainActivity) mContext).goBookStoreTab();
			} else {
				((MainManageActivity) mContext).showBookStoreTab();
			}
		} else if (id == R.id.tv_delete) {// 显示删除dialog
			// Tapping delete with nothing selected only leaves edit mode, without a dialog.
			if (mEditItems == null || mEditItems.isEmpty()) {
				sIsEdit = false;
				mDeleteView.setVisibility(View.GONE);
				mImageDelete.setVisibility(View.GONE);
				mShelfAdapter.updataUI();
			} else {
				showDialog(R.string.tip_delete_book);
			}
		} else if (id == R.id.ivMenu) {// 管理按钮
			if (sIsEdit) {
				sIsEdit = false;
				mDeleteView.setVisibility(View.GONE);
				mImageDelete.setVisibility(View.GONE);
				mShelfAdapter.updataUI();
			}
			// Any open filter panel is closed before the menu opens, so only one overlay shows at
			// a time.
			if (selImage != null) {
				selImage.setSelected(false);
				selLin.setVisibility(View.GONE);
				bottomMask(false);
				selImage = null;
				selLin = null;
			}
			if (!mShelfMenu.isShowing()) {
				fl_menu.setVisibility(View.VISIBLE);
				bottomMask(true);
				// The popup is placed from the top left of the window using dimension resources,
				// with 6 dp taken off the vertical offset.
				mShelfMenu.showAtLocation(ivMenu, Gravity.TOP | Gravity.LEFT,
						getResources().getDimensionPixelSize(R.dimen.login_register_10),
						getResources().getDimensionPixelSize(R.dimen.login_register_68) - DensityUtil.dip2px(mContext, 6.0F));
				// When the popup closes, the menu background and the bottom mask are hidden again.
				mShelfMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						fl_menu.setVisibility(View.GONE);
						bottomMask(false);
					}
				});
			}
		}
		//班级
		if (id == R.id.llClass) {
			setShowParam(ivClass, llSelClass);
		} else if (id == R.id.tvClass) {
			setShowParam(ivClass, llSelClass);
		} else if (id == R.id.llLesson) {
			setShowParam(ivLesson, llSelLesson);
		} else if (id == R.id.tvLesson) {
			setShowParam(ivLesson, llSelLesson);
		} else if (id == R.id.llTime) {
			setShowParam(ivTime, llSelTime);
		} else if (id == R.id.tvTime) {
			setShowParam(ivTime, llSelTime);
		} else if (id == R.id.vSelClass) {
			setShowParam(ivClass, llSelClass);
		} else if (id == R.id.vSelLesson) {
			setShowParam(ivLesson, llSelLesson);
		} else if (id == R.id.vSelTime) {
			setShowParam(ivTime, llSelTime);
		}
	}

	private CommonDialog commonDialog = null;

	/**
	 * The message string is formatted with the number of selected books. On confirm the books are
	 * deleted and BusShelfChange is posted, which this fragment also receives in updateShelf.
	 */
	private void showDialog(@StringRes int content) {
		if (mEditItems == null || mEditItems.size() == 0) return;
			commonDialog = new CommonDialog(mContext, false,
					getString(content, mEditItems.size()),
					"立即删除");
			commonDialog.setClickListener(new CommonDialog.ClickListener() {
				@Override
				public void onClick(boolean isComfirm) {
					if (isComfirm) {
						deleteSelectBooks();
						OttoBus.getInstance().post(new BusShelfChange());
					}
				}
			});
			commonDialog.show();
	}

	/**
	 * The server delete request goes out first, while the map still holds the full selection. Each
	 * book's row is then deleted on this thread and its files on the pool, and iterator.remove
	 * leaves the map empty.
	 */
	private void deleteSelectBooks() {
		if (mEditItems == null)
			return;
		int size = mEditItems.size();
		//删除服务器的书和本地课表的数据
		lessonPresenter.deleteLocalLesson(mEditItems, new BaseObserver<String>(mContext) {
			@Override
			public void onNext(String s) {
				Log.i("deleteLocalLesson", "string = " + s);
			}

			@Override
			public void onException(ServerException e) {
				super.onException(e);
				Log.i("deleteLocalLesson", "onException = " + e.getMessage());
			}
		});
		// One file-list manager is shared by every deletion task queued below.
		final MXRFileListManager mxrFileListManager = new MXRFileListManager();
		Iterator<Map.Entry<String, Book>> iterator = mEditItems.entrySet().iterator();
		while (iterator.hasNext()) {
			final Book shelfItem = iterator.next().getValue();
			if (shelfItem == null) continue;
			DBBookShelfManager.getInstance().deleteBookAndData(mContext, shelfItem.getGUID());
			pool.submit(new Runnable() {
				@Override
				public void run() {
					deleteLocalRes(mxrFileListManager, shelfItem.getGUID());
				}
			});
			iterator.remove();
		}
		notEditMode();
		loadBooks();
	}

	/**
	 * Hides the delete controls without redrawing the adapter; callers follow with loadBooks or
	 * their own redraw.
	 */
	private void notEditMode() {
		sIsEdit = false;
		mDeleteView.setVisibility(View.GONE);
		mImageDelete.setVisibility(View.GONE);
	}

	/**
	 * Removes a book's hot-point rows, its file list and its folder under the AR book path.
	 */
	private void deleteLocalRes(MXRFileListManager mxrFileListManager, String guid) {
		MXRDBManager.getInstance(mContext).deleteHotPoint(guid);
		mxrFileListManager.removeFileList(mContext, guid);
		FileOperator.delAllFolder(ARUtil.getInstance().getBookAbsolutePath(guid));
	}

	/**
	 * Collects the GUIDs of the selected books and cancels them as favourites in one call.
	 */
	private void collectCancel() {
		List<String> guids = new ArrayList<String>(mEditItems.size());
		for (Map.Entry<String, Book> entry : mEditItems.entrySet()) {
			guids.add(entry.getValue().getGUID());
		}
		String[] bookIds = guids.toArray(new String[guids.size()]);
		CollectUtils.collectCancel(mContext, bookIds, null, null);
	}

	/**
	 * Called from the adapter. If mContext is not set yet it falls back to getActivity and returns
	 * when that is null too. Entering edit mode shows the delete bar only when something is
	 * already selected.
	 */
	@Override
	public void editChange(boolean isEdit) {
		if (mContext == null) {
			if (getActivity() == null) {
				return;
			} else {
				mContext = (AppCompatActivity) getActivity();
			}
		}
		if (isEdit) {
			sIsEdit = true;
			if (!mEditItems.isEmpty()) {
				mDeleteView.setVisibility(View.VISIBLE);
				mImageDelete.setVisibility(View.VISIBLE);
			}
			mShelfAdapter.updataUI();
		} else {
			sIsEdit = false;
			mDeleteView.setVisibility(View.GONE);
			mImageDelete.setVisibility(View.GONE);
			mShelfAdapter.updataUI();
		}
	}

	/**
	 * With nothing selected the icon shows cancel in edit mode and delete outside it; with a
	 * selection it always shows delete. The bar container is made visible in both cases, and
	 * nothing happens before the views exist.
	 */
	@Override
	public void checkItem(HashMap<String, Book> editItems) {
		if (mDeleteView == null) {
			return;
		}
		if (editItems.isEmpty()) {
			if (sIsEdit) {
				mImageDelete.setImageResource(R.drawable.icon_book_cancel);
			} else {
				mImageDelete.setImageResource(R.drawable.icon_book_delete);
			}
			mDeleteView.setVisibility(View.VISIBLE);
		} else {
			mImageDelete.setImageResource(R.drawable.icon_book_delete);
			mDeleteView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Records the server update date for the clicked book in the database. It then moves the book
	 * to the front, hands the new list to the adapter, and saves the new order.
	 */
	@Override
	public void clickBook(Book shelfItem) {
		if (shelfItem == null) {
			return;
		}
		if (listFromServer != null && listFromServer.size() > 0) {
			for (BookDetail bookDetail : listFromServer) {
				if (bookDetail == null) {
					continue;
				}
				if (TextUtils.equals(bookDetail.getBookGuid(), shelfItem.getGUID())) {
					Log.i("updateDateStr", "clickBook name = " + bookDetail.getBookName() + "-----------" + bookDetail.getUpdateDate());
					MXRDBManager.getInstance(mContext).setUpdateDate(shelfItem.getGUID(), bookDetail.getUpdateDate());
					break;
				}
			}
		}
		if (mShelfItems == null || mShelfItems.size() <= 0) {
			return;
		}
		int position = -1;
		for (int i = 0; i < mShelfItems.size(); i++) {
			if (TextUtils.equals(mShelfItems.get(i).getGUID(), shelfItem.getGUID())) {
				position = i;
				break;
			}
		}
		// position stays -1 when the clicked book is not in the current list, and then the order
		// is left unchanged.
		if (position != -1) {
			sortMyCourseList(position);
			if (mShelfAdapter != null) {
				mShelfAdapter.myNotify(mShelfItems);
			}
			DBBookShelfManager.getInstance().updateOrderIndex(mContext, mShelfItems);
		}
	}

	// 把点击的书移到最前面
	private void sortMyCourseList(int position) {
		Book targetItem = mShelfItems.get(position);
		Book[] orderArray = new Book[mShelfItems.size()];
		for (int i = 0; i <= position; i++) {
			if (i == position) {
				orderArray[0] = targetItem;
			} else {
				orderArray[i + 1] = mShelfItems.get(i);
			}
		}
		for (int i = position + 1; i < mShelfItems.size(); i++) {
			orderArray[i] = mShelfItems.get(i);
		}
		// The field now refers to a new list, which is why clickBook passes it to the adapter
		// through myNotify.
		mShelfItems = new ArrayList<Book>(Arrays.asList(orderArray));
	}

	/**
	 * Removes the book from the status helper's cache and from the database, then posts
	 * BusShelfChange so the shelf reloads.
	 */
	@Override
	public void onDeleteBook(Book book) {
		// 删除该本书的最后打开记录
		ShelfBookStatusCheckHelper.getInstance(mContext).removeBookFromCheckedStatusBooks(book.getGUID());
		DBBookShelfManager.getInstance().deleteBookAndData(mContext, book.getGUID());
		OttoBus.getInstance().post(new BusShelfChange());
	}

	/**
	 * Reloads the shelf when the update queue changes, unless the view is gone.
	 */
	@Override
	public void onUpdateQueueView() {
		if (!mIsExist) {
			return;
		}
		loadBooks();
	}

	@Override
	public void onDownLoading(LoadInfor loadInfor) {
		if (!mIsExist) {
			return;
		}
		if (loadInfor != null) {
			// The cached byte count is capped at the book size, and a size of 0 gives 0 percent.
			// For example, 512 of 1024 gives 50, and 1024 of 1024 is capped to 99.9, so 100 is
			// shown only by onDownloadSuccessful.
			long value = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
			value = value > loadInfor.getBookSize() ? loadInfor.getBookSize() : value;// 避免出现超出总大小的现象
			float percent = loadInfor.getBookSize() == 0 ? 0f : value * 100f / loadInfor.getBookSize();
			percent = percent > 99.9f ? 99.9f : percent;
			final float finalPercent = percent;
			if (mContext != null) {
				mContext.runOnUiThread(new Runnable() {@Override
				public void run() {
					changePercent(mShelfItems.iterator(), loadInfor.getBookGUID(), finalPercent);
				}});
			}

		}
	}

	/**
	 * Marks every book with this GUID as in progress (load state 2) with the given percent. A
	 * missing cover path is filled from the database row, and each match posts an adapter redraw.
	 */
	private void changePercent(Iterator<Book> iterator, String guid, float percent) {
		while (iterator.hasNext()) {
			Book book = iterator.next();
			if (book.getGUID().equals(guid)) {
				book.setDownloadPercent(percent);
				book.setLoadState(2);
				if (TextUtils.isEmpty(book.getCoverImagePath())) {
					Book bookFromDB = MXRDBManager.getInstance(mContext).getBook(book.getGUID());
					if (bookFromDB != null) {
						book.setCoverImagePath(bookFromDB.getCoverImagePath());
					}
				}
				if (mContext != null) {
					mContext.runOnUiThread(new Runnable() {@Override
					public void run() {
						mShelfAdapter.updataUI();
					}});
				}
			}
		}
	}

	@Override
	public void onDownloadSuccessful(LoadInfor loadInfor) {
		if (!mIsExist) {
			return;
		}
		if (loadInfor != null && mContext != null) {
			mContext.runOnUiThread(new Runnable() {@Override
			public void run() {
				for (Book book : mShelfItems) {
					if (book != null && TextUtils.equals(book.getGUID(), loadInfor.getBookGUID())) {
						book.setDownloadPercent(100f);
						// State 3 with 100 percent marks a finished download, both in memory and in
						// the DB, for the first book with this GUID. The row takes the server update
						// date the sync compared against, the version just downloaded.
						book.setLoadState(3);
						//更新数据库
						MXRDBManager.getInstance(mContext).updateDownloadStateForBook(book.getGUID(), 3);
						MXRDBManager.getInstance(mContext).setUpdateDate(book.getGUID(), book.getUpdateDateFromServer());
						break;
					}
				}
				// The redraw runs even when no book matched the finished download.
				mShelfAdapter.updataUI();
			}});
		}
	}

	@Override
	public void onUploadProgress(String bookId, long kb, long totalKb, boolean fail) {
		if (!mIsExist) {
			return;
		}
		if (mContext != null) {
			mContext.runOnUiThread(new Runnable() {@Override
			public void run() {
				changePercent(mShelfItems.iterator(), bookId, ((float) kb / (float) totalKb) * 100f);
			}});
		}
	}

	/**
	 * Any change in the upload list reloads the shelf from the database.
	 */
	@Override
	public void onUploadStateChange(List<UploadInfo> uploadInfos) {
		if (!mIsExist) {
			return;
		}
		loadBooks();
	}

	/**
	 *  判断图书的状态(暂时不用)
	 * */
	@Deprecated
	private void refreshCheckedBookData() {
		mCheckedStatusBooks = ShelfBookStatusCheckHelper.getInstance(mContext).getCheckedStatusBooks();
		if (mCheckedStatusBooks.size() == 0) {
			return;
		}
		for (Book cacheStatusBook : mCheckedStatusBooks) {
			for (Book shelfItem : mShelfItems) {
				if (cacheStatusBook.getGUID().equals(shelfItem.getGUID())) {
					int bookStatus = cacheStatusBook.getBookStatus();
					if (bookStatus != 1) {
						shelfItem.setBookStatus(bookStatus);
						shelfItem.setExtStr2(cacheStatusBook.getExtStr2());
					}
				}
			}
		}
		mShelfAdapter.updataUI();
	}

	/**
	 * Flags every listed book as needing an update, but only while the network is available;
	 * otherwise the list is left unchanged.
	 */
	@Override
	public void onBookHasUpdate(final List<String> bookGuis) {
		if (!mIsExist) {
			return;
		}
		if (mContext != null) {
			mContext.runOnUiThread(new Runnable() {@Override
			public void run() {
				if (MethodUtil.getInstance().checkNetwork(mContext)) {
					for (String bookGuid : bookGuis) {
						for (Book book : mShelfItems) {
							if (book.getGUID().equals(bookGuid)) {
								book.setIsNeedUpdate(true);
							}
						}
					}
					mShelfAdapter.updataUI();
				}
			}});
		}
	}

	/**
	 * Bus event that asks for a plain reload from the database.
	 */
	@Subscribe
	public void refreshShelfBooks(BusLoadShelfBooks busLoadShelfBooks) {
		loadBooks();
	}

	/**
	 * Reloads the shelf when a broadcast with the ".change_percent" action arrives.
	 */
	private class ReloadBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (".change_percent".equals(intent.getAction())) {
				loadBooks();
			}
		}
	}

	/**
	 * Always reports the touch as handled.
	 */
	public boolean onTouch(MotionEvent event) {
		return true;
	}

	@Override
	public void onResume() {
		// Starts a new timing window and click list each time the page is resumed.
		initStartTimeData();
		super.onResume();
	}

	@Override
	public void onPause() {
		// Hands the page event for the time since onResume to the behaviour manager; it relies on
		// initStartTimeData having run first to create pageEventModel.
		saveOneMinuteUserData();
		super.onPause();
	}

	private void initStartTimeData() {
		startTime = System.currentTimeMillis();
		pageEventModel = new PageEventModel();
		clickarray = new ArrayList<ClickEventModel>();
	}

	private void saveOneMinuteUserData() {
		pageEventModel.setName("ShelfFragment");
		OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
	}

	/**
	 * After a book is published the lesson list is fetched again with isDelete true, so books the
	 * server dropped also lose their local files.
	 */
	@Subscribe
	public void syncLessonWhenPublishBook(PublishBookMsg busLoadShelfBooks) {
		// 有发布书之后再次获取我的课表,做以同步
		getPersonData(true);
	}

	/**
	 * Panel adapters for time and lesson, set in getParam and updated by selectParam.
	 */
	FlBoxAdapter timeFlBoxAdapter;
	FlBoxAdapter lessonFlBoxAdapter;

	/**
	 * Four menu actions; makeBook is marked deprecated.
	 */
	public interface MenuCallback {
		void edit();

		@Deprecated
		void makeBook();

		void purchaseHistory();

		void updateBook();
	}
}
