/*
 * Extends BaseButton with the data a button needs in an AR view: a marker id, scale and position
 * vectors, a vertical offset with its speed, animation types, a source, a URL and a new-UGC flag.
 * When responseEvent fires, the button adds itself to its context if that context implements
 * ARInterface; noResponseEvent does nothing. mContext, mImageID and mIsAnswer are inherited from
 * BaseButton.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

/**
 * 按钮类
 */
public class Button3D extends BaseButton {


    private String mMarkerID;
    // 放大倍数
    private Vector3D mScale;
    // 绝对位置
    private Vector3D mPosition;
    // 上下偏移
    private float mOffset;
    // 偏移速度
    private float mOffsetSpeed;
    // 动画绑定的种类
    private int mAnimationTypes;
    // 类型，自定义还是新ugc等
    private String mSource;
    // 网址
    private String mUrl;
    // 是否有新的ugc
    private boolean mIsNewUGC;

    /**
     * Defaults are offset 0, offset speed 1, animation types 0, source "custom" and the flag
     * false; the marker id, both vectors and the URL stay null until set.
     */
    public Button3D() {
        mMarkerID = null;
        mScale = null;
        mPosition = null;
        mOffset = 0.0f;
        mOffsetSpeed = 1.0f;
        mAnimationTypes = 0;
        mSource = "custom";
        mUrl = null;
        mIsNewUGC = false;
    }

    public String getMarkerID() {
        return mMarkerID;
    }

    public void setMarkerID(String markerID) {
        mMarkerID = markerID;
    }

    public Vector3D getScale() {
        return mScale;
    }

    /**
     * Stores the given vector itself, so later changes to it affect this button.
     */
    public void setScale(Vector3D scale) {
        mScale = scale;
    }

    public Vector3D getPosition() {
        return mPosition;
    }

    public void setPosition(Vector3D position) {
        mPosition = position;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getSource() {
        return mSource;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public boolean isNewUGC() {
        return mIsNewUGC;
    }

    public void setIsNewUGC(boolean isNewUGC) {
        mIsNewUGC = isNewUGC;
    }

    public float getOffset() {
        return mOffset;
    }

    public void setOffset(float offset) {
        mOffset = offset;
    }

    public float getOffsetSpeed() {
        return mOffsetSpeed;
    }

    public void setOffsetSpeed(float speed) {
        mOffsetSpeed = speed;
    }

    public int getAnimationTypes() {
        return mAnimationTypes;
    }

    public void setAnimationTypes(int types) {
        mAnimationTypes = types;
    }


    /**
     * Showing the button is the whole response; showButton decides whether anything happens.
     */
    @Override
    public void responseEvent() {
        showButton();
    }

    /**
     * Does nothing, so a no-response event leaves the button unchanged.
     */
    @Override
    public void noResponseEvent() {

    }

    @Override
    public void print() {
        super.print();
        // Requires mScale and mPosition to be set, because toString is called on them directly.
        Log.v("DreamBook", "mMarkerID:" + mMarkerID + "|mScale:"
                + mScale.toString() + "|mPosition:" + mPosition.toString());
    }

    /**
     * 展示按钮
     */
    private void showButton() {
        // If the context is not an ARInterface, or is null, nothing is added.
        if (mContext instanceof ARInterface) {
            ((ARInterface) mContext).addView(this);
        }
    }

    @Override
    public String toString() {
        // String concatenation prints unset fields as null, so this works before the vectors are
        // set.
        return "Button3D{" +
                "mMarkerID='" + mMarkerID + '\'' +
                ", mScale=" + mScale +
                ", mPosition=" + mPosition +
                ", mOffset=" + mOffset +
                ", mOffsetSpeed=" + mOffsetSpeed +
                ", mAnimationTypes=" + mAnimationTypes +
                ", mSource='" + mSource + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mIsNewUGC=" + mIsNewUGC +
                ", mImageID='" + mImageID + '\'' +
                ", mIsAnswer=" + mIsAnswer +
                '}';
    }
}
