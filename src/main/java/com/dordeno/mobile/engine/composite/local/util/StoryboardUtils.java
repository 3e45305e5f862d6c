/*
 * Works out and caches a storyboard's output resolution. getStoryboardResolution returns the size
 * stored in property 16395 when present. Otherwise computeStoryboardResolution derives a size and
 * setStoryboardResolution stores it back. That size comes from a custom template's theme export
 * size when one is available. Failing that, it comes from the first clip's cropped, rotation-aware
 * size from getClipResolution, snapped, limited and aligned by StoryboardSizeUtil. Template ids
 * come from property 16394 and are classified by the flag constants at the end of the class.
 */
package com.dordeno.mobile.engine.composite.local.util;

import android.graphics.Rect;

import com.dordeno.mobile.engine.composite.local.entity._LocalSize;
import com.dordeno.mobile.engine.composite.log.CLogger;

import app.engine.EngineHelper;

import jallarix.engine.base.QStyle;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QSceneClip;
import jallarix.engine.cover.QCover;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

public class StoryboardUtils {
    public static final String TAG = "QEStoryboardUtil";


    /**
     * Property 12314 holds the crop as a QRect; it is copied into an Android Rect, or null is
     * returned when it is unset.
     */
    public static Rect getClipRect(QClip clip) {
        Object rectProperty = clip.getProperty(12314);
        if (rectProperty != null) {
            QRect srcRect = (QRect) rectProperty;
            return new Rect(srcRect.left, srcRect.top, srcRect.right, srcRect.bottom);
        }
        return null;
    }

