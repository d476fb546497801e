package com.orhanobut.logger;

/**
 * The settings a log printer prints with.
 */
public class LogBuilder {
}
