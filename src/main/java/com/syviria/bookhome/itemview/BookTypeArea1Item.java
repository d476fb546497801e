/*
 * Renders one home-page floor: a title, an optional "more" link, and a vertical list of topic
 * banners built from the floor's items. setData copies the floor's items into topicList, and the
 * inner TopicAdapter reads that same list for its count and for each bind. Each TopicItem holder
 * sizes its banner from the screen width once, when it is created, and fills it from one item on
 * each bind. A "more" click opens the special-topic screen. A banner click records statistics and
 * opens the book-list screen for the item's numeric id, falling back to 0 when the id is not a
 * plain int.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.response.HomepageFirstModel;
import com.syviria.bookhome.networkinterface.response.HomepageItemModel;
import com.syviria.bookhome.widget.RoundedImageView;
import com.syviria.collection.MXRDataCollect;
import com.syviria.collection.util.MethodUtil;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class BookTypeArea1Item extends BaseItem {
    /**
     * Backing list shared by setData and TopicAdapter. It is only refilled in place (clear, then
     * addAll), so the adapter always reads the current floor's items.
     */
    private List<HomepageItemModel> topicList = new ArrayList<>();
    private TextView tvFloorName, tvFloorMore;
    private FrameLayout topicFrameLayout;
    private RecyclerView vpTopicList;
    private CircleIndicator indicator;

    private TopicAdapter adapter;

    public BookTypeArea1Item(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_book_type_are_1);

        tvFloorName = (TextView) itemView.findViewById(R.id.floorName);
        tvFloorMore = (TextView) itemView.findViewById(R.id.floorMore);

        topicFrameLayout = (FrameLayout) findViewById(R.id.topicFrameLayout);
        vpTopicList = (RecyclerView) findViewById(R.id.topicList);
        indicator = (CircleIndicator) findViewById(R.id.indicator);

        // The default LinearLayoutManager is vertical, so the banners stack one per row.
        vpTopicList.setLayoutManager(new LinearLayoutManager(context));

        adapter = new TopicAdapter();
        vpTopicList.setAdapter(adapter);
    }

    /**
     * May run again on a recycled holder, so both branches of the "more" check set visibility and
     * the listener. getItems() must not return null, because ArrayList.addAll throws on null.
     */
    public void setData(HomepageFirstModel homepageModel) {
        tvFloorName.setText(homepageModel.getModuleName());

        if (homepageModel.isHasMore()) {
            tvFloorMore.setVisibility(View.VISIBLE);
            // The listener reads the floor back from v.getTag() when it is clicked instead of
            // holding the model itself.
            tvFloorMore.setTag(homepageModel);
            tvFloorMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that MoreClickPreventUtil flags as a double click ends here, before
                    // any logging or navigation.
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    MobclickAgent.onEvent(mContext, "x_arkw_gd");
                    HomepageFirstModel tag = (HomepageFirstModel) v.getTag();
                    DataStatistics.getInstance(mContext).pressFloorSeeMoreButton(tag.getModuleName());
                    // The route carries no extras, so the module name reaches only the statistics
                    // call above.
                    ARouter.getInstance().build("/oldApp/SpecialTopicActivity").navigation();
                }
            });
        } else {
            tvFloorMore.setVisibility(View.GONE);
            // Dropping the listener means a holder reused from a floor that had a "more" link
            // keeps no handler from that floor.
            tvFloorMore.setOnClickListener(null);
        }

        topicList.clear();
        topicList.addAll(homepageModel.getItems());
        // Full refresh of the inner list, so every banner rebinds even if only some items changed.
        adapter.notifyDataSetChanged();
    }

    private class TopicAdapter extends RecyclerView.Adapter<TopicItem> {

        @NonNull
        @Override
        public TopicItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new TopicItem(mContext, viewGroup);
        }

        @Override
        public void onBindViewHolder(@NonNull TopicItem topicItem, int position) {
            // position stays below topicList.size(), which is the count that getItemCount reports.
            topicItem.setData(topicList.get(position));
        }

        @Override
        public int getItemCount() {
            return topicList.size();
        }
    }

    /**
     * Holder for one banner. It gets mContext and itemView from BaseItem and is created only by
     * TopicAdapter.
     */
    private class TopicItem extends BaseItem {
        private RoundedImageView rivTopicImage;
        private RelativeLayout rlTopicLayout;
        private ImageView ivVipIcon;
        private TextView tvTopicName, tvTopicDesc;

        public TopicItem(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_home_topic);
            ivVipIcon = (ImageView) findViewById(R.id.vipIcon);

            rivTopicImage = (RoundedImageView) findViewById(R.id.topicImage);
            rlTopicLayout = (RelativeLayout) findViewById(R.id.topicLayout);
            // Keep the banner at a 345:127 aspect ratio of the usable screen width
            LinearLayout.LayoutParams pLayoutParams = (LinearLayout.LayoutParams) rlTopicLayout.getLayoutParams();
            // Example: on a 1080 px wide screen where dip2px(10) is 30 px, the height is (1080 -
            // 30) * 127 / 345 = 133350 / 345 = 386 px after integer truncation. Multiplying before
            // dividing keeps that precision; 1050 / 345 would first truncate to 3 and give 381.
            pLayoutParams.height = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 10f)) * 127 / 345;
            // Re-applying the params is what makes the new height take effect.
            rlTopicLayout.setLayoutParams(pLayoutParams);

            tvTopicName = (TextView) findViewById(R.id.topicName);
            tvTopicDesc = (TextView) findViewById(R.id.topicDesc);

            // The name view is hidden once, here. setData still fills it with text, but that text
            // stays invisible unless something makes the view visible again.
            tvTopicName.setVisibility(View.GONE);
        }

        public void setData(HomepageItemModel itemModel) {
            LoadImageHelper.loadURLImage(rivTopicImage, itemModel.getItemIcon(), R.drawable.shape_bg);
            tvTopicName.setText(itemModel.getItemName());
            tvTopicDesc.setText(itemModel.getItemDesc());
            // Both branches set visibility, so a recycled banner never keeps the VIP badge of an
            // item it showed before.
            if (itemModel.isVipFlag()) {
                ivVipIcon.setVisibility(View.VISIBLE);
            } else {
                ivVipIcon.setVisibility(View.GONE);
            }

            tvTopicName.setText(itemModel.getItemName());
            tvTopicDesc.setText(itemModel.getItemDesc());
            itemView.setTag(itemModel);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    HomepageItemModel homepageItemModel = (HomepageItemModel) v.getTag();
                    // The same id check runs again for the tagId extra and gives the same result.
                    // An empty or non-digit id yields 0 without parsing. A digit string too large
                    // for an int, such as "3000000000", reaches parseTagId and also yields 0. "42"
                    // yields 42.
                    MXRDataCollect.getInstance().addStatisticsLink(!TextUtils.isEmpty(homepageItemModel.getItemId()) && TextUtils.isDigitsOnly(homepageItemModel.getItemId()) ? parseTagId(homepageItemModel.getItemId()) : 0,
                            4, 0,
                            MXRDBManager.getInstance(mContext).getLoginUserID(), "", -1,
                            MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));
                    DataStatistics.getInstance(mContext).pressItemButton(homepageItemModel.getItemName());
                    MobclickAgent.onEvent(mContext, "x_arkw_zqfm");
                    ARouter.getInstance().build("/oldApp/BooksActivity")
                            .withInt("tagId", !TextUtils.isEmpty(homepageItemModel.getItemId()) && TextUtils.isDigitsOnly(homepageItemModel.getItemId()) ? parseTagId(homepageItemModel.getItemId()) : 0)
                            .withString("tagName", homepageItemModel.getItemName())
                            .withString("special_icon", homepageItemModel.getItemIcon())
                            .withString("special_desc", homepageItemModel.getItemDesc())
                            .withString("laypertype", "one_layer")
                            .withInt("download_source_type", 6)
                            .navigation();
                }
            });
        }
    }

    /**
     * Returns 0 instead of throwing when itemId cannot become an int. For the digit-only input it
     * is given here, that means overflow past Integer.MAX_VALUE.
     */
    private static int parseTagId(String itemId) {
        try {
            return Integer.parseInt(itemId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
