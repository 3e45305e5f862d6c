package insets;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

public interface InsetsConsumer {
    /**
     * May return null; the passed payload must be non-null.
     */
    @Nullable ViewPayload consumeInsets(@NonNull ViewPayload insetsCompat);
}
