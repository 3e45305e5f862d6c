package w30;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {}, d1 = "\0\u0002\n\0\u00a8\u0006\0", d2 = "kotlinx-coroutines-core", k = 2, mv = {1, 6, 0})
public final class b_2 {
    @kotlin.jvm.JvmField
    @NotNull
    public static final Continuation<Unit>[] a = new Continuation[0];

    public static void a() {}
}
