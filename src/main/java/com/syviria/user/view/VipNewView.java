/*
 * Callbacks for the VIP center screen, one per loaded piece of data: user info, price options,
 * banners, the module layout together with its magazine books, and a single coupon's details.
 */
package com.syviria.user.view;

import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.user.model.entity.UserInfo;
import com.syviria.user.model.entity.VipBannerItem;
import com.syviria.user.model.entity.VipCenterModules;
import com.syviria.user.model.entity.VipPrice;
import com.syviria.user.model.entity.VipWelfareItem;

import java.util.List;

/**
 * vip新的中心逻辑view
 */

public interface VipNewView extends BaseView{

    void onUserinfo(UserInfo info);

    void onGetVipPrice(List<VipPrice> info);

    void onGetBanners(List<VipBannerItem> list);

    void onNoticePageRefresh(VipCenterModules vipModules,List<Book> vipMagazines);

    void onConponDetail(VipWelfareItem vipWelfareItem);
}
