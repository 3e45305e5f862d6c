/*
 * Wraps a native capture engine behind two worker threads, so render activation, recording control
 * and effect changes run off the caller's thread. Each public call queues a task on the control
 * thread. controlCallback forwards it through a static call* helper to a post* method, which
 * queues the same task type on the camera thread. There cameraCallback runs an *Internal method
 * that calls native code under lock. Result codes travel back on each task item's nTaskResultCode.
 * While recording is true, each processed frame queues the next one, so a frame loop runs on the
 * camera thread.
 */
package com.taltatix.engine;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.Surface;

import jallarix.utils.LogUtils;
import jallarix.utils.WorkThread;
import jallarix.utils.WorkThreadTaskItem;

public class QCaptureEngine {
    public static final String LOG_TAG = ", CQD, QCaptureEngine";
    public final String controlThreadName = "ControlThread";
    public final String cameraThreadName = "CameraThread";
    /**
     * Handle returned by nativeCaptureEngine_Create; 0 means no engine. release() resets it to 0
     * after destroying it, so a second release does not destroy it again.
     */
    public long nativeHandle = 0;
    /**
     * Set by activeRenderInternal to the Surface returned by native activation; stays null until
     * an activation returns one.
     */
    public Surface surface = null;
    public WorkThread controlThread = null;
    public WorkThread cameraThread = null;
    public Handler handler = null;
    /**
     * Every native call made after construction, including the destroy in release(), runs inside a
     * block on this object, so calls from the control, camera and caller threads never overlap.
     */
    public Object lock = new Object();
    /**
     * Drives the frame loop: processFrame runs a native step and queues the next one only while
     * this is true. It is written through setRecording on the camera thread, and by release(), and
     * read in processFrame without the lock.
     */
    public boolean recording = false;

    /**
     * Task codes shared by both callbacks, counted up from BASE; for example ACTIVE_RE is 0x1001
     * and SET_EFFECT is 0x1008, which is how the control callback prints them in its hex log.
     */
    public static final class TaskType {
        public static final int BASE = 0x1000;
        public static final int ACTIVE_RE = BASE + 1;
        public static final int START_RECORD = BASE + 2;
        public static final int PROCESS_DATA = BASE + 3;
        /**
         * Neither callback has a case for this code: the control thread reports 0 for it and the
         * camera thread leaves the item untouched.
         */
        public static final int RESERVED = BASE + 4;
        public static final int STOP_RECORD = BASE + 5;
        public static final int PAUSE_RECORD = BASE + 6;
        public static final int RESUME_RECORD = BASE + 7;
        public static final int SET_EFFECT = BASE + 8;
    }

    /**
     * The int-returning natives use 0 for success; the Java side logs a failure on any nonzero
     * value. Every call except Create takes the handle Create returned.
     */
    private native long nativeCaptureEngine_Create(int ver, boolean softmode);
    private native Surface nativeCaptureEngine_ActiveRE(long handle, QVCaptureRenderParam param);
    private native int nativeCaptureEngine_DeActiveRE(long handle);
    private native int nativeCaptureEngine_StartRecord(long handle, QCaptureExportParam param);
    private native int nativeCaptureEngine_StopRecord(long handle);
    private native int nativeCaptureEngine_PauseRecord(long handle);
    private native int nativeCaptureEngine_ResumeRecord(long handle);
    private native int nativeCaptureEngine_SetEffect(long handle, QVCaptureEffect effect);
    private native int nativeCaptureEngine_ProcessData(long handle);
    private native int nativeCaptureEngine_Destroy(long handle);

