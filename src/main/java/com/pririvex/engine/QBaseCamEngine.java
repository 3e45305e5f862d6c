/*
 * Wraps a native camera engine, addressed by the handle in mAMDV, behind two worker threads.
 * Public calls check and copy their inputs, then queue a task on the control thread. That thread's
 * callback dispatches on the task type to on* methods. Most of those queue a synchronous task on
 * the camera thread and wait for it, and the camera thread's callback makes the Camera or native
 * call, usually while holding mEngineSyncObj. InitBasics must succeed before native calls can
 * work, and connect must run before camera-thread steps, which return -1 while no camera thread
 * exists. After each control task, a message carrying the task type and result goes to the event
 * handler; subclasses supply preview, render activation, frame processing and picture capture.
 */
package com.pririvex.engine;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import jallarix.basedef.QPointFloat;
import jallarix.engine.audioprovider.AudioSourceObserver;
import jallarix.engine.base.IQFontFinder;
import jallarix.engine.base.IQTemplateAdapter;
import jallarix.engine.base.QDrawLayerPaintPen;
import jallarix.engine.base.QTemplateData;
import jallarix.engine.clip.QEffect;
import jallarix.utils.LogUtils;
import jallarix.utils.QCaptureParameters;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;
import jallarix.utils.WorkThread;
import jallarix.utils.WorkThreadTaskItem;

public abstract class QBaseCamEngine {
	private static final String TAG = "QVCE_JAVA_Base";

	/**
	 * Keys handed to PerfBenchmark. Within this class, PREVIEW_CB is released when a camera
	 * connects and when a recording starts, and CAM_DISCONNECT brackets the release of the Camera
	 * in both disconnect paths.
	 */
	public static final String BENCHMARK_CAM_CONNECT = "CAM_CONNECT";
	public static final String BENCHMARK_CAM_DATA_PROCESS = "CAM_DATA_PROCESS";
	public static final String BENCHMARK_CAM_DISCONNECT = "CAM_DISCONNECT";
	public static final String BENCHMARK_CAM_PIC_CAPTURE = "CAM_PIC_CAPTURE";
	public static final String BENCHMARK_CAM_REC_START = "CAM_REC_START";
	public static final String BENCHMARK_CAM_REC_STOP = "CAM_REC_STOP";
	public static final String BENCHMARK_PREVIEW_CB = "PREVIEW_CB";
	public static final String BENCHMARK_PREVIEW_START = "PREVIEW_START";
	public static final String BENCHMARK_PREVIEW_STOP = "PREVIEW_STOP";

	/**
	 * Positions inside each int[] pair returned by Camera.Parameters.getSupportedPreviewFpsRange:
	 * index 0 holds the minimum and index 1 the maximum, both in frames per second times 1000.
	 * setCameraFPS reads every range through these two indexes.
	 */
	public static final int		MAX_FPS_IDX = 1;
	public static final int		MIN_FPS_IDX = 0;
	
	public static final int			FACE_DETECTED_EYE_CLOSE_STATUS = 0x00000001;

	/**
	 * Compared with mCCP.iCameraID. An id of 1 takes the front-camera branch in setCameraFPS and
	 * sends Boolean.TRUE for config 12321 in setBasicConfigOnConnect; any other id is handled as
	 * the back camera.
	 */
	public static final int 		BACK_CAMERA = 0;
	public static final int 		FRONT_CAMERA = 1;	
	
	/*
	 * 0 - get pick rect from view port size
	 * 1 - get pick rect from device video frame size
	 * 2 - get pick rect from actual view port size [view port position in parent + view port size]
	 * */
	public static final int         DEVICE_VIDEO_FRAME_PICK_RECT = 1;
	public static final int         VIEW_PORT_PICK_RECT = 2;

	public static final int	        CE_TYPE_NONE = 0;
	public static final int	        CE_TYPE_VGA = 1;
	public static final int	        CE_TYPE_HD = 2;
	public static final int	        CE_TYPE_HD_EXT = 3;
	
	public static final long		RECORDER_MODE_ENABLE_AMPLITUDE = 0x00000001;
	
	public static final String		VIRTUAL_CAPTURE_PREX = "XY_Virtual_Capture://";

	/**
	 * Thread names passed to WorkThread when autoStartControlThread and onConnect create the two
	 * worker threads.
	 */
	public final String	CONTROL_T_NAME 	= "ControlThread";
	public final String	CAMERA_T_NAME 	= "CameraThread";

	/**
	 * Codes stored in WorkThreadTaskItem.nTaskType. A code can mean a request on the control
	 * thread and also the step it forwards to the camera thread. ACTIVE_RENDER_ENGINE,
	 * DEACTIVE_RENDER_ENGINE and PROCESS_DATA are handled only by the camera callback. DISCONNECT,
	 * STARTPREVIEW, STOPPREVIEW, PAUSERECORD, RESUMERECORD, RE_ACTIVE_RENDER_ENGINE and
	 * TAKE_PICTURE are handled only by the control callback. The control callback also reports the
	 * code as arg1 of its completion message.
	 */
	public static final class OPERATION_TASK_TYPE{
		public static final int 	CONNECT = 1;
		public static final int 	DISCONNECT = 2;
		public static final int 	STARTPREVIEW = 3;
		public static final int 	STOPPREVIEW = 4;
		public static final int 	STARTRECORD = 5;
		public static final int 	STOPRECORD = 6;
		public static final int 	PAUSERECORD = 7;
		public static final int 	RESUMERECORD = 8;

		public static final int 	ACTIVE_RENDER_ENGINE = 9;
		public static final int 	DEACTIVE_RENDER_ENGINE = 10;
		public static final int 	UPDATE_DISPLAY_WITHOUT_SH = 11;
		public static final int 	RE_ACTIVE_RENDER_ENGINE = 12;			
		public static final int 	PROCESS_DATA = 13;		
		public static final int 	CANCEL_RECORD = 14;

		public static final int 	SET_EFFECT = 15;
		public static final int 	UPDATE_EFFECT = 16;		
		public static final int 	INQUIRE_EFFECT = 17;

		public static final int 	SET_FD_PARAM = 18;
		public static final int 	SET_FLIP_MODE = 19;		
		
		public static final int 	DISCONNECT_FOR_SWITCH = 20;
		public static final int 	CONNECT_FOR_SWITCH = 21;
		public static final int 	STARTPREVIEW_FOR_SWITCH = 22;
		public static final int 	SET_BACKGROUND_MODE = 23;
		public static final int 	SET_OT_RECT = 24;
		public static final int 	UNINIT_OT_HANDLE = 25;
		public static final int 	SET_CAPTURE_PARAMETERS = 26;
		public static final int 	SET_3D_TRANSLATE = 27;
		public static final int 	SET_3D_ROTATE = 28;
		public static final int 	SET_3D_SCALE = 29;
		public static final int		SET_3D_TRANSLATE_CUR = 30;
		public static final int 	SET_3D_ROTATE_CUR = 31;
		public static final int 	SET_3D_SCALE_CUR = 32;
		public static final int 	SET_3D_BOUNDBOX = 33;
		public static final int 	SET_FLIP_STATE = 34;
		public static final int 	SET_FD_ENABLE = 35;
		public static final int 	TAKE_PICTURE = 36;
		public static final int 	SET_BACKGROUND_COLOR = 37;
		public static final int 	SET_CAMERA_FREEZE = 38;
		public static final int 	START_PUBLISH = 39;
		public static final int 	STOP_PUBLISH = 40;		
		public static final int 	SET_CAMERA_ASYNC_FD = 41;	
		public static final int 	SET_CAMERA_PEN_START = 42;	
		public static final int 	SET_CAMERA_PEN_APPEND = 43;
		public static final int 	SET_CAMERA_PEN_END = 44;
		public static final int 	SET_CAMERA_PEN_UNDO = 45;
		public static final int 	SET_CAMERA_PEN_REDO = 46;
		public static final int 	SET_CAMERA_PEN_CLEAR = 47;
	}
	
	public QBaseCamEngine(){}
	
	/**
	 * Created only by onConnect. onDisconnect, stopCameraThread and release interrupt it and set
	 * the field to null. Almost every on* forwarding method checks it first and returns -1 (or
	 * null) when it is missing.
	 */
	public WorkThread 					mCameraWorkThread = null;
	/**
	 * Created on demand by autoStartControlThread. It runs mControlThreadCB for every public
	 * request, so requests run on this thread and not on the caller's thread.
	 */
	public WorkThread      				mControlThread = null;
	
	/**
	 * Copy of the connect parameters, written on the camera thread by internal_onConnect or
	 * internal_onConnectForSwitchCam. setCameraFPS and setBasicConfigOnConnect read its iCameraID,
	 * so both need a connect to have stored it first.
	 */
	public QCameraConnectParam   		mCCP = null;
	/**
	 * Display parameters currently in effect. updateDisplayParam and
	 * internal_onUpdataDisplayIgnoreSH do nothing while this is null. The latter overwrites it
	 * with each incoming update before calling native code.
	 */
	public QCameraDisplayParam   		mCDP = null;	

	/**
	 * Export parameters of the current recording. onStartRecording and internal_onStartRecord fill
	 * it, and its videoCodecType picks the stop path in onStopRecording.
	 */
	public QCameraExportParam  			mCEP = null;
	
	public int 							mNativeType = 0;
	/**
	 * Handle returned by nativeCEBase_Create; every native call takes it as its first argument.
	 * Zero means no engine. getConfig, setConfig and getRecordDuration check for zero, and release
	 * destroys the engine and resets the handle to zero.
	 */
	public long 						mAMDV = 0;
	public boolean 						mUsingSWEnc = false;

	public int 							mCaptureWidth = 0;
	public int 							mCaptureHeight = 0;
	public Handler 						mEventHandler = null;
	/**
	 * When true, onDisconnect and release call onStopPreview first. stopPreview clears it before
	 * queuing its task, so a second stopPreview queues nothing.
	 */
	public boolean              		mIsPreviewOn = false;
	public boolean						mAsyncFD = false;
	
	public Camera 						mCameraDevice = null;
	
	/**
	 * Lock held around the native engine calls and around changes to mCameraDevice. It serialises
	 * the control and camera threads wherever both reach the engine.
	 */
	public Object 						mEngineSyncObj = new Object();
	
	public Object 						mSurfaceTexture = null;

	public AudioSourceObserver 			mAudioSourceObserver = null;
	public QCamBgMusicInfoObserver 		mCamBgMusicInfoObserver = null;
	public IQGetImageFilePath 			mIQGetImageFilePath = null;
	/**
	 * Set on the camera thread from a SET_BACKGROUND_MODE value. When it equals 1, the
	 * camera-thread DISCONNECT_FOR_SWITCH step suspends rendering before the camera is released.
	 */
	public int 							mBackGroundStatus = 0;

	/**
	 * Creates the native engine and starts the control thread. On a zero handle it returns false
	 * before any thread starts, and mAMDV stays zero, so later native-bound calls fail or
	 * short-circuit.
	 */
	public boolean InitBasics(int nativeMode, boolean usingSWEnc, String bmdPath)
	{
		mAMDV = nativeCEBase_Create(nativeMode, usingSWEnc, bmdPath);
		if( 0 == mAMDV ) {
			LogUtils.e(TAG, "QCamEngine() nativeCE Create failes");
			return false;
		}

		autoStartControlThread();
		
		return true;
	}
	
	/**
	 * Returns as soon as the CONNECT task is queued. It returns 16385 when the parameter or its
	 * surface holder is null, or the copy routine's code if copying fails. The outcome of the
	 * connect itself reaches the caller only through the completion message. The parameters are
	 * copied first, so the caller's object is not read again after this call.
	 */
	public int connect(QCameraConnectParam cam_conn_param)
	{
		if( null == cam_conn_param || null == cam_conn_param.sh_only_for_connect )
		{
			LogUtils.e(TAG, "connect error: invalid param!");
			return 16385;
		}

		QCameraConnectParam cam_conn_param_new = new QCameraConnectParam();
		int ret = QCameraUtils.CopyCameraConnectParam(cam_conn_param_new, cam_conn_param);
		if( ret != 0)
			return ret;

		LogUtils.d(TAG, "before call connect()");
		
		autoStartControlThread();
		
		WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
		task.nTaskType = OPERATION_TASK_TYPE.CONNECT;
		task.taskParamObj = cam_conn_param_new;
		mControlThread.addTask("connect", task);
		
		LogUtils.d(TAG, "end call connect()");
		
		return 0;
	}

	/**
	 * Like connect, but it also rejects iCameraID -1 and queues CONNECT_FOR_SWITCH. That path
	 * reuses the existing camera thread instead of creating one, so it fails with -1 unless an
	 * earlier connect left a camera thread running. disconnectForSwitchCam keeps that thread
	 * alive.
	 */
	public int connectForSwitchCam(QCameraConnectParam cam_conn_param)
	{
		if( null == cam_conn_param || null == cam_conn_param.sh_only_for_connect
				|| -1 == cam_conn_param.iCameraID)
		{
			LogUtils.e(TAG, "connect error: invalid param!");
			return 16385;
		}

		QCameraConnectParam cam_conn_param_new = new QCameraConnectParam();
		int ret = QCameraUtils.CopyCameraConnectParam(cam_conn_param_new, cam_conn_param);
		if( ret != 0)
			return ret;

		autoStartControlThread();
		WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
		task.nTaskType = OPERATION_TASK_TYPE.CONNECT_FOR_SWITCH;
		task.taskParamObj = cam_conn_param_new;
		mControlThread.addTask("connect", task);

		return 0;
	}
	
