/*
 * Shows one video course as a header plus a list of lessons, and lets the user buy or add it.
 * initData wires the views and shows the course name and cover passed in the intent. Each onResume
 * shows a loading dialog and asks the presenter for details, which arrive in onLoadDetail to fill
 * videoList, the header and the pay bar. Purchases start from the pay button or a locked lesson
 * and go through the presenter to onCheckBuyType's dialog and then buyClass; onBuyClass, also
 * reached through BuyState events, updates the screen. courseModel is shared by the adapter, click
 * handlers and dialogs, and stays null until the first successful load.
 */
package com.syviria.classroom.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.classroom.R;
import com.syviria.classroom.adapter.itemview.HeaderVideoClass;
import com.syviria.classroom.adapter.itemview.VideoClassListItem;
import com.syviria.classroom.api.model.VideoCourseModel;
import com.syviria.classroom.api.model.VideoInfoModel;
import com.syviria.classroom.dialog.VideoClassBuyDialog;
import com.syviria.classroom.dialog.VideoClassBuySuccessDialog;
import com.syviria.classroom.iview.IVideoClassListView;
import com.syviria.classroom.presenter.VideoClassListPresenter;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Other screens open this one by this ARouter path; initData reads the extras courseId, courseName
 * and courseUrl.
 */
@Route(path = "/classroom/VideoClassListActivity")
public class VideoClassListActivity extends BaseActivity<VideoClassListPresenter> implements IVideoClassListView {
    protected RelativeLayout rlPay;
    protected RelativeLayout rl_not_free;
    protected TextView tvDetailPrice;
    protected TextView tvPay;
    protected XRecyclerView rvVideoList;

