/*
 * Finds the current process name by matching its pid among ActivityManager's running app
 * processes, and caches the first name found in a static field. checkMainProcess compares that
 * name with the package name and stores the verdict. isMainProcess only reads that verdict, so
 * checkMainProcess must run first; until then isMainProcess returns false.
 */
package app.media3;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public class ProcessUtil {
    public static String processName;
    public static boolean mainProcess;

    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        // Only a found name is cached. A failed lookup leaves null, so the next call searches
        // again.
        if(processName != null){
            return processName;
        }

        int pid = Process.myPid();
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if(mActivityManager != null){
            List<ActivityManager.RunningAppProcessInfo> processInfoList = mActivityManager.getRunningAppProcesses();
            if (processInfoList != null && processInfoList.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
                    if (appProcess.pid == pid) {
                        return processName = appProcess.processName;
                    }
                }
            }
        }
        return null;
    }

    public static void checkMainProcess(final Context context){
        final String currentProcessName = getProcessName(context);
        // The process counts as main unless its name is known and differs from the package name.
        // For package pkg, a process named pkg:remote gives false, while an unknown name gives
        // true.
        if (!TextUtils.equals(context.getPackageName(), currentProcessName) && !TextUtils.isEmpty(currentProcessName)){
          ProcessUtil.mainProcess = false;
        } else {
            ProcessUtil.mainProcess = true;
        }
    }

    public static boolean isMainProcess() {
        return mainProcess;
    }
}
