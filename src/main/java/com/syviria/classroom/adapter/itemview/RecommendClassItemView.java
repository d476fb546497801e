/*
 * Builds a recommended-course card for a list: a header row with a fixed title and an "all
 * courses" link, and a ViewPager that pages through up to three courses. The constructor inflates
 * the layout and wires every view once. bindView then swaps in the course list and the page click
 * handler, and asks the adapter to rebuild its pages. RecommendAdapter reads courseList and
 * itemClick from the outer class each time a page is built. Every page's add button shares
 * changeBtnListener, which passes the tapped course's id to the OnClickAddCourseListener after
 * network and login checks.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.classroom.R;
import com.syviria.classroom.entity.Course;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.util.MethodUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐课程
 */
public class RecommendClassItemView extends BaseItem {
    protected TextView tvColumn;
    protected TextView tvAddClass;
    protected RelativeLayout rlColumn;
    protected ViewPager vpRecommendList;
    protected FrameLayout flRecommend;
    protected View rootView;
    /**
     * Starts as an empty list, so the adapter reports zero pages before bindView runs; bindView
     * replaces this reference rather than adding to it.
     */
    protected List<Course> courseList = new ArrayList<>();
    protected RecommendAdapter adapter;
    private View.OnClickListener itemClick;
    /**
     * Receives the course id from an add-button tap; when null, the tap only marks nothing and
     * calls nothing. Set by the constructor and replaceable through setListener.
     */
    OnClickAddCourseListener listener;

    public RecommendClassItemView(Context context, ViewGroup parent, OnClickAddCourseListener listener) {
        super(context, parent, R.layout.item_recommend_class);
        this.listener = listener;
        initView(itemView);
        tvColumn.setText("AR课程");
    }

    private void initView(View view) {
        tvColumn = view.findViewById(R.id.tv_column);
        tvAddClass = view.findViewById(R.id.tv_add_class);
        rlColumn = view.findViewById(R.id.rl_column);
        vpRecommendList = view.findViewById(R.id.vp_recommend_list);
        tvAddClass.setText("全部课程 >>");
        tvAddClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap rejected by the shared double-click guard is ignored, so a fast double tap
                // opens one screen.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Only logged-in users reach the course selection route; anyone else is sent to
                // the login flow instead.
                if (MethodUtil.getInstance().isUserLogin(mContext)) {
                    ARouter.getInstance().build("/classroom/ClassSelectActivity").navigation();
                } else {
                    MethodUtil.getInstance().goLogin(mContext);
                }
            }
        });
        flRecommend = view.findViewById(R.id.fl_recommend);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vpRecommendList.getLayoutParams();
        // The pager is 40dp narrower than the screen and keeps a fixed 332:84 shape. For a 1080px
        // screen at density 3, the width is 1080 - 120 = 960px and the height is 960 * 84 / 332 =
        // 242px after integer division.
        layoutParams.width = DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 40);
        layoutParams.height = layoutParams.width * 84 / 332;
        adapter = new RecommendAdapter();
        vpRecommendList.setAdapter(adapter);
        // There are never more than three pages, so an offscreen limit of three keeps every page
        // alive instead of destroying and rebuilding pages while swiping.
        vpRecommendList.setOffscreenPageLimit(3);
        vpRecommendList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        vpRecommendList.setPageMargin(DensityUtil.dip2px(mContext, 10));
        // Touches on the wider frame around the pager are forwarded to it, so a swipe that starts
        // in the side margins still turns pages.
        flRecommend.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vpRecommendList.dispatchTouchEvent(event);
            }
        });
    }


    public void bindView(List<Course> courseList, View.OnClickListener itemClick) {
        this.courseList = courseList;
        // Jumps back to the first page only when there is one. The adapter is then told to
        // rebuild, and because getItemPosition returns POSITION_NONE, every page is rebound to the
        // new list.
        if (this.courseList.size() > 0) {
            vpRecommendList.setCurrentItem(0);
        }
        adapter.notifyDataSetChanged();
        this.itemClick = itemClick;
    }


    View.OnClickListener changeBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            // The course was attached as this button's tag in instantiateItem.
            Course course = (Course) v.getTag();
            if (MethodUtil.getInstance().checkNetwork(mContext)) {//判断网络情况
                if (MethodUtil.getInstance().isUserLogin(mContext)) {//判断登录情况
                    if (listener != null) {
                        // The course is marked subscribed locally before the listener is told, and
                        // only when a listener exists; the listener receives the course id, not a
                        // page position.
                        course.setIsSubscribed(1);
                        listener.onClickAddCourse(course.getCourseId());
                    }
                } else {//未登录，去登录
                    MethodUtil.getInstance().goLogin(mContext);
                }
            } else {
                Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        }
    };


    public void setListener(OnClickAddCourseListener listener) {
        this.listener = listener;
    }


    private class RecommendAdapter extends PagerAdapter {

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {//创建新的View容器
            View itemView;
            // Reuses the container child at this index when there is one, since destroyItem leaves
            // such views in place; otherwise a new page is inflated and appended. In both cases
            // the views are then rebound to the course at this position.
            if (container.getChildAt(position) == null) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_view_class_info, null);
                container.addView(itemView);

            } else {
                itemView = container.getChildAt(position);
            }

            ImageView ivClass = itemView.findViewById(R.id.iv_class);
            TextView tvClassName = itemView.findViewById(R.id.tv_class_name);
            TextView tvClassPlan = itemView.findViewById(R.id.tv_class_plan);
            TextView tvLearningNum = itemView.findViewById(R.id.tv_learning_num);
            ImageButton cbAddClass = itemView.findViewById(R.id.cb_add_class);
            // The pager only asks for positions below getCount, which never exceeds the list size,
            // so this lookup stays in range.
            Course course = courseList.get(position);
            LoadImageHelper.loadURLImage(ivClass, course.getCourseImageUrl(), R.drawable.default_pic);
            tvClassName.setText(course.getCourseName());
            Spanned span = Html.fromHtml("课时 <font color='#FA5B3B'>" + course.getUnitNum() + "</font> | 课件 <font color='#FA5B3B'>"
                    + course.getPartNum() + "</font> | 图书 <font color='#FA5B3B'>" + course.getBookNum() + "</font>");
            tvClassPlan.setTextColor(0xffacacb5);
            tvClassPlan.setText(span);
            Spanned span1 = Html.fromHtml("<font color='#E73804'>" + course.getPersonNum() + "</font>人订阅");
            tvLearningNum.setTextColor(0xffacacb5);
            tvLearningNum.setText(span1);
            cbAddClass.setTag(course);
            cbAddClass.setOnClickListener(changeBtnListener);
            // Without a page click handler, the listener is cleared so that a reused page does not
            // keep a handler from an earlier bind.
            if (itemClick != null) {
                itemView.setTag(course);
                itemView.setOnClickListener(itemClick);
            } else {
                itemView.setOnClickListener(null);
            }
            return itemView;
        }

        @Override
        public int getCount() {
            // Caps the pager at three pages: five courses give 3, two courses give 2, and an empty
            // list gives 0.
            return courseList.size() <= 3 ? courseList.size() : 3;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            // A view that is still the child at this index, for a position still within getCount,
            // is left in place so instantiateItem can reuse it.
            if (container.getChildAt(position) != object || position >= getCount()) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and re-create all
            // pages, so new course data is always rebound.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

    }

    public interface OnClickAddCourseListener {
        void onClickAddCourse(int position);
    }

}
