/*
 * Loads the current user's courses page by page, filtered by a course-type string, into the list
 * inherited from Task_Base. post sends one page request on an IO thread and delivers it on the
 * main thread; onGetResult then stores the server's paging values and appends the page.
 */
package com.syviria.classroom.api;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.syviria.classroom.entity.CoursePages;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.pagination.ITaskListener;
import com.syviria.pagination.Task_Base;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyClassListTask extends Task_Base<CoursePages>{

    /**
     * Sent as the courseType query on every request, so call setType before post for the filter to
     * apply.
     */
    private String type = "";

    public MyClassListTask(Context context, List list, RecyclerView.Adapter adapter, ITaskListener listener) {
        super(context, list, adapter, listener);
    }
    /**
     * 设置课程状态
     * @param type 课程状态
     */
    public void setType(String type){
        this.type = type;
    }
    @Override
    public void post(BaseObserver observer, int pageNo) {
        // Page size is the inherited countPerPage, and type is read at call time.
        RetrofitClient.get().create(CourseApiService.class).getUserCourseList(pageNo, this.countPerPage, type)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }

    @Override
    public void onGetResult(CoursePages result) {
        // Paging state is overwritten from the response, not counted locally; the page is appended
        // to the shared list before onSuccess receives the same items.
        this.pageNumber = result.getPageNum();
        this.totalPage = result.getPages();
        this.list.addAll(result.getList());
        this.onSuccess(result.getList());
    }

    

}
