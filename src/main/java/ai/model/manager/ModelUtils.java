/*
 * Helpers that reach each algorithm's model API and install downloaded models. The API is looked
 * up in _QModelManager's cache. If it is absent, it is loaded by calling a static init(Context) on
 * the client class named by AIHelper, which is expected to register it. The version and
 * default-model helpers build on that lookup. applyModelPath uses it as well, checking a
 * downloaded folder's platform support before saving the path in _QAISharePerf and pointing the
 * API at that folder.
 */
package ai.model.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.component.ai.model.QEModelClient;
import com.dordeno.mobile.component.common.AIHelper;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common.ModelInfo;
import com.dordeno.mobile.component.common._QAIFileUtils;
import com.dordeno.mobile.component.common._QAISharePerf;
import com.dordeno.mobile.component.common._QModelManager;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;

import util.ReflectUtils;

public class ModelUtils {

    /**
     * Returns the major number of the client's getAlgoVersion string, so "3.2.1" gives 3. It
     * returns -1 when there is no API, the string has no dot, parsing fails or reflection fails.
     */
    public static int getAlgoSupportVersion2(int algoType) {
        IModelApi api = getModelApi(algoType);
        if (api == null) {
            return -1;
        }
        String clientCls = AIHelper.getClient(algoType);
        int algoVersion = -1;
        try {
            Class<?> apiCls = Class.forName(clientCls);
            Method method = apiCls.getDeclaredMethod("getAlgoVersion");
            method.setAccessible(true);
            // Invoked with a null receiver, so getAlgoVersion must be static.
            String fullVer = (String) ReflectUtils.invoke(method, null);
            if (fullVer != null && fullVer.contains(".")) {
                algoVersion = Integer.parseInt(fullVer.split("\\.")[0]);
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            new StringBuilder()
                    .append("getAlgoSupportVersion() unsupported for algo ")
                    .append(AIHelper.getName(algoType));
        } catch (NumberFormatException exception) {
            new StringBuilder()
                    .append("getAlgoSupportVersion() parser number failed: ")
                    .append(exception.getMessage());
        } catch (Throwable e) {
        }
        return algoVersion;
    }

    /**
     * Returns null when no API can be loaded or when the API throws while giving its default info.
     */
    public static ModelInfo getDefaultModelInfo(int algoType) {
        try {
            IModelApi api = getModelApi(algoType);
            if (api != null) {
                return api.getDftModelInfo();
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }

    public static IModelApi getModelApi(int algoType) {
        // A cache hit returns at once; the reflective init below runs only on a miss.
        IModelApi api = _QModelManager.getCacheModelApi(algoType);
        if (api != null) {
            return api;
        }
        String clientCls = AIHelper.getClient(algoType);
        if (clientCls == null) {
            return null;
        }
        try {
            Class<?> apiCls = Class.forName(clientCls);
            Method method = apiCls.getDeclaredMethod(
                    "init",
                    Context.class
            );
            method.setAccessible(true);
            ReflectUtils.invoke(
                    method,
                    null,
                    QEModelClient.getContext()
            );
            // Re-reads the cache after init; the result is null if init did not register an API or
            // if anything in the reflection threw.
            return _QModelManager.getCacheModelApi(algoType);
        } catch (Throwable e) {
            return null;
        }
    }


    /**
     * 生成模型的相对路径
     *
     * @return 诸如 1/0_1_1-0-1
     */
    public static String buildModelPath(AlgoModelV2Response.Item info) {
        // A null modelVersion throws here; dots in the version become dashes.
        return info.algoType +
                File.separator +
                info.modelPlatform + "_" +
                info.modelAccuracy + "_" +
                info.modelVersion.replace(".", "-");
    }

    /**
     * Returns 0 for an empty URL or when the connection fails. Otherwise it returns the reported
     * length, which URLConnection gives as -1 when the server sends none. The body stream is
     * opened and closed without being read.
     */
    public static long getRemoteFileSize(String downloadUrl) {
        long size = 0;
        if (TextUtils.isEmpty(downloadUrl)) {
            return 0;
        }
        try {
            URL url = new URL(downloadUrl);
            URLConnection urlConnection = url.openConnection();
            size = urlConnection.getContentLength();
            urlConnection.getInputStream().close();
        } catch (Throwable e) {
        }
        return size;
    }

    /**
     * @param algoType   algotype
     * @param algoModelPath 模型目录路径
     */
    public static void applyModelPath(
            int algoType,
            String algoModelPath) {
        if (TextUtils.isEmpty(algoModelPath)) {
            return;
        }
        // Only an existing, non-empty folder is applied; anything else returns quietly.
        if (_QAIFileUtils.isDirectoryExisted(algoModelPath)
                && !_QAIFileUtils.isDirEmpty(algoModelPath)) {
            // Subtype algorithms are handled entirely by applySubtypeModel, even when its check
            // rejects the folder.
            if (applySubtypeModel(algoType, algoModelPath)) {
                return;
            }
            IModelApi algoModel = getModelApi(algoType);
            if (algoModel == null) {
                return;
            }
            // The folder's version must pass the platform check against the default model before
            // the path is saved.
            if (!_QModelManager.checkPlatformSupport(
                    _QModelManager.getVersionFromPath(algoModelPath),
                    algoModel.getDftModelInfo(),
                    _QModelManager.getSupportPlatform(algoType)
            )) {
                return;
            }
            // The path is persisted before setCustomModelPath, so it stays saved even if that call
            // throws.
            _QAISharePerf.getInstance().saveModelPath(algoType, algoModelPath);
            try {
                algoModel.setCustomModelPath(algoModelPath);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns false only for algorithms without subtypes, which lets applyModelPath continue;
     * otherwise it returns true, whether or not the folder was applied.
     */
    public static boolean applySubtypeModel(
            int algoType,
            String algoModelPath) {
        if (!AIHelper.hasSubtype(algoType)) {
            return false;
        }
        final IModelApi algoModel;
        IModelApi modelApi = getModelApi(algoType);
        if (modelApi == null) {
            // 首次添加不做校验
            algoModel = IModelApi.fromModelDir(algoType, algoModelPath);
            // Adds the API built from the folder to the cache, so later lookups find it.
            _QModelManager.addCacheModelApi(algoModel);
        } else {
            algoModel = modelApi;
            // 已存在大类Api，做校验
            if (!_QModelManager.checkPlatformSupport(
                    _QModelManager.getVersionFromPath(algoModelPath),
                    algoModel.getDftModelInfo(),
                    _QModelManager.getSupportPlatform(algoType)
            )) {
                return true;
            }
        }
        _QAISharePerf.getInstance().saveModelPath(algoType, algoModelPath);
        // Marks the type as subtype-based alongside the saved path.
        _QAISharePerf.getInstance().markSubtype(algoType);
        try {
            algoModel.setCustomModelPath(algoModelPath);
        } catch (Throwable e) {
        }
        return true;
    }
}
