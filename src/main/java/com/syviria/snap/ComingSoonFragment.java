/*
 * Shows a static page in a fragment hosted by MainManageActivity and sizes its toolbar so its
 * content sits below the status bar on API 21 and above. Sizing waits until the toolbar is laid
 * out, using its measured height or a fallback dimension. It also derives a header height from a
 * fixed dimension minus the bar heights. When the fragment is shown again, it asks the host to
 * show the status bar.
 */
package com.syviria.snap;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.util.ARUtil;

public class ComingSoonFragment extends Fragment {
    private MainManageActivity mContext;
    private int mHeadHeight = 0;
    private int mStatusBarHeight = 0;                   // status bar height
    private int mToolbarHeight = 0;


    private Toolbar mToolbar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainManageActivity; any other activity makes this cast throw.
        mContext = (MainManageActivity) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.snap_fragment_dream, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatusBarHeight = ARUtil.getInstance().getStatusBarHeight(mContext);
        mToolbar = (Toolbar) view.findViewById(R.id.coming_soon_toolbar);
        // Posting defers the sizing until the toolbar has been attached and laid out, when
        // getHeight can be non-zero.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                // The cast requires the toolbar's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
                if (mToolbar.getHeight() != 0) {
                    mToolbarHeight = mToolbar.getHeight();
                } else {
                    // toolbar not measured yet, fall back to the default height
                    mToolbarHeight = (int) mContext.getResources().getDimension(R.dimen.login_register_56);
                }

                // from android 5.0 (api=21) on, the toolbar extends under the status bar
                if (mContext != null && Build.VERSION.SDK_INT >= 21) {
                    // The toolbar grows by the status bar height and pads its content down by the
                    // same amount. With a 72 px status bar and a 168 px toolbar, the height
                    // becomes 240 px, and a 510 px header dimension leaves 270 px for mHeadHeight.
                    layoutParams.height = mStatusBarHeight + mToolbarHeight;
                    mToolbar.setPadding(0, mStatusBarHeight, 0, 0);
                    mHeadHeight = (int) mContext.getResources().getDimension(R.dimen.login_register_170) - mStatusBarHeight - mToolbarHeight;
                } else {
                    layoutParams.height = mToolbarHeight;
                    mHeadHeight = (int) mContext.getResources().getDimension(R.dimen.login_register_170) - mToolbarHeight;
                }
            }
        });


    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            if (mContext != null && Build.VERSION.SDK_INT >= 21) {
                mContext.showOrHideStatusBar(true);                                                  // show the status bar when this page becomes visible
            }
        }

    }

}
