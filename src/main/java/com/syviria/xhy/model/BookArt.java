/*
 * Holds one art entry (annotation text, image and ratio, all kept as strings) and makes it
 * Parcelable, both on its own and inside BookDetail's parceled list. writeToParcel and the Parcel
 * constructor must handle the three fields in the same order, because a Parcel is read back by
 * position and not by name.
 */
package com.syviria.xhy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BookArt implements Parcelable {
    private String artAnnotation;
    private String artImage;
    private String ratio;

    public String getArtAnnotation() {
        return artAnnotation;
    }

    public void setArtAnnotation(String artAnnotation) {
        this.artAnnotation = artAnnotation;
    }

    public String getArtImage() {
        return artImage;
    }

    public void setArtImage(String artImage) {
        this.artImage = artImage;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.artAnnotation);
        dest.writeString(this.artImage);
        dest.writeString(this.ratio);
    }

    public BookArt() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering one side without
     * the other shifts every value into the wrong field.
     */
    protected BookArt(Parcel in) {
        this.artAnnotation = in.readString();
        this.artImage = in.readString();
        this.ratio = in.readString();
    }

    /**
     * BookDetail passes this to createTypedArrayList to rebuild each list element.
     */
    public static final Parcelable.Creator<BookArt> CREATOR = new Parcelable.Creator<BookArt>() {
        @Override
        public BookArt createFromParcel(Parcel source) {
            return new BookArt(source);
        }

        @Override
        public BookArt[] newArray(int size) {
            return new BookArt[size];
        }
    };
}
