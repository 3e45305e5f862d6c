/*
 * Gathers a hardware profile of the device once and sends it, together with H.265 decoder details
 * and other engine events, to one registered listener. A lazily created singleton holds the
 * listener and a flag that switches template performance reports on. Every event passes through
 * dispatchEvent, which drops it when no listener is set. The once-only flag is set before the
 * random sampling decision, so a device that loses the draw never reports later. The engine,
 * codec, OpenCL and OpenGL probes are each wrapped on their own, so a failing probe only leaves
 * its keys out.
 */
package com.dordeno.engine.event;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.os.Build;

import com.dordeno.engine.base.EventJNIBase;

import java.util.HashMap;
import java.util.List;

import jallarix.engine.QEngine;
import jallarix.engine.base.QUtils;
import jallarix.utils.QOpenGLEGL14;

public class DeviceEventReporter {

    public static final String HARDWARE_EVENT = "Dev_ES_HardWare_Msg";
    public static final String H265_EVENT = "DEV_ES_H265_MSG";

    /**
     * Receives every dispatched event; while null, events are discarded.
     */
    public IQEventListener listener;
    /**
     * Read by the engine's template-perf callback on each event; false until
     * setReportXytPerf(true) is called.
     */
    public boolean reportXytPerf;

    public volatile static DeviceEventReporter instance;

    /**
     * Double-checked lazy creation; the volatile field lets threads that skip the lock see a fully
     * built instance.
     */
    public static DeviceEventReporter getInstance() {
        if (instance == null) {
            synchronized (DeviceEventReporter.class) {
                if (instance == null) {
                    instance = new DeviceEventReporter();
                }
            }
        }

        return instance;
    }

    public void setReportXytPerf(boolean report) {
        reportXytPerf = report;
    }

    public void deviceReport(Context context, QEngine engine) {
        deviceReportWithSample(context, engine, false);
    }

    public boolean isReportXytPerf() {
        return reportXytPerf;
    }

    /**
     * Guards the hardware report; once set, every later call returns early, forced or not.
     */
    public volatile static boolean reported;

