/*
 * Turns each LessonApi endpoint into a method that sends the request and hands the result to a
 * caller-supplied BaseObserver. Every method builds a LessonApi from the client
 * RetrofitClient.get() returns, runs the call on the RxJava io scheduler and delivers results on
 * the Android main thread, so the observer may touch views. Methods whose endpoint takes a body
 * first assemble a Gson JsonObject and serialize it to a string, and deleteLocalLesson instead
 * gathers GUIDs into a DeleteLessonBean. The class declares no fields of its own, so the requests
 * are independent and may be made in any order.
 */
package com.syviria.xhy.api.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.xhy.api.LessonApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessonPresenter extends BasePresenter {

    public LessonPresenter(Context context) {
        super(context);
    }

    /**
     * 获取各个类目
     */
    public void getParam(int orgId, BaseObserver subscriber) {
        // A new LessonApi proxy is created per call; subscribeOn(io) runs the request off the main
        // thread, observeOn(mainThread) moves the observer's callbacks to the UI thread, and
        // subscribe starts the request, so nothing is sent until this last call.
        RetrofitClient.get()
                .create(LessonApi.class)
                .getParam(orgId)
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取课本详情
     */
    public void getBookDetail(String bookGuid, BaseObserver subscriber) {
        RetrofitClient.get()
                .create(LessonApi.class)
                .getBookDetail(bookGuid)
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取备课课程列表
     *
     * @param orgId    学校id
     * @param classId  课程类型id
     * @param lessonId 课程id
     * @param timeId   时间id
     */
    public void getBooks(int orgId, String classId, String lessonId, String timeId, int pageNo, int pageSize, BaseObserver subscriber) {
        // Filter ids and paging numbers go unchanged into the query; pageNo and pageSize are not
        // checked here.
        RetrofitClient.get()
                .create(LessonApi.class)
                .getBooks(orgId, classId, lessonId, timeId, pageNo, pageSize)
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 个人备课
     */
    public void getPersonalLesson(int orgId, String classId, String lessonId, String timeId, BaseObserver subscriber) {
        RetrofitClient.get()
                .create(LessonApi.class)
                .getPersonalLesson(orgId, classId, lessonId, timeId)
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 删除本地课本
     *
     * @param bookData 需要被删除的课本
     */
    public void deleteLocalLesson(HashMap<String, Book> bookData, BaseObserver subscriber) {
        // Collects the GUIDs to delete; only the map values are read, and the keys play no part.
        DeleteLessonBean deleteLessonBean = new DeleteLessonBean();
        // HashMap iteration order is unspecified, so the order of GUIDs in the body is too.
        for (Map.Entry<String, Book> mid : bookData.entrySet()) {
            Book book = mid.getValue();
            // Null values are skipped, and so are books whose getIsPreview() is anything but 0;
            // for example, entries holding null, a book with preview 1 and a book with preview 0
            // and GUID "g1" yield only "g1".
            if (book != null) {   // 跳过预览课本
                if (book.getIsPreview()==0) {
                    deleteLessonBean.addBookGuid(book.getGUID());
                }
            }
        }
        // If no GUID is left, as with an empty map, no request is made and the subscriber is never
        // subscribed, so it receives no onNext, onError or onComplete call at all.
        if (deleteLessonBean.getBookGuid().size() > 0) {
            // Gson writes the bean's list field under its field name, giving for two books a body
            // such as {"bookGuid":["g1","g2"]}.
            Gson gson = new Gson();
            RetrofitClient.get()
                    .create(LessonApi.class)
                    .deleteLocalLesson(gson.toJson(deleteLessonBean))
                    .subscribeOn(Schedulers.io())   // 发布者在子线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * 获取精品备课列表
     *
     * @param orgId 学校id
     */
    public void getGoodLesson(int orgId, BaseObserver subscriber) {
        RetrofitClient.get()
                .create(LessonApi.class)
                .getGoodLesson(orgId)
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 精品备课 图片上传
     *
     * @param bookGuid 课本id，
     * @param imageUrl 图片地址
     * @param comment  照片描述
     */
    public void uploadGoodLesson(String bookGuid, String imageUrl, String comment, BaseObserver subscriber) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        // The JSON keys are the server's names and keep insertion order; arguments ("g1", "u",
        // "c") serialize to {"bookGuid":"g1","comment":"c","imageUrl":"u"}.
        jsonObject.addProperty("bookGuid", bookGuid);
        jsonObject.addProperty("comment", comment);
        jsonObject.addProperty("imageUrl", imageUrl);
        RetrofitClient.get()
                .create(LessonApi.class)
                .uploadGoodLesson(gson.toJson(jsonObject))
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 上传做好的图片
     *
     * @param bookGuid 课本id，
     */
    public void uploadPic(String bookGuid, String picUrl, BaseObserver subscriber) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bookGuid", bookGuid);
        // The picture URL is sent under the key "modelPicture", not under the parameter name.
        jsonObject.addProperty("modelPicture", picUrl);
        RetrofitClient.get()
                .create(LessonApi.class)
                .uploadPic(gson.toJson(jsonObject))
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 录音课件
     */
    public void browses(String content, BaseObserver subscriber) {
        // content is posted exactly as given, so the caller must supply the complete JSON text;
        // uploadRecord below does the same with its json argument.
        RetrofitClient.get()
                .create(LessonApi.class)
                .browses(content)
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 录音课件
     */
    public void uploadRecord(String json, BaseObserver subscriber) {
        RetrofitClient.get()
                .create(LessonApi.class)
                .uploadRecord(json)
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 上传图文课件
     */
    public void uploadRichText(String bookGuid, String artExtension, String lesson, BaseObserver
            subscriber) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bookGuid", bookGuid);
        jsonObject.addProperty("artExtension", artExtension);
        // lesson is stored as a string property, so JSON text in it is sent escaped inside a
        // string rather than as a nested object: lesson {"a":1} becomes
        // "prepareLessonStep":"{\"a\":1}".
        jsonObject.addProperty("prepareLessonStep", lesson);
        RetrofitClient.get().create(LessonApi.class)
                .uploadRichText(gson.toJson(jsonObject))
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 发布备课课程
     */
    public void publishLesson(String bookGuid, int classId, BaseObserver subscriber) {
        // classId is forwarded as LessonApi's "belong" query parameter next to the book GUID.
        RetrofitClient.get().create(LessonApi.class)
                .publishLesson(bookGuid, classId)
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 复制精品课程到我的本地
     */
    public void copy(String bookGuid, String standardBookGuid, BaseObserver observer) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        // Both GUIDs are sent as plain string properties, e.g.
        // {"bookGuid":"g1","standardBookGuid":"s1"}.
        jsonObject.addProperty("bookGuid", bookGuid);
        jsonObject.addProperty("standardBookGuid", standardBookGuid);
        RetrofitClient.get().create(LessonApi.class)
                .copy(gson.toJson(jsonObject))
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 检查课本是否正在编辑
     */
    public void checkIsEditing(String bookGuid, int status, int userId, BaseObserver
            observer) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bookGuid", bookGuid);
        // status and userId are added as JSON numbers, giving e.g.
        // {"bookGuid":"g1","status":1,"userId":7}.
        jsonObject.addProperty("status", status);
        jsonObject.addProperty("userId", userId);
        RetrofitClient.get().create(LessonApi.class)
                .checkIsEditing(gson.toJson(jsonObject))
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 设置课本编辑状态
     */
    public void setEditingState(String bookGuid, int status, int userId, BaseObserver observer) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bookGuid", bookGuid);
        jsonObject.addProperty("status", status);
        jsonObject.addProperty("userId", userId);
        // Posts the same body shape as checkIsEditing, plus a "t" query set to
        // System.currentTimeMillis(), so calls made at different times go to different URLs.
        RetrofitClient.get().create(LessonApi.class)
                .setEditingState(System.currentTimeMillis(),gson.toJson(jsonObject))
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Request body for deleteLocalLesson; Gson writes its single list field as the "bookGuid"
     * array.
     */
    public static class DeleteLessonBean {
        /**
         * Starts as an empty list rather than null, so addBookGuid and the size() check in
         * deleteLocalLesson work on a fresh bean; passing null to setBookGuid would make both
         * throw.
         */
        private List<String> bookGuid = new ArrayList<>();

        public List<String> getBookGuid() {
            return bookGuid;
        }

        public void setBookGuid(List<String> bookGuid) {
            this.bookGuid = bookGuid;
        }

        public void addBookGuid(String id) {
            bookGuid.add(id);
        }
    }

}
