package com.syviria.oldapp.dreambook.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import com.dueeeke.videoplayer.listener.PlayerEventListener;
import com.syviria.mcl.mclCamera;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.Card4DRocketOnlineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OnLineReadFragment;
import com.syviria.oldapp.dreambook.model.ARInterface;
import com.syviria.oldapp.dreambook.model.Audio;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.BaseModel;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.CardCourse;
import com.syviria.oldapp.dreambook.model.Environment;
import com.syviria.oldapp.dreambook.model.Image2D;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.Model3D;
import com.syviria.oldapp.dreambook.model.Size;
import com.syviria.oldapp.dreambook.model.Video2D;
import com.syviria.oldapp.dreambook.model.Web3D;
import com.syviria.oldapp.dreambook.model.Website;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.ExoMediaPlayer;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.dialog.BookNeedUnlockDialog;
import com.syviria.oldapp.dreambook.view.dialog.OperaPopupWindow;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseARActivity extends AppCompatActivity implements OperaPopupWindow.OnItemOnClickListener, View.OnClickListener, ARInterface {

    /**
     * 增强现实三维图书
     * 阅读连线类型
     */
    protected MXRConstant.READ_TYPE mReadType = MXRConstant.READ_TYPE.OFFLINE;

    /**
     * 增强现实三维图书
     * 原始界面（在线／离线）
     */
    public MXRConstant.READ_TYPE mOriginalReadType = MXRConstant.READ_TYPE.OFFLINE;

    /**
     * 增强现实三维图书
     * 在线读阅读Fragment
     */
    public OnLineReadFragment mOnLineReadFragment = null;

    /**
     * 增强现实三维图书
     * 离线阅读Fragment
     */
    protected OffLineReadFragment mOffLineReadFragment = null;

    /**
     * 增强现实三维图书
     * 临时Marker对应页码数组
     */
    private ArrayList<Integer> mPageIndexs = null;

    /**
     * 增强现实三维图书
     * Marker数组
     */
    protected ArrayList<Marker> mMarkers = null;

    /**
     * 增强现实三维图书
     * 资源路径
     */
    protected String mBookPath = null;

    /**
     * 增强现实三维图书
     * Book实体对象
     */
    public Book mBook = null;

    /**
     * 增强现实三维图书
     * 交互事件数组
     */
    protected HashMap<String, BaseEvent> mEvents = null;

    /**
     * 增强现实三维图书
     * 资源路径数组（key:资源名称,val:资源路径）
     */
    private HashMap<String, String> mResources = null;

    /**
     * 控制音频播放
     */
    private ExoMediaPlayer mMediaPlayer = null;

    /**
     * 小喇叭
     */
    private ImageView mCurrentAudioView;

    Audio currentAudio;

    /**
     * 大图书模式
     */
    private MXRConstant.BOOK_MODE_TYPE mBookModeType;

    /**
     * 是否横屏
     */
    protected boolean mIsOrientation;

    /**
     * 自定义书类型
     */
    protected MXRConstant.BOOK_TYPE mBookType;

    protected ArrayList<CardCourse> mCardCourses;

    public float currentSpeed;

    /**
     * marker size
     */
    private Size mMarkerSize;


    private class MyPlayerEventListener implements PlayerEventListener {

        private CallBack callBack;

        public MyPlayerEventListener() {

        }

        public MyPlayerEventListener(CallBack callBack) {
            this.callBack = callBack;
        }


        @Override
        public void onPrepared() {
            com.syviria.mcl.Log.i("onPlayStateChanged", "-----------------1");
            // The speed is applied again on every prepare, so a new source keeps the speed chosen
            // by the user. The duration is narrowed to int for the seek bar.
            long duration = mMediaPlayer.getDuration();
            com.syviria.mcl.Log.i("onPlayStateChanged", "-----------------2-------duration = " + duration);
            mMediaPlayer.setSpeed(currentSpeed);
            if (mOffLineReadFragment != null) {
                com.syviria.mcl.Log.i("onPlayStateChanged", "-----------------3-------duration = " + duration);
                mOffLineReadFragment.setSeekinfo(mMediaPlayer, (int) duration);
                com.syviria.mcl.Log.i("onPlayStateChanged", "-----------------4-------duration = " + duration);
                mOffLineReadFragment.setSpeed(currentSpeed);
                com.syviria.mcl.Log.i("onPlayStateChanged", "-----------------5-------duration = " + duration);
            }
            com.syviria.mcl.Log.i("onPlayStateChanged", "-----------------6-------duration = " + duration);
            // The callback runs last, after the fragment already has the player and its duration.
            if (callBack != null) {
                callBack.onCallBack();
            }
        }

        @Override
        public void onCompletion() {
            // The speaker icon is reset only when isMutable is exactly "Yes"; the comparison is
            // case-sensitive. currentAudio must be set before playback completes.
            if ("Yes".equals(currentAudio.getIsMutable())) {
                mCurrentAudioView.setBackgroundResource(R.drawable.select_btn_custom_audio);

            }
            mediaComplement(currentAudio);
        }

        @Override
        public void onError() {

        }

        @Override
        public void onInfo(int info, int extra) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }
    }

    public void showBookLockDialog(final int index) {

        BookNeedUnlockDialog bookNeedUnlockDialog = new BookNeedUnlockDialog(BaseARActivity.this);
        bookNeedUnlockDialog.show();
        bookNeedUnlockDialog.setClicklistener(new BookNeedUnlockDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // Confirm navigates to the marker's page before running the back handling. Cancel
                // and close both reset the scan data and remove the loading view.
                bookNeedUnlockDialog.dismiss();
                setPageNavByMarkerIndex(index);
                clickConfirmBack();
            }

            @Override
            public void doCancel() {
                bookNeedUnlockDialog.dismiss();
                MsgResetScanMarkerData();
                MsgRemoveModelLoadingView();
            }

            @Override
            public void doClose() {
                bookNeedUnlockDialog.dismiss();
                MsgResetScanMarkerData();
                MsgRemoveModelLoadingView();
            }
        });
    }

    private void clickConfirmBack() {

        Environment environment = XMLParse.getInstance().getEnvironment();

        // Started online: go back through responseBackClick. Otherwise, stop recording,
        // conditionally reset parameters and remove the close background. Books with read type 4
        // then also exit.
        if (mOriginalReadType == MXRConstant.READ_TYPE.ONLINE) {
            responseBackClick();
        } else {

            stopRecordVideo();

            // 模板12且跟踪模式为5时不重置参数
            if (!environment.getTemplateID().equals("12") || !environment.getTrackMode().equals("5")) {
                MsgResetParameterWhenBack();
            }
            removeActionCloseGround();

            if (getBook().getBookReadType() == 4) {
                exitByCameraFialed();
            }
        }
    }

    public boolean isJiaocai() {
        Environment environment = XMLParse.getInstance().getEnvironment();
        String templateID = environment.getTemplateID();
        if (templateID.equals("12")) {
            return true;
        }
        return false;
    }

    public boolean isXinJiaocai() {
        Environment environment = XMLParse.getInstance().getEnvironment();
        String templateID = environment.getTemplateID();
        if (templateID.equals("30")) {
            return true;
        }
        return false;
    }

    public void MsgShowSimilarMarker(String s) {
        Log.d("unity test", " MsgShowSimilarMarker str = " + s);
        // This takes the text between the first '[' and the first ']'. For example, "[3,7,12]"
        // becomes {3, 7, 12}. Input without a '[' before the first ']' throws
        // ArrayIndexOutOfBoundsException, and a non-integer entry throws NumberFormatException.
        String content = s.split("]")[0];
        content = content.split("\\[")[1];

        String[] str = content.split(",");
        final int[] pageNumber = new int[str.length];
        for (int i = 0; i < str.length; i++) {
            pageNumber[i] = Integer.parseInt(str[i]);
        }
        Log.d("unity test", " MsgShowSimilarMarker str = " + s);
        // Only the rocket card fragment shows the choice dialog; any other fragment ignores the
        // message. The dialog is posted to the UI thread because fragment views must be touched
        // there.
        if (mOnLineReadFragment instanceof Card4DRocketOnlineReadFragment) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((Card4DRocketOnlineReadFragment) mOnLineReadFragment).showChooseBookDialog(pageNumber);
                }
            });

        }
    }

    public void MsgHideSimilarMarker() {
        Log.d("unity test", "MsgHideSimilarMarker");
        if (mOnLineReadFragment instanceof Card4DRocketOnlineReadFragment) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((Card4DRocketOnlineReadFragment) mOnLineReadFragment).hideChooseBookDialog();
                }
            });

        }
    }

    public float MsgGetStatusBarHeight() {
        float res = 0;
        // This is non-zero only when DensityUtil.isAll reports true for this activity; otherwise
        // it returns 0.
        if (com.syviria.common.utils.DensityUtil.isAll(this)) {
            res = com.syviria.common.utils.DensityUtil.getStatusBarHeight(this) * 1.0f;
        }
        return res;
    }

    public void MsgReleaseCam() {
        mclCamera.getInstance(this.getApplicationContext()).Release();
    }

    public void unityStartBuiltInGame() {
        UnityPlayer.UnitySendMessage("Game", "unityStartBuiltInGame", "");
    }

    public void MsgShowBuiltInGameBtn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOnLineReadFragment != null) {
                    mOnLineReadFragment.setIvGameState(View.VISIBLE);
                }
            }
        });

    }

    public void MsgHideBuiltInGameBtn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOnLineReadFragment != null) {
                    mOnLineReadFragment.setIvGameState(View.GONE);
                }
            }
        });
    }

    /**
     * 资源仍在下载时提示，返回true表示已提示
     */
    public boolean resourceIsDownloadingTip(String path) {
        Log.i("downloadOk", "1--path = " + path);
        // A non-empty path outside the common directory never shows the tip. An existing file
        // shows it only while downloadingFileMap maps that path to true. A missing file under the
        // common path always shows it and returns true.
        if (!TextUtils.isEmpty(path) && !path.startsWith(MXRConstant.APP_DREAM_COMMON_PATH)) {
            return false;
        }
        if (new File(path).exists()) {
            for (String key : MXRConstant.downloadingFileMap.keySet()) {
                Log.i("downloadOk", "key = " + key + "---val = " + String.valueOf(MXRConstant.downloadingFileMap.get(key)));
            }
            // containsKey is tested first so that get never returns a null Boolean that would then
            // be unboxed.
            if (!MXRConstant.downloadingFileMap.containsKey(path) || !MXRConstant.downloadingFileMap.get(path)) {
                return false;
            }
        }
        showTip();
        return true;
    }

    private void showTip() {
        Toast.makeText(this, "资源下载中...", Toast.LENGTH_SHORT).show();
    }

    private static class MyHandler extends Handler {

        private final WeakReference<BaseARActivity> mActivity;

        public MyHandler(BaseARActivity activity) {
            mActivity = new WeakReference<BaseARActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            // The weak reference lets a finished activity be collected while messages are still
            // queued; messages that arrive after that are dropped.
            if (mActivity.get() == null || msg == null) {
                return;
            }
            mActivity.get().handleMyMessage(msg);
        }
    }

    private class LoadingUgcDataThread extends Thread {

        public void run() {
            // DIY books skip XML parsing entirely and load only their photos.
            if (MXRConstant.BOOK_TYPE.DIY_BOOK.equals(mBookType)) {

                clearArrays();

                loadPhotos();

                return;
            }
            ARUtil.getInstance().saveIsReading(BaseARActivity.this, true);
            XMLParse.getInstance().setContext(BaseARActivity.this);
            XMLParse.getInstance().parse(mBook.getGUID(), mBookPath, mBookPath + "/others/config.xml");
            if (mBook != null) {
                int account = MXRDBManager.getInstance(BaseARActivity.this).getHotPointCount(mBook.getGUID());
                if (account != mBook.getHotPoints()) {
                    mBook.setHotPoints(account);
                    MXRDBManager.getInstance(BaseARActivity.this).updateBook(mBook);
                }
            }
            mEvents = XMLParse.getInstance().getEvents();
            mPageIndexs = XMLParse.getInstance().getPageIndexs();
            mMarkers = XMLParse.getInstance().getMarkers();
            mMarkerSize = XMLParse.getInstance().getMarkerSize();
            // A book with no markers sends message 2 and stops here. Orientation, mode, resources
            // and photos are then left unloaded.
            if (mMarkers == null || mMarkers.size() == 0)
            {
                sendMessage(2);
                return;
            }

            // A zero height is skipped because the float division would yield Infinity or NaN
            // instead of a usable ratio.
            if (mMarkerSize != null && mMarkerSize.getHeight() != 0) {
                // Width over height must exceed 1.3 to count as wide. A 1600x1000 marker gives
                // 1.6, so it is landscape unless the book type is "106", "103" or "1". A 1000x800
                // marker gives 1.25, so it is portrait. If the size is null or its height is zero,
                // mIsOrientation keeps its earlier value.
                if ((mMarkerSize.getWidth() * 1.0f / mMarkerSize.getHeight()) > 1.3f) {
                    String type = mBook.getBookType();
                    if ("106".equals(type) || "103".equals(type) || "1".equals(type)) {
                        mIsOrientation = false;
                    } else {
                        mIsOrientation = true;
                    }
                } else {
                    mIsOrientation = false;
                }
            }

            Environment environment = XMLParse.getInstance().getEnvironment();
            if (environment != null) {
                mBookModeType = environment.getBookModeType();

            }

            mResources = XMLParse.getInstance().getResources();
            mCardCourses = XMLParse.getInstance().getCardCourses();

            // This is the only step that differs from LoadingDataThread, which calls loadPhotos
            // instead.
            loadPhotos2();
        }
    }

    private class LoadingDataThread extends Thread {

        public void run() {
            if (MXRConstant.BOOK_TYPE.DIY_BOOK.equals(mBookType)) {

                clearArrays();

                loadPhotos();

                return;
            }
            ARUtil.getInstance().saveIsReading(BaseARActivity.this, true);
            XMLParse.getInstance().setContext(BaseARActivity.this);
            XMLParse.getInstance().parse(mBook.getGUID(), mBookPath, mBookPath + "/others/config.xml");
            if (mBook != null) {
                int account = MXRDBManager.getInstance(BaseARActivity.this).getHotPointCount(mBook.getGUID());
                if (account != mBook.getHotPoints()) {
                    mBook.setHotPoints(account);
                    MXRDBManager.getInstance(BaseARActivity.this).updateBook(mBook);
                }
            }
            mEvents = XMLParse.getInstance().getEvents();
            mPageIndexs = XMLParse.getInstance().getPageIndexs();
            mMarkers = XMLParse.getInstance().getMarkers();
            mMarkerSize = XMLParse.getInstance().getMarkerSize();
            if (mMarkers == null || mMarkers.size() == 0)
            {
                sendMessage(2);
                return;
            }

            // Same orientation rule as the UGC thread: a ratio above 1.3 is landscape, except for
            // book types "106", "103" and "1".
            if (mMarkerSize != null && mMarkerSize.getHeight() != 0) {
                if ((mMarkerSize.getWidth() * 1.0f / mMarkerSize.getHeight()) > 1.3f) {
                    String type = mBook.getBookType();
                    if ("106".equals(type) || "103".equals(type) || "1".equals(type)) {
                        mIsOrientation = false;
                    } else {
                        mIsOrientation = true;
                    }
                } else {
                    mIsOrientation = false;
                }
            }

            Environment environment = XMLParse.getInstance().getEnvironment();
            if (environment != null) {
                mBookModeType = environment.getBookModeType();

            }

            mResources = XMLParse.getInstance().getResources();
            mCardCourses = XMLParse.getInstance().getCardCourses();
            loadPhotos();
        }
    }


    private class FileNameSelector implements FilenameFilter {
        public boolean accept(File dir, String name) {
            // The type is the text after the last dot, so "a.b.PNG" yields "PNG". A name with no
            // dot is checked as a whole. A name made only of dots splits to an empty array and is
            // rejected.
            String[] keep = name.split("\\.");
            if (keep != null && keep.length > 0) {
                String type = keep[keep.length - 1];
                return isPicSupport(type);
            }
            return false;
        }
    }

    private void checkBookActivatedState() {
    }


    /**
     * Ids 0, 1, 3 and 4 map to names. Id 2 and any other value give "UN_KNOW".
     */
    private String switchTypeByTypeId(int typeId) {
        String textType = "UN_KNOW";
        switch (typeId) {
            case 0: //video
                textType = "video";
                break;

            case 1://audio
                textType = "audio";
                break;

            case 3: //website
                textType = "website";
                break;
            case 4: //image
                textType = "image";
                break;
        }
        return textType;
    }

    public void MsgChangeNavBarClickIndex(int uid) {

    }

    /**
     * This always reports 1, whatever the instance name and child index.
     */
    public int MsgModelIsActiveInsideBook(String instanceName, int childIndex) {
        return 1;
    }

    public void MsgSetBackViewVisibility(int flag) {

    }


    @Override
    public void showModel(BaseModel model) {

    }

    @Override
    public void hideModel(BaseModel model) {

    }

    @Override
    public boolean isShowModel() {
        return false;
    }

    @Override
    public Model3D getModel3D() {
        return null;
    }

    @Override
    public void hideImage(Image2D image2D) {

    }

    @Override
    public void hideVideo(Video2D video2D) {

    }

    @Override
    public void hideWebsite(Website website) {

    }

    @Override
    public void hideWeb3DSite(Web3D web3D) {

    }

    protected boolean playTrackEventAudio(Audio audio) {
        return false;
    }

    protected boolean isPlayCardAnim(Button3D button3D) {
        return true;
    }

    protected void responseAnswerAudio(int position) {

    }

    protected void playAnswerAudio(Button3D cardCourse, View view) {

    }

    public void stopPlayCardAnim(boolean removeDialog) {

    }

    protected abstract void setTabSelection();

    public abstract void hideFragments(FragmentTransaction fragmentTransaction);

    protected abstract void showOnLineReadFragment(FragmentTransaction fragmentTransaction);

    protected abstract void showOffLineReadFragment(FragmentTransaction fragmentTransaction);

    public void setPageNavByMarkerIndex(int markerPosition) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. Every other key returns false without reaching
        // AppCompatActivity's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

    protected void changeContentView(String s) {

    }

    public interface CallBack {
        void onCallBack();
    }

    public class ReceiveColorEggListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // getColorEgg takes precedence when both extras are true. A get event without
            // color_egg_get_type, read as the default -1, changes nothing.
            boolean getColorEgg = intent.getBooleanExtra("onGetColorEgg", false);
            boolean openColorEgg = intent.getBooleanExtra("onOpenColorEgg", false);
            if (getColorEgg) {
                int color_egg_get_type = intent.getIntExtra("color_egg_get_type", -1);
                if (color_egg_get_type != -1) {
                    MethodUtil.getInstance().enableGo2ShelfDirectly(BaseARActivity.this, true);
                }
            } else if (openColorEgg) {
                dismissCurrentDialog();
                showToastDialog(getString(R.string.getted_egg_later), 5000L);

            }
        }
    }

    /**
     * 自动对焦
     *
     */
    private class AutoFocusCameraTask extends AsyncTask<Void, Void, Void> {

        /**
         * This is set to false by stopAutoFocus and read by the background loop.
         */
        private boolean canCameraAutoFocus = true;

        public void stopAutoFocus() {
            canCameraAutoFocus = false;
        }

        public void autoFocusCamera() {
            // Offline reading never requests focus. The call runs on the UI thread, and any camera
            // exception is ignored so the loop keeps running.
            if (mReadType == MXRConstant.READ_TYPE.OFFLINE) return;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        mclCamera.getInstance(BaseARActivity.this).autoFocus();
                    } catch (Exception e) {

                    }
                }
            });
        }

        public boolean isAutoFocus() {
            return canCameraAutoFocus;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each cycle sleeps 3 s, focuses, then sleeps 5 s, so there is about one focus attempt
            // every 8 s. The flag is checked again after the first sleep, so stopping during that
            // wait skips the focus. The loop still exits only after the current sleeps finish.
            while (canCameraAutoFocus) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                if (canCameraAutoFocus) {
                    autoFocusCamera();
                }
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

    }


}
