/*
 * Drives a legacy android.hardware.Camera for the native engine. The start methods set preview
 * size, pixel format, frame rate and JPEG capture size, bind the camera to a SurfaceTexture from
 * the native render engine, start preview, then queue a processData task on mCameraWorkThread that
 * requeues itself while mIsPreviewOn stays true. With mAsyncFD set, preview frames go through a
 * preview callback into a single-slot worker thread that passes the newest frame to native face
 * detection. Camera and native calls are serialized on mEngineSyncObj, and onTakePicture blocks on
 * a semaphore until the JPEG callback has run native picture saving.
 */
package com.pririvex.engine;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jallarix.utils.LogUtils;
import jallarix.utils.WorkThreadTaskItem;

class QCamEngineHD extends QBaseCamEngine
{
    private static final String TAG = "QVCE_JAVA_HD";
    
    /**
     * Created by the start methods only when mAsyncFD is set, then shut down and cleared by both
     * stop methods; null means no face detection worker is running.
     */
    private FaceDetectThread  mFDThread = null;
    
    public QCamEngineHD()
    {
    }
    
    
    //------------------------------------------------------------------------------------
    // JNI functions
    //------------------------------------------------------------------------------------
    private native  int nativeCEHD_ProcessData(long llAMId);
    private native  SurfaceTexture   nativeCEHD_ActiveRE(long llAMId, QCameraDisplayParam cdp, QPIPFrameParam fp);
    private native  int nativeCEHD_TakePicture(long llAMId, String path, byte[] data, int width, int height, boolean front);
    /**
     * Called only from FaceDetectThread.run, with the newest preview frame and the preview size
     * the thread was built with.
     */
    private native  int nativeCEHD_FaceDetect(long llAMId, byte[] data, int width, int height);
    
    //------------------------------------------------------------------------------------
    // APIs
    //------------------------------------------------------------------------------------    
    public QCamEngineHD(boolean bUseSWEnc, String debugPath)
    {
        mNativeType = 2;
        mUsingSWEnc = bUseSWEnc;
        // Only this constructor sets mNativeType and calls InitBasics; the no-argument constructor
        // leaves the base state as the base class sets it.
        InitBasics(2, mUsingSWEnc, debugPath);
    }
    //------------------------------------------------------------------------------------
    // A face detection worker thread
    //------------------------------------------------------------------------------------
    public class FaceDetectThread extends Thread
    {
        /**
         * The thread is a one-slot mailbox guarded by lock: commit replaces image and run takes
         * and clears it. If frames arrive faster than detection runs, older pending frames are
         * overwritten and only the newest is processed. Once set, mBye is never cleared.
         */
        private boolean mBye = false;
        private long mAMDV = 0;
        private byte[] image;
        private int width;
        private int height;

        private final Lock lock = new ReentrantLock();
        /**
         * notEmpty is signalled both for a new frame and for shutdown, so run's wait loop rechecks
         * both conditions after every wakeup.
         */
        private final Condition notEmpty = lock.newCondition();
        
        //------------------------------------------------------------------------------------
        public FaceDetectThread(long ampdv, int iWidth, int iHeight)
        {
            setName("FaceDetectYUV");
            mAMDV = ampdv;
            width = iWidth;
            height = iHeight;
            LogUtils.d(TAG, "thread init " + ampdv + ", width: " + width + ", height: " + height);
        }
        
        //------------------------------------------------------------------------------------
        public void bye()
        {
            try
            {
                lock.lock();
                // Set under the lock, so a run loop blocked in await sees it after the signal and
                // exits without processing any pending frame.
                mBye = true;
                notEmpty.signal();
            }
            catch (Exception ex)
            {
                //do nothing.
            }
            finally
            {
                lock.unlock();
            }
        }
        
        //------------------------------------------------------------------------------------
        public void commit(byte[] data)
        {
            try
            {
                lock.lock();
                // After bye, frames are ignored, so nothing is handed to a thread that is exiting.
                if (!mBye)
                {
                    // The camera's buffer is stored by reference, and a frame run has not yet
                    // taken is replaced by this one.
                    image = data;
                    notEmpty.signal();
                }
            }
            catch (Exception ex)
            {
                //do nothing.
            }
            finally
            {
                lock.unlock();
            }
        }
        
