/*
 * Shows a centered VIP expiry reminder with the remaining VIP days and three purchase options,
 * each labelled with its bonus days. The dialog is built in onCreate through init, which reads the
 * first three entries of the price list and sets a click handler on the three options and on the
 * close icon. Choices and closing are passed to a ClickListenerInterface set by the caller; the
 * dialog does not dismiss itself.
 */
package com.syviria.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.user.R;
import com.syviria.user.model.entity.VipPrice;

import java.util.List;

public class ExpirationReminderDialog extends Dialog {

    private RelativeLayout oneMonthTxtRlt, threeMonthTetRlt, oneYearTxtRlt;

    private TextView reminderContent, oneMonthFinalPrice, twoMonthFinalPrice, threeMonthFinalPrice;

    private ImageView tvClose;

    private Context context;

    private ClickListenerInterface clickListenerInterface;

    /**
     * The three options hold list entries 0, 1 and 2, captured in init and handed back unchanged
     * when tapped.
     */
    private VipPrice vipPriceType1;

    private VipPrice vipPriceType2;

    private VipPrice vipPriceType3;

    private List<VipPrice> vipPriceArrayList;

    public void setClickListener(ClickListenerInterface clickListener) {
        this.clickListenerInterface = clickListener;
    }

    /**
     * The list must hold at least three prices by the time the dialog is shown, or init fails on
     * get; only the first three are used.
     */
    public ExpirationReminderDialog(Context context, List<VipPrice> vipPriceArrayList) {
        super(context, R.style.vipCustomDialog);
        this.context = context;
        this.vipPriceArrayList = vipPriceArrayList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_expiration_reminder_dialog_layout, null);
        setContentView(view);
        oneMonthTxtRlt = (RelativeLayout) view.findViewById(R.id.tv_vip_kind1_buy_rlt);
        threeMonthTetRlt = (RelativeLayout) view.findViewById(R.id.tv_vip_kind2_buy_rlt);
        oneYearTxtRlt = (RelativeLayout) view.findViewById(R.id.tv_vip_kind3_buy_rlt);
        tvClose = (ImageView) view.findViewById(R.id.ui_close);
        oneMonthFinalPrice = (TextView) view.findViewById(R.id.tv_vip_kind1_money);
        twoMonthFinalPrice = (TextView) view.findViewById(R.id.tv_vip_kind2_money);
        threeMonthFinalPrice = (TextView) view.findViewById(R.id.tv_vip_kind3_money);
        reminderContent = (TextView)view.findViewById(R.id.vrd_content_one);
        // The remaining days come from the cached user, not from the price list, and fill the
        // placeholder of vip_expiration_reminder_detail.
        int vipDays = UserCacheManage.get().getVipOverDays();
        reminderContent.setText(context.getString(R.string.vip_expiration_reminder_detail,vipDays));

        vipPriceType1 = vipPriceArrayList.get(0);
        // An entry with presentDays 30 gives the label "+送30天".
        oneMonthFinalPrice.setText("+送" + vipPriceType1.getPresentDays()+"天");

        vipPriceType2 = vipPriceArrayList.get(1);
        twoMonthFinalPrice.setText("+送" + vipPriceType2.getPresentDays()+"天");

        vipPriceType3 = vipPriceArrayList.get(2);
        threeMonthFinalPrice.setText("+送" + vipPriceType3.getPresentDays()+"天");
        // Each view gets its own ClickListener instance, but all of them dispatch on the tapped
        // view's id.
        oneMonthTxtRlt.setOnClickListener(new ClickListener());
        threeMonthTetRlt.setOnClickListener(new ClickListener());
        oneYearTxtRlt.setOnClickListener(new ClickListener());
        tvClose.setOnClickListener(new ClickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        context.getResources().getDisplayMetrics();
        // The window wraps its content and is centered instead of filling the screen width.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public interface ClickListenerInterface {

        public void doIntent(VipPrice vipLink);

        public void doClose();

    }

    /**
     * setClickListener must be called before any tap reaches this handler, since every branch
     * calls the listener without a null check.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Rapid repeat taps are ignored so one choice is not reported twice.
            if (MoreClickPreventUtil.isDoubleClick()){
                return;
            }
            int id = v.getId();
            if (id == R.id.tv_vip_kind1_buy_rlt) {
                clickListenerInterface.doIntent(vipPriceType1);
            } else if (id == R.id.tv_vip_kind2_buy_rlt) {
                clickListenerInterface.doIntent(vipPriceType2);
            } else if (id == R.id.tv_vip_kind3_buy_rlt) {
                clickListenerInterface.doIntent(vipPriceType3);
            } else if (id == R.id.ui_close) {
                clickListenerInterface.doClose();
            }
        }
    }
}
