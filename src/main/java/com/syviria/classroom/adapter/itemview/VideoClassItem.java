/*
 * Displays one course tile: a cover image loaded from its URL with a placeholder shape, the course
 * name, and a play count shortened by getShowNum.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.classroom.R;
import com.syviria.classroom.api.model.VideoClassModel;
import com.syviria.common.base.BaseItem;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 分类课程
 */
public class VideoClassItem extends BaseItem {

    protected RoundedImageView rivClassCover;

    protected TextView tvClassName;

    protected TextView tvClassShow;

    public VideoClassItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_video_class);
        initView(itemView);
    }

    private void initView(View itemView) {
        rivClassCover = itemView.findViewById(R.id.riv_class_cover);
        tvClassName = itemView.findViewById(R.id.tv_class_name);
        tvClassShow = itemView.findViewById(R.id.tv_class_show);
    }

    public void setData(VideoClassModel videoClassModel) {
        LoadImageHelper.loadURLImage(rivClassCover, videoClassModel.getCourseCoverUrl(), R.drawable.shape_image_default);
        tvClassName.setText(videoClassModel.getCourseName());
        tvClassShow.setText(getShowNum(videoClassModel.getVideoPlayShowTimes()));
    }

    private String getShowNum(int showTimes) {
        String showNumStr = "";
        // Counts above 9999 are divided by 10000 with BigDecimal to one decimal place, rounding
        // half up, and followed by 万. For example, 12345 gives 1.2万, 15550 gives 1.6万 and 99999
        // gives 10.0万, while 9999 stays 9999. BigDecimal keeps this decimal rounding exact.
        if (showTimes > 9999) {
            showNumStr = new BigDecimal(showTimes).divide(new BigDecimal(10000), 1, RoundingMode.HALF_UP).toString() + "万";
        } else {
            showNumStr = showTimes + "";
        }
        return showNumStr;
    }
}
