/*
 * Fills the header row of the VIP purchase list and handles its clicks. bindData sets the user's
 * name, avatar and membership text from the login state and the user cache. It also fills three
 * price tiers from the first three entries of the price list and may show a once-per-day reminder
 * dialog. It stores the tiers and the activity notice in fields, and onViewClicked and
 * showVipActivityNotice later read them, so tier and banner clicks do nothing useful before
 * bindData runs. Purchase paths go through showLoginDialog, and navigation casts mContext to
 * Activity with request codes 100 (login) and 101 (recharge), so results come back to that
 * Activity.
 */
package com.syviria.user.adapter.itemview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.syviria.common.base.BaseItem;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.DataCollection;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.user.R;
import com.syviria.user.activity.VipNoticeActivity;
import com.syviria.user.adapter.VipAdapter;
import com.syviria.user.dialog.ExpirationReminderDialog;
import com.syviria.user.model.entity.VipActivityNotice;
import com.syviria.user.model.entity.VipPrice;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * vip充值头部itemview
 */
public class VipHeaderItem extends BaseItem {

    @BindView(R.id.tv_vip_avatar)
    CircleImageView tvVipAvatar;

    @BindView(R.id.tv_vip_name)
    TextView tvVipName;

    @BindView(R.id.tv_vip_hello)
    TextView tvVipHello;

    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;

    @BindView(R.id.vip_get_receive)
    TextView tvVipReceive;

    @BindView(R.id.tv_vip_kind1)
    TextView tvVipKind1;

    @BindView(R.id.tv_vip_kind1_info)
    TextView tvVipKind1Info;

    @BindView(R.id.tv_vip_kind1_buy)
    TextView tvVipKind1Buy;

    @BindView(R.id.rl_vip_kind1)
    RelativeLayout rlVipKind1;

    @BindView(R.id.tv_vip_kind2)
    TextView tvVipKind2;

    @BindView(R.id.tv_vip_kind2_info)
    TextView tvVipKind2Info;

    @BindView(R.id.tv_vip_kind2_buy)
    TextView tvVipKind2Buy;

    @BindView(R.id.rl_vip_kind2)
    RelativeLayout rlVipKind2;

    @BindView(R.id.tv_vip_kind3)
    TextView tvVipKind3;

    @BindView(R.id.tv_vip_kind3_info)
    TextView tvVipKind3Info;

    @BindView(R.id.tv_vip_kind3_buy)
    TextView tvVipKind3Buy;

    @BindView(R.id.rl_vip_kind3)
    RelativeLayout rlVipKind3;

    @BindView(R.id.one_month_final_price)
    TextView oneMonthFinalPrice;

    @BindView(R.id.one_month_original_money)
    TextView oneMonthOriginalMoney;

    @BindView(R.id.one_month_original_money_rlt)
    RelativeLayout oneMonthOriginalMoneyRlt;

    @BindView(R.id.two_month_final_price)
    TextView twoMonthFinalPrice;

    @BindView(R.id.two_month_original_money)
    TextView twoMonthOriginalMoney;

    @BindView(R.id.two_month_original_money_rlt)
    RelativeLayout twoMonthOriginalMoneyRlt;

    @BindView(R.id.three_month_final_price)
    TextView threeMonthFinalPrice;

    @BindView(R.id.three_month_original_money)
    TextView threeMonthOriginalMoney;

    @BindView(R.id.three_month_original_money_rlt)
    RelativeLayout threeMonthOriginalMoneyRlt;

    @BindView(R.id.vip_activity_title_rlt)
    RelativeLayout vipActivityRlt;

    /**
     * Title text inside vipActivityRlt, set from the notice name in bindData.
     */
    @BindView(2131495892)
    TextView vipActivityTitle;


    /**
     * Adapter callback; only the receive-gift click uses it.
     */
    VipAdapter.ClickListenerInterface clickListenerInterface;

    /**
     * Tiers taken from list indexes 0, 1 and 2 in bindData, matching the 1-month, 3-month and
     * 1-year labels; they stay null until a non-empty list is bound.
     */
    VipPrice vipPriceType1;
    VipPrice vipPriceType2;
    VipPrice vipPriceType3;

    /**
     * Kept as a field so the doClose callback can reach the dialog it has to dismiss.
     */
    ExpirationReminderDialog expirationReminderDialog;
    /**
     * Set only when bindData gets a non-null entity; otherwise it keeps its previous value, or
     * null.
     */
    VipActivityNotice vipActivityNotice;

    public VipHeaderItem(Context context, ViewGroup parent, VipAdapter.ClickListenerInterface clickListenerInterface) {
        super(context, parent, R.layout.item_view_vip_header);
        this.clickListenerInterface = clickListenerInterface;

    }

