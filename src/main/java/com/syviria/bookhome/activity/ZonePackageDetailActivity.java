/*
 * Shows the detail page for one zone package, identified by the suitId intent extra. The presenter
 * fills in the header description and zone count, the prices, the buy status, a network-error
 * panel and the zone rows. The rows are bound from zoneList, the same list instance handed to the
 * presenter. Tapping buy either sends the user to log in or asks the presenter for user info, and
 * the presenter can then call showBuyDialog. A successful payment reloads the page. Each zone row
 * opens the book list for that zone, and binding the last row asks the presenter for the next
 * page.
 */
package com.syviria.bookhome.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.bookhome.R;
import com.syviria.bookhome.dialog.ZonePackagePayDialog;
import com.syviria.bookhome.itemview.ZonePackageDetailHeader;
import com.syviria.bookhome.itemview.ZonePackageItem;
import com.syviria.bookhome.networkinterface.response.PackageZoneModel;
import com.syviria.bookhome.present.ZonePackageDetailPresenter;
import com.syviria.bookhome.view.ZonePackageDetailView;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers reach this screen by route path and pass "suitName" for the title and "suitId" for the
 * data request as intent extras.
 */
@Route(path = "/bookCity/ZonePackageDetailActivity")
public class ZonePackageDetailActivity extends BaseActivity<ZonePackageDetailPresenter> implements ZonePackageDetailView {

