package com.orhanobut.logger;

/**
 * Prints log lines with the settings of its LogBuilder.
 */
public class LogPrinter {

    private final LogBuilder mLogBuilder;

    public LogPrinter(LogBuilder logBuilder) {
        mLogBuilder = logBuilder;
    }

    public LogBuilder getLogBuilder() {
        return mLogBuilder;
    }
}