    public void deviceReportWithSample(Context context, QEngine engine, boolean forceReport) {
        // Previous crash logs are sent and deleted on every call, before the once-only check. This
        // call also records the files directory as the place where later crash logs are written.
        QEngineEventReceiver.reportPreviousCrash(context.getFilesDir().getAbsolutePath());

        if (reported) {
            return;
        }
        synchronized (DeviceEventReporter.class) {
            // Double Check.
            if (reported) {
                return;
            }

            reported = true;
            // Math.random()*20 truncates to 0..19, and only 1 passes, so about one device in
            // twenty reports unless forceReport is true. For example, 0.07*20 = 1.4 truncates to 1
            // and reports, while 0.5*20 = 10 returns. The flag is already set, so a skipped device
            // does not try again.
            if (!forceReport && ((int) (Math.random() * 20)) % 20 != 1) {
                return;
            }

            HashMap<String, String> paras = new HashMap<>();

            try {
                // The property value is cast to String and used for the GPU lookup. If it is null
                // or the lookup returns null, the name falls back to the renderer string.
                Object platform = engine.getProperty(38);
                if (platform != null) {
                    QEngine.QHardWareModelGpuInfo gpu = engine.getHardWareModelGpuInfo((String) platform);
                    if (gpu != null) {
                        paras.put("gpuName", gpu.GpuName);
                        paras.put("gpuInWhite", String.valueOf(gpu.bGpuInWhiteList));
                    } else {
                        paras.put("gpuName", DeviceInfoUtils.getGpuRenderer());
                    }
                } else {
                    paras.put("gpuName", DeviceInfoUtils.getGpuRenderer());
                }

                // Memory and decoder limits come from the engine, and their keys are absent when
                // it returns null. If this call throws, the catch below overwrites any gpuName
                // already stored with the renderer string.
                QEngine.QMobileHardWareModelInfo gpu = engine.getMobileHardWareModelInfo();
                if (gpu != null) {
                    paras.put("CurRemainBytes", String.valueOf(gpu.lCurRemainBytes));
                    paras.put("DecodeSupportMaxUnit", String.valueOf(gpu.nDecodeSupportMaxUnit));
                    paras.put("SupportSpliterInstanceCount", String.valueOf(gpu.nSupportSpliterInstanceCount));
                }
            } catch (Throwable e) {
                paras.put("gpuName", DeviceInfoUtils.getGpuRenderer());
            }

            paras.put("cpu_name", DeviceInfoUtils.getCpuName());
            paras.put("", DeviceInfoUtils.getSupportedAbis());
            paras.put("cpu_freq", DeviceInfoUtils.getCpuFreq());
            paras.put("os_version", DeviceInfoUtils.getOsVersion());
            paras.put("memory", DeviceInfoUtils.getMemory());
            paras.put("cpu_core_num", DeviceInfoUtils.getCpuCoreCount());
            paras.put("resolution", DeviceInfoUtils.getResolution(context));
            paras.put("resolution_area", DeviceInfoUtils.getResolutionArea(context));
            paras.put("density", DeviceInfoUtils.getDensity(context));

            // The counts are stored only after all four queries succeed, so one throwing query
            // drops all four keys.
            int codec_720p_count = -1;
            int codec_1080p_count = -1;
            int codec_2k_count = -1;
            int codec_4k_count = -1;

            try {
                // Queries hardware decode capability at 1280x720, 1920x1080, 2560x1600 and
                // 3840x2160 in turn.
                codec_720p_count = QUtils.QueryHWDecCap(engine, 12, 1280, 720, false);
                codec_1080p_count = QUtils.QueryHWDecCap(engine, 12, 1920, 1080, false);
                codec_2k_count = QUtils.QueryHWDecCap(engine, 12, 2560, 1600, false);
                codec_4k_count = QUtils.QueryHWDecCap(engine, 12, 3840, 2160, false);

                paras.put("codec_720p_count", codec_720p_count + "");
                paras.put("codec_1080p_count", codec_1080p_count + "");
                paras.put("codec_2k_count", codec_2k_count + "");
                paras.put("codec_4k_count", codec_4k_count + "");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                boolean isSupportCL = EventJNIBase.IsSupportOpenCL();
                paras.put("support_opencl", String.valueOf(isSupportCL));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                int version = getOpenglVersion();
                paras.put("opengl_es_version", String.valueOf(version));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            dispatchEvent(HARDWARE_EVENT, paras);
        }
    }

    /**
     * Creates a temporary GL context only to read the OpenGL ES version, and tears it down in
     * finally even when the read throws. Returns 0 when setup or the query fails.
     */
    public int getOpenglVersion() {
        QOpenGLEGL14 gl = null;
        try {
            gl = new QOpenGLEGL14();
            gl.initOpenGL(null, null, null);
            return gl.getOpenglVersion();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (gl != null) {
                gl.uninitOpenGL();
            }
        }

        return 0;
    }

    /**
     * Dumps the methods still pending to a new crash file in the directory recorded by the last
     * device report.
     */
    public void notifyCrash() {
        QEngineEventReceiver.writeCrashLog();
    }

    public void setListener(IQEventListener listener) {
        this.listener = listener;
    }

    /**
     * Copying the field to a local means a concurrent setListener(null) between the check and the
     * call cannot cause a NullPointerException.
     */
    public void dispatchEvent(String eventId, HashMap<String, String> eventInfo) {
        IQEventListener listener = this.listener;
        if (listener != null) {
            listener.onEvent(eventId, eventInfo);
        }
    }

    /**
     * Sends one H265_EVENT per decoder in the returned list, and nothing when the list is null or
     * empty. The same map is cleared and refilled on each pass, so a listener that keeps the map
     * sees it change. The hardware flag is added only from Android 10 (API 29) onward, where
     * isHardwareAccelerated exists.
     */
    public void reportH265Codecs() {
        List<MediaCodecInfo> mediaCodecList = sm.CameraEventDispatcher.getH265Decoders();
        if (mediaCodecList == null || mediaCodecList.size() <= 0) {
            return;
        }

        HashMap<String, String> paras = new HashMap<>();
        for (MediaCodecInfo mediaCodecInfo : mediaCodecList) {
            paras.clear();
            paras.put("mediaCodecName", mediaCodecInfo.getName());
            paras.put("mediaCodecMaxResolution", sm.CameraEventDispatcher.getMaxResolution(mediaCodecInfo));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                paras.put("mediaCodecIsHardware", String.valueOf(mediaCodecInfo.isHardwareAccelerated()));
            }

            dispatchEvent(H265_EVENT, paras);
        }
    }
}
