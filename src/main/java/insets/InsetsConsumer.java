package insets;

import androidx.annotation.NonNull;

import annotation.Nullable2;

public interface InsetsConsumer {
    /**
     * May return null; the passed payload must be non-null.
     */
    @Nullable2 ViewPayload consumeInsets(@NonNull ViewPayload insetsCompat);
}
