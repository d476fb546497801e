/*
 * Holds no fields, so an instance carries nothing beyond its type.
 */
package com.syviria.oldapp.dreambook.model;

/**
* 描述：更新梦豆
*
*/
public class BusRefreshMoney {

    public BusRefreshMoney(){
        super();
    }
}
