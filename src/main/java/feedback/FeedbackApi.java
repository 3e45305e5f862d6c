package feedback;

import feedback.model.AppInfo;
import feedback.model.FeedbackUiConfig;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        bv = {},
        k = 1,
        mv = {1, 4, 0},
        d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\b\u0010\u0005\u001a\u00020\u0004H&J\n\u0010\u0007\u001a\u0004\u0018\u00010\u0006H&\u00a8\u0006\b"},
        d2 = {"Lkt/c;", "", "Lnt/b;", "c", "Lnt/a;", "a", "Lkt/e;", "b", "feedback_release"}
)
public interface FeedbackApi {
    @NotNull
    AppInfo getSession();

    @NotNull
    FeedbackUiConfig getLogger();

    @Nullable
    FeedbackService getSettings();
}
