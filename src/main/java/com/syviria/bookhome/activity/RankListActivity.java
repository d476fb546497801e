/*
 * Shows a vertical ranked list of books that the presenter loads into a RankListAdapter, under a
 * fixed title. The left title label closes the screen through onBackPressed. Each onResume starts
 * a visit record with a fresh start time and an empty click list, and onStop reports it to
 * OneMinuteBehaviorManager under the name "RankListActivity".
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
import com.syviria.bookhome.R;
import com.syviria.bookhome.itemview.adapter.RankListAdapter;
import com.syviria.bookhome.present.RankListPresenter;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;

import java.util.ArrayList;

/**
 * @description 图书馆中的排行榜
 */
@Route(path = "/bookCity/RankListActivity")
@Deprecated
public class RankListActivity extends BaseActivity<RankListPresenter> {

    private long startTime = 0;
    protected TextView titleLeft;
    protected TextView titleText;
    protected ImageButton titleRight;
    protected RecyclerView rankList;
    protected TextView tvNoContent;
    private RankListAdapter adapter;
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_rank_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Runs first because the following lines use the views it finds.
        initLayout();
        titleText.setText("热门图书榜");
        rankList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RankListAdapter(context);
        // The list is fully wired before the presenter receives the adapter to fill.
        rankList.setAdapter(adapter);
        mPresenter.initData(adapter);
    }

    private void initLayout() {
        titleLeft =  findViewById(R.id.title_left);
        // Only the left label reacts to clicks here.
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked();
            }
        });
        titleText =  findViewById(R.id.title_text);
        titleRight =  findViewById(R.id.title_right);
        rankList =  findViewById(R.id.rankList);
        tvNoContent =  findViewById(R.id.tvNoContent);
    }

    @Override
    public RankListPresenter obtainPresenter() {
        return new RankListPresenter(context);
    }

    public void onViewClicked() {
        onBackPressed();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // One record covers one visible stretch, from this resume to the next stop.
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
        // pageEventModel and clickarray stay null until this first runs.
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<>();
    }

    private void saveOneMinuteUserData() {
        // The fixed name labels the record with this screen.
        pageEventModel.setName("RankListActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports after the superclass stop, using the record created in onResume.
        saveOneMinuteUserData();
    }
}
