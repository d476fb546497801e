/*
 * Feeds a RecyclerView with scan-book floors, one HomepageFirstModel per row, and passes the row
 * views' clicks on to one outer listener. setFloorList stores the list after dropping floors that
 * have no items. getItemCount and onBindViewHolder read that same list, so an adapter position
 * indexes it directly. getItemViewType returns FLOOR_LIST for every position, so
 * onCreateViewHolder builds ScanBookTypeListItem rows and registers this adapter as their click
 * interface. Each row click reaches the ScanBookZoneAdapterInterface given to
 * setScanBookZoneAdapterInterface, or is dropped when none is set.
 */
package com.syviria.bookhome.itemview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syviria.bookhome.itemview.EmptyItem;
import com.syviria.bookhome.itemview.ScanBookTypeArea1Item;
import com.syviria.bookhome.itemview.ScanBookTypeArea2Item;
import com.syviria.bookhome.itemview.ScanBookTypeListItem;
import com.syviria.bookhome.networkinterface.response.HomepageFirstModel;
import com.syviria.bookhome.networkinterface.response.HomepageItemModel;
import com.syviria.mcl.Log;

import java.util.List;

public class ScanBookZoneAdapter extends RecyclerView.Adapter implements ScanBookTypeArea1Item.ScanBookTypeArea1ItemInterface, ScanBookTypeArea2Item.ScanBookTypeArea2ItemInterface, ScanBookTypeListItem.ScanBookTypeListItemInterface {

    /**
     * Handed to every row view this adapter creates.
     */
    private Context context;
    /**
     * Floors shown, one per row; null until setFloorList runs, and getItemCount reports that as
     * zero rows.
     */
    private List<HomepageFirstModel> floorList;

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * code gets an EmptyItem.
     */
    private final static int FLOOR_LIST = 1;
    private final static int FLOOR_AREA_1 = 2;
    private final static int FLOOR_AREA_2 = 3;

    public ScanBookZoneAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Each branch builds the row view and registers this adapter as its click interface, so
        // row clicks come back to the forwarding methods below.
        switch (viewType) {
            case FLOOR_LIST: {
                ScanBookTypeListItem item = new ScanBookTypeListItem(context, parent);
                item.setScanBookTypeListItemInterface(this);
                holder = item;
            }
            break;

            case FLOOR_AREA_1: {
                ScanBookTypeArea1Item item = new ScanBookTypeArea1Item(context, parent);
                item.setScanBookTypeArea1ItemInterface(this);
                holder = item;
            }
            break;

            case FLOOR_AREA_2: {
                ScanBookTypeArea2Item item = new ScanBookTypeArea2Item(context, parent);
                item.setScanBookTypeArea2ItemInterface(this);
                holder = item;
            }
            break;

            // An unknown view type gets an EmptyItem, which onBindViewHolder leaves untouched.
            default:
                holder = new EmptyItem(context, parent);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding goes by the holder's runtime class, not by the view type; every row class gets
        // the floor at the same position.
        if (holder instanceof ScanBookTypeListItem) {
            ScanBookTypeListItem scanBookTypeListItem = (ScanBookTypeListItem) holder;
            scanBookTypeListItem.setData(floorList.get(position));
        } else if (holder instanceof ScanBookTypeArea1Item) {
            ScanBookTypeArea1Item scanBookTypeArea1Item = (ScanBookTypeArea1Item) holder;
            scanBookTypeArea1Item.setData(floorList.get(position));
        } else if (holder instanceof ScanBookTypeArea2Item) {
            ScanBookTypeArea2Item scanBookTypeArea2Item = (ScanBookTypeArea2Item) holder;
            scanBookTypeArea2Item.setData(floorList.get(position));
        } else if (holder instanceof EmptyItem) {
            //不需要处理
        }
    }

    @Override
    public int getItemCount() {
        if (floorList == null) {
            return 0;
        } else {
            return floorList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return FLOOR_LIST;
    }

    /**
     * Edits the caller's list in place and keeps that same list, removing floors whose item list
     * is empty. Walking from the end keeps the indices still to visit stable: item counts
     * [3,0,2,0] lose index 3, then index 1, leaving [3,2]. No change notification is sent here, so
     * RecyclerView shows the new rows only after the caller notifies it.
     */
    public void setFloorList(List<HomepageFirstModel> floorList) {
        if (floorList != null && floorList.size() > 0) {
            for (int i = floorList.size() - 1; i >= 0; i--) {
                if (floorList.get(i).getItems().size() == 0) {
                    floorList.remove(i);
                }
            }
        }
        this.floorList = floorList;
    }

    /**
     * Row click forwarders: each logs the event, except onTypeListItemClick, and passes it on
     * unchanged only when an outer listener is set.
     */
    @Override
    public void onArea1ItemClick(int position) {
        Log.i("ScanBookZoneAdapter", "111-onArea1ItemClick = " + position);
        if (scanBookZoneAdapterInterface != null) {
            scanBookZoneAdapterInterface.onArea1ItemClick(position);
        }
    }

    @Override
    public void onArea1FloorMoreClick(HomepageFirstModel item) {
        Log.i("ScanBookZoneAdapter", "111-onArea1FloorMoreClick = " + item.getModuleName());
        if (scanBookZoneAdapterInterface != null) {
            scanBookZoneAdapterInterface.onArea1FloorMoreClick(item);
        }
    }

    @Override
    public void onArea2ItemClick(int position) {
        Log.i("ScanBookZoneAdapter", "222-onArea2ItemClick = " + position);
        if (scanBookZoneAdapterInterface != null) {
            scanBookZoneAdapterInterface.onArea2ItemClick(position);
        }
    }

    @Override
    public void onArea2FloorMoreClick(HomepageFirstModel item) {
        Log.i("ScanBookZoneAdapter", "222-onArea2FloorMoreClick = " + item.getModuleName());
        if (scanBookZoneAdapterInterface != null) {
            scanBookZoneAdapterInterface.onArea2FloorMoreClick(item);
        }
    }

    @Override
    public void onTypeListItemClick(HomepageItemModel item) {
        if (scanBookZoneAdapterInterface != null) {
            scanBookZoneAdapterInterface.onTypeListItemClick(item);
        }
    }

    @Override
    public void onTypeListFloorMoreClick(HomepageFirstModel item) {
        Log.i("ScanBookZoneAdapter", "4444-onFloorMoreClick = " + item.getModuleName());
        if (scanBookZoneAdapterInterface != null) {
            scanBookZoneAdapterInterface.onTypeListFloorMoreClick(item);
        }
    }

    /**
     * Outer listener for the same six events the row interfaces raise; positions and models arrive
     * exactly as the rows reported them.
     */
    public interface ScanBookZoneAdapterInterface {
        void onArea1ItemClick(int index);

        void onArea1FloorMoreClick(HomepageFirstModel item);

        void onArea2ItemClick(int index);

        void onArea2FloorMoreClick(HomepageFirstModel item);

        void onTypeListItemClick(HomepageItemModel item);

        void onTypeListFloorMoreClick(HomepageFirstModel item);
    }

    /**
     * Null until it is set; while it is null, row clicks go no further than this adapter.
     */
    private ScanBookZoneAdapterInterface scanBookZoneAdapterInterface;

    public void setScanBookZoneAdapterInterface(ScanBookZoneAdapterInterface scanBookZoneAdapterInterface) {
        this.scanBookZoneAdapterInterface = scanBookZoneAdapterInterface;
    }
}
