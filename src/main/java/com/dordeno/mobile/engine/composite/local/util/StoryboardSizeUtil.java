/*
 * Computes and normalises frame sizes for a storyboard: export sizes per quality mode, default and
 * maximum squares, sizes snapped to common aspect ratios, and sizes limited to a bounding box.
 * Export sizes go through calcSizeInRange, which combines a cover-style fit (fitInRect) with a
 * contain-style fit (scaleToContainer). AlignSize then rounds the result to multiples of 16.
 * Several helpers write into the _LocalSize they receive instead of returning a copy, so shared
 * instances passed in can change. HdSupportUtils.isSupportHd selects larger sizes in
 * getMaxSquareSize and snapToAspectRatio.
 */
package com.dordeno.mobile.engine.composite.local.util;

import com.dordeno.mobile.engine.composite.local.entity._LocalSize;

public class StoryboardSizeUtil {

    public static final int VGA_WIDTH = 640;
    public static final int VGA_HEIGHT = 480;


    // 常用的 ratio
    public static final float RATIO_1_1 = 1.0F;
    public static final float RATIO_3_4 = 0.75f;
    /**
     * Ratios are width divided by height stored as floats, so 4:3 and 16:9 are rounded decimals.
     * snapToAspectRatio compares against them with a 0.04 tolerance.
     */
    public static final float RATIO_4_3 = 1.33333333F;
    public static final float RATIO_4_5 = 0.8F;
    public static final float RATIO_16_9 = 1.77777778F;
    public static final float RATIO_9_16 = 0.5625F;
    public static final float RATIO_2_1 = 2.0F;
    public static final float RATIO_235_100 = 2.35F;

    /**
     * Shared instances whose fields can be reassigned. SIZE_320X240 is half of VGA, 320x240, made
     * by shifting each side right once.
     */
    public static final _LocalSize SIZE_640X480 = new _LocalSize(VGA_WIDTH, VGA_HEIGHT);
    public static final _LocalSize SIZE_320X240 = new _LocalSize(VGA_WIDTH >> 1, VGA_HEIGHT >> 1);
    /*
     * 将传入的尺寸按16对齐(四舍五入)
     */
    public static _LocalSize AlignSize(_LocalSize sz) {
        // Changes and returns the same object; null passes through unchanged.
        if (sz != null) {
            sz.width = alignValue(sz.width, 16);
            sz.height = alignValue(sz.height, 16);
        }
        return sz;
    }

    //对齐 Value,四舍五入后求值
    public static int alignValue(int nValue, int nAlignCount) {
        if (nAlignCount > 0) {
            // Rounds to the nearest multiple by adding half the step before integer division. With
            // step 16, 368 stays 368 (376/16 is 23), 1080 becomes 1088 (1088/16 is 68), and 8
            // rounds up to 16. A step of 0 or less returns the value unchanged.
            return (nAlignCount * ((nValue + (nAlignCount >> 1)) / nAlignCount));
        }
        return nValue;
    }

    public static _LocalSize getExportSize(int nExportMode, _LocalSize szStream) {
        if (szStream == null) {
            return null;
        }
        // 校正height，width特殊情况
        if (szStream.width == 368 && szStream.height == 640) {
            // A 368x640 stream gets width 360, and a 640x368 stream gets height 360 below. The
            // incoming object itself is modified.
            szStream.width = 360;
        } else if (szStream.height == 368 && szStream.width == 640) {
            szStream.height = 360;
        }
        _LocalSize szResult;
        // Modes 1–4 select the 720p, 1080p, 2K and 4K bounds; any other value, including 0 or
        // negatives, uses 360/640. A 1920x1080 stream in mode 2 fits to 1920x1080, and
        // 16-alignment then makes it 1920x1088.
        if (nExportMode == 1) {
            // 720P（大）：720,1280
            szResult = calcSizeInRange(szStream, 720, 1280);
        } else if (nExportMode == 2) {
            // 1080P（Full HD）：1080,1920
            szResult = calcSizeInRange(szStream, 1080, 1920);
        } else if (nExportMode == 3) {
            // 2K（Quad HD）：1600,2560
            szResult = calcSizeInRange(szStream, 1600, 2560);
        } else if (nExportMode == 4) {
            // 4K（Ultra HD）：2160,3840
            szResult = calcSizeInRange(szStream, 2160, 3840);
        } else { // 360/640
            // 标清（小）：360,640
            szResult = calcSizeInRange(szStream, 360, 640);
        }
        // 结果再做16对齐
        szResult = AlignSize(szResult);
        return szResult;
    }

    // 默认size
    public static _LocalSize getDefaultSize() {
        _LocalSize szDefault = new _LocalSize();
        szDefault.width = VGA_WIDTH;
        szDefault.height = VGA_HEIGHT;
        return szDefault;
    }

