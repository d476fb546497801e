/*
 * Shows one page per banner, each a 5dp-rounded image filling the page, indexed directly by pager
 * position with no wrap-around. A tap shows the banner's name in a short toast, and rapid repeat
 * taps are dropped. Every data change rebuilds all pages because getItemPosition returns
 * POSITION_NONE.
 */
package com.syviria.classroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.syviria.classroom.entity.CourseBanner;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;

import java.util.List;

@Deprecated
public class BannerPagerAdapter extends PagerAdapter {

    private List<CourseBanner> bannerList;
    private Context context;

    public BannerPagerAdapter(Context context,List<CourseBanner> list){
        this.context = context;
        this.bannerList = list;
    }

    @Override
    public int getCount() {
        // All three branches yield bannerList.size(), so the count is simply the list size; the
        // list must not be null.
        if (bannerList.size() == 0){
            return 0;
        }
        if (bannerList.size() == 1){
            return 1;
        }
        return  bannerList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Every page gets its own image view, removed again in destroyItem. A child found at index
        // position belongs to another page.
        RoundedImageView imageView = new RoundedImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setCornerRadius(DensityUtil.dip2px(context,5));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(imageView);
        // position indexes the list directly and stays below getCount, the list size.
        LoadImageHelper.loadURLImage(imageView,bannerList.get(position).getImageUrl(),0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                // Reads the list at tap time, using the position captured when the page was built.
                Toast.makeText(context,bannerList.get(position).getName(),Toast.LENGTH_SHORT).show();
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast relies on the page object being the view returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
