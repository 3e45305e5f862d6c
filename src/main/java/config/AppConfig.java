/*
 * Both getters read live state on every call, so the channel and the country follow whatever the
 * account and route managers hold at that moment.
 */
package config;

import android.text.TextUtils;

import com.dordeno.mobile.platform.route.RouteManager;

import app.media.AccountManager;

/**
 * The app's distribution settings as the feedback module needs them: the channel written into the
 * APK (DEFAULT_CHANNEL for a build that carries none) and the country of the current route.
 */
public final class AppConfig {

    /** Channel of a build that VasDolly wrote no channel into. */
    public static final String DEFAULT_CHANNEL = "GooglePlay";

    /**
     * The constructor is private because only the static getters are meant to be used.
     */
    private AppConfig() {
    }

    public static String getChannel() {
        String channel = AccountManager.getInstance().channel;
        // A null or empty channel yields DEFAULT_CHANNEL.
        return TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
    }

    public static String getCountry() {
        return RouteManager.getInstance().getCountryManager().getCountryCode();
    }
}
