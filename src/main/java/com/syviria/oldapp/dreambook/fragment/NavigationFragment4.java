/*
 * Last guide page: same layout and image handling as the earlier pages, plus a visible enter
 * button. The button opens MainManageActivity, hands it the host activity's mWebViewInfo and
 * closes the guide.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.NavigationActivity;

/**
 * 引导页最后一页：点击进入主页，并带上外部激活用的 WebView 信息
 */
public class NavigationFragment4 extends NavigationFragment1 {

    @Override
    protected int getGuideImage() {
        return R.drawable.navigation_guide_4;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onViewCreated runs after the inherited onCreateView has set the button to GONE, so the
        // VISIBLE set here wins for this page only.
        super.onViewCreated(view, savedInstanceState);
        View enter = view.findViewById(R.id.btn_enter);
        enter.setVisibility(View.VISIBLE);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the click helper reports a double click, the tap is ignored, which keeps
                // rapid taps from starting the main screen more than once.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // The cast requires the host to be NavigationActivity; under any other host this
                // line throws ClassCastException.
                NavigationActivity activity = (NavigationActivity) getActivity();
                Intent intent = new Intent(activity, MainManageActivity.class);
                intent.putExtra(MainManageActivity.WEBVIEW_INFO, activity.mWebViewInfo);
                startActivity(intent);
                // Finishing after startActivity takes the guide off the back stack, so pressing
                // Back on the main screen does not return to it.
                activity.finish();
            }
        });
    }
}