    // 先使短边铺满 nWidth，若有边超出 nHeight，再按 nHeight 的正方形容器缩放
    public static _LocalSize calcSizeInRange(_LocalSize szTemplate, int nWidth, int nHeight) {
        // For 1080x2400 with range 720/1280, fitInRect against 720x720 scales the short side to
        // 720 and gives 720x1600. Since 1600 exceeds 1280, the original is fitted into 1280x1280
        // instead, giving 576x1280.
        _LocalSize nSize = fitInRect(szTemplate, new _LocalSize(nWidth, nWidth));
        // A side that overshoots nHeight by less than 8 pixels is clamped to nHeight, so it does
        // not trigger the full rescale below.
        if (nSize.height < (nHeight + 8) && nSize.height > nHeight) {
            nSize.height = nHeight;
        }
        if (nSize.width < (nHeight + 8) && nSize.width > nHeight) {
            nSize.width = nHeight;
        }
        if (nSize.width > nHeight || nSize.height > nHeight) {
            // The rescale starts from the original template, not nSize, so the long side becomes
            // exactly nHeight.
            nSize = scaleToContainer(szTemplate, new _LocalSize(nHeight, nHeight));
        }
        return nSize;
    }

    // 根据预设尺寸是否为 VGA 选择默认的正方形尺寸
    public static _LocalSize getDefaultSquareSize() {
        _LocalSize szSquare = new _LocalSize();
        // With the constants as declared, the first test compares 640x480 with 320x240 and fails,
        // and the second matches, so the result is 480x480.
        boolean bSmallIsVga = VGA_WIDTH == SIZE_320X240.width && VGA_HEIGHT == SIZE_320X240.height;
        boolean bLargeIsVga = VGA_WIDTH == SIZE_640X480.width && VGA_HEIGHT == SIZE_640X480.height;
        if (bSmallIsVga) {
            szSquare.width = 240;
            szSquare.height = 240;
        } else if (bLargeIsVga) {
            szSquare.width = 480;
            szSquare.height = 480;
        } else {
            szSquare.width = 720;
            szSquare.height = 720;
        }
        return szSquare;
    }

    // 按较小的缩放比例等比缩放，使结果铺满目标尺寸，并做4对齐；参数无效时返回目标尺寸
    public static _LocalSize fitInRect(_LocalSize szOri, _LocalSize szDst) {
        _LocalSize szTmp = null;
        if (!isInvalidSize(szOri) && !isInvalidSize(szDst)) {
            // Computes the ratio of source to destination on each axis. Dividing the source by the
            // smaller ratio brings both sides to at least the destination, so the result covers
            // it. For 1920x1080 into 1080x1080 the ratios are 1.78 and 1.0, giving 1920x1080. Each
            // side is then rounded to a multiple of 4.
            float fxRatio = 1.0F * szOri.width / szDst.width;
            float fyRatio = 1.0F * szOri.height / szDst.height;

            int nScaleWidth = szDst.width;
            int nScaleHeight = szDst.height;
            if (fxRatio > fyRatio) {
                nScaleWidth = (int) (szOri.width / fyRatio);
            } else {
                nScaleHeight = (int) (szOri.height / fxRatio);
            }

            int nWidthBasePrecision = 4;
            nScaleWidth = alignValue(nScaleWidth, nWidthBasePrecision);
            int nHeightBasePrecision = 4;
            nScaleHeight = alignValue(nScaleHeight, nHeightBasePrecision);

            szTmp = new _LocalSize(nScaleWidth, nScaleHeight);
        }
        // When either size is invalid, the destination object itself is returned, not a copy.
        return ((szTmp != null) ? szTmp : szDst);
    }

    public static _LocalSize getMaxSquareSize() {
        _LocalSize sz;
        // With HD support the maximum square is 1920, otherwise 1080.
        if (HdSupportUtils.isSupportHd()) {
            sz = new _LocalSize(1920, 1920);
        } else {
            sz = new _LocalSize(1080, 1080);
        }
        return sz;
    }

