package app.refresh.listener;

import android.content.Context;

import androidx.annotation.NonNull;

import app.refresh.api.RefreshLayout;

public interface ViewInitializer {
    /**
     * Both arguments are declared non-null, so implementations need not check them.
     */
    void initialize(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}
