/*
 * Loads one course's detail and banners from CourseApiService and hands each result to an
 * IClassInfoView. Each call creates the Retrofit service, runs the request on the RxJava io
 * scheduler and delivers the result on the Android main thread, so view callbacks run on the UI
 * thread. A failure is reported as a null value to the same callback that receives success, so the
 * view must handle null.
 */
package com.syviria.classroom.presenter;

import android.content.Context;

import com.syviria.classroom.api.CourseApiService;
import com.syviria.classroom.entity.CourseBanner;
import com.syviria.classroom.entity.CourseInfo;
import com.syviria.classroom.iview.IClassInfoView;
import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ClassInfoPresenter extends BasePresenter {

    private IClassInfoView iView;

    public ClassInfoPresenter(Context context,IClassInfoView iView) {
        super(context);
        this.iView = iView;
    }

    public void getCourseBanners(int courseId) {
        RetrofitClient.get().create(CourseApiService.class)
                .getCourseDetailBanners(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseBanner>>(context){
                    @Override
                    public void onNext(List<CourseBanner> courseBanners) {
                        iView.showBanner(courseBanners);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view gets a null banner list, and super.onError is not
                        // called here, unlike in getCourseInfo.
                        iView.showBanner(null);
                    }
                });
    }

    public void getCourseInfo(int courseId) {
        RetrofitClient.get().create(CourseApiService.class)
                .getCourseInfo(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CourseInfo>(context){
                    @Override
                    public void onNext(CourseInfo course) {
                        iView.onCourse(course);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, and then the view receives null in place
                        // of a course.
                        super.onError(e);
                        iView.onCourse(null);
                    }
                });
    }
}
