/*
 * Holds the challenge ranking reply that QAApi.response emits: a user id, logo, ranking, streak
 * and kept days, the best user's id, logo, name and best streak, and two lists of QARanking
 * entries. It has only getters and setters, declared in a different order from the fields. Object
 * fields stay null and int fields stay 0 until they are assigned.
 */
package com.syviria.oldapp.dreambook.webapi.model;

import java.util.List;

public class QARankingList {


    /**
     * bestContinuousCorrectNum : 0
     * bestUserId : 0
     * bestUserLogo : string
     * bestUserName : string
     * continuousCorrectNum : 0
     * keepDays : 0
     * qaChallengeBestRankingVos : [{"order":0,"rankingInfo":"string","userId":0,"userLogo":"string","userName":"string"}]
     * qaChallengeRankingInfoList : [{"order":0,"rankingInfo":"string","userId":0,"userLogo":"string","userName":"string"}]
     * userId : 0
     * userLogo : string
     * userRanking : 0
     */

    private int bestContinuousCorrectNum;
    private int bestUserId;
    private String bestUserLogo;
    private String bestUserName;
    private int continuousCorrectNum;
    private int keepDays;
    /**
     * Both lists hold QARanking; which list is meant depends only on the getter used,
     * getQaChallengeBestRankingVos or getQaChallengeRankingInfoList.
     */
    private List<QARanking> qaChallengeBestRankingVos;
    private List<QARanking> qaChallengeRankingInfoList;
    private int userId;
    private String userLogo;
    /**
     * userRanking is a plain int, so a rank that was never set reads as 0.
     */
    private int userRanking;

    /**
     * Kept apart from bestContinuousCorrectNum; both are plain ints that read 0 when unset.
     */
    public int getContinuousCorrectNum() {
        return continuousCorrectNum;
    }

    public void setContinuousCorrectNum(int continuousCorrectNum) {
        this.continuousCorrectNum = continuousCorrectNum;
    }

    /**
     * Returns the stored list itself, not a copy, and null until it has been set.
     */
    public List<QARanking> getQaChallengeRankingInfoList() {
        return qaChallengeRankingInfoList;
    }

    public void setQaChallengeRankingInfoList(List<QARanking> qaChallengeRankingInfoList) {
        this.qaChallengeRankingInfoList = qaChallengeRankingInfoList;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public int getUserRanking() {
        return userRanking;
    }

    public void setUserRanking(int userRanking) {
        this.userRanking = userRanking;
    }


    public int getBestContinuousCorrectNum() {
        return bestContinuousCorrectNum;
    }

    public void setBestContinuousCorrectNum(int bestContinuousCorrectNum) {
        this.bestContinuousCorrectNum = bestContinuousCorrectNum;
    }

    public int getBestUserId() {
        return bestUserId;
    }

    public void setBestUserId(int bestUserId) {
        this.bestUserId = bestUserId;
    }

    public String getBestUserLogo() {
        return bestUserLogo;
    }

    public void setBestUserLogo(String bestUserLogo) {
        this.bestUserLogo = bestUserLogo;
    }

    public String getBestUserName() {
        return bestUserName;
    }

    public void setBestUserName(String bestUserName) {
        this.bestUserName = bestUserName;
    }

    public int getKeepDays() {
        return keepDays;
    }

    public void setKeepDays(int keepDays) {
        this.keepDays = keepDays;
    }

    /**
     * Like the other list getter, this returns the stored reference and may be null.
     */
    public List<QARanking> getQaChallengeBestRankingVos() {
        return qaChallengeBestRankingVos;
    }

    public void setQaChallengeBestRankingVos(List<QARanking> qaChallengeBestRankingVos) {
        this.qaChallengeBestRankingVos = qaChallengeBestRankingVos;
    }


}
