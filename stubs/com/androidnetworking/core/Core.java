// Stub: part of the small replacement for Fast Android Networking (not on Maven Central); only the
// members this app calls: the shared core and its main-thread executor.
package com.androidnetworking.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class Core {

    private static final Core sInstance = new Core();

    private final ExecutorSupplier mExecutorSupplier = new ExecutorSupplier() {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final Executor mMainThreadExecutor = mHandler::post;

        @Override
        public Executor forMainThreadTasks() {
            return mMainThreadExecutor;
        }
    };

    public static Core getInstance() {
        return sInstance;
    }

    public ExecutorSupplier getExecutorSupplier() {
        return mExecutorSupplier;
    }
}
