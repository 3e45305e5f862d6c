/*
 * Callback that receives the refresh layout when it is ready.
 */
package app.refresh.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface RefreshListener {
    void onLayoutReady(@NonNull RefreshLayout refreshLayout);
}
