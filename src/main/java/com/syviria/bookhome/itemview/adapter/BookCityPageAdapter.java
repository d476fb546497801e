/*
 * Feeds a RecyclerView with the book city page: a fixed block of header rows followed by one row
 * per floor model. Callers push data through the setters, which only store it. getItemViewType
 * picks a view type from the position and the stored data, onCreateViewHolder maps that type to a
 * holder class, and onBindViewHolder hands the holder its data by testing the holder's class. In
 * home page mode four header slots (link, banner, navi, gift) come before the floors; otherwise a
 * single banner slot does, and the link and banner holders last bound are kept so setTimeRefresh
 * can reach them.
 */
package com.syviria.bookhome.itemview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syviria.bookhome.itemview.AllBookLinkItem;
import com.syviria.bookhome.itemview.BookBannerItem;
import com.syviria.bookhome.itemview.BookNaviItem;
import com.syviria.bookhome.itemview.BookTypeArea1Item;
import com.syviria.bookhome.itemview.BookTypeArea2Item;
import com.syviria.bookhome.itemview.BookTypeDetailItem;
import com.syviria.bookhome.itemview.BookTypeListItem;
import com.syviria.bookhome.itemview.BookTypeZonePackageItem;
import com.syviria.bookhome.itemview.EmptyItem;
import com.syviria.bookhome.itemview.HomeLabelItem;
import com.syviria.bookhome.itemview.PackageStatusItem;
import com.syviria.bookhome.networkinterface.response.GiftPackagesInfo;
import com.syviria.bookhome.networkinterface.response.HomePackageStatus;
import com.syviria.bookhome.networkinterface.response.HomeWordLinkModel;
import com.syviria.bookhome.networkinterface.response.HomepageFirstModel;
import com.syviria.bookhome.networkinterface.response.HomepageNaviModel;
import com.syviria.bookhome.networkinterface.response.PageBannerModel;

import java.util.List;

public class BookCityPageAdapter extends RecyclerView.Adapter {

    /**
     * Floor view types; a floor's getType() must return one of these for its row to get a matching
     * holder, and any value with no case in onCreateViewHolder falls to EmptyItem.
     */
    private static final int FLOOR_LIST = 1;
    private static final int FLOOR_DETAIL = 2;
    private static final int FLOOR_AREA_1 = 3;
    private static final int FLOOR_AREA_2 = 4;
    private static final int FLOOR_AREA_3 = 5;
    private static final int FLOOR_LABEL = 6;
    /**
     * View types of the home page header rows, above the floors.
     */
    private static final int LINK = 11;
    private static final int BANNER = 12;
    private static final int NAVI = 13;
    private static final int GIFT = 14;


    private List<HomepageFirstModel> floorList;
    private List<HomeWordLinkModel> linkList;
    private List<HomepageNaviModel> naviList;
    private List<PageBannerModel> bannerList;
    private HomePackageStatus homePackageStatus;
    private String specialName;
    /**
     * Most recently bound link and banner holders, null until first bound; setTimeRefresh drives
     * them.
     */
    private AllBookLinkItem linkItem;
    private BookBannerItem bannerItem;
    private Context context;
    /**
     * Selects the layout: true gives four header slots before the floors, false gives one banner
     * slot, and every position-to-index translation below branches on it.
     */
    private boolean isHomePage = true;
    private GiftPackagesInfo giftPackagesInfo;

