package com.xiaojinzi.develop.view;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import app.crash.CrashInterceptor;

/**
 * The crash handler's interceptor: an uncaught exception opens the crash screen (ErrorAct, in a
 * new task, with the stack trace and the action that relaunches the app) and ends the process.
 */
public class ErrorActInterceptor implements CrashInterceptor {

    private final Context context;
    private final String mainAppAction;

    public ErrorActInterceptor(Context context, String mainAppAction) {
        this.context = context.getApplicationContext();
        this.mainAppAction = mainAppAction;
    }

    @Override
    public boolean handleCrash(Thread thread, Throwable ex) {
        Intent intent = new Intent(context, ErrorAct.class)
                .putExtra("errorMsg", Log.getStackTraceString(ex))
                .putExtra("mainAppAction", mainAppAction)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
        return true;
    }
}
