/*
 * Binds one home-page module to a row that shows the module name and up to three zone images, and
 * opens the zone package detail screen when the row is tapped. The constructor inflates the layout
 * and caches the views once. setData loads images from the first items of the module and stores
 * the module as the row's tag, so the click listener always reads the module bound last, even
 * after the row is reused. Taps are debounced, logged as an analytics event, then routed with the
 * module's name and id.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.response.HomepageFirstModel;
import com.syviria.bookhome.networkinterface.response.HomepageItemModel;
import com.syviria.bookhome.widget.RoundedImageView;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 主界面的书籍分类导航
 * 所在的专区大礼包
 */
public class BookTypeZonePackageItem extends BaseItem {
    protected TextView floorName;
    protected TextView floorMore;
    protected RoundedImageView zone1;
    protected RoundedImageView zone2;
    protected RoundedImageView zone3;

    /**
     * The views exist only after the BaseItem constructor has inflated the layout into itemView,
     * so initView has to run after super.
     */
    public BookTypeZonePackageItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_book_type_zone_package);
        initView(itemView);
    }

    /**
     * Each id must exist in the inflated layout; findViewById returns null otherwise, and setData
     * would then fail on the first zone it touches.
     */
    private void initView(View view) {
        floorName = view.findViewById(R.id.floorName);
        floorMore = view.findViewById(R.id.floorMore);
        zone1 = view.findViewById(R.id.zone1);
        zone2 = view.findViewById(R.id.zone2);
        zone3 = view.findViewById(R.id.zone3);
    }

    /**
     * getItems() must not return null, because its size is read without a check.
     */
    public void setData(HomepageFirstModel homepageModuleInfo) {
        floorName.setText(homepageModuleInfo.getModuleName());
        List<HomepageItemModel> items = homepageModuleInfo.getItems();
        // The three size checks are mutually exclusive. Zones with no matching item are cleared
        // here, as on a fresh row.
        zone1.setImageDrawable(null);
        zone2.setImageDrawable(null);
        zone3.setImageDrawable(null);
        // With more than three items, only the first three are shown and the rest are ignored.
        if (items.size() >= 3) {
            LoadImageHelper.loadURLImage(zone1, items.get(0).getItemIcon(), R.drawable.shape_bg);
            LoadImageHelper.loadURLImage(zone2, items.get(1).getItemIcon(), R.drawable.shape_bg);
            LoadImageHelper.loadURLImage(zone3, items.get(2).getItemIcon(), R.drawable.shape_bg);
        }
        if (items.size() == 2) {
            LoadImageHelper.loadURLImage(zone1, items.get(0).getItemIcon(), R.drawable.shape_bg);
            LoadImageHelper.loadURLImage(zone2, items.get(1).getItemIcon(), R.drawable.shape_bg);
        }
        if (items.size() == 1) {
            LoadImageHelper.loadURLImage(zone1, items.get(0).getItemIcon(), R.drawable.shape_bg);
        }

        // Each bind replaces the listener, and the listener reads the model from the tag, so a
        // recycled row routes to its current module.
        itemView.setTag(homepageModuleInfo);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps in quick succession are dropped before the event is logged or the
                // route is opened.
                if (MoreClickPreventUtil.isDoubleClick()) return;
                MobclickAgent.onEvent(mContext, "x_arkw_tzzqfm");
                HomepageFirstModel tag = (HomepageFirstModel) v.getTag();
                // The route receives the module name as suitName and the module id as suitId.
                ARouter.getInstance().build("/bookCity/ZonePackageDetailActivity")
                        .withString("suitName", tag.getModuleName())
                        .withInt("suitId", tag.getModuleId())
                        .navigation();
            }
        });
    }
}
