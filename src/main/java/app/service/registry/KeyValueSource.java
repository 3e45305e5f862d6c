package app.service.registry;

import app.media.Option;

import l10.a_2;
import l10.i0_2;

import org.jetbrains.annotations.NotNull;

import v00.c_2;

import y50.d_2;

public interface KeyValueSource {

    @c_2
    @NotNull
    i0_2<Integer> getInt(@NotNull String key, int defaultValue);

    @c_2
    @NotNull
    i0_2<Option<String>> getString(@NotNull String key, @d_2 String defaultValue);

    @NotNull
    a_2 observeValue(@NotNull String key, @d_2 String defaultValue);

    public static final class KeyValueSourceKt {
        /**
         * Bit 2 of defaultsMask means the caller left defaultValue out; Integer.MIN_VALUE then
         * acts as the default. Any non-null superCallMarker is rejected.
         */
        public static i0_2 getIntWithDefaults(KeyValueSource source, String key, int defaultValue, int defaultsMask, Object superCallMarker) {
            if(superCallMarker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInt");

            return source.getInt(key, (defaultsMask & 2) != 0
                ? Integer.MIN_VALUE
                : defaultValue);
        }
    }
}
