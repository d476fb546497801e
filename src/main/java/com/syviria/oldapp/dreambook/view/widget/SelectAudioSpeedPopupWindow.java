/*
 * A fixed 72 by 200 dp popup listing six playback speeds. Each option carries its speed in its own
 * listener. A click reports the speed through SpeedSelectInterface, highlights that option in arr,
 * clears the rest and dismisses. resetUI restores the 1.0 option as the highlighted one.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syviria.common.utils.DensityUtil;
import com.syviria.oldapp.dreambook.R;

/**
 * 阅读界面中 选择播放语音速度 的弹出框 <br />
 * 里面包含6个TextView，点击事件通过 SpeedSelectInterface 回调
 */

public class SelectAudioSpeedPopupWindow extends PopupWindow {

    private Context mContext;

    /**
     * 速度选项：2.0-1.5-1.25-1.0-0.75-0.5 <br/>
     * 如果要添加UI,必须要同时要对应的控件引用
     */
    private TextView tv_2, tv_15, tv_125, tv_1, tv_075, tv_05;
    /**
     * Holds every option view so the highlight loops can clear the unselected ones; an option left
     * out would never be cleared.
     */
    private TextView[] arr = new TextView[6];

    public SelectAudioSpeedPopupWindow(Context context, SpeedSelectInterface speedSelectInterface) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.audio_speed_select, null);
        setContentView(view);
        setWidth(DensityUtil.dip2px(mContext, 72f));
        setHeight(DensityUtil.dip2px(mContext, 200f));

        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_opencv_audio_speed_bg));

        /**
         * 添加UI的地方
         */
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_15 = (TextView) view.findViewById(R.id.tv_15);
        tv_125 = (TextView) view.findViewById(R.id.tv_125);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_075 = (TextView) view.findViewById(R.id.tv_075);
        tv_05 = (TextView) view.findViewById(R.id.tv_05);

        arr[0] = tv_2;
        arr[1] = tv_15;
        arr[2] = tv_125;
        arr[3] = tv_1;
        arr[4] = tv_075;
        arr[5] = tv_05;

        /**
         * 如果添加了UI,那么在这里就需要添加监听事件
         */
        tv_2.setOnClickListener(new MyClick(2f, speedSelectInterface));
        tv_15.setOnClickListener(new MyClick(1.5f, speedSelectInterface));
        tv_125.setOnClickListener(new MyClick(1.25f, speedSelectInterface));
        tv_1.setOnClickListener(new MyClick(1f, speedSelectInterface));
        tv_075.setOnClickListener(new MyClick(0.75f, speedSelectInterface));
        tv_05.setOnClickListener(new MyClick(0.5f, speedSelectInterface));

    }

    public class MyClick implements View.OnClickListener {
        private float speed = 1f;// 待回调的速度，取值范围(0.5f，2f）
        private SpeedSelectInterface speedSelectInterface;

        MyClick(float speed, SpeedSelectInterface speedSelectInterface) {
            this.speed = speed;
            this.speedSelectInterface = speedSelectInterface;
        }

        @Override
        public void onClick(View v) {
            // The highlight still updates and the popup still closes when no callback was given.
            if (speedSelectInterface != null) {
                speedSelectInterface.onSpeedChecked(speed);
            }
            for (TextView textView : arr) {
                // Matches by view id, so views sharing an id would all be highlighted.
                if (v.getId() == textView.getId()) {
                    textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_trans_e6));
                } else {
                    textView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
            }

            dismiss();
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void resetUI() {
        for (TextView textView : arr) {
            // For example, after 1.5 was chosen, resetUI moves the color_trans_e6 highlight back
            // to tv_1 and clears tv_15.
            if (tv_1.getId() == textView.getId()) {
                textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_trans_e6));
            } else {
                textView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            }
        }
    }

    public interface SpeedSelectInterface {
        void onSpeedChecked(float speed);
    }

}