    /**
     * Runs on the control thread. For each task it calls the matching static call* helper, which
     * queues the same task type on the camera thread. It then stores the returned code on this
     * item and reports it to the handler.
     */
    public WorkThread.WorkThreadCB controlCallback = new WorkThread.WorkThreadCB()
    {
        @Override
        public void onClearTask(final WorkThreadTaskItem taskItem) throws Exception
        {
            LogUtils.e(LOG_TAG, "CQD msg, mControlThread CB:before run Task:" + taskItem.strTag + ", taskItem.nTaskType = 0x" + Integer.toHexString(taskItem.nTaskType));
            // Starts at 2, so a known task whose parameter has the wrong type reports 2 to the
            // handler and leaves nTaskResultCode unchanged; an unknown type reports 0 instead.
            int ret = 2;
            switch(taskItem.nTaskType)
            {
                case TaskType.ACTIVE_RE:
                    if(taskItem.taskParamObj instanceof QVCaptureRenderParam )
                    {
                        ret = callActiveRE(QCaptureEngine.this, (QVCaptureRenderParam)taskItem.taskParamObj);
                        taskItem.nTaskResultCode = ret;
                    }
                    break;

                case TaskType.START_RECORD:
                    if(taskItem.taskParamObj instanceof QCaptureExportParam)
                    {
                        ret = callStartRecord(QCaptureEngine.this, (QCaptureExportParam) taskItem.taskParamObj);
                        taskItem.nTaskResultCode = ret;
                    }
                    break;

                case TaskType.STOP_RECORD:
                    ret = callStopRecord(QCaptureEngine.this);
                    taskItem.nTaskResultCode = ret;
                    break;

                case TaskType.PAUSE_RECORD:
                    ret = callPauseRecord(QCaptureEngine.this);
                    taskItem.nTaskResultCode = ret;
                    break;

                case TaskType.RESUME_RECORD:
                    ret = callResumeRecord(QCaptureEngine.this);
                    taskItem.nTaskResultCode = ret;
                    break;

                case TaskType.SET_EFFECT:
                    if(taskItem.taskParamObj instanceof QVCaptureEffect)
                    {
                        ret = callSetEffect(QCaptureEngine.this, (QVCaptureEffect) taskItem.taskParamObj);
                        taskItem.nTaskResultCode = ret;
                    }
                    break;

                default://unsupport task type
                    ret = 0;
                    break;
            }

            // The handler is read once per task, after the work is done. In the message, arg1
            // carries the task type, arg2 the result code and obj the task item itself.
            Handler h = getHandler(QCaptureEngine.this);
            if(h != null) {
                Message msg = h.obtainMessage(536870914, taskItem.nTaskType, ret, taskItem);
                h.sendMessage(msg);
            }

            LogUtils.d(LOG_TAG, "after run Task:" + taskItem.strTag);
        }

        @Override
        public void onEvent(int msg, int _arg1, int _arg2, WorkThreadTaskItem taskItem) throws Exception
        {
        }
    };

