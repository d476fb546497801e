/*
 * Shows one course unit's detail screen. It reads the unit id, course id and title from the
 * launching intent, fetches the unit detail on an IO thread, and fills four sections from it: the
 * main book, the preview resources, the unit test and the extended books. Any section whose data
 * is missing is hidden. The main book's download state lives in storeBook, which the download
 * button, the BookDetail callbacks, the registered download listener and the handler all read and
 * change. Progress reaches the views as handler messages whose what field is a whole percent, and
 * user actions are reported through onBehavior.
 */
package com.syviria.classroom.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.syviria.classroom.R;
import com.syviria.classroom.adapter.ARResourceAdapter;
import com.syviria.classroom.adapter.DetailExtendBookAdapter;
import com.syviria.classroom.api.CourseApiService;
import com.syviria.classroom.entity.ARCourseExamDetailVo;
import com.syviria.classroom.entity.ARResource;
import com.syviria.classroom.entity.BookInfoVo;
import com.syviria.classroom.entity.CourseUnitDetail;
import com.syviria.classroom.entity.UnitBehavior;
import com.syviria.classroom.presenter.UnitDetailPresenter;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.widget.ExpandableTextView;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path so the router can open it by path. It also serves as the
 * BookDetail callback target passed to BookDetailUtils.getBookDetail.
 */
