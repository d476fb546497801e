/*
 * Holds one public boolean, isShow, which is false until it is assigned directly.
 */
package com.syviria.oldapp.dreambook.model;

public class MyRed {
    public boolean isShow;
}