    /**
     * Runs on the camera thread, where the *Internal methods make the native calls; it also
     * switches the recording flag and runs the PROCESS_DATA frame loop.
     */
    public WorkThread.WorkThreadCB cameraCallback = new WorkThread.WorkThreadCB()
    {
        @Override
        public void onClearTask(final WorkThreadTaskItem taskItem) throws Exception
        {
            LogUtils.d(LOG_TAG, "mCameraWorkThread CB:before run Task:" + taskItem.strTag);

            switch(taskItem.nTaskType)
            {
                case TaskType.ACTIVE_RE:
                    // A parameter of another type fails with -1 and returns early, so the
                    // after-run log line is skipped for that task.
                    if(taskItem.taskParamObj instanceof QVCaptureRenderParam) {
                        int ret = callActiveRenderInternal(QCaptureEngine.this, (QVCaptureRenderParam) taskItem.taskParamObj);
                        if (ret != 0)
                        {
                            LogUtils.e(LOG_TAG, "internal_onActiveRE failed");
                        }
                        taskItem.nTaskResultCode = ret;
                    }else
                    {
                        LogUtils.e(LOG_TAG, "mCaptureWorkThread CONNECT err!! param is not QVCaptureRenderParam");
                        taskItem.nTaskResultCode = -1;
                        return;
                    }
                    break;

                case TaskType.START_RECORD:
                {
                    // Recording is switched on and the first PROCESS_DATA task is queued before
                    // the native start. If the start then fails, recording is set back to false,
                    // so the next processFrame does nothing and the loop ends.
                    setRecording(QCaptureEngine.this, true);
                    callProcessData(QCaptureEngine.this);

                    QCaptureExportParam startRecordParam = null;
                    if(taskItem.taskParamObj instanceof QCaptureExportParam) {
                        startRecordParam = (QCaptureExportParam) taskItem.taskParamObj;
                    }else
                    {
                        LogUtils.e(LOG_TAG, "mCaptureWorkThread STARTRECORD err!! param is not QCaptureExportParam");
                    }
                    // For a parameter of another type, startRecordParam stays null, and
                    // startRecordInternal returns -1 without any native call, which also resets
                    // recording.
                    int ret = callStartRecordInternal(QCaptureEngine.this, startRecordParam);
                    if (ret != 0)
                    {
                        setRecording(QCaptureEngine.this, false);
                    }
                    taskItem.nTaskResultCode = ret;
                }
                    break;

                case TaskType.SET_EFFECT:
                {
                    // Sets recording to true without queueing a PROCESS_DATA task. A parameter of
                    // another type is passed on as a null effect.
                    setRecording(QCaptureEngine.this, true);

                    QVCaptureEffect effect = null;
                    if(taskItem.taskParamObj instanceof QVCaptureEffect) {
                        effect = (QVCaptureEffect) taskItem.taskParamObj;
                    }else
                    {
                        LogUtils.e(LOG_TAG, "mCaptureWorkThread SETEFFECT err!! param is not QVCaptureEffect");
                    }
                    int ret = callSetEffectInternal(QCaptureEngine.this, effect);
                    taskItem.nTaskResultCode = ret;
                }
                    break;

                // One frame step: processFrame stores the native result on this item and, while
                // recording is true, queues the next step.
                case TaskType.PROCESS_DATA:
                    callProcessFrame(QCaptureEngine.this, taskItem);
                    break;

                case TaskType.STOP_RECORD:
                    // Recording is cleared before the native stop, so a PROCESS_DATA task that
                    // runs after this one does nothing and the frame loop ends.
                    setRecording(QCaptureEngine.this, false);

                    int ret = callStopRecordInternal(QCaptureEngine.this);
                    if (ret != 0)
                    {
                        LogUtils.e(LOG_TAG, "onStopRecordInternal failed");
                    }
                    taskItem.nTaskResultCode = ret;
                    break;

                case TaskType.PAUSE_RECORD:
                    // As with stop, clearing recording first ends the frame loop; a later
                    // RESUME_RECORD starts it again.
                    setRecording(QCaptureEngine.this, false);

                    int ret1 = callPauseRecordInternal(QCaptureEngine.this);
                    if (ret1 != 0)
                    {
                        LogUtils.e(LOG_TAG, "onPauseRecordInternal failed");
                    }
                    taskItem.nTaskResultCode = ret1;
                    break;

                case TaskType.RESUME_RECORD:
                {
                    // Recording is set and a fresh PROCESS_DATA task is queued before the native
                    // resume, restarting the loop that pause ended. Unlike START_RECORD, a failed
                    // resume leaves recording true.
                    setRecording(QCaptureEngine.this, true);
                    callProcessData(QCaptureEngine.this);

                    int ret2 = callResumeRecordInternal(QCaptureEngine.this);
                    if (ret2 != 0)
                    {
                        LogUtils.e(LOG_TAG, "onResumeRecordInternal failed");
                    }
                    taskItem.nTaskResultCode = ret2;
                }
                    break;
                default:
                    break;
            }

            LogUtils.d(LOG_TAG, "mCameraWorkThread CB:after run Task:" + taskItem.strTag);
        }

        @Override
        public void onEvent(int msg, int _arg1, int _arg2, WorkThreadTaskItem taskItem) throws Exception
        {
            // event -5 marks the task as failed
            if (msg == -5) {
                taskItem.nTaskResultCode = -1;
            }
        }
    };

    /**
     * Creates the native engine at once with arguments 0 and false; no worker thread starts until
     * activeRE2.
     */
    public QCaptureEngine() {
        boolean softmode = false;
        nativeHandle = nativeCaptureEngine_Create(0, softmode);
    }

    /**
     * Threads are interrupted before the native engine is destroyed, and the handle is destroyed
     * and cleared under the lock, so no native call that uses it runs at the same time.
     */
    public void release() {
        releaseCameraThread();
        releaseControlThread();

        synchronized (lock)
        {
            recording = false;
            if(nativeHandle != 0)
            {
                nativeCaptureEngine_Destroy(nativeHandle);
                nativeHandle = 0;
            }
        }

        // The threads were already interrupted and cleared above, and the native handle is 0 by
        // now; these lines drop the remaining references the engine holds.
        controlThread = null;
        controlCallback = null;
        cameraThread = null;
        handler = null;
    }

