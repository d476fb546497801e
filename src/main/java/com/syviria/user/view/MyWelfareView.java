/*
 * Callback a view implements to receive the loaded list of VIP welfare items.
 */
package com.syviria.user.view;

import com.syviria.user.model.entity.VipWelfareItem;

import java.util.List;

/**
 * vip专属福利
 */

public interface MyWelfareView extends BaseView{

    void onNoticePageRefresh(List<VipWelfareItem> vipWelfare);
}
