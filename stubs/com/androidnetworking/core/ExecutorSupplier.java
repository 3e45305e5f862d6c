// Stub: part of the small replacement for Fast Android Networking (not on Maven Central); only the
// member this app calls.
package com.androidnetworking.core;

import java.util.concurrent.Executor;

public interface ExecutorSupplier {

    /** Runs each task on the main thread. */
    Executor forMainThreadTasks();
}
