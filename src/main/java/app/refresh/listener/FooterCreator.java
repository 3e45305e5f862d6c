package app.refresh.listener;

import android.content.Context;

import androidx.annotation.NonNull;

import app.refresh.api.RefreshFooter;
import app.refresh.api.RefreshLayout;

/**
 * Factory for the footer view; implementations must never return null.
 */
public interface FooterCreator {
    @NonNull
    RefreshFooter createFooter(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}
