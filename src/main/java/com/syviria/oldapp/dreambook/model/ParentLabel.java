/*
 * Plain holder for one parent label, with no parsing or logic. It keeps the label's id, name, icon
 * and colour text, a background colour split into separate alpha, red, green and blue ints, and
 * the list of child labels.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.List;

public class ParentLabel {

    /**
     * 父标签id
     */
    private int parentAttentionId;

    /**
     * 父标签名词
     */
    private String parentAttentionName;

    /**
     * 父标签图片
     */
    private String parentAttentionIcon;

    /**
     * 父标签颜色
     */
    private String parentAttentionColor;

    //一级标签背景颜色
    private int aRgb;
    /**
     * Each channel is stored and returned on its own; nothing in this class combines them into one
     * colour or checks that they lie in 0 to 255.
     */
    private int rRgb;
    private int gRgb;
    private int bRgb;
    //三级标签
    private List<ChildLabel> childLabelList;

    public int getParentAttentionId() {
        return parentAttentionId;
    }

    public void setParentAttentionId(int parentAttentionId) {
        this.parentAttentionId = parentAttentionId;
    }

    public String getParentAttentionName() {
        return parentAttentionName;
    }

    public void setParentAttentionName(String parentAttentionName) {
        this.parentAttentionName = parentAttentionName;
    }

    public String getParentAttentionIcon() {
        return parentAttentionIcon;
    }

    public void setParentAttentionIcon(String parentAttentionIcon) {
        this.parentAttentionIcon = parentAttentionIcon;
    }

    public String getParentAttentionColor() {
        return parentAttentionColor;
    }

    public void setParentAttentionColor(String parentAttentionColor) {
        this.parentAttentionColor = parentAttentionColor;
    }

    /**
     * Returns the stored list reference, which stays null until setChildLabelList is called
     * because the field has no initial value.
     */
    public List<ChildLabel> getChildLabelList() {
        return childLabelList;
    }

    public void setChildLabelList(List<ChildLabel> childLabelList) {
        this.childLabelList = childLabelList;
    }

    public int getaRgb() {
        return aRgb;
    }

    public void setaRgb(int aRgb) {
        this.aRgb = aRgb;
    }

    public int getrRgb() {
        return rRgb;
    }

    public void setrRgb(int rRgb) {
        this.rRgb = rRgb;
    }

    public int getgRgb() {
        return gRgb;
    }

    public void setgRgb(int gRgb) {
        this.gRgb = gRgb;
    }

    public int getbRgb() {
        return bRgb;
    }

    public void setbRgb(int bRgb) {
        this.bRgb = bRgb;
    }
}
