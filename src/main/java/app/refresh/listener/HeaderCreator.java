package app.refresh.listener;

import android.content.Context;

import androidx.annotation.NonNull;

import app.refresh.api.RefreshHeader;
import app.refresh.api.RefreshLayout;

/**
 * Factory for the header view; implementations must never return null.
 */
public interface HeaderCreator {
    @NonNull
    RefreshHeader createHeader(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}
