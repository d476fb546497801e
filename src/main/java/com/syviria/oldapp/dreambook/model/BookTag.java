/*
 * Plain holder for one tag's data: id, position, name, URL, description, creation time, a click
 * type with its parameter, an icon value and the GUIDs of its books. Every field is reached only
 * through its getter and setter, and no method checks or converts a value.
 */
package com.syviria.oldapp.dreambook.model;

public class BookTag {

    /**
     * tagClickType is a free string; these two constants are values it can be compared with, but
     * the setter accepts any string.
     */
    public static final String TAG_CLICK_TYPE_DEFAULT = "default"; //默认点击行为
    public static final String TAG_CLICK_TYPE_WEB = "web";         //跳转H5

    private int iconRes;
    private int tagId;
    private int tagPosition;
    private String tagName;
    private String tagURL;
    private String tagDesc;
    private String tagClickType;    //标签点击行为类型
    private String tagClickContent; //标签点击行为参数
    /**
     * Kept as the raw string; nothing here parses it.
     */
    private String createTime;
    /**
     * setBookGUIDs stores and getBookGUIDs returns the same array instance, so a change made
     * through one is seen through the other.
     */
    private String[] bookGUIDs;

    public void setTagId(int id) {
        this.tagId = id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTagPosition(int tagPosition) {
        this.tagPosition = tagPosition;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagURL(String tagURL) {
        this.tagURL = tagURL;
    }

    public void setTagDesc(String tagDesc) {
        this.tagDesc = tagDesc;
    }

    public int getTagId() {
        return tagId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getTagPosition() {
        return tagPosition;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagURL() {
        return tagURL;
    }

    public String getTagDesc() {
        return tagDesc;
    }

    public String[] getBookGUIDs() {
        return bookGUIDs;
    }

    public void setBookGUIDs(String[] bookGUIDs) {
        this.bookGUIDs = bookGUIDs;
    }

    public String getTagClickType() {
        return tagClickType;
    }

    public void setTagClickType(String tagClickType) {
        this.tagClickType = tagClickType;
    }

    public String getTagClickContent() {
        return tagClickContent;
    }

    public void setTagClickContent(String tagClickContent) {
        this.tagClickContent = tagClickContent;
    }
}
