/*
 * Lazily created singleton owning the single QEngine instance. getEngine is synchronized and
 * builds the engine on first use through initEngine, which creates it with the license file,
 * attaches a monitor that forwards engine log lines to the listener and to AppLifecycle, then sets
 * engine properties from EngineContext paths, the template adapter and the hardware codec query.
 * On a nonzero result or a RuntimeException the partial engine is destroyed through releaseEngine,
 * so the next getEngine starts over. EngineContext must be initialized first because initEngine
 * reads its directories and file path modifier.
 */
package app.engine2;

import android.annotation.SuppressLint;

import com.dordeno.mobile.engine.impl.QEQHWCodecQuery;
import com.dordeno.mobile.engine.impl.QEQTemplateAdapter;

import perf.inspector.AppLifecycle;

import app.asset.AssetPaths;
import app.template5.ResultCallback;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQFilePathModifier;
import jallarix.engine.base.IQHWCodecQuery;
import jallarix.engine.base.IQTemplateAdapter;
import jallarix.engine.base.monitor.IQMonitorListener;
import jallarix.engine.base.monitor.QMonitor;
import jallarix.utils.LogUtils;
import jallarix.utils.QPoint;

public class EngineCore {
    public static final int MAX_HEIGHT = 2160;
    public static final int MAX_WIDTH = 4096;
    public static final int TIMEOUT_MS = 1800000;
    public static volatile EngineCore sInstance;
    public IQHWCodecQuery hwCodecQuery = new QEQHWCodecQuery();
    /**
     * Read by the monitor callbacks on each log line, so it can be set before or after engine
     * creation; when null, lines go only to LogUtils and AppLifecycle.
     */
    public ResultCallback listener;
    public volatile QEngine mEngine;
    public IQTemplateAdapter templateAdapter = new QEQTemplateAdapter();

    public static void createGlobalGalbeRio2() {
        if (getInstance().getEngine() != null) {
            getInstance().getEngine().createGlobalGalbeRio();
        }
    }

    public static void destroyGlobalGalbeRio() {
        if (getInstance().getEngine() != null) {
            getInstance().getEngine().destoryGlobalGalbeRio();
        }
    }

    public static EngineCore getInstance() {
        if (sInstance == null) {
            sInstance = new EngineCore();
        }
        return sInstance;
    }

    @SuppressLint({"UseValueOf"})
    public final int initEngine() {
        if (this.mEngine != null) {
            return 0;
        }
        int iCreate;
        try {
            // mEngine is assigned before create, so when create throws or fails the field already
            // holds the engine and getEngine's releaseEngine call destroys it and clears the
            // field.
            this.mEngine = new QEngine();
            iCreate = this.mEngine.create("assets_android://engine/ini/license.txt");
        } catch (Throwable e) {
            return 1;
        }
        if (iCreate != 0) {
            return 3;
        }
        try {
            QMonitor qmCreateInstance = QMonitor.createInstance();
            int iSetProp = qmCreateInstance.setProp(1, 4);
            qmCreateInstance.setProp(3, Boolean.TRUE);
            qmCreateInstance.setProp(4, -4611686018419523585L);
            LogUtils.e("EngineLog", "iSetPropLog:" + iSetProp);
            // The return value of registering the listener is logged; both callbacks forward the
            // same line to the listener and to AppLifecycle.
            LogUtils.e("EngineLog", "setExternalRes:" + qmCreateInstance.setProp(2, new IQMonitorListener() {
                @Override // jallarix.engine.base.monitor.IQMonitorListener
                public void printLog(String log) {
                    LogUtils.e("EngineLog", log);
                    if (EngineCore.this.listener != null) {
                        EngineCore.this.listener.onResult(log);
                    }
                    AppLifecycle.INSTANCE.log(log);
                }

                @Override // jallarix.engine.base.monitor.IQMonitorListener
                public void traceLog(String log) {
                    LogUtils.e("EngineLog", "traceLog:" + log);
                    if (EngineCore.this.listener != null) {
                        EngineCore.this.listener.onResult(log);
                    }
                    AppLifecycle.INSTANCE.log(log);
                }
            }));
        } catch (Throwable e2) {
            LogUtils.e("RouterEngineMetaInfo", "Exception" + e2);
        }
        this.mEngine.setProperty(7, Boolean.FALSE);
        this.mEngine.setProperty(6, 100);
        this.mEngine.setProperty(2, 2);
        this.mEngine.setProperty(3, 4);
        this.mEngine.setProperty(4, 2);
        this.mEngine.setProperty(5, 65537);
        // getAppDir and getDataPath call checkInitialized, so building the engine throws
        // QENoInitException before EngineContext.initialize.
        this.mEngine.setProperty(1, EngineContext.getInstance().getAppDir());
        this.mEngine.setProperty(103, EngineContext.getInstance().getDataPath());
        // The QPoint is MAX_WIDTH by MAX_HEIGHT, 4096 by 2160.
        this.mEngine.setProperty(9, new QPoint(4096, MAX_HEIGHT));
        // Same value as TIMEOUT_MS.
        this.mEngine.setProperty(19, 1800000);
        this.mEngine.setProperty(25, this.templateAdapter);
        this.mEngine.setProperty(31, this.hwCodecQuery);
        IQFilePathModifier filePathModifier = EngineContext.getInstance().getFilePathModifier();
        // The modifier is optional in the init data; without one, property 28 is not set.
        if (filePathModifier != null) {
            this.mEngine.setProperty(28, filePathModifier);
        }
        this.mEngine.setProperty(20, 0);
        this.mEngine.setProperty(30, QEQTemplateAdapter.DFT_BGM_ID);
        this.mEngine.setProperty(35, AssetPaths.getFilesDirPath() + "engine/ini/elnerex_default_corrupt_image.png");
        this.mEngine.setProperty(38, AssetPaths.getFilesDirPath() + "engine/ini/hw_codec_cap.xml");
        return 0;
    }

    /**
     * Synchronized so concurrent first calls create one engine. Returns null when initEngine
     * reports a nonzero code; a RuntimeException is rethrown after cleanup, so callers see either
     * a ready engine, null or the exception.
     */
    public synchronized QEngine getEngine() {
        if (this.mEngine == null) {
            int result;
            try {
                result = initEngine();
            } catch (RuntimeException e) {
                releaseEngine();
                throw e;
            }
            if (result != 0) {
                releaseEngine();
                return null;
            }
        }
        return this.mEngine;
    }

    public void setListener(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    /**
     * Errors from destory are swallowed; if it throws, mEngine keeps its value because the null
     * assignment comes after the call.
     */
    public final void releaseEngine() {
        try {
            if (this.mEngine != null) {
                this.mEngine.destory();
                this.mEngine = null;
            }
        } catch (Throwable unused) {
        }
    }
}
