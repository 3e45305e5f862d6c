/*
 * Consumes window insets and returns the remainder; the result may be null.
 */
package insets;

import androidx.core.view.WindowInsetsCompat;
import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

public interface InsetsConsumer {
    @Nullable WindowInsetsCompat consumeInsets(@NonNull WindowInsetsCompat insetsCompat);
}
