/*
 * Binds a list of VIP tasks into rows, each showing a name, description, optional VIP award count,
 * a status button and a round icon. The list is held by reference and swapped wholesale through
 * myNotify, which redraws every row. Button taps pass the bound task to an optional listener after
 * a double-click guard, so the adapter itself never acts on a task.
 */
package com.syviria.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.user.R;
import com.syviria.user.model.entity.VipTaskItem;

import java.util.List;

public class VipTaskListAdapter extends RecyclerView.Adapter <VipTaskListAdapter.VipTaskViewHolder>{
    private Context mContext;
    /**
     * Must be non-null: getItemCount calls size() on it with no check, unlike the welfare adapter.
     */
    private List<VipTaskItem> taskItems;
    /**
     * Optional; while it is null, button taps are swallowed after the double-click check.
     */
    private VipTaskListInterface vipTaskListInterface;

    public void setVipTaskListInterface(VipTaskListInterface vipTaskListInterface) {
        this.vipTaskListInterface = vipTaskListInterface;
    }

    public VipTaskListAdapter(Context context, List<VipTaskItem> taskItems) {
        this.mContext = context;
        this.taskItems = taskItems;
    }

    /**
     * Replaces the list reference instead of copying it, then forces a full rebind because no
     * per-item change information is available.
     */
    public void myNotify(List<VipTaskItem> taskItems)
    {
        this.taskItems = taskItems;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipTaskViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row's XML layout params be resolved
        // against the RecyclerView without adding the view twice.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.vip_task_item, viewGroup, false);
        return new VipTaskViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VipTaskViewHolder vipTaskViewHolder, int position) {
        // Null entries skip all binding for that position.
        final VipTaskItem vipTaskItem = taskItems.get(position);
        if (vipTaskItem != null) {
            vipTaskViewHolder.tv_task_name.setText(vipTaskItem.getName());

            vipTaskViewHolder.tv_task_desc.setText(vipTaskItem.getDescription());

            // Award type 0 shows the count, e.g. awardNum 3 gives "VIP+3". Other types set empty
            // text so a recycled row doesn't keep a previous count.
            if (vipTaskItem.getAwardType() == 0) {
                vipTaskViewHolder.tv_vip_cnt.setText("VIP+"+vipTaskItem.getAwardNum());    
            } else {
                vipTaskViewHolder.tv_vip_cnt.setText("");
            }

            // Status 1 and 2 keep the button enabled with different text, colour and background.
            // Every other status value falls to the disabled "completed" style.
            if (vipTaskItem.getStatus() == 1) {
                vipTaskViewHolder.btn_task.setText("去完成");
                vipTaskViewHolder.btn_task.setEnabled(true);
                vipTaskViewHolder.btn_task.setTextColor(mContext.getResources().getColor(R.color.color_vip_text_color));
                vipTaskViewHolder.btn_task.setBackgroundResource(R.drawable.shape_vip_task_btn_bg_15r);
            }
            else if (vipTaskItem.getStatus() == 2) {
                vipTaskViewHolder.btn_task.setText("领取奖励");
                vipTaskViewHolder.btn_task.setEnabled(true);
                vipTaskViewHolder.btn_task.setTextColor(mContext.getResources().getColor(R.color.white));
                vipTaskViewHolder.btn_task.setBackgroundResource(R.drawable.shape_vip_task2_btn_bg_15r);
            }
            else {
                vipTaskViewHolder.btn_task.setText("已完成");
                vipTaskViewHolder.btn_task.setEnabled(false);
                vipTaskViewHolder.btn_task.setTextColor(mContext.getResources().getColor(R.color.white));
                vipTaskViewHolder.btn_task.setBackgroundResource(R.drawable.shape_vip_task3_btn_bg_15r);
            }

            String imgurl = vipTaskItem.getImageUrl();
            // A null URL cancels any Glide load still pending on this recycled ImageView before
            // setting the fallback icon, so a late result can't overwrite it.
            if (imgurl != null) {
                RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.shape_bg);
                Glide.with(mContext).load(imgurl).apply(options).into(vipTaskViewHolder.iv_icon);
            } else {
                Glide.with(mContext).clear(vipTaskViewHolder.iv_icon);
                vipTaskViewHolder.iv_icon.setImageResource(R.drawable.store_ph_icon);
            }

                // A new listener is set on every bind so it captures this position's task; the
                // final local is what the callback receives.
                vipTaskViewHolder.btn_task.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rapid repeat taps return early here, so the listener sees at most one of
                        // them.
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }

                        if (vipTaskListInterface != null) {
                            vipTaskListInterface.onTaskButtonClicked(vipTaskItem);
                        }
                    }
                });
        }
    }

    @Override
    public int getItemCount() {
        return taskItems.size();
    }

    /**
     * Looks up the row's child views once at creation so binds don't repeat findViewById.
     */
    public class VipTaskViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_vip_cnt;
        private TextView tv_task_name;
        private TextView tv_task_desc;
        private Button btn_task;
        private ImageView iv_icon;

        public VipTaskViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_vip_cnt = (TextView) itemView.findViewById(R.id.tv_vip_cnt);
            tv_task_name = (TextView) itemView.findViewById(R.id.tv_task_name);
            tv_task_desc = (TextView) itemView.findViewById(R.id.tv_task_desc);
            btn_task = (Button) itemView.findViewById(R.id.btn_task);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Implemented by the screen hosting the list; receives the exact task object bound to the
     * tapped row.
     */
    public interface VipTaskListInterface {
        void onTaskButtonClicked(VipTaskItem entity);
    }
}
