/*
 * Base class for log formats: subclasses supply the text for before, during and after each log
 * call, and they read the LogBuilder settings through the printer.
 */
package com.orhanobut.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class PrintStyle {
    private LogPrinter printer;

    public void setPrinter(LogPrinter printer){
        this.printer = printer;
    }

    /**
     * setPrinter must be called first; with no printer set, this throws a NullPointerException.
     */
    public LogBuilder getSettings(){
        return printer.getLogBuilder();
    }

    public LogPrinter getPrinter() {
        return printer;
    }

    @NonNull
    protected abstract String printLog(String className, int level, int methodCount);

    @Nullable
    protected abstract String beforePrint();
    @Nullable
    protected abstract String afterPrint();
}
