/*
 * Reads and writes storyboard-level properties: output size, watermark flag, key, and the data
 * clip's video info. getOrComputeSize first uses stored property 16395. Failing that,
 * getStoryboardSize tries the theme export size for a qualifying theme id, then the first clip's
 * size, then AlignUtil.getMaxSize, and a positive result is stored back so later calls reuse it.
 * adjustSizeForHd rescales that size by the engine's HD value, and adjustEffectOffsets raises the
 * layer property of effects in groups 3 and 8.
 */
package app.clip2;

import com.dordeno.jallarix.base.bean.engine.VeMSize;

import androidx.annotation.Nullable;

import app.engine2.AppContextHolder;
import app.engine2.BubbleTemplateUtils;
import app.facedata.AlignUtil;
import app.storyboard3.ClipListUtils;
import app.template2.StyleFileUtils;

import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;

/**
 * storyboard帮助类
 */
@SuppressWarnings("WeakerAccess")
public class OperateTargetUtils {

    public static final String TAG = "QEStoryboardHelper";
    public static final String DIGITAL_WATERMARK_CODE_KEY = "xy_digital_watermark_code_key";

    /**
     * 获取Storyboard输出时的推荐流尺寸
     * @param storyboard Storyboard对象
     * @return VeMSize Target对象
     */
    @Nullable
    public static VeMSize getStreamSize(QStoryboard storyboard) {
        // When the watermark flag (property 16400) is set, no recommended size is given and the
        // caller gets null.
        if (hasWatermarkFlag(storyboard)) {
            return null;
        } else {
            return getStoryboardSize(storyboard);
        }
    }

    public static VeMSize getStoryboardSize(QStoryboard storyboard) {
        if (storyboard == null) {
            return null;
        }
        // The theme branch needs an id above 2^56 (see hasExtendedThemeId) for which
        // StyleFileUtils.isBit56Set is false.
        if (StoryboardThemeHelper.hasExtendedThemeId(storyboard)) {
            long themeId = StoryboardThemeHelper.getThemeId(storyboard);
            if (themeId > 0 && !StyleFileUtils.isBit56Set(themeId)) {
                String themePath = BubbleTemplateUtils.getTemplateUrl(themeId);
                VeMSize themeStreamSize = ThemeStreamSizeHelper.getThemeStreamSize(themePath);
                if (themeStreamSize != null) {
                    return themeStreamSize;
                } else {
                    if (StyleFileUtils.hasMaskBit41(themeId)) {
                        return AlignUtil.getDefaultSize();
                    }
                }
            }
        }
        return getDefaultStoryboardSize(storyboard);
    }

    /**
     * Position0的size为默认Size
     *
     * @param storyboard Storyboard对象
     * @return VeMSize Target对象
     */
    public static VeMSize getDefaultStoryboardSize(QStoryboard storyboard) {
        // Uses the size of clip index 0 from ClipListUtils, or AlignUtil.getMaxSize when there is
        // none.
        VeMSize size = ClipListUtils.getClipSize(storyboard, 0);
        if (size == null) {
            size = AlignUtil.getMaxSize();
        }
        return size;
    }

    public static VeMSize getOrComputeSize(final QStoryboard storyboard) {
        if (storyboard == null) {
            return null;
        }
        VeMSize currentSize;
        Object sizeObj = storyboard.getProperty(16395);
        if (sizeObj instanceof QPoint) {
            QPoint tempSize = (QPoint) sizeObj;
            currentSize = new VeMSize(tempSize.x, tempSize.y);
        } else {
            //计算一份默认Target
            currentSize = getStoryboardSize(storyboard);
            // Only a positive size is stored, so a null or zero result is recomputed on every
            // call.
            if (currentSize != null) {
                if (currentSize.mHeight > 0 && currentSize.mWidth > 0) {
                    setStoryboardSize(storyboard, currentSize);
                }
            }
        }
        return currentSize;
    }

    /**
     * 获取Storyboard的Key属性
     *
     * @param storyboard Storyboard对象
     * @return Key值
     */
    public static Long getStoryboardKey(QStoryboard storyboard) {
        if (storyboard == null) {
            return 0L;
        }
        Long key = 0L;
        // StoryboardThemeHelper also reads property 16394, as the theme id; a missing or non-Long
        // value gives 0 here.
        Object object = storyboard.getProperty(16394);
        if (object instanceof Long) {
            key = (Long) object;
        }
        return key;
    }

