/*
 * Backs the video class list screen. It loads course details, reads the user's info before a
 * purchase, buys classes, adds free courses and fetches playable video details, reporting each
 * result to IVideoClassListView. Every request runs on the IO scheduler, with results observed on
 * the main thread. Request bodies are JSON strings built by concatenation. showVideo and
 * videoPlayTime only notify the server and ignore the outcome.
 */
package com.syviria.classroom.presenter;

import android.content.Context;

import com.syviria.classroom.api.ActivateCodeApi;
import com.syviria.classroom.api.CourseApiService;
import com.syviria.user.model.entity.UserInfo;
import com.syviria.classroom.api.model.VideoCourseModel;
import com.syviria.classroom.api.model.VideoInfoModel;
import com.syviria.classroom.iview.IVideoClassListView;
import com.syviria.common.base.BasePresenter;
import com.syviria.mcl.Log;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.network.ServerException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VideoClassListPresenter extends BasePresenter {

    IVideoClassListView iView;

    public VideoClassListPresenter(Context context, IVideoClassListView iView) {
        super(context);
        this.iView = iView;
    }

    /**
     * Failures use BaseObserver's default handling, so the view hears only of success.
     */
    public void initDetailData(int id) {
        RetrofitClient.get().create(CourseApiService.class)
                .getVideoCourseDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VideoCourseModel>(context) {
                    @Override
                    public void onNext(VideoCourseModel courseDetailV2) {
                        iView.onLoadDetail(courseDetailV2);
                    }
                });
    }

    /**
     * isAll and infoV2 are not sent to the server. They are carried through unchanged to
     * onCheckBuyType, together with the value from getUserMXZ.
     */
    public void getUserInfo(boolean isAll, VideoInfoModel infoV2) {
        RetrofitClient.get().create(ActivateCodeApi.class)
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfo>(context) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        iView.onCheckBuyType(isAll,infoV2,userInfo.getUserMXZ());
                    }
                });
    }

    /**
     * In the body, itemId is gradeId and itemType is classId; 3 and 7 give {"itemId":
     * 3,"itemType": 7}. On success, both ids are echoed back to the view; failures get only
     * BaseObserver's handling.
     */
    public void buyClass(int gradeId, int classId) {
        String data="{\"itemId\": "+
                gradeId+
                ",\"itemType\": "+ classId+
                "}";
        RetrofitClient.get().create(CourseApiService.class)
                .purchaseVideoClass(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onNext(String s) {
                        iView.onBuyClass(gradeId,classId);
                    }
                });
    }

    /**
     * Reports that a video was opened. The returned VideoCourseModel and any error are both
     * discarded.
     */
    public void showVideo(int videoCourseDetailId, int videoCourseId) {
        String data="{\"courseDetailId\": "+
                videoCourseDetailId+
                ",\"courseId\": "+ videoCourseId+
                "}";
        RetrofitClient.get().create(CourseApiService.class)
                .browseVideoClass(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VideoCourseModel>(context) {
                    @Override
                    public void onNext(VideoCourseModel s) {

                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * model must be non-null, because its resource number is read while the request is built. On
     * success, the server's detail is played instead of the passed model. Failures other than
     * ServerException get only BaseObserver's handling.
     */
    public void playVideo(int id, VideoInfoModel model) {
        RetrofitClient.get().create(CourseApiService.class)
                .getVideoDetail(id,model.getResourceNo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VideoInfoModel>(context) {
                    @Override
                    public void onNext(VideoInfoModel courseDetailV2) {
                        iView.onPlayVideo(courseDetailV2);
                    }

                    // On a server error, play with the model that was passed in
                    @Override
                    public void onException(ServerException e) {
                        iView.onPlayVideo(model);
                    }
                });
    }

    /**
     * The view gets 0 on success and the server's error code on a ServerException, so one callback
     * carries both outcomes.
     */
    public void addFreeCourses(int courseId,int courseType) {
        String data="{\"courseId\": "+
                courseId+
                ",\"courseType\": "+ courseType+
                "}";
        RetrofitClient.get().create(CourseApiService.class)
                .addFreeCourses(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onNext(String s) {
                        iView.onAddFreeCourse(0);
                    }

                    @Override
                    public void onException(ServerException e) {
                        // The error code is logged before it is forwarded, because the base
                        // onException is not called.
                        Log.i("addFreeCourses","onException = "+e.getErrorCode());
                        iView.onAddFreeCourse(e.getErrorCode());
                    }

                });
    }

    /**
     * Sends playback progress. Ids 4 and 9 with sliceTime 30 and position 120 give
     * {"courseDetailId": 4,"courseId": 9,"playTime":30,"playProgress": 120}. The empty onException
     * drops server errors.
     */
    public void videoPlayTime(int courseDetailId,int courseId,int sliceTime,int slicePlayingPosition) {
        String data="{\"courseDetailId\": "+
                courseDetailId+
                ",\"courseId\": "+ courseId+
                ",\"playTime\":"+sliceTime+
                ",\"playProgress\": "+slicePlayingPosition+
                "}";
        RetrofitClient.get().create(CourseApiService.class)
                .videoPlayTime(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onNext(String s) {

                    }
                    @Override
                    public void onException(ServerException e) {

                    }
                });
    }
}
