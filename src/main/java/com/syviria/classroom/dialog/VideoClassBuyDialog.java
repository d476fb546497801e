/*
 * Shows a purchase sheet where the user picks between buying the whole set or a single video,
 * priced against an in-app balance, and then either confirms through a callback or is sent to a
 * recharge screen. The constructor inflates the layout and wires the click handling. A caller then
 * supplies prices and the user's balance through one of the setBuyInfo overloads and registers a
 * BuyCallback. Every option change and every setBuyInfo call runs showTip, which sets the button
 * label, the tip visibility and the canBuy flag that onClick reads when the buy button is pressed.
 */
package com.syviria.classroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.classroom.R;
import com.syviria.classroom.api.model.VideoInfoModel;
import com.syviria.common.utils.MoreClickPreventUtil;

public class VideoClassBuyDialog extends Dialog implements View.OnClickListener {
    protected View rootView;
    protected Button btnBuy;

    protected ImageButton ibClose;
    protected ImageView ivBuyAllCheck;
    protected ImageView ivBuySingleCheck;
    protected TextView tvTip;

    protected RelativeLayout llBuyAll;
    protected RelativeLayout llBuySingle;

    protected TextView tvBuyAllPrice;
    protected TextView tvBuySinglePrice;

    private FrameLayout fl_original_price;
    protected TextView tv_all_original_price;

    /**
     * True when the whole-set option is chosen; it is seeded by setBuyInfo and flipped by the two
     * option rows.
     */
    private boolean isAllBuy;
    private int allBuyMxz;
    private VideoInfoModel singleVideo;
    private double userMxz;

    /**
     * Holds the result of the last showTip comparison; it starts true, so a buy tap made before
     * any setBuyInfo goes to the callback rather than to recharge.
     */
    private boolean canBuy = true;

    BuyCallback callback;


    public VideoClassBuyDialog(@NonNull Context context) {
        super(context, R.style.MMTheme_DataSheet);
        // Inflated with a null parent, so no container layout params are applied to the root.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_video_class_buy, null);
        // Views are looked up directly on the inflated root, before setContentView.
        initView(rootView);
        setCanceledOnTouchOutside(true);
        setContentView(rootView);
    }

    private void initView(View viewById) {

        fl_original_price = viewById.findViewById(R.id.fl_original_price);
        tv_all_original_price = viewById.findViewById(R.id.tv_all_original_price);
        ivBuyAllCheck = viewById.findViewById(R.id.iv_buy_all_check);
        tvBuyAllPrice = viewById.findViewById(R.id.tv_buy_all_price);
        llBuyAll = viewById.findViewById(R.id.ll_buy_all);
        ivBuySingleCheck = viewById.findViewById(R.id.iv_buy_single_check);
        tvBuySinglePrice = viewById.findViewById(R.id.tv_buy_single_price);
        llBuySingle = viewById.findViewById(R.id.ll_buy_single);
        btnBuy = viewById.findViewById(R.id.btn_buy);
        tvTip = viewById.findViewById(R.id.tv_tip);
        ibClose = viewById.findViewById(R.id.ib_close);
        llBuyAll.setOnClickListener(this);
        llBuySingle.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        ibClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores the tap entirely when MoreClickPreventUtil.isDoubleClick returns true.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        if (v.getId() == R.id.ll_buy_all) {
            isAllBuy = true;
            ivBuyAllCheck.setSelected(true);
            ivBuySingleCheck.setSelected(false);
            // Re-compares the balance against the newly chosen price.
            showTip();
        } else if
                (v.getId() == R.id.ll_buy_single) {
            isAllBuy = false;

            ivBuyAllCheck.setSelected(false);
            ivBuySingleCheck.setSelected(true);
            showTip();
        } else if
                (v.getId() == R.id.btn_buy) {
            // canBuy comes from the last showTip run; for example, a balance of 30 against a whole
            // price of 50 makes it false, so the tap goes to recharge.
            if (canBuy) {
                if (callback != null) {
                    // Passes 0 as the course id when no single video was given.
                    callback.onBuyResult(isAllBuy, singleVideo != null ? singleVideo.getCourseDetailId() : 0);
                }
            } else {
                // The balance is cast to int for the extra, so 30.9 is sent as 30.
                ARouter.getInstance().build("/oldApp/RechargeActivity").
                        withInt("MXB", (int) userMxz).withInt("TYPE", 1).navigation();
            }
            // The dialog closes after either branch.
            dismiss();
        } else if (v.getId() == R.id.ib_close) {
            dismiss();
        }
    }

