/*
 * Fetches the course home screen's banners, navigation entries and template modules through
 * Retrofit and RxJava. Each request runs on the IO scheduler, and its results are delivered on the
 * Android main thread. A successful list is pushed into the caller's adapter, the view's loading
 * indicator is dismissed, and the list is saved as JSON in ClassRoomSharePreference. On failure,
 * the last saved JSON is parsed back so the screen can still show cached content.
 * getCourseModulesById instead hands pages to the view and caches them per template and page
 * number, while bannerBrowse only reports a banner view and ignores the reply.
 */
package com.syviria.classroom.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.classroom.adapter.CourseAdapter;
import com.syviria.classroom.api.CourseApiService;
import com.syviria.classroom.entity.CourseBanner;
import com.syviria.classroom.entity.CourseModuleDetail;
import com.syviria.classroom.entity.CourseModules;
import com.syviria.classroom.entity.CourseNavigation;
import com.syviria.classroom.fragment.CourseHomeFragment;
import com.syviria.classroom.iview.ICourseView;
import com.syviria.classroom.util.ClassRoomSharePreference;
import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.network.ServerException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class CoursePresenter extends BasePresenter {

    /**
     * View callback supplied by the constructor; the request callbacks below use it to dismiss
     * loading, deliver pages or report failures.
     */
    ICourseView iView;


    public CoursePresenter(Context context, ICourseView iView) {
        super(context);
        this.iView = iView;
    }

    /**
     * Takes the fragment's nested adapter type, not the classroom.adapter CourseAdapter that
     * getCourseModules uses.
     */
    public void getCourseBanners(CourseHomeFragment.CourseAdapter adapter) {
        RetrofitClient.get().create(CourseApiService.class)
                .getCourseHomeBanners()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseBanner>>(context) {
                    @Override
                    public void onNext(List<CourseBanner> bannerList) {

                        // The adapter receives the list before notifyDataSetChanged, so the redraw
                        // sees it. The JSON written afterwards is what onError restores on a later
                        // failure.
                        adapter.setList(bannerList);
                        adapter.notifyDataSetChanged();
                        iView.dismissLoading();
                        ClassRoomSharePreference.writeBannerInfo(new Gson().toJson(bannerList));
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first. The cached banner JSON is then parsed
                        // with a TypeToken so Gson builds a List<CourseBanner> instead of a list
                        // of raw maps.
                        super.onError(e);
                        List<CourseBanner> banners = new Gson().fromJson(
                                ClassRoomSharePreference.readBannerInfo(),
                                new TypeToken<List<CourseBanner>>(){}.getType()
                        );
                        adapter.setList(banners);
                        adapter.notifyDataSetChanged();
                        iView.dismissLoading();
                    }
                });

    }

    /**
     * Uses the same fetch, cache and fallback steps as getCourseBanners, but for navigation
     * entries, going through writeCourseNavigation and readCourseNavigation.
     */
    public void getCourseNavigators(CourseHomeFragment.CourseAdapter adapter) {
        RetrofitClient.get().create(CourseApiService.class)
                .getCourseNavigators()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseNavigation>>(context) {
                    @Override
                    public void onNext(List<CourseNavigation> navigationList) {

                        // Navigation goes through setNavigation, so the same fragment adapter can
                        // hold both banners and navigation entries.
                        adapter.setNavigation(navigationList);
                        adapter.notifyDataSetChanged();
                        iView.dismissLoading();
                        ClassRoomSharePreference.writeCourseNavigation(new Gson().toJson(navigationList));

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Restores the navigation list that onNext last saved, using the same
                        // TypeToken approach as the banner fallback.
                        List<CourseNavigation> navigations = new Gson().fromJson(
                                ClassRoomSharePreference.readCourseNavigation(),
                                new TypeToken<List<CourseNavigation>>(){}.getType()
                        );
                        adapter.setNavigation(navigations);
                        adapter.notifyDataSetChanged();
                        iView.dismissLoading();
                    }
                });

    }

    /**
     * Loads one page of modules for a template into the adapter. templateId, pageNo and pageSize
     * go only to the server, because writeCourseModules and readCourseModules take no template or
     * page.
     */
    public void getCourseModules(CourseAdapter adapter, int templateId, int pageNo, int pageSize) {

        RetrofitClient.get().create(CourseApiService.class)
                .getCourseModule(templateId,pageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CourseModules>(context) {
                    @Override
                    public void onNext(CourseModules courseModules) {

                        // Only the list inside CourseModules is used here; its hasNextPage flag is
                        // read only by getCourseModulesById.
                        adapter.setModules(courseModules.getList());
                        adapter.notifyDataSetChanged();
                        iView.dismissLoading();
                        ClassRoomSharePreference.writeCourseModules(new Gson().toJson(courseModules.getList()));
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Unlike the banner and navigation handlers, this one applies the cached
                        // modules and dismisses loading before super.onError runs.
                        List<CourseModuleDetail> modules = new Gson().fromJson(
                                ClassRoomSharePreference.readCourseModules(),
                                new TypeToken<List<CourseModuleDetail>>(){}.getType()
                        );
                        adapter.setModules(modules);
                        adapter.notifyDataSetChanged();
                        iView.dismissLoading();
                        super.onError(e);
                    }
                });

    }

    /**
     * Delivers one page of modules to the view through loadCourses, together with whether more
     * pages exist. Each page is cached under its templateId and pageNo.
     */
    public void getCourseModulesById(int templateId, int pageNo, int pageSize) {
        RetrofitClient.get().create(CourseApiService.class)
                .getCourseModule(templateId,pageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CourseModules>(context) {
                    @Override
                    public void onNext(CourseModules courseModules) {

                        iView.loadCourses(courseModules.getList(),courseModules.isHasNextPage());
                        // The cache key includes pageNo, so each page of a template is stored
                        // separately and the fallback reads back the same page that was requested.
                        ClassRoomSharePreference.writeCourse(templateId,pageNo,new Gson().toJson(courseModules.getList()));

                    }

                    @Override
                    public void onException(ServerException e) {
                        super.onException(e);
                        // Only template 0 falls back to cached pages. For other templates, a
                        // server error makes no loadCourses call here.
                        if(templateId==0){
                            List<CourseModuleDetail> modules = new Gson().fromJson(
                                    ClassRoomSharePreference.readCourse(templateId,pageNo),
                                    new TypeToken<List<CourseModuleDetail>>(){}.getType()
                            );

                            // A cached page is used only if it is full. With pageSize 10, a cache
                            // of 10 items is shown with hasNextPage true. A cache of 7 items, or
                            // none at all, gives an empty list and false, which ends paging.
                            if(modules!=null&&modules.size()>=pageSize){
                                iView.loadCourses(modules,true);
                            }else {
                                iView.loadCourses(new ArrayList<>(),false);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Here any non-empty cache counts. With pageSize 10, a cached page of 7
                        // items is still shown with hasNextPage true.
                        if(templateId==0){
                            List<CourseModuleDetail> modules = new Gson().fromJson(
                                    ClassRoomSharePreference.readCourse(templateId,pageNo),
                                    new TypeToken<List<CourseModuleDetail>>(){}.getType()
                            );
                            if(modules!=null&&modules.size()>0){
                                iView.loadCourses(modules,true);
                            }else {
                                iView.loadCourses(new ArrayList<>(),false);
                            }
                        }else {
                            // For other templates, a ServerException passes its own code and
                            // message to fail. The listed connection, host and timeout exceptions
                            // map to code 2 with a fixed message, and any other throwable reaches
                            // no view callback.
                            if (e instanceof ServerException){
                                ServerException exception=(ServerException)e;
                                iView.fail(exception.getErrorCode(),exception.getMessage());
                            }else  if (e instanceof ConnectException||e instanceof TimeoutException
                                    ||e instanceof SocketTimeoutException||e instanceof UnknownHostException
                                    ||e instanceof NoRouteToHostException){
                                iView.fail(2,"请检测网络");
                            }
                        }
                    }
                });

    }

    /**
     * Builds the JSON body by concatenation; bannerId 5 gives {"bannerId": 5}.
     */
    public void bannerBrowse(int bannerId){
        String data="{\"bannerId\": "+
                bannerId+
                "}";
        RetrofitClient.get().create(CourseApiService.class)
                .bannerBrowse(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onNext(String s) {

                    }
                    // Both callbacks are empty, and this onError override does not call super, so
                    // success and failure both end here without effect.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
