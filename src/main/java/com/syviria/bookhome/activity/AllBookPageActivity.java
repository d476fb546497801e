/*
 * Shows a vertical list of book floors for one template, titled and selected by the tempName and
 * tempId intent extras. initData finds the views, attaches a BookCityPageAdapter, hands it to the
 * presenter and then asks the presenter to load by id; the presenter reports back through
 * onNoticePageRefresh, showLoading and dismissLoading. Separately, each onResume opens a fresh
 * visit record and onStop passes its start time and click list to OneMinuteBehaviorManager.
 */
package com.syviria.bookhome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.bookhome.R;
import com.syviria.bookhome.itemview.adapter.BookCityPageAdapter;
import com.syviria.bookhome.present.AllBookPagePresenter;
import com.syviria.bookhome.view.AllBookPageView;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;

import java.util.ArrayList;

/**
 * goToPublisher in BookClassifyWebActivity navigates to this path with tempName and tempId.
 */
@Route(path = "/bookCity/AllBookPageActivity")
public class AllBookPageActivity extends BaseActivity<AllBookPagePresenter> implements AllBookPageView, View.OnClickListener {

    private long startTime = 0;
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;
    protected TextView titleLeft;
    protected TextView titleText;
    protected ImageButton titleRight;
    protected RecyclerView bookFloorList;
    private BookCityPageAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_all_book_page;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must run first, because the lines below dereference the views it looks up.
        initLayout();
        titleRight.setVisibility(View.VISIBLE);
        String tempName = getIntent().getStringExtra("tempName");
        titleText.setText(tempName);

        bookFloorList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BookCityPageAdapter(context, false);
        bookFloorList.setAdapter(adapter);
        // The adapter is handed over before initInterface, so the presenter already holds it when
        // loading starts.
        mPresenter.onInitData(adapter);

        // Falls back to 1 only when the extra is absent; goToPublisher always sets it, passing 0
        // when its JSON has no itemID.
        int tempId = getIntent().getIntExtra("tempId", 1);
        mPresenter.initInterface(tempId, false);
    }

    private void initLayout() {
        titleLeft =  findViewById(R.id.title_left);
        titleLeft.setOnClickListener(this);
        titleText =  findViewById(R.id.title_text);
        titleRight =  findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        bookFloorList = findViewById(R.id.bookFloorList);
    }

    @Override
    public void showNoNetwork() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new visit window and empties the click list, which onStop then
        // reports.
        initStartTimeData();
    }

    /**
     * 保存点击事件
     *
     * @param name
     */
    private void saveClickEvent(String name) {
        ClickEventModel clickevent = new ClickEventModel();
        clickevent.setName(name);
        clickevent.setStartTime(OneMinuteBehaviorManager.timeFormat(System.currentTimeMillis()));
        clickarray.add(clickevent);
    }

    private void initStartTimeData() {
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<>();
    }

    private void saveOneMinuteUserData() {
        // The model and list used here are created in initStartTimeData, so they stay null until
        // the first onResume.
        pageEventModel.setName("AllBookPageActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveOneMinuteUserData();
    }

    @Nullable
    @Override
    public AllBookPagePresenter obtainPresenter() {
        return new AllBookPagePresenter(context, this);
    }

    @Override
    public void onClick(View view) {
        onViewClicked(view);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.title_left) {
            onBackPressed();
        } else if (id == R.id.title_right) {
            // The search button opens the book search screen with pressID "-1".
            ARouter.getInstance()
                    .build("/oldApp/BookSearchActivity")
                    .withString("pressID", "-1")
                    .navigation();
        }
    }

    @Override
    public void onNoticePageRefresh() {
        // Redraws every row after the presenter signals a data change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog();
        // One dialog instance is reused; the isAdded check keeps a second show from adding the
        // same fragment again, which FragmentManager rejects.
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "loading");
        }
    }

    @Override
    public void dismissLoading() {
        // Does nothing if showLoading never ran.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
