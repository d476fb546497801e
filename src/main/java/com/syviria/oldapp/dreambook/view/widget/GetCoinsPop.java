/*
 * Shows a dialog fragment with a coin count drawn as one image per digit. It closes when tapped or
 * on its own. showSign must store the count before the view is created: onViewCreated runs
 * initView, initData, initSign and initListener in that order, and initSign reads the count. When
 * digits are shown, the auto-dismiss flag makes onResume schedule dismiss after three seconds, and
 * onPause cancels that. A tap on the sign layout dismisses at once.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.DensityUtil;

public class GetCoinsPop extends DialogFragment implements View.OnClickListener {

    private Context   mContext;

    LinearLayout   signLayout;

    LinearLayout   numLayout;


    RelativeLayout   ad_content;

    /**
     * Stays -1 until showSign is called. Any value of zero or less shows no digits and leaves
     * auto-dismiss off.
     */
    int coinNum = -1;

    private final Handler mHandler = new Handler();

    private boolean mAutoDismiss = false;

    /**
     * Posted on mHandler by onResume and removed by onPause, so dismiss is never run from this
     * runnable while the fragment is paused.
     */
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public static   GetCoinsPop  newInstance() {
        return new GetCoinsPop();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature is requested before the inflated layout becomes the content. The
        // transparent background leaves only the layout's own drawing visible.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.dialog_get_coins_pop_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initSign();
        initListener();
    }

    private void initListener() {
        signLayout.setOnClickListener(this);
    }


    private void initData() {
        mContext     = getActivity();
    }

    private void initView(View view) {
        signLayout    = (LinearLayout) view.findViewById(R.id.sign_content);
        numLayout     =  (LinearLayout) view.findViewById(R.id.sign_num_layout);
    }

    public void showSign(int coinNum){
            this.coinNum   =  coinNum;
    }

    public void initSign(){
        // Returns before touching any view, so sign_content keeps the visibility set in its
        // layout.
        if(coinNum<=0){
            return;
        }
        String numStr  =  String.valueOf(coinNum);
        signLayout.setVisibility(View.VISIBLE);
        // String.valueOf of a positive int yields only the characters '0' to '9', so the default
        // branch below is never reached.
        char[]  numChar  = numStr.toCharArray();
        for(int i=0;i<numChar.length;i++){
            ImageView imageView  =  new ImageView(getActivity());
            // Each digit gets an image of 20 x 25 dp, turned into px by DensityUtil.dip2px.
            ViewGroup.LayoutParams  layoutParams =  new   ViewGroup.LayoutParams(DensityUtil.dip2px(getActivity(),20),DensityUtil.dip2px(getActivity(),25));
            switch (numChar[i]){
                case '0':{
                    imageView.setImageResource(R.drawable.signin_num_0);
                    break;
                }
                case '1':{
                    imageView.setImageResource(R.drawable.signin_num_1);
                    break;
                }
                case '2':{
                    imageView.setImageResource(R.drawable.signin_num_2);
                    break;
                }
                case '3':{
                    imageView.setImageResource(R.drawable.signin_num_3);
                    break;
                }
                case '4':{
                    imageView.setImageResource(R.drawable.signin_num_4);
                    break;
                }
                case '5':{
                    imageView.setImageResource(R.drawable.signin_num_5);
                    break;
                }
                case '6':{
                    imageView.setImageResource(R.drawable.signin_num_6);
                    break;
                }
                case '7':{
                    imageView.setImageResource(R.drawable.signin_num_7);
                    break;
                }
                case '8':{
                    imageView.setImageResource(R.drawable.signin_num_8);
                    break;
                }
                case '9':{
                    imageView.setImageResource(R.drawable.signin_num_9);
                    break;
                }
                default:
                    continue;
            }
            imageView.setLayoutParams(layoutParams);
            // The index 1 + i puts the digits after the layout's first child, in reading order:
            // 125 puts 1, 2 and 5 at indices 1, 2 and 3. numLayout must already have at least one
            // child for index 1 to be valid.
            this.numLayout.addView(imageView,1+i);
        }
        // Set only after the digits are added, so onResume auto-dismisses only when a count was
        // shown.
        mAutoDismiss = true;
    }

    @Override
    public void onResume(){
        super.onResume();
        if (mAutoDismiss) {
            // Removing first keeps a single dismiss pending, and each resume restarts the full
            // 3000 ms countdown.
            mHandler.removeCallbacks(mDismissRunnable);
            mHandler.postDelayed(mDismissRunnable, 3000);
        }
    }

    @Override
    public void onPause(){
        mHandler.removeCallbacks(mDismissRunnable);
        super.onPause();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        // Only the sign layout has this listener, but the id is still checked.
        if (view.getId() == R.id.sign_content) {
            dismiss();
        }
    }
}
