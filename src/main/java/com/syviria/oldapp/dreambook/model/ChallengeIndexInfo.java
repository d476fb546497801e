/*
 * Holds a user's challenge summary: int counters, a list of per-tag answer stats and two coin
 * amounts. Each is reached through a getter and setter pair with no checks or derived values.
 * Nothing is computed here, and toString dumps every field for logging.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.ArrayList;

/**
 * All int fields default to 0 and the stats list to null until a setter runs, so a partly filled
 * object reads as zeros.
 */
public class ChallengeIndexInfo {

    /**
     * 击败比例
     */
    private int beatPerCent;
    /**
     * 我的最好成绩
     */
    private int bestRecord;
    /**
     * 上周排名
     */
    private int lastWeekRanking;
    /**
     * 复活卡数量
     */
    private int reliveCardNum;
    /**
     * 除掉错题卡数量
     */
    private int removeWrongCardNum;
    /**
     * 总挑战次数
     */
    private int challengeTotalNum;
    /**
     * 总答题次数(包含未完成的挑战)
     */
    private int totalNum;
    /**
     * 获取题库分类数量
     */
    private int usedNum;
    /**
     * 用户id
     */
    private int userId;

    /**
     * 正确率 标签信息
     */
    private ArrayList<ChallengeAnswerStats> qaChallengeUserAnswerStats;

    /**
     * 开始挑战消耗的梦想币
     */
    private int costMxb;

    /**
     * 我的梦想币
     */
    private int mxbNum;

    public int getCostMxb() {
        return costMxb;
    }

    public void setCostMxb(int costMxb) {
        this.costMxb = costMxb;
    }

    public int getMxbNum() {
        return mxbNum;
    }

    public void setMxbNum(int mxbNum) {
        this.mxbNum = mxbNum;
    }

    public int getChallengeTotalNum() {
        return challengeTotalNum;
    }

    public void setChallengeTotalNum(int challengeTotalNum) {
        this.challengeTotalNum = challengeTotalNum;
    }

    public int getBeatPerCent() {
        return beatPerCent;
    }

    public void setBeatPerCent(int beatPerCent) {
        this.beatPerCent = beatPerCent;
    }

    public int getBestRecord() {
        return bestRecord;
    }

    public void setBestRecord(int bestRecord) {
        this.bestRecord = bestRecord;
    }

    public int getLastWeekRanking() {
        return lastWeekRanking;
    }

    public void setLastWeekRanking(int lastWeekRanking) {
        this.lastWeekRanking = lastWeekRanking;
    }

    public int getReliveCardNum() {
        return reliveCardNum;
    }

    public void setReliveCardNum(int reliveCardNum) {
        this.reliveCardNum = reliveCardNum;
    }

    public int getRemoveWrongCardNum() {
        return removeWrongCardNum;
    }

    public void setRemoveWrongCardNum(int removeWrongCardNum) {
        this.removeWrongCardNum = removeWrongCardNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(int usedNum) {
        this.usedNum = usedNum;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored list reference, or null if setQaChallengeUserAnswerStats was never
     * called, so check it before iterating.
     */
    public ArrayList<ChallengeAnswerStats> getQaChallengeUserAnswerStats() {
        return qaChallengeUserAnswerStats;
    }

    /**
     * Stores the caller's list as is, without copying, so later edits to that list show up here.
     */
    public void setQaChallengeUserAnswerStats(ArrayList<ChallengeAnswerStats> qaChallengeUserAnswerStats) {
        this.qaChallengeUserAnswerStats = qaChallengeUserAnswerStats;
    }

    @Override
    public String toString() {
        // The stats list prints through ArrayList.toString, which calls each element's toString.
        // ChallengeAnswerStats does not override it, so elements appear as class name and hash,
        // and a null list prints as null.
        return "ChallengeIndexInfo{" +
                "beatPerCent=" + beatPerCent +
                ", bestRecord=" + bestRecord +
                ", lastWeekRanking=" + lastWeekRanking +
                ", reliveCardNum=" + reliveCardNum +
                ", removeWrongCardNum=" + removeWrongCardNum +
                ", challengeTotalNum=" + challengeTotalNum +
                ", totalNum=" + totalNum +
                ", usedNum=" + usedNum +
                ", userId=" + userId +
                ", qaChallengeUserAnswerStats=" + qaChallengeUserAnswerStats +
                ", costMxb=" + costMxb +
                ", mxbNum=" + mxbNum +
                '}';
    }
}