    /***
     *  画幅大小改为离散值，目前仅包括这些常用的画幅显示.
     *  {16:9, 9:16, 4:3, 4:5, 1:1, 3:4, 2:1, 235:100}
     */
    public static _LocalSize snapToAspectRatio(_LocalSize szStreamInfo) {
        float fMaxRatio = -1.0f;

        if (szStreamInfo != null) {
            // Presets are tried in order, and the first within 0.04 wins, so 0.775 snaps to 3:4
            // (0.75) before 4:5 (0.8) is checked. A ratio near no preset is kept as it is. With
            // null input the ratio stays -1, and its absolute value 1 yields a square.
            float fRatio = 1.0f * szStreamInfo.width / szStreamInfo.height;
            if (isApproxEqual(fRatio, RATIO_1_1, 0.04f)) {
                fMaxRatio = RATIO_1_1;
            } else if (isApproxEqual(fRatio, RATIO_3_4, 0.04f)) {
                fMaxRatio = RATIO_3_4;
            } else if (isApproxEqual(fRatio, RATIO_4_3, 0.04f)) {
                fMaxRatio = RATIO_4_3;
            } else if (isApproxEqual(fRatio, RATIO_4_5, 0.04f)) {
                fMaxRatio = RATIO_4_5;
            } else if (isApproxEqual(fRatio, RATIO_16_9, 0.04f)) {
                fMaxRatio = RATIO_16_9;
            } else if (isApproxEqual(fRatio, RATIO_9_16, 0.04f)) {
                fMaxRatio = RATIO_9_16;
            } else if (isApproxEqual(fRatio, RATIO_2_1, 0.04f)) {
                fMaxRatio = RATIO_2_1;
            } else if (isApproxEqual(fRatio, RATIO_235_100, 0.04f)) {
                fMaxRatio = RATIO_235_100;
            } else {
                fMaxRatio = fRatio;
            }
        }
        float fCheckRatio = Math.abs(fMaxRatio);
        int nWidth = 0;
        int nHeight = 0;
        // Ratios up to 1 (square or portrait) fix the width at 720 with HD or 480 without, and
        // derive the height. Wider ratios fix the height and derive the width, truncating the
        // result. 1280x720 snaps to 16:9 and gives 1280x720 with HD, or 853x480 without.
        if (fCheckRatio <= 1.0F) {
            if (HdSupportUtils.isSupportHd()) {
                nWidth = 720;
                nHeight = (int) (nWidth / fCheckRatio);
            } else {
                nWidth = 480;
                nHeight = (int) (nWidth / fCheckRatio);
            }
        } else {
            if (HdSupportUtils.isSupportHd()) {
                nHeight = 720;
                nWidth = (int) (nHeight * fCheckRatio);
            } else {
                nHeight = 480;
                nWidth = (int) (nHeight * fCheckRatio);
            }
        }
        return new _LocalSize(nWidth, nHeight);
    }

    // 保持宽高比缩放到容器内；尺寸无效时返回 640x480
    public static _LocalSize scaleToContainer(_LocalSize scaleSize, _LocalSize container) {
        // A null argument returns scaleSize as it is, possibly null. Invalid sizes get a fresh
        // 640x480, so aligning or swapping the result leaves SIZE_640X480 untouched.
        if (scaleSize == null || container == null) {
            return scaleSize;
        }
        if (isInvalidSize(scaleSize) || isInvalidSize(container)) {
            scaleSize = new _LocalSize(SIZE_640X480.width, SIZE_640X480.height);
            return scaleSize;
        }
        // Fits inside the container in integer math: first match the container height, and if that
        // is too wide, match the width instead. 1080x2400 into 1280x1280 gives width
        // 1280*1080/2400 = 576 at height 1280.
        int nFitWidth = container.height * scaleSize.width / scaleSize.height;
        int nFitHeight = container.height;
        if (nFitWidth > container.width) {
            nFitHeight = container.width * scaleSize.height / scaleSize.width;
            nFitWidth = container.width;
        }
        return new _LocalSize(nFitWidth, nFitHeight);
    }

    /**
     * 限制大小。竖屏时先交换宽高进行计算，再将结果交换回来
     *
     * @param sizeTargetMaxSize 必须是 {width, heigth} 结构
     */
    public static _LocalSize getLimitedSize(final _LocalSize sizeInput, final _LocalSize sizeTargetMaxSize) {
        int nWest = 0;
        int nNorth = 0;
        _LocalSize sizeOutput = sizeInput;
        if (sizeInput == null) {
            return null;
        }

        // A square input counts as portrait, and the swap then changes nothing. Portrait input is
        // turned into landscape so it can be scaled against a landscape sizeTargetMaxSize.
        final boolean bIsLandscape = (sizeInput.width > sizeInput.height);
        if (bIsLandscape) {
            nWest = sizeInput.width;
            nNorth = sizeInput.height;
        } else {
            nNorth = sizeInput.width;
            nWest = sizeInput.height;
        }

        sizeOutput = new _LocalSize(nWest, nNorth);
        // 缩放后进行 16 对齐
        sizeOutput = scaleToContainer(sizeOutput, sizeTargetMaxSize);
        // Aligning twice gives the same result as once, since alignValue leaves a multiple of 16
        // as it is. For 1080x1920 with target 1280x720, the size becomes 1920x1080, scales to
        // 1280x720 and is swapped back to 720x1280. A null target skips scaling, so the input is
        // only aligned.
        sizeOutput = AlignSize(sizeOutput);

        sizeOutput = AlignSize(sizeOutput);


        if (!bIsLandscape && sizeOutput != null) {
            //如果是竖屏，那么将剪切好的尺寸取反
            int n = sizeOutput.width;
            sizeOutput.width = sizeOutput.height;
            sizeOutput.height = n;
        }
        return sizeOutput;
    }

    /**
     * The comparison is strict: a difference exactly equal to the threshold does not count as
     * equal.
     */
    public static boolean isApproxEqual(float nCurrent, float nMax, float nThreshold) {
        return (Math.abs(nCurrent - nMax) < nThreshold);
    }

    /*
     * 为空或宽高有一个小于1都认为无效
     */

    public static boolean isInvalidSize(_LocalSize sz) {
        // Zero or negative sides count as invalid, which lets fitInRect and scaleToContainer
        // divide by these sides without a zero check of their own.
        if ((sz == null) || (sz.width <= 0) || (sz.height <= 0)) {
            return true;
        }
        return false;
    }
}
