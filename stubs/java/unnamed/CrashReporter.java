/** Stand-in for the crash-report SDK: keeps its config; uploads nothing. */
package unnamed;

import android.content.Context;

public class CrashReporter {
    public static CrashReportConfig config;

    public static boolean isReporterProcess() {
        return ProcessNameHelper.getProcessName().endsWith(":crash");
    }

    public static void init(Context context, CrashReportConfig config) {
        CrashReporter.config = config;
    }
}
