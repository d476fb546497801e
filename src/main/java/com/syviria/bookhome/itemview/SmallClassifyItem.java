/*
 * Binds one sub-category tile with an icon loaded from a URL and a name, with the caller's click
 * listener on the icon. When the list is longer than nine and no separate "more" entry is shown,
 * the ninth slot is turned into a "more" tile that uses a different listener.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.response.BookSmallClassifyModel;
import com.syviria.common.base.BaseItem;
import com.syviria.network.utils.LoadImageHelper;

/**
 * 分类页面展示子分类
 */

public class SmallClassifyItem extends BaseItem {

    private ImageView ivIcon;
    private TextView tvIconName;

    public SmallClassifyItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_classify_small);
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        tvIconName = (TextView) findViewById(R.id.tvIconName);
    }

    /**
     * The position is zero-based, size is the total number of sub-categories, and both listeners
     * come from the caller.
     */
    public void setData(BookSmallClassifyModel data, int position, boolean hasMore, View.OnClickListener listenerAll, View.OnClickListener listener, int size) {
        LoadImageHelper.loadURLImage(ivIcon, data.getIcon(), R.mipmap.ic_launcher);
        tvIconName.setText(data.getName());
        // Example: with 12 entries and hasMore false, positions 0 to 7 show their own data and
        // position 8 becomes 更多 with listenerAll. With exactly 9 entries, position 8 stays normal.
        // The drawable and text are set after the URL load and name, so they replace them.
        if (position == 8 && !hasMore && size > 9) {//第九个并且不显示更多的才显示
            LoadImageHelper.loadDrawableImage(ivIcon, R.mipmap.icon_tasteslect_taste0);
            tvIconName.setText("更多");
            ivIcon.setOnClickListener(listenerAll);
        } else {
            ivIcon.setOnClickListener(listener);
        }
    }
}
