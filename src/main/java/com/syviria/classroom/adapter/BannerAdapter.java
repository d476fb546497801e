/*
 * Pages through course banners, loading each image into a 5dp-rounded view that fills the page,
 * and turns a tap into navigation chosen by the banner's type. With two or more banners the page
 * count is Integer.MAX_VALUE and every position is reduced modulo the list size, so the pager can
 * keep scrolling through the same banners. A tap drops rapid repeats and sends logged-out users to
 * login. Otherwise it navigates, passes the banner id to the optional BannerClick listener and
 * logs an analytics event with the user id.
 */
package com.syviria.classroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.classroom.entity.CourseBanner;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.activity.jsinterface.UrlConfig;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdapter extends PagerAdapter {

    /**
     * Banner type values, compared with CourseBanner.getType. Any other type navigates nowhere but
     * still reports the click.
     */
    private static final String URL = "url";
    private static final String COURSE = "course";
    private static final String VIDEO = "video";
    private List<CourseBanner> bannerList;
    private Context context;
    private BannerClick bannerClick;

    public BannerAdapter(Context context, List<CourseBanner> list){
        this.context = context;
        this.bannerList = list;
    }

    @Override
    public int getCount() {
        // A null or empty list gives no pages, and a single banner gives one page, so a lone
        // banner cannot be swiped past itself.
        if (bannerList == null || bannerList.isEmpty()){
            return 0;
        }
        if (bannerList.size() == 1){
            return 1;
        }
        return  Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Every page gets its own 5dp-rounded, stretched image view, added to the container here and
        // removed again in destroyItem. A child found at index position belongs to another page.
        RoundedImageView imageView = new RoundedImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setCornerRadius(DensityUtil.dip2px(context,5));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(imageView);
        // Positions wrap over the list: with 3 banners, position 7 shows banner 7 % 3 = 1.
        LoadImageHelper.loadURLImage(imageView,bannerList.get(position % bannerList.size()).getImageUrl(),0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                // Logged-out taps stop here, so neither navigation nor the listener and analytics
                // calls run for them.
                if (!MethodUtil.getInstance().isUserLogin(context)){
                    MethodUtil.getInstance().goLogin(context);
                    return;
                }
                CourseBanner banner = bannerList.get(position % bannerList.size());
                if (COURSE.equals(banner.getType())){
                    if (!MethodUtil.getInstance().isUserLogin(context)){
                        MethodUtil.getInstance().goLogin(context);
                        return;
                    }
                    int id;
                    // Course banners carry the course id as text in content. If it doesn't parse,
                    // for example "abc", the banner's own id is sent as courseId instead.
                    try{
                        id = Integer.parseInt(banner.getContent());
                    }catch (Exception e){
                        id = banner.getBannerId();
                    }
                    ARouter.getInstance().build("/classroom/ClassInfoActivity")
                            .withString("courseName",banner.getCourseName())
                            .withInt("courseId",id).navigation();
                }else if (URL.equals(banner.getType())){
                    // Link banners pass the content, image URL and name, each run through
                    // UrlConfig.wordLink, to the web-link screen.
                    ARouter.getInstance().build("/oldApp/WorldLinkActivity")
                            .withString("MessageUrl", UrlConfig.wordLink(banner.getContent()))
                            .withString("MessageImageUrl", UrlConfig.wordLink(banner.getImageUrl()))
                            .withString("MessageTitle", UrlConfig.wordLink(banner.getName()))
                            .navigation();
                }else if (VIDEO.equals(banner.getType())){
                    if (!MethodUtil.getInstance().isUserLogin(context)){
                        MethodUtil.getInstance().goLogin(context);
                        return;
                    }
                    // Here content must parse as an integer course id.
                    ARouter.getInstance().build("/classroom/VideoClassListActivity")
                            .withInt("courseId",Integer.parseInt(banner.getContent()))
                            .withString("courseName",banner.getCourseName())
                            .navigation();
                }
                // Reached for every banner type once the login check passes, after navigation has
                // been started.
                bannerC(banner.getBannerId());
                Map<String,String> map = new HashMap<>();
                map.put("userId",""+ UserCacheManage.get().getUserId());
                MobclickAgent.onEvent(BannerAdapter.this.context,"x_arkt_banner",map);
            }
        });
        return imageView;
    }

    private void bannerC(int id){
        if (null != bannerClick){
            bannerClick.onBannerClick(id);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, which
        // is how a new list from setList reaches the screen.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View){
            container.removeView((View) object);
        }
    }

    /**
     * Only swaps the list. notifyDataSetChanged is still needed for getCount and the pages to
     * follow it.
     */
    public void setList(List<CourseBanner> list){
        this.bannerList = list;
    }

    public void setBannerClick(BannerClick bannerClick) {
        this.bannerClick = bannerClick;
    }

    /**
     * Optional callback, told the id of a banner after its tap has been handled.
     */
    public interface BannerClick{
        void onBannerClick(int bannerId);
    }
}
