package app.refresh.listener;

import androidx.annotation.NonNull;

import app.refresh.api.RefreshLayout;

public interface RefreshListener {
    /**
     * Called with a non-null layout once it reports being ready.
     */
    void onLayoutReady(@NonNull RefreshLayout refreshLayout);
}
