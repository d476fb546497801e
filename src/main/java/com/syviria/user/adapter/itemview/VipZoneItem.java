/*
 * Shows one VIP zone as a list row and opens a book list for that zone when its image is tapped.
 * bindData stores the zone and fills in the name, description and cover, and onViewClicked later
 * reads that stored zone to build the route extras, so a row must be bound before its image is
 * tapped. parseZoneId turns the zone id into the integer tag id that the route takes.
 */
package com.syviria.user.adapter.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.common.base.BaseItem;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.user.R;
import com.syviria.user.R2;
import com.syviria.user.model.entity.VipZone;

public class VipZoneItem extends BaseItem {


    @BindView(R2.id.topicName)
    TextView topicName;
    @BindView(R2.id.topicImage)
    ImageView topicImage;
    @BindView(R2.id.topicDesc)
    TextView topicDesc;
    @BindView(R2.id.ll_floor)
    LinearLayout llFloor;

    private VipZone vipZone;

    public VipZoneItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_vip_topic);
    }

    @OnClick(R2.id.topicImage)
    public void onViewClicked() {
        // Builds the route from the zone's id, name, cover and description, plus fixed layer-type
        // and download-source values; an id that is not all digits is sent as tag id 0.
        ARouter.getInstance()
                .build("/oldApp/BooksActivity")
                .withInt("tagId",
                        TextUtils.isDigitsOnly(vipZone.getZoneId()) ?
                                parseZoneId(vipZone.getZoneId()) : 0)
                .withString("tagName", vipZone.getName())
                .withString("special_icon", vipZone.getCover())
                .withString("special_desc", vipZone.getDescription())
                .withString("laypertype", "one_layer")
                .withInt("download_source_type", 6)
                .navigation();
    }

    /**
     * Falls back to 0 when the digits do not fit an int: for example, "99999999999" passes
     * isDigitsOnly, but parseInt throws on it.
     */
    private static int parseZoneId(String zoneId) {
        try {
            return Integer.parseInt(zoneId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void bindData(VipZone vipZone) {
        // The floor section is shown only on the row at adapter position 4 and is hidden on every
        // other row, so a recycled row always resets it.
        if (getAdapterPosition() == 4) {
            llFloor.setVisibility(View.VISIBLE);
        } else {
            llFloor.setVisibility(View.GONE);
        }

        this.vipZone = vipZone;
        topicName.setText(vipZone.getName());
        topicDesc.setText(vipZone.getDescription());
        ImageLoadUtils.loadImage(mContext, vipZone.getCover(), topicImage, R.drawable.shape_bg, 4);
    }

}
