/*
 * Shows a paged list of the user's welfare items, either the available ones or, when started with
 * available set to false, the expired ones. initData binds views, sets titles and the adapter, and
 * reads the available extra. onResume calls refData, which clears the list and asks
 * MyWelfarePresenter for page 1. Results come back through onNoticePageRefresh, which appends them
 * and moves pageNo forward only after a full page. The adapter requests the next page when its
 * last item is bound, using currentPage so each page is requested only once.
 */
package com.syviria.user.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.user.R;
import com.syviria.user.adapter.itemview.MyWelfareItem;
import com.syviria.user.model.entity.VipWelfareItem;
import com.syviria.user.presenter.MyWelfarePresenter;
import com.syviria.user.util.CouponManager;
import com.syviria.user.view.MyWelfareView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path for ARouter navigation by path.
 */
@Route(path = "/userinfo/MyWelfareActivity")
public class MyWelfareActivity extends BaseActivity<MyWelfarePresenter> implements MyWelfareView ,View.OnClickListener{
    private RecyclerView rlView;
    private LinearLayout mLoadFailedLayout;
    private LinearLayout mllNoData;
    protected TextView titleLeft;
    protected TextView titleText;
    protected View themeBanner;
    private LoadingDialog loadingDialog;
    private TextView mTvLoadFailed;
    private TextView tvNoText;
    private TextView tvRight;
    MyWelfareListAdapter adapter;
    /**
     * pageNo is the next page to request, and currentPage is the last page that scrolling to the
     * end has already requested.
     */
    int pageNo=1;
    int pageSize=20;
    int currentPage=1;
    List<VipWelfareItem> welfareItems =new ArrayList<>();
    /**
     * True lists available items; false lists expired ones and is set from the intent extra.
     */
    boolean available=true;

    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns only the layout resource id.
        return R.layout.activity_my_welfare;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
       themeBanner=findViewById(R.id.themeBanner);  titleLeft=(TextView) findViewById(R.id.title_left); titleText=(TextView) findViewById(R.id.title_text);
        rlView=(RecyclerView) findViewById(R.id.rl_view);mLoadFailedLayout = (LinearLayout) findViewById(R.id.load_failed);mTvLoadFailed = (TextView) findViewById(R.id.tv_load_failed);
        mllNoData = (LinearLayout) findViewById(R.id.ll_no_data);tvRight=(TextView) findViewById(R.id.tv_right) ;  tvNoText= (TextView)findViewById(R.id.tv_no_text);
        mTvLoadFailed.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        // The right button opens the expired-items list; its icon is drawn above the text.
        tvRight.setText("已失效");
        Drawable drawable= getResources().getDrawable(R.drawable.coupon_lose);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
        tvRight.setVisibility(View.VISIBLE);
        titleText.setText("我的福利资产");
        tvNoText.setText("还没有任何资产哦");
        // The banner view is shown only on API levels above 19.
        if (android.os.Build.VERSION.SDK_INT > 19) {
            themeBanner.setVisibility(View.VISIBLE);
        } else {
            themeBanner.setVisibility(View.GONE);
        }
        rlView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new MyWelfareListAdapter();
        rlView.setAdapter(adapter);
       // Without the extra the screen lists available items.
       available= getIntent().getBooleanExtra("available",true);
       // In expired mode the title changes and the right button is hidden, so an expired list
       // cannot open another expired list.
       if(!available){
           titleText.setText("已失效");
           tvRight.setVisibility(View.GONE);
       }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded from page 1 each time the screen resumes.
        refData();
    }

    private void getData(){
        // Each request passes the available flag, the next page number and the page size to the
        // presenter.
        mPresenter.getWelfare(available,6,pageNo,pageSize);
    }
    private  void refData(){
        // Both counters go back to 1, so the next full page raises pageNo to 2 and that page is
        // requested once.
        pageNo=1;
        currentPage=1;
        welfareItems.clear();
        // The adapter is notified right after clearing so it never binds positions that no longer
        // exist.
        adapter.notifyDataSetChanged();
        getData();
    }

    @NonNull
    @Override
    public MyWelfarePresenter obtainPresenter() {
        return new MyWelfarePresenter(context,this);
    }

    @Override
    public void onNoticePageRefresh(List<VipWelfareItem> data) {
        // Only the first page decides between the empty layout and the list, and an empty first
        // page stops here without appending.
        if (pageNo == 1) {
            if (data == null || data.size() <= 0) {
                mllNoData.setVisibility(View.VISIBLE);
                return;
            } else {
                mllNoData.setVisibility(View.GONE);
                mLoadFailedLayout.setVisibility(View.GONE);
            }
        }
        welfareItems.addAll(data);
        adapter.notifyDataSetChanged();
        // A full page suggests more data: with pageSize 20, a first page of 20 sets pageNo to 2,
        // while a page of 7 leaves pageNo unchanged, so binding the last item requests nothing
        // more.
        if (data.size() >= pageSize) {
            pageNo++;
        }
    }
    @Override
    public void showLoading() {
        // The dialog is created on first use and reused afterwards, and the isAdded check avoids
        // showing it twice.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }

        if (!loadingDialog.isAdded()) {
            loadingDialog.show(this);
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.getShowsDialog()) {
            // dismissAllowingStateLoss still dismisses if the activity state has already been
            // saved.
            loadingDialog.dismissAllowingStateLoss();
        }
    }
    @Override
    public void showNoNetwork() {
        // The failure layout holds tv_load_failed, whose tap calls refData to retry from page 1.
        mLoadFailedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.title_left) {
            finish();
        } else if (view.getId() == R.id.tv_load_failed) {
          refData();
        }else if(view.getId() == R.id.tv_right){
            // Opens another instance of this screen in expired mode.
            startActivity(new Intent(this,MyWelfareActivity.class).putExtra("available",false));
        }
    }
    private   class  MyWelfareListAdapter extends RecyclerView.Adapter<MyWelfareItem> {
        @NonNull
        @Override
        public MyWelfareItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyWelfareItem(context,parent);
        }

        @Override
        public void onBindViewHolder(@NonNull MyWelfareItem holder, int position) {
            holder.setData(welfareItems.get(position), position);
            holder.itemView.setTag(welfareItems.get(position));
            // The final local lets the click listener below keep the item bound at this position.
            final VipWelfareItem welfareItem= welfareItems.get(position);
            holder.tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    CouponManager.skipSpecialPage(MyWelfareActivity.this,welfareItem);

                }
            });
            // load the next page once the last item is bound
            if (position == (welfareItems.size() - 1)) {
                // Trace: after page 1 returns 20 items, pageNo is 2 and currentPage is 1, so
                // binding item 19 sets currentPage to 2 and requests page 2; rebinding that item
                // later finds them equal and sends nothing.
                int page = currentPage;
                if (page != pageNo) {
                    currentPage = pageNo;
                    getData();
                }
            }
        }

        @Override
        public int getItemCount() {
            return welfareItems.size();
        }
    }

}
