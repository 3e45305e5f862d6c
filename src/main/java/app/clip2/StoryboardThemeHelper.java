/*
 * Reads theme-related storyboard properties: main cover 16393, sub cover 16392 and theme id 16394.
 * It also supplies the locale for theme text from the app context.
 */
package app.clip2;

import android.content.Context;

import java.util.Locale;

import jallarix.engine.cover.QCover;
import jallarix.engine.storyboard.QStoryboard;

import app.engine2.AppContextHolder;

/**
 * 用于获取storyboard的主题
 */
@SuppressWarnings("WeakerAccess")
public class StoryboardThemeHelper {
    /**
     * 获取主题的封面
     *
     * @param storyboard Storyboard对象
     * @return 主题封面
     */
    public static QCover getThemeCover(QStoryboard storyboard) {
        if (storyboard == null) {
            return null;
        }
        Object cOverSource = storyboard.getProperty(16393);
        // Any other non-null object in property 16393 fails the QCover cast.
        return cOverSource != null ? (QCover) cOverSource : null;
    }

    /**
     * 获取主题的封面
     *
     * @param storyboard Storyboard对象
     * @return 主题封面
     */
    public static QCover getThemeSubCover(QStoryboard storyboard) {
        if (storyboard == null) {
            return null;
        }
        Object cOverSource = storyboard.getProperty(16392);
        return cOverSource != null ? (QCover) cOverSource : null;
    }

    /**
     * 获取主题语言特质
     *
     * @return 语言环境
     */
    public static Locale getThemeLocale() {
        Context context = AppContextHolder.getContext();
        // Falls back to Locale.CHINESE when there is no context, resources or configuration.
        if (context != null && context.getResources() != null &&
                context.getResources().getConfiguration() != null) {
            return context.getResources().getConfiguration().locale;
        } else {
            return Locale.CHINESE;
        }
    }

    /**
     * 获取storyboard主题
     *
     * @param storyboard Storyboard对象
     * @return 主题ID
     */
    public static long getThemeId(QStoryboard storyboard) {
        if (storyboard == null) {
            return 0;
        }
        // The property must be a Long or absent, and a missing value gives 0.
        // OperateTargetUtils.getStoryboardKey reads the same property.
        Long themeId = (Long) storyboard.getProperty(16394);
        return themeId != null ? themeId : 0;
    }

    /**
     * 是否有主題封面
     *
     * @param storyboard Storyboard对象
     * @return boolean
     */
    public static boolean hasThemeCover(QStoryboard storyboard) {
        // Only the sub cover (16392) counts; a main cover alone does not make this true.
        return getThemeSubCover(storyboard) != null;
    }

    public static boolean hasExtendedThemeId(QStoryboard storyboard) {
        // The test is strictly greater than 0x0100000000000000 (2^56), so 2^56 itself and negative
        // ids give false.
        return getThemeId(storyboard) > 0x01_00_00_00_00_00_00_00L;
    }

    public static final String TAG = "QEThemeUtil";
}
