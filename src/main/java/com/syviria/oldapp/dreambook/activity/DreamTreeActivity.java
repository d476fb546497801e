/*
 * Shows one book's chapter-and-section tree and a ranking list, and handles downloading that book
 * and opening section tests from the tree. On creation it reads the book GUID from the intent,
 * parses the book's local config for card courses and markers, and requests the rank list and the
 * tree from the server. The tree reply is drawn into a scroll container as alternating left and
 * right section nodes with dividers. The activity also listens to the shared download manager and
 * keeps a progress bar in step with the stored book row. Tapping a node walks a chain of checks:
 * the book is present and fully downloaded, then the local locked page, then the server lock flag,
 * and finally the test screen. An OK result from the test screen clears the drawing and fetches
 * both lists again.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.RankAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.BookUnlockManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookActivation;
import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.CardCourse;
import com.syviria.oldapp.dreambook.model.ChapterInfo;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.RankInfo;
import com.syviria.oldapp.dreambook.model.ResBookInfo;
import com.syviria.oldapp.dreambook.model.SectionInfo;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.widget.CircleTreeView;
import com.syviria.oldapp.dreambook.view.widget.SlideBottomPanel;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * Handles several kinds of callbacks for the one screen: the bottom panel's move callback, its
 * touch events, book-detail replies and download-manager events. Node drawing passes layout state
 * between calls through the side flags and the previous-node and previous-divider fields, so nodes
 * must be drawn one at a time in order.
 */
public class DreamTreeActivity extends AppCompatActivity implements View.OnClickListener, SlideBottomPanel.MoveCallBack, View.OnTouchListener, BookDetailUtils.BookDetail, IDownloadListener {
    public View mFrontView;
    public View mBackView;
    private View mLoadingView;
    public TextView mPullTextView;
    private View mTouchView;
    private RecyclerView mRecyclerView;
    private RankAdapter mRankAdapter;
    /**
     * Markers parsed from the book's config.xml; xmlParseLockPage searches them for the marker
     * whose ID matches the locked page.
     */
    private ArrayList<Marker> mMarkersList;
    /**
     * Open state of the bottom panel, as last reported to setPanelTitle by the panel's move
     * callback.
     */
    private boolean isDisplay = false;
    private SlideBottomPanel mSlideBottomPanel;
    private LinearLayoutManager mLinearLayoutManager;
    private List<RankInfo> mRankList;
    /**
     * Intent extra key under which the caller passes the book GUID; initData reads it once.
     */
    public static final String BOOK_GUID = "booKGuid";
    /**
     * Request code for the test screen; onActivityResult refreshes the tree only for results
     * carrying this code.
     */
    public static final int TEST_ACTIVITY_REQUEST = 7;
    private int mLastVisibleItem;
    private int mUserID = 0;
    private String mDeviceID;
    private List<ChapterInfo> mChapterList;
    private ViewGroup mRootView;
    /**
     * Side flags for the node just drawn: drawRightView sets this one true and the left one false,
     * and drawLeftView does the reverse. drawViewByList reads them to pick the next side.
     */
    private boolean mIsRightView = false;
    private boolean mIsLeftView = false;
    /**
     * The latest chapter divider added by drawLine. The first node of the next chapter is placed
     * below it, and node clicks read its tag.
     */
    private ViewGroup mPreviousLineViewGroup;
    /**
     * The latest section node. The next node in the same chapter, and the next divider, are placed
     * below it.
     */
    private ViewGroup mPreviousViewGroup;
    /**
     * Becomes true after any OK activity result and stays true; setResultCode turns it into
     * RESULT_OK for the caller.
     */
    private boolean isNeedUpdate = false;
    /**
     * Page index of the locked page, or -1 when none is known. It is set by xmlParseLockPage and
     * put back to -1 after a purchase completes.
     */
    protected int mLockedPageIndex = -1;
    private MXRFileListManager mMxrFileListManager = null;
    /**
     * Card courses from the book's config.xml. They are used in order by the page count in
     * checkLockPage and searched by chapter ID in showGoPractiseDialog.
     */
    private ArrayList<CardCourse> mCardCourseList;
    /**
     * Book row reloaded from the database by loadBook; null when the book has no row, which
     * checkDownloaded treats as not downloaded.
     */
    private Book mBook;
    private String mBookGuid;
    private String mBookPath;

