/*
 * Plays one audio file for a span taken from the launching intent, from a start time to an
 * optional end time, and replays that span each time it reaches its end, with a seek bar,
 * 15-second skips, a speed popup and a rotating cover over a blurred copy of itself. A Timer posts
 * a tick every 100 ms to a main-thread Handler; the Handler moves the seek bar and restarts the
 * span once the end time is passed, and the mIsStart flag decides both whether ticks count and
 * which way play/pause goes. The screen also fetches the sibling books of the same series, so the
 * user can step to the previous or next one. loadNextBook either opens an already downloaded
 * sibling or fetches its details and starts a download. Download progress comes back through the
 * IDownloadListener callbacks and is drawn on two wave views through Handler messages. A broadcast
 * receiver lets outside senders toggle playback or close the screen.
 */
package com.syviria.oldapp.dreambook.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dueeeke.videoplayer.listener.PlayerEventListener;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookGuidModel;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.ReadThroughPlayBack;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.DefaultDrawableUtil;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.ExoMediaPlayer;
import com.syviria.oldapp.dreambook.util.ImageUtil;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.WaveHelper;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.shelf.ShelfBookStatusCheckHelper;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.dialog.ReadThroughBuyTipDialog;
import com.syviria.oldapp.dreambook.view.dialog.ReadThroughDownloadTipDialog;
import com.syviria.oldapp.dreambook.view.widget.GermanyCircleImageView;
import com.syviria.oldapp.dreambook.view.widget.SelectAudioSpeedPopupWindow;
import com.syviria.oldapp.dreambook.view.widget.WaveView;
import com.syviria.xhy.uitls.BookSaveFileUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for its own controls and receives download progress from the shared download
 * manager, which it registers with in onCreate and leaves in onDestroy.
 */
public class ReadThroughActivity extends ToolbarActivity implements OnClickListener, IDownloadListener {

    /**
     * Skip size in milliseconds: a back skip stops at 0, and a forward skip that would pass the
     * end stops at the end and pauses.
     */
    private static final int SEEK_DURATION = 15000; // 一次快进时间，固定为15秒
    /**
     * Mode codes for seekTO; any other value falls to its default branch and seeks to position 0.
     */
    private static final int SEEK_BACK = 1;
    private static final int SEEK_FORWARD = 3;
    private static final int FAST_CLICK_DELAY_TIME = 2000; // 2次点击间隔时间,单位毫秒
    /**
     * Null until the first startMedia; stopAudio releases it and sets it back to null, so the next
     * startMedia builds a new player.
     */
    private ExoMediaPlayer mMediaPlayer;
    private Timer mTimer;
    /**
     * True while the screen treats audio as playing; timer ticks move the seek bar only while it
     * is set, and playOrPauseAudio pauses when it is set and plays when it is not.
     */
    private boolean mIsStart = false;
    /**
     * Comes from the "audioPath" extra; startMedia sets it as the data source only when it is not
     * empty.
     */
    private String mMediaPath;
    /**
     * GUID of the sibling book last chosen with the previous/next controls, null until then;
     * download callbacks and the download dialogs compare GUIDs against it to tell which side a
     * download belongs to.
     */
    private String mBookGuid;

    /**
     * Each helper drives the fill of one wave view; they take a fraction from 0 to 1 during
     * download, and onPause cancels both.
     */
    private WaveHelper mPreviousWaveHelper;
    private WaveHelper mNextWaveHelper;
    private PlayControlReceiver mPlayControlReceiver;
    private GermanyCircleImageView ivIcon;
    private ImageButton previousBtn;
    private ImageButton nextSetBtn;
    private RelativeLayout rlBackground;
    /**
     * Spins the cover forever; stopMedia pauses it and the play paths resume it.
     */
    private ObjectAnimator animator;

    private WaveView previousWave;
    private WaveView nextsetWave;

    private View mReadingAnimationView;// 正在朗读的动画
    /**
     * Message codes for mHandler; the timer thread and the download callbacks send them so that
     * every view change they cause runs on the main thread.
     */
    private final int ASSIGN_SEEKBAR = 1;// 更新seekbar的时间和刻度状态
    private final int PREVIOUS_NEXT = 2;// 初始化上一集，下一集是否显示
    private final int DOWNLOAD_PREVIOUS_FINISH = 3;// 上一集下载完成
    private final int DOWNLOAD_NEXT_FINISH = 4;// 下一集下载完成
    private final int DOWNLOADING_PREVIOUS = 5;// 上一集正在下载进度变化
    private final int DOWNLOADING_NEXT = 6;// 下一集正在下载进度变化
    private final int DOWNLOADING_PREVIOUS_STOP = 7;// 上一集下载暂停
    private final int DOWNLOADING_NEXT_STOP = 8;// 下一集下载暂停

    private View mPlayPauseView;// 播放状态菜单按钮

    private ReadThroughPlayBack mReadThroughPlayBack;// 通知栏控制播放状态

    private FinalBitmap mFinalBitmap;


    private SeekBar mSeekBar; // 进度条
    private TextView tvTimeStart; // 指示开始播放时间：00:05
    private TextView tvTimeTotal; // 指示播放总时间：05:12
    private TextView tvSpeed; // 倍速选择按钮

    private final int INTERVAL_TIME = 100; //设置时间间隔，单位毫秒
    private float currentSpeed = 1.0f; // 默认播放速度

    private SelectAudioSpeedPopupWindow selectAudioSpeedPopupWindow;
    /**
     * Set only when a forward skip reaches the end, so that replayMedia does not restart the span;
     * startMedia, seekTO and every seek bar progress change clear it.
     */
    private boolean seekToPause = false;

    /**
     * Held in milliseconds: onCreate multiplies the "play_begin" seconds by 1000.
     */
    private float mStartTime = 0; // 音频播放开始时间
    /**
     * After onCreate this is also in milliseconds, for example a "play_end" of 12.5 becomes 12500,
     * while the -1 marker is left unscaled.
     */
    private float mEndTime = -1; // 音频播放结束时间，为-1时，播放到音频结尾
    private float mDuration = 0; // 音频播放总时长
    private int mMax = 0; // seekbar的最大长度

    private TextView previousTxt;
    private TextView nextsetTxt;
    private TextView mClassName;

    private ImageButton ivBtnBack;
    private ImageButton ivBtnForward;
    /**
     * Series list from the server, null until loadGuidList gets a response; bookIndex is the
     * "index" value of the entry whose GUID equals bookID, and it is used directly as a position
     * in this list.
     */
    private List<BookGuidModel> guidList;
    private int bookIndex;
    private String bookID;
    private String mIconPath;
    private String mCreateDate;
    private boolean isActivated;
    private boolean mIsPauseByPhone = false; // 用来记录监听phonestate时暂停音乐，在通话结束后是否需要恢复的条件

    private ReadThroughBuyTipDialog readThroughBuyTipDialog;
    private ReadThroughDownloadTipDialog readThroughDownloadTipDialog;

