/*
 * Full-width popup listing the card courses that XMLParse holds for the open book. An ArrayAdapter
 * over a shared list draws each course name as a centred TextView, green when the name equals the
 * value passed to setSelectedPos and dark grey otherwise. A tap hands the course at that position
 * to the listener. The constructor loads the list once; notifyDataSetChanged reloads it from
 * XMLParse, while setSelectedPos only redraws.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.model.CardCourse;
import com.syviria.oldapp.dreambook.util.XMLParse;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down catalogue of the book's chapters (card courses). The chapter of the page being read
 * is highlighted, and a tap on a chapter is reported through ItemClick.
 */
public class CatalogPopupWindow extends PopupWindow {

    public interface ItemClick {
        void onItemClick(CardCourse item);
    }

    private static final int SELECTED_COLOR = 0xFF27C79A;
    private static final int NORMAL_COLOR = 0xFF333333;

    /**
     * The adapter's backing list; it is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    private final List<CardCourse> mCourses = new ArrayList<>();
    private final ArrayAdapter<CardCourse> mAdapter;
    private String mSelectedCourseId;
    private ItemClick mItemClick;

    public CatalogPopupWindow(Context context) {
        super(context);
        // 14 dp in pixels, e.g. 42 px at density 3.
        final int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        mAdapter = new ArrayAdapter<CardCourse>(context, 0, mCourses) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled TextView or creates one; resource id 0 is never inflated
                // because getView is overridden.
                TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                CardCourse course = getItem(position);
                textView.setPadding(padding, padding, padding, padding);
                textView.setGravity(Gravity.CENTER);
                textView.setText(course.getCardName());
                // Compares the course name, not a separate id, with the selected value; a course
                // with a null name is never highlighted.
                textView.setTextColor(course.getCardName() != null && course.getCardName().equals(mSelectedCourseId)
                        ? SELECTED_COLOR : NORMAL_COLOR);
                return textView;
            }
        };
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemClick != null) {
                    // position indexes mCourses directly, which matches because the list has no
                    // header views.
                    mItemClick.onItemClick(mCourses.get(position));
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a non-null background let a tap outside or Back
        // dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClick itemClick) {
        mItemClick = itemClick;
    }

    /** Highlights the chapter whose name (the course id of the page) is given. */
    public void setSelectedPos(String courseId) {
        mSelectedCourseId = courseId;
        mAdapter.notifyDataSetChanged();
    }

    /** Reloads the chapters of the book that is open. */
    public void notifyDataSetChanged() {
        mCourses.clear();
        List<CardCourse> courses = XMLParse.getInstance().getCardCourses();
        // A null result leaves the list empty instead of failing.
        if (courses != null) {
            mCourses.addAll(courses);
        }
        mAdapter.notifyDataSetChanged();
    }
}
