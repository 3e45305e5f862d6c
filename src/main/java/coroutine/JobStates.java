package coroutine;

import kotlin.Metadata;

@Metadata(bv = {}, k = 2, mv = {1, 6, 0}, d1 = "\0\u0002\n\0\u00a8\u0006\0", d2 = "kotlinx-coroutines-core")
public final class JobStates {
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String STATE_CREATED = "CREATED";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String STATE_RUNNING = "RUNNING";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String STATE_SUSPENDED = "SUSPENDED";
}
