/*
 * Shows a scan guide dialog with a highlighted message, a two-image carousel that advances by
 * itself, and two buttons. Each button calls a listener supplied by the caller, or, when none is
 * given, opens a purchase route or starts a scan screen. The scan screen is picked from a cached
 * device binding state, or from a fetched one when nothing is cached. onCreate inflates the
 * layout, and initView wires the views, builds BannerAdapter and queues the first Handler message.
 * After that, onStart, onStop and the page scroll callback schedule or cancel the message that
 * moves the pager forward. A "no tips" toggle saves its state to preferences on every tap.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.network.BaseObserver;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.OpencvActivity;
import com.syviria.oldapp.dreambook.activity.ScanActivity;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.view.widget.CircleIndicator;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.webapi.model.DeviceBindModel;
import com.syviria.oldapp.dreambook.webapi.presenter.DeviceBindPresenter;
import com.velrilor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanHomeDialog extends Dialog implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Kept apart from getContext() because the device-status callback also uses it to start
     * activities, and that callback can run after the dialog has been dismissed.
     */
    private Context mContext;
    private TextView tvContent;
    private Button btnSure;
    private Button btnCancel;
    private CircleIndicator indicator;
    private ViewPager viewPager;
    private ImageView ivNotips;
    private ImageView ivCancal;
    /**
     * When set, these replace the default action of their view: leftListener for btnSure,
     * rightListener for btnCancel, closeListener for ivCancal. The listener receives this dialog,
     * and the class does not dismiss it in that case.
     */
    private OnScanClickListener leftListener;
    private OnScanClickListener rightListener;
    private OnScanClickListener closeListener;
    private TextView tvNoTip;
    /**
     * Created in onCreate, so a btnSure tap that reaches getDeviceStatus always finds it set.
     */
    DeviceBindPresenter deviceBindPresenter;

    public void setCloseListener(OnScanClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public ScanHomeDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    public ScanHomeDialog(Context context, OnScanClickListener leftListener, OnScanClickListener rightListener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    public ScanHomeDialog(Context context, OnScanClickListener leftListener, OnScanClickListener rightListener, OnScanClickListener closeListener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
        this.closeListener = closeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_home_tip);
        // Only touches outside the window are ignored; the back key still cancels, because
        // cancelable is left at its default.
        setCanceledOnTouchOutside(false);
        deviceBindPresenter = new DeviceBindPresenter(mContext);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initView has already queued a message during onCreate, so the old one is removed first
        // to keep a single timer running when the dialog becomes visible.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, time);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the auto-advance while the dialog is not shown, so the handler does not keep
        // moving a hidden pager.
        handler.removeMessages(1);
    }

    /**
     * Delay in milliseconds between automatic page moves, and also the wait after a swipe settles
     * before moving resumes.
     */
    int time = 2000;

    /**
     * 初始化View
     */
    private void initView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        btnSure = (Button) findViewById(R.id.btnSure);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        ivNotips = (ImageView) findViewById(R.id.ivNotips);
        ivCancal = findViewById(R.id.ivCancal);
        tvContent = findViewById(R.id.tvContent);
        tvNoTip = findViewById(R.id.tvNoTip);
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        ivCancal.setOnClickListener(this);
        tvNoTip.setOnClickListener(this);
        ivNotips.setOnClickListener(this);

        // The URL only controls visibility here. A missing or empty value hides btnCancel, so the
        // purchase route can be opened only when a URL has been stored.
        String center_commend_ads_url = PreferenceKit.getString(mContext, "scan_guide_purchase_url", null);
        if (TextUtils.isEmpty(center_commend_ads_url)) {
            btnCancel.setVisibility(View.GONE);
        }
        List<Integer> list = new ArrayList<>();

        // Drawable ids in page order; BannerAdapter maps each pager position onto this list by
        // modulo.
        list.add(R.drawable.img_popage_step_2);
        list.add(R.drawable.img_popage_step_3);

        String str = mContext.getString(R.string.scan_home_content);
        SpannableString style = new SpannableString(str);
        // Colours two six-character runs counted from the end of the text. With a 20-character
        // string, the first span covers indices 12 to 17 and the second covers 5 to 10. The string
        // must be at least 15 characters long for both ranges to be valid.
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_2b0000)), str.length() - 8, str.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_2b0000)), str.length() - 15, str.length() - 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(style);
        viewPager.setAdapter(new BannerAdapter(mContext, list));
        // Keeps two pages on each side of the current one built, so the smooth move to the next
        // page does not have to instantiate it mid-scroll.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
        // 200 × 2 = 400, and 400 % 2 = 0, so the carousel opens on the first image with 400 pages
        // of room to swipe backwards.
        viewPager.setCurrentItem(200 * list.size());  //平滑的，不停的向左刷

        // The indicator is given the real image count (2), not the adapter's huge page count, so
        // it shows one dot per image.
        indicator.setViewPager(viewPager, list.size());
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, time);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // btnCancel is the purchase button. By default it records a statistics event, opens the
        // route through ARouter and closes the dialog.
        if (id == R.id.btnCancel) {
            if (rightListener != null) {
                rightListener.onClick(this);
            } else {

                //中心推荐跳转关闭弹窗
                DataStatistics.getInstance(mContext).readAlongAreaPurc();
                ARouter.getInstance()
                        .build("/bookCity/DeviceAndBookBuyActivity")
                        .navigation();
                dismiss();
            }
        } else if (id == R.id.btnSure) {
            if (leftListener != null) {
                leftListener.onClick(this);
            } else {
                // A cached "1" means the device is bound and goes straight to OpencvActivity. Any
                // other cached value opens ScanActivity with showFindQR=1. With no cache, the
                // state is fetched first.
                String device_bind = PreferenceKit.getString(mContext, "device_bind", null);
                if (device_bind != null) {
                    if (device_bind.equals("1")) {
                        Intent intent = new Intent(mContext, OpencvActivity.class);
                        intent.putExtra("fromScanActivity", 2);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ScanActivity.class);
                        intent.putExtra("showFindQR", 1);
                        intent.putExtra("fromScanActivity", 2);
                        mContext.startActivity(intent);
                    }
                } else {
                    AppUtils appUtils = new AppUtils(mContext);
                    String uniqueID = appUtils.getUniqueID();
                    // The request is asynchronous. Its callback reads only mContext, not any view
                    // of the dialog, so it can still launch the screen after the dismiss call
                    // below has run.
                    deviceBindPresenter.getDeviceStatus(uniqueID, new BaseObserver<DeviceBindModel>(mContext) {
                        @Override
                        public void onNext(DeviceBindModel model) {
                            // Caches the fetched flag as a string, so a later tap compares it with
                            // "1" and skips the request; for example, an isBind of 1 is stored as
                            // "1".
                            PreferenceKit.putString(ScanHomeDialog.this.mContext, "device_bind", model.getIsBind() + "");
                            if (model != null && model.getIsBind() == 1) {
                                Intent intent = new Intent(ScanHomeDialog.this.mContext, OpencvActivity.class);
                                intent.putExtra("fromScanActivity", 2);
                                ScanHomeDialog.this.mContext.startActivity(intent);

                            } else {
                                Intent intent = new Intent(ScanHomeDialog.this.mContext, ScanActivity.class);
                                intent.putExtra("showFindQR", 1);
                                intent.putExtra("fromScanActivity", 2);
                                ScanHomeDialog.this.mContext.startActivity(intent);
                            }

                        }
                    });
                }

                // Runs straight away in every default branch, including the uncached one, without
                // waiting for the server reply.
                dismiss();
            }
        } else if (id == R.id.ivCancal) {
            if (closeListener != null) {
                closeListener.onClick(this);
            } else {
                dismiss();
            }
        } else if (id == R.id.tvNoTip) {
            // tvNoTip and ivNotips do the same thing: flip isAgain, swap the check icon, and write
            // the new value under "scan_home_tip".
            if (isAgain) {
                isAgain = false;
                ivNotips.setImageResource(R.drawable.icon_notips);
            } else {
                isAgain = true;
                ivNotips.setImageResource(R.drawable.icon_notips_select);

            }
            PreferenceKit.putBoolean(mContext, "scan_home_tip", isAgain);
        } else if (id == R.id.ivNotips) {
            if (isAgain) {
                isAgain = false;
                ivNotips.setImageResource(R.drawable.icon_notips);
            } else {
                isAgain = true;
                ivNotips.setImageResource(R.drawable.icon_notips_select);
            }
            PreferenceKit.putBoolean(mContext, "scan_home_tip", isAgain);
        }
    }

    public interface OnScanClickListener {
        void onClick(Dialog dialog);
    }


    /**
     * Starts false for every new dialog. This class writes the preference but never reads it back,
     * so the check icon always opens unselected.
     */
    boolean isAgain = false;

    /**
     * Index of the page the pager last reported as selected; the handler adds one to it to get the
     * next target.
     */
    int currentPosition;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // While the user drags or the pager settles, pending advances are dropped; once it is idle
        // again, a new advance is queued after the delay.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            handler.sendEmptyMessageDelayed(1, time);
        } else {
            handler.removeMessages(1);
        }
    }

    /**
     * Bound to the Looper of the thread that constructs the dialog. Message what=1 is the only one
     * handled: it moves to the next page with animation and then queues itself again, which keeps
     * the carousel running until it is removed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Counts up from the start position of 400 instead of wrapping; the adapter's
                // modulo turns each value back into an image index.
                currentPosition++;
                viewPager.setCurrentItem(currentPosition, true);
                handler.sendEmptyMessageDelayed(1, time);
            }

        }
    };

    /**
     * Turns an endless range of pager positions into repeats of a short list of drawable ids, one
     * RoundedImageView per page.
     */
    public class BannerAdapter extends PagerAdapter {
        private Context context;
        private List<Integer> bannerList;

        public BannerAdapter(Context context, List<Integer> bannerList) {
            this.context = context;
            this.bannerList = bannerList;
        }

        @Override
        public int getCount() {
            if (bannerList == null || bannerList.isEmpty()) {
                return 0;
            } else if (bannerList.size() == 1) {
                return 1;
            }
            // With two or more images, the count is effectively unbounded so the pager can keep
            // moving forward. An empty list gives no pages, and a single image gives one page that
            // does not scroll.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            RoundedImageView roundedImageView = null;

            // getChildAt returns null for an index past the container's child count, and then a
            // new view is built and added. Otherwise the child at that index is reused and its
            // image is replaced.
            if (container.getChildAt(position) == null) {
                roundedImageView = new RoundedImageView(context);
                roundedImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                container.addView(roundedImageView);
            } else {
                roundedImageView = (RoundedImageView) container.getChildAt(position);
            }

            // For example, position 401 gives 401 % 2 = 1, which is the second drawable.
            final int item = position % bannerList.size();
            roundedImageView.setImageResource(bannerList.get(item));

            return roundedImageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem returned, so only the offscreen window of
            // pages stays attached.
            container.removeView((View) object);
        }

        /**
         * Only swaps the reference; pages show the new list after notifyDataSetChanged.
         */
        public void setList(List<Integer> list) {
            bannerList = list;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as gone whenever the data set
            // changes, so every visible page is rebuilt from the current list.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