    private TextProgressBar mProgressBar;
    /**
     * Running 1-based index of sections across all chapters, reset for each tree reply and stored
     * on each SectionInfo.
     */
    private int mSectionIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_tree_layout);

        // initView must come first, because initData starts requests whose callbacks draw into
        // views found there, and initProgressView uses the progress bar that initView looks up.
        initView();
        initData();
        initProgressView();
    }

    /**
     * Message 1 is sent by drawViewByList about 50 ms after the nodes are added. Scrolling to the
     * container's full height shows the bottom of the tree, which is where the first chapter is
     * drawn.
     */
    private void handleMyMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                int height = mViewGroupForScrollView.getHeight();
                mScrollView.scrollTo(0, height);
                break;
            }
        }
    }

    /**
     * Looks up the screen's views and wires the listeners. It inflates the tree content but does
     * not attach it; drawViewByList adds it to the root once nodes exist.
     */
    private void initView() {
        mFrontView = findViewById(R.id.ll_front);
        mBackView = findViewById(R.id.iv_back);

        mLoadingView = findViewById(R.id.ll_loading);
        mSlideBottomPanel = (SlideBottomPanel) findViewById(R.id.sbv);
        mSlideBottomPanel.setMoveCallBack(this);
        mSlideBottomPanel.setOnTouchListener(this);
        mPullTextView = (TextView) findViewById(R.id.tv_pull);
        mTouchView = findViewById(R.id.rl_touch_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The scroll listener re-enables the panel's scroll tag whenever the rank list stops
        // scrolling, which undoes onTouch clearing it.
        mRecyclerView.addOnScrollListener(new ScrollListener());

        mTouchView.setOnClickListener(this);
        mBackView.setOnClickListener(this);

        mRootView = (ViewGroup) findViewById(R.id.root);
        setPullTextViewTitle();

        // Inflated with a null parent, so mTreeView stays detached until drawViewByList calls
        // addView. The lookups below still work because they search the inflated tree.
        mTreeView = LayoutInflater.from(this).inflate(R.layout.content_dream_tree, null);
        mScrollView = (ScrollView) mTreeView.findViewById(R.id.scroll_view);
        mViewGroupForScrollView = (RelativeLayout) mTreeView.findViewById(R.id.tree_draw_view);
        mProgressBar = (TextProgressBar) mTreeView.findViewById(R.id.progressBar);
        mProgressBar.setOnClickListener(this);

        //设置默认宽高避免出现还没添加进View影响获取宽高
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The bottom margin keeps the tree clear of the area that the bottom panel occupies when
        // collapsed.
        params.setMargins(0, 0, 0, (int) getResources()
                .getDimension(R.dimen.login_register_80));
        mTreeView.setLayoutParams(params);

        // Registration is paired with the unregister call in onDestroy, so download callbacks stop
        // once the activity is destroyed.
        MXRDownloadManager.getInstance(this).registerDownloadListener(this);
    }

    /**
     * Sets the initial state of the progress bar from the stored book. When there is no row the
     * bar is hidden. The bar is shown with the current percent only while the download is below
     * 100 and the load state is not -1, 3 or 4. In any other case the bar keeps its layout
     * visibility.
     */
    private void initProgressView() {
        loadBook();
        if (this.mBook == null) {
            this.mProgressBar.setVisibility(View.GONE);
        } else {
            float download = this.mBook.getDownloadPercent();
            if ((download < 100f) && mBook.getLoadState() != 3
                    && mBook.getLoadState() != -1 && mBook.getLoadState() != 4) {
                this.mProgressBar.setVisibility(View.VISIBLE);
                this.mProgressBar.setProgress(this.mBook.getDownloadPercent());
                this.mProgressBar.setStateType(this.mBook.getLoadType());
            }
        }
        // Forces a redraw, because setProgress and setStateType may have changed what the custom
        // bar paints.
        this.mProgressBar.invalidate();
    }

    @Override
    protected void onDestroy() {
        // Stops download callbacks from reaching this finished activity.
        MXRDownloadManager.getInstance(this).unregisterDownloadListner(this);
        if (mHandler != null) {
            // Drops the pending scroll message and the delayed panel runnables, so none of them
            // runs after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Loads the user and device IDs, then the book GUID and its config, and only then starts the
     * two requests. Both request URLs include mBookGuid, so it must be set first.
     */
    private void initData() {
        mMxrFileListManager = new MXRFileListManager();
        mUserID = MXRDBManager.getInstance(DreamTreeActivity.this)
                .getLoginUserID();

        // The user ID is turned into a string key for the device-ID lookup; with no login it is
        // whatever getLoginUserID returns.
        mDeviceID = DBUserManager.getInstance().getDeviceId(this, mUserID + "");

        if (getIntent() != null) {
            // A missing extra leaves mBookGuid null, and xmlParseCardCourse then returns without
            // parsing.
            mBookGuid = getIntent().getStringExtra(BOOK_GUID);
            /*从config表里获取数据*/
            xmlParseCardCourse();
        }
        // Both requests run at the same time and in no fixed order; each fills its own list and
        // view.
        getRankInfo();
        getDreamTreeInfo();
    }

    private void initDreamTreeList() {
        mChapterList = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            List<SectionInfo> infoList = new ArrayList<>();
            ChapterInfo chapterInfo = new ChapterInfo();
            chapterInfo.setChapterName("第" + i + "章");
            for (int j = 1; j <= 3; j++) {
                SectionInfo sectionInfo = new SectionInfo();
                sectionInfo.setBookId(j);
                sectionInfo.setChapterId(j);
                sectionInfo.setLockStatus(1);
                sectionInfo.setCorrectRate(j);
                sectionInfo.setSectionName("第" + j + "节");
                infoList.add(sectionInfo);
                chapterInfo.setSectionInfoList(infoList);
            }
            mChapterList.add(chapterInfo);
        }

        drawViewByList(9);
    }

    private void initRankList() {
        mRankList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            RankInfo rankInfo = new RankInfo();
            rankInfo.setUserId(i);
            rankInfo.setUserLevel(i);
            rankInfo.setUserName("第" + i);
            rankInfo.setFinishRate(i + "个小时完成");
            mRankList.add(rankInfo);
        }
        if (mRankAdapter == null) {
            mRankAdapter = new RankAdapter(this, mRankList);
            mRecyclerView.setAdapter(mRankAdapter);
        } else {
            mRankAdapter.setList(mRankList);
            mRankAdapter.notifyDataSetChanged();
        }
    }

    public boolean isRightView() {
        return mIsRightView;
    }

    public void setRightView(boolean isRightView) {
        this.mIsRightView = isRightView;
    }

    public boolean isLeftView() {
        return mIsLeftView;
    }

    public void setLeftView(boolean leftView) {
        this.mIsLeftView = leftView;
    }

    public ViewGroup getPreviousLineViewGroup() {
        return mPreviousLineViewGroup;
    }

    public void setPreviousLineViewGroup(ViewGroup mPreviousLineViewGroup) {
        this.mPreviousLineViewGroup = mPreviousLineViewGroup;
    }

    public ViewGroup getPreviousViewGroup() {
        return mPreviousViewGroup;
    }

    /**
     * A null argument is ignored, so the previous node reference is never cleared by this setter.
     */
    public void setPreviousViewGroup(ViewGroup mPreviousViewGroup) {
        if (mPreviousViewGroup != null) {
            this.mPreviousViewGroup = mPreviousViewGroup;
        }
    }

    /**
     * Raises the tree content above its siblings in the root view.
     */
    public void setScrollViewToFront() {
        mTreeView.bringToFront();
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean isDisplay) {
        this.isDisplay = isDisplay;
    }

    /**
     * Jumps the rank list back to its first row, when the list exists.
     */
    public void setRecyclerViewScrollToIndex() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Shows the front title area and raises both it and the back button above the other children
     * of their parent.
     */
    public void setPullTextViewTitle() {
        mFrontView.setVisibility(View.VISIBLE);
        mFrontView.bringToFront();
        mBackView.bringToFront();
    }

    public void setRankTextViewTitle() {
        mFrontView.setVisibility(View.GONE);
    }

    /**
     * The visibility change is posted to the UI thread, so this can be called from any thread.
     * stopLoadingAni changes it directly and so must run on the UI thread.
     */
    private void startLoadingAni() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void stopLoadingAni() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * After 500 ms hides the bottom panel, whether it was open or closed.
     */
    private void showSlideBottomPanel() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDisplay()) {
                    if (mSlideBottomPanel != null) {
                        mSlideBottomPanel.hidePanel();
                    }
                } else {
                    if (mSlideBottomPanel != null) {
                        mSlideBottomPanel.hidePanel();
                    }
                }
            }
        }, 500);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this activity from another screen collapses the panel.
        showSlideBottomPanel();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == null) {
            return false;
        }
        if (view.getId() == R.id.sbv) {
            if (mSlideBottomPanel != null) {
                mSlideBottomPanel.setScrollTag(false);
            }
            return true;
        }
        return true;
    }

    @Override
    public void onDetailSuccess(Book book) {
        MXRDownloadManager mxrDownloadManager = MXRDownloadManager.getInstance(this);
        mxrDownloadManager.ctrlAddItemToFlowForPriority(book, false, 0);
    }

    @Override
    public void onDetailFailed(VolleyError error) {
        // A failed detail request only shows a poor-network toast; the progress bar that the
        // dialog made visible stays as it is.
        MethodUtil.getInstance().showToast(this, getString(R.string.network_poor));
    }

    @Override
    public void onUpdateQueueView() {
        loadBook();
        // Copied into a final local so the UI runnable uses this snapshot, even if a later
        // loadBook replaces mBook first.
        final Book book = mBook;
        if (book == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setStateType(book.getLoadType());
                mProgressBar.invalidate();
            }
        });
    }

    @Override
    public void onDownLoading(LoadInfor loadInfor) {
        if (loadInfor == null) {
            return;
        }
        else if(!loadInfor.getBookGUID().equals(mBookGuid))
        {
            return;
        }
        float percent = 0f;

        long downloadSize = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
        // The cached byte count is clamped to the book size before the ratio is taken, and a size
        // of 0 gives 0. For example, 500 of 2000 bytes gives 25.0, and 2100 of 2000 bytes is
        // clamped to 2000, which gives 100.
        percent = loadInfor.getBookSize() == 0 ? 0F : (downloadSize > loadInfor.getBookSize() ? loadInfor.getBookSize() : downloadSize) * 100.0F / (float) loadInfor.getBookSize();

        // Capped below 100, so only onDownloadSuccessful marks the book complete. The 100 from the
        // example above is shown as 99.9.
        if (percent > 99.9f) {
            percent = 99.9f;
        }
        // Writes into the mBook instance in memory; a later loadBook replaces it with a fresh
        // database row.
        this.mBook.setDownloadPercent(percent);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setStateType(2);
                mProgressBar.setProgress(mBook.getDownloadPercent());
            }
        });
    }

    @Override
    public void onDownloadSuccessful(LoadInfor guid) {
        if(!guid.getBookGUID().equals(mBookGuid))
        {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBook.setDownloadPercent(100.0F);
                mBook.setLoadState(3);
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setStateType(mBook.getLoadType());
                mProgressBar.invalidate();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // setResultCode already calls finish; super.onBackPressed still runs after it.
        setResultCode();
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            setResultCode();
        } else if (id == R.id.progressBar) {
            if (this.mBook == null) return;

            // Load state -1 queues the book, 0 and 1 go to ctrlPauseOrWaitToDownload, and 2 goes
            // to ctrlDownloadToPause; any other state does nothing.
            switch (this.mBook.getLoadState()) {
                case -1:
                    MXRDownloadManager.getInstance(this).ctrlAddItemToFlowForPriority(this.mBook, true, 0);
                    break;
                case 0:
                case 1:
                    MXRDownloadManager.getInstance(this).ctrlPauseOrWaitToDownload(this.mBookGuid, false);
                    break;
                case 2:
                    MXRDownloadManager.getInstance(this).ctrlDownloadToPause(this.mBookGuid, false);
                    break;
            }
        }
    }

    /**
     * Reports RESULT_OK when any test returned OK during this visit, otherwise RESULT_CANCELED,
     * then finishes.
     */
    public void setResultCode() {
        if (isNeedUpdate) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void setPanelTitle(boolean isOpen) {
        setDisplay(isOpen);
        if (isOpen) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
        }
    }

    /**
     * Fetches the ranking for this book. The decrypted Body is a JSON array whose order sets the
     * rank numbers. An error response or a bad body leaves the list as it was before.
     */
    private void getRankInfo() {
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.GET_RANK_INFO + mBookGuid, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (ResponseHelper.isErrorResponse(jsonObject, DreamTreeActivity.this)) {
                            return;
                        }
                        // The Body field is encrypted text; only its decrypted form is parsed as
                        // JSON.
                        String body = Cryption.decryption(jsonObject.optString("Body"));
                        mRankList = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(body);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                RankInfo rankInfo = new RankInfo();
                                int userId = jsonArray.optJSONObject(i).optInt("userId");
                                int userLevel = jsonArray.optJSONObject(i).optInt("userLevel");
                                String userName = jsonArray.optJSONObject(i).optString("userName");
                                String finishRate = jsonArray.optJSONObject(i).optString("finishRate");
                                String userIcon = jsonArray.optJSONObject(i).optString("userIcon");
                                // Rank numbers come from position, so the third element is shown
                                // as rank 3.
                                rankInfo.setRankNum(i + 1);
                                rankInfo.setUserId(userId);
                                rankInfo.setUserLevel(userLevel);
                                rankInfo.setUserName(userName);
                                rankInfo.setFinishRate(finishRate);
                                rankInfo.setIconUrl(userIcon);
                                mRankList.add(rankInfo);
                            }
                            // The adapter is created once and then fed new lists, which keeps it
                            // on the RecyclerView across refreshes.
                            if (mRankAdapter == null) {
                                mRankAdapter = new RankAdapter(DreamTreeActivity.this, mRankList);
                                mRecyclerView.setAdapter(mRankAdapter);
                            } else {
                                mRankAdapter.setList(mRankList);
                                mRankAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MxrRequest.timeOutError(DreamTreeActivity.this, error);
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * Fetches the tree and rebuilds mChapterList from it. The loading view stays up until drawing
     * finishes or the request fails.
     */
    private void getDreamTreeInfo() {
        startLoadingAni();
        // The user ID goes as an encrypted, Base64-encoded uid parameter after the GUID in the
        // URL.
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.GET_KNOWLEDGE_TREE_INFO + mBookGuid + "&uid=" + Base64.encode(Cryption.encryption(String.valueOf(mUserID), true)), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (ResponseHelper.isErrorResponse(jsonObject, DreamTreeActivity.this)) {
                            // Every exit path stops the loading view: an error response here, the
                            // catch block and the error listener below, and the end of
                            // drawViewByList.
                            stopLoadingAni();
                            return;
                        }
                        String body = Cryption.decryption(jsonObject.optString("Body"));
                        mChapterList = new ArrayList<>();
                        // Reset so that section indexes restart at 1 on each reload.
                        mSectionIndex = 0;
                        try {
                            int sectionSize = 0;
                            JSONArray jsonArray = new JSONArray(body);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ChapterInfo chapterInfo = new ChapterInfo();
                                List<SectionInfo> infoList = new ArrayList<>();
                                String chapterName = jsonArray.optJSONObject(i).optString("subjectChapterName");
                                chapterInfo.setChapterName(chapterName);
                                JSONArray sectionArray = jsonArray.optJSONObject(i).optJSONArray("subjectSectionInfos");
                                // The total number of sections across all chapters; drawViewByList
                                // uses its parity to pick the starting side.
                                sectionSize += sectionArray.length();
                                for (int j = 0; j < sectionArray.length(); j++) {
                                    // Pre-increment gives 1-based indexes across chapters;
                                    // chapters with 3 and 2 sections give indexes 1 to 5.
                                    mSectionIndex++;
                                    SectionInfo sectionInfo = new SectionInfo();
                                    int subjectBookId = sectionArray.optJSONObject(j).optInt("subjectBookId");
                                    int subjectChapterId = sectionArray.optJSONObject(j).optInt("subjectChapterId");
                                    int subjectSectionId = sectionArray.optJSONObject(j).optInt("subjectSectionId");
                                    String subjectSectionName = sectionArray.optJSONObject(j).optString("subjectSectionName");
                                    int lockStatus = sectionArray.optJSONObject(j).optInt("lockStatus");
                                    double correctRate = sectionArray.optJSONObject(j).optDouble("correctRate");
                                    int questionLockStatus = sectionArray.optJSONObject(j).optInt("questionLockStatus");
                                    String lockValue = sectionArray.optJSONObject(j).optString("lockValue");
                                    int finalLockStatus = sectionArray.optJSONObject(j).optInt("finalLockStatus");
                                    sectionInfo.setFinalLockStatus(finalLockStatus);
                                    sectionInfo.setBookId(subjectBookId);
                                    sectionInfo.setChapterId(subjectChapterId);
                                    sectionInfo.setSectionId(subjectSectionId);
                                    sectionInfo.setSectionName(subjectSectionName);
                                    sectionInfo.setLockStatus(lockStatus);
                                    // The rate arrives as a fraction and is stored as a truncated
                                    // percentage, so 0.857 becomes 85 and 0.5 becomes 50.
                                    sectionInfo.setCorrectRate((int) (correctRate * 100));
                                    sectionInfo.setQuestionLockStatus(questionLockStatus);
                                    sectionInfo.setLockValue(lockValue);
                                    sectionInfo.setSectionIndex(mSectionIndex);
                                    infoList.add(sectionInfo);
                                    chapterInfo.setSectionInfoList(infoList);
                                }
                                mChapterList.add(chapterInfo);
                            }
                            // Drawing starts only after the whole array has parsed, so a JSON
                            // error leaves nothing half-drawn.
                            drawViewByList(sectionSize);
                        } catch (JSONException e) {
                            // A parse failure hides the loading view and leaves the tree undrawn.
                            stopLoadingAni();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopLoadingAni();
                MxrRequest.timeOutError(DreamTreeActivity.this, error);
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * Draws every section as a node that alternates between the left and right columns. Chapters
     * run from last to first, so the last chapter sits at the top of the container and the first
     * chapter at the bottom. The parity of sectionSize picks the starting side so that the bottom
     * node always lands on the left. For example, 9 sections give L R L R L R L R L, and 4 give R
     * L R L. Both side flags carry over from node to node, and clearViewAndData resets them
     * before a redraw.
     */
    private void drawViewByList(int sectionSize) {
        for (int i = mChapterList.size() - 1; i >= 0; i--) {
            ChapterInfo chapterInfo = mChapterList.get(i);
            List<SectionInfo> infoList = mChapterList.get(i).getSectionInfoList();
            for (int j = 0; j < infoList.size(); j++) {
                if (sectionSize % 2 == 0) {
                    if (isRightView()) {
                        drawLeftView(i, j, infoList, getPreviousViewGroup(), getPreviousLineViewGroup(), chapterInfo);
                    } else {
                        drawRightView(i, j, infoList, getPreviousViewGroup(), getPreviousLineViewGroup(), chapterInfo);
                    }
                } else {
                    if (isLeftView()) {
                        drawRightView(i, j, infoList, getPreviousViewGroup(), getPreviousLineViewGroup(), chapterInfo);
                    } else {
                        drawLeftView(i, j, infoList, getPreviousViewGroup(), getPreviousLineViewGroup(), chapterInfo);
                    }
                }
            }
        }

        // The scroll to the bottom is delayed so the new nodes have a chance to be laid out, and
        // the container height used in handleMyMessage includes them.
        mHandler.sendEmptyMessageDelayed(1, 50);
        try {
            // addView throws if mTreeView already has a parent, and the empty catch then also
            // skips the two steps after it. clearViewAndData removes it first on a refresh.
            mRootView.addView(mTreeView);
            mBackView.bringToFront();
            stopLoadingAni();
        } catch (Exception e) {
        }
    }

    /**
     * Builds one section node in the left column: a fixed-size box with the medal image centered
     * and the progress ring over it. The node is then added to the container, the side flags are
     * set and drawLine is called. Its vertical place depends on whether it is the first node drawn
     * overall, the first node of a later chapter, or a later node in a chapter.
     */
    private void drawLeftView(int chapterPosition, int sectionPosition, List<SectionInfo> infoList, ViewGroup previousViewGroup, ViewGroup previousLineViewGroup, ChapterInfo chapterInfo) {
        final SectionInfo sectionInfo = infoList.get(sectionPosition);
        int correctRate = sectionInfo.getCorrectRate();
        RelativeLayout rlSection = new RelativeLayout(this);
        rlSection.setId(MethodUtil.generateViewId());
        rlSection.setTag(sectionInfo);
        //填充左边view的内容
        RelativeLayout.LayoutParams params;
        // The last chapter is drawn first. Its first node has no BELOW rule, so it sits at the top
        // of the container, and its other nodes stack below the previous node.
        if (chapterPosition == mChapterList.size() - 1) {
            if (sectionPosition == 0) {
                params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.login_register_86),
                        (int) getResources().getDimension(R.dimen.login_register_86));
                params.setMargins((int) getResources().getDimension(R.dimen.login_register_82), 0, 0, 0);
            } else {
                params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.login_register_86),
                        (int) getResources().getDimension(R.dimen.login_register_86));
                params.addRule(RelativeLayout.BELOW, previousViewGroup.getId());
                params.setMargins((int) getResources().getDimension(R.dimen.login_register_82),
                        (int) getResources().getDimension(R.dimen.login_register_25), 0, 0);
            }
        } else {
            // For the other chapters, a first section goes below the divider of the chapter drawn
            // just before it, and later sections go below the previous node.
            params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.login_register_86),
                    (int) getResources().getDimension(R.dimen.login_register_86));
            if (sectionPosition == 0) {
                params.addRule(RelativeLayout.BELOW, previousLineViewGroup.getId());
            } else {
                params.addRule(RelativeLayout.BELOW, previousViewGroup.getId());
            }
            params.setMargins((int) getResources().getDimension(R.dimen.login_register_82),
                    (int) getResources().getDimension(R.dimen.login_register_25), 0, 0);
        }
        rlSection.setLayoutParams(params);

        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.login_register_82),
                (int) getResources().getDimension(R.dimen.login_register_82));
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageParams);
        //设置背景
        setNewMedalByProgress(sectionInfo, correctRate, imageView);

        CircleTreeView circleTreeView = new CircleTreeView(this);
        // At a rate of 100 the ring is not given the rate, so it keeps its initial value and the
        // medal image shows completion instead.
        if (correctRate != 100) {
            circleTreeView.setProgress(correctRate);
        }
        RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        circleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        circleTreeView.setLayoutParams(circleParams);

        rlSection.addView(imageView);
        rlSection.addView(circleTreeView);

        // The flags are updated after adding, so the next call in drawViewByList switches to the
        // right column.
        mViewGroupForScrollView.addView(rlSection);
        setRightView(false);
        setLeftView(true);

        //画线
        drawLine(sectionPosition, infoList, previousViewGroup, rlSection);
        // Click handler: returns early when isDoubleClick reports true, otherwise starts the
        // download and lock checks for this node's section.
        rlSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Reads the tag of whatever divider is latest at click time, not the one this node
                // was drawn below.
                SectionInfo previous = (SectionInfo) getPreviousLineViewGroup().getTag();
                checkDownloaded(sectionInfo, previous);
            }
        });
    }

    /**
     * Mirrors drawLeftView for the right column: the node aligns to the parent's right edge with a
     * right margin. Its vertical rules follow the same three cases, and it sets the side flags the
     * other way.
     */
    private void drawRightView(int chapterPosition, int sectionPosition, List<SectionInfo> infoList, ViewGroup previousViewGroup, ViewGroup previousLineViewGroup, ChapterInfo chapterInfo) {
        final SectionInfo sectionInfo = infoList.get(sectionPosition);
        int correctRate = sectionInfo.getCorrectRate();
        RelativeLayout rlSection = new RelativeLayout(this);
        rlSection.setId(MethodUtil.generateViewId());
        rlSection.setTag(sectionInfo);
        //填充右边view的内容
        RelativeLayout.LayoutParams params;
        // Default size and margins; each branch below replaces the margins with its own.
        params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.login_register_86),
                (int) getResources().getDimension(R.dimen.login_register_86));
        params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.login_register_82), 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // First node drawn overall has no BELOW rule and sits at the top right. Later nodes of the
        // same chapter go below the previous node with a top gap.
        if (chapterPosition == mChapterList.size() - 1) {
            if (sectionPosition == 0) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.login_register_82), 0);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.BELOW, previousViewGroup.getId());
                params.setMargins((int) getResources().getDimension(R.dimen.login_register_30),
                        (int) getResources().getDimension(R.dimen.login_register_25),
                        (int) getResources().getDimension(R.dimen.login_register_82), 0);
            }
        } else {
            if (sectionPosition == 0) {
                params.addRule(RelativeLayout.BELOW, previousLineViewGroup.getId());
            } else {
                params.addRule(RelativeLayout.BELOW, previousViewGroup.getId());
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, (int) getResources().getDimension(R.dimen.login_register_25),
                    (int) getResources().getDimension(R.dimen.login_register_82), 0);
        }
        rlSection.setLayoutParams(params);

        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.login_register_82),
                (int) getResources().getDimension(R.dimen.login_register_82));
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageParams);
        //设置背景
        setNewMedalByProgress(sectionInfo, correctRate, imageView);
        CircleTreeView circleTreeView = new CircleTreeView(this);
        // Set to 0 first, so that at a rate of 100 the ring explicitly shows nothing.
        circleTreeView.setProgress(0);
        if (correctRate != 100) {
            circleTreeView.setProgress(correctRate);
        }
        RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        circleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        circleTreeView.setLayoutParams(circleParams);

        rlSection.addView(imageView);
        rlSection.addView(circleTreeView);

        mViewGroupForScrollView.addView(rlSection);
        // Makes the next node in drawViewByList go to the left column.
        setRightView(true);
        setLeftView(false);

        //画线
        drawLine(sectionPosition, infoList, previousViewGroup, rlSection);

        rlSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // As in drawLeftView, the tag comes from the latest divider at click time.
                SectionInfo previous = (SectionInfo) getPreviousLineViewGroup().getTag();
                checkDownloaded(sectionInfo, previous);
            }
        });
    }

    //获取书下载进度
    private void getDownloadProgress(Book entity) {
        // Stores the book's percent from the downloader's cached byte count. A percent already at
        // or above 100 is clamped to 100 and the cache is not read. A size of 0 or less gives 0.
        // Otherwise the percent is bytes times 100 over the size, with no cap, so 750 of 1000
        // gives 75.
        float percent = 0f;

        if (entity == null) return;
        if (entity.getDownloadPercent() >= 100.0F) {
            entity.setDownloadPercent(100.0F);
            return;
        }

        long downloadSize = DownloadHelper.getInstance().getCachedProgressData(entity.getGUID());

        if (entity.getBookSize() <= 0L) {
            entity.setDownloadPercent(0.0F);
        } else {
            percent = (float) downloadSize * 100.0F / (float) entity.getBookSize();
            entity.setDownloadPercent(percent);
        }
    }

    /**
     * Replaces mBook with a fresh database row each time, then fills in its download percent; the
     * row is null when the book is not stored.
     */
    private void loadBook() {
        this.mBook = MXRDBManager.getInstance(this).getBook(this.mBookGuid);
        getDownloadProgress(mBook);
    }


    /**
     * Decides what a node tap does. With no stored book it needs a network, then offers the
     * download. A partly downloaded book shows a tip or the download offer, depending on its load
     * state. Only a book at 100 percent or load state 3 goes on to checkLockPage.
     */
    private void checkDownloaded(SectionInfo sectionInfo, SectionInfo previous) {
        if (mBook == null) {
            // A null result from checkNetwork is treated as offline, and a toast is shown instead
            // of the dialog.
            if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
                MethodUtil.getInstance().showToast(this, getString(R.string.network_error));
                return;
            }
            showDownloadDialog();
        } else {
            // Either 100 percent or load state 3 counts as downloaded. For other load states, such
            // as 0 or 1, the tap does nothing.
            if (mBook.getDownloadPercent() != 100 && mBook.getLoadState() != 3) {
                if (mBook.getLoadState() == 2) {
                    showSingleDialog(getResources().getString(R.string.download_tip_message));
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(mBook.getDownloadPercent());
                } else if (mBook.getLoadState() == -1 || mBook.getLoadState() == 4) {
                    showDownloadDialog();
                }
            } else {
                //已下载
                checkLockPage(sectionInfo);
            }
        }
    }

    /**
     * Offers to download the book. On confirm it shows the bar at 0 and requests the book's
     * details; onDetailSuccess then queues the download.
     */
    private void showDownloadDialog() {
        new MaterialDialog.Builder(this)
                .content(getResources().getString(R.string.not_book_local))
                .contentColor(getResources().getColor(R.color.text_normal_color))
                .positiveText(getResources().getString(R.string.confirm_message))
                .canceledOnTouchOutside(false)
                .positiveColor(getResources().getColorStateList(R.color.dialog_button_color_selector))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // State type 2 is what onDownLoading also uses while bytes arrive, so the
                        // bar looks the same before the first progress event.
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setStateType(2);
                        mProgressBar.setProgress(0);
                        BookDetailUtils.getBookDetail(mBookGuid, DreamTreeActivity.this, false);
                        dialog.dismiss();
                    }
                })
                .negativeText(getResources().getString(R.string.delete_no))
                .negativeColor(getResources().getColor(R.color.text_assistant_color))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Offers to start the practice for a section. On confirm it opens the test screen for the
     * first card course whose chapter ID or parent chapter ID equals the section's chapter ID. If
     * none matches, the dialog just closes.
     */
    private void showGoPractiseDialog(ArrayList<CardCourse> cardCourseList, SectionInfo sectionInfo) {
        new MaterialDialog.Builder(this)
                .content(getResources().getString(R.string.go_practice))
                .contentColor(getResources().getColor(R.color.text_normal_color))
                .positiveText(getResources().getString(R.string.go_to_do_exercise))
                .canceledOnTouchOutside(false)
                .positiveColor(getResources().getColorStateList(R.color.dialog_button_color_selector))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The parameters are used inside the callback, so they must stay
                        // effectively final.
                        for (CardCourse cardCourse : cardCourseList) {
                            if (cardCourse.getChapterID() == sectionInfo.getChapterId()
                                    || cardCourse.getParentChapterID() == sectionInfo.getChapterId()) {
                                stopLoadingAni();
                                goTestTipActivity(cardCourse);
                                break;
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .negativeText(getResources().getString(R.string.login_no))
                .negativeColor(getResources().getColor(R.color.text_assistant_color))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        stopLoadingAni();
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * A dialog with one confirm button that only closes it.
     */
    private void showSingleDialog(String text) {
        new MaterialDialog.Builder(this)
                .content(text)
                .contentColor(getResources().getColor(R.color.text_normal_color))
                .canceledOnTouchOutside(false)
                .positiveText(getResources().getString(R.string.confirm_message))
                .positiveColor(getResources().getColorStateList(R.color.dialog_button_color_selector))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Finds the page index of the locked page named in the book's file list. It returns without
     * touching mLockedPageIndex when no page is named, when the book is activated, or when no
     * markers are loaded, so an earlier value survives those cases.
     */
    private void xmlParseLockPage() {
        String pageIndex = mMxrFileListManager.getLockedPage(this, mBookGuid);
        if (TextUtils.isEmpty(pageIndex)) {
            return;
        }
        if (DBActivationManager.getInstance().isBookActivated(this, mBookGuid)) {
            return;
        }
        if (mMarkersList == null) {
            return;
        }
        if (mMarkersList.size() <= 0) {
            return;
        }
        // Null markers are skipped, and the first marker whose ID equals the page string wins.
        for (int i = 0; i < mMarkersList.size(); ++i) {
            Marker marker = mMarkersList.get(i);
            if (marker == null) {
                continue;
            }
            if (pageIndex.equals(marker.getMarkerID())) {
                mLockedPageIndex = marker.getPageIndex();
                return;
            }
        }
    }

    /**
     * Parses the book's others/config.xml under its local path. The course and marker lists are
     * read from the XMLParse singleton right after the parse, before any other parse can replace
     * them.
     */
    private void xmlParseCardCourse() {
        if (mBookGuid == null) {
            return;
        }
        mBookPath = ARUtil.getInstance().getBookAbsolutePath(mBookGuid);
        String fullPath = mBookPath + "/others/config.xml";
        // Called in initData and again before each lock check, so a config that appeared after a
        // download finished is picked up.
        XMLParse.getInstance().parseAllCourses(fullPath);
        mCardCourseList = XMLParse.getInstance().getCardCourses();

        mMarkersList = XMLParse.getInstance().getMarkers();

    }

    /**
     * Chooses between the unlock purchase, the practice dialog and the lock message for a tapped
     * section. It refreshes the config and the locked page first. Without card courses it shows a
     * download-error toast.
     */
    public void checkLockPage(SectionInfo sectionInfo) {
        // Order matters: xmlParseLockPage matches against the markers that this parse loads.
        xmlParseCardCourse();
        xmlParseLockPage();

        if (mCardCourseList != null && mCardCourseList.size() > 0) {
            //判断是否被锁页
            if (mLockedPageIndex != -1) {
                int pageCount = 0;
                boolean isReadPage = false;
                // Adds up the page counts of the first sectionIndex courses until the total
                // reaches the locked page. With a locked page of 12 and courses of 5, 5 and 5
                // pages, section 3 reaches 15 and shows the unlock dialog, while section 2 stops
                // at 10 and goes to practice.
                for (int i = 0; i < sectionInfo.getSectionIndex(); i++) {
                    pageCount += mCardCourseList.get(i).getPageIndexs().size();
                    if (mLockedPageIndex <= pageCount) {
                        isReadPage = true;
                        break;
                    }
                }
                //显示书籍解锁
                if (isReadPage) {
                    showUnlockDialog();
                    return;
                }
                // The section lies wholly before the locked page, so practice is offered.
                showGoPractiseDialog(mCardCourseList, sectionInfo);
            } else {
                //后端返回的锁页标识
                if (sectionInfo.isLock()) {
                    // sectionInfo.isLock is set while drawing, by setNewMedalByProgress, when the
                    // server marks the section locked; the message embeds the section's lock
                    // value.
                    showSingleDialog(getResources().getString(R.string.go_practice_message1) + sectionInfo.getLockValue() + getResources().getString(R.string.go_practice_message2));
                } else {
                    showGoPractiseDialog(mCardCourseList, sectionInfo);
                }
            }
        } else {
            // No card courses were parsed, which the screen reports as a download error.
            Toast.makeText(this, getResources().getString(R.string.download_error), Toast.LENGTH_SHORT).show();
            stopLoadingAni();
        }
    }

    /**
     * Passes the course's lock score, paper count, chapter IDs, card name and the book GUID to the
     * test screen, and waits for its result under TEST_ACTIVITY_REQUEST.
     */
    public void goTestTipActivity(CardCourse cardCourse) {
        Intent intent = new Intent(DreamTreeActivity.this, TestTipActivity.class);
        intent.putExtra("unlockScore", cardCourse.getLockScore());
        intent.putExtra("testCount", cardCourse.getTestPaperCount());
        intent.putExtra("chapterID", cardCourse.getChapterID());
        intent.putExtra("pertain_chapterID", cardCourse.getParentChapterID());
        intent.putExtra("bookGuid", mBookGuid);
        intent.putExtra("courseID", cardCourse.getCardName());
        // The parent chapter ID is sent under both pertain_chapterID and parentChapterID.
        intent.putExtra("parentChapterID", cardCourse.getParentChapterID());
        startActivityForResult(intent, TEST_ACTIVITY_REQUEST);
    }

    /**
     * Starts the paid unlock for the book. Price and unlock type come from the database row when
     * one exists, otherwise from the file list's book info. A price of 0 ends here without any
     * unlock.
     */
    private void showUnlockDialog() {
        stopLoadingAni();
        double bookPrice = 0f;
        int unlockType = 0;
        //获取类型和价格
        Book book = MXRDBManager.getInstance(this).getUnlockTypeAndPrice(mBookGuid);
        if (book != null) {
            bookPrice = book.getBookPrice();
            unlockType = book.getUnlockType();
        } else {
            // Uses mBook's GUID here, whereas the database lookup above uses mBookGuid.
            ResBookInfo childInfo = new MXRFileListManager().getBookInfo(this, mBook.getGUID(), false);
            if (childInfo != null) {
                bookPrice = childInfo.getBookPrice();
                unlockType = childInfo.getUnlockType();
            }
        }
        // A zero price, including when neither source returned data, means there is nothing to
        // charge.
        if(bookPrice == 0){
            return;
        }

        // The price and type are copied onto mBook because UnlockBook is built from that object.
        mBook.setUnlockType(unlockType);
        mBook.setBookPrice(bookPrice);
        UnlockBook unlockBook = new UnlockBook(this, mBook);
        unlockBook.setExternalUnlock(false);
        // unlockBook is called before the listener below is attached.
        unlockBook.unlockBook(0);
        // Callbacks whose book GUID does not match mBook's are ignored. A success records the
        // activation.
        unlockBook.setIUnlocked(new BookUnlockManager.IUnlocked() {
            @Override
            public boolean unlockSuccess(BookInfo bookInfo) {
                if (bookInfo.getGUID() != mBook.getGUID())
                    return true;
                responsePurchaseCompleted(mBookGuid);
                return true;
            }

            @Override
            public void unlockCancel(BookInfo bookInfo) {
            }

            @Override
            public void unlockFail(BookInfo bookInfo) {
                if (bookInfo.getGUID() != mBook.getGUID())
                    return;
                responsePurchaseFailed();
            }

        });

    }

    private void responsePurchaseFailed() {

    }

    /**
     * Saves an activation record with state 0 for the book and clears the known locked page, so
     * the next checkLockPage follows the server lock flag unless xmlParseLockPage finds a locked
     * page again.
     */
    private void responsePurchaseCompleted(String bookGUID) {
        if (TextUtils.isEmpty(bookGUID)) {
            return;
        }
        BookActivation activation = new BookActivation();
        activation.setBookGUID(bookGUID);
        activation.setActivatState(0);
        DBActivationManager.getInstance().saveBookActivation(DreamTreeActivity.this, activation);
        mLockedPageIndex = -1;
    }

    private void setMedalByProgress(SectionInfo section, double progress, ImageView circleTreeView) {
        if (section.getLockStatus() == 0) {
            //书未解锁
            circleTreeView.setBackgroundResource(R.drawable.knowledge_tree_unlock);
            if (progress == 0) {
                circleTreeView.setBackgroundResource(R.drawable.knowledge_tree_unlock);
            } else if (progress == 100) {
                circleTreeView.setBackgroundResource(R.drawable.finish_medal);
            } else {
                circleTreeView.setBackgroundResource(R.drawable.half_medal);
            }
        } else {
            if (section.getQuestionLockStatus() == 0) {
                //闯关还未解锁
                circleTreeView.setBackgroundResource(R.drawable.test_lock);
                section.setLock(true);
            } else if (section.getQuestionLockStatus() == 1) {
                //闯关已解锁
                if (progress == 0) {
                    circleTreeView.setBackgroundResource(R.drawable.knowledge_tree_unlock);
                } else if (progress == 100) {
                    circleTreeView.setBackgroundResource(R.drawable.finish_medal);
                } else {
                    circleTreeView.setBackgroundResource(R.drawable.half_medal);
                }
            } else {
                //被锁其他情况
                circleTreeView.setBackgroundResource(R.drawable.test_lock);
                section.setLock(true);
            }
        }
    }


    /**
     * Chooses the node image from the server's final lock status and the rate. With status 1, a
     * rate of 0 gets the unlocked tree image, 100 gets the finished medal and anything else the
     * half medal; 85 therefore shows the half medal. Any other status marks the section locked and
     * shows the lock image.
     */
    private void setNewMedalByProgress(SectionInfo section, double progress, ImageView circleTreeView) {
        //没被锁
        if (section.getFinalLockStatus() == 1) {
            //书已解锁
            circleTreeView.setBackgroundResource(R.drawable.knowledge_tree_unlock);
            if (progress == 0) {
                circleTreeView.setBackgroundResource(R.drawable.knowledge_tree_unlock);
            } else if (progress == 100) {
                circleTreeView.setBackgroundResource(R.drawable.finish_medal);
            } else {
                circleTreeView.setBackgroundResource(R.drawable.half_medal);
            }
        } else {
            //被锁
            section.setLock(true);
            // The setLock call above is what later sends a tap on this node to the lock message in
            // checkLockPage.
            circleTreeView.setBackgroundResource(R.drawable.test_lock);
        }
    }


    /**
     * Records the new node as the previous node. After a chapter's last section it also adds a
     * full-width divider below that node and records the divider as the previous line, which is
     * the anchor for the first node of the next chapter drawn.
     */
    private void drawLine(int sectionPosition, List<SectionInfo> infoList, ViewGroup previousViewGroup, ViewGroup currentViewGroup) {
        //保存每节的引用
        setPreviousViewGroup(currentViewGroup);

        if (sectionPosition == infoList.size() - 1) {
            RelativeLayout rlLine = new RelativeLayout(this);
            // The divider carries the SectionInfo of its chapter's last drawn node; node clicks
            // read this tag.
            rlLine.setTag(getPreviousViewGroup().getTag());
            rlLine.setBackgroundResource(R.drawable.dream_tree_line);
            rlLine.setId(MethodUtil.generateViewId());
            RelativeLayout.LayoutParams sectionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.login_register_2));
            sectionParams.setMargins(0, (int) getResources().getDimension(R.dimen.login_register_30), 0, 0);
            // mPreviousViewGroup was just set to the current node, so the divider goes directly
            // below it.
            sectionParams.addRule(RelativeLayout.BELOW, mPreviousViewGroup.getId());
            rlLine.setLayoutParams(sectionParams);
            mViewGroupForScrollView.addView(rlLine);
            // The next chapter's first node anchors to this divider whichever side it is on.
            setPreviousLineViewGroup(rlLine);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result marks that the caller should refresh. A later non-OK result leaves that
        // mark in place.
        if (resultCode == RESULT_OK) {
            isNeedUpdate = true;
            // Only a test result triggers the full refresh: collapse the panel, clear the drawing,
            // then fetch both lists again.
            if (requestCode == TEST_ACTIVITY_REQUEST) {
                showSlideBottomPanel();
                clearViewAndData();
                getRankInfo();
                getDreamTreeInfo();
            }
        }
    }

    private View mTreeView;
    private ScrollView mScrollView;
    private RelativeLayout mViewGroupForScrollView;

    /**
     * Empties both lists and removes mTreeView from the root, so the next drawViewByList can add
     * it again.
     */
    private void clearViewAndData() {
        if (mRankList != null) {
            mRankList.clear();
        }
        if (mChapterList != null) {
            mChapterList.clear();
        }
        // Removes all section nodes and dividers and resets the side flags. The previous-node
        // references are left as they are.
        mViewGroupForScrollView.removeAllViews();
        setRightView(false);
        setLeftView(false);
        // The container is a child of mTreeView, not of the root, so removing mTreeView on the
        // next line is the step that detaches the tree.
        mRootView.removeView(mViewGroupForScrollView);
        mRootView.removeView(mTreeView);
    }

    private final int DELAY = 50;

    private final int SCROLL_DOWN = 1;

    /**
     * Created as the instance is built, before onCreate, so it exists before any message or
     * delayed post.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity in
     * memory. Messages that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DreamTreeActivity> mActivity;

        public MyHandler(DreamTreeActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Also ignores null messages before forwarding to handleMyMessage.
            if (mActivity.get() == null || msg == null) {
                return;
            }
            mActivity.get().handleMyMessage(msg);
        }
    }


    /**
     * Tracks when the rank list comes to rest.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                    if (mSlideBottomPanel != null) {
                        // Allows the panel to react to scrolling again once the list is idle,
                        // reversing the flag that onTouch clears.
                        mSlideBottomPanel.setScrollTag(true);
                    }
                    break;
            }
        }
    }
}
