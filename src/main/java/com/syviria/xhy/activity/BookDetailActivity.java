/*
 * Shows one picture book's details, fetched from the server by the "bookGuid" intent extra, and
 * drives a single progress-bar button that downloads, updates, pauses or opens that book. onCreate
 * lays out the views, registers the activity as a download listener with MXRDownloadManager, and
 * requests the detail. The detail callback fills in the texts, starts a background thread that
 * blurs the cover, loads or builds the Book in mBook, and starts a thread that checks the file
 * list. The click handler and the download callbacks share mBook; its load state and percent
 * choose both the action a click takes and the bar state drawn by updateDownloadButtonState.
 * onDestroy removes the listener that onCreate registered.
 */
package com.syviria.xhy.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.network.BaseObserver;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.util.BookDownloadListUtils;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.ImageUtil;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.shelf.ShelfBookStatusCheckHelper;
import com.syviria.oldapp.dreambook.view.widget.DownloadProgressBar;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.dialog.CommonDialog;
import com.syviria.xhy.model.BookDetail;
import com.syviria.xhy.uitls.BookSaveFileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

/**
 * 绘本 详情
 */

public class BookDetailActivity extends XhyBaseActivity implements IDownloadListener {


    /**
     * Receives the file-list JSON from the list callbacks in checkFileList. It starts empty, so
     * the save or update step there is skipped until a non-null response has been stored.
     */
    private String fileJson = "";


    AppBarLayout barLayout;

    private Toolbar mToolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    ImageView ivBack, ivCover;
    /**
     * Holds the blurred cover made on the worker thread, so the UI-thread runnable in
     * setBlurBackground can wrap it in a drawable.
     */
    Bitmap mBlurBitmap;

    TextView tvName,tvPublisher, tvLookNum, tvDownNum, tvDesc;

    LessonPresenter lessonPresenter;
    BookDetail mBookDetail;
    String bookGuid;
    DownloadProgressBar mPbDownload;

    CommonDialog commonDialog;
    /**
     * Read once in onCreate from the "ecnu" preferences and defaults to false. When true, a click
     * on a connection other than Wi-Fi downloads without asking for confirmation in CommonDialog.
     */
    boolean isAllownetowk2g3g;

    /**
     * Null until setBookInfo runs; then it is either the database record for bookGuid or a new
     * Book filled from mBookDetail. The click handler, clickDownloadEvent and
     * updateDownloadButtonState all branch on its load state and percent.
     */
    Book mBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        initView();
        bookGuid = getIntent().getStringExtra("bookGuid");
        lessonPresenter = new LessonPresenter(this);


        // Registered here and removed in onDestroy, so the download callbacks below reach this
        // activity until it is destroyed.
        MXRDownloadManager.getInstance(this).registerDownloadListener(this);
        SharedPreferences prefs = getSharedPreferences("ecnu", MODE_MULTI_PROCESS);
        isAllownetowk2g3g = prefs.getBoolean("allow_network_2g3g", false);