@Route(path = "/classroom/UnitDetailActivity")
public class UnitDetailActivity extends BaseActivity<UnitDetailPresenter> implements BookDetailUtils.BookDetail {
    protected View view_themeBanner;
    /**
     * Main book whose load state drives the download views. It is null until initBookInfo receives
     * a non-null book, and it is later replaced by the database record or by the book from
     * onDetailSuccess.
     */
    Book storeBook;
    protected TextView textView_titleLeft;
    protected TextView textView_titleText;
    protected ImageButton imageButton_titleRight;
    protected RelativeLayout relativeLayout_rlCoverImage;
    protected TextView textView_tvBookTitle;
    protected ExpandableTextView textView_tvBookDesc;
    protected LinearLayout linearLayout_llMainBook;
    protected RadioGroup radioGroup_rgExtendContent;
    protected RoundedImageView roundedImageView_ivCoverImage;
    protected NestedScrollView nestedScrollView_nsvDetail;
    protected RelativeLayout relativeLayout_noContent;
    private TextProgressBar textProgressBar_pdDownload;
    /**
     * Read from the intent with default 0, and sent with the detail request and with every
     * behavior report.
     */
    private int unitId;
    private int courseId;
    private String titleName;
    private RecyclerView recyclerView_resouseList;
    private RelativeLayout relativeLayout_downloadLayout;
    private TextView textDownload;
    private DetailExtendBookAdapter bookAdapter;
    private LinearLayout layoutExtend;
    private LinearLayout layoutUnitTest;
    private RelativeLayout rlTestGo;
    private TextView tvTestContent;
    private ARResourceAdapter resourceAdapter;
    private RecyclerView recyclerView_extendList;
    /**
     * Request code for the test screen; onActivityResult matches it to reload the detail.
     */
    private static final int REQUEST_TEST = 33;
    /**
     * Still 0 when the extended-book adapter is built in initData; the server's value is pushed
     * into the adapter once the detail arrives.
     */
    private int mIsUnitFree;
    /**
     * Created with the activity on the main thread, so messages run on the main looper, and
     * msg.what carries a whole percent. Values below 100 only move the bar.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("Download-1", msg.what + "");
            textProgressBar_pdDownload.setStateType(2);
            textProgressBar_pdDownload.setProgress(msg.what * 1.0f);
            // Reaching 100 also sets state 3, shows the read label and stores state 3 in the
            // database. Only onDownloadSuccessful sends 100, since onDownLoading caps its percent
            // at 99.
            if (msg.what >= 100) {
                storeBook.setLoadState(3);
                textProgressBar_pdDownload.setStateType(3);
                textDownload.setVisibility(View.VISIBLE);
                textDownload.setText("立即阅读");
                MXRDBManager.getInstance(context).updateDownloadStateForBook(storeBook.getGUID(), 3);
            }
        }
    };

    /**
     * Returns the layout resource for the base activity to inflate; views are looked up afterwards
     * in initData.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_unit_detail;
    }

    /**
     * Binds views and wires the two horizontal lists, then reads the intent. It then starts the
     * detail request and registers the download listener, which onDestroy removes.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        view_themeBanner = findViewById(R.id.themeBanner);
        textView_titleLeft = (TextView) findViewById(R.id.title_left);
        textView_titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when MoreClickPreventUtil reports a repeated tap.
                if (MoreClickPreventUtil.isDoubleClick()) return;
                onBackPressed();
            }
        });
        textView_titleText = (TextView) findViewById(R.id.title_text);
        imageButton_titleRight = (ImageButton) findViewById(R.id.title_right);
        roundedImageView_ivCoverImage = (RoundedImageView) findViewById(R.id.iv_cover_image);
        relativeLayout_rlCoverImage = (RelativeLayout) findViewById(R.id.rl_cover_image);
        textView_tvBookTitle = (TextView) findViewById(R.id.tv_book_title);
        textView_tvBookDesc = (ExpandableTextView) findViewById(R.id.tv_book_desc);
        linearLayout_llMainBook = (LinearLayout) findViewById(R.id.ll_main_book);
        radioGroup_rgExtendContent = (RadioGroup) findViewById(R.id.rg_extend_content);
        nestedScrollView_nsvDetail = (NestedScrollView) findViewById(R.id.nsv_detail);
        relativeLayout_noContent = (RelativeLayout) findViewById(R.id.noContent);
        textProgressBar_pdDownload = (TextProgressBar) findViewById(R.id.pb_download);
        textDownload = (TextView) findViewById(R.id.textDownload);
        relativeLayout_downloadLayout = (RelativeLayout) findViewById(R.id.downloadLayout);
        recyclerView_resouseList = (RecyclerView) findViewById(R.id.resourceList);
        layoutUnitTest = (LinearLayout) findViewById(R.id.layoutUnitTest);
        rlTestGo = (RelativeLayout) findViewById(R.id.testGo);
        tvTestContent = (TextView) findViewById(R.id.testContent);
        recyclerView_extendList = (RecyclerView) findViewById(R.id.extendList);
        // Built with mIsUnitFree still 0; initDataInfo sets the real value after the response.
        bookAdapter = new DetailExtendBookAdapter(context, mIsUnitFree);
        recyclerView_extendList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_extendList.setAdapter(bookAdapter);
        layoutExtend = (LinearLayout) findViewById(R.id.layoutExtend);
        resourceAdapter = new ARResourceAdapter(context);
        recyclerView_resouseList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_resouseList.setAdapter(resourceAdapter);
        // Disables change animations on the resource list, so swapping a tab's details redraws
        // items without a fade.
        recyclerView_resouseList.getItemAnimator().setChangeDuration(0);

        // Missing extras fall back to 0 for both ids and to null for the title.
        unitId = getIntent().getIntExtra("unitId", 0);
        courseId = getIntent().getIntExtra("courseId", 0);
        titleName = getIntent().getStringExtra("titleName");
        //调整标题栏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // The banner view is shown only above KitKat (API 19) and is removed from layout
            // otherwise.
            view_themeBanner.setVisibility(View.VISIBLE);
        } else {
            view_themeBanner.setVisibility(View.GONE);
        }
        imageButton_titleRight.setImageResource(R.drawable.icon_report_classroom);
        imageButton_titleRight.setVisibility(View.VISIBLE);
        textView_titleText.setText(titleName);
        imageButton_titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) return;
                // Opens the suggestion screen with the same course and unit ids.
                startActivity(new Intent(context, ClassSuggestionActivity.class).putExtra("courseId", courseId).putExtra("unitId", unitId));
            }
        });
        initDataInfo();
        // Callbacks that arrive before storeBook exists are dropped by the listener's null check.
        MXRDownloadManager.getInstance(context).registerDownloadListener(listener);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in initData before the activity is torn down.
        MXRDownloadManager.getInstance(context).unregisterDownloadListner(listener);
        super.onDestroy();
    }

    /**
     * Called from initData and again after the test screen returns. Each call replaces every
     * section's content rather than appending to it.
     */
    private void initDataInfo() {
        //请求课程Id和课时Id的数据
        RetrofitClient.get().create(CourseApiService.class)
                .getCourseUnitDetail(unitId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CourseUnitDetail>(context) {
                    @Override
                    public void onNext(CourseUnitDetail courseUnitDetail) {
                        // A null body leaves the screen as laid out, since onNoDetail has an empty
                        // body.
                        if (courseUnitDetail == null) {
                            onNoDetail();
                            return;
                        }
                        initBookInfo(courseUnitDetail.getUnitBook());
                        initPreviewBook(courseUnitDetail.getResourceList());
                        initQuestions(courseUnitDetail.getArCourseExamDetailVo());
                        initOtherBooks(courseUnitDetail.getExtendBookList());
                        // The free flag is applied after initOtherBooks has already notified, so
                        // the adapter is notified again with the new flag.
                        mIsUnitFree = courseUnitDetail.getIsFree();
                        bookAdapter.setIsUnitFree(mIsUnitFree);
                        bookAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Nullable
    @Override
    public UnitDetailPresenter obtainPresenter() {
        return new UnitDetailPresenter(context);
    }

    private void onNoDetail() {
    }

    /**
     * 初始化书籍信息
     */
    private void initBookInfo(BookInfoVo unitBook) {
        // Without a main book the whole section hides and storeBook keeps its previous value.
        if (unitBook == null) {
            linearLayout_llMainBook.setVisibility(View.GONE);
            return;
        }

        LoadImageHelper.loadURLImage(roundedImageView_ivCoverImage, unitBook.getBookIconUrl(), R.drawable.shape_image_default);
        textView_tvBookTitle.setText(unitBook.getBookName());
        textView_tvBookDesc.setText(unitBook.getBookDesc());
        // Server fields go onto a fresh Book, but a book already in the local database replaces it
        // entirely, so the stored record's fields and state take precedence.
        storeBook = new Book();
        storeBook.setIsVipBook(unitBook.getVipFlag());
        storeBook.setGUID(unitBook.getBookGuid());
        storeBook.setCourseId(courseId);
        storeBook.setBookName(unitBook.getBookName());
        storeBook.setDescription(unitBook.getBookDesc());
        storeBook.setBookIconRealPath(unitBook.getBookIconUrl());
        Book savedBook = MXRDBManager.getInstance(context).getBook(unitBook.getBookGuid());
        if (savedBook == null) {
            storeBook.setLoadState(-1);
        } else {
            storeBook = savedBook;
        }
        textDownload.setVisibility(View.VISIBLE);
        // Each state is copied into the progress bar type, except 4, which is shown like -1 with
        // the download label. States 0, 1 and 2 hide the label, and state 2 also restores the
        // saved percent. Any other state leaves the bar and the label text unchanged.
        switch (storeBook.getLoadState()) {
            case -2:
                textProgressBar_pdDownload.setStateType(-2);
                textDownload.setText("立即更新");
                break;
            case -1:
            case 4:
                textProgressBar_pdDownload.setStateType(-1);
                textDownload.setText("立即下载");
                break;
            case 0:
                textProgressBar_pdDownload.setStateType(0);
                textDownload.setVisibility(View.GONE);
                break;
            case 1:
                textProgressBar_pdDownload.setStateType(1);
                textDownload.setVisibility(View.GONE);
                break;
            case 2:
                textProgressBar_pdDownload.setStateType(2);
                textDownload.setVisibility(View.GONE);
                textProgressBar_pdDownload.setProgress(storeBook.getDownloadPercent());
                break;
            case 3:
                textProgressBar_pdDownload.setStateType(3);
                textDownload.setText("立即阅读");
                break;
        }
        // The download area becomes visible only once a book exists, and the label and the bar
        // share one click handler.
        relativeLayout_downloadLayout.setVisibility(View.VISIBLE);
        textDownload.setOnClickListener(download);
        textProgressBar_pdDownload.setOnClickListener(download);
    }

    /**
     * State 3 opens the database copy of the book. States 2 and 1 both call unLockAndDownload(7)
     * and then switch to the other state, so repeated taps alternate the bar between types 1 and
     * 2. Any other state requests the book's detail, and the download then starts in
     * onDetailSuccess. eventType stays 2 only for opening, becomes 1 otherwise, and is reported
     * with type 1.
     */
    View.OnClickListener download = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) return;
            int eventType = 2;
            if (storeBook.getLoadState() == 3) {
                ARUtil.getInstance().openBook(MXRDBManager.getInstance(context).getBook(storeBook.getGUID()), context);
            } else {
                if (storeBook.getLoadState() == 2) {
                    new UnlockBook(UnitDetailActivity.this, storeBook).unLockAndDownload(7);
                    textProgressBar_pdDownload.setStateType(1);
                    storeBook.setLoadState(1);
                } else if (storeBook.getLoadState() == 1) {
                    new UnlockBook(UnitDetailActivity.this, storeBook).unLockAndDownload(7);
                    textProgressBar_pdDownload.setStateType(2);
                    textProgressBar_pdDownload.setProgress(storeBook.getDownloadPercent());
                    storeBook.setLoadState(2);
                } else {
                    //库里面没有书的详情就去请求解锁
                    MobclickAgent.onEvent(context,"x_arkt_xzjf");
                    BookDetailUtils.getBookDetail(storeBook.getGUID(), UnitDetailActivity.this, false);
                }
                eventType = 1;
            }
            onBehavior(storeBook.getGUID(), eventType, 1);
        }
    };

    /**
     * 预览
     *
     * @param list
     */
    private void initPreviewBook(List<ARResource> list) {
        // A null or empty resource list hides both the tab group and the list.
        if (list == null || list.size() <= 0) {
            radioGroup_rgExtendContent.setVisibility(View.GONE);
            recyclerView_resouseList.setVisibility(View.GONE);
            return;
        }
        radioGroup_rgExtendContent.setVisibility(View.VISIBLE);
        recyclerView_resouseList.setVisibility(View.VISIBLE);
        // Old tabs are removed first because this method runs again on every reload.
        radioGroup_rgExtendContent.removeAllViews();
        ARResource resource = null;
        // Each resource becomes a tab whose tag holds the resource, so the check listener can
        // recover it. With three resources the group gets button, divider, button, divider,
        // button: five children.
        for (int i = 0; i < list.size(); i++) {
            resource = list.get(i);
            resource.getSupportTypeName();
            RadioButton radioButton = new RadioButton(context);
            // 10 dp converted to pixels, used as padding on all four sides.
            int textRightPadding = DensityUtil.dip2px(context, 10);
            radioButton.setPadding(textRightPadding, textRightPadding, textRightPadding, textRightPadding);
            radioButton.setTag(resource);
            // A transparent button drawable hides the radio circle, so each tab shows only its
            // text.
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            radioButton.setText(resource.getSupportTypeName());
            radioButton.setTextColor(getResources().getColorStateList(R.color.selector_preview_text_color));
            radioButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The checked tab's text grows from 13 to 16 dp and its details are loaded
                    // into the list; unchecking restores 13.
                    if (isChecked) {
                        compoundButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        updateResource((ARResource) compoundButton.getTag());
                    } else {
                        compoundButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    }
                }
            });
            radioGroup_rgExtendContent.addView(radioButton);
            // Checking the first tab fires the listener just attached, and then the list is filled
            // again directly with the same details.
            if (i == 0) {
                radioButton.setChecked(true);
                resourceAdapter.getDetailList().clear();
                resourceAdapter.getDetailList().addAll(resource.getResourceDetailList());
                resourceAdapter.notifyData();
            }

