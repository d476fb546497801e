/*
 * Wraps one public string flag, read and written directly with no accessors.
 */
package com.syviria.oldapp.dreambook.model;

public class DreamInfo {
    public String flag;
}
