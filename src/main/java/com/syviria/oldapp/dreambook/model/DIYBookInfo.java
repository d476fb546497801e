/*
 * Holds the description of a user-made picture book: name, creator, cover and preview page
 * addresses, description and tag IDs. It also keeps a list of upload file records and two
 * selection indexes stored as strings. It is filled either through one of the two field
 * constructors or through the empty constructor and the setters, and read back through the
 * getters. No method checks or copies its inputs, so arrays and lists passed in are shared with
 * the caller. The nested FileList type describes one upload file by name, digest string and size.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.List;

public class DIYBookInfo {

    private String mBookName; // 绘本名字
    private int mBookCreator; // 创建用户
    private String mBookCreatorName; // 用户名称
    private String mBookCover; // 封面URL地址
    private String[] mBookPreviewPage; // 预览小页URL地址
    private String mBookDesc; // 描述
    private int []mBookTagList; // 标签ID
    private List<FileList> mFileList; // 上传文件模型
    private String mSelectedIndex; // 古诗、童话、笑话选中某个索引
    private String mSelectedPageIndex; // 古诗、童话、笑话选中页索引

    /**
     * Sets the seven descriptive fields only; the two selection indexes and the file list stay
     * null until their setters are called.
     */
    public DIYBookInfo(String bookName,int bookCreator, String creatorName, String cover, String[] previewPage, String desc, int []tagList) {
        this.mBookName = bookName;
        this.mBookCreator = bookCreator;
        this.mBookCreatorName = creatorName;
        this.mBookCover = cover;
        this.mBookPreviewPage = previewPage;
        this.mBookDesc = desc;
        this.mBookTagList = tagList;
    }

    /**
     * Works like the seven-argument constructor but also stores pageIndex as the selected page
     * index; the other selection index and the file list still start as null.
     */
    public DIYBookInfo(String bookName, int bookCreator, String bookCreatorName, String bookCover,
            String[] bookPreviewPage, String bookDesc, int[] bookTagList, String pageIndex) {
        mBookName = bookName;
        mBookCreator = bookCreator;
        mBookCreatorName = bookCreatorName;
        mBookCover = bookCover;
        mBookPreviewPage = bookPreviewPage;
        mBookDesc = bookDesc;
        mBookTagList = bookTagList;
        mSelectedPageIndex = pageIndex;
    }

    /**
     * Leaves every reference field null and the creator ID at 0, so callers must use the setters
     * before reading anything back.
     */
    public DIYBookInfo () {

    }

    public String getSelectedIndex () {
        return mSelectedIndex;
    }

    public void setSelectedIndex (String selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    public String getSelectedPageIndex () {
        return mSelectedPageIndex;
    }

    public void setSelectedPageIndex (String selectedPageIndex) {
        mSelectedPageIndex = selectedPageIndex;
    }

    public String getBookName() {
        return mBookName;
    }

    public void setBookName(String bookName) {
        this.mBookName = bookName;
    }

    public int getBookCreator() {
        return mBookCreator;
    }

    public void setBookCreator(int creator) {
        this.mBookCreator = creator;
    }

    public String getBookCreatorName() {
        return mBookCreatorName;
    }

    public void setBookCreatorName(String bookCreatorName) {
        this.mBookCreatorName = bookCreatorName;
    }

    public String getBookCover() {
        return mBookCover;
    }

    public void setBookCover(String bookCover) {
        this.mBookCover = bookCover;
    }

    public String[] getBookPreviewPage() {
        return mBookPreviewPage;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later edits to that array show
     * through getBookPreviewPage.
     */
    public void setBookPreviewPage(String[] previewPage) {
        this.mBookPreviewPage = previewPage;
    }

    public String getBookDesc() {
        return mBookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.mBookDesc = bookDesc;
    }

    public int[] getBookTagList() {
        return mBookTagList;
    }

    /**
     * As with the preview pages, the tag array is stored by reference, not copied.
     */
    public void setBookTagList(int []tagList) {
        this.mBookTagList = tagList;
    }

    public List<FileList> getFileList() {
        return mFileList;
    }

    public void setFileList(List<FileList> fileList) {
        this.mFileList = fileList;
    }

    /**
     * One upload file entry; its three fields start as null, null and 0 and are only filled
     * through the setters.
     */
    public static class FileList {
        private String mFileName;
        private String mFileMD5;
        private int mFileSize;

        public String getFileName() {
            return mFileName;
        }

        public void setFileName(String mFileName) {
            this.mFileName = mFileName;
        }

        public String getFileMD5() {
            return mFileMD5;
        }

        public void setFileMD5(String mFileMD5) {
            this.mFileMD5 = mFileMD5;
        }

        public int getFileSize() {
            return mFileSize;
        }

        public void setFileSize(int mFileSize) {
            this.mFileSize = mFileSize;
        }
    }
}
