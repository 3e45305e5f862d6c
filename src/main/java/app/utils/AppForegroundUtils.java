/*
 * Decides whether the current process is visible to the user. A locked keyguard counts as
 * background; otherwise the process is found by pid among the running app processes, and only
 * IMPORTANCE_FOREGROUND counts as foreground.
 */
package app.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Process;

import java.util.Iterator;
import java.util.List;

public class AppForegroundUtils {


    /**
     * 判断App是否在后台, true表示在前台,false表示在后台
     */
    public static boolean isAppInForeground(Context context) {

        if (context == null) {
            return false;
        }

        // 锁屏状态下视为不在前台
        KeyguardManager kgMgr = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        if (kgMgr.inKeyguardRestrictedInputMode()) {
            return false;
        }
        // 前后台状态
        int myPid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager
                .getRunningAppProcesses();
        // A null process list is treated as background.
        if (null != runningAppProcessInfoList) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcessInfoList.iterator();
            ActivityManager.RunningAppProcessInfo appProcess;
            // Scans until the entry whose pid matches this process; if the list runs out first,
            // the app is reported as not in the foreground.
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
                appProcess = iterator.next();
            } while (appProcess.pid != myPid);
            if (appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
