/*
 * Plays the lessons of a video course passed in the launching intent, with a list of lessons below
 * the player. Tapping a free or bought lesson switches playback, while tapping a locked one stops
 * the player and shows a purchase prompt inside the controller. The presenter does the remote work
 * and calls back into the view methods here: onPlayVideo loads and starts a URL, onCheckBuyType
 * opens the purchase dialog, and onBuyClass updates purchase flags. lastPosition ties together the
 * selected list row, the highlighted item and the lesson whose watch time is reported, so it moves
 * only at the end of a switch. Watch time goes to the presenter through playTime, either when the
 * user leaves a lesson or when the controller calls onBack.
 */
package com.syviria.classroom.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syviria.classroom.R;
import com.syviria.classroom.adapter.itemview.VideoShowItem;
import com.syviria.classroom.api.model.VideoCourseModel;
import com.syviria.classroom.api.model.VideoInfoModel;
import com.syviria.classroom.dialog.VideoClassBuyDialog;
import com.syviria.classroom.dialog.VideoClassBuySuccessDialog;
import com.syviria.classroom.iview.IVideoClassListView;
import com.syviria.classroom.presenter.VideoClassListPresenter;
import com.syviria.classroom.widget.CacheIjkVideoView;
import com.syviria.classroom.widget.VideoPlayController;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/classroom/VideoShowActivity")
public class VideoShowActivity extends BaseActivity<VideoClassListPresenter> implements IVideoClassListView, VideoPlayController.PlayTimeInterface {

