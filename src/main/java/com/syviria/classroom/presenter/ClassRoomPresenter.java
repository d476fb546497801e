/*
 * Drives the classroom home screen: banners, the user's course list, a day-stamped recommendation
 * cache, course adding and a paged video class list. Network calls run on the io scheduler and
 * deliver on the main thread. Results go straight into a shared ClassRoomAdapter and are also
 * saved as JSON in ClassRoomSharePreference, so a failure can fall back to the last cached copy.
 * The recommendation cache, its day stamp and the per-user course-time map together decide whether
 * recommendations come from the cache or the server. Loading my courses chains into loading
 * recommendations, and adding a course refreshes both. The video list belongs to one
 * VideoClassListTask, whose outcomes reach the view through taskListener.
 */
package com.syviria.classroom.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syviria.classroom.adapter.ClassRoomAdapter;
import com.syviria.classroom.api.CourseApiService;
import com.syviria.classroom.api.VideoClassListTask;
import com.syviria.classroom.api.model.ConditionListModel;
import com.syviria.classroom.api.model.VideoClassModel;
import com.syviria.classroom.entity.Course;
import com.syviria.classroom.entity.CourseBanner;
import com.syviria.classroom.entity.CoursePages;
import com.syviria.classroom.entity.Courseparams;
import com.syviria.classroom.iview.IClassRoomView;
import com.syviria.classroom.util.ClassRoomSharePreference;
import com.syviria.classroom.util.TimeUtils;
import com.syviria.common.base.BasePresenter;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.network.ServerException;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.pagination.BaseTaskListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassRoomPresenter extends BasePresenter {
    /**
     * Package-private view, set once by the constructor, that receives loading, failure and
     * selection callbacks.
     */
    IClassRoomView iView;
    /**
     * Created by initVideoClassList. setSortGradeType, setSortCourseType and nextVideoPage use it
     * without a null check, so that method must run first.
     */
    private VideoClassListTask videoTask;

    public ClassRoomPresenter(Context context, IClassRoomView iView) {
        super(context);
        this.iView = iView;
    }

    public void getCourseBanners(ClassRoomAdapter mAdapter) {
        RetrofitClient.get().create(CourseApiService.class)
                .getCourseHomeBanners()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseBanner>>(context){
                    @Override
                    public void onNext(List<CourseBanner> courseBanners) {
                        mAdapter.setList(courseBanners);
                        mAdapter.notifyDataSetChanged();
                        iView.dismissLoading();
                        // The banners are cached as JSON after they are shown, so onError below
                        // can redisplay the list from the last success.
                        ClassRoomSharePreference.writeBannerInfo(new Gson().toJson(courseBanners));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to the cached banner JSON and still dismisses loading before
                        // the base error handling runs.
                        List<CourseBanner> courses = new Gson().fromJson(ClassRoomSharePreference.readBannerInfo(), new TypeToken<List<CourseBanner>>() {
                        }.getType());
                        mAdapter.setList(courses);
                        mAdapter.notifyDataSetChanged();
                        iView.dismissLoading();
                        super.onError(e);
                    }
                });
    }

    public void getMyCourseList(ClassRoomAdapter mAdapter){
        // Requests page 1 with up to 100 courses, so courses beyond the first 100 are not loaded
        // here.
        RetrofitClient.get().create(CourseApiService.class)
                .getUserCourseList(1, 100,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CoursePages>(context){
                    @Override
                    public void onNext(CoursePages coursePages) {
                        // The raw response is cached before any check, so an empty result also
                        // replaces an older cached list.
                        ClassRoomSharePreference.writeMyCourseInfo(new Gson().toJson(coursePages));
                        // For an empty list the adapter gets null without a notifyDataSetChanged
                        // here, but the flow still goes on to getRecommendCourseList.
                        if (coursePages == null || coursePages.getList().size() == 0) {
                            mAdapter.setMyCourseList(null);//我的课程为空
                        } else if (MethodUtil.getInstance().isUserLogin(context)) {
                            mAdapter.setMyCourseList(coursePages.getList());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A logged-out user with a non-empty list stops here, so neither the
                            // list is shown nor recommendations loaded.
                            return;
                        }
                        // Recommendations load only after my courses, so each reload of my courses
                        // also reloads recommendations.
                        getRecommendCourseList(mAdapter);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The offline fallback shows the cached list only when it is non-empty and
                        // does not chain into recommendations.
                        CoursePages coursePages = new Gson().fromJson(ClassRoomSharePreference.readMyCourseInfo(), CoursePages.class);
                        if (coursePages != null && coursePages.getList() != null && coursePages.getList().size() > 0) {
                            mAdapter.setMyCourseList(coursePages.getList());
                            mAdapter.notifyDataSetChanged();
                        }
                        super.onError(e);
                    }
                });
    }

    public void getRecommendCourseList(final ClassRoomAdapter mAdapter) {
        // Cached recommendations are used only while the stored day value is not less than needDay
        // for the current time; otherwise the code goes straight to the server.
        if (ClassRoomSharePreference.readDay() >= TimeUtils.needDay(System.currentTimeMillis())) {
            CoursePages coursePages = new Gson().fromJson(ClassRoomSharePreference.readRecommentCourseInfo(), CoursePages.class);
            // Per-user map keyed by course id; any recommended course that has an entry here is
            // removed.
            Map<Integer, Long> map = ClassRoomSharePreference.readCourseTime(UserCacheManage.get().getUserId());
            if (coursePages != null) {
                List<Course> courses = coursePages.getList();
                // Iterating backwards keeps remove(i) from shifting elements that have not been
                // visited yet.
                for (int i = courses.size() - 1; i >= 0; i--) {//去掉我的课程里有的
                    if (map.get(courses.get(i).getCourseId()) != null) {
                        courses.remove(i);
                    }
                }
                // Cached picks are shown only if more than two survive the filter, and they are
                // shuffled to vary the order.
                if (courses.size() > 2) {
                    Collections.shuffle(courses);
                    mAdapter.setRecommendCourseList(courses);
                    mAdapter.notifyDataSetChanged();
                }
                // With five or more left the cache is enough and no request is sent. With three or
                // four they are shown, but the server is still queried and its list replaces them.
                // With two or fewer nothing is shown until the server answers. For example, 6
                // cached with 1 owned leaves 5, which are shown with no request.
                if (courses.size() > 4) {
                    return;
                }

            }
        }
        //request server
        Map<String, Integer> map = new HashMap<>();
        // The key keeps this exact spelling, which ClassSelectPresenter also uses; the value 1
        // here against 0 there separates the two queries.
        map.put("isRecomemnd",1);
        RetrofitClient.get().create(CourseApiService.class)
                .getCourseList(map, 1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CoursePages>(context) {
                    @Override
                    public void onNext(CoursePages coursePages) {
                        // A successful fetch stamps the current day value, which makes the cache
                        // current for the check above.
                        ClassRoomSharePreference.writeDay(TimeUtils.needDay(System.currentTimeMillis()));
                        // The server list is shown as returned, without the owned-course filter or
                        // the shuffle applied to cached data.
                        mAdapter.setRecommendCourseList(coursePages.getList());
                        mAdapter.notifyDataSetChanged();
                        ClassRoomSharePreference.writeRecommentCourseInfo(new Gson().toJson(coursePages));
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the cached recommendations are shown shuffled, whatever the
                        // day stamp, and without filtering owned courses.
                        CoursePages coursePages = new Gson().fromJson(ClassRoomSharePreference.readRecommentCourseInfo(), CoursePages.class);
                        if (coursePages != null) {
                            List<Course> recommendCourses = coursePages.getList();
                            Collections.shuffle(recommendCourses);
                            mAdapter.setRecommendCourseList(recommendCourses);
                            mAdapter.notifyDataSetChanged();
                        }
                        super.onError(e);
                    }
                });

    }

    /**
     * ids may hold several course ids separated by commas, as refreshRecommend splits them. When
     * isRecommend is true the view also gets afterChooseCourse on success.
     */
    public void addCourse(final String ids, final boolean isRecommend, ClassRoomAdapter mAdapter) {
        RetrofitClient.get().create(CourseApiService.class)
                .addUserCourse(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    public void onNext(Object obj) {
                        // On success the added ids are removed from the cached recommendations and
                        // then my courses reload. getMyCourseList itself calls
                        // getRecommendCourseList again unless it returns early for a logged-out
                        // user, so recommendations may load twice.
                        Toast.makeText(context,"课程添加成功，可以在我的课程查看和学习。",Toast.LENGTH_SHORT).show();
                        if (isRecommend) {
                            iView.afterChooseCourse();
                        }
                        //refresh recommend courses
                        refreshRecommend(ids, mAdapter);
                        //refresh my courses
                        getMyCourseList(mAdapter);
                    }

                    @Override
                    public void onException(ServerException e) {
                        // Server error code 800002 shows a suggestion toast and drops the ids from
                        // the cached recommendations, just as a success does. Any other server
                        // error only reloads recommendations.
                        if (e.getErrorCode() == 800002) {
                            ToastUtil.showSuggestionErrorToast("该课程异常，请查看其他课程").show();
                            refreshRecommend(ids, mAdapter);
                        } else{
                            getRecommendCourseList(mAdapter);
                        }
                    }
                });
    }

    private void refreshRecommend(String ids, ClassRoomAdapter mAdapter) {
        Gson gson = new GsonBuilder().create();
        CoursePages coursePages = gson.fromJson(ClassRoomSharePreference.readRecommentCourseInfo(), CoursePages.class);
        // Example: ids "12,15" against cached ids [12, 20, 15] leaves [20]. Each id is compared as
        // a string with courseId + "".
        String[] idArray = ids.split(",");
        if (coursePages != null && coursePages.getList() != null) {
            for (int i = coursePages.getList().size() - 1; i >= 0; i--) {
                for (String id : idArray) {
                    if (TextUtils.equals(id, coursePages.getList().get(i).getCourseId() + "")) {
                        coursePages.getList().remove(i);
                        // Checking stops once entry i is removed, because index i would then point
                        // at a different course.
                        break;
                    }
                }
            }
        }
        // The cache is written back even when nothing was cached before. Recommendations then
        // reload, using this pruned cache if the day stamp is current and more than two courses
        // remain.
        ClassRoomSharePreference.writeRecommentCourseInfo(gson.toJson(coursePages));
        getRecommendCourseList(mAdapter);
    }

    /**
     * This grade fetch has no onError override, so on failure changeGrade is not called and only
     * the base observer handling runs.
     */
    @Deprecated
    public void getGrades(){
        RetrofitClient.get().create(CourseApiService.class)
                .getCourseParams()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Courseparams>(context){
                    @Override
                    public void onNext(Courseparams courseparams) {
                        iView.changeGrade(courseparams.getGradeList());
                    }
                });
    }

    public void getConditionList(){
        RetrofitClient.get().create(CourseApiService.class)
                .getConditionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ConditionListModel>(context){
                    @Override
                    public void onNext(ConditionListModel conditionListModel) {
                        iView.getCondition(conditionListModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure goes to iView.fail without calling super.onError.
                        iView.fail();
                    }
                });
    }

    public void initVideoClassList(RecyclerView.Adapter adapter, List<VideoClassModel> list){
        // A new task replaces any earlier one; it starts at 100 items per page and reloads at
        // once.
        videoTask = new VideoClassListTask(context,list,adapter,taskListener);
        videoTask.setCountPerPage(100);
        videoTask.excuteReset();
    }

    public void setSortGradeType(int gradeType){
        // Changing a filter reloads from the start with excuteReset and keeps the current page
        // size.
        videoTask.setGradeType(gradeType);
        videoTask.excuteReset();
    }

    public void setSortCourseType(int courseType){
        videoTask.setCourseType(courseType);
        videoTask.excuteReset();
    }

    public void refreshVideoClass(){
        if (videoTask != null){
            // When the known total is above 100, the page size is raised to it so one reset
            // request covers it; for example, a total of 250 gives one page of 250, while a total
            // of 80 keeps the page size at 100.
            if (videoTask.getTotalSize() > 100){
                videoTask.setCountPerPage(videoTask.getTotalSize());
            }else {
                videoTask.setCountPerPage(100);
            }
            videoTask.excuteReset();
        }
    }

    public void nextVideoPage(){
        // Further pages are fetched only when the task reports needFresh.
        if (videoTask.needFresh()){
            videoTask.excute();
        }
    }

    /**
     * This field is initialised before the constructor body runs, so it is ready when
     * initVideoClassList passes it to the task. Every no-network and failure callback, reset or
     * not, maps to iView.fail. Only a reset success is reported, and a next-page success does
     * nothing.
     */
    private BaseTaskListener taskListener = new BaseTaskListener() {
        @Override
        public void onExcuteNoNetwork() {
            iView.fail();
        }

        @Override
        public void onExcuteResetSuccess() {
            iView.getVideoSuccess();
        }

        @Override
        public void onExcuteSuccess() {

        }

        @Override
        public void onExcuteFail() {
            iView.fail();
        }

        @Override
        public void onExcuteResetNoNetwork() {
            iView.fail();
        }

        @Override
        public void onExcuteResetFail() {
            iView.fail();
        }
    };
}
