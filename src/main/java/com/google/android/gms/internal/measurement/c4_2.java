/*
 * Builds a root scope c holding require, an internal.platform factory and a counter at 0.0, then
 * evaluates arrays of statements against it.
 */
package com.google.android.gms.internal.measurement;

public final class c4_2 {
    public final y_2 a = new y_2();
    public final d5_2 c = new d5_2(null, a);
    public final d5_2 b = c.a();

    public final e8_2 d = new e8_2();

    public c4_2() {
        c.g("require", new xg_2(d));

        d.a("internal.platform", zg_2::new);

        c.g("runtime.counter", new i_2(0.0));
    }

    /**
     * Returns the last statement's result, or q_2.w when no statements are given; r_2 and p_2
     * results are passed through a.a with the given scope.
     */
    public final q_2 a(d5_2 scope, c6_2... statements) {
        q_2 result = q_2.w;
        for (c6_2 statement : statements) {
            result = f7_2.a(statement);

            e6_2.c(c);

            if (result instanceof r_2 || result instanceof p_2) {
                result = a.a(scope, result);
            }
        }
        return result;
    }
}
