/*
 * Carries one tag's id and name with an int correct rate, and can move between Android components
 * as a Parcelable. writeToParcel flattens the three fields, and CREATOR rebuilds an object through
 * the Parcel constructor, which reads them back in the same order.
 */
package com.syviria.oldapp.dreambook.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeAnswerStats implements Parcelable {
    private int correctRate; //挑战正确率
    private int tagId; // 标签ID
    private String tagName; // 标签名称

    public int getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int, int, String. The Parcel constructor must read in exactly this
        // order, or fields receive each other's values.
        dest.writeInt(this.correctRate);
        dest.writeInt(this.tagId);
        dest.writeString(this.tagName);
    }

    public static final Creator<ChallengeAnswerStats> CREATOR = new Creator<ChallengeAnswerStats>() {
        @Override
        public ChallengeAnswerStats createFromParcel(Parcel source) {
            return new ChallengeAnswerStats(source);
        }

        @Override
        public ChallengeAnswerStats[] newArray(int size) {
            return new ChallengeAnswerStats[size];
        }
    };

    /**
     * This is the only constructor, so the class has no no-argument one. Apart from CREATOR, only
     * same-package or subclass code can build instances.
     */
    protected ChallengeAnswerStats(Parcel in) {
        this.correctRate = in.readInt();
        this.tagId = in.readInt();
        this.tagName = in.readString();
    }
}
