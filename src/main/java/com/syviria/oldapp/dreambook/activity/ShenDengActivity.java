/*
 * Runs a full-screen Unity layer for the magic lamp scene and lays a blurred overlay on top of it
 * that offers a book, topic, book list or web page as a present. onCreate shows a loading dialog
 * whose progress bar advances by itself, registers the sensor listener, builds the Unity view and
 * sends EnterDIYType. It then either fetches the current present from the server or falls back to
 * the copy cached in the "magic_lamp_data" preferences. Those preferences are the shared state:
 * checkMagicLamp writes them, and showBookInfo loads them into the fields that MsgShowBookCover,
 * onClick and openPresent read later. The public Msg* methods form a message surface, and most of
 * them hop onto the UI thread to show or dismiss the one dialog held in mCurrentDialog.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.activity.TopicPageActivity;
import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.ARDialog;
import com.syviria.oldapp.dreambook.view.dialog.ModelLoadingDialog;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.view.widget.UnityLayer;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.blurry.Blurry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registering this route path lets the router open the activity by path string instead of by class
 * reference.
 */
@Route(path = "/oldApp/ShenDengActivity")
public class ShenDengActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * This is the what code of the self-rescheduling message that advances the loading progress
     * bar in mHandler.
     */
    private static final int LOADING_PROGRESS = 3;
    /**
     * This is a single slot for whichever dialog is on screen. dismissCurrentDialog resets it to
     * null, and only then do the show methods inflate a new dialog.
     */
    private Dialog mCurrentDialog = null;
    private ViewGroup mContentView = null;
    private RelativeLayout mViewBg;
    private ImageView mIvClose;
    private FrameLayout mFlShowCover;
    private FrameLayout mFlShowPresent;
    private RoundedImageView mIvCover;
    private Button mBtnShowBook;
    private TextView mTvBookName;
    private String mBookGUID;
    private String mBookCoverPath;
    private boolean mNeedActivation;
    private String mBookName;
    private UnityLayer mUnityPlayer = null;
    private SensorManager mSensorManager = null;
    /**
     * This holds the latest Z-axis accelerometer reading. The 2.0 is only what
     * MsgGetUserAcceleration divides before the first accelerometer event arrives.
     */
    private double mZvertical = 2.0;
    /**
     * Standard gravity is stored as a negative value, so a Z reading of +9.80665 divides to
     * exactly -1.0.
     */
    private final double mGravity = (-9.8066500000000002);
    private String mModelPath = null;
    /**
     * The first MsgRemoveGameLoadingView call flips this flag to true.
     */
    private boolean mIsUnityCallSucceed = false;
    /**
     * This is true while a new five-second navigation timer may be started. MsgShowNavigationBar
     * clears it, and the timer task and MsgDismissNavigationBar set it back.
     */
    private boolean canShowNaviBar = true;
    private Timer mNaviTimer = null;
    private ProgressBar mProgressBarLoading;
    private int mCurrentProgress = 0;
    /**
     * This is the content view of the most recently built loading or back dialog.
     * onConfigurationChanged resizes it to the full display.
     */
    private View mView;
    private final int LOADING_PROGRESS_DELAY = 500;
    /**
     * This multiplier for LOADING_PROGRESS_DELAY grows on each tick, so the gap between progress
     * steps keeps getting longer.
     */
    private int mDelay = 1;
    private SharedPreferences mPreferences;
    /**
     * After showBookInfo runs, -1 means no present was cached, and MsgShowBookCover then shows
     * nothing. Before that it is 0, which falls to the switch's default branch.
     */
    private int mId = 0;
    /** 1: book cover, 2: topic page, 3: book list, 4: web link */
    private int mType = 0;
    private int mTopicId = 0;
    private int mZoneId = 0;
    private String mUrl;
    private String mTopicName;

    private ImageView mPresentBtn;

    /**
     * This is read from preferences in getBookInfo. It is true only until the first getBookInfo
     * call persists false.
     */
    private Boolean isFirstIn;

    // Advances the loading progress bar with a growing delay until it nears completion
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick adds 10 and reschedules itself with a longer delay. Tick 1 sets 10 and
            // waits 1000 ms, tick 2 sets 20 and waits 1500 ms, and so on. At 50 the wait is 3000
            // ms, at 90 it is 5000 ms, and at 100 neither branch matches, so the ticking stops.
            if ((msg != null) && (msg.what == LOADING_PROGRESS)) {
                mCurrentProgress = mCurrentProgress + 10;
                mProgressBarLoading.setProgress(mCurrentProgress);
                if (mCurrentProgress <= 50) {
                    mDelay = mDelay + 1;
                    mHandler.sendEmptyMessageDelayed(LOADING_PROGRESS, LOADING_PROGRESS_DELAY * mDelay);
                } else if ((mCurrentProgress > 50) && (mCurrentProgress < 100)) {
                    // The int cast truncates, so adding 1.1 raises the multiplier by exactly one,
                    // the same as the branch above. For example, 6 becomes 7.
                    mDelay = (int) (mDelay + 1.1);
                    mHandler.sendEmptyMessageDelayed(LOADING_PROGRESS, LOADING_PROGRESS_DELAY * mDelay);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shendeng_layout);
        // The loading dialog comes first so its progress runs while Unity starts. initUI must
        // precede initARView, which adds the player into mContentView, and also precede
        // getBookInfo, whose showBookInfo writes into the cover and title views.
        showLoadingDialog();
        initUI();
        initUserAcceleration();
        initARView();
        MsgOnLineAndLoadBookMarker();
        getBookInfo();
    }

    private void getBookInfo() {
        // The same preference file backs both the cached present written by checkMagicLamp and the
        // first-launch flag.
        mPreferences = getApplicationContext().getSharedPreferences("magic_lamp_data", Context.MODE_MULTI_PROCESS);
        isFirstIn = mPreferences.getBoolean("isFirstIn", true);
        // Without a network, the cached present is shown right away. The isFirstIn branch below
        // still runs afterwards.
        if (!MethodUtil.getInstance().checkNetwork(this)) {
            showBookInfo();
        }
        // The server is asked only on later launches. The very first launch shows whatever is
        // cached, which on a fresh install means the defaults set in showBookInfo.
        if (!isFirstIn) {
            checkMagicLamp();
        } else {
            showBookInfo();
        }
        // commit writes synchronously, so the flag is stored before onCreate returns.
        mPreferences.edit().putBoolean("isFirstIn", false).commit();
    }

    private void showBookInfo() {
        // Missing keys fall back to empty strings, false, or -1 for the integers. An install with
        // no cached present therefore ends with mId and mType both at -1.
        mBookGUID = mPreferences.getString("book_guid", "");
        mBookCoverPath = mPreferences.getString("book_cover_url", "");
        mNeedActivation = mPreferences.getBoolean("need_activation", false);
        mBookName = mPreferences.getString("book_name", "");

        mId = mPreferences.getInt("id", -1);
        mType = mPreferences.getInt("type", -1);
        mTopicId = mPreferences.getInt("topicId", -1);
        mZoneId = mPreferences.getInt("zoneId", -1);
        mUrl = mPreferences.getString("url", "");
        mTopicName = mPreferences.getString("topicName", "");

        // An empty cover URL swaps in a bundled drawable and strips the rounded view's background,
        // border colour and border width so the placeholder shows plain.
        if (!TextUtils.isEmpty(mBookCoverPath)) {
            Picasso.with(this).
                    load(mBookCoverPath)
                    .into(mIvCover);
        } else {
            mIvCover.setBackground(null);
            mIvCover.setBorderColor(null);
            mIvCover.setBorderWidth(0.0F);
            mIvCover.setImageResource(R.drawable.magic_lamp_book_cover);
        }
        mTvBookName.setText(mBookName);
    }

    @Override
    public void onResume() {
        // The Unity layer's resume and pause calls are paired with the activity lifecycle. The
        // null checks cover any call made before initARView has built the layer.
        MobclickAgent.onResume(this);
        if (mUnityPlayer != null) {
            mUnityPlayer.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        if (mUnityPlayer != null) {
            mUnityPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer != null){
            mUnityPlayer.configurationChanged(newConfig);
        }
        // Only in landscape, and only while a dialog slot is set, the last dialog's content view
        // is resized to the full display and its translation and rotation are reset to zero.
        if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)&&mCurrentDialog!=null){
            int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
            int height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
            mView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            mView.setTranslationX(0.0f);
            mView.setTranslationY(0.0f);
            mView.setRotation(0.0f);
            mView.invalidate();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: close any dialog, clear the reading flag, stop sensor callbacks, drop
        // pending progress ticks and delayed finish runnables, cancel the navigation timer, and
        // finally shut down the Unity layer.
        super.onDestroy();
        dismissCurrentDialog();
        ARUtil.getInstance().saveIsReading(this, false);
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mAccelerometerListener);
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mNaviTimer != null) {
            mNaviTimer.cancel();
        }
        mUnityPlayer.quit();
    }

    private void initUI() {
        mContentView = (ViewGroup)findViewById(R.id.content_view);
        mViewBg = (RelativeLayout)findViewById(R.id.view_bg);
        mIvClose = (ImageView)findViewById(R.id.iv_close);
        mFlShowCover = (FrameLayout)findViewById(R.id.fl_show_cover);
        mFlShowPresent = (FrameLayout)findViewById(R.id.fl_show_present);
        mIvCover = (RoundedImageView)findViewById(R.id.iv_cover);
        mBtnShowBook = (Button)findViewById(R.id.btn_show_book);
        mTvBookName = (TextView)findViewById(R.id.tv_bookname);

        mPresentBtn = (ImageView) findViewById(R.id.iv_get_present);

        mViewBg.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mBtnShowBook.setOnClickListener(this);

        mPresentBtn.setOnClickListener(this);
    }

    private void initARView() {
        mUnityPlayer = new UnityLayer(this);
        // Both the status-bar choice and the GLES mode come from the Unity layer's own settings.
        // The defaults are true and 1 when those keys are absent.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
            getWindow().setFlags(1024, 1024);
        }
        int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
        mUnityPlayer.init(glesMode, false);
        View playerView = mUnityPlayer.getView();
        // The player view becomes a child of content_view. That is the same view Blurry blurs in
        // MsgShowBookCover, so the blur covers the running scene.
        mContentView.addView(playerView);
        playerView.requestFocus();
        mUnityPlayer.windowFocusChanged(true);
    }

    private void initUserAcceleration() {
        mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        // The same listener is registered for three sensor types, but onSensorChanged reacts only
        // to accelerometer events. Events from the other two are received and ignored.
        mSensorManager.registerListener(mAccelerometerListener, mSensorManager.getDefaultSensor(1), 3);
        mSensorManager.registerListener(mAccelerometerListener, mSensorManager.getDefaultSensor(4), 3);
        mSensorManager.registerListener(mAccelerometerListener, mSensorManager.getDefaultSensor(9), 3);
    }

    final SensorEventListener mAccelerometerListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only the Z component, values[2], is kept. X and Y are discarded.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                ShenDengActivity.this.mZvertical = event.values[2];
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private void showModelLoadingDialog() {
        // Any current dialog, including the loading dialog, is closed first so the model dialog
        // takes the single slot.
        dismissCurrentDialog();
        mCurrentDialog = new ModelLoadingDialog(this);
        mCurrentDialog.show();
    }

    public void showLoadingDialog() {
        // A new dialog is built only when the slot is empty, and the progress ticks start only on
        // that fresh build. A dialog that exists and is showing is left alone. One that exists but
        // is hidden falls through and is shown again with cancelling disabled.
        if (mCurrentDialog == null) {
            mCurrentDialog = new ARDialog(this);
            mView = LayoutInflater.from(this).inflate(R.layout.dialog_book_loading_layout, null);
            mCurrentDialog.setContentView(mView);
            View localView = mView.findViewById(R.id.iv_loading);
            ARUtil.getInstance().startAnimDrawable(localView);
            mProgressBarLoading = (ProgressBar)mView.findViewById(R.id.iv_loading_plane);
            mProgressBarLoading.setVisibility(View.VISIBLE);
            // The first tick fires after 500 ms. Each later tick reschedules itself from
            // handleMessage.
            mHandler.sendEmptyMessageDelayed(LOADING_PROGRESS, LOADING_PROGRESS_DELAY);
        }  else if (mCurrentDialog.isShowing()){
            return;
        }
        mCurrentDialog.setCancelable(false);
        mCurrentDialog.setCanceledOnTouchOutside(false);
        mCurrentDialog.show();
    }

    public void showBackDialog() {
        // This follows the same reuse rules as showLoadingDialog but inflates the back-loading
        // layout and starts no progress ticks.
        if (mCurrentDialog == null) {
            mCurrentDialog = new ARDialog(this);
            mView = LayoutInflater.from(this).inflate(R.layout.dialog_book_backloading_layout, null);
            mCurrentDialog.setContentView(mView);
            View localView = mView.findViewById(R.id.iv_backloading);
            ARUtil.getInstance().startAnimDrawable(localView);
        }  else if (mCurrentDialog.isShowing()){
            return;
        }
        mCurrentDialog.setCancelable(false);
        mCurrentDialog.setCanceledOnTouchOutside(false);
        mCurrentDialog.show();
    }

    /**
     * The slot is nulled even when the dialog was not showing, so the next show call always
     * inflates a new dialog.
     */
    private void dismissCurrentDialog() {
        if ((mCurrentDialog != null) && (mCurrentDialog.isShowing())) {
            mCurrentDialog.dismiss();
        }
        mCurrentDialog = null;
    }

    /**
     * This method needs showBookInfo to have run, because it reads mId and mType. With mId at -1
     * it returns before touching any view.
     */
    public void MsgShowBookCover() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mId == -1) {
                    return;
                }
                mViewBg.setVisibility(View.VISIBLE);
                // The listener removes itself on its first layout pass, so the blur is applied
                // once per MsgShowBookCover call, after content_view has been measured.
                mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        Blurry.with(ShenDengActivity.this).radius(25).sampling(8).onto(mContentView);
                    }
                });
                // Type 1 reveals the cover frame, and types 2 to 4 reveal the present frame, each
                // with the same entry animation. Any other type undoes the blur and hides the
                // whole overlay.
                switch (mType) {
                    case 1:
                        mIvClose.setVisibility(View.VISIBLE);
                        mFlShowPresent.setVisibility(View.GONE);
                        mFlShowCover.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(ShenDengActivity.this, R.anim.magic_lamp_book_cover);
                        mFlShowCover.clearAnimation();
                        mFlShowCover.startAnimation(animation);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        mIvClose.setVisibility(View.VISIBLE);
                        mFlShowCover.setVisibility(View.GONE);
                        mFlShowPresent.setVisibility(View.VISIBLE);
                        Animation animation1 = AnimationUtils.loadAnimation(ShenDengActivity.this, R.anim.magic_lamp_book_cover);
                        mFlShowPresent.clearAnimation();
                        mFlShowPresent.startAnimation(animation1);

                        break;
                    default:
                        Blurry.delete(mContentView);
                        mIvClose.setVisibility(View.GONE);
                        mFlShowPresent.setVisibility(View.GONE);
                        mFlShowCover.setVisibility(View.GONE);
                        mViewBg.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }


    public void MsgFinishActivity() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // A tap that the double-click guard rejects is dropped before the view is even
        // null-checked.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_close){
            // Closing removes the blur and hides the background and cover frame.
            Blurry.delete(mContentView);
            mViewBg.setVisibility(View.GONE);
            mFlShowCover.setVisibility(View.GONE);
        } else if (i == R.id.btn_show_book){
            // Disabling the button stops repeat taps from launching the detail screen twice before
            // this activity finishes.
            mBtnShowBook.setClickable(false);
            DataStatistics.getInstance(this).pressARScanViewDetailButton();
            Intent localIntent = new Intent(this, BookDetailActivity.class);
            localIntent.putExtra("bookGUID", mBookGUID);
            localIntent.putExtra("needActivate", mNeedActivation);
            localIntent.putExtra("is_from_magic_lamp",true);
            // The extras pass the cached GUID and activation flag, mark the launch as coming from
            // the magic lamp, and set download source type 12.
            localIntent.putExtra("download_source_type", 12);
            startActivity(localIntent);
            // The finish is delayed 100 ms through mHandler. onDestroy's
            // removeCallbacksAndMessages discards this runnable if the activity is already being
            // destroyed.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShenDengActivity.this.finish();
                }
            }, 100L);
        } else if (i == R.id.iv_get_present){
            mPresentBtn.setClickable(false);
            openPresent();
        }
    }

    private void openPresent() {
        // The cached mType picks the target: 2 opens the topic page with name and id, 3 opens the
        // book list for the zone id, and 4 opens the stored URL in a web view. Each then finishes
        // after 100 ms. Other types start nothing, and the present button stays non-clickable.
        switch (mType) {
            case 2:
                Intent intent = new Intent(this, TopicPageActivity.class);
                intent.putExtra("topicName", mTopicName);
                intent.putExtra("topicId", mTopicId);
                startActivity(intent);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShenDengActivity.this.finish();
                    }
                }, 100L);
                break;
            case 3:
                Intent intentBooks = new Intent(this, BooksActivity.class);
                intentBooks.putExtra("tagId", mZoneId);
                intentBooks.putExtra("message_center_param", "letter");
                intentBooks.putExtra("download_source_type", 4);
                startActivity(intentBooks);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShenDengActivity.this.finish();
                    }
                }, 100L);
                break;
            case 4:
                Intent intentWeb = new Intent(this, WebViewActivity.class);
                intentWeb.putExtra("url", mUrl);
                startActivity(intentWeb);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShenDengActivity.this.finish();
                    }
                }, 100L);
                break;
        }
    }

    public void MsgRemoveGameLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both branches dismiss the current dialog. The only difference is that the first
                // call also records mIsUnityCallSucceed as true.
                if (!mIsUnityCallSucceed) {
                    mIsUnityCallSucceed = true;
                    dismissCurrentDialog();
                } else {
                    dismissCurrentDialog();
                }
            }
        });
    }

    public void MsgUnityBackStartBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBackDialog();
                // The back dialog is shown before the reset message is sent to the "Game" object,
                // and both happen on the UI thread.
                UnityPlayer.UnitySendMessage("Game", "ResetParameterWhenBack", "");
            }
        });
    }

    public void MsgUnityBackOk() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mUnityPlayer != null){
                    // Only the Unity layer is shut down here. The activity itself is not finished.
                    mUnityPlayer.quit();
                }
            }
        });
    }

    public void MsgShowModelLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showModelLoadingDialog();
            }
        });
    }

    public void MsgRemoveModelLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissCurrentDialog();
            }
        });
    }

    public void MsgShowScanView(){

    }

    public void MsgRemoveScanView(){

    }

    public void MsgRemoveTrainMarkerLoading(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissCurrentDialog();
            }
        });
    }

    public void MsgShowTrainMarkerLoading(){

    }

    public void MsgSetCurMarkerIndex(int markerIndex){}

    /**
     * A screen tap is routed to the navigation-bar timer logic.
     */
    public void MsgClickScreenEvent() {
        MsgShowNavigationBar();
    }

    public void MsgShow4DModelDetailEvent() {
        // The model path is sent only when it is non-empty. A null or empty path sends no message.
        if ((!TextUtils.isEmpty(mModelPath))) {
            UnityPlayer.UnitySendMessage("Game", "ShowPreviewFourDModelDetailEvent", mModelPath);
        }
    }

    public void MsgDestroy4DModel() {
        UnityPlayer.UnitySendMessage("Game", "DestroyFourDModel", "");
    }

    public double MsgGetUserAcceleration() {
        // This returns the Z acceleration as a multiple of negative gravity. A reading of 9.80665
        // gives -1.0, and the initial 2.0 gives about -0.204.
        return mZvertical / mGravity;
    }

    public void MsgOnLineAndLoadBookMarker() {
        Log.i("Test", "MsgOnLineAndLoadBookMarker");
        // This asks the "Game" object to enter DIY mode. onCreate calls it once, after the Unity
        // view exists.
        UnityPlayer.UnitySendMessage("Game", "EnterDIYType", "");
    }

    public String getGUID() {
        Intent localIntent = getIntent();
        if (localIntent != null) {
            // This returns the intent's "guid" extra. It gives "" only when there is no intent at
            // all.
            return localIntent.getStringExtra("guid");
        }
        return "";
    }

    public void MsgChangeScreenOrientation() {
        UnityPlayer.UnitySendMessage("Main Camera", "changeToLandscape", "");
    }

    public void MsgEnableTrackWhenGame() {

    }

    /**
     * This reports 0 unconditionally.
     */
    public int MsgIfActiveThisBook() {
        return 0;
    }

    public void MsgGoToActiveView() {
    }

    public void MsgDismissNavigationBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                canShowNaviBar = true;
            }
        });
    }

    public void MsgPutMagicLamp(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DataStatistics.getInstance(ShenDengActivity.this).pressARScanPutButton();
                checkMagicLamp();
            }
        });
    }

    public void MsgShowNavigationBar() {
        // While the flag is true, each call replaces any pending timer with a new one that fires
        // after 5000 ms. The flag is cleared through the UI thread.
        if (canShowNaviBar) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    canShowNaviBar = false;
                }
            });
            // This task runs on the Timer's own thread. It sets the flag directly and also through
            // MsgDismissNavigationBar, which posts the same assignment to the UI thread.
            TimerTask hideTask = new TimerTask() {
                @Override
                public void run() {
                    MsgDismissNavigationBar();
                    canShowNaviBar = true;
                }
            };
            // Cancelling the old Timer before creating a new one keeps only one hide task pending
            // at a time.
            if (mNaviTimer != null) {
                mNaviTimer.cancel();
            }
            mNaviTimer = new Timer();
            mNaviTimer.schedule(hideTask, 5000L);
        }
    }

    public void MsgBtnClick(int btnType, String btnName, String uuid, float positionX, float positionY) {
    }

    public void MsgModelColliderTouchEvent(String uuid, String guid) {
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. Returning false for every key leaves the event unconsumed,
        // so default key handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    private void checkMagicLamp() {
        // This GET request loads the current present. Every path except a server error response
        // ends in showBookInfo, so the overlay fields are refreshed from preferences.
        String url = URLS.MAGIC_LAMP_URL;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // When the response is flagged as an error, the method returns without calling
                // showBookInfo.
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }

                // The payload arrives in the "Body" field and is decrypted into a JSON string
                // before it is parsed.
                String decryption = Cryption.decryption(response.optString("Body"));
                // Defaults are replaced by the parsed values below
                int id = 0;
                int type = 0;
                String bookGuid = "";
                String bookCover = "";
                int bookUnlockType = 0;
                String bookName = "";
                int topicId = 0;
                int zoneId = 0;
                String url = "";
                String topicName = null;
                try {
                    JSONObject object = new JSONObject(decryption);

                    // optInt and optString return 0 and "" for absent keys, so a partial payload
                    // still parses and stores those defaults.
                    id = object.optInt("id");
                    type = object.optInt("type");
                    bookGuid = object.optString("bookGuid");
                    bookCover = object.optString("bookCover");
                    bookUnlockType = object.optInt("bookUnlockType");
                    bookName = object.optString("bookName");
                    topicId = object.optInt("topicId");
                    zoneId = object.optInt("zoneId");
                    url = object.optString("url");
                    topicName = object.optString("topicName");
                } catch (JSONException e) {
                    // If the decrypted text is not valid JSON, the previously cached present is
                    // shown instead.
                    e.printStackTrace();
                    showBookInfo();
                    return;
                }

                // Preferences are rewritten only when the server id differs from the cached one.
                // For example, cached 7 with server 7 writes nothing, while cached 7 with server 8
                // replaces every stored field before showBookInfo reads them back.
                if (id == mPreferences.getInt("id", -1)) {
                } else {
                    SharedPreferences.Editor edit = mPreferences.edit();
                    edit.putBoolean("isFirstIn", false);
                    edit.putInt("id", id);
                    edit.putInt("type", type);
                    edit.putInt("topicId", topicId);
                    edit.putInt("zoneId", zoneId);
                    edit.putString("book_guid", bookGuid);
                    edit.putString("book_cover_url", bookCover);
                    edit.putInt("book_unlock_type", bookUnlockType);
                    edit.putString("book_name", bookName);
                    edit.putString("url", url);
                    // Parsing succeeded here, so topicName holds the parsed value, "" when absent.
                    edit.putString("topicName", topicName);
                    edit.commit();
                }
                showBookInfo();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure, the cached present is shown before the error is
                // logged.
                showBookInfo();
                MXRDebug.print("error");
                MXRDebug.printServerError(error, URLS.MAGIC_LAMP_URL);
            }

        });
        // The request is queued through the shared Volley manager. Both listeners later run the
        // showBookInfo path on Volley's delivery thread.
        VolleyManager.getInstance().addRequest(request);
    }

}
