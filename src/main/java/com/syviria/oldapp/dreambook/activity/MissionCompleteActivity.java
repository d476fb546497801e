/*
 * Shows the result of a finished quiz from the "passThrough" and "examTest" extras: a pass or fail
 * image and text split at 60% accuracy, the ranking list, the user's own rank and avatar, and a
 * recommended book. The download button looks that book up in the local database, fetches its
 * detail through BookDetailUtils when it is missing, and hands it to UnlockBook. Download events
 * from MXRDownloadManager are filtered to the recommended book's GUID and turned into MSG_PROGRESS
 * and MSG_DOWNLOADED messages for mxrHandler, which updates the progress bar and its label. Back
 * and close both return RESULT_OK.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.MissionRankAdapter;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.ExamRecommend;
import com.syviria.oldapp.dreambook.model.ExamTest;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.PassThrough;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.widget.AutoHeightRecyclerView;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.oldapp.dreambook.view.widget.DownloadProgressBar;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;

/**
 * 考试完成画面
 */
@Deprecated
public class MissionCompleteActivity extends AppCompatActivity implements View.OnClickListener,IDownloadListener,BookDetailUtils.BookDetail{

    private static final String TAG = "MissionCompleteActivity";
    private AutoHeightRecyclerView mRvRankList;
    private TextView mTvProgress;
    private DownloadProgressBar mBtnDownload;
    private TextView mTvRecommendBookDesc;
    private TextView mTvRecommendBookName;
    private ImageView mImgRecommend;
    private TextView mTvResult;
    private ImageView mImgResult;
    private Toolbar mToolbar;
    private Button mBtnAnswerAnalysis;
    private Button mBtnExamAgain;
    private Button mBtnInvite;
    private PassThrough passThrough;
    private ExamTest examTest;
    private String headPath;
    private CircleImageView mImgMy;
    private TextView mTvMyRank;
    private int mUserID;
    private ImageView mImgClose;
    private String userName;
    private Book currentBook;
    private String bookGuid;
    /**
     * Minimum gap in ms between two accepted download taps, measured from lastClickTime.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1100;
    private long lastClickTime = 0;
    private UnlockBook mUnlockBook;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_complete);

        // Views are bound before the extras are read, so the layout is usable even when there is
        // no intent.
        initView();

        //传递过来的数据
        Intent intent = getIntent();

        // Without an intent nothing is filled in and the views keep their layout defaults.
        if (intent == null)
            return;

        passThrough = (PassThrough) intent.getSerializableExtra("passThrough");
        examTest = (ExamTest) intent.getSerializableExtra("examTest");
        headPath = intent.getStringExtra("headPath");
        mUserID = intent.getIntExtra("mUserID", 0);
        userName = intent.getStringExtra("userName");

        // Null when nothing is recommended; the download, progress and success paths all compare
        // against this GUID.
        bookGuid = examTest.getRecommendBook() == null ? null : examTest.getRecommendBook().getBookGuid();
        showResult();
        // From here on this screen receives every download event, not only those for its book.
        MXRDownloadManager.getInstance(this).registerDownloadListener(this);
    }

    private void showResult() {
        dealResult();

        dealRecommend();

        dealRank();

        dealMyRank();

        // Load state 3 is the value onDownloadSuccessful stores once a download completes, so a
        // book already on the device shows "read" instead of the download label.
        currentBook = bookGuid == null ? null : MXRDBManager.getInstance(this).getBook(bookGuid);
        if (currentBook == null)
            return;

        if (3 == currentBook.getLoadState()) {
            mTvProgress.setText(getString(R.string.read));
        }

    }

    private void dealMyRank() {
        // The VIP flag comes from the cached user, not from the intent.
        mImgMy.setVip(UserCacheManage.get().getVipFlag());
        if (!TextUtils.isEmpty(headPath)){
            // Picasso falls back to the default logo if the avatar URL fails to load.
            Picasso.with(this).load(headPath).error(R.drawable.res_image_public_logo_default).into(mImgMy);
        }else{
            mImgMy.setImageResource(R.drawable.res_image_public_logo_default);
        }
        mTvMyRank.setText(getString(R.string.myRank, passThrough.getCurrentRankingSort()));
    }

    private void dealRank() {
        //初始化排行榜
        mRvRankList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Rows come straight from the ranking list in passThrough.
        mRvRankList.setAdapter(new MissionRankAdapter(passThrough.getQaRankings(),this));
        mRvRankList.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
    }

    private void dealRecommend() {
        ExamRecommend recommendBook = examTest.getRecommendBook();
        // With no recommended book the image and texts keep their layout defaults.
        if (recommendBook == null)
            return;

        Picasso.with(this).load(recommendBook.getBookIconUrl()).into(mImgRecommend);
        mTvRecommendBookName.setText(recommendBook.getBookName());
        mTvRecommendBookDesc.setText(recommendBook.getBookDesc());
    }

    private void dealResult() {
        //答题结果图
        int result;

        int accuracy = examTest.getAccuracy();
        // Threshold is inclusive: 60 shows the success image, 59 shows the failure image.
        if (accuracy >= 60) {
            //成功的
            result = R.drawable.mission_complete_result;

        } else {
            //失败的
            result = R.drawable.mission_complete_result_under60;
        }
        mImgResult.setImageResource(result);

        //答题结果

        Spanned spanned;
        // Font tags colour the numbers, and Html.fromHtml turns them into spans; the pass text
        // also shows how many challengers were surpassed.
        if (accuracy >= 60) {
            //成功的
            String result1 = "真棒，答案正确率<font color='#0000ff'>" + examTest.getAccuracy() + "%</font> \n " +
                    "超越了<font color='#ff0000'>" + passThrough.getSurpassPersons() + "</font>名挑战者";
            spanned = Html.fromHtml(result1);
        } else {
            //失败的
            String result1 = "啊哦，答案正确率只有<font color='#ff0000'>" + examTest.getAccuracy() + "%</font>";
            spanned = Html.fromHtml(result1);
        }
        mTvResult.setText(spanned);

    }

    //控件初始化
    private void initView() {
        mImgClose = (ImageView) findViewById(R.id.imgClose);
        mImgClose.setOnClickListener(this);
        //顶部bar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // 结果图
        mImgResult = (ImageView) findViewById(R.id.imgResult);
        //结果文本
        mTvResult = (TextView) findViewById(R.id.tvResult);
        //答案解析
        mBtnAnswerAnalysis = (Button) findViewById(R.id.btnAnswerAnalysis);
        mBtnAnswerAnalysis.setOnClickListener(this);
        //下一期
        mBtnExamAgain = (Button) findViewById(R.id.btnExamAgain);
        mBtnExamAgain.setOnClickListener(this);
        //邀请朋友
        mBtnInvite = (Button) findViewById(R.id.btnInvite);
        mBtnInvite.setOnClickListener(this);
        //推荐
        mImgRecommend = (ImageView) findViewById(R.id.imgRecommend);
        //图书名称
        mTvRecommendBookName = (TextView) findViewById(R.id.tvRecommendBookName);
        //图书描述
        mTvRecommendBookDesc = (TextView) findViewById(R.id.tvRecommendBookDesc);
        //点击下载
        mBtnDownload = (DownloadProgressBar) findViewById(R.id.btnDownload);
        mBtnDownload.setOnClickListener(this);
        //下载百分比文本
        mTvProgress = (TextView) findViewById(R.id.tvProgress);
        // Default label; showResult may switch it to "read" for a downloaded book.
        mTvProgress.setText(R.string.xiazai);

        //排行榜
        mRvRankList = (AutoHeightRecyclerView) findViewById(R.id.rvRankList);

        //获取我的头像
        mImgMy = (CircleImageView) findViewById(R.id.imgMy);
        mTvMyRank = (TextView) findViewById(R.id.tvMyRank);
    }

    @Override
    public void onClick(View v) {
        // Global double-tap guard; downloads have their own 1100 ms gate on top of this.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        int id = v.getId();
        if (id == R.id.btnAnswerAnalysis) {
            //答案解析
            skipToAnalysis();
        } else if (id == R.id.btnExamAgain) {
            //再来一次 我们是下一期
            finish();
        } else if (id == R.id.btnInvite) {
            //邀请朋友


        } else if (id == R.id.btnDownload) {
            //下载
            downloadBookWithGUID(bookGuid);
        } else if (R.id.imgClose == id) {
            onBackPressed();
        }
    }

    //跳转到答案解析
    private void skipToAnalysis() {
        // Reuses the intent that started this screen, so the analysis screen receives the same
        // extras.
        Intent intent = getIntent();
        intent.setClass(this, QuestAnalysisActivity.class);
        startActivity(intent);
    }

    public void downloadBookWithGUID(String bookGUID) {
        Log.d(TAG, "downloadBookWithGUID: "+bookGUID);
        long nowTime = Calendar.getInstance().getTimeInMillis();
        // A tap at 0 ms is taken and one at 800 ms is ignored (800 ≤ 1100); a tap at 1200 ms is
        // taken again.
        if (nowTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = nowTime;
            try {
                if (StringKit.isNotEmpty(bookGUID)) {
                    // A local copy is unlocked directly; otherwise a detail request is sent, and
                    // its answer arrives in onDetailSuccess or onDetailFailed.
                    currentBook = MXRDBManager.getInstance(this).getBook(bookGuid);
                    if(currentBook == null){
                        BookDetailUtils.getBookDetail(bookGUID,this,false);
                    }else{
                        mUnlockBook=new UnlockBook(this,currentBook);
                        mUnlockBook.unLockAndDownload(21);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "downloadBookWithGUID: ", e);
                Toast.makeText(this,getString(R.string.get_book_detail_fail),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onUpdateQueueView() {
        Log.d(TAG, "onUpdateQueueView: ");
        List<Book> books = MXRDBManager.getInstance(MissionCompleteActivity.this).getAllBooks("orderIndex asc");
        if (books == null || 0 == books.size()) {
            return;
        }

        for (int i = 0; i < books.size(); i++) {
            books.get(i).getLoadState();
        }
    }

    @Override
    public void onDownLoading(LoadInfor infor) {
        // Events for other books are dropped because the listener receives every download.
        if (!TextUtils.equals(bookGuid, infor.getBookGUID())) {
            Log.d(TAG, "onDownLoading: 不是当前图书进度 不予处理");
            return;
        }
        if (infor != null) {
            // Cached progress is capped at the book size, so the percentage never goes above 100.
            long downloadingPercent =
                    DownloadHelper.getInstance().getCachedProgressData(infor.getBookGUID());

            if (downloadingPercent > infor.getBookSize()) {
                downloadingPercent = infor.getBookSize();
            }
            // A zero reading posts nothing, so the bar is not reset to 0%.
            if (downloadingPercent != 0) {
                // 512 of 1024 gives 50.0; 1023.99 of 1024 gives about 99.999, which is then shown
                // as 100.
                float percent = (downloadingPercent * 100f) / infor.getBookSize();

                // 接近完成时直接显示为100%
                if (percent > 99.9f) {
                    percent = 100f;
                }

                MXRDBManager.getInstance(MissionCompleteActivity.this).updateDownloadPercentForBook(infor.getBookGUID(),
                        percent);
                Log.d(TAG, "onDownLoading: downloadingPercent:" + infor.getBookSize() + "   " + percent);
                // mxrHandler was created on the main thread with the activity, so the view update
                // runs there whichever thread delivers this callback.
                mxrHandler.obtainMessage(MSG_PROGRESS,percent).sendToTarget();
            }

        }
    }

    @Override
    public void onDownloadSuccessful(LoadInfor infor) {
        if (!TextUtils.equals(bookGuid, infor.getBookGUID())) {
            Log.d(TAG, "onDownloadSuccessful: 不是当前图书进度 不予处理");
            return;
        }


        Log.d(TAG, "onDownloadSuccessful: ");
        if (infor == null) {
            return;
        }
        // The button shows "read" before the currentBook check, so it does so even when no book
        // object is held.
        mxrHandler.sendEmptyMessage(MSG_DOWNLOADED);

        if (currentBook == null) {
            //TODO 下载完成后 书丢了
            Log.d(TAG, "onDownloadSuccessful: 下载完成后 书丢了");
            return;
        }


        // State 3 is what showResult checks next time to show "read".
        currentBook.setLoadState(3);

        MXRDBManager.getInstance(this).updateDownloadStateForBook(infor.getBookGUID(),
                3);

        Log.d(TAG, "onDownloadSuccessful: 更改book loadstate"+currentBook.getGUID()+" "+currentBook.getLoadState());

    }

    @Override
    public void onDetailSuccess(Book book) {
        Log.d(TAG, "onDetailSuccess: "+book);
        // A null detail is stored, but no unlock starts.
        currentBook = book;
        if(book!=null){
            // The server detail is converted to a StoreBook before it is handed to UnlockBook.
            StoreBook  storeBook = ConversionUtils.bookToStoreBook(book);
            mUnlockBook=new UnlockBook(this,storeBook);
            mUnlockBook.unLockAndDownload(21);

        }
    }

    @Override
    public void onDetailFailed(VolleyError volleyError) {

        Log.d(TAG, "onDetailFailed: ");
        Toast.makeText(this,getString(R.string.get_book_detail_fail),Toast.LENGTH_SHORT).show();
    }


    private static final int MSG_PROGRESS = 0x1;
    private static final int MSG_DOWNLOADED = 0x2;

    /**
     * Handles both message types on the main thread; all other codes are ignored.
     */
    private Handler mxrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOADED:
                    mBtnDownload.setProgress(100);
                    mTvProgress.setText(getString(R.string.read));
                    break;

                case MSG_PROGRESS:
                    // The percent travels as a boxed Float, and intValue truncates it: 99.7 shows
                    // as 99.
                    int percent=((Float) msg.obj).intValue();
                    mBtnDownload.setProgress(percent);
                    mTvProgress.setText(percent+"%");
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The close button calls this too, so both exits return RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        MXRDownloadManager.getInstance(this)
                .unregisterDownloadListener(this.toString());
        super.onDestroy();
    }
}
