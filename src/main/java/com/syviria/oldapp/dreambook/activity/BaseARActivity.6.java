package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import com.syviria.mcl.mclCamera;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.OnLineReadFragment;
import com.syviria.oldapp.dreambook.model.ARInterface;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookActivation;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.Page;
import com.syviria.oldapp.dreambook.model.PageMarker;
import com.syviria.oldapp.dreambook.model.Size;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DIYUtils;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.ExoMediaPlayer;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.dialog.OperaPopupWindow;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public abstract class BaseARActivity extends AppCompatActivity implements OperaPopupWindow.OnItemOnClickListener, View.OnClickListener, ARInterface {

    protected MXRConstant.READ_TYPE mReadType = MXRConstant.READ_TYPE.OFFLINE;
    protected MXRConstant.BOOK_TYPE mBookType;
    protected List<CustomBitmap> mPhotos = null;
    protected ArrayList<Marker> mMarkers = null;
    protected String mBookPath = null;
    public Book mBook = null;
    protected View mRootView;
    protected boolean mIsOrientation;
    protected List<CustomBitmap> mCardPhotos;
    protected ArrayList<Marker> mCardMarkers;
    //被锁定的页码
    protected int mLockedPageIndex;

    /**支持的图片后缀名*/
    private String[] EXTENSION_SUFFIX;
    /**最多加载的图片数，-1表示不限制*/
    private int mCurrentMaxOfflineLength;
    /**DIY 书本*/
    private List<PageMarker> mPageMarkers;

    /**
     * 摇一摇操作是否可以生效
     * */
    private boolean canShakeActionInvoke;

    public void closeMultimedia(boolean stop) {
        // The statistics event is logged on every call, even when nothing is playing or showing.
        DataStatistics.getInstance(this).BookStore_returnScan_shake();
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            pauseIAudio();
            MsgResetParameterWhenBack();
        }
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
        // The fragment is reset only while the shake action is enabled through
        // MsgActiveResetButton.
        if(mOnLineReadFragment !=null && canShakeActionInvoke) {
            MsgResetParameterWhenBack();
            setIsShowModelFalse();
        }
    }

    /**
     * Enables the reset that closeMultimedia performs on the online-read fragment.
     */
    public void MsgActiveResetButton () {
        canShakeActionInvoke = true;
    }
    public void MsgDisActiveResetButton () {
        canShakeActionInvoke = false;
    }
    public boolean canShakeActionInvoke(){
        return canShakeActionInvoke;
    }
    public List<CustomBitmap> getPhotos() {
        return mPhotos;
    }
    /**
     * 个性化跟读Marker解析
     * */
    public void setPageMarkers() {
        // Clears first, so repeated calls replace the DIY markers instead of appending to them.
        mPageMarkers.clear();
        mPageMarkers.addAll(JSONBuild.getInstance().getDIYMarkers(mBookPath + MXRConstant.MARKER_CONFIG_PATH));
    }
    /**
     * 根据图片index获取对应DIY书本的页码
     * @param imageIndex
     * @return 页码
     */
    public int getPageIndexByCurrentImageIndex(int imageIndex) {
        // imageIndex must be within mPageMarkers, or List.get throws IndexOutOfBoundsException.
        return mPageMarkers.get(imageIndex).getNum();
    }

    protected String getDiyBookCoverPath() {
        // Reloads the marker config on every call. The first page marker is used as the cover, and
        // null is returned when there is none.
        setPageMarkers();
        if (mPageMarkers != null && mPageMarkers.size() > 0) {
            return mPageMarkers.get(0).getURL(getGUID());
        } else return null;
    }

    /**
     * 个性化跟读背景图尺寸
     */
    public Size getDiyBookCoverSize() {
        // Height leaves room for the login_register_180 dimension. On a 1080x1920 screen where it
        // resolves to 270px, the size is 1080x1650.
        Size bgSize = new Size(0, 0);
        bgSize.setWidth(MethodUtil.getInstance().getScreenPixelW(this));
        bgSize.setHeight((MethodUtil.getInstance().getScreenPixelH(this) - getResources().getDimensionPixelSize(R.dimen.login_register_180)));
        return bgSize;
    }


    /**
     * The flash-card timer is stopped before events, audio and face recording, so it cannot fire
     * during the reset.
     */
    public void resetState() {
        if (this instanceof FlashCardsActivity) {
            ((FlashCardsActivity) this).stopCardBookTimer();
        }
        noResponseEvents();
        stopAudio(true);
        stopFaceRecrodVideoIfNeeded(false);
    }

    @SuppressLint("UseValueOf")
    private void loadPhotos() {
        // UGC photos go into the same mPhotos list first. The marker photos added here are then
        // sorted, merged and cut together with them. For flash cards, mMarkers is also appended to
        // mCardMarkers both there and here.
        loadUgcPhotos();
        String partent = mBookPath + MXRConstant.MARKERS_NAME;
        boolean isFlashCard = this instanceof FlashCardsActivity;
        if (isFlashCard) {
            if (mCardMarkers == null) {
                mCardMarkers = new ArrayList<Marker>();
            }
            mCardMarkers.addAll(mMarkers);
        }
        if (!TextUtils.isEmpty(partent)) {
            File parentFile = new File(partent);
            if (parentFile != null) {
                File[] files = parentFile
                        .listFiles(new FileNameSelector());
                // With no supported image files, message 2 is sent and the method returns, so
                // setLockPageIndex and message 1 are skipped.
                if (files == null || files.length <= 0) {
                    sendMessage(2);
                    return;
                }
                // 筛选手绘filespu
                if (isHandDrawBook()) {
                    File[] mFiles = filterFile(files);
                    if (mFiles != null && mFiles.length > 0) {
                        for (File file : mFiles) {
                            if (file == null) {
                                continue;
                            }
                            Bitmap bitmap = ARUtil.getInstance()
                                    .createMarkerImage(file.getAbsolutePath());
                            if (bitmap == null) {
                                continue;
                            }
                            // The split result is never empty for a non-empty name, so this check
                            // only guards names made of dots.
                            String[] fileNames = file.getName().split("\\.");
                            if (fileNames == null || fileNames.length <= 0) {
                                continue;
                            }

                            // Hand-drawn books store marker paths without the "color_" prefix, so
                            // the lookup strips it. On a match the marker path is rewritten to the
                            // coloured file. A file with no match gets marker index 0, because
                            // this overload returns 0 on a miss.
                            int vMarkerIndex = getMarkerIndexByName(file
                                    .getAbsolutePath().replace("color_", ""),
                                    file.getAbsolutePath());
                            int index = getMarkerPageIndexByMarkerIndex(vMarkerIndex);
                            // A marker without a page falls back to page 1.
                            if (index == -1) {
                                index = 1;
                            }
                            mPhotos.add(new CustomBitmap(vMarkerIndex, String
                                    .valueOf(index), bitmap));
                        }
                    } else {
                        addPhotos(files);
                    }
                } else {
                    addPhotos(files);
                }
                if (mPhotos == null || mPhotos.size() == 0) {
                    sendMessage(2);
                    return;
                }
                try {
                    // Sorts ascending by marker index. Null entries compare as equal, and any
                    // exception is swallowed, so the list may stay in load order. The page-index
                    // merge below depends on this order.
                    Collections.sort(this.mPhotos, new Comparator() {

                        @Override
                        public int compare(Object lhs, Object rhs) {
                            if (lhs == null || rhs == null)
                                return 0;
                            if ((lhs instanceof CustomBitmap)) {
                                int i = ((CustomBitmap) lhs).getMarkerIndex();
                                int j = ((CustomBitmap) rhs).getMarkerIndex();
                                return new Integer(i).compareTo(new Integer(j));
                            }
                            return 0;
                        }
                    });
                } catch (Exception e) {
                }

                // 实时响应的书本处理跟读的同一页
                for (int i = this.mPhotos.size() - 1; i > 0; i--) {
                    if (this.mPhotos.get(i).getPageIndex() == null
                            || this.mPhotos.get(i-1).getPageIndex() == null)
                        continue;
                    if ((TextUtils.equals(this.mPhotos.get(i).getPageIndex(),
                            this.mPhotos.get(i-1).getPageIndex()))) {
                        this.mPhotos.remove(i);
                    }
                }
                if (isFlashCard) {
                    if (mCardPhotos == null) {
                        mCardPhotos = new ArrayList<CustomBitmap>();
                    }
                    mCardPhotos.addAll(this.mPhotos);
                }
                // mCardPhotos is filled before this cut, so flash-card books keep every photo
                // while mPhotos keeps only the first mCurrentMaxOfflineLength. subList returns a
                // view backed by the earlier list, not a copy.
                if (mCurrentMaxOfflineLength != -1 && this.mPhotos.size() > mCurrentMaxOfflineLength) {
                    this.mPhotos = this.mPhotos.subList(0, mCurrentMaxOfflineLength);
                }
            }
        }
        setLockPageIndex();
        sendMessage(1);
    }

    /**
     * Same steps as loadPhotos, but success sends no message 1. Only the empty cases send message
     * 2.
     */
    @SuppressLint("UseValueOf")
    private void loadPhotos2() {
        loadUgcPhotos();
        String partent = mBookPath + MXRConstant.MARKERS_NAME;
        boolean isFlashCard = this instanceof FlashCardsActivity;
        if (isFlashCard) {
            if (mCardMarkers == null) {
                mCardMarkers = new ArrayList<Marker>();
            }
            mCardMarkers.addAll(mMarkers);
        }
        if (!TextUtils.isEmpty(partent)) {
            File parentFile = new File(partent);
            if (parentFile != null) {
                File[] files = parentFile
                        .listFiles(new FileNameSelector());
                if (files == null || files.length <= 0) {
                    sendMessage(2);
                    return;
                }
                // 筛选手绘filespu
                if (isHandDrawBook()) {
                    File[] mFiles = filterFile(files);
                    if (mFiles != null && mFiles.length > 0) {
                        for (File file : mFiles) {
                            if (file == null) {
                                continue;
                            }
                            Bitmap bitmap = ARUtil.getInstance()
                                    .createMarkerImage(file.getAbsolutePath());
                            if (bitmap == null) {
                                continue;
                            }
                            String[] fileNames = file.getName().split("\\.");
                            if (fileNames == null || fileNames.length <= 0) {
                                continue;
                            }

                            int vMarkerIndex = getMarkerIndexByName(file
                                            .getAbsolutePath().replace("color_", ""),
                                    file.getAbsolutePath());
                            int index = getMarkerPageIndexByMarkerIndex(vMarkerIndex);
                            if (index == -1) {
                                index = 1;
                            }
                            mPhotos.add(new CustomBitmap(vMarkerIndex, String
                                    .valueOf(index), bitmap));
                        }
                    } else {
                        addPhotos(files);
                    }
                } else {
                    addPhotos(files);
                }
                if (mPhotos == null || mPhotos.size() == 0) {
                    sendMessage(2);
                    return;
                }
                try {
                    Collections.sort(this.mPhotos, new Comparator() {

                        @Override
                        public int compare(Object lhs, Object rhs) {
                            if (lhs == null || rhs == null)
                                return 0;
                            if ((lhs instanceof CustomBitmap)) {
                                int i = ((CustomBitmap) lhs).getMarkerIndex();
                                int j = ((CustomBitmap) rhs).getMarkerIndex();
                                return new Integer(i).compareTo(new Integer(j));
                            }
                            return 0;
                        }
                    });
                } catch (Exception e) {
                }

                // 实时响应的书本处理跟读的同一页
                for (int i = this.mPhotos.size() - 1; i > 0; i--) {
                    if (this.mPhotos.get(i).getPageIndex() == null
                            || this.mPhotos.get(i-1).getPageIndex() == null)
                        continue;
                    if ((TextUtils.equals(this.mPhotos.get(i).getPageIndex(),
                            this.mPhotos.get(i-1).getPageIndex()))) {
                        this.mPhotos.remove(i);
                    }
                }
                if (isFlashCard) {
                    if (mCardPhotos == null) {
                        mCardPhotos = new ArrayList<CustomBitmap>();
                    }
                    mCardPhotos.addAll(this.mPhotos);
                }
                if (mCurrentMaxOfflineLength != -1 && this.mPhotos.size() > mCurrentMaxOfflineLength) {
                    this.mPhotos = this.mPhotos.subList(0, mCurrentMaxOfflineLength);
                }
            }
        }
        setLockPageIndex();
    }

    /**
     * Unlike loadPhotos, an empty or missing ugc folder returns without sending any message.
     */
    private void loadUgcPhotos() {
        String partent = mBookPath + File.separator
                + "ugc";
        boolean isFlashCard = this instanceof FlashCardsActivity;
        if (isFlashCard) {
            if (mCardMarkers == null) {
                mCardMarkers = new ArrayList<Marker>();
            }
            mCardMarkers.addAll(mMarkers);
        }
        if (!TextUtils.isEmpty(partent)) {
            File parentFile = new File(partent);
            if (parentFile != null) {
                File[] files = parentFile
                        .listFiles(new FileNameSelector());
                if (files == null || files.length <= 0) {
                    return;
                }
                // 筛选手绘filespu
                if (isHandDrawBook()) {
                    File[] mFiles = filterFile(files);
                    if (mFiles != null && mFiles.length > 0) {
                        for (File file : mFiles) {
                            if (file == null) {
                                continue;
                            }
                            Bitmap bitmap = ARUtil.getInstance()
                                    .createMarkerImage(file.getAbsolutePath());
                            if (bitmap == null) {
                                continue;
                            }
                            String[] fileNames = file.getName().split("\\.");
                            if (fileNames == null || fileNames.length <= 0) {
                                continue;
                            }

                            int vMarkerIndex = getMarkerIndexByName(file
                                            .getAbsolutePath().replace("color_", ""),
                                    file.getAbsolutePath());
                            int index = getMarkerPageIndexByMarkerIndex(vMarkerIndex);
                            if (index == -1) {
                                index = 1;
                            }
                            mPhotos.add(new CustomBitmap(vMarkerIndex, String
                                    .valueOf(index), bitmap));
                        }
                    } else {
                        addPhotos(files);
                    }
                } else {
                    addPhotos(files);
                }
                if (mPhotos == null || mPhotos.size() == 0) {
                    return;
                }
                try {
                    Collections.sort(this.mPhotos, new Comparator() {

                        @Override
                        public int compare(Object lhs, Object rhs) {
                            if (lhs == null || rhs == null)
                                return 0;
                            if ((lhs instanceof CustomBitmap)) {
                                int i = ((CustomBitmap) lhs).getMarkerIndex();
                                int j = ((CustomBitmap) rhs).getMarkerIndex();
                                return new Integer(i).compareTo(new Integer(j));
                            }
                            return 0;
                        }
                    });
                } catch (Exception e) {
                }

                // 实时响应的书本处理跟读的同一页
                for (int i = this.mPhotos.size() - 1; i > 0; i--) {
                    if (this.mPhotos.get(i).getPageIndex() == null
                            || this.mPhotos.get(i-1).getPageIndex() == null)
                        continue;
                    if ((TextUtils.equals(this.mPhotos.get(i).getPageIndex(),
                            this.mPhotos.get(i-1).getPageIndex()))) {
                        this.mPhotos.remove(i);
                    }
                }
                if (isFlashCard) {
                    if (mCardPhotos == null) {
                        mCardPhotos = new ArrayList<CustomBitmap>();
                    }
                    mCardPhotos.addAll(this.mPhotos);
                }
                if (mCurrentMaxOfflineLength != -1 && this.mPhotos.size() > mCurrentMaxOfflineLength) {
                    this.mPhotos = this.mPhotos.subList(0, mCurrentMaxOfflineLength);
                }
            }
        }
    }


    /**
     * -1 means no page is locked: DIY books, hand-draw active books, or activation state 0.
     * Otherwise the index changes only when the book is not activated and a marker with the locked
     * id exists. In every other case the field keeps its previous value, which starts at 0.
     */
    private void setLockPageIndex() {
        if (mBookType == MXRConstant.BOOK_TYPE.DIY_BOOK
                || (mBookActivation != null && mBookActivation.getActivatState() == 0)
                || mBookType == MXRConstant.BOOK_TYPE.HAND_DRAW_ACTIVE_BOOK) {
            mLockedPageIndex = -1;
            return;
        }

        String lockPageId = MXRDBManager.getInstance(this).getLockedPage(getGUID());
        if (!TextUtils.isEmpty(lockPageId)) {
            //识字卡书本的P01页不作为激活控制判断
            if (this instanceof FlashCardsActivity && "P01".equals(lockPageId)) return;

            boolean isActivated = DBActivationManager.getInstance().isBookActivated(this, getGUID());
            if (!isActivated && mMarkers != null && mMarkers.size() > 0) {
                for (int i = 0; i < mMarkers.size(); i++) {
                    Marker marker = mMarkers.get(i);
                    if (marker == null) continue;
                    if (lockPageId.equals(marker.getMarkerID())) {
                        mLockedPageIndex = marker.getPageIndex();
                        return;
                    }
                }
            }
        }
    }

    public int getLockedPageIndex() {
        return mLockedPageIndex;
    }

    private void addPhotos(File[] files) {
        if (mPhotos == null) {
            mPhotos = new ArrayList<CustomBitmap>();
        }
        //DIY跟读书本
        if(mBookType == MXRConstant.BOOK_TYPE.DIY_BOOK) {
            mIsDiyBook = true;
            mPageMarkers.addAll(JSONBuild.getInstance().getDIYMarkers(mBookPath + MXRConstant.MARKER_CONFIG_PATH));

            // When the DIY book is not the user's own, it is read as a normal book. mMarkers is
            // rebuilt with ids "0","1",... matching list positions, so later page lookups go
            // through the marker branch instead of mPageMarkers.
            if (!DIYUtils.isMyDiyBook(this, mBook)) {
                mBookType = MXRConstant.BOOK_TYPE.NORMAL_BOOK;
                mMarkers = new ArrayList<Marker>();
                for (int i =0; i < mPageMarkers.size(); i++) {
                    mPhotos.add(new CustomBitmap(i,
                            String.valueOf(mPageMarkers.get(i).getNum()),
                            ARUtil.getInstance().createMarkerImage(mPageMarkers.get(i).getURL(getGUID()))));
                    Marker marker = new Marker();
                    marker.setMarkerId(String.valueOf(i));
                    marker.setPath(mPageMarkers.get(i).getURL(getGUID()));
                    Page page = new Page();
                    page.setMarkerID(String.valueOf(i));
                    page.setPageIndex(mPageMarkers.get(i).getNum());
                    marker.setPage(page);
                    mMarkers.add(marker);
                }
            } else {
                for (int i =0; i < mPageMarkers.size(); i++) {
                    mPhotos.add(new CustomBitmap(i,
                            String.valueOf(mPageMarkers.get(i).getNum()),
                            ARUtil.getInstance().createMarkerImage(mPageMarkers.get(i).getURL(getGUID())))
                    );
                }
            }
        }else {
            for (File file : files) {
                if (file == null) {
                    continue;
                }
                Bitmap bitmap = ARUtil.getInstance().createMarkerImage(
                        file.getAbsolutePath());
                if (bitmap == null) {
                    continue;
                }
                String[] fileNames = file.getName().split("\\.");
                if (fileNames == null || fileNames.length <= 0) {
                    continue;
                }
                // markerTemp01
                if (fileNames[0].startsWith("markerTemp")) {
                    bitmap.recycle();
                    continue;
                }
                // This overload returns -1 on a miss, so images with no matching marker are
                // dropped and their bitmaps recycled. The call below passes a null path, so it
                // gives the same index without rewriting any marker path.
                int vMarkerIndex = getMarkerIndexByName(file.getAbsolutePath());
                if (vMarkerIndex == -1) {
                    // 销毁掉bitmap
                    bitmap.recycle();
                    continue;
                }
                vMarkerIndex = getMarkerIndexByName(file.getAbsolutePath(), null);

                int index = getMarkerPageIndexByMarkerIndex(vMarkerIndex);
                if (index == -1) {
                    index = 1;
                }
                mPhotos.add(new CustomBitmap(vMarkerIndex, String
                        .valueOf(index), bitmap));
            }
        }
    }

    /**
     * 过滤出文件名以"color_"开头的文件
     *
     * @param files
     * @return 过滤后的文件，没有时返回null
     */
    private File[] filterFile(File[] files) {
        // Returns null when no name starts with "color_". Callers then fall back to addPhotos with
        // the full file list.
        if (files != null && files.length > 0) {
            List<File> tempList = new ArrayList<File>();
            for (File file : files) {
                if (file.getName().startsWith("color_")) {
                    tempList.add(file);
                }
            }

            if (tempList.size() > 0) {
                File[] result = new File[tempList.size()];
                for (int i = 0; i < tempList.size(); i++) {
                    result[i] = tempList.get(i);
                }
                return result;
            }
        }
        return null;
    }

    /**
     * 根据名称获取对应在mMarkers中的下标，找不到时返回0
     *
     * @param name
     * @return
     */
    private int getMarkerIndexByName(String name, String markerPath) {
        if (mMarkers == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        int counter = 0;
        if (mMarkers.size() > 0) {
            for (Marker marker : mMarkers) {
                if (marker != null && name.equals(marker.getPath())) {
                    if (!TextUtils.isEmpty(markerPath)) {
                        marker.setPath(markerPath);
                    }
                    return counter;
                }
                counter++;
            }
        }
        return 0;
    }

    /**
     * Same search as the two-argument form, but it returns -1 on a miss and never changes a
     * marker.
     */
    private int getMarkerIndexByName(String name) {
        if (mMarkers == null || TextUtils.isEmpty(name)) {
            return -1;
        }
        int counter = 0;
        if (mMarkers.size() > 0) {
            for (Marker marker : mMarkers) {
                if (marker != null && name.equals(marker.getPath())) {
                    return counter;
                }
                counter++;
            }
        }
        return -1;
    }

    public int getMarkerPageIndexByMarkerIndex(int index) {
        // For DIY books the index is range-checked against mPageMarkers. Out of range, or no page
        // for the marker, gives -1.
        if (mBookType == MXRConstant.BOOK_TYPE.DIY_BOOK) {
            if (index < mPageMarkers.size() && index >= 0) {
                return mPageMarkers.get(index).getNum();
            }
        } else {
            Marker tMarker = getMarkerByIndex(index);
            if (tMarker != null && tMarker.getPage() != null) {
                return tMarker.getPage().getPageIndex();
            }
        }
        return -1;
    }

    private class FileNameSelector implements FilenameFilter {

        @Override
        public boolean accept(File file, String fileName) {
            // The type is the text after the last dot. A name without a dot is tested as a whole,
            // e.g. "P01.JPG" gives "JPG".
            String[] names = fileName.split("\\.");
            if (names != null && names.length > 0) {
                String type = names[names.length - 1];
                return isPicSupport(type);
            }
            return false;
        }

    }

    private String panoramaPath;

    public String getPanoramaPath() {
        return panoramaPath;
    }

    public void setPanoramaPath(String path) {
        // Stored as "<book GUID>,<path>", e.g. "g1,/sd/pano.jpg". mBook must be set before this
        // call.
        panoramaPath = mBook.getGUID() + "," + path;
    }

    /**
     * 是否支持的图片格式
     *
     * @param type
     * @return
     */
    private boolean isPicSupport(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (EXTENSION_SUFFIX != null && EXTENSION_SUFFIX.length > 0) {
                for (String suffix : EXTENSION_SUFFIX) {
                    if (!TextUtils.isEmpty(suffix)) {

                        // Locale.US keeps lowercasing independent of the device locale. Suffixes
                        // are compared exactly as stored, so only lowercase entries in
                        // EXTENSION_SUFFIX can match. A null or empty array accepts nothing.
                        if (type.toLowerCase(Locale.US).equals(suffix)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean mIsStop;

    @Override
    protected void onStart() {
        // The camera is restarted only when mIsStop is set and the application reports Unity as
        // initialised. The flag is cleared right after.
        if (mIsStop) {
            MainApplication app = (MainApplication) getApplication();
            if (app.getIsUnityInit()) {
                mclCamera.getInstance(getApplicationContext()).Start();
            }
        }
        mIsStop = false;
        if (mReadType == MXRConstant.READ_TYPE.OFFLINE && isOrientation()) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isLand = isLandscape();
                    if(isLand != mIsOrientation){
                    }
                }
            }, 100);
        }
        super.onStart();
    }

    private MXRConstant.IMAGE_ANIM_TYPE mImageAnimType;

    public MXRConstant.IMAGE_ANIM_TYPE getImageAnimType() {
        return mImageAnimType;
    }

    public OnLineReadFragment mOnLineReadFragment = null;

    private ExoMediaPlayer mMediaPlayer = null;

    private Dialog mCurrentDialog = null;

    private BookActivation mBookActivation;

    private boolean mIsDiyBook;

}
