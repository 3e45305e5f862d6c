/*
 * Keeps a process-wide registry of IModelApi objects keyed by AI type and decides which model file
 * each one uses. Registering an api also reads a stored custom model directory, checks its
 * platform and version against the default model, and adopts it if it passes. Subtypes listed in
 * stored preferences are registered alongside. Registration and lookup lock on the class, but
 * chooseInternalModel changes an api's path outside that lock.
 */
package com.dordeno.mobile.component.common;

import android.text.TextUtils;

import com.dordeno.algo.base.bridge.AlgoBridgeManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class _QModelManager {
    /**
     * A plain HashMap; every access goes through the class-synchronized methods
     * addModelApiInternal and getCacheModelApi.
     */
    private static final Map<Integer, IModelApi> modelApiMap = new HashMap<Integer, IModelApi>();
    private static final String TAG = "_QModelManager";
    /**
     * Backend numbers used by the one-argument getSupportPlatform.
     */
    private static final List<Integer> DEFAULT_PLATFORMS = Arrays.asList(0, 1, 4, 5);

    /**
     * 预加载模型
     *
     * @param item 模型信息
     */
    public static void addCacheModelApi(IModelApi item) {
        addModelApiInternal(item, true);
    }

    /**
     * Subtypes are registered with tryAddSubtypes false, so registering a subtype never looks for
     * subtypes of its own; the re-entry takes the same class lock, which Java allows.
     */
    private static synchronized void addModelApiInternal(IModelApi item, boolean tryAddSubtypes) {
        if (null == item) {
            return;
        }

        //加入缓存
        modelApiMap.put(item.getAiType(), item);

        // 加入缓存后，尝试获取可用自定义模型，并赋值给 item
        initAlgoCustomPath(item);

        if (tryAddSubtypes) {
            //加入缓存后尝试加入子项
            tryAddAlgoSubtypes(AIHelper.getType(item.getAiType()));
        }
    }

    /**
     * 检查当前模型版本是否高于安装包支持的最低版本
     */
    public static boolean checkPlatformSupport(ModelInfo curModelInfo, ModelInfo defaultModelInfo, String supportPlatform) {
        // When the backends differ, supportPlatform is read as "backend,version" pairs joined by
        // ';', the format getSupportPlatform builds, and only the major version must match
        // exactly. For example, ordinal 4 with version "3.2.1" against "0,2;4,3" matches entry
        // "4,3", and 3 == 3 gives true.
        if (null == curModelInfo || null == defaultModelInfo) {
            return false;
        }

        if (curModelInfo.platformType != defaultModelInfo.platformType) {
            // 对比版本
            try {
                //版本对比只管主要版本
                String[] subVersions = curModelInfo.modelVersion.split("\\.");
                String[] subPlatforms = supportPlatform.split(";");
                for (String subPlatform : subPlatforms) {
                    if (subPlatform.startsWith(curModelInfo.platformType.ordinal() + ",")) {
                        String[] targets = subPlatform.split(",");
                        int curVersion = Integer.parseInt(subVersions[0]);
                        return curVersion == Integer.parseInt(targets[1]);
                    }
                }
                // No entry for the model's backend ordinal means the backend is unsupported.
                return false;
            } catch (Throwable e) {
                // 解析出错
                return false;
            }
        }
        //当前硬件平台相同
        return checkVersionAvailable(curModelInfo.modelVersion, defaultModelInfo.modelVersion);
    }

    /**
     * First this compares the versions part by part as numbers, so "1.10.0" is above "1.9.0", with
     * missing parts counted as zero. If that parse fails, it falls back to comparing up to three parts in turn.
     * Equal parts return false.
     */
    private static boolean checkVersionAvailable(String curVersion, String targetVersion) {
        try {
            // Equal versions compare as 0 and so return true here; "1.2" against "1.2.0" is equal
            // because the missing part counts as zero.
            return !(compareVersionParts(curVersion, targetVersion) < 0);
        } catch (Throwable e) {
        }

        try {
            // 比较逻辑兼容 3 号位
            String[] subVersions = curVersion.split("\\.");
            String[] standards = targetVersion.split("\\.");
            if (Integer.parseInt(subVersions[0]) < Integer.parseInt(standards[0])) {
                // major version 小于最低要求
                return false;
            } else if (Integer.parseInt(subVersions[0]) > Integer.parseInt(standards[0])) {
                // major version 大于最低要求
                return true;
            }

            if (Integer.parseInt(subVersions[1]) < Integer.parseInt(standards[1])) {
                // 2号位小于最低要求
                return false;
            } else if (Integer.parseInt(subVersions[1]) > Integer.parseInt(standards[1])) {
                // 2号位大于最低要求
                return true;
            }

            if (Integer.parseInt(subVersions[2]) < Integer.parseInt(standards[2])) {
                // 3号位小于最低要求
                return false;
            } else if (Integer.parseInt(subVersions[2]) > Integer.parseInt(standards[2])) {
                // 3号位大于最低要求
                return true;
            }
        } catch (Throwable e) {
        }

        // Returned when the first three parts are equal or when parsing fails again.
        return false;
    }

    /**
     * Returns -1, 0 or 1. For "1.10" against "1.9", part one gives 10 > 9, so the result is 1. A
     * non-numeric part throws NumberFormatException to the caller.
     */
    private static int compareVersionParts(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Returns null on success and otherwise an error message; on success it switches the cached
     * api to another model file in the same directory. For example, ".../12" with accuracyType 2
     * becomes ".../2", and ".../1_0" with backend 4 and accuracyType 2 becomes ".../4_2".
     */
    public static String chooseInternalModel(int aiType, int accuracyType, int backend) {
        IModelApi item = getCacheModelApi(aiType);
        if (null == item) {
            return "unsupported algo: " + aiType;
        }

        String modelPath = item.getModelPath();
        // With no '/', lastIndexOf gives -1, so nameIndex is 0 and the whole path is treated as
        // the file name.
        int nameIndex = modelPath.lastIndexOf('/') + 1;
        String fileName = modelPath.substring(nameIndex);
        int silkIndex = fileName.indexOf('_');
        String newPath;
        if (silkIndex < 0) {
            /**
             * 原有单一精度模型，对应文件名称为 {AlgoType}
             */
            try {
                Integer.parseInt(fileName);
            } catch (NumberFormatException e) {
                return "unsupported path: " + modelPath;
            }

            // 获取 path 的根路径
            newPath = modelPath.substring(0, nameIndex) + accuracyType;
        } else {
            // 当前 TypeCode-精度模型：文件名称为 {BackendType}_{AccuracyType}
            try {
                Integer.parseInt(fileName.substring(0, silkIndex));
                Integer.parseInt(fileName.substring(silkIndex + 1));
            } catch (NumberFormatException e) {
                return "unsupported path: " + modelPath;
            }
            newPath = modelPath.substring(0, nameIndex) + backend + "_" + accuracyType;
        }

        File file = new File(newPath);
        // The api's path changes only when the new file exists, so a bad choice leaves the current
        // model in place.
        if (!file.exists()) {
            return "new path '" + newPath + "' doesn't exist!";
        }

        item.setModelPath(newPath);
        return null;
    }

    /**
     * 获取缓存的 ModelApi 对象
     */
    public static synchronized IModelApi getCacheModelApi(int aiType) {
        return modelApiMap.get(aiType);
    }

    /**
     * Returns "" for a type with no registered api; getModelPath below follows the same rule.
     */
    public static String getCustomModelPath(int aiType) {
        IModelApi api = getCacheModelApi(aiType);
        if (null == api) {
            return "";
        } else {
            return api.getCustomModelPath();
        }
    }

    public static String getModelPath(int aiType) {
        IModelApi api = getCacheModelApi(aiType);
        if (null == api) {
            return "";
        } else {
            return api.getModelPath();
        }
    }

    /**
     * With default model info that has a version, this returns that major version for every
     * platform. Otherwise it asks the bridge for the platform's minimum, where a negative value
     * means unsupported.
     */
    private static int getModelVersion(IModelApi api, int platform) {
        if (null != api) {
            ModelInfo modelInfo = api.getDftModelInfo();
            if (null != modelInfo && null != modelInfo.modelVersion) {
                String version = modelInfo.modelVersion;
                String[] versionInfo = version.split("\\.");
                // A non-numeric major version throws NumberFormatException out to the caller.
                return Integer.parseInt(versionInfo[0]);
            }
        }

        // 获取当前硬件平台的最低模型版本号
        return AlgoBridgeManager.getMinSupportModelVersion(platform);
    }

    public static String getSupportPlatform(int aiType) {
        return getSupportPlatform(aiType, DEFAULT_PLATFORMS);
    }

    /**
     * Splits the string from _QAIFileUtils.c at underscores and reads the last three pieces, so
     * "7_4_1_2-3-0" gives backend ordinal 4, accuracy 1 and version "2.3.0". Any parse error, a
     * short name or an out-of-range ordinal returns null.
     */
    public static ModelInfo getVersionFromPath(String customKey) {
        /**
         * 规则：[modelName][_backend_accuracyType_version]
         * modelName: 纯数字字符串
         * backend: 纯数字字符串
         * accuracyType: 纯数字字符串
         * version: 以 - 分隔的版本号
         */
        try {
            String fileName = _QAIFileUtils.c(customKey);
            String[] modelInfo = fileName.split("_");
            String modelName = _QAIFileUtils.d(customKey);
            ModelInfo cachedModelInfo = new ModelInfo(Integer.parseInt(modelName));

            // 平台类型
            cachedModelInfo.platformType = ModelInfo.Backend.values()[Integer.parseInt(modelInfo[modelInfo.length - 3])];
            // 精度类型
            cachedModelInfo.accuracyType = Integer.parseInt(modelInfo[modelInfo.length - 2]);
            // 版本号
            cachedModelInfo.modelVersion = modelInfo[modelInfo.length - 1].replace("-", ".");

            return cachedModelInfo;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Adopts the stored directory as the api's custom path only if it exists, is not empty, parses
     * as model info and passes checkPlatformSupport. Otherwise the api's custom path is left
     * unchanged.
     */
    private static void initAlgoCustomPath(IModelApi api) {
        int aiType = api.getAiType();
        ModelInfo defaultModelInfo = api.getDftModelInfo();

        // 获取自定义模型路径
        String customPath = _QAISharePerf.getInstance().a(aiType);

        // Without default model info there is nothing to check against, so no custom path is
        // taken.
        if (null == defaultModelInfo || TextUtils.isEmpty(customPath)) {
            return;
        }

        try {
            if (_QAIFileUtils.isDirectoryExisted(customPath) && !_QAIFileUtils.isDirEmpty(customPath)) {

                //获取当前模型文件中的版本信息
                ModelInfo checkInfo = getVersionFromPath(customPath);

                if (null != checkInfo && checkPlatformSupport(checkInfo,
                        defaultModelInfo, getSupportPlatform(aiType))) {
                    api.setCustomModelPath(customPath);
                }
            }
        } catch (Throwable e) {
            // ignored
        }
    }

    /**
     * 获取执行目前有效子类
     */
    private static void tryAddAlgoSubtypes(int realType) {
        // Each entry from the stored list that parses as an integer is combined with realType
        // through AIHelper.wrapType. An api is then built from that subtype's stored directory and
        // registered.
        _QAISharePerf sharePerf = _QAISharePerf.getInstance();
        // 还有子类型，需要插入对应的模型对象
        String[] subs = sharePerf.b(realType);
        if (null != subs && subs.length != 0) {
            for (String sub : subs) {
                int subType;
                try {
                    subType = AIHelper.wrapType(realType, Integer.parseInt(sub));
                } catch (NumberFormatException e) {
                    // 子类型不是整数，跳过
                    continue;
                }
                String subDir = sharePerf.a(subType);

                IModelApi subApi = IModelApi.fromModelDir(subType, subDir);
                // A null api from fromModelDir is dropped by the null check in
                // addModelApiInternal.
                addModelApiInternal(subApi, false);
            }
        }
    }

    /**
     * Builds "backend,version" pairs joined by ';' and skips negative versions. Backends [0,1,4,5]
     * with versions 2,-1,3,3 give "0,2;4,3;5,3", and a null list gives "".
     */
    public static String getSupportPlatform(int aiType, List<Integer> backendList) {
        // 计算当前支持的硬件平台
        IModelApi cachedModelApi = getCacheModelApi(aiType);
        StringBuilder support = new StringBuilder();
        if (null != backendList) {
            for (Integer backend : backendList) {
                int v = getModelVersion(cachedModelApi, backend);
                if (v < 0) {
                    // 当前平台还未支持，无法算入
                    continue;
                }
                if (support.length() > 0) {
                    support.append(';');
                }
                support.append(backend).append(',').append(v);
            }
        }

        return support.toString();
    }
}
