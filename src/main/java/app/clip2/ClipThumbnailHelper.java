/*
 * Sizes and fetches clip thumbnails through the engine's QClip calls.
 * createThumbnailManagerForClip derives a grid size from the clip's source dimensions and
 * fitRectKeepAspect, then asks the clip for a thumbnail manager. The getters fill a
 * caller-supplied QBitmap and return the engine's int result, with 2 used locally for rejected
 * input. computeThumbnailSize is a separate downscaling rule bounded by MAX_THUMBNAIL_AREA.
 */
package app.clip2;

import android.graphics.Rect;

import com.dordeno.jallarix.base.bean.engine.VeMSize;

import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QSceneClip;
import jallarix.utils.QBitmap;

import app.facedata.AlignUtil;
import app.facedata.ClipLog;

/**
 * 片段缩略图帮助类
 */
@SuppressWarnings({"DefaultFileTemplate", "WeakerAccess", "SameParameterValue"})
public class ClipThumbnailHelper {
    /**
     * 创建关联到QClip或QSceneClip对象上的缩略图管理器
     *
     * @param viewWidth  显示窗口宽
     * @param viewHeight 显示窗口高
     */
    public static int createThumbnailManagerForClip(QClip clip, int viewWidth, int viewHeight, int indexType, boolean bAcceptLowDefinition, boolean bEnableThumbnailCache) {
        if (clip == null || viewWidth <= 0 || viewHeight <= 0) {
            return 2;
        }
        // Property 12289 must be present; a value of 2 marks the clip as an image.
        Integer iPhotoType = (Integer) clip.getProperty(12289);
        if (iPhotoType == null) {
            return 2;
        }

        boolean isImage = 2 == iPhotoType;

        QVideoInfo sourcevideoInfo = (QVideoInfo) clip.getProperty(12291);
        Rect targetRect = new Rect(0, 0, viewWidth, viewHeight);
        // Fields 3 and 4 of the clip's QVideoInfo serve as source width and height.
        Rect sourceRect = new Rect(0, 0, sourcevideoInfo.get(3),
                sourcevideoInfo.get(4));
        targetRect = fitRectKeepAspect(sourceRect, targetRect);
        // Images are capped by both the source and the fitted view rectangle, while videos keep
        // the full source size.
        int nWidth = isImage ? Math.min(sourceRect.width(), targetRect.width()) : sourcevideoInfo.get(3);
        int nHeight = isImage ? Math.min(sourceRect.height(), targetRect.height()) : sourcevideoInfo.get(4);

        int gridWidth = AlignUtil.alignTo(nWidth, 4);
        int girdHeight = AlignUtil.alignTo(nHeight, 4);

        if (bAcceptLowDefinition) {
            return clip.createThumbnailManager(gridWidth, girdHeight, indexType, true, bEnableThumbnailCache);
        } else {
            return clip.createThumbnailManager(gridWidth, girdHeight, indexType, bEnableThumbnailCache);
        }
    }

    /**
     * 获取指定时间戳的视频帧（所有片段）
     *
     * @param timeStamp 时间戳
     * @param bitmap    传入bitmap
     */
    public static int getKeyframeBitmap(final QClip clip, QBitmap bitmap, int timeStamp, boolean bAcceptLowDefinition) {
        // A null or recycled bitmap is rejected with 2 before the engine is called.
        if (clip != null && bitmap != null && !bitmap.isRecycled()) {
            return clip.getKeyframe(bitmap, timeStamp,
                    bAcceptLowDefinition,
                    2);
        }
        return 2;
    }

    /**
     * 根据宽高比适配到目标区间
     *
     * @param sourceRect 比例
     * @param targetRect 目标
     */
    public static Rect fitRectKeepAspect(Rect sourceRect, Rect targetRect) {
        if (sourceRect == null || sourceRect.width() <= 0 || sourceRect.height() <= 0) {
            return sourceRect;
        }
        //以较大边为边基准，较小边按比率
        Rect rs = new Rect(0, 0, targetRect.width(), targetRect.height());
        // The cross-multiplied ratio test avoids division. The side that matches the target is
        // taken from the target and the other side is scaled up, so the result covers the target:
        // 1920x1080 into 400x400 gives right = 1920*400/1080 = 711, with height 400.
        if (sourceRect.width() * targetRect.height() > targetRect.width() * sourceRect.height()) {
            rs.right = sourceRect.width() * targetRect.height() / sourceRect.height();
        } else {
            rs.bottom = sourceRect.height() * targetRect.width() / sourceRect.width();
        }

        //重心居中
        int xGap = targetRect.width() - rs.width();
        int yGap = targetRect.height() - rs.height();

        // Negative gaps shift the rectangle left or up: xGap = 400-711 = -311, halved to -155 by
        // truncation, which gives left -155 and right 556.
        rs.left = rs.left + xGap / 2;
        rs.right = rs.right + xGap / 2;
        rs.top = rs.top + yGap / 2;
        rs.bottom = rs.bottom + yGap / 2;

        //保底值：至少保证2*2
        if (rs.width() < 2) {
            rs.right = 2;
        }
        if (rs.height() < 2) {
            rs.bottom = 2;
        }

        //偶数
        if (rs.width() % 2 != 0) {
            rs.right = rs.right + 1;
        }
        if (rs.height() % 2 != 0) {
            rs.bottom = rs.bottom + 1;
        }

        return rs;
    }

    public static int getThumbnailSafe(QClip clip, QBitmap pDstbitmap, int indexTime, boolean bLowDefImage) {

        if (clip == null || pDstbitmap == null) {
            return 2;
        }
        int res;
        try {
            // Scene clips are read through getKeyframe and other clips through getThumbnail. Any
            // Throwable is logged and returned as 1044482 instead of propagating.
            if (clip instanceof QSceneClip) {
                res = clip.getKeyframe(pDstbitmap, indexTime, bLowDefImage,
                        2);
            } else {
                res = clip.getThumbnail(pDstbitmap, indexTime, bLowDefImage);
            }
        } catch (Throwable t) {
            ClipLog.error(TAG, "exception:" + t.getMessage());
            res = 1044482;
        }
        return res;
    }

    /**
     * 计算缩略图合适分辨率
     *
     * @param pixelWidth  宽度
     * @param pixelHeight 高度
     * @return thumbnailSize
     */
    public static VeMSize computeThumbnailSize(int pixelWidth, int pixelHeight) {
        int zipRate = 1;
        // Finds the smallest integer divisor whose reduced area fits MAX_THUMBNAIL_AREA (409600).
        // For 1920x1080, rates 1 and 2 give areas of 2073600 and 518400, and rate 3 gives 640x360
        // = 230400.
        while (!((pixelWidth / zipRate) * (pixelHeight / zipRate) <= MAX_THUMBNAIL_AREA)) {
            zipRate++;
        }
        //四字节对齐
        pixelWidth = (pixelWidth / zipRate) >> 2;
        pixelHeight = (pixelHeight / zipRate) >> 2;
        pixelWidth = pixelWidth << 2;
        pixelHeight = pixelHeight << 2;
        return new VeMSize(pixelWidth, pixelHeight);
    }


    public static final int DEFAULT_THUMBNAIL_SIZE = 120;
    public static final int MAX_THUMBNAIL_AREA = 2560 * 160;

    public static final String TAG = "QEThumbnailUtils";
}
