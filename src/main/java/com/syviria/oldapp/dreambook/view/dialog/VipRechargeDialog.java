/*
 * Shows three VIP purchase options built from the first three VipPrice entries of a list. Each
 * option shows its discount price plus an original-price row when discounted, and its plain price
 * otherwise. The button text depends on the cached user's VIP flag. A buy tap passes that option's
 * VipPrice to doIntent, and the close icon calls doClose. The dialog never dismisses itself.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.personal.VipPrice;

import java.util.ArrayList;

public class VipRechargeDialog extends Dialog {

    private Context context;

    /**
     * Despite the month and year names, these fields are bound to the kind1, kind2 and kind3
     * views, which show list entries 0, 1 and 2.
     */
    private RelativeLayout threeMonthTetRlt;
    private RelativeLayout oneYearTxtRlt;
    private RelativeLayout oneMonthTxtRlt;

    /**
     * Shown only when the matching entry is discounted, to hold the original price.
     */
    private RelativeLayout oneMonthOriginalMoneyRlt;
    private RelativeLayout twoMonthOriginalMoneyRlt;
    private RelativeLayout threeMonthOriginalMoneyRlt;

    private TextView threeMonthTet;
    private TextView oneYearTxt;
    private TextView oneMonthTxt;

    private TextView oneMonthFinalPrice;
    private TextView twoMonthFinalPrice;
    private TextView threeMonthFinalPrice;

    private TextView oneMonthOriginalMoney;
    private TextView twoMonthOriginalMoney;
    private TextView threeMonthOriginalMoney;

    private TextView tvVipKind1Info;
    private TextView tvVipKind2Info;
    private TextView tvVipKind3Info;

    private ImageView tvClose;

    /**
     * Must hold at least three entries when onCreate runs. Entries 0 to 2 are read, and any extra
     * entries are ignored. A shorter list makes ArrayList.get throw IndexOutOfBoundsException.
     */
    private ArrayList<VipPrice> vipPriceArrayList;

    /**
     * Set in init and read by the click handler, so a buy tap passes the same object whose price
     * was shown.
     */
    private VipPrice vipPriceType1;
    private VipPrice vipPriceType2;
    private VipPrice vipPriceType3;

    private ClickListenerInterface clickListenerInterface;

    /**
     * The list reference is kept and read only in onCreate, so changes made to it before the
     * dialog is first shown appear in the prices.
     */
    public VipRechargeDialog(Context context, ArrayList<VipPrice> vipPriceArrayList) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.vip_recharge_dialog_layout, null);

        setContentView(view);

        oneMonthTxt = (TextView) view.findViewById(R.id.tv_vip_kind1_buy);
        threeMonthTet = (TextView) view.findViewById(R.id.tv_vip_kind2_buy);
        oneYearTxt = (TextView) view.findViewById(R.id.tv_vip_kind3_buy);

        oneMonthTxtRlt = (RelativeLayout) view.findViewById(R.id.tv_vip_kind1_buy_rlt);
        threeMonthTetRlt = (RelativeLayout) view.findViewById(R.id.tv_vip_kind2_buy_rlt);
        oneYearTxtRlt = (RelativeLayout) view.findViewById(R.id.tv_vip_kind3_buy_rlt);

        tvClose = (ImageView) view.findViewById(R.id.ui_close);

        oneMonthFinalPrice = (TextView) view.findViewById(R.id.tv_vip_kind1_money);
        twoMonthFinalPrice = (TextView) view.findViewById(R.id.tv_vip_kind2_money);
        threeMonthFinalPrice = (TextView) view.findViewById(R.id.tv_vip_kind3_money);

        oneMonthOriginalMoney = (TextView) view.findViewById(R.id.tv_vip_kind1_original_money);
        twoMonthOriginalMoney = (TextView) view.findViewById(R.id.tv_vip_kind2_original_money);
        threeMonthOriginalMoney = (TextView) view.findViewById(R.id.tv_vip_kind3_original_money);

        oneMonthOriginalMoneyRlt =
                (RelativeLayout) view.findViewById(R.id.tv_vip_kind1_original_money_rlt);
        twoMonthOriginalMoneyRlt =
                (RelativeLayout) view.findViewById(R.id.tv_vip_kind2_original_money_rlt);
        threeMonthOriginalMoneyRlt =
                (RelativeLayout) view.findViewById(R.id.tv_vip_kind3_original_money_rlt);

        tvVipKind1Info = (TextView) view.findViewById(R.id.tv_vip_kind1_info);
        tvVipKind2Info = (TextView) view.findViewById(R.id.tv_vip_kind2_info);
        tvVipKind3Info = (TextView) view.findViewById(R.id.tv_vip_kind3_info);

        // An isDiscount of exactly 0 shows the plain price and hides the original-price row. Any
        // other value shows the discount price. For example, price 30, discount price 18 and
        // isDiscount 1 give "￥18", with "原价￥30" in the original row.
        vipPriceType1 = vipPriceArrayList.get(0);
        if (vipPriceType1.getIsDiscount() == 0) {
            oneMonthFinalPrice.setText("￥" + vipPriceType1.getPrice());
            oneMonthOriginalMoneyRlt.setVisibility(View.GONE);
        } else {
            oneMonthFinalPrice.setText("￥" + vipPriceType1.getDiscountPrice());
            oneMonthOriginalMoneyRlt.setVisibility(View.VISIBLE);
            oneMonthOriginalMoney.setText("原价￥" + vipPriceType1.getPrice());
        }

        // Same rule for the second entry.
        vipPriceType2 = vipPriceArrayList.get(1);
        if (vipPriceType2.getIsDiscount() == 0) {
            twoMonthFinalPrice.setText("￥" + vipPriceType2.getPrice());
            twoMonthOriginalMoneyRlt.setVisibility(View.GONE);
        } else {
            twoMonthFinalPrice.setText("￥" + vipPriceType2.getDiscountPrice());
            twoMonthOriginalMoneyRlt.setVisibility(View.VISIBLE);
            twoMonthOriginalMoney.setText("原价￥" + vipPriceType2.getPrice());
        }

        // Same rule for the third entry.
        vipPriceType3 = vipPriceArrayList.get(2);
        if (vipPriceType3.getIsDiscount() == 0) {
            threeMonthFinalPrice.setText("￥" + vipPriceType3.getPrice());
            threeMonthOriginalMoneyRlt.setVisibility(View.GONE);
        } else {
            threeMonthFinalPrice.setText("￥" + vipPriceType3.getDiscountPrice());
            threeMonthOriginalMoneyRlt.setVisibility(View.VISIBLE);
            threeMonthOriginalMoney.setText("原价￥" + vipPriceType3.getPrice());
        }

        //加载按钮文字
        if (UserCacheManage.get().getVipFlag() == 1) {
            oneMonthTxt.setText(context.getResources().getString(R.string.vip_re_new));
            threeMonthTet.setText(context.getResources().getString(R.string.vip_re_new));
            oneYearTxt.setText(context.getResources().getString(R.string.vip_re_new));
        } else {
            oneMonthTxt.setText(context.getResources().getString(R.string.vip_open_up));
            threeMonthTet.setText(context.getResources().getString(R.string.vip_open_up));
            oneYearTxt.setText(context.getResources().getString(R.string.vip_open_up));
        }

        // Only the first entry's presentDays decides whether any info line is filled. If it is 0
        // or less, all three lines keep their layout text, even when entries 2 and 3 have days;
        // for example, days of 0, 7 and 30 set nothing. When it is positive, each line formats its
        // own entry's days into vip_give_content.
        if(vipPriceType1.getPresentDays() > 0) {
            tvVipKind1Info.setText(context.getString(R.string.vip_give_content, vipPriceType1.getPresentDays()));
            tvVipKind2Info.setText(context.getString(R.string.vip_give_content, vipPriceType2.getPresentDays()));
            tvVipKind3Info.setText(context.getString(R.string.vip_give_content, vipPriceType3.getPresentDays()));
        }

        // One listener serves all four targets. The buy listeners sit on the RelativeLayout
        // containers, not on the inner text views, so onClick matches the container ids.
        clickListener clickListener = new clickListener();

        oneMonthTxtRlt.setOnClickListener(clickListener);
        threeMonthTetRlt.setOnClickListener(clickListener);
        oneYearTxtRlt.setOnClickListener(clickListener);
        tvClose.setOnClickListener(clickListener);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);

        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
    }


    /**
     * Must be set before any option or the close icon can be tapped, because onClick calls the
     * interface without checking it.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    private class clickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A tap that MoreClickPreventUtil reports as a double click is dropped, so one gesture
            // cannot start two purchases.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }

            int id = v.getId();
            // Container kind1, kind2 and kind3 pass entries 0, 1 and 2 respectively. ui_close
            // calls doClose, and any other id is ignored.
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


    public interface ClickListenerInterface {
        void doIntent(VipPrice vipPrice);

        void doClose();
    }

}
