/*
 * Shows one homepage floor as a title, an optional "more" link and a vertical list of topic cards.
 * setData copies the floor's items into topicList, which the inner TopicAdapter and TopicItem read
 * directly, and then refreshes the adapter. Taps on the more link and on each card pass a
 * double-click check and then go to an optional ScanBookTypeArea1ItemInterface set by the owner. A
 * card tap reports only its list index.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.response.HomepageFirstModel;
import com.syviria.bookhome.networkinterface.response.HomepageItemModel;
import com.syviria.bookhome.widget.RoundedImageView;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ScanBookTypeArea1Item extends BaseItem {
    private TextView tvFloorName, tvFloorMore;
    private FrameLayout topicFrameLayout;
    private RecyclerView vpTopicList;
    private CircleIndicator indicator;
    private TopicAdapter adapter;

    /**
     * The inner adapter and holders share this list; setData refills it in place, so the adapter
     * keeps reading the same object.
     */
    private List<HomepageItemModel> topicList;

    public ScanBookTypeArea1Item(Context context, final ViewGroup parent) {
        super(context, parent, R.layout.item_book_type_are_1);
        topicList = new ArrayList<>();
        tvFloorName = (TextView) itemView.findViewById(R.id.floorName);
        tvFloorMore = (TextView) itemView.findViewById(R.id.floorMore);
        topicFrameLayout = (FrameLayout) findViewById(R.id.topicFrameLayout);
        vpTopicList = (RecyclerView) findViewById(R.id.topicList);
        // A vertical LinearLayoutManager stacks the topic cards one per row.
        vpTopicList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TopicAdapter();
        vpTopicList.setAdapter(adapter);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
    }

    public void setData(final HomepageFirstModel data) {
        tvFloorName.setText(data.getModuleName());
        // The listener is set or cleared on every bind, so a reused item does not keep a click
        // target from an earlier floor.
        if (data.isHasMore()) {
            tvFloorMore.setVisibility(View.VISIBLE);
            tvFloorMore.setTag(data);
            tvFloorMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When MoreClickPreventUtil reports a double click, the tap is dropped.
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    // The callback is read at click time, so a listener set after binding still
                    // gets clicks; with none set, taps do nothing.
                    if (scanBookTypeArea1ItemInterface != null) {
                        scanBookTypeArea1ItemInterface.onArea1FloorMoreClick(data);
                    }
                }
            });
        } else {
            tvFloorMore.setVisibility(View.GONE);
            tvFloorMore.setOnClickListener(null);
        }
        // Clearing first stops items from piling up when the view is bound again; addAll throws if
        // getItems returns null.
        topicList.clear();
        topicList.addAll(data.getItems());
        adapter.notifyDataSetChanged();
    }

    private ScanBookTypeArea1ItemInterface scanBookTypeArea1ItemInterface;

    public void setScanBookTypeArea1ItemInterface(ScanBookTypeArea1ItemInterface scanBookTypeArea1ItemInterface) {
        this.scanBookTypeArea1ItemInterface = scanBookTypeArea1ItemInterface;
    }

    /**
     * onArea1ItemClick receives an index into the floor's item list, not the model itself.
     */
    public interface ScanBookTypeArea1ItemInterface {
        void onArea1FloorMoreClick(HomepageFirstModel data);

        void onArea1ItemClick(int positionInList);
    }

    private class TopicAdapter extends RecyclerView.Adapter<TopicItem> {

        @NonNull
        @Override
        public TopicItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // mContext resolves to the enclosing item's field inherited from BaseItem.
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
        private RoundedImageView rivTopicImage;
        private RelativeLayout rlTopicLayout;
        private TextView tvTopicName, tvTopicDesc;
        private ImageView ivVipIcon;

        public TopicItem(final Context context, final ViewGroup parent) {
            super(context, parent, R.layout.item_home_topic);
            rivTopicImage = (RoundedImageView) findViewById(R.id.topicImage);
            rlTopicLayout = (RelativeLayout) findViewById(R.id.topicLayout);
            // The cast assumes topicLayout's parent in item_home_topic is a LinearLayout; any
            // other parent throws ClassCastException.
            LinearLayout.LayoutParams topicLayoutParams = (LinearLayout.LayoutParams) rlTopicLayout.getLayoutParams();
            // The height keeps a 127:345 ratio to the screen width minus 10dp. For example, 1080px
            // at density 3 gives (1080 - 30) * 127 / 345 = 386px; multiplying before the integer
            // division keeps the precision.
            topicLayoutParams.height = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 10)) * 127 / 345;
            rlTopicLayout.setLayoutParams(topicLayoutParams);
            tvTopicName = (TextView) findViewById(R.id.topicName);
            tvTopicDesc = (TextView) findViewById(R.id.topicDesc);
            ivVipIcon = (ImageView) findViewById(R.id.vipIcon);
            // The name stays hidden, because setData fills its text but never changes its
            // visibility.
            tvTopicName.setVisibility(View.GONE);
        }

        public void setData(final int position) {
            // The model is read from the outer topicList by the bound position, and that same
            // index is what the click callback reports.
            HomepageItemModel data = topicList.get(position);
            LoadImageHelper.loadURLImage(rivTopicImage, data.getItemIcon(), R.drawable.shape_bg);
            tvTopicName.setText(data.getItemName());
            tvTopicDesc.setText(data.getItemDesc());
            // Both branches set visibility, so a recycled card does not keep the icon from an
            // earlier topic.
            if (data.isVipFlag()) {
                ivVipIcon.setVisibility(View.VISIBLE);
            } else {
                ivVipIcon.setVisibility(View.GONE);
            }
            tvTopicName.setText(data.getItemName());
            tvTopicDesc.setText(data.getItemDesc());
            itemView.setTag(data);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    if (scanBookTypeArea1ItemInterface != null) {
                        scanBookTypeArea1ItemInterface.onArea1ItemClick(position);
                    }
                }
            });
        }
    }
}
