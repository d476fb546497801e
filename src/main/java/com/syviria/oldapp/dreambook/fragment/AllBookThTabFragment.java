/*
 * Shows the detail entries of a BookDisplaySetting, read from the fragment arguments under "data",
 * as a vertical single-column list. A tap records a publisher statistic and opens
 * PublishingCompanyActivity with the tapped entry and the setting's type; no network request is
 * made here.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.PublishingCompanyActivity;
import com.syviria.oldapp.dreambook.adapter.AllBookThAdapter;
import com.syviria.oldapp.dreambook.model.BookDisplaySetting;
import com.syviria.oldapp.dreambook.model.BookDisplaySettingDetail;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MxrSafeHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城-悦读book th
 */
@Deprecated
public class AllBookThTabFragment extends Fragment implements AllBookThAdapter.OnItemClickListener, MxrSafeHandler.HandlerUser {
    /**
     * Replaced in onCreate by the "data" argument; it supplies both the listed entries and the
     * type sent on tap.
     */
    private BookDisplaySetting bookDisplaySetting = null;
    private AllBookThAdapter allBookThAdapter;
    private BookDisplaySettingDetail bookDisplaySettingDetail;
    private static final int GET_SUCCESS = 1;

    private List<BookDisplaySettingDetail> detailList;
    private MxrSafeHandler mxrSafeHandler;
    private RecyclerView recyclerView;


    public static AllBookThTabFragment newInstance() {
        return new AllBookThTabFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailList = new ArrayList<>();
        bookDisplaySetting = new BookDisplaySetting();
        mxrSafeHandler = new MxrSafeHandler(this);
        // newInstance sets no arguments, so the caller must supply a Serializable "data" through
        // setArguments first, or getArguments() is null and this throws.
        bookDisplaySetting = (BookDisplaySetting)getArguments().getSerializable("data");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interest, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The adapter is handed the setting's detail list directly, so taps report entries from
        // that list.
        allBookThAdapter = new AllBookThAdapter(getActivity(), bookDisplaySetting.getDetailList());
        // One item per row, scrolling vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(allBookThAdapter);
        allBookThAdapter.setOnItemClickListener(this);
    }

    /**
     * Messages delivered through mxrSafeHandler are ignored.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onItemClick(BookDisplaySettingDetail bookDisplaySettingDetail) {
        // The statistic is recorded before the activity starts, on every tap.
        DataStatistics.getInstance(getContext()).bookStorePublishNameBtn();
        Intent intent = new Intent(getActivity(), PublishingCompanyActivity.class);
        Bundle bundle = new Bundle();
        // The tapped entry goes under "bookCategory" and the setting's type under "type";
        // PublishingCompanyActivity gets both in one bundle.
        bundle.putSerializable("bookCategory",bookDisplaySettingDetail);
        bundle.putInt("type",bookDisplaySetting.getType());
        intent.putExtras(bundle);
        startActivity(intent);

    }

}
