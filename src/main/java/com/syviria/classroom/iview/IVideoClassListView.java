/*
 * Callbacks for a video course screen: loaded detail, a purchase-type check with its price, a free
 * course being added, video playback, and a purchase for a target id and type.
 */
package com.syviria.classroom.iview;

import com.syviria.classroom.api.model.VideoCourseModel;
import com.syviria.classroom.api.model.VideoInfoModel;

public interface IVideoClassListView {
    void onLoadDetail(VideoCourseModel videoClassModel);
    void onCheckBuyType(boolean isFinished, VideoInfoModel video, double price);
    void onAddFreeCourse(int id);
    void onPlayVideo(VideoInfoModel video);
    void onBuyClass(int targetId,int targetType);
}
