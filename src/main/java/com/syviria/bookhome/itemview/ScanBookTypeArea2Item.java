/*
 * Shows one homepage floor as a title, an optional "more" link and a two-column grid of topic
 * cards. setData refills the shared topicList from the floor's items and refreshes the inner
 * adapter, whose holders read models from that list by position. Taps on the more link and on each
 * card pass a double-click check and then go to an optional ScanBookTypeArea2ItemInterface; a card
 * tap reports only its index.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.response.HomepageFirstModel;
import com.syviria.bookhome.networkinterface.response.HomepageItemModel;
import com.syviria.bookhome.widget.RoundedImageView;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;

import java.util.ArrayList;
import java.util.List;

public class ScanBookTypeArea2Item extends BaseItem {
    private TextView tvFloorName, tvFloorMore;
    private RecyclerView rvTopicList;
    private TopicAdapter adapter;

    private List<HomepageItemModel> topicList;

    public ScanBookTypeArea2Item(Context context, final ViewGroup parent) {
        super(context, parent, R.layout.item_book_type_are_2);
        topicList = new ArrayList<>();
        tvFloorName = (TextView) findViewById(R.id.floorName);
        tvFloorMore = (TextView) findViewById(R.id.floorMore);
        rvTopicList = (RecyclerView) findViewById(R.id.topicTwo);
        // Two columns are filled left then right, row by row.
        rvTopicList.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new TopicAdapter();
        rvTopicList.setAdapter(adapter);
    }

    public void setData(final HomepageFirstModel data) {
        tvFloorName.setText(data.getModuleName());
        // The listener is set or cleared on every bind, so a reused floor does not keep an old
        // click target.
        if (data.isHasMore()) {
            tvFloorMore.setVisibility(View.VISIBLE);
            tvFloorMore.setTag(data);
            tvFloorMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that MoreClickPreventUtil reports as a double click is ignored.
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    if (scanBookTypeArea2ItemInterface != null) {
                        scanBookTypeArea2ItemInterface.onArea2FloorMoreClick(data);
                    }
                }
            });
        } else {
            tvFloorMore.setVisibility(View.GONE);
            tvFloorMore.setOnClickListener(null);
        }
        // Clearing before adding keeps rebinds from stacking items; the floor's getItems must not
        // be null.
        topicList.clear();
        topicList.addAll(data.getItems());
        adapter.notifyDataSetChanged();
    }


    /**
     * The size and contents come from topicList, so the notifyDataSetChanged call in setData is
     * what refreshes this adapter.
     */
    private class TopicAdapter extends RecyclerView.Adapter<TopicItem> {

        @NonNull
        @Override
        public TopicItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TopicItem(mContext, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull TopicItem holder, int position) {
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return topicList.size();
        }
    }

    private class TopicItem extends BaseItem {
        private RelativeLayout rlTopicLayout;
        private RoundedImageView rivTopicImage;
        private ImageView ivVipIcon;
        private TextView tvTopicName, tvTopicDesc;

        public TopicItem(final Context context, final ViewGroup parent) {
            // Uses item_home_topic2 and, unlike the single-column card, keeps the layout's own
            // height and leaves the name visible.
            super(context, parent, R.layout.item_home_topic2);
            rlTopicLayout = (RelativeLayout) findViewById(R.id.topicLayout);
            rivTopicImage = (RoundedImageView) findViewById(R.id.topicImage);
            ivVipIcon = (ImageView) findViewById(R.id.vipIcon);
            tvTopicName = (TextView) findViewById(R.id.topicName);
            tvTopicDesc = (TextView) findViewById(R.id.topicDesc);
        }

        public void setData(final int position) {
            HomepageItemModel data = topicList.get(position);
            LoadImageHelper.loadURLImage(rivTopicImage, data.getItemIcon(), R.drawable.shape_bg);
            if (data.isVipFlag()) {
                ivVipIcon.setVisibility(View.VISIBLE);
            } else {
                ivVipIcon.setVisibility(View.GONE);
            }
            tvTopicName.setText(data.getItemName());
            tvTopicDesc.setText(data.getItemDesc());
            // The model is stored as the view tag, while the callback gets only the bound index.
            itemView.setTag(data);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    // The listener field is read at click time, and with none set the tap does
                    // nothing.
                    if (scanBookTypeArea2ItemInterface != null) {
                        scanBookTypeArea2ItemInterface.onArea2ItemClick(position);
                    }
                }
            });
        }
    }

    private ScanBookTypeArea2ItemInterface scanBookTypeArea2ItemInterface;

    public void setScanBookTypeArea2ItemInterface(ScanBookTypeArea2ItemInterface scanBookTypeArea2ItemInterface) {
        this.scanBookTypeArea2ItemInterface = scanBookTypeArea2ItemInterface;
    }

    /**
     * onArea2ItemClick receives an index into the floor's items, not the model.
     */
    public interface ScanBookTypeArea2ItemInterface {
        void onArea2FloorMoreClick(HomepageFirstModel data);

        void onArea2ItemClick(int positionInList);
    }
}
