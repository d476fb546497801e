/*
 * Models a game action tied to a marker, holding a game ID, a display style, linked resources and
 * a marker ID on top of the BaseAction it extends. It overrides the two response hooks with empty
 * bodies, so an answered or unanswered event does no work for a game. print adds the game's own
 * fields after the base output.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

/**
 * 游戏
 */
public class Game extends BaseAction {
    
    // 游戏ID
    private String mGameID;
    // 显示方式
    private String mShowStyle;
    // 关联资源
    private String mLinkedResources;
    // 关联Marker的ID
    private String mMarkerID;


    /**
     * Starts the show style as the empty string and the other three fields as null, so
     * getShowStyle returns null only if null is set explicitly.
     */
    public Game() {

        mGameID = null;
        mShowStyle = "";
        mLinkedResources = null;
        mMarkerID = null;
        
    }

    /**
     * 获取游戏ID
     * 
     * @return 游戏ID
     */
    public String getGameID() {
        return mGameID;
    }

    /**
     * 设置游戏ID
     * 
     * @param id 游戏ID
     */
    public void setGameID(String id) {

        mGameID = id;
    }

    /**
     * 获取显示方式
     * 
     * @return 显示方式
     */
    public String getShowStyle() {
        return mShowStyle;
    }

    /**
     * 设置显示方式
     * 
     * @param style 显示方式
     */
    public void setShowStyle(String style) {
        mShowStyle = style;
    }

    /**
     * 获取关联资源
     * 
     * @return 关联资源
     */
    public String getLinkedResources() {

        return mLinkedResources;
    }

    /**
     * 设置关联资源
     * 
     * @param linkedResources 关联资源
     */
    public void setLinkedResources(String linkedResources) {
        this.mLinkedResources = linkedResources;
    }

    /**
     * 获取关联Marker的ID
     * 
     * @return marker的ID
     */
    public String getMarkerID() {
        return mMarkerID;
    }

    /**
     * 设置关联Marker的ID
     * 
     * @param markerID marker的ID
     */
    public void setMarkerID(String markerID) {

        this.mMarkerID = markerID;
    }

    /**
     * Empty body: responding to an event triggers no work for a game.
     */
    @Override
    public void responseEvent() {

    }

    @Override
    public void noResponseEvent() {

    }

    @Override
    public void print() {

        // Calls the base print first, so the game's own log line always follows whatever the base
        // class logs.
        super.print();
        Log.v("DreamBook", "mGameID:" + mGameID + "|mShowStyle:" + mShowStyle + "|mLinkedResources:"
                + mLinkedResources + "|mMarkerID:" + mMarkerID);
    }
}
