/*
 * Shows brain-war category covers in a RecyclerView. Each cover is placed left for even positions
 * and right for odd ones. A tap on a cover passes a double-click guard and opens QaListActivity
 * with the category's id and name as extras. The list may start null and can be replaced later
 * through setCatList.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.BrainHomeCat;
import com.syviria.react.QaListActivity;

import java.util.List;

public class BrainHomeCatAdapter extends RecyclerView.Adapter {
    /**
     * Stays null when the context-only constructor is used, and getItemCount then reports zero.
     */
    private List<BrainHomeCat> catList;
    private Context mContext;

    public BrainHomeCatAdapter(Context context, List<BrainHomeCat> cat) {
        catList = cat;
        mContext = context;
    }

    public BrainHomeCatAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only swaps the reference; the caller has to notify the RecyclerView for the change to show.
     */
    public void setCatList(List<BrainHomeCat> cat) {
        catList = cat;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_brain_war_home_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry binds nothing.
        final BrainHomeCat bhc = catList.get(position);
        if (bhc != null) {
            MyViewHolder h = (MyViewHolder) holder;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) h.mIcon.getLayoutParams();
            // Positions 0, 2 and 4 are pushed left, and 1 and 3 are pushed right. Gravity is set
            // in both branches because the holder may be reused from the other side.
            if (position % 2 == 0) {
                params.gravity = Gravity.LEFT;
                h.mIcon.setLayoutParams(params);
            } else {
                params.gravity = Gravity.RIGHT;
                h.mIcon.setLayoutParams(params);
            }

            if (!TextUtils.isEmpty(bhc.pic)) {
                PicassoManager.getInstance().displayBookIcon(bhc.pic,
                        h.mIcon);
            } else {
                // Clears the image when the category has no picture, so a reused holder does not
                // keep an earlier cover.
                h.mIcon.setImageDrawable(null);
            }
            h.mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    // Uses the captured bhc, so the activity opens for the category bound at this
                    // moment. classifyId and name go in under the dot-prefixed keys below.
                    Intent intent = new Intent(mContext, QaListActivity.class);
                    intent.putExtra(".qa_cat_id", bhc.classifyId);
                    intent.putExtra(".qa_cat_name", bhc.name);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return catList == null ? 0 : catList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;
        public ImageView mIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.brain_home_name);
            mIcon = (ImageView) itemView.findViewById(R.id.brain_home_cover);
        }
    }
}
