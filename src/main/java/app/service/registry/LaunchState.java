/*
 * Declares launch readiness as a synchronous flag plus Observable streams for theme changes and
 * first-launch status.
 */
package app.service.registry;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface LaunchState {

    boolean isLaunchReady();

    @NonNull
    @NotNull
    Observable<Boolean> observeThemeChanged();

    @NonNull
    @NotNull
    Observable<Boolean> observeFirstLaunch();
}
