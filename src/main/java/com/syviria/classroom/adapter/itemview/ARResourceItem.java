/*
 * Shows one AR resource row with a cover image loaded by URL, the resource name, a read marker and
 * a circular download progress view. setData decides whether the marker or the progress view is
 * visible from the resource's read flag and, when a download record is supplied, from its download
 * state. setProgress then updates the progress view while a download runs. The progress view is
 * hidden at the start of each setData call, so a recycled row always starts from the same state.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.classroom.R;
import com.syviria.classroom.entity.ARResourceDetail;
import com.syviria.classroom.widget.CircleProgress;
import com.syviria.common.base.BaseItem;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.util.downloader.SingleDownloaderJson;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;

public class ARResourceItem extends BaseItem {
    protected View rootView;
    protected RoundedImageView roundedImageView_arCover;
    protected TextView textView_arName;
    protected TextView textView_isRead;
    protected CircleProgress circleProgress_download;

    public ARResourceItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_ar_resouce);
        initView(this.itemView);
    }

    private void initView(View itemView) {
        this.roundedImageView_arCover = (RoundedImageView) itemView.findViewById(R.id.arCover);
        this.textView_arName = (TextView) itemView.findViewById(R.id.arName);
        this.textView_isRead = (TextView) itemView.findViewById(R.id.isRead);
        this.circleProgress_download = (CircleProgress) itemView.findViewById(R.id.downloadProgress);
    }

    public void setData(ARResourceDetail arResourceDetail, SingleDownloaderJson list) {
        LoadImageHelper.loadURLImage(this.roundedImageView_arCover, arResourceDetail.getResourcePhoto(), R.drawable.shape_image_default);
        this.textView_arName.setText(arResourceDetail.getResourceName());
        this.circleProgress_download.setVisibility(View.GONE);
        // With no download record, only the read flag decides whether the marker shows.
        if (list == null) {
            if (arResourceDetail.isRead()) {
                this.textView_isRead.setVisibility(View.VISIBLE);
            } else {
                this.textView_isRead.setVisibility(View.GONE);
            }
        } else {
            boolean isEndRead = false;
            // States -2, 0, 1, 2 and 3 all hide the marker and show the progress view set to that
            // state. Any other state leaves the progress view hidden from the earlier step.
            if (list.getDownloadState() == -2) {
                this.textView_isRead.setVisibility(View.GONE);
                this.circleProgress_download.setVisibility(View.VISIBLE);
                this.circleProgress_download.setStateType(list.getDownloadState());
            } else if (list.getDownloadState() == 2) {
                this.textView_isRead.setVisibility(View.GONE);
                this.circleProgress_download.setVisibility(View.VISIBLE);
                this.circleProgress_download.setStateType(list.getDownloadState());
            } else if (list.getDownloadState() == 3) {
                this.textView_isRead.setVisibility(View.GONE);
                this.circleProgress_download.setVisibility(View.VISIBLE);
                this.circleProgress_download.setStateType(list.getDownloadState());
            } else if (list.getDownloadState() == 1) {
                this.textView_isRead.setVisibility(View.GONE);
                this.circleProgress_download.setVisibility(View.VISIBLE);
                this.circleProgress_download.setStateType(list.getDownloadState());
            } else if (list.getDownloadState() == 0) {
                this.textView_isRead.setVisibility(View.GONE);
                this.circleProgress_download.setVisibility(View.VISIBLE);
                this.circleProgress_download.setStateType(list.getDownloadState());
            }

            // isEndRead is true only for states 3 and -1. For example, state 3 with a read
            // resource shows the marker and hides the progress view, while state 2 with a read
            // resource hides the marker and keeps the progress view shown. Every combination other
            // than read plus an end state hides the marker.
            if (list.getDownloadState() == 3 || list.getDownloadState() == -1) {
                isEndRead = true;
            }

            if (arResourceDetail.isRead() && isEndRead) {
                this.textView_isRead.setVisibility(View.VISIBLE);
                this.circleProgress_download.setVisibility(View.GONE);
            } else {
                this.textView_isRead.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Only values strictly between 0 and 100 are applied. A value of 0, 100 or anything outside
     * that range leaves both views as they are.
     */
    public void setProgress(float percent) {
        if (percent > 0.0F && percent < 100.0F) {
            this.textView_isRead.setVisibility(View.GONE);
            this.circleProgress_download.setVisibility(View.VISIBLE);
            this.circleProgress_download.setProgress(percent);
        }

    }
}
