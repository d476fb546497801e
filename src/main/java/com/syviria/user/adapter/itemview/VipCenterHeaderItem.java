/*
 * Renders the VIP center header with the user's avatar, VIP status text and a looping banner
 * carousel. The constructor's initView sizes the ViewPager, installs BannerAdapter and the zoom
 * transformer, then calls bindData. bindData reads the login state and caches isVip. setData uses
 * that cached isVip to choose between the expiry and expired texts. It also stores bannerList,
 * which BannerAdapter reads directly for page count and content.
 */
package com.syviria.user.adapter.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syviria.common.base.BaseItem;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.DensityUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.user.R;
import com.syviria.user.model.entity.UserInfo;
import com.syviria.user.model.entity.VipBannerItem;

import java.util.List;

public class VipCenterHeaderItem extends BaseItem {
	
	protected View rootView;
	protected LinearLayout llBg;
	protected FrameLayout framePage;
    protected ViewPager vpBannerList;
    protected ImageView ivUserIcon;
    protected LinearLayout llTop1;
    protected LinearLayout llTop2;
    protected LinearLayout llTop3;
    protected LinearLayout llTop4;
	protected LinearLayout llMenu;
    protected TextView tvNewVipTip;
	protected RelativeLayout rlNewUserSpan;
	protected Button btnBuyVip;
	protected RelativeLayout rlVipHeader;
	protected TextView tvVipMsg;
	protected TextView tv_1_title;
    private BannerAdapter adapter;
	private List<VipBannerItem> bannerList;
	private boolean isLogin = false;
	/**
	 * This holds the VIP flag read once in bindData. It stays 0 when the user is not logged in,
	 * and setData treats 0 as expired.
	 */
	private int isVip = 0;

	public VipCenterHeaderItem(Context context, ViewGroup parent) {
		super(context, parent, R.layout.vip_header_parent);
		// This sets the mContext inherited from BaseItem, and it must happen before initView,
		// which uses it for sizing, the adapter and Glide.
		mContext = context;
        initView(itemView);
	}

