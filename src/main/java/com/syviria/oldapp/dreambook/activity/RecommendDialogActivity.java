/*
 * Shows a page of books recommended for the book whose guid arrives in the launching intent: two
 * books per page in landscape, three in portrait, with a control that steps to the next page. The
 * list and the page position come from the intent. If no list is passed, a GET request fetches
 * one: its encrypted Body is decrypted, parsed into StoreBooks and merged with local database rows
 * by refreshBookState. Download and update callbacks change the load state and percent of matching
 * StoreBooks, then post LOAD_BOOKDATA to mHandler, whose handleMessage re-runs setData. Closing
 * the page by back, swipe or close button returns the list and position as the result.
 */
package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.dialog.LightControlDialog;
import com.syviria.oldapp.dreambook.view.widget.StarView;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the detail, download and book-update listener interfaces. initListener registers this
 * activity with both singleton managers, and onDestroy unregisters it.
 */
public class RecommendDialogActivity extends FragmentActivity
        implements BookDetailUtils.BookDetail, IDownloadListener, MXRBookUpdateManager.IBookUpdateListener {
    /**
     * Request code for ExamActivity. onActivityResult acts only when this code comes back with
     * RESULT_OK, and then hides the quiz entry.
     */
    private static final int REQUEST_CODE_EXAM_CANCEL = 100;
    private RelativeLayout llChange;
    private View mCloseView;
    private RelativeLayout llRecommend1;
    private RelativeLayout llRecommend2;
    private RelativeLayout llRecommend3;
    private ImageView mIvRecommendVip1;
    private ImageView mIvRecommendVip2;
    private ImageView mIvRecommendVip3;
    private ImageView mBackIcon;
    private RelativeLayout mProgress;
    private LinearLayout mLoadingFailedLayout;
    private ImageView cover1;
    private TextView title1;
    private StarView star1;
    private TextView desc1;
    private TextProgressBar mTextProgressBar1;
    private ImageView cover2;
    private TextView title2;
    private StarView star2;
    private TextView desc2;
    private TextProgressBar mTextProgressBar2;
    private ImageView cover3;
    private TextView title3;
    private StarView star3;
    private TextView desc3;
    private TextProgressBar mTextProgressBar3;

    /**
     * Guid of the book the recommendations are for. It is used in the request URL and to reset
     * that book's quiz id in the database.
     */
    private String bookGuid = null;
    /**
     * Shared by click handling, rendering and the manager callbacks. Entries are read in windows
     * that start at currentPos, so the list order decides which book each slot shows.
     */
    private List<StoreBook> mBookList;
    /**
     * Held while refreshBookState, onDetailSuccess and onBookHasUpdate iterate over or replace
     * entries of mBookList.
     */
    private Object mListLock = new Object();

    /**
     * Index of the book in slot 1; slots 2 and 3 show currentPos + 1 and currentPos + 2. The
     * change control moves it by 2 in landscape and by 3 in portrait.
     */
    private int currentPos = 0;
    /**
     * Set from the current resource configuration, not from the launch extra. It decides whether
     * the third slot is bound and drawn.
     */
    private boolean isLandscape = false;
    /**
     * initViews sets it to true; the download and update callbacks do nothing while it is false.
     */
    private boolean isRecommendPage = true;
    private UnlockBook mUnlockBook;
    /**
     * Quiz id from the intent; 0 hides the quiz icon and its divider.
     */
    private int qaId = 0;
    private View mQaView;
    private View mQaLine;
    private ImageView mLightView;//亮度控制的view

    /**
     * Read from the "oriention" extra; it is 1 when the extra is absent, so only an explicit 0
     * forces landscape.
     */
    private int oriention = 1;//启动该activity时是否横屏的标记，0为横屏
    /**
     * x1/y1 hold the touch-down point and x2/y2 the touch-up point; dispatchTouchEvent compares
     * them to detect horizontal swipes.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The landscape request comes before setContentView, so the layout is inflated after the
        // orientation is requested.
        oriention = this.getIntent().getIntExtra("oriention", 1);
        if (oriention == 0) {//是横屏启动的时候，将activity横屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.offline_content_recommend);
        bookGuid = this.getIntent().getStringExtra("guid");
        qaId = this.getIntent().getIntExtra(".qa_id", 0);
        currentPos = this.getIntent().getIntExtra(".recommend_list_position", 0);
        // This cast is unchecked. The extra may be null or empty, and initViews then loads the
        // list from the server instead.
        mBookList = (List<StoreBook>) this.getIntent().getSerializableExtra(".recommend_book_list");

        // Views are bound before the listeners are registered, because the callbacks end in
        // setData, which writes to those views.
        initViews();
        initListener();
    }

    /**
     * initViews calls this first, so slot-3 fields are looked up only when the configuration is
     * not landscape.
     */
    public void isLandscape() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
    }

    /**
     * Registers this activity with both singleton managers. Each registration is paired with an
     * unregister call in onDestroy.
     */
    private void initListener() {
        super.onAttachedToWindow();
        MXRDownloadManager.getInstance(this).registerDownloadListener(this);
        MXRBookUpdateManager.getInstance().registerListener(this);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(".recommend_book_list", (Serializable) mBookList);
        intent.putExtra(".recommend_list_position", currentPos);
        this.setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        MXRDownloadManager.getInstance(this).unregisterDownloadListner(this);
        MXRBookUpdateManager.getInstance().unregisterListener(toString());
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();
            if (x1 - x2 > 208.0F) {
                // The message comes from the is_scroll_right string resource, shown for 100
                // through MethodUtil's custom toast.
                MethodUtil.getInstance().showCustomToast(RecommendDialogActivity.this, getString(R.string.is_scroll_right),
                        100);
                return false;
            }
            if (x2 - x1 > 208.0F) {
                // 横向滑动且纵向偏移不大时关闭页面
                if (y1 - y2 < 300.0F && y1 - y2 > -300.0F) {
                    Intent intent = new Intent();
                    intent.putExtra(".recommend_book_list", (Serializable) mBookList);
                    intent.putExtra(".recommend_list_position", currentPos);
                    this.setResult(RESULT_OK, intent);
                    finish();
                }
                return false;
            }
        }
        super.dispatchTouchEvent(event);
        return true;
    }

    public void initViews() {
        // Binds the views and wires the shared onClick listener. Slot-3 views stay null in
        // landscape, so any later use of them must check isLandscape.
        isLandscape();
        llChange = (RelativeLayout) this.findViewById(R.id.recommend_change_list);
        mCloseView = this.findViewById(R.id.recommend_bottom_view);
        mBackIcon = (ImageView) this.findViewById(R.id.iv_back_recommend);
        mLoadingFailedLayout = (LinearLayout) this.findViewById(R.id.load_failed);
        mProgress = (RelativeLayout) this.findViewById(R.id.recommend_progress);
        llRecommend1 = (RelativeLayout) findViewById(R.id.recommend_book1);
        mIvRecommendVip1 = (ImageView) findViewById(R.id.recommend_vip1);
        llRecommend2 = (RelativeLayout) findViewById(R.id.recommend_book2);
        mIvRecommendVip2 = (ImageView) findViewById(R.id.recommend_vip2);

        llChange.setOnClickListener(onClick);
        llRecommend1.setOnClickListener(onClick);
        llRecommend2.setOnClickListener(onClick);
        mBackIcon.setOnClickListener(onClick);
        mQaView = this.findViewById(R.id.iv_recommend_qa);
        mQaLine = this.findViewById(R.id.line_recommend_qa);
        // findViewById returns null when the inflated layout lacks an id, so the quiz views are
        // checked before use.
        if (mQaView != null)
            mQaView.setOnClickListener(onClick);
        if (qaId == 0) {
            if (mQaView != null)
                mQaView.setVisibility(View.GONE);
            if (mQaLine != null)
                mQaLine.setVisibility(View.GONE);
        }

        mLightView = (ImageView) this.findViewById(R.id.iv_light_control);
        mLightView.setOnClickListener(onClick);

        cover1 = (ImageView) findViewById(R.id.recommend_book_icon1);
        title1 = (TextView) findViewById(R.id.recommend_book_title1);
        star1 = (StarView) findViewById(R.id.rb_heart1);
        desc1 = (TextView) findViewById(R.id.recommend_book_desc1);
        mTextProgressBar1 = (TextProgressBar) findViewById(R.id.cp_download_state1);
        cover2 = (ImageView) findViewById(R.id.recommend_book_icon2);
        title2 = (TextView) findViewById(R.id.recommend_book_title2);
        star2 = (StarView) findViewById(R.id.rb_heart2);
        desc2 = (TextView) findViewById(R.id.recommend_book_desc2);
        mTextProgressBar2 = (TextProgressBar) findViewById(R.id.cp_download_state2);
        if (!isLandscape) {
            mIvRecommendVip3 = (ImageView) findViewById(R.id.recommend_vip3);
            llRecommend3 = (RelativeLayout) findViewById(R.id.recommend_book3);
            cover3 = (ImageView) findViewById(R.id.recommend_book_icon3);
            title3 = (TextView) findViewById(R.id.recommend_book_title3);
            star3 = (StarView) findViewById(R.id.rb_heart3);
            desc3 = (TextView) findViewById(R.id.recommend_book_desc3);
            mTextProgressBar3 = (TextProgressBar) findViewById(R.id.cp_download_state3);
            llRecommend3.setOnClickListener(onClick);
        }
        isRecommendPage = true;
        // A null or empty list is replaced by a new list so the response handler can call addAll
        // on it. The progress view stays up until checkEmpty hides it.
        if (null == mBookList || mBookList.size() <= 0) {
            mBookList = new ArrayList<StoreBook>();
            try {
                mProgress.setVisibility(View.VISIBLE);
                startSearchFromServer(URLS.GET_RECOMMEND_BOOK_LIST + "?bookGuid=" + bookGuid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setData();
        }
    }

    /**
     * Shared click handler for the book slots, the page change, back, quiz and brightness
     * controls. Repeated taps that MoreClickPreventUtil reports as a double click are dropped.
     */
    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.recommend_book1) {
                // Slot 1 maps to currentPos + 0, and the size check keeps a short list from
                // throwing.
                int pos = currentPos + 0;
                if (mBookList != null && mBookList.size() > pos) {
                    StoreBook book = mBookList.get(pos);
                    if (book != null) {
                        // Load state -1 with an empty book type means the entry lacks the fields
                        // refreshBookState or a detail fetch would fill in. The detail is
                        // requested first, and onDetailSuccess then starts the unlock. Otherwise
                        // the unlock and download start at once with argument 3.
                        if (book.getLoadState() == -1 && StringKit.isEmpty(book.getBookType())) {
                            BookDetailUtils.getBookDetail(book.getGUID(), RecommendDialogActivity.this, false);
                            DataStatistics.getInstance(RecommendDialogActivity.this).Reading_page_pressDownload();

                        } else {
                            mUnlockBook = new UnlockBook(RecommendDialogActivity.this, book);
                            mUnlockBook.unLockAndDownload(3);
                        }
                    }
                }
            } else if (id == R.id.recommend_book2) {
                // Same flow as slot 1, using currentPos + 1.
                int pos1 = currentPos + 1;
                if (mBookList != null && mBookList.size() > pos1) {
                    StoreBook book = mBookList.get(pos1);
                    if (book != null) {
                        if (book.getLoadState() == -1 && StringKit.isEmpty(book.getBookType())) {
                            BookDetailUtils.getBookDetail(book.getGUID(), RecommendDialogActivity.this, false);
                            DataStatistics.getInstance(RecommendDialogActivity.this).Reading_page_pressDownload();
                        } else {
                            mUnlockBook = new UnlockBook(RecommendDialogActivity.this, book);
                            mUnlockBook.unLockAndDownload(3);
                        }
                    }
                }
            } else if (id == R.id.recommend_book3) {
                // Same flow for the third slot, at currentPos + 2; this slot only has a listener
                // in portrait.
                int pos2 = currentPos + 2;
                if (mBookList != null && mBookList.size() > pos2) {
                    StoreBook book = mBookList.get(pos2);
                    if (book != null) {
                        if (book.getLoadState() == -1 && StringKit.isEmpty(book.getBookType())) {
                            BookDetailUtils.getBookDetail(book.getGUID(), RecommendDialogActivity.this, false);
                            DataStatistics.getInstance(RecommendDialogActivity.this).Reading_page_pressDownload();
                        } else {
                            mUnlockBook = new UnlockBook(RecommendDialogActivity.this, book);
                            mUnlockBook.unLockAndDownload(3);
                        }
                    }
                }
            } else if (id == R.id.recommend_change_list) {
                // Landscape cycles 0→2→4→6→8→10→0 and portrait cycles 0→3→6→9→0. A position
                // outside the current cycle, such as 3 in landscape, stays unchanged. setData
                // draws nothing when the list is shorter than currentPos + 3.
                if (isLandscape) {
                    if (currentPos == 0) {
                        currentPos = 2;
                    } else if (currentPos == 2) {
                        currentPos = 4;
                    } else if (currentPos == 4) {
                        currentPos = 6;
                    } else if (currentPos == 6) {
                        currentPos = 8;
                    } else if (currentPos == 8) {
                        currentPos = 10;
                    } else if (currentPos == 10) {
                        currentPos = 0;
                    }
                } else {
                    if (currentPos == 0) {
                        currentPos = 3;
                    } else if (currentPos == 3) {
                        currentPos = 6;
                    } else if (currentPos == 6) {
                        currentPos = 9;
                    } else if (currentPos == 9) {
                        currentPos = 0;
                    }
                }
                setData();
                DataStatistics.getInstance(RecommendDialogActivity.this).Reading_page_pressChange();
            } else if (id == R.id.iv_back_recommend || id == R.id.recommend_bottom_view) {
                Intent intent = new Intent();
                intent.putExtra(".recommend_book_list", (Serializable) mBookList);
                intent.putExtra(".recommend_list_position", currentPos);
                setResult(RESULT_OK, intent);
                finish();
            } else if (id == R.id.iv_recommend_qa) {
                // ExamActivity opens only when checkNetAndLogin returns true, and its result is
                // handled in onActivityResult.
                if (MethodUtil.getInstance().checkNetAndLogin(RecommendDialogActivity.this)) {
                    Intent qaIntent = new Intent(RecommendDialogActivity.this, ExamActivity.class);
                    qaIntent.putExtra("qaId", qaId);
                    startActivityForResult(qaIntent, REQUEST_CODE_EXAM_CANCEL);
                }
            } else if (id == R.id.iv_light_control) {
                showLightControlDialog();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EXAM_CANCEL && resultCode == RESULT_OK) {
            if (mQaView != null)
                mQaView.setVisibility(View.GONE);
            if (mQaLine != null)
                mQaLine.setVisibility(View.GONE);
            MXRDBManager.getInstance(RecommendDialogActivity.this).updateBookQaId(bookGuid, 0);
        }
    }

    /**
     * 亮度控制Dialog
     */
    public void showLightControlDialog() {
        LightControlDialog dialog = new LightControlDialog(this);
        dialog.show();
    }

    /**
     * Fills the visible slots from mBookList starting at currentPos. It draws only when index
     * currentPos + 2 exists, in both orientations; otherwise the views keep their previous
     * content.
     */
    private void setData() {
        if (mBookList != null && mBookList.size() > currentPos + 2) {
            StoreBook book = mBookList.get(currentPos + 0);
            PicassoManager.getInstance().displayBookIcon(book.getCoverImagePath(), cover1);
            // Stars are halved for the star view, so a value of 7 fills 3.5 stars.
            star1.setStarFillCount(this, book.getStars() / 2.0F);
            title1.setText(ARUtil.getInstance().stringFilter(book.getBookName()));
            if (book.isVipFlag()) {
                mIvRecommendVip1.setVisibility(View.VISIBLE);
            } else {
                mIvRecommendVip1.setVisibility(View.GONE);
            }
            // Removes every "#r#n" sequence from the description before showing it.
            desc1.setText(book.getBookDesc().replace("#r#n", ""));
            // Load state 4 is shown the same as -1, and states -2 to 3 pass through unchanged. Any
            // other value leaves the bar's previous state type, while its progress is still
            // updated below.
            switch (book.getLoadState()) {
                case -2:
                    mTextProgressBar1.setStateType(-2);
                    break;
                case -1:
                case 4:
                    mTextProgressBar1.setStateType(-1);
                    break;
                case 0:
                    mTextProgressBar1.setStateType(0);
                    break;
                case 1:
                    mTextProgressBar1.setStateType(1);
                    break;
                case 2:
                    mTextProgressBar1.setStateType(2);
                    break;
                case 3:
                    mTextProgressBar1.setStateType(3);
                    break;
            }
            // The percent is 100 once refreshBookState or onDownloadSuccessful marks a book
            // finished, and at most 99.9 while onDownLoading updates it.
            mTextProgressBar1.setProgress(book.getDownloadPercent());
            mTextProgressBar1.setEnabled(true);

            StoreBook book1 = mBookList.get(currentPos + 1);
            PicassoManager.getInstance().displayBookIcon(book1.getCoverImagePath(), cover2);
            star2.setStarFillCount(this, book1.getStars() / 2.0F);
            title2.setText(ARUtil.getInstance().stringFilter(book1.getBookName()));
            desc2.setText(book1.getBookDesc().replace("#r#n", ""));
            mIvRecommendVip2.setVisibility(book1.isVipFlag() ? View.VISIBLE : View.GONE);

            if (book1.isVipFlag()) {
                mIvRecommendVip2.setVisibility(View.VISIBLE);
            } else {
                mIvRecommendVip2.setVisibility(View.GONE);
            }
            switch (book1.getLoadState()) {
                case -2:
                    mTextProgressBar2.setStateType(-2);
                    break;
                case -1:
                case 4:
                    mTextProgressBar2.setStateType(-1);
                    break;
                case 0:
                    mTextProgressBar2.setStateType(0);
                    break;
                case 1:
                    mTextProgressBar2.setStateType(1);
                    break;
                case 2:
                    mTextProgressBar2.setStateType(2);
                    break;
                case 3:
                    mTextProgressBar2.setStateType(3);
                    break;
            }
            mTextProgressBar2.setProgress(book1.getDownloadPercent());
            mTextProgressBar2.setEnabled(true);

            // Slot 3 is drawn only in portrait, because its views were never bound in landscape.
            if (!isLandscape) {
                StoreBook book2 = mBookList.get(currentPos + 2);
                PicassoManager.getInstance().displayBookIcon(book2.getCoverImagePath(), cover3);
                star3.setStarFillCount(this, book2.getStars() / 2.0F);
                title3.setText(ARUtil.getInstance().stringFilter(book2.getBookName()));
                desc3.setText(book2.getBookDesc().replace("#r#n", ""));
                if (book2.isVipFlag()) {
                    mIvRecommendVip3.setVisibility(View.VISIBLE);
                } else {
                    mIvRecommendVip3.setVisibility(View.GONE);
                }
                switch (book2.getLoadState()) {
                    case -2:
                        mTextProgressBar3.setStateType(-2);
                        break;
                    case -1:
                    case 4:
                        mTextProgressBar3.setStateType(-1);
                        break;
                    case 0:
                        mTextProgressBar3.setStateType(0);
                        break;
                    case 1:
                        mTextProgressBar3.setStateType(1);
                        break;
                    case 2:
                        mTextProgressBar3.setStateType(2);
                        break;
                    case 3:
                        mTextProgressBar3.setStateType(3);
                        break;
                }
                mTextProgressBar3.setProgress(book2.getDownloadPercent());
                mTextProgressBar3.setEnabled(true);
            }
        }
    }

    /**
     * Message code that the download and update callbacks post to ask for a redraw.
     */
    private final int LOAD_BOOKDATA = 1;
    /**
     * Built in a field initializer while the activity is constructed, so messages run on that
     * thread's looper. setData is skipped while the list is empty.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case LOAD_BOOKDATA:
                    if (mBookList != null && mBookList.size() > 0) {
                        setData();
                    }
                    break;
            }
        }
    };

    /**
     * Merges the local database Book rows into the StoreBooks with the same GUID. A row needing an
     * update gives state -2. A row at 100 percent or in state 3 gives state 3 and 100. Any other
     * row gets its percent recomputed by resetDownloadPercent, and its state and percent are
     * copied. With false, as after the server load, the detail fields are copied too; with true,
     * as from onUpdateQueueView, only the state and percent change.
     */
    private void refreshBookState(boolean isUpdateQueueInfor) {
        if (mBookList == null || mBookList.size() == 0) {
            return;
        }
        List<Book> mDataList = MXRDBManager.getInstance(RecommendDialogActivity.this).getAllBooks();
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        for (Book book : mDataList) {
            if (book.isNeedUpdate()) {
                // This changes the in-memory Book row that the inner loop reads next.
                book.setLoadState(-2);
            }
            synchronized (mListLock) {
                for (StoreBook storeBook : mBookList) {
                    if (book.getGUID().equals(storeBook.getGUID())) {
                        if (book.isNeedUpdate()) {
                            storeBook.setLoadState(-2);
                        } else if ((book.getDownloadPercent() >= 100f) || book.getLoadState() == 3) {
                            storeBook.setLoadState(3);
                            storeBook.setDownloadPercent(100);
                        } else {
                            resetDownloadPercent(book);
                            storeBook.setLoadState(book.getLoadState());
                            storeBook.setDownloadPercent(book.getDownloadPercent());
                        }
                        // Copying the book type here gives later taps a non-empty type, so they
                        // skip the detail fetch.
                        if (!isUpdateQueueInfor) {
                            storeBook.setId(book.getID());
                            storeBook.setBookId(book.getBookID());
                            storeBook.setDownloadTimes((int) book.getDownloadTime());
                            storeBook.setBookReadTimes((int) book.getReadTime());
                            storeBook.setBookSize(book.getBookSize());
                            storeBook.setBookPress(book.getPressID());
                            storeBook.setBookType(book.getBookType());
                            storeBook.setCreateDate(book.getCreateDate());
                            storeBook.setAppDownloadPath(book.getPath());
                            storeBook.setFileListURL(book.getFileListURL());
                            storeBook.setSerialNum(book.getSerialNum());
                            storeBook.setUnlockType(book.getUnlockType());
                            storeBook.setBookTagList(book.getBookTagList());
                            storeBook.setBookListID(book.getBookListID());
                            storeBook.setLockedPage(book.getLockedPage());
                            storeBook.setVipFlag(book.getIsVipBook());
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the entry's percent from cached progress when below 100. The cached value is clamped to
     * the book size, and zero progress or zero size gives 0, so nothing is divided by zero.
     * Example: 3,000,000 cached of 12,000,000 gives 25.
     */
    private void resetDownloadPercent(Book entry) {
        if (entry.getDownloadPercent() < 100) {
            long progressData = DownloadHelper.getInstance().getCachedProgressData(entry.getGUID());
            if (progressData > entry.getBookSize()) {
                progressData = entry.getBookSize();
            }
            if (progressData == 0 || entry.getBookSize() == 0) {
                entry.setDownloadPercent(0);
            } else {
                entry.setDownloadPercent(progressData * 100.0F / entry.getBookSize());
            }
        } else {
            entry.setDownloadPercent(100);
        }
    }

    /**
     * Builds the GET request that VolleyManager queues. Its response listener hides the progress
     * view, checks the response for an error, decrypts Body, parses it as a JSON array and maps
     * each object to a StoreBook.
     */
    private void startSearchFromServer(String url) {
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mProgress.setVisibility(View.GONE);
                if (ResponseHelper.isErrorResponse(response, RecommendDialogActivity.this)) {
                    checkEmpty();
                    return;
                }
                String encry = response.optString("Body");
                String decry = Cryption.decryption(encry);
                List<StoreBook> books = new ArrayList<StoreBook>();
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(decry);
                    if (jsonArray == null || jsonArray.length() == 0) {
                        checkEmpty();
                        return;
                    }
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject reObj = jsonArray.optJSONObject(i);
                        StoreBook book = new StoreBook();
                        // An item that is not a JSON object still adds an empty StoreBook, so the
                        // positions of later items keep their server order.
                        if (reObj != null) {
                            book.setBookName(reObj.optString("bookName"));
                            book.setBookDesc(reObj.optString("bookDESC"));
                            book.setGUID(reObj.optString("bookGUID"));
                            book.setStars(reObj.optInt("bookStar", 0));
                            book.setCoverImagePath(reObj.optString("bookCoverURL"));
                            book.setVipFlag(reObj.optInt("vipFlag"));
                        }
                        books.add(book);
                    }
                    // Books are appended, then merged with database state, drawn, and checked for
                    // emptiness at the end.
                    mBookList.addAll(books);
                    refreshBookState(false);
                    setData();
                } catch (JSONException e) {
                    // A decrypted body that does not parse as a JSON array ends here with the
                    // failure check.
                    checkEmpty();
                    e.printStackTrace();
                    return;
                }
                checkEmpty();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                checkEmpty();
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Hides the progress view, and shows the failure layout only while mBookList is null or empty.
     */
    private void checkEmpty() {
        mProgress.setVisibility(View.GONE);
        if (mBookList == null || mBookList.size() <= 0) {
            mLoadingFailedLayout.setVisibility(View.VISIBLE);
            return;
        }
        mLoadingFailedLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDetailSuccess(Book book) {
        if (book != null) {
            StoreBook currentBook = ConversionUtils.bookToStoreBook(book);
            synchronized (mListLock) {
                for (int i = 0; i < mBookList.size(); i++) {
                    StoreBook loopBook = mBookList.get(i);
                    if (book.getGUID().equals(loopBook.getGUID())) {
                        mBookList.remove(i);
                        mBookList.add(i, currentBook);
                        break;
                    }
                }
            }
            mUnlockBook = new UnlockBook(RecommendDialogActivity.this, currentBook);
            mUnlockBook.unLockAndDownload(3);
        }
    }

    @Override
    public void onDetailFailed(VolleyError error) {
        Toast.makeText(RecommendDialogActivity.this, getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateQueueView() {
        if (isRecommendPage) {
            refreshBookState(true);
            if (mHandler != null) {
                mHandler.sendEmptyMessage(LOAD_BOOKDATA);
            }
        }
    }

    @Override
    public void onDownLoading(LoadInfor loadInfor) {
        if (!isRecommendPage) {
            return;
        }
        if (mBookList == null) {
            return;
        }
        if (loadInfor == null) {
            return;
        }
        long progressData = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
        if (progressData > loadInfor.getBookSize()) {
            progressData = loadInfor.getBookSize();
        }
        if (progressData == 0) {
            return;
        }
        float percent = progressData * 100.0F / loadInfor.getBookSize();
        // The percent is capped at 99.9 while downloading, so 100 appears only after
        // onDownloadSuccessful. Example: 5,000 of 5,000 gives 100, which is shown as 99.9 in state
        // 2.
        if (percent > 99.9f) {
            percent = 99.9f;
        }
        for (StoreBook book : mBookList) {
            if (book.getGUID().equals(loadInfor.getBookGUID())) {
                book.setDownloadPercent(percent);
                book.setLoadState(2);
                break;
            }
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(LOAD_BOOKDATA);
        }

    }

    @Override
    public void onDownloadSuccessful(LoadInfor loadInfor) {
        if (!isRecommendPage) {
            return;
        }
        if (loadInfor == null) {
            return;
        }
        if (mBookList == null) {
            return;
        }
        for (StoreBook book : mBookList) {
            if (book.getGUID().equals(loadInfor.getBookGUID())) {
                book.setDownloadPercent(100);
                book.setLoadState(3);
                break;
            }
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(LOAD_BOOKDATA);
        }

    }

    @Override
    public void onBookHasUpdate(List<String> updateList) {
        if (!isRecommendPage) {
            return;
        }
        if (mBookList == null) {
            return;
        }
        if (updateList == null) {
            return;
        }
        for (String updateBookGuid : updateList) {
            synchronized (mListLock) {
                for (StoreBook storeBook : mBookList) {
                    if (storeBook.getGUID().equals(updateBookGuid)
                            && storeBook.getLoadState() == 2) {
                        MXRDownloadManager.getInstance(RecommendDialogActivity.this).ctrlDownloadToPause(
                                storeBook.getGUID(), false);
                        storeBook.setLoadState(-2);
                        break;
                    }
                    if (storeBook.getGUID().equals(updateBookGuid)) {
                        storeBook.setLoadState(-2);
                        break;
                    }
                }
            }
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(LOAD_BOOKDATA);
        }
    }
}
