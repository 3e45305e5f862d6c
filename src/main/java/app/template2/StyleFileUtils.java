/*
 * Queries template and video files through the engine. The template methods create a QStyle with
 * create(path, null, 1), treat any nonzero return as failure, and destroy the handle on every path
 * before returning. The video checks call QUtils with the engine from AppContextHolder.
 */
package app.template2;

import android.text.TextUtils;

import app.engine2.AppContextHolder;

import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.utils.QSize;

/**
 * 模板相关文件信息获取
 */
public class StyleFileUtils {

    /**
     * Equals 1L << 41. It is a boxed Long and is unboxed in hasMaskBit41.
     */
    public static final Long bitMask41 = 2199023255552L;

    /**
     * 判断视频文件是否可编辑
     */
    public static int checkFileEditable(String filePath){
        // Returns -2 for an empty path and -1 when the engine cannot read video info; otherwise it
        // returns the engine's raw editability result unchanged.
        int result;
        if (TextUtils.isEmpty(filePath)) {
            return -2;
        }
        if (QUtils.getVideoInfo(AppContextHolder.getEngine(), filePath) == null) {
            return -1;
        }
        result = QUtils.isFileEditable(AppContextHolder.getEngine(), filePath, 0x00010003);
        return result;
    }

    /**
     * 获取模板的配置个数
     */
    public static int getStyleConfigureCount(String templateFilePath) {
        // Returns 0 when the template cannot be opened, so a failure looks the same as a template
        // with no configurations.
        int ret;
        QStyle style = new QStyle();
        ret = style.create(templateFilePath, null, 1);
        if (ret != 0) {
            style.destroy();
            ret = 0;
        } else {
            ret = style.getConfigureCount();
            style.destroy();
        }
        return ret;
    }

    /**
     * 获取视频模版封面帧位置
     */
    public static int getThemeCoverPosition(String filePath) {
        // An empty path or a failed open both give position 0.
        int position = 0;
        if (TextUtils.isEmpty(filePath)) {
            return position;
        }

        QStyle style = new QStyle();
        int ret = style.create(filePath, null, 1);
        if (ret != 0) {
            style.destroy();
            return position;
        }

        position = style.getThemeCoverPosition();
        style.destroy();
        return position;
    }

    /**
     * Returns null when either the open or the size query fails. There is no empty-path check, so
     * the path goes straight to create.
     */
    public static QSize getThemeExportSize(String filePath) {
        QStyle style = new QStyle();
        int ret = style.create(filePath, null, 1);
        if (ret != 0) {
            style.destroy();
            return null;
        }

        QSize exportSize = new QSize();
        ret = style.getThemeExportSize(exportSize);
        if (ret != 0) {
            style.destroy();
            return null;
        }
        style.destroy();
        return exportSize;
    }

    /**
     * Returns true only when field 2 of the video info is one of the five listed values; a missing
     * path or missing info gives false.
     */
    public static boolean isSpecialVideoFormat(String videoPath) {
        if(TextUtils.isEmpty(videoPath)){
            return false;
        }
        boolean bSpecial = false;
        QVideoInfo info = QUtils.getVideoInfo(AppContextHolder.getEngine(), videoPath);
        if (null != info) {
            int videoFormat = info.get(2);
            if (6 == videoFormat
                    || 4 == videoFormat
                    || 14 == videoFormat
                    || 16 == videoFormat
                    || 18 == videoFormat) {
                bSpecial = true;
            }
        }
        return bSpecial;
    }

    /**
     * Tests bit 41 of the id. For example, StyleConstants.templateIdC gives false, and (1L << 41)
     * | 5 gives true.
     */
    public static boolean hasMaskBit41(long ttid) {
        return (ttid & bitMask41) != 0;
    }

    /**
     * 将引擎的可编辑检测结果映射为错误码
     */
    public static int getEditableErrorCode(String filePath){
        // 13 is the fallback code: it is returned for unreadable video info and for any engine
        // result not listed in the switch. For example, engine result 5 gives 13, and result 0
        // gives 1.
        int result = 13;
        if (TextUtils.isEmpty(filePath)) {
            // An empty or null path maps to 7 before the engine is called.
            return 7;
        }
        if (QUtils.getVideoInfo(AppContextHolder.getEngine(), filePath) == null) {
            return 13;
        }
        int ret = QUtils.isFileEditable(AppContextHolder.getEngine(), filePath, 0x00010003);
        switch(ret){
            case 0:
                result = 1;
                break;
            case 2:
                result = 12;
                break;
            case 3:
                result = 10;
                break;
            case 4:
                result = 11;
                break;
            case 6:
                result = 9;
                break;
            default:
                break;
        }
        return result;
    }

    public static boolean isBit56Set(long ttid) {
        // Equals 1L << 56.
        long mask = 72057594037927936L;
        // Tests equality, not a single bit: it is true only for exactly 1L << 56, so (1L << 56) |
        // 1 gives false.
        return mask == ttid;
    }
}