    /**
     * Copies param into a new object first, so later edits to the caller's object cannot reach the
     * queued task. A null param or null region makes copyFrom return -1, which is returned before
     * any thread starts. The result is 0 only when native activation gave back a non-null surface.
     * This must run before the other public calls, because they use controlThread without starting
     * it.
     */
    public int activeRE2(boolean direct, final QVCaptureRenderParam param) {
        QVCaptureRenderParam p = new QVCaptureRenderParam();
        int ret = p.copyFrom(param);
        if(ret != 0)
        {
            return ret;
        }

        startControlThread();
        startCameraThread();

        WorkThreadTaskItem taskItem = new WorkThreadTaskItem(direct);
        taskItem.nTaskType = TaskType.ACTIVE_RE;
        taskItem.taskParamObj = p;
        controlThread.addTask("activeRE", taskItem);
        taskItem.waitDone();

        LogUtils.d(LOG_TAG, "end call activeRE()");
        return taskItem.nTaskResultCode;
    }

    /**
     * A null param, or one of another type, fails the type check on the control thread. No camera
     * task runs, the handler gets 2, and the item's result code keeps its initial value.
     */
    public int startRecord(boolean direct, final QCaptureExportParam param) {
        WorkThreadTaskItem taskItem = new WorkThreadTaskItem(direct);
        taskItem.nTaskType = TaskType.START_RECORD;
        taskItem.taskParamObj = param;
        controlThread.addTask("startRecord", taskItem);
        taskItem.waitDone();

        return taskItem.nTaskResultCode;
    }

    /**
     * On the camera thread this clears recording, then calls both nativeCaptureEngine_StopRecord
     * and nativeCaptureEngine_DeActiveRE; see stopRecordInternal for how their codes combine.
     */
    public int stopRecord(boolean direct) {
        WorkThreadTaskItem taskItem = new WorkThreadTaskItem(direct);
        taskItem.nTaskType = TaskType.STOP_RECORD;
        controlThread.addTask("stopRecord", taskItem);
        taskItem.waitDone();

        return taskItem.nTaskResultCode;
    }

    public int pauseRecord(boolean direct) {
        WorkThreadTaskItem taskItem = new WorkThreadTaskItem(direct);
        taskItem.nTaskType = TaskType.PAUSE_RECORD;
        controlThread.addTask("pauseRecord", taskItem);
        taskItem.waitDone();

        return taskItem.nTaskResultCode;
    }

    public int resumeRecord(boolean direct) {
        WorkThreadTaskItem taskItem = new WorkThreadTaskItem(direct);
        taskItem.nTaskType = TaskType.RESUME_RECORD;
        controlThread.addTask("resumeRecord", taskItem);
        taskItem.waitDone();

        return taskItem.nTaskResultCode;
    }

    /**
     * A null effect fails the type check on the control thread, so no camera task runs and the
     * handler receives 2.
     */
    public int setEffect(boolean direct, final QVCaptureEffect effect) {
        WorkThreadTaskItem taskItem = new WorkThreadTaskItem(direct);
        taskItem.nTaskType = TaskType.SET_EFFECT;
        taskItem.taskParamObj = effect;
        controlThread.addTask("setEffect", taskItem);
        taskItem.waitDone();

        return taskItem.nTaskResultCode;
    }

    /**
     * Receives the control thread's task-completion messages and the events passed to
     * dispatchEvent; with null, both are dropped.
     */
    public void setHandler(Handler h) {
        handler = h;
    }

    /**
     * Null before the first activation that returns a surface.
     */
    public Surface getSurface() {
        return surface;
    }

    // forwards an event to the handler
    public final void dispatchEvent(int msgType, int arg1, int arg2, Object obj) {
        if(handler != null)
        {
            Message msg = handler.obtainMessage(msgType, arg1, arg2, obj);
            handler.sendMessage(msg);
        }
    }

    /**
     * A null param or region is rejected with 16385 before any native call. Otherwise the returned
     * Surface is kept in surface: a thrown exception or a null surface gives -1, and only a
     * non-null surface gives 0.
     */
    public final int activeRenderInternal(QVCaptureRenderParam param)
    {
        if (param == null || param.region == null)
        {
            LogUtils.e(LOG_TAG,"internal_onActiveRE error: invalid param!");
            return 16385;
        }

        synchronized (lock)
        {
            try
            {
                surface = nativeCaptureEngine_ActiveRE(nativeHandle, param);
            } catch (Exception e)
            {
                e.printStackTrace();
                return -1;
            }
            if(surface == null)
            {
                return -1;
            }

            return 0;
        }
    }

