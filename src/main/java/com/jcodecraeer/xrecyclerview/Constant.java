/*
 * Holds one shared integer constant, which callers inline at compile time.
 */
package com.jcodecraeer.xrecyclerview;

public class Constant {
    public final static int INDICATOR_COLOR = 0xff00b38a;
}
