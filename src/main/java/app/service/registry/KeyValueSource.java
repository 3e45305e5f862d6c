/*
 * Declares asynchronous key/value reads as RxJava Single results, with string values wrapped in an
 * Optional, plus a Completable for a given key.
 */
package app.service.registry;

import app.media.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

import io.reactivex.annotations.CheckReturnValue;

import org.jetbrains.annotations.Nullable;

public interface KeyValueSource {

    @CheckReturnValue
    @NotNull
    Single<Integer> getInt(@NotNull String key, int defaultValue);

    @CheckReturnValue
    @NotNull
    Single<Optional<String>> getString(@NotNull String key, @Nullable String defaultValue);

    @NotNull
    Completable observeValue(@NotNull String key, @Nullable String defaultValue);

    public static final class KeyValueSourceKt {
        /**
         * Applies Kotlin-style default arguments: if bit 2 of defaultsMask is set, the passed
         * defaultValue is ignored. For example, mask 2 with defaultValue 5 reads with
         * Integer.MIN_VALUE. A non-null superCallMarker throws.
         */
        public static Single getIntWithDefaults(KeyValueSource source, String key, int defaultValue, int defaultsMask, Object superCallMarker) {
            if(superCallMarker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInt");

            return source.getInt(key, (defaultsMask & 2) != 0
                ? Integer.MIN_VALUE
                : defaultValue);
        }
    }
}
