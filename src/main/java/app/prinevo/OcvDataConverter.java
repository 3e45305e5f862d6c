/*
 * Converts between OCV model objects and the engine's theme clip types, and caches OcvCache
 * results in CacheManager. A key from buildCacheKey is used in two places: saveOcvCache stores a
 * cache's toString text under it, and loadOcvCache parses that text back with OcvCache.fromJson.
 * Those two methods must stay compatible. The other methods copy fields between clip, output and
 * face point types.
 */
package app.prinevo;

import android.text.TextUtils;

import com.dordeno.mobile.component.common.ModelInfo;
import com.dordeno.mobile.component.common._QModelManager;
import com.dordeno.mobile.component.ocv.model.OcvCache;
import com.dordeno.mobile.component.ocv.model.OcvInput;
import com.dordeno.mobile.component.ocv.model.OcvOutput;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeModel;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.SimpleCloudCompositeMakeRequest;

import support.CacheInfo;
import app.cache3.CacheManager;
import app.storyboard2.FrameExtractor;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.base.QThemeClipList;

public class OcvDataConverter {
    public static final String TAG = "_QDataConvert";

    /**
     * A null cache does nothing. Any failure while serializing or storing is caught, so the call
     * never throws.
     */
    public static void saveOcvCache(String cacheKey, OcvCache cache) {
        if (cache != null) {
            try {
                String json = cache.toString();
                CLogger.logInfo(TAG, "addOcvCache2DB: json = " + json);
                CacheInfo cacheInfo = new CacheInfo();
                cacheInfo.setCacheKey(cacheKey);
                cacheInfo.setResult(json);
                CacheManager.getInstance().getCache().put(cacheInfo);
            } catch (Throwable ignored) {
            }
        }
    }

    public static String buildCacheKey(OCVCompositeModel.ClipSource media, float frameTime) {
        StringBuilder key = new StringBuilder();
        key.append(media.getPath());
        // The default model's aiType and modelVersion are part of the key, so a model change gives
        // new keys and earlier results are not reused. A null ModelInfo just leaves these parts
        // out.
        ModelInfo modelInfo = _QModelManager.getCacheModelApi(15).getDftModelInfo();
        if (modelInfo != null) {
            key.append(modelInfo.aiType);
            key.append(modelInfo.modelVersion);
        }
        // frameTime becomes 1000 divided by it, e.g. 40 gives "25.0". Because this is double
        // division, 0 gives "Infinity" rather than an exception.
        key.append(1000.0d / ((double) frameTime));
        key.append(media.getStartTime());
        key.append(media.getEndTime());
        return key.toString();
    }

    /**
     * Returns null for an empty key, a cache miss, an empty stored text or a parse failure.
     */
    public static OcvCache loadOcvCache(String cacheKey) {
        CacheInfo cacheInfo;
        if (!TextUtils.isEmpty(cacheKey) && (cacheInfo = CacheManager.getInstance().getCache().get(cacheKey)) != null) {
            String json = cacheInfo.getResult();
            CLogger.logInfo(TAG, "getOcvCacheByFilePath: json = " + json);
            if (!TextUtils.isEmpty(json)) {
                try {
                    return OcvCache.fromJson(json);
                } catch (Throwable ignored) {
                    return null;
                }
            }
        }
        return null;
    }

    public static QThemeClipList.QThemeClipOutInfo toThemeClipOutInfo(OcvOutput.Output output, OcvInput.Clip inputClip) {
        if (output == null) {
            return null;
        }
        QThemeClipList.QThemeClipOutInfo themeClipInfo = new QThemeClipList.QThemeClipOutInfo();
        // When start and end times are equal, the path comes from
        // FrameExtractor.getVideoThumbnailPath at that time, with position 0. Otherwise the source
        // file is used, starting at startTime. inputClip must be non-null in both branches,
        // because its duration sets nLen.
        if (output.endTime == output.startTime) {
            themeClipInfo.strFilename = FrameExtractor.getVideoThumbnailPath(output.fileName, output.startTime);
            themeClipInfo.nLen = inputClip.duration;
            themeClipInfo.nPos = 0;
        } else {
            themeClipInfo.strFilename = output.fileName;
            themeClipInfo.nLen = inputClip.duration;
            themeClipInfo.nPos = output.startTime;
        }
        themeClipInfo.nCheckKind = output.supportedScript;
        return themeClipInfo;
    }

    public static OcvInput.Clip toOcvClip(QThemeClipList.QThemeClipInfo info) {
        // Only infos with nClipCoverType 0 are converted. Any other value gives null, just as a
        // null info does.
        if (info == null || info.nClipCoverType != 0) {
            return null;
        }
        OcvInput.Clip clip = new OcvInput.Clip();
        clip.checkScript = info.nCheckKind;
        clip.duration = info.nDuration;
        clip.mediaType = info.nMediaType;
        return clip;
    }

    public static List<SimpleCloudCompositeMakeRequest.FacePoint> toFacePoints(List<CloudCompositeMakeRequest.ImageFacePoint> imageFacePointList) {
        // A null list gives null and an empty list gives an empty list. Only X and Y are copied,
        // and order is kept.
        if (imageFacePointList == null) {
            return null;
        }
        List<SimpleCloudCompositeMakeRequest.FacePoint> imageFacePoints = new ArrayList<>();
        for (CloudCompositeMakeRequest.ImageFacePoint point : imageFacePointList) {
            SimpleCloudCompositeMakeRequest.FacePoint facePoint = new SimpleCloudCompositeMakeRequest.FacePoint();
            facePoint.setCoordinateX(point.getCoordinateX());
            facePoint.setCoordinateY(point.getCoordinateY());
            imageFacePoints.add(facePoint);
        }
        return imageFacePoints;
    }
}
