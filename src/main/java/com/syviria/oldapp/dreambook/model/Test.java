/*
 * Holds one question with its options and its selection state, and carries it between Android
 * components as a Parcel. writeToParcel writes the fields in a fixed order and the Parcel
 * constructor reads them back in exactly that order, so adding, removing or reordering a field
 * means changing both methods together. The no-arg constructor starts with an empty option list,
 * an empty selection set and selectId -1. The Parcel constructor instead takes all of these from
 * the stream.
 */
package com.syviria.oldapp.dreambook.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 一道测试题
 */
public class Test implements Parcelable {
    private int id;
    private int bookId;
    private int chapterId;
    private int sectionId;
    private int type;
    private String question;
    private String question_pic;
    private int question_type;
    private List<Option> options;
    private boolean multi;
    private int multiAnswerNum;
    private int selectId;
    /**
     * Raw Set: writeToParcel copies it into an ArrayList<Option> and writes it with
     * writeTypedList, so every element must be an Option.
     */
    private Set selectedIdSet;
    private boolean answerRight;

    public Test() {
        options = new ArrayList<Option>();
        // Starts at -1 rather than the 0 an unassigned int field would hold; a Test built from a
        // Parcel gets whatever value was written.
        selectId = -1;
        selectedIdSet = new HashSet<Option>();
    }

    protected Test(Parcel in) {
        id = in.readInt();
        bookId = in.readInt();
        chapterId = in.readInt();
        sectionId = in.readInt();
        type = in.readInt();
        question = in.readString();
        question_pic = in.readString();
        question_type = in.readInt();
        // Reads the list that writeTypedList(options) wrote; a null list written there comes back
        // as null rather than empty.
        options = in.createTypedArrayList(Option.CREATOR);
        // Booleans travel as a single byte, 1 or 0; any nonzero byte reads back as true.
        multi = in.readByte() != 0;
        multiAnswerNum = in.readInt();
        selectId = in.readInt();
        // Rebuilds the set from the typed list; entries that are equal under Option's equals and
        // hashCode collapse into one element.
        selectedIdSet = new HashSet<Option>(in.createTypedArrayList(Option.CREATOR));
        answerRight = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR to rebuild Test objects from a Parcel; newArray
     * supplies correctly typed arrays.
     */
    public static final Creator<Test> CREATOR = new Creator<Test>() {
        @Override
        public Test createFromParcel(Parcel in) {
            return new Test(in);
        }

        @Override
        public Test[] newArray(int size) {
            return new Test[size];
        }
    };

    public void addOption(Option option) {
        options.add(option);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(bookId);
        dest.writeInt(chapterId);
        dest.writeInt(sectionId);
        dest.writeInt(type);
        dest.writeString(question);
        dest.writeString(question_pic);
        dest.writeInt(question_type);
        dest.writeTypedList(options);
        dest.writeByte((byte) (multi ? 1 : 0));
        dest.writeInt(multiAnswerNum);
        dest.writeInt(selectId);
        // The set is written in its iteration order, so after a round trip the order is not
        // guaranteed to match insertion order.
        dest.writeTypedList(new ArrayList<Option>(selectedIdSet));
        dest.writeByte((byte) (answerRight ? 1 : 0));
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion_pic() {
        return question_pic;
    }

    public void setQuestion_pic(String question_pic) {
        this.question_pic = question_pic;
    }

    public int getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    /**
     * Returns the live list, so changes made by the caller alter this test's options and what gets
     * parcelled.
     */
    public List<Option> getOptions() {
        return options;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public int getMultiAnswerNum() {
        return multiAnswerNum;
    }

    public void setMultiAnswerNum(int multiAnswerNum) {
        this.multiAnswerNum = multiAnswerNum;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public Set getSelectedIdSet() {
        return selectedIdSet;
    }

    /**
     * Stores the given reference rather than a copy; that set is later parcelled as Option
     * elements.
     */
    public void setSelectedIdSet(Set selectedIdSet) {
        this.selectedIdSet = selectedIdSet;
    }

    public boolean isAnswerRight() {
        return answerRight;
    }

    public void setAnswerRight(boolean answerRight) {
        this.answerRight = answerRight;
    }
}
