/*
 * Binds one HomepageItemModel to a book cell showing a cover, a title and an upper-right corner
 * badge. setData loads the cover and title, then, for non-VIP items, passes the payment model and
 * locked-page string to setRightConer. setRightConer works through the unlock type, activity id,
 * payment flags, activity type and prices to pick one badge drawable or hide the badge. The VIP
 * icon is hidden on every path.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.response.HomepageItemModel;
import com.syviria.bookhome.networkinterface.response.HomepagePaymentModel;
import com.syviria.bookhome.widget.RoundedImageView;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.TimeFormatUtil;
import com.syviria.network.utils.LoadImageHelper;

import java.math.BigDecimal;

/**
 * Serves as the view holder of the horizontal book list in ScanBookTypeListItem, which calls
 * setData on each bind.
 */
public class ScanBookHomeBookItem extends BaseItem {
    private RoundedImageView rivBookImage;
    private TextView tvBookName;
    private ImageView ivConner;
    private ImageView ivVipIcon;

    public ScanBookHomeBookItem(Context context, final ViewGroup parent) {
        super(context, parent, R.layout.item_home_book);
        rivBookImage = (RoundedImageView) itemView.findViewById(R.id.bookImage);
        tvBookName = (TextView) itemView.findViewById(R.id.bookName);
        ivConner = (ImageView) itemView.findViewById(R.id.ivConner);
        ivVipIcon = (ImageView) findViewById(R.id.vipIcon);
    }

    /**
     * Every branch sets both the badge and the VIP icon visibility, so a recycled holder never
     * keeps state from an earlier book.
     */
    public void setData(HomepageItemModel data) {
        LoadImageHelper.loadURLImage(rivBookImage, data.getItemIcon(), R.drawable.shape_bg);
        tvBookName.setText(data.getItemName());
        // VIP items show no badge at all, and the payment model is not consulted.
        if (data.isVipFlag()) {
            ivConner.setVisibility(View.GONE);
            ivVipIcon.setVisibility(View.GONE);
        } else {
            ivVipIcon.setVisibility(View.GONE);
            setRightConer(data.getItemPaymentMode(), ivConner, data.getItemLockedPage());
        }
    }

    /**
     * A null payment model hides the badge, and lockedPage only matters together with a non-zero
     * unlock type.
     */
    private void setRightConer(HomepagePaymentModel item, ImageView ivConner, String lockedPage) {
        if (item != null) {
            // When the unlock type is non-zero and the locked page is non-empty, the badge is
            // hidden and no payment or activity rule is checked.
            if (item.getUnlockType() != 0 && !TextUtils.isEmpty(lockedPage)) {
                ivConner.setVisibility(View.GONE);
                return;
            }
            //在线阅读
            if (item.getActivityId() == 0) {//0没有活动
                if (item.isFreeByScan() && item.isPayActivationCode() && !item.isPayMoney()) {//免费
                    ivConner.setVisibility(View.VISIBLE);
                    ivConner.setImageResource(R.drawable.upper_right_conner_scan);
                } else if (item.isPayMoney() && !item.isPayActivationCode() && !item.isFreeByScan()) {//仅付费
                    // Within the paid-only case, price type 2 is the only value that gets a badge.
                    if (item.getNormalPriceType() == 2) {
                        ivConner.setVisibility(View.VISIBLE);
                        ivConner.setImageResource(R.drawable.upper_right_conner_mxz);
                    } else {
                        ivConner.setVisibility(View.GONE);
                    }
                } else if (!item.isPayMoney() && item.isPayActivationCode() && !item.isFreeByScan()) {//激活码
                    ivConner.setVisibility(View.VISIBLE);
                    ivConner.setImageResource(R.drawable.upper_right_conner_scan);
                } else {
                    ivConner.setVisibility(View.GONE);
                }
                //在线限免
            } else {
                if (item.getActivityType() == 0) {//0-折扣
                    // The discount badge shows only while the server time, converted by
                    // TimeFormatUtil.toTimeStamp, is earlier than the converted end time.
                    if (TimeFormatUtil.toTimeStamp(item.getSysTime()) < TimeFormatUtil.toTimeStamp(item.getEndTime())) {
                        // When the normal and discount price types differ, a generic discount
                        // badge is shown without computing a ratio.
                        if (item.getNormalPriceType() != item.getDiscountPriceType()) {
                            //服务器判断不一致 --折扣
                            ivConner.setVisibility(View.VISIBLE);
                            ivConner.setImageResource(R.drawable.upper_right_conner_discount);
                        } else if (item.getNormalPrice() > 0) {
                            ivConner.setVisibility(View.VISIBLE);
                            // 定义十进制数字
                            double normalPrice = item.getNormalPrice();
                            // The discount price arrives as a string, and parseDouble throws if it
                            // is null or not numeric.
                            double discountPrice = Double.parseDouble(item.getDiscountPrice());
                            double discount = discountPrice / normalPrice;
                            // Worked example: normal price 30 and discount "12" give 0.4, which
                            // stays 0.4 after half-up rounding to one decimal, becomes 4 after
                            // times 10, and selects upper_right_conner_4; a ratio of 0.35 also
                            // rounds to 0.4.
                            double result = BigDecimal.valueOf(discount).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                            result = result * 10;
                            int result_int = (int) result;
                            if (result_int == 1) {
                                ivConner.setImageResource(R.drawable.upper_right_conner_1);
                            } else if (result_int == 2) {
                                ivConner.setImageResource(R.drawable.upper_right_conner_2);
                            } else if (result_int == 3) {
                                ivConner.setImageResource(R.drawable.upper_right_conner_3);
                            } else if (result_int == 4) {
                                ivConner.setImageResource(R.drawable.upper_right_conner_4);
                            } else if (result_int == 5) {
                                ivConner.setImageResource(R.drawable.upper_right_conner_5);
                            } else if (result_int == 6) {
                                ivConner.setImageResource(R.drawable.upper_right_conner_6);
                            } else if (result_int == 7) {
                                ivConner.setImageResource(R.drawable.upper_right_conner_7);
                            } else if (result_int == 8) {
                                ivConner.setImageResource(R.drawable.upper_right_conner_8);
                            } else if (result_int == 9) {
                                ivConner.setImageResource(R.drawable.upper_right_conner_9);
                            } else {
                                // Ratios that round to 0.0 (below 0.05) or to 1.0 or more give 0
                                // or at least 10, which have no drawable and hide the badge.
                                ivConner.setVisibility(View.GONE);
                            }
                        } else {//折扣就是免费，折扣数据有误
                            // Reached when the price types match and the normal price is zero or
                            // less.
                            ivConner.setVisibility(View.GONE);
                        }
                    } else {
                        ivConner.setVisibility(View.GONE);
                    }
                } else if (item.getActivityType() == 1) {//1-限免
                    // Activity type 1 shows the free badge with no time check.
                    ivConner.setVisibility(View.VISIBLE);
                    ivConner.setImageResource(R.drawable.upper_right_conner_free);
                } else {
                    ivConner.setVisibility(View.GONE);
                }
            }
        } else {
            ivConner.setVisibility(View.GONE);
        }
    }
}
