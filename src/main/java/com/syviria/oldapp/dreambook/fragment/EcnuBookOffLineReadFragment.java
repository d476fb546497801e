/*
 * Adapts the normal-book offline reader for the ECNU book type by adding a "look" view. On the
 * last offline page the content is swapped for a tip image, the side controls are hidden and the
 * look view is shown; resetLookView shows the tooltip again and hides the look view.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.view.View;

import com.syviria.oldapp.dreambook.R;

//华东师范大学
public class EcnuBookOffLineReadFragment extends NormalBookOffLineReadFragment implements View.OnClickListener{

    protected void initView(View rootView){
        super.initView(rootView);
        this.mLookView = rootView.findViewById(R.id.iv_look);
        this.mLookView.setOnClickListener(this);
    }

    public boolean isNeedShowLookView(int index){
        //最后一页显示“请回答”页面
        if (index == (mContext.getCurrentMaxOfflineLength()-1) ){
            mContentView.setImageResource(R.drawable.tip_pic);
            mRubbishView.setVisibility(View.GONE);
            mCustomParentView.setVisibility(View.GONE);
            mDefaultParentView.setVisibility(View.GONE);
            mCloseTooltipParentView.setVisibility(View.GONE);
            if(null != this.mLookView){
                this.mLookView.setVisibility(View.VISIBLE);
            }
            return true;
        }else{
            mCustomParentView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    public void resetLookView(){
        if (mCloseTooltipParentView.getVisibility()==View.GONE){
            mCloseTooltipParentView.setVisibility(View.VISIBLE);
        }
        if(null != mLookView && mLookView.getVisibility() == View.VISIBLE){
            this.mLookView.setVisibility(View.GONE);
        }
    }
}
