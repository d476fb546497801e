/*
 * Lays out the VIP centre as a list of floors, one per VipCenterList module, and each module's
 * getModuleType picks the holder class built in onCreateViewHolder. onBindViewHolder then decides
 * what to pass by the holder's class, so each type code and its holder class must stay paired
 * across both methods. The presenter and the stored book list are handed to some holders when they
 * are created. Cooperation-floor taps come back through onItemClick to the presenter, and myNotify
 * swaps in new data and redraws everything.
 */
package com.syviria.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.user.adapter.itemview.EmptyItem;
import com.syviria.user.adapter.itemview.VipArea1Item;
import com.syviria.user.adapter.itemview.VipArea2Item;
import com.syviria.user.adapter.itemview.VipBookItem;
import com.syviria.user.adapter.itemview.VipBuyVipItem;
import com.syviria.user.adapter.itemview.VipCenterWelfareItem;
import com.syviria.user.adapter.itemview.VipCooperateItem;
import com.syviria.user.adapter.itemview.VipLimitFreeItem;
import com.syviria.user.model.entity.VipCenterList;
import com.syviria.user.model.entity.VipCenterModules;
import com.syviria.user.presenter.VipNewPresenter;

import java.util.List;

public class VipCenterAdapter extends RecyclerView.Adapter implements VipCooperateItem.VipZoneItemInterface {
    /**
     * Passed to limited-free holders only when they are created; replacing this field later does
     * not reach holders already built.
     */
    private List<Book> dbBookList;
    private Context mContext;
    private VipNewPresenter vipNewPresenter;

    /**
     * Stays null until a non-null VipCenterModules arrives, and while it is null the list has no
     * rows.
     */
    private List<VipCenterList> vipCenterLists;
    /**
     * Floor codes matched against each module's getModuleType. Any other value, including the 0
     * that getItemViewType returns for a missing module, builds an EmptyItem.
     */
    public static final int BOOK_FLOOR = 1;
    public static final int AREA_FLOOR_2ITEM = 2;
    public static final int BOOK_FLOOR_1ITEM = 3;
    public static final int COOPERATE_FLOOR = 4;
    public static final int WELFARE_FLOOR = 5;
    public static final int LIMITE_FREE_FLOOR = 6;
    public static final int BUY_VIP_FLOOR = 7;

    public VipCenterAdapter(Context context, VipCenterModules vipCenterModules, VipNewPresenter vipNewPresenter, List<Book> dbBookList) {
        mContext = context;
        this.vipNewPresenter = vipNewPresenter;
        this.dbBookList = dbBookList;

        // With null modules the list stays null and the adapter shows nothing.
        if(vipCenterModules != null)
            vipCenterLists = vipCenterModules.getList();
    }

    /**
     * A null argument keeps the previous modules or books instead of clearing them, so one source
     * can be refreshed without losing the other.
     */
    public void myNotify(VipCenterModules vipCenterModules, List<Book> dbBookList) {
        if(vipCenterModules != null)
            vipCenterLists = vipCenterModules.getList();
        if(dbBookList != null)
            this.dbBookList = dbBookList;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(vipCenterLists == null)
            return;

        // Each branch re-reads the module at this position and skips binding when it is null. The
        // limited-free floor receives the whole module, and the other floors get its name and
        // detail list.
        if(holder instanceof VipBookItem) {
            VipCenterList vipCenterList = vipCenterLists.get(position);
            if(vipCenterList != null) {
                ((VipBookItem) holder).setData(vipCenterList.getModuleName(), vipCenterList.getDetailList(), vipCenterList.getModuleId());
            }
        } else if(holder instanceof VipArea2Item) {
            VipCenterList vipCenterList = vipCenterLists.get(position);
            if(vipCenterList != null) {
                ((VipArea2Item) holder).setData(vipCenterList.getModuleName(), vipCenterList.getDetailList());
            }
        } else if(holder instanceof VipArea1Item) {
            VipCenterList vipCenterList = vipCenterLists.get(position);
            if(vipCenterList != null) {
                ((VipArea1Item) holder).setData(vipCenterList.getModuleName(), vipCenterList.getDetailList());
            }
        } else if(holder instanceof VipCooperateItem) {
            VipCenterList vipCenterList = vipCenterLists.get(position);
            if(vipCenterList != null) {
                ((VipCooperateItem) holder).setData(vipCenterList.getModuleName(), vipCenterList.getDetailList());
            }
        } else if(holder instanceof VipCenterWelfareItem) {
            VipCenterList vipCenterList = vipCenterLists.get(position);
            if(vipCenterList != null) {
                ((VipCenterWelfareItem) holder).setData(vipCenterList.getModuleName(), vipCenterList.getDetailList());
            }
        } else if(holder instanceof VipLimitFreeItem) {
            VipCenterList vipCenterList = vipCenterLists.get(position);
            if(vipCenterList != null) {
                ((VipLimitFreeItem) holder).setData(vipCenterList);
            }
        } else if(holder instanceof VipBuyVipItem) {
            VipCenterList vipCenterList = vipCenterLists.get(position);
            if(vipCenterList != null) {
                ((VipBuyVipItem) holder).setData(vipCenterList.getModuleName(), vipCenterList.getDetailList());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case BOOK_FLOOR://书籍
                return new VipBookItem(mContext, parent);

            case AREA_FLOOR_2ITEM://专区（双排滑动）
                return new VipArea2Item(mContext, parent);

            case BOOK_FLOOR_1ITEM://专区（单排滑动）
                return new VipArea1Item(mContext, parent);

            case COOPERATE_FLOOR://机构合作专区
                VipCooperateItem vipCooperateItem = new VipCooperateItem(mContext, parent);
                // This adapter receives the floor's zone taps and forwards them in onItemClick.
                vipCooperateItem.setVipZoneItemInterface(this);
                return vipCooperateItem;
            case WELFARE_FLOOR://福利专区
                return new VipCenterWelfareItem(mContext, parent, vipNewPresenter);

            case LIMITE_FREE_FLOOR://限免专区
                return new VipLimitFreeItem(mContext, parent, dbBookList);
            case BUY_VIP_FLOOR://购买VIP
                return new VipBuyVipItem(mContext, parent);

            default:
                return new EmptyItem(mContext, parent);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and a null list map to 0, which falls through to the default
        // EmptyItem.
        if(vipCenterLists == null || position < 0 || position >= vipCenterLists.size())
            return 0;
        VipCenterList vipCenterList = vipCenterLists.get(position);
        if(vipCenterList == null)
            return 0;
        // Example: a module of type 4 gets a VipCooperateItem, and a module of type 9 gets an
        // EmptyItem.
        return vipCenterList.getModuleType();
    }

    @Override
    public int getItemCount() {
        return vipCenterLists == null ? 0 : vipCenterLists.size();
    }

    @Override
    public void onItemClick(int vipZoneId) {
        // Ignores taps when there is no presenter or the zone id is zero or below; otherwise asks
        // the presenter to browse that zone.
        if(vipNewPresenter == null || vipZoneId <= 0)
            return;
        vipNewPresenter.vipZoneBrowse(vipZoneId);
    }
}
