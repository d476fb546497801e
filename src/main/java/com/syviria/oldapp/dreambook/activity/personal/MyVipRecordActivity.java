/*
 * Shows the user's VIP records in a vertical list. initView wires the back button and attaches the
 * inner adapter. It then starts VipRecordsTask, handing it the same recordModels list and adapter
 * that the RecyclerView reads from. The adapter keeps no copy of its own, so its item count and
 * bound rows come straight from that shared list.
 */
package com.syviria.oldapp.dreambook.activity.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ToolbarActivity;
import com.syviria.oldapp.dreambook.itemview.VIPMyRecordItem;
import com.syviria.oldapp.dreambook.webapi.VipRecordsTask;
import com.syviria.oldapp.dreambook.webapi.model.VipRecordModel;
import com.syviria.pagination.BaseTaskListener;

import java.util.ArrayList;
import java.util.List;

public class MyVipRecordActivity extends ToolbarActivity {
    protected ImageButton ivBack;
    protected RecyclerView rvRecords;
    protected RecordAdapter adapter;
    /**
     * Shared by reference with VipRecordsTask and RecordAdapter, and it starts empty, so the
     * adapter reports zero items until entries are added to it.
     */
    private List<VipRecordModel> recordModels = new ArrayList<>();

    /**
     * An anonymous subclass with no overrides, so the task gets the base listener behaviour.
     */
    private BaseTaskListener taskListener = new BaseTaskListener() {
    };

    @Override
    public int getStatusBarViewColor() {
        return R.color.color_vip_title;
    }

    @Override
    protected void onCreate(@Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_vip_record);
        initView();
    }

    private void initView() {
        ivBack = (ImageButton) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when the util reports a repeated click, so a rapid second tap is
                // ignored.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                onBackPressed();
            }
        });
        rvRecords = (RecyclerView) findViewById(R.id.rv_records);

        adapter = new RecordAdapter();
        rvRecords.setLayoutManager(new LinearLayoutManager(this));
        rvRecords.setAdapter(adapter);
        // Runs after setAdapter, so the task is handed an adapter that is already attached to the
        // list.
        new VipRecordsTask(this, recordModels, adapter, taskListener).excuteReset();
    }

    private class RecordAdapter extends RecyclerView.Adapter<VIPMyRecordItem> {

        @Override
        public @NonNull
        VIPMyRecordItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VIPMyRecordItem(MyVipRecordActivity.this, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull VIPMyRecordItem holder, int position) {
            // position indexes recordModels directly, so the list must not change without the
            // adapter being notified, or a bind can read past its end.
            holder.setData(recordModels.get(position));
        }

        @Override
        public int getItemCount() {
            return recordModels.size();
        }
    }
}
