package app.service.registry;

import androidx.annotation.NonNull;

import l10.z_2;

import org.jetbrains.annotations.NotNull;

/**
 * Launch readiness, with streams for theme changes and first launch.
 */
public interface LaunchState {

    boolean isLaunchReady();

    @NonNull
    @NotNull
    z_2<Boolean> observeThemeChanged();

    @NonNull
    @NotNull
    z_2<Boolean> observeFirstLaunch();
}
