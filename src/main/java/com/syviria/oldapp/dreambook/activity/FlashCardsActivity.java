/*
 * Runs a flash-card book reader with four card modes (COGNITION, LISTEN, LOOK, BAIKE), picked from
 * entry views on a parent screen. Each pick saves its index to a per-book reading log and adds a
 * new CardOffLineReadFragment whose photos and markers are narrowed to the pages of the matching
 * card course. The current mode in mCardType then decides how 3D button hits, answer sounds and
 * track-event audio are handled. A CardBookView sequences track-event audio for LISTEN and LOOK.
 * setCardFragment should run once mCardCourses is loaded, because it hides entries for missing
 * courses and then restores the last logged mode by simulating a click.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.CardOffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.CardOnLineReadFragment;
import com.syviria.oldapp.dreambook.model.Audio;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookReadingLogUtil;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.view.widget.CardBookView;

import java.util.List;

public class FlashCardsActivity extends BaseARActivity implements
    View.OnClickListener {

  protected CardBookView mCardBookView;

  private View mContentView;

  /**
   * Appended to the book path to form the per-book log file that remembers the last chosen mode
   * index.
   */
  private final String READING_LOG_NAME = "/page_reading_log.json";

  /**
   * Mode indexes written by onClick and read back by readingLogPage, so both must use these same
   * values.
   */
  private final int COGNITION = 1;

  private final int LISTEN = 2;

  private final int LOOK = 3;

  private final int BAIKE = 4;

  private View mCognitionView, mListenView, mLookView, mBaikeView;

  /**
   * Current card mode, read by the animation, answer and audio handlers to choose their behaviour.
   */
  private MXRConstant.CARD_TYPE mCardType = MXRConstant.CARD_TYPE.COGNITION;

  /**
   * JSON file listing the IDs of buttons already answered correctly, resolved from the book path
   * in onCreate.
   */
  private String mHotPointPath;

  /**
   * True only when the latest correct answer added a new hot point. responseAnswerAudio uses it to
   * choose between saving a star and scrolling right.
   */
  private boolean mIsHotPointAdded = false;

  /**
   * Geometry of the last correctly answered content, handed to the fragment by showAnswerBG. Set
   * to null after a wrong answer, and rebuilt when one is next needed.
   */
  private ImagePosition mImagePosition = new ImagePosition();

  private View mParentView;

  /**
   * JSON file that records replacement images per marker page, used by changeContentView.
   */
  private String mChangeMarkerPath;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The low-profile flag dims the system bars while cards are shown.
    Window window = getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LOW_PROFILE;
    window.setAttributes(attributes);
    setContentView(R.layout.activity_flashcards_layout);
    init(null);
    mHotPointPath =
        ARUtil.getInstance().getHotPointJsonPath(mBookPath);
    mChangeMarkerPath=ARUtil.getInstance().getChangeMarkerJsonPath(mBookPath);

  }

  @Override
  protected void init(Intent intent) {
    super.init(null);
    initView();
  }

  private void initView() {
    mCognitionView = findViewById(R.id.iv_cognition);
    mListenView = findViewById(R.id.iv_listen);
    mLookView = findViewById(R.id.iv_look);
    mBaikeView = findViewById(R.id.iv_baike);
    mCognitionView.setOnClickListener(this);
    mListenView.setOnClickListener(this);
    mLookView.setOnClickListener(this);
    mBaikeView.setOnClickListener(this);
    View backBtn = findViewById(R.id.iv_back);
    View shareBtn = findViewById(R.id.iv_share);
    backBtn.setOnClickListener(this);
    shareBtn.setOnClickListener(this);
    mContentView = findViewById(R.id.content);
    // The fragment container stays hidden until a mode is chosen. replaceFragment shows it and
    // hides mParentView.
    mContentView.setVisibility(View.GONE);
    mParentView = findViewById(R.id.fl_parent);
    if (!TextUtils.isEmpty(getBookName())) {
      TextView tv_book_name =
          (TextView) findViewById(R.id.tv_book_name);
      tv_book_name.setText(getBookName());
    }
  }

  /**
   * An index outside 1 to 4, such as when no choice has been logged, matches no case, so no click
   * fires and the parent screen stays. A matching case goes through onClick, which saves the index
   * again, plays the background sound and builds the fragment.
   */
  private void readingLogPage() {
    String readFilePath = getBookPath() + READING_LOG_NAME;
    int readIndex = BookReadingLogUtil.getReadIndex(readFilePath);
    switch (readIndex) {
      case COGNITION:
        mCognitionView.performClick();
        break;
      case LISTEN:
        mListenView.performClick();
        break;
      case LOOK:
        mLookView.performClick();
        break;
      case BAIKE:
        mBaikeView.performClick();
        break;
    }
  }

  /**
   * Returns true only in BAIKE mode. COGNITION and LISTEN start a card animation and return false.
   * LOOK does nothing and returns false, and a null button also gives false.
   */
  @Override
  protected boolean isPlayCardAnim(Button3D button) {
    if (button == null)
      return false;
    boolean isContinue = false;
    switch (mCardType) {
      case COGNITION:// 卡片认知
        playCognitionCardAnim(button.getPosition().getZ());
        break;
      case LISTEN:// 卡片聆听
        playListenCardAnim(button.getPosition().getX(), button
            .getPosition().getZ());
        break;
      case LOOK:// 卡片观察，继续阅读

        break;
      case BAIKE:// 卡片百科
        isContinue = true;
        break;
    }
    return isContinue;
  }

  /**
   * Uses the rotation's z value. For example, 0.3 selects animation 0 and 0.7 selects animation 1,
   * while zero or a negative value plays nothing.
   */
  private void playCognitionCardAnim(float angleZ) {
    if (null != mOffLineReadFragment && angleZ > 0) {
      if (angleZ < 0.5)
        ((CardOffLineReadFragment) mOffLineReadFragment)
            .setCardAudioAnim(0);
      else
        ((CardOffLineReadFragment) mOffLineReadFragment)
            .setCardAudioAnim(1);
    }
  }

  /**
   * Four-way choice. Negative speedX with positive angleZ gives 2, otherwise 0. Non-negative
   * speedX with positive angleZ gives 3, otherwise 1. For example, speedX -1 with angleZ 0 gives
   * animation 0.
   */
  private void playListenCardAnim(float speedX, float angleZ) {
    if (null != mOffLineReadFragment) {
      if (speedX < 0) {
        if (angleZ > 0) {
          ((CardOffLineReadFragment) mOffLineReadFragment)
              .setCardAudioAnim(2);
        } else
          ((CardOffLineReadFragment) mOffLineReadFragment)
              .setCardAudioAnim(0);
      } else {
        if (angleZ > 0)
          ((CardOffLineReadFragment) mOffLineReadFragment)
              .setCardAudioAnim(3);
        else
          ((CardOffLineReadFragment) mOffLineReadFragment)
              .setCardAudioAnim(1);
      }
    }
  }

  @Override
  public void stopPlayCardAnim(boolean replayAudio) {
    // Only COGNITION and LISTEN start card animations, so only they need stopping. With
    // replayAudio set, the CardBookView audio restarts afterwards.
    if (null != mOffLineReadFragment
        && (mCardType == MXRConstant.CARD_TYPE.COGNITION || mCardType == MXRConstant.CARD_TYPE.LISTEN)) {
      ((CardOffLineReadFragment) mOffLineReadFragment)
          .stopPlayCardAnim();
      if (replayAudio) {
        replayCardBookAudio();
      }
    }
  }

  @Override
  public boolean stopContinueReadIfNeeded() {
    // Reports whether continue-reading was active and clears it on the offline fragment in that
    // case.
    boolean isContinueRead = isContinueReading();
    if (isContinueRead) {
      mOffLineReadFragment.resetContinueRead();
    }
    return isContinueRead;
  }

  @Override
  public void onClick(View v) {
    // The double-click guard runs before anything else, so a fast second tap changes no mode and
    // adds no second fragment.
    if(MoreClickPreventUtil.isDoubleClick()){
      return;
    }
    if(null == v){
      return;
    }
    super.onClick(v);
    int viewID = v.getId();
    if (viewID == R.id.iv_cognition) {
      // The mode must be set before replaceFragment, because setPhotosByCardType reads it to pick
      // the course. All four mode branches follow the same steps: set the mode, log its index,
      // play the background sound, add the fragment.
      mCardType = MXRConstant.CARD_TYPE.COGNITION;
      String readFilePath = getBookPath() + READING_LOG_NAME;
      BookReadingLogUtil.saveReadIndex(readFilePath, COGNITION);
      playAudio(R.raw.card_bg_audio);
      replaceFragment();
    } else if (viewID == R.id.iv_listen) {
      mCardType = MXRConstant.CARD_TYPE.LISTEN;
      String readFilePath = getBookPath() + READING_LOG_NAME;
      BookReadingLogUtil.saveReadIndex(readFilePath, LISTEN);
      playAudio(R.raw.card_bg_audio);
      replaceFragment();
    } else if (viewID == R.id.iv_look) {
      mCardType = MXRConstant.CARD_TYPE.LOOK;
      String readFilePath = getBookPath() + READING_LOG_NAME;
      BookReadingLogUtil.saveReadIndex(readFilePath, LOOK);
      playAudio(R.raw.card_bg_audio);
      replaceFragment();
    } else if (viewID == R.id.iv_baike) {
      mCardType = MXRConstant.CARD_TYPE.BAIKE;
      String readFilePath = getBookPath() + READING_LOG_NAME;
      BookReadingLogUtil.saveReadIndex(readFilePath, BAIKE);
      playAudio(R.raw.card_bg_audio);
      replaceFragment();
    } else if (viewID == R.id.iv_back) {
      // The timer is stopped before finishing so CardBookView stops its timed audio handling.
      stopCardBookTimer();
      finish();
    }
  }

  @Override
  protected void setTabSelection() {
    resetState();
    final FragmentTransaction transaction = mFragmentManager.beginTransaction();
    // With a non-null transaction, hideFragments only hides both fragments inside this
    // transaction.
    hideFragments(transaction);
    switch (mReadType) {
      case ONLINE:
        // On first online use the fragment is created with a loading dialog and the root view
        // hidden. Later calls just reset and show the existing one.
        if (mOnLineReadFragment == null) {
          mIsUnityCall = true;
          showLoadingDialog();
          mRootView.setVisibility(View.INVISIBLE);
          mOnLineReadFragment = new CardOnLineReadFragment();
          transaction.add(R.id.content, mOnLineReadFragment);
        } else {
          showOnLineReadFragment(transaction);
        }
        transaction.commitAllowingStateLoss();
        break;
      default:
        showOffLineReadFragment(transaction);
        // Offline, the show is committed from a Runnable posted 500 ms later, so the fragment
        // appears only after that delay.
        mRootView.postDelayed(new Runnable() {
          @Override
          public void run() {
            transaction.commitAllowingStateLoss();
          }
        }, 500);
        break;
    }
  }

  @Override
  protected void showOnLineReadFragment(
      FragmentTransaction transaction) {
    mOnLineReadFragment.resetView();
    transaction.show(mOnLineReadFragment);
  }

  @Override
  protected void showOffLineReadFragment(
      FragmentTransaction transaction) {
    transaction.show(mOffLineReadFragment);
  }

  /**
   * 处理不同类型的卡片显示，当卡片的数量小于4个时，隐藏多余的入口
   */
  public void setCardFragment() {
    // Hides entries for courses that are absent. For example, two courses leave COGNITION and
    // LISTEN visible and hide LOOK and BAIKE. Four or more hide nothing, and a null or empty list
    // skips this step. The logged mode is restored in every case.
    if (null != mCardCourses && mCardCourses.size() > 0) {
      switch (mCardCourses.size()) {
        case 1:// 只有一张卡片
          mListenView.setVisibility(View.INVISIBLE);
          mLookView.setVisibility(View.INVISIBLE);
          mBaikeView.setVisibility(View.INVISIBLE);
          break;
        case 2:// 有两张卡片
          mLookView.setVisibility(View.INVISIBLE);
          mBaikeView.setVisibility(View.INVISIBLE);
          break;
        case 3:// 有三张卡片
          mBaikeView.setVisibility(View.INVISIBLE);
          break;
        default:
          break;
      }
    }
    readingLogPage();
  }

  public void changeContentView(Bitmap bitmap) {
    // A null bitmap is ignored.
    if(bitmap == null)
      return ;
    if (mOffLineReadFragment != null) {
      String changeMarkerURL = mOffLineReadFragment.getChangeMarerURL();
      // The new image overwrites the existing change-marker file at quality 100 and is recycled
      // before the path overload records and shows it. If the URL is empty or the file is missing,
      // nothing happens.
      if (!TextUtils.isEmpty(changeMarkerURL)
          && FileOperator.isFileExist(changeMarkerURL)) {
        ARUtil.getInstance().savePicture(changeMarkerURL,
            bitmap, 100);
        if(bitmap != null){
          bitmap.recycle();
        }
        changeContentView(changeMarkerURL);
      }
    }
  }

  public MXRConstant.CARD_TYPE getCardType() {
    return mCardType;
  }

  @Override
  public void hideFragments(FragmentTransaction transaction) {
    resetState();
    // A null transaction means full teardown: CardBookView audio is reset and its timer stopped,
    // the offline fragment is removed in its own transaction and dropped, and the parent selection
    // screen is shown again.
    if (transaction == null) {// 撤销所有的关注的内容
      stopCardBookTimerAndReset();
      mContentView.setVisibility(View.GONE);
      if (mOffLineReadFragment != null) {
        FragmentTransaction ft =
            mFragmentManager.beginTransaction();
        ft.remove(mOffLineReadFragment);
        ft.commitAllowingStateLoss();
        mOffLineReadFragment = null;
      }
      mParentView.setVisibility(View.VISIBLE);
    } else {
      if (mOnLineReadFragment != null) {
        transaction.hide(mOnLineReadFragment);
      }
      if (mOffLineReadFragment != null) {
        transaction.hide(mOffLineReadFragment);
      }
    }
  }

  private void replaceFragment() {
    // Photos are filtered first so the new fragment sees only the chosen mode's pages. A new
    // fragment is added on every call.
    setPhotosByCardType();
    mParentView.setVisibility(View.GONE);
    mContentView.setVisibility(View.VISIBLE);
    FragmentTransaction transaction =
        mFragmentManager.beginTransaction();
    mOffLineReadFragment = new CardOffLineReadFragment();
    if (null != mOffLineReadFragment)
      transaction.add(R.id.content, mOffLineReadFragment);
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    transaction.commitAllowingStateLoss();
  }

  private void setPhotosByCardType() {
    // Each mode maps to a fixed course position: COGNITION 0, LISTEN 1, LOOK 2, BAIKE 3. If the
    // list is too short, mPhotos and mMarkers keep their earlier contents, because clearing
    // happens only in the overload.
    switch (mCardType) {
      case COGNITION:// 卡片认知
        if (null != mCardCourses && mCardCourses.size() > 0) {
          setPhotosByCardType(mCardCourses.get(0).getPageIndexs());
        }
        break;
      case LISTEN:// 卡片聆听
        if (null != mCardCourses && mCardCourses.size() > 1) {
          setPhotosByCardType(mCardCourses.get(1).getPageIndexs());
        }
        break;
      case LOOK:// 卡片观察
        if (null != mCardCourses && mCardCourses.size() > 2) {
          setPhotosByCardType(mCardCourses.get(2).getPageIndexs());
        }
        break;
      case BAIKE:// 卡片百科
        if (null != mCardCourses && mCardCourses.size() > 3) {
          setPhotosByCardType(mCardCourses.get(3).getPageIndexs());
        }
        break;
    }
  }

  /**
   * Both lists are cleared first, so an empty page list leaves them empty. For each page index,
   * the first photo whose page string matches is added, along with its marker when one exists. For
   * example, pages [3, 5] against photos "5","3" give photos ordered 3 then 5, and a page with no
   * photo adds nothing.
   */
  private void setPhotosByCardType(List<Integer> pageIndexs) {
    if (null != mPhotos) {
      mPhotos.clear();
    }
    if (null != mMarkers) {
      mMarkers.clear();
    }
    if (null == pageIndexs || pageIndexs.size() <= 0
        || null == mCardPhotos || mCardPhotos.size() <= 0) {
      return;
    }
    for (int i = 0; i < pageIndexs.size(); i++) {
      int index = pageIndexs.get(i);
      for (int j = 0; j < mCardPhotos.size(); j++) {
        CustomBitmap bitmap = mCardPhotos.get(j);
        if (null == bitmap || !String.valueOf(index).equals(bitmap.getPageIndex())) {
          continue;
        }
        mPhotos.add(bitmap);
        Marker marker = getMarkerByPageIndex(index);
        if (null != marker) {
          mMarkers.add(marker);
        }
        break;
      }
    }
  }

  @Override
  public void setPageNavByMarkerIndex(int index) {
    // Markers are loaded from XMLParse only the first time. Later calls only update the current
    // index.
    if (null == mCardMarkers) {
      mCardMarkers = XMLParse.getInstance().getMarkers();
    }
    mCurrentMarkerIndex = index;
  }

  /**
   * Linear search that returns the first marker with the given page index. It returns null when
   * there is no match or the list is empty.
   */
  private Marker getMarkerByPageIndex(int pageIndex) {
    Marker marker = null;
    if (null == mCardMarkers || mCardMarkers.size() <= 0)
      return marker;
    for (int i = 0; i < mCardMarkers.size(); i++) {
      marker = mCardMarkers.get(i);
      if (marker.getPageIndex() == pageIndex)
        return marker;
    }
    return null;
  }

  @Override
  protected void playAnswerAudio(Button3D object, View mContent) {
    if (object == null || mContent == null) {
      return;
    }
    // Only LISTEN and LOOK treat buttons as answers, and LISTEN falls through to share LOOK's
    // handling.
    switch (mCardType) {
      case LISTEN:// 卡片聆听
      case LOOK:
        // 播放点击效果音之前要停止轨迹回调的声音
        stopCardBookTimer();
        // Track audio and its timer stop first so the result sound does not overlap it.
        stopAudio(true);
        if (object.isAnswer()) {
          // Ensures the hot-point file exists, then sets the flag only when this button's ID was
          // not yet recorded. A repeat correct answer therefore leaves it false.
          JSONBuild.getInstance().createHotPointJSONFile(
              mHotPointPath);
          mIsHotPointAdded = false;
          if (!JSONBuild.getInstance().isHotPointAdded(
              mHotPointPath, object.getID()))
          {
            JSONBuild.getInstance().addHotPoint(mHotPointPath,
                object.getID());
            mIsHotPointAdded = true;
          }
          if (null == mImagePosition) {
            mImagePosition = new ImagePosition();
          }
          // The position comes from the content's parent view while the size comes from the
          // content itself.
          mImagePosition.setPosX(((View) mContent.getParent())
              .getX());
          mImagePosition.setPosY(((View) mContent.getParent())
              .getY());
          mImagePosition.setWidth(mContent.getWidth());
          mImagePosition.setHeight(mContent.getHeight());
          playAudio(R.raw.correct);
        } else {
          // After a wrong answer showAnswerBG passes null to the fragment.
          mImagePosition = null;
          playAudio(R.raw.wrong);
        }
        break;
    }
  }

  public void showAnswerBG() {
    if (null != mOffLineReadFragment
        && mOffLineReadFragment instanceof CardOffLineReadFragment) {
      ((CardOffLineReadFragment) mOffLineReadFragment)
          .showAnswerBG(mImagePosition);
    }
  }

  private void hideAnswerBG() {
    if (null != mOffLineReadFragment
        && mOffLineReadFragment instanceof CardOffLineReadFragment) {
      ((CardOffLineReadFragment) mOffLineReadFragment)
          .hideAnswerBG();
    }
  }

  @Override
  protected void responseAnswerAudio(int contentID) {
    // COGNITION and BAIKE ignore answer sounds.
    if (mCardType == MXRConstant.CARD_TYPE.COGNITION
        || mCardType == MXRConstant.CARD_TYPE.BAIKE)
      return;
    // After the wrong sound, the card audio replays. After the correct sound, a newly added hot
    // point is saved and a star is set, while an already known one scrolls right instead.
    if (contentID == R.raw.wrong) {// 答错
      hideAnswerBG();
      replayCardBookAudio();
    } else if (contentID == R.raw.correct) {// 答对
      hideAnswerBG();
      // 添加热点标志
      if (mIsHotPointAdded) {
        ARUtil.getInstance().saveHotPoint(this);
        setStarState();
      } else
        toRightScroll();
    } else if (contentID == R.raw.card_look
        || contentID == R.raw.card_listen) {// 观察和聆听的提示音结束后，播放下一段音频
      if (mCardBookView != null) {
        mCardBookView.playNextAudio();
      }
    }
  }

  @Override
  protected boolean playTrackEventAudio(Audio object) {
    // Returns false in COGNITION and BAIKE. Otherwise it returns whether the audio is from a track
    // event.
    if (mCardType == MXRConstant.CARD_TYPE.COGNITION
        || mCardType == MXRConstant.CARD_TYPE.BAIKE)
      return false;
    boolean isFromTrackEvent = object.isFromTrackEvent();
    if (isFromTrackEvent) {
      // The first track audio creates and plays a CardBookView. The same object again advances to
      // the next clip, and a different one resets the view with playback on.
      if (mCardBookView == null) {
        mCardBookView = new CardBookView(this, object);
        mCardBookView.play();
      } else if (mCardBookView.getAudio() == object) {
        mCardBookView.playNextAudio();
      } else {
        mCardBookView.resetData(object, true);
      }
    }
    return isFromTrackEvent;
  }

  /**
   * 从fragment中得到轨迹事件的音频
   */
  public void setTrackEventAudio(Audio object) {
    // Same dispatch as playTrackEventAudio, but it never starts playback. A new view is only
    // created, and a different audio is loaded with playback off.
    if (mCardType == MXRConstant.CARD_TYPE.COGNITION
        || mCardType == MXRConstant.CARD_TYPE.BAIKE)
      return;
    if (object.isFromTrackEvent()) {
      if (mCardBookView != null) {
        if (mCardBookView.getAudio() != object) {
          mCardBookView.resetData(object, false);
        }
      } else {
        mCardBookView = new CardBookView(this, object);
      }
    }
  }

  public void stopCardBookTimer() {
    if (null != mCardBookView) {
      mCardBookView.stopTimer();
    }
  }

  private void stopCardBookTimerAndReset() {
    // Audio is reset before the timer stops, so a later replay starts from a clean state.
    if (null != mCardBookView) {
      mCardBookView.resetAudio();
      mCardBookView.stopTimer();
    }
  }

  private void replayCardBookAudio() {
    if (null != mCardBookView) {
      mCardBookView.replayAudio();
    }
  }

  public String getChangeMarkerPath() {
    return mChangeMarkerPath;
  }

  @Override
  protected void changeContentView(String path) {
    // Ensures the change-marker JSON file exists before writing to it.
    JSONBuild.getInstance().createChangeMarkerJSONFile(mChangeMarkerPath);
    if (mOffLineReadFragment != null) {
      int currentIndex =
          mOffLineReadFragment.getCurrentImageIndex();
      // Converts the fragment's current image index to the marker's page index, which is the key
      // stored in the file. The fragment shows the new image only if the record was added.
      int pageIndex=getMarkerPageIndexByMarkerIndex(currentIndex);
      boolean isSuccess =
          JSONBuild.getInstance().addChangeMarker(
              mChangeMarkerPath, pageIndex, path);
      if (isSuccess
          && mOffLineReadFragment instanceof CardOffLineReadFragment) {
          ((CardOffLineReadFragment) mOffLineReadFragment)
              .changeContentView(path);
      }
    }
  }

  @Override
  protected void onDestroy() {
    // CardBookView audio and its timer are stopped before the base teardown runs.
    stopCardBookTimerAndReset();
    super.onDestroy();
  }

  @Override
  public boolean isNormalBook() {
    return true;
  }

  /**
   * Holder for the answered content's position and size passed to showAnswerBG. All values default
   * to 0.
   */
  public class ImagePosition {

    private float mPosX = 0;

    private float mPosY = 0;

    private int mWidth = 0;

    private int mHeight = 0;

    public float getPosX() {
      return mPosX;
    }

    public void setPosX(float posX) {
      this.mPosX = posX;
    }

    public float getPosY() {
      return mPosY;
    }

    public void setPosY(float posY) {
      this.mPosY = posY;
    }

    public int getWidth() {
      return mWidth;
    }

    public void setWidth(int width) {
      this.mWidth = width;
    }

    public int getHeight() {
      return mHeight;
    }

    public void setHeight(int height) {
      this.mHeight = height;
    }

  }

}
