/*
 * Shows selectable tags as icon-and-name rows in a RecyclerView. Each bind loads or clears the
 * icon through PicassoManager and dims unselected tags. It also installs fresh click listeners on
 * both the name and the icon, which report the same TagModel and position to one
 * OnItemClickListener. Selection state lives in the TagModel objects of the shared list, so the
 * caller flips it and notifies to repaint.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.webapi.model.TagModel;

import java.util.List;

public class SelectTagAdapter extends RecyclerView.Adapter<SelectTagAdapter.FirstViewHolder> {

    private List<TagModel> tagModels;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    /**
     * Must be set before any row is tapped, because both click handlers call it without a null
     * check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SelectTagAdapter(Context context, List<TagModel> tagModels) {
        this.tagModels = tagModels;
        mContext = context;
    }

    @Override
    public FirstViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.select_tag_item_layout, parent, false);
        return new FirstViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final FirstViewHolder holder, final int position) {
        final TagModel tagModel = tagModels.get(position);
        holder.tvTag.setText(tagModel.getTagName());

        // A null icon cancels any pending load and clears the image, so a recycled holder does not
        // keep showing the icon of its previous tag.
        if (tagModel.getTagIcon() != null) {
            PicassoManager.getInstance().displayTAGIcon(tagModel
                    .getTagIcon(), holder.ivTag);
        } else {
            PicassoManager.getInstance().cancelRequest(holder.ivTag);
            holder.ivTag.setImageDrawable(null);
        }

        // Selected tags draw at full opacity and all others at 30 percent.
        if (tagModel.isSelect()) {
            holder.ivTag.setAlpha(1f);
        } else {
            holder.ivTag.setAlpha(0.3f);
        }

        // The position passed on is the one captured at this bind, together with the model object
        // for that row.
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the name and the icon ignore rapid repeat taps before reporting.
                if(MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                onItemClickListener.onItemClick(tagModel, position);
            }
        });

        holder.ivTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                onItemClickListener.onItemClick(tagModel, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tagModels.size();
    }

    public class FirstViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTag;
        public ImageView ivTag;
        private RelativeLayout bookRelative;

        public FirstViewHolder(View itemView) {
            super(itemView);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            ivTag = (ImageView) itemView.findViewById(R.id.iv_tag);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TagModel tagModel, int position);
    }
}
