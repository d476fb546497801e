package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.BookLabelAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookComment;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.UserCommentContent;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.ImageUtil;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.view.snippet.BookDetailCommentSnippet;
import com.syviria.oldapp.dreambook.view.widget.DownloadProgressBar;
import com.syviria.oldapp.dreambook.view.widget.FullyLinearLayoutManager;
import com.syviria.oldapp.dreambook.view.widget.GoldenStarView;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;
import com.syviria.oldapp.dreambook.webapi.BookDetailApi;
import com.syviria.oldapp.dreambook.webapi.model.BookDetailZone;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/oldApp/BookDetailActivity")
public class BookDetailActivity extends AppCompatActivity implements View.OnClickListener, IDownloadListener, MXRBookUpdateManager.IBookUpdateListener, MXRCaiDanManager.IColorEggListener, BookLabelAdapter.LabelItemClickListener, BookDetailUtils.BookDetail, BookDetailCommentSnippet.BookCommentOperateListener {
  private TextView mTvPublisher;
  private TextView mTvDeclare;
  private TextView mTvBookName;
  private CheckBox mCheckbox;
  private LinearLayout mTvDetailLinear;
  private LinearLayout mTvCommentLinear;
  private View mIvShare;
  private ImageView mIvIsli;
  private ImageView mIvVideo;
  private ImageView mIvGuide;
  private ImageView mIvBookCover;
  private GoldenStarView mRbZan;
  private CollapsingToolbarLayout collapsing_toolbar_layout;
  private TextView mTvBookContents;
  private RecyclerView mRvBookTag;
  private LinearLayout mLlInsideFloat;
  private LinearLayout mLlOutsideFloat;
  private ImageView mImgEgg;
  private FrameLayout mLContent;
  private Bitmap mBlurBitmap;
  private ImageView mIvBuy;
  private TextView mTvNeedBook;
  private DownloadProgressBar mPbDownload;
  private LinearLayout mLlQuestionStart;
  private LinearLayout mLlDetailBottom;
  private TextView mTvReadCount;
  private TextView mTvDownloadedCount;
  private TextView mTvLoadFailed;
  private TextView mTvLookMore;
  private List<BookComment> mList;
  private List<BookComment> mUnUploadBookCommentList;
  private List<UserCommentContent> mUnUploadUserCommentList;
  /**
   * 合辑的专区楼层
   **/
  private LinearLayout mLlZone, mZoneList;

  private RelativeLayout mrlCheck, bdVip;
  private TextProgressBar mCpDownloadState1;
  private TextProgressBar mCpDownloadState2;
  private TextProgressBar mCpDownloadState3;
  private ImageView mIvRecommendBookIcon1;
  private ImageView mIvRecommendBookIcon2;
  private ImageView mIvRecommendBookIcon3;
  private TextView mTvRecommendChangeList;
  private LinearLayout mTvJoinTalk;
  private ImageView mIvCollect;

  private TextView mTvBottomBuyBook, mTvBottomBuyVip;
  private LinearLayout zoneBottomll;
  private TextView zonePayTxt;

  private Book mBook;
  private String mBookGUID;
  private boolean isActivated;
  private boolean isPurchaseType;
  private boolean isZhuanqu;

  private int mCollectState = 0;//收藏状态(0:未收藏   1:已收藏)
  /**
   * 书本收藏状态类型，COLLECT:收藏,UN_KNOW:不知道
   **/
  private MXRConstant.BOOK_STATE_TYPE mBookStateType = MXRConstant.BOOK_STATE_TYPE.UN_KNOW;
  private StoreBook mStoreBook;
  private BookDetailCommentSnippet mBookDetailCommentSnippet;
  private boolean mIsNeedShowBuy = true;
  private MxrHandler mHandler = null;

