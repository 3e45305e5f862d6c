/*
 * Computes watermark placements as EffectPosInfo values whose center, width and height are 0–10000
 * shares of the stream's width and height. Sizes are worked out in on-screen pixels of a limit
 * area that the stream is fitted into, by width when the stream is wider in aspect and by height
 * otherwise, then divided back into stream units. adjustWaterMarkPosition rescales an existing
 * placement after the stream or limit changes. computeRelativePosInfo rebuilds a bottom-right
 * default from a template's default region and carries over the old offset and scale.
 * createDefaultPosInfo places a box centered near the bottom.
 */
package app.facedata;

import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import app.engine2.AppContextHolder;
import app.media3.DensityUtils;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

/**
 * 根据streamSize、limitRect调整水印的位置信息
 */
public class WaterMarkPositionUtil {
    public static final String TAG = "WaterMarkPositionUtil";

    /**
     * Returns a new EffectPosInfo after a stream or limit change. The stream and limit sizes are
     * read on every path, so only a null oldPosInfo is handled, by returning null. A system
     * watermark gets a fresh bottom-right layout sized from containerSize. Any other keeps its
     * on-screen size, and keeps its center unless it still sits at its default corner, where it is
     * re-anchored.
     */
    public static EffectPosInfo adjustWaterMarkPosition(boolean isSystemWaterMark, String waterMarkPath,
        EffectPosInfo oldPosInfo,
        VeMSize newStreamSize,
        VeMSize oldStreamSize,
        VeMSize newLimitSize,
        VeMSize oldLimitSize,
        VeMSize containerSize) {


        if (oldPosInfo == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" isSystemWaterMark = [").append(isSystemWaterMark).append(
            "]");
        stringBuilder.append(" newStreamSize.w = [").append(newStreamSize.mWidth).append("], newStreamSize.h = [")
            .append(
                newStreamSize.mHeight).append("]");
        stringBuilder.append(" oldStream.w = [").append(oldStreamSize.mWidth).append("], oldStream.h = [").append(
            oldStreamSize.mHeight).append(
            "]");
        stringBuilder.append(" newLimitSize.w = [").append(newLimitSize.mWidth).append("], newLimitSize.h = [").append(
            newLimitSize.mHeight).append(
            "]");
        stringBuilder.append(" oldLimit.w = [").append(oldLimitSize.mWidth).append("], oldLimit.h = [").append(
            oldLimitSize.mHeight).append(
            "]");
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        // Decodes bounds only, filling outWidth and outHeight without pixels; that aspect ratio
        // turns one watermark side into the other.
        BitmapFactory.decodeFile(waterMarkPath, opt);

        int imageWidth = opt.outWidth;
        int imageHeight = opt.outHeight;
        EffectPosInfo posInfo = new EffectPosInfo();

        // System layout: width is 20% of containerSize width, margin is 4% of the new limit height
        // for a landscape stream or of its width otherwise, and the box is anchored bottom-right.
        if (isSystemWaterMark) {
            // 原水得图和padding间距
            float oldShowWaterWidth = containerSize.mWidth * 0.2f;
            // Example: a 1080 px container gives 216 px, and a 400×100 image then gives a height
            // of 54 px.
            float oldShowWaterHeight = oldShowWaterWidth / imageWidth * imageHeight;
            int percentShowWaterWidth;
            // 垂直方案
            if (newStreamSize.mWidth > newStreamSize.mHeight) {
                percentShowWaterWidth = newLimitSize.mHeight;
            } else {
                percentShowWaterWidth = newLimitSize.mWidth;
            }
            float oldWaterMarkMargin = percentShowWaterWidth * 0.04f;

            boolean isWidthAdapter = true;
            // Fit rule: a stream wider in aspect than the limit is scaled to the limit width, else
            // to its height; the ratio is limit pixels per stream pixel. Example: a 1920×1080
            // stream in a 1080×800 limit fits by width, giving 0.5625.
            float streamViewRatio = 1f * newStreamSize.mWidth / newStreamSize.mHeight;
            float limitRectRatio = 1f * newLimitSize.mWidth / newLimitSize.mHeight;
            float widthToStream;
            if (streamViewRatio > limitRectRatio) {
                isWidthAdapter = true;
                widthToStream = 1f * newLimitSize.mWidth / newStreamSize.mWidth;
            } else {
                // 拉伸高度
                isWidthAdapter = false;
                widthToStream = 1f * newLimitSize.mHeight / newStreamSize.mHeight;
            }

            if (isWidthAdapter) {
                // Limit pixels divided by the fit ratio are stream pixels, which then become a
                // 0–10000 share: 216 / 0.5625 = 384, and 384 / 1920 × 10000 = 2000.
                posInfo.width = oldShowWaterWidth / widthToStream / newStreamSize.mWidth * 10000f;
                posInfo.height = oldShowWaterHeight / widthToStream / newStreamSize.mHeight * 10000f;
            } else {
                posInfo.height = oldShowWaterHeight / widthToStream / newStreamSize.mHeight * 10000f;
                posInfo.width = oldShowWaterWidth / widthToStream / newStreamSize.mWidth * 10000f;
            }
            // The margin converts the same way: 800 × 0.04 = 32 px becomes about 56.9 stream px.
            oldWaterMarkMargin = oldWaterMarkMargin / widthToStream;

            float x = oldWaterMarkMargin / newStreamSize.mWidth * 10000f;
            float y = oldWaterMarkMargin / newStreamSize.mHeight * 10000f;
            // The center is 10000 minus the margin minus half the size, which puts the right and
            // bottom edges one margin inside: x ≈ 296 gives 10000 − 296 − 1000 ≈ 8704.
            posInfo.centerPosX = 10000 - x - posInfo.width / 2f;
            posInfo.centerPosY = 10000 - y - posInfo.height / 2f;
            posInfo.degree = 0;
        } else {
            // 原始设置的水印宽高在原始比例换算的位置
            float oldWaterMarkWidth;
            // User watermark: recovers the old on-screen size, then tests whether the old center
            // still matches the default corner.
            float oldWaterMarkMargin;
            if (oldStreamSize.mWidth > oldStreamSize.mHeight) {
                oldWaterMarkMargin = oldLimitSize.mHeight * 0.04f;
            } else {
                oldWaterMarkMargin = oldLimitSize.mWidth * 0.04f;
            }

            float oldStreamViewRatio = 1f * oldStreamSize.mWidth / oldStreamSize.mHeight;
            float oldLimitRectRatio = 1f * oldLimitSize.mWidth / oldLimitSize.mHeight;
            float oldWidthToStream;
            float oldShowWaterWidth, oldShowWaterHeight;
            // Only the fitted side is read from oldPosInfo; the other side comes from the image
            // aspect. Example: a width of 2000 on a 1920 px stream at 0.5625 is 216 limit px.
            if (oldStreamViewRatio > oldLimitRectRatio) {
                // 当前在水平缩放
                oldWidthToStream = 1f * oldLimitSize.mWidth / oldStreamSize.mWidth;
                oldWaterMarkWidth = oldPosInfo.width / 10000f * oldStreamSize.mWidth * oldWidthToStream;
                oldShowWaterWidth = oldWaterMarkWidth;
                oldShowWaterHeight = oldShowWaterWidth / imageWidth * imageHeight;
            } else {
                oldWidthToStream = 1f * oldLimitSize.mHeight / oldStreamSize.mHeight;
                oldShowWaterHeight = oldPosInfo.height / 10000f * oldStreamSize.mHeight * oldWidthToStream;
                oldShowWaterWidth = oldShowWaterHeight / imageHeight * imageWidth;
            }

            // 原始间距
            oldWaterMarkMargin = oldWaterMarkMargin / oldWidthToStream;

            // Expected default center from the old sizes; it uses the stored width and height, not
            // the image-derived ones.
            float x = oldWaterMarkMargin / oldStreamSize.mWidth * 10000f;
            float y = oldWaterMarkMargin / oldStreamSize.mHeight * 10000f;
            float mayDefaultPosX = 10000 - x - oldPosInfo.width / 2f;
            float mayDefaultPosY = 10000 - y - oldPosInfo.height / 2f;
            stringBuilder.append("mayDefault: ").append(mayDefaultPosX).append("/").append(oldPosInfo.centerPosX);
            stringBuilder.append("mayDefault: ").append(mayDefaultPosY).append("/").append(oldPosInfo.centerPosY);

            // Counts as the default corner when rotation is 0 and both centers fall within ±1% of
            // the expected values, e.g. 8617 to 8791 for 8704.
            if (oldPosInfo.degree == 0 && (oldPosInfo.centerPosX >= mayDefaultPosX * 0.99f && oldPosInfo.centerPosX <=
                mayDefaultPosX
                * 1.01f) && (oldPosInfo.centerPosY >= 0.99f * mayDefaultPosY && oldPosInfo.centerPosY <= mayDefaultPosY *
                1.01f)) {
                // 真实值，等比放大移动
                if (oldStreamSize.mWidth > oldStreamSize.mHeight) {
                    // Recomputed in old limit pixels because the value was overwritten with stream
                    // units above; it is divided by oldWidthToStream again when x and y are
                    // formed.
                    oldWaterMarkMargin = oldLimitSize.mHeight * 0.04f;
                } else {
                    oldWaterMarkMargin = oldLimitSize.mWidth * 0.04f;
                }

                // 新的尺寸要根据裁剪做调整
                float newShowWaterWidth;
                float newShowWaterHeight;
                boolean isNewWidthAdapter;
                if (newStreamSize.mWidth * 1f / newStreamSize.mHeight > (newLimitSize.mWidth * 1f) / (newLimitSize
                    .mHeight
                )) {
                    isNewWidthAdapter = true;
                } else {
                    isNewWidthAdapter = false;
                }
                float adapterRatio;
                if (isNewWidthAdapter) {
                    adapterRatio = 1f * newLimitSize.mWidth / newStreamSize.mWidth;
                } else {
                    adapterRatio = 1f * newLimitSize.mHeight / newStreamSize.mHeight;
                }
                // Expresses the same on-screen size in the new stream by dividing by the new fit
                // ratio and the new stream side.
                newShowWaterWidth = oldShowWaterWidth / adapterRatio / newStreamSize.mWidth * 10000f;
                newShowWaterHeight = oldShowWaterHeight / adapterRatio / newStreamSize.mHeight * 10000f;
                posInfo.width = newShowWaterWidth;
                posInfo.height = newShowWaterHeight;
                // The margin is scaled by the old fit ratio but taken as a share of the new
                // stream, and the box is then re-anchored bottom-right.
                x = oldWaterMarkMargin / oldWidthToStream / newStreamSize.mWidth * 10000f;
                y = oldWaterMarkMargin / oldWidthToStream / newStreamSize.mHeight * 10000f;
                float newPosX = 10000 - x - newShowWaterWidth / 2f;
                float newPosY = 10000 - y - newShowWaterHeight / 2f;
                posInfo.centerPosX = newPosX;
                posInfo.centerPosY = newPosY;
            } else {
                // Moved or rotated watermark: it is resized the same way, but its center shares
                // stay unchanged.
                float newShowWaterWidth;
                float newShowWaterHeight;
                boolean isNewWidthAdapter;
                if (newStreamSize.mWidth * 1f / newStreamSize.mHeight > (newLimitSize.mWidth * 1f) / (newLimitSize
                    .mHeight
                )) {
                    isNewWidthAdapter = true;
                } else {
                    isNewWidthAdapter = false;
                }
                float adapterRatio;
                if (isNewWidthAdapter) {
                    adapterRatio = newLimitSize.mWidth * 1f / newStreamSize.mWidth;
                } else {
                    adapterRatio = newLimitSize.mHeight * 1f / newStreamSize.mHeight;
                }

                newShowWaterWidth = oldShowWaterWidth / adapterRatio / newStreamSize.mWidth * 10000f;
                newShowWaterHeight = oldShowWaterHeight / adapterRatio / newStreamSize.mHeight * 10000f;
                posInfo.width = newShowWaterWidth;
                posInfo.height = newShowWaterHeight;
                posInfo.centerPosX = oldPosInfo.centerPosX;
                posInfo.centerPosY = oldPosInfo.centerPosY;
            }
            // Rotation carries over for a user watermark.
            posInfo.degree = oldPosInfo.degree;
        }
        stringBuilder.append(" posInfo.w = [").append(posInfo.width).append("], posInfo.h = [").append(posInfo.height).append("]");
        return posInfo;
    }

