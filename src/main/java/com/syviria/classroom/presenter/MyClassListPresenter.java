/*
 * Drives a paginated list of the user's classes through MyClassListTask. initTask builds the task
 * over the caller's course list and adapter. The refresh and load methods do nothing until
 * initTask has run. Reset outcomes reach the view through taskListener.
 */
package com.syviria.classroom.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.syviria.classroom.api.MyClassListTask;
import com.syviria.classroom.entity.Course;
import com.syviria.classroom.iview.IMyClassListView;
import com.syviria.common.base.BasePresenter;
import com.syviria.pagination.BaseTaskListener;

import java.util.List;

public class MyClassListPresenter extends BasePresenter {

    private IMyClassListView classView;

    private MyClassListTask classTask;

    /**
     * Only reset success and reset failure are reported to the view.
     */
    private BaseTaskListener taskListener = new BaseTaskListener() {
        @Override
        public void onExcuteResetSuccess() {
            classView.onGetListSuccess();
        }

        @Override
        public void onExcuteResetFail() {
            classView.onGetListFail();
        }
    };


    public MyClassListPresenter(Context context, IMyClassListView classView) {
        super(context);
        this.classView = classView;
    }

    public void initTask(RecyclerView.Adapter adapter, List<Course> courses) {
        classTask = new MyClassListTask(context, courses, adapter, taskListener);
        // Pages hold 100 items.
        classTask.setCountPerPage(100);
    }

    //刷新列表
    public void refreshData() {
        if (classTask != null) {
            classTask.excuteReset();
        }
    }

    //切换类型
    public void refreshData(String type) {
        if (classTask != null) {
            // The type is set before the reset, so the reloaded first page is requested with the
            // new type.
            classTask.setType(type);
            classTask.excuteReset();
        }
    }

    //向后加载列表
    public void loadData() {
        // needFresh decides whether another page is requested; when it returns false, the call
        // does nothing.
        if (classTask != null && classTask.needFresh()) {
            classTask.excute();
        }

    }
}
