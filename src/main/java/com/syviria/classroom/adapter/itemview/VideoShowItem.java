/*
 * Binds one row of the video show list: the title, a trial or purchased badge, and a play
 * indicator, with no progress bar. setData applies the playing state, then the watched state, then
 * the freeSee check, and each later stage can override an earlier one.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.classroom.R;
import com.syviria.classroom.api.model.VideoInfoModel;
import com.syviria.common.base.BaseItem;

/**
 * 视频展示列表item_video_show
 */
public class VideoShowItem extends BaseItem {

    protected TextView tvVideoName;
    protected TextView tvBuyState;
    protected ImageView ibVideoShow;
    private Drawable buyStateBackground;

    public VideoShowItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_video_show);
        initView(itemView);
    }

    private void initView(View rootView) {
        tvVideoName = rootView.findViewById(R.id.tv_video_name);
        tvBuyState = rootView.findViewById(R.id.tv_buy_state);
        ibVideoShow = rootView.findViewById(R.id.ib_video_show);
        // Kept so the original badge background can be put back after a watched row has replaced
        // it with a ColorDrawable.
        buyStateBackground = tvBuyState.getBackground();
    }

    /**
     * 设置视频课程信息
     *
     * @param videoInfoModel 视频课程信息
     * @param isPlaying      是否正在播放状态
     */
    public void setData(VideoInfoModel videoInfoModel, boolean isPlaying, int freeSee) {
        tvVideoName.setText(videoInfoModel.getVideoName());
        // Reset to visible because a reused row may have hidden the badge in an earlier bind; the
        // branches below hide it again where needed.
        tvBuyState.setVisibility(View.VISIBLE);
        tvVideoName.setSelected(videoInfoModel.isSelected());
        //当前播放状态
        if (isPlaying) {
            tvBuyState.setVisibility(View.GONE);
            tvVideoName.setEnabled(true);
            ibVideoShow.setSelected(true);
        } else {
            // Free takes precedence over bought, so a video that is both shows the trial badge; a
            // video that is neither hides the badge.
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
            tvBuyState.setBackground(new ColorDrawable(mContext.getResources().getColor(R.color.net_error_color)));
        } else {
            tvVideoName.setEnabled(true);
            tvBuyState.setBackground(buyStateBackground);

        }
        // Applied last so that, when freeSee is 2, the badge stays hidden regardless of the stages
        // above.
        if (freeSee == 2) {
            tvBuyState.setVisibility(View.GONE);
        }
    }
}
