/*
 * Holds two string values through getters and setters; isMutable is a String, not a boolean, so
 * callers compare text instead of testing a flag.
 */
package com.syviria.xhy.model;

public  class DeleteAction {
    private String actionId ;
    private String isMutable ;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getIsMutable() {
        return isMutable;
    }

    public void setIsMutable(String isMutable) {
        this.isMutable = isMutable;
    }
}
