package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.BookLabelAdapter;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.ZonePay;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.view.BookDetailTypeIntroductionDialog;
import com.syviria.oldapp.dreambook.view.snippet.BookDetailCommentSnippet;
import com.syviria.oldapp.dreambook.view.widget.DownloadProgressBar;
import com.syviria.oldapp.dreambook.view.widget.GoldenStarView;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one book, reached through the router path below. It needs a non-empty
 * "bookGUID" extra and closes itself without one.
 */
@Route(path = "/oldApp/BookDetailActivity")
public class BookDetailActivity extends AppCompatActivity
        implements View.OnClickListener, IDownloadListener, MXRBookUpdateManager.IBookUpdateListener, MXRCaiDanManager.IColorEggListener, BookLabelAdapter.LabelItemClickListener, BookDetailUtils.BookDetail, BookDetailCommentSnippet.BookCommentOperateListener {

    private LinearLayout mLoadFailed;
    private TextView mTvLoadFailed;
    private RelativeLayout mRlLoading;
    private FrameLayout mLContent;
    /**
     * When true, the toolbar's back action returns RESULT_OK with the book GUID instead of result
     * code 1000.
     */
    private boolean isGrade = false;
    private ImageView mIvBookCover;
    private TextView mTvBookName;
    private TextView mTvNeedBook;
    private GoldenStarView mRbZan;
    private TextView mTvReadCount;
    private TextView mTvPublisher;
    private TextView mTvDownloadedCount;
    private RelativeLayout bdVip;
    private TextView bdVipContent;
    private LinearLayout mLlBookInfo;
    private TextView mTvDetail;
    private TextView mTvComment;
    private View tv_detail_line;
    private View tv_comment_line;
    private LinearLayout mLlDetail;
    private ImageView mIvVideo;
    private ImageView mIvIsli;
    private ImageView mImgEgg;
    private ImageView mIvGuide;
    private TextView mTvBookContents;
    private TextView mTvDeclare;
    private RelativeLayout mrlCheck;
    private CheckBox mCheckbox;
    private RecyclerView mRvBookTag;
    private LinearLayout mTvJoinTalk;
    private LinearLayout llSelectFragment, mTvDetailLinear, mTvCommentLinear;
    private LinearLayout mLlReadRecommendContent;
    private TextView mTvRecommendChangeList;
    private ImageView mIvRecommendBookIcon1, mIvRecommendBookIcon2, mIvRecommendBookIcon3;
    private TextView mTvRecommendBookTitle1, mTvRecommendBookTitle2, mTvRecommendBookTitle3;
    private TextProgressBar mCpDownloadState1, mCpDownloadState2, mCpDownloadState3;
    private ImageView mIvRecommendVip1, mIvRecommendVip2, mIvRecommendVip3;
    private LinearLayout mLlBottomVipBuy;
    private TextView mTvBottomBuyBook, mTvBottomBuyVip;
    private LinearLayout mLlInsideFloat;
    private LinearLayout mLlOutsideFloat;
    private LinearLayout mLlComment;
    private LinearLayout mLlCommentContainer;
    private LinearLayout mTvNoComment;
    private LinearLayout mLlDetailBottom;
    //是否需要激活
    private boolean mNeedActivate;
    private LinearLayout mLlQuestion;
    private TextView mTvLookMore;
    private String mBookGUID;
    private ImageView mIvCollect;
    private ImageView mIvBuy;
    private View mIvShare;
    private ImageView mIvActivity;
    private boolean isPurchaseType;
    private DownloadProgressBar mPbDownload;
    private boolean mIsFromMagicLamp;//是否是收到神灯的书

    /**
     * Read from the "download_source_type" extra; 0 when it is absent.
     */
    private int mDownloadSourceType;/*下载后读书来源*/
    private StoreBook mStoreBook;
    private BookDetailTypeIntroductionDialog bookDetailTypeIntroductionDialog;
    private Toolbar mToolbar;
    /**
     * Read from the "isUnitFree" extra; 0 when it is absent.
     */
    private int mIsUnitFree;

    /**
     * Read from the "source_from" extra.
     */
    private boolean isZhuanqu;
    private FrameLayout mFlDownload;

    private LinearLayout zoneBottomll;
    private TextView zonePayTxt;
    private LinearLayout mLlQuestionStart;
    private LinearLayout mLlZone;
    private LinearLayout mZoneList;
    /**
     * Serializable extra passed in by the caller; null when it is absent.
     */
    private ZonePay mZonePay;
    private LinearLayout llTag;
    private LinearLayout llAll;

    /**
     * Rebuilds the tag row from scratch, so repeated calls replace the earlier tags instead of
     * appending to them. Each entry must be a JSON object string with "icon", "name" and "type".
     * If any of these is absent, getString throws, and that entry is skipped before a view is
     * inflated. Empty strings are skipped too. llAll is shown whenever the list is non-empty, even
     * if every entry was skipped. A null or empty list hides it.
     */
    public void setTag(List<String> tag) {
        llTag.removeAllViews();
        if (tag != null && tag.size() > 0) {
            for (int i = 0; i < tag.size(); i++) {
                String jsString = tag.get(i);
                if (!TextUtils.isEmpty(jsString)) {
                    try {
                        JSONObject object = new JSONObject(jsString);
                        if (object != null) {
                            String iconUrl = object.getString("icon");
                            String name = object.getString("name");
                            String type = object.getString("type");

                            View inflate = View.inflate(this, R.layout.book_tag_item, null);
                            TextView title = (TextView) inflate.findViewById(R.id.tv_title);
                            ImageView icon = (ImageView) inflate.findViewById(R.id.iv_icon);

                            // Each tag's click handler captures its own typeInfo, so every tag
                            // opens the dialog with its own content.
                            final BookDetailTypeIntroductionDialog.TypeInfo typeInfo = new BookDetailTypeIntroductionDialog.TypeInfo();
                            List<BookDetailTypeIntroductionDialog.Item> list = new ArrayList<>();
                            // If the type is not "1", "2" or "3", the tag still appears with this
                            // default icon. Its dialog then gets a TypeInfo with no title or list
                            // set.
                            int defaultImg = R.drawable.icon_bookdetail_intro1;

                            if ("1".equals(type)) {
                                defaultImg = R.drawable.icon_bookdetail_intro1;
                                typeInfo.setTitle(getString(R.string.book_detail_type_ebook));
                                BookDetailTypeIntroductionDialog.Item item2 = new BookDetailTypeIntroductionDialog.Item();
                                item2.setImgId(R.drawable.img_bookdetail_intro_1_1);
                                item2.setDesc(getString(R.string.ebook_desc_1));
                                // Inserting at indexes 0, 1 and 2 into the empty list gives the
                                // same order as appending.
                                list.add(0, item2);
                                BookDetailTypeIntroductionDialog.Item item = new BookDetailTypeIntroductionDialog.Item();
                                item.setImgId(R.drawable.img_bookdetail_intro_1_2);
                                item.setDesc(getString(R.string.ebook_desc_2));
                                list.add(1, item);
                                BookDetailTypeIntroductionDialog.Item item3 = new BookDetailTypeIntroductionDialog.Item();
                                item3.setImgId(R.drawable.img_bookdetail_intro_1_3);
                                item3.setDesc(getString(R.string.ebook_desc_3));
                                list.add(2, item3);
                                typeInfo.setList(list);
                            } else if ("2".equals(type)) {
                                defaultImg = R.drawable.icon_bookdetail_intro2;
                                typeInfo.setTitle(getString(R.string.book_detail_type_scan));
                                BookDetailTypeIntroductionDialog.Item item = new BookDetailTypeIntroductionDialog.Item();
                                item.setImgId(R.drawable.img_bookdetail_intro_2_1);
                                item.setDesc(getString(R.string.scan_desc_1));
                                list.add(item);
                                BookDetailTypeIntroductionDialog.Item item2 = new BookDetailTypeIntroductionDialog.Item();
                                item2.setImgId(R.drawable.img_bookdetail_intro_2_2);
                                item2.setDesc(getString(R.string.scan_desc_2));
                                list.add(item2);
                                BookDetailTypeIntroductionDialog.Item item3 = new BookDetailTypeIntroductionDialog.Item();
                                item3.setImgId(R.drawable.img_bookdetail_intro_2_3);
                                item3.setDesc(getString(R.string.scan_desc_3));
                                list.add(item3);
                                typeInfo.setList(list);
                            } else if ("3".equals(type)) {
                                defaultImg = R.drawable.icon_bookdetail_intro3;
                                typeInfo.setTitle(getString(R.string.book_detail_type_trestle));
                                BookDetailTypeIntroductionDialog.Item item = new BookDetailTypeIntroductionDialog.Item();
                                item.setImgId(R.drawable.img_bookdetail_intro_3_1);
                                item.setDesc(getString(R.string.trestle_desc_1));
                                list.add(item);
                                BookDetailTypeIntroductionDialog.Item item2 = new BookDetailTypeIntroductionDialog.Item();
                                item2.setImgId(R.drawable.img_bookdetail_intro_2_1);
                                item2.setDesc(getString(R.string.trestle_desc_2));
                                list.add(item2);
                                BookDetailTypeIntroductionDialog.Item item3 = new BookDetailTypeIntroductionDialog.Item();
                                item3.setImgId(R.drawable.img_bookdetail_intro_3_3);
                                item3.setDesc(getString(R.string.trestle_desc_3));
                                list.add(item3);
                                typeInfo.setList(list);
                            }
                            LoadImageHelper.loadURLImage(icon, iconUrl, defaultImg);
                            title.setText(name);
                            inflate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (MoreClickPreventUtil.isDoubleClick()) {
                                        return;
                                    }
                                    // A new dialog is built only if none is showing. A second tap
                                    // while one is open does nothing, on top of the double-click
                                    // guard above.
                                    if (bookDetailTypeIntroductionDialog == null || !bookDetailTypeIntroductionDialog.isShowing()) {
                                        bookDetailTypeIntroductionDialog = new BookDetailTypeIntroductionDialog(BookDetailActivity.this, typeInfo);
                                        bookDetailTypeIntroductionDialog.setCancelable(true);
                                        bookDetailTypeIntroductionDialog.setCanceledOnTouchOutside(true);
                                        bookDetailTypeIntroductionDialog.show();
                                    }
                                }
                            });
                            llTag.addView(inflate);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            llAll.setVisibility(View.VISIBLE);
        } else {
            llAll.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the launch extras; this must run before initView, which reads isPurchaseType. Missing
     * extras fall back to defaults: purchaseType to true, so the bottom bar is shown unless a
     * caller passes false; the int extras to 0; the other booleans to false. zonePay may be null.
     * A missing or empty bookGUID shows a toast and calls finish(). finish() does not end this
     * method early, so the caller keeps running after it.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if(null != intent){
            mBookGUID = intent.getStringExtra("bookGUID");
            mNeedActivate = intent.getBooleanExtra("needActivate", false);
            mIsFromMagicLamp = intent.getBooleanExtra("is_from_magic_lamp", false);
            mDownloadSourceType = intent.getIntExtra(
                    "download_source_type",
                    0);
            isZhuanqu = intent.getBooleanExtra("source_from",
                    false);
            mIsUnitFree = intent.getIntExtra("isUnitFree", 0);
            isPurchaseType = intent.getBooleanExtra("purchaseType", true);
            mZonePay = (ZonePay) intent.getSerializableExtra("zonePay");
        }
        if (TextUtils.isEmpty(mBookGUID)) {
            Toast.makeText(this, getString(R.string.book_missing), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Returns 0 until mStoreBook has been set.
     */
    private float getDownloadPercent() {
        float percent = 0;
        if (null != mStoreBook) {
            percent = mStoreBook.getDownloadPercent();
        }
        return percent;
    }

    private CollapsingToolbarLayout collapsing_toolbar_layout;
    private AppBarLayout appBarLayout;
    private int mStatusBarHeight;
    private View themeBanner;
    private TextView title_left;
    private TextView title_text;

    private void initView() {
        collapsing_toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.barLayout);
        llSelectFragment = (LinearLayout) findViewById(R.id.ll_select_fragment);
        themeBanner = findViewById(R.id.themeBanner);
        title_left = (TextView) findViewById(R.id.title_left);
        title_text = (TextView) findViewById(R.id.title_text);
        // The theme banner is shown only on API 20 and above.
        if (Build.VERSION.SDK_INT > 19) {
            themeBanner.setVisibility(View.VISIBLE);
        } else {
            themeBanner.setVisibility(View.GONE);
        }
        title_left.setOnClickListener(this);

        llAll = (LinearLayout) findViewById(R.id.ll_all);
        llTag = (LinearLayout) findViewById(R.id.ll_tag);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mIvShare = findViewById(R.id.iv_share);
        mIvVideo = (ImageView) findViewById(R.id.iv_video);
        mIvIsli = (ImageView) findViewById(R.id.iv_isli);
        mImgEgg = (ImageView) findViewById(R.id.iv_egg);
        mIvGuide = (ImageView) findViewById(R.id.iv_guide);
        mIvGuide.setVisibility(View.GONE);

        mLoadFailed = (LinearLayout) findViewById(R.id.load_failed);
        mTvLoadFailed = (TextView) findViewById(R.id.tv_load_failed);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        mLContent = (FrameLayout) findViewById(R.id.fl_content);
        mLlBookInfo = (LinearLayout) findViewById(R.id.ll_book_info);
        mIvBookCover = (ImageView) findViewById(R.id.iv_book_cover);
        mTvBookName = (TextView) findViewById(R.id.tv_book_name);
        mTvNeedBook = (TextView) findViewById(R.id.tv_need_book);
        mRbZan = (GoldenStarView) findViewById(R.id.rb_aixin);
        mTvReadCount = (TextView) findViewById(R.id.tv_count_read);
        mTvPublisher = (TextView) findViewById(R.id.tv_publisher);
        mTvDownloadedCount = (TextView) findViewById(R.id.tv_count_downloaded);
        bdVipContent = (TextView) findViewById(R.id.bd_vip_content);
        bdVip = (RelativeLayout) findViewById(R.id.bd_vip);
        // A VIP flag of 0 gets the "open up" text. Any other value gets the "renew" text. The
        // value is read once here, so a change to VIP status while the screen is open does not
        // update this label.
        if (UserCacheManage.get().getVipFlag() == 0) {
            bdVipContent.setText(getString(R.string.vip_book_detail_open_up));
        } else {
            bdVipContent.setText(getString(R.string.vip_book_detail_renew));
        }
        mTvDetail = (TextView) findViewById(R.id.tv_detail);
        mTvDetailLinear = (LinearLayout) findViewById(R.id.tv_detail_linear);
        mTvComment = (TextView) findViewById(R.id.tv_comment);
        mTvCommentLinear = (LinearLayout) findViewById(R.id.tv_comment1_linear);
        tv_detail_line = findViewById(R.id.tv_detail_line);
        tv_comment_line = findViewById(R.id.tv_comment_line);
        mLlDetail = (LinearLayout) findViewById(R.id.ll_detail);
        mTvBookContents = (TextView) findViewById(R.id.tv_book_contents);
        mTvDeclare = (TextView) findViewById(R.id.tv_declare);
        mrlCheck = (RelativeLayout) findViewById(R.id.rl_layout_check);
        mCheckbox = (CheckBox) findViewById(R.id.checkbox_show_declare);
        mRvBookTag = (RecyclerView) findViewById(R.id.rv_book_tag);
        mTvJoinTalk = (LinearLayout) findViewById(R.id.tv_join_talk);

        mLlQuestion = (LinearLayout) findViewById(R.id.ll_question);
        initRecyclerView();
        mLlReadRecommendContent = (LinearLayout) findViewById(R.id.ll_read_recommend_content);
        mTvRecommendChangeList = (TextView) findViewById(R.id.tv_recommend_change_list);
        mIvRecommendBookIcon1 = (RoundedImageView) findViewById(R.id.iv_recommend_book_icon1);
        mTvRecommendBookTitle1 = (TextView) findViewById(R.id.tv_recommend_book_title1);
        mCpDownloadState1 = (TextProgressBar) findViewById(R.id.cp_download_state1);
        mIvRecommendVip1 = (ImageView) findViewById(R.id.recommend_vip1);

        mIvRecommendBookIcon2 = (RoundedImageView) findViewById(R.id.iv_recommend_book_icon2);
        mTvRecommendBookTitle2 = (TextView) findViewById(R.id.tv_recommend_book_title2);
        mCpDownloadState2 = (TextProgressBar) findViewById(R.id.cp_download_state2);
        mIvRecommendVip2 = (ImageView) findViewById(R.id.recommend_vip2);

        mIvRecommendBookIcon3 = (RoundedImageView) findViewById(R.id.iv_recommend_book_icon3);
        mTvRecommendBookTitle3 = (TextView) findViewById(R.id.tv_recommend_book_title3);
        mCpDownloadState3 = (TextProgressBar) findViewById(R.id.cp_download_state3);
        mIvRecommendVip3 = (ImageView) findViewById(R.id.recommend_vip3);

        mLlQuestionStart = (LinearLayout) findViewById(R.id.ll_question_start);
        mLlZone = (LinearLayout) findViewById(R.id.ll_zone);
        mZoneList = (LinearLayout) findViewById(R.id.zoneList);
        mLlComment = (LinearLayout) findViewById(R.id.ll_comment);
        mLlInsideFloat = (LinearLayout) findViewById(R.id.ll_inside_float);
        mLlCommentContainer = (LinearLayout) findViewById(R.id.ll_comment_container);
        mTvNoComment = (LinearLayout) findViewById(R.id.no_comment_linear);
        mTvLookMore = (TextView) findViewById(R.id.tv_look_more);
        mLlDetailBottom = (LinearLayout) findViewById(R.id.detail_bottom_layout);
        mIvCollect = (ImageView) findViewById(R.id.iv_collect);
        mIvBuy = (ImageView) findViewById(R.id.iv_buy);
        mPbDownload = (DownloadProgressBar) findViewById(R.id.pb_download);
        mIvActivity = (ImageView) findViewById(R.id.iv_activity);

        mLlOutsideFloat = (LinearLayout) findViewById(R.id.ll_outside_float);
        mLlBottomVipBuy = (LinearLayout) findViewById(R.id.ll_bottom_vip_buy);
        mTvBottomBuyBook = (TextView) findViewById(R.id.tv_bottom_buy_book);
        mTvBottomBuyVip = (TextView) findViewById(R.id.tv_bottom_vip_buy);
        mFlDownload = (FrameLayout) findViewById(R.id.fl_download);
        zoneBottomll = (LinearLayout) findViewById(R.id.zone_bottom_layout);
        zonePayTxt = (TextView) findViewById(R.id.zone_buy_txt);

        // These three run last because they use views bound above. dealFloat reads mLlComment,
        // mLlInsideFloat and mLlOutsideFloat, so moving these calls earlier would leave those
        // fields null.
        initToolbar();
        initZoneList();
        showFloat();

        // The bottom detail bar follows the purchaseType extra, which defaults to true when it is
        // absent.
        if (isPurchaseType) {
            mLlDetailBottom.setVisibility(View.VISIBLE);
        } else {
            mLlDetailBottom.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        // An empty title keeps the support action bar from showing any default title text.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Posts a LaunchAdsModel event on every back press that passes the double-click
                // guard, before the result is set.
                EventBus.getDefault().post(new LaunchAdsModel());

                // When isGrade is set, the caller gets RESULT_OK with the GUID under "BookGUID",
                // capitalised unlike the incoming "bookGUID" extra. Otherwise it gets result code
                // 1000 and no data.
                if (isGrade) {
                    Intent intent = new Intent();
                    intent.putExtra("BookGUID", mBookGUID);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    setResult(1000);
                    finish();
                }

            }
        });
    }

    private void showFloat() {
        // This listener is never removed, so dealFloat runs after every layout pass of the tree,
        // not just the first one. Keep dealFloat cheap, and never let it trigger a layout loop.
        mLlInsideFloat.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dealFloat();
            }
        });
    }

    /**
     * Decides where the outside bar sits once the inside bar scrolls up. It works only while the
     * comment section is visible and is a no-op pass otherwise. The inside bar's screen top, less
     * mStatusBarHeight, is compared with the toolbar height. For example, with a status bar of 72,
     * a toolbar of 168 and the inside bar at y=200: 200-72=128 is below 168, so the outside bar is
     * laid out from y=240 (168+72). It keeps its measured width and height.
     */
    private void dealFloat() {
        if (mLlComment.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            mLlInsideFloat.getLocationOnScreen(location);
            int toolBarHeight = (int) getResources().getDimension(R.dimen.toolbar_top);
            if (location[1] - mStatusBarHeight < toolBarHeight) {
                int statusbarHeight = 0;
                // The status bar height goes into the offset only from Lollipop on. On older
                // versions the outside bar is placed directly under the toolbar height.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    statusbarHeight = mStatusBarHeight;
                }
                mLlOutsideFloat.setVisibility(View.GONE);
                mLlOutsideFloat.layout(0, toolBarHeight + statusbarHeight, mLlOutsideFloat.getWidth(),
                        toolBarHeight + statusbarHeight + mLlOutsideFloat.getHeight());
            } else {
                mLlOutsideFloat.setVisibility(View.GONE);
            }
        } else {
            mLlOutsideFloat.setVisibility(View.GONE);
        }
    }
}