    private ArrayList<Book> items = null;
    private Book book = null;
    /**
     * Details and download state of the sibling being fetched or downloaded; loadNextBook replaces
     * it before each detail fetch. Load state 2 means downloading, 1 paused and 3 finished, as set
     * by the click handlers and download callbacks.
     */
    private StoreBook mStoreBook;
    private UnlockBook unlockBook;
    /**
     * The green border marks a sibling that is not yet downloaded; the blue one replaces it once
     * the download finishes.
     */
    private int mBorderColor = Color.parseColor("#27C79A");
    private int mBorderDownFinishColor = Color.parseColor("#29aafe");
    private int mBorderWidth = 10;
    private TextView tvTitle;
    private TextView tv_bookName;

    /**
     * Views are bound before the intent is read because the intent values are written straight
     * into them. Playback is then started by a simulated click on the play button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readthrough_layout);
        // Asks the shelf status helper to refresh from the server, passing this screen as context.
        ShelfBookStatusCheckHelper.getInstance(this).refreshDataFromServer(this);
        // The listener is unregistered in onDestroy under this.toString(), so both calls must use
        // the same instance.
        MXRDownloadManager.getInstance(this).registerDownloadListener(this);
        initView();
        mFinalBitmap = ((MainApplication) getApplication()).getFinalBitmap();
        String bookName = null;

        Intent intent = getIntent();
        if (null != intent) {
            mMediaPath = intent.getStringExtra("audioPath");
            // Seconds to milliseconds, for example 3.5 becomes 3500; a missing extra gives 0,
            // which starts from the top.
            mStartTime = intent.getFloatExtra("play_begin", 0f) * 1000;
            mEndTime = intent.getFloatExtra("play_end", -1);
            bookID = intent.getStringExtra("bookID");
            // Asynchronous: guidList and bookIndex stay unset until the response arrives, so the
            // previous/next controls depend on that request finishing.
            loadGuidList(bookID);

            // Only a real end time is scaled, so the -1 "play to the end" marker still compares
            // equal to -1 in the tick handler.
            if (mEndTime != -1) {
                mEndTime = mEndTime * 1000;

            }

            String className = intent.getStringExtra("read_name");
            if (!TextUtils.isEmpty(className)) {
                mClassName.setText(className);

            }

            mIconPath = intent.getStringExtra("path");
            mCreateDate = intent.getStringExtra("createDate");

            bookName = intent.getStringExtra("bookName");
            if (null != bookName) {
                tv_bookName.setText(bookName);
            }
        }
        registerPlayControlReceiver();
        // Created before the simulated click so that startMedia can already switch the
        // notification to the playing state.
        mReadThroughPlayBack = new ReadThroughPlayBack(this, bookName);
        // Goes through onClick, so the double-click guard and popup dismissal run first, then
        // playOrPauseAudio, which calls startMedia because no player exists yet.
        mPlayPauseView.performClick();

        // Without an icon path the cover keeps its layout image and the rotation is not started
        // here.
        if (!TextUtils.isEmpty(mIconPath)) {
            setBackGround(mIconPath);
        }

    }



    /**
     * Returns 0 when no sibling has been loaded, otherwise the stored percent of the current store
     * book.
     */
    private float getDownloadPercent() {
        if (mStoreBook != null) {
            return mStoreBook.getDownloadPercent();
        } else {
            return 0f;
        }
    }



