/*
 * Declares the textbook and lesson-preparation HTTP endpoints as a Retrofit interface, each method
 * returning an RxJava Observable that performs the call when subscribed. GET methods send their
 * arguments as query or path parameters, while every POST method takes its whole body as one
 * String already serialized to JSON, which LessonPresenter builds with Gson. Responses are parsed
 * into the model types named, and most POST calls hand back the raw response as a String.
 */
package com.syviria.xhy.api;

import com.syviria.xhy.model.BookDetail;
import com.syviria.xhy.model.BookList;
import com.syviria.xhy.model.GoodLessonBean;
import com.syviria.xhy.model.LessonCategory;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each path starts with "/", which Retrofit resolves against the host of the base URL, dropping
 * any path the base URL carries. In getBooks, pageNo and pageSize go straight into the query; in
 * publishLesson the int parameter named classId is sent as the "belong" query. setEditingState
 * adds a "t" query beside its body, which LessonPresenter fills with the current time in
 * milliseconds so successive calls use different URLs.
 */
public interface LessonApi {

    /**
     * 获取课本筛选所有数据
     */
    @GET("/core/book/param")
    Observable<LessonCategory> getParam(@Query("orgId") int orgId);

    /**
     * 根据课本ID获取课本详情
     *
     * @param bookGuid
     */
    @GET("/core/book/{bookGuid}")
    Observable<BookDetail> getBookDetail(@Path("bookGuid") String bookGuid);

    /**
     * 获取课本列表
     */
    @GET("/core/book")
    Observable<BookList> getBooks(@Query("orgId") int orgId,
                                  @Query("classId") String classId,
                                  @Query("lessonId") String lessonId,
                                  @Query("timeId") String timeId,
                                  @Query("pageNo") int pageNo,
                                  @Query("pageSize") int pageSize);

    /**
     * 获取个人备课列表
     */
    @GET("/core/book/personal")
    Observable<ArrayList<BookDetail>> getPersonalLesson(@Query("orgId") int orgId,
                                                        @Query("classId") String classId,
                                                        @Query("lessonId") String lessonId,
                                                        @Query("timeId") String timeId);

    /**
     * 删除本地课本
     *
     * @param body bookGuid 需要被删除的课本guid集合
     */
    @POST("/core/book/delete")
    Observable<String> deleteLocalLesson(@Body String body);

    /**
     * 获取精品备课列表
     */
    @GET("/core/personal/goodwork/books")
    Observable<ArrayList<GoodLessonBean>> getGoodLesson(@Query("orgId") int orgId);

    /**
     * 精品备课 图片上传
     *
     * @param body bookGuid 课本guid
     *              imageUrl 图片url
     *              comment  照片描述
     */
    @POST("/core/personal/goodwork/upload")
    Observable<String> uploadGoodLesson(@Body String body);


    /**
     * 上传做好的课本图片
     *
     * @param body propertyJson
     *         bookGuid 课本id
     *         modelPicture 课本图片
     */
    @POST("/core/book/model/pictures")
    Observable<String> uploadPic(@Body String body);


    /**
     * 录音课件
     */
    @POST("/core/book/prepare/lesson/browses")
    Observable<String> browses(@Body String body);

    /**
     * 录音课件
     */
    @POST("/core/book/prepare/lesson/check")
    Observable<String> uploadRecord(@Body String body);


    /**
     * 上传图文课件
     */
    @POST("/areditor/release/save/rich/text")
    Observable<String> uploadRichText(@Body String body);

    /**
     * 发布备课课程
     */
    @GET("/areditor/release/CheckMagicBook")
    Observable<String> publishLesson(@Query("guid") String bookGuid,
                                      @Query("belong") int classId);

    /**
     * 复制到我的本册
     */
    @POST("/areditor/release/copy")
    Observable<String> copy(@Body String body);

    /**
     * 检查课本是否正在编辑
     * @param body {bookGuid, status, userId}
     */
    @POST("/areditor/edit/books/check")
    Observable<String> checkIsEditing(@Body String body);


    /**
     * 设置课本为编辑状态
     * @param body
     * {bookGuid = xxx,status =1(0),userId = xxx}
     */
    @POST("/areditor/edit/books")
    Observable<String> setEditingState(@Query("t") long timestamp,@Body String body);
}
