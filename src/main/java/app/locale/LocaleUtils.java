/*
 * Builds a language_country tag from a locale, dropping any script part after the second segment.
 */
package app.locale;

import java.util.Locale;

public class LocaleUtils {

    public static String getCurrentLocaleTag() {
        return getLocaleTag(null);
    }

    /**
     * 获取规范化的语言环境Tag，传入为空时使用默认语言环境
     *
     * @return en_US
     */
    public static String getLocaleTag(Locale mLocal) {
        Locale locale = mLocal != null ? mLocal : Locale.getDefault();
        String tag = locale.toString();
        String[] tags = tag.split("_");
        // For example, "zh_CN_#Hans" splits into three parts and becomes "zh_CN", while "en" and
        // "en_US" pass through unchanged.
        if (tags.length > 2) {
            //如: en_US_#Hans 只取前两个
            tag = tags[0] + "_" + tags[1];
        }
        return tag;
    }
}