    public static QVideoInfo getVideoInfo(final QStoryboard storyboard) {
        if (storyboard == null) {
            return null;
        }
        if (storyboard.getDataClip() == null) {
            return null;
        }
        Object videoInfo = storyboard.getDataClip().getProperty(12291);
        if (videoInfo == null) {
            return null;
        }
        return (QVideoInfo) videoInfo;
    }

    public static boolean hasWatermarkFlag(QStoryboard storyboard) {
        if (storyboard != null) {
            Object paramObj = storyboard.getProperty(16400);
            if (paramObj != null) {
                // The stored value is unboxed, so anything other than a Boolean throws
                // ClassCastException.
                return (boolean) paramObj;
            }
        }
        return false;
    }

    public static boolean setStoryboardSize(QStoryboard storyboard, VeMSize streamSize) {
        if (streamSize != null && storyboard != null) {
            storyboard.setProperty(16395, new QPoint(streamSize.mWidth, streamSize.mHeight));
            return true;
        } else {
            return false;
        }
    }

    public static void adjustSizeForHd(QStoryboard storyboard) {
        int hd = QUtils.IsSupportHD(AppContextHolder.getEngine());
        // originSize must be non-null with a non-zero width, because every branch below
        // dereferences it and divides by its width.
        VeMSize originSize = OperateTargetUtils.getOrComputeSize(storyboard);

        //如果机器支持HD，则改变Target
        if (hd >= 0x04) {
            // The threshold compares the whole value, so 0x08 and values carrying 0x10 (such as
            // 0x12) also take this branch. Height keeps the ratio by integer division: 1920x1080
            // becomes 1080x607, since 1080*1080/1920 = 607.5 is truncated.
            OperateTargetUtils.setStoryboardSize(storyboard, new VeMSize(1080, 1080 * originSize.mHeight / originSize.mWidth));
        }
        else if (hd == 0x02) {
            OperateTargetUtils.setStoryboardSize(storyboard, new VeMSize(720, 720 * originSize.mHeight / originSize.mWidth));
        } else {
            OperateTargetUtils.setStoryboardSize(storyboard, new VeMSize(480, 480 * originSize.mHeight / originSize.mWidth));
        }
    }

    /**
     * 设置添加水印标志位
     *
     * @param storyboard Storyboard对象
     */
    public static void setWatermarkFlag(QStoryboard storyboard, boolean flag) {
        if (storyboard != null) {
            storyboard.setProperty(16400, flag);
        }
    }

    /**
     * 调整特效顺序
     */
    public static boolean adjustEffectOffsets(final QStoryboard storyboard, long iFilterID) {
        // Only ids below 0x20008 trigger the pass, and the method returns true regardless. Any
        // Exception is printed and swallowed, including a NullPointerException from a null
        // storyboard.
        if (iFilterID < 0x20008L) {
            try {
                int nDataCount = EffectPropertyUtils.getEffectCount(storyboard.getDataClip(), 3);
                QEffect pFilterEffect;
                for (int i = 0; i < nDataCount; i++) {
                    pFilterEffect = EffectPropertyUtils.getStoryboardEffectAt(storyboard, 3, i);
                    if (pFilterEffect != null) {
                        // Each effect in group 3 gets property 4100 set to the group's current
                        // maximum layer id plus 0.0005. The maximum is queried again for every
                        // effect, after the previous effect was updated.
                        pFilterEffect.setProperty(
                                4100,
                                EffectPropertyUtils.getMaxLayerId(storyboard.getDataClip(), 3) + 0.0005F
                        );
                    }
                }

                // Runs the same pass for group 8.
                nDataCount = EffectPropertyUtils.getEffectCount(storyboard.getDataClip(), 8);
                for (int i = 0; i < nDataCount; i++) {
                    pFilterEffect = EffectPropertyUtils.getStoryboardEffectAt(storyboard, 8, i);
                    if (pFilterEffect != null) {
                        pFilterEffect.setProperty(
                                4100,
                                EffectPropertyUtils.getMaxLayerId(storyboard.getDataClip(), 8) + 0.0005F
                        );
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return true;
    }

}
