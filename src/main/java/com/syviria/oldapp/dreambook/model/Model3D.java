/*
 * Holds the parameters of a 3D model action on top of BaseAction: model and marker ids, camera
 * background, caption, a download URL and several mode strings.
 */
package com.syviria.oldapp.dreambook.model;

public class Model3D extends BaseAction {
    private String modelID;
    /**
     * markerID can be set but has no getter in this class.
     */
    private String markerID;
    private String cameraBackground;
    /**
     * caption has a getter but no setter in this class.
     */
    private String caption;
    /**
     * The getter and setter keep the field's spelling, resStoreDowUrl.
     */
    private String resStoreDowUrl;
    private String movemode;
    private String commonModelType;
    /**
     * Like movemode and commonModelType, this is kept as a String rather than an enum, so setting
     * it checks no value.
     */
    private String dayAndNight;

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public void setMarkerID(String markerID) {
        this.markerID = markerID;
    }

    public String getCameraBackground() {
        return cameraBackground;
    }

    public void setCameraBackground(String cameraBackground) {
        this.cameraBackground = cameraBackground;
    }

    public String getCaption() {
        return caption;
    }

    public String getResStoreDowUrl() {
        return resStoreDowUrl;
    }

    public void setResStoreDowUrl(String resStoreDowUrl) {
        this.resStoreDowUrl = resStoreDowUrl;
    }

    public String getMovemode() {
        return movemode;
    }

    public void setMovemode(String movemode) {
        this.movemode = movemode;
    }

    public String getCommonModelType() {
        return commonModelType;
    }

    public void setCommonModelType(String commonModelType) {
        this.commonModelType = commonModelType;
    }

    public String getDayAndNight() {
        return dayAndNight;
    }

    public void setDayAndNight(String dayAndNight) {
        this.dayAndNight = dayAndNight;
    }
}
