/*
 * Callbacks for the VIP welfare screen: two receive welfare data, one receives a single item.
 */
package com.syviria.user.view;

import com.syviria.user.model.entity.VipWelfare;
import com.syviria.user.model.entity.VipWelfareItem;

/**
 *
 * vip福利
 */

public interface VipWelfareView extends BaseView{
    void onNoticePageRefresh(VipWelfare vip);
    void getWelfare(VipWelfare vip);
    void getDetail(VipWelfareItem item);
}
