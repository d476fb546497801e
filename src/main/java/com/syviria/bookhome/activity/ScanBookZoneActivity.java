/*
 * Shows a titled list of scan-read books in a RecyclerView and reacts to taps that come back
 * through the adapter interface. initData binds the views, reads the title and template id from
 * intent extras (falling back to stored preferences when no title extra is given), then hands the
 * adapter to the presenter and asks it to load data for that id. A book tap opens a purchase
 * dialog, a floor's more button opens ScanBookListActivity, and the title-right button opens a
 * help dialog whose callbacks close it. When fromType is 1, leaving by back or by the title-left
 * button also starts ScanActivity.
 */
package com.syviria.bookhome.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syviria.bookhome.R;
import com.syviria.bookhome.dialog.ScanReadModelDialog2;
import com.syviria.bookhome.itemview.adapter.ScanBookZoneAdapter;
import com.syviria.bookhome.networkinterface.response.HomepageFirstModel;
import com.syviria.bookhome.networkinterface.response.HomepageItemModel;
import com.syviria.bookhome.present.ScanBookZonePresenter;
import com.syviria.bookhome.view.AllBookPageView;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.activity.ScanActivity;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.ScanBuyDialog;

/**
 * 扫读专区页
 */
@Route(path = "/bookCity/ScanBookZoneActivity")
public class ScanBookZoneActivity extends BaseActivity<ScanBookZonePresenter> implements AllBookPageView, ScanReadModelDialog2.ScanReadModelInterface, View.OnClickListener, ScanBookZoneAdapter.ScanBookZoneAdapterInterface {

    /**
     * Shown only above API level 19 and hidden otherwise; see initData.
     */
    protected View themeBanner;

    protected TextView titleLeft;
    protected TextView titleText;
    protected ImageButton titleRight;
    protected RecyclerView rvScanRead;


    private String titleName = null;

    /**
     * Template id passed to the presenter. 48 is the default both for the intent extra and for the
     * preference fallback.
     */
    private int tempId = 0;

    /**
     * 0：正常页面进入，1：从扫读入口进入
     */
    private int fromType = 0;

    /**
     * Created on the first showLoading and reused after that.
     */
    private LoadingDialog loadingDialog;

    /**
     * Replaced by a new dialog on each book tap unless the current one is still showing.
     */
    ScanBuyDialog scanBuyDialog;
    /**
     * Created once on the first help tap and kept, so its callback is set only once.
     */
    private ScanReadModelDialog2 scanReadModelDialog;

    private ScanBookZoneAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_scan_book_zone;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        themeBanner = findViewById(R.id.themeBanner);
        titleLeft = findViewById(R.id.title_left);
        titleLeft.setOnClickListener(this);

        titleText = findViewById(R.id.title_text);

        titleRight = findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);

        rvScanRead = findViewById(R.id.rv_scan_read);


        // API levels 20 and above show the banner; 19 and below hide it.
        if (Build.VERSION.SDK_INT > 19) {
            themeBanner.setVisibility(View.VISIBLE);
        } else {
            themeBanner.setVisibility(View.GONE);
        }
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setImageResource(R.drawable.icon_scanpaege_introduction);


        fromType = getIntent().getIntExtra("fromType", 0);
        titleName = getIntent().getStringExtra("tempName");

        tempId = getIntent().getIntExtra("tempId", 48);
        // The preference fallback runs only when there is no tempName extra. It then overrides any
        // tempId extra too, so an intent that has tempId but no tempName still uses the stored id.
        if (null == titleName) {
            titleName = PreferenceKit.getString(this, "tempName", "扫读专区");
            tempId = PreferenceKit.getInt(this, "tempId", 48);
        }
        titleText.setText(titleName);
        rvScanRead.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ScanBookZoneAdapter(context);
        adapter.setScanBookZoneAdapterInterface(this);
        rvScanRead.setAdapter(adapter);

        // The presenter receives the adapter before the load for tempId is started.
        mPresenter.onInitData(adapter);
        mPresenter.initInterface(tempId);
    }

    @NonNull
    @Override
    public ScanBookZonePresenter obtainPresenter() {
        return new ScanBookZonePresenter(context, this);
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first. For fromType 1, ScanActivity is then launched, so an entry
        // from the scanner leads back to the scanner.
        super.onBackPressed();
        if (fromType == 1) {
            startActivity(new Intent(this, ScanActivity.class));
        }
    }

    @Override
    public void onClick(View view) {
        // A tap that MoreClickPreventUtil judges to be a double click is ignored, so neither
        // button fires twice.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.title_left) {
            // Same exit as onBackPressed: finish, then reopen ScanActivity when fromType is 1.
            finish();
            if (fromType == 1) {
                startActivity(new Intent(this, ScanActivity.class));
            }
        } else if (view.getId() == R.id.title_right) {

            DataStatistics.getInstance(this).readAlongAreaHelpBtn();
            if (scanReadModelDialog == null) {
                scanReadModelDialog = ScanReadModelDialog2.newInstance();
                scanReadModelDialog.setScanReadModelInterface(this);
            }
            // isAdded keeps the same fragment from being added twice if the help button is tapped
            // while the dialog is open.
            if (!scanReadModelDialog.isAdded()) {
                scanReadModelDialog.showDialog(getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onTypeListItemClick(HomepageItemModel itemModel) {
        DataStatistics.getInstance(this).readAlongAreaEBkBtn();
        //点击图书item
        if (scanBuyDialog == null || !scanBuyDialog.isShowing()) {
            // The dialog gets the book guid from the item's payment mode plus the item's purchase
            // URL.
            scanBuyDialog = new ScanBuyDialog(this, itemModel.getItemPaymentMode().getBookGuid(), itemModel.getBookPurchaseUrl());
            scanBuyDialog.show();
        }

    }

    @Override
    public void onArea1FloorMoreClick(HomepageFirstModel moduleItem) {

    }

    @Override
    public void onArea1ItemClick(int position) {

    }

    @Override
    public void onArea2FloorMoreClick(HomepageFirstModel moduleItem) {

    }

    @Override
    public void onArea2ItemClick(int position) {

    }

    @Override
    public void onTypeListFloorMoreClick(HomepageFirstModel moduleItem) {

        // Opens the full list for this floor, passing its name, its id and itemType 1.
        Intent intent = new Intent(this, ScanBookListActivity.class);
        intent.putExtra("tempName", moduleItem.getModuleName());
        intent.putExtra("itemId", moduleItem.getModuleId());
        intent.putExtra("itemType", 1);
        startActivity(intent);
    }

    /**
     * Both help-dialog callbacks only close the dialog. dismissAllowingStateLoss lets this run
     * even after the activity state has been saved.
     */
    @Override
    public void onIGot() {
        if (null != scanReadModelDialog && scanReadModelDialog.isAdded()) {
            scanReadModelDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onBuySuit() {

        if (null != scanReadModelDialog && scanReadModelDialog.isAdded()) {
            scanReadModelDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onNoticePageRefresh() {
        // Redraws every adapter row.
        adapter.notifyDataSetChanged();
    }
    @Override
    public void showLoading() {
        // The isAdded check stops a second show while the dialog is already visible.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "loading");
        }
    }

    @Override
    public void showNoNetwork() {

    }

    @Override
    public void dismissLoading() {
        // A call before any showLoading does nothing, because the dialog is still null.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
