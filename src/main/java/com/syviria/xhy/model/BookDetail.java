/*
 * Holds the full record of one book: time, lesson and class names and ids, teaching texts with
 * their annotation and base variants, a list of BookArt entries, counts, dates and owner name. It
 * is Parcelable so a whole record can be passed between Android components. writeToParcel writes
 * 36 values (26 strings, 9 ints and one typed list), and the Parcel constructor reads them back in
 * the same order. Nested BookArt items go through BookArt.CREATOR, so a change to BookArt's parcel
 * layout also changes this one's.
 */
package com.syviria.xhy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookDetail implements Parcelable {
    /**
     * Names for the time, lesson and class; their numeric ids follow as ints, which stay 0 when
     * never set.
     */
    private String timeName;
    private String lessonName;
    private String className;
    private int timeId;
    private int lessonId;
    private int classId;
    /**
     * The three Base strings start as empty strings rather than null, so a record built with the
     * no-arg constructor returns "" from their getters; a setter or the Parcel constructor can
     * still put null here.
     */
    private String artExtensionBase = "";
    private String prepareLessonStepBase = "";
    private String worksUrlBase = "";
    /**
     * Unlike the fields around it, artText has no default and stays null until set.
     */
    private String artText;
    /**
     * The five annotation strings also default to ""; each has a same-named plain field further
     * down: teachingTarget, teachingPoint, prepareBeforeLesson, worksUrl and prepareLessonStep.
     */
    private String teachingTargetAnnotation = "";
    private String teachingPointAnnotation = "";
    private String prepareBeforeLessonAnnotation = "";
    private String worksUrlAnnotation = "";
    private String prepareLessonStepAnnotation = "";
    /**
     * Starts null, not empty, so callers must check for null before iterating on a freshly
     * constructed record.
     */
    private List<BookArt> artExtensionAnnotation;
    /**
     * Starts as "", while bookDesc through createDate below start null.
     */
    private String artExtension = "";
    private String bookDesc;
    private String bookGuid;
    private String bookIconUrl;
    private String bookName;
    private String createDate;
    /**
     * downloadNum and isPass are plain ints written with writeInt; isPass is not a boolean, so any
     * int value survives parceling unchanged.
     */
    private int downloadNum;
    private int isPass;
    /**
     * These text fields default to "", like the annotation fields above.
     */
    private String prepareBeforeLesson = "";
    private String prepareLessonStep = "";
    private int readNum;
    private String teachingPoint = "";
    private String teachingTarget = "";
    private int totalSize;
    private String updateDate;
    private String userName;
    private String worksUrl = "";
    /**
     * Kept apart from updateDate; neither date string is parsed in this class, so any format
     * passes through unchanged.
     */
    private String localUpdateDate;
    private int publicPrivateType;

    /**
     * 授权类型
     */
    private int authType;

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getTimeId() {
        return timeId;
    }

    public void setTimeId(int timeId) {
        this.timeId = timeId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getArtExtensionBase() {
        return artExtensionBase;
    }

    public void setArtExtensionBase(String artExtensionBase) {
        this.artExtensionBase = artExtensionBase;
    }

    public String getPrepareLessonStepBase() {
        return prepareLessonStepBase;
    }

    public void setPrepareLessonStepBase(String prepareLessonStepBase) {
        this.prepareLessonStepBase = prepareLessonStepBase;
    }

    public String getWorksUrlBase() {
        return worksUrlBase;
    }

    public void setWorksUrlBase(String worksUrlBase) {
        this.worksUrlBase = worksUrlBase;
    }

    public String getArtText() {
        return artText;
    }

    public void setArtText(String artText) {
        this.artText = artText;
    }

    public String getTeachingTargetAnnotation() {
        return teachingTargetAnnotation;
    }

    public void setTeachingTargetAnnotation(String teachingTargetAnnotation) {
        this.teachingTargetAnnotation = teachingTargetAnnotation;
    }

    public String getTeachingPointAnnotation() {
        return teachingPointAnnotation;
    }

    public void setTeachingPointAnnotation(String teachingPointAnnotation) {
        this.teachingPointAnnotation = teachingPointAnnotation;
    }

    public String getPrepareBeforeLessonAnnotation() {
        return prepareBeforeLessonAnnotation;
    }

    public void setPrepareBeforeLessonAnnotation(String prepareBeforeLessonAnnotation) {
        this.prepareBeforeLessonAnnotation = prepareBeforeLessonAnnotation;
    }

    public String getWorksUrlAnnotation() {
        return worksUrlAnnotation;
    }

    public void setWorksUrlAnnotation(String worksUrlAnnotation) {
        this.worksUrlAnnotation = worksUrlAnnotation;
    }

    public String getPrepareLessonStepAnnotation() {
        return prepareLessonStepAnnotation;
    }

    public void setPrepareLessonStepAnnotation(String prepareLessonStepAnnotation) {
        this.prepareLessonStepAnnotation = prepareLessonStepAnnotation;
    }

    /**
     * Returns the stored list itself, so edits made through it change this record.
     */
    public List<BookArt> getArtExtensionAnnotation() {
        return artExtensionAnnotation;
    }

    /**
     * Stores the given reference as is; null is accepted and is later parceled as a null list.
     */
    public void setArtExtensionAnnotation(List<BookArt> artExtensionAnnotation) {
        this.artExtensionAnnotation = artExtensionAnnotation;
    }

    public String getArtExtension() {
        return artExtension;
    }

    public void setArtExtension(String artExtension) {
        this.artExtension = artExtension;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public String getBookGuid() {
        return bookGuid;
    }

    public void setBookGuid(String bookGuid) {
        this.bookGuid = bookGuid;
    }

    public String getBookIconUrl() {
        return bookIconUrl;
    }

    public void setBookIconUrl(String bookIconUrl) {
        this.bookIconUrl = bookIconUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public String getPrepareBeforeLesson() {
        return prepareBeforeLesson;
    }

    public void setPrepareBeforeLesson(String prepareBeforeLesson) {
        this.prepareBeforeLesson = prepareBeforeLesson;
    }

    public String getPrepareLessonStep() {
        return prepareLessonStep;
    }

    public void setPrepareLessonStep(String prepareLessonStep) {
        this.prepareLessonStep = prepareLessonStep;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getTeachingPoint() {
        return teachingPoint;
    }

    public void setTeachingPoint(String teachingPoint) {
        this.teachingPoint = teachingPoint;
    }

    public String getTeachingTarget() {
        return teachingTarget;
    }

    public void setTeachingTarget(String teachingTarget) {
        this.teachingTarget = teachingTarget;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWorksUrl() {
        return worksUrl;
    }

    public void setWorksUrl(String worksUrl) {
        this.worksUrl = worksUrl;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getLocalUpdateDate() {
        return localUpdateDate;
    }

    public void setLocalUpdateDate(String localUpdateDate) {
        this.localUpdateDate = localUpdateDate;
    }

    public int getPublicPrivateType() {
        return publicPrivateType;
    }

    public void setPublicPrivateType(int publicPrivateType) {
        this.publicPrivateType = publicPrivateType;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is not the declaration order: authType goes between worksUrl and
     * localUpdateDate. The Parcel constructor must mirror this sequence exactly, since a Parcel
     * stores no field names; adding a write here without the matching read shifts every later
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timeName);
        dest.writeString(this.lessonName);
        dest.writeString(this.className);
        // The three ids go out as ints right after the three name strings.
        dest.writeInt(this.timeId);
        dest.writeInt(this.lessonId);
        dest.writeInt(this.classId);
        dest.writeString(this.artExtensionBase);
        dest.writeString(this.prepareLessonStepBase);
        dest.writeString(this.worksUrlBase);
        dest.writeString(this.artText);
        dest.writeString(this.teachingTargetAnnotation);
        dest.writeString(this.teachingPointAnnotation);
        dest.writeString(this.prepareBeforeLessonAnnotation);
        dest.writeString(this.worksUrlAnnotation);
        dest.writeString(this.prepareLessonStepAnnotation);
        // writeTypedList records the element count first, then writes each BookArt through its own
        // writeToParcel; a null list is written as a count of -1.
        dest.writeTypedList(this.artExtensionAnnotation);
        dest.writeString(this.artExtension);
        dest.writeString(this.bookDesc);
        dest.writeString(this.bookGuid);
        dest.writeString(this.bookIconUrl);
        dest.writeString(this.bookName);
        dest.writeString(this.createDate);
        dest.writeInt(this.downloadNum);
        dest.writeInt(this.isPass);
        dest.writeString(this.prepareBeforeLesson);
        dest.writeString(this.prepareLessonStep);
        dest.writeInt(this.readNum);
        dest.writeString(this.teachingPoint);
        dest.writeString(this.teachingTarget);
        dest.writeInt(this.totalSize);
        dest.writeString(this.updateDate);
        dest.writeString(this.userName);
        dest.writeString(this.worksUrl);
        // Written here, after worksUrl, even though authType is declared last.
        dest.writeInt(this.authType);
        dest.writeString(this.localUpdateDate);
        dest.writeInt(this.publicPrivateType);
    }

    /**
     * Leaves every field at its declared default: "" for the text fields initialised above, null
     * for the other strings and the list, 0 for the ints.
     */
    public BookDetail() {
    }

    /**
     * Each readString returns what writeToParcel stored, so a field written as null comes back
     * null and replaces its "" default.
     */
    protected BookDetail(Parcel in) {
        this.timeName = in.readString();
        this.lessonName = in.readString();
        this.className = in.readString();
        // For example, if className were read after timeId instead of before it, the string data
        // would be taken as an int and every later read would land on the wrong value.
        this.timeId = in.readInt();
        this.lessonId = in.readInt();
        this.classId = in.readInt();
        this.artExtensionBase = in.readString();
        this.prepareLessonStepBase = in.readString();
        this.worksUrlBase = in.readString();
        this.artText = in.readString();
        this.teachingTargetAnnotation = in.readString();
        this.teachingPointAnnotation = in.readString();
        this.prepareBeforeLessonAnnotation = in.readString();
        this.worksUrlAnnotation = in.readString();
        this.prepareLessonStepAnnotation = in.readString();
        // Rebuilds the list through BookArt.CREATOR; the result is a new ArrayList whatever List
        // type was written, and a count of -1 gives null rather than an empty list.
        this.artExtensionAnnotation = in.createTypedArrayList(BookArt.CREATOR);
        this.artExtension = in.readString();
        this.bookDesc = in.readString();
        this.bookGuid = in.readString();
        this.bookIconUrl = in.readString();
        this.bookName = in.readString();
        this.createDate = in.readString();
        this.downloadNum = in.readInt();
        this.isPass = in.readInt();
        this.prepareBeforeLesson = in.readString();
        this.prepareLessonStep = in.readString();
        this.readNum = in.readInt();
        this.teachingPoint = in.readString();
        this.teachingTarget = in.readString();
        this.totalSize = in.readInt();
        this.updateDate = in.readString();
        this.userName = in.readString();
        this.worksUrl = in.readString();
        // Mirrors the write order: authType before localUpdateDate and publicPrivateType.
        this.authType = in.readInt();
        this.localUpdateDate = in.readString();
        this.publicPrivateType = in.readInt();
    }

    /**
     * Android finds this static field by name when unparceling a BookDetail; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<BookDetail> CREATOR = new Parcelable.Creator<BookDetail>() {
        @Override
        public BookDetail createFromParcel(Parcel source) {
            return new BookDetail(source);
        }

        @Override
        public BookDetail[] newArray(int size) {
            return new BookDetail[size];
        }
    };
}
