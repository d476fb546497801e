/*
 * Action on top of BaseAction that holds a ugc type and an audio id, both set through setters with
 * no getters.
 */
package com.syviria.oldapp.dreambook.model;

public class OpenUgc extends BaseAction {
    private String ugcType;
    private String audioID;

    public void setUgcType(String ugcType) {
        this.ugcType = ugcType;
    }

    public void setAudioID(String audioID) {
        this.audioID = audioID;
    }
}