	private void initView(View rootView) {
		vpBannerList = (ViewPager) rootView.findViewById(R.id.bannerList);
		llBg = (LinearLayout) rootView.findViewById(R.id.llBg);
		framePage = (FrameLayout) rootView.findViewById(R.id.framePage);
        ivUserIcon = (ImageView) rootView.findViewById(R.id.iv_user_icon);
        tvNewVipTip = (TextView) rootView.findViewById(R.id.tv_new_vip_tip);
		btnBuyVip = (Button) rootView.findViewById(R.id.btn_buy_vip);
		rlNewUserSpan = (RelativeLayout) rootView.findViewById(R.id.rl_new_user_span);
        llTop1 = (LinearLayout) rootView.findViewById(R.id.ll_top_1);
        llTop2 = (LinearLayout) rootView.findViewById(R.id.ll_top_2);
        llTop3 = (LinearLayout) rootView.findViewById(R.id.ll_top_3);
        llTop4 = (LinearLayout) rootView.findViewById(R.id.ll_top_4);
		llMenu = (LinearLayout)rootView.findViewById(R.id.ll_menu);
		rlVipHeader = (RelativeLayout) rootView.findViewById(R.id.rl_vip_header);
		tvVipMsg = (TextView) rootView.findViewById(R.id.tv_vip_msg);
        tv_1_title = (TextView) rootView.findViewById(R.id.tv_1_title);
		
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vpBannerList
				.getLayoutParams();
		// The pager is 60dp narrower than the screen and keeps a 300:110 ratio. For example, a
		// 1080px-wide screen at 3x density gives 1080 - 180 = 900 wide and 900 * 110 / 300 = 330
		// high, with integer division truncating.
		layoutParams.width = DensityUtil.getScreenWidth(mContext)
				- DensityUtil.dip2px(mContext, 60);
		layoutParams.height = layoutParams.width * 110 / 300;
		vpBannerList.setLayoutParams(layoutParams);

        adapter = new BannerAdapter(mContext);
        vpBannerList.setAdapter(adapter);
        // Two pages on each side of the current one are kept alive, so neighbouring banners are
        // already built when they come into view.
        vpBannerList.setOffscreenPageLimit(2);
        vpBannerList.setPageMargin(DensityUtil.dip2px(mContext, 1));

        vpBannerList.setPageTransformer(true, new ZoomOutPageTransformer());
        // Touches on framePage are forwarded to the pager, so a swipe outside the pager's narrower
        // bounds still turns pages. The pager's result is returned as the handled flag.
        framePage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vpBannerList.dispatchTouchEvent(event);
            }
        });
		bindData();
    }

	private void bindData(){
		if (mContext!=null){
			// isVip is read only when logged in. A logged-out user keeps isVip at 0 and gets the
			// default icon and "未登录" text, which setData may later overwrite.
			isLogin = MethodUtil.getInstance().isUserLogin(mContext);
			if (isLogin){ //登录
				isVip = UserCacheManage.get().getVipFlag();
				String loginImg = MXRDBManager.getInstance(mContext).getLoginUserImgPath();

				// An empty path or the literal text "null" falls back to the circle-cropped
				// launcher icon.
				if (TextUtils.isEmpty(loginImg)||"null".equals(loginImg)){
					Glide.with(mContext).load(R.drawable.ic_launcher)
							.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivUserIcon);
				}else {
					// The values "register" and "login" also fall back to the default icon. Any
					// other value is loaded by Glide as an image source.
					if (loginImg.equals("register") || loginImg.equals("login")) {
						Glide.with(mContext).load(R.drawable.ic_launcher)
								.apply(RequestOptions.bitmapTransform(new CircleCrop()))
								.into(ivUserIcon);
					} else {
						Glide.with(mContext).load(loginImg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivUserIcon);
					}
				}
			}else { //未登录
				tvNewVipTip.setText("未登录");
				//加载默认图标
				Glide.with(mContext).load(R.drawable.ic_launcher)
						.apply(RequestOptions.bitmapTransform(new CircleCrop()))
						.into(ivUserIcon);
			}
		}

	}

    public void setData(UserInfo userInfo, List<VipBannerItem> bannerList){
        // A null userInfo leaves all texts and banners as they were.
        if(userInfo == null){
            return;
        }
        // An IsRechargeVip of 0 means the user has never recharged and gets the new-customer
        // texts. Any other value shows the end date when isVip is 1 and the expired texts
        // otherwise, always with a renew button.
        if(userInfo.getIsRechargeVip() == 0){
            //新用户开通
            tvNewVipTip.setText("开通VIP，看专享内容");
			btnBuyVip.setText("立即开通");
			tvVipMsg.setText(userInfo.getFirstVipDiscountText());
			tv_1_title.setText("新客专享");
        }else {
            //到期日期(续费会员)
			if (isVip==1){
				tvVipMsg.setText("");
				tvNewVipTip.setText("到期时间->" + userInfo.getEndDate());
			}else {
				tvNewVipTip.setText("会员已过期");
				tvVipMsg.setText("立即续费，再享尊贵特权");
			}
			btnBuyVip.setText("立即续费");
			tv_1_title.setText("我的会员");
        }
        // Only a non-empty list updates the carousel. A null or empty list keeps the previous
        // banners and visibility.
        if(bannerList!=null && bannerList.size() > 0){
        	llBg.setVisibility(View.VISIBLE);
        	framePage.setVisibility(View.VISIBLE);
            // BannerAdapter reads this field directly, so storing it before notifyDataSetChanged
            // is what feeds the new banners to the pager.
            this.bannerList = bannerList;
            if (this.bannerList == null) {
                return;
            }
            if (this.bannerList.size() == 0){
            	framePage.setVisibility(View.GONE);
            }else {
            	llBg.setVisibility(View.GONE);
            	framePage.setVisibility(View.VISIBLE);
            }
            // Because getItemPosition returns POSITION_NONE, this notification makes the pager
            // destroy and rebuild every live page with the new banners.
            adapter.notifyDataSetChanged();
        }
    }

    private class BannerAdapter extends PagerAdapter {

        private Context context;

        public BannerAdapter(Context ctx) {
            this.context = ctx;
        }

        @Override
        public int getCount() {
            // A missing or empty list gives zero pages.
            if (bannerList == null) {
                return 0;
            }
            if (bannerList.size() < 1) {
                return bannerList.size();
            } else {
                // A non-empty list reports Integer.MAX_VALUE pages so the carousel can be swiped
                // almost without end. instantiateItem wraps each position with modulo, so with 3
                // banners position 7 shows banner 7 % 3 = 1.
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            // Each page's key object is its own image view, so a view matches only the object
            // returned for it.
            return arg0 == arg1;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Every page gets its own image view, removed again in destroyItem. A child found at
            // index position belongs to another page.
            RoundedImageView imgView = new RoundedImageView(context);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setCornerRadius(DensityUtil.dip2px(context, 3));
            // Both dimensions are -1, which is MATCH_PARENT, so the image fills the page.
            imgView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            container.addView(imgView);
            LoadImageHelper.loadURLImage(imgView,
                    bannerList.get(position % bannerList.size()).getImageUrl(),
                    0);
            imgView.setFLAG(bannerList.get(position % bannerList.size()));
            return imgView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        //加上这个方法确保每次都刷新子view
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    protected class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9f;
        private static final float MAX_SCALE = 1.0f;

        @Override
        public void transformPage(View view, float position) {
            // Pages within one page-width of the centre scale linearly from 1.0 down to 0.9. For
            // example, position 0 gives 1.0, ±0.5 gives 0.9 + 0.5 * 0.1 = 0.95, and ±1 gives 0.9.
            // Pages farther away stay at 0.9.
            if (position >= -1 && position <= 1) {
                float scale = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE -MIN_SCALE);
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else {
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }
        }
    }
}
