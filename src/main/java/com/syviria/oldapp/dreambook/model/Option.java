/*
 * Answer option that can be passed through Android Parcels, carrying an id, answer text, an image
 * path, and correct and selected flags. The Parcel constructor and writeToParcel must handle the
 * fields in the same order.
 */
package com.syviria.oldapp.dreambook.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Option implements Parcelable {
    private int id;
    private String answer;
    private String imgPath;
    private boolean correct;
    private boolean selected;

    public Option() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    protected Option(Parcel in) {
        id = in.readInt();
        answer = in.readString();
        imgPath = in.readString();
        // Booleans travel as bytes: any nonzero byte reads back as true, and writeToParcel writes
        // only 1 or 0.
        correct = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    /**
     * Android looks for this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new Option[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(answer);
        dest.writeString(imgPath);
        dest.writeByte((byte) (correct ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
