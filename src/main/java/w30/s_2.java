package w30;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

import x30.q0_2;

@Metadata(bv = {}, d1 = "\0\u0002\n\0\u00a8\u0006\0", d2 = "kotlinx-coroutines-core", k = 2, mv = {1, 6, 0})
public final class s_2 {
    @c30.e_2
    @NotNull
    public static final q0_2 a = new q0_2("NULL");
    @c30.e_2
    @NotNull
    public static final q0_2 b = new q0_2("UNINITIALIZED");
    @c30.e_2
    @NotNull
    public static final q0_2 c = new q0_2("DONE");

    public static void a() {}

    public static void b() {}

    public static void c() {}
}
