/*
 * Shows a book cover and name with at most one corner badge. VIP items get the VIP icon; for other
 * items, setRightConer picks a badge from the payment mode and locked-page value. That choice
 * depends on the unlock type, the activity id and type, the payment flags, an end time and the
 * ratio of discount to normal price. Every path through setData and setRightConer sets the badge's
 * visibility explicitly, so a recycled row never keeps the badge of an earlier book.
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
 * HomeBook布局
 */
public class HomeBookItem extends BaseItem {

    private RoundedImageView rivBookImage;
    private TextView tvBookName;
    private ImageView ivConner;
    private ImageView ivVipIcon;

    public HomeBookItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_home_book);
        rivBookImage = itemView.findViewById(R.id.bookImage);
        tvBookName = itemView.findViewById(R.id.bookName);
        ivConner = itemView.findViewById(R.id.ivConner);
        ivVipIcon = findViewById(R.id.vipIcon);
    }

    public void setData(HomepageItemModel itemList) {
        LoadImageHelper.loadURLImage(rivBookImage, itemList.getItemIcon(), R.drawable.shape_bg);
        tvBookName.setText(itemList.getItemName());
        // The VIP flag wins: the payment corner is hidden, so the two badges never appear
        // together.
        if (itemList.isVipFlag()) {
            ivConner.setVisibility(View.GONE);
            ivVipIcon.setVisibility(View.VISIBLE);
        } else {
            ivVipIcon.setVisibility(View.GONE);
            setRightConer(itemList.getItemPaymentMode(), ivConner, itemList.getItemLockedPage());
        }
    }

    /**
     * Returns nothing and only sets the image and visibility of iv. A null payment model hides the
     * badge.
     */
    private void setRightConer(HomepagePaymentModel data, ImageView iv, String lockPage) {
        if (data != null) {
            // A nonzero unlock type together with a non-empty locked page hides the badge before
            // any other rule is checked.
            if (data.getUnlockType() != 0
                    && !TextUtils.isEmpty(lockPage)) {
                iv.setVisibility(View.GONE);
                return;
            }
            // With activity id 0, only the payment flags decide. Activation code accepted without
            // money shows the scan badge, whatever the scan flag says. Money only, with no code or
            // scan, shows a badge only for normal price type 2. Any other combination hides it.
            if (data.getActivityId() == 0) {
                if (data.isFreeByScan() && data.isPayActivationCode()
                        && !data.isPayMoney()) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.upper_right_conner_scan);
                } else if (data.isPayMoney() && !data.isPayActivationCode()
                        && !data.isFreeByScan()) {
                    if (data.getNormalPriceType() == 2) {
                        iv.setVisibility(View.VISIBLE);
                        iv.setImageResource(R.drawable.upper_right_conner_mxz);
                    } else {
                        iv.setVisibility(View.GONE);
                    }
                } else if (!data.isPayMoney() && data.isPayActivationCode()
                        && !data.isFreeByScan()) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.upper_right_conner_scan);
                } else {
                    iv.setVisibility(View.GONE);
                }
            } else {
                // Activity type 0 shows a badge only while the system time is before the end time.
                // Type 1 always shows the free badge, and any other type hides it.
                if (data.getActivityType() == 0) {
                    // Both times go through TimeFormatUtil.toTimeStamp before the compare; equal
                    // times count as expired and hide the badge.
                    if (TimeFormatUtil.toTimeStamp(data.getSysTime()) < TimeFormatUtil.toTimeStamp(data.getEndTime())) {
                        // Differing normal and discount price types get the generic discount
                        // badge. Matching types get a badge for the price ratio.
                        if (data.getNormalPriceType() != data.getDiscountPriceType()) {
                            iv.setVisibility(View.VISIBLE);
                            iv.setImageResource(R.drawable.upper_right_conner_discount);
                        } else {
                            // Requiring a positive normal price keeps the division below
                            // meaningful; zero or negative prices hide the badge.
                            if (data.getNormalPrice() > 0) {
                                iv.setVisibility(View.VISIBLE);
                                double price = data.getNormalPrice();
                                // The discount price must be a numeric string, because
                                // Double.parseDouble throws on null or non-numeric text.
                                double discountPrice = Double.parseDouble(data.getDiscountPrice());
                                double percent = discountPrice / price;
                                // Rounds the ratio to one decimal and scales it to an integer.
                                // Example: normal 10 and discount "3.6" give 0.36, which rounds to
                                // 0.4 and selects badge 4. BigDecimal.valueOf rounds the decimal
                                // value, so a ratio of 3.5/10 becomes 0.4 as well.
                                int percentNum = (int) (BigDecimal.valueOf(percent).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() * 10);
                                // Only 1 to 9 map to a badge. A ratio under 0.05 rounds to 0 and
                                // hides it: discount 0.4 against 10 gives 0.04, then 0.0. A ratio
                                // of 0.95 or more rounds to 10 and hides it too: 9.6 against 10
                                // gives 0.96, then 1.0, then 10.
                                if (percentNum == 1) {
                                    iv.setImageResource(R.drawable.upper_right_conner_1);
                                } else if (percentNum == 2) {
                                    iv.setImageResource(R.drawable.upper_right_conner_2);
                                } else if (percentNum == 3) {
                                    iv.setImageResource(R.drawable.upper_right_conner_3);
                                } else if (percentNum == 4) {
                                    iv.setImageResource(R.drawable.upper_right_conner_4);
                                } else if (percentNum == 5) {
                                    iv.setImageResource(R.drawable.upper_right_conner_5);
                                } else if (percentNum == 6) {
                                    iv.setImageResource(R.drawable.upper_right_conner_6);
                                } else if (percentNum == 7) {
                                    iv.setImageResource(R.drawable.upper_right_conner_7);
                                } else if (percentNum == 8) {
                                    iv.setImageResource(R.drawable.upper_right_conner_8);
                                } else if (percentNum == 9) {
                                    iv.setImageResource(R.drawable.upper_right_conner_9);
                                } else {
                                    iv.setVisibility(View.GONE);
                                }
                            } else {
                                iv.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        iv.setVisibility(View.GONE);
                    }
                } else if (data.getActivityType() == 1) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.upper_right_conner_free);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }
        } else {
            iv.setVisibility(View.GONE);
        }
    }
}
