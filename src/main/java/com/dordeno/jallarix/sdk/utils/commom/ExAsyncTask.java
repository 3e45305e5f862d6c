/*
 * Runs a task's doInBackground on an executor and hands its result and progress back to the main
 * thread. executeOnExecutor sets RUNNING, calls onPreExecute on the caller's thread and submits a
 * FutureTask that wraps the worker. The worker adds its result to the shared pendingResults list
 * and wakes MAIN_HANDLER, which calls deliverResult; that picks onPostExecute or onCancelled and
 * ends in FINISHED. Progress travels as separate handler messages. A task runs at most once, and
 * cancel routes its result to onCancelled and drops later progress.
 */
package com.dordeno.jallarix.sdk.utils.commom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.executor.SingleThreadExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ExAsyncTask<Params, Progress, Result> {
    public static final int BACKGROUND_PRIORITY = 10;
    public static final String TAG = "AsyncTask";
    public static final Executor DEFAULT_EXECUTOR = new SingleThreadExecutor();
    /**
     * Filled from executor threads and drained on the main thread, hence the synchronized wrapper.
     */
    public static final List<Object> pendingResults = Collections.synchronizedList(new ArrayList());
    public static final int MSG_POST_PROGRESS = 2;
    public static final int MSG_POST_RESULT = 1;
    public static final MainHandler MAIN_HANDLER = new MainHandler(Looper.getMainLooper());
    /**
     * Both execute methods read this at call time, so setDefaultExecutor only affects tasks
     * started afterwards.
     */
    public static volatile Executor sDefaultExecutor = DEFAULT_EXECUTOR;
    /**
     * Set before the future is cancelled, so isCancelled stays true even when FutureTask.cancel
     * fails because the task already finished.
     */
    public final AtomicBoolean cancelRequested = new AtomicBoolean();
    public final FutureTask<Result> future;
    public volatile Status status = Status.PENDING;
    /**
     * Set once the worker starts; finish then skips posting, since call() posts its own result.
     */
    public final AtomicBoolean taskInvoked = new AtomicBoolean();
    public final WorkerCallable<Params, Result> worker;

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    public static class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // delivers the most recently queued result, then re-polls the queue
                    int mSize = ExAsyncTask.getPendingResults().size();
                    if (mSize != 0) {
                        // Removes other queued wake-ups so only one polling loop runs. The delayed
                        // message below then drains one result every 10 ms until the list is
                        // empty.
                        removeMessages(1);
                        // An exception from the result callback is dropped, so polling still
                        // continues.
                        try {
                            TaskResult taskResult = (TaskResult) ExAsyncTask.getPendingResults().remove(mSize - 1);
                            taskResult.task.deliverResult(taskResult.data[0]);
                        } catch (Exception e) {
                        }
                        sendEmptyMessageDelayed(1, 10);
                        return;
                    }
                    return;
                case 2:
                    // Progress carries its TaskResult in the message itself rather than in the
                    // shared list.
                    TaskResult result = (TaskResult) msg.obj;
                    result.task.onProgressUpdate(result.data);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * params is set by executeOnExecutor just before submission and read by call() on the worker
     * thread.
     */
    public static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
        public Params[] params;

        public WorkerCallable() {
        }
    }

    /**
     * Pairs a task with a varargs array; a result is wrapped as a one-element array and read back
     * as data[0].
     */
    public static class TaskResult<Data> {
        public final ExAsyncTask task;
        public final Data[] data;

        public TaskResult(ExAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    public static List getPendingResults() {
        return pendingResults;
    }

    public static void execute(Runnable runnable) {
        sDefaultExecutor.execute(runnable);
    }

    /**
     * Calling any static method runs the class's static initializers, so MAIN_HANDLER on the main
     * looper exists before a task needs it.
     */
    public static void initMainHandler() {
        MAIN_HANDLER.getLooper();
    }

    public static void setDefaultExecutor(Executor executor) {
        sDefaultExecutor = executor;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        this.cancelRequested.set(true);
        // Returns false when the future has already completed or been cancelled; the flag above is
        // set either way.
        return this.future.cancel(mayInterruptIfRunning);
    }

    public final ExAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    public final ExAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        if (this.status != Status.PENDING) {
            switch (this.status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }
        // Setting RUNNING before onPreExecute makes a second execute throw, even one made from
        // inside onPreExecute.
        this.status = Status.RUNNING;
        onPreExecute();
        this.worker.params = params;
        exec.execute(this.future);
        return this;
    }

    /**
     * Runs on the main thread from MAIN_HANDLER. A task cancelled after doInBackground returned
     * still gets its result, but through onCancelled.
     */
    public final void deliverResult(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        this.status = Status.FINISHED;
    }

    public final Result awaitResult() throws InterruptedException, ExecutionException {
        return this.future.get();
    }

    public final Result awaitResultTimeout(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.get(timeout, unit);
    }

    public void onPreExecute() {
    }

    public void onCancelled(Result result) {
        onCancelled();
    }

    public void onCancelled() {
    }

    public void onPostExecute(Result result) {
    }

    public final void publishProgress(Progress... values) {
        if (!isCancelled()) {
            MAIN_HANDLER.obtainMessage(2, new TaskResult(this, values)).sendToTarget();
        }
    }

    public void onProgressUpdate(Progress... values) {
    }

    public final Status getStatus() {
        return this.status;
    }

    public abstract Result doInBackground(Params... paramsArr);

    public final boolean isCancelled() {
        return this.cancelRequested.get();
    }

    /**
     * Returns the result unchanged so call() can also hand it to the FutureTask.
     */
    public final Result postResult(Result result) {
        pendingResults.add(new TaskResult(this, new Object[]{result}));
        MAIN_HANDLER.sendEmptyMessage(1);
        return result;
    }

    /**
     * Posts only when the worker never ran.
     */
    public final void finish(Result result) {
        if (!this.taskInvoked.get()) {
            postResult(result);
        }
    }

    public ExAsyncTask() {
        this.worker = new WorkerCallable<Params, Result>() {
            @Override
            public Result call() throws Exception {
                ExAsyncTask.this.taskInvoked.set(true);
                // Lowers the worker thread to the background priority, the same value as
                // BACKGROUND_PRIORITY.
                android.os.Process.setThreadPriority(10);
                return ExAsyncTask.this.postResult(ExAsyncTask.this.doInBackground(this.params));
            }
        };
        this.future = new FutureTask<Result>(this.worker) {
            @Override
            public void done() {
                try {
                    // After a normal run taskInvoked is true, so this posts nothing.
                    ExAsyncTask.this.finish(get());
                } catch (InterruptedException e) {
                } catch (ExecutionException e2) {
                    // A failure thrown by doInBackground is rethrown here, with its cause, on the
                    // thread running done().
                    throw new RuntimeException("An error occured while executing doInBackground()", e2.getCause());
                } catch (CancellationException e3) {
                    // For example, a task cancelled before it starts reaches here, finish(null)
                    // posts null, and the main thread then calls onCancelled(null).
                    ExAsyncTask.this.finish(null);
                }
            }
        };
    }
}
