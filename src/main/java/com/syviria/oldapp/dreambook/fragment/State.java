/*
 * Three states for an AppBarLayout: fully expanded, fully collapsed, or anywhere in between
 * (IDLE).
 */
package com.syviria.oldapp.dreambook.fragment;

/**
 * AppBarLayout 的展开状态
 */
public enum State {
    EXPANDED,
    COLLAPSED,
    IDLE
}