    protected TextView title_left;
    protected TextView titleText;
    /**
     * Backing list for the adapter, refilled in place by onLoadDetail so the adapter keeps the
     * same reference; item tags are indexes into it.
     */
    private List<VideoInfoModel> videoList = new ArrayList<>();
    private VideoClassAdapter adapter;
    private HeaderVideoClass videoClassHeader;
    /**
     * Starts as the intent extra (0 when absent) and is replaced by the loaded model's id, which
     * each onResume reload then uses.
     */
    private int courseId;
    /**
     * Null until onLoadDetail succeeds; videoList is only filled in that same step, so the adapter
     * never binds a row while this is still null.
     */
    private VideoCourseModel courseModel;
    private LoadingDialog loadingDialog;
    private FrameLayout fl_original_price;
    protected TextView tv_all_original_price;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_video_class_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        title_left = findViewById(R.id.title_left);
        // Posts a LaunchAdsModel event before closing, the same as the hardware back key in
        // onKeyDown.
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new LaunchAdsModel());
                finish();
            }
        });
        titleText = findViewById(R.id.title_text);
        rvVideoList = findViewById(R.id.rv_video_list);
        rl_not_free = findViewById(R.id.rl_not_free);
        tvDetailPrice = findViewById(R.id.tv_detail_price);
        tvPay = findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                MobclickAgent.onEvent(context, "x_arkt_spkc_gmqbkc");
                // Before details load, courseModel is null and the tap does nothing.
                if (null != courseModel) {
                    int purchaseType = courseModel.getPurchaseType();
                    // Purchase type 2 adds the course to the user's list directly; any other type
                    // asks the presenter for user info as a whole-course check with no single
                    // lesson.
                    if (purchaseType == 2) {
                        mPresenter.addFreeCourses(courseModel.getCourseId(), purchaseType);
                    } else {
                        mPresenter.getUserInfo(true, null);
                    }
                }
            }
        });
        rlPay = findViewById(R.id.rl_pay);
        fl_original_price = findViewById(R.id.fl_original_price);
        tv_all_original_price = findViewById(R.id.tv_all_original_price);

        rvVideoList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new VideoClassAdapter();
        rvVideoList.setAdapter(adapter);
        // No pull-to-refresh or paging; the list is reloaded only by onResume.
        rvVideoList.setPullRefreshEnabled(false);
        rvVideoList.setLoadingMoreEnabled(false);

        videoClassHeader = new HeaderVideoClass(context, rvVideoList);
        rvVideoList.addHeaderView(videoClassHeader.itemView);

        rvVideoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every child, the header included, gets a bottom offset of
                // DensityUtil.dip2px(context, 2).
                outRect.bottom = DensityUtil.dip2px(context, 2);
            }
        });

        courseId = getIntent().getIntExtra("courseId", 0);
        String courseName = getIntent().getStringExtra("courseName");
        titleText.setText(courseName);
        String courseUrl = getIntent().getStringExtra("courseUrl");
        // Until details arrive, the header shows only the cover from the intent, with no
        // description, not bought and zero counts.
        videoClassHeader.setData(courseUrl, null, false, 0, 0);
        // Registration is needed for onBuySuccess and is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One dialog instance is reused across resumes; the isAdded check stops a second show when
        // the activity resumes again before the previous load dismissed it.
        if (null == loadingDialog) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "loading");
        }
        // Runs on every resume, so purchases made on a screen opened from here are shown again on
        // return.
        mPresenter.initDetailData(courseId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @NonNull
    @Override
    public VideoClassListPresenter obtainPresenter() {
        return new VideoClassListPresenter(context, this);
    }

    @Override
    public void onLoadDetail(VideoCourseModel courseModel) {
        // A missing model or lesson list shows a toast, hides the pay bar and closes the screen
        // 2000 ms later.
        if (null == courseModel || null == courseModel.getVideoList()) {
            ToastUtil.showSuggestionErrorToast("内容不见啦~").show();
            rlPay.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
            return;
        }
        // Broadcasts the loaded model to other EventBus subscribers.
        EventBus.getDefault().post(courseModel);
        this.courseModel = courseModel;
        videoList.clear();
        videoList.addAll(courseModel.getVideoList());
        courseId = courseModel.getCourseId();
        titleText.setText(courseModel.getCourseName());
        videoClassHeader.setData(courseModel.getCourseCoverUrl(), courseModel.getCourseDesc(), courseModel.isBuy(), courseModel.getVideoPlayShowTimes(), this.courseModel.getPurchaseType());
        adapter.notifyDataSetChanged();

        // The pay bar shows only when the course is neither bought nor added (isAdd 1). Example:
        // not bought, isAdd 0, purchase type 2 hides the price box and the button reads
        // add-to-my-class; type 1 with original price 0 hides the original-price frame.
        if (!courseModel.isBuy() && courseModel.getIsAdd() != 1) {
            rlPay.setVisibility(View.VISIBLE);
            tvDetailPrice.setText(String.valueOf(courseModel.getCoursePrice()));
            if (this.courseModel.getPurchaseType() == 2) {
                rl_not_free.setVisibility(View.GONE);
                tvPay.setText(getString(R.string.video_class_add_to_myclass));
            } else {
                rl_not_free.setVisibility(View.VISIBLE);
                tvPay.setText(getString(R.string.video_class_buy_all));
                int original_price = this.courseModel.getOriginalPrice();
                if (original_price == 0) {
                    fl_original_price.setVisibility(View.GONE);
                    tv_all_original_price.setText("0");
                } else {
                    fl_original_price.setVisibility(View.VISIBLE);
                    tv_all_original_price.setText(String.valueOf(original_price));
                }
            }
        } else {
            // Already owned: the header switches to its bought state, or to its added state when
            // isAdd is 1.
            rlPay.setVisibility(View.GONE);
            if (courseModel.isBuy()) {
                if (videoClassHeader != null) videoClassHeader.buyedState(this);
            } else {
                if (courseModel.getIsAdd() == 1 && videoClassHeader != null)
                    videoClassHeader.addedToMyClass(this);
            }
        }
        // Allows state loss because the result can arrive after the activity saved its state.
        if (null != loadingDialog && loadingDialog.getShowsDialog()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }


    @Override
    public void onBuyClass(int itemId, int itemType) {
        // Type 1 marks the course and every lesson bought and hides the pay bar.
        if (itemType == 1) { //全部买
            courseModel.setIsBuy(1);
            for (VideoInfoModel videoInfo : videoList) {
                videoInfo.setIsBuy(1);
            }
            adapter.notifyDataSetChanged();
            rlPay.setVisibility(View.GONE);
        } else if (itemType == 2) { //单次买
            // Type 2 marks the lesson whose courseDetailId matches, while checking every lesson is
            // playable (bought or free). Example: lessons free, just bought and locked leave
            // buyedAll false and the bar stays; once the last locked one is bought the course is
            // marked bought and the bar hidden.
            boolean buyedAll = true;
            for (VideoInfoModel videoInfo : videoList) {
                if (videoInfo.getCourseDetailId() == itemId) {
                    videoInfo.setIsBuy(1);
                }
                boolean canPlay = videoInfo.isBuy() || videoInfo.isFree();
                if (!canPlay && buyedAll) {
                    buyedAll = canPlay;
                }
            }
            if (buyedAll) {
                rlPay.setVisibility(View.GONE);
                courseModel.setIsBuy(1);
            }
            adapter.notifyDataSetChanged();
        }
        // Runs for any itemType, so values other than 1 and 2 only refresh the header and show the
        // success dialog.
        videoClassHeader.setData(courseModel.getCourseCoverUrl(), courseModel.getCourseDesc(), courseModel.isBuy(), courseModel.getVideoPlayShowTimes(), courseModel.getPurchaseType());
        final VideoClassBuySuccessDialog dialog = new VideoClassBuySuccessDialog(context);
        dialog.show();
        // The success dialog closes itself after 2000 ms unless the user already closed it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 2000);
    }

    /**
     * Does nothing; lessons are opened through onItemClick's route.
     */
    @Override
    public void onPlayVideo(VideoInfoModel videoInfoModel) {
    }

    @Override
    public void onCheckBuyType(boolean buyType, VideoInfoModel videoInfoModel, double balance) {
        final VideoClassBuyDialog dialog = new VideoClassBuyDialog(context);
        // The dialog gets the course price, original price, wallet balance and the tapped lesson,
        // which is null for a whole-course check.
        dialog.setBuyInfo(buyType, courseModel.getCoursePrice(), videoInfoModel, balance, courseModel.getOriginalPrice());
        dialog.setCallback(new VideoClassBuyDialog.BuyCallback() {
            @Override
            public void onBuyResult(boolean isBuyAll, int id) {
                // The codes 1 (whole course, by course id) and 2 (single lesson, by its id) match
                // the itemType values onBuyClass handles.
                if (isBuyAll) {
                    mPresenter.buyClass(courseModel.getCourseId(), 1);
                } else {
                    mPresenter.buyClass(id, 2);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onAddFreeCourse(int res_code) {
        // Result code 0 means success; any other code only shows the failure toast.
        if (res_code == 0) {
            rlPay.setVisibility(View.GONE);
            if (videoClassHeader != null) videoClassHeader.addedToMyClass(this);
            ToastUtil.showSuggestionErrorToast(getString(R.string.add_course_success)).show();
        } else {
            ToastUtil.showSuggestionErrorToast(getString(R.string.add_course_failed)).show();
        }
    }

    View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            // The position tag set in onBindViewHolder indexes videoList.
            int position = (int) v.getTag();
            VideoInfoModel videoModel = videoList.get(position);
            // Free or bought lessons open the player with the whole course and the tapped
            // position; the analytics event differs between bought and free lessons.
            if (videoModel.isFree() || videoModel.isBuy()) {
                if (videoModel.isBuy()) {
                    MobclickAgent.onEvent(context, "x_arkt_spkc_dtsp");
                } else {
                    MobclickAgent.onEvent(context, "x_arkt_spkc_skan");
                }
                //观看视频
                ARouter.getInstance()
                        .build("/classroom/VideoShowActivity")
                        .withSerializable("courseModel", courseModel)
                        .withInt("choosePosition", position)
                        .navigation();
            } else {
                if (null == courseModel) {
                    ToastUtil.showMessage(VideoClassListActivity.this, getString(R.string.error_msg));
                } else {
                    MobclickAgent.onEvent(context, "x_arkt_spkc_dtsp");
                    // Purchase type 1 asks for a whole-course check even from a single locked
                    // lesson; other types check that lesson alone.
                    boolean checkBuyAll = (courseModel.getPurchaseType() == 1);
                    mPresenter.getUserInfo(checkBuyAll, videoModel);
                }
            }
        }
    };

    /**
     * Binds videoList rows and passes each row the course's bought state and purchase type, so
     * courseModel must be set before any bind.
     */
    private class VideoClassAdapter extends RecyclerView.Adapter<VideoClassListItem> {
        @Override
        public VideoClassListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoClassListItem(context, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoClassListItem holder, int position) {
            holder.setData(videoList.get(position), courseModel.isBuy(), courseModel.getPurchaseType());
            // Every bind, including those after notifyDataSetChanged, stores the position and the
            // shared click listener.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(onItemClick);
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }
    }

    /**
     * Called on the main thread for any BuyState posted while this activity is registered, and
     * handled like a direct purchase callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuySuccess(BuyState buyState) {
        onBuyClass(buyState.itemId, buyState.itemType);
    }

    /**
     * Purchase event: itemType 1 means the whole course, 2 a single lesson identified by itemId as
     * its courseDetailId.
     */
    public static class BuyState {
        int itemId;
        int itemType;

        public BuyState(int itemId, int itemType) {
            this.itemId = itemId;
            this.itemType = itemType;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts LaunchAdsModel like the title back button, then leaves default handling, which
        // finishes the activity, to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new LaunchAdsModel());
        }
        return super.onKeyDown(keyCode, event);
    }
}
