/*
 * Shows the signed-in user's self-made books as one list that merges books stored locally in the
 * database with the list fetched from the server, then keeps each row's state current. The list is
 * loaded once during view setup and loaded again after a make-book screen returns. Upload,
 * download and audit-message callbacks change the shared mDiyBooks and mAuditBooks entries and
 * post HANDLER_BOOK_STATE_REFRESH to mHandler, which hides the loading view and redraws the
 * adapter. The listeners registered in initView are removed again in onDestroy.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.EditBooksAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.DIYBook;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.IMessageListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.UploadInfo;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.upload.IUploadFinish;
import com.syviria.oldapp.dreambook.util.upload.IUploadListener;
import com.syviria.oldapp.dreambook.util.upload.MxrUploadManger;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * 查看我的书籍和查看我的作品
 */
@Deprecated
public class EditBooksActivity extends ToolbarActivity implements View.OnClickListener, IUploadListener, IUploadFinish,
        IDownloadListener, IMessageListener {

    /**
     * 标题类型
     */
    public static final String TITLE_TYPE = "title_type";
    /**
     * 编辑已有图书
     */
    public static final int TITLE_TYPE_EDIT = 0;
    /**
     * 制作图书
     */
    public static final int TITLE_TYPE_MAKE = 1;

    /**
     * Request code handled in onActivityResult; on RESULT_OK the adapter's current upload book is
     * reset to load state -5 with 0 percent.
     */
    public static final int UPLOAD = 0x01;
    /**
     * Request code for the make-book screen started from onClick; on RESULT_OK the whole list is
     * cleared and fetched again.
     */
    public static final int REQUEST_MAKE_BOOK = 0x02;

    /**
     * Backing list shared with EditBooksAdapter; methods here change it in place and then notify
     * the adapter, so it must never be replaced by a new list.
     */
    private List<DIYBook> mDiyBooks = new ArrayList<DIYBook>();
    private RecyclerView mRecyclerView;
    private EditBooksAdapter editBooksAdapter;
    private LinearLayout mNoMakeBook;
    private String mUserID;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Holds the activity only through a SoftReference, and drops messages once that reference has
     * been cleared.
     */
    private static class MXRHandler extends Handler {
        /**
         * 对Activity的软引用
         */
        private SoftReference<Activity> contextSoftRef = null;

        /**
         * Created in onCreate, so it binds to the main thread's looper and onMXRHandler always
         * runs on the UI thread.
         */
        public MXRHandler(Activity activity) {
            this.contextSoftRef = new SoftReference<Activity>(activity);
        };

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // get() is called twice; the cast assumes the referenced activity is an
            // EditBooksActivity.
            if (null != contextSoftRef.get()) {
                ((EditBooksActivity) contextSoftRef.get()).onMXRHandler(msg);
            }
        }
    }

    /**
     * Every message hides the loading overlay, including unknown ones; only
     * HANDLER_BOOK_STATE_REFRESH also redraws the list.
     */
    private void onMXRHandler(Message msg) {
        mRlLoading.setVisibility(View.GONE);
        switch (msg.what) {
            case HANDLER_BOOK_STATE_REFRESH:
                if (editBooksAdapter != null)
                    editBooksAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 主线程消息处理器
     */
    private MXRHandler mHandler;
    /** 更新书籍状态 */
    private static final int HANDLER_BOOK_STATE_REFRESH = 1001;
    /**
     * Held while refreshBookState walks mDiyBooks to copy database load states onto it.
     */
    private Object mListLock = new Object();
    /**
     * Books in load state -4, which the code treats as under audit (see the comment in
     * refreshBookState); filled by getSortsBooks and onUploadProgress, and emptied by
     * onReceiveMsg.
     */
    private List<DIYBook> mAuditBooks = new ArrayList<>();
    private TextView mTvEditBook;
    private RelativeLayout mRlLoading;

    @Override
    public void onClick(View v) {
        // Ignores rapid repeated taps so that the make-book screen is not started twice.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.btn_make_book) {
            Intent intent = new Intent(this, DIYBookActivity.class);
            startActivityForResult(intent, REQUEST_MAKE_BOOK);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_books_layout);
        // Must exist before initView, because initView registers upload and download listeners
        // whose callbacks post to this handler.
        mHandler = new MXRHandler(EditBooksActivity.this);

        // initView also starts the first load of books, so mUserID and the views must be set up
        // before getDiyBooks runs inside it.
        initView();
        initIntent();
    }

    private void initIntent() {
        // A missing extra falls back to TITLE_TYPE_EDIT; any value other than TITLE_TYPE_EDIT
        // selects the my_book title.
        int titleType = getIntent().getIntExtra(TITLE_TYPE, TITLE_TYPE_EDIT);
        if (titleType == TITLE_TYPE_EDIT) {
            mToolbar.setTitle(getString(R.string.edit_exist_book));
        } else {
            mToolbar.setTitle(getString(R.string.my_book));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        mTvEditBook = (TextView) findViewById(R.id.tv_edit_book);
        mUserID = String.valueOf(MXRDBManager.getInstance(this).getLoginUserID());
        mRecyclerView = (RecyclerView) findViewById(R.id.books_list);
        mNoMakeBook = (LinearLayout) findViewById(R.id.ll_no_make_book);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        findViewById(R.id.btn_make_book).setOnClickListener(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Draws a divider along the bottom edge of each visible child, inset by marginLeft at both
        // ends; for a 1080-pixel-wide list with a 30-pixel margin it runs from x=30 to x=1050,
        // plus the list's left offset.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                Paint paint = new Paint();
                paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.login_register_05));
                paint.setColor(getResources().getColor(R.color.mine_background));

                int marginLeft = getResources().getDimensionPixelSize(R.dimen.login_register_15);

                //绘制每一项的分割线
                int childCount = parent.getChildCount();
                // Only children attached at the moment are drawn, so the dividers follow recycling
                // and scrolling.
                for (int i = 0; i < childCount; i++) {
                    View view = parent.getChildAt(i);
                    c.drawLine(marginLeft+parent.getLeft(), view.getBottom(), parent.getRight()-marginLeft, view.getBottom(), paint);
                }
            }
        });
        // Runs before the adapter exists; the offline path fills mDiyBooks at once, and the
        // adapter below then wraps that same list.
        getDiyBooks();
        
        editBooksAdapter = new EditBooksAdapter(this, mDiyBooks);
        mRecyclerView.setAdapter(editBooksAdapter);

        // After any downward scroll the flag stays true, so every later scroll-state change asks
        // the adapter to show its footer.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean showFooterView = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (showFooterView) {
                    editBooksAdapter.setShowFooterView();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    showFooterView = true;
                }
            }
        });

        // All three registrations are undone in onDestroy; without that the managers would keep
        // calling back into a finished activity.
        MxrUploadManger.getInstance().registerUploadListener(this);
        MxrUploadManger.getInstance().registerUploadFinishListener(this);
        MXRDownloadManager.getInstance(this).registerDownloadListener(this);
    }

    /**
     * With no cloud books every database book is converted as stored, with no download-percent
     * reset and no mAuditBooks collection; those steps happen only in the merge path.
     */
    private void getLocalDiyBooks(List<DIYBook> cloudBooks) {
        List<Book> diyBooks = MXRDBManager.getInstance(EditBooksActivity.this).getDiyBooks(mUserID);// 获取数据库数据
        // 制作的，上传的，云端的三组书籍排序
        if (cloudBooks == null || cloudBooks.size() == 0) {
            for (Book book : diyBooks) {
                DIYBook tempDiyBook = ConversionUtils.bookToDIYBook(book);
                mDiyBooks.add(tempDiyBook);
            }
        } else {
            getSortsBooks(cloudBooks, diyBooks);
        }
    }

    /**
     * Appends each local book first, in database order, then the cloud-only books; a local book
     * that has a cloud match takes its description, size, status, file list and rejection cause
     * from the cloud copy.
     */
    private void getSortsBooks(List<DIYBook> cloudBooks, List<Book> diyBooks) {
        for (Book book : diyBooks) {
            resetDownloadPercent(book);// 重设下载百分比
            DIYBook tempDiyBook = ConversionUtils.bookToDIYBook(book);
            // 修改云端书籍状态
            for (Iterator<DIYBook> iterator = cloudBooks.iterator(); iterator.hasNext(); ) {
                // Each cloud match is removed so that the addAll below does not list the same book
                // twice; the break stops at the first match for each GUID.
                DIYBook tempCloudBook = iterator.next();
                // 对比本地已有书籍，修改存在状态
                if (tempDiyBook.getBookGUID().equals(tempCloudBook.getBookGUID())) {
                    tempDiyBook.setExistence_state(3);// 本地已存在，
                    // 修改书籍描述等内容
                    tempDiyBook.setBookDesc(tempCloudBook.getBookDesc());
                    tempDiyBook.setBookSize(tempCloudBook.getBookSize());
                    tempDiyBook.setBookStatus(tempCloudBook.getBookStatus());
                    tempDiyBook.setBookFileList(tempCloudBook.getBookFileList());
                    tempDiyBook.setBookUnderCause(tempCloudBook.getBookUnderCause());
                    iterator.remove();// 解决并发异常
                    break;
                }
            }

            mDiyBooks.add(tempDiyBook);
        }

        // 本地已有的和云端比较之后剩下的添加到List
        mDiyBooks.addAll(cloudBooks);

        // 加载状态为-4的书籍添加到mAuditBooks
        for (DIYBook diyBook : mDiyBooks) {
            if (diyBook.getLoadState() == -4) {
                mAuditBooks.add(diyBook);
            }
        }
    }

    /**
     * Derives the percent from the downloader's cached byte count, capped at the book size; with
     * size 2000 and cached 500 it gives 25, with cached 2500 it is capped to 2000 and gives 100.
     */
    private void resetDownloadPercent(Book book) {
        if (book.getDownloadPercent() < 100) {
            long tempProgress = DownloadHelper.getInstance().getCachedProgressData(book.getGUID());
            if (tempProgress > book.getBookSize()) {
                tempProgress = book.getBookSize();
            }

            // A zero size would divide by zero, so a zero size or zero progress both give 0
            // percent.
            if (tempProgress == 0 || book.getBookSize() == 0) {
                book.setDownloadPercent(0);
            } else {
                book.setDownloadPercent(((float) tempProgress * 100) / book.getBookSize());
            }
        } else {
            book.setDownloadPercent(100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 获取制作的Diy书籍
     */
    private void getDiyBooks() {
        // 检查网络
        if (!MethodUtil.getInstance().checkNetwork(EditBooksActivity.this)) {
            // Offline, only the database books are shown, and the empty view is chosen immediately
            // because this path runs synchronously.
            getLocalDiyBooks(null);
            if (mDiyBooks.size() == 0) {
                setNoDiyBookViewVisible();
            } else {
                mNoMakeBook.setVisibility(View.GONE);
            }
            return;
        }
        mRlLoading.setVisibility(View.VISIBLE);
        // The user ID is encrypted, Base64-encoded and appended to the list URL; Volley sends the
        // request asynchronously.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_DIYBOOK_LIST
                + Base64.encode(Cryption.encryption(mUserID, true)), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // A response that arrives while mVisible is false is dropped, and the loading view
                // is left as it is.
                if (!mVisible) {
                    return;
                }

                if (ResponseHelper.isErrorResponse(response, EditBooksActivity.this)) {
                    MethodUtil.getInstance().showCustomToast(EditBooksActivity.this,
                            getString(R.string.get_resource_error), Toast.LENGTH_SHORT);
                    return;
                }
                // The Body field is encrypted, so it is decrypted before being parsed as a JSON
                // array of DIYBook.
                String dataStr = Cryption.decryption(response.optString("Body"));
                try {
                    List<DIYBook> cloudBooks = JSON.parseArray(dataStr, DIYBook.class);
                    // Duplicates are removed and database states are corrected before merging, so
                    // getLocalDiyBooks works on cleaned cloud data.
                    List<DIYBook> newCloudBooks = distinctBooksFromClound(cloudBooks);
                    // 修复云端书籍状态
                    updateBookStateByGuid(newCloudBooks);
                    getLocalDiyBooks(newCloudBooks);
                    editBooksAdapter.notifyDataSetChanged();
                    mRlLoading.setVisibility(View.GONE);
                    if (mDiyBooks.size() == 0) {
                        setNoDiyBookViewVisible();
                    } else {
                        mNoMakeBook.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    mRlLoading.setVisibility(View.GONE);
                    MethodUtil.getInstance().showCustomToast(EditBooksActivity.this,
                            getString(R.string.get_resource_error), Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the list falls back to the database books, as in the offline
                // path.
                MXRDebug.print("error");
                mRlLoading.setVisibility(View.GONE);
                getLocalDiyBooks(null);
                editBooksAdapter.notifyDataSetChanged();
                if (mDiyBooks.size() == 0) {
                    setNoDiyBookViewVisible();
                }
            }
        });

        VolleyManager.getInstance().init(this);
        VolleyManager.getInstance().addRequest(request);
    }

    public void setNoDiyBookViewVisible() {
        mNoMakeBook.setVisibility(View.VISIBLE);
    }

    /**
     * Recomputes the percent from the downloader's cached progress for guid, capped at total;
     * cached 750 of 1000 gives 75 and sets load state 2, while 100 or more sets -4 and records the
     * book in mAuditBooks once.
     */
    @Override
    public void onUploadProgress(String guid, long fileSize, long total, boolean isCompleted) {
        // 更新书籍下载百分比
        long tempProgress = DownloadHelper.getInstance().getCachedProgressData(guid);
        if (tempProgress > total) {
            tempProgress = total;
        }
        float progress = ((float) tempProgress * 100) / total;

        if (mDiyBooks != null && mDiyBooks.size() > 0) {
            for (DIYBook diyBook : mDiyBooks) {
                // Rows in load state 3 are left unchanged, and every other row with that GUID is
                // updated.
                if (diyBook.getLoadState() != 3 && guid.equals(diyBook.getBookGUID())) {
                    diyBook.setDownloadPercent(progress);
                    if (progress >= 100) {
                        diyBook.setLoadState(-4);
                        if (!mAuditBooks.contains(diyBook)) {
                            mAuditBooks.add(diyBook);
                        }
                    } else {
                        diyBook.setLoadState(2);
                    }
                }
            }
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
        }
    }

    @Override
    public void onUploadStateChange(List<UploadInfo> uploadInfos) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
        }
    }

    /**
     * Marks the first row with this GUID as fully present, with book status 2, state -4 and
     * unread; an empty GUID is ignored.
     */
    @Override
    public void onUploadFinish(String bookGUID, int errorCode, String errorMsg) {
        if (TextUtils.isEmpty(bookGUID)) {
            return;
        }
        for (DIYBook diyBook : mDiyBooks) {
            if (bookGUID.equals(diyBook.getBookGUID())) {
                diyBook.setLoadState(-4);
                diyBook.setBookStatus(2);
                diyBook.setHasRead(false);// 未读
                diyBook.setDownloadPercent(100);
                diyBook.setExistence_state(3);
                break;
            }
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
        }
    }

    /**
     * Copies database load states onto the rows before the redraw is posted.
     */
    @Override
    public void onUpdateQueueView() {
        refreshBookState();

        if (mHandler != null) {
            mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
        }
    }

    /**
     * Does nothing when the list or the database is empty; the -2 set for books that need an
     * update changes only the in-memory Book, not the stored row.
     */
    private void refreshBookState() {
        // 添加本地的已下载，未更新和等待下载书籍
        if (mDiyBooks == null || mDiyBooks.size() == 0) {
            return;
        }
        List<Book> mybooklistStatus = MXRDBManager.getInstance(EditBooksActivity.this).getAllBooks();
        if (mybooklistStatus == null || mybooklistStatus.size() == 0) {
            return;
        }
        for (Book book : mybooklistStatus) {
            //更新书籍之前更改状态
            if (book.isNeedUpdate()) {
                book.setLoadState(-2);
            }
            synchronized (mListLock) {
                for (DIYBook diyBook : mDiyBooks) {
                    if (book.getGUID().equals(diyBook.getBookGUID())) {
                        // A database book at 100 percent or more shows as state 3 unless it is in
                        // state -4; for example a book at 100 percent in state -4 keeps -4, and
                        // one at 40 percent copies its own state.
                        if (book.getLoadState() != -4 && /** 排除审核状态的书籍 **/
                                book.getDownloadPercent() >= 100) {
                            diyBook.setLoadState(3);
                        } else {
                            diyBook.setLoadState(book.getLoadState());
                        }
                    }
                }
            }

        }
    }

    /**
     * Progress is the cached byte count capped at the size, and a zero size gives 0; only the
     * first matching row is set to state 2, and a redraw is posted only when a row matched.
     */
    @Override
    public void onDownLoading(LoadInfor loadInfor) {
        if (mDiyBooks == null) {
            return;
        }
        if (loadInfor != null) {
            long tempProgress = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
            if (tempProgress > loadInfor.getBookSize()) {
                tempProgress = loadInfor.getBookSize();
            }
            // With size 4000 and cached 1000 this yields 25.0 percent.
            float progress = loadInfor.getBookSize() == 0 ? 0 : ((float) tempProgress * 100) / loadInfor.getBookSize();

            for (Iterator<DIYBook> iterator = mDiyBooks.iterator(); iterator.hasNext(); ) {
                DIYBook diyBook = iterator.next();
                if (diyBook.getBookGUID().equals(loadInfor.getBookGUID())) {
                    diyBook.setDownloadPercent(progress);
                    diyBook.setLoadState(2);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
                    }
                    break;
                }
            }
        }

    }

    /**
     * Marks the first matching row as fully downloaded, present and unread.
     */
    @Override
    public void onDownloadSuccessful(LoadInfor loadInfor) {
        if (loadInfor == null) {
            return;
        }

        for (DIYBook diyBook : mDiyBooks) {
            if (loadInfor.getBookGUID().equals(diyBook.getBookGUID())) {
                diyBook.setDownloadPercent(100);
                diyBook.setExistence_state(3);
                diyBook.setHasRead(false);
                break;
            }
        }

        // A downloaded book that is still under audit has -4 written back to the database, so the
        // audit state outlives the completed download.
        for (DIYBook diyBook : mAuditBooks) {
            if (loadInfor.getBookGUID().equals(diyBook.getBookGUID())) {
                MXRDBManager.getInstance(this).updateDownloadStateForBook(loadInfor.getBookGUID(), -4);
                break;
            }
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MxrUploadManger.getInstance().unregisterUploadListener(this);
        MXRDownloadManager.getInstance(this).unregisterDownloadListner(this);
        MxrUploadManger.getInstance().unregisterUploadFinishListener(this);
    }

    // 接收审核信息
    @Override
    public void onReceiveMsg(String sender, String receiver, String message, String messageStatus, String bookGuid) {
        // Maps the message status onto the first row with this GUID: "0" or "2" set book status 1,
        // "1" sets status 3 with load state -6, "3" sets status 0 with load state 3; any status
        // marks the row unread and removes it from mAuditBooks.
        for (DIYBook book : mDiyBooks) {
            if (book.getBookGUID().equals(bookGuid)) {
                if ("0".equals(messageStatus) || "2".equals(messageStatus)) {
                    book.setBookStatus(1);
                } else if ("1".equals(messageStatus)) {
                    book.setBookStatus(3);
                    book.setLoadState(-6);
                } else if ("3".equals(messageStatus)) {
                    book.setBookStatus(0);
                    book.setLoadState(3);
                }
                book.setHasRead(false);
                mAuditBooks.remove(book);
                break;
            }
        }

        if (editBooksAdapter != null)
            editBooksAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiveInfo() {

    }

    @Override
    public void onReceiveInfo(String info) {

    }

    /**
     * 去重
     */
    private List<DIYBook> distinctBooksFromClound(List<DIYBook> cloudBooks) {
        // Modifies and returns the same list; with fewer than two books the first loop runs zero
        // times and nothing is removed.
        Set<String> guidSet = new HashSet<String>();

        // Compares every pair, so each GUID that occurs more than once is collected in guidSet.
        for (int i = 0; i < cloudBooks.size() - 1; i++) {
            DIYBook tempCloudBook = cloudBooks.get(i);
            for (int j = i + 1; j < cloudBooks.size(); j++) {
                DIYBook cloudBook = cloudBooks.get(j);
                if (tempCloudBook.getBookGUID().equals(cloudBook.getBookGUID())) {
                    guidSet.add(tempCloudBook.getBookGUID());
                }
            }
        }

        // For each duplicated GUID, at most one entry is removed: the first one whose book status
        // is not 2. With statuses 1, 2 and 1 for one GUID, only the first entry is dropped, and
        // the other two remain.
        for (String duplicateBook : guidSet) {
            for (Iterator<DIYBook> iterator = cloudBooks.iterator(); iterator.hasNext(); ) {
                DIYBook cloudBook = iterator.next();
                if (duplicateBook.equals(cloudBook.getBookGUID())) {
                    if (cloudBook.getBookStatus() != 2) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }

        return cloudBooks;
    }

    /**
     * Only books that already exist in the local database and whose cloud status is not 2 are
     * changed: cloud status 3 writes database state -6, and any other status writes 3.
     */
    public void updateBookStateByGuid(List<DIYBook> newCloudBooks) {
        if (newCloudBooks == null || newCloudBooks.size() == 0) {
            return;
        }
        for (DIYBook diyBook : newCloudBooks) {
            if (MXRDBManager.getInstance(EditBooksActivity.this).getBook(diyBook.getBookGUID()) != null
                    && diyBook.getBookStatus() != 2) {
                if (diyBook.getBookStatus() == 3) {
                    // 更新书籍状态
                    MXRDBManager.getInstance(EditBooksActivity.this).updateDownloadStateForBook(diyBook.getBookGUID(),
                            -6);
                } else {
                    // 更新书籍状态
                    MXRDBManager.getInstance(EditBooksActivity.this).updateDownloadStateForBook(diyBook.getBookGUID(),
                            3);
                }
            }
        }
    }

    @Override
    public void onReceiveMsg(String sender, String receiver, String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every result, even a cancelled one: the list is sorted newest first by create
        // time and scrolled to the top.
        Collections.sort(mDiyBooks,new Comparator<DIYBook>() {
            @Override
            public int compare(DIYBook lhs, DIYBook rhs) {
                return rhs.getBookCreateTime().compareTo(lhs.getBookCreateTime());
            }
        });
        mLinearLayoutManager.scrollToPosition(0);
        // Without RESULT_OK, only the sort and scroll above take effect.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case UPLOAD:
                    if (editBooksAdapter != null) {
                        // The adapter tracks which book was sent for upload; that book is put back
                        // to state -5 with no progress.
                        editBooksAdapter.getUploadDiyBook().setLoadState(-5);
                        editBooksAdapter.getUploadDiyBook().setDownloadPercent(0);
                        editBooksAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_MAKE_BOOK:
                    // Both lists are cleared first because getDiyBooks only appends; online, the
                    // list stays empty until the response arrives.
                    mDiyBooks.clear();
                    mAuditBooks.clear();
                    getDiyBooks();
                    if (editBooksAdapter != null) {
                        editBooksAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
