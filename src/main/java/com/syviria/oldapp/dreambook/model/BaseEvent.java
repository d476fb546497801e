/*
 * Holds one event: its ID, its type, and a map of groups keyed by group ID. pushGroup fills the
 * map. setFirstGroupID chooses which key getInstanceGroup looks up, and the lookup happens at call
 * time, so the two calls may come in either order. setEventType turns a type name string into the
 * enum value. print logs the event's own fields, then calls print on each stored group.
 */
package com.syviria.oldapp.dreambook.model;

import android.text.TextUtils;
import android.util.Log;

import com.syviria.oldapp.dreambook.constant.MXRConstant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @Description: Event基类
 * 
 */
public class BaseEvent {
    protected String mID = null;
    /**
     * Stays DE_EVENT_TRACKED when setEventType is never called or is given a string it does not
     * recognise.
     */
    protected MXRConstant.EVENT_TYPE mEventType = MXRConstant.EVENT_TYPE.DE_EVENT_TRACKED; // 默认是识别的事件
    /**
     * The constructor creates this map, so the null checks below only matter if a subclass sets
     * the field to null.
     */
    protected HashMap<String, Group> mGroups = null; // 一组result
    protected String mEventKeyID = null; // KeyID for sortation
    /**
     * Not checked against the map's keys; a value with no matching group makes getInstanceGroup
     * return null.
     */
    protected String mFirstGroupID = null;
    protected MXRConstant.ACTION_TYPE mFirstActionType = MXRConstant.ACTION_TYPE.DE_ACTION_3D_BUTTON;

    public BaseEvent() {
        mGroups = new HashMap<String, Group>();
    }

    public String getID() {
        return mID;
    }

    public void setID(String ID) {
        mID = ID;
    }

    public MXRConstant.EVENT_TYPE getEventType() {
        return mEventType;
    }

    /**
     * Matching is exact and case-sensitive, so "de_event_tracked" changes nothing. Null, empty and
     * unmatched strings all return early and keep the current type.
     */
    public void setEventType(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }

        if ("DE_EVENT_TRACKED".equals(type)) {
            mEventType = MXRConstant.EVENT_TYPE.DE_EVENT_TRACKED;
        } else if ("DE_EVENT_TOUCH_BUTTON".equals(type)) {
            mEventType = MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_BUTTON;
        } else if ("DE_EVENT_TOUCH_ZONE_BUTTON".equals(type)) {
            mEventType = MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_ZONE_BUTTON;
        } else if ("DE_EVENT_TOUCH_MODEL".equals(type)) {
            mEventType = MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_MODEL;
        } else if ("DE_EVENT_TOUCH_360_SCENE".equals(type)) {
            mEventType = MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_360_SCENE;
        }

    }

    public HashMap<String, Group> getGroups() {
        return mGroups;
    }

    /**
     * @return the mEventKeyID
     */
    public String getEventKeyID() {
        return mEventKeyID;
    }

    public void setEventKeyID() {

    }

    /**
     * HashMap.put replaces any group already stored under the same ID, so the last push for an ID
     * wins.
     */
    public void pushGroup(String groupID, Group group) {
        if (mGroups != null) {
            mGroups.put(groupID, group);
        }
    }

    public void setFirstGroupID(String groupID) {
        this.mFirstGroupID = groupID;
    }

    /**
     * Returns null when no first group ID is set, when that ID is empty, or when no group was
     * pushed under it.
     */
    public Group getInstanceGroup() {
        if (mGroups != null && !TextUtils.isEmpty(mFirstGroupID)) {
            return mGroups.get(mFirstGroupID);
        } else {
            return null;
        }
    }

    /**
     * @return the mFirstActionType
     */
    public MXRConstant.ACTION_TYPE getFirstActionType() {
        return mFirstActionType;
    }

    /**
     * @param mFirstActionType the mFirstActionType to set
     */
    public void setFirstActionType(MXRConstant.ACTION_TYPE mFirstActionType) {
        this.mFirstActionType = mFirstActionType;
    }

    public void print() {
        Log.v("DreamBook", "mID:" + mID + "|mEventType:" + mEventType + "|mEventKeyID:" + mEventKeyID
                + "|mFirstActionType:" + mFirstActionType);
        if (mGroups != null && mGroups.size() > 0) {
            // HashMap iteration order is unspecified, so groups may be logged in a different order
            // from the order they were pushed.
            Iterator<Map.Entry<String, Group>> iter = mGroups.entrySet().iterator();
            if (iter != null) {
                Log.v("DreamBook", "++++++++++++++");
                while (iter.hasNext()) {
                    Map.Entry<String, Group> entry = iter.next();
                    if (entry != null) {
                        Log.v("DreamBook", "key:" + entry.getKey());
                        // instanceof is false for null, so this also skips entries whose stored
                        // group is null before print is called on them.
                        if (entry.getValue() instanceof Group) {
                            Group group = entry.getValue();
                            group.print();
                        }
                    }
                }
            }
        }
    }
}