    /**
     * Uses the locally cached icon when there is one; otherwise Picasso loads the icon path into
     * the cover. In both cases a copy is blurred with radius 25 and set as the page background.
     * The rotation starts right away, even before an asynchronous load has finished; on a load
     * error the cover keeps the placeholder and the background is not changed.
     */
    private void setBackGround(String iconPath) {
        Bitmap iconCacheBitmap = getIconCacheBitmap();
        if (null == iconCacheBitmap) {
            Picasso.with(this).load(iconPath)
                    .placeholder(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable())
                    .error(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable())
                    .into(ivIcon, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // Blurring works on an ARGB_8888 copy, so the bitmap shown in the
                            // round cover stays sharp.
                            Bitmap bitmap = ((BitmapDrawable) ivIcon.getDrawable()).getBitmap().copy(Bitmap
                                    .Config.ARGB_8888, false);
                            bitmap = ImageUtil.blur(ReadThroughActivity.this, bitmap, 25);
                            rlBackground.setBackground(new BitmapDrawable(getResources(), bitmap));
                        }

                        @Override
                        public void onError() {

                        }
                    });
        } else {
            ivIcon.setImageBitmap(iconCacheBitmap);
            Bitmap bitmap = iconCacheBitmap.copy(Bitmap.Config.ARGB_8888, false);
            bitmap = ImageUtil.blur(ReadThroughActivity.this, bitmap, 25);
            rlBackground.setBackground(new BitmapDrawable(getResources(), bitmap));
        }
        animator.start();
    }

    /**
     * Looks for bookIcon.png in the book's folder under external storage, then in its UserPicture
     * subfolder, and returns null if neither file exists; the first path wins when both exist.
     */
    @Nullable
    private Bitmap getIconCacheBitmap() {
        String iconCacheFilePath = Environment.getExternalStorageDirectory() + File.separator + "DreamBook" + File
                .separator + bookID + File.separator + "bookIcon.png";

        String iconCacheFileUsePath = Environment.getExternalStorageDirectory() + File.separator + "DreamBook" + File
                .separator + bookID + File.separator + "UserPicture" + File.separator + "bookIcon.png";

        File file = new File(iconCacheFilePath);
        File fileUse = new File(iconCacheFileUsePath);
        return file.exists() ? BitmapFactory.decodeFile(iconCacheFilePath) : (
                fileUse.exists() ? BitmapFactory
                        .decodeFile(iconCacheFileUsePath) : null);
    }


    /**
     * Registers the two actions that PlayControlReceiver handles; the receiver is removed in
     * onDestroy.
     */
    private void registerPlayControlReceiver() {
        mPlayControlReceiver = new PlayControlReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.syviria.oldapp.dreambook.musicplayer.action.PLAY_PAUSE");
        filter.addAction("com.syviria.oldapp.dreambook.musicplayer.action.STOP");
        registerReceiver(mPlayControlReceiver, filter);

    }

    /**
     * Guarded by the null check so that it never unregisters a receiver that was never created.
     */
    private void unRegisterColorEggListener() {
        if (mPlayControlReceiver != null) {
            unregisterReceiver(mPlayControlReceiver);
        }
    }

    /**
     * Looks up every view and sets up the wave views, the toolbar back action, the seek bar
     * listener, the cover rotation and the speed popup. Must run before onCreate reads the intent,
     * because the intent values are written into these views.
     */
    private void initView() {

        mReadingAnimationView = findViewById(R.id.iv_reading_animation);
        tv_bookName = (TextView) findViewById(R.id.tv_bookName);
        previousTxt = (TextView) findViewById(R.id.iac_previous_progress);
        nextsetTxt = (TextView) findViewById(R.id.iac_next_progress);

        previousWave = (WaveView) findViewById(R.id.iac_previous_wave);
        previousWave.setOnClickListener(this);
        nextsetWave = (WaveView) findViewById(R.id.iac_next_wave);
        nextsetWave.setOnClickListener(this);


        previousWave.setBorder(60, mBorderColor);
        previousWave.setShapeType(WaveView.ShapeType.CIRCLE);
        previousWave.setWaveColor(Color.parseColor("#A9E9D7")
                , Color.parseColor("#A9E9D7")
        );
        mBorderColor = Color.parseColor("#27C79A");
        previousWave.setBorder(mBorderWidth, mBorderColor);
        nextsetWave.setBorder(60, mBorderColor);
        nextsetWave.setShapeType(WaveView.ShapeType.CIRCLE);
        nextsetWave.setWaveColor(Color.parseColor("#A9E9D7")
                , Color.parseColor("#A9E9D7")
        );
        nextsetWave.setBorder(mBorderWidth, mBorderColor);

        // Both waves start at zero fill and keep animating until onPause cancels them; only the
        // download callbacks start them again.
        mPreviousWaveHelper = new WaveHelper(previousWave);
        mNextWaveHelper = new WaveHelper(nextsetWave);
        mPreviousWaveHelper.setProgress(0f);
        mNextWaveHelper.setProgress(0f);

        mNextWaveHelper.start();
        mPreviousWaveHelper.start();


        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mClassName = (TextView) findViewById(R.id.tv_className);
        rlBackground = (RelativeLayout) findViewById(R.id.rlBackground);
        tvTimeStart = (TextView) findViewById(R.id.tvStart);
        tvTimeTotal = (TextView) findViewById(R.id.tvTotal);
        tvSpeed = (TextView) findViewById(R.id.tvSpeed);
        ivIcon = (GermanyCircleImageView) findViewById(R.id.ivBookIcon);
        // Releases the player and clears the notification before finishing, so audio does not go
        // on after the screen closes.
        mToolbar.setNavigationOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                stopAudio();
                ReadThroughActivity.this.finish();
            }
        });
        mToolbar.setTitle("");
        tvTitle.setText(getTitle());
        mPlayPauseView = findViewById(R.id.ivBtnStart);// 播放状态菜单按钮
        mPlayPauseView.setOnClickListener(this);

        previousBtn = (ImageButton) findViewById(R.id.iac_previous);
        previousBtn.setOnClickListener(this);
        nextSetBtn = (ImageButton) findViewById(R.id.iac_next_set);
        nextSetBtn.setOnClickListener(this);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        // The seek bar's max is set to the duration in onPrepared, so its progress is a position
        // in milliseconds and can be passed straight to seekTo.
        mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dropping the thumb always resumes playback and sets the playing UI, even if
                // audio was paused before the drag.
                mMediaPlayer.seekTo(seekBar.getProgress());
                mMediaPlayer.continuePlay();
                tvTimeTotal.setText(DateUtil.calculate((int) mMediaPlayer.getDuration()));
                if (mReadThroughPlayBack != null) {
                    mReadThroughPlayBack.setPlayPauseView(true);
                }
                mIsStart = true;
                startTimer();
                ARUtil.getInstance().startAnimDrawable(mReadingAnimationView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    animator.resume();
                }
                mPlayPauseView.setBackgroundResource(R.drawable.select_player_stop);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekToPause = false;
                tvTimeStart.setText(DateUtil.calculate(progress));
            }
        });

        // One full turn every 10 seconds at constant speed; KitKat and later pause and resume it,
        // while older versions end it.
        animator = ObjectAnimator.ofFloat(ivIcon, "rotation", 0.0f, 360f);
        animator.setDuration(10000);//设置动画时间
        animator.setInterpolator(new LinearInterpolator());//动画时间线性渐变
        animator.setRepeatCount(ObjectAnimator.INFINITE);//动画无限循环
        animator.setRepeatMode(ValueAnimator.RESTART);//循环模式

        // The chosen speed goes to the live player and is kept in currentSpeed, so onPrepared can
        // apply it to a player created later.
        selectAudioSpeedPopupWindow = new SelectAudioSpeedPopupWindow(ReadThroughActivity.this, new
                SelectAudioSpeedPopupWindow.SpeedSelectInterface() {
                    @Override
                    public void onSpeedChecked(float speed) {
                        currentSpeed = speed;
                        tvSpeed.setText(currentSpeed + "X");
                        mMediaPlayer.setSpeed(currentSpeed);
                    }
                });

        tvSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectAudioSpeedPopupWindow.isShowing()) {
                    selectAudioSpeedPopupWindow.dismiss();
                } else {
                    int[] location = new int[2];
                    tvSpeed.getLocationInWindow(location);
                    // Anchored at the top right of the window, 8 dp in from the right edge and 205
                    // dp above the top of the speed label.
                    selectAudioSpeedPopupWindow.showAtLocation(tvSpeed, Gravity.TOP | Gravity.RIGHT, DensityUtil
                            .dip2px(ReadThroughActivity.this, 8), location[1] - DensityUtil.dip2px
                            (ReadThroughActivity.this, 205));
                }
            }
        });
        rlBackground.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One guard for every control here: a click the utility reports as a double click is
        // dropped before any branch runs.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        dismissSpeedPopupWindow();

        int id = v.getId();
        // The cover and the play button share one toggle.
        if (id == R.id.ivBookIcon || id == R.id.ivBtnStart) {
            playOrPauseAudio();
        } else if (id == R.id.ivBtnBack) {
            seekTO(mMediaPlayer, SEEK_BACK);
        } else if (id == R.id.ivBtnForward) {

            seekTO(mMediaPlayer, SEEK_FORWARD);
        } else if (id == R.id.iac_previous) {
            if (bookIndex == 0) {
                Toast.makeText(getApplicationContext(), "没有上一集哦~", Toast.LENGTH_SHORT).show();
            } else {
                MobclickAgent.onEvent(this, "ReadThrough_FrontBook");
                // If the next sibling is mid-download (state 2), its download is paused and its
                // label shows the paused text before switching to the previous sibling, so only
                // one sibling download runs. The size check keeps get(bookIndex + 1) in range.
                if (null != mBookGuid && bookIndex + 1 < guidList.size()
                        && mBookGuid.equals(guidList.get(bookIndex + 1).getBookGuid())) {
                    if (null != mStoreBook && mStoreBook.getLoadState() == 2) {
                        mStoreBook.setLoadState(1);
                        nextsetTxt.setText("暂停");
                        MXRDownloadManager.getInstance(ReadThroughActivity.this).ctrlDownloadToPause
                                (mStoreBook.getGUID(), true);
                    }

                }
                isActivated = DBActivationManager.getInstance().isBookActivated(this,
                        guidList.get(bookIndex - 1).getBookGuid());
                mBookGuid = guidList.get(bookIndex - 1).getBookGuid();
                loadNextBook(mBookGuid);
            }
        } else if (id == R.id.iac_next_set) {
            // A null list counts as size 0, so size - 1 is -1 and any bookIndex takes the toast
            // branch.
            int size = null == guidList ? 0 : guidList.size();
            if (bookIndex >= size - 1) {
                Toast.makeText(getApplicationContext(), "没有下一集哦~", Toast.LENGTH_SHORT).show();
            } else {
                MobclickAgent.onEvent(this, "ReadThrough_NextBook");
                // bookIndex > 0 keeps get(bookIndex - 1) in range; this pauses a running
                // previous-sibling download before moving to the next.
                if ((null != mBookGuid) && (bookIndex > 0)) {
                    if (mBookGuid.equals(guidList.get(bookIndex - 1).getBookGuid())) {
                        if (null != mStoreBook && mStoreBook.getLoadState() == 2) {
                            mStoreBook.setLoadState(1);
                            previousTxt.setText("暂停");
                            MXRDownloadManager.getInstance(ReadThroughActivity.this).ctrlDownloadToPause
                                    (mStoreBook.getGUID(), true);
                        }

                    }
                }

                isActivated = DBActivationManager.getInstance().isBookActivated(this,
                        guidList.get(bookIndex + 1).getBookGuid());
                mBookGuid = guidList.get(bookIndex + 1).getBookGuid();
                loadNextBook(mBookGuid);
            }
        } else if (id == R.id.iac_previous_wave) {

            if ((null != mStoreBook) && (bookIndex > 0)
                    && (mStoreBook.getGUID().equals(guidList.get(bookIndex - 1).getBookGuid())
            )) {
                if (mStoreBook.getLoadState() == 2) {
                    mStoreBook.setLoadState(1);
                    previousTxt.setText("暂停");
                    MXRDownloadManager.getInstance(ReadThroughActivity.this).ctrlDownloadToPause
                            (mStoreBook.getGUID(), true);
                } else {
                    mBookGuid = guidList.get(bookIndex - 1).getBookGuid();
                    loadNextBook(mBookGuid);
                }
            } else {
                // The store book is not the previous sibling, so a running download of the next
                // sibling is paused before the previous one is loaded.
                if ((null != mBookGuid) && mBookGuid.equals(guidList.get(bookIndex + 1).getBookGuid())) {
                    if (null != mStoreBook && mStoreBook.getLoadState() == 2) {
                        mStoreBook.setLoadState(1);
                        nextsetTxt.setText("暂停");
                        MXRDownloadManager.getInstance(ReadThroughActivity.this).ctrlDownloadToPause
                                (mStoreBook.getGUID(), true);
                    }

                }
                mBookGuid = guidList.get(bookIndex - 1).getBookGuid();
                loadNextBook(mBookGuid);

            }
        } else if (id == R.id.iac_next_wave) {
            // Mirror of the previous-wave branch: the wave pauses its own running download, or
            // else loads the next sibling.
            if ((null != mStoreBook) && mStoreBook.getGUID().equals(guidList.get(bookIndex + 1).getBookGuid())
                    ) {
                if (mStoreBook.getLoadState() == 2) {
                    mStoreBook.setLoadState(1);
                    nextsetTxt.setText("暂停");
                    MXRDownloadManager.getInstance(ReadThroughActivity.this).ctrlDownloadToPause
                            (mStoreBook.getGUID(), true);
                } else {
                    mBookGuid = guidList.get(bookIndex + 1).getBookGuid();
                    loadNextBook(mBookGuid);
                }
            } else {

                // The store book is not the next sibling, so a running download of the previous
                // one is paused first.
                if ((null != mBookGuid) && (bookIndex > 0) && mBookGuid.equals(guidList.get(bookIndex - 1)
                        .getBookGuid())) {
                    if (null != mStoreBook && mStoreBook.getLoadState() == 2) {
                        mStoreBook.setLoadState(1);
                        previousTxt.setText("暂停");
                        MXRDownloadManager.getInstance(ReadThroughActivity.this).ctrlDownloadToPause
                                (mStoreBook.getGUID(), true);
                    }
                }
                mBookGuid = guidList.get(bookIndex + 1).getBookGuid();
                loadNextBook(mBookGuid);

            }
        } else if (id == R.id.rlBackground) {
            dismissSpeedPopupWindow();
        }
    }

    /**
     * Used on every click and on background taps, so any interaction closes the speed popup.
     */
    private void dismissSpeedPopupWindow() {
        if (selectAudioSpeedPopupWindow.isShowing()) {
            selectAudioSpeedPopupWindow.dismiss();
        }
    }

    /**
     * Skips 15 s from the current position and, except at the end, leaves playback running. Back:
     * position 8000 ms gives -7000, clamped to 0. Forward: position 290000 in a 300000 file gives
     * 305000, which is at least the duration, so the player seeks to 300000 and pauses, both
     * labels show the total, the bar is full, and seekToPause is set.
     */
    private void seekTO(ExoMediaPlayer mediaPlayer, int mode) {
        // Cleared first so that only a skip that reaches the end leaves it set.
        seekToPause = false;
        long seekMillis = 0;
        if (null == mediaPlayer) {
            return;
        }
        long currentPosition = mediaPlayer.getCurrentPosition();
        switch (mode) {
            case SEEK_BACK:
                seekMillis = currentPosition - SEEK_DURATION;
                seekMillis = seekMillis >= 0 ? seekMillis : 0;

                break;
            case SEEK_FORWARD:

                seekMillis = currentPosition + SEEK_DURATION;

                long totalDuration = mediaPlayer.getDuration();
                if (seekMillis >= totalDuration) {
                    mediaPlayer.seekTo((int) totalDuration);
                    stopMedia();
                    tvTimeStart.setText(tvTimeTotal.getText());
                    // Set before the flag on purpose: setProgress fires onProgressChanged, which
                    // clears seekToPause, so reversing these two lines would lose the flag.
                    mSeekBar.setProgress(mSeekBar.getMax());
                    seekToPause = true;
                    return;
                }

                break;

            default:
                break;
        }
        // Same steps as the resume path of playOrPauseAudio: continue, refresh the total, show
        // playing in the notification, restart ticks and animations.
        mediaPlayer.seekTo((int) seekMillis);
        mediaPlayer.continuePlay();
        tvTimeTotal.setText(DateUtil.calculate((int) mediaPlayer.getDuration()));
        if (mReadThroughPlayBack != null) {
            mReadThroughPlayBack.setPlayPauseView(true);
        }
        mIsStart = true;
        startTimer();
        ARUtil.getInstance().startAnimDrawable(mReadingAnimationView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator.resume();
        }
        mPlayPauseView.setBackgroundResource(R.drawable.select_player_stop);

    }

    /**
     * A manual toggle clears mIsPauseByPhone, so a later phone-driven broadcast will not resume
     * audio the user paused. With mIsStart set it pauses. Otherwise it builds and starts the
     * player when there is none, pauses a player that still reports playing, or resumes a paused
     * one from its current position.
     */
    public void playOrPauseAudio() {
        mIsPauseByPhone = false;
        if (!mIsStart) {
            if (null == mMediaPlayer) {
                startMedia();
            } else {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                } else {
                    mMediaPlayer.continuePlay();
                    tvTimeTotal.setText(DateUtil.calculate((int) mMediaPlayer.getDuration()));
                    if (mReadThroughPlayBack != null) {
                        mReadThroughPlayBack.setPlayPauseView(true);
                    }
                    mIsStart = true;
                    startTimer();
                    ARUtil.getInstance().startAnimDrawable(mReadingAnimationView);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        animator.resume();
                    }
                    mPlayPauseView.setBackgroundResource(R.drawable.select_player_stop);
                }
            }

        } else {
            stopMedia();
        }

    }

    /**
     * Ticks stop first so that no late tick moves the bar. The player is paused, not released, so
     * play can resume at the same spot.
     */
    private void stopMedia() {
        stopTimer();
        mIsStart = false;
        if (null != mMediaPlayer) {
            mMediaPlayer.pause();
        }
        if (mReadThroughPlayBack != null) {
            mReadThroughPlayBack.setPlayPauseView(false);
        }
        ARUtil.getInstance().stopAnimDrawable(mReadingAnimationView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // ObjectAnimator.pause exists from KitKat on; older versions end the animation
            // instead, which sets its final value.
            animator.pause();
        } else {
            animator.end();
        }
        mPlayPauseView.setBackgroundResource(R.drawable.select_player_start);

    }

    /**
     * Used both for the first play and for each replay of the span, so after the one-time player
     * setup it always seeks to mStartTime before starting. Exceptions during setup are only
     * logged.
     */
    private void startMedia() {
        seekToPause = false;
        if (null == mMediaPlayer) {
            mMediaPlayer = new ExoMediaPlayer(this);
            try {
                // An empty path leaves the player with no data source.
                if (!TextUtils.isEmpty(mMediaPath)) {
                    mMediaPlayer.setDataSource(mMediaPath, null);
                }
                // Kept in a field so that the player's completion and prepared callbacks reach
                // this activity.
                mOnVideoViewStateChangeListener = new MyPlayerEventListener();
                mMediaPlayer.bindVideoView(mOnVideoViewStateChangeListener);
                mMediaPlayer.initPlayer();

            } catch (IllegalStateException e) {
                Log.e("DreamBook", "playOrPauseAudio IllegalStateException error");
            } catch (Exception e) {
                Log.e("DreamBook", "playOrPauseAudio Exception error");
            }
        }
        // each run of the span starts at play_begin (a player not yet prepared seeks in onPrepared)
        mMediaPlayer.seekTo((long) mStartTime);
        mMediaPlayer.start();
        // onPrepared writes this label again and also sets the seek bar's max.
        tvTimeTotal.setText(DateUtil.calculate((int) mMediaPlayer.getDuration()));
        if (mReadThroughPlayBack != null) {

            mReadThroughPlayBack.setPlayPauseView(true);
        }
        mIsStart = true;
        startTimer();
        ARUtil.getInstance().startAnimDrawable(mReadingAnimationView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator.resume();
        }
        mPlayPauseView.setBackgroundResource(R.drawable.select_player_stop);

    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    /**
     * Wave animations stop when the screen leaves the foreground and are started again only by
     * download progress or completion.
     */
    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        mNextWaveHelper.cancel();
        mPreviousWaveHelper.cancel();
        super.onPause();
    }

    /**
     * Full teardown: cancels the notification, stops ticks and releases the player, then sets the
     * field to null so that startMedia will create a fresh one.
     */
    private void stopAudio() {
        if (null != mReadThroughPlayBack) {
            mReadThroughPlayBack.cancelNotification();
        }
        stopTimer();
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Created in a field initializer, so it is bound to the main thread's looper; the timer thread
     * and the download callbacks reach the views only by sending it message codes.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // With an end time of 12500 ms, a tick at 12530 stops the ticks and calls
                // replayMedia, which seeks back to mStartTime (for example 3500) and starts again,
                // so the span loops.
                case ASSIGN_SEEKBAR:
                    if (mMediaPlayer == null) {
                        return;
                    }
                    long currentPosition = mMediaPlayer.getCurrentPosition();
                    mSeekBar.setProgress((int) currentPosition);
                    tvTimeStart.setText(DateUtil.calculate((int) currentPosition));
                    if (mEndTime != -1 && currentPosition >= mEndTime) {
                        stopTimer();
                        replayMedia();
                    }
                    break;
                // An empty or missing list changes nothing. A single book hides both buttons. At
                // the first book the previous button gets a dark icon, and at the last book the
                // next button does; middle positions just show both.
                case PREVIOUS_NEXT:
                    if (null != guidList && guidList.size() > 0) {
                        int size = guidList.size();
                        if (size == 1) {
                            previousBtn.setVisibility(View.GONE);
                            nextSetBtn.setVisibility(View.GONE);
                        } else {
                            if (bookIndex == 0) {
                                previousBtn.setVisibility(View.VISIBLE);
                                previousBtn.setBackgroundResource(R.drawable.icon_previousposts_dark);
                                nextSetBtn.setVisibility(View.VISIBLE);
                            } else if (bookIndex == size - 1) {
                                previousBtn.setVisibility(View.VISIBLE);
                                nextSetBtn.setVisibility(View.VISIBLE);
                                nextSetBtn.setBackgroundResource(R.drawable.icon_before_darkk);
                            } else {
                                previousBtn.setVisibility(View.VISIBLE);
                                nextSetBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                // Marks the previous sibling as downloaded: blue border, white wave, read label in
                // blue, wave filled.
                case DOWNLOAD_PREVIOUS_FINISH:
                    previousWave.setBorder(mBorderWidth, mBorderDownFinishColor);
                    previousWave.setWaveColor(Color.parseColor("#ffffff")
                            , Color.parseColor("#ffffff")
                    );
                    previousTxt.setText("阅读");
                    previousTxt.setTextColor(mBorderDownFinishColor);
                    mPreviousWaveHelper.setProgress(100f);
                    mPreviousWaveHelper.start();
                    break;
                case DOWNLOAD_NEXT_FINISH:
                    nextsetWave.setBorder(mBorderWidth, mBorderDownFinishColor);
                    nextsetWave.setWaveColor(Color.parseColor("#ffffff")
                            , Color.parseColor("#ffffff")
                    );
                    nextsetTxt.setText("阅读");
                    nextsetTxt.setTextColor(mBorderDownFinishColor);
                    mNextWaveHelper.setProgress(100f);
                    mNextWaveHelper.start();
                    break;
                // One decimal, for example 42.36 is shown as "42.4%"; with no store book the label
                // is left unchanged.
                case DOWNLOADING_PREVIOUS:
                    if (mStoreBook != null) {
                        previousTxt.setText(String.format("%.1f%%",
                                mStoreBook.getDownloadPercent()));
                    }
                    break;
                case DOWNLOADING_NEXT:
                    if (mStoreBook != null) {
                        nextsetTxt.setText(String.format("%.1f%%",
                                mStoreBook.getDownloadPercent()));
                    }
                    break;
                // Shows the paused label on the previous side; onDownLoading posts this after the
                // progress message, so the paused text wins.
                case DOWNLOADING_PREVIOUS_STOP:
                    previousTxt.setText("暂停");
                    break;
                case DOWNLOADING_NEXT_STOP:
                    nextsetTxt.setText("暂停");
                    break;
            }
        }

    };


    /**
     * Cancels any earlier timer first, so only one runs; the first tick comes after 100 ms and
     * then every 100 ms. The task runs on the timer's own thread, so it only sends a message, and
     * it checks mIsStart so that no tick is sent while paused.
     */
    private void startTimer() {
        stopTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mIsStart) {
                    mHandler.sendEmptyMessage(ASSIGN_SEEKBAR);
                }
            }
        }, INTERVAL_TIME, INTERVAL_TIME);
    }

    /**
     * Cancelling and nulling makes repeated calls harmless and lets startTimer always make a new
     * Timer, since a cancelled Timer cannot schedule again.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private MyPlayerEventListener mOnVideoViewStateChangeListener = null;

    /**
     * Only completion and prepared are acted on; the other player events are ignored.
     */
    private class MyPlayerEventListener implements PlayerEventListener {

        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight) {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onCompletion() {
            // Reaching the end of the file replays the span from mStartTime, unless a forward skip
            // to the end set seekToPause.
            stopTimer();
            replayMedia();
        }

        @Override
        public void onInfo(int what, int extra) {

        }

        @Override
        public void onPrepared() {
            // Setting the bar's max to the duration makes its progress equal the position in
            // milliseconds; the player is then moved to the span start and given the speed chosen
            // so far.
            long duration = mMediaPlayer.getDuration();
            tvTimeTotal.setText(DateUtil.calculate((int) duration));
            mSeekBar.setMax((int) duration);
            mMediaPlayer.seekTo((long) mStartTime);
            mMediaPlayer.setSpeed(currentSpeed);
        }
    }

    /**
     * Public accessors for the icon path and create date read from the intent; both are null if
     * the extras were missing.
     */
    public String getShareIconPath() {
        return mIconPath;
    }

    public String getCreateDate() {
        return mCreateDate;
    }

    /**
     * Order: stop the broadcasts first so none toggles a player being released, then release
     * audio, then leave the download manager.
     */
    @Override
    protected void onDestroy() {
        unRegisterColorEggListener();
        stopAudio();
        MXRDownloadManager.getInstance(this).unregisterDownloadListener(this
                .toString());
        super.onDestroy();
    }

    /**
     * 播放状态
     */
    private boolean isMediaPlaying() {
        // True only when a player exists and reports playing.
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * 暂停中
     */
    private boolean isMediaPause() {
        // Uses the screen's flag, not the player state: with no player this returns false, so a
        // phone-driven resume does nothing.
        if (mMediaPlayer != null) {
            return !mIsStart;
        }
        return false;
    }

    /**
     * Skips the restart when a forward skip reached the end, so playback stays paused there.
     */
    private void replayMedia() {
        if (seekToPause) {
            return;
        }
        startMedia();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The speed menu group is made single-choice; returning false keeps the options menu from
        // being shown.
        getMenuInflater().inflate(R.menu.meun_speed, menu);
        menu.setGroupCheckable(0, true, true);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Marks the chosen item checked, then hands over to the default handling.
        item.setChecked(true);
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the series list for bookId. An error body is handled by ResponseHelper and stops
     * processing; otherwise the body is decrypted, parsed into a fresh list, and bookIndex is
     * taken from the entry matching bookID. If no entry matches, bookIndex keeps its earlier
     * value, 0 at first. A parse failure leaves the items read so far in guidList and sends no
     * PREVIOUS_NEXT.
     */
    public void loadGuidList(String bookId) {
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.RECOMMEND_BOOK_LIST + bookId, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response, ReadThroughActivity.this)) {
                            return;
                        }
                        String encryBody = response.optString("Body");
                        String body = Cryption.decryption(encryBody);

                        guidList = new ArrayList<BookGuidModel>();
                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONArray(body);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonItem = jsonArray.optJSONObject(i);
                                BookGuidModel model = new BookGuidModel();
                                String bookGuid = jsonItem.optString("bookGuid");
                                model.setBookGuid(bookGuid);
                                int index = jsonItem.optInt("index");
                                model.setIndex(index);
                                if (bookID.equals(bookGuid)) {
                                    bookIndex = index;
                                }
                                guidList.add(model);
                            }
                            // Button visibility is changed through the Handler only after the
                            // whole list and bookIndex are set.
                            mHandler.sendEmptyMessage(PREVIOUS_NEXT);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MxrRequest.timeOutError(ReadThroughActivity.this, error);
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Looks the GUID up in the shelf items for type 2; the last match wins. A shelf book at 100%
     * is opened at once. A partly downloaded shelf book gets its details fetched and resumes with
     * no dialog. A book not on the shelf, or an empty shelf lookup, fetches details and asks
     * before downloading. mStoreBook is replaced before each fetch, so the download callbacks
     * update this book.
     */
    public void loadNextBook(String mBookGuid) {

        items = DBBookShelfManager.getInstance().getShelfItem(this, 2);
        book = null;
        if (null != items) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getGUID().equals(mBookGuid)) {
                    book = items.get(i);
                }
            }
            if (null != book) {
                if (book.getDownloadPercent() == 100) {
                    downloadedBook();
                } else {
                    mStoreBook = new StoreBook();
                    getBookDetail(mBookGuid, false);
                }
            } else {
                mStoreBook = new StoreBook();
                getBookDetail(mBookGuid, true);
            }
        } else {
            mStoreBook = new StoreBook();
            getBookDetail(mBookGuid, true);
        }
    }

    /**
     * Books of type "1" first check free memory: if it is short and the tip may be shown, a
     * warning dialog opens and the book is not opened.
     */
    public void downloadedBook() {
        if ("1".equals(book.getBookType())) {
            MainApplication mainApplication = (MainApplication) getApplicationContext();
            if (!(mainApplication.hasEnoughMemory())
                    && ARUtil.getInstance().canShowNotTipDialog(this)) {
                // open the book, but Mxr Memory is not enough.
                AtomicBoolean notTip = new AtomicBoolean();
                MaterialDialogUtil.getBookNotEnoughMemDialog(this,
                        notTip).show();
                return;
            }
        }
        ARUtil.getInstance().openBook(book, this);
    }

    /**
     * Fetches one book's details into mStoreBook, then lets UnlockBook decide whether it can be
     * downloaded free. If it can, the matching side switches from its button to its wave view and
     * the download starts, after a confirm dialog when showDialog is true. If it cannot, a buy tip
     * dialog is shown whose buttons only dismiss it. An empty body closes this screen with a
     * toast.
     */
    private void getBookDetail(final String bookGuid, final Boolean showDialog) {
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_DETAIL + bookGuid, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response, ReadThroughActivity.this)) {
                            return;
                        }
                        String bookDetail = response.optString("Body");
                        if (TextUtils.isEmpty(bookDetail)) {
                            // Body为空时提示书籍缺失并退出
                            Toast.makeText(ReadThroughActivity.this, getString(R.string.book_missing),
                                    Toast.LENGTH_SHORT).show();
                            ReadThroughActivity.this.finish();
                            return;
                        }
                        // The body arrives encrypted, like the series list, and is decrypted
                        // before parsing.
                        String body = Cryption.decryption(bookDetail);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(body);
                            String bookGUID = JSONObjectHelper.optString(obj, "bookGuid");
                            mStoreBook.setGUID(bookGUID);
                            String bookName = JSONObjectHelper.optString(obj, "bookName");
                            mStoreBook.setBookName(bookName);
                            String bookDesc = JSONObjectHelper.optString(obj, "bookDesc");
                            mStoreBook.setBookDesc(bookDesc);
                            long totalSize = obj.optLong("totalSize");
                            mStoreBook.setBookSize(totalSize);
                            String bookType = JSONObjectHelper.optString(obj, "bookType");
                            mStoreBook.setBookType(bookType);
                            String bookFileList = JSONObjectHelper.optString(obj, "bookFileList");
                            mStoreBook.setFileListURL(bookFileList);
                            int unlockType = obj.optInt("bookUnlockType", 0);
                            mStoreBook.setUnlockType(unlockType);
                            String createDate = JSONObjectHelper.optString(obj, "createDate");
                            mStoreBook.setCreateDate(createDate);
                            String coverImagePath = JSONObjectHelper.optString(obj, "bookIconUrl");
                            mStoreBook.setCoverImagePath(coverImagePath);
                            // Local icon path key: the encoded cover URL followed by the date
                            // string built from the create date.
                            String iconRealPath = MethodUtil.getInstance().encode(mStoreBook.getCoverImagePath())
                                    + ARUtil.getInstance().getDateString(mStoreBook.getCreateDate());
                            mStoreBook.setBookIconRealPath(iconRealPath);
                            double bookPrice = obj.optDouble("bookPrice");
                            mStoreBook.setBookPrice(bookPrice);
                            String lockedPage = JSONObjectHelper.optString(obj, "bookLockedPage");
                            mStoreBook.setLockedPage(lockedPage);
                            int bookCategory = obj.optInt("bookCategory");
                            mStoreBook.setBookCategory(bookCategory);
                            String bookPublisher = JSONObjectHelper.optString(obj, "bookPublisherName");
                            mStoreBook.setPublisher(bookPublisher);
                            int isNeedShowPublisherInfo = obj.optInt("isNeedShowPublisherInfo");
                            mStoreBook.setIsNeedShowPublisherInfo(isNeedShowPublisherInfo);
                            int downloadTimes = obj.optInt("bookDownloadTimes");
                            mStoreBook.setDownloadTimes(downloadTimes);
                            int stars = obj.optInt("bookStar");
                            mStoreBook.setStars(stars);
                            int bookReadTimes = obj.optInt("bookReadTimes");
                            mStoreBook.setBookReadTimes(bookReadTimes);
                            String bookMailUrl = JSONObjectHelper.optString(obj, "bookMailURL");
                            mStoreBook.setBookMailUrl(bookMailUrl);
                            int boorpreciseNum = obj.optInt("bookStarClickNum", 0);
                            mStoreBook.setPraiseTimes(boorpreciseNum);
                            String pressID = JSONObjectHelper.optString(obj, "bookPublisherID");
                            mStoreBook.setPressID(pressID);
                            String bookID = JSONObjectHelper.optString(obj, "bookId");
                            mStoreBook.setBookId(bookID);
                            String serialNum = JSONObjectHelper.optString(obj, "bookSeries");
                            mStoreBook.setSerialNum(serialNum);

                            int bookQaId = obj.optInt("qaId");
                            mStoreBook.setQaId(bookQaId);
                            int courseId = obj.optInt("courseId");
                            mStoreBook.setCourseId(courseId);
                            int vipFlag = obj.optInt("vipFlag");
                            mStoreBook.setVipFlag(vipFlag);


                            // Only a value of 1 sets these flags; a missing key defaults to 0 and
                            // gives false.
                            if (obj.optInt("isFreeByScan", 0) == 1) {
                                mStoreBook.setFreeByScan(true);
                            } else {
                                mStoreBook.setFreeByScan(false);
                            }

                            if (obj.optInt("isSupportIsli", 0) == 1) {
                                mStoreBook.setSupportIsli(true);
                            } else {
                                mStoreBook.setSupportIsli(false);
                            }

                            // Reads the same "vipFlag" key as setVipFlag above, so both fields
                            // hold the same value.
                            int isVipBook = obj.optInt("vipFlag");
                            mStoreBook.setIsVipBook(isVipBook);

                            int isPass = obj.optInt("isPass");
                            mStoreBook.setIsPass(isPass);
                            String updateDate = obj.optString("updateDate");
                            mStoreBook.setUpdateDate(updateDate);

                            // A book reported with size 0 stops here: nothing is saved and no
                            // download or buy path runs.
                            if (mStoreBook.getBookSize() == 0)
                                return;

                            //记录书籍详情json到文件中
                            BookSaveFileUtil.saveBookForJson(body);

                            unlockBook = new UnlockBook(ReadThroughActivity.this, mStoreBook);
                            // 检查是否需要下载
                            unlockBook.needDownloadForFree(21,
                                    new UnlockBook.IDownloadToast() {

                                        @Override
                                        public void isFree(boolean isDownload) {
                                            if (isDownload) {
                                                // showDialog为true时，先弹窗确认，再下载
                                                if (showDialog) {
                                                    readThroughDownloadTipDialog = new ReadThroughDownloadTipDialog(ReadThroughActivity.this,
                                                            getString(R.string.read_through_download, mStoreBook.getBookName()));
                                                    readThroughDownloadTipDialog.show();
                                                    readThroughDownloadTipDialog.setClicklistener(new ReadThroughDownloadTipDialog.ClickListenerInterface() {
                                                        @Override
                                                        public void doConfirm() {
                                                            readThroughDownloadTipDialog.dismiss();
                                                            // Decides which side shows the wave: the previous
                                                            // side if mBookGuid is the previous sibling,
                                                            // otherwise the next side.
                                                            if ((bookIndex > 0) && (mBookGuid.equals(guidList.get(bookIndex
                                                                    - 1).getBookGuid()))) {
                                                                previousBtn.setVisibility(View.GONE);
                                                                previousWave.setVisibility(View.VISIBLE);
                                                            } else if (mBookGuid.equals(guidList.get(bookIndex + 1).getBookGuid())) {
                                                                nextSetBtn.setVisibility(View.GONE);
                                                                nextsetWave.setVisibility(View.VISIBLE);
                                                            }
                                                            unlockBook.startDownload(mStoreBook,
                                                                    21);
                                                        }

                                                        @Override
                                                        public void doCancel() {
                                                            readThroughDownloadTipDialog.dismiss();

                                                        }

                                                        @Override
                                                        public void doClose() {
                                                            readThroughDownloadTipDialog.dismiss();
                                                        }
                                                    });
                                                } else {
                                                    //showDialog参数传进来为false时，无需要弹窗，直接下载
                                                    if ((bookIndex > 0) && (mBookGuid.equals(guidList.get(bookIndex
                                                            - 1).getBookGuid()))) {
                                                        previousBtn.setVisibility(View.GONE);
                                                        previousWave.setVisibility(View.VISIBLE);
                                                    } else if (mBookGuid.equals(guidList.get(bookIndex + 1).getBookGuid())) {
                                                        nextSetBtn.setVisibility(View.GONE);
                                                        nextsetWave.setVisibility(View.VISIBLE);
                                                    }
                                                    unlockBook.startDownload(mStoreBook,
                                                            21);
                                                }
                                            } else {
                                                readThroughBuyTipDialog = new ReadThroughBuyTipDialog(ReadThroughActivity.this,
                                                        getString(R.string.read_through_buy, mStoreBook.getBookName()));
                                                readThroughBuyTipDialog.show();
                                                readThroughBuyTipDialog.setClicklistener(new ReadThroughBuyTipDialog.ClickListenerInterface() {
                                                    @Override
                                                    public void doConfirm() {
                                                        readThroughBuyTipDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void doClose() {
                                                        readThroughBuyTipDialog.dismiss();
                                                    }
                                                });
                                            }
                                        }
                                    });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed detail request is only written to the debug log, so the tap has no
                // visible effect.
                MXRDebug.print("error");
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    public void onUpdateQueueView() {

    }

    /**
     * Works out a percent from the cached byte count, clamped to the book size. Size 0 gives 0,
     * and the result is capped at 99.9 so that only onDownloadSuccessful records 100. For example,
     * 1500000 of 2000000 bytes gives 75.0, while 2100000 is clamped to the size and becomes 100,
     * which is then capped at 99.9. The percent is stored in the database and on mStoreBook, which
     * is marked as downloading whichever book the update is for.
     */
    @Override
    public void onDownLoading(LoadInfor loadInfor) {
        if (null != loadInfor) {
            long downloadedDataSize = DownloadHelper.getInstance().getCachedProgressData(
                    loadInfor.getBookGUID());
            if (downloadedDataSize > loadInfor.getBookSize()) {
                downloadedDataSize = loadInfor.getBookSize();
            }
            float percent = loadInfor.getBookSize() == 0 ? 0f : downloadedDataSize * 100f / loadInfor.getBookSize();
            if (percent > 99.9f) {
                percent = 99.9f;
            }
            MXRDBManager.getInstance(this).updateDownloadPercentForBook(loadInfor.getBookGUID(), percent);
            if (null != mStoreBook) {
                mStoreBook.setDownloadPercent(percent);
                mStoreBook.setLoadState(2);
            }
            if ((bookIndex > 0) && (null != guidList) && (null != guidList.get(bookIndex - 1)) && (TextUtils.equals
                    (loadInfor.getBookGUID(), guidList.get(bookIndex - 1).getBookGuid()))
                    ) {
                // The wave helpers take a fraction, so 75.0 percent becomes 0.75.
                mPreviousWaveHelper.setProgress(percent / 100);
                mPreviousWaveHelper.start();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(DOWNLOADING_PREVIOUS);
                }
            } else if ((null != guidList) && (bookIndex + 1 < guidList.size())
                    && (null != guidList.get(bookIndex + 1)) && TextUtils.equals
                    (loadInfor.getBookGUID(), guidList.get(bookIndex + 1).getBookGuid()
                    )) {
                mNextWaveHelper.setProgress(percent / 100);
                mNextWaveHelper.start();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(DOWNLOADING_NEXT);
                }
            }

            // Second pass over the same side test: when the update reports load state 1 (paused),
            // a paused message is posted after the progress message, so the label ends on the
            // paused text.
            if (bookIndex > 0 && (null != guidList) && (null != guidList.get(bookIndex - 1)) && TextUtils.equals
                    (loadInfor.getBookGUID(), guidList.get(bookIndex - 1).getBookGuid()
                    )) {
                if (loadInfor.getLoadState() == 1) {//当下载暂停状态
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(DOWNLOADING_PREVIOUS_STOP);
                    }
                }
            } else if ((null != guidList) && (bookIndex + 1 < guidList.size())
                    && (null != guidList.get(bookIndex + 1)) && TextUtils.equals
                    (loadInfor.getBookGUID(), guidList.get(bookIndex + 1).getBookGuid
                            ())) {//当下载暂停状态
                if (loadInfor.getLoadState() == 1) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(DOWNLOADING_NEXT_STOP);
                    }
                }
            }

        }
    }

    @Override
    public void onDownloadSuccessful(LoadInfor loadInfor) {

        // Updates for a GUID other than mBookGuid are ignored once a store book exists; without
        // one, every finished download is recorded below.
        if (null != loadInfor && null != mStoreBook && !TextUtils.equals(loadInfor.getBookGUID(), mBookGuid)) {

            return;
        }
        // Picks the side by comparing the finished GUID with the neighbours of bookIndex, with
        // bounds checks on both sides.
        if ((null != guidList) && (bookIndex > 0)
                && (TextUtils.equals(guidList.get(bookIndex - 1).getBookGuid(), loadInfor.getBookGUID())

        )) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(DOWNLOAD_PREVIOUS_FINISH);
            }
        } else if (null != guidList && bookIndex + 1 < guidList.size()
                && (TextUtils.equals(loadInfor.getBookGUID(), guidList.get(bookIndex + 1)
                .getBookGuid()))) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(DOWNLOAD_NEXT_FINISH);
            }
        }

        // Writes 100% and state 3 to the database and mirrors them on mStoreBook, so a later tap
        // on the wave goes through loadNextBook to the downloaded-book branch.
        MXRDBManager.getInstance(ReadThroughActivity.this).updateDownloadPercentForBook(
                loadInfor.getBookGUID(), 100f);
        MXRDBManager.getInstance(ReadThroughActivity.this).updateDownloadStateForBook(
                loadInfor.getBookGUID(), 3);
        if (null != mStoreBook) {
            mStoreBook.setDownloadPercent(100f);
            mStoreBook.setLoadState(3);
        }

    }

    /**
     * Handles the two actions registered in registerPlayControlReceiver. A "fromIntent" value of 1
     * takes the phone-driven path: playing audio is paused and marked, and paused audio is resumed
     * only if that mark is set. Any other value plainly toggles playback, and STOP closes the
     * screen, whose onDestroy releases the player.
     */
    public class PlayControlReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                int intentFrom = intent.getIntExtra("fromIntent", 0);
                if ("com.syviria.oldapp.dreambook.musicplayer.action.PLAY_PAUSE".equals(intent.getAction())) {
                    if (intentFrom == 1) {
                        if (isMediaPlaying()) {
                            playOrPauseAudio();
                            // Set after the call because playOrPauseAudio clears this flag when it
                            // starts.
                            mIsPauseByPhone = true;
                        } else if (isMediaPause()) { // 如果是在暂停状态，只有当是因为电话而暂停的，才进行恢复处理
                            if (mIsPauseByPhone) {
                                playOrPauseAudio();
                            }
                        }
                    } else {
                        playOrPauseAudio();
                    }

                } else if ("com.syviria.oldapp.dreambook.musicplayer.action.STOP".equals(intent.getAction())) {
                    ReadThroughActivity.this.finish();
                }
            }
        }

    }
}
