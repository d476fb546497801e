/*
 * Holds no fields, so an instance carries nothing beyond its type.
 */
package com.syviria.oldapp.dreambook.model;

public class BusShelfChange {

    public BusShelfChange(){
        super();
    }
}
