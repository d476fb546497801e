/*
 * Fetches video courses page by page, filtered by grade type and course type, and appends each
 * page to the list inherited from Task_Base. post runs the request on an IO thread and observes on
 * the main thread; onGetResult records the server's paging values and appends the page. Both
 * filters stay at 0 until their setters are called, and they are read on each post.
 */
package com.syviria.classroom.api;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.syviria.classroom.api.model.VideoClassListModel;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.pagination.ITaskListener;
import com.syviria.pagination.Task_Base;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频课列表Task
 */

public class VideoClassListTask extends Task_Base<VideoClassListModel>{
    /**
     * 课程形式
     */
    private int courseType;
    /**
     * 年级分类
     */
    private int gradeType;
    
    public VideoClassListTask(Context context, List list, RecyclerView.Adapter adapter, ITaskListener listener) {
        super(context, list, adapter, listener);
    }
    
    @Override
    public void post(BaseObserver<VideoClassListModel> imObserver, int pageNo) {
        // Arguments go in the order the service method declares, gradeType before courseType,
        // which is the reverse of the field order here.
        RetrofitClient.get().create(CourseApiService.class).getVideoCourseList(gradeType , courseType , pageNo ,this.countPerPage)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(imObserver);
    }

    @Override
    public void onGetResult(VideoClassListModel result) {
        this.pageNumber = result.getPageNum();
        this.totalPage = result.getPages();
        // With no list in the response, nothing is appended and onSuccess still gets an empty
        // list, so listeners are called back either way.
        if(null != result.getList()){
            this.list.addAll(result.getList());
            this.onSuccess(result.getList());
        } else {
            this.list.addAll(new ArrayList());
            this.onSuccess(new ArrayList());
        }
    }

    public int getGradeType() {
        return gradeType;
    }

    public void setGradeType(int gradeType) {
        this.gradeType = gradeType;
    }


    public int getCourseType() {
        return courseType;
    }


    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    //返回已加载数据的条数
    public int getTotalSize() {
        return this.list.size();
    }

}
