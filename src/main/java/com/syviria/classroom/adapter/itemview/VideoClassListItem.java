/*
 * Binds one video row in a course's video list: the title, a trial or purchased badge, a play
 * indicator, and a progress bar with a percent label that shows only while the video plays.
 * setData runs in stages whose order matters, because later stages overwrite what earlier ones
 * set. The playing state is applied first, then the watched state, then the freeSee check.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syviria.classroom.R;
import com.syviria.classroom.api.model.VideoInfoModel;
import com.syviria.common.base.BaseItem;

/**
 * 视频课程列表item_video_class_list
 */
public class VideoClassListItem extends BaseItem {

    protected TextView tvVideoName;
    protected TextView tvBuyState;
    protected ImageView ibVideoShow;
    protected LinearLayout llVideoSeek;
    protected SeekBar sbVideoSeek;
    protected TextView tvVideoSeek;
    private Drawable buyStateBackground;

    public VideoClassListItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_video_class_list);
        initView(itemView);
    }

    private void initView(View rootView) {
        tvVideoName = rootView.findViewById(R.id.tv_video_name);
        tvBuyState = rootView.findViewById(R.id.tv_buy_state);
        // The layout's original badge background is saved here so setData can restore it after a
        // watched row has replaced it with a flat color.
        buyStateBackground = tvBuyState.getBackground();
        ibVideoShow = rootView.findViewById(R.id.ib_video_show);
        llVideoSeek = rootView.findViewById(R.id.ll_video_progress);
        sbVideoSeek = rootView.findViewById(R.id.sb_video_progress);
        tvVideoSeek = rootView.findViewById(R.id.tv_video_progress);
    }

    /**
     * 设置视频课程信息
     *
     * @param videoInfoModel 视频课程信息
     * @param isPlaying      是否正在播放状态
     */
    public void setData(VideoInfoModel videoInfoModel, boolean isPlaying, int freeSee) {
        tvVideoName.setText(videoInfoModel.getVideoName());
        // The badge is made visible first because a reused row may have hidden it in an earlier
        // bind; the branches below hide it again where needed.
        tvBuyState.setVisibility(View.VISIBLE);
        // The bar and the label show the same value; for example, a progress of 45 shows as 45%.
        sbVideoSeek.setProgress(videoInfoModel.getPlayProgress());
        tvVideoSeek.setText(videoInfoModel.getPlayProgress() + "%");
        tvVideoName.setSelected(videoInfoModel.isSelected());

        if (isPlaying) {
            tvBuyState.setVisibility(View.GONE);
            llVideoSeek.setVisibility(View.VISIBLE);
            tvVideoName.setEnabled(true);
            ibVideoShow.setSelected(true);
        } else {
            llVideoSeek.setVisibility(View.GONE);
            // When the video is not playing, free takes precedence over bought, so a video that is
            // both shows the trial badge. A video that is neither hides the badge and clears the
            // play indicator's selected state.
            if (videoInfoModel.isFree()) {
                tvBuyState.setText("试看");
                tvBuyState.setSelected(false);
                ibVideoShow.setSelected(true);
            } else if (videoInfoModel.isBuy()) {
                ibVideoShow.setSelected(true);
                tvBuyState.setText("已购买");
                tvBuyState.setSelected(true);
            } else {
                tvVideoName.setEnabled(false);
                ibVideoShow.setSelected(false);
                tvBuyState.setVisibility(View.GONE);
            }
        }
        //是否已学习
        if (videoInfoModel.getIsRead() == 1) {
            tvVideoName.setEnabled(false);
            tvBuyState.setText("已观看");
            tvBuyState.setBackgroundColor(mContext.getResources().getColor(R.color.net_error_color));
        } else {
            tvVideoName.setEnabled(true);
            tvBuyState.setBackground(buyStateBackground);
        }
        // Checked last so that, when freeSee is 2, the badge stays hidden whatever the stages
        // above set.
        if (freeSee == 2) {
            tvBuyState.setVisibility(View.GONE);
        }

    }
}