	/**
	 * Creates a new control thread when there is none or the current one has been interrupted.
	 * Idle mode 1 and foreground priority are set before start. Most public entry points call this
	 * first, so requests made after stopControlThread get a fresh thread.
	 */
	public void autoStartControlThread()
	{
		if (mControlThread == null || mControlThread.isInterrupted())
		{
			mControlThread = new WorkThread(mControlThreadCB, CONTROL_T_NAME);
			mControlThread.setOSThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
			mControlThread.setIdleMode(1);
			mControlThread.start();
			LogUtils.d(TAG, "autoStartControlThread run");
		}
	}
	
	/**
	 * Returns 0 at once when no camera thread exists, meaning never connected or already
	 * disconnected. Otherwise it queues a synchronous DISCONNECT. On the control thread,
	 * onDisconnect then stops preview, releases the Camera and interrupts the camera thread.
	 */
	public int disconnect()
	{
		if(mCameraWorkThread == null)
			return 0;
		
		LogUtils.d(TAG, "before call disconnect()");
		autoStartControlThread();
		
		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.DISCONNECT;
		mControlThread.addTask("disconnect", task);
		task.waitDone();
		
		LogUtils.d(TAG, "after call disconnect()");
		return 0;
	}
	
	/**
	 * Queues DISCONNECT_FOR_SWITCH and returns 0 without waiting. Unlike disconnect, the
	 * control-side handler releases only the Camera and leaves the camera thread for
	 * connectForSwitchCam.
	 */
	public int disconnectForSwitchCam()
	{
		autoStartControlThread();

		WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
		task.nTaskType = OPERATION_TASK_TYPE.DISCONNECT_FOR_SWITCH;
		mControlThread.addTask("switch_cam_disconnect", task);

		return 0;
	}

	public abstract int onStartPreview(QCameraDisplayParam cdp);

	/**
	 * Returns 2 when the display parameter, its viewPort or its preview surface holder is null. A
	 * non-zero code from CopyCameraDisplayParam is returned and nothing is queued. Otherwise the
	 * result is 0 once the task is handed off, and the preview outcome arrives in the completion
	 * message.
	 */
	public int startPreview(boolean block, QCameraDisplayParam cdp)
	{
		if( null == cdp || null == cdp.viewPort || null == cdp.sh_only_for_preview )
		{
			LogUtils.e(TAG, "startPreivew error: invalid param");
			return 2;
		}

		QCameraDisplayParam cdp_new = new QCameraDisplayParam();
		int ret = QCameraUtils.CopyCameraDisplayParam(cdp_new, cdp);
		if( ret != 0)
			return ret;
		
		LogUtils.d(TAG, "before call startPreview()");
		autoStartControlThread();
		
		WorkThreadTaskItem task = new WorkThreadTaskItem(block);
		task.nTaskType = OPERATION_TASK_TYPE.STARTPREVIEW;
		task.taskParamObj = cdp;
		mControlThread.addTask("startPreview", task);
		task.waitDone();
		LogUtils.d(TAG, "after call startPreview()");
		return 0;
	}
	
	/**
	 * Same checks and return codes as startPreview. The queued STARTPREVIEW_FOR_SWITCH reaches the
	 * camera thread through onStartPreviewForSwitchCam, which returns -1 when no camera thread
	 * exists.
	 */
	public int startPreviewForSwitchCam(boolean block, QCameraDisplayParam cdp)
	{
		if( null == cdp || null == cdp.viewPort || null == cdp.sh_only_for_preview )
		{
			LogUtils.e(TAG, "startPreviewForSwitchCam error: invalid param");
			return 2;
		}

		QCameraDisplayParam cdp_new = new QCameraDisplayParam();
		int ret = QCameraUtils.CopyCameraDisplayParam(cdp_new, cdp);
		if( ret != 0)
			return ret;

		autoStartControlThread();

		WorkThreadTaskItem task = new WorkThreadTaskItem(block);
		task.nTaskType = OPERATION_TASK_TYPE.STARTPREVIEW_FOR_SWITCH;
		task.taskParamObj = cdp;
		mControlThread.addTask("startPreviewForSwitch", task);
		task.waitDone();
		return 0;
	}
	
	public abstract int onStopPreview();	

	/**
	 * Clears mIsPreviewOn on the caller's thread before the stop task runs. A repeated call
	 * therefore returns 0 without queuing a second STOPPREVIEW.
	 */
	public int stopPreview(boolean block)
	{
		LogUtils.d(TAG, "before call stopPreview()");
		if( !mIsPreviewOn )
			return 0;
		
		mIsPreviewOn = false;

		autoStartControlThread();

		WorkThreadTaskItem task = new WorkThreadTaskItem(block);
		task.nTaskType = OPERATION_TASK_TYPE.STOPPREVIEW;
		mControlThread.addTask("stopPreview", task);
		task.waitDone();
		
		
		LogUtils.d(TAG, "after call stopPreview()");
		
		return 0;
	}
	
	public abstract int onStopPreviewForSwitchCam();

	/**
	 * Runs on the control thread. It first creates the export file's parent directory. Any
	 * exception there returns -1, for example a null path, or a bare file name whose getParentFile
	 * is null. When videoCodecType is 0, recording starts natively right here under the lock. Any
	 * other codec hands a RecordStartItem to the camera thread and returns that task's result
	 * code.
	 */
	public int onStartRecording(RecordStartItem stItem)
	{
		if( null == stItem || null == stItem.cep )
			return -1;

		try
		{
			File parentFile = new File(stItem.cep.exportFilePath).getParentFile();
			if( !parentFile.exists() )
				parentFile.mkdirs();
		}
		catch(Exception e)
		{
			return -1;
		}

		int ret = 0;
		if( stItem.cep.videoCodecType == 0 )
		{
			if( mCEP == null )
				mCEP = new QCameraExportParam();
			QCameraUtils.CopyCameraExportParam(mCEP, stItem.cep);

			synchronized(mEngineSyncObj)
			{
				ret = nativeCEBase_StartRecord(mAMDV, mCEP, stItem.sm);
				if( ret != 0 )
					LogUtils.e(TAG, "onStartRecording native startRecord fails");
			}
		}
		else
		{
			if( mCameraWorkThread == null )
				return -1;

			WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
			task.nTaskType = OPERATION_TASK_TYPE.STARTRECORD;
			task.taskParamObj = stItem;
			mCameraWorkThread.addTask("startRecord", task);
			task.waitDone();
			ret = task.nTaskResultCode;
		}
		return ret;
	}

	/**
	 * Returns 2 for a null export parameter, or the copy's error code. The export parameters and
	 * the optional source mode are both duplicated into a RecordStartItem. The control thread can
	 * then use them after the caller changes its own objects. The method returns 0 once the task
	 * is queued.
	 */
	public int startRecording(boolean block, QCameraExportParam cep, QPIPSourceMode sourceMode)
	{
		if( null == cep )
			return 2;
				
		QCameraExportParam cep_new = new QCameraExportParam();
		
		
		int ret = QCameraUtils.CopyCameraExportParam(cep_new, cep);
		if( ret != 0)
		{
			LogUtils.e(TAG, "startRecoring err: copy cep fails");
			return ret;
		}
			
		QPIPSourceMode sm = null;
		if( null != sourceMode)
			sm = new QPIPSourceMode(sourceMode);
			
		RecordStartItem stItem = new RecordStartItem();
		stItem.cep = cep_new;
		stItem.sm = sm;
		
		
		LogUtils.d(TAG, "before call startRecording()");
		autoStartControlThread();
		WorkThreadTaskItem task = new WorkThreadTaskItem(block);
		task.nTaskType = OPERATION_TASK_TYPE.STARTRECORD;
		task.taskParamObj = stItem;
		mControlThread.addTask("startRecord", task);
		task.waitDone();
		LogUtils.d(TAG, "after call startRecording()");
		return 0;
	}
	
	/**
	 * Returns -1 when no export parameters were ever stored. With videoCodecType 0, the native
	 * stop runs on the calling thread under the lock, mirroring the start path. Otherwise a
	 * synchronous STOPRECORD goes to the camera thread, and 0 is returned whatever that step
	 * produced.
	 */
	public int onStopRecording()
	{
		if( mCEP == null )
			return -1;

		if( mCEP.videoCodecType == 0 )
		{
			synchronized(mEngineSyncObj)
			{
				return nativeCEBase_StopRecord(mAMDV);
			}
		}

		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.STOPRECORD;
		mCameraWorkThread.addTask("stopRecord", task);
		task.waitDone();
		return 0;
	}

	/**
	 * Queues STOPRECORD. When block is false, the control callback lowers its thread to background
	 * priority while onStopRecording runs.
	 */
	public int stopRecording(boolean block)
	{
		LogUtils.d(TAG, "before call stopRecording()");
		autoStartControlThread();		
		WorkThreadTaskItem task = new WorkThreadTaskItem(block);
		task.nTaskType = OPERATION_TASK_TYPE.STOPRECORD;
		mControlThread.addTask("stopRecord", task);
		task.waitDone();
		LogUtils.d(TAG, "after call stopRecording()");
		return 0;
	}
	
	public int cancelRecording(boolean block)
	{
		LogUtils.d(TAG, "before call cancelRecording()");
		autoStartControlThread();		
		WorkThreadTaskItem task = new WorkThreadTaskItem(block);
		task.nTaskType = OPERATION_TASK_TYPE.CANCEL_RECORD;
		mControlThread.addTask("cancelRecord", task);
		task.waitDone();
		LogUtils.d(TAG, "after call cancelRecording()");
		return 0;
	}
	
