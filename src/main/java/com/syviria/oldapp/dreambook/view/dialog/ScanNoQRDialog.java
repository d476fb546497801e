/*
 * Shows a full-screen, transparent dialog whose ViewPager cycles two animated GIFs without end,
 * with a CircleIndicator tracking the current one. initView builds BannerAdapter over two marker
 * values and queues the first Handler message. onStart, onStop and the page scroll callback then
 * schedule or cancel the message that moves the pager one page forward every time interval.
 * Tapping the close icon, the backdrop or the llAll container passes the dialog to the caller's
 * listener, or dismisses it when there is none.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.view.widget.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class ScanNoQRDialog extends Dialog implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private Context mContext;
    private TextView tvContent;
    private OnScanClickListener listener;
    private LinearLayout llAll;
    private View view;
    private CircleIndicator indicator;
    private ViewPager viewPager;
    private ImageView ivCancal;

    public ScanNoQRDialog(Context context) {
        super(context, R.style.dialog2);
        this.mContext = context;
    }

    public ScanNoQRDialog(Context context, OnScanClickListener listener) {
        super(context, R.style.dialog2);
        this.mContext = context;

        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_no_qr_tip);
        // Full-screen window, so the backdrop view receives taps outside the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Drops the message initView already queued during onCreate, so only one timer runs once
        // the dialog starts.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, time);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops automatic page moves while the dialog is not shown.
        handler.removeMessages(1);
    }

    /**
     * Milliseconds between automatic page moves, and the wait after a swipe before they resume.
     */
    int time = 3000;

    /**
     * 初始化View
     */
    private void initView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ivCancal = (ImageView) findViewById(R.id.ivCancal);
        tvContent = (TextView) findViewById(R.id.tvContent);
        llAll = (LinearLayout) findViewById(R.id.llAll);
        view = findViewById(R.id.view);
        view.setOnClickListener(this);
        ivCancal.setOnClickListener(this);
        llAll.setOnClickListener(this);


        List<Integer> list = new ArrayList<>();

        // These are markers, not drawable ids: instantiateItem loads the first GIF for 1 and the
        // second GIF for any other value.
        list.add(1);
        list.add(2);

        viewPager.setAdapter(new BannerAdapter(mContext, list));
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
        // 200 × 2 = 400, and 400 % 2 = 0, so the first GIF shows first, with 400 pages of room to
        // swipe backwards.
        viewPager.setCurrentItem(200 * list.size());  //平滑的，不停的向左刷

        // Gives the indicator the real item count (2), not the adapter's unbounded count.
        indicator.setViewPager(viewPager, list.size());
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, time);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All three targets share one action: call the listener with this dialog, or dismiss when
        // there is no listener.
        if (id == R.id.ivCancal || id == R.id.view || id == R.id.llAll) {
            if (listener != null) {
                listener.onClick(this);
            } else {
                dismiss();
            }
        }
    }

    public interface OnScanClickListener {
        void onClick(Dialog dialog);
    }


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
        // Dragging or settling cancels the pending move, and reaching idle queues the next one
        // after the delay.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            handler.sendEmptyMessageDelayed(1, time);
        } else {
            handler.removeMessages(1);
        }
    }

    /**
     * Handles only what=1: it moves to the next page with animation and queues itself again, so
     * the cycle continues until a removeMessages call.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                currentPosition++;
                viewPager.setCurrentItem(currentPosition, true);
                handler.sendEmptyMessageDelayed(1, time);
            }

        }
    };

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
            // Two or more items give an effectively unbounded count so the pager keeps moving
            // forward. One item gives a single fixed page, and an empty or null list gives none.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view;

            // getChildAt gives null when the index is past the child count, and then a fresh
            // layout_view_scan view is inflated and added. Otherwise the existing child at that
            // index is reused.
            if (container.getChildAt(position) == null) {
                LayoutInflater from = LayoutInflater.from(mContext);
                view = from.inflate(R.layout.layout_view_scan, null);
                container.addView(view);
            } else {
                view = container.getChildAt(position);
            }

            ImageView ivIcon = view.findViewById(R.id.ivIcon);

            // For example, position 401 gives 401 % 2 = 1, which is list element 2, so the second
            // GIF is loaded.
            int item = bannerList.get(position % bannerList.size());
            if (item == 1) {
                // Glide is asked for a GIF so the animation plays in ivIcon rather than a still
                // frame.
                Glide.with(ivIcon).asGif().load(R.drawable.box_scanlight1).into(ivIcon);
            } else {
                Glide.with(ivIcon).asGif().load(R.drawable.box_scanlight2).into(ivIcon);
            }


            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaches the page view created by instantiateItem once it leaves the offscreen
            // window.
            container.removeView((View) object);
        }

        /**
         * Replaces the list reference only; pages change after notifyDataSetChanged.
         */
        public void setList(List<Integer> list) {
            bannerList = list;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every page be rebuilt from the current list on a data set
            // change.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
