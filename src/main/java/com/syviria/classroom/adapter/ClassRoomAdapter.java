/*
 * Builds the classroom home list from three sources: a banner row at position 0, then the user's
 * own courses, then a single recommend row when recommended courses exist. setMyCourseList merges
 * owned courses' study times with the per-user time store and sorts them by the stored sort type.
 * At most MY_COURSE_COUNT owned courses are shown while hasmore is true. One shared click listener
 * handles taps on course views: it stamps owned courses with the tap time, re-sorts, and opens the
 * video list or the class detail screen by course type.
 */
package com.syviria.classroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.classroom.adapter.itemview.BannerItemView;
import com.syviria.classroom.adapter.itemview.EmptyItem;
import com.syviria.classroom.adapter.itemview.MyClassItemView;
import com.syviria.classroom.adapter.itemview.RecommendClassItemView;
import com.syviria.classroom.entity.Course;
import com.syviria.classroom.entity.CourseBanner;
import com.syviria.classroom.util.ClassRoomSharePreference;
import com.syviria.common.base.BaseItem;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ClassRoomAdapter extends RecyclerView.Adapter<BaseItem> {
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_MYCLASS_COLUMN = 1;
    public static final int TYPE_MYCLASS = 2;
    public static final int TYPE_RECOMMEND_COLUMN = 4;
    public static final int TYPE_RECOMMEND = 5;
    Context mContext;
    List<CourseBanner> bannerList;
    List<Course> myCourseList;
    List<Course> recommendCourseList;
    /**
     * Number of my-course rows, at positions 1 to myCourseCount. It is kept at least 1, so an
     * empty or missing list still gets a row showing the no-data state.
     */
    int myCourseCount = 1;
    private static final int MY_COURSE_COUNT = 2;
    /**
     * Only read in this adapter. While true, at most MY_COURSE_COUNT owned courses are shown.
     */
    boolean hasmore = true;
    RecommendClassItemView.OnClickAddCourseListener listener;
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            // Each course view is expected to carry its Course as its tag.
            final Course course = (Course) v.getTag();
            if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                MethodUtil.getInstance().goLogin(mContext);
                return;
            }
            // For a course the user already owns, the tap time is stored as its study date and
            // saved in the per-user time map. The list is then re-sorted.
            if (myCourseList != null && myCourseList.size() > 0 && myCourseList.contains(course)) {
                Map<Integer, Long> map = ClassRoomSharePreference.readCourseTime(UserCacheManage.get().getUserId());
                long timeStamp = System.currentTimeMillis();
                course.setStudyDateLong(timeStamp);
                map.put(course.getCourseId(), timeStamp);
                ClassRoomSharePreference.writeCourseTime(UserCacheManage.get().getUserId(), map);
                // Sort type 0 orders by study date, newest first, and 1 orders by creation date,
                // newest first. Any other value keeps the current order.
                if (myCourseList.size() > 1) {
                    int type = ClassRoomSharePreference.readCourseSortType(UserCacheManage.get().getUserId());
                    if (type == 0) {//最近学习优先
                        Collections.sort(myCourseList, new Comparator<Course>() {
                            @Override
                            public int compare(Course o1, Course o2) {
                                // Descending: a later time sorts first, so 2000 comes before 1000,
                                // and equal times compare as 0.
                                return o1.getStudyDateLong() < o2.getStudyDateLong() ? 1 : (o1.getStudyDateLong() > o2.getStudyDateLong() ? -1 : 0);
                            }
                        });
                    } else if (type == 1) {
                        Collections.sort(myCourseList, new Comparator<Course>() {
                            @Override
                            public int compare(Course o1, Course o2) {
                                return o1.getCreateDateLong() < o2.getCreateDateLong() ? 1 : (o1.getCreateDateLong() > o2.getCreateDateLong() ? -1 : 0);
                            }
                        });
                    }

                }

            }
            if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                MethodUtil.getInstance().goLogin(mContext);
                return;
            }
            // Course type 2 opens the video lesson list. Any other type opens the class detail
            // screen with price and purchase state.
            if (course.getCourseType() == 2){
                ARouter.getInstance().build("/classroom/VideoClassListActivity")
                        .withInt("courseId",course.getCourseId())
                        .withString("courseUrl",course.getCourseImageUrl())
                        .withString("courseName",course.getCourseName())
                        .navigation();

            } else {
                ARouter.getInstance().build("/classroom/ClassInfoActivity")
                        .withInt("courseId", course.getCourseId())
                        .withInt("price", course.getCoinNum())
                        .withString("courseName", course.getCourseName())
                        .withInt("isBuy", course.getIsBuy())
                        .navigation();
            }
            // Refreshes every row so the re-sorted owned list shows.
            notifyDataSetChanged();
        }
    };

    public void setAddListener(RecommendClassItemView.OnClickAddCourseListener listener) {
        this.listener = listener;
    }

    public ClassRoomAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<CourseBanner> list) {

        this.bannerList = list;
    }

    public void setMyCourseList(List<Course> list) {
        this.myCourseList = list;
        if (myCourseList != null){

            Map<Integer, Long> map = ClassRoomSharePreference.readCourseTime(UserCacheManage.get().getUserId());
            for (Course course : myCourseList) {
                Long storedTime = map.get(course.getCourseId());
                // A stored time wins only when it is later than the course's own study time;
                // otherwise both the course and the map are reset to the creation time. Example:
                // stored 1000, own 500, created 200 gives 1000; nothing stored and created 200
                // gives 200 in both.
                if (storedTime != null && storedTime > course.getStudyDateLong()) {
                    course.setStudyDateLong(storedTime);
                }else{
                    map.put(course.getCourseId(), course.getCreateDateLong());
                    course.setStudyDateLong( course.getCreateDateLong());
                }
            }
            if (list.size() > 1) {
                int type = ClassRoomSharePreference.readCourseSortType(UserCacheManage.get().getUserId());
                if (type == 0) {//最近学习优先
                    Collections.sort(myCourseList, new Comparator<Course>() {
                        @Override
                        public int compare(Course o1, Course o2) {
                            return o1.getStudyDateLong() < o2.getStudyDateLong() ? 1 : (o1.getStudyDateLong() > o2.getStudyDateLong() ? -1 : 0);
                        }
                    });
                } else if (type == 1) {//最新添加优先
                    Collections.sort(myCourseList, new Comparator<Course>() {
                        @Override
                        public int compare(Course o1, Course o2) {
                            return o1.getCreateDateLong() < o2.getCreateDateLong() ? 1 : (o1.getCreateDateLong() > o2.getCreateDateLong() ? -1 : 0);
                        }
                    });
                }
            }
            // With hasmore true: 0 courses give 0, which is raised to 1 below; 1 or 2 courses give
            // their size; 5 courses give MY_COURSE_COUNT, which is 2.
            myCourseCount = list.size()<=MY_COURSE_COUNT||!hasmore?list.size():MY_COURSE_COUNT;
            if (myCourseCount == 0){
                myCourseCount = 1;
            }
            // Writing the map back keeps the times set above for the next call and for the click
            // listener.
            ClassRoomSharePreference.writeCourseTime(UserCacheManage.get().getUserId(),map);
        }else{
            // A null list still gets one row, which binds to the no-data state.
            myCourseCount = 1;
        }

    }

    public void setRecommendCourseList(List<Course> list) {
        this.recommendCourseList = list;

    }


    @Override
    public int getItemViewType(int position) {
        // Example with 5 owned courses and some recommendations: myCourseCount is 2, so position 0
        // is the banner, 1 and 2 are my-course rows, and 3 is the recommend row.
        if (position==0){
            return TYPE_BANNER;
        }
        // Position 1 is the first my-course row. It reports its own type, but onCreateViewHolder
        // builds a MyClassItemView for it too.
        if (position==1){
            return TYPE_MYCLASS_COLUMN;
        }
        if (position <  myCourseCount ){
            return TYPE_MYCLASS;
        }else if (myCourseCount > MY_COURSE_COUNT && hasmore){
            if (position == myCourseCount){
                return TYPE_MYCLASS;
            }
        }else if (position == myCourseCount) {
            return TYPE_MYCLASS;
        }
        // The recommend row sits right after the last my-course row, and only when recommendations
        // exist.
        if (position == myCourseCount + 1 && recommendCourseList!=null && recommendCourseList.size()>0){
            return TYPE_RECOMMEND;
        }
        // Any other position gets -1, which onCreateViewHolder turns into an EmptyItem.
        return -1;
    }

    @NonNull
    @Override
    public BaseItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        switch (i) {
            case TYPE_BANNER:
                return new BannerItemView(mContext, viewGroup, null);
            case TYPE_MYCLASS_COLUMN:
                return new MyClassItemView(mContext, viewGroup);
            case TYPE_MYCLASS:
                return new MyClassItemView(mContext, viewGroup);
            case TYPE_RECOMMEND_COLUMN:
                return new RecommendClassItemView(mContext, viewGroup, listener);
            case TYPE_RECOMMEND:
                return new RecommendClassItemView(mContext, viewGroup, listener);
            default:
                return new EmptyItem(mContext, viewGroup);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItem myViewHolder, final int i) {
        if (myViewHolder instanceof BannerItemView) {
            ((BannerItemView) myViewHolder).bindData(bannerList);
        } else if (myViewHolder instanceof MyClassItemView) {
            // Positions map to myCourseList.get(position - 1). An empty or null list shows the
            // no-data view instead.
            if (myCourseList == null || myCourseList.isEmpty()){
                ((MyClassItemView) myViewHolder).noData();
            }else{
                ((MyClassItemView) myViewHolder).bindView(myCourseList.get(i-1),click,myCourseList.size()>1);
            }
        } else if (myViewHolder instanceof RecommendClassItemView) {
            // The whole recommendation list goes into one row, together with the shared click
            // listener and the add-course listener.
            if (recommendCourseList != null) {
                ((RecommendClassItemView) myViewHolder).bindView(recommendCourseList, click);
                ((RecommendClassItemView) myViewHolder).setListener(listener);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count is the banner, myCourseCount my-course rows, and one recommend row if any
        // recommendations exist; for example 1 + 2 + 1 = 4.
        int recommmend = recommendCourseList == null||recommendCourseList.size() == 0?0:1;
        return 1+myCourseCount + recommmend;
    }

}