    /**
     * Builds a bottom-right default against gVideoLimitRect, then shifts and scales it by how far
     * oldPosInfo differed from a default rebuilt for the old sizes. Returns null if the engine
     * gives no template info or no default region.
     */
    public static EffectPosInfo computeRelativePosInfo(
        String waterMarkPath,
        EffectPosInfo oldPosInfo,
        VeMSize newStreamSize,
        VeMSize oldStreamSize,
        VeMSize gVideoLimitRect,
        VeMSize gScreenLimitRect) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" surfaceSize.w = [").append(gVideoLimitRect.mWidth).append("], surfaceSize.h = [")
            .append(
                gVideoLimitRect.mHeight).append("]");
        stringBuilder.append(" previewSize.w = [").append(gScreenLimitRect.mWidth).append("], previewSize.h = [").append(
            gScreenLimitRect.mHeight).append(
            "]");

        QStyle.QAnimatedFrameTemplateInfo defaultInfo = null;
        // A StackOverflowError from the 480×480 template lookup is swallowed and, like a null
        // result, leads to a null return.
        try {
            defaultInfo = QUtils.getAnimatedFrameInfo(AppContextHolder.getEngine(), waterMarkPath,
                new QSize(480, 480));
        } catch (StackOverflowError e) {
        }
        if (defaultInfo == null) {
            return null;
        }
        // 插值动画普通类型里是用这个参数
        QRect qRect = defaultInfo.defaultRegion;
        if (qRect == null) {
            return null;
        }
        Rect rect = new Rect(qRect.left, qRect.top, qRect.right, qRect.bottom);

        // Width is 20% of gScreenLimitRect width, taken as a share of gVideoLimitRect. Example:
        // 216 px on a 1080 px rect gives 2000, and a 400×100 region gives a 54 px height, which is
        // 281.25 of 1920.
        float showWaterWidth = gScreenLimitRect.mWidth * 0.2f;
        // 求真实的宽高比
        float showWaterHeight = showWaterWidth / rect.width() * rect.height();
        // 在真实的预览视图下的宽高占比
        float goodWidth = showWaterWidth / gVideoLimitRect.mWidth * 10000;
        float goodHeight = showWaterHeight / gVideoLimitRect.mHeight * 10000;
        stringBuilder.append(" goodWidth = [").append(goodWidth).append("], goodHeight = [").append(goodHeight).append(
            "]");


        //垂直方案
        int percentShowWaterWidth = gVideoLimitRect.mWidth > gVideoLimitRect.mHeight ? gVideoLimitRect.mHeight
            : gVideoLimitRect.mWidth;
        // Margin is 4% of the shorter side: 43.2 px gives x = 400 and y = 225.
        float oldWaterMarkMargin = percentShowWaterWidth * 0.04f;
        float x = oldWaterMarkMargin / gVideoLimitRect.mWidth * 10000;
        float y = oldWaterMarkMargin / gVideoLimitRect.mHeight * 10000;

        float tx = 0;
        float ty = 0;
        float ltioX = 1f;
        float ratioY = 1f;
        // Rebuilds the old default from 20% of the old stream width, the region's aspect and a
        // margin of 4% of the new stream's shorter side, all as shares of the new stream.
        if (oldPosInfo != null) {
            // 根据之前的宽度求真实的高度
            float oldShowWaterWidth = oldStreamSize.mWidth * 0.2f;
            float oldShowWaterHeight = oldShowWaterWidth / rect.width() * rect.height();

            // 根据之前的比例去求现在的比例
            float oldStreamWidth = oldShowWaterWidth / newStreamSize.mWidth * 10000;
            float oldStreamHeight = oldShowWaterHeight / newStreamSize.mHeight * 10000;
            float oldWaterMarkMargin1 = newStreamSize.mWidth > newStreamSize.mHeight ? newStreamSize.mHeight * 0.04f :
                newStreamSize.mWidth * 0.04f;
            float oldX = oldWaterMarkMargin1 / newStreamSize.mWidth * 10000;
            float oldY = oldWaterMarkMargin1 / newStreamSize.mHeight * 10000;


            // offset值是对着旧的比例说的，对着原始的视图，原始的视图中对应的就是和video的偏移
            tx = 10000 - oldX - oldStreamWidth / 2f - oldPosInfo.centerPosX;
            // The offsets measure how far the old center sat left of and above that default; only
            // ty is rescaled, by the video rect height over the new stream height.
            ty = (10000 - oldY - oldStreamHeight / 2f - oldPosInfo.centerPosY) * (gVideoLimitRect.mHeight * 1f /
                newStreamSize
                    .mHeight);

            // Old size relative to the default, e.g. 3000 against 2000 gives 1.5.
            ltioX = oldPosInfo.width / oldStreamWidth;
            ratioY = oldPosInfo.height / oldStreamHeight;


            stringBuilder.append(" oldTranslateX = [").append(tx).append("], oldTranslateY = [").append(ty).append(
                "], oldPosInfo.centerPosX = [").append(oldPosInfo.centerPosX).append(
                "], oldPosInfo.centerPosY = [").append(oldPosInfo.centerPosY).append("]");
        }

        EffectPosInfo posInfo = new EffectPosInfo();
        // Applies the old offset and scale to the new default.
        posInfo.centerPosX = 10000 - x - goodWidth / 2f - tx;
        posInfo.centerPosY = 10000 - y - goodHeight / 2f - ty;
        posInfo.width = goodWidth * ltioX;
        posInfo.height = goodHeight * ratioY;
        return posInfo;
    }


    /**
     * 获取水印的默认位置
     *
     * @param waterMarkPath  水印路径
     * @param gVideoLimitRect 实际的预览区域
     */
    public static EffectPosInfo getDefaultPosInfo(String waterMarkPath, VeMSize gVideoLimitRect) {
        return createDefaultPosInfo(waterMarkPath, gVideoLimitRect);
    }

    /**
     * Centers a box horizontally with its bottom edge a padding above the rect's bottom, as
     * whole-number shares. Beyond the null checks, only gVideoLimitRect and the DensityUtils sizes
     * for 240.5, 23.4 and 12 affect the result. A null or zero-sized rect returns null.
     */
    public static EffectPosInfo createDefaultPosInfo(String waterMarkPath, VeMSize gVideoLimitRect) {
        QStyle.QAnimatedFrameTemplateInfo defaultInfo = null;
        try {
            defaultInfo = QUtils.getAnimatedFrameInfo(AppContextHolder.getEngine(), waterMarkPath,
                new QSize(480, 480));
        } catch (StackOverflowError e) {
        }
        if (defaultInfo == null) {
            return null;
        }
        if (gVideoLimitRect == null || gVideoLimitRect.mWidth == 0 || gVideoLimitRect.mHeight == 0) {
            return null;
        }
        // 插值动画普通类型里是用这个参数
        QRect qRect = defaultInfo.defaultRegion;
        if (qRect == null) {
            return null;
        }
        Rect rect = new Rect(qRect.left, qRect.top, qRect.right, qRect.bottom);

        int surfaceWidth = gVideoLimitRect.mWidth;
        int surfaceHeight = gVideoLimitRect.mHeight;
        int showWaterWidth = DensityUtils.dp2px(240.5f);
        int showWaterHeight = DensityUtils.dp2px(23.4f);
        int showWaterPadding = DensityUtils.dp2pxInt(12);

        int x = (int) (showWaterWidth * 1.0f / surfaceWidth * 10000);
        int y = (int) (showWaterHeight * 1.0f / surfaceHeight * 10000);

        // 求现在带padding的间距宽高（结果是相对与底图的占比）
        int xHeight = (int) ((surfaceWidth - showWaterWidth) * 1f / 2);
        // The left gap centers the box. Example: a 600 px box on 1080 gives x = 5555 and a gap of
        // 240 px = 2222, so posX = 2777 + 2222 = 4999.
        float paddingRatio = (xHeight * 1f) / surfaceWidth;
        int paddingW = (int) (paddingRatio * 10000);

        // 底部padding在预览区域的高度占比
        int paddingH = (int) (showWaterPadding * 1.0f / surfaceHeight * 10000);

        EffectPosInfo posInfo = new EffectPosInfo();

        // 确定下水印的最新位置
        int posX = x / 2 + paddingW;
        // A 30 px padding on 1920 is 156 and y = 312, so posY = 10000 − 156 − 156 = 9688.
        int posY = 10000 - paddingH - y / 2;

        posInfo.centerPosX = (float) posX;
        posInfo.centerPosY = (float) posY;

        posInfo.width = (float) x;
        posInfo.height = (float) y;
        return posInfo;
    }
}
