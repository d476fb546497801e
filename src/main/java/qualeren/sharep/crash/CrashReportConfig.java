/*
 * Holds the crash-report directory name. It is fixed at qualeren_crash because there is no setter,
 * and ACRA.init passes it to getDir.
 */
package qualeren.sharep.crash;

/**
 * 崩溃报告设置：报告写入的目录名
 */
public class CrashReportConfig {

    private String reportDirName = "qualeren_crash";

    public String getReportDirName() {
        return reportDirName;
    }
}
