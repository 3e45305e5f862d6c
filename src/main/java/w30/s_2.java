package w30;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.internal.Symbol;

@Metadata(bv = {}, d1 = "\0\u0002\n\0\u00a8\u0006\0", d2 = "kotlinx-coroutines-core", k = 2, mv = {1, 6, 0})
public final class s_2 {
    @kotlin.jvm.JvmField
    @NotNull
    public static final Symbol a = new Symbol("NULL");
    @kotlin.jvm.JvmField
    @NotNull
    public static final Symbol b = new Symbol("UNINITIALIZED");
    @kotlin.jvm.JvmField
    @NotNull
    public static final Symbol c = new Symbol("DONE");

    public static void a() {}

    public static void b() {}

    public static void c() {}
}
