/*
 * Opens the page that matches a welfare coupon. It picks a target screen from the item's type, but
 * switches to the topic screen when the id string lists more than one id. It then starts that
 * screen with the extras it needs.
 */
package com.syviria.user.util;

import android.content.Context;
import android.content.Intent;

import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.SpecialTopicActivity;
import com.syviria.user.model.entity.VipWelfareItem;

/**
 * 优惠券管理类
 */

public class CouponManager {
    // type  1:四维卡券,或者多选	2:专题，3:单本
    // ids 1:无意义  2:专题ids  3:单本的id
    public static void skipSpecialPage(Context ctx, VipWelfareItem welfareItem) {

        int type = welfareItem.getType();
        String ids = welfareItem.getZoneIds();
        if (ids != null){
            String[] idStr = ids.split(",");
            // More than one comma-separated id forces the topic branch. For example, ids "12,15"
            // splits into two parts, so even an item of type 3 opens the topic screen instead of
            // parsing the ids as one number.
            if (idStr.length > 1){
                type = 2;
            }
        }
        Intent i = null;
        switch (type) {
            case 1:
                i = new Intent(ctx, MainManageActivity.class);
                i.putExtra("Message", false);
                i.putExtra("cards_4d_dabaike_type", true);
                break;

            case 2:
                i = new Intent(ctx, SpecialTopicActivity.class);
                i.putExtra("couponId",welfareItem.getCouponId());
                break;
            case 3:
                i = new Intent(ctx, BooksActivity.class);
                i.putExtra("tagId", Integer.parseInt(ids));
                i.putExtra("tagName", " ");
                i.putExtra("special_icon", "icon");
                i.putExtra("special_desc", " ");
                i.putExtra("couponId",welfareItem.getCouponId());
                i.putExtra("download_source_type", 6);
                break;
        }

       ctx.startActivity(i);
    }
}
