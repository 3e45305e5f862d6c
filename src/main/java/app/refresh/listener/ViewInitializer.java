/*
 * Hook that sets up a refresh layout, given the context it lives in.
 */
package app.refresh.listener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface ViewInitializer {
    void initialize(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}