        // Called last, because its callback fills the views looked up in initView and uses the
        // bookGuid read above.
        getBook();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the manager stops calling back into a destroyed
        // activity.
        MXRDownloadManager.getInstance(this).unregisterDownloadListner(this);
    }

    private void initView() {
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);

        // 图片的高度为屏幕的0.55
        AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.MATCH_PARENT);
        // Example: on a 1920-pixel-high screen the collapsing header is set to (int)(1920 * 0.55)
        // = 1056 pixels. The two scroll flags let it scroll and collapse down to its minimum
        // height.
        layoutParams.height = (int) (DensityUtil.getScreenHeight(this) * 0.55);
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);

        collapsingToolbarLayout.setLayoutParams(layoutParams);

        barLayout = (AppBarLayout) findViewById(R.id.barLayout);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clears the toolbar's navigation icon; the back action comes from the ivBack click
        // listener instead.
        mToolbar.setNavigationIcon(null);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivCover = (ImageView) findViewById(R.id.ivCover);


        tvName = (TextView) findViewById(R.id.tvName);
        tvPublisher = (TextView) findViewById(R.id.tvPublisher);
        tvLookNum = (TextView) findViewById(R.id.tvLookNum);
        tvDownNum = (TextView) findViewById(R.id.tvDownNum);
        tvDesc = (TextView) findViewById(R.id.tvDesc);

        mPbDownload = (DownloadProgressBar) findViewById(R.id.pb_download);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mPbDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first, so a rapid second tap starts no second dialog or download call.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Covers a click made before setBookInfo has assigned mBook. It still reports a
                // missing network with a toast, then returns without reading mBook's state.
                if (mBook == null) {
                    NetworkInfo activeNetwork = ConnectServerFacade.getInstance().checkNetwork(context);
                    if (activeNetwork == null) {
                        ToastUtil.showMessage(BookDetailActivity.this, getString(R.string.shelf_network_bad));
                    } else if (activeNetwork.getType() != ConnectivityManager.TYPE_WIFI) {
                        if (isAllownetowk2g3g) {
                            needDownload(mBook);
                        } else {
                            commonDialog = new CommonDialog(BookDetailActivity.this);
                            commonDialog.setClickListener(new CommonDialog.ClickListener() {
                                @Override
                                public void onClick(boolean confirm) {
                                    if (confirm) {
                                        needDownload(mBook);
                                    }
                                }
                            });
                            commonDialog.show();
                        }
                    } else {
                        needDownload(mBook);
                    }
                    return;
                }
                // With mBook known, a percent under 100 is not complete. At 0 or below, the same
                // network checks as above gate a fresh download; above 0, clickDownloadEvent picks
                // the action from the load state.
                if(mBook.getDownloadPercent()<100){
                    if (mBook.getDownloadPercent() <= 0) {
                        NetworkInfo activeNetwork = ConnectServerFacade.getInstance().checkNetwork(BookDetailActivity.this);
                        if (activeNetwork == null) {
                            ToastUtil.showMessage(BookDetailActivity.this, getString(R.string.shelf_network_bad));
                        } else if (activeNetwork.getType() != ConnectivityManager.TYPE_WIFI) {
                            if (isAllownetowk2g3g) {
                                needDownload(mBook);

                            } else {
                                commonDialog = new CommonDialog(BookDetailActivity.this);
                                commonDialog.setClickListener(new CommonDialog.ClickListener() {
                                    @Override
                                    public void onClick(boolean confirm) {
                                        if (confirm) {
                                            needDownload(mBook);
                                        }
                                    }
                                });
                                commonDialog.show();
                            }
                        } else {
                            needDownload(mBook);
                        }
                    } else {
                        clickDownloadEvent();
                    }
                }else {
                    // At 100 percent, a book marked for update by the date check in setBookInfo
                    // goes through needDownload, which passes it to updateOneBook; any other
                    // complete book is opened.
                    if (mBook.isNeedUpdate()) {
                        needDownload(mBook);
                    } else {
                        openBook();
                    }
                }
            }
        });
    }

    private void openBook() {
        // Saves the detail only when BookSaveFileUtil holds nothing for this guid, so an existing
        // saved copy (refreshed in setBookInfo) is not overwritten. PrepareLessonActivity then
        // receives the guid as "bookGuid".
        if (TextUtils.isEmpty(BookSaveFileUtil.getReadBook(mBookDetail.getBookGuid()))) {
            BookSaveFileUtil.saveBookDetail(mBookDetail);
        }
        startActivity(new Intent(this, PrepareLessonActivity.class).putExtra("bookGuid", mBookDetail.getBookGuid()));
    }


    private void getBook() {
        // onNext stores the detail before calling setBookInfo, which reads mBookDetail throughout.
        lessonPresenter.getBookDetail(bookGuid, new BaseObserver<BookDetail>(this) {
            @Override
            public void onNext(BookDetail bookDetail) {
                mBookDetail = bookDetail;
                setBookInfo();
            }
        });
    }

    private void setBookInfo() {
        if (mBookDetail != null) {
            tvName.setText(mBookDetail.getBookName());
            tvDesc.setText(mBookDetail.getBookDesc());
            if (!TextUtils.isEmpty(mBookDetail.getBookIconUrl())) {
                setBlurBackground();
            }
        }
        // The inflated layout is given to the progress bar as its initial content before any state
        // is set below.
        View bookContentView = LayoutInflater.from(this).inflate(R.layout.book_detail_download_content_layout, null, false);
        mPbDownload.setInitialView(bookContentView);

        //初始化下载状态
        mBook = MXRDBManager.getInstance(this).getBook(bookGuid);


        // For a book already in the database, the server and local update dates are parsed with
        // DateUtil and compared. A server time even one millisecond later marks the book for
        // update, sets load state -2 and records the local date in mBookDetail. Equal or earlier
        // times, an empty string, a null parse result or an exception caught below all leave the
        // record as it was.
        if (mBook != null) {
            //设置是否需要更新数据
            String updateDateStr = mBookDetail.getUpdateDate();

            String updateDateStrlocal  = mBook.getUpdateDate();

            Log.i("updateDateStr", mBook.getBookName() + "--,local = " + updateDateStrlocal + "--,server = " + updateDateStr);

            try{
                if(!TextUtils.isEmpty(updateDateStr)&&!TextUtils.isEmpty(updateDateStrlocal)) {
                    Date localDate = DateUtil.parse(updateDateStrlocal);
                    Date serverDate = DateUtil.parse(updateDateStr);


                    if (localDate != null && serverDate != null) {
                        if (serverDate.getTime() > localDate.getTime()) {
                            mBook.setIsNeedUpdate(true);
                            // updateDownloadButtonState draws -2 as progress 0 with state type -2,
                            // and every click path for this book ends in needDownload, so the
                            // update starts on the next click.
                            mBook.setLoadState(-2);
                            //本地udataTime
                            mBookDetail.setLocalUpdateDate(updateDateStrlocal);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Runs only for the database record; the branch that builds a new Book sets the bar
            // itself.
            updateDownloadButtonState();
        } else {
            // A book that is not in the database starts with state type -1 at 0 progress. A Book
            // is then built from the server detail, so a click can queue it through
            // ctrlAddItemToFlow.
            mPbDownload.setStateType(-1);
            mPbDownload.setProgress(0.0f);

            mBook = new Book();
            mBook.setGUID(bookGuid);
            mBook.setBookName(mBookDetail.getBookName());
            mBook.setDescription(mBookDetail.getBookDesc());
            mBook.setBookSize(mBookDetail.getTotalSize());
            mBook.setCreateDate(mBookDetail.getCreateDate());
            mBook.setCoverImagePath(mBookDetail.getBookIconUrl());
            mBook.setBookType("0");
            mBook.setIsPass(mBookDetail.getIsPass());
            mBook.setUpdateDate(mBookDetail.getUpdateDate());
            mBook.setAuthType(mBookDetail.getAuthType());
            mBook.setIsSelfLesson(mBookDetail.getPublicPrivateType());
            mBook.setClassId(mBookDetail.getClassId());
            mBook.setTimeId(mBookDetail.getTimeId());
            mBook.setLessonId(mBookDetail.getLessonId());
        }
        mPbDownload.setVisibility(View.VISIBLE);

        // When BookSaveFileUtil already holds a saved detail for this book, its JSON is parsed
        // with Gson. Its lesson, access and works fields are overwritten with the freshly fetched
        // values, and it is saved back; its other saved fields are kept.
        String readBook = BookSaveFileUtil.getReadBook(mBookDetail.getBookGuid());
        if(!TextUtils.isEmpty(readBook)){
            Gson gson = new Gson();
            BookDetail detail = gson.fromJson(readBook,BookDetail.class);
            detail.setWorksUrl(mBookDetail.getWorksUrl());
            detail.setPrepareLessonStep(mBookDetail.getPrepareLessonStep());
            detail.setPrepareBeforeLesson(mBookDetail.getPrepareBeforeLesson());
            detail.setTeachingTarget(mBookDetail.getTeachingTarget());
            detail.setTeachingPoint(mBookDetail.getTeachingPoint());

            detail.setArtExtension(mBookDetail.getArtExtension());
            detail.setAuthType(mBookDetail.getAuthType());
            detail.setIsPass(mBookDetail.getIsPass());

            BookSaveFileUtil.saveBookDetail(detail);
        }

        // Runs on every entry, so the cached file list for the book is created or brought up to
        // date.
        checkFileList(); //处理每次进来都需要处理文件列表缓存。
    }


    private void checkFileList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // On the worker thread, a book flagged for update first has its stored progress
                // data for bookGuid deleted through DownloadHelper.
                if (mBook != null && mBook.isNeedUpdate()) {
                    DownloadHelper.getInstance().deleteProgressDataByID(bookGuid);
                }
                MXRFileListManager manager = new MXRFileListManager();
                // The list is fetched and saved when no list is loaded or when isPreviewBook is
                // true. Only when a list is loaded and the book is not a preview does the else
                // branch compare and update it.
                boolean isLoadedBook = manager.isLoaded(BookDetailActivity.this, bookGuid);
                //如果文件列表存在 && 不是公开的绘本试听书。
                if (!(isLoadedBook && !manager.isPreviewBook(BookDetailActivity.this, bookGuid))) {
                    // The callbacks only copy a non-null response into fileJson or print the
                    // failure. The save just below acts on whatever fileJson holds at that point
                    // and is skipped while it is empty.
                    BookDownloadListUtils.getBookDownloadList(bookGuid, new BookDownloadListUtils.BookDownLoadList() {
                        @Override
                        public void onListSuccess(String response) {
                            if (response != null) {
                                fileJson = response;
                            }
                        }

                        @Override
                        public void onListFailed(VolleyError error) {
                            error.printStackTrace();
                        }
                    }, true);
                    if (!TextUtils.isEmpty(fileJson)) {
                        manager.saveFileList(BookDetailActivity.this, bookGuid, fileJson);
                    }
                }else{//如果文件存在，检查是文件列表是否需要更新。
                    if(isLoadedBook){
                        BookDownloadListUtils.getBookDownloadList(bookGuid, new BookDownloadListUtils.BookDownLoadList() {
                            @Override
                            public void onListSuccess(String response) {
                                if (response != null) {
                                    fileJson = response;
                                }
                            }

                            @Override
                            public void onListFailed(VolleyError error) {
                                error.printStackTrace();
                            }
                        }, true);
                        // Passes the stored list content and the server list to updateFileList for
                        // this guid.
                        if (!TextUtils.isEmpty(fileJson)) {
                            String serviceListContent = fileJson;
                            String oldListComtent = manager.getFileListContent(BookDetailActivity.this, bookGuid);
                            manager.updateFileList(BookDetailActivity.this, oldListComtent, serviceListContent, bookGuid);
                        }
                    }
                }
                manager.isLoaded(BookDetailActivity.this, bookGuid);
            }
        }).start();
    }

    private void updateDownloadButtonState() {
        if(mBook==null){
            return;
        }
        // Maps load state and percent to the bar. In states 1, 2 and 3, a percent of 100 or more
        // draws as type 3 at full progress. For example, state 2 at 42.5 percent draws 42.5 with
        // type 2. An unlisted state leaves the bar unchanged.
        switch (mBook.getLoadState()) {
            case 0:
                mPbDownload.setProgress(mBook.getDownloadPercent());
                mPbDownload.setStateType(0);
                break;
            case 1:
                if (mBook.getDownloadPercent() >= 100.0f) {
                    mPbDownload.setProgress(100);
                    mPbDownload.setStateType(3);

                } else {
                    mPbDownload.setProgress(mBook.getDownloadPercent());
                    mPbDownload.setStateType(1);
                }
                break;
            case 2:
                if (mBook.getDownloadPercent() >= 100.0f) {
                    mPbDownload.setProgress(100);
                    mPbDownload.setStateType(3);

                } else {
                    mPbDownload.setProgress(mBook.getDownloadPercent());
                    mPbDownload.setStateType(2);
                }
                break;
            case 3:
                if (mBook.getDownloadPercent() >= 100.0f) {
                    mPbDownload.setProgress(100);
                    mPbDownload.setStateType(3);

                } else if (mBook.getDownloadPercent() <= 0.0f) {
                    mPbDownload.setProgress(0.0f);
                    mPbDownload.setStateType(-1);
                } else {
                    mPbDownload.setProgress(mBook.getDownloadPercent());
                    mPbDownload.setStateType(1);
                }
                break;
            // States -1 and 4 both reset the bar to zero with state type -1.
            case -1:
            case 4:
                mPbDownload.setProgress(0.0f);
                mPbDownload.setStateType(-1);
                break;
            case -2:
                mPbDownload.setProgress(0.0f);
                mPbDownload.setStateType(-2);
                break;
            default:
                break;
        }

    }


    /**
     * 将要/已经 暂停时需要修改状态 <br/>
     * 开始/正在 下载时需要修改状态 <br/>
     * 下载成功时需要修改状态 <br/>
     * 更新绘本后开始下载时需要修改状态
     */
    public void clickDownloadEvent() {
        // From the click handler this is reached with a non-null mBook and a percent above 0 and
        // below 100; it reads mBook without a null check.
        switch (mBook.getLoadState()) {
            case -2:
                needDownload(mBook);
                break;
            case 0:
                onPaused(mBook);
                break;
            case 1:
                onPaused(mBook);
                break;
            case 2:
                // State 2 is switched to 1 and redrawn before the manager is asked to pause, so
                // the bar shows type 1 at once.
                mBook.setLoadState(1);
                updateDownloadButtonState();
                MXRDownloadManager.getInstance(this).ctrlDownloadToPause(bookGuid, true);
                break;
            case 3:
                // State 3 opens the book only at 100 percent or more; below that it is queued
                // again through needDownload.
                if (mBook.getDownloadPercent() >= 100.0f) {
                    openBook();
                } else {
                    needDownload(mBook);
                }
                break;
            case 4:
                // State 4 with nothing downloaded restarts through needDownload; with some
                // progress it goes to onPaused.
                if (mBook.getDownloadPercent() <= 0) {
                    needDownload(mBook);
                } else {
                    onPaused(mBook);
                }
                break;
            default:
                break;
        }
    }

    private void needDownload(Book book) {
        DataStatistics.getInstance(this).addUmengAction("Click_download_button");
        if (book == null) {
            return;
        }
        // The checks run in this order: network, free disk space, then whether the book needs an
        // update. A failed check shows a toast or an acknowledge-only dialog and queues nothing.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            ToastUtil.showMessage(this, getString(R.string.network_error));
        } else {
            // The dialog only informs; its listener does nothing for either button.
            if (FileOperator.isOutOfDiskSpace()) {
                commonDialog = new CommonDialog(this, false, getString(R.string.out_of_disk_space), getString(R.string.i_see));
                commonDialog.setClickListener(new CommonDialog.ClickListener() {
                    @Override
                    public void onClick(boolean confirm) {
                    }
                });
                commonDialog.show();
            } else {
                // A book flagged by the date check is removed and queued again through
                // updateOneBook. Any other book is added to the download flow with
                // ctrlAddItemToFlow(book, false, 1).
                if (book.isNeedUpdate()) {
                    updateOneBook(book);
                } else {
                    MXRDownloadManager.getInstance(this).ctrlAddItemToFlow(book, false, 1);
                }
            }
        }
    }




    public void updateOneBook(Book book) {
        if (book != null)
            updateBook(book);
    }

    /**
     * Removes the book from the download manager and queues it again after a delay. It does
     * nothing for a null book.
     */
    private void updateBook(final Book book) {
        if (book != null) {
            //避免重复检查。
            ShelfBookStatusCheckHelper.getInstance(this).removeBookFromCheckedStatusBooks(book.getGUID());
            // The flag is cleared first, so a later needDownload for this book queues it normally
            // instead of repeating the update.
            book.setIsNeedUpdate(false);
            // Whether the book is finished is read before its state is overwritten with 4, and the
            // result is passed to ctrlRemoveItem. For example, state 2 at 100 percent counts as
            // finished, while state 2 at 60 percent does not.
            boolean finished = book.getLoadState() == 3 || book.getDownloadPercent() >= 100.0f;
            book.setLoadState(4);
            if (finished)
                MXRDownloadManager.getInstance(this).ctrlRemoveItem(book.getGUID(), true);
            else
                MXRDownloadManager.getInstance(this).ctrlRemoveItem(book.getGUID(), false);
            // After 300 ms, on a Handler bound to the calling thread's looper, the book is added
            // back to the flow and queued. When mBookDetail is this book, its server update date
            // is then written to the database.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MXRDownloadManager.getInstance(BookDetailActivity.this).addItemToFlow(book);
                    MXRDownloadManager.getInstance(BookDetailActivity.this).ctrlAddItemToFlow(book, false, 1);

                    //重新下载绘本，保存后台返回的更新时间，感觉 本地存储也应该改为UUpdateTime?
                    //否则使用时每次都有更新。
                    //主要是在下载之前设置。
                    if(mBookDetail != null&& mBookDetail.getBookGuid().equals(book.getGUID())){
                        Log.i("updateDateStr", "BookDetailActivity detail getUpdateDate = " +
                                mBookDetail.getUpdateDate()+"-----------"+System.currentTimeMillis()+"--"+book.getGUID());
                        MXRDBManager.getInstance(BookDetailActivity.this).setUpdateDate(book.getGUID(), mBookDetail.getUpdateDate());
                    }
                }
            }, 300);
        }
    }




    /**
     * Calls ctrlPauseOrWaitToDownload with true and 1 for this book; the bar is not redrawn here.
     */
    private void onPaused(Book book) {
        MXRDownloadManager.getInstance(this).ctrlPauseOrWaitToDownload(book.getGUID(), true, 1);
    }


    @Override
    public void onUpdateQueueView() {
        // The database reload may return null, and the current book is then kept. Only the redraw
        // is posted to the UI thread.
        Book stored = MXRDBManager.getInstance(this).getBook(bookGuid);
        if (stored != null) {
            mBook = stored;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 改变进度条显示
                updateDownloadButtonState();
            }
        });
    }

    @Override
    public void onDownLoading(LoadInfor loadInfor) {

        if (loadInfor != null) {

            if (mBook != null) {
                if (TextUtils.isEmpty(bookGuid)) {
                    return;
                }

                // Progress for other books is ignored. The byte count comes from DownloadHelper's
                // cached progress for bookGuid, not from loadInfor.
                if (loadInfor.getBookGUID().equals(bookGuid)) {
                    long fileSize = DownloadHelper.getInstance().getCachedProgressData(bookGuid);

                    // Clamps the cached count to the book size, so the percent below cannot exceed
                    // 100.
                    if (fileSize > loadInfor.getBookSize()) {
                        fileSize = loadInfor.getBookSize();
                    }
                    // A book size of 0 also clamps fileSize to 0 and ends here, before the
                    // division.
                    if(fileSize == 0){
                        return;
                    }
                    // Example: 1,000,000 of 4,000,000 bytes gives 25.0. A cached 5,000,000 is
                    // first clamped to 4,000,000, giving 100, then capped at 99.9. Within this
                    // activity, mBook reaches 100 only in onDownloadSuccessful.
                    float percent = (fileSize * 100.0f / loadInfor.getBookSize());
                    percent = percent > 99.9f ? 99.9f : percent;
                    MXRDBManager.getInstance(this).updateDownloadPercentForBook(bookGuid, percent);
                    mBook.setDownloadPercent(percent);
                    // The percent is stored in the database, while state 2 is set only on mBook.
                    mBook.setLoadState(2);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 改变进度条显示
                            updateDownloadButtonState();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onDownloadSuccessful(LoadInfor loadInfor) {

        // A success for a different book returns early only when mBook exists. With a null
        // loadInfor, the code goes on and marks mBook complete.
        if (loadInfor != null) {
            if (mBook != null) {
                if (!loadInfor.getBookGUID().equals(bookGuid)) {
                    return;
                }
            }
        }
        // The book is set to 100 percent and state 3, and state 3 is written to the database.
        // updateDownloadButtonState then draws it as type 3 at full progress.
        if (mBook != null) {
            mBook.setDownloadPercent(100);
            mBook.setLoadState(3);
            MXRDBManager.getInstance(this).updateDownloadStateForBook(mBook.getGUID(), 3);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 改变进度条显示
                updateDownloadButtonState();
            }
        });
    }

    private void setBlurBackground() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String coverUrl = null;

                    // The update date is appended as a "t" query parameter, so a different date
                    // yields a different URL. The whole string is then passed through MethodUtil's
                    // encode.
                    coverUrl = MethodUtil.getInstance().encode(mBookDetail.getBookIconUrl() + "?t=" + mBookDetail.getUpdateDate());

                    URL newurl = new URL(coverUrl);
                    Bitmap mBitmap = null;
                    URLConnection connection = newurl.openConnection();
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode; in that case the cover
                    // is left as it was.
                    mBitmap = BitmapFactory.decodeStream(inputStream);

                    inputStream.close();
                    if (mBitmap != null) {

                        // Download, decoding and blurring all stay on this worker thread; only
                        // setting the drawable runs on the UI thread, as Android requires for view
                        // changes.
                        mBlurBitmap = ImageUtil.blur(BookDetailActivity.this, mBitmap, 2.0f);
                        BookDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BitmapDrawable bd = new BitmapDrawable(mBlurBitmap);
                                ivCover.setImageDrawable(bd);
                            }
                        });
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


}
