/*
 * Queues a user's reports of group posts, post comments and comment replies in three local cache
 * files for later sending. Each public method builds a report model from its arguments and the
 * current user's id. A private find method then reads that kind's file as {"list":[...]}, parses
 * every entry with fastjson, appends the new report, and hands the list to the matching write
 * method, which rewrites the whole file. Each report kind has its own file from ReportConstant, so
 * the three queues never mix, and nothing here contacts a server.
 */
package com.syviria.report.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.report.constant.ReportConstant;
import com.syviria.report.model.DynamicCommentReport;
import com.syviria.report.model.DynamicReport;
import com.syviria.report.model.ReplyReport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportDataUpload {

    /**
     * Used only to reach the local user database for the reporter's id.
     */
    private Context mContext;

    public ReportDataUpload(Context context) {
        mContext = context;
    }

    /**
     * 上报 Dreamgroup动态缓存数据操作
     *
     * @param operateType  上报接口调用类型 1 首页动态 的上报 2 话题对应的动态 的上报
     * @param reportId     上报对应的id，动态id 或 话题id
     * @param reportReason 上报原因
     */
    public void uploadDreamGroupDynamicReportToCache(int operateType, long reportId, String reportReason) {
        User user = MXRDBManager.getInstance(mContext).getUserIfExist();
        DynamicReport dynamicReport = new DynamicReport();
        dynamicReport.setOperateType(operateType);
        dynamicReport.setReportId(reportId);
        dynamicReport.setReportReason(reportReason);
        dynamicReport.setUserId(user.getUserID());//用户ID
        findDreamGroupDynamicReportFromFile(dynamicReport);
    }

    /**
     * 从缓存中找到未上报成功的Dreamgroup 动态上报信息
     *
     * @param dynamicReport dynamicReport
     */
    private void findDreamGroupDynamicReportFromFile(DynamicReport dynamicReport) {
        List<DynamicReport> dynamicReportList = new ArrayList<DynamicReport>();
        String str = DreamGroupCacheDataUtilOperate.getDataFromCache(ReportConstant.UNUPLOAD_DREAMGROUP_DYNAMIC_REPORT_DATA_FILE);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            // A missing or empty "list" array leaves only the new report to write.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each org.json entry is turned back into text so fastjson can map it onto
                    // DynamicReport fields.
                    DynamicReport dynamicReport1 = JSON.parseObject(jsonArray.optJSONObject(i).toString(), DynamicReport.class);

                    dynamicReportList.add(dynamicReport1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Appended last, so the file stays oldest first. Example: a file with 2 entries is
        // rewritten with 3.
        dynamicReportList.add(dynamicReport);
        writeDreamGroupDynamicReportDataToFile(dynamicReportList);
    }

    /**
     * 将Dreamgroup 动态数据写入缓存文件
     *
     * @param dynamicReportList dynamicReportList
     */
    private void writeDreamGroupDynamicReportDataToFile(List<DynamicReport> dynamicReportList) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dynamicReportList.size(); i++) {
                JSONObject dataObj1 = null;
                dataObj1 = new JSONObject(dynamicReportList.get(i).toString());
                jsonArray.put(dataObj1);
            }
            dataObj.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Overwrites the whole file with the rebuilt list rather than appending to it.
        DreamGroupCacheDataUtilOperate.writerDataToCache(ReportConstant.UNUPLOAD_DREAMGROUP_DYNAMIC_REPORT_DATA_FILE, dataObj.toString());
    }

    /**
     * 上报 动态评论接口调用数据操作
     *
     * @param operateType  上报接口调用类型   动态详情页 的上报
     * @param reportId     上报对应的动态评论id
     * @param reportReason 上报原因
     */
    public void uploadDynamicDetailCommentReportToCache(int operateType, int reportId, String reportReason) {
        User user = MXRDBManager.getInstance(mContext).getUserIfExist();
        DynamicCommentReport dynamicCommentReport = new DynamicCommentReport();
        dynamicCommentReport.setOperateType(operateType);
        dynamicCommentReport.setReportId(reportId);
        dynamicCommentReport.setReportReason(reportReason);
        dynamicCommentReport.setUserId(user.getUserID());//用户ID
        findDynamicDetailCommentReportFromFile(dynamicCommentReport);
    }

    /**
     * 从缓存中找到未上报成功的动态评论的上报信息
     *
     * @param dynamicCommentReport dynamicCommentReport
     */
    private void findDynamicDetailCommentReportFromFile(DynamicCommentReport dynamicCommentReport) {
        List<DynamicCommentReport> dynamicCommentReportList = new ArrayList<DynamicCommentReport>();
        String str = DreamGroupCacheDataUtilOperate.getDataFromCache(ReportConstant.UNUPLOAD_DYNAMICDETAIL_COMMENT_REPORT_DATA_FILE);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    DynamicCommentReport dynamicCommentReport1 = JSON.parseObject(jsonArray.optJSONObject(i).toString(), DynamicCommentReport.class);

                    dynamicCommentReportList.add(dynamicCommentReport1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dynamicCommentReportList.add(dynamicCommentReport);
        writeDynamicDetailCommentReportDataToFile(dynamicCommentReportList);
    }

    /**
     * 将动态评论的上报信息写入缓存文件
     *
     * @param dynamicCommentReportList dynamicCommentReportList
     */
    private void writeDynamicDetailCommentReportDataToFile(List<DynamicCommentReport> dynamicCommentReportList) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dynamicCommentReportList.size(); i++) {
                JSONObject dataObj1 = null;
                dataObj1 = new JSONObject(dynamicCommentReportList.get(i).toString());
                jsonArray.put(dataObj1);
            }
            dataObj.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DreamGroupCacheDataUtilOperate.writerDataToCache(ReportConstant.UNUPLOAD_DYNAMICDETAIL_COMMENT_REPORT_DATA_FILE, dataObj.toString());
    }

    /**
     * 评论回复 的数据上报缓存数据操作
     *
     * @param operateType 操作类型 消息中心评论回复id的上报
     * @param msgId       评论回复id
     * @param repType     回复类型
     * @param repReason   回复理由
     */
    public void uploadCommentReplyReportToCache(int operateType, int msgId, int repType, String repReason) {
        User user = MXRDBManager.getInstance(mContext).getUserIfExist();
        ReplyReport replyReport = new ReplyReport();
        replyReport.setMsgId(msgId);//回复ID
        replyReport.setUserId(user.getUserID());//用户ID
        replyReport.setRepType(repType);
        replyReport.setRepReason(repReason);
        replyReport.setOperateType(operateType);//上报接口调用类型（消息中心 的上报）
        findCommentReplyReportFromFile(replyReport);
    }

    /**
     * 从缓存文件中找到未上传成功的 评论回复上报信息
     *
     * @param replyReport replyReport
     */
    private void findCommentReplyReportFromFile(ReplyReport replyReport) {
        List<ReplyReport> replyReports = new ArrayList<>();
        String str = DreamGroupCacheDataUtilOperate.getDataFromCache(ReportConstant.UNUPLOAD_COMMENTREPLY_REPORT_DATA_FILE);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    ReplyReport replyReport1 = JSON.parseObject(jsonArray.optJSONObject(i).toString(), ReplyReport.class);

                    replyReports.add(replyReport1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        replyReports.add(replyReport);
        writeCommentReplyReportDataToFile(replyReports);
    }

    /**
     * 将评论回复的 上报信息 写入缓存文件
     *
     * @param replyReports replyReports
     */
    private void writeCommentReplyReportDataToFile(List<ReplyReport> replyReports) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < replyReports.size(); i++) {
                JSONObject dataObj1 = null;
                dataObj1 = new JSONObject(replyReports.get(i).toString());
                jsonArray.put(dataObj1);
            }
            dataObj.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DreamGroupCacheDataUtilOperate.writerDataToCache(ReportConstant.UNUPLOAD_COMMENTREPLY_REPORT_DATA_FILE, dataObj.toString());
    }
}