    public BookCityPageAdapter(Context context, boolean isHomePage) {
        this.context = context;
        this.isHomePage = isHomePage;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0, returned by getItemViewType for a header slot with no data, reaches the default
        // case and becomes an empty row.
        switch (viewType) {
            case FLOOR_LIST:
                return new BookTypeListItem(context, parent);
            case FLOOR_DETAIL:
                return new BookTypeDetailItem(context, parent);
            case FLOOR_AREA_1:
                return new BookTypeArea1Item(context, parent);
            case FLOOR_AREA_2:
                return new BookTypeArea2Item(context, parent);
            case FLOOR_AREA_3:
                return new BookTypeZonePackageItem(context, parent);
            case FLOOR_LABEL:
                return new HomeLabelItem(context, parent);
            case LINK:
                return new AllBookLinkItem(context, parent);
            case BANNER:
                return new BookBannerItem(context, parent);
            case NAVI:
                return new BookNaviItem(context, parent);
            case GIFT:
                return new PackageStatusItem(context, parent);
            default:
                return new EmptyItem(context, parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the stored view type, decides what is bound; header holders take
        // whole lists, floor holders take one floor model.
        if (holder instanceof AllBookLinkItem) {
            // Remembered so a later setTimeRefresh reaches this on-screen holder.
            linkItem = ((AllBookLinkItem) holder);
            ((AllBookLinkItem) holder).setData(specialName, linkList);

        } else if (holder instanceof BookBannerItem) {
            bannerItem = ((BookBannerItem) holder);
            ((BookBannerItem) holder).setData(bannerList);
        } else if (holder instanceof BookNaviItem) {
            ((BookNaviItem) holder).setData(naviList);
        } else if (holder instanceof BookTypeListItem) {
            // On the home page floors start at position 4, after the four header slots, so
            // position 6 binds floorList index 2; otherwise they start at 1 and position 6 binds
            // index 5.
            if (isHomePage)
                ((BookTypeListItem) holder).setData(floorList.get(position - 1 - 3));
            else
                ((BookTypeListItem) holder).setData(floorList.get(position - 1));
        } else if (holder instanceof BookTypeDetailItem) {
            if (isHomePage)
                ((BookTypeDetailItem) holder).setData(floorList.get(position - 1 - 3));
            else
                ((BookTypeDetailItem) holder).setData(floorList.get(position - 1));

        } else if (holder instanceof BookTypeArea1Item) {
            if (isHomePage)
                ((BookTypeArea1Item) holder).setData(floorList.get(position - 1 - 3));
            else
                ((BookTypeArea1Item) holder).setData(floorList.get(position - 1));
        } else if (holder instanceof BookTypeArea2Item) {
            if (isHomePage)
                ((BookTypeArea2Item) holder).setData(floorList.get(position - 1 - 3));
            else
                ((BookTypeArea2Item) holder).setData(floorList.get(position - 1));
        } else if (holder instanceof PackageStatusItem) {
          ((PackageStatusItem) holder).setData(giftPackagesInfo);
        } else if (holder instanceof BookTypeZonePackageItem) {
            if (isHomePage)
                ((BookTypeZonePackageItem) holder).setData(floorList.get(position - 1 - 3));
            else
                ((BookTypeZonePackageItem) holder).setData(floorList.get(position - 1));
        } else if (holder instanceof HomeLabelItem) {
            if (isHomePage)
                ((HomeLabelItem) holder).setData(floorList.get(position - 1 - 3));
            else
                ((HomeLabelItem) holder).setData(floorList.get(position - 1));
        } else if (holder instanceof EmptyItem) {
        }
    }

    @Override
    public int getItemCount() {
        // Home page: floors plus the four header slots, which stay even with no floors (3 floors
        // give 7 rows). Otherwise floors plus the banner, and no rows at all until a floor list is
        // set.
        if (isHomePage)
            return floorList == null ? 4 : 1 + floorList.size() + 3;
        else
            return floorList == null ? 0 : 1 + floorList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHomePage) {
            // The link row shows when there are link words or a special name; a header slot whose
            // data is missing returns 0, so it renders as an empty row while the slot count stays
            // fixed.
            if (position == 0 && ((linkList != null && linkList.size() > 0) || specialName != null))
                return LINK;
            // The banner slot is BANNER whether or not a banner list has been set.
            if (position == 1)
                return BANNER;
            if (position == 2 && naviList != null && naviList.size() > 0)
                return NAVI;
            if(position == 3 && giftPackagesInfo != null)
                return GIFT;
            // Positions past the headers map to floorList index position - 4, matching
            // onBindViewHolder.
            if (position > 3 && floorList != null) {
                return floorList.get(position - 1 - 3).getType();
            }
            return 0;
        } else {
            if (position == 0)
                return BANNER;
            // getItemCount returns 0 while floorList is null in this mode, so this read only runs
            // once a list is set.
            return floorList.get(position - 1).getType();
        }
    }

    /**
     * Forwards one switch call to each remembered header holder; it does nothing for a holder that
     * has not been bound yet.
     */
    public void setTimeRefresh() {
        if (linkItem != null)
            linkItem.switchText();
        if (bannerItem != null)
            bannerItem.switchBanner();
    }

    public void setSpecialName(String specialName) {
        this.specialName = specialName;
    }

    public void setLinkList(List<HomeWordLinkModel> list) {
        linkList = list;
    }

    public void setBannerList(List<PageBannerModel> list) {
        bannerList = list;
    }

    public void setNaviList(List<HomepageNaviModel> list) {
        naviList = list;
    }

    public void setGiftPackageImage(HomePackageStatus homePackageStatus) {
        this.homePackageStatus = homePackageStatus;
    }

    public void setGiftPackagesInfo(GiftPackagesInfo giftPackagesInfo) {
        this.giftPackagesInfo = giftPackagesInfo;
    }

    /**
     * Drops floors whose item list is empty, editing the caller's list in place, then stores it;
     * like the other setters it does not notify the adapter.
     */
    public void setFloorList(List<HomepageFirstModel> list) {
        if (list != null && list.size() > 0) {
            // Walks backwards so each removal leaves the indices still to visit unchanged: item
            // counts [2, 0, 0, 3] become [2, 3].
            for (int i = list.size() - 1; i >= 0; i--) {
                // Each floor's getItems() must be non-null here, as its size is read directly.
                if (list.get(i).getItems().size() == 0)
                    list.remove(i);
            }
        }
        floorList = list;
    }
}
