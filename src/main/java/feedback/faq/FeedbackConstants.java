package feedback.faq;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004"
        , d2 = {"Lrt/a;", "", "<init>", "()V", "feedback_release"}, k = 1, mv = {1, 4, 0})
public final class FeedbackConstants {
    @NotNull
    public static final String primaryId = "62007";
    @NotNull
    public static final String secondaryId = "62006";

    public static final FeedbackConstants INSTANCE = new FeedbackConstants();

}
