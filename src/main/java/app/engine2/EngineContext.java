/*
 * Lazily created singleton holding the state set up once by initialize: the application context,
 * the QEInitData, the StoragePaths built from its app directory, and the native asset bridge. Most
 * getters call checkInitialized and throw QENoInitException until initialize has finished;
 * getResourceManager and isInitialized return the raw fields instead. initialize is synchronized
 * and returns at once on a later call, so the first context and init data stay in effect.
 * EngineCore reads the app and data paths and the file path modifier from here when it builds the
 * engine.
 */
package app.engine2;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import com.dordeno.mobile.engine.QEInitData;
import com.dordeno.mobile.engine.error.QENoInitException;

import jallarix.engine.base.IQFilePathModifier;
import jallarix.utils.LogUtils;
import jallarix.utils.QStreamAssets;

import app.faceconfig.FaceConfigPrefs;
import app.storage2.StoragePaths;
import app.template5.TemplateFileResolver;

public class EngineContext
{
    public static volatile EngineContext sInstance;
    public Context context;
    public StoragePaths resourceManager;
    public QEInitData initData;
    public boolean initialized = false;
    public boolean assetsInitialized = false;
    /**
     * Not tied to initialization; written through setEngineFlag and read through isEngineFlag or
     * directly by AppContextHolder.
     */
    public volatile boolean engineFlag = false;

    public static EngineContext getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new EngineContext();
        }
        return sInstance;
    }

    public void checkInitialized()
    {
        if (!this.initialized)
        {
            throw new QENoInitException();
        }
    }

    public String getAppDir()
    {
        checkInitialized();
        return this.resourceManager.getTmpPath();
    }

    public String getDataPath()
    {
        checkInitialized();
        return this.resourceManager.getAlgoPath();
    }

    @NonNull
    public Context getContext()
    {
        checkInitialized();
        return this.context;
    }

    public TemplateFileResolver getTemplateListener()
    {
        checkInitialized();
        return this.initData.mtemplateListener;
    }

    public IQFilePathModifier getFilePathModifier()
    {
        checkInitialized();
        return this.initData.mFilePathModifier;
    }

    public StoragePaths getResourceManager()
    {
        return this.resourceManager;
    }

    public synchronized void initialize(@NonNull Context context, @NonNull QEInitData initData)
    {
        if (this.initialized)
        {
            return;
        }

        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held for the life of the singleton.
        this.context = context.getApplicationContext();

        FaceConfigPrefs.getInstance().init(this.context);

        LogUtils.setMask(0xFFFF);

        this.initData = initData;
        initAssets(this.context.getAssets());
        // StoragePaths receives the caller's context, not the application context stored above.
        resourceManager = new StoragePaths(context, this.initData.mAppDir);

        // Set last, so if any step above throws the flag stays false and a later initialize call
        // runs every step again.
        this.initialized = true;
    }

    public final synchronized void initAssets(@NonNull AssetManager assets)
    {
        if (this.assetsInitialized)
        {
            return;
        }

        // Stored before the native call, so it stays set even when native init throws.
        QStreamAssets.mAssetManager = assets;

        try
        {
            QStreamAssets.native_Init("assets_android://", assets);

            // Set only on success, so a failed native init is attempted again by the next
            // initAssets call.
            this.assetsInitialized = true;
        } catch (Throwable e)
        {
            // The failure is only printed; initialize goes on and still marks the context
            // initialized.
            e.printStackTrace();
        }
    }

    public boolean isSupportCommunity()
    {
        checkInitialized();
        return this.initData.bSupportCommunity;
    }

    public boolean isUseStuffScene()
    {
        checkInitialized();
        return this.initData.bUseStuffScene;
    }

    public boolean isInitialized()
    {
        return this.initialized;
    }

    public static boolean isEngineFlag()
    {
        return getInstance().engineFlag;
    }

    public static void setEngineFlag(boolean flag)
    {
        getInstance().engineFlag = flag;
    }
}
