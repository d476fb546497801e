package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.constant.UrlConstant;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.activity.TopicPageActivity;
import com.syviria.dreammoments.model.Topic;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.R.ViewIds;
import com.syviria.oldapp.dreambook.adapter.BookLabelAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookComment;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.CollectUtils;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.snippet.BookDetailCommentSnippet;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Book detail screen, opened through this ARouter path or by an Intent naming the class. It acts
 * as its own click, download, update, egg, label, detail and comment listener.
 */
@Route(path = "/oldApp/BookDetailActivity")
public class BookDetailActivity extends AppCompatActivity implements View.OnClickListener,
        IDownloadListener, MXRBookUpdateManager.IBookUpdateListener, MXRCaiDanManager.IColorEggListener,
        BookLabelAdapter.LabelItemClickListener, BookDetailUtils.BookDetail, BookDetailCommentSnippet.BookCommentOperateListener {
    private String mBookGUID;
    private StoreBook mStoreBook;
    private List<BookComment> mList;
    private Book mBook;
    private UnlockBook mUnlockStoreBook;
    private UnlockBook mUnlockBook;

    private TextView mTvDeclare;
    private int mUserClickedStarsNum;
    private TextView mTvNeedBook;
    private LinearLayout mLlDetail;
    private LinearLayout mLlComment;

    /**
     * 1 means the book is collected, and any other value means it is not. It starts as not
     * collected.
     */
    private int mCollectState = 0;
    private List<StoreBook> mRecommendBooksList;

    private int mCount;
    private Dialog mCurrentDialog;

    /**
     * True while the text is collapsed to two lines.
     */
    private boolean isShowDeclare = true;
    private TextView mTvComment;
    private TextView mTvDetail;
    private boolean mHasGrade = false;
    private ImageView mIvBuy;

    private ImageView mIvGuide;
    private TextView title_left;
    private int mClickTimes; // 点击加载失败的次数
    private Topic mBookTopicInfo;
    private View tv_detail_line;
    private View tv_comment_line;

    private boolean isRecommend;
    /**
     * First recommendation index shown. It is always one of 0, 3, 6 or 9 after a change-list tap.
     */
    private int currentPos;

    private CheckBox mCheckbox;
    /**
     * -1 is treated as no VIP discount price.
     */
    private int mVipDiscountPrice;
    private int mDownloadSourceType;
    private int mIsUnitFree;
    private boolean isClickDownload;


    /**
     * Single click handler for every view on the screen. The whole body sits in one try/catch that
     * only prints the stack trace, so any exception (for example a null mStoreBook or
     * mBookTopicInfo) silently turns the tap into a no-op.
     */
    @Override
    public void onClick(View v) {
        try {
            // Runs before any branch, so a rapid repeat tap is dropped entirely, including its
            // analytics events.
            if (MoreClickPreventUtil.isDoubleClick()){
                return;
            }
            int viewId = v.getId();
            if (viewId == ViewIds.pb_download) {
                if (viewId == ViewIds.tv_bottom_buy_book) {
                    MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_czgm");
                }
                // The flag is set before the size check below, so it stays true even when a
                // zero-size book returns early. Only book type "110" leaves it unchanged. A null
                // book type throws here, and the outer catch swallows it.
                if (!mStoreBook.getBookType().equals("110")) {
                    isClickDownload = true;
                }
                // A size of 0 stops before the load-state events and before any unlock, so nothing
                // is downloaded for such a book.
                if (mStoreBook.getBookSize() == 0) {
                    return;
                }
                if (mStoreBook.getLoadState() == 3) {
                    MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_yd");
                } else {
                    MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_xz");
                }
                // The unit-free flag is copied onto the book before UnlockBook is built, so the
                // unlock works with the value this screen holds.
                mStoreBook.setIsUnitFree(mIsUnitFree);
                mUnlockStoreBook = new UnlockBook(this, mStoreBook);
                mUnlockStoreBook.unLockAndDownload(mDownloadSourceType);
            } else if (viewId == ViewIds.tv_bottom_buy_book) {
                // The discount path applies only to book type "4" with a discount price other than
                // -1. Inside it, only a VIP flag of 0 leads anywhere. Any other flag makes this
                // button do nothing for such a book.
                if ("4".equals(mStoreBook.getBookType()) && mVipDiscountPrice != -1) {
                    if (UserCacheManage.get().getVipFlag() == 0) {
                        if (viewId == ViewIds.tv_bottom_buy_book) {
                            MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_czgm");
                        }
                        if (!mStoreBook.getBookType().equals("110")) {
                            isClickDownload = true;
                        }
                        if (mStoreBook.getBookSize() == 0) {
                            return;
                        }
                        if (mStoreBook.getLoadState() == 3) {
                            MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_yd");
                        } else {
                            MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_xz");
                        }
                        mStoreBook.setIsUnitFree(mIsUnitFree);
                        //设置vip信息
                        mStoreBook.setBookPrice(mVipDiscountPrice);
                        mUnlockStoreBook = new UnlockBook(this, mStoreBook);
                        mUnlockStoreBook.unLockAndDownload(mDownloadSourceType);
                    }
                } else {
                    if (viewId == ViewIds.tv_bottom_buy_book) {
                        MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_czgm");
                    }
                    if (!mStoreBook.getBookType().equals("110")) {
                        isClickDownload = true;
                    }
                    if (mStoreBook.getBookSize() == 0) {
                        return;
                    }
                    if (mStoreBook.getLoadState() == 3) {
                        MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_yd");
                    } else {
                        MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_xz");
                    }
                    mStoreBook.setIsUnitFree(mIsUnitFree);
                    // Same steps as the discount branch, minus the price change, so the book keeps
                    // its own price.
                    mUnlockStoreBook = new UnlockBook(this, mStoreBook);
                    mUnlockStoreBook.unLockAndDownload(mDownloadSourceType);
                }
            } else if (viewId == ViewIds.iv_buy) {
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_gwc");
                DataStatistics.getInstance(this).goBuyEntityBook();
                NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(this);
                // Network state is only checked when a mail URL exists. With no URL, both purchase
                // views are hidden, so the button cannot be tapped again.
                if (!TextUtils.isEmpty(mStoreBook.getBookMailUrl())) {
                    if (info != null) {
                        showWebsiteViewPhysicalBookDialog();
                    } else {
                        mCurrentDialog = MethodUtil.getInstance().showToast(this, getString(R.string.network_poor));
                    }
                } else {
                    mIvBuy.setVisibility(View.GONE);
                    mTvNeedBook.setVisibility(View.GONE);
                }
            } else if (viewId == ViewIds.iv_share) {
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_fxts");
                goShare();
            } else if (viewId == ViewIds.iv_book_cover) {
                showImageDialog();
            } else if (viewId == ViewIds.tv_publisher) {
                DataStatistics.getInstance(this).showPublisherDetailInfo();
                getPublisherDetail(mBookGUID);
            } else if (viewId == ViewIds.iv_collect) {
                if (mStoreBook.getBookSize() == 0) {
                    return;
                }
                NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(this);
                if (info == null) {
                    showToastDialog(getString(R.string.network_error));
                    return;
                } else {
                    // A state of 1 means the book is already collected, and a tap cancels it. Any
                    // other value adds it.
                    if (mCollectState == 1) {
                        collectCancel();

                    } else {
                        startLoadingDialog();
                        MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_sc");
                        DataStatistics.getInstance(BookDetailActivity.this).collectBook();
                        CollectUtils.collectAdd(this, mStoreBook.getGUID(), new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                // The local collected state changes only after the server accepts
                                // the request. Both outcomes close the loading dialog, so it never
                                // stays open.
                                collectAdd();
                                stopLoadingDialog();
                            }

                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                stopLoadingDialog();
                            }
                        });
                    }
                }
            } else if (viewId == ViewIds.ll_inside_float || viewId == ViewIds.ll_outside_float) {
                DataStatistics.getInstance(this).book_comment();
                DataStatistics.getInstance(this).detailCommentBtn();
                saveClickEvent("Detail_commentBtn");
                saveClickEvent("book_comment");
                // Login comes first. The comment fragment opens only when showBindPhoneDialog
                // returns true.
                if (!MethodUtil.getInstance().isUserLogin(this)) {
                    MethodUtil.getInstance().goLogin(this);
                } else if (MaterialDialogUtil.showBindPhoneDialog(this)) {
                    showCommentFragment(3);
                }
            } else if (viewId == ViewIds.tv_load_failed) {
                // Nothing here resets the counter. Taps 1 to 6 retry the request, and from the 7th
                // tap on a dialog is shown instead.
                mClickTimes++;
                if (mClickTimes > 6) {
                    mCurrentDialog = MaterialDialogUtil.getSingleButton(this);
                    ((MaterialDialog) mCurrentDialog).getBuilder()
                            .content(getResources().getString(R.string.change_net_try))
                            .positiveText(getResources().getString(R.string.ok))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    mCurrentDialog.dismiss();
                                }
                            }).show();
                } else {
                    requestServer();
                }
            } else if (viewId == ViewIds.tv_look_more) {
                DataStatistics.getInstance(this).book_AllComments();
                if (!MethodUtil.getInstance().isUserLogin(this)) {
                    MethodUtil.getInstance().goLogin(this);
                } else {
                    Intent intent = new Intent(BookDetailActivity.this, BookCommentActivity.class);
                    // mList must be an ArrayList of Parcelable items for this cast and extra to
                    // work. The comment screen's result comes back with request code 13.
                    intent.putParcelableArrayListExtra("list", (ArrayList) mList);
                    intent.putExtra("BookGUID", mBookGUID);
                    intent.putExtra("pageIndex", 1);
                    intent.putExtra("pageSize", 10);
                    intent.putExtra("count", mCount);
                    intent.putExtra("isGrade", mHasGrade);
                    intent.putExtra("gradeStar", mUserClickedStarsNum);
                    startActivityForResult(intent, 13);
                }
            } else if (viewId == ViewIds.tv_join_talk) {
                DataStatistics.getInstance(this).guide_to_topic();
                DataStatistics.getInstance(this).addUmengAction("x_tsxq_ht");
                Intent i = new Intent(BookDetailActivity.this, TopicPageActivity.class);
                // mBookTopicInfo must already be set. If it is null, this throws and the tap does
                // nothing.
                i.putExtra("topicName", mBookTopicInfo.getName());
                i.putExtra("topicId", mBookTopicInfo.getId());
                startActivity(i);
            } else if (viewId == ViewIds.ll_question_start) {
                DataStatistics.getInstance(this).addUmengAction("x_tsxq_wd");
                // The network check runs before the login check, so an offline user gets the error
                // toast rather than the login screen.
                if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
                    showToastDialog(getString(R.string.network_error));
                    return;
                }
                if (!MethodUtil.getInstance().isUserLogin(this)) {
                    MethodUtil.getInstance().goLogin(this);
                    return;
                } else {
                    DataStatistics.getInstance(this).detailQuestionBtn();
                    saveClickEvent("Detail_questionBtn");
                    Intent intent = new Intent(this, ExamActivity.class);
                    intent.putExtra("qaId", mStoreBook.getQaId());
                    startActivity(intent);
                }
            } else if (viewId == ViewIds.iv_video) {
                DataStatistics.getInstance(this).detailGuideBtn();
                saveClickEvent("Detail_labelBtn");
                Intent intent = new Intent(this, OnlineVideoActivity.class);
                intent.putExtra("videoUrl", getVideoUrl());
                intent.putExtra("bookModel", mBook);
                startActivity(intent);
                // Passing 0, 0 turns off the enter and exit transition animations for the video
                // screen.
                overridePendingTransition(0, 0);
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_syzn");
            } else if (viewId == ViewIds.iv_guide) {
                mIvGuide.setVisibility(View.GONE);
                ARUtil.getInstance().setBookDetailGuide(this, mStoreBook.getBookType());
            } else if (viewId == ViewIds.cp_download_state1) {
                DataStatistics.getInstance(this).detailRBookDownBtn();
                saveClickEvent("Detail_RbookdownBtn");
                // The three recommendation slots show indexes currentPos, currentPos + 1 and
                // currentPos + 2. Each slot checks size > index, so a short last page leaves the
                // extra slots inert. With currentPos 9 and 11 books, slots 1 and 2 (indexes 9 and
                // 10) respond and slot 3 does nothing.
                if (mRecommendBooksList != null && mRecommendBooksList.size() > currentPos) {
                    isRecommend = true;
                    StoreBook book = mRecommendBooksList.get(currentPos);
                    if (book != null) {
                        // A book with load state -1 and an empty type has its details fetched
                        // first. Any other book is unlocked directly. Recommended books always use
                        // download source 3, not mDownloadSourceType.
                        if (book.getLoadState() == -1
                                && StringKit.isEmpty(book.getBookType())) {
                            BookDetailUtils.getBookDetail(book.getGUID(), this, false);
                            DataStatistics.getInstance(this).book_page_pressDownload();
                        } else {
                            mUnlockBook = new UnlockBook(this, book);
                            mUnlockBook.unLockAndDownload(3);
                        }
                    }
                }
            } else if (viewId == ViewIds.cp_download_state2) {
                DataStatistics.getInstance(this).detailRBookDownBtn();
                saveClickEvent("Detail_RbookdownBtn");
                // Second slot, index currentPos + 1. The rules are the same as for the first slot.
                if (mRecommendBooksList != null && mRecommendBooksList.size() > currentPos + 1) {
                    isRecommend = true;
                    StoreBook book = mRecommendBooksList.get(currentPos + 1);
                    if (book != null) {
                        if (book.getLoadState() == -1
                                && StringKit.isEmpty(book.getBookType())) {
                            BookDetailUtils.getBookDetail(book.getGUID(), this, false);
                            DataStatistics.getInstance(this).book_page_pressDownload();
                        } else {
                            mUnlockBook = new UnlockBook(this, book);
                            mUnlockBook.unLockAndDownload(3);
                        }
                    }
                }
            } else if (viewId == ViewIds.cp_download_state3) {
                DataStatistics.getInstance(this).detailRBookDownBtn();
                saveClickEvent("Detail_RbookdownBtn");
                // Third slot, index currentPos + 2. The rules are the same as for the first slot.
                if (mRecommendBooksList != null && mRecommendBooksList.size() > currentPos + 2) {
                    isRecommend = true;
                    StoreBook book = mRecommendBooksList.get(currentPos + 2);
                    if (book != null) {
                        if (book.getLoadState() == -1
                                && StringKit.isEmpty(book.getBookType())) {
                            BookDetailUtils.getBookDetail(book.getGUID(), this, false);
                            DataStatistics.getInstance(this).book_page_pressDownload();
                        } else {
                            mUnlockBook = new UnlockBook(this, book);
                            mUnlockBook.unLockAndDownload(3);
                        }
                    }
                }
            } else if (viewId == ViewIds.tv_recommend_change_list) {
                // Pages advance three at a time, 0 → 3 → 6 → 9 → 0, so at most 12 recommendations
                // are ever reached. Any other value of currentPos is left unchanged. setData must
                // run after the update so the slots show the new page.
                if (currentPos == 0) {
                    currentPos = 3;
                } else if (currentPos == 3) {
                    currentPos = 6;
                } else if (currentPos == 6) {
                    currentPos = 9;
                } else if (currentPos == 9) {
                    currentPos = 0;
                }
                setData();
                DataStatistics.getInstance(this).book_page_pressChange();
                DataStatistics.getInstance(this).detailRBookChangeBtn();
                saveClickEvent("Detail_RbookchangeBtn");
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_hyh");
            } else if (viewId == ViewIds.iv_recommend_book_icon1) {
                DataStatistics.getInstance(this).detailReBookCoverClick();
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_tjxz");
                // Opens another instance of this same screen for the chosen book. It uses the same
                // bounds check as the download slots.
                if (mRecommendBooksList != null && mRecommendBooksList.size() > currentPos) {
                    StoreBook book = mRecommendBooksList.get(currentPos);
                    if (book != null) {
                        Intent intent = new Intent(BookDetailActivity.this, BookDetailActivity.class);
                        intent.putExtra("bookGUID", book.getGUID());
                        startActivity(intent);
                        DataStatistics.getInstance(this).book_detail();
                    }
                }
            } else if (viewId == ViewIds.iv_recommend_book_icon2) {
                DataStatistics.getInstance(this).detailReBookCoverClick();
                if (mRecommendBooksList != null && mRecommendBooksList.size() > currentPos + 1) {
                    StoreBook book = mRecommendBooksList.get(currentPos + 1);
                    if (book != null) {
                        Intent intent = new Intent(BookDetailActivity.this, BookDetailActivity.class);
                        intent.putExtra("bookGUID", book.getGUID());
                        startActivity(intent);
                        DataStatistics.getInstance(this).book_detail();
                    }
                }
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_tjxz");
            } else if (viewId == ViewIds.iv_recommend_book_icon3) {
                DataStatistics.getInstance(this).detailReBookCoverClick();
                if (mRecommendBooksList != null && mRecommendBooksList.size() > currentPos + 2) {
                    StoreBook book = mRecommendBooksList.get(currentPos + 2);
                    if (book != null) {
                        Intent intent = new Intent(BookDetailActivity.this, BookDetailActivity.class);
                        intent.putExtra("bookGUID", book.getGUID());
                        startActivity(intent);
                        DataStatistics.getInstance(this).book_detail();
                    }
                }
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_tjxz");
            } else if (viewId == ViewIds.tv_detail_linear) {
                DataStatistics.getInstance(this).detailDetailsBtn();
                saveClickEvent("Detail_detailsBtn");
                mLlComment.setVisibility(View.GONE);
                mLlDetail.setVisibility(View.VISIBLE);
                tv_detail_line.setVisibility(View.VISIBLE);
                tv_comment_line.setVisibility(View.INVISIBLE);
                mTvDetail.setTextColor(ContextCompat.getColor(this, R.color.white));
                mTvComment.setTextColor(ContextCompat.getColor(this, R.color.text_assistant_color));
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_xq");
            } else if (viewId == ViewIds.tv_comment1_linear) {
                DataStatistics.getInstance(this).detailCommentsBtn();
                saveClickEvent("Detail_commentsBtn");
                mLlDetail.setVisibility(View.GONE);
                mLlComment.setVisibility(View.VISIBLE);
                tv_comment_line.setVisibility(View.VISIBLE);
                tv_detail_line.setVisibility(View.INVISIBLE);
                mTvComment.setTextColor(ContextCompat.getColor(this, R.color.white));
                mTvDetail.setTextColor(ContextCompat.getColor(this, R.color.text_assistant_color));
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_pl");
            } else if (viewId == ViewIds.iv_egg) {
                // UrlConstant.EGG_URL is a shared static. Filling it here with the fallback means
                // every later reader sees the fallback too.
                if (TextUtils.isEmpty(UrlConstant.EGG_URL)) {
                    UrlConstant.EGG_URL = URLS.GET_SWING_EGG;
                }
                Intent intent = new Intent(BookDetailActivity.this, SwingEggWebViewActivity.class);
                intent.putExtra("url", UrlConstant.EGG_URL);
                startActivity(intent);

                MobclickAgent.onEvent(BookDetailActivity.this, getString(R.string.mob_Egg_BDetail_click));
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_ndj");

            } else if (viewId == ViewIds.rl_layout_check) {
                // Toggles the text between two lines and no limit. The checkbox is checked exactly
                // when the text is expanded.
                if (isShowDeclare) {
                    mTvDeclare.setMaxLines(Integer.MAX_VALUE);//解除最大行数限制
                    mCheckbox.setChecked(true);
                    isShowDeclare = false;
                } else {
                    mTvDeclare.setMaxLines(2);
                    mCheckbox.setChecked(false);
                    isShowDeclare = true;
                }
            } else if (viewId == ViewIds.bd_vip) {
                if (viewId == ViewIds.tv_bottom_vip_buy) {
                    MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_vipmf");
                }
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_xrzx");
                // select_min is passed as true only from this button. The other VIP purchase
                // navigations send no extra.
                ARouter.getInstance().build("/userinfo/VipPackageActivity")
                        .withBoolean("select_min", true)
                        .navigation();
            } else if (viewId == ViewIds.tv_bottom_vip_buy) {
                // For a type "4" book with a discount price, a non-VIP user (flag 0) is sent to
                // VIP purchase, and any other flag buys at the discount price. Every other book
                // goes to VIP purchase.
                if ("4".equals(mStoreBook.getBookType()) && mVipDiscountPrice != -1) {
                    if (UserCacheManage.get().getVipFlag() == 0) {
                        //这里表示用户是非会员可以跳转到会员购买页面
                        if (viewId == ViewIds.tv_bottom_vip_buy) {
                            MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_vipmf");
                        }
                        ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation();
                    } else {
                        if (viewId == ViewIds.tv_bottom_vip_buy) {
                            MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_czgm");
                        }
                        if (!mStoreBook.getBookType().equals("110")) {
                            isClickDownload = true;
                        }
                        if (mStoreBook.getBookSize() == 0) {
                            return;
                        }
                        if (mStoreBook.getLoadState() == 3) {
                            MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_yd");
                        } else {
                            MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_xz");
                        }
                        mStoreBook.setIsUnitFree(mIsUnitFree);
                        //设置vip信息
                        mStoreBook.setBookPrice(mVipDiscountPrice);
                        mUnlockStoreBook = new UnlockBook(this, mStoreBook);
                        mUnlockStoreBook.unLockAndDownload(mDownloadSourceType);
                    }
                } else {
                    if (viewId == ViewIds.tv_bottom_vip_buy) {
                        MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_vipmf");
                    }
                    ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation();
                }
            }else if(viewId == ViewIds.title_left){
                finish();
            } else if (viewId == ViewIds.zone_buy_txt) {
                getMxz();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
