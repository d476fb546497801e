/*
 * Adapts the offline reading screen for flash-card books to one of four card types (COGNITION,
 * LISTEN, LOOK, BAIKE), read from the hosting FlashCardsActivity. initView reads the type once,
 * picks the reading-log file name, and shows or hides the inherited header, footer, share, explore
 * and marker controls. Later overrides such as setRubbishLayout, responseContentViewClick and
 * getMinTop branch on that stored type. Answer overlays for the LOOK and LISTEN types are placed
 * by snapping a tapped ImagePosition onto fixed fractions of mMaxDragSize, so showAnswerBG does
 * nothing until that size exists. The change-marker button either adds a replacement image through
 * the activity's animation or removes an existing one, and mChangeMarkerURL holds which of the two
 * applies.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.FlashCardsActivity;
import com.syviria.oldapp.dreambook.activity.FlashCardsActivity.ImagePosition;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.MXRConstant.CARD_TYPE;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MethodUtil;

public class CardOffLineReadFragment extends NormalBookOffLineReadFragment implements
        View.OnClickListener {

    /**
     * Reading-log file names, one per card type; initView copies the chosen one into the inherited
     * reading_log_name field, including for BAIKE.
     */
    private final String COGNITION_READING_LOG_NAME = "/cognition_reading_log.json";// 知识卡
    private final String LISTEN_READING_LOG_NAME = "/listen_reading_log.json";// 听声识图
    private final String LOOK_READING_LOG_NAME = "/look_reading_log.json";// 看图识词
    private final String BAIKE_READING_LOG_NAME = "/baike_reading_log.json";// 百科

    /**
     * 更換
     */
    private ImageView mMarkerChangeView;

    /**
     * 答案背景
     */
    private View mCardAnswerBG;

    /**
     * 答案
     */
    private ImageView mCardAnswerView;

    /**
     * Shown by resetButtonViews for COGNITION and LISTEN, and hidden by removeButtonViews.
     */
    private View mCardAudioAnimBG;
    /**
     * The four audio buttons map to indexes 0 to 3 in setCardAudioAnim.
     */
    private ImageView mCardAudio1;
    private ImageView mCardAudio2;
    private ImageView mCardAudio3;
    private ImageView mCardAudio4;
    private ImageView mCurrentCardAudio; //当前正在播放的音频按钮

    /**
     * Stays COGNITION until initView reads the activity's card type; the type branches in
     * initView, setRubbishLayout, responseContentViewClick, showAnswerBG and getMinTop read this
     * field.
     */
    private CARD_TYPE mCardType = CARD_TYPE.COGNITION;
    /**
     * Height from the face-record parent layout params, set in setFaceRecordParentView; getMinTop
     * compares it with the screen height, and it stays 0 until that call.
     */
    private int mDragHeight = 0;//最大尺寸高
    /**
     * Loaded from a dimension only for COGNITION, so for the other types it stays 0 and getMinTop
     * never uses it.
     */
    private int mCognitionHeadHegiht = 0;//知识卡头部View的高度
    private RelativeLayout mBookMarker;//知识卡角标

    @Override
    protected void initView(final View view) {

        super.initView(view);
        // The change-marker button is made visible here, then shown or hidden again per card type
        // in the switch below.
        mMarkerChangeView = (ImageView) view
                .findViewById(R.id.iv_marker_change);
        mMarkerChangeView.setOnClickListener(this);
        mMarkerChangeView.setVisibility(View.VISIBLE);

        if (mShareView != null) {
            mShareView.setVisibility(View.GONE);
        }
        // The prefix is the book-name text after the first match of R.string.zhi, plus a dash. The
        // +1 skips exactly one character, so this assumes that string is a single character. With
        // no match or an empty name the prefix stays empty.
        String bookName = mContext.getBookName();
        String bookPrefix = "";
        if (!TextUtils.isEmpty(bookName)) {
            int bookTypeStartIndex = bookName.indexOf(mContext.getString(R.string.zhi));
            if (bookTypeStartIndex >= 0) {
                bookPrefix = bookName.substring(bookTypeStartIndex + 1) + "—";
            }
        }
        // Read once here; the stored type drives the switch below and the later overrides.
        mCardType = ((FlashCardsActivity) mContext).getCardType();
        mBookMarker = (RelativeLayout) view.findViewById(R.id.iv_book_marker_rl);//角标

        // BAIKE keeps custom markers, operation views and footer, and only sets the title and
        // keeps the change button visible. The other three types clear custom markers and hide the
        // marker badge.
        if (mContext instanceof FlashCardsActivity && mBookNameView != null) {

            switch (mCardType) {
                case COGNITION:
                    reading_log_name = COGNITION_READING_LOG_NAME;
                    // Used by getMinTop to keep the knowledge-card header clear.
                    mCognitionHeadHegiht = (int) getResources().getDimension(R.dimen.card_cognition_head_height);
                    if (mCustomMarkers != null) {
                        mCustomMarkers.clear();
                    }
                    mBookNameView.setText(bookPrefix + getResources().getString(R.string.zhiguan_renzhi));
                    mMarkerChangeView.setVisibility(View.VISIBLE); // 知识卡要显示更换标记
                    if (mDefaultOperationView != null) {
                        mDefaultOperationView.setVisibility(View.GONE);
                    }
                    if (mOfflineFooterView != null) {
                        mOfflineFooterView.setVisibility(View.GONE);
                    }
                    mBookMarker.setVisibility(View.GONE);//隐藏角标

                    break;
                // LISTEN and LOOK hide both operation views and the whole footer parent, whereas
                // COGNITION hides only the default operation view and the footer view itself.
                case LISTEN:
                    reading_log_name = LISTEN_READING_LOG_NAME;
                    if (mCustomMarkers != null) {
                        mCustomMarkers.clear();
                    }
                    if (mDefaultOperationView != null) {
                        mDefaultOperationView.setVisibility(View.GONE);
                    }
                    if (mCustomOperationView != null) {
                        mCustomOperationView.setVisibility(View.GONE);
                    }
                    if (mOfflineFooterParentView != null) {
                        mOfflineFooterParentView.setVisibility(View.GONE);
                    }
                    mBookNameView.setText(bookPrefix + getResources().getString(R.string.tingsheng_shitu));
                    mMarkerChangeView.setVisibility(View.GONE); //听声识图不显示更换标志
                    mBookMarker.setVisibility(View.GONE); //隐藏角标
                    break;
                case LOOK:

                    reading_log_name = LOOK_READING_LOG_NAME;
                    if (mCustomMarkers != null) {
                        mCustomMarkers.clear();
                    }
                    if (mDefaultOperationView != null) {
                        mDefaultOperationView.setVisibility(View.GONE);
                    }
                    if (mCustomOperationView != null) {
                        mCustomOperationView.setVisibility(View.GONE);
                    }
                    if (mOfflineFooterParentView != null) {
                        mOfflineFooterParentView.setVisibility(View.GONE);
                    }
                    mBookNameView.setText(bookPrefix + getResources().getString(R.string.kantu_shitu));
                    mMarkerChangeView.setVisibility(View.GONE); //看图识词不显示更换标志
                    mBookMarker.setVisibility(View.GONE); //隐藏角标
                    break;
                case BAIKE:
                    reading_log_name = BAIKE_READING_LOG_NAME;
                    mBookNameView.setText(bookPrefix + getResources().getString(R.string.baike));
                    mMarkerChangeView.setVisibility(View.VISIBLE); //更换标志
                    break;
            }
        }

        // The book area gets a white background for every card type.
        View normalBookView = view.findViewById(R.id.fl_normal_book);
        if (normalBookView != null) {
            normalBookView.setBackgroundResource(R.color.white);
        }

        // 暂时不需要分享按钮
        mShareBalloonView.setVisibility(View.GONE);

        // The answer background starts hidden; showAnswerBG shows it and hideAnswerBG hides it
        // again.
        mCardAnswerBG = view.findViewById(R.id.card_answer_bg);
        mCardAnswerBG.setOnClickListener(this);
        mCardAnswerBG.setVisibility(View.GONE);
        mCardAnswerView = (ImageView) view.findViewById(R.id.iv_card_answer);

        // Explore, read-through and arrow controls are removed for every card type, each together
        // with its container.
        if (mExploreView != null) {
            mExploreView.setVisibility(View.GONE);
            ll_explore.setVisibility(View.GONE);
        }

        if (mReadThroughView != null) {
            mReadThroughView.setVisibility(View.GONE);
            ll_read_through.setVisibility(View.GONE);
        }

        if (mArrawView != null) {
            mArrawView.setVisibility(View.GONE);
        }

        if (mBookNameView != null) {
            mBookNameView.setClickable(false);
        }

    }

    /**
     * Only BAIKE uses the inherited footer layout; the other types keep the footer parent hidden
     * whatever position is passed.
     */
    @Override
    protected void setRubbishLayout(int position) {
        switch (mCardType) {
            case COGNITION:
            case LISTEN:
            case LOOK:
                mOfflineFooterParentView.setVisibility(View.GONE);
                break;
            case BAIKE:
                super.setRubbishLayout(position);
                break;

        }
    }

    /**
     * Taps on the content view do nothing for COGNITION, LISTEN and LOOK; only BAIKE gets the
     * inherited behaviour.
     */
    @Override
    protected void responseContentViewClick() {
        switch (mCardType) {
            case COGNITION:
                break;
            case LISTEN:
                break;
            case LOOK:
                break;
            case BAIKE:
                super.responseContentViewClick();
                break;
        }
    }

    /**
     * 显示听声识图答案背景 更换听声识图答案题
     */
    public void showAnswerBG(ImagePosition position) {
        // The snapping below computes from mMaxDragSize, so without it nothing is shown. A null
        // position hides the answer image's parent, but the background is still shown. Otherwise
        // the ImagePosition is changed in place by one of the two snap methods, using the LOOK
        // grid for LOOK and the listen grid for any other type, and then copied into the answer
        // view's size and margins.
        if (mMaxDragSize == null) {
            return;
        }
        if (mCardAnswerView != null) {
            if (mCardType == CARD_TYPE.LOOK) {
                mCardAnswerView.setBackgroundResource(R.drawable.icon_card_look);
            } else if (mCardType == CARD_TYPE.LISTEN) {
                mCardAnswerView.setBackgroundResource(R.drawable.icon_card_listen);
            }

            if (position == null) {
                mCardAnswerParentView.setVisibility(View.GONE);
            } else {
                mCardAnswerParentView.setVisibility(View.VISIBLE);
                if (mCardType == CARD_TYPE.LOOK) {
                    setRealCardLookImagePosition(position);
                } else {
                    setRealCardListenImagePosition(position);
                }
                // Left and top margins place the answer image relative to the top-left of its
                // FrameLayout parent.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mCardAnswerView.getLayoutParams();
                layoutParams.width = position.getWidth();
                layoutParams.height = position.getHeight();
                layoutParams.leftMargin = (int) position.getPosX();
                layoutParams.topMargin = (int) position.getPosY();
                mCardAnswerView.setLayoutParams(layoutParams);
            }
        }
        // The background becomes visible even when position was null.
        if (mCardAnswerBG != null) {
            mCardAnswerBG.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 给看图识词中答案的位置重新定位
     */
    private void setRealCardLookImagePosition(ImagePosition position) {
        // The tapped Y picks one of four rows, with thresholds at 65%, 75% and 85% of the height.
        // Every row gets X at 7.5%, width 85% and height 12.3%, and only its fixed top differs.
        // Example for an 800x1000 area with Y=700: 700 is not below 650 but is below 750, so row
        // two gives x=60, y=686, w=680, h=123.
        int para_totalWidth = mMaxDragSize.getWidth();
        int para_totalHeight = mMaxDragSize.getHeight();
        if (position != null) {
            if (position.getPosY() < para_totalHeight * 0.65) {
                //答案第一行
                position.setPosX((int) (para_totalWidth * 0.075f));
                position.setPosY((int) (para_totalHeight * 0.593f));
                position.setWidth((int) (para_totalWidth * 0.850f));
                position.setHeight((int) (para_totalHeight * 0.123f));
            } else if (position.getPosY() < para_totalHeight * 0.75) {
                //答案第二行
                position.setPosX((int) (para_totalWidth * 0.075f));
                position.setPosY((int) (para_totalHeight * 0.686f));
                position.setWidth((int) (para_totalWidth * 0.850f));
                position.setHeight((int) (para_totalHeight * 0.123f));
            } else if (position.getPosY() < para_totalHeight * 0.85) {
                //答案第三行
                position.setPosX((int) (para_totalWidth * 0.075f));
                position.setPosY((int) (para_totalHeight * 0.781f));
                position.setWidth((int) (para_totalWidth * 0.850f));
                position.setHeight((int) (para_totalHeight * 0.123f));
            } else {
                //答案第四行
                position.setPosX((int) (para_totalWidth * 0.075f));
                position.setPosY((int) (para_totalHeight * 0.875f));
                position.setWidth((int) (para_totalWidth * 0.850f));
                position.setHeight((int) (para_totalHeight * 0.123f));
            }
        }
    }

    /**
     * 给听声识图中答案的位置重新定位
     */
    private void setRealCardListenImagePosition(ImagePosition position) {
        // The tap is assigned to one of four cells by comparing X and Y against half the width and
        // half the height (integer division). Example for an 800x1000 area with a tap at (500,
        // 300): 500 is not below 400, so it is the right column; 300 is below 500, so it is the
        // first row. That gives x=396, y=223, w=400, h=286.
        int para_totalWidth = mMaxDragSize.getWidth();
        int para_totalHeight = mMaxDragSize.getHeight();
        if (position != null) {
            if (position.getPosX() < para_totalWidth / 2) {
                //左侧
                if (position.getPosY() < para_totalHeight / 2) {
                    //第一行
                    position.setPosX(para_totalWidth * 0);
                    position.setPosY((int) (para_totalHeight * 0.223f));
                    position.setWidth((int) (para_totalWidth * 0.501f));
                    position.setHeight((int) (para_totalHeight * 0.286f));
                } else {
                    //第二行
                    position.setPosX(para_totalWidth * 0);
                    position.setPosY((int) (para_totalHeight * 0.564f));
                    position.setWidth((int) (para_totalWidth * 0.501f));
                    position.setHeight((int) (para_totalHeight * 0.286f));
                }
            } else {
                //右侧
                if (position.getPosY() < para_totalHeight / 2) {
                    //第一行
                    position.setPosX((int) (para_totalWidth * 0.495f));
                    position.setPosY((int) (para_totalHeight * 0.223f));
                    position.setWidth((int) (para_totalWidth * 0.501f));
                    position.setHeight((int) (para_totalHeight * 0.286f));
                } else {
                    //第二行
                    position.setPosX((int) (para_totalWidth * 0.495f));
                    position.setPosY((int) (para_totalHeight * 0.564f));
                    position.setWidth((int) (para_totalWidth * 0.501f));
                    position.setHeight((int) (para_totalHeight * 0.286f));
                }
            }

        }
    }

    /**
     * 隐藏听声识图答案背景
     */
    public void hideAnswerBG() {
        // Hides only the background; the answer image's parent keeps its last visibility.
        if (mCardAnswerBG != null) {
            mCardAnswerBG.setVisibility(View.GONE);
        }
    }

    /**
     * 重写
     * 获取更换的文件路径地址
     */
    @Override
    protected void setChangeMarkerURL() {
        // The path comes from the activity's change-marker path and the current marker page index,
        // and becomes null if no such file exists. A non-empty mChangeMarkerURL therefore means a
        // replacement file is present. The button is re-enabled in case
        // setMarkerChangeViewInAddedPage disabled it. It then shows the reset icon, or clears the
        // content view's replacement when there is no file.
        if (mContext instanceof FlashCardsActivity) {
            // This local shadows the field with the narrower activity type.
            FlashCardsActivity mContext = (FlashCardsActivity) this.mContext;
            mChangeMarkerURL = JSONBuild.getInstance()
                    .getChangeMarkerURL(mContext.getChangeMarkerPath(), getMarkerPageIndexByMarkerIndex());
            if (!FileOperator.isFileExist(mChangeMarkerURL)) {
                mChangeMarkerURL = null;
            }
            if (!mMarkerChangeView.isEnabled()) {
                mMarkerChangeView.setAlpha(1.0f);
                mMarkerChangeView.setEnabled(true);
            }
            if (TextUtils.isEmpty(mChangeMarkerURL)) {
                mContentView.resetChangeMarker();

                mMarkerChangeView.setBackgroundResource(R.drawable.select_btn_change_marker);
            } else {
                mMarkerChangeView.setBackgroundResource(R.drawable.select_btn_change_marker_reset);
            }

        }
    }

    //进入加号页面时禁用更换标记
    public void setMarkerChangeViewInAddedPage() {
        // Acts only while the button is visible: it is dimmed to 0.3 and disabled.
        // setChangeMarkerURL, resetChangeMarker and changeContentView restore it to full alpha.
        if (mMarkerChangeView != null && mMarkerChangeView.getVisibility() == View.VISIBLE) {
            mMarkerChangeView.setAlpha(0.3f);
            mMarkerChangeView.setEnabled(false);
            mMarkerChangeView.setBackgroundResource(R.drawable.select_btn_change_marker);
        }
    }

    /**
     * The card type is read again from the activity here rather than taken from mCardType.
     */
    @Override
    public void resetButtonViews() {
        super.resetButtonViews();
        CARD_TYPE cardType = ((FlashCardsActivity) mContext).getCardType();
        if (cardType == CARD_TYPE.COGNITION || cardType == CARD_TYPE.LISTEN) {
            if (mCardAudioAnimBG != null) {
                mCardAudioAnimBG.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void removeButtonViews() {
        super.removeButtonViews();
        if (mCardAudioAnimBG != null) {
            mCardAudioAnimBG.setVisibility(View.GONE);
        }
    }

    /**
     * The button and content view are reverted only when JSONBuild reports the removal succeeded;
     * on false both keep their current state.
     */
    private void resetChangeMarker() {
        if (mContext instanceof FlashCardsActivity) {
            String changeMarkerPath = ((FlashCardsActivity) mContext).getChangeMarkerPath();
            if (JSONBuild.getInstance().removeChangeMarker(changeMarkerPath, getMarkerPageIndexByMarkerIndex())) {
                if (!mMarkerChangeView.isEnabled()) {
                    mMarkerChangeView.setAlpha(1.0f);
                    mMarkerChangeView.setEnabled(true);
                }
                mMarkerChangeView.setBackgroundResource(R.drawable.select_btn_change_marker);
                resetChangeContentView();

            }
        }
    }

    /**
     * With the URL cleared, the next click on the change button starts the add flow instead of
     * removal.
     */
    protected void resetChangeContentView() {
        mChangeMarkerURL = null;
        mContentView.resetChangeMarker();
    }

    /**
     * 重新载入更换标记
     *
     * @param changeMarkerURL 更换标记的文件路径
     */
    public void changeContentView(String changeMarkerURL) {
        // A null or empty URL is ignored entirely. If no bitmap can be built, the URL is still
        // stored and the button still shows the reset icon, but the content view keeps its old
        // image.
        if (!TextUtils.isEmpty(changeMarkerURL)) {
            mChangeMarkerURL = changeMarkerURL;

            Bitmap changeBitmap = ARUtil.getInstance().createChangedImage(changeMarkerURL);
            if (changeBitmap != null) {
                float cornerRadius = 15.0f;
                Bitmap fBitmap = MethodUtil.getInstance().getRoundedCornerBitmap(changeBitmap, cornerRadius);
                mContentView.setChangeMarker(fBitmap);
            }

            if (!mMarkerChangeView.isEnabled()) {
                mMarkerChangeView.setAlpha(1.0f);
                mMarkerChangeView.setEnabled(true);
            }
            mMarkerChangeView.setBackgroundResource(R.drawable.select_btn_change_marker_reset);
        }
    }

    /**
     * Every click first stops the activity's card-book timer, then lets the base class handle it.
     * Clicks on the answer background need no extra handling here.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        if (mContext instanceof FlashCardsActivity) {
            ((FlashCardsActivity) mContext).stopCardBookTimer();
        }

        super.onClick(view);

        int id = view.getId();

        if (id == R.id.iv_marker_change) {

            // An existing replacement is removed. Otherwise the press is logged, the activity
            // state is reset, and the add-image animation starts in change-marker mode.
            if (!TextUtils.isEmpty(mChangeMarkerURL)) {
                resetChangeMarker();
            } else {
                DataStatistics.getInstance(mContext).pressChangeMarker();
                mContext.resetState();
                mContext.showAddImageAnim(MXRConstant.IMAGE_ANIM_TYPE.CHANGE_MARKER);
            }

        } else if (id == R.id.card_answer_bg) {
        }
    }

    /**
     * The given size goes to the content view, and its height is kept for getMinTop.
     */
    @Override
    public void setFaceRecordParentView(FrameLayout.LayoutParams faceRecordParentLayoutParams) {
        super.setFaceRecordParentView(faceRecordParentLayoutParams);
        int width = faceRecordParentLayoutParams.width;
        int height = faceRecordParentLayoutParams.height;


        mDragHeight = height;//设置最大尺寸的高

        if (mContentView != null) {
            mContentView.setSize(width, height);
        }
    }

    /**
     * 根据播放的声音位置，改变对应的声音控制按钮的背景
     */
    public void setCardAudioAnim(int audioIndex) {
        // Indexes outside 0 to 3 are ignored. The chosen button replaces mCurrentCardAudio, and
        // stopPlayCardAnim later restores the background of whichever button is current.
        if (audioIndex < 0 || audioIndex > 3) {
            return;
        }
        switch (audioIndex) {
            case 0:
                mCurrentCardAudio = mCardAudio1;
                break;
            case 1:
                mCurrentCardAudio = mCardAudio2;
                break;
            case 2:
                mCurrentCardAudio = mCardAudio3;
                break;
            case 3:
                mCurrentCardAudio = mCardAudio4;
                break;
        }

        // The slot is null when that audio button was never bound.
        if (mCurrentCardAudio == null) {
            return;
        }
        mCurrentCardAudio.setBackgroundResource(R.drawable.animation_card_audio);
        ARUtil.getInstance().startAnimDrawable(mCurrentCardAudio);

    }

    /**
     * Applies only to COGNITION when the screen is taller than the drag area. diff is the margin
     * above the centred area, and the result is how far the header height exceeds that margin.
     * Example: screen 1920, drag 1600 gives diff 160; a header of 200 gives 40, while a header of
     * 120 gives 0.
     */
    @Override
    protected int getMinTop() {
        int top = 0;
        if (mCardType == CARD_TYPE.COGNITION && mScreenHeight > mDragHeight) {
            int diff = (mScreenHeight - mDragHeight) / 2;
            if (mCognitionHeadHegiht > diff) {
                top = mCognitionHeadHegiht - diff;
            }
        }
        return top;
    }


    /**
     * 恢复背景，停止动画
     */
    public void stopPlayCardAnim() {
        // Clearing mCurrentCardAudio makes repeated calls do nothing until setCardAudioAnim picks
        // a button again.
        if (mCurrentCardAudio != null) {
            mCurrentCardAudio.setBackgroundResource(R.drawable.btn_card_audio);
            mCurrentCardAudio = null;
        }
    }


}
