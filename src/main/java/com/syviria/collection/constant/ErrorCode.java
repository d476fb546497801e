/*
 * Integer result codes that outcomes are checked against; zero is the success value.
 */
package com.syviria.collection.constant;

public class ErrorCode {

    public static final int DATA_COLLECT_FAILED = 105;
    public static final int CODE_SUCCESS = 0x0000;
}
