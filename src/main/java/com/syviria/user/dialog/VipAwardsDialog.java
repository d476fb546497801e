/*
 * Shows a non-cancelable award notice whose text depends on the award type in the given
 * VipNoticeDetail, and hands that detail back through ConfirmClickListener when the button is
 * pressed.
 */
package com.syviria.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syviria.user.R;
import com.syviria.user.model.entity.VipNoticeDetail;

public class VipAwardsDialog extends Dialog {
    private View rootView;
    private Button sure;
    private TextView awardsStr;
    private ConfirmClickListener confirmClickListener;
    private VipNoticeDetail vipNoticeDetail;
    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    /**
     * Views are inflated and filled here in the constructor rather than in onCreate, so
     * vipNoticeDetail must be non-null when the dialog is created.
     */
    public VipAwardsDialog(@NonNull Context context, VipNoticeDetail vipNoticeDetail) {
        super(context, R.style.MMTheme_DataSheet);
        this.vipNoticeDetail = vipNoticeDetail;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_vip_awards, null);
        initView(rootView);
        // Neither the back key nor an outside tap can close it, and the dialog never dismisses
        // itself, so closing is left to the confirm callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }

    private void initView(View rootView) {
        sure = (Button) rootView.findViewById(R.id.sure);
        awardsStr = (TextView) rootView.findViewById(R.id.dv_awards_txt);
        //2=福利券 3:木星币 4:正确卡 5:直播卡
        int awardType = vipNoticeDetail.getAwardType();
        // Any award type other than 2 to 5 leaves the layout's default text.
        if (awardType == 2) {  //福利券
            awardsStr.setText(com.syviria.user.R.string.coupon_awards);
        } else if (awardType == 3) { //木星币
            awardsStr.setText(com.syviria.user.R.string.mxb_awards);
        } else if (awardType == 4) { //正确卡
            awardsStr.setText(com.syviria.user.R.string.correct_card_awards);
        } else if (awardType == 5) { //直播卡
            awardsStr.setText(com.syviria.user.R.string.live_card_awards);
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the button is pressed; it receives the same
                // detail object the dialog was built with.
                confirmClickListener.confirm(vipNoticeDetail);
            }
        });
    }

    public interface ConfirmClickListener {
        void confirm(VipNoticeDetail vipNoticeDetail);
    }
}
