/*
 * Holds one quiz and parses it from a JSON object. parseItem fills the scalar fields when their
 * keys exist and hands the nested recommended book to ExamRecommend.parseItem. It passes each
 * element of questionList to Question.parseItem, then returns the object. The JSON key name maps
 * to qaName. The time, ip and isPk fields are not read from JSON and change only through their
 * setters. All parsing runs inside one try block, so the first failure stops the remaining fields
 * from being read.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamTest implements Serializable {

    private static final long serialVersionUID = -10330003510086189L;
    // 题目
    private List<Question> questionList = new ArrayList<Question>();

    private int accuracy; // 正确率
    private String coverUrl; // 图片地址
    private int isPartIn; // 0:否 1：是
    private String qaName;
    private int position; // 排名
    private int qaId; // 问答ID
    private ExamRecommend recommendBook; // 推荐绘本
    private int userNum; // 答题人数
    private long endTime;
    private long startTime;
    private String ip;
    /**
     * Starts at 0 explicitly; parseItem never sets it, so only setIsPk changes it.
     */
    private int isPk = 0;

    /**
     * Returns null only for a null argument; for any other input it returns an instance, possibly
     * partly filled.
     */
    public static ExamTest parseItem(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        ExamTest examTest = new ExamTest();

        try {
            if (jsonObject.has("accuracy")) {
                // Reads accuracy as a string and converts it, so a value of "85" gives 85, while a
                // non-numeric value throws NumberFormatException, which ends parsing here and
                // leaves every later field at its default.
                examTest.accuracy = Integer.parseInt(JsonParser.parseString(jsonObject, "accuracy"));
            }

            if (jsonObject.has("coverUrl")) {
                examTest.coverUrl = JsonParser.parseString(jsonObject, "coverUrl");
            }

            if (jsonObject.has("isPartIn")) {
                examTest.isPartIn = JsonParser.parseInt(jsonObject, "isPartIn");
            }

            if (jsonObject.has("name")) {
                examTest.qaName = JsonParser.parseString(jsonObject, "name");
            }

            if (jsonObject.has("position")) {
                examTest.position = JsonParser.parseInt(jsonObject, "position");
            }

            if (jsonObject.has("qaId")) {
                examTest.qaId = JsonParser.parseInt(jsonObject, "qaId");
            }

            if (jsonObject.has("userNum")) {
                examTest.userNum = JsonParser.parseInt(jsonObject, "userNum");
            }

            if (jsonObject.has("recommendBook")) {
                // Passes the parent object and the key, because ExamRecommend.parseItem looks up
                // the nested object itself; the result may be null.
                examTest.recommendBook = ExamRecommend.parseItem(jsonObject, "recommendBook");
            }

            // When questionList is absent or not an array, optJSONArray returns null and the
            // length call below throws, which the catch absorbs; the question list then stays
            // empty.
            JSONArray array = jsonObject.optJSONArray("questionList");

            for (int i = 0; i < array.length(); i++) {
                Question questionItem = Question.parseItem(array.optJSONObject(i));
                // The parse result is added without a null check, so list position i always
                // matches array index i.
                examTest.questionList.add(questionItem);
            }

        } catch (Exception e) {
            // Prints and swallows any parsing failure, so the caller gets whatever was filled
            // before it.
            e.printStackTrace();
        }

        return examTest;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getIsPartIn() {
        return isPartIn;
    }

    public void setIsPartIn(int isPartIn) {
        this.isPartIn = isPartIn;
    }

    public String getQaName() {
        return qaName;
    }

    public void setQaName(String qaName) {
        this.qaName = qaName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getQaId() {
        return qaId;
    }

    public void setQaId(int qaId) {
        this.qaId = qaId;
    }

    public ExamRecommend getRecommendBook() {
        return recommendBook;
    }

    public void setRecommendBook(ExamRecommend recommendBook) {
        this.recommendBook = recommendBook;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getIsPk() {
        return isPk;
    }

    public void setIsPk(int isPk) {
        this.isPk = isPk;
    }

}
