/*
 * Builds the header of an all-results search page with three sections: courses, special topic
 * zones and books, each with a more link. Callers push results through setClassList and
 * setZhuanquList. Each of these refills its backing list in place, shows or hides its section, and
 * notifies the adapter; the book section's visibility is set directly. Tapping a zone records
 * statistics and opens BooksActivity for that zone.
 */
package com.syviria.oldapp.dreambook.itemview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.collection.MXRDataCollect;
import com.syviria.collection.util.MethodUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.adapter.SearchClassAdapter;
import com.syviria.oldapp.dreambook.adapter.SpecialTopicAdapter;
import com.syviria.oldapp.dreambook.model.SpecialTopic;
import com.syviria.oldapp.dreambook.model.gson.GsSearchAll;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import java.util.ArrayList;
import java.util.List;

public class SearchAllHeader extends LinearLayout {
    protected TextView tvClassMore;
    protected RecyclerView rvClass;
    protected LinearLayout llClass;
    protected TextView tvZhuangMore;
    protected RecyclerView rvZhuanqu;
    protected LinearLayout llZhuanqu;
    protected TextView tvBookMore;
    protected LinearLayout llBook;
    private SearchClassAdapter classAdapter;
    private Context context;
    /**
     * Both lists are created with the header and handed to the adapters in initView. Later updates
     * therefore clear and refill these same objects instead of assigning new ones.
     */
    private List<SpecialTopic> specialTopicList = new ArrayList<>();
    private List<GsSearchAll.CourseBean> mCourseList = new ArrayList<>();
    private SpecialTopicAdapter zoneAdapter;

    public SearchAllHeader(Context context) {
        super(context);
        this.context = context;
        // Inflating with this as root and attachToRoot true makes the layout's views children of
        // the header, so findViewById on the header finds them.
        LayoutInflater.from(context).inflate(R.layout.header_search_all, this, true);
        initView();
    }

    private void initView() {
        tvClassMore = (TextView) findViewById(R.id.tvClassMore);
        rvClass = (RecyclerView) findViewById(R.id.rvClass);
        llClass = (LinearLayout) findViewById(R.id.ll_class);
        tvZhuangMore = (TextView) findViewById(R.id.tvZhuangMore);
        rvZhuanqu = (RecyclerView) findViewById(R.id.rvZhuanqu);
        llZhuanqu = (LinearLayout) findViewById(R.id.ll_zhuanqu);
        tvBookMore = (TextView) findViewById(R.id.tvBookMore);
        llBook = (LinearLayout) findViewById(R.id.ll_book);

        //专区
        rvZhuanqu.setLayoutManager(new LinearLayoutManager(context));
        zoneAdapter = new SpecialTopicAdapter(specialTopicList, context);
        // zoneClick is a field initializer, which runs before the constructor body calls initView,
        // so it is already set here.
        zoneAdapter.setSpecialTopicClickListener(zoneClick);
        rvZhuanqu.setAdapter(zoneAdapter);

        //课程
        rvClass.setLayoutManager(new LinearLayoutManager(context));
        classAdapter = new SearchClassAdapter(context, mCourseList);
        rvClass.setAdapter(classAdapter);
    }


    public void setClassList(List<GsSearchAll.CourseBean> list) {
        mCourseList.clear();
        // A null or empty list hides the section but still clears the old entries and notifies, so
        // the backing list is emptied too.
        if (list != null && list.size() > 0) {
            mCourseList.addAll(list);
            llClass.setVisibility(VISIBLE);
        } else {
            llClass.setVisibility(GONE);
        }
        classAdapter.notifyDataSetChanged();
    }

    public void setZhuanquList(List<SpecialTopic> list) {
        specialTopicList.clear();
        if (list != null && list.size() > 0) {
            specialTopicList.addAll(list);
            llZhuanqu.setVisibility(VISIBLE);
        } else {
            llZhuanqu.setVisibility(GONE);
        }
        zoneAdapter.notifyDataSetChanged();
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setBookVisible(int visible) {
        llBook.setVisibility(visible);
    }

    /**
     * One listener serves all three more links, so it must tell them apart by the clicked view.
     */
    public void setMoreClick(OnClickListener click) {
        tvBookMore.setOnClickListener(click);
        tvZhuangMore.setOnClickListener(click);
        tvClassMore.setOnClickListener(click);
    }

    SpecialTopicAdapter.SpecialTopicItemClickListener zoneClick = new SpecialTopicAdapter.SpecialTopicItemClickListener() {
        @Override
        public void onSpecialTopicItemClick(SpecialTopic specialTopic) {
            onSpecialTopicItem(specialTopic);
        }
    };

    public void onSpecialTopicItem(SpecialTopic specialtopic) {

        // Statistics are recorded before launching. They are a button press named after the zone
        // and a link entry with the zone's recommend ID as its target and the current time.
        DataStatistics.getInstance(context).pressItemButton(specialtopic.getSpecialTopicName());
        String imgUrl = specialtopic.getSpecialTopicImage();
        String desc = specialtopic.getSpecialTopicDescription();
        Intent intent = new Intent(context, BooksActivity.class);
        int targetId = specialtopic.getRecommendId();
        MXRDataCollect.getInstance().addStatisticsLink(targetId, 4, 0, MXRDBManager.getInstance(context).getLoginUserID(),
                "", -1,
                MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));
        // The recommend ID and zone name are passed as the tag to list. A null image URL or
        // description is sent as a single space.
        intent.putExtra("tagId", specialtopic.getRecommendId());
        intent.putExtra("tagName", specialtopic.getSpecialTopicName());
        intent.putExtra("special_icon", imgUrl == null ? " " : imgUrl);
        intent.putExtra("special_desc", desc == null ? " " : desc);
        intent.putExtra("laypertype", "one_layer");
        intent.putExtra("download_source_type", 6);
        context.startActivity(intent);
    }

}