  private void initListener() {
    mTvPublisher.setOnClickListener(this);
    mTvDetailLinear.setOnClickListener(this);
    mTvCommentLinear.setOnClickListener(this);
    mIvBookCover.setOnClickListener(this);
    mIvCollect.setOnClickListener(this);
    mIvBuy.setOnClickListener(this);
    mPbDownload.setOnClickListener(this);
    mIvShare.setOnClickListener(this);
    mIvVideo.setOnClickListener(this);
    mIvGuide.setOnClickListener(this);
    mTvJoinTalk.setOnClickListener(this);
    // 换一批
    mTvRecommendChangeList.setOnClickListener(this);
    // 第一本推荐书
    mIvRecommendBookIcon1.setOnClickListener(this);
    mCpDownloadState1.setOnClickListener(this);
    // 第二本推荐书
    mIvRecommendBookIcon2.setOnClickListener(this);
    mCpDownloadState2.setOnClickListener(this);
    // 第三本推荐书
    mIvRecommendBookIcon3.setOnClickListener(this);
    mCpDownloadState3.setOnClickListener(this);
    // 书本漂浮按钮
    mLlInsideFloat.setOnClickListener(this);
    // 评论漂浮按钮
    mLlOutsideFloat.setOnClickListener(this);
    mTvLoadFailed.setOnClickListener(this);
    mTvLookMore.setOnClickListener(this);
    // 问官方
    mLlQuestionStart.setOnClickListener(this);
    mTvBookContents.setOnClickListener(this);
    // 开通VIP
    bdVip.setOnClickListener(this);
    mrlCheck.setOnClickListener(this);
    mBookDetailCommentSnippet.setBookCommentOperateListener(this);
    mImgEgg.setOnClickListener(this);
    mCheckbox.setOnClickListener(this);
    // Ticked shows the full declaration and unticked limits it to two lines. Calling setChecked
    // with the state it already has does not fire this listener again, so there is no recursion.
    mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          mTvDeclare.setMaxLines(Integer.MAX_VALUE);
          mCheckbox.setChecked(true);
        } else {
          mTvDeclare.setMaxLines(2);
          mCheckbox.setChecked(false);
        }
      }
    });
    mTvBottomBuyBook.setOnClickListener(this);
    mTvBottomBuyVip.setOnClickListener(this);
    zonePayTxt.setOnClickListener(this);
  }

  /**
   * 进行初始化数据
   */
  private void initData() {
    MXRCaiDanManager.getInstance().registerColorEggListener(this);
    MXRDownloadManager.getInstance(this).registerDownloadListener(this);
    MXRBookUpdateManager.getInstance().registerListener(this);
    mHandler = new MxrHandler(this);
    // Activation is looked up by mBookGUID, which must already be set when initData runs.
    if (!DBActivationManager.getInstance().isBookActivated(this, mBookGUID)) {
      isActivated = false;
    } else {
      isActivated = true;
    }
    mList = new ArrayList<>();
    mUnUploadBookCommentList = new ArrayList<>();
    mUnUploadUserCommentList = new ArrayList<>();
    mStoreBook = new StoreBook();
    // initListener registers a listener on this snippet, so initData must run before initListener.
    mBookDetailCommentSnippet = new BookDetailCommentSnippet(this);
  }

  /**
   * Static, so the handler holds no implicit reference to the activity. The soft reference lets
   * the activity be collected, and messages arriving after that are dropped. The cast requires the
   * handler to be built with a BookDetailActivity, as initData does.
   */
  private static class MxrHandler extends Handler {

    // SoftReference to the outer activity instance.
    private SoftReference<Activity> contextSoftRef = null;

    public MxrHandler(Activity context) {
      contextSoftRef = new SoftReference<>(context);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (contextSoftRef.get() != null) {
        ((BookDetailActivity) contextSoftRef.get()).onMXRHandler(msg);
      }
    }

  }

  // 书本标签
  private void initRecyclerView() {
    // Tags scroll horizontally.
    LinearLayoutManager mLayoutMenager = new FullyLinearLayoutManager(this);
    mLayoutMenager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mRvBookTag.setLayoutManager(mLayoutMenager);
  }

  private void initZoneList() {
    // Zone section is hidden when isZhuanqu is set, and no request is made.
    if (isZhuanqu) {
      mLlZone.setVisibility(View.GONE);
      return;
    }
    // Fetched on the io scheduler and delivered on the main thread, because refreshZoneList
    // touches views.
    RetrofitClient.get().create(BookDetailApi.class).response(mBookGUID)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<List<BookDetailZone>>(BookDetailActivity.this) {
          @Override
          public void onNext(List<BookDetailZone> list) {
            refreshZoneList(list);
          }
        });
  }

  @SuppressLint("NewApi")
  private void refreshZoneList(List<BookDetailZone> list) {
    // An empty list hides the section.
    if (list.size() == 0) {
      mLlZone.setVisibility(View.GONE);
      return;
    }
    mLlZone.setVisibility(View.VISIBLE);
    // Clears earlier rows so a repeated response does not duplicate them.
    mZoneList.removeAllViews();
    for (BookDetailZone zone : list) {
      View zoneView = LayoutInflater.from(this).inflate(R.layout.item_detail_zone, null);
      TextView zoneName = (TextView) zoneView.findViewById(R.id.zoneName);
      RoundedImageView zoneImage = (RoundedImageView) zoneView.findViewById(R.id.zoneImage);
      zoneName.setText(zone.getName());
      // isDestroyed needs API 17, hence the NewApi suppression. Images are not loaded into a
      // destroyed activity.
      if (this != null && !this.isDestroyed()) {
        LoadImageHelper.loadURLImage(zoneImage, zone.getCover(), R.drawable.ad_bg);
      }
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.bottomMargin = DensityUtil.dip2px(this, 10.0F);
      zoneView.setLayoutParams(layoutParams);
      // The click listener reads the zone back from this tag.
      zoneView.setTag(zone);
      zoneView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Ignores rapid repeat taps so the list screen is not opened twice.
          if (MoreClickPreventUtil.isDoubleClick()) {
            return;
          }
          BookDetailZone zone1 = (BookDetailZone) v.getTag();
          ARouter.getInstance()
              .build("/oldApp/BooksActivity")
              .withInt("tagId", TextUtils.isDigitsOnly("" + zone1.getId()) ? zone1.getId() : 0)
              .withString("tagName", zone1.getName())
              .withString("special_icon", zone1.getCover())
              .withString("special_desc", zone1.getDescription())
              .withString("laypertype", "one_layer")
              .withInt("download_source_type", 6)
              .navigation();
        }
      });
      mZoneList.addView(zoneView);
    }

  }

  /**
   * Runs only when an external book was cached under ".file_external_book", and returns early
   * leaving the file in place otherwise. Types 107 and 105 with unlock type 2 and no activation
   * ask before downloading. Every other case clicks the download button directly.
   */
  private void unlockExternalBook() {
    Book externalBook = (Book) FileKit.getObject(this, ".file_external_book");
    if (externalBook == null) return;
    if (mStoreBook.getUnlockType() == 2 && ("107".equals(mStoreBook.getBookType()) || "105".equals(mStoreBook.getBookType())) && !isActivated) {
      MaterialDialogUtil.getDialogCtrlView(this)
          .getBuilder()
          .cancelable(false)
          .content(R.string.need_buy)
          .positiveText(getResources().getString(R.string.buy_now))
          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
              // Sound is muted around the programmatic click so the user hears no click they did
              // not make.
              mPbDownload.setSoundEffectsEnabled(false);
              mPbDownload.performClick();
              mPbDownload.setSoundEffectsEnabled(true);

            }
          })
          .negativeText(getResources().getString(R.string.cancel_message))
          .show();
    } else {
      mPbDownload.setSoundEffectsEnabled(false);
      mPbDownload.performClick();
      mPbDownload.setSoundEffectsEnabled(true);
    }
    // The marker is removed in both branches, so a cached external book triggers this only once.
    // The dialog's button may be pressed after the file is already gone.
    FileKit.remove(this, ".file_external_book");

  }

  /**
   * 设置按钮收藏背景
   *
   * @param state 书本收藏状态
   */
  private void setBtnCollectState(int state) {
    switch (state) {
      case 0:
        mCollectState = 0;
        // The load state is only reset to -1 when it was earlier set to 4 by collecting, so other
        // load states survive un-collecting.
        if (MXRConstant.BOOK_STATE_TYPE.COLLECT == mBookStateType) {
          mBookStateType = MXRConstant.BOOK_STATE_TYPE.UN_KNOW;
          mStoreBook.setLoadState(-1);
        }
        mIvCollect.setImageResource(R.drawable.detail_no_zan);
        break;
      case 1:
        mCollectState = 1;
        // Only an unknown state type becomes COLLECT with load state 4. States other than 0 and 1
        // change nothing.
        if (mBookStateType == MXRConstant.BOOK_STATE_TYPE.UN_KNOW) {
          mBookStateType = MXRConstant.BOOK_STATE_TYPE.COLLECT;
          mStoreBook.setLoadState(4);
        }
        mIvCollect.setImageResource(R.drawable.detail_zan);
        break;
      default:
        break;
    }
  }

  private void setSnaplearnDataNum() {
    // Below 100000 the full number is shown. From 100000 up it is shown in the compact form.
    if (mStoreBook.getBookReadTimes() < 100000) {
      mTvReadCount.setText(MethodUtil.getInstance().dealIntlNumber(String.valueOf(mStoreBook.getBookReadTimes())));
    } else {
      mTvReadCount.setText(MethodUtil.getInstance().snapExchangeTimes(mStoreBook.getBookReadTimes()));
    }
    if (mStoreBook.getDownloadTimes() < 100000) {
      mTvDownloadedCount.setText(MethodUtil.getInstance().dealIntlNumber(String.valueOf(mStoreBook.getDownloadTimes())));
    } else {
      mTvDownloadedCount.setText(MethodUtil.getInstance().snapExchangeTimes(mStoreBook.getDownloadTimes()));
    }
  }

  private void setDetailDataNum() {

    //用户数转换
    if (mStoreBook.getBookReadTimes() < 10000) {
      mTvReadCount.setText(getResources().getString(R.string.person_placeholder, mStoreBook.getBookReadTimes()));
    } else {
      mTvReadCount.setText(getResources().getString(R.string.ten_thousand_person_placeholder, mStoreBook.getBookReadTimes() / 10000f));
    }
    //下载数转换
    if (mStoreBook.getDownloadTimes() < 10000) {
      mTvDownloadedCount.setText(getResources().getString(R.string.times_placeholder, mStoreBook.getDownloadTimes()));
    } else {
      mTvDownloadedCount.setText(getResources().getString(R.string.ten_thousand_times_placeholder, mStoreBook.getDownloadTimes() / 10000f));
    }

  }

  @SuppressLint("NewApi")
  private void setDetailData() {

    setDetailDataNum();

    // Negative praise counts are stored as 0.
    if (mStoreBook.getPraiseTimes() < 0) {
      mStoreBook.setPraiseTimes(0);
    }
    // Type "1" saves the mail URL, and type "4" turns the buy entry off.
    if ("1".equals(mStoreBook.getBookType())) {
      ARUtil.getInstance().saveHandDrawMailURL(this, mBookGUID, mStoreBook.getBookMailUrl());
    } else if ("4".equals(mStoreBook.getBookType())) {
      mIsNeedShowBuy = false;
    }
    // The buy entry is hidden for type "200", when turned off, or when there is no mail URL.
    if ("200".equals(mStoreBook.getBookType()) || !mIsNeedShowBuy || TextUtils.isEmpty(mStoreBook.getBookMailUrl())) {
      mIvBuy.setVisibility(View.GONE);
      mTvNeedBook.setVisibility(View.GONE);
    }
    // Cover URL is the encoded path with the date string appended. setBlurBackground builds the
    // same URL, so keep the two in step.
    String bookCoverUrl =
        MethodUtil.getInstance().encode(mStoreBook.getCoverImagePath()) + ARUtil.getInstance().getDateString(mStoreBook.getCreateDate());
    if (this != null && !this.isDestroyed()) {
      LoadImageHelper.loadURLRoundImageBorder(mIvBookCover, bookCoverUrl, R.drawable.book_cover_white_bg);
    }
    // The collected icon is set only when the book is in the database, added to the shelf and has
    // bit 0 of its shelf type set. Otherwise an existing book keeps its current icon.
    boolean isExist = MXRDBManager.getInstance(this).isBookExist(mBookGUID);
    if (!isExist) {
      setBtnCollectState(0);
    } else {
      if (mBook != null) {
        if (ARUtil.getInstance().getIsAddShelf(this, mBookGUID)) {
          if ((mBook.getShelfType() & 0x01) != 0) {
            setBtnCollectState(1);
          }
        }
      }
    }
    if (!TextUtils.isEmpty(mStoreBook.getBookName())) {
      mTvBookName.setText(mStoreBook.getBookName());
      collapsing_toolbar_layout.setTitle(mStoreBook.getBookName());
    }
    if (!TextUtils.isEmpty(mStoreBook.getPublisher())) {
      // Publisher names longer than five characters are cut to their first five.
      if (mStoreBook.getPublisher().length() > 5) {
        mTvPublisher.setText(getResources().getString(R.string.publisher_placeholder, mStoreBook.getPublisher().substring(0, 5)));
      } else {
        mTvPublisher.setText(getResources().getString(R.string.publisher_placeholder, mStoreBook.getPublisher()));
      }
    }
    if (mStoreBook.isNeedShowPublisherInfo() == 1) {
      mTvDeclare.setVisibility(View.VISIBLE);
    }
    if (!TextUtils.isEmpty(mStoreBook.getBookDesc())) {
      // Removes the "#r#n" markers from the description.
      mTvBookContents.setText(mStoreBook.getBookDesc().replace("#r#n", ""));
    }
    // Stars are halved, so a value of 7 fills 3.5 stars.
    mRbZan.setStarFillCount(this, mStoreBook.getStars() / 2.0f);
    updateDownloadButtonState();
    // A question id of 0 hides the ask-the-official entry.
    if (mStoreBook.getQaId() == 0) {
      mLlQuestionStart.setVisibility(View.GONE);
    } else {
      mLlQuestionStart.setVisibility(View.VISIBLE);
    }
    // 书本视频ICON显示
    if ("200".equals(mStoreBook.getBookType()) || "110".equals(mStoreBook.getBookType())) {
      mIvVideo.setVisibility(View.GONE);
    } else {
      mIvVideo.setVisibility(View.VISIBLE);
    }
    // ISLI ICON显示
    if (mIvIsli != null) {
      if (mStoreBook.isSupportIsli()) {
        mIvIsli.setVisibility(View.VISIBLE);
      } else {
        mIvIsli.setVisibility(View.GONE);
      }
    } else {
      mIvIsli.setVisibility(View.GONE);
    }
    // 彩蛋ICON显示
    if ("4".equals(mStoreBook.getBookType())) {
      mImgEgg.setVisibility(View.VISIBLE);
    } else {
      mImgEgg.setVisibility(View.GONE);
    }
    mIvShare.setVisibility(View.VISIBLE);
    // True for any load state other than -1 and 4, the two values setBtnCollectState writes.
    boolean is_collect = (mStoreBook.getLoadState() != -1 && mStoreBook.getLoadState() != 4);
    // Purchase type, a non-collect load state, unlock type 0 or an existing purchase shows the
    // normal bottom bar and hides the zone pay bar.
    if (isPurchaseType || is_collect || mStoreBook.getUnlockType() == 0 || PurchaseLogsManager.getInstance().hasPurchased(mStoreBook.getGUID())) {
      zoneBottomll.setVisibility(View.GONE);
      mLlDetailBottom.setVisibility(View.VISIBLE);
    } else {
      mLlDetailBottom.setVisibility(View.GONE);
      // In this branch the unlock type is never 0, so the zone pay bar is always shown here.
      if (mStoreBook.getUnlockType() != 0 || PurchaseLogsManager.getInstance().hasPurchased(mStoreBook.getGUID())) {
        zoneBottomll.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * The download runs off the main thread, since Android forbids network access there. The
   * background is set back on the UI thread. An undecodable image leaves the background unchanged,
   * and failures are only logged.
   */
  private void setBlurBackground() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          URL url_b = new URL(MethodUtil.getInstance().encode(mStoreBook.getCoverImagePath()) + ARUtil.getInstance().getDateString(mStoreBook.getCreateDate()));
          URLConnection conn = url_b.openConnection();
          conn.connect();
          InputStream is = conn.getInputStream();
          Bitmap bitmap = BitmapFactory.decodeStream(is);
          is.close();
          if (bitmap != null) {
            // Blur radius of 25.
            mBlurBitmap = ImageUtil.blur(BookDetailActivity.this, bitmap, 25.0F);
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                BitmapDrawable layerDrawable = new BitmapDrawable(mBlurBitmap);
                mLContent.setBackground(layerDrawable);
              }
            });
          }
        } catch (MalformedURLException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

}
