/*
 * Shows a paged, three-column grid of VIP-recommended books fetched from the server, and keeps
 * each book's download state in step with the local database and the download manager. Each page
 * is requested through Volley. The encrypted body is decrypted and appended to mStoreBookList, and
 * refreshBookState syncs stored progress before the adapter is notified. Once onResume registers
 * the activity as a download listener, progress and completion callbacks update list entries and
 * the database, then post to a handler so the grid redraws. Download taps go through
 * downloadPress, which may fetch book detail first and then unlocks and downloads through
 * UnlockBook.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.VipRecommendBookAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.service.UpdateService;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/oldApp/VipRecommendActivity")
public class VipRecommendActivity extends FragmentActivity implements
        IDownloadListener, XRecyclerView.LoadingListener, View.OnClickListener, BookDetailUtils.BookDetail {

    /**
     * The only message the handler understands; it makes the adapter redraw.
     */
    private static final int HANDLER_BOOK_STATE_REFRESH = 0;
    private VipRecommendBookAdapter mBooksAdapter;
    /**
     * The adapter is given this list. parseBookData appends each page's books to it, and the
     * download callbacks update its entries in place.
     */
    public ArrayList<StoreBook> mStoreBookList = new ArrayList<StoreBook>();
    private ImageView back;
    /**
     * Starts as the intent's download_source_type extra, or 0 if absent. downloadPress overwrites
     * it with the tapped source, which onDetailSuccess later reads.
     */
    private int mDownloadSourceType;
    public XRecyclerView mBooksView;
    private RelativeLayout mRlLoading, rlNoContent;
    /**
     * The next page to request. It starts at 1 and rises by one only when a response says it was
     * not the last page.
     */
    public int mCurrentPage = 1;
    /**
     * The book from the latest downloadPress, kept so onDetailSuccess can carry its state 4 over
     * to the converted book.
     */
    private StoreBook mStoreBook;
    private UnlockBook mUnlockBook;
    private Dialog mCurrentDialog;
    private int moduleId;
    private View mLoadFailed, topView;

    /**
     * Created with the activity on the main thread, so download callbacks post here to have
     * notifyDataSetChanged run on that thread. onDestroy clears its pending messages.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case HANDLER_BOOK_STATE_REFRESH:
                    if(mBooksAdapter != null) {
                        mBooksAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_recommend);
        mDownloadSourceType = getIntent().getIntExtra("download_source_type", 0);
        // Sent to the server with every page request; it is 0 when the extra is absent.
        moduleId = getIntent().getIntExtra("moduleId",0);
        initView();
    }

    private void initView() {
        topView = findViewById(R.id.av_top_view);
        // The top view is shown only on API level 20 and above.
        if (Build.VERSION.SDK_INT > 19) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }

        back = (ImageView) findViewById(R.id.vip_rec_back);
        back.setOnClickListener(this);
        mLoadFailed = findViewById(R.id.load_failed);
        mLoadFailed.setVisibility(View.GONE);
        mBooksView = (XRecyclerView) findViewById(R.id.vip_rec_books);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        rlNoContent = (RelativeLayout) findViewById(R.id.rl_no_content);
        startLoadingAni();
        mBooksView.setLoadingMoreFooterText("");
        mBooksView.setLoadingMoreProgressStyle(2);
        mBooksView.setLoadingListener(this);
        // Pull-to-refresh is off, which is why onRefresh is empty; paging uses only load-more.
        mBooksView.setPullRefreshEnabled(false);
        // Three columns, so each nine-book page from getBookInfos fills three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mBooksView.setLayoutManager(gridLayoutManager);
        mStoreBookList.clear();
        // The adapter is given the same list that parseBookData appends to before each
        // notifyDataSetChanged.
        mBooksAdapter = new VipRecommendBookAdapter(this, mStoreBookList, mDownloadSourceType);
        mBooksView.setAdapter(mBooksAdapter);
        // Loads the first page; later pages come from onLoadMore.
        reloadBookDatas();
    }

    public void reloadBookDatas() {
        getBookInfos(mCurrentPage);
    }

    /**
     * Requests one page of nine books for moduleId. For example, pageNo 2 with moduleId 5 adds
     * "?pageNo=2&pageSize=9&moduleId=5" to the base URL. Success parses and appends the page;
     * failure shows the retry view.
     */
    private void getBookInfos(final int pageNo) {
        // With no network, the failure view is shown and no request is sent.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showLoadFailView();
            return;
        }
        String url = URLS.VIP_RECOMMEND_BOOK + "?pageNo=" + pageNo + "&pageSize=9" + "&moduleId=" + moduleId;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        stopLoadingAni();
                        if (ResponseHelper.isErrorResponse(response)) {
                            // On a server error response, the footer is released so load-more can
                            // fire again, and mCurrentPage stays as it was.
                            mBooksView.loadMoreComplete();
                            return;
                        }
                        String strBodyContent = Cryption.decryption(response.optString("Body"));
                        parseBookData(strBodyContent);
                        // The database is synced before the redraw so the grid reflects stored
                        // download states.
                        refreshBookState();
                        mBooksAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MXRDebug.printServerError(error, URLS.GET_BOOK_INFOS);
                        stopLoadingAni();
                        showLoadFailView();
                        mBooksView.loadMoreComplete();
                    }
                });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Reads isLastPage first. If it is false, mCurrentPage advances and the footer is released. If
     * it is true, load-more is switched off for good. Books are appended rather than replacing the
     * list, so pages add up. A missing or empty "list" adds nothing.
     */
    private void parseBookData(String strBookDatas) {
        try {
            JSONObject JSONBookDatas = new JSONObject(strBookDatas);
            boolean isNoMore = JSONBookDatas.optBoolean("isLastPage");
            if (!isNoMore) {
                mCurrentPage++;
                mBooksView.loadMoreComplete();
            } else {
                mBooksView.setNoMore(true);
            }

            JSONArray bookArr = JSONBookDatas.optJSONArray("list");
            if (bookArr != null && bookArr.length() > 0) {
                for (int i = 0; i < bookArr.length(); i++) {
                    JSONObject bookSectionObj = bookArr.optJSONObject(i);
                    StoreBook storeBook = ARUtil.getInstance().parseStoreBook(bookSectionObj);
                    mStoreBookList.add(storeBook);
                }
            }

            // The no-content view shows only when no page so far has added a book.
            if(mStoreBookList.size() == 0) {
                rlNoContent.setVisibility(View.VISIBLE);
            }else{
                rlNoContent.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Even when parsing fails, the no-content view depends on whether earlier pages filled
            // the list.
            if(mStoreBookList.size() == 0) {
                rlNoContent.setVisibility(View.VISIBLE);
            }else{
                rlNoContent.setVisibility(View.GONE);
            }
        }
    }

    public void startLoadingAni() {
        mRlLoading.setVisibility(View.VISIBLE);
    }

    private void stopLoadingAni() {
        mRlLoading.setVisibility(View.GONE);
    }

    private void showLoadFailView() {
        mLoadFailed.setVisibility(View.VISIBLE);
    }
    private void hideLoadFailView() {
        mLoadFailed.setVisibility(View.GONE);
    }

    /**
     * Walks every book in the database and flags those needing an update with state -2. For each
     * one that also appears in the loaded list, it rewrites the stored state and percent. A
     * finished book (percent 100 or more) is stored as state 3. Any other book has its percent
     * recomputed from cached progress and keeps its own state. Only the database is written; the
     * StoreBook entries are not changed here.
     */
    private void refreshBookState() {
        List<Book> allBookList = MXRDBManager.getInstance(this).getAllBooks();
        // An empty or missing database leaves everything as it is.
        if (allBookList == null || allBookList.size() == 0) {
            return;
        }
        for (Book book : allBookList) {
            if (book.isNeedUpdate()) {
                book.setLoadState(-2);
            }
            for (int i = 0; i < mStoreBookList.size(); i++) {
                StoreBook storeBook = mStoreBookList.get(i);
                if (book.getGUID().equals(storeBook.getGUID())) {
                    if (book.getDownloadPercent() >= 100.0f) {
                        MXRDBManager.getInstance(this).updateDownloadStateForBook(
                                storeBook.getGUID(), 3);
                    } else {
                        resetDownloadPercent(book);
                        MXRDBManager.getInstance(this).updateDownloadStateForBook(
                                storeBook.getGUID(), book.getLoadState());
                    }
                    MXRDBManager.getInstance(this).updateDownloadPercentForBook(
                            storeBook.getGUID(), book.getDownloadPercent());
                }
            }
        }
    }

    /**
     * Percent is the cached byte count over the book size, with the count capped at the size. For
     * example, 50 of 200 gives 25, and 300 of 200 is capped to 200 and gives 100. A zero count or
     * zero size gives 0, which avoids dividing by zero.
     */
    private void resetDownloadPercent(Book book) {
        if (book.getDownloadPercent() < 100F) {
            long hasDownloadSize = DownloadHelper.getInstance().getCachedProgressData(book.getGUID());
            if (hasDownloadSize > book.getBookSize()) {
                hasDownloadSize = book.getBookSize();
            }
            if (hasDownloadSize == 0L || book.getBookSize() == 0L) {
                book.setDownloadPercent(0F);
            } else {
                book.setDownloadPercent(((float) hasDownloadSize * 100F)
                        / (float) book.getBookSize());
            }
        } else {
            book.setDownloadPercent(100F);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册下载监听
        MXRDownloadManager.getInstance(this).registerDownloadListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops pending redraw messages so none reaches the adapter after destruction.
        handler.removeCallbacksAndMessages(null);

        // 反注册监听
        MXRDownloadManager.getInstance(this).unregisterDownloadListener(toString());
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are ignored.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_load_failed) {
            hideLoadFailView();
            // Asks again for mCurrentPage, so the page that failed is the one retried.
            reloadBookDatas();
        } else if (id == R.id.vip_rec_back) {
            finish();
        }
    }

    @Override
    public void onLoadMore() {
        // initView loads page 1, and this only fetches once a response has moved mCurrentPage past
        // 1. Until the first page succeeds, scrolling to the end requests nothing.
        if (mCurrentPage != 1) {
            getBookInfos(mCurrentPage);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onUpdateQueueView() {
        // The database is resynced here, and the redraw is posted through the handler.
        refreshBookState();
        handler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);

    }

    /**
     * Computes percent from cached progress, as resetDownloadPercent does, but caps it at 99.9 so
     * only onDownloadSuccessful reaches 100. For example, 150 of 200 gives 75, while 200 of 200
     * gives 100 and becomes 99.9. Only the first matching unfinished book is updated, to state 2
     * in both the list and the database.
     */
    @Override
    public void onDownLoading(LoadInfor infor) {
        if (infor != null) {
            long hasDownloadSize = DownloadHelper.getInstance().getCachedProgressData(infor.getBookGUID());
            if (hasDownloadSize > infor.getBookSize()) {
                hasDownloadSize = infor.getBookSize();
            }
            float downloadPercent = infor.getBookSize() == 0 ? 0F
                    : ((float) hasDownloadSize * 100F) / (float) infor.getBookSize();
            if (downloadPercent > 99.9f) {
                downloadPercent = 99.9f;
            }
            if (mStoreBookList.isEmpty()) {
                return;
            }
            for (StoreBook storeBook : mStoreBookList) {
                // Books already in state 3 are skipped so a late progress callback cannot move
                // them back to 2.
                if (storeBook.getLoadState() == 3) {
                    continue;
                }
                if (infor.getBookGUID().equals(storeBook.getGUID())) {
                    storeBook.setDownloadPercent(downloadPercent);
                    storeBook.setLoadState(2);
                    MXRDBManager.getInstance(this).updateDownloadPercentForBook(storeBook.getGUID(), downloadPercent);
                    MXRDBManager.getInstance(this).updateDownloadStateForBook(storeBook.getGUID(), 2);
                    break;
                }
            }
            handler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
        }
    }

    @Override
    public void onDownloadSuccessful(LoadInfor infor) {
        // The first book matching the GUID gets percent 100 and state 3 in both the list and the
        // database.
        for (StoreBook storeBook : mStoreBookList) {
            if (storeBook.getGUID().equals(infor.getBookGUID())) {
                if (storeBook.getLoadState() == 3) {
                    // An already finished book returns early, so no redraw is posted.
                    return;
                }
                storeBook.setDownloadPercent(100f);
                storeBook.setLoadState(3);
                MXRDBManager.getInstance(this).updateDownloadStateForBook(storeBook.getGUID(), 3);
                MXRDBManager.getInstance(this).updateDownloadPercentForBook(storeBook.getGUID(), 100f);
                break;
            }
        }
        // The redraw is posted even when no loaded book matched.
        handler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
    }



    /**
     * Stores the book and source for onDetailSuccess. Books in state -1 or 4 have their full
     * detail fetched first, with this activity receiving the result. Any other state goes straight
     * to unlocking and downloading.
     */
    public void downloadPress(StoreBook storeBook, int source) {
        mStoreBook = storeBook;
        mDownloadSourceType = source;
        if (storeBook.getLoadState() == -1 || storeBook.getLoadState() == 4) {
            BookDetailUtils.getBookDetail(storeBook.getGUID(), this, false);
            DataStatistics.getInstance(this).Reading_page_pressDownload();
        } else {
            // unlock and download directly
            mUnlockBook = new UnlockBook(this, storeBook);
            mUnlockBook.unLockAndDownload(source);
        }
    }

    @Override
    public void onDetailSuccess(Book book) {
        // A null detail starts nothing.
        if (book == null) {
            return;
        }
        StoreBook newStoreBook = ConversionUtils.bookToStoreBook(book);
        // State 4 on the tapped book is set again on the converted copy before unlocking.
        if (mStoreBook != null && mStoreBook.getLoadState() == 4) {
            newStoreBook.setLoadState(4);
        }
        mUnlockBook = new UnlockBook(this, newStoreBook);
        mUnlockBook.unLockAndDownload(mDownloadSourceType);
    }

    @Override
    public void onDetailFailed(VolleyError error) {
        // A failed detail fetch only shows a toast; no download starts.
        Toast.makeText(this, getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
    }



    /**
     * Does nothing when url is null or empty. Otherwise it shows a dialog that cannot be
     * cancelled; the confirm button starts UpdateService with the url under "url", and the other
     * button just closes it. The text is download_app_content unless hasMessage is true.
     */
    public void showDownloadAppDialog(final String url, String message,  boolean hasMessage) {
        if (!TextUtils.isEmpty(url)) {
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
            String downloadMessage;
            if (!hasMessage) {
                downloadMessage = getResources().getString(R.string.download_app_content);
            } else {
                downloadMessage = message;
            }
            ((MaterialDialog)mCurrentDialog).getBuilder()
                    .cancelable(false)
                    .title(getResources().getString(R.string.update_message))
                    .titleGravity(GravityEnum.CENTER)
                    .content(downloadMessage)
                    .positiveText(getResources().getString(R.string.update_now))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            Intent intent = new Intent(VipRecommendActivity.this, UpdateService.class);
                            intent.putExtra("url", url);
                            startService(intent);
                        }
                    })
                    .negativeText(getResources().getString(R.string.update_later))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }


    /**
     * VIP推荐书籍点击处理
     * @param mVipRecBook
     * @param pageId
     */
    public void goBookDetailActivity(StoreBook mVipRecBook, int pageId) {
        // A null book is ignored; otherwise it is passed on with pageId and false.
        if(mVipRecBook != null) {
            ARUtil.getInstance().goBookDetailActivity(this, mVipRecBook,pageId,false);
        }
    }
}
