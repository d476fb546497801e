/*
 * Shows one homepage floor as a title, a book count, an optional "more" link and a horizontally
 * scrolling row of book cells. setData refills itemList from the floor and refreshes
 * BookListAdapter, which binds each entry through ScanBookHomeBookItem. Taps on the more link and
 * on each book pass a double-click check and then go to an optional ScanBookTypeListItemInterface.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.response.HomepageFirstModel;
import com.syviria.bookhome.networkinterface.response.HomepageItemModel;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;

import java.util.ArrayList;
import java.util.List;

public class ScanBookTypeListItem extends BaseItem {
    private TextView tvFloorName, tvFloorMore, tvFloorBookNum;
    private RecyclerView bookListRecycler;
    private BookListAdapter bookAdapter;

    private List<HomepageItemModel> itemList;

    public ScanBookTypeListItem(Context context, final ViewGroup parent) {
        super(context, parent, R.layout.item_scan_book_type_list);
        itemList = new ArrayList<>();
        bookListRecycler = (RecyclerView) itemView.findViewById(R.id.bookList);
        tvFloorName = (TextView) itemView.findViewById(R.id.floorName);
        tvFloorMore = (TextView) itemView.findViewById(R.id.floorMore);
        tvFloorBookNum = (TextView) findViewById(R.id.floorBookNum);
        // Horizontal and not reversed, so books scroll sideways in item order.
        bookListRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        bookAdapter = new BookListAdapter();
        bookListRecycler.setAdapter(bookAdapter);
    }

    public void setData(final HomepageFirstModel data) {
        tvFloorName.setText(data.getModuleName());
        // The count comes from getBookNum rather than from the item list; for example, 24 is shown
        // as (24本).
        tvFloorBookNum.setText("(" + data.getBookNum() + "本)");
        if (data.isHasMore()) {
            tvFloorMore.setVisibility(View.VISIBLE);
            tvFloorMore.setTag(data);
            tvFloorMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    if (scanBookTypeListItemInterface != null) {
                        scanBookTypeListItemInterface.onTypeListFloorMoreClick(data);
                    }
                }
            });
        } else {
            tvFloorMore.setVisibility(View.GONE);
            tvFloorMore.setOnClickListener(null);
        }
        // Clearing first keeps rebinds from duplicating books; addAll throws if getItems returns
        // null.
        itemList.clear();
        itemList.addAll(data.getItems());
        bookAdapter.notifyDataSetChanged();
    }

    /**
     * Reuses ScanBookHomeBookItem as the holder, so each cover gets that class's corner-badge
     * logic.
     */
    private class BookListAdapter extends RecyclerView.Adapter<ScanBookHomeBookItem> {

        @NonNull
        @Override
        public ScanBookHomeBookItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ScanBookHomeBookItem(mContext, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ScanBookHomeBookItem holder, final int position) {
            // The click listener is replaced on every bind, so a recycled holder reports the book
            // it now shows.
            holder.setData(itemList.get(position));
            holder.itemView.setTag(itemList.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    if (scanBookTypeListItemInterface != null) {
                        // Unlike the Area floors, this callback receives the model, looked up from
                        // itemList at click time using the position captured at bind.
                        scanBookTypeListItemInterface.onTypeListItemClick(itemList.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }
    }

    private ScanBookTypeListItemInterface scanBookTypeListItemInterface;

    public void setScanBookTypeListItemInterface(ScanBookTypeListItemInterface scanBookTypeListItemInterface) {
        this.scanBookTypeListItemInterface = scanBookTypeListItemInterface;
    }

    public interface ScanBookTypeListItemInterface {
        void onTypeListFloorMoreClick(HomepageFirstModel data);

        void onTypeListItemClick(HomepageItemModel data);
    }

}
