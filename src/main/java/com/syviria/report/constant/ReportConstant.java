/*
 * Fixed locations of the local files that hold reports not yet uploaded, all under a Report folder
 * in the app root, plus the operateType codes that tell which screen a report came from.
 */
package com.syviria.report.constant;

import com.syviria.oldapp.dreambook.constant.MXRConstant;

import java.io.File;

public class ReportConstant {
    /**
     * File.separator ends the folder path, so each file constant below only appends a bare file
     * name.
     */
    public static final String DREAMBOOK_REPORT_ROOT_PATH = MXRConstant.APP_ROOT_PATH + "Report" + File.separator;

    public static final String UNUPLOAD_DREAMGROUP_DYNAMIC_REPORT_DATA_FILE = DREAMBOOK_REPORT_ROOT_PATH + "UnUploadDreamGroupDynamicReportData";
    public static final String UNUPLOAD_DYNAMICDETAIL_COMMENT_REPORT_DATA_FILE = DREAMBOOK_REPORT_ROOT_PATH + "UnUploadDynamicDetailCommentReportData";
    public static final String UNUPLOAD_COMMENTREPLY_REPORT_DATA_FILE = DREAMBOOK_REPORT_ROOT_PATH + "UnUploadCommentReplyReportData";  // 回复评论未上传数据文件

    public static final int UPLOAD_DREAMGROUP_HOMEPAGE_DYNAMIC_REPORT = 1; //1 首页动态 的上报
    public static final int UPLOAD_TOPICPAGE_DYNAMIC_REPORT = 2; //2 话题对应的动态 的上报
    public static final int UPLOAD_DYNAMICDETAIL_COMMENT_REPORT = 3; //动态详情页 的上报
    public static final int UPLOAD_MESSAGECENTER_COMMENT_REPLY_REPORT = 4; //消息中心 的上报
}
