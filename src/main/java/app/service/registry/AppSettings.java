/*
 * Combines the launch-state and theme-service contracts into one settings interface and adds
 * Android version checks as default methods. It exposes the preference key names twice: as
 * interface constants and through a singleton holder class. The static helper observeAppState
 * delegates to the theme service's default night-mode stream.
 */
package app.service.registry;

import com.jallarix.support.annotation.HotObservable;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface AppSettings extends LaunchState, AppThemeService {

    boolean isDarkTheme();

    /** Whether a theme switch needs the app restarted: Android 8 (O) and later. */
    default boolean isNeed8PlusVersion() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    }

    /** Whether the system offers a dark theme: Android 10 (Q) and later. */
    default boolean isDarkThemeEnable() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    /**
     * Holds the same three key strings as the interface constants below, so a renamed key must be
     * changed in both places.
     */
    public static final class AppSettingsKeys {

        @NotNull
        public static final String SYSTEM_THEME_VALUE = "system";

        @NotNull
        public static final String APP_THEME_KEY = "appTheme";

        @NotNull
        public static final String IS_FIRST_LAUNCH_KEY = "isFirstLaunch";

        public static final AppSettingsKeys INSTANCE = new AppSettingsKeys();
    }

    @NotNull
    public static final String SYSTEM_THEME_VALUE = "system";
    @NotNull
    public static final String APP_THEME_KEY = "appTheme";
    @NotNull
    public static final String IS_FIRST_LAUNCH_KEY = "isFirstLaunch";
    public static final AppSettingsKeys KEYS = AppSettingsKeys.INSTANCE;

    public static final class AppSettingsKt {
        @HotObservable(HotObservable.Pattern.BEHAVIOR)
        @NotNull
        public static Observable<Boolean> observeAppState(@NotNull AppSettings appSettings) {
            // The settings object is passed in as the theme service, which works because
            // AppSettings extends AppThemeService.
            return AppThemeService.DefaultImpls.observeNightMode(appSettings);
        }
    }
}
