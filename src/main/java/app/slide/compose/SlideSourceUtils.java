/*
 * Turns local media paths and cloud URL groups into QSourceInfoNode entries and inserts them into
 * a slideshow session, classing each source as image or video by its file type.
 * SlideProjectComposer calls initSourceNodes or initUniversalSources after createSession and
 * before makeStoryboard, and it calls updateResolution while setting up the session. Image nodes
 * carry face and head data, and video nodes carry a full source range. Sources of unknown type are
 * inserted with no source info object.
 */
package app.slide.compose;

import android.text.TextUtils;

import com.dordeno.mobile.engine.composite.local.entity._LocalSize;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.local.util.MediaFileUtils2;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.model.LocalCloudModel;

import media.imagecomposite.CompositeTask;
import media.imagecomposite.SourceHeadInfo;

import java.util.List;

import jallarix.engine.base.QRange;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.utils.QPoint;
import jallarix.utils.QSize;

public class SlideSourceUtils {
    public final static String TAG = "QESlideUtils";

    /**
     * 获取素材类型：0 未知，1 图片，2 视频
     */
    public static int getSourceType(String mediaPath) {
        int result = 0;
        if (TextUtils.isEmpty(mediaPath)) {
            return result;
        }
        // The image check runs first, so it wins if both checks would match. An empty or null path
        // returns 0 without any file check.
        if (MediaFileUtils2.isImageFile(mediaPath)) {
            result = 1;
        } else if (MediaFileUtils2.isVideoFile(mediaPath)) {
            result = 2;
        }
        return result;
    }


    /**
     * Builds one node for a local path. For an image, the app face center comes from the head
     * point, and the face center comes from the face point or falls back to 5000 on both axes.
     * Head infos are taken from the previous step at clipIndex, one QSourceHeadInfo per entry with
     * its path, size and two anchor points. A video gets QRange(0, -1) as its source range.
     */
    public static QSlideShowSession.QSourceInfoNode buildSourceNode(
            int clipIndex,
            String mediaPath,
            CompositeTask preResultData,
            CompositeModel MultiParam) {
        QSlideShowSession.QSourceInfoNode node = new QSlideShowSession.QSourceInfoNode();
        node.mstrSourceFile = mediaPath;
        node.mSourceType = getSourceType(mediaPath);
        if (node.mSourceType == 1) {
            // image source
            QSlideShowSession.QImageSourceInfo sourceInfo = new QSlideShowSession.QImageSourceInfo();
            node.mSourceInfoObj = sourceInfo;
            if (MultiParam != null && MultiParam.getHeadPoint() != null) {
                sourceInfo.mAppFaceCenterX = MultiParam.getHeadPoint().ix;
                sourceInfo.mAppFaceCenterY = MultiParam.getHeadPoint().iy;
            }
            if (MultiParam != null && MultiParam.getFacePoint() != null) {
                sourceInfo.mFaceCenterX = MultiParam.getFacePoint().ix;
                sourceInfo.mFaceCenterY = MultiParam.getFacePoint().iy;
            } else {
                sourceInfo.mFaceCenterX = 5000;
                sourceInfo.mFaceCenterY = 5000;
            }

            if (preResultData != null) {
                List<SourceHeadInfo> sourceHeadInfoList = preResultData.getSourceHeadInfos(clipIndex);
                sourceInfo.mHeadInfo = new QSlideShowSession.QSourceHeadInfo[sourceHeadInfoList.size()];
                for (int i = 0; i < sourceHeadInfoList.size(); i++) {
                    sourceInfo.mHeadInfo[i] = new QSlideShowSession.QSourceHeadInfo();
                    sourceInfo.mHeadInfo[i].mHeadPath = sourceHeadInfoList.get(i).path;
                    sourceInfo.mHeadInfo[i].mHeadSize = sourceHeadInfoList.get(i).size;
                    sourceInfo.mHeadInfo[i].mAnchroInHead = sourceHeadInfoList.get(i).startPoint;
                    sourceInfo.mHeadInfo[i].mAnchroInSource = sourceHeadInfoList.get(i).endPoint;
                }
            }
        } else if (node.mSourceType == 2) {
            // set video source
            QSlideShowSession.QVideoSourceInfo sourceInfo = new QSlideShowSession.QVideoSourceInfo();
            node.mSourceInfoObj = sourceInfo;
            sourceInfo.mSrcRange = new QRange(0, -1);
        }
        return node;
    }

