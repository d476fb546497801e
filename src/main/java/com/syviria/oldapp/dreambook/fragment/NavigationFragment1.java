/*
 * Builds one guide page: inflates the shared guide layout, shows the drawable returned by
 * getGuideImage and hides the enter button. The other guide pages extend this class and override
 * only getGuideImage. The last page turns the button back on once its view exists.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syviria.oldapp.dreambook.R;

/**
 * 引导页第一页（引导图）
 */
public class NavigationFragment1 extends Fragment {

    /** 本页显示的引导图 */
    protected int getGuideImage() {
        return R.drawable.navigation_guide_1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it twice.
        View view = inflater.inflate(R.layout.fragment_navigation, container, false);
        ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(getGuideImage());
        // 只有最后一页显示“进入”按钮
        view.findViewById(R.id.btn_enter).setVisibility(View.GONE);
        return view;
    }
}