    /**
     * Runs in four stages: fixed tier labels, the user section (logged in or not), the prices,
     * then the notice banner. A date-parse failure in the VIP branch is caught there, so it does
     * not surface through the declared ParseException.
     */
    public void bindData(List<VipPrice> list, VipActivityNotice entity) throws ParseException {
        tvVipKind1.setText(Html.fromHtml("<font color='#E35905'><big>1个月</big></font>VIP会员"));
        tvVipKind2.setText(Html.fromHtml("<font color='#E35905'><big>3个月</big></font>VIP会员"));
        tvVipKind3.setText(Html.fromHtml("<font color='#E35905'><big>1年</big></font>VIP会员"));

        // The logged-in branch reads the user row from the local database and the flags from
        // UserCacheManage.
        if (MethodUtil.getInstance().isUserLogin(mContext)) {
            User dbUser = MXRDBManager.getInstance(mContext).getUserIfExist();
            tvVipTime.setVisibility(View.VISIBLE);
            // Names over 12 characters are cut to the first 12 plus "...", so a 15-character name
            // shows as 12 characters followed by the ellipsis.
            if (dbUser.getName().length() > 12) {
                String userName = dbUser.getName().substring(0, 12);
                tvVipName.setText(userName + "...");
            } else {
                tvVipName.setText(dbUser.getName());
            }
            boolean userIsVip;
            // Only a flag value of 1 counts as VIP; any other value is treated as non-VIP.
            if (UserCacheManage.get().getVipFlag() == 1) {
                userIsVip = true;
            } else {
                userIsVip = false;
            }

            initAvatarImage(tvVipAvatar, UserCacheManage.get().getVipFlag());
            //判断是否可以领取vip福利
            if (UserCacheManage.get().getHasPresent() == 1) {
                // When a present is available, the receive button shows and the gift message
                // replaces the expiry text. VIP users are told they got N days of VIP, others N
                // days of trial. The buy labels are not touched on this path, so they keep their
                // earlier text.
                tvVipReceive.setVisibility(View.VISIBLE);
                tvVipTime.setTextColor(mContext.getResources().getColor(R.color.vip_no));
                if (userIsVip) {
                    tvVipTime.setText("恭喜你，免费获得" + UserCacheManage.get().getPresentDays() + "天VIP");
                } else {
                    tvVipTime.setText("恭喜你，免费获得" + UserCacheManage.get().getPresentDays() + "天会员体验");
                }

            } else {
                tvVipReceive.setVisibility(View.GONE);
                if (userIsVip) {
                    tvVipHello.setVisibility(View.VISIBLE);
                    // The end date is parsed as "yyyy-MM-dd HH:mm:ss" and re-shown in Chinese
                    // year/month/day form, followed by the remaining-days count in orange. On any
                    // exception tvVipTime keeps its previous text and colour, but the buy labels
                    // below still switch to the renew text.
                    try {
                        String vipTime = UserCacheManage.get().getVipEndDate();
                        int vipOverTime = UserCacheManage.get().getVipOverDays();

                        Date vipDate = DateUtil.parse(vipTime, "yyyy-MM-dd HH:mm:ss");
                        String vipDateString = DateUtil.formatDate(vipDate, "yyyy年MM月dd日");
                        Spanned result = Html.fromHtml(vipDateString + "到期  会员还剩<font color='#F16702'>" + vipOverTime + "</font>天");
                        tvVipTime.setTextColor(mContext.getResources().getColor(R.color.white));
                        tvVipTime.setText(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Existing VIP members see the renew wording on all three tiers.
                    tvVipKind1Buy.setText(R.string.vip_re_buy);
                    tvVipKind2Buy.setText(R.string.vip_re_buy);
                    tvVipKind3Buy.setText(R.string.vip_re_buy);

                } else {
                    tvVipHello.setVisibility(View.INVISIBLE);
                    // 未开通vip
                    tvVipTime.setTextColor(mContext.getResources().getColor(R.color.vip_no));
                    tvVipTime.setText(R.string.vip_not_yet);
                    tvVipKind1Buy.setText(R.string.vip_buy_now);
                    tvVipKind2Buy.setText(R.string.vip_buy_now);
                    tvVipKind3Buy.setText(R.string.vip_buy_now);
                }
            }

        } else {

            // Logged-out state: the name slot becomes a login prompt, the status lines are hidden
            // and the avatar loses its VIP mark.
            tvVipName.setText(R.string.vip_login);
            tvVipHello.setVisibility(View.INVISIBLE);
            tvVipTime.setVisibility(View.INVISIBLE);
            tvVipAvatar.setVip(0);
            tvVipKind1Buy.setText(R.string.vip_buy_now);
            tvVipKind2Buy.setText(R.string.vip_buy_now);
            tvVipKind3Buy.setText(R.string.vip_buy_now);
        }

        // The list must hold at least three entries, since indexes 1 and 2 are read whenever it is
        // non-empty. For each tier, isDiscount 0 shows the plain price and hides the
        // original-price row. Any other value shows the discount price plus the original price,
        // e.g. price 30 and discountPrice 25 show "￥25" and "原价￥30".
        if (list != null && list.size() > 0) {
            vipPriceType1 = list.get(0);
            if (vipPriceType1 != null && vipPriceType1.getIsDiscount() == 0) {
                oneMonthFinalPrice.setText("￥" + vipPriceType1.getPrice());
                oneMonthOriginalMoneyRlt.setVisibility(View.GONE);
            } else {
                oneMonthFinalPrice.setText("￥" + vipPriceType1.getDiscountPrice());
                oneMonthOriginalMoneyRlt.setVisibility(View.VISIBLE);
                oneMonthOriginalMoney.setText("原价￥" + vipPriceType1.getPrice());

            }

            vipPriceType2 = list.get(1);
            if (vipPriceType2 != null && vipPriceType2.getIsDiscount() == 0) {
                twoMonthFinalPrice.setText("￥" + vipPriceType2.getPrice());
                twoMonthOriginalMoneyRlt.setVisibility(View.GONE);
            } else {
                twoMonthFinalPrice.setText("￥" + vipPriceType2.getDiscountPrice());
                twoMonthOriginalMoneyRlt.setVisibility(View.VISIBLE);
                twoMonthOriginalMoney.setText("原价￥" + vipPriceType2.getPrice());

            }

            vipPriceType3 = list.get(2);
            if (vipPriceType3 != null && vipPriceType3.getIsDiscount() == 0) {
                threeMonthFinalPrice.setText("￥" + vipPriceType3.getPrice());
                threeMonthOriginalMoneyRlt.setVisibility(View.GONE);
            } else {
                threeMonthFinalPrice.setText("￥" + vipPriceType3.getDiscountPrice());
                threeMonthOriginalMoneyRlt.setVisibility(View.VISIBLE);
                threeMonthOriginalMoney.setText("原价￥" + vipPriceType3.getPrice());
            }
            // Gift days on the first tier gate both the reminder dialog and the gift info line on
            // all three tiers.
            if (list.get(0).getPresentDays() > 0) {
                int userId = UserCacheManage.get().getUserId();
                // The preference key holds, per user id, the last day the dialog was shown as
                // "yyyy-MM-dd". Comparing it with today limits the dialog to once per day per
                // user. The empty default never equals a formatted date, so the first visit shows
                // it.
                String isShowVipReminderDay = PreferenceKit.getString(mContext, "isShowVipReminderDay" + userId, "");
                String currentDay = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
                if (!isShowVipReminderDay.equals(currentDay)) {
                    expirationReminderDialog = new ExpirationReminderDialog(mContext, list);
                    expirationReminderDialog.show();
                    expirationReminderDialog.setClickListener(new ExpirationReminderDialog.ClickListenerInterface() {
                        @Override
                        public void doIntent(VipPrice vipPrice) {


                            // Same login gate and route as goRechageActivity; a logged-out tap
                            // shows the login prompt instead.
                            if (showLoginDialog()) {
                                ARouter.getInstance().build("/userinfo/VipRechargeActivity")
                                        .withString("vipContent", new Gson().toJson(vipPrice))
                                        .navigation((Activity) mContext, 101);
                            }
                        }

                        @Override
                        public void doClose() {
                            expirationReminderDialog.dismiss();
                        }
                    });
                    // Written right after showing, so any rebind on the same day skips the dialog
                    // however it was closed.
                    PreferenceKit.putString(mContext, "isShowVipReminderDay" + userId, currentDay);
                }
                // Each tier's info line uses that tier's own present days, not the first tier's.
                tvVipKind1Info.setText(mContext.getString(R.string.vip_give_content, vipPriceType1.getPresentDays()));
                tvVipKind2Info.setText(mContext.getString(R.string.vip_give_content, vipPriceType2.getPresentDays()));
                tvVipKind3Info.setText(mContext.getString(R.string.vip_give_content, vipPriceType3.getPresentDays()));
            }

        }

        // The banner shows only for a non-null notice with a non-empty name; otherwise it is
        // hidden.
        if (entity != null) {
            vipActivityNotice = entity;
            vipActivityRlt.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(entity.getName())) {
                vipActivityTitle.setText(entity.getName());
            } else {
                vipActivityRlt.setVisibility(View.GONE);
            }
        } else {
            vipActivityRlt.setVisibility(View.GONE);
        }
    }

    //实现头像获取
    public void initAvatarImage(CircleImageView tvUserHeadIcon, final int vip) {
        // The VIP mark is set before the image so it applies even when the default drawable is
        // used. Empty paths, the literal "null", "register" and "login" all fall back to the
        // default head image. Any other path is loaded through ImageLoadUtils with that default as
        // fallback.
        tvUserHeadIcon.setVip(vip);
        String imgPath = MXRDBManager.getInstance(mContext).getLoginUserImgPath();
        if (TextUtils.isEmpty(imgPath) || "null".equals(imgPath)) {
            tvUserHeadIcon.setImageResource(R.drawable.head_default_new);
        } else if (imgPath.equals("register") || imgPath.equals("login")) {
            tvUserHeadIcon.setImageResource(R.drawable.head_default_new);

        } else {
            ImageLoadUtils.loadImage(mContext, imgPath, tvUserHeadIcon, R.drawable.head_default_new);
        }
    }


    /**
     * ButterKnife routes every listed view here; the branches dispatch on the view id.
     */
    @OnClick({R.id.tv_vip_kind1_buy, R.id.tv_vip_kind2_buy, R.id.tv_vip_kind3_buy, R.id.tv_vip_avatar, R.id.tv_vip_name, R.id.vip_activity_title_rlt, R.id.rl_vip_kind1, R.id.rl_vip_kind2, R.id.rl_vip_kind3, R.id.vip_get_receive})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.vip_get_receive) {
            // The gift-claim work is left to the adapter's listener.
            clickListenerInterface.receviveVip();
        } else if (id == R.id.tv_vip_avatar || id == R.id.tv_vip_name) {
            // Only prompts a logged-out user; for a logged-in user the result is ignored and
            // nothing happens.
            showLoginDialog();
        } else if (id == R.id.tv_vip_kind1_buy || id == R.id.rl_vip_kind1) {
            // The analytics event and saveClick(1) are recorded on every tier tap, even when the
            // tier is null or the login prompt stops navigation.
            if (vipPriceType1 != null) {
                goRechageActivity(vipPriceType1);
            }
            MobclickAgent.onEvent(mContext, "VIP_1MonthVip_click");
            DataCollection.getInstance().saveClick(1, mContext);
        } else if (id == R.id.tv_vip_kind2_buy || id == R.id.rl_vip_kind2) {
            if (vipPriceType2 != null) {
                goRechageActivity(vipPriceType2);
            }
            MobclickAgent.onEvent(mContext, "VIP_3MonthVip_click");
            DataCollection.getInstance().saveClick(1, mContext);
        } else if (id == R.id.tv_vip_kind3_buy || id == R.id.rl_vip_kind3) {
            if (vipPriceType3 != null) {
                goRechageActivity(vipPriceType3);
            }
            MobclickAgent.onEvent(mContext, "VIP_1YearVip_click");
            DataCollection.getInstance().saveClick(1, mContext);
        } else if (id == R.id.vip_activity_title_rlt) {
            // Passes the stored notice as it is; the tier fields sent along may still be null.
            showVipActivityNotice(vipActivityNotice);
        }
    }

    private void goLoginActivity() {
        // Opens quick login with type 1 under request code 100, separate from the recharge code
        // 101.
        ARouter.getInstance().build("/oldApp/MobileQuickLoginActivity").withInt("type", 1).navigation((Activity) mContext, 100);
    }

    private void goRechageActivity(VipPrice vipPrice) {
        if (showLoginDialog()) {
            // The tier is serialized to JSON under "vipContent" for the recharge screen.
            ARouter.getInstance().build("/userinfo/VipRechargeActivity").withString("vipContent", new Gson().toJson(vipPrice)).navigation((Activity) mContext, 101);

        }
    }

    /**
     * Returns true only for a logged-in user. Otherwise it shows a non-cancelable prompt and
     * returns false at once without waiting for a choice, so callers must not proceed on false.
     * Confirm opens the login screen and dismisses the prompt; cancel only dismisses it.
     */
    public boolean showLoginDialog() {
        if (!MethodUtil.getInstance().isUserLogin(mContext)) {
            final MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
            materialDialog.setCancelable(false);
            materialDialog.setContent(R.string.please_login);
            materialDialog.setActionButton(DialogAction.POSITIVE, R.string.confirm_message);
            materialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A rapid second tap is dropped so login is not launched twice.
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    goLoginActivity();
                    materialDialog.dismiss();
                }
            });
            materialDialog.setActionButton(DialogAction.NEGATIVE, R.string.cancel_message);
            materialDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    materialDialog.dismiss();
                }
            });
            materialDialog.show();
            return false;
        }
        return true;
    }

    public void showVipActivityNotice(VipActivityNotice notice) {
        // Started with startActivity, not for a result, unlike the login and recharge routes.
        mContext.startActivity(new Intent(mContext, VipNoticeActivity.class)
                .putExtra("notice", notice)
                .putExtra("priceOne", vipPriceType1)
                .putExtra("priceTwo", vipPriceType2)
                .putExtra("priceThree", vipPriceType3)
        );
    }
}