    /**
     * URL variant of buildSourceNode. Only the app face center is written, from the point's
     * coordinates when both are present. No face-center fallback and no head infos are set here.
     */
    public static QSlideShowSession.QSourceInfoNode buildUrlSourceNode(
            String imageUrl,
            LocalCloudModel.Universal.Urls.Point point) {
        QSlideShowSession.QSourceInfoNode node = new QSlideShowSession.QSourceInfoNode();
        node.mstrSourceFile = imageUrl;
        node.mSourceType = getSourceType(imageUrl);
        if (node.mSourceType == 1) {
            // image source
            QSlideShowSession.QImageSourceInfo sourceInfo = new QSlideShowSession.QImageSourceInfo();
            node.mSourceInfoObj = sourceInfo;
            if (point != null && point.point != null) {
                sourceInfo.mAppFaceCenterX = point.point.x;
                sourceInfo.mAppFaceCenterY = point.point.y;
            }
        } else if (node.mSourceType == 2) {
            // set video source
            QSlideShowSession.QVideoSourceInfo sourceInfo = new QSlideShowSession.QVideoSourceInfo();
            node.mSourceInfoObj = sourceInfo;
            sourceInfo.mSrcRange = new QRange(0, -1);
        }
        return node;
    }

    /**
     * Writes the same width and height twice, as a QPoint under property 20484 and a QSize under
     * 20485. A null session or resolution skips both.
     */
    public static void updateResolution(QSlideShowSession qSlideShowSession, _LocalSize resolution) {
        CLogger.logInfo(TAG, "updateSlideSessionResolution");
        if (resolution == null || qSlideShowSession == null) {
            return;
        }

        qSlideShowSession.setProperty(
                20484,
                new QPoint(resolution.width, resolution.height));

        qSlideShowSession.setProperty(
                20485,
                new QSize(resolution.width, resolution.height));
    }

    public static void initSourceNodes(List<String> sourcePaths,
                                       CompositeTask preResultData,
                                       CompositeModel MultiParam,
                                       QEComposePrjResult loadResult) {
        QSlideShowSession qStoryboard = loadResult.slideShowSession;
        CLogger.logInfo(TAG, "initSourceNode");
        // Empty paths are skipped but i still advances, so the clipIndex passed on is the position
        // in sourcePaths. With [t, "", a], a is built with index 2.
        for (int i = 0; i < sourcePaths.size(); i++) {
            if (TextUtils.isEmpty(sourcePaths.get(i))) {
                continue;
            }
            qStoryboard.InsertSource(buildSourceNode(i, sourcePaths.get(i), preResultData, MultiParam));
        }
    }

    public static void initUniversalSources(List<LocalCloudModel.Universal> uses, QEComposePrjResult loadResult) {
        QSlideShowSession qStoryboard = loadResult.slideShowSession;
        CLogger.logInfo(TAG, "initSourceNode");
        // Groups are flattened in order, which gives the sequential group layout that
        // bindUniversalSources walks. The insert return code is only logged, and a failed insert
        // does not stop the loop.
        for (int i = 0; i < uses.size(); i++) {
            for (LocalCloudModel.Universal.Urls source : uses.get(i).urls) {
                if (TextUtils.isEmpty(source.url)) {
                    continue;
                }
                int rv = qStoryboard.InsertSource(buildUrlSourceNode(source.url, source.point));
                CLogger.logInfo(TAG, "insertRes = " + rv);
            }
        }
    }


}
