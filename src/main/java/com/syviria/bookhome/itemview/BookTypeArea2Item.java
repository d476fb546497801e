/*
 * Renders a home-page floor as a two-column grid of topic cards, with a title and an optional
 * "more" link. setData refills topicList in place and refreshes the grid, and the inner
 * TopicAdapter reads that same list for its count and for binding each TopicItem. A card click
 * sends statistics and opens the book-list screen with the item's id converted by toTagId, which
 * yields 0 for any id that is not a digit string fitting in an int. The "more" link opens the
 * special-topic screen.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BookTypeArea2Item extends BaseItem {
    private List<HomepageItemModel> topicList = new ArrayList<>();

    private TextView tvFloorName, tvFloorMore;
    private RecyclerView rvTopicList;

    private TopicAdapter adapter;

    public BookTypeArea2Item(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_book_type_are_2);

        tvFloorName = (TextView) findViewById(R.id.floorName);
        tvFloorMore = (TextView) findViewById(R.id.floorMore);
        rvTopicList = (RecyclerView) findViewById(R.id.topicTwo);

        // Two columns: with 5 items the grid lays out 3 rows, and the last row holds one card.
        rvTopicList.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new TopicAdapter();
        rvTopicList.setAdapter(adapter);
    }

    /**
     * May run again on a recycled holder, so both branches of the "more" check set visibility and
     * the listener. getItems() must not return null, because ArrayList.addAll rejects null.
     */
    public void setData(HomepageFirstModel homepageModel) {
        tvFloorName.setText(homepageModel.getModuleName());

        if (homepageModel.isHasMore()) {
            tvFloorMore.setVisibility(View.VISIBLE);
            // The listener reads the floor back from v.getTag() instead of holding the model
            // itself.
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
                    // No extras are passed, so the module name reaches only the statistics call.
                    ARouter.getInstance().build("/oldApp/SpecialTopicActivity").navigation();
                }
            });
        } else {
            tvFloorMore.setVisibility(View.GONE);
            // Dropping the listener keeps a reused holder from opening the special-topic screen
            // for a floor that has no "more" link.
            tvFloorMore.setOnClickListener(null);
        }

        topicList.clear();
        topicList.addAll(homepageModel.getItems());
        // Whole-list refresh, so every card rebinds even if only some items changed.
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
            // position stays below topicList.size(), which is the count that getItemCount returns.
            topicItem.setData(topicList.get(position));
        }

        @Override
        public int getItemCount() {
            return topicList.size();
        }
    }

    /**
     * Card holder created by TopicAdapter. Unlike the banner holder in BookTypeArea1Item, it sets
     * no size in code, so its size comes from item_home_topic2 alone.
     */
    private class TopicItem extends BaseItem {
        private RelativeLayout rlTopicLayout;
        private RoundedImageView rivTopicImage;
        private ImageView ivVipIcon;
        private TextView tvTopicName, tvTopicDesc;

        public TopicItem(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_home_topic2);

            rlTopicLayout = (RelativeLayout) findViewById(R.id.topicLayout);
            rivTopicImage = (RoundedImageView) findViewById(R.id.topicImage);
            ivVipIcon = (ImageView) findViewById(R.id.vipIcon);
            tvTopicName = (TextView) findViewById(R.id.topicName);
            tvTopicDesc = (TextView) findViewById(R.id.topicDesc);
        }

        public void setData(HomepageItemModel itemModel) {
            LoadImageHelper.loadURLImage(rivTopicImage, itemModel.getItemIcon(), R.drawable.shape_bg);
            // Visibility is set in both branches, so a recycled card drops the VIP badge of an
            // item it showed before.
            if (itemModel.isVipFlag()) {
                ivVipIcon.setVisibility(View.VISIBLE);
            } else {
                ivVipIcon.setVisibility(View.GONE);
            }
            tvTopicName.setText(itemModel.getItemName());
            tvTopicDesc.setText(itemModel.getItemDesc());
            // Storing the model on itemView lets the listener below read whichever item the card
            // currently shows.
            itemView.setTag(itemModel);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    HomepageItemModel homepageItemModel = (HomepageItemModel) v.getTag();
                    // toTagId runs again for the tagId extra with the same input, so statistics
                    // and navigation get the same id.
                    MXRDataCollect.getInstance().addStatisticsLink(toTagId(homepageItemModel.getItemId()),
                            4, 0,
                            MXRDBManager.getInstance(mContext).getLoginUserID(), "", -1,
                            MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));
                    DataStatistics.getInstance(mContext).pressItemButton(homepageItemModel.getItemName());
                    MobclickAgent.onEvent(mContext, "x_arkw_zqfm");
                    ARouter.getInstance().build("/oldApp/BooksActivity")
                            .withInt("tagId", toTagId(homepageItemModel.getItemId()))
                            .withString("tagName", homepageItemModel.getItemName())
                            .withString("special_icon", homepageItemModel.getItemIcon())
                            .withString("special_desc", homepageItemModel.getItemDesc())
                            .withString("laypertype", "one_layer")
                            .withInt("download_source_type", 6)
                            .navigation();
                }
            });
        }

        /**
         * A non-digit id such as "a7" returns 0 at the first check. A digit string that overflows
         * an int, such as "3000000000", ends in the catch and returns 0. The empty string returns
         * 0 whichever branch it takes. "15" returns 15.
         */
        private int toTagId(String itemId) {
            if (!TextUtils.isDigitsOnly(itemId)) {
                return 0;
            }
            try {
                return Integer.parseInt(itemId);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
