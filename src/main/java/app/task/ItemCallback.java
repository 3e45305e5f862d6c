/*
 * Callback interface delivering one non-null ParamsWrapper item through onItem.
 */
package app.task;

import org.jetbrains.annotations.NotNull;

import app.common3.ParamsWrapper;

/**
 * 用于返单个item的callback
 */

public interface ItemCallback {
    void onItem(@NotNull ParamsWrapper item);
}
