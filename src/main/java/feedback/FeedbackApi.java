/*
 * Contract that exposes three values; two are declared never null and the FeedbackService one may
 * be null.
 */
package feedback;

import feedback.model.AppInfo;
import feedback.model.FeedbackUiConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FeedbackApi {
    @NotNull
    AppInfo getSession();

    @NotNull
    FeedbackUiConfig getLogger();

    @Nullable
    FeedbackService getSettings();
}
