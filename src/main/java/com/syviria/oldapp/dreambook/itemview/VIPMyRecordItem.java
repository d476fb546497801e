/*
 * Binds one entry of the user's VIP purchase history, showing the type name, the creation date and
 * the days value.
 */
package com.syviria.oldapp.dreambook.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.common.base.BaseItem;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.webapi.model.VipRecordModel;

public class VIPMyRecordItem extends BaseItem {

    protected TextView tvVipTypeName;
    protected TextView tvVipStartTime;
    protected TextView tvVipContent;

    public VIPMyRecordItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.item_vip_my_record);
        initView(itemView);
    }

    private void initView(View rootView) {
        tvVipTypeName = (TextView) rootView.findViewById(R.id.tv_vip_type_name);
        tvVipStartTime = (TextView) rootView.findViewById(R.id.tv_vip_start_time);
        tvVipContent = (TextView) rootView.findViewById(R.id.tv_vip_content);
    }

    public void setData(VipRecordModel vipRecordModel) {
        tvVipTypeName.setText(vipRecordModel.getTypeName());
        // Given the full date-time pattern and a date-only pattern, the creation date is shown as
        // year, month and day without the time of day.
        tvVipStartTime.setText(DateUtil.format(vipRecordModel.getCreateDate(),
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        tvVipContent.setText(vipRecordModel.getDays());
    }
}