    /**
     * A null param returns -1 without calling native code; otherwise the native code is returned
     * as is.
     */
    public final int startRecordInternal(QCaptureExportParam param)
    {
        if(param == null)
        {
            return -1;
        }

        synchronized (lock)
        {
            int ret = nativeCaptureEngine_StartRecord(nativeHandle, param);
            if(ret != 0)
            {
                LogUtils.e(LOG_TAG, "internal_onstartRecord native startRecord fails");
            }
            return ret;
        }
    }

    /**
     * recording is checked without the lock, then one native step runs under it. The successor
     * task is queued after the lock is released, so the chain goes on until a task clears
     * recording before the next check.
     */
    public final void processFrame(WorkThreadTaskItem taskItem)
    {
        if (recording)
        {
            int ret;
            synchronized (lock)
            {
                ret = nativeCaptureEngine_ProcessData(nativeHandle);
            }
            taskItem.nTaskResultCode = ret;
            postProcessData();
        }
    }

    public final int stopRecordInternal()
    {
        synchronized (lock)
        {
            int ret = nativeCaptureEngine_StopRecord(nativeHandle);
            // The two native codes are added together: for example, 0 from the stop and 0 from
            // DeActiveRE give 0, and a nonzero code from one with 0 from the other gives that
            // nonzero code.
            ret += nativeCaptureEngine_DeActiveRE(nativeHandle);
            return ret;
        }
    }

    public final int pauseRecordInternal()
    {
        synchronized (lock)
        {
            int ret = nativeCaptureEngine_PauseRecord(nativeHandle);
            return ret;
        }
    }

    public final int resumeRecordInternal()
    {
        synchronized (lock)
        {
            int ret = nativeCaptureEngine_ResumeRecord(nativeHandle);
            return ret;
        }
    }

    public final int setEffectInternal(QVCaptureEffect effect)
    {
        synchronized (lock)
        {
            int ret = nativeCaptureEngine_SetEffect(nativeHandle, effect);
            return ret;
        }
    }

    /**
     * The post* methods run on the control thread. Each builds an item with true as its
     * constructor flag, queues it on cameraThread, calls waitDone, and returns the code the camera
     * callback stored on the item.
     */
    public final int postActiveRE(QVCaptureRenderParam param)
    {
        WorkThreadTaskItem taskItem = new WorkThreadTaskItem(true);
        taskItem.nTaskType = TaskType.ACTIVE_RE;
        taskItem.taskParamObj = param;
        cameraThread.addTask("onActiveRE", taskItem);
        taskItem.waitDone();

        int result = taskItem.nTaskResultCode;
        return result;
    }

    public final int postStartRecord(QCaptureExportParam param)
    {
        WorkThreadTaskItem taskItem = new WorkThreadTaskItem(true);
        taskItem.nTaskType = TaskType.START_RECORD;
        taskItem.taskParamObj = param;

        cameraThread.addTask("onstartRecord", taskItem);
        taskItem.waitDone();

        int result = taskItem.nTaskResultCode;
        return result;
    }

    /**
     * Unlike the other post* methods, the item is built with false and the method always returns
     * 0. The step's own native result is stored only on that item.
     */
    public final int postProcessData()
    {
        WorkThreadTaskItem taskItem = new WorkThreadTaskItem(false);
        taskItem.nTaskType = TaskType.PROCESS_DATA;

        cameraThread.addTask("processData", taskItem);
        taskItem.waitDone();

        return 0;
    }

    public final int postStopRecord()
    {
        WorkThreadTaskItem taskItem = new WorkThreadTaskItem(true);
        taskItem.nTaskType = TaskType.STOP_RECORD;
        cameraThread.addTask("onStopRecord", taskItem);
        taskItem.waitDone();

        int result = taskItem.nTaskResultCode;
        return result;
    }

    public final int postPauseRecord()
    {
        WorkThreadTaskItem taskItem = new WorkThreadTaskItem(true);
        taskItem.nTaskType = TaskType.PAUSE_RECORD;
        cameraThread.addTask("onPauseRecord", taskItem);
        taskItem.waitDone();

        int result = taskItem.nTaskResultCode;
        return result;
    }

