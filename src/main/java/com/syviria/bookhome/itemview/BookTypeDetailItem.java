/*
 * Renders a home-page floor that lists books vertically, capped at two rows however many items the
 * floor holds. setData stores all items in detailList and refreshes, while DetailAdapter reports
 * at most two of them and binds each to a BookDetailItem. The "more" link opens the book-list
 * screen for the floor's module id with fixed home-page extras. A book click opens the book-detail
 * screen with the item id passed as the book GUID.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.response.HomepageFirstModel;
import com.syviria.bookhome.networkinterface.response.HomepageItemModel;
import com.syviria.bookhome.widget.RoundedImageView;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BookTypeDetailItem extends BaseItem {
    /**
     * Holds every item of the floor, not just the two that are shown. DetailAdapter reads it on
     * each bind.
     */
    private List<HomepageItemModel> detailList = new ArrayList<>();

    private TextView tvFloorName, tvFloorMore;
    private RecyclerView rvDetailList;

    private DetailAdapter adapter;

    public BookTypeDetailItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_book_type_detail);

        tvFloorName = (TextView) itemView.findViewById(R.id.floorName);
        tvFloorMore = (TextView) itemView.findViewById(R.id.floorMore);

        rvDetailList = (RecyclerView) findViewById(R.id.detailList);

        rvDetailList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DetailAdapter();
        rvDetailList.setAdapter(adapter);
    }

    /**
     * May run again on a recycled holder, so each branch of the "more" check resets what the other
     * sets. getItems() must not return null, because addAll rejects it.
     */
    public void setData(HomepageFirstModel homepageModel) {
        tvFloorName.setText(homepageModel.getModuleName());

        if (homepageModel.isHasMore()) {
            tvFloorMore.setVisibility(View.VISIBLE);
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
                    // Unlike the topic floors, this route passes the floor's module id as tagId
                    // and download_source_type 5, together with a fixed homePageParam query string
                    // and homePage set to true.
                    ARouter.getInstance().build("/oldApp/BooksActivity")
                            .withInt("tagId", tag.getModuleId())
                            .withString("tagName", tag.getModuleName())
                            .withString("homePageParam", "&region=0&search=normal&param=0&tempId=1")
                            .withBoolean("homePage", true)
                            .withInt("download_source_type", 5)
                            .navigation();
                }
            });
        } else {
            tvFloorMore.setVisibility(View.GONE);
            // Clearing the listener means no handler from a previously bound floor stays attached
            // to a reused holder.
            tvFloorMore.setOnClickListener(null);
        }

        detailList.clear();
        detailList.addAll(homepageModel.getItems());
        adapter.notifyDataSetChanged();
    }

    private class DetailAdapter extends RecyclerView.Adapter<BookDetailItem> {

        @NonNull
        @Override
        public BookDetailItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new BookDetailItem(mContext, viewGroup);
        }

        @Override
        public void onBindViewHolder(@NonNull BookDetailItem bookDetailItem, int position) {
            // position is only ever 0 or 1, because getItemCount never reports more than two.
            bookDetailItem.setData(detailList.get(position));
        }

        /**
         * With 5 items this returns 2, with 1 item it returns 1, and with none it returns 0.
         */
        @Override
        public int getItemCount() {
            // At most two books are shown in this floor
            return detailList.size() > 2 ? 2 : detailList.size();
        }
    }

    private class BookDetailItem extends BaseItem {
        private RoundedImageView rivBookImage;
        private ImageView ivVipIcon;
        private TextView tvBookName, tvBookDesc;

        public BookDetailItem(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_home_book_detail);

            rivBookImage = (RoundedImageView) findViewById(R.id.rivbookImage);
            ivVipIcon = (ImageView) findViewById(R.id.vipIcon);
            tvBookName = (TextView) findViewById(R.id.tvBookName);
            tvBookDesc = (TextView) findViewById(R.id.tvBookDetail);
        }

        public void setData(HomepageItemModel itemModel) {
            LoadImageHelper.loadURLImage(rivBookImage, itemModel.getItemIcon(), R.drawable.shape_bg);
            tvBookName.setText(itemModel.getItemName());
            tvBookDesc.setText(itemModel.getItemDesc());
            // The click handler reads the model from v.getTag(), so a recycled row opens the book
            // it currently shows.
            itemView.setTag(itemModel);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    HomepageItemModel itemModel = (HomepageItemModel) v.getTag();
                    DataStatistics.getInstance(mContext).pressItemBookCoverButton();
                    // getItemId() is passed unchanged as bookGUID. Here the id serves as a book
                    // key, not as the numeric tag id the topic floors parse.
                    ARouter.getInstance().build("/oldApp/BookDetailActivity")
                            .withString("bookGUID", itemModel.getItemId())
                            .withInt("download_source_type", 7)
                            .navigation();
                }
            });

            // Visibility is set after the listener but still on every bind, so a recycled row
            // never keeps another book's VIP badge.
            if (itemModel.isVipFlag()) {
                ivVipIcon.setVisibility(View.VISIBLE);
            } else {
                ivVipIcon.setVisibility(View.GONE);
            }
        }
    }
}
