/*
 * Installs, once per process, a default uncaught-exception handler. The handler writes the
 * throwable's stack trace to a new file crash_<millis>.txt in a private app directory named by the
 * config. It then passes the same thread and throwable to the handler that was the default before.
 */
package qualeren.sharep.org.acra;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import qualeren.sharep.crash.CrashReportConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 崩溃报告：未捕获的异常写入私有目录下的报告文件，再交给原来的处理器
 */
public class ACRA {

    /**
     * Set on the first init that gets past the checks, so later calls return without chaining a
     * second handler.
     */
    private static boolean sInstalled;

    /**
     * config must be non-null whenever application is non-null.
     */
    public static synchronized void init(Application application, CrashReportConfig config) {
        if (sInstalled || application == null) {
            return;
        }
        sInstalled = true;
        final File dir = application.getDir(config.getReportDirName(), Context.MODE_PRIVATE);
        // The earlier default handler is captured before being replaced. Without the chained call
        // below, that handler would no longer run.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    // The millisecond timestamp keeps report names apart across separate crashes.
                    PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash_" + System.currentTimeMillis() + ".txt")));
                    e.printStackTrace(out);
                    out.close();
                } catch (Exception writeError) {
                    // A failed write is only logged, so the call to the previous handler still
                    // happens.
                    Log.e("ACRA", "write crash report failed", writeError);
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