    public void setCallback(BuyCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the prices and balance, then refreshes the labels; when isWhole is true, the
     * single-video row and the whole-set check mark are hidden.
     */
    public void setBuyInfo(boolean isWhole, int wholeMxz, VideoInfoModel video, double userMxz) {
        this.isAllBuy = isWhole;
        this.allBuyMxz = wholeMxz;
        this.singleVideo = video;
        this.userMxz = userMxz;

        if (isWhole) {
            llBuySingle.setVisibility(View.GONE);
            ivBuyAllCheck.setVisibility(View.GONE);
        }


        ivBuySingleCheck.setSelected(true);
        ivBuyAllCheck.setSelected(false);


        // Prices are shown as plain numbers through string concatenation.
        tvBuyAllPrice.setText(wholeMxz + "");
        if (video != null) {
            tvBuySinglePrice.setText(video.getVideoPrice() + "");
        }
        showTip();
    }

    /**
     * Works like the four-argument overload and also takes the original whole-set price: 0 hides
     * its frame and sets the text to "0", and any other value shows the frame with that number.
     */
    public void setBuyInfo(boolean isWhole, int wholeMxz, VideoInfoModel video, double userMxz, int all_original_price) {
        this.isAllBuy = isWhole;
        this.allBuyMxz = wholeMxz;
        this.singleVideo = video;
        this.userMxz = userMxz;

        if (isWhole) {
            llBuySingle.setVisibility(View.GONE);
            ivBuyAllCheck.setVisibility(View.GONE);
        }


        ivBuySingleCheck.setSelected(true);
        ivBuyAllCheck.setSelected(false);


        tvBuyAllPrice.setText(wholeMxz + "");
        if (video != null) {
            tvBuySinglePrice.setText(video.getVideoPrice() + "");
        }

        if (all_original_price == 0) {
            fl_original_price.setVisibility(View.GONE);
            tv_all_original_price.setText("0");

        } else {
            fl_original_price.setVisibility(View.VISIBLE);
            tv_all_original_price.setText(String.valueOf(all_original_price));
        }
        showTip();
    }

    /**
     * Picks the price for the current option (allBuyMxz or the single video's price) and compares
     * the balance with it. Below the price, it shows the recharge label and the tip; otherwise it
     * shows the confirm label and hides the tip. For example, a balance of 50 against a price of
     * 50 gives the confirm label and canBuy true.
     */
    private void showTip() {
        if (isAllBuy) {
            if (userMxz < allBuyMxz) {
                btnBuy.setText("充值购买");
                tvTip.setVisibility(View.VISIBLE);
            } else {
                btnBuy.setText("确认购买");
                tvTip.setVisibility(View.GONE);
            }
            canBuy = userMxz >= allBuyMxz;

        } else {
            // This branch reads singleVideo's price, so a video must have been set before the
            // single option is evaluated.
            if (userMxz < singleVideo.getVideoPrice()) {
                btnBuy.setText("充值购买");
                tvTip.setVisibility(View.VISIBLE);
            } else {
                btnBuy.setText("确认购买");
                tvTip.setVisibility(View.GONE);
            }
            canBuy = userMxz >= singleVideo.getVideoPrice();

        }

    }


    /**
     * Receives the user's choice when the buy button is pressed while the balance covers the
     * price.
     */
    public interface BuyCallback {

        /**
         * 购买结果
         *
         * @param isAll   是否是 购买所有
         * @param course  单个视频的课程详情id
         */
        void onBuyResult(boolean isAll, int course);
    }
}
