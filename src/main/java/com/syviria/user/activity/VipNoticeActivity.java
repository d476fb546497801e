/*
 * Shows a time-limited VIP offer as three purchase cards and sends the chosen plan on to the
 * recharge screen. initData binds every view and then calls initVipInfo, which reads the notice
 * and three VipPrice extras from the launching intent and fills each card. Each card's title,
 * price and gift strip are filled the same way by three parallel blocks. Each buy button carries
 * its VipPrice as a view tag, which onClick reads back. The recharge screen is opened with request
 * code 101, and a RESULT_OK for that code closes this screen too.
 */
package com.syviria.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.user.R;
import com.syviria.user.model.entity.VipActivityNotice;
import com.syviria.user.model.entity.VipNoticeDetail;
import com.syviria.user.model.entity.VipPrice;
import com.syviria.user.presenter.VipNoticePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通vip页面
 */
public class VipNoticeActivity extends BaseActivity<VipNoticePresenter>
        implements View.OnClickListener {

    protected LinearLayout layoutTitle;

    /**
     * Notice read from the "notice" extra; it supplies the page name, the two text lines and the
     * award list for each plan.
     */
    VipActivityNotice noticeInfo;
    /**
     * Plans read from the "priceOne", "priceTwo" and "priceThree" extras, feeding the first,
     * second and third card in that order.
     */
    VipPrice vipPrice1;
    VipPrice vipPrice2;
    VipPrice vipPrice3;

    protected TextView titleText;
    protected TextView tvNoticeTime;
    protected TextView tvNoticeContent;
    protected TextView tvVipBuyTitleOne;
    protected TextView tvVipBuyTipOne;
    protected TextView tvVipBuyMoneyOne;
    protected LinearLayout llVipBuyTitleOne;
    protected LinearLayout llVipGiftListOne;
    protected LinearLayout llVipBuyGiftOne;
    protected Button btnBuyOne;
    protected RelativeLayout rlActivityOne;
    protected TextView tvVipBuyTitleTwo;
    protected TextView tvVipBuyTipTwo;
    protected TextView tvVipBuyMoneyTwo;
    protected LinearLayout llVipBuyTitleTwo;
    protected LinearLayout llVipGiftListTwo;
    protected LinearLayout llVipBuyGiftTwo;
    protected Button btnBuyTwo;
    protected RelativeLayout rlActivityTwo;
    protected TextView tvVipBuyTitleThree;
    protected TextView tvVipBuyTipThree;
    protected TextView tvVipBuyMoneyThree;
    protected LinearLayout llVipBuyTitleThree;
    protected LinearLayout llVipGiftListThree;
    protected LinearLayout llVipBuyGiftThree;
    protected Button btnBuyThree;
    protected RelativeLayout rlActivityThree;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_vip_notice;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleText = (TextView) findViewById(R.id.title_text);
        // Placeholder title only; initVipInfo replaces it with the notice name once the notice is
        // found.
        titleText.setText("限时活动 快来购买");
        layoutTitle = (LinearLayout) findViewById(R.id.layout_title);
        layoutTitle.setBackgroundColor(Color.parseColor("#fed02a"));

        tvNoticeTime = (TextView) findViewById(R.id.tv_notice_time);
        tvNoticeContent = (TextView) findViewById(R.id.tv_notice_content);

        tvVipBuyTitleOne = (TextView) findViewById(R.id.tv_vip_buy_title_one);
        tvVipBuyTipOne = (TextView) findViewById(R.id.tv_vip_buy_tip_one);
        tvVipBuyMoneyOne = (TextView) findViewById(R.id.tv_vip_buy_money_one);
        llVipBuyTitleOne = (LinearLayout) findViewById(R.id.ll_vip_buy_title_one);
        llVipGiftListOne = (LinearLayout) findViewById(R.id.ll_vip_gift_list_one);
        llVipBuyGiftOne = (LinearLayout) findViewById(R.id.ll_vip_buy_gift_one);
        btnBuyOne = (Button) findViewById(R.id.btn_buy_one);
        rlActivityOne = (RelativeLayout) findViewById(R.id.rl_activity_one);

        tvVipBuyTitleTwo = (TextView) findViewById(R.id.tv_vip_buy_title_two);
        tvVipBuyTipTwo = (TextView) findViewById(R.id.tv_vip_buy_tip_two);
        tvVipBuyMoneyTwo = (TextView) findViewById(R.id.tv_vip_buy_money_two);
        llVipBuyTitleTwo = (LinearLayout) findViewById(R.id.ll_vip_buy_title_two);
        llVipGiftListTwo = (LinearLayout) findViewById(R.id.ll_vip_gift_list_two);
        llVipBuyGiftTwo = (LinearLayout) findViewById(R.id.ll_vip_buy_gift_two);
        btnBuyTwo = (Button) findViewById(R.id.btn_buy_two);
        rlActivityTwo = (RelativeLayout) findViewById(R.id.rl_activity_two);

        tvVipBuyTitleThree = (TextView) findViewById(R.id.tv_vip_buy_title_three);
        tvVipBuyTipThree = (TextView) findViewById(R.id.tv_vip_buy_tip_three);
        tvVipBuyMoneyThree = (TextView) findViewById(R.id.tv_vip_buy_money_three);
        llVipBuyTitleThree = (LinearLayout) findViewById(R.id.ll_vip_buy_title_three);
        llVipGiftListThree = (LinearLayout) findViewById(R.id.ll_vip_gift_list_three);
        llVipBuyGiftThree = (LinearLayout) findViewById(R.id.ll_vip_buy_gift_three);
        btnBuyThree = (Button) findViewById(R.id.btn_buy_three);
        rlActivityThree = (RelativeLayout) findViewById(R.id.rl_activity_three);

        // Must run after every lookup above, because it writes into all of these views.
        initVipInfo();
    }


    @NonNull
    @Override
    public VipNoticePresenter obtainPresenter() {
        return new VipNoticePresenter(context);
    }


    private void initVipInfo() {
        // Without a notice there is nothing to show, so the screen closes and no card or click
        // listener is set up.
        noticeInfo = (VipActivityNotice) getIntent().getSerializableExtra("notice");
        if (noticeInfo == null) {
            finish();
            return;
        }

        titleText.setText(noticeInfo.getName());
        tvNoticeTime.setText(noticeInfo.getContentOne());
        tvNoticeContent.setText(noticeInfo.getContentTwo());

        vipPrice1 = (VipPrice) getIntent().getSerializableExtra("priceOne");
        vipPrice2 = (VipPrice) getIntent().getSerializableExtra("priceTwo");
        vipPrice3 = (VipPrice) getIntent().getSerializableExtra("priceThree");

        // A flag of exactly 1 gives all three buttons the vip_re_buy label; any other value gives
        // them vip_buy_now.
        if (UserCacheManage.get().getVipFlag() == 1) {
            btnBuyOne.setText(R.string.vip_re_buy);
            btnBuyTwo.setText(R.string.vip_re_buy);
            btnBuyThree.setText(R.string.vip_re_buy);
        } else {
            btnBuyOne.setText(R.string.vip_buy_now);
            btnBuyTwo.setText(R.string.vip_buy_now);
            btnBuyThree.setText(R.string.vip_buy_now);
        }

        // The first card is the one-month plan; Html.fromHtml colours only the "1个月VIP" part of
        // the title.
        tvVipBuyTitleOne.setText(Html.fromHtml("<font color='#fce200'>1个月VIP</font>会员"));
        // An isDiscount of 0 shows the regular price, and any other value shows the discount
        // price. For example, isDiscount 1 shows "¥" followed by getDiscountPrice().
        if (vipPrice1.getIsDiscount() == 0) {
            tvVipBuyMoneyOne.setText("¥" + vipPrice1.getPrice());
        } else {
            tvVipBuyMoneyOne.setText("¥" + vipPrice1.getDiscountPrice());
        }
        // A null or empty award list hides both the gift strip and rlActivityOne, so the card
        // shows no gift area.
        if (noticeInfo.getOneMonthAwardList() != null && noticeInfo.getOneMonthAwardList().size() > 0) {
            llVipBuyGiftOne.setVisibility(View.VISIBLE);
            ArrayList<VipNoticeDetail> noticeDetails = noticeInfo.getOneMonthAwardList();
            addGiftLayoutView(llVipGiftListOne, noticeDetails);
        } else {
            llVipBuyGiftOne.setVisibility(View.GONE);
            rlActivityOne.setVisibility(View.GONE);
        }
        // The tag is how onClick learns which plan a button stands for, so it must be set before
        // the listener can fire.
        btnBuyOne.setTag(vipPrice1);
        btnBuyOne.setOnClickListener(this);

        // Same steps as the first card, for the three-month plan and getThreeMonthAwardList.
        tvVipBuyTitleTwo.setText(Html.fromHtml("<font color='#fce200'>3个月VIP</font>会员"));
        if (vipPrice2.getIsDiscount() == 0) {
            tvVipBuyMoneyTwo.setText("¥" + vipPrice2.getPrice());
        } else {
            tvVipBuyMoneyTwo.setText("¥" + vipPrice2.getDiscountPrice());
        }
        if (noticeInfo.getThreeMonthAwardList() != null && noticeInfo.getThreeMonthAwardList().size() > 0) {
            llVipBuyGiftTwo.setVisibility(View.VISIBLE);
            ArrayList<VipNoticeDetail> noticeDetails = noticeInfo.getThreeMonthAwardList();
            addGiftLayoutView(llVipGiftListTwo, noticeDetails);
        } else {
            llVipBuyGiftTwo.setVisibility(View.GONE);
            rlActivityTwo.setVisibility(View.GONE);
        }
        btnBuyTwo.setTag(vipPrice2);
        btnBuyTwo.setOnClickListener(this);

        // Same steps again, for the one-year plan and getOneYearAwardList.
        tvVipBuyTitleThree.setText(Html.fromHtml("<font color='#fce200'>1年VIP</font>会员"));
        if (vipPrice3.getIsDiscount() == 0) {
            tvVipBuyMoneyThree.setText("¥" + vipPrice3.getPrice());
        } else {
            tvVipBuyMoneyThree.setText("¥" + vipPrice3.getDiscountPrice());
        }
        if (noticeInfo.getOneYearAwardList() != null && noticeInfo.getOneYearAwardList().size() > 0) {
            llVipBuyGiftThree.setVisibility(View.VISIBLE);
            ArrayList<VipNoticeDetail> noticeDetails = noticeInfo.getOneYearAwardList();
            addGiftLayoutView(llVipGiftListThree, noticeDetails);
        } else {
            llVipBuyGiftThree.setVisibility(View.GONE);
            rlActivityThree.setVisibility(View.GONE);
        }
        btnBuyThree.setTag(vipPrice3);
        btnBuyThree.setOnClickListener(this);
        
    }


    /**
     * Rebuilds a horizontal gift strip, one inflated item per award. Clearing the container first
     * means a second call replaces the items rather than appending to them.
     */
    private void addGiftLayoutView(final LinearLayout linearLayout, final List<VipNoticeDetail> noticeDetails) {
        linearLayout.removeAllViews();
        for (int i = 0; i < noticeDetails.size(); i++) {
            final View mView = LayoutInflater.from(context).inflate(R.layout.item_vip_notice_image, null);
            setInfo(mView, noticeDetails.get(i));
            linearLayout.addView(mView);

            // Spacers go only between items: 8dp wide and 1px high. For example, three awards give
            // five children: item, spacer, item, spacer, item.
            if (i != noticeDetails.size() - 1) {
                View view = new View(context);
                int width = DensityUtil.dip2px(context, 8);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, 1);
                view.setLayoutParams(lp);
                linearLayout.addView(view);
            }
        }
    }


    /**
     * Fills one inflated gift item; default_pic is passed to the image loader alongside the award
     * image URL.
     */
    private void setInfo(final View mView, final VipNoticeDetail vipNoticeDetail) {
        ImageView riv = (ImageView) mView.findViewById(R.id.riv_gift_image);
        TextView tvName = (TextView) mView.findViewById(R.id.tv_gift_name);

        LoadImageHelper.loadURLImage(riv, vipNoticeDetail.getAwardImage(), R.drawable.default_pic);
        tvName.setText(vipNoticeDetail.getAwardName());
    }

    @Override
    public void onClick(View v) {
        // Repeated taps caught by the double-click check are dropped before any other check, so
        // one tap opens at most one screen.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        int id = v.getId();
        // The login check comes before the id test, so a logged-out user tapping any view routed
        // here is sent to login instead.
        if (!MethodUtil.getInstance().isUserLogin(context)) {
            MethodUtil.getInstance().goLogin(context);
            return;
        }

        if (id == R.id.btn_buy_one || id == R.id.btn_buy_two || id == R.id.btn_buy_three) {
            // The plan travels to the recharge screen as Gson JSON under the key "vipContent".
            VipPrice vipPrice = (VipPrice) v.getTag();
            ARouter.getInstance().build("/userinfo/VipRechargeActivity")
                    .withString("vipContent", new Gson().toJson(vipPrice))
                    .navigation(this, 101);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the 101 request started in onClick closes this screen; a
        // cancel or other result leaves it open.
        if (resultCode == RESULT_OK && requestCode == 101) {
            finish();
        }
    }
}
