/*
 * Binds one PackageZoneModel to a zone cell, showing its picture from a URL with shape_bg as the
 * placeholder, its name, and a purchased flag.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.response.PackageZoneModel;
import com.syviria.bookhome.widget.RoundedImageView;
import com.syviria.common.base.BaseItem;
import com.syviria.network.utils.LoadImageHelper;

public class ZonePackageItem extends BaseItem {
    protected RoundedImageView zonePicture;
    protected TextView zoneDesc;
    protected TextView tvBuyFlag;

    public ZonePackageItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_zone_package);
        // Runs after super, so itemView already holds the inflated item_zone_package layout.
        initView(itemView);
    }

    private void initView(View view) {
        zonePicture = (RoundedImageView)view.findViewById(R.id.zonePicture);
        zoneDesc=(TextView)view.findViewById(R.id.zoneDesc);
        tvBuyFlag=(TextView)view.findViewById(R.id.tvBuyFlag);
    }

    public void setData(PackageZoneModel item) {
        LoadImageHelper.loadURLImage(zonePicture,item.getZoneImage(),R.drawable.shape_bg);
        zoneDesc.setText(item.getZoneName());
        // Only a value of exactly 1 shows the flag, and any other value hides it; both branches
        // set visibility, so a reused cell does not keep the flag.
        if(item.getIsPurchase()==1){
            tvBuyFlag.setVisibility(View.VISIBLE);
        }else{
            tvBuyFlag.setVisibility(View.GONE);
        }
    }

}
