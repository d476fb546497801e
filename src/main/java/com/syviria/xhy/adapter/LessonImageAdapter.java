/*
 * Shows an array of image URLs as covers, sizing every cell by how many images there are. Taps
 * report the tapped URL and its index through OnClickItem.
 */
package com.syviria.xhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.ScreenUtil;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;

/**
 * 教学解析的图片
 */
public class LessonImageAdapter extends RecyclerView.Adapter<LessonImageAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Image URLs, one per cell; the array length is the item count.
     */
    private final String[] list;
    OnClickItem onClickItem;

    public LessonImageAdapter(Context mContext, String[] list) {
        this.mContext = mContext;

        this.list = list;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_lesson_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // img_teaching_null is passed to LoadImageHelper as the fallback drawable for this cell.
        LoadImageHelper.loadURLImage(holder.ivCover, list[position], R.drawable.img_teaching_null);
        RelativeLayout.LayoutParams layoutParams;
        // Four or more images get 128dp square cells with 2dp right and bottom gaps. Up to three
        // get 92dp cells with only a 2dp right gap, e.g. 3 URLs give three 92dp cells.
        if (list.length > 3) {
            layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(mContext, 128),
                    ScreenUtil.dip2px(mContext, 128));
            layoutParams.setMargins(0, 0, ScreenUtil.dip2px(mContext, 2), ScreenUtil.dip2px(mContext, 2));
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(mContext, 92),
                    ScreenUtil.dip2px(mContext, 92));
            layoutParams.setMargins(0, 0, ScreenUtil.dip2px(mContext, 2), 0);
        }

        // The params are rebuilt on every bind, so a recycled view always gets the size for the
        // current array.
        holder.ivCover.setLayoutParams(layoutParams);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored before the callback is reached.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                if (onClickItem != null) {
                    onClickItem.onItem(list[position], position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    /**
     * content is the tapped image URL and i is its position.
     */
    public interface OnClickItem {
        void onItem(String content, int i);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final RoundedImageView ivCover;

        public ViewHolder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.ivCover);

        }
    }
}
