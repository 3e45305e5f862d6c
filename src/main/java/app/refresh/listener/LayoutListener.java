/*
 * Callback that receives the refresh layout once it is initialized.
 */
package app.refresh.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface LayoutListener {
    void onInitialized(@NonNull RefreshLayout refreshLayout);
}
