/*
 * Helpers for AlgoModelV2Response.Item entries: they check the required fields, match an item
 * against a local ModelInfo, unzip an archive and verify a model file on disk. Verification
 * combines file checks with Md5Utils.computeMd5Hex compared against the item's hash. Most helpers
 * catch exceptions and report failure through their return value, false or null.
 */
package ai.model.manager;

import android.text.TextUtils;

import com.dordeno.mobile.component.common.ModelInfo;
import com.dordeno.mobile.component.common._QAIFileUtils;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;

import java.io.File;
import java.util.Objects;

public final class ModelUtils2 {
    /**
     * An item counts as valid only if all three numeric fields are non-negative and downUrl,
     * modelVersion and hash are non-empty. A null item throws.
     */
    public static boolean isItemValid(AlgoModelV2Response.Item info) {
        return info.modelPlatform >= 0 &&
                info.modelAccuracy >= 0 &&
                info.algoType >= 0 &&
                !TextUtils.isEmpty(info.downUrl) &&
                !TextUtils.isEmpty(info.modelVersion) &&
                !TextUtils.isEmpty(info.hash);
    }

    /**
     * Uses the message, or "request exception" when it is null, followed by the class and file
     * name of at most the first 10 stack frames, each followed by a space. Nothing separates the
     * message from the first class name.
     */
    public static String describeException(Throwable e) {
        StringBuilder stringBuilder = new StringBuilder();
        if (e.getMessage() == null) {
            stringBuilder.append("request exception");
        } else {
            stringBuilder.append(e.getMessage());
        }

        try {
            StackTraceElement[] elements = e.getStackTrace();
            if (elements.length > 0) {
                int i = 0;
                for (StackTraceElement element : elements) {
                    if (i >= 10) {
                        break;
                    }
                    stringBuilder.append(element.getClassName());
                    stringBuilder.append(" ");
                    stringBuilder.append(element.getFileName());
                    stringBuilder.append(" ");
                    i++;
                }
            }
        } catch (Throwable throwable) {
            stringBuilder.append("request exception 2");
        }
        return stringBuilder.toString();
    }

    //platform、accuracy和modelVersion三者都需要匹配才能确定是同一个模型，
    //该方法需要依赖ModelInfo的一些参数设置
    public static boolean matchesModelInfo(ModelInfo modelInfo, AlgoModelV2Response.Item info) {
        if (modelInfo == null) {
            return false;
        }
        try {
            // Platform is compared by enum ordinal against the item's int code, and Objects.equals
            // treats two null versions as equal.
            return (modelInfo.platformType.ordinal() == info.modelPlatform)
                    && (modelInfo.accuracyType == info.modelAccuracy)
                    && Objects.equals(modelInfo.modelVersion, info.modelVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    /**
     * Returns desDirPath when the archive exists and unzips without throwing; otherwise returns
     * null.
     */
    public static String unzipIfExists(String zipDirPath, String desDirPath) {
        try {
            if (_QAIFileUtils.isFileExisted(zipDirPath)) {
                ZipUtils.unzip(zipDirPath, desDirPath);
                return desDirPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isModelFileValid(AlgoModelV2Response.Item info, String filePath) {
        try {
            File file = new File(filePath);
            // A directory or missing path fails here, before the size and hash checks.
            if (!file.exists() || !file.isFile()) {
                return false;
            }
            long size = _QAIFileUtils.fileSize(filePath);
            if (size <= 0) {
                return false;
            }
            //校验MD5
            return !TextUtils.isEmpty(info.hash) && (info.hash.equals(Md5Utils.computeMd5Hex(filePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
