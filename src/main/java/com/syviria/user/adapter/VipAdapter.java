/*
 * Builds the membership home list from one VipHomePage: a header row, an optional link row, a
 * books row, then a run of zone rows that can grow. getItemCount and getItemViewType both work out
 * the row layout from the page's lists each time they are called. onBindViewHolder picks data by
 * the holder's class, so all three must agree whenever those lists change. addMore appends zones
 * to the shared page and announces only the new tail rows, and bindData rebinds the header holder
 * kept from its creation.
 */
package com.syviria.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syviria.common.base.BaseItem;
import com.syviria.user.adapter.itemview.VipBooksItem;
import com.syviria.user.adapter.itemview.VipHeaderItem;
import com.syviria.user.adapter.itemview.VipLinkItem;
import com.syviria.user.adapter.itemview.VipZoneItem;
import com.syviria.user.model.entity.VipHomePage;
import com.syviria.user.model.entity.VipZone;

import java.text.ParseException;
import java.util.List;

/**
 * Rows are laid out by position: header at 0, the link row at 1 when there are links, then the
 * books row, then one row per zone.
 */
public class VipAdapter extends RecyclerView.Adapter<BaseItem> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; ZONES also
     * covers every position after the books row.
     */
    private final int HEADER = 0;
    private final int LINK = 1;
    private final int BOOKS = 2;
    private final int ZONES = 3;

    private Context context;
    /**
     * The same page object is read on every count and bind, so changes made to its lists show up
     * on the next layout pass.
     */
    VipHomePage homePage;
    private ClickListenerInterface clickListenerInterface;
    /**
     * Set when the header holder is created and reused by bindData; it stays null until the list
     * has created a header row.
     */
    private VipHeaderItem vipHeaderItem;

    public VipAdapter(Context context, VipHomePage homePage, ClickListenerInterface clickListenerInterface) {
        this.context = context;
        this.homePage = homePage;
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Appends to the page's own zone list, then announces the inserted range at the end: with 2
     * zones added and a new count of 6, rows 4 and 5 are reported.
     */
    public void addMore(List<VipZone> vipZoneList) {
        homePage.getVipZoneList().addAll(vipZoneList);
        this.notifyItemRangeInserted(getItemCount() - vipZoneList.size(), vipZoneList.size());
    }


    /**
     * Rebinds the kept header with a null price list and a null notice; it does nothing before a
     * header exists, and a ParseException is only printed.
     */
    public void bindData() {
        if(vipHeaderItem != null) {
            try {
                vipHeaderItem.bindData(null,null);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    @NonNull
    @Override
    public BaseItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER:
                // Kept in a field so bindData can reach the header later.
                vipHeaderItem = new VipHeaderItem(context,parent,clickListenerInterface);
                return vipHeaderItem;
            case LINK:
                VipLinkItem vipLinkItem = new VipLinkItem(context,parent);
                // The link list is handed over once at creation; binding then calls setData with
                // no arguments.
                vipLinkItem.setLinkList(homePage.getVipLinkList());
                return vipLinkItem;
            case BOOKS:
                return new VipBooksItem(context,parent);
            case ZONES:
                return new VipZoneItem(context,parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItem holder, int position) {
        // Binding is chosen by holder class, not by position. A zone row's index is counted back
        // from the end: with 6 rows and 3 zones, position 3 maps to zone 0 and position 5 to zone
        // 2.
        if(holder instanceof VipHeaderItem) {
            try {
                ((VipHeaderItem) holder).bindData(homePage.getVipPriceList(), homePage.getVipActivityNotice());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if(holder instanceof VipLinkItem) {
            ((VipLinkItem)holder).setData();
        } else if(holder instanceof VipBooksItem) {
            ((VipBooksItem)holder).bindData(homePage.getVipBookList());
        } else if(holder instanceof VipZoneItem) {
            // The zone rows are the last rows of the list.
            ((VipZoneItem)holder).bindData(homePage.getVipZoneList().get(position - getItemCount() + homePage.getVipZoneList().size()));
        }

    }

    @Override
    public int getItemCount() {
        // Starts at 1 because the header row is always present.
        int count = 1;

        if(homePage.getVipLinkList() != null && !homePage.getVipLinkList().isEmpty()) {
            count++;
        }

        // Zone rows are counted only while the books list is non-empty, so the books row and the
        // zone rows appear or vanish together. Example: 2 links, 4 books and 3 zones give 1+1+1+3
        // = 6.
        if(homePage.getVipBookList() != null && !homePage.getVipBookList().isEmpty()) {
            count++;
            if(homePage.getVipZoneList() != null) {
                count += homePage.getVipZoneList().size();
            }
        }


        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Without links the rows after the header move up by one. Every position past the books
        // row is treated as a zone row.
        if (position > 0 && (homePage.getVipLinkList() == null || homePage.getVipLinkList().isEmpty())) {
            // Example: without links, position 1 becomes 2 and binds as BOOKS, and position 2
            // becomes 3 and falls through to ZONES.
            position++;
        }
        switch (position) {
            case 0:
                return HEADER;
            case 1:
                return LINK;
            case 2:
                return BOOKS;
        }
        return ZONES;
    }

    /**
     * Passed to the header holder at creation, which reports through it.
     */
    public interface ClickListenerInterface {
        void receviveVip();
    }
}
