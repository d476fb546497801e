/*
 * Lists VIP privileges as an accordion in which each entry's title toggles its description.
 * onCreate reads a VipPrivilegeModel list and a start position from the intent, and setList
 * renders the list only when it is present. Each entry's open or closed look comes from its
 * model's select flag. A title click moves the flag and rebuilds the whole list.
 */
package com.syviria.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.activity.ToolbarActivity;
import com.syviria.user.R;
import com.syviria.user.model.entity.VipPrivilegeModel;

import java.util.List;

/**
 * Vip特权
 */
public class VipPrivilegeActivity extends ToolbarActivity {

    ScrollView mScrollView;//scrollview
    LinearLayout llContent;//内容详情
    ImageView ivback;
    /**
     * Index of the entry treated as currently open, taken from the "position" extra with a default
     * of 0. A click clears the flag at this index, so it has to point at the entry whose flag is
     * already set.
     */
    int position; //点击位置
    public List<VipPrivilegeModel> privilegeModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_privilege);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        mScrollView = (ScrollView) findViewById(R.id.mScrollView);
        ivback = (ImageView) findViewById(R.id.iv_back);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no "list" extra, nothing is rendered and the content area stays empty.
        privilegeModels = (List<VipPrivilegeModel>) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", 0);
        if (privilegeModels != null) {
            setList();
        }
    }


    @Override
    public int getStatusBarViewColor() {
        return R.color.color_vip_title;
    }


    /***
     * 设置默认选中
     */
    private void setList() {
        //每次都清空，重置内容
        llContent.removeAllViews();

        for (int i = 0; i < privilegeModels.size(); i++) {
            View v = View.inflate(this, R.layout.item_vip_privilege_service, null);
            llContent.addView(v);
            final VipPrivilegeModel vipPrivilegeModel = privilegeModels.get(i);
            ImageView imgType = (ImageView) v.findViewById(R.id.imgType);
            TextView tvDesc = (TextView) v.findViewById(R.id.tvDesc);
            TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
            ImageView imgIndex = (ImageView) v.findViewById(R.id.imgInde);
            View line = v.findViewById(R.id.vLine);
            LoadImageHelper.loadURLImage(imgType, vipPrivilegeModel.getIcon(), 0);
            tvContent.setText(vipPrivilegeModel.getContent());
            tvDesc.setText(vipPrivilegeModel.getTitle());

            // A selected entry shows its content, the divider line, the fold icon and the F6C443
            // title colour. An unselected one hides content and line and uses the open icon with
            // the 666666 colour.
            if (vipPrivilegeModel.isSelect()) {
                line.setVisibility(View.VISIBLE);
                imgIndex.setImageResource(R.drawable.icon_vipintro_fold);
                tvDesc.setTextColor(getResources().getColor(R.color.gray_color_F6C443));
                tvContent.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
                imgIndex.setImageResource(R.drawable.icon_vipintro_open);
                tvDesc.setTextColor(getResources().getColor(R.color.gray_color_666666));
                tvContent.setVisibility(View.GONE);
            }
            // A copy of the loop index, kept so the click listener knows which row it belongs to.
            final int index = i;
            tvDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Moves the flag from the old position to the clicked row and then redraws.
                    // Tapping the row that is already open clears and resets the same flag, so it
                    // stays open.
                    privilegeModels.get(position).setSelect(false);
                    position = index;
                    privilegeModels.get(position).setSelect(true);
                    setList();
                }
            });
        }


    }

}