    /**
     * Course read from the intent; its lesson list is copied into videoList, and its purchase flag
     * and type are passed to every row at binding.
     */
    private VideoCourseModel courseModel;
    private List<VideoInfoModel> videoList = new ArrayList<>();
    /**
     * Index into videoList of the selected lesson; it starts from the choosePosition extra,
     * default 0.
     */
    private int lastPosition;
    protected CacheIjkVideoView player;
    protected RecyclerView rvVideoList;
    /**
     * Lesson last chosen by the user, used by onBack to report watch time; unlike
     * playingVideoInfoModel it is also set for a locked lesson that never starts playing.
     */
    private VideoInfoModel videoInfoModel;
    private boolean needPause;
    private VideoClassAdapter adapter;
    private VideoPlayController controller;
    private VideoInfoModel playingVideoInfoModel;
    /**
     * Main-thread handler that applies a saved resume position: a message with what 0 carries the
     * play time in obj, which is turned back into a long and passed to the controller.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final android.os.Message msg) {
            if (msg.what == 0 && player != null) {
                controller.setProgress(Long.parseLong(msg.obj.toString()), needPause);
            }
            super.handleMessage(msg);
        }
    };

    private class VideoClassAdapter extends RecyclerView.Adapter<VideoShowItem> {
        @NonNull
        @Override
        public VideoShowItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoShowItem(context, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoShowItem holder, int position) {
            // Each row gets its lesson plus the course-wide purchase flag and purchase type; the
            // position is stored as the tag so the one shared click listener can find the lesson.
            holder.setData(videoList.get(position), courseModel.isBuy(), courseModel.getPurchaseType());
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(onItemClick);
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }
    }

    View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            int position = (int) v.getTag();
            // Tapping the row that is already selected does nothing, so the current lesson is not
            // restarted.
            if (lastPosition == position) {
                return;
            }
            controller.setFromStart(false);
            final VideoInfoModel model = videoList.get(position);
            videoInfoModel = model;
            // A lesson plays if it is free or bought; the presenter is asked to play it and is
            // sent the lesson and course ids through showVideo.
            if (model.isFree() || model.isBuy()) {
                if (model.isBuy()) {
                    MobclickAgent.onEvent(context, "x_arkt_spkc_dtsp");
                } else {
                    MobclickAgent.onEvent(context, "x_arkt_spkc_skan");
                }
                mPresenter.playVideo(courseModel.getCourseId(), model);
                mPresenter.showVideo(model.getCourseDetailId(), courseModel.getCourseId());
                // lastPosition still points at the lesson being left, so its progress and seek
                // progress are reported here.
                VideoInfoModel lastVideo = videoList.get(lastPosition);
                playTime(lastVideo.getCourseDetailId(), courseModel.getCourseId(), controller.getProgress(), controller.getSeekProgress());
            } else {
                // Reports the watch time of the video being left before the player is released.
                VideoInfoModel lastVideo = videoList.get(lastPosition);
                playTime(lastVideo.getCourseDetailId(), courseModel.getCourseId(), controller.getProgress(), controller.getSeekProgress());
                player.release();
                MobclickAgent.onEvent(context, "x_arkt_spkc_dtsp");
                // The buy button asks the presenter for user info; isAll is true only when the
                // course purchase type is 1, otherwise just this lesson is offered.
                controller.showBuyLayout(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        if (courseModel != null) {
                            boolean isAll = courseModel.getPurchaseType() == 1;
                            mPresenter.getUserInfo(isAll, model);
                        } else {
                            ToastUtil.showMessage(VideoShowActivity.this, getString(R.string.error_msg));
                        }
                    }
                });
            }
            // v.getTop() is the row's offset from the list's top edge, so a row at 300 px scrolls
            // up by 300 px and ends at the top.
            rvVideoList.smoothScrollBy(0, v.getTop());
            // Moves the selection flag and rebinds only the two affected rows; lastPosition is
            // updated last because both branches above still need the previous index.
            videoList.get(lastPosition).setSelected(false);
            videoList.get(position).setSelected(true);
            adapter.notifyItemChanged(lastPosition);
            adapter.notifyItemChanged(position);
            lastPosition = position;
        }
    };

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_video_show;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        player = findViewById(R.id.player);
        player.setCacheEnabled(false);
        rvVideoList = findViewById(R.id.rv_video_list);
        courseModel = (VideoCourseModel) getIntent().getSerializableExtra("courseModel");
        lastPosition = getIntent().getIntExtra("choosePosition", 0);
        // Without a course the activity closes at once, since everything below depends on it.
        if (courseModel != null) {
            videoList.addAll(courseModel.getVideoList());
            controller = new VideoPlayController(context);
            controller.setPlayTimeInterface(this);
            player.setVideoController(controller);
            // choosePosition must be a valid index into the course's lesson list; that lesson is
            // marked selected and requested for playback.
            videoInfoModel = videoList.get(lastPosition);
            videoInfoModel.setSelected(true);
            mPresenter.playVideo(courseModel.getCourseId(), videoList.get(lastPosition));
            mPresenter.showVideo(videoList.get(lastPosition).getCourseDetailId(), courseModel.getCourseId());
            final LinearLayoutManager manager = new LinearLayoutManager(context);
            rvVideoList.setLayoutManager(manager);
            adapter = new VideoClassAdapter();
            rvVideoList.setAdapter(adapter);
            rvVideoList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds a 5 dp gap below every row.
                    outRect.bottom = DensityUtil.dip2px(context, 5);
                }
            });
            // scrollToPosition only brings the row into view; the posted runnable runs after
            // layout, when the row's view exists, and scrolls it to the top edge. If the view is
            // still missing, no scroll happens.
            rvVideoList.scrollToPosition(lastPosition);
            rvVideoList.post(new Runnable() {
                @Override
                public void run() {
                    View currentView = manager.findViewByPosition(lastPosition);
                    if (currentView != null) {
                        rvVideoList.smoothScrollBy(0, currentView.getTop());
                    }
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public VideoClassListPresenter obtainPresenter() {
        return new VideoClassListPresenter(context, this);
    }

    @Override
    public void onAddFreeCourse(int courseId) {
    }

    @Override
    public void onLoadDetail(VideoCourseModel model) {
    }

    /**
     * Applies a successful purchase and posts a BuyState event so other screens can update. Type 1
     * marks the course and every lesson bought; type 2 marks the matching lesson bought and asks
     * to play it, and marks the course bought when no lesson is left both unbought and not free.
     * For lessons [free, bought, unbought id 7], buying id 7 leaves isAll true.
     */
    @Override
    public void onBuyClass(int courseDetailId, int buyType) {
        EventBus.getDefault().post(new VideoClassListActivity.BuyState(courseDetailId, buyType));
        if (buyType == 1) {
            courseModel.setIsBuy(1);
            for (VideoInfoModel videoInfoModel : videoList) {
                videoInfoModel.setIsBuy(1);
            }
            adapter.notifyDataSetChanged();
        } else if (buyType == 2) {
            boolean isAll = true;
            for (VideoInfoModel videoInfoModel : videoList) {
                if (videoInfoModel.getCourseDetailId() == courseDetailId) {
                    videoInfoModel.setIsBuy(1);
                    mPresenter.playVideo(courseModel.getCourseId(), videoInfoModel);
                }
                if (!videoInfoModel.isBuy() && !videoInfoModel.isFree()) {
                    isAll = false;
                }
            }
            if (isAll) {
                courseModel.setIsBuy(1);
            }
            adapter.notifyDataSetChanged();
        }
        // The success dialog closes itself after 2000 ms unless it was already dismissed.
        final VideoClassBuySuccessDialog successDialog = new VideoClassBuySuccessDialog(context);
        successDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successDialog.isShowing())
                    successDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void onCheckBuyType(boolean buyAll, VideoInfoModel model, double coinNum) {
        VideoClassBuyDialog dialog = new VideoClassBuyDialog(context);
        dialog.setBuyInfo(buyAll, courseModel.getCoursePrice(), model, coinNum, courseModel.getOriginalPrice());
        // The dialog's result buys the whole course by course id with type 1, or a single lesson
        // by its detail id with type 2; both results come back through onBuyClass.
        dialog.setCallback(new VideoClassBuyDialog.BuyCallback() {
            @Override
            public void onBuyResult(boolean buyAll, int courseDetailId) {
                if (buyAll) {
                    mPresenter.buyClass(courseModel.getCourseId(), 1);
                } else {
                    mPresenter.buyClass(courseDetailId, 2);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onPlayVideo(VideoInfoModel model) {
        playingVideoInfoModel = model;
        player.release();
        player.setUrl(model.getVideoUrl());
        player.start();
        controller.hideBuyLayout();
    }

    @Override
    public void onPrepared(boolean isPlaying) {
        // Only when the player is prepared but not yet playing, and the lesson has a saved play
        // time above zero, is that time sent to the controller through the handler.
        if (!isPlaying) {
            android.os.Message msg = new android.os.Message();
            msg.what = 0;
            if (playingVideoInfoModel.getPlayTime() > 0) {
                msg.obj = playingVideoInfoModel.getPlayTime();
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity's own teardown.
        player.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the player; the activity's default back handling is not called here.
        player.onBackPressed();
    }

    @Override
    public void onBack(long playTime, int percent) {
        // The controller reports a time in milliseconds; a time of zero or less is not sent.
        if (videoInfoModel != null && courseModel != null && playTime > 0) {
            playTime(videoInfoModel.getCourseDetailId(), courseModel.getCourseId(), playTime, percent);
        }
    }

    /**
     * Converts milliseconds to whole seconds, so under 1000 ms nothing is sent. At 99 percent or
     * more the seconds are sent as 0: 125400 ms at 60 sends 125 and 60, but at 99 sends 0 and 99.
     */
    public void playTime(int courseDetailId, int courseId, long playTime, int percent) {
        long time = playTime / 1000;
        if (time > 0) {
            if (percent >= 99) time = 0L;
            mPresenter.videoPlayTime(courseDetailId, courseId, (int) time, percent);
        }
    }
}