    /**
     * Takes width and height from the clip's video info, scales them by the crop and swaps them
     * for 90 or 270 degrees. Returns null for a null storyboard, an out-of-range index, a missing
     * clip or missing video info.
     */
    public static _LocalSize getClipResolution(QStoryboard browseSrcStoryboard, int index) {
        if (browseSrcStoryboard != null && index < browseSrcStoryboard.getClipCount()
                && index >= 0) {
            QClip srcClip = browseSrcStoryboard.getClip(index);
            if (srcClip == null) {
                return null;
            }
            int degree = 0;
            // Scene clips and covers count as unrotated. For other clips, property 12315 is read
            // as degrees and brought into range, so -90 becomes 270 and 450 becomes 90. A failed
            // read leaves 0.
            if (!(srcClip instanceof QSceneClip) && !(srcClip instanceof QCover)) {
                try {
                    degree = (int) srcClip.getProperty(12315);
                    if (degree < 0) {
                        degree = 360 + degree % 360;
                    } else {
                        if (degree > 360) {
                            degree %= 360;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CLogger.logInfo(TAG, "getClipResolution exception:" + e.getMessage());
                }
            }

            _LocalSize resolution = null;
            QVideoInfo clipInfo = (QVideoInfo) srcClip.getProperty(
                    12291);
            if (clipInfo != null) {
                resolution = new _LocalSize(clipInfo.get(3), clipInfo.get(4));
                //裁剪
                Rect pClipRect = getClipRect(srcClip);
                // Crop edges use units where 10000 spans the full side: a 1920-wide clip with left
                // 2500 and right 7500 keeps 1920 * 5000 / 10000 = 960.
                if (null != pClipRect) {
                    resolution.width = resolution.width * (pClipRect.right - pClipRect.left) / 10000;
                    resolution.height =
                            resolution.height * (pClipRect.bottom - pClipRect.top) / 10000;
                }

            }

            if (resolution == null) {
                return null;
            }

            if (degree == 90 || degree == 270) {
                int temp = resolution.height;
                resolution.height = resolution.width;
                resolution.width = temp;
            }
            return resolution;
        }
        return null;
    }

    /**
     * For a custom template with a usable id, a theme export size read from the template file
     * wins, and a theme id without one gets the default size. Otherwise the first clip's size is
     * snapped to an aspect ratio and limited when it is too large. For custom templates it is then
     * widened to the limit's ratio, and finally it is aligned.
     */
    public static _LocalSize computeStoryboardResolution(QStoryboard storyboard) {
        if (storyboard == null) {
            return null;
        }
        boolean isCustomTemplate;
        isCustomTemplate = isCustomTemplate(storyboard);
        if (isCustomTemplate) {
            long templateId = getTemplateId(storyboard);
            // 自定义模板
            if (templateId > 0 && !isInvalidTemplateId(templateId)) {
                _LocalSize templateFixSize = getThemeStreamSize(EngineHelper.getTemplatePath(
                        templateId));

                if (templateFixSize != null) {
                    return templateFixSize;
                }

                if (isThemeId(templateId)) {
                    return StoryboardSizeUtil.getDefaultSize();
                }
            }
        }

        _LocalSize clipSize = getClipResolution(storyboard, 0);
        if (clipSize == null) {
            return null;
        }

        _LocalSize limitSize = StoryboardSizeUtil.getMaxSquareSize();
        _LocalSize targetSize = StoryboardSizeUtil.snapToAspectRatio(clipSize);
        boolean isLandscape = targetSize.width > targetSize.height;

        boolean needMatchDevice = true;
        // The snapped size is kept only when its area fits the limit and both sides fit when
        // compared in landscape orientation.
        if (targetSize.width * targetSize.height > limitSize.width * limitSize.height) {
            //The original resolution of the material has exceeded the device rate
        } else {
            if (isLandscape) {
                if (targetSize.width <= limitSize.width && targetSize.height <= limitSize.height) {
                    //The material is horizontal
                    needMatchDevice = false;
                }
            } else {
                if (targetSize.height <= limitSize.width && targetSize.width <= limitSize.height) {
                    //Material portrait
                    needMatchDevice = false;
                }
            }
        }
        if (needMatchDevice) {
            // Portrait sizes are swapped to landscape before limiting and swapped back after, so
            // getLimitedSize receives the long side as the width.
            if (!isLandscape) {
                targetSize = new _LocalSize(targetSize.height, targetSize.width);
            }
            targetSize = StoryboardSizeUtil.getLimitedSize(targetSize, limitSize);

            if (!isLandscape) {
                targetSize = new _LocalSize(targetSize.height, targetSize.width);
            }

        }


        if (isCustomTemplate) {
            _LocalSize templateRatioSize;
            if (isLandscape) {
                templateRatioSize = new _LocalSize(limitSize.width, limitSize.height);
            } else {
                templateRatioSize = new _LocalSize(limitSize.height, limitSize.width);
            }
            int width, height;
            width = targetSize.width;
            height = targetSize.height;
            // Grows one side so the result has the limit's aspect ratio in the size's orientation,
            // never shrinking either side. With a 1600 by 900 ratio, 2000 by 500 gives 500 * 1600
            // / 900 = 888 < 2000, so the height becomes 900 * 2000 / 1600 = 1125. A 1000 by 1000
            // size becomes 1777 by 1000.
            if (targetSize.height * templateRatioSize.width / templateRatioSize.height
                    < targetSize.width) {
                width = targetSize.width;
                height = templateRatioSize.height * targetSize.width / templateRatioSize.width;
            } else {
                width = targetSize.height * templateRatioSize.width / templateRatioSize.height;
                height = targetSize.height;
            }
            targetSize = new _LocalSize(width, height);
        }

        _LocalSize alignSize = StoryboardSizeUtil.AlignSize(targetSize);
        // A portrait aligned size is replaced with the default size when the first clip's property
        // 12289 equals 2 and the default is valid.
        if (alignSize.width < alignSize.height) {
            QClip clip = storyboard.getClip(0);
            if (clip != null && (int) clip.getProperty(12289) == 2) {
                _LocalSize fallBackSize = StoryboardSizeUtil.getDefaultSize();
                if (!StoryboardSizeUtil.isInvalidSize(fallBackSize)) {
                    alignSize.width = fallBackSize.width;
                    alignSize.height = fallBackSize.height;
                }
            }
        }
        return alignSize;
    }

    /**
     * A cached size is returned unchanged. A computed size is stored only when both sides are
     * positive, so a failed computation is retried on the next call.
     */
    public static _LocalSize getStoryboardResolution(QStoryboard storyboard) {
        if (storyboard == null) {
            return null;
        }
        Object mapObj;
        mapObj = storyboard.getProperty(16395);
        if (mapObj instanceof QPoint) {
            QPoint size = (QPoint) mapObj;
            return new _LocalSize(size.x, size.y);
        }

        _LocalSize computeSize = computeStoryboardResolution(storyboard);
        if (computeSize != null && computeSize.height > 0 && computeSize.width > 0) {
            setStoryboardResolution(storyboard, computeSize);
        }

        return computeSize;
    }

    /**
     * Returns the property 16394 id only when it exceeds TEMPLATE_ID_FLAG, else 0;
     * isCustomTemplate relies on this to accept exactly such ids.
     */
    public static long getTemplateId(QStoryboard bullStoryboard) {
        if (bullStoryboard == null) {
            return 0L;
        }
        Long id = (Long) bullStoryboard.getProperty(16394);
        if (id == null) {
            return 0L;
        }
        if (id > TEMPLATE_ID_FLAG) {
            return id;
        }
        return 0L;
    }

    public static QVideoInfo getVideoInfo(QStoryboard storyboard) {
        if (storyboard == null) {
            return null;
        }
        QClip dataClip = storyboard.getDataClip();
        if (dataClip == null) {
            return null;
        }
        Object videoInfo = dataClip.getProperty(12291);
        if (videoInfo == null) {
            return null;
        }
        return (QVideoInfo) videoInfo;
    }

    /**
     * Scales the template's export size into the device limit with scaleToContainer. Returns null
     * when the template cannot be read or reports a non-positive side.
     */
    public static _LocalSize getThemeStreamSize(String templatePath) {
        QSize xytSize = readThemeExportSize(templatePath);
        if (xytSize != null && xytSize.mWidth > 0 && xytSize.mHeight > 0) {
            _LocalSize limitSize = StoryboardSizeUtil.getMaxSquareSize();
            _LocalSize resultSize = StoryboardSizeUtil.scaleToContainer(
                    new _LocalSize(xytSize.mWidth, xytSize.mHeight), limitSize);
            CLogger.logVerbose(TAG, "getThemeStreamSize resultSize=" + resultSize);
            CLogger.logVerbose(TAG, "getThemeStreamSize limitSize=" + limitSize);
            CLogger.logVerbose(TAG, "getThemeStreamSize xytSize=" + xytSize.mWidth + ","
                    + xytSize.mHeight);
            return resultSize;
        }
        return null;
    }


    /**
     * create must succeed before getThemeExportSize. A non-zero code from either call gives null,
     * and destroy runs before each return.
     */
    public static QSize readThemeExportSize(String templatePath) {
        QStyle qStyle = new QStyle();
        int ret = qStyle.create(templatePath, null, 1);
        if (ret != 0) {
            qStyle.destroy();
            return null;
        }

        QSize exportSize = new QSize();
        ret = qStyle.getThemeExportSize(exportSize);
        if (ret != 0) {
            qStyle.destroy();
            return null;
        }

        qStyle.destroy();
        return exportSize;

    }

    /**
     * Tests the single bit set in THEME_ID_FLAG, bit 41.
     */
    public static boolean isThemeId(long sourceId) {
        return (sourceId & THEME_ID_FLAG) != 0L;
    }

    public static boolean isCustomTemplate(QStoryboard bullStoryboard) {
        return getTemplateId(bullStoryboard) > TEMPLATE_ID_FLAG;
    }

    /**
     * Stores the size as a QPoint in property 16395, where getStoryboardResolution reads it back;
     * returns false for null arguments.
     */
    public static boolean setStoryboardResolution(QStoryboard storyboard, _LocalSize size) {
        CLogger.logVerbose(TAG, "setStoryboardResolution size=" + size);
        if (size == null || storyboard == null) {
            return false;
        }
        QPoint point = new QPoint(size.width, size.height);
        storyboard.setProperty(16395, point);
        return true;
    }

    public static boolean isInvalidTemplateId(long templateId) {
        return TEMPLATE_ID_FLAG.longValue() == templateId || templateId == 0L;
    }

    public static final Long THEME_ID_FLAG = 0x0000020000000000L;
    public static final Long TEMPLATE_ID_FLAG = 0x0100000000000000L;
}
