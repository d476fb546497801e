/*
 * Adds nothing to Button3D; it only gives zone buttons a type of their own.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * 按钮类-3d按钮(专区)
 */
public class Button3DZone extends Button3D {

    public Button3DZone() {
        super();
    }

}
