/*
 * Static facade that forwards to the EngineContext and EngineCore singletons, so callers can reach
 * the application context, init data flags, template resolver, storage paths and engine without
 * holding either instance. init must run first: accessors that go through
 * EngineContext.checkInitialized throw QENoInitException before it. getResourceManager,
 * isEngineReady and isEngineFlag only read fields, so before init they return null or false
 * instead of throwing. The engine is created lazily on the first getEngine call.
 */
package app.engine2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dordeno.mobile.engine.QEInitData;

import jallarix.engine.QEngine;

import app.storage2.StoragePaths;
import app.template5.ResultCallback;
import app.template5.TemplateFileResolver;

public class AppContextHolder {
    /**
     * EngineCore.initEngine passes its own copy of this literal to QEngine.create, so changing
     * this constant alone does not change what the engine loads.
     */
    public static final String LICENSE_PATH = "assets_android://engine/ini/license.txt";
    /**
     * Changed only through setInitialized; init does not touch it, so it can read false while
     * EngineContext reports initialized.
     */
    public static volatile boolean initialized = false;

    public static boolean isEngineReady() {
        return EngineContext.getInstance().isInitialized();
    }

    /**
     * The global object is created only when getEngine returns an engine; that first call may also
     * build the engine.
     */
    public static void createGlobalGalbeRio() {
        EngineCore.createGlobalGalbeRio2();
    }

    public static void destroyGlobalGalbeRio() {
        EngineCore.destroyGlobalGalbeRio();
    }

    @NonNull
    public static Context getContext() {
        return EngineContext.getInstance().getContext();
    }

    public static TemplateFileResolver getTemplateListener() {
        return EngineContext.getInstance().getTemplateListener();
    }

    public static QEngine getEngine() {
        // Checked here because the first getEngine call builds the engine, which reads directories
        // and the file path modifier from EngineContext; the result is null when engine creation
        // fails.
        EngineContext.getInstance().checkInitialized();
        return EngineCore.getInstance().getEngine();
    }

    public static StoragePaths getResourceManager() {
        return EngineContext.getInstance().getResourceManager();
    }

    public static void init(@NonNull Context context, @NonNull QEInitData initData) {
        EngineContext.getInstance().initialize(context, initData);
    }

    /**
     * Whether recorded sizes align to 4 pixels rather than the 16 a hardware encoder needs: the camera records
     * with the software codec ("video-hw-codec" 0).
     */
    public static boolean isAlignedMode() {
        return true;
    }

    public static boolean isEngineFlag() {
        return EngineContext.getInstance().engineFlag;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isSupportCommunity() {
        return EngineContext.getInstance().isSupportCommunity();
    }

    public static boolean isUseStuffScene() {
        return EngineContext.getInstance().isUseStuffScene();
    }

    /**
     * The callback receives the print and trace log lines of the monitor set up in
     * EngineCore.initEngine.
     */
    public static void setEngineListener(ResultCallback resultStringInterface) {
        EngineContext.getInstance().checkInitialized();
        EngineCore.getInstance().setListener(resultStringInterface);
    }

    /**
     * Default subtitle text of new storyboards (storyboard property 16405), from the init data.
     */
    public static String getStoryboardPropertyValue() {
        return EngineContext.getInstance().initData.mDftSubtitleText;
    }

    public static void setInitialized(boolean initialize) {
        initialized = initialize;
    }
}
