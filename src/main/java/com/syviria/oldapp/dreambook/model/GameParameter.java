/*
 * Holds five integer settings for a quiz game round: retry count, skill count, starting lives,
 * starting trophies and the number of questions. Each field has a plain getter and setter with no
 * validation, so zero or negative values pass through unchanged and every field starts at 0.
 */
package com.syviria.oldapp.dreambook.model;

public class GameParameter {

  private int rebootNums; // 重新答题

  private int skillNums; // 技能

  private int lives; // 初始生命值

  private int mxzNums; // 初始魔仙奖杯

  private int maxRights; // 多少题

  public int getRebootNums() {
    return rebootNums;
  }

  public void setRebootNums(int rebootNums) {
    this.rebootNums = rebootNums;
  }

  public int getSkillNums() {
    return skillNums;
  }

  public void setSkillNums(int skillNums) {
    this.skillNums = skillNums;
  }

  public int getLives() {
    return lives;
  }

  public void setLives(int lives) {
    this.lives = lives;
  }

  public int getMxzNums() {
    return mxzNums;
  }

  public void setMxzNums(int mxzNums) {
    this.mxzNums = mxzNums;
  }

  public int getMaxRights() {
    return maxRights;
  }

  public void setMaxRights(int maxRights) {
    this.maxRights = maxRights;
  }

}
