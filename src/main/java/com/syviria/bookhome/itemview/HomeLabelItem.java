/*
 * Shows a home-page module as a titled three-column grid of tag labels, with an optional "more"
 * link. setData copies the module's items into the list field and notifies the inner adapter. The
 * adapter creates LabelItem holders, which color each label by position and route taps to a
 * classification screen using the item's id. The "more" link is shown only when the module reports
 * more content. Otherwise its listener is cleared, so a reused row drops the old one.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.response.HomepageFirstModel;
import com.syviria.bookhome.networkinterface.response.HomepageItemModel;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.util.DataStatistics;

import java.util.ArrayList;
import java.util.List;

public class HomeLabelItem extends BaseItem {
    private RecyclerView labelRecycler;
    private TextView tvFloorName;
    private TextView tvFloorMore;
    private LabelAdapter adapter;
    /**
     * setData changes this list in place, and the adapter reads it for both the count and each
     * bind, so the two always agree.
     */
    private List<HomepageItemModel> itemList = new ArrayList<>();

    public HomeLabelItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_label_type_list);
        labelRecycler = itemView.findViewById(R.id.label_list);
        tvFloorName = itemView.findViewById(R.id.floorName);
        tvFloorMore = itemView.findViewById(R.id.floorMore);
        adapter = new LabelAdapter();
        // Three spans, laid out vertically, so the minimum of six items fills exactly two rows.
        labelRecycler.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        labelRecycler.setAdapter(adapter);
    }

    public void setData(HomepageFirstModel itemList) {
        tvFloorName.setText(itemList.getModuleName());
        if (itemList.isHasMore()) {
            tvFloorMore.setVisibility(View.VISIBLE);
            // The module is kept as the tag so the click reports the name of the module currently
            // bound.
            tvFloorMore.setTag(itemList);
            tvFloorMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) return;
                    HomepageFirstModel tag = (HomepageFirstModel) v.getTag();
                    // The tap is logged with the module name before the classify page opens; the
                    // route itself carries no extras.
                    DataStatistics.getInstance(mContext).pressFloorSeeMoreButton(tag.getModuleName());
                    ARouter.getInstance().build("/bookCity/BookClassifyWebActivity").navigation();
                }
            });
        } else {
            tvFloorMore.setVisibility(View.GONE);
            tvFloorMore.setOnClickListener(null);
        }
        // With a null list or fewer than six items, the grid is emptied before the method returns.
        this.itemList.clear();
        if (itemList.getItems() == null || itemList.getItems().size() < 6) {
            adapter.notifyDataSetChanged();
            return;
        }
        // Every item is added, not just the first six; eight items lay out as rows of 3, 3 and 2.
        this.itemList.addAll(itemList.getItems());
        adapter.notifyDataSetChanged();
    }

    private class LabelAdapter extends RecyclerView.Adapter<LabelItem> {

        @NonNull
        @Override
        public LabelItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LabelItem(mContext, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull LabelItem holder, int position) {
            // The model is captured by the listener below, so each tap routes with the item bound
            // at this position.
            HomepageItemModel model = itemList.get(position);
            holder.setData(model, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) return;
                    ARouter.getInstance().build("/oldApp/ClassificationDetailNewActivity")
                            .withInt("tagId", Integer.parseInt(model.getItemId()))
                            .withString("tagName", model.getItemName())
                            .withInt("download_source_type", 4)
                            .navigation();
                }
            });
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }
    }

    private class LabelItem extends BaseItem {
        private TextView tvLabelName;

        public LabelItem(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_label);
            tvLabelName = itemView.findViewById(R.id.il_label_name);
        }

        public void setData(HomepageItemModel itemModel, int position) {
            tvLabelName.setText(itemModel.getItemName());
            // Backgrounds cycle every six positions: position 0 gives (0+1)%6 = 1 and ic_btn_01,
            // and position 5 gives 0 and ic_btn_06. All six remainders are handled, so a recycled
            // label always gets a fresh background.
            switch ((position + 1) % 6) {
                case 0:
                    tvLabelName.setBackgroundResource(R.drawable.ic_btn_06);
                    break;
                case 1:
                    tvLabelName.setBackgroundResource(R.drawable.ic_btn_01);
                    break;
                case 2:
                    tvLabelName.setBackgroundResource(R.drawable.ic_btn_02);
                    break;
                case 3:
                    tvLabelName.setBackgroundResource(R.drawable.ic_btn_03);
                    break;
                case 4:
                    tvLabelName.setBackgroundResource(R.drawable.ic_btn_04);
                    break;
                case 5:
                    tvLabelName.setBackgroundResource(R.drawable.ic_btn_05);
                    break;
            }
        }
    }
}