	/**
	 * Forwards a synchronous CANCEL_RECORD to the camera thread. It returns -1 only when there is
	 * no camera thread, and 0 otherwise.
	 */
	public int onCancelRecord()
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.CANCEL_RECORD;
		mCameraWorkThread.addTask("onCancelRecord", task);
		task.waitDone();
		return 0;
	}

	/**
	 * Copies the optional source mode before queuing PAUSERECORD. A null mode reaches
	 * onPauseRecording as null.
	 */
	public int pauseRecording(boolean block, QPIPSourceMode sourceMode)
	{
		QPIPSourceMode sm = null;
		if( null != sourceMode)
			sm = new QPIPSourceMode(sourceMode);
		
		LogUtils.d(TAG, "before call pauseRecording()");
		autoStartControlThread();
		
		WorkThreadTaskItem task = new WorkThreadTaskItem(block);
		task.nTaskType = OPERATION_TASK_TYPE.PAUSERECORD;
		task.taskParamObj = sm;
		mControlThread.addTask("pauseRecord", task);
		task.waitDone();
		LogUtils.d(TAG, "after call pauseRecording()");
		return 0;
	}
	
	/**
	 * Calls the native pause directly on the control thread. The engine lock is taken only when a
	 * source mode is supplied, and the native result is returned unchanged.
	 */
	public int onPauseRecording(QPIPSourceMode sourceMode)
	{
		int ret;
		if( sourceMode == null )
		{
			ret = nativeCEBase_PauseRecord(mAMDV, null);
		}
		else
		{
			synchronized(mEngineSyncObj)
			{
				ret = nativeCEBase_PauseRecord(mAMDV, sourceMode);
			}
		}
		return ret;
	}

	/**
	 * Packs the capacity estimate and an optional copied source mode into a RecordResumeItem. The
	 * control callback unpacks it for onResumeRecording.
	 */
	public int resumeRecording(boolean block, int estimatedUsableCapacity, QPIPSourceMode re_sourceMode)
	{
		LogUtils.d(TAG, "before call resumeRecording()");
		autoStartControlThread();
		
		WorkThreadTaskItem task = new WorkThreadTaskItem(block);
		task.nTaskType = OPERATION_TASK_TYPE.RESUMERECORD;
		RecordResumeItem item = new RecordResumeItem();
		item.EUC = estimatedUsableCapacity;
		if( null != re_sourceMode )
		{
			item.sm = new QPIPSourceMode(re_sourceMode);
		}
		
		task.taskParamObj = item;
		mControlThread.addTask("resumeRecord", task);
		task.waitDone();
		LogUtils.d(TAG, "after call resumeRecording()");
		return 0;
	}
	
	/**
	 * Returns -1 for a null item. Like pause, it locks mEngineSyncObj only when the item carries a
	 * source mode.
	 */
	public int onResumeRecording(RecordResumeItem resumeRecordItem)
	{
		if( resumeRecordItem == null )
			return -1;

		int ret;
		if( resumeRecordItem.sm == null )
		{
			ret = nativeCEBase_ResumeRecord(mAMDV, resumeRecordItem.EUC, null);
		}
		else
		{
			synchronized(mEngineSyncObj)
			{
				ret = nativeCEBase_ResumeRecord(mAMDV, resumeRecordItem.EUC, resumeRecordItem.sm);
			}
		}
		return ret;
	}

	public int getRecordStatus(QRecorderStatus status)
	{
		return nativeCEBase_GetRecordStatus(mAMDV, status);
	}

	/**
	 * Returns 0 instead of calling native code when the engine handle is zero.
	 */
	public int getRecordDuration()
	{
		return mAMDV == 0 ? 0:nativeCEBase_GetRecordDuration(mAMDV);
	}

	public void setEventHandler(Handler eventHandler)
	{
		mEventHandler = eventHandler;
	}
	
	/**
	 * Wraps the four values in a Message from mEventHandler and sends it; nothing is sent while no
	 * handler is set.
	 */
	public void postEventFromNative(int msgType, int arg1, int arg2, Object obj)
	{
		if( null != mEventHandler )
		{
			Message msg = mEventHandler.obtainMessage(msgType, arg1, arg2, obj);
			mEventHandler.sendMessage(msg);
		}
	}

	public Object getCamera()
	{
		return mCameraDevice;
	}

	/**
	 * Returns -1 without an engine handle. Otherwise the native value for cfgID is passed through
	 * unchanged.
	 */
	public int getConfig(int cfgID)
	{
		if( 0 == mAMDV )
			return -1;

		return nativeCEBase_GetConfig(mAMDV, cfgID);
	}

	/**
	* 
	* set camera configration
	* @param cfgID type of configuration 
	* @param cfgValue content of configuration
	* @return int 0-ok otherwise failed
	*/
	
	public int setConfig(int cfgID, Object cfgValue)
	{
		// Returns -1 without an engine handle. The config IDs listed in the switch are sent as
		// asynchronous tasks through the control thread to the camera thread, and the method
		// returns 0 for them as soon as they are queued. Any other ID goes straight to
		// nativeCEBase_SetConfig on the caller's thread, and that native result is returned.
		if( 0 == mAMDV )
			return -1;

		switch(cfgID)
		{
			// These three IDs share one task type. The FDParamItem keeps the original ID, so the
			// camera thread can pass the same ID and value back to nativeCEBase_SetConfig.
			case 12289:
			case 12290:
			case 12291:
				{
					FDParamItem item = new FDParamItem();
					item.cfgID = cfgID;
					item.cfgValue = cfgValue;

					autoStartControlThread();
					WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
					task.nTaskType = OPERATION_TASK_TYPE.SET_FD_PARAM;
					task.taskParamObj = item;
					mControlThread.addTask("setFDParam", task);
				}
				break;

			case 12292:
				{
					autoStartControlThread();
					WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
					task.nTaskType = OPERATION_TASK_TYPE.SET_FLIP_MODE;
					task.taskParamObj = cfgValue;
					mControlThread.addTask("setFlipFlag", task);
				}
				break;
            case 12296:
            {
                autoStartControlThread();
                WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
                task.nTaskType = OPERATION_TASK_TYPE.SET_BACKGROUND_MODE;
                task.taskParamObj = cfgValue;
                mControlThread.addTask("setBackGroundStatus", task);
            }
            break;
            // The value travels unchanged. The control callback forwards it only when it is a
            // QRect, and the camera thread then sets config 12297 with it.
            case 12297:
            {
                autoStartControlThread();
                WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
                task.nTaskType = OPERATION_TASK_TYPE.SET_OT_RECT;
                task.taskParamObj = cfgValue;
                mControlThread.addTask("setOTRect", task);
            }
            break;
            // Carries no value. On the camera thread, the task item itself is passed as the config
            // object for 12298.
            case 12298:
                {
                    autoStartControlThread();
                    WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
                    task.nTaskType = OPERATION_TASK_TYPE.UNINIT_OT_HANDLE;
                    mControlThread.addTask("uninitOTHandle", task);
                }
                break;
           case 12302:
                {
                    autoStartControlThread();
                    WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
                    task.nTaskType = OPERATION_TASK_TYPE.SET_CAPTURE_PARAMETERS;
                    task.taskParamObj = cfgValue;
                    mControlThread.addTask("setCaptureParameters", task);
                }
                break;
		case 12305:
			{
				WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
				task.nTaskType = OPERATION_TASK_TYPE.SET_3D_TRANSLATE;
				task.taskParamObj = cfgValue;
				mControlThread.addTask("set3DTranslate", task);
			}
			break;
		case 12306:
			{
				WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
				task.nTaskType = OPERATION_TASK_TYPE.SET_3D_ROTATE;
				task.taskParamObj = cfgValue;
				mControlThread.addTask("set3DRotate", task);
			}
			break;
		case 12307:
			{
				WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
				task.nTaskType = OPERATION_TASK_TYPE.SET_3D_SCALE;
				task.taskParamObj = cfgValue;
				mControlThread.addTask("set3DScale", task);
			}
			break;
		case 12308:
			{
				WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
				task.nTaskType = OPERATION_TASK_TYPE.SET_3D_TRANSLATE_CUR;
				task.taskParamObj = cfgValue;
				mControlThread.addTask("set3DTranslateCur", task);
			}
			break;
		case 12309:
			{
				WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
				task.nTaskType = OPERATION_TASK_TYPE.SET_3D_ROTATE_CUR;
				task.taskParamObj = cfgValue;
				mControlThread.addTask("set3DRotateCur", task);
			}
			break;
		case 12310:
			{
				WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
				task.nTaskType = OPERATION_TASK_TYPE.SET_3D_SCALE_CUR;
				task.taskParamObj = cfgValue;
				mControlThread.addTask("set3DScaleCur", task);
			}
			break;
		case 12311:
			{
				WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
				task.nTaskType = OPERATION_TASK_TYPE.SET_3D_BOUNDBOX;
				task.taskParamObj = cfgValue;
				mControlThread.addTask("set3DBoundBox", task);
			}
		    break;
		case 12312:
			{
				WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
				task.nTaskType = OPERATION_TASK_TYPE.SET_FLIP_STATE;
				task.taskParamObj = cfgValue;
				mControlThread.addTask("setFlipState", task);
			}
		   break;
		case 12314:
			{
				WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
				task.nTaskType = OPERATION_TASK_TYPE.SET_FD_ENABLE;
				task.taskParamObj = cfgValue;
				mControlThread.addTask("setFDEnable", task);
			}
		   break;	
	    case 12316:
				LogUtils.d(TAG, "OPERATION_TASK_TYPE.SET_BACKGROUND_COLOR -- ");
			{
				WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
				task.nTaskType = OPERATION_TASK_TYPE.SET_BACKGROUND_COLOR;
				task.taskParamObj = cfgValue;
				mControlThread.addTask("setBackGroundColor", task);
			}
		   break;
	    case 12318:
			{
				WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
				task.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_FREEZE;
				task.taskParamObj = cfgValue;
				mControlThread.addTask("setCameraFreezeFlag", task);
			}
		   break;
		case 12320:
			{
				WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
				task.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_ASYNC_FD;
				task.taskParamObj = cfgValue;
				LogUtils.e("CAMMM", "CAMMM= FDDFFD value " + cfgValue);
				mControlThread.addTask("setCameraAsyncFD", task);
			}
		   break;			
				
			default:
				return nativeCEBase_SetConfig(mAMDV, cfgID, cfgValue);
		}
		
		return 0;
	}
	
	/**
	 * Returns -1 when the value is null or there is no camera thread. After the synchronous camera
	 * step it returns 0, not the step's result code.
	 */
	public int onSetFlipFlag(Object cfgValue)
	{
		if( cfgValue == null || mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_FLIP_MODE;
		task.taskParamObj = cfgValue;
		mCameraWorkThread.addTask("SetFlipFlag", task);
		task.waitDone();
		return 0;
	}

	/**
	 * Same guard as onSetFlipFlag. The camera thread parses the value into mBackGroundStatus, and
	 * 0 is returned.
	 */
	public int onSetBackGroundStatus(Object cfgValue)
	{
		if( cfgValue == null || mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_BACKGROUND_MODE;
		task.taskParamObj = cfgValue;
		mCameraWorkThread.addTask("SetBackGroundStatus", task);
		task.waitDone();
		return 0;
	}

	/**
	 * Unlike the flip and background setters, this returns the camera step's own result code. If
	 * that step has no QRect, the code is 2.
	 */
	public int onSetOTRect(QRect rect)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_OT_RECT;
		task.taskParamObj = rect;
		mCameraWorkThread.addTask("SetOTRect", task);
		task.waitDone();
		return task.nTaskResultCode;
	}

	public int onUnInitOTHandle()
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.UNINIT_OT_HANDLE;
		mCameraWorkThread.addTask("UnInitOTHandle", task);
		task.waitDone();
		return task.nTaskResultCode;
	}

	public int onSetCaptureParameters(QCaptureParameters cfgValue)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_CAPTURE_PARAMETERS;
		task.taskParamObj = cfgValue;
		mCameraWorkThread.addTask("SetCaptureParameters", task);
		task.waitDone();
		return task.nTaskResultCode;
	}

	/**
	 * One method serves all six translate, rotate and scale codes. The opType argument becomes the
	 * camera task type, and the camera callback maps each type to its native config ID.
	 */
	public int onSet3DTransform(int opType,QCam3DTransformData data)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = opType;
		task.taskParamObj = data;
		mCameraWorkThread.addTask("Set3DTransform", task);
		task.waitDone();
		return task.nTaskResultCode;
	}

	public int onSet3DBoundBox(QCam3DBoundBoxData data)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_3D_BOUNDBOX;
		task.taskParamObj = data;
		mCameraWorkThread.addTask("Set3DBoundBox", task);
		task.waitDone();
		return task.nTaskResultCode;
	}

	public int onSetFlipState(Object data)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_FLIP_STATE;
		task.taskParamObj = data;
		mCameraWorkThread.addTask("SetFlipState", task);
		task.waitDone();
		return task.nTaskResultCode;
	}

	public int onSetFDEnable(Object data)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_FD_ENABLE;
		task.taskParamObj = data;
		mCameraWorkThread.addTask("SetFDEnable", task);
		task.waitDone();
		return task.nTaskResultCode;
	}

	public int onSetBackGroundColor(Object data)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_BACKGROUND_COLOR;
		task.taskParamObj = data;
		mCameraWorkThread.addTask("SetBackGroundColor", task);
		task.waitDone();
		return task.nTaskResultCode;
	}

	public int onSetCameraFreezeFlag(Object data)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_FREEZE;
		task.taskParamObj = data;
		mCameraWorkThread.addTask("SetCameraFreezeFlag", task);
		task.waitDone();
		return task.nTaskResultCode;
	}

	/**
	 * Records the flag before forwarding. mAsyncFD becomes true only for Boolean.TRUE, and false
	 * for Boolean.FALSE or null. A value of any other type throws ClassCastException at the cast.
	 */
	public int onSetFDAsync(Object data)
	{
		if( mCameraWorkThread == null )
			return -1;

		mAsyncFD = Boolean.TRUE.equals((Boolean)data);
		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_ASYNC_FD;
		task.taskParamObj = data;
		mCameraWorkThread.addTask("SetFDAsync", task);
		LogUtils.e("CAMMM", "CAMMM= FDDFFD onSetFDAsync : " + mAsyncFD);
		task.waitDone();
		return task.nTaskResultCode;
	}

	/**
	 * Sends the effect array to the camera thread and waits. It returns 0 after the step, whatever
	 * its result, and -1 only without a camera thread.
	 */
	public int onSetEffect(QCamEffect[] list)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_EFFECT;
		task.taskParamObj = list;
		mCameraWorkThread.addTask("setEffect", task);
		task.waitDone();
		return 0;
	}

	public int onUpdateEffect(QCamEffectUpdateItem[] list)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.UPDATE_EFFECT;
		task.taskParamObj = list;
		mCameraWorkThread.addTask("updateEffect", task);
		task.waitDone();
		return 0;
	}

	/**
	 * Returns the array that the camera step stored in taskResultObj. It returns null when there
	 * is no camera thread, or when the parameter was not a QCamEffectInquiryItem[].
	 */
	public QCamEffectInquiryResult[] onInquireEffect(QCamEffectInquiryItem[] list)
	{
		if( mCameraWorkThread == null )
			return null;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.INQUIRE_EFFECT;
		task.taskParamObj = list;
		mCameraWorkThread.addTask("inquireEffect", task);
		task.waitDone();
		return (QCamEffectInquiryResult[])task.taskResultObj;
	}

	public int onSetFDParam(FDParamItem item)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_FD_PARAM;
		task.taskParamObj = item;
		mCameraWorkThread.addTask("setFDParam", task);
		task.waitDone();
		return 0;
	}

	public int onStartPublish()
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.START_PUBLISH;
		mCameraWorkThread.addTask("startPublish", task);
		task.waitDone();
		return 0;
	}

	public int onStopPublish()
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.STOP_PUBLISH;
		mCameraWorkThread.addTask("stopPublish", task);
		task.waitDone();
		return 0;
	}

	/**
	 * The five pen forwarders below share this shape. Each sends its QCamEffectUpdateItem to the
	 * camera thread, whose callback looks up the effect with GetEffect and applies the matching
	 * layer-paint call. Each returns 0 once the step finishes.
	 */
	public int onPenStart(QCamEffectUpdateItem item)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_PEN_START;
		task.taskParamObj = item;
		mCameraWorkThread.addTask("penStart", task);
		task.waitDone();
		return 0;
	}

	public int onPenAppend(QCamEffectUpdateItem item)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_PEN_APPEND;
		task.taskParamObj = item;
		mCameraWorkThread.addTask("penAppend", task);
		task.waitDone();
		return 0;
	}

	public int onPenEnd(QCamEffectUpdateItem item)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_PEN_END;
		task.taskParamObj = item;
		mCameraWorkThread.addTask("penEnd", task);
		task.waitDone();
		return 0;
	}

	public int onPenUndo(QCamEffectUpdateItem item)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_PEN_UNDO;
		task.taskParamObj = item;
		mCameraWorkThread.addTask("penEnd", task);
		task.waitDone();
		return 0;
	}

	public int onPenRedo(QCamEffectUpdateItem item)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_PEN_REDO;
		task.taskParamObj = item;
		mCameraWorkThread.addTask("penEnd", task);
		task.waitDone();
		return 0;
	}

	public int onPenClear(QCamEffectUpdateItem item)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_PEN_CLEAR;
		task.taskParamObj = item;
		mCameraWorkThread.addTask("penEnd", task);
		task.waitDone();
		return 0;
	}
	
	public abstract void internal_onActiveRE(WorkThreadTaskItem task);
	public abstract void internal_onProcessData(WorkThreadTaskItem task);
	
	/**
	 * Runs on the camera thread. It returns -1 when the item, its display parameters or mCDP is
	 * null. mCDP is overwritten before the native update, so it holds the new values even if the
	 * native call fails. A copy failure returns its code and skips the native call.
	 */
	public int internal_onUpdataDisplayIgnoreSH(DisplayUpdateItem item)
	{
		if( item != null && item.cdp != null && mCDP != null )
		{
			int ret = QCameraUtils.CopyCameraDisplayParam(mCDP, item.cdp);
			if( ret != 0 )
				return ret;

			synchronized(mEngineSyncObj)
			{
				return nativeCEBase_UpdateREWithoutSH(mAMDV, item.cdp, item.fp);
			}
		}
		return -1;
	}
	
	public abstract int internal_onStartPreviewForSwitchCam(QCameraDisplayParam display);

	/**
	 * Runs on the camera thread while holding the engine lock. It returns 16385 for an invalid
	 * parameter or when a Camera is already held. The parameters are copied into mCCP, and the
	 * camera with that id is opened. Native defaults are then pushed through
	 * setBasicConfigOnConnect, and their result is returned.
	 */
	public int internal_onConnect(QCameraConnectParam param)
	{
		if( null == param || null == param.sh_only_for_connect || -1 == param.iCameraID )
		{
			LogUtils.e(TAG, "internal_onConnect error: invalid param!");
			return 16385;
		}

		synchronized(mEngineSyncObj)
		{
			PerfBenchmark.release(BENCHMARK_PREVIEW_CB);
			if( mCameraDevice != null )
			{
				LogUtils.e(TAG, "internal_onConnect Err: already connect!!");
				return 16385;
			}

			try
			{
				LogUtils.d(TAG, "before call Camera.open(), " + param.iCameraID);
				if( mCCP == null )
					mCCP = new QCameraConnectParam();

				if( QCameraUtils.CopyCameraConnectParam(mCCP, param) != 0 )
				{
					LogUtils.e(TAG, "internal_onConnect CopyCameraConnectParam err!");
					return -1;
				}

				// The field is set before the null check and before the parameter test. This lets
				// the outer catch release a camera that was opened but then rejected.
				Camera camera = Camera.open(mCCP.iCameraID);
				mCameraDevice = camera;
				if( camera == null )
					return -1;

				Camera.Parameters params = camera.getParameters();
				try
				{
					// An empty flattened parameter string is treated as an unusable device. The
					// device is released, the field cleared and the exception rethrown; the outer
					// handler then finds the field null and does not call release again.
					if( params == null || TextUtils.isEmpty(params.flatten()) )
						throw new Exception("CameraDevice Parameters is empty");
				}
				catch(Exception e)
				{
					camera.release();
					mCameraDevice = null;
					throw e;
				}

				// A non-zero code is logged and returned, but the Camera stays open and assigned.
				// A later connect therefore hits the already-connected check until a disconnect
				// releases it.
				int ret = setBasicConfigOnConnect(param);
				if( ret != 0 )
				{
					LogUtils.e(TAG, "setBasicConfigOnConnect() err=0x" + Integer.toHexString(ret));
				}
				return ret;
			}
			catch(Exception e)
			{
				// Catches any failure, including an exception thrown by Camera.open. Errors from
				// release are swallowed, the field is cleared so later connects can proceed, and
				// -1 is returned.
				try
				{
					if( mCameraDevice != null )
					{
						mCameraDevice.release();
						mCameraDevice = null;
					}
				}
				catch(Throwable t)
				{
				}
				e.printStackTrace();
				return -1;
			}
		}
	}

	/**
	 * Follows the same open-and-check sequence as internal_onConnect but skips
	 * setBasicConfigOnConnect. The value returned after a successful open is the copy result,
	 * which is 0 at that point.
	 */
	public int internal_onConnectForSwitchCam(QCameraConnectParam param)
	{
		if( null == param || null == param.sh_only_for_connect || -1 == param.iCameraID )
		{
			LogUtils.e(TAG, "internal_onConnectForSwitchCam error: invalid param!");
			return 16385;
		}

		synchronized(mEngineSyncObj)
		{
			PerfBenchmark.release(BENCHMARK_PREVIEW_CB);
			if( mCameraDevice != null )
			{
				LogUtils.e(TAG, "internal_onConnect Err: already connect!!");
				return 16385;
			}

			try
			{
				LogUtils.d(TAG, "before call Camera.open(), " + param.iCameraID);
				if( mCCP == null )
					mCCP = new QCameraConnectParam();

				int ret = QCameraUtils.CopyCameraConnectParam(mCCP, param);
				if( ret != 0 )
				{
					LogUtils.e(TAG, "internal_onConnect CopyCameraConnectParam err!");
					return -1;
				}

				Camera camera = Camera.open(mCCP.iCameraID);
				mCameraDevice = camera;
				if( camera == null )
					return -1;

				Camera.Parameters params = camera.getParameters();
				try
				{
					if( params == null || TextUtils.isEmpty(params.flatten()) )
						throw new Exception("CameraDevice Parameters is empty");
				}
				catch(Exception e)
				{
					camera.release();
					mCameraDevice = null;
					throw e;
				}
				return ret;
			}
			catch(Exception e)
			{
				try
				{
					if( mCameraDevice != null )
					{
						mCameraDevice.release();
						mCameraDevice = null;
					}
				}
				catch(Throwable t)
				{
				}
				e.printStackTrace();
				return -1;
			}
		}
	}

	public int internal_onCancelRecord()
	{
		synchronized(mEngineSyncObj)
		{
			return nativeCEBase_CancelRecord(mAMDV);
		}
	}

	public int internal_onDeActiveRE()
	{
		synchronized(mEngineSyncObj)
		{
			return nativeCEBase_DeActiveRE(mAMDV);
		}
	}

	public QCamEffectInquiryResult[] internal_onInquireEffect(QCamEffectInquiryItem[] items)
	{
		synchronized(mEngineSyncObj)
		{
			return nativeCEBase_InquireEffect(mAMDV, items);
		}
	}

	/**
	 * The effect array is released after the lock is dropped. That array is the duplicate made by
	 * setEffect, so the caller's own array is left alone.
	 */
	public int internal_onSetEffect(QCamEffect[] effects)
	{
		int ret;
		synchronized(mEngineSyncObj)
		{
			ret = nativeCEBase_SetEffect(mAMDV, effects);
		}
		QCameraUtils.ReleaseEffectList(effects);
		return ret;
	}

	public int internal_onSetFDParam(FDParamItem item)
	{
		if( item == null )
			return -1;

		synchronized(mEngineSyncObj)
		{
			return nativeCEBase_SetConfig(mAMDV, item.cfgID, item.cfgValue);
		}
	}

	public int internal_onStartPublish()
	{
		synchronized(mEngineSyncObj)
		{
			return nativeCEBase_StartPublish(mAMDV);
		}
	}

	/**
	 * Copies the export parameters into mCEP before starting, so onStopRecording can later choose
	 * its path from videoCodecType. Returns -1 for a missing item or export parameter, and a copy
	 * error code without starting.
	 */
	public int internal_onStartRecord(RecordStartItem item)
	{
		if( item == null || item.cep == null )
			return -1;

		if( mCEP == null )
			mCEP = new QCameraExportParam();

		int ret = QCameraUtils.CopyCameraExportParam(mCEP, item.cep);
		if( ret != 0 )
		{
			LogUtils.e(TAG, "onStartRecording err: copy cep fails");
			return ret;
		}

		synchronized(mEngineSyncObj)
		{
			ret = nativeCEBase_StartRecord(mAMDV, mCEP, item.sm);
			if( ret != 0 )
				LogUtils.e(TAG, "internal_onStartRecord native startRecord fails");
		}
		PerfBenchmark.release(BENCHMARK_PREVIEW_CB);
		return ret;
	}

	public int internal_onStopPublish()
	{
		synchronized(mEngineSyncObj)
		{
			return nativeCEBase_StopPublish(mAMDV);
		}
	}

	public int internal_onStopRecord()
	{
		synchronized(mEngineSyncObj)
		{
			return nativeCEBase_StopRecord(mAMDV);
		}
	}

	public int internal_onUpdateEffect(QCamEffectUpdateItem[] items)
	{
		synchronized(mEngineSyncObj)
		{
			return nativeCEBase_UpdateEffect(mAMDV, items);
		}
	}
	
	/**
	 * Runs every public request on the control thread. The result starts at 2, and that is what
	 * the completion message reports when a case's parameter fails its type check. The message
	 * also reports 2 for DISCONNECT, since that case overwrites result but not the task's result
	 * code.
	 */
	public WorkThread.WorkThreadCB	mControlThreadCB = new WorkThread.WorkThreadCB(){

		@Override
		public void onClearTask(WorkThreadTaskItem curTaskItem)
				throws Exception {
			int result = 2;
			
			LogUtils.d(TAG, "mControlThread CB:before run Task:" + curTaskItem.strTag);
			switch(curTaskItem.nTaskType)
			{
			case OPERATION_TASK_TYPE.CONNECT:
				{
					if( curTaskItem.taskParamObj instanceof QCameraConnectParam )
					{
						QCameraConnectParam cam_conn_param = (QCameraConnectParam)curTaskItem.taskParamObj;
						
						result = onConnect(cam_conn_param);
						curTaskItem.nTaskResultCode = result;
					}
				}
				break;

			case OPERATION_TASK_TYPE.CONNECT_FOR_SWITCH:
			{
				if( curTaskItem.taskParamObj instanceof QCameraConnectParam )
				{
					QCameraConnectParam cam_conn_param = (QCameraConnectParam)curTaskItem.taskParamObj;

					result = onConnectForSwitchCam(cam_conn_param);
					curTaskItem.nTaskResultCode = result;
				}
			}
			break;
			
			case OPERATION_TASK_TYPE.DISCONNECT:
				{
					result = onDisconnect();
				}
				break;

			case OPERATION_TASK_TYPE.DISCONNECT_FOR_SWITCH:
			{
				result = onDisconnectForSwitchCam();
				curTaskItem.nTaskResultCode = result;
			}
			break;
				
			case OPERATION_TASK_TYPE.STARTPREVIEW:
				{
					if( curTaskItem.taskParamObj instanceof QCameraDisplayParam )
					{
						QCameraDisplayParam cdp = (QCameraDisplayParam)curTaskItem.taskParamObj;
						
						result = onStartPreview(cdp);
						curTaskItem.nTaskResultCode = result;
					}
				}
				break;

			case OPERATION_TASK_TYPE.STARTPREVIEW_FOR_SWITCH:
				{
					if( curTaskItem.taskParamObj instanceof QCameraDisplayParam )
					{
						QCameraDisplayParam cdp = (QCameraDisplayParam)curTaskItem.taskParamObj;

						result = onStartPreviewForSwitchCam(cdp);
						curTaskItem.nTaskResultCode = result;
					}
				}
				break;
			
			case OPERATION_TASK_TYPE.STOPPREVIEW:
				{
					result = onStopPreview();
					curTaskItem.nTaskResultCode = result;
				}
				break;

			case OPERATION_TASK_TYPE.STARTRECORD:
				{
					if( curTaskItem.taskParamObj instanceof RecordStartItem )
					{
						RecordStartItem item= (RecordStartItem)curTaskItem.taskParamObj;
						
						result = onStartRecording(item);
						curTaskItem.nTaskResultCode = result;
					}
				}
				break;

			case OPERATION_TASK_TYPE.STOPRECORD:
				{
					// Only a non-blocking stop drops the control thread to background priority for
					// the duration. The previous priority, read beforehand, is restored
					// afterwards, and failures to change priority are ignored.
					int curPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
					boolean syncTask = curTaskItem.isSyncTask();
					if( !syncTask )
					{
						try
						{
							android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
						}
						catch(Exception e)
						{
							
						}
					}
					result = onStopRecording();
					if( !syncTask )
					{
						try
						{
							android.os.Process.setThreadPriority(curPriority);
						}
						catch(Exception e)
						{
						}
					}
					curTaskItem.nTaskResultCode = result;
				}
				break;

			case OPERATION_TASK_TYPE.CANCEL_RECORD:
				{
					result = onCancelRecord();
					curTaskItem.nTaskResultCode = result;
				}
				break;
				
			case OPERATION_TASK_TYPE.PAUSERECORD:
				{
					QPIPSourceMode sm = null;
					if( null != curTaskItem.taskParamObj && curTaskItem.taskParamObj instanceof QPIPSourceMode )
					{
						sm = (QPIPSourceMode)curTaskItem.taskParamObj;
					}
					
					result = onPauseRecording(sm);
					curTaskItem.nTaskResultCode = result;
				}
				break;

			case OPERATION_TASK_TYPE.RESUMERECORD:
				{
					if( curTaskItem.taskParamObj instanceof RecordResumeItem )
					{
						RecordResumeItem item= (RecordResumeItem) curTaskItem.taskParamObj;
						
						result = onResumeRecording(item);
						curTaskItem.nTaskResultCode = result;
					}
				}
				break;

			// Returns early when there is no camera thread, so no completion message is sent.
			// After the synchronous camera step, the frame parameters are uninitialised here. They
			// are the duplicate made by updateDisplayParam, and the camera thread no longer needs
			// them.
			case OPERATION_TASK_TYPE.UPDATE_DISPLAY_WITHOUT_SH:
				{
					if( mCameraWorkThread == null )
					{
						return;
					}

					if( curTaskItem.taskParamObj instanceof DisplayUpdateItem )
					{
						WorkThreadTaskItem workTaskItem = null;

						DisplayUpdateItem item= (DisplayUpdateItem) curTaskItem.taskParamObj;

						workTaskItem = new WorkThreadTaskItem(true);
						workTaskItem.nTaskType = OPERATION_TASK_TYPE.UPDATE_DISPLAY_WITHOUT_SH;
						workTaskItem.taskParamObj = item;
						mCameraWorkThread.addTask("Update Display without SH", workTaskItem);
						workTaskItem.waitDone();

						result = workTaskItem.nTaskResultCode;

						if( item.fp != null )
							item.fp.uninit();

						curTaskItem.nTaskResultCode = result;
					}
				}
				break;

			// Deactivation always runs first and is waited on, even when the parameter turns out
			// not to be a DisplayUpdateItem. Activation with the new display follows only for a
			// valid item, and its result code is the one reported.
			case OPERATION_TASK_TYPE.RE_ACTIVE_RENDER_ENGINE:
				{
					if( mCameraWorkThread == null )
					{
						return;
					}
					
					//1. deactive render engine
					WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
					workTaskItem.nTaskType = OPERATION_TASK_TYPE.DEACTIVE_RENDER_ENGINE;
					mCameraWorkThread.addTask("Deactive Render Engine", workTaskItem);
					workTaskItem.waitDone();
					
					//2. active render engine
					if( curTaskItem.taskParamObj instanceof DisplayUpdateItem )
					{
						DisplayUpdateItem item= (DisplayUpdateItem) curTaskItem.taskParamObj;
						
						workTaskItem = new WorkThreadTaskItem(true);
						workTaskItem.nTaskType = OPERATION_TASK_TYPE.ACTIVE_RENDER_ENGINE;
						workTaskItem.taskParamObj = item;
						mCameraWorkThread.addTask("Active Render Engine", workTaskItem);
						workTaskItem.waitDone();
						
						result = workTaskItem.nTaskResultCode;
						
						if( item.fp != null )
							item.fp.uninit();
						
						curTaskItem.nTaskResultCode = result;
					}
				}
				break;
				
			case OPERATION_TASK_TYPE.SET_EFFECT:
				{
					if( curTaskItem.taskParamObj instanceof QCamEffect[] )
					{
						QCamEffect[] list = (QCamEffect[])curTaskItem.taskParamObj;
						result = onSetEffect(list);
					}
					
					curTaskItem.nTaskResultCode = result;
				}
				break;

			case OPERATION_TASK_TYPE.UPDATE_EFFECT:
				{
					if( curTaskItem.taskParamObj instanceof QCamEffectUpdateItem[] )
					{
						QCamEffectUpdateItem[] list = (QCamEffectUpdateItem[])curTaskItem.taskParamObj;
						result = onUpdateEffect(list);
					}
					
					curTaskItem.nTaskResultCode = result;	
				}
				break;

            // The pen cases run directly on the control thread and are not forwarded. The effect
            // is found through GetEffect; a null effect skips drawing, and result is 0 either way.
            // A parameter that is not a QCamEffectUpdateItem throws ClassCastException at the
            // cast.
            case OPERATION_TASK_TYPE.SET_CAMERA_PEN_START:
            {
                QEffect eff = (QEffect)GetEffect((QCamEffectUpdateItem)curTaskItem.taskParamObj);
                if( eff != null )
				{
					eff.startLayerPaintLine((QDrawLayerPaintPen)((QCamEffectUpdateItem)curTaskItem.taskParamObj).data);
				}
				
				result = 0;
            }
            break;
			case OPERATION_TASK_TYPE.SET_CAMERA_PEN_APPEND:
            {
                QEffect eff = (QEffect)GetEffect((QCamEffectUpdateItem)curTaskItem.taskParamObj);
                if( eff != null )
				{
					eff.appendLayerLinePoint((QPointFloat)((QCamEffectUpdateItem)curTaskItem.taskParamObj).data);
				}
				
				result = 0;
            }
            break;
            case OPERATION_TASK_TYPE.SET_CAMERA_PEN_END:
            {
                QEffect eff = (QEffect)GetEffect((QCamEffectUpdateItem)curTaskItem.taskParamObj);
                if( eff != null )
				{
					eff.endLayerPaintLine();
				}
				
				result = 0;
            }
            break;
            case OPERATION_TASK_TYPE.SET_CAMERA_PEN_UNDO:
            {
                QEffect eff = (QEffect)GetEffect((QCamEffectUpdateItem)curTaskItem.taskParamObj);
                if( eff != null )
				{
					eff.layerPaintUndo();
				}
				
				result = 0;
            }
            break;
            case OPERATION_TASK_TYPE.SET_CAMERA_PEN_REDO:
            {
                QEffect eff = (QEffect)GetEffect((QCamEffectUpdateItem)curTaskItem.taskParamObj);
                if( eff != null )
				{
					eff.layerPaintRedo();
				}
				
				result = 0;
            }
            break;
            case OPERATION_TASK_TYPE.SET_CAMERA_PEN_CLEAR:
            {
                QEffect eff = (QEffect)GetEffect((QCamEffectUpdateItem)curTaskItem.taskParamObj);
                if( eff != null )
				{
					eff.LayerPaintClear();
				}
				
				result = 0;
            }
            break;                   
			

			// The inquiry results are placed in taskResultObj. A blocking inquireEffect then
			// returns them, and a non-blocking caller finds them on the task sent as the message's
			// object.
			case OPERATION_TASK_TYPE.INQUIRE_EFFECT:
				{
					if( curTaskItem.taskParamObj instanceof QCamEffectInquiryItem[] )
					{
						QCamEffectInquiryItem[] list = (QCamEffectInquiryItem[])curTaskItem.taskParamObj;
						
						Object inquiryResults = onInquireEffect(list);
						curTaskItem.taskResultObj = inquiryResults;
						result = 0;
					}
					
					curTaskItem.nTaskResultCode = result;	
				}
				break;

			case OPERATION_TASK_TYPE.SET_FD_PARAM:
				{
					if( curTaskItem.taskParamObj instanceof FDParamItem)
					{
						FDParamItem item = (FDParamItem)curTaskItem.taskParamObj;
						result = onSetFDParam(item);
					}
					curTaskItem.nTaskResultCode = result;	
				}
				break;
		    case OPERATION_TASK_TYPE.SET_FLIP_MODE:
			    {
				    result = onSetFlipFlag(curTaskItem.taskParamObj);
				    curTaskItem.nTaskResultCode = result;						
			    }	
			    break;
            case OPERATION_TASK_TYPE.SET_BACKGROUND_MODE:
                {
                    result = onSetBackGroundStatus(curTaskItem.taskParamObj);
                    curTaskItem.nTaskResultCode = result;
                }
                break;
            case OPERATION_TASK_TYPE.SET_OT_RECT:
                {
                    if( null != curTaskItem.taskParamObj && curTaskItem.taskParamObj instanceof QRect )
                    {
                        QRect rect = (QRect)curTaskItem.taskParamObj;
						result = onSetOTRect(rect);
						curTaskItem.nTaskResultCode = result;
                    }
                }
                break;
                
            case OPERATION_TASK_TYPE.UNINIT_OT_HANDLE:
                {
					result = onUnInitOTHandle();
					curTaskItem.nTaskResultCode = result;
                }
                break;
            case OPERATION_TASK_TYPE.SET_CAPTURE_PARAMETERS:
                {
                    if( curTaskItem.taskParamObj instanceof QCaptureParameters )
                    {
						QCaptureParameters cfgValue = (QCaptureParameters)curTaskItem.taskParamObj;
						result = onSetCaptureParameters(cfgValue);
						curTaskItem.nTaskResultCode = result;
                    }
                }
                break;
			// The six 3D cases pass their own code as opType. A non-matching parameter leaves
			// result at 2 for the message.
			case OPERATION_TASK_TYPE.SET_3D_TRANSLATE:
				if( curTaskItem.taskParamObj instanceof QCam3DTransformData)
				{
					QCam3DTransformData data = (QCam3DTransformData)curTaskItem.taskParamObj;
					result = onSet3DTransform(OPERATION_TASK_TYPE.SET_3D_TRANSLATE,data);
				}
				break;
				
			case OPERATION_TASK_TYPE.SET_3D_ROTATE:
				if( curTaskItem.taskParamObj instanceof QCam3DTransformData)
				{
					QCam3DTransformData data = (QCam3DTransformData)curTaskItem.taskParamObj;
					result = onSet3DTransform(OPERATION_TASK_TYPE.SET_3D_ROTATE,data);
				}
				break;
				
			case OPERATION_TASK_TYPE.SET_3D_SCALE:
				if( curTaskItem.taskParamObj instanceof QCam3DTransformData)
				{
					QCam3DTransformData data = (QCam3DTransformData)curTaskItem.taskParamObj;
					result = onSet3DTransform(OPERATION_TASK_TYPE.SET_3D_SCALE,data);
				}
				break;
				
			case OPERATION_TASK_TYPE.SET_3D_TRANSLATE_CUR:
				if( curTaskItem.taskParamObj instanceof QCam3DTransformData)
				{
					QCam3DTransformData data = (QCam3DTransformData)curTaskItem.taskParamObj;
					result = onSet3DTransform(OPERATION_TASK_TYPE.SET_3D_TRANSLATE_CUR,data);
				}
				break;
				
			case OPERATION_TASK_TYPE.SET_3D_ROTATE_CUR:
				if( curTaskItem.taskParamObj instanceof QCam3DTransformData)
				{
					QCam3DTransformData data = (QCam3DTransformData)curTaskItem.taskParamObj;
					result = onSet3DTransform(OPERATION_TASK_TYPE.SET_3D_ROTATE_CUR,data);
				}
				break;
				
			case OPERATION_TASK_TYPE.SET_3D_SCALE_CUR:
				if( curTaskItem.taskParamObj instanceof QCam3DTransformData)
				{
					QCam3DTransformData data = (QCam3DTransformData)curTaskItem.taskParamObj;
					result = onSet3DTransform(OPERATION_TASK_TYPE.SET_3D_SCALE_CUR,data);
				}
				break;
				
			case OPERATION_TASK_TYPE.SET_3D_BOUNDBOX:
				if( curTaskItem.taskParamObj instanceof QCam3DBoundBoxData)
				{
					QCam3DBoundBoxData data = (QCam3DBoundBoxData)curTaskItem.taskParamObj;
					result = onSet3DBoundBox(data);
				}
				break;
			    
			case OPERATION_TASK_TYPE.SET_FLIP_STATE:
			{
				result = onSetFlipState(curTaskItem.taskParamObj);
				
				curTaskItem.nTaskResultCode = result;
				break;
			}
	     	case OPERATION_TASK_TYPE.SET_FD_ENABLE:
			{
				result = onSetFDEnable(curTaskItem.taskParamObj);
				
				curTaskItem.nTaskResultCode = result;
				break;
			}
			// Hands the path and front flag to the subclass's onTakePicture. That subclass code
			// decides how the picture is captured and saved.
			case OPERATION_TASK_TYPE.TAKE_PICTURE:
			{
				if( curTaskItem.taskParamObj instanceof TakPicItem)
				{
					TakPicItem item = (TakPicItem)curTaskItem.taskParamObj;
					result = onTakePicture(item);
					curTaskItem.nTaskResultCode = result;
				}
				
				break;
			}
			case OPERATION_TASK_TYPE.SET_BACKGROUND_COLOR:
			{
				result = onSetBackGroundColor(curTaskItem.taskParamObj);
				curTaskItem.nTaskResultCode = result;			
				break;
			}
				
			case OPERATION_TASK_TYPE.SET_CAMERA_FREEZE:
			{
				result = onSetCameraFreezeFlag(curTaskItem.taskParamObj);
				curTaskItem.nTaskResultCode = result;			
				break;
			}
			case OPERATION_TASK_TYPE.START_PUBLISH:
			{
				result = onStartPublish();
				curTaskItem.nTaskResultCode = result;			
				break;
			}
			case OPERATION_TASK_TYPE.STOP_PUBLISH:
			{
				result = onStopPublish();
				curTaskItem.nTaskResultCode = result;			
				break;
			}
            case OPERATION_TASK_TYPE.SET_CAMERA_ASYNC_FD:
			{
				LogUtils.e("CAMMM", "CAMMM= FDDFFD SET_CAMERA_ASYNC_FD : " +  curTaskItem.taskParamObj);
				result = onSetFDAsync(curTaskItem.taskParamObj);
				curTaskItem.nTaskResultCode = result;			
				break;
			}
			default:
				result = 0;
				break;
			}

			// Every task that reaches this point produces message 536870914, with the task type as
			// arg1, the result as arg2 and the task as obj. After SET_EFFECT, template data is
			// also read from the native engine and sent as message 536870915, but only when the
			// array is non-empty.
			if( null != mEventHandler )
			{
				Message msg = mEventHandler.obtainMessage(536870914, curTaskItem.nTaskType, result, curTaskItem);
				mEventHandler.sendMessage(msg);
				
				if(OPERATION_TASK_TYPE.SET_EFFECT == curTaskItem.nTaskType)
				{
					QTemplateData[] tempDatas  = nativeCEBase_GetDivaTemplateData(mAMDV);
					if( null != tempDatas && tempDatas.length != 0 )
					{
						msg = mEventHandler.obtainMessage(536870915, curTaskItem.nTaskType,0, tempDatas);
						mEventHandler.sendMessage(msg);
					}
				}
			}
		}

		@Override
		public void onEvent(int eventType, int oprType, int slDupIndex,
				WorkThreadTaskItem eventTaskItem) throws Exception {
		}		
	};
	
	/**
	 * Runs every camera-side step on the camera thread. onEvent turns event type -5 into a -1
	 * result on the task concerned, and ignores all other event types.
	 */
	public WorkThread.WorkThreadCB 	mCameraWorkCB = new WorkThread.WorkThreadCB() {
		
		@Override
		public void onEvent(int eventType, int oprType, int slDupIndex,
				WorkThreadTaskItem eventTaskItem) throws Exception {
			if (eventType == -5) {
				eventTaskItem.nTaskResultCode = -1;
			}

		}
		
		@Override
		public void onClearTask(WorkThreadTaskItem curTaskItem) throws Exception {
			// result starts at 2. The OT rect, capture-parameter and 3D cases report it when their
			// parameter has the wrong type, while most other cases set -1 or a native code.
			int ret = 0, result = 2;

			switch(curTaskItem.nTaskType)
			{
			case OPERATION_TASK_TYPE.CONNECT:
				{
					if( curTaskItem.taskParamObj instanceof QCameraConnectParam )
					{
						QCameraConnectParam cam_conn_param = (QCameraConnectParam)curTaskItem.taskParamObj;
						ret = internal_onConnect( cam_conn_param);
						if( ret != 0)
						{
							LogUtils.e(TAG, "internal_onConnect camera failed");
						}
				
						curTaskItem.nTaskResultCode = ret;
					}
					else
					{
						LogUtils.e(TAG, "mCameraWorkThread CONNECT err!! param is not QCameraConnectParam");
						curTaskItem.nTaskResultCode = -1;
					}

				}
				break;

			case OPERATION_TASK_TYPE.CONNECT_FOR_SWITCH:
			{
				if( curTaskItem.taskParamObj instanceof QCameraConnectParam )
				{
					QCameraConnectParam cam_conn_param = (QCameraConnectParam)curTaskItem.taskParamObj;
					ret = internal_onConnectForSwitchCam( cam_conn_param);
					if( ret != 0)
					{
						LogUtils.e(TAG, "internal_onConnectForSwitchCam camera failed");
					}

					curTaskItem.nTaskResultCode = ret;
				}
				else
				{
					LogUtils.e(TAG, "mCameraWorkThread CONNECT_FOR_SWITCH err!! param is not QCameraConnectParam");
					curTaskItem.nTaskResultCode = -1;
				}

			}
			break;

			// Suspends native rendering only when mBackGroundStatus is 1. Otherwise the step
			// reports 0, and the Camera release that follows happens back on the control thread.
			case OPERATION_TASK_TYPE.DISCONNECT_FOR_SWITCH:
			{
				if( mBackGroundStatus == 1 )
				{
					ret = nativeCEBase_RenderSuspend(mAMDV);
					if( ret != 0 )
					{
						LogUtils.e(TAG, "CQD.connectForSwitchCam.nativeCEBase_RenderSuspend failed");
					}
				}
				curTaskItem.nTaskResultCode = ret;
			}
			break;

			case OPERATION_TASK_TYPE.STARTPREVIEW_FOR_SWITCH:
			{
				if( curTaskItem.taskParamObj instanceof QCameraDisplayParam )
				{
					QCameraDisplayParam cdp = (QCameraDisplayParam)curTaskItem.taskParamObj;
					curTaskItem.nTaskResultCode = internal_onStartPreviewForSwitchCam(cdp);
				}
			}
			break;

			// A parameter of the wrong type still reaches internal_onStartRecord, as null, which
			// makes it return -1.
			case OPERATION_TASK_TYPE.STARTRECORD:
				{
					RecordStartItem item = null;
					if( curTaskItem.taskParamObj instanceof RecordStartItem )
					{
						item = (RecordStartItem)curTaskItem.taskParamObj;
					}
					else
					{
						LogUtils.e(TAG, "mCameraWorkThread STARTRECORD err!! param is not QCameraExportParam");
					}
					curTaskItem.nTaskResultCode = internal_onStartRecord(item);
				}
				break;

			case OPERATION_TASK_TYPE.STOPRECORD:
				{
					ret = internal_onStopRecord();
					if( ret != 0 )
					{
						LogUtils.e(TAG, "onStopRecordInternal failed");
					}
					curTaskItem.nTaskResultCode = ret;
				}
				break;

			case OPERATION_TASK_TYPE.INQUIRE_EFFECT:
				{
					if( curTaskItem.taskParamObj instanceof QCamEffectInquiryItem[] )
					{
						QCamEffectInquiryItem[] item= (QCamEffectInquiryItem[]) curTaskItem.taskParamObj;
						
						QCamEffectInquiryResult[] inquiryResults = internal_onInquireEffect(item);
						curTaskItem.taskResultObj = inquiryResults;
					}
					else
					{
						LogUtils.e(TAG, "mCameraWorkThread UPDATE_EFFECT err!!! input is not QCamEffectUpdateItem[]");
						curTaskItem.nTaskResultCode = -1;
					}
				}
				break;

			case OPERATION_TASK_TYPE.UPDATE_EFFECT:
				{
					if( curTaskItem.taskParamObj instanceof QCamEffectUpdateItem[] )
					{
						QCamEffectUpdateItem[] item= (QCamEffectUpdateItem[]) curTaskItem.taskParamObj;
						
						ret = internal_onUpdateEffect(item);
						curTaskItem.nTaskResultCode = ret;
					}
					else
					{
						LogUtils.e(TAG, "mCameraWorkThread UPDATE_EFFECT err!!! input is not QCamEffectUpdateItem[]");
						curTaskItem.nTaskResultCode = -1;
					}
				}
				break;

            case OPERATION_TASK_TYPE.SET_CAMERA_PEN_START:
            {
                QEffect eff = (QEffect)GetEffect((QCamEffectUpdateItem)curTaskItem.taskParamObj);
                if( eff != null )
				{
					eff.startLayerPaintLine((QDrawLayerPaintPen)((QCamEffectUpdateItem)curTaskItem.taskParamObj).data);
				}
            }
            break;
			case OPERATION_TASK_TYPE.SET_CAMERA_PEN_APPEND:
            {
                QEffect eff = (QEffect)GetEffect((QCamEffectUpdateItem)curTaskItem.taskParamObj);
                if( eff != null )
				{
					eff.appendLayerLinePoint((QPointFloat)((QCamEffectUpdateItem)curTaskItem.taskParamObj).data);
				}
                	
            }
            break;
            case OPERATION_TASK_TYPE.SET_CAMERA_PEN_END:
            {
                QEffect eff = (QEffect)GetEffect((QCamEffectUpdateItem)curTaskItem.taskParamObj);
                if( eff != null )
				{
					eff.endLayerPaintLine();
				}
            }
            break;
            case OPERATION_TASK_TYPE.SET_CAMERA_PEN_UNDO:
            {
                QEffect eff = (QEffect)GetEffect((QCamEffectUpdateItem)curTaskItem.taskParamObj);
                if( eff != null )
				{
					eff.layerPaintUndo();
				}
            }
            break;
            case OPERATION_TASK_TYPE.SET_CAMERA_PEN_REDO:
            {
                QEffect eff = (QEffect)GetEffect((QCamEffectUpdateItem)curTaskItem.taskParamObj);
                if( eff != null )
				{
					eff.layerPaintRedo();
				}
            }
            break;
            case OPERATION_TASK_TYPE.SET_CAMERA_PEN_CLEAR:
            {
                QEffect eff = (QEffect)GetEffect((QCamEffectUpdateItem)curTaskItem.taskParamObj);
                if( eff != null )
				{
					eff.LayerPaintClear();
				}
            }
            break;                   

			case OPERATION_TASK_TYPE.DEACTIVE_RENDER_ENGINE:
				{
					result = internal_onDeActiveRE();
					if( result != 0)
					{
						LogUtils.e(TAG, "internal_onDeActiveRE failed");
					}
				
					curTaskItem.nTaskResultCode = result;
				}
				break;

			case OPERATION_TASK_TYPE.ACTIVE_RENDER_ENGINE:
				{
					internal_onActiveRE(curTaskItem);
				}
				break;

			case OPERATION_TASK_TYPE.UPDATE_DISPLAY_WITHOUT_SH:
				{
					if( curTaskItem.taskParamObj instanceof DisplayUpdateItem )
					{
						DisplayUpdateItem item = (DisplayUpdateItem) curTaskItem.taskParamObj;
						
						ret = internal_onUpdataDisplayIgnoreSH(item);
						curTaskItem.nTaskResultCode = ret;
					}
					else
					{
						LogUtils.e(TAG, "mCameraWorkThread UPDATE_DISPLAY_WITHOUT_SH err!! param is not QCameraDisplayParam");
						curTaskItem.nTaskResultCode = -1;
					}
				}
				break;

			case OPERATION_TASK_TYPE.PROCESS_DATA:
				{
					internal_onProcessData(curTaskItem);
				}
				break;

			case OPERATION_TASK_TYPE.CANCEL_RECORD:
				{
					ret = internal_onCancelRecord();
					curTaskItem.nTaskResultCode = ret; 
				}
				break;
			case OPERATION_TASK_TYPE.SET_EFFECT:
				{
					if( curTaskItem.taskParamObj instanceof QCamEffect[] )
					{
						QCamEffect[] item= (QCamEffect[]) curTaskItem.taskParamObj;
						
						ret = internal_onSetEffect(item);
						curTaskItem.nTaskResultCode = ret;
					}
					else
					{
						LogUtils.e(TAG, "mCameraWorkThread SET_EFFECT err!!! input is not QCamEffect[]");
						curTaskItem.nTaskResultCode = -1;
					}
				}
				break;
				
			// The value is turned into text and parsed, so an Integer 1 or the string "1" both
			// give 1. A non-numeric value throws NumberFormatException from the parse.
			case OPERATION_TASK_TYPE.SET_BACKGROUND_MODE:
				{
                    mBackGroundStatus = Integer.parseInt(String.valueOf(curTaskItem.taskParamObj));
                    curTaskItem.nTaskResultCode = 0;
				}
				
				break;
				
			case OPERATION_TASK_TYPE.SET_OT_RECT:
				{
					if( null != curTaskItem.taskParamObj && curTaskItem.taskParamObj instanceof QRect )
					{
						QRect rect = (QRect)curTaskItem.taskParamObj;
						
						result = nativeCEBase_SetConfig(mAMDV, 12297, rect);
					}
					curTaskItem.nTaskResultCode = result;
				}
				break;

			case OPERATION_TASK_TYPE.UNINIT_OT_HANDLE:
				{
					// The task item itself is the config object for 12298. Unlike the other config
					// cases, no separate value is sent.
					ret = nativeCEBase_SetConfig(mAMDV, 12298, curTaskItem);
					curTaskItem.nTaskResultCode = ret;
				}
				break;
			
			case OPERATION_TASK_TYPE.SET_FD_PARAM:
				{
					if( curTaskItem.taskParamObj instanceof FDParamItem )
					{
						ret = internal_onSetFDParam((FDParamItem)curTaskItem.taskParamObj);
						curTaskItem.nTaskResultCode = ret;
					}
					else
					{
						curTaskItem.nTaskResultCode = -1;
					}
				}
				break;
			case OPERATION_TASK_TYPE.SET_FLIP_MODE:
				{
					ret = nativeCEBase_SetConfig(mAMDV, 12292, curTaskItem.taskParamObj);
					curTaskItem.nTaskResultCode = ret;
				}
				break;
			case OPERATION_TASK_TYPE.SET_CAPTURE_PARAMETERS:
				{
					if( null != curTaskItem.taskParamObj && curTaskItem.taskParamObj instanceof QCaptureParameters )
					{
						QCaptureParameters cfgValue = (QCaptureParameters)curTaskItem.taskParamObj;
						result = nativeCEBase_SetConfig(mAMDV, 12302, cfgValue);
					}
					curTaskItem.nTaskResultCode = result;
				}
				break;
			case OPERATION_TASK_TYPE.SET_3D_TRANSLATE:					
				{
					if( null != curTaskItem.taskParamObj && curTaskItem.taskParamObj instanceof QCam3DTransformData )
					{
						QCam3DTransformData data = (QCam3DTransformData)curTaskItem.taskParamObj;
						result = nativeCEBase_SetConfig(mAMDV, 12305, data);					
					}
					
					curTaskItem.nTaskResultCode = result;	
				}
				break;
				
			case OPERATION_TASK_TYPE.SET_3D_ROTATE:					
				{
					if( null != curTaskItem.taskParamObj && curTaskItem.taskParamObj instanceof QCam3DTransformData )
					{
						QCam3DTransformData data = (QCam3DTransformData)curTaskItem.taskParamObj;
						result = nativeCEBase_SetConfig(mAMDV, 12306, data);					
					}
					
					curTaskItem.nTaskResultCode = result; 
				}
				break;
				
			case OPERATION_TASK_TYPE.SET_3D_SCALE:					
				{
					if( null != curTaskItem.taskParamObj && curTaskItem.taskParamObj instanceof QCam3DTransformData )
					{
						QCam3DTransformData data = (QCam3DTransformData)curTaskItem.taskParamObj;
						result = nativeCEBase_SetConfig(mAMDV, 12307, data);					
					}
					
					curTaskItem.nTaskResultCode = result; 
				}
				break;
				
			case OPERATION_TASK_TYPE.SET_3D_TRANSLATE_CUR:					
				{
					if( null != curTaskItem.taskParamObj && curTaskItem.taskParamObj instanceof QCam3DTransformData )
					{
						QCam3DTransformData data = (QCam3DTransformData)curTaskItem.taskParamObj;
						result = nativeCEBase_SetConfig(mAMDV, 12308, data);
					}
					
					curTaskItem.nTaskResultCode = result; 
				}
				break;
				
			case OPERATION_TASK_TYPE.SET_3D_ROTATE_CUR:					
				{
					if( null != curTaskItem.taskParamObj && curTaskItem.taskParamObj instanceof QCam3DTransformData )
					{
						QCam3DTransformData data = (QCam3DTransformData)curTaskItem.taskParamObj;
						result = nativeCEBase_SetConfig(mAMDV, 12309, data);		
					}
					
					curTaskItem.nTaskResultCode = result;
				}
				break;
				
			case OPERATION_TASK_TYPE.SET_3D_SCALE_CUR:					
				{
					if( null != curTaskItem.taskParamObj && curTaskItem.taskParamObj instanceof QCam3DTransformData )
					{
						QCam3DTransformData data = (QCam3DTransformData)curTaskItem.taskParamObj;
						
						result = nativeCEBase_SetConfig(mAMDV, 12310, data);
					}
					
					curTaskItem.nTaskResultCode = result;
				}
				break;
				
			case OPERATION_TASK_TYPE.SET_3D_BOUNDBOX:					
				{
					if( null != curTaskItem.taskParamObj && curTaskItem.taskParamObj instanceof QCam3DBoundBoxData )
					{
						QCam3DBoundBoxData data = (QCam3DBoundBoxData)curTaskItem.taskParamObj;
						result = nativeCEBase_SetConfig(mAMDV, 12311, data);
					}
					
					curTaskItem.nTaskResultCode = result; 
				}
				break;
			case OPERATION_TASK_TYPE.SET_FLIP_STATE:					
				{
					ret = nativeCEBase_SetConfig(mAMDV, 12312, curTaskItem.taskParamObj);
					curTaskItem.nTaskResultCode = ret; 
				}
			break;
			
			case OPERATION_TASK_TYPE.SET_FD_ENABLE:					
			{
				ret = nativeCEBase_SetConfig(mAMDV, 12314, curTaskItem.taskParamObj);
				curTaskItem.nTaskResultCode = ret; 
			}
			break;

		   case OPERATION_TASK_TYPE.SET_BACKGROUND_COLOR:					
		    {
				LogUtils.d(TAG, "OPERATION_TASK_TYPE.SET_BACKGROUND_COLOR ++ ");
			    ret = nativeCEBase_SetConfig(mAMDV, 12316, curTaskItem.taskParamObj);
			    curTaskItem.nTaskResultCode = ret; 
		    }
		    break;
		   case OPERATION_TASK_TYPE.SET_CAMERA_FREEZE:					
		    {
			    ret = nativeCEBase_SetConfig(mAMDV, 12318, curTaskItem.taskParamObj);
			    curTaskItem.nTaskResultCode = ret; 
		    }
		    break;
				
		   case OPERATION_TASK_TYPE.START_PUBLISH:
		   {
			   ret = internal_onStartPublish();
			   curTaskItem.nTaskResultCode = ret;
			   break;						
		   }
		   case OPERATION_TASK_TYPE.STOP_PUBLISH:
		   {
			   ret = internal_onStopPublish();
			   curTaskItem.nTaskResultCode = ret;
			   break;						
		   }	   
		   case OPERATION_TASK_TYPE.SET_CAMERA_ASYNC_FD:
		   {
			   LogUtils.e("CAMMM", "CAMMM= FDDFFD SET_CAMERA_ASYNC_FDdd  : " +  curTaskItem.taskParamObj);
			   ret = nativeCEBase_SetConfig(mAMDV, 12320, curTaskItem.taskParamObj);
			   curTaskItem.nTaskResultCode = ret; 
		   }		   
		   break;									
		   default:
			   break;
			}
		}
		
		
	};
	
	/**
	 * Creates a new camera thread at default priority on every call. It sends a synchronous
	 * CONNECT and returns the connect result, which the control callback passes on in its message.
	 */
	public int onConnect(QCameraConnectParam cam_conn_param)
	{
		mCameraWorkThread = new WorkThread(mCameraWorkCB, CAMERA_T_NAME);
		mCameraWorkThread.setOSThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
		mCameraWorkThread.start();

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.CONNECT;
		task.taskParamObj = cam_conn_param;
		mCameraWorkThread.addTask("InternalConnect", task);
		task.waitDone();
		return task.nTaskResultCode;
	}

	/**
	 * Unlike onConnect, this never creates a thread. It returns -1 when no camera thread survived
	 * the previous disconnect.
	 */
	public int onConnectForSwitchCam(QCameraConnectParam cam_conn_param)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.CONNECT_FOR_SWITCH;
		task.taskParamObj = cam_conn_param;
		mCameraWorkThread.addTask("InternalConnect", task);
		task.waitDone();
		return task.nTaskResultCode;
	}

	public int onStartPreviewForSwitchCam(QCameraDisplayParam cdp)
	{
		if( mCameraWorkThread == null )
			return -1;

		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.STARTPREVIEW_FOR_SWITCH;
		task.taskParamObj = cdp;
		mCameraWorkThread.addTask("InternalConnect", task);
		task.waitDone();
		return task.nTaskResultCode;
	}

	/**
	 * Runs on the control thread. Preview is stopped first if it is on. The Camera is then
	 * released under the lock, and the camera thread is interrupted last. Later camera-side calls
	 * find a null thread and return -1 until the next connect.
	 */
	public int onDisconnect()
	{
		LogUtils.d(TAG, "enter onDisconnect()");
		if( mIsPreviewOn )
            onStopPreview();
		
		PerfBenchmark.startBenchmark(BENCHMARK_CAM_DISCONNECT);
		if( mCameraDevice != null )
		{
			synchronized(mEngineSyncObj)
			{
				mCameraDevice.release();
				mCameraDevice = null;
			}
		}
		
		if( null != mCameraWorkThread )
		{
			mCameraWorkThread.interrupt();
			mCameraWorkThread = null;
		}
		PerfBenchmark.endBenchmark(BENCHMARK_CAM_DISCONNECT);
		
		LogUtils.d(TAG, "exit onDisconnect()");
		
		return 0;
	}

	/**
	 * Does nothing unless both a Camera and a camera thread exist. The camera-thread suspend step
	 * runs and is waited on, then the subclass stops preview, and the Camera is released under the
	 * lock. The camera thread is left running for onConnectForSwitchCam.
	 */
	public int onDisconnectForSwitchCam()
	{
		if(mCameraDevice != null && mCameraWorkThread != null)
		{
			WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
			task.nTaskType = OPERATION_TASK_TYPE.DISCONNECT_FOR_SWITCH;
			mCameraWorkThread.addTask("InternalDisConnect", task);
			task.waitDone();

			onStopPreviewForSwitchCam();

			synchronized(mEngineSyncObj)
			{
				PerfBenchmark.startBenchmark(BENCHMARK_CAM_DISCONNECT);

				if( mCameraDevice != null )
				{
					mCameraDevice.release();
					mCameraDevice = null;
				}
		        
		        PerfBenchmark.endBenchmark(BENCHMARK_CAM_DISCONNECT);
			}
		}

		return 0;
	}
	
	/**
	 * For the front camera, every range whose maximum reaches the running maximum updates
	 * selectedIdx. maxIdx is updated as well when that range's minimum differs from its maximum,
	 * and maxIdx wins whenever it was set. For example, [15000,30000] followed by [30000,30000]
	 * ends with maxIdx 0, so 15000–30000 is applied. Any exception, such as mCCP being null, is
	 * logged and leaves the parameters as they were.
	 */
	public void setCameraFPS(Camera.Parameters params)
	{
		if(params == null)
			return;
		try
		{
			List<int[]> fpsRange = null;
			
			fpsRange = params.getSupportedPreviewFpsRange();
			
			if( FRONT_CAMERA == mCCP.iCameraID )  //set FPS for front camera
			{
				int int_max = 0, maxIdx=-1;
				int selectedIdx = -1;
				if( fpsRange != null )
				{
					for(int i = 0; i < fpsRange.size(); i++)   //select MAX
					{
						int[] range = fpsRange.get(i);

						if(range[MAX_FPS_IDX] >= int_max  )
						{
							int_max = range[MAX_FPS_IDX];
							
							if(range[MAX_FPS_IDX] != range[MIN_FPS_IDX])
								selectedIdx = maxIdx = i;
							else
								selectedIdx = i;
						}
					}
					
				    if( -1 != maxIdx )
					{
						int[] range = fpsRange.get(maxIdx);
						params.setPreviewFpsRange(range[MIN_FPS_IDX], range[MAX_FPS_IDX]);
					}
					else if( -1 != selectedIdx )
					{
						int[] range = fpsRange.get(selectedIdx);
						params.setPreviewFpsRange(range[MIN_FPS_IDX], range[MAX_FPS_IDX]);
					}
				}
			}
			else
			{
				if( fpsRange != null )
				{
					// Back camera: the first range whose minimum is at least 30000 is taken. Later
					// ranges with the same minimum replace its maximum only when theirs is
					// smaller. With [15000,15000], [24000,30000], [30000,30000], only the third
					// qualifies, so 30000–30000 is applied.
					int min_min = 30000;
					int min_max = 0;
										
					long pixel_max = 0;
					int idx_pixel_max = -1;
					int idx = 0;
					for(Iterator ititems = fpsRange.iterator(); ititems.hasNext(); ++idx)   //select MIN
					{
						int[] items = (int[])ititems.next();
						int frameRate_min = items[MIN_FPS_IDX];
						int frameRate_max = items[MAX_FPS_IDX];

						if( frameRate_min >= min_min )
						{
							if( min_max == 0)
							{
								min_min = frameRate_min;
								min_max = frameRate_max;
							}
							else if( min_min == frameRate_min )
							{
								if( min_max > frameRate_max )
								{
									min_max = frameRate_max;
								}
							}
						}
						
						// Tracks the range with the largest minimum-times-maximum product as a
						// fallback. With [15000,15000] and [15000,30000], nothing reaches 30000 as
						// a minimum, so index 1 (product 450000000) gives 15000–30000.
						if( pixel_max < frameRate_min*frameRate_max )
						{
							idx_pixel_max = idx;
							pixel_max = frameRate_min*frameRate_max;
						}
					}
					
					int size = fpsRange.size();
				    if( min_max == 0 && idx_pixel_max != -1 && idx_pixel_max < size)  //fall back to the range with the largest min*max product
					{
						int[] range = fpsRange.get(idx_pixel_max);
						
						min_min = range[MIN_FPS_IDX];
						min_max = range[MAX_FPS_IDX];
					}

					if( min_max != 0 )
					{
						params.setPreviewFpsRange(min_min, min_max);
					}
				}
			}
		}
		catch(Exception e)
		{
			LogUtils.e(TAG, "setCameraFPS negotiate FPS exception");
		}
	}

	/**
	 * Pushes the template adapter, optional font finder, app context and detection data file into
	 * the native engine. It then sets the detection interval and mode, and the front-camera flag
	 * 12321. Each failure is only logged and the next step still runs. The value returned comes
	 * from the final 12321 call alone, so earlier failures do not show up in it.
	 */
	public int setBasicConfigOnConnect(QCameraConnectParam conn_param)
	{
		int ret = 0;
		ret = nativeCEBase_SetTemplateAdapter(mAMDV, conn_param.templateAdapter);
		if( ret != 0 )
		{
			LogUtils.e(TAG, "nativeCE_SetTemplateAdapter err=" + ret);
		}

		if( null != conn_param.fontFindingAdapter)
		{
			ret = nativeCEBase_SetFontFindingAdapter(mAMDV, conn_param.fontFindingAdapter);
			if( ret != 0 )
			{
				LogUtils.e(TAG, "nativeCEBase_SetFontFindingAdapter err=" + ret);
			}
		}
		
		if( null != conn_param.appCtx )
		{
			ret = nativeCEBase_SetConfig(mAMDV, 16385, conn_param.appCtx);
			if( ret != 0 )
			{
				LogUtils.e(TAG, "nativeCEBase_SetConfig cfg=16385 err=" + ret);
			}
		}
		
		if( null != conn_param.FDDataFile && conn_param.FDDataFile.length() != 0 )
		{
			ret = nativeCEBase_SetConfig(mAMDV, 16387, conn_param.FDDataFile);
			if( ret != 0 )
			{
				LogUtils.e(TAG, "nativeCEBase_SetConfig cfg=16387 err=" + ret);
			}
		}
		
		ret = nativeCEBase_SetConfig(mAMDV, 16386, conn_param.FDInterval);
		if( ret != 0 )
		{
			LogUtils.e(TAG, "nativeCEBase_SetConfig cfg=16386 err=" + ret);
		}

		ret = nativeCEBase_SetConfig(mAMDV, 16388, conn_param.FDMode);
		if( ret != 0 )
		{
			LogUtils.e(TAG, "nativeCEBase_SetConfig cfg=16388 err=" + ret);
		}

		if( QBaseCamEngine.FRONT_CAMERA == mCCP.iCameraID )
		{
			ret = nativeCEBase_SetConfig(mAMDV, 12321, Boolean.TRUE);
		}
		else
		{
			ret = nativeCEBase_SetConfig(mAMDV, 12321, Boolean.FALSE);
		}
		if( ret != 0 )
		{
			LogUtils.e(TAG, "nativeCEBase_SetConfig cfg=12321 err=" + ret);
		}

		return ret;
	}
		
	/**
	 * Interrupts and drops the camera thread without the disconnect steps. Any Camera still held
	 * is not released here.
	 */
	public void stopCameraThread()
	{
		if( null != mCameraWorkThread )
		{
			mCameraWorkThread.interrupt();
			mCameraWorkThread = null;
		}
	}
	
	public void stopControlThread()
	{
		if( null != mControlThread)
		{
			mControlThread.interrupt();
			mControlThread = null;
		}
	}
	
	/**
	 * Tears down in this order: stop recording, stop preview if on, disconnect, stop both threads,
	 * then destroy the native engine. These calls run on the caller's thread, not the control
	 * thread. Afterwards every parameter copy, the handler and the lock object are null.
	 */
	public void release()
	{
		onStopRecording();
		if( mIsPreviewOn )
			onStopPreview();
		
		onDisconnect();

		stopCameraThread();
		stopControlThread();
				
		if( mAMDV != 0 )
		{
			LogUtils.d(TAG, "before call nativeCE_UnInit()");
			nativeCEBase_Destroy(mAMDV);
			LogUtils.d(TAG, "after call nativeCE_UnInit()");
			mAMDV = 0;
		}
		
		mCCP = null;
		mCDP = null;
		mCEP = null;
		mIsPreviewOn = false;
		mEngineSyncObj = null;
		mCameraWorkThread = null;
		mControlThread = null;
		mControlThreadCB = null;
		mEventHandler = null;
	}	
	
	/**
	 * Passed to nativeCEBase_3DHitTest by CE3DHitTest. It is then carried inside
	 * QCam3DTransformData or QCam3DBoundBoxData to the 3D config tasks.
	 */
	public static class QCam3DHitTestRes
	{
		public 	long 	mAtom3D = 0;
		public 	long 	m3DObj = 0;
	}
	
	public static class QCam3DTransformData
	{
		public 	QCam3DHitTestRes mTestRes = null;
		public 	float[]	mfValue = null;
	}
	
	public static class QCam3DBoundBoxData
	{
		public 	QCam3DHitTestRes mTestRes = null;
		public 	boolean mbDisplay = false;
	}

	/**
	 * Returns -1 when either display parameter is null, or the copy's error code. The optional
	 * frame parameters are duplicated, and the control callback uninitialises the duplicate. If
	 * the preview surface holder differs from the current one, the render engine is deactivated
	 * and reactivated. Otherwise the display is updated in place. Either way 0 is returned.
	 */
	public  int	updateDisplayParam(QCameraDisplayParam cdp_param, QPIPFrameParam pipFrame)
	{
		if( null == cdp_param || null == mCDP )
			return -1;
		
		DisplayUpdateItem item = new DisplayUpdateItem();
		item.protectREOperation = true;
		item.cdp = new QCameraDisplayParam();
		int ret = QCameraUtils.CopyCameraDisplayParam(item.cdp, cdp_param);
		if( ret != 0)
			return ret;
		
		if( null != pipFrame )
		{
			item.fp = pipFrame.duplicate();
		}
		
		if( !cdp_param.sh_only_for_preview.equals(mCDP.sh_only_for_preview) )
		{
			autoStartControlThread();
			WorkThreadTaskItem task = new WorkThreadTaskItem(false); //Async Task
			task.nTaskType = OPERATION_TASK_TYPE.RE_ACTIVE_RENDER_ENGINE;
			task.taskParamObj = item;
			mControlThread.addTask("ReActive Render Engine", task);
			task.waitDone();
		}
		else 
		{
			autoStartControlThread();
			WorkThreadTaskItem task = new WorkThreadTaskItem(false);  //Async Task
			task.nTaskType = OPERATION_TASK_TYPE.UPDATE_DISPLAY_WITHOUT_SH;
			task.taskParamObj = item;
			mControlThread.addTask("Update Display without SH", task);
		}
		
		return 0;
	}

	public int setAudioSourceObserver(AudioSourceObserver audioSourceObserver)
	{
		mAudioSourceObserver = audioSourceObserver;
		return 0;
	}

	public void setQCamBgMusicInfoObserver(QCamBgMusicInfoObserver observer)
	{
		mCamBgMusicInfoObserver = observer;
	}

	public int readBgMusicInfo(QCamBgMusicInfo bgMusicInfo)
	{
		// Returns -1 without an observer; otherwise the observer's own result.
		return (mCamBgMusicInfoObserver != null) ?  mCamBgMusicInfoObserver.readCurrentBgMusicInfo(bgMusicInfo) : -1;
	}

	public void onAudioSourcePacket(byte[] packet)
	{
		if( null != mAudioSourceObserver )
		{
			mAudioSourceObserver.onSourcePacket(packet, 0);
		}
	}

	/**
	 * Returns -1 for a null or empty list. The list is duplicated before queuing, so the camera
	 * thread works on its own copy while the caller keeps its original.
	 */
	public int updateEffect(boolean block,QCamEffectUpdateItem[] list)
	{
		if( null == list || list.length == 0)
			return -1;
		
		QCamEffectUpdateItem[] dup_item = QCameraUtils.DuplicateEffectUpdateList(list);
		LogUtils.d(TAG, "before call updateEffect()");
		
		autoStartControlThread();
		WorkThreadTaskItem task = new WorkThreadTaskItem(block);
		task.nTaskType = OPERATION_TASK_TYPE.UPDATE_EFFECT;
		task.taskParamObj = dup_item;
		mControlThread.addTask("updateEffect", task);
		task.waitDone();
		LogUtils.d(TAG, "after call updateEffect()");
		return 0;
	}
	
	/**
	 * Returns null for a null or empty inquiry. A non-blocking call also returns null, and its
	 * results arrive on the task carried by the completion message.
	 */
	public QCamEffectInquiryResult[] inquireEffect(boolean block,QCamEffectInquiryItem[] inquiry)
	{
		if( null == inquiry || inquiry.length == 0)
			return null;
		
		QCamEffectInquiryItem[] dup_item = QCameraUtils.DuplicateEffectInquiryList(inquiry);
		
		autoStartControlThread();
		WorkThreadTaskItem task = new WorkThreadTaskItem(block);
		task.nTaskType = OPERATION_TASK_TYPE.INQUIRE_EFFECT;
		task.taskParamObj = dup_item;
		mControlThread.addTask("inquireEffect", task);
		task.waitDone();
		
		if( block )
			return (QCamEffectInquiryResult[])task.taskResultObj;
		
		return null;
	}
	
	
	/**
	 * Returns -1 for a null or empty list. The duplicate queued here is released by
	 * internal_onSetEffect once the native call returns.
	 */
	public int setEffect(boolean block,QCamEffect[] list)
	{
		if(  null == list || list.length == 0 )
			return -1;
		
		QCamEffect[] dup_item = QCameraUtils.DuplicateEffectList(list);
		LogUtils.d(TAG, "before call setEffect()");
		
		autoStartControlThread();
		WorkThreadTaskItem task = new WorkThreadTaskItem(block);
		task.nTaskType = OPERATION_TASK_TYPE.SET_EFFECT;
		task.taskParamObj = dup_item;
		mControlThread.addTask("setEffect", task);
		task.waitDone();
		LogUtils.d(TAG, "after call setEffect()");
		return 0;
	}
	
	/**
	 * A null callback returns without storing anything or calling native code. Otherwise the
	 * callback is stored before config 12324 is set, so GetImageFilePath and OnSaveImageStatus can
	 * already reach it.
	 */
	public void				StartDetect(int flag, com.pririvex.engine.IQGetImageFilePath get)
	{
		if(get == null)
			return;

		mIQGetImageFilePath = get;
		nativeCEBase_SetConfig(mAMDV, 12324, flag);
	}
	
    public String       GetImageFilePath()
    {
        if(mIQGetImageFilePath != null)
            return mIQGetImageFilePath.GetFilePath();

        return null;
    }
	
    public  void  OnSaveImageStatus(int Staus, String path)
    {
        if(mIQGetImageFilePath != null)
            mIQGetImageFilePath.OnStatus(Staus, path);
    }

	/**
	 * A null item returns null without calling native code. Otherwise the native lookup's object
	 * is returned, and the pen handlers cast it to QEffect.
	 */
	public Object GetEffect(QCamEffectUpdateItem item)
	{
		if (item == null)
			return null;
		return nativeCEBase_GetEffect(mAMDV, item);
	}
	
	public int     startPublish(boolean block)
	{
		LogUtils.d(TAG, "before call startPublish()");
		autoStartControlThread();
		
		WorkThreadTaskItem task = new WorkThreadTaskItem(block);
		task.nTaskType = OPERATION_TASK_TYPE.START_PUBLISH;
		mControlThread.addTask("startPublish", task);
		task.waitDone();
		LogUtils.d(TAG, "after call startPublish()");
		return 0;
	}
	
	public int     stopPublish(boolean block)		
	{
		LogUtils.d(TAG, "before call stopPublish()");
		autoStartControlThread();

		WorkThreadTaskItem task = new WorkThreadTaskItem(block);
		task.nTaskType = OPERATION_TASK_TYPE.STOP_PUBLISH;
		mControlThread.addTask("stopPublish", task);
		task.waitDone();
		LogUtils.d(TAG, "after call stopPublish()");
		return 0;
	}

	/**
	 * Static, so no engine handle is involved. pickMode takes the pick-rect constants declared
	 * near the top of the class.
	 */
	public static QRect calculatePickRect(int pickMode, int pickX, int pickY,
			int viewWidth, int viewHeigth, int frameWidth, int frameHeight) {
		return nativeCEBase_CalculatePickRect(pickMode, pickX, pickY,
				viewWidth, viewHeigth, frameWidth, frameHeight);
	}

	public int CE3DHitTest(QPoint pePoint, QCam3DHitTestRes pHitTestRes) {
		return nativeCEBase_3DHitTest(mAMDV, pePoint, pHitTestRes);
	}

	public abstract int onTakePicture(TakPicItem item);

	public int capturePicture(String sFileName, int nWidth) {
		return -1;
	}

	/**
	 * Waits for the TAKE_PICTURE task on the control thread and returns 0 whatever onTakePicture
	 * produced. bReq is stored as the item's front flag.
	 */
	public int takePicture(String filePath, boolean bReq) {
		autoStartControlThread();
		TakPicItem item = new TakPicItem();
		item.path = filePath;
		item.front = bReq;
		WorkThreadTaskItem task = new WorkThreadTaskItem(true);  //Sync Task
		task.nTaskType = OPERATION_TASK_TYPE.TAKE_PICTURE;
		task.taskParamObj = item;
		mControlThread.addTask("takePicture", task);
		task.waitDone();
		LogUtils.d(TAG, "after call takePicture()");
		return 0;
	}

	/**
	 * Returns the engine handle that every other instance native method takes as its first
	 * argument, or 0 on failure, which InitBasics checks.
	 */
	public native long nativeCEBase_Create(int nativeType, boolean usingSWEnc,
			String bmdPath);

	public native int nativeCEBase_Destroy(long amdv);

	public native int nativeCEBase_SetConfig(long amdv, int cfgId, Object cfgObj);
	public native int nativeCEBase_GetConfig(long amdv, int cfgId);

	public native Object nativeCEBase_GetEffect(long amdv, QCamEffectUpdateItem item);
	
	public native QCamEffectInquiryResult[] nativeCEBase_InquireEffect(long amdv,QCamEffectInquiryItem[] item);
	public native int nativeCEBase_SetEffect(long amdv, QCamEffect[] item);
	public native int nativeCEBase_SetFontFindingAdapter(long amdv, IQFontFinder fontFindingAdapter);
	public native int nativeCEBase_SetTemplateAdapter(long amdv, IQTemplateAdapter templateAdapter);
	public native int nativeCEBase_UpdateEffect(long amdv, QCamEffectUpdateItem[] item);
	public native int nativeCEBase_UpdateREWithoutSH(long amdv, QCameraDisplayParam display,
			QPIPFrameParam fp);
	public native int nativeCEBase_DeActiveRE(long amdv);

	public native QTemplateData[] nativeCEBase_GetDivaTemplateData(long amdv);

	public native int nativeCEBase_RenderResume(long amdv, SurfaceHolder preview_sh);
	public native int nativeCEBase_RenderSuspend(long amdv);
    public native int nativeCEBase_SetDeviceVideoFrameSize(long amdv,
			int Widthg, int Height);

	private native static QRect nativeCEBase_CalculatePickRect(int pickMode,
			int pickX, int pickY, int viewWidth, int viewHeigth,
			int frameWidth, int frameHeight);

	public native int nativeCEBase_3DHitTest(long amdv, QPoint pePoint,
			QCam3DHitTestRes pHitTestRes);

	public native int nativeCEBase_StartRecord(long amdv, QCameraExportParam cep,
			QPIPSourceMode sourceMode);

	public native int nativeCEBase_CancelRecord(long amdv);
	public native int nativeCEBase_StopRecord(long amdv);

	public native int nativeCEBase_PauseRecord(long amdv, QPIPSourceMode sourceMode);
	public native int nativeCEBase_ResumeRecord(long amdv, int estimatedUsableCapacity,
			QPIPSourceMode sourceMode);

	public native int nativeCEBase_GetRecordStatus(long amdv, QRecorderStatus status);
	public native int nativeCEBase_GetRecordDuration(long amdv);
	public native int nativeCEBase_StartPublish(long amdv);
	public native int nativeCEBase_StopPublish(long amdv);
	
	/**
	 * Pairs a config ID with its value so the camera thread can replay nativeCEBase_SetConfig
	 * unchanged. These helper classes are inner classes and need an engine instance to be created.
	 */
	public class FDParamItem
	{
		public int 	cfgID = 0;
		public Object  cfgValue = null;
	}

	public class RecordStartItem
	{
		public QCameraExportParam cep = null;
		public QPIPSourceMode sm = null;
	}

	/**
	 * EUC holds the capacity estimate passed to resumeRecording, and sm holds the copied source
	 * mode, if any.
	 */
	public class RecordResumeItem
	{
		public int EUC = 0;
		public QPIPSourceMode sm = null;
	}

	/**
	 * Bundles the copied display parameters with the duplicated frame parameters. The control
	 * callback uninitialises fp once the camera step finishes.
	 */
	public class DisplayUpdateItem
	{
		public QCameraDisplayParam cdp = null;
		public QPIPFrameParam      fp = null;

		public boolean protectREOperation = true;
	}
	
	public class TemplateParam
	{
		public String file = null;
		public int confixIdx = 0;
	}
	
	public class PIPUpdateItem
	{
		public int  srcIdx = 0;
		public QPIPSource pipSrc = null;
	}
	
	public class DivaItem
	{
		public String filter = null;
		public String lyrics = null;
	}

	/**
	 * Built by takePicture from its path and flag, with quality left at 90, and handed to the
	 * subclass's onTakePicture.
	 */
	public class TakPicItem
	{
		public int quality = 90;
		public String path = null;
		public boolean front = true;
	}
}
