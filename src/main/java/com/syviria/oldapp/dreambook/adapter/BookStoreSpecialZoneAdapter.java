/*
 * Supplies ViewPager pages built from BookStoreModuleInfo, each showing an icon, a name and a
 * description. Each page's inflated view is also the key object ViewPager tracks, so
 * isViewFromObject compares by identity and destroyItem removes that same view. A tap on the page
 * root passes a double-click guard and then goes to the optional SpecialZoneItemClickListener. The
 * listener receives the page view, whose tag holds the model.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.BookStoreModuleInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BookStoreSpecialZoneAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<BookStoreModuleInfo> mBookStoreModuleInfos;
    private SpecialZoneItemClickListener mSpecialZoneItemClickListener;

    public void setOnSpecialZoneItemClickListener(SpecialZoneItemClickListener listener) {
        mSpecialZoneItemClickListener = listener;
    }

    public BookStoreSpecialZoneAdapter(Context context, List<BookStoreModuleInfo> bookStoreModuleInfos) {
        mContext = context;
        mBookStoreModuleInfos = bookStoreModuleInfos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mBookStoreModuleInfos == null ? 0 : mBookStoreModuleInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final BookStoreModuleInfo bookStoreModuleInfo = mBookStoreModuleInfos.get(position);
        // The view is inflated against the container for layout params but not attached here. It
        // is added explicitly by addView further down.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.book_store_special_zone_item, container, false);
        FrameLayout llRoot = (FrameLayout) view.findViewById(R.id.ll_root);
        ImageView ivZone = (ImageView) view.findViewById(R.id.iv_zone);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);

        // A null or empty icon shows default_pic directly. Otherwise default_pic is shown while
        // loading and if the load fails.
        if (TextUtils.isEmpty(bookStoreModuleInfo.getItemIcon())) {
            Picasso.with(mContext).load(R.drawable.default_pic).into(ivZone);
        } else {
            Picasso.with(mContext).load(bookStoreModuleInfo.getItemIcon()).placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic).into(ivZone);
        }
        tvName.setText(bookStoreModuleInfo.getItemName());
        tvDesc.setText(bookStoreModuleInfo.getItemDesc()); // 项目描述

        // The tag carries the model, so the click listener can get the item back from the view
        // with getTag.
        view.setTag(bookStoreModuleInfo);
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Taps are ignored until a listener is set.
                if (mSpecialZoneItemClickListener != null) {
                    mSpecialZoneItemClickListener.onSpecialZoneItemClick(view);
                }
            }
        });

        container.addView(view);
        return view;
    }



    /**
     * v is the whole page view, not the tapped child, so its tag is the page's
     * BookStoreModuleInfo.
     */
    public interface SpecialZoneItemClickListener {
        void onSpecialZoneItemClick(View v);
    }
}
