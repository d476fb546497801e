/*
 * View callbacks for the medal screen: one receives the loaded MedalList, and the others show and
 * hide loading.
 */
package com.syviria.oldapp.dreambook.webapi.iview;

import com.syviria.common.base.BaseIView;
import com.syviria.oldapp.dreambook.webapi.model.MedalList;

public interface IMedalView extends BaseIView {
    void getMedal(MedalList medalList);
    void showLoading();
    void dismissLoading();
}
