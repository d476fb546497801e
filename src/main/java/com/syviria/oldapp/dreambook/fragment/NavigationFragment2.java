/*
 * Second guide page: keeps the first page's layout and hidden button and changes only the image.
 */
package com.syviria.oldapp.dreambook.fragment;

import com.syviria.oldapp.dreambook.R;

/**
 * 引导页第2页（引导图）
 */
public class NavigationFragment2 extends NavigationFragment1 {

    @Override
    protected int getGuideImage() {
        return R.drawable.navigation_guide_2;
    }
}
