/*
 * Declares one callback, onFooterStart, receiving a non-null RefreshLayout.
 */
package app.listener2;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface FooterStartListener {
    void onFooterStart(@NonNull RefreshLayout refreshLayout);
}
