/*
 * Shows a page of book recommendations as two cards in landscape or three in portrait, and lets
 * the user download or unlock a recommended book from it. The list comes either from the arguments
 * given to newInstance or from a GET request that is decrypted and parsed into StoreBook entries,
 * then merged with the books stored on the device. currentPos is the index of the first card, and
 * the change button moves it through the list in steps of one page. Download and update callbacks
 * change the shared list under mListLock and then post LOAD_BOOKDATA to mHandler, which redraws
 * the cards through setData. A right swipe or the back icon asks the host, through
 * IRecommendFragment, to close the page and hands back the current offset and list.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.syviria.oldapp.dreambook.activity.ExamActivity;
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
 * 推荐页
 */
public class RecommendFragment extends Fragment implements BookDetailUtils.BookDetail, IDownloadListener,
        MXRBookUpdateManager.IBookUpdateListener, View.OnTouchListener {
    /**
     * Request code for ExamActivity; onActivityResult reacts only to this code paired with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_EXAM_CANCEL = 100;
    private String bookGuid = null;
    private RelativeLayout llChange, llRecommend1, llRecommend2, llRecommend3;
    private View mCloseView, mQaView, mQaLine;
    private List<StoreBook> mBookList;
    /**
     * Monitor held while the list is changed in refreshBookState, onDetailSuccess and
     * onBookHasUpdate.
     */
    private Object mListLock = new Object();
    /**
     * Index of the book on the first card; the second and third cards show currentPos + 1 and
     * currentPos + 2.
     */
    private int currentPos = 0;
    private TextView title1, title2, title3, desc1, desc2, desc3;
    private StarView star1, star2, star3;
    private TextProgressBar mTextProgressBar1, mTextProgressBar2, mTextProgressBar3;
    private ImageView cover1, cover2, cover3, mLightView, mBackIcon, mIvRecommendVip1, mIvRecommendVip2,
            mIvRecommendVip3;
    private RelativeLayout mProgress;
    private LinearLayout mLoadingFailedLayout;
    /**
     * Set by isLandscape() from the current configuration; it decides whether the third card is
     * wired up and drawn, and which page step the change button uses.
     */
    private boolean isLandscape = false;
    private IRecommendFragment iRecommendFragment;
    private UnlockBook mUnlockBook;
    private LinearLayout ll_read_recommend;
    private boolean isRecommendPage = true;

    /**
     * A value of 0 hides the quiz icon and its divider; any other value is passed to ExamActivity
     * as the "qaId" extra.
     */
    private int qaId = 0;

    /**
     * 0 forces landscape in onCreate; any other value, including the default of 1, leaves the
     * orientation alone.
     */
    private int oriention = 1;

    /**
     * Creates a recommend fragment with its arguments.
     * 
     * @param oriention 0 为横屏
     * @param bookGUID
     */
    public static RecommendFragment newInstance(int oriention, String bookGUID, int qaId, int pos,
            List<StoreBook> bookList) {
        // The argument keys written here must match the keys onCreate reads, or the values
        // silently fall back to their defaults.
        RecommendFragment recommendFragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putInt("oriention", oriention);
        args.putString("guid", bookGUID);
        args.putInt(".qa_id", qaId);
        args.putInt(".recommend_list_position", pos);
        // The cast throws ClassCastException if the list type passed in is not Serializable; a
        // null list is stored as null, and initViews then loads from the server.
        args.putSerializable(".recommend_book_list", (Serializable) bookList);
        recommendFragment.setArguments(args);
        return recommendFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // getActivity() is used right away, so this fragment must already be attached when
            // onCreate runs.
            oriention = arguments.getInt("oriention", 1);
            if (oriention == 0) {
                // 横屏
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            bookGuid = arguments.getString("guid");
            qaId = arguments.getInt(".qa_id", 0);
            currentPos = arguments.getInt(".recommend_list_position", 0);
            // Unchecked cast; the list is used as it comes out of the Bundle, and later list
            // changes act on that object.
            mBookList = (List<StoreBook>) arguments.getSerializable(".recommend_book_list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before the listeners are registered, because download callbacks can
        // end up in setData, which writes to those views.
        initViews(view);
        initListener();
    }

    private void initListener() {
        // The fragment is registered as the listener itself; onDestroy unregisters it from the
        // download manager.
        MXRDownloadManager.getInstance(getContext()).registerDownloadListener(this);//注册监听器
        MXRBookUpdateManager.getInstance().registerListener(this);
    }

    public void isLandscape() {
        // Reads the configuration at the moment of the call, so the result reflects the
        // orientation when the views are built and does not change on a later rotation.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            isLandscape = true;
        } else {
            // 竖屏
            isLandscape = false;
        }
    }

    public void initViews(View view) {
        // Must run first, because isLandscape decides below whether the third card's views are
        // looked up at all.
        isLandscape();
        ll_read_recommend = (LinearLayout) view.findViewById(R.id.ll_read_recommend);
        llChange = (RelativeLayout) view.findViewById(R.id.recommend_change_list);
        mCloseView = view.findViewById(R.id.recommend_bottom_view);
        mBackIcon = (ImageView) view.findViewById(R.id.iv_back_recommend);
        mLoadingFailedLayout = (LinearLayout) view.findViewById(R.id.load_failed);
        mProgress = (RelativeLayout) view.findViewById(R.id.recommend_progress);
        llRecommend1 = (RelativeLayout) view.findViewById(R.id.recommend_book1);
        mIvRecommendVip1 = (ImageView) view.findViewById(R.id.recommend_vip1);

        llRecommend2 = (RelativeLayout) view.findViewById(R.id.recommend_book2);
        mIvRecommendVip2 = (ImageView) view.findViewById(R.id.recommend_vip2);
        llChange.setOnClickListener(onClick);
        llRecommend1.setOnClickListener(onClick);
        llRecommend2.setOnClickListener(onClick);
        mBackIcon.setOnClickListener(onClick);
        ll_read_recommend.setOnTouchListener(this);
        mQaView = view.findViewById(R.id.iv_recommend_qa);
        mQaLine = view.findViewById(R.id.line_recommend_qa);
        if (mQaView != null) {
            mQaView.setOnClickListener(onClick);
        }
        // Without a quiz id, the quiz icon and divider are hidden; the layout may lack them, hence
        // the null checks.
        if (qaId == 0) {
            if (mQaView != null) {
                mQaView.setVisibility(View.GONE);
            }
            if (mQaLine != null) {
                mQaLine.setVisibility(View.GONE);
            }
        }
        mLightView = (ImageView) view.findViewById(R.id.iv_light_control);
        mLightView.setOnClickListener(onClick);

        cover1 = (ImageView) view.findViewById(R.id.recommend_book_icon1);
        title1 = (TextView) view.findViewById(R.id.recommend_book_title1);
        star1 = (StarView) view.findViewById(R.id.rb_heart1);
        desc1 = (TextView) view.findViewById(R.id.recommend_book_desc1);
        mTextProgressBar1 = (TextProgressBar) view.findViewById(R.id.cp_download_state1);

        cover2 = (ImageView) view.findViewById(R.id.recommend_book_icon2);
        title2 = (TextView) view.findViewById(R.id.recommend_book_title2);
        star2 = (StarView) view.findViewById(R.id.rb_heart2);
        desc2 = (TextView) view.findViewById(R.id.recommend_book_desc2);
        mTextProgressBar2 = (TextProgressBar) view.findViewById(R.id.cp_download_state2);
        // In landscape the third card's fields stay null and get no click listener; setData and
        // onClick skip card 3 in that case.
        if (!isLandscape) {
            mIvRecommendVip3 = (ImageView) view.findViewById(R.id.recommend_vip3);
            llRecommend3 = (RelativeLayout) view.findViewById(R.id.recommend_book3);
            cover3 = (ImageView) view.findViewById(R.id.recommend_book_icon3);
            title3 = (TextView) view.findViewById(R.id.recommend_book_title3);
            star3 = (StarView) view.findViewById(R.id.rb_heart3);
            desc3 = (TextView) view.findViewById(R.id.recommend_book_desc3);
            mTextProgressBar3 = (TextProgressBar) view.findViewById(R.id.cp_download_state3);
            llRecommend3.setOnClickListener(onClick);
        }

        isRecommendPage = true;
        // 显示
        if (mBookList != null && mBookList.size() > 0) {
            setData();
        } else {
            mBookList = new ArrayList<StoreBook>();
            try {
                mProgress.setVisibility(View.VISIBLE);
                // The book GUID goes into the query string unencoded; a null bookGuid gives the
                // literal text "null" in the URL.
                String url = URLS.GET_RECOMMEND_BOOK_LIST + "?bookGuid=" + bookGuid;
                startSearchFromServer(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from both managers and clears pending messages, so later callbacks do not
        // post redraws into a destroyed fragment.
        MXRDownloadManager.getInstance(getContext()).unregisterDownloadListner(this);//解除监听器
        MXRBookUpdateManager.getInstance().unregisterListener(toString());
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            // Nulling the handler makes the callbacks below skip their redraw post, since each one
            // checks mHandler for null first.
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the exam for this request code changes anything; cancel or
        // any other code is ignored.
        switch (requestCode) {
        case REQUEST_CODE_EXAM_CANCEL:
            switch (resultCode) {
            case Activity.RESULT_OK:
                // 答题成功去除答题图标和线条
                if (mQaView != null) {
                    mQaView.setVisibility(View.GONE);
                }
                if (null != mQaLine) {
                    mQaLine.setVisibility(View.GONE);
                }
                // Writes qa id 0 for this book to the local database, so the quiz icon stays
                // hidden the next time the book's data is read from there.
                MXRDBManager.getInstance(getActivity()).updateBookQaId(bookGuid, 0);

                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }

    /**
     * The only message code the handler redraws on.
     */
    private final int LOAD_BOOKDATA = 0X01;
    /**
     * A no-arg Handler binds to the Looper of the thread that builds the fragment, so setData runs
     * on that thread even when a download callback fires on another.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Redraws only while the list has entries; setData itself then checks that the current
            // page fits.
            if (msg == null) {
                return;
            }
            if (msg.what == LOAD_BOOKDATA) {
                // 刷新本地书籍
                if (mBookList != null && mBookList.size() > 0) {
                    setData();

                }
            }
        }
    };

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Taps that come too quickly after an earlier one are dropped.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }

            int id = v.getId();
            if (id == R.id.recommend_book1) {
                // Card 1 maps to list index currentPos; a tap is ignored when the list is too
                // short for that index.
                int book1Pos = 0 + currentPos;
                if (mBookList == null || mBookList.size() <= book1Pos) {
                    return;
                }
                StoreBook book = mBookList.get(book1Pos);
                if (book != null) {
                    // Load state -1 with no book type marks a server entry that has not been
                    // merged with local data; its full details are fetched first, and
                    // onDetailSuccess then starts the unlock.
                    if (book.getLoadState() == -1 && StringKit.isEmpty(book.getBookType())) {
                        BookDetailUtils.getBookDetail(book.getGUID(), RecommendFragment.this, false);
                        DataStatistics.getInstance(getActivity()).Reading_page_pressDownload();
                    } else {
                        // Books with a known type, or already tracked locally, go straight to
                        // unlock and download; mUnlockBook holds only the most recent request.
                        mUnlockBook = new UnlockBook(getActivity(), book);
                        mUnlockBook.unLockAndDownload(3);
                    }
                }
            } else if (id == R.id.recommend_book2) {
                // Same flow as card 1, at offset currentPos + 1.
                int book2Pos = 1 + currentPos;
                if (mBookList == null || mBookList.size() <= book2Pos) {
                    return;
                }
                StoreBook book2 = mBookList.get(book2Pos);
                if (book2 != null) {
                    if (book2.getLoadState() == -1 && StringKit.isEmpty(book2.getBookType())) {
                        BookDetailUtils.getBookDetail(book2.getGUID(), RecommendFragment.this, false);
                        DataStatistics.getInstance(getActivity()).Reading_page_pressDownload();
                    } else {
                        mUnlockBook = new UnlockBook(getActivity(), book2);
                        mUnlockBook.unLockAndDownload(3);
                    }
                }
            } else if (id == R.id.recommend_book3) {
                // Card 3 exists only in portrait, so this branch fires only there; its index is
                // currentPos + 2.
                int book3Pos = 2 + currentPos;
                if (mBookList == null || mBookList.size() <= book3Pos) {
                    return;
                }
                StoreBook book3 = mBookList.get(book3Pos);
                if (book3 != null) {
                    if (book3.getLoadState() == -1 && StringKit.isEmpty(book3.getBookType())) {
                        BookDetailUtils.getBookDetail(book3.getGUID(), RecommendFragment.this, false);
                        DataStatistics.getInstance(getActivity()).Reading_page_pressDownload();
                    } else {
                        mUnlockBook = new UnlockBook(getActivity(), book3);
                        mUnlockBook.unLockAndDownload(3);
                    }
                }
            } else if (id == R.id.recommend_change_list) {
                // Landscape pages two books at a time through 0, 2, 4, 6, 8, 10 and back to 0. For
                // example, currentPos 4 becomes 6, and the cards show indexes 6 and 7.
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
                    // Portrait pages three books at a time through 0, 3, 6, 9 and back to 0. For
                    // example, currentPos 9 wraps to 0 on the next tap.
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
                // setData returns without drawing when the list holds no more than currentPos + 2
                // entries, so for a short list the cards keep showing the previous page while
                // currentPos has still moved.
                setData();
                DataStatistics.getInstance(getActivity()).Reading_page_pressChange();
            } else if (id == R.id.iv_recommend_qa) {
                // 跳答题页
                if (MethodUtil.getInstance().checkNetAndLogin(getActivity())) {
                    Intent mIntent = new Intent(getActivity(), ExamActivity.class);
                    mIntent.putExtra("qaId", qaId);
                    startActivityForResult(mIntent, REQUEST_CODE_EXAM_CANCEL);
                }
            } else if (id == R.id.iv_light_control) { // 亮度
                showLightControlDialog();
            } else if (id == R.id.iv_back_recommend) {
                // Back closes the page as a right swipe does.
                if (iRecommendFragment != null) {
                    // The host gets the current offset and list, which it can feed back into
                    // newInstance as pos and bookList.
                    iRecommendFragment.closeRecommendFragment();
                    iRecommendFragment.resetRecommendList(currentPos, mBookList);
                }
            }
        }
    };

    public void showLightControlDialog() {
        // A new dialog is built on each tap.
        LightControlDialog mLightDialog = new LightControlDialog(getActivity());
        mLightDialog.show();
    }

    private void setData() {
        // Needs at least currentPos + 3 entries even in landscape, where only two cards are drawn.
        // For example, with 5 books and currentPos 3 this returns, since 5 <= 5.
        if (mBookList == null || mBookList.size() <= currentPos + 2) {
            return;
        }

        StoreBook book1 = mBookList.get(0 + currentPos);

        // Sets the image cache before the first cover is loaded; the other covers reuse the same
        // PicassoManager instance.
        PicassoManager.getInstance().setImageCache(getActivity());//设置缓存
        PicassoManager.getInstance().displayBookIcon(book1.getCoverImagePath(), cover1);
        // Star counts are halved for the widget. For example, a stored value of 7 fills 3.5 stars.
        star1.setStarFillCount(getActivity(), book1.getStars() / 2.0F);
        title1.setText(ARUtil.getInstance().stringFilter(book1.getBookName()));
        if (book1.isVipFlag() == true) {
            mIvRecommendVip1.setVisibility(View.VISIBLE);
        } else {
            mIvRecommendVip1.setVisibility(View.GONE);
        }
        // Strips the "#r#n" markers from the description; this throws if the description is null.
        desc1.setText(book1.getBookDesc().replace("#r#n", ""));
        // Maps the book's load state to the progress bar state: -2 and 0 to 3 pass through
        // unchanged, 4 is shown as -1, and any other value leaves the bar's previous state.
        switch (book1.getLoadState()) {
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
        // The percent is set after the state, so the bar shows progress for the state just chosen.
        mTextProgressBar1.setProgress(book1.getDownloadPercent());
        mTextProgressBar1.setEnabled(true);

        // Card 2 is filled the same way as card 1, from index currentPos + 1.
        StoreBook book2 = mBookList.get(1 + currentPos);

        PicassoManager.getInstance().displayBookIcon(book2.getCoverImagePath(), cover2);
        star2.setStarFillCount(getActivity(), book2.getStars() / 2.0F);
        title2.setText(ARUtil.getInstance().stringFilter(book2.getBookName()));
        desc2.setText(book2.getBookDesc().replace("#r#n", ""));
        mIvRecommendVip2.setVisibility(book2.isVipFlag() ? View.VISIBLE : View.GONE);
        if (book2.isVipFlag() == true) {
            mIvRecommendVip2.setVisibility(View.VISIBLE);
        } else {
            mIvRecommendVip2.setVisibility(View.GONE);
        }
        switch (book2.getLoadState()) {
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
        mTextProgressBar2.setProgress(book2.getDownloadPercent());
        mTextProgressBar2.setEnabled(true);

        // Card 3 is filled only in portrait, where its views were bound in initViews.
        if (!isLandscape) {
            StoreBook book3 = mBookList.get(2 + currentPos);

            PicassoManager.getInstance().displayBookIcon(book3.getCoverImagePath(), cover3);
            star3.setStarFillCount(getActivity(), book3.getStars() / 2.0F);
            title3.setText(ARUtil.getInstance().stringFilter(book3.getBookName()));
            desc3.setText(book3.getBookDesc().replace("#r#n", ""));
            if (book3.isVipFlag() == true) {
                mIvRecommendVip3.setVisibility(View.VISIBLE);
            } else {
                mIvRecommendVip3.setVisibility(View.GONE);
            }
            switch (book3.getLoadState()) {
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
            mTextProgressBar3.setProgress(book3.getDownloadPercent());
            mTextProgressBar3.setEnabled(true);
        }

    }

    /**
     * @param stateOnly true 时只刷新下载状态，false 时同时复制本地书籍信息
     */
    private void refreshBookState(boolean stateOnly) {
        // Matches every local book against every list entry by GUID, so the cost is the local
        // count times the list size.
        if (mBookList == null || mBookList.size() == 0) {
            return;
        }
        List<Book> mLocalBookList = MXRDBManager.getInstance(getActivity()).getAllBooks();
        if (mLocalBookList == null || mLocalBookList.size() == 0) {
            return;
        }
        for (Book localbook : mLocalBookList) {

            // A local book that needs an update is marked -2 here as well, so its state matches
            // the list entry set below.
            if (localbook.isNeedUpdate()) {
                localbook.setLoadState(-2);
            }

            synchronized (mListLock) {
                for (StoreBook storeBook : mBookList) {
                    if (localbook.getGUID().equals(storeBook.getGUID())) {
                        // The update check comes first: a book that needs an update shows -2 even
                        // if it is fully downloaded.
                        if (localbook.isNeedUpdate()) {
                            storeBook.setLoadState(-2);
                        } else if (localbook.getDownloadPercent() >= 100 || localbook.getLoadState() == 3) {
                            storeBook.setLoadState(3);
                            storeBook.setDownloadPercent(100);
                        } else {
                            // A partial download has its percent recomputed from the downloader's
                            // cache before it is copied, so the card shows the latest byte count.
                            resetDownloadPercent(localbook);
                            storeBook.setLoadState(localbook.getLoadState());
                            storeBook.setDownloadPercent(localbook.getDownloadPercent());
                        }

                        // The full copy gives the entry its book type and local path, so a later
                        // tap on this card skips the detail request and goes straight to unlock.
                        if (!stateOnly) {
                            storeBook.setId(localbook.getID());
                            storeBook.setBookId(localbook.getBookID());
                            // Download and read counts are narrowed to int with a cast, so values
                            // above Integer.MAX_VALUE wrap.
                            storeBook.setDownloadTimes((int) localbook.getDownloadTime());
                            storeBook.setBookReadTimes((int) localbook.getReadTime());
                            storeBook.setBookSize(localbook.getBookSize());
                            storeBook.setBookPress(localbook.getPressID());
                            storeBook.setBookType(localbook.getBookType());
                            storeBook.setCreateDate(localbook.getCreateDate());
                            storeBook.setAppDownloadPath(localbook.getPath());
                            storeBook.setFileListURL(localbook.getFileListURL());
                            storeBook.setSerialNum(localbook.getSerialNum());
                            storeBook.setUnlockType(localbook.getUnlockType());
                            storeBook.setBookTagList(localbook.getBookTagList());
                            storeBook.setBookListID(localbook.getBookListID());
                            storeBook.setLockedPage(localbook.getLockedPage());
                            storeBook.setVipFlag(localbook.getIsVipBook());
                        }
                    }
                }
            }
        }
    }

    private void resetDownloadPercent(Book localbook) {
        if (localbook.getDownloadPercent() < 100) {
            // Cached bytes are capped at the book size. For example, 512 cached bytes of a
            // 2048-byte book gives 25.0 percent, and 3000 cached bytes gives 100.
            long curSize = DownloadHelper.getInstance().getCachedProgressData(localbook.getGUID());
            if (curSize > localbook.getBookSize()) {
                curSize = localbook.getBookSize();
            }
            // A zero size or zero progress yields 0 and avoids dividing by zero.
            if (curSize == 0 || localbook.getBookSize() == 0) {
                localbook.setDownloadPercent(0);// 防止异常
            } else {
                localbook.setDownloadPercent(curSize * 100.0F / localbook.getBookSize());
            }
        } else {
            localbook.setDownloadPercent(100);
        }
    }

    /**
     * 请求推荐书籍列表
     * 
     * @param url
     */
    private void startSearchFromServer(String url) {
        // The Volley listeners run on the main thread, so views can be changed directly in them.
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                mProgress.setVisibility(View.GONE);
                // On an error response the spinner is hidden and the failure view is shown if the
                // list is still empty.
                if (ResponseHelper.isErrorResponse(response, getActivity())) {
                    checkEmpty();
                    return;
                }
                List<StoreBook> dataList = new ArrayList<StoreBook>();
                String body = response.optString("Body");
                // The "Body" field holds an encrypted string; after decryption it must be a JSON
                // array of book objects.
                body = Cryption.decryption(body);
                try {
                    JSONArray bookDetails = new JSONArray(body);
                    if (bookDetails == null || bookDetails.length() == 0) {
                        checkEmpty();
                        return;
                    }
                    for (int i = 0; i < bookDetails.length(); i++) {
                        JSONObject jsonobj = bookDetails.optJSONObject(i);
                        StoreBook book = new StoreBook();
                        // A non-object entry still adds a blank StoreBook, so list positions stay
                        // in step with the array.
                        if (jsonobj != null) {

                            book.setBookName(jsonobj.optString("bookName"));
                            book.setBookDesc(jsonobj.optString("bookDESC"));
                            book.setGUID(jsonobj.optString("bookGUID"));
                            book.setStars(jsonobj.optInt("bookStar", 0));
                            book.setCoverImagePath(jsonobj.optString("bookCoverURL"));
                            // vipFlag is read as an int, with 0 when the field is absent.
                            book.setVipFlag(jsonobj.optInt("vipFlag"));
                        }
                        dataList.add(book);
                    }
                    // Appends to the existing list instead of replacing it, so references already
                    // handed to the host stay valid.
                    mBookList.addAll(dataList);
                    // 更新数据
                    refreshBookState(false);
                    setData();
                    // Called after setData so the failure view hides once the list has items.
                    checkEmpty();
                } catch (JSONException e) {
                    checkEmpty();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                checkEmpty();
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    private void checkEmpty() {
        // Always hides the spinner; the failure view is shown only while the list is empty.
        mProgress.setVisibility(View.GONE);
        if (mBookList != null && mBookList.size() > 0) {
            mLoadingFailedLayout.setVisibility(View.GONE);
        } else {// 获取数据失败
            mLoadingFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetailSuccess(Book book) {
        if (book != null) {
            // The detailed book replaces the entry with the same GUID at the same index, so the
            // card keeps its position.
            StoreBook storeBook = ConversionUtils.bookToStoreBook(book);
            synchronized (mListLock) {
                for (int i = 0; i < mBookList.size(); i++) {
                    StoreBook listedBook = mBookList.get(i);
                    if (book.getGUID().equals(listedBook.getGUID())) {
                        mBookList.remove(i);
                        mBookList.add(i, storeBook);
                        break;
                    }
                }
            }
            // Unlock starts even if no list entry matched the GUID.
            mUnlockBook = new UnlockBook(getActivity(), storeBook);
            mUnlockBook.unLockAndDownload(3);
        }
    }

    @Override
    public void onDetailFailed(VolleyError error) {
        // Fetching details failed, so a short toast is shown and the list is left as it is.
        Toast.makeText(getActivity(), getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * 
     * 排队书籍回调
     */
    @Override
    public void onUpdateQueueView() {
        // Re-reads download states from the database without copying metadata, then redraws
        // through the handler.
        if (!isRecommendPage) {
            return;
        }
        // 刷新本地书籍状态
        refreshBookState(true);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(LOAD_BOOKDATA);
        }
    }

    @Override
    public void onDownLoading(LoadInfor load) {
        if (!isRecommendPage) {
            return;
        }

        if (mBookList == null) {
            return;
        }
        if (load == null) {
            return;
        }
        // Progress comes from the downloader's byte cache, not from the LoadInfor percent, and is
        // capped at the book size.
        long curSize = DownloadHelper.getInstance().getCachedProgressData(load.getBookGUID());
        if (curSize > load.getBookSize()) {
            curSize = load.getBookSize();
        }
        // Nothing changes until some bytes are cached, so zero progress posts no redraw.
        if (curSize != 0) {
            float percent = curSize * 100.0F / load.getBookSize();
            // Capped at 99.90 so a running download never shows 100; only onDownloadSuccessful
            // sets 100 and state 3.
            if (percent > 99.90f) {
                percent = 99.90f;
            }
            for (StoreBook book : mBookList) {
                if (book.getGUID().equals(load.getBookGUID())) {
                    book.setDownloadPercent(percent);
                    // Any progress event marks the entry as downloading (state 2), whatever its
                    // state was before.
                    book.setLoadState(2);
                    break;
                }
            }
            if (mHandler != null) {
                mHandler.sendEmptyMessage(LOAD_BOOKDATA);
            }
        }
    }

    @Override
    public void onDownloadSuccessful(LoadInfor load) {
        if (!isRecommendPage) {
            return;
        }
        if (load == null || mBookList == null) {
            return;
        }
        // Only the first entry with this GUID is marked complete.
        for (StoreBook book : mBookList) {
            if (book.getGUID().equals(load.getBookGUID())) {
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
	public void onBookHasUpdate(List<String> updateBooks) {
    	if (!isRecommendPage) {
    		return;
    	}
		// Marks each listed GUID as needing an update (-2), pausing it first if it is downloading.
		if (mBookList == null || updateBooks == null) {
			return;
		}
		for (String guid : updateBooks) {
			synchronized (mListLock) {
				for (StoreBook info : mBookList) {
					// A book in state 2 is paused through the download manager before being
					// marked, so its download stops at the moment it changes to -2.
					if (info.getGUID().equals(guid)
							&& info.getLoadState() == 2) {
						// 先暂停
						MXRDownloadManager.getInstance(getActivity())
								.ctrlDownloadToPause(info.getGUID(), false);
						info.setLoadState(-2);
						break;
					}
					// A matching book in any other state is only marked -2; both branches stop at
					// the first match.
					if (info.getGUID().equals(guid)) {
						info.setLoadState(-2);
						break;
					}
				}
			}
		}
		if (mHandler != null) {
			mHandler.sendEmptyMessage(LOAD_BOOKDATA);
		}
	}
    
    /**
     * Touch coordinates saved at ACTION_DOWN and ACTION_UP; the swipe is judged only when the
     * finger lifts.
     */
    float x1 = 0, x2 = 0, y1 = 0, y2 = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the recommend container is watched; returning true consumes the event, so child
        // clicks under this touch listener depend on the views themselves.
        if (v.getId() == R.id.ll_read_recommend) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                x1 = event.getX();
                y1 = event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                x2 = event.getX();
                y2 = event.getY();
                // A horizontal move of more than 208 px counts as a swipe. For example, down at
                // x=500 and up at x=250 gives 250, a left swipe, which shows a toast and returns
                // false.
                if (x1 - x2 > 208) {// 向左滑动
                     MethodUtil.getInstance().showCustomToast(getActivity(), getString(R.string.is_scroll_right), 100);
                     return false;
                } else if (x2 - x1 > 208) {// 向右滑动
                    // A right swipe closes the page only if the vertical drift is under 300 px
                    // either way. For example, down at (100, 400) and up at (400, 450) closes it.
                    if (y1 - y2 < 300 && y1 - y2 > -300) {
                        if (iRecommendFragment == null) {
                            return true;
                        }
                        iRecommendFragment.closeRecommendFragment();
                        iRecommendFragment.resetRecommendList(currentPos, mBookList);
                    }
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Must be set before a swipe or the back icon can close the page; while it is null, both do
     * nothing.
     */
    public void setiRecommendFragmnet(IRecommendFragment iRecommendFragment) {
        this.iRecommendFragment = iRecommendFragment;
    }

    /**
     * Implemented by the host. closeRecommendFragment is always called before resetRecommendList,
     * and the second call receives the current offset and list.
     */
    public interface IRecommendFragment {
        public void closeRecommendFragment();

        public void resetRecommendList(int currentPos, List<StoreBook> mBookList);
    }
}
