/*
 * Extends BaseIView with two show-and-dismiss pairs for a swinging lucky bag, one taking
 * LuckyBagModel and one taking LuckyBagEntryModel.
 */
package com.syviria.bookhome.view;

import com.syviria.bookhome.networkinterface.LuckyBagModel;
import com.syviria.bookhome.networkinterface.response.LuckyBagEntryModel;
import com.syviria.common.base.BaseIView;

public interface IViewBookCity extends BaseIView {
    void swingLuckyBagDismiss();

    void swingLuckyBagShow(LuckyBagModel model);

    void swingLuckyBagDismiss2();

    void swingLuckyBagShow2(LuckyBagEntryModel model);
}
