/*
 * Holds one quiz result as a serializable bean: the recommended book, the question list, accuracy,
 * quiz ID and name, and the ranking list. It also keeps the current ranking position, a book GUID
 * and the number of people surpassed. The constructor creates empty question and ranking lists so
 * both getters return a usable list. Every other field starts at 0 or null.
 */
package com.syviria.oldapp.dreambook.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamReactData implements Serializable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -10330003510086189L;
    private ExamRecommend bookVo;
    private List<Question> questionArray;
    private int accuracy;
    private int qaId;
    private String name;
    private List<QaRanking> rankingList;
    private int currentRankingSort;
    private String bookGuid;
    private int surpassPersons;
    

    public ExamRecommend getBookVo() {
        return bookVo;
    }

    public void setBookVo(ExamRecommend bookVo) {
        this.bookVo = bookVo;
    }

    public int getSurpassPersons() {
        return surpassPersons;
    }

    public void setSurpassPersons(int surpassPersons) {
        this.surpassPersons = surpassPersons;
    }

    public String getBookGuid() {
        return bookGuid;
    }

    public void setBookGuid(String bookGuid) {
        this.bookGuid = bookGuid;
    }

    /**
     * Both lists start empty, not null; passing null to setRankingList or setQuestionList removes
     * that guarantee for later callers.
     */
    public ExamReactData() {
        rankingList = new ArrayList<QaRanking>();
        questionArray = new ArrayList<Question>();
    }
    
    public List<QaRanking> getRankingList() {
        return rankingList;
    }

    public void setRankingList(List<QaRanking> rankingList) {
        this.rankingList = rankingList;
    }

    public int getCurrentRankingSort() {
        return currentRankingSort;
    }

    public void setCurrentRankingSort(int currentRankingSort) {
        this.currentRankingSort = currentRankingSort;
    }

    public int getQaId() {
        return qaId;
    }

    public void setQaId(int qaId) {
        this.qaId = qaId;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public List<Question> getQuestionArray() {
        return questionArray;
    }

    public void setQuestionArray(List<Question> questionArray) {
        this.questionArray = questionArray;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
}
