package insets;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

public interface ViewInsetsListener {
    /**
     * May return null; both arguments must be non-null.
     */
    @Nullable ViewPayload onApplyViewInsets(@NonNull View view, @NonNull ViewPayload insetsCompat);
}