        //------------------------------------------------------------------------------------
        @Override
        public void run()
        {
            LogUtils.e(TAG, "FD thread enter run()");
            while (true)
            {
                byte[] data = null;
                try
                {
                    lock.lock();
                    // Loops instead of awaiting once, to survive spurious wakeups; it goes on only
                    // on shutdown or when a frame is pending.
                    while (!mBye && image == null)
                    {
                        notEmpty.await();
                    }

                    // Shutdown wins over a pending frame: the loop breaks even if image is still
                    // set.
                    if (mBye)
                    {
                        data = null;
                        LogUtils.d(TAG, "FD thread aborted ");
                        break;
                    }

                    data = image;
                    // Clearing the slot makes the next pass wait for a fresh commit instead of
                    // detecting the same frame twice.
                    image = null;
                }
                catch (Exception ex)
                {
                    data = null;
                }
                finally
                {
                    lock.unlock();
                }
                
                // Runs outside the lock, so commit can keep replacing the pending frame while this
                // one is being detected.
                nativeCEHD_FaceDetect(mAMDV, data, width, height);
            }
        }
    }

    //------------------------------------------------------------------------------------
    // A generic Preview Callback Function
    //------------------------------------------------------------------------------------
    public class MyCameraPreviewCB implements Camera.PreviewCallback
    {
        private FaceDetectThread fdThread = null;
        
        public MyCameraPreviewCB(FaceDetectThread fd)
        {
            fdThread = fd;
        }
        @Override
        public void onPreviewFrame(byte[] data, Camera camera)
        {
            // Each frame is only handed to the worker, so no detection work happens on the camera
            // callback thread.
            fdThread.commit(data);
        }
    }
    
    //------------------------------------------------------------------------------------
    // A generic TakePicture Callback Function
    //------------------------------------------------------------------------------------
    public class MyCameraCaptureCB implements Camera.PictureCallback
    {
        /**
         * Starts with zero permits, so waitComplete blocks until onPictureTaken releases one. A
         * release that comes before waitComplete is called is still counted.
         */
        private Semaphore semOne;
        
        private long  handle=0;
        private String path=null;
        private int  width=0;
        private int  height=0;
        private boolean front;
        
        public int result;
        
        public MyCameraCaptureCB(long _handle, String _path, int _width, int _height, boolean _front)
        {
            handle=_handle;
            path=_path;
            width=_width;
            height=_height;
            front=_front;
            
            semOne=new Semaphore(0);
        }
        
        @Override
        public void onPictureTaken(byte[] data, Camera camera)
        {
            // result is written before the release, so the thread coming back from waitComplete
            // reads the native return code.
            result=nativeCEHD_TakePicture(handle, path, data, width, height, front);
            
            semOne.release();
        }

        public void waitComplete() {
            try
            {
                // If the acquire is interrupted, the exception is swallowed and the method
                // returns, possibly before onPictureTaken has set result.
                semOne.acquire();
            }
            catch (Exception ex)
            {
            	//do nothing.
            }        
        }
    }
    
    
    //------------------------------------------------------------------------------------
    // Interfaces
    //------------------------------------------------------------------------------------
    @Override
    public void internal_onActiveRE(WorkThreadTaskItem taskItem)
    {
        // Result codes: 0 when a SurfaceTexture was produced; -1 for a wrong-typed or missing
        // parameter, a failed copy, or a null texture. A null task item is ignored and gets no
        // result.
        if (taskItem == null)
            return;
        
        Object param = taskItem.taskParamObj;

        if (param instanceof DisplayUpdateItem)
        {
            DisplayUpdateItem item = (DisplayUpdateItem)param;
            if (item.cdp == null)
            {
                taskItem.nTaskResultCode = -1;
                return;
            }

            // mCDP is allocated on first use, then reused; the incoming display parameters are
            // copied into it on every activation.
            if (mCDP == null)
            {
                mCDP = new QCameraDisplayParam();
            }
            
            int nRet = QCameraUtils.CopyCameraDisplayParam(mCDP, item.cdp);
            if (nRet != 0)
            {
                taskItem.nTaskResultCode = -1;
                return;
            }

            SurfaceTexture  rntST = null;
            // onStartPreview passes false because it already holds mEngineSyncObj while it waits
            // for this task. Other callers can ask for the native activation to be serialized with
            // the camera calls.
            if (item.protectREOperation == true)
            {
                synchronized (mEngineSyncObj)
                {
                    rntST = nativeCEHD_ActiveRE(mAMDV, item.cdp, item.fp);
                }
            }
            else
            {
                rntST = nativeCEHD_ActiveRE(mAMDV, item.cdp, item.fp);
            }
            if (rntST == null)
            {
            	LogUtils.e(TAG, "internal_onActiveRE return null SurfaceTexture");
            }
            // mSurfaceTexture is overwritten even with null, and
            // internal_onStartPreviewForSwitchCam later reuses it as the preview target.
            mSurfaceTexture = rntST;
            taskItem.taskResultObj = rntST;
            if (rntST == null)
                taskItem.nTaskResultCode = -1;
            else
                taskItem.nTaskResultCode = 0;
        }
        else
        {
            LogUtils.e(TAG, "mCameraWorkThread ACTIVE_RENDER_ENGINE err!! param is not QCameraDisplayParam");
            taskItem.nTaskResultCode = -1;
            return; 
        }
    }
    
