/*
 * Like an insets listener, but with a non-null view and insets and a result that may be null.
 */
package insets;

import androidx.core.view.WindowInsetsCompat;
import android.view.View;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

public interface ViewInsetsListener {
    @Nullable WindowInsetsCompat onApplyViewInsets(@NonNull View view, @NonNull WindowInsetsCompat insetsCompat);
}
