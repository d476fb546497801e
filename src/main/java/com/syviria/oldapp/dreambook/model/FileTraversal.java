/*
 * Pairs a folder name with a list of string entries and lets the pair be passed as an Android
 * Parcelable. writeToParcel writes the name and then the list, and CREATOR reads them back in the
 * same order. The two must stay in step, because a Parcel is read by position, not by key.
 */
package com.syviria.oldapp.dreambook.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹遍历
 */
@SuppressLint("ParcelCreator")
public class FileTraversal implements Parcelable {

    // 文件名
    public String mFileName;
    // 文件内容
    public List<String> mFileContent;
    
    public FileTraversal () {
        mFileContent = new ArrayList<String>();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(mFileName);
        // writeList stores each element with a type tag, which readArrayList in CREATOR uses to
        // rebuild the entries.
        dest.writeList(mFileContent);

    }

    public static final Parcelable.Creator<FileTraversal> CREATOR = new Parcelable.Creator<FileTraversal>() {

        @Override
        public FileTraversal[] newArray(int size) {

            return null;
        }

        @SuppressWarnings("unchecked")
        @Override
        public FileTraversal createFromParcel(Parcel source) {

            FileTraversal conf = new FileTraversal();
            
            conf.mFileName = source.readString();
            // The class loader is only needed for non-framework element types; plain strings are
            // read without it.
            conf.mFileContent = source.readArrayList(FileTraversal.class.getClassLoader());

            return conf;
        }
    };
}
