/*
 * Fills the top header of a course page. It shows the course image and title, then either a bought
 * flag or a formatted free-course count, plus a free-course strip for course type 2. After a
 * purchase or an add, addedToMyClass and buyedState switch the header into the bought state
 * without a full rebind.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.classroom.R;
import com.syviria.common.base.BaseItem;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class HeaderVideoClass extends BaseItem {
    protected View rootView;

    protected RoundedImageView rivCourseImage;

    protected TextView tvCourseDesc;

    protected TextView tvBuyFlag;

    protected TextView tvClassShow;

    private LinearLayout ll_free_course;

    public HeaderVideoClass(Context context, ViewGroup parent) {
        super(context, parent, R.layout.header_video_class);

        initView(itemView);
    }

    private void initView(View view) {
        ll_free_course = (LinearLayout) view.findViewById(R.id.ll_free_course);
        rivCourseImage = (RoundedImageView) view.findViewById(R.id.riv_course_image);
        tvCourseDesc = (TextView) view.findViewById(R.id.tv_course_desc);
        tvBuyFlag = (TextView) view.findViewById(R.id.tv_buy_flag);
        tvClassShow = (TextView) view.findViewById(R.id.tv_class_show);
    }

    /**
     * In the bought branch only visibility changes, so tvBuyFlag keeps whatever text it already
     * holds. Otherwise the count label shows freeCourseNum formatted by getShowNum.
     */
    public void setData(String courseImageUrl, String title, boolean isBuyed, int freeCourseNum, int courseType) {
        LoadImageHelper.loadURLImage(rivCourseImage, courseImageUrl, R.drawable.shape_image_default);
        tvCourseDesc.setText(title);

        if (isBuyed) {
            tvBuyFlag.setVisibility(View.VISIBLE);
            tvClassShow.setVisibility(View.GONE);
        } else {
            tvBuyFlag.setVisibility(View.GONE);
            tvClassShow.setVisibility(View.VISIBLE);
            tvClassShow.setText(getShowNum(freeCourseNum));
        }

        if (courseType == 2){
            ll_free_course.setVisibility(View.VISIBLE);
        }else {
            ll_free_course.setVisibility(View.GONE);
        }
    }

    /**
     * This method and buyedState both hide the count and show the flag; they differ only in the
     * string resource they put on it.
     */
    public void addedToMyClass(Context context) {
        tvBuyFlag.setVisibility(View.VISIBLE);
        tvBuyFlag.setText(context.getString(R.string.free_course_added));
        tvClassShow.setVisibility(View.GONE);
    }

    public void buyedState(Context context) {
        tvBuyFlag.setVisibility(View.VISIBLE);
        tvBuyFlag.setText(context.getString(R.string.free_course_buyed));
        tvClassShow.setVisibility(View.GONE);
    }

    /**
     * Counts above 9999 are divided by 10000 to one decimal place, rounding half up, and get 万
     * appended: 12345 gives 1.2万 and 15550 gives 1.6万. Counts of 9999 and below, negatives
     * included, print as plain integers.
     */
    private String getShowNum(int classShowNum) {
        String value = "";
        if (classShowNum > 9999) {
            BigDecimal divide = new BigDecimal(classShowNum).divide(new BigDecimal(10000), 1, RoundingMode.HALF_UP);
            value = divide.toString() + "万";
        } else {
            value = classShowNum + "";
        }
        return value;
    }
}
