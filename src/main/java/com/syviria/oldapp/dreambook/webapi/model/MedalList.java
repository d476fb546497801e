/*
 * Plain holder for the medal summary that MedalApi.getMedal emits: counts of active medals and of
 * active one-, two- and three-star medals, the overall medal count, and the list of Medal entries.
 * It has no logic beyond getters and setters, and its int fields read 0 until assigned.
 */
package com.syviria.oldapp.dreambook.webapi.model;

import java.util.List;

public class MedalList {

    /**
     * activeMedalNum : 0
     * activeStarOneNum : 0
     * activeStarThreeNum : 0
     * activeStarTwoNum : 0
     * medalNum : 0
     * qaMedalList : [{"finishTimes":0,"iconActive":"string","iconInactive":"string","id":0,"medalDesc":"string","name":"string","starNum":0,"starOneCount":0,"starThreeCount":0,"starTwoCount":0,"type":0}]
     */

    private int activeMedalNum;
    private int activeStarOneNum;
    private int activeStarThreeNum;
    private int activeStarTwoNum;
    private int medalNum;
    /**
     * Null until it is set, because nothing here creates a default list, so code that iterates it
     * must check first.
     */
    private List<Medal> qaMedalList;


    public int getActiveMedalNum() {
        return activeMedalNum;
    }

    public void setActiveMedalNum(int activeMedalNum) {
        this.activeMedalNum = activeMedalNum;
    }

    public int getActiveStarOneNum() {
        return activeStarOneNum;
    }

    public void setActiveStarOneNum(int activeStarOneNum) {
        this.activeStarOneNum = activeStarOneNum;
    }

    public int getActiveStarThreeNum() {
        return activeStarThreeNum;
    }

    public void setActiveStarThreeNum(int activeStarThreeNum) {
        this.activeStarThreeNum = activeStarThreeNum;
    }

    public int getActiveStarTwoNum() {
        return activeStarTwoNum;
    }

    public void setActiveStarTwoNum(int activeStarTwoNum) {
        this.activeStarTwoNum = activeStarTwoNum;
    }

    public int getMedalNum() {
        return medalNum;
    }

    public void setMedalNum(int medalNum) {
        this.medalNum = medalNum;
    }

    /**
     * Returns the stored reference itself rather than a copy, so changes made through it change
     * this object's list.
     */
    public List<Medal> getQaMedalList() {
        return qaMedalList;
    }

    public void setQaMedalList(List<Medal> qaMedalList) {
        this.qaMedalList = qaMedalList;
    }


}
