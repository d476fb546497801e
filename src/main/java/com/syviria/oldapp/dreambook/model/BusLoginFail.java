/*
 * Holds no fields, so an instance carries nothing beyond its type.
 */
package com.syviria.oldapp.dreambook.model;

    /**
    * 描述：登入失败
    *
    */
public class BusLoginFail {

    public BusLoginFail(){
        super();
    }
}
