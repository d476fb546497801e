/*
 * Mutable public flag object; isTrue starts false and is set directly.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * 解锁成功标志
 */
public class LockSuccess {
    public boolean isTrue = false;
    public LockSuccess(){
    }
}
