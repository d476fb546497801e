/*
 * Wraps a single integer event action code in a public field.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * 事件
 */
public class EventAction {

    // Action 事件
    public int action;

    public EventAction(int action) {
        this.action = action;
    }

    
}
