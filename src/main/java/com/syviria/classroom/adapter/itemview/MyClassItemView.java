/*
 * Renders one row of the user's class list: the course image, name, a progress text and bar, and
 * an optional column title with an add button. When there are no courses, noData swaps in a
 * placeholder whose text depends on login state. Taps on the placeholder and the add button are
 * routed by ARouter to class selection or the class list, or send guests to login. Taps on the row
 * itself go to the caller's listener, with the Course stored in the view tag.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.classroom.R;
import com.syviria.classroom.entity.Course;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;

public class MyClassItemView extends BaseItem implements View.OnClickListener {

    protected TextView tvColumn;

    protected RelativeLayout rlColumn;

    protected RoundedImageView ivClass;

    protected TextView tvClassName;

    protected TextView noClass;

    protected TextView tvAddClass;

    protected RelativeLayout noDataLayout;
    protected TextView noLogin;

    //未学习
    protected TextView tvClassTag;

    //课程进度  tv_class_progress
    protected TextView tvClassProgress;

    //sb_class
    protected SeekBar sbClass;

    private final static int VIDEO_COURSE_TYPE = 2;

    public MyClassItemView(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_view_class);

        initView(itemView);
        tvColumn.setText(context.getResources().getString(R.string.my_class));
    }

    private void initView(View view) {
        tvColumn = (TextView) view.findViewById(R.id.tv_column);
        tvAddClass = (TextView) view.findViewById(R.id.tv_add_class);
        tvAddClass.setOnClickListener(this);
        rlColumn = (RelativeLayout) view.findViewById(R.id.rl_column);
        ivClass = (RoundedImageView) view.findViewById(R.id.iv_class);
        tvClassName = (TextView) view.findViewById(R.id.tv_class_name);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
        noClass = (TextView) view.findViewById(R.id.noClass);
        noLogin = (TextView) view.findViewById(R.id.noLogin);

        noDataLayout.setOnClickListener(this);
        tvClassTag = (TextView) view.findViewById(R.id.tv_class_tag);
        tvClassProgress = (TextView) view.findViewById(R.id.tv_class_progress);
        sbClass = (SeekBar) view.findViewById(R.id.sb_class_progress);
    }

    /**
     * Each bind hides the placeholder first, so a recycled holder that last showed noData returns
     * to course content. The column title row appears only when this item's view type is 1.
     */
    public void bindView(Course course, View.OnClickListener listener, boolean isNeedAdd) {
        noDataLayout.setVisibility(View.GONE);
        if (isNeedAdd) tvAddClass.setVisibility(View.VISIBLE);
        else tvAddClass.setVisibility(View.GONE);
        if (getItemViewType() == 1) rlColumn.setVisibility(View.VISIBLE);
        else rlColumn.setVisibility(View.GONE);
        tvAddClass.setOnClickListener(this);
        LoadImageHelper.loadURLImage(ivClass, course.getCourseImageUrl(), R.drawable.shape_image_default);
        tvClassName.setText(course.getCourseName());

        // Shows completed units over the total, for example 3/8.
        Spanned spanned = Html.fromHtml("学习进度:  " + course.getUnitNumCompleted() + "</font>/" + course.getUnitNum());
        tvClassProgress.setText(spanned);

        // Guards against dividing by zero. When the unit count is 0, the bar is reset to 0.
        // Integer math truncates, so 3 of 8 units gives 300 / 8 = 37.
        if (course.getUnitNum() != 0) {
            sbClass.setProgress(course.getUnitNumCompleted() * 100 / course.getUnitNum());
        } else {
            sbClass.setProgress(0);
        }
        if (course.getCourseType() == VIDEO_COURSE_TYPE) {
            tvClassTag.setVisibility(View.GONE);
        } else {
            tvClassTag.setVisibility(View.GONE);
        }
        // The shared row listener reads the tag to learn which course was tapped.
        itemView.setTag(course);
        itemView.setOnClickListener(listener);
    }

    /**
     * Shows the placeholder and hides the add button. Logged-in users see the no-class text and
     * guests see the not-logged-in text; the course views are not touched.
     */
    public void noData() {
        noDataLayout.setVisibility(View.VISIBLE);
        if (MethodUtil.getInstance().isUserLogin(mContext)) {
            tvAddClass.setVisibility(View.GONE);
            noClass.setVisibility(View.VISIBLE);
            noLogin.setVisibility(View.GONE);
        } else {
            tvAddClass.setVisibility(View.GONE);
            noClass.setVisibility(View.GONE);
            noLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Login is checked at tap time. The placeholder opens class selection or login, while the
        // add button sends guests to login and members to their class list.
        if (MoreClickPreventUtil.isDoubleClick())return;

        if (v.getId() == R.id.no_data_layout) {
            if (MethodUtil.getInstance().isUserLogin(mContext)) {
                ARouter.getInstance().build("/classroom/ClassSelectActivity").navigation();
            } else {
                MethodUtil.getInstance().goLogin(mContext);
            }
        } else if (v.getId() == R.id.tv_add_class) {
            if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                MethodUtil.getInstance().goLogin(mContext);
                return;
            }
            ARouter.getInstance().build("/classroom/MyClassListViewActivity").navigation();
        }
    }
}
