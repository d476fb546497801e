/*
 * Shows up to ten course navigation shortcuts in a nested RecyclerView whose grid shape depends on
 * how many there are. setData copies at most the first ten entries into the item's own list. It
 * then switches the shared GridLayoutManager between a single horizontal row and a four- or
 * five-column vertical grid, and refreshes the inner adapter. Tapping a shortcut records an
 * analytics event with its name, then opens a route chosen by its item type.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.classroom.R;
import com.syviria.classroom.entity.CourseNavigation;
import com.syviria.classroom.util.MsStringUtils;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseNaviItem extends BaseItem {
    private List<CourseNavigation> naviList;
    private RecyclerView rvNaviList;
    private NaviAdapter adapter;
    private GridLayoutManager layoutManager;


    public CourseNaviItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_course_navi);
        // The inner adapter reads this same list, so setData replaces its contents in place and
        // never swaps the reference.
        this.naviList = new ArrayList<>();
        this.rvNaviList = (RecyclerView) this.itemView.findViewById(R.id.rvNaviList);
        this.adapter = new NaviAdapter();
        this.layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
        this.rvNaviList.setLayoutManager(layoutManager);
        //RecyclerView加分割线
        rvNaviList.addItemDecoration(new NaviItemDecoration(context));
        this.rvNaviList.setAdapter(this.adapter);
    }

    public void setData(List<CourseNavigation> navigationList) {
        if (navigationList != null && navigationList.size() != 0) {
            this.rvNaviList.setVisibility(View.VISIBLE);
            this.naviList.clear();
            // Entries after the tenth are dropped.
            if (navigationList.size() > 10) {
                for (int i = 0; i < 10; i++) {
                    this.naviList.add(navigationList.get(i));
                }
            } else {
                this.naviList.addAll(navigationList);
            }
            // Eight entries give a four-column grid of two rows, and nine or ten give a
            // five-column grid, for example two rows of five for ten. Seven or fewer stay in one
            // horizontal row.
            if (naviList.size() > 7 && naviList.size() <= 8) {
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                layoutManager.setSpanCount(4);
            } else if (naviList.size() > 8 && naviList.size() <= 10) {
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                layoutManager.setSpanCount(5);
            } else {
                layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                layoutManager.setSpanCount(1);
            }

            this.adapter.notifyDataSetChanged();
        } else {
            // Null or empty input hides the list but leaves the previous entries in naviList.
            this.rvNaviList.setVisibility(View.GONE);
        }

    }

    private class NaviAdapter extends RecyclerView.Adapter<CourseNaviItem.NaviItem> {
        private NaviAdapter() {
        }

        @NonNull
        public CourseNaviItem.NaviItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CourseNaviItem.NaviItem(CourseNaviItem.this.mContext, parent);
        }

        public void onBindViewHolder(@NonNull CourseNaviItem.NaviItem holder, int position) {
            final CourseNavigation model = CourseNaviItem.this.naviList.get(position);
            holder.setData(model);
            // The model is stored as the view's tag so the click handler can read the tapped entry
            // from the clicked view.
            holder.itemView.setTag(model);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    CourseNavigation itemData = (CourseNavigation) v.getTag();
                    Map<String, String> map = new HashMap<>();
                    map.put("name", itemData.getName());
                    // The analytics event is sent for every tap that passes the double-click
                    // check, including item types that open no screen.
                    MobclickAgent.onEvent(CourseNaviItem.this.mContext, "x_arkt_kcdh", map);
                    // Type 1 opens the module screen with the item value parsed by
                    // MsStringUtils.str2int as templateId, plus the name. Types 2 and 3 open their
                    // screens without arguments, and any other type navigates nowhere.
                    if (itemData.getItemType() == 1) {
                        ARouter.getInstance().build("/classroom/CourseModulesActivity")
                                .withInt("templateId", MsStringUtils.str2int(model.getItemValue()))
                                .withString("name", model.getName())
                                .navigation();
                    } else if (itemData.getItemType() == 2) {
                        ARouter.getInstance().build("/classroom/ClassSelectActivity")
                                .navigation();
                    } else if (itemData.getItemType() == 3) {
                        ARouter.getInstance().build("/classroom/CourseVideoListActivity")
                                .navigation();
                    }

                }
            });
        }

        public int getItemCount() {
            return CourseNaviItem.this.naviList.size();
        }
    }

    /**
     * Each grid cell shows an icon loaded from the entry's image URL, with shape_bg passed as the
     * default drawable, and the entry's name.
     */
    private class NaviItem extends BaseItem {
        private ImageView ivIconImage;
        private TextView tvIconName;

        public NaviItem(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_navi);
            this.ivIconImage = (ImageView) this.itemView.findViewById(R.id.ivIcon);
            this.tvIconName = (TextView) this.itemView.findViewById(R.id.tvIconName);
        }

        public void setData(CourseNavigation model) {
            LoadImageHelper.loadURLImage(this.ivIconImage, model.getImage(), R.drawable.shape_bg);
            this.tvIconName.setText(model.getName());
        }
    }


}
