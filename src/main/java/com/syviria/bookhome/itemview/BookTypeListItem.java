/*
 * Renders a home-page floor as a horizontally scrolling row of books, with a title and an optional
 * "more" link. setData refills itemList in place and refreshes the row. BookListAdapter binds each
 * entry to a HomeBookItem and attaches the click handling itself on each bind. A book click opens
 * the book-detail screen for the item's id, and the "more" link opens the book-list screen for the
 * floor's module id.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BookTypeListItem extends BaseItem {
    /**
     * Shared with BookListAdapter, which reads it for the count, for each bind, and for each click
     * tag.
     */
    private List<HomepageItemModel> itemList = new ArrayList<>();
    private TextView tvFloorName, tvFloorMore;
    private RecyclerView bookListRecycler;

    private BookListAdapter bookAdapter;

    public BookTypeListItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_book_type_list);

        bookListRecycler = (RecyclerView) itemView.findViewById(R.id.bookList);
        tvFloorName = (TextView) itemView.findViewById(R.id.floorName);
        tvFloorMore = (TextView) itemView.findViewById(R.id.floorMore);

        // Horizontal and not reversed, so items run left to right in list order.
        bookListRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        bookAdapter = new BookListAdapter();
        bookListRecycler.setAdapter(bookAdapter);
    }

    /**
     * May run again on a recycled holder, so both branches of the "more" check reset visibility
     * and the listener. getItems() must not return null, because ArrayList.addAll rejects it.
     */
    public void setData(HomepageFirstModel homepageModel) {
        tvFloorName.setText(homepageModel.getModuleName());
        if (homepageModel.isHasMore()) {
            tvFloorMore.setVisibility(View.VISIBLE);
            tvFloorMore.setTag(homepageModel);
            tvFloorMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    // One tap logs two Umeng events: this floor's own event first, then the "more"
                    // event that the other floors also send.
                    MobclickAgent.onEvent(mContext, "x_arkw_gd_xz");
                    MobclickAgent.onEvent(mContext, "x_arkw_gd");
                    HomepageFirstModel tag = (HomepageFirstModel) v.getTag();
                    DataStatistics.getInstance(mContext).pressFloorSeeMoreButton(tag.getModuleName());
                    // The extras match those of BookTypeDetailItem's "more" link: module id as
                    // tagId, the fixed homePageParam, homePage true and source type 5.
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
            tvFloorMore.setOnClickListener(null);
        }

        itemList.clear();
        itemList.addAll(homepageModel.getItems());
        // Whole-list refresh, so every book in the row rebinds.
        bookAdapter.notifyDataSetChanged();
    }

    private class BookListAdapter extends RecyclerView.Adapter<HomeBookItem> {

        @NonNull
        @Override
        public HomeBookItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new HomeBookItem(mContext, viewGroup);
        }

        @Override
        public void onBindViewHolder(@NonNull HomeBookItem homeBookItem, int position) {
            homeBookItem.setData(itemList.get(position));
            // The tag and listener are set after setData, so they replace any tag or listener that
            // setData puts on itemView. A new listener object is created on every bind.
            homeBookItem.itemView.setTag(itemList.get(position));
            homeBookItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    MobclickAgent.onEvent(mContext, "x_arkw_lcfm");
                    DataStatistics.getInstance(mContext).pressItemBookCoverButton();
                    // The item comes from the tag, not from position, so the click follows the
                    // item last bound to this view.
                    HomepageItemModel homepageItemModel = (HomepageItemModel) v.getTag();
                    ARouter.getInstance().build("/oldApp/BookDetailActivity")
                            .withString("bookGUID", homepageItemModel.getItemId())
                            .withInt("download_source_type", 7)
                            .navigation();
                }
            });
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }
    }
}
