/*
 * Inspects and changes the app's locale. It checks whether the JVM default is simplified Chinese,
 * maps short language tags to Locale objects, and writes a Locale into a Context's resource
 * configuration. The Locale from localeFromTag can be passed straight to setLocale.
 */
package com.dordeno.mobile.component.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleUtils {

    /**
     * 判断当前是否为简体中文(zh_CN)环境
     */
    public static boolean isChineseLocale() {
        String locale = getCurrentLocaleTag();
        // Locale.toString joins language and country with an underscore, so "zh_CN" and
        // "zh_CN_#Hans" match while "zh_TW" or a bare "zh" do not.
        return !TextUtils.isEmpty(locale) && locale.startsWith("zh_CN");
    }

    public static String getCurrentLocaleTag() {
        return Locale.getDefault().toString();
    }

    public static Locale localeFromTag(String tag) {
        // A null tag makes the switch throw NullPointerException; matching is exact and
        // case-sensitive, so "EN" or "en-US" fall through to the default.
        switch (tag) {
            case "zh-Hans":
                return Locale.SIMPLIFIED_CHINESE;
            case "en":
                return Locale.US;
            case "zh-Hant":
                return Locale.TRADITIONAL_CHINESE;
            case "ko":
                return Locale.KOREA;
            case "ja":
                return Locale.JAPAN;
            case "es":
                // Languages without a Locale constant are built from the tag plus a fixed country,
                // so "es" becomes es_ES and, further down, "pt" becomes pt_BR.
                return new Locale(tag, "ES");
            case "fr":
                return Locale.FRANCE;
            case "it":
                return Locale.ITALY;
            case "de":
                return Locale.GERMANY;
            case "tr":
                return new Locale(tag, "TR");
            case "pt":
                return new Locale(tag, "BR");
            case "ar":
                return new Locale(tag, "SA");
            case "hi":
                return new Locale(tag, "IN");
            case "id":
                return new Locale(tag, "ID");
            case "th":
                return new Locale(tag, "TH");
            case "fa":
                return new Locale(tag, "IR");
            case "vi":
                return new Locale(tag, "VN");
            case "ru":
                return new Locale(tag, "RU");
            case "ms":
                return new Locale(tag, "MY");
            default:
                // Unknown tags fall back to the JVM default Locale rather than failing.
                return Locale.getDefault();
        }
    }

    public static void setLocale(Context context, Locale locale) {
        Resources resource = context.getResources();
        Configuration config = resource.getConfiguration();
        DisplayMetrics metrics = resource.getDisplayMetrics();
        // Configuration.setLocale exists from API 17; older versions assign the public locale
        // field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The Context returned here is not kept; the change reaches this context's resources
            // through updateConfiguration on the next line.
            context.getApplicationContext().createConfigurationContext(config);
        }
        // Applies the edited configuration together with the current display metrics, so resources
        // loaded afterwards through this Resources object use the new locale.
        resource.updateConfiguration(config, metrics);

    }

}
