/*
 * A header view for a zone package detail screen that shows an expandable description and a line
 * stating how many zones the package holds.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.bookhome.R;
import com.syviria.oldapp.dreambook.view.widget.ExpandableTextView;

public class ZonePackageDetailHeader extends LinearLayout {

    protected ExpandableTextView description;
    protected TextView tvTotal;


    public ZonePackageDetailHeader(Context context) {
        super(context);
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout; initView can only find them after this call.
        LayoutInflater.from(context).inflate(R.layout.header_zone_package_detail, this, true);
        initView();
    }

    private void initView() {
        description = (ExpandableTextView)findViewById(R.id.description);
        tvTotal = (TextView)findViewById(R.id.tvTotal);
    }

    public void setDescription(String value) {
        description.setText(value);
    }

    public void setTotalNum(int total) {
        // The count is placed inside fixed text; for example, 5 gives 套装包含5个专区.
        tvTotal.setText("套装包含"+total+"个专区");
    }
}
