/*
 * Reuses the personal page of BookMyFragment with a reduced layout. After the parent builds its
 * views, it hides five of the parent's views, resizes the header and recolours the user name. The
 * avatar shows a fixed icon unless the stored path is an image Picasso can load. Bus events are
 * passed straight to the parent.
 */
package com.syviria.snap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.fragment.personal.BookMyFragment;
import com.syviria.oldapp.dreambook.model.BusLogin;
import com.syviria.oldapp.dreambook.model.MyOttoEvent;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

public class ComingSoonMeFragment extends BookMyFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, so its changes override whatever the parent
        // applied to the same views.
        initViews();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    @Subscribe
    public void refreshSignBtn(MyOttoEvent mOttoEvent) {
        super.refreshSignBtn(mOttoEvent);
    }

    @Override
    @Subscribe
    public void refreshUserLogin(BusLogin login) {
        super.refreshUserLogin(login);
    }


    public void initViews(){
        // 隐藏本页不用的区域
        mFrameLayoutMyTask.setVisibility(View.GONE);
        mFlSpecialZoneRecord.setVisibility(View.GONE);
        // 我的排名
        mMyRankView.setVisibility(View.GONE);
        mxrMeLin.setVisibility(View.GONE);
        signLin.setVisibility(View.GONE);

        //整个头部区域
        RelativeLayout.LayoutParams topLye = (RelativeLayout.LayoutParams) topLinear.getLayoutParams();
        topLye.height=getResources().getDimensionPixelSize(R.dimen.login_register_114);
        topLye.setMargins(0,getResources().getDimensionPixelSize(R.dimen.login_register_28),0,0);
        topLinear.setLayoutParams(topLye);
        LinearLayout.LayoutParams topRey = (LinearLayout.LayoutParams) topRelative.getLayoutParams();
        topRey.height=getResources().getDimensionPixelSize(R.dimen.login_register_132);
        topRelative.setLayoutParams(topRey);

        //换字体颜色
        mUserNameView.setTextColor(getResources().getColor(R.color.green_light));
    }
    @Override
    public void initAvatarImage() {
        // An empty or null path, the literal string "null", or the markers "register" and "login"
        // show the bundled icon. Any other path is loaded by Picasso, which shows the same icon
        // while loading and if loading fails.
        String imgPath = MXRDBManager.getInstance(mContext).getLoginUserImgPath();
        if (!TextUtils.isEmpty(imgPath) && !("null".equals(imgPath))) {
            if (imgPath.equals("register") || imgPath.equals("login")) {
                mAvatarView.setImageResource(R.drawable.snaplearn_icon);
            } else {
                Picasso.with(mContext).load(imgPath).placeholder(R.drawable.snaplearn_icon)
                        .error(R.drawable.snaplearn_icon).into(mAvatarView);
            }
        } else {
            mAvatarView.setImageResource(R.drawable.snaplearn_icon);
        }
    }

}
