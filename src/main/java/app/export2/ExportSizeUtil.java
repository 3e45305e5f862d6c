/*
 * Derives export frame sizes from a stream size and wraps the engine's bitrate calculation.
 * computeExportSize picks a branch by orientation and the 1080 limit. It uses clampSize for GIFs
 * and for sources larger than that limit.
 */
package app.export2;

import com.dordeno.mobile.engine.model.export.VideoExportParamsModel;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import androidx.annotation.Nullable;

import app.engine2.AppContextHolder;

import app.facedata.AlignUtil;

import jallarix.engine.base.QUtils;

public class ExportSizeUtil {
    // 先按 maxSize 方框取比例尺寸，再把宽高限制在 threshold 以内
    @Nullable
    public static VeMSize clampSize(VeMSize source, int maxSize, int threshold) {
        VeMSize maxRatio = new VeMSize(maxSize, maxSize);
        VeMSize align = AlignUtil.fitSize(source, maxRatio);
        // A dimension that overshoots the threshold by less than 8 is cut down to the threshold
        // rather than forcing a rescale; e.g. with threshold 569, height 572 becomes 569.
        if (align.mHeight < threshold + 8 && align.mHeight > threshold) {
            align.mHeight = threshold;
        }
        if (align.mWidth < threshold + 8 && align.mWidth > threshold) {
            align.mWidth = threshold;
        }
        // A larger overshoot rescales the original source, not the fitted size, into a threshold
        // square.
        if (align.mWidth > threshold || align.mHeight > threshold) {
            align = AlignUtil.scaleToFit(source, new VeMSize(threshold, threshold));
        }
        return align;
    }

    public static VeMSize computeExportSize(VideoExportParamsModel export) {
        VeMSize exportSize = export.mStreamSizeVe;
        if (exportSize == null) return null;
        if (export.gifParam != null) {
            exportSize = clampSize(exportSize, 320, 569);
        } else if (exportSize.mHeight <= exportSize.mWidth && exportSize.mHeight <= 1080) {
            exportSize = AlignUtil.alignSize(exportSize);
        } else if (exportSize.mHeight > exportSize.mWidth && exportSize.mWidth <= 1080) {
            exportSize = AlignUtil.alignSize(exportSize);
        } else {
            //大于1080的处理方式
            exportSize = clampSize(exportSize, 1080, 1920);
            if (export.gifParam == null) { // gif不需要对齐
                AlignUtil.alignSize(exportSize);
            }
        }
        return exportSize;
    }

    /**
     * 根据导出参数获取码率
     *
     * @param height     分辨率的高
     * @param factor     编码类型
     * @param width      分辨率的宽
     * @param frameRate  帧率
     * @param qpvalue    质量参数
     * @return 码率
     */
    public static long calcBitrate(int height, int factor, int width, int frameRate, int qpvalue) {
        // The factor picks the encoder type (1 for 512, otherwise 2) and is also passed on itself;
        // the codec level is fixed at 3.
        int encoder = getEncodeType(factor);
        int codecLevel = getCodecLevel();
        return QUtils.caculateVideoBitrate(AppContextHolder.getEngine(), width, height, frameRate, qpvalue, encoder, factor, codecLevel);
    }

    public static int getEncodeType(int codecFactor) {
        if (codecFactor == 512) {
            return 1;
        } else {
            return 2;
        }
    }

    public static int getCodecLevel() {
        return 3;
    }
}
