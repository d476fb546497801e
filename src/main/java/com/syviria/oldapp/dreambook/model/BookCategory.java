/*
 * Parcelable book category node with an id, parent id, name, icon, description, book count and a
 * leaf marker, so a category can travel in an Intent or Bundle. Because Parcel data carries no
 * field names, writeToParcel and the Parcel constructor must handle the same seven fields in the
 * same order; a field added to one and not the other shifts every later value.
 */
package com.syviria.oldapp.dreambook.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图书分类。leaf 为 1 表示叶子节点（没有更小的分类）
 */
public class BookCategory implements Parcelable {
    private int id;
    private int parentId;
    private String name;
    private String icon;
    private String description;
    private int bookCount;
    private int leaf;

    public BookCategory() {
    }

    protected BookCategory(Parcel in) {
        id = in.readInt();
        parentId = in.readInt();
        name = in.readString();
        icon = in.readString();
        description = in.readString();
        bookCount = in.readInt();
        leaf = in.readInt();
    }

    /**
     * CREATOR is the static field the Parcelable machinery looks up to rebuild single instances
     * and arrays from a Parcel.
     */
    public static final Creator<BookCategory> CREATOR = new Creator<BookCategory>() {
        @Override
        public BookCategory createFromParcel(Parcel in) {
            return new BookCategory(in);
        }

        @Override
        public BookCategory[] newArray(int size) {
            return new BookCategory[size];
        }
    };

    /**
     * True whenever leaf is not 1, meaning the category has subcategories: leaf 1 gives false,
     * while leaf 0 or any other value gives true. A category whose leaf was never set holds 0 and
     * so reports true.
     */
    public boolean hasLeaf() {
        return leaf != 1;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(parentId);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(description);
        dest.writeInt(bookCount);
        dest.writeInt(leaf);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public void setLeaf(int leaf) {
        this.leaf = leaf;
    }
}