    protected TextView titleText;
    protected TextView tvLoadFailedNet;
    protected TextView tvLoadFailed;
    protected LinearLayout loadFailed;
    protected XRecyclerView zoneRecycler;
    protected Button btnBuy;
    protected TextView tvPrice;
    protected TextView tvDiscount;
    protected RelativeLayout unBuyLayout;
    protected LinearLayout allBuyLayout;
    private ZoneAdapter adapter;
    private ZonePackageDetailHeader packageHeader;
    /**
     * Becomes 0 when the launching intent lacks the "suitId" extra, and that 0 is still sent to
     * the presenter and the pay dialog.
     */
    private int suitId;
    /**
     * The presenter gets this exact instance in initDataRequest. The adapter reads its rows and
     * size only from this list.
     */
    private List<PackageZoneModel> zoneList = new ArrayList<>();
    /**
     * These hold the values from the most recent setPrice call so showBuyDialog can pass them to
     * the pay dialog. Both stay 0 until the presenter reports prices.
     */
    int alreadyDiscountPrice;
    int buyPrice;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_zone_package_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleText = (TextView) findViewById(R.id.title_text);
        tvLoadFailedNet = (TextView) findViewById(R.id.tv_load_failed_net);
        tvLoadFailed = (TextView) findViewById(R.id.tv_load_failed);
        loadFailed = (LinearLayout) findViewById(R.id.load_failed);
        zoneRecycler = (XRecyclerView) findViewById(R.id.zoneList);
        btnBuy = (Button) findViewById(R.id.btnBuy);
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped so that one press cannot start two purchase flows.
                if (MoreClickPreventUtil.isDoubleClick()) { return; }
                onBuyEvent();
            }
        });
        tvPrice = (TextView) findViewById(R.id.price);
        tvDiscount = (TextView) findViewById(R.id.discount);
        unBuyLayout = (RelativeLayout) findViewById(R.id.unBuyLayout);
        allBuyLayout = (LinearLayout) findViewById(R.id.allBuyLayout);

        zoneRecycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ZoneAdapter();
        zoneRecycler.setAdapter(adapter);
        // Both the library's pull-to-refresh and its load-more are turned off. Paging is driven by
        // the adapter reaching its last row instead.
        zoneRecycler.setPullRefreshEnabled(false);
        zoneRecycler.setLoadingMoreEnabled(false);
        zoneRecycler.setNestedScrollingEnabled(true);
        packageHeader = new ZonePackageDetailHeader(context);
        // The header is attached before any data arrives so that setDetailDescription and
        // setZoneTotalNum always have a view to write into.
        zoneRecycler.addHeaderView(packageHeader);
        String suitName = getIntent().getStringExtra("suitName");
        titleText.setText(suitName);
        suitId = getIntent().getIntExtra("suitId", 0);
        // The adapter and the shared list must be handed over before refreshData, because the
        // first request's results are delivered through them.
        mPresenter.initDataRequest(suitId, adapter, zoneList);
        mPresenter.refreshData();

        tvLoadFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) { return; }
                mPresenter.refreshData();
            }
        });

    }

    @Nullable
    @Override
    public ZonePackageDetailPresenter obtainPresenter() {
        // The presenter is given this activity as its view, which is how it calls back into the
        // methods below.
        return new ZonePackageDetailPresenter(context, this);
    }

    @Override
    public void setDetailDescription(String desc) {
        packageHeader.setDescription(desc);
    }

    @Override
    public void setZoneTotalNum(int totalNum) {
        packageHeader.setTotalNum(totalNum);
    }

    @Override
    public void setPrice(int alreadyDiscountPrice, int buyPrice) {
        this.alreadyDiscountPrice = alreadyDiscountPrice;
        this.buyPrice = buyPrice;
        // The int is turned into a plain decimal string with no currency or formatting, so a
        // buyPrice of 1200 shows as "1200".
        tvPrice.setText("" + buyPrice);
        tvDiscount.setText("" + alreadyDiscountPrice);
    }

    @Override
    public void setBuyStatus(boolean isBuy) {
        // When true, the purchase bar that holds btnBuy is hidden and the all-bought layout shows
        // instead. When false, it is the reverse.
        if (isBuy) {
            allBuyLayout.setVisibility(View.VISIBLE);
            unBuyLayout.setVisibility(View.GONE);
        } else {
            allBuyLayout.setVisibility(View.GONE);
            unBuyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBuyDialog(int meizuSsoCoin) {
        ZonePackagePayDialog dialog = ZonePackagePayDialog.newInstance();
        // The suitId and prices come from fields set earlier, so this depends on setPrice having
        // run. Only the coin balance comes from the caller.
        dialog.setPrice(suitId, buyPrice, alreadyDiscountPrice, meizuSsoCoin);
        dialog.setPayListener(new ZonePackagePayDialog.PayListener() {
            @Override
            public void onPaySuccess() {
                // After a payment the whole page is requested again, so the buy status and prices
                // reflect the purchase.
                mPresenter.refreshData();
            }
        });
        // showNow commits the fragment transaction immediately rather than queuing it.
        dialog.showNow(getSupportFragmentManager(), "ZonePackage");
    }

    @Override
    public void showNetStatus(boolean isNetError) {
        if (isNetError) {
            loadFailed.setVisibility(View.VISIBLE);
        } else {
            loadFailed.setVisibility(View.GONE);
        }
    }

    /**
     * When logged in, the purchase event is recorded and the presenter is asked for user info.
     * Otherwise only the login screen opens, and nothing here resumes the purchase after login.
     */
    public void onBuyEvent() {
        if (MethodUtil.getInstance().isUserLogin(context)) {
            MobclickAgent.onEvent(this, "x_arkw_tzzqfm_gmtz");
            mPresenter.getUserInfo();
        } else {
            MethodUtil.getInstance().goLogin(context);
        }
    }
    private class ZoneAdapter extends RecyclerView.Adapter<ZonePackageItem> {

        @NonNull
        @Override
        public ZonePackageItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ZonePackageItem(context, viewGroup);
        }

        @Override
        public void onBindViewHolder(@NonNull ZonePackageItem zonePackageItem, int position) {
            PackageZoneModel item = zoneList.get(position);
            zonePackageItem.setData(item);
            // The model is stored on the row view, and the click handler reads it back from the
            // tag. The click therefore always uses the item most recently bound to this recycled
            // view.
            zonePackageItem.itemView.setTag(item);
            zonePackageItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) { return; }
                    PackageZoneModel item = (PackageZoneModel) v.getTag();
                    // The zone's id, name and image are passed as the tag fields of the book list
                    // screen. The remaining extras are fixed values.
                    ARouter.getInstance().build("/oldApp/BooksActivity")
                            .withInt("tagId", item.getZoneId())
                            .withString("tagName", item.getZoneName())
                            .withString("special_icon", item.getZoneImage())
                            .withString("special_desc", " ")
                            .withString("laypertype", "one_layer")
                            .withInt("download_source_type", 6)
                            .navigation();
                }
            });
            // Binding the last item triggers loading the next page
            if (position == zoneList.size() - 1) {
                mPresenter.loadMore();
            }
        }

        @Override
        public int getItemCount() {
            return zoneList.size();
        }
    }
}
