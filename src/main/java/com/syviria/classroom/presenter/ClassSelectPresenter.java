/*
 * Serves a course selection screen. It loads course filter parameters, pages through courses
 * filtered by grade, subject and version with isRecomemnd set to 0, and adds a course for the
 * user. Each request runs on the io scheduler and reports to ISelectClassView on the main thread.
 * The two listing methods build the same query and differ only in which loadCourses overload they
 * call: one passes the has-next-page flag and one omits it.
 */
package com.syviria.classroom.presenter;

import android.content.Context;
import android.widget.Toast;

import com.syviria.classroom.api.CourseApiService;
import com.syviria.classroom.entity.CoursePages;
import com.syviria.classroom.entity.Courseparams;
import com.syviria.classroom.iview.ISelectClassView;
import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ClassSelectPresenter extends BasePresenter {
    private ISelectClassView iView;

    public ClassSelectPresenter(Context context,ISelectClassView iView){
        super(context);
        this.iView = iView;
    }

    public void getParams(){
        RetrofitClient.get().create(CourseApiService.class)
                .getCourseParams()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Courseparams>(context){
                    @Override
                    public void onNext(Courseparams courseparams) {
                        iView.showParams(courseparams);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure still calls showParams, with null, before the base error
                        // handling runs.
                        iView.showParams(null);
                        super.onError(e);
                    }
                });
    }

    /**
     * Number of courses requested per page by both listing methods.
     */
    public static final int SIZE_PAGE = 30;

    public void getRecommendCourseList(int pageNo, int gradeId, Integer subjectId, Integer versionId) {
        // Each filter is added only when it is nonzero, so 0 means no filter on it. For example,
        // grade 3, subject 0 and version 5 send gradeId=3 and versionId=5 along with
        // isRecomemnd=0.
        Map<String, Integer> map = new HashMap<>();
        if (gradeId != 0) {
            map.put("gradeId", gradeId);
        }

        if (subjectId != 0) {
            map.put("subjectId", subjectId);
        }

        if (versionId != 0) {
            map.put("versionId", versionId);
        }
        // isRecomemnd is always 0 here, the opposite of ClassRoomPresenter's recommendation query.
        map.put("isRecomemnd",0);
        RetrofitClient.get().create(CourseApiService.class)
                .getCourseList(map, pageNo, SIZE_PAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CoursePages>(context){
                    @Override
                    public void onNext(CoursePages coursePages) {
                        iView.loadCourses(coursePages.getList(),coursePages.isHasNextPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base error handling the view receives null with false, so it
                        // sees no next page.
                        iView.loadCourses(null,false);
                    }
                });
    }

    /**
     * Sends the same query as getRecommendCourseList, but results go to the single-argument
     * loadCourses, so no next-page flag reaches the view.
     */
    public void getRefreshCourseList(int pageNo, int gradeId, Integer subjectId, Integer versionId) {
        Map<String, Integer> map = new HashMap<>();
        if (gradeId != 0) {
            map.put("gradeId", gradeId);
        }

        if (subjectId != 0) {
            map.put("subjectId", subjectId);
        }

        if (versionId != 0) {
            map.put("versionId", versionId);
        }

        map.put("isRecomemnd",0);
        RetrofitClient.get().create(CourseApiService.class)
                .getCourseList(map, pageNo, SIZE_PAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CoursePages>(context){
                    @Override
                    public void onNext(CoursePages coursePages) {
                        iView.loadCourses(coursePages.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iView.loadCourses(null);
                    }
                });
    }

    /**
     * id is passed straight to addUserCourse and echoed to addCourseSuccess on success. A failure
     * gets only the base error handling and no view callback.
     */
    public void addCourse(final String id){
        RetrofitClient.get().create(CourseApiService.class)
                .addUserCourse(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(context){
                    @Override
                    public void onNext(Object o) {
                        Toast.makeText(context,"添加课程成功",Toast.LENGTH_SHORT).show();
                        iView.addCourseSuccess(id);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
