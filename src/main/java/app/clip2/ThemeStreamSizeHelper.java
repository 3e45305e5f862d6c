/*
 * Turns a theme file's export size into a stream size. StyleFileUtils supplies the size,
 * AlignUtil.fitSize bounds it by AlignUtil.getMaxSize, and the result is logged.
 */
package app.clip2;

import com.dordeno.jallarix.base.bean.engine.VeMSize;

import app.facedata.AlignUtil;
import app.facedata.ClipLog;
import app.template2.StyleFileUtils;

import jallarix.utils.QSize;

/**
 * 主题的码流尺寸
 */
public class ThemeStreamSizeHelper {

    /**
     * 返回主题中最佳的码流尺寸
     * @param themePath 主题路径
     * @return VeMSize 码流尺寸
     */
    public static VeMSize getThemeStreamSize(String themePath) {
        QSize xytSize = StyleFileUtils.getThemeExportSize(themePath);
        // A missing or non-positive export size gives null, which getStoryboardSize treats as
        // having no theme size.
        if (xytSize == null || xytSize.mWidth <= 0 || xytSize.mHeight <= 0) {
            return null;
        }

        // The limit is the same maximum that serves as the storyboard's last-resort default size.
        VeMSize limitSize = AlignUtil.getMaxSize();

        VeMSize resultSize = AlignUtil.fitSize(new VeMSize(xytSize.mWidth, xytSize.mHeight), limitSize);

        ClipLog.debug(TAG, "getThemeStreamSize resultSize=" + resultSize);
        ClipLog.debug(TAG, "getThemeStreamSize limitSize=" + limitSize);
        ClipLog.debug(TAG, "getThemeStreamSize xytSize=" + xytSize.mWidth + "," + xytSize.mHeight);
        return resultSize;
    }

    public static final String TAG;

    static {
        TAG = "f";
    }
}
