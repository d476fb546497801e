package com.syviria.classroom.api;

import com.syviria.classroom.api.model.ConditionListModel;
import com.syviria.classroom.api.model.VideoClassListModel;
import com.syviria.classroom.api.model.VideoCourseModel;
import com.syviria.classroom.api.model.VideoInfoModel;
import com.syviria.classroom.entity.CourseBanner;
import com.syviria.classroom.entity.CourseInfo;
import com.syviria.classroom.entity.CourseModules;
import com.syviria.classroom.entity.CourseNavigation;
import com.syviria.classroom.entity.CoursePages;
import com.syviria.classroom.entity.CourseUnitDetail;
import com.syviria.classroom.entity.Courseparams;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 课程模块网络请求接口
 *
 */
public interface CourseApiService {

    /**
     * 获取课程列表分页数据 - 有参数url
     *
     * @param params
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/courses")
    Observable<CoursePages> getCourseList(@QueryMap Map<String, Integer> params, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取课程详情 - url参数
     *
     * @param courseId
     * @return
     */
    @GET("/courses/{id}")
    Observable<CourseInfo> getCourseInfo(@Path("id") int courseId);

    /**
     * 获取当前用户所有课程分页数据
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/course/userCourses")
    Observable<CoursePages> getUserCourseList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("courseType") String courseType);

    /**
     * 为账号（或设备）增加试用课程
     * @param body
     * @return
     */
    @POST("/course/userCourses/add")
    Observable<String> addFreeCourses(@Body String body);


    /**
     * 获取我的课程首页banner
     *
     * @return
     */
    @GET("/course/banners")
    Observable<List<CourseBanner>> getCourseHomeBanners();

    /**
     * 提交banner浏览
     *
     * @return
     */
    @POST("/course/banners/browse")
    Observable<String> bannerBrowse(@Body String body);

    /**
     * 获取我的课程导航栏信息
     *
     * @return
     */
    @GET("/course/navigators")
    Observable<List<CourseNavigation>> getCourseNavigators();

    /**
     * 获取模块分页数据
     *
     * @return Observable<CourseModules>
     */
    @GET("/course/module/{templateId}")
    Observable<CourseModules> getCourseModule(@Path("templateId") int templateId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取课程列表头部通用内容
     *
     * @return Observable<Courseparams>
     */
    @GET("/course/params")
    Observable<Courseparams> getCourseParams();

    /**
     * 获取课程详情轮播图数据
     *
     * @param courseid
     * @return
     */
    @GET("/course/banners")
    Observable<List<CourseBanner>> getCourseDetailBanners(@Query("courseId") int courseid);

    /**
     * 获取视频课分页数据
     *
     * @return Observable<VideoClassListModel>
     */
    @GET("/course/videoCourses")
    Observable<VideoClassListModel> getVideoCourseList(@Query("gradeType") int gradeType, @Query("courseType") int courseType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取条件筛选数据
     *
     * @return
     */
    @GET("/course/videoCourses/conditions")
    Observable<ConditionListModel> getConditionList();

    /**
     * 课程详情数据
     *
     * @return
     */
    @GET("/course/videoCourses/{courseId}")
    Observable<VideoCourseModel> getVideoCourseDetail(@Path("courseId") int courseId);

    /**
     * 获取视频播放地址
     *
     * @return
     */
    @GET("/course/videoCourses/video/detail")
    Observable<VideoInfoModel> getVideoDetail(@Query("courseId") int courseId, @Query("resourceNo") String resourceNo);

    /**
     * 提交视频课浏览
     *
     * @return
     */
    @POST("/course/videoCourses/browse")
    Observable<VideoCourseModel> browseVideoClass(@Body String body);

    /**
     * 购课
     *
     * @return
     */
    @POST("/course/videoCourses/purchase")
    Observable<String> purchaseVideoClass(@Body String body);


    /**
     * 上报视频播放时间
     *
     * @param body
     * @return
     */
    @POST("/course/videoCourses/play")
    Observable<String> videoPlayTime(@Body String body);

    /**
     * 获取课程详情数据
     *
     * @return
     */
    @GET("/course/units/{unitId}/{courseId}")
    Observable<CourseUnitDetail> getCourseUnitDetail(@Path("unitId") int unitId, @Path("courseId") int courseId);

    /**
     * 提交课程单元阅读行为
     *
     * @return
     */
    @POST("/course/read/behaviors")
    Observable<CourseUnitDetail> setCourseUnitBehavior(@Body String body);

    /**
     * 添加课程
     * @param params
     * @return
     */
    @POST("/course/userCourses")
    Observable<Object> addUserCourse(@Body String params);
}
