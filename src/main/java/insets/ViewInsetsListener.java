package insets;

import android.view.View;

import androidx.annotation.NonNull;

import annotation.Nullable2;

public interface ViewInsetsListener {
    /**
     * May return null; both arguments must be non-null.
     */
    @Nullable2 ViewPayload onApplyViewInsets(@NonNull View view, @NonNull ViewPayload insetsCompat);
}
