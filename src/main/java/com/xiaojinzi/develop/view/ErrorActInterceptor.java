/*
 * Handles a crash in an order that matters. First the trace is saved and packed while the process
 * still runs. Then the crash screen is started, and only after that is the process killed.
 */
package com.xiaojinzi.develop.view;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;

import app.crash.CrashInterceptor;
import app.crash2.CrashPacker;

/**
 * The crash handler's interceptor: an uncaught exception is packed into a crash log archive
 * (CrashPacker, with the stack trace as its crash file), opens the crash screen (ErrorAct, in a
 * new task, with the stack trace and the action that relaunches the app) and ends the process.
 */
public class ErrorActInterceptor implements CrashInterceptor {

    private final Context context;
    private final String mainAppAction;

    public ErrorActInterceptor(Context context, String mainAppAction) {
        // Holds the application context rather than the one passed in, so no activity is kept
        // alive, and the screen must then be started in a new task.
        this.context = context.getApplicationContext();
        this.mainAppAction = mainAppAction;
    }

    @Override
    public boolean handleCrash(Thread thread, Throwable ex) {
        String stackTrace = Log.getStackTraceString(ex);
        try {
            // The file name in the cache directory is fixed, so each crash overwrites the previous
            // file; FileWriter opens it without appending.
            File stackFile = new File(context.getCacheDir(), "crash_stack_trace.txt");
            try (FileWriter writer = new FileWriter(stackFile)) {
                writer.write(stackTrace);
            }
            CrashPacker.getInstance().packTomb(stackFile.getAbsolutePath());
        } catch (Throwable packFailed) {
            // a failed pack must not keep the crash screen from opening
            packFailed.printStackTrace();
        }
        // The trace string is built before the try block, so the screen still receives it when
        // writing or packing fails.
        Intent intent = new Intent(context, ErrorAct.class)
                .putExtra("errorMsg", stackTrace)
                .putExtra("mainAppAction", mainAppAction)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
        return true;
    }
}