    public final int postResumeRecord()
    {
        WorkThreadTaskItem taskItem = new WorkThreadTaskItem(true);
        taskItem.nTaskType = TaskType.RESUME_RECORD;
        cameraThread.addTask("onResumeRecord", taskItem);
        taskItem.waitDone();

        int result = taskItem.nTaskResultCode;
        return result;
    }

    public final int postSetEffect(QVCaptureEffect effect)
    {
        WorkThreadTaskItem taskItem = new WorkThreadTaskItem(true);
        taskItem.nTaskType = TaskType.SET_EFFECT;
        taskItem.taskParamObj = effect;

        cameraThread.addTask("onSetEffect", taskItem);
        taskItem.waitDone();

        int result = taskItem.nTaskResultCode;
        return result;
    }

    /**
     * A new thread is created only when none exists or the current one is interrupted, so repeated
     * activeRE2 calls reuse a running thread; startCameraThread follows the same rule.
     */
    public final void startControlThread()
    {
        if (controlThread == null || controlThread.isInterrupted()) {
            controlThread = new WorkThread(controlCallback, "ControlThread");
            controlThread.setOSThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
            controlThread.setIdleMode(1);
            controlThread.start();
        }
    }

    /**
     * Interrupts the thread and forgets it, so the next startControlThread builds a fresh one.
     */
    public final void releaseControlThread()
    {
        if (controlThread != null) {
            controlThread.interrupt();
            controlThread = null;
        }
    }

    public final void startCameraThread()
    {
        if (cameraThread == null || cameraThread.isInterrupted()) {
            cameraThread = new WorkThread(cameraCallback, "CameraThread");
            cameraThread.setOSThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
            cameraThread.setIdleMode(1);
            cameraThread.start();
        }
    }

    public final void releaseCameraThread()
    {
        if (cameraThread != null) {
            cameraThread.interrupt();
            cameraThread = null;
        }
    }

    /**
     * Static forwarders that the callbacks use to reach the engine instance; each one only calls
     * the matching instance method or reads or writes the matching field.
     */
    public static int callActiveRE(QCaptureEngine acquireEngine, QVCaptureRenderParam param)
    {
        return acquireEngine.postActiveRE(param);
    }

    public static int callStartRecord(QCaptureEngine acquireEngine, QCaptureExportParam param)
    {
        return acquireEngine.postStartRecord(param);
    }

    public static int callPauseRecord(QCaptureEngine acquireEngine)
    {
        return acquireEngine.postPauseRecord();
    }

    public static int callResumeRecord(QCaptureEngine acquireEngine)
    {
        return acquireEngine.postResumeRecord();
    }

    public static int callSetEffect(QCaptureEngine acquireEngine, QVCaptureEffect effect)
    {
        return acquireEngine.postSetEffect(effect);
    }

    public static int callStopRecord(QCaptureEngine acquireEngine)
    {
        return acquireEngine.postStopRecord();
    }

    public static Handler getHandler(QCaptureEngine acquireEngine)
    {
        return acquireEngine.handler;
    }

    public static int callActiveRenderInternal(QCaptureEngine acquireEngine, QVCaptureRenderParam param)
    {
        return acquireEngine.activeRenderInternal(param);
    }

    public static void callProcessFrame(QCaptureEngine acquireEngine, WorkThreadTaskItem taskItem)
    {
        acquireEngine.processFrame(taskItem);
    }

    /**
     * Returns the value it was given, not the previous state.
     */
    public static boolean setRecording(QCaptureEngine acquireEngine, boolean recording)
    {
        acquireEngine.recording = recording;
        return recording;
    }

    public static int callProcessData(QCaptureEngine acquireEngine)
    {
        return acquireEngine.postProcessData();
    }

    public static int callStartRecordInternal(QCaptureEngine acquireEngine, QCaptureExportParam param)
    {
        return acquireEngine.startRecordInternal(param);
    }

    public static int callPauseRecordInternal(QCaptureEngine acquireEngine)
    {
        return acquireEngine.pauseRecordInternal();
    }

    public static int callResumeRecordInternal(QCaptureEngine acquireEngine)
    {
        return acquireEngine.resumeRecordInternal();
    }

    public static int callSetEffectInternal(QCaptureEngine acquireEngine, QVCaptureEffect effect)
    {
        return acquireEngine.setEffectInternal(effect);
    }

    public static int callStopRecordInternal(QCaptureEngine acquireEngine)
    {
        return acquireEngine.stopRecordInternal();
    }
}
