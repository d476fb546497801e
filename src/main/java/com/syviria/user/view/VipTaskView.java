/*
 * Callbacks for the VIP task screen: task data, user info and a received reward amount.
 */
package com.syviria.user.view;

import com.syviria.user.model.entity.UserInfo;
import com.syviria.user.model.entity.VipTask;

/**
 * vip任务
 *
 */

public interface VipTaskView extends BaseView{

    void onNoticePageRefresh(VipTask task);
    void onUserinfo(UserInfo info);
    void onReceiveAward(int studyReward);
}
