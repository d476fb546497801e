/*
 * Pulls the comment string out of an event's JSON text when the object is built.
 */
package com.syviria.weex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weex 页面保存作品时发出的事件，json 里带评语 comment
 */
public class GoodLessonUploadModel {
    private String comment;

    public GoodLessonUploadModel(String json) {
        try {
            // optString yields an empty string when the key is absent; malformed JSON leaves
            // comment null after the stack trace is printed.
            comment = new JSONObject(json).optString("comment");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getComment() {
        return comment;
    }
}
