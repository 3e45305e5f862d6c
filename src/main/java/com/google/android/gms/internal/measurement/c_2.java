/*
 * Keeps a current b_2 in a, a working copy in b, and a list c of b_2 entries that e appends to.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class c_2 {
    public b_2 a;
    public b_2 b;
    public final List c;

    public c_2() {
        a = new b_2("", 0L, null);
        b = new b_2("", 0L, null);
        c = new ArrayList();
    }

    public c_2(b_2 entry) {
        a = entry;
        b = entry.clone();
        c = new ArrayList();
    }

    public final b_2 a() {
        return a;
    }

    public final b_2 b() {
        return b;
    }

    public final List c() {
        return c;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The copy's b is a fresh clone of a, not of b, and every entry in c is cloned one by one.
        c_2 copy = new c_2(a.clone());
        for (b_2 entry : (List<b_2>) c) {
            copy.c.add(entry.clone());
        }
        return copy;
    }

    /**
     * Only b changes; a and c stay as they are.
     */
    public final void f(b_2 entry) {
        b = entry;
    }

    /**
     * Replaces a, sets b to a clone of it and empties c.
     */
    public final void d(b_2 entry) {
        a = entry;
        b = entry.clone();
        c.clear();
    }

    public final void e(String name, long time, Map params) {
        c.add(new b_2(name, time, params));
    }
}
