/*
 * Shows a pop-up carousel of advertisements. onCreate loads the saved ad list through FileKit and
 * drops entries already flagged as clicked, and the ViewPager adapter reads that filtered list
 * while a CircleIndicator follows the pages. On open the pager scales and fades in, and the close
 * button pops in about a second after that animation ends. Tapping an ad or the close button
 * writes click flags back to the saved list, so those ads are filtered out next time. Either tap
 * then calls the dismiss listener and closes the dialog, so the listener has to be set with
 * setDismissListener before the dialog is shown.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.syviria.collection.MXRDataCollect;
import com.syviria.collection.util.MethodUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.BookSecondFragment;
import com.syviria.oldapp.dreambook.model.AdvertisementModel;
import com.syviria.oldapp.dreambook.util.AdGotoPageUtil;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class AdDialog extends DialogFragment implements View.OnClickListener {

    private ViewPager viewPager;
    private CircleIndicator circleIndicator;
    private BookSecondFragment mBookSecondFragment;
    /**
     * The filtered list of ads still to be shown. The adapter count and the pager positions both
     * index into this list, not into the saved file.
     */
    private List<AdvertisementModel> listAd = null ;
    private Context mContext ;
    private ImageView mClose ;
    private AnimatorSet mAnimatorSet ;
    private AnimatorSet mCloseAnimatorSet ;
    /**
     * Only used to post the delayed reveal of the close button once the pager animation has
     * finished.
     */
    private Handler mHandler = new Handler() ;
    public static AdDialog newInstance(){
        AdDialog adDialog = new AdDialog();
        return adDialog ;
    }

    @Override
    public void onCreate(Bundle mAnimatorSetSavedIfstate) {
        // The style is set before super.onCreate so that it applies when the dialog is built.
        setStyle(android.support.v4.app.DialogFragment.STYLE_NO_TITLE, R.style.adDialog);

		listAd = (List<AdvertisementModel>) FileKit.getObject(getActivity(),
				".file_advert");
		// drop ads that have already been clicked
		Iterator<AdvertisementModel> it = listAd.iterator() ;
		while(it.hasNext()) {
			if(it.next().isClick()) {
				it.remove();
			}
		}
        // super.onCreate runs only after listAd is filtered, so the adapter set later in
        // onViewCreated already sees the final list.
        super.onCreate(mAnimatorSetSavedIfstate);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only the inflated ad layout is visible, not the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ad_layout, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initView must run first, because initData attaches the adapter and indicator to the
        // views it looks up.
        initData();
        initListener();
    }

    private void initListener() {

        mClose.setOnClickListener(this);
    }

    private void initData() {
        mContext = getActivity();
        mBookSecondFragment = (BookSecondFragment) getFragmentManager().findFragmentByTag("BookSecondFragment");
        // The adapter reports 0 pages when listAd is null, so the pager then stays empty.
        viewPager.setAdapter(new ViewPagerAdapter());
        circleIndicator.setViewPager(viewPager);
    }

    private void initView(View view) {
        circleIndicator = (CircleIndicator) view.findViewById(R.id.indicator);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_image);
        mClose = (ImageView) view.findViewById(R.id.btn_ad_close);
		// Both views start hidden. startAnimation makes the pager visible right away, but the
		// close button stays GONE until the delayed runnable shows it.
		mClose.setVisibility(View.GONE);
		viewPager.setVisibility(View.GONE);
		startAnimation(viewPager, mClose);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are ignored, so the save and the dismiss run only once.
        if(MoreClickPreventUtil.isDoubleClick()){
            return ;
        }
        if (view.getId() == R.id.btn_ad_close) {
                PreferenceKit.putBoolean(getActivity(), MXRConstant.ADV_CLOSE_CLICK, true);
                // mark every ad as handled so none is shown again
                List<AdvertisementModel> listAds = (List<AdvertisementModel>) FileKit.getObject(getActivity(), ".file_advert");
                // With a null or empty saved list nothing is written, but the dialog still closes
                // below.
                if(null!=listAds&&listAds.size()>0){
                    for (AdvertisementModel ad:listAds) {
                        ad.setClick(true);
                    }
                    FileKit.save(getActivity(), listAds, ".file_advert");
                }
                // The listener is called before dismiss, so the host hears of the close while the
                // fragment is still attached.
                dismissListener.onDismiss() ;
                dismiss();
                MobclickAgent.onEvent(getActivity(), getString(R.string.mob_Home_AD_close_click));
        }
    }

    /**
     * A PagerAdapter that builds one page per ad, each with an image that is clickable.
     */
    private class ViewPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // The count is read from listAd at call time, so it follows the list filtered in
            // onCreate.
            return listAd == null ? 0 : listAd.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final AdvertisementModel advertisementModel = listAd.get(position);
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.advert_viewpage_layout, container, false);
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.adv_image);
            // Picasso loads the banner only when a URL is present; with no URL the ImageView keeps
            // whatever the layout gives it.
            if(!TextUtils.isEmpty(advertisementModel.getBannerUrl())) {
                Picasso.with(mContext).load(advertisementModel.getBannerUrl()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(imageView);
            }

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(MoreClickPreventUtil.isDoubleClick()){
                        return ;
                    }
                    // Records a link statistic with the ad id, the logged-in user id and the
                    // current time. The other arguments are passed as constants.
                    MXRDataCollect.getInstance().addStatisticsLink(
                            advertisementModel.getAdId(),
                            1,
                            0,
                            MXRDBManager.getInstance(mContext).getLoginUserID(),
                            "",
                            -1,
                            MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));
                    // The full saved list is re-read here, including ads already clicked, and it
                    // shadows the field. A position in the filtered list does not match a position
                    // in the saved list. For example, with saved [A (clicked), B, C] and filtered
                    // [B, C], tapping position 1 means C, while saved index 1 is B. That is why
                    // the loop matches by ad id.
                    List<AdvertisementModel> listAd = (List<AdvertisementModel>) FileKit.getObject(mContext, ".file_advert");
                    MobclickAgent.onEvent(mContext, "x_arkw_tc");
                    if(null!=listAd&&listAd.size()>0){
                        for (AdvertisementModel ad : listAd) {
                            if(ad.getAdId()== AdDialog.this.listAd.get(position).getAdId()) {
                                ad.setClick(true);
                                // Only the first ad with a matching id is flagged, because the
                                // loop breaks there.
                                break;
                            }
                        }
                    }
                    FileKit.save(getActivity(), listAd, ".file_advert");
                    // The dialog is closed before AdGotoPageUtil navigates to the ad's target.
                    dismissDialog() ;
                    AdGotoPageUtil.comeToAd(mContext, advertisementModel);
                    MobclickAgent.onEvent(getActivity(), getString(R.string.mob_Home_AD_click));
                }
            });

            // The PagerAdapter contract requires the page to be added to the container. The
            // returned view is the key that isViewFromObject and destroyItem compare against.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager has let go of, the same object returned by
            // instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The same close sequence as the close button, minus the click flags and the preference.
     */
    private void dismissDialog() {
        dismissListener.onDismiss() ;
        dismiss() ;
    }

    private void startAnimation(final ViewPager viewPager, final ImageView imageView) {
        // Running sets are cancelled before new ones are built, so a repeated call never leaves
        // two entrance animations on the same views.
        if(null!=mAnimatorSet&&mAnimatorSet.isRunning()){
            mAnimatorSet.cancel() ;
        }
        if(null!=mCloseAnimatorSet&&mCloseAnimatorSet.isRunning()){
            mCloseAnimatorSet.cancel() ;
        }
        mAnimatorSet = new AnimatorSet() ;
        // The pager grows from half size to full size while fading from transparent to opaque, all
        // together over 300 ms and slowing toward the end.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(viewPager,
                "scaleX", 0.5f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(viewPager,
                "scaleY", 0.5f, 1f);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(viewPager,
                "alpha", 0f, 1f);

        mAnimatorSet.setDuration(300);
        mAnimatorSet.setInterpolator(new DecelerateInterpolator());
        mAnimatorSet.play(objectAnimatorX).with(objectAnimatorY).with(objectAnimatorAlpha);

        mCloseAnimatorSet = new AnimatorSet() ;
        // The close button scales from 0 to full size. Its set is built here but only started from
        // the pager set's end callback.
        ObjectAnimator closeObjectAnimatorX = ObjectAnimator
                .ofFloat(imageView, "scaleX", 0f, 1f);
        ObjectAnimator closeObjectAnimatorY = ObjectAnimator
                .ofFloat(imageView, "scaleY", 0f, 1f);
        mCloseAnimatorSet.setInterpolator(new DecelerateInterpolator());
        mCloseAnimatorSet.play(closeObjectAnimatorX).with(closeObjectAnimatorY);
        mCloseAnimatorSet.setDuration(300);
        // The pager is made visible before the animation starts, since a GONE view draws nothing
        // while it animates.
        viewPager.setVisibility(View.VISIBLE);
        mAnimatorSet.start();
        // The listener is added just after start(). That still works, because onAnimationEnd fires
        // only after the 300 ms run.
        mAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator anim) {

            }

            @Override
            public void onAnimationRepeat(Animator anim) {
            }

            @Override
            public void onAnimationEnd(Animator anim) {
                // show the close button a second after the pager has appeared
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The close button appears about 1.3 s after opening: 300 ms of pager
                        // animation plus the 1000 ms delay.
                        mClose.setVisibility(View.VISIBLE);
                        mCloseAnimatorSet.start() ;
                    }
                }, 1000) ;
            }

            @Override
            public void onAnimationCancel(Animator anim) {
            }
        });
    }

    /**
     * Callback the host sets to learn that the dialog closed, either through the close button or
     * through an ad tap.
     */
    public interface OnAdDialogDismissListener{
        void onDismiss() ;
    }

    public void setDismissListener(OnAdDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private OnAdDialogDismissListener dismissListener ;
}