            // Dividers go only between tabs, never after the last one.
            if (i < list.size() - 1) {
                TextView view = new TextView(context);
                // Width 2 is in pixels, height fills the group, and the divider is inset 15 dp at
                // the top and bottom.
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(2, RadioGroup.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                view.setLayoutParams(lp);
                view.setBackgroundColor(Color.parseColor("#3f3f3f"));
                radioGroup_rgExtendContent.addView(view);
            }
        }
    }

    /**
     * Replaces the adapter's list contents in place and refreshes through notifyData; the tab
     * listener uses it.
     */
    private void updateResource(ARResource arResource) {
        resourceAdapter.getDetailList().clear();
        resourceAdapter.getDetailList().addAll(arResource.getResourceDetailList());
        resourceAdapter.notifyData();
    }

    /**
     * 初始化测试题
     */
    private void initQuestions(ARCourseExamDetailVo unitQuestion) {
        // With no exam, the unit test block is hidden.
        if (unitQuestion == null) {
            layoutUnitTest.setVisibility(View.GONE);
            return;
        }
        layoutUnitTest.setVisibility(View.VISIBLE);
        tvTestContent.setText(unitQuestion.getContent());
        // The exam is kept as the view's tag and read back in the click, so the click uses the
        // exam from the latest load.
        rlTestGo.setTag(unitQuestion);
        rlTestGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) return;
                MobclickAgent.onEvent(context,"x_arkt_dycy");
                ARCourseExamDetailVo questions = (ARCourseExamDetailVo) v.getTag();
                // The result returns through onActivityResult with REQUEST_TEST, which reloads the
                // unit. The exam id is reported with event type 2 and type 3.
                startActivityForResult(new Intent(context, TestWebActivity.class).putExtra("examId", questions.getExamId()), REQUEST_TEST);
                onBehavior(questions.getExamId() + "", 2, 3);
            }
        });
    }

    /**
     * 初始化拓展阅读和扩展书籍
     */
    private void initOtherBooks(List<BookInfoVo> bookInfoVos) {
        // A null or empty list hides the extended section.
        if (bookInfoVos == null || bookInfoVos.size() == 0) {
            layoutExtend.setVisibility(View.GONE);
            return;
        }
        layoutExtend.setVisibility(View.VISIBLE);
        // The adapter's own list is cleared and refilled in place rather than replaced.
        bookAdapter.getBooks().clear();
        bookAdapter.getBooks().addAll(bookInfoVos);
        bookAdapter.notifyDataSetChanged();
    }

    /**
     * Called back after the detail request made by the download click. The fetched book becomes
     * storeBook and the download starts. The bar shows 0.1 and the state becomes 2, so the next
     * tap takes the state 2 branch.
     */
    @Override
    public void onDetailSuccess(Book book) {
        //下载
        storeBook = book;
        new UnlockBook(UnitDetailActivity.this, book).unLockAndDownload(7);
        textProgressBar_pdDownload.setProgress(0.1f);
        storeBook.setLoadState(2);
        textDownload.setVisibility(View.GONE);

    }

    /**
     * On failure only the bar type changes, to -6; storeBook keeps its state.
     */
    @Override
    public void onDetailFailed(VolleyError error) {
        textProgressBar_pdDownload.setStateType(-6);
    }

    /**
     * Events for any book other than storeBook, or events arriving before storeBook exists, are
     * ignored by the GUID check.
     */
    IDownloadListener listener = new IDownloadListener() {
        @Override
        public void onUpdateQueueView() {
        }

        @Override
        public void onDownloadSuccessful(LoadInfor loadInfor) {
            if (loadInfor == null || storeBook == null || !storeBook.getGUID().equals(loadInfor.getBookGUID())) {
                return;
            }
            handler.sendEmptyMessage(100);
        }

        @Override
        public void onDownLoading(LoadInfor loadInfor) {
            if (loadInfor == null || storeBook == null || !storeBook.getGUID().equals(loadInfor.getBookGUID())) {
                return;
            }
            // The cached byte count is clamped to the book size.
            long currentSize = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
            if (currentSize > loadInfor.getBookSize()) {
                currentSize = loadInfor.getBookSize();
            }
            // For example, 1500 of 2000 gives 75.0 and message 75. A size of 0 gives 0 instead of
            // dividing by zero. 2500 of 2000 is clamped to 100, capped to 99.9 and sent as 99.
            float per = loadInfor.getBookSize() == 0 ? 0f : currentSize * 100f / (float) loadInfor.getBookSize();
            if (per > 99.9f) {
                per = 99.9f;
            }
            if (storeBook == null || !storeBook.getGUID().equals(loadInfor.getBookGUID())) {
                return;
            }
            // The percent is saved on storeBook so the download click's state 1 branch can restore
            // it on the bar.
            storeBook.setDownloadPercent(per);
            handler.sendEmptyMessage((int) per);
            storeBook.setLoadState(2);
        }


    };

    /**
     * Reports one event for this unit and course by wrapping the record in a one-element list and
     * sending it as a Gson JSON array. The response body and any error are discarded, since both
     * callbacks are empty overrides.
     */
    public void onBehavior(String id, int eventType, int type) {
        UnitBehavior unitBehavior = new UnitBehavior();
        unitBehavior.setCourseId(courseId);
        unitBehavior.setEventType(eventType);
        unitBehavior.setItemId(id);
        unitBehavior.setType(type);
        unitBehavior.setUnitId(unitId);
        List<UnitBehavior> unitBehaviorList = new ArrayList<>();
        unitBehaviorList.add(unitBehavior);

        RetrofitClient.get().create(CourseApiService.class)
                .setCourseUnitBehavior((new Gson()).toJson(unitBehaviorList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CourseUnitDetail>(context) {
                    @Override
                    public void onNext(CourseUnitDetail courseUnitDetail) {

                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TEST) {
            initDataInfo();
        }
    }
}
