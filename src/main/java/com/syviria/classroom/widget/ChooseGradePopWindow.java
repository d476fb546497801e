/*
 * A dropdown popup lists grades in a two-column grid with the given grade id passed to the adapter
 * as the current choice. It dims the host activity window as soon as it is constructed, and every
 * dismiss restores full opacity. A tapped grade closes the popup and is then forwarded to the
 * listener supplied by the caller.
 */
package com.syviria.classroom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.syviria.classroom.R;
import com.syviria.classroom.adapter.ChooseGradeAdapter;
import com.syviria.classroom.entity.Courseparams;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.view.widget.SpacesItemDecoration;

import java.util.List;

public class ChooseGradePopWindow extends PopupWindow implements ChooseGradeAdapter.OnItemViewClickLinstener {
    private final View mRootView;
    private Context mContext;
    RecyclerView popRecyclerview;
    List<Courseparams.Grade> gradeList;
    int chooseId;
    ChooseGradeAdapter.OnItemViewClickLinstener linstener;
    ChooseGradeAdapter adapter;

    /**
     * The context must be an Activity, because the constructor dims its window through
     * setBackgroundAlpha.
     */
    public ChooseGradePopWindow(Context context, List<Courseparams.Grade> grades, int gradeId, ChooseGradeAdapter.OnItemViewClickLinstener linstener) {
        super(context);
        this.mContext = context;
        this.linstener = linstener;
        this.gradeList = grades;
        this.chooseId = gradeId;
        setBackgroundAlpha(0.3f);
        // The empty drawable gives the popup a background, which PopupWindow commonly needs for
        // outside touches to dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_choose_grade, null);
        this.setContentView(mRootView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }


    // Dims or restores the host activity's window behind the popup.
    public void setBackgroundAlpha(float bgAlpha) {
        // The cast throws ClassCastException when the context is not an Activity.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    private void initView() {
        popRecyclerview = (RecyclerView) mRootView.findViewById(R.id.pop_recyclerview);
        // The grid has two columns and scrolls vertically, with no reversed layout.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        popRecyclerview.setLayoutManager(layoutManager);
        popRecyclerview.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 10.0f)));
        // chooseId is handed to the adapter so that it can tell which grade is currently chosen.
        adapter = new ChooseGradeAdapter(mContext, gradeList, chooseId);
        adapter.setItemViewClickLinstener(this);
        popRecyclerview.setAdapter(adapter);
    }

    /**
     * Only acts when the popup is hidden, so a second call while it is open does nothing. It
     * rebuilds the adapter with the new gradeId so the chosen grade shown matches the caller's
     * current value.
     */
    public void show(View view, int gradeId) {
        if (!isShowing()) {
            if (adapter != null) {
                chooseId = gradeId;
                adapter = new ChooseGradeAdapter(mContext, gradeList, chooseId);
                adapter.setItemViewClickLinstener(this);
                popRecyclerview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            showAsDropDown(view);
        }
    }

    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        super.dismiss();
    }

    @Override
    public void onItemClick(Courseparams.Grade grade) {
        // Dismissing first restores the activity's opacity before the caller reacts to the chosen
        // grade.
        dismiss();
        linstener.onItemClick(grade);
    }
}
