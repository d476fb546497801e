/*
 * Binds one VIP welfare card: a cover image sized from the screen width, the name, the price in
 * diamonds and a status button. The button's label, colors and enabled state follow the item
 * status.
 */
package com.syviria.user.adapter.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.base.BaseItem;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.user.R;

//vip福利item
public class VipWelfareItem extends BaseItem {
    public VipWelfareItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_vip_welfare);
        initView(itemView);
    }

    public ImageView ivIcon;
    public TextView tvName;
    public LinearLayout llAll;
    public TextView tvNum;
    public TextView tvType;

    private void initView(View view) {
        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        llAll = (LinearLayout) view.findViewById(R.id.ll_all);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvType = (TextView) view.findViewById(R.id.tv_type);
    }

    public void setData(com.syviria.user.model.entity.VipWelfareItem item, int position) {
        // Positions 0 and 1 get 24dp of top padding. Every other position resets the padding to 0,
        // which matters when a view is reused.
        if (position == 0 || position == 1) {
            llAll.setPadding(0, DensityUtil.dip2px(mContext, 24), 0, 0);
        } else {
            llAll.setPadding(0, 0, 0, 0);
        }
        // Width is half of the screen width minus 45dp, and height is 0.55 of that width. For
        // example, on a 1080 px screen where 45dp converts to 135 px, the width is 945 / 2 = 472
        // px and the height is (int)(945 * 0.55 / 2) = 259 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 45)) / 2, (int) ((DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 45)) * 0.55 / 2));
        ivIcon.setLayoutParams(layoutParams);
        LoadImageHelper.loadURLImage(ivIcon, item.getImageUrl(), R.drawable.bg_coupon_loading);
        tvName.setText(item.getName());
        tvNum.setText(item.getCoinNum() + "钻");
        // Statuses 0 and 4 give an enabled button in the task color, while 1, 2, 3 and 5 give a
        // disabled gray button. Any other value has no case, so the button keeps whatever an
        // earlier bind set.
        switch (item.getStatus()) {
            case 0:
                tvType.setText("去使用");
                tvType.setTextColor(mContext.getResources().getColor(R.color.color_task));
                tvType.setBackground(mContext.getResources().getDrawable(R.drawable.btn_welfare_normal));
                tvType.setEnabled(true);
                break;
            case 1:

                tvType.setText("已使用");
                tvType.setTextColor(mContext.getResources().getColor(R.color.gray_color_999999));
                tvType.setBackground(mContext.getResources().getDrawable(R.drawable.btn_welfare_finish));
                tvType.setEnabled(false);
                break;
            case 2:
                tvType.setText("已过期");
                tvType.setTextColor(mContext.getResources().getColor(R.color.gray_color_999999));
                tvType.setBackground(mContext.getResources().getDrawable(R.drawable.btn_welfare_finish));
                tvType.setEnabled(false);
                break;
            case 3:
                tvType.setText("已领完");
                tvType.setTextColor(mContext.getResources().getColor(R.color.gray_color_999999));
                tvType.setBackground(mContext.getResources().getDrawable(R.drawable.btn_welfare_finish));
                tvType.setEnabled(false);
                break;
            case 4:
                tvType.setText("领取");
                tvType.setTextColor(mContext.getResources().getColor(R.color.color_task));
                tvType.setBackground(mContext.getResources().getDrawable(R.drawable.btn_welfare_normal));
                tvType.setEnabled(true);
                break;
            case 5:
                tvType.setText("未开始");
                tvType.setTextColor(mContext.getResources().getColor(R.color.gray_color_999999));
                tvType.setBackground(mContext.getResources().getDrawable(R.drawable.btn_welfare_finish));
                tvType.setEnabled(false);
                break;
        }
    }
}
