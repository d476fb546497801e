/*
 * Describes one selectable label: an id, a name, a color string, four int values and a 0/1
 * selected marker, all held through accessors. Equality and hashing use only the id. Labels with
 * the same id therefore count as one in sets, maps and contains checks, whatever their other
 * fields hold.
 */
package com.syviria.oldapp.dreambook.model;

import java.io.Serializable;

public class ChildLabel implements Serializable{
    private int attentionId;
    private String attentionName;
    private String attentionColor;
    private int aRgb;
    private int rRgb;
    private int gRgb;
    private int bRgb;
    private int selected=0;    //当前标签是否被选择，0表示未选择，1表示已选择

    public int getAttentionId() {
        return attentionId;
    }

    public void setAttentionId(int attentionId) {
        this.attentionId = attentionId;
    }

    public String getAttentionName() {
        return attentionName;
    }

    public void setAttentionName(String attentionName) {
        this.attentionName = attentionName;
    }


    public String getAttentionColor() {
        return attentionColor;
    }

    public void setAttentionColor(String attentionColor) {
        this.attentionColor = attentionColor;
    }
    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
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

    @Override
    public boolean equals(Object o) {
        // Matches any ChildLabel with the same attentionId. For example, two labels with id 7 are
        // equal even if one has selected 1 and the other 0.
        if(o != null && o instanceof ChildLabel) {
            return ((ChildLabel)o).getAttentionId() == getAttentionId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals, which compares ids only.
        return getAttentionId();
    }
}
