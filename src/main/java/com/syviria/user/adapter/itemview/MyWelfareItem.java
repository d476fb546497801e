/*
 * Renders one welfare coupon row: name, description, optional spend threshold, validity text, coin
 * amount and a vertical status label with matching background. Views are looked up once after
 * BaseItem inflates the layout, and setData fills them on each bind. Validity text comes from a
 * parsed start–end date range when both dates exist, otherwise from a day count, otherwise a
 * blank. Status values 0 to 5 select label text, enabled state and icon.
 */
package com.syviria.user.adapter.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.base.BaseItem;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.user.R;
import com.syviria.user.model.entity.VipWelfareItem;

import java.text.ParseException;
import java.util.Date;

public class MyWelfareItem extends BaseItem {

    public MyWelfareItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_my_welfare);
        // Must run after super, since itemView is only available once BaseItem has inflated the
        // layout.
        initView(itemView);
    }

    public ImageView ivIcon;
    public TextView tvName;
    public RelativeLayout llAll;
    public TextView tvNum;
    public TextView tvType;
    public TextView tvAbove;
    public TextView tvDesc;
    public TextView tvDate;
    private void initView(View itemView) {
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        llAll = (RelativeLayout) itemView.findViewById(R.id.ll_all);
        tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        tvType = (TextView) itemView.findViewById(R.id.tv_type);
        tvAbove = (TextView) itemView.findViewById(R.id.tv_above);
        tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        tvDate = (TextView) itemView.findViewById(R.id.tv_date);
    }

    public void setData(VipWelfareItem item, int position) {
        // Only the first row gets a 24dp top gap; later rows reset to zero so a recycled first-row
        // view loses the gap.
        if (position == 0) {
            llAll.setPadding(0, DensityUtil.dip2px(mContext, 24), 0, 0);
        } else {
            llAll.setPadding(0, 0, 0, 0);
        }
        tvName.setText(item.getName());
        tvDesc.setText(item.getDesc());
        // A threshold of 0 hides the line; otherwise e.g. conditionNum 100 shows "满100钻使用".
        if (item.getConditionNum() == 0) {
            tvAbove.setVisibility(View.GONE);
        } else {
            tvAbove.setText("满" +item.getConditionNum()+ "钻使用");
            tvAbove.setVisibility(View.VISIBLE);
        }

        if (item.getEffectiveStartDate() != null && item.getEffectiveEndDate() != null) {
            Date start=null;
            Date end=null;
            // Each parse and format step sits in its own try block, so one failed date doesn't
            // stop the other from being handled.
            try {
                start = DateUtil.parse(item.getEffectiveStartDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                end = DateUtil.parse(item.getEffectiveEndDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String startStr = "";
            String endStr = "";
            try {
                // "yyyy.M.d" leaves single-digit months and days unpadded.
                startStr = DateUtil.formatDate(start, "yyyy.M.d");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                endStr = DateUtil.formatDate(end, "yyyy.M.d");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvDate.setText(startStr + " - " + endStr);
        } else if (item.getEffectiveDays()>0) {
            tvDate.setText("领取后"+item.getEffectiveDays()+"天有效");
        } else {
            // A single space blanks the text so a recycled row doesn't show the previous coupon's
            // dates.
            tvDate.setText(" ");
        }
        // Appending "" turns the numeric coin count into a string for setText.
        tvNum.setText(item.getCoinNum()+"");
        // Statuses 0 and 4 leave the label enabled, the rest disable it. Only 0 uses the available
        // background. A value outside 0–5 matches no case and leaves the previous row's label and
        // icon in place.
        switch (item.getStatus()) {
            case 0:
                tvType.setText("使\n用");
                tvType.setTextColor(mContext.getResources().getColor(R.color.white));
                tvType.setEnabled(true);
                ivIcon.setImageResource(R.drawable.coupon_bg_available);
                break;
            case 1:
                tvType.setText("已\n使\n用");
                tvType.setTextColor(mContext.getResources().getColor(R.color.white));
                tvType.setEnabled(false);
                ivIcon.setImageResource(R.drawable.coupon_bg_lose);
                break;
            case 2:
                tvType.setText("已\n过\n期");
                tvType.setTextColor(mContext.getResources().getColor(R.color.white));
                tvType.setEnabled(false);
                ivIcon.setImageResource(R.drawable.coupon_bg_lose);
                break;
            case 3:
                tvType.setText("已\n领\n完");
                tvType.setTextColor(mContext.getResources().getColor(R.color.white));
                tvType.setEnabled(false);
                ivIcon.setImageResource(R.drawable.coupon_bg_lose);
                break;
            case 4:
                tvType.setText("领\n取");
                tvType.setTextColor(mContext.getResources().getColor(R.color.white));
                tvType.setEnabled(true);
                ivIcon.setImageResource(R.drawable.coupon_bg_lose);
                break;
            case 5:
                tvType.setText("未\n开\n始");
                tvType.setTextColor(mContext.getResources().getColor(R.color.white));
                tvType.setEnabled(false);
                ivIcon.setImageResource(R.drawable.coupon_bg_lose);
                break;
        }
    }
}