    @Override
    public void internal_onProcessData(WorkThreadTaskItem taskItem)
    {
        synchronized (mEngineSyncObj)
        {
            // The flag is read under mEngineSyncObj, so once it is cleared, the next processData
            // task does no native work and queues no successor.
            if (mIsPreviewOn == true)
            {               
                int iRet = nativeCEHD_ProcessData(mAMDV);
                taskItem.nTaskResultCode = iRet;
                
                // queue the next processData task
                WorkThreadTaskItem wtti = new WorkThreadTaskItem(false);
                // Each run queues its successor, forming a loop that keeps calling native
                // processing for as long as preview is on.
                wtti.nTaskType      = 13;
                mCameraWorkThread.addTask("processData", wtti);
                
                wtti.waitDone();
            }
        }
    }
    
    @Override
    public int internal_onStartPreviewForSwitchCam(QCameraDisplayParam cdp)
    {
    	// Returns 16385 when the camera or its connect parameters are missing and 2 for invalid
    	// display parameters; the product check rejects a zero frame width or height.
    	if (mCCP==null || mCCP.sh_only_for_connect==null || mCameraDevice==null)
        {
            LogUtils.e(TAG, "internal_onStartPreviewForSwitchCam Error: no enough param for startPreview" + ", mCCP " + mCCP+ "mCameraDevice " + mCameraDevice);
            return 16385;
        }

        if (cdp==null || cdp.sh_only_for_preview==null || cdp.viewPort==null || cdp.iDeviceVFrameW*cdp.iDeviceVFrameH==0)
        {
            LogUtils.e(TAG, "internal_onStartPreviewForSwitchCam Error: input display param invalid");
            return 2;
        }

        // A background status of 2 resumes rendering on the new preview surface and resets the
        // status to 0. This happens even when preview is already running.
        if (mBackGroundStatus == 2)
        {
            nativeCEBase_RenderResume(mAMDV, cdp.sh_only_for_preview);
            mBackGroundStatus = 0;
        }

        // An already running preview is left as it is, so a second call does not reconfigure the
        // camera.
        if (mIsPreviewOn == true)
        {
            return 0;
        }
        
        synchronized (mEngineSyncObj)
        {
            //reopen preview
            Camera.Parameters params = mCameraDevice.getParameters();
            params.setPreviewSize(cdp.iDeviceVFrameW, cdp.iDeviceVFrameH);

            List<Integer> formats = params.getSupportedPreviewFormats();
            // pf stays 0 only when NV21 is not listed, because NV21 is a nonzero constant.
            int pf = 0;
            for (Integer i : formats)
            {
            	if (i == ImageFormat.NV21)
            	{
            		pf = i;
            		break;
            	}
            }
            // Fallback when NV21 is absent: YV12 if listed anywhere, else format 4 if listed, else
            // NV21 regardless. For example, [4, YV12] sets 4 and then YV12, [4] gives 4, and an
            // empty list keeps NV21.
            if (pf == 0)
            {
            	int PIXEL_FORMAT_YV12 = 842094169;
            	pf = ImageFormat.NV21;
            	for (Integer i : formats)
            	{
            		if (i == PIXEL_FORMAT_YV12)
            		{
            			pf = i;
            			continue;
            		}
            		
            		if (i == ImageFormat.NV21)
            		{
            			pf = i;
            			break;
            		}
            		
            		if (i == 4 && pf != PIXEL_FORMAT_YV12)
            		{
            			pf = i;
            		}
            	}
            }
            
            params.setPreviewFormat(pf);            
            setCameraFPS(params);
            // Picks the JPEG picture size whose aspect ratio matches the preview (1280 x 720
            // passes about 1.778) and records it in mCaptureWidth and mCaptureHeight for
            // onTakePicture.
            setupForCapture(params, cdp.iDeviceVFrameW / (float)cdp.iDeviceVFrameH);
            						
            try
            {
            	// A rejected parameter set is only logged; preview still starts with whatever
            	// settings the camera keeps.
            	mCameraDevice.setParameters(params);
            }
            catch (Exception ex)
            {
                LogUtils.e(TAG, "call CameraDevice.setParameters() failed:" + ex.getMessage());
            }

            // pre-previewcallback
            MyCameraPreviewCB previewCB = null;
            try
            {
                if (mAsyncFD)
                {
                    // The worker is started before the callback is registered, so no frame is ever
                    // committed to a thread that is not running.
                    mFDThread = new FaceDetectThread(mAMDV, cdp.iDeviceVFrameW, cdp.iDeviceVFrameH);
                    mFDThread.start();
                    
                    previewCB = new MyCameraPreviewCB(mFDThread);
                }
                
                // Reuses the texture from the last render engine activation instead of activating
                // again, unlike onStartPreview.
                mCameraDevice.setPreviewTexture((SurfaceTexture)mSurfaceTexture);
                
                if (mAsyncFD)
                {
                    mCameraDevice.setPreviewCallback(previewCB);
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            mCameraDevice.startPreview();
            
            nativeCEBase_SetConfig(mAMDV, 12293, cdp.iDVFRotationToView);
            nativeCEBase_SetConfig(mAMDV, 12294, 0);

            PerfBenchmark.release("PREVIEW_CB");
        }
        
        // Set only after the camera has started, so the processData task queued below finds
        // preview on.
        mIsPreviewOn = true;

        //active process data
        {
        	WorkThreadTaskItem wtti = new WorkThreadTaskItem(false);
            wtti.nTaskType      = 13;
            mCameraWorkThread.addTask("processData", wtti);
            
            // Blocks until the first processData task has been handled; from then on that task
            // keeps requeueing itself.
            wtti.waitDone();
        }
        
        return 0;
    }

    
    @Override
    public int onStartPreview(QCameraDisplayParam cdp)
    {
        if (mCCP==null || mCCP.sh_only_for_connect==null || mCameraDevice==null)
        {
            LogUtils.e(TAG, "onStartPreview Error: no enough param for startPreview");
            return 16385;
        }

        if (cdp==null || cdp.sh_only_for_preview==null || cdp.viewPort==null || cdp.iDeviceVFrameW*cdp.iDeviceVFrameH==0)
        {
            LogUtils.e(TAG, "onStartPreview Error: input display param invalid");
            return 2;
        }

        // Unlike the switch-camera start, no background resume happens before this early return.
        if (mIsPreviewOn == true)
        {
            return 0;
        }
        
        synchronized (mEngineSyncObj)
        {
            //reopen preview
            Camera.Parameters params = mCameraDevice.getParameters();
            params.setPreviewSize(cdp.iDeviceVFrameW, cdp.iDeviceVFrameH);
            LogUtils.d(TAG, "preview size : " + cdp.iDeviceVFrameW + " x " + cdp.iDeviceVFrameH);

            List<Integer> formats = params.getSupportedPreviewFormats();
            int pf = 0;
            for (Integer i : formats)
            {
            	if (i == ImageFormat.NV21)
            	{
            		pf = i;
            		break;
            	}
            }
            if (pf == 0)
            {
            	int PIXEL_FORMAT_YV12 = 842094169;
            	pf = ImageFormat.NV21;
            	for (Integer i : formats)
            	{
            		if (i == PIXEL_FORMAT_YV12)
            		{
            			pf = i;
            			continue;
            		}
            		
            		if (i == ImageFormat.NV21)
            		{
            			pf = i;
            			break;
            		}
            		
            		if (i == 4 && pf != PIXEL_FORMAT_YV12)
            		{
            			pf = i;
            		}
            	}
            }
            
            params.setPreviewFormat(pf);
            
            setCameraFPS(params);
            setupForCapture(params, cdp.iDeviceVFrameW / (float)cdp.iDeviceVFrameH);
            						
            try
            {
            	mCameraDevice.setParameters(params);
            }
            catch (Exception ex)
            {
                LogUtils.e(TAG, "call CameraDevice.setParameters() failed:" + ex.getMessage());
            }

            //active render engine
            {
                // The native engine gets the frame size before the render engine is activated. On
                // failure, its code is returned and preview is not started.
                int nRet = nativeCEBase_SetDeviceVideoFrameSize(mAMDV, cdp.iDeviceVFrameW, cdp.iDeviceVFrameH);
                if (nRet != 0)
                {
                    LogUtils.e(TAG, "onStartPreview nativeCE_SetDeviceVideoFrameSize err!");
                    return nRet;
                }
            }
            
            {
                DisplayUpdateItem dui = new DisplayUpdateItem();
                dui.cdp                 = cdp;
                dui.protectREOperation  = false;
                
                // Activation runs on mCameraWorkThread while this thread waits for it, and the
                // resulting SurfaceTexture comes back in taskResultObj.
                WorkThreadTaskItem wtti = new WorkThreadTaskItem(true);
                wtti.nTaskType      = 9;
                wtti.taskParamObj   = dui;
                
                mCameraWorkThread.addTask("activeRenderEngine", wtti);
                
                wtti.waitDone();
             
                // Returns -1 when activation gave no texture; the camera keeps the new parameters,
                // but preview is not started.
                if (wtti.taskResultObj == null)
                {
                    LogUtils.e(TAG, "In onStartPreview() active RE error! no surface texture created!");
                    return (-1);
                }

                // pre-previewcallback
                MyCameraPreviewCB previewCB = null;
                try
                {
                    if (mAsyncFD)
                    {
                        mFDThread = new FaceDetectThread(mAMDV, cdp.iDeviceVFrameW, cdp.iDeviceVFrameH);
                        mFDThread.start();
                        
                        previewCB = new MyCameraPreviewCB(mFDThread);
                    }

                    // The camera renders into the native engine's texture. An IOException here is
                    // only printed, and startPreview still runs.
                    mCameraDevice.setPreviewTexture((SurfaceTexture)wtti.taskResultObj);
                    
                    if (mAsyncFD)
                    {
                        mCameraDevice.setPreviewCallback(previewCB);
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                
                mCameraDevice.startPreview();
                
                PerfBenchmark.release("PREVIEW_CB");
            }
        }
        
        mIsPreviewOn = true;

        //active process data
        {
        	WorkThreadTaskItem wtti = new WorkThreadTaskItem(false);
            wtti.nTaskType      = 13;
            mCameraWorkThread.addTask("processData", wtti);
            
            wtti.waitDone();
        }
        
        return 0;
    }


    @Override
    public int onStopPreviewForSwitchCam()
    {
    	// With no camera or work thread there is nothing to stop; every path returns 0.
    	if (mCameraDevice == null || mCameraWorkThread == null)
        {
            return 0;
        }
    	
        synchronized (mEngineSyncObj)
        {
            mCameraDevice.stopPreview();
            // Cleared under the same lock that internal_onProcessData checks, so no later
            // processData task runs native processing.
            mIsPreviewOn = false;
        }
        
        if (mFDThread != null)
        {
            // The worker gets at most 50 ms to exit, is dropped either way, and the preview
            // callback is removed. Unlike onStopPreview, the render engine stays active, so the
            // switch-camera start can reuse its texture.
            mFDThread.bye();
            try
            {
                mFDThread.join(50);
            }
            catch (Exception ex)
            {
                //do nothing
            }
            mFDThread = null;
            mCameraDevice.setPreviewCallback(null);
        }
            
        return 0;
       
    }
    
    @Override
    public int onStopPreview()
    {
        if (mCameraDevice == null || mCameraWorkThread == null)
        {
            return 0;
        }
        
        // Cleared before taking the lock, so a processData task waiting on mEngineSyncObj sees
        // preview off and ends the loop.
        mIsPreviewOn = false;
        synchronized (mEngineSyncObj)
        {
            mCameraDevice.stopPreview();
            LogUtils.d(TAG, "after call CameraDevice.stopPreview()");
            LogUtils.d(TAG, "before call CameraDevice.stopPreview()");
        }
        
        if (mFDThread != null)
        {
            mFDThread.bye();
            try
            {
                mFDThread.join(50);
            }
            catch (Exception ex)
            {
                //do nothing
            }
            mFDThread = null;
            mCameraDevice.setPreviewCallback(null);
        }
        
        // deactive render engine
        {
            // Deactivation runs on the work thread and is awaited before the stop event is posted,
            // so listeners get the event only after that task has been handled.
            WorkThreadTaskItem wtti = new WorkThreadTaskItem(true);
            wtti.nTaskType      = 10;
        
            mCameraWorkThread.addTask("deactive render engine", wtti);
            
            wtti.waitDone();
        }
        
        if (mEventHandler != null)
        {
            // notify that the preview has stopped
            Message m = mEventHandler.obtainMessage(536883202, 0, 0);
            mEventHandler.sendMessage(m);
        }
        
        LogUtils.d(TAG, "exit onStopPreview()");
        return 0;
    }
    
    @Override
    public int onTakePicture(TakPicItem item)
    {
        LogUtils.d(TAG, "enter onTakePicture() : " + Thread.currentThread().getName());
        // Returns -1 without a running preview; otherwise returns the native picture-saving code.
        if (!mIsPreviewOn)
        	return -1;

        // Uses the size chosen by setupForCapture at the last preview start, which is also the
        // JPEG size the camera was configured with.
        MyCameraCaptureCB cb = new MyCameraCaptureCB(mAMDV, item.path, mCaptureWidth, mCaptureHeight, item.front);
        synchronized (mEngineSyncObj)
        {
        	 LogUtils.d(TAG, "enter onTakePicture()... " + mCaptureWidth + " x " + mCaptureHeight + " path: " + item.path);
            // Only the JPEG callback is passed; the shutter and raw callbacks are null.
            mCameraDevice.takePicture(null, null, cb);
        }
        // Waits outside mEngineSyncObj, so other locked engine operations are not held up while
        // the picture is taken and saved.
        cb.waitComplete();
        LogUtils.d(TAG, "after mCameraDevice.takePicture() : " + cb.result);
        return cb.result;
    }
    
    private boolean setupForCapture(Camera.Parameters params, float ratio)
    {
        // Returns false and changes nothing when JPEG is not a supported picture format; otherwise
        // sets JPEG and a picture size and returns true.
        int curWidth = 0;
        int curHeight = 0;
        int curMin = 0;
    	List<Camera.Size> allPictures = params.getSupportedPictureSizes();
    	List<Integer> ps = params.getSupportedPictureFormats();
    	
    	boolean hasJpeg = false;
    	for (int f : ps)
    	{
    		if (f == ImageFormat.JPEG)
    		{
    			hasJpeg = true;
    			break;
    		}
    	}
    	
    	if (!hasJpeg)
    	{
    		return false;
    	}
    	
    	params.setPictureFormat(ImageFormat.JPEG);
		
		LogUtils.e(TAG, "preview ratio : " + ratio);
    	for (Camera.Size size : allPictures)
    	{
    		float r = size.width / (float)size.height;
    		// Sizes whose aspect ratio differs from the preview's by more than 0.01 are skipped.
    		if (Math.abs(r - ratio) > 0.01)
    		{
    			continue;
    		}    		
    		
    		// limit the max resolution
    		int min = (size.width > size.height ? size.width : size.height); 
    		// min holds the longer side, so the matching size with the largest long side below
    		// 4000 wins. At ratio 1.778, 4160x2340 is skipped and 3840x2160 beats 1920x1080.
    		if (min < 4000)
    		{
    			if (curMin == 0 || min > curMin)
    			{
					curWidth = size.width;
					curHeight = size.height;
    				curMin = min;
					LogUtils.e(TAG, "update size .." + size.width + " : " + size.height);
    			}
    		}
    	}
    	
		LogUtils.e(TAG, "set size => " + curWidth + " : " + curHeight + " .. " + ((float)curWidth/curHeight) + " [ " + curWidth + "x" + curHeight + "]");
		// If no size matches, the current picture size is kept and stored as the capture size.
		if (curWidth == 0 || curHeight == 0)
		{
			Camera.Size cur = params.getPictureSize();
			curWidth = cur.width;
			curHeight = cur.height;
		}
		// The size is only stored in params; it takes effect when the caller passes them to
		// setParameters.
		params.setPictureSize(curWidth, curHeight);
    	mCaptureWidth = curWidth;
		mCaptureHeight = curHeight;

    	return true;
    }    
}
