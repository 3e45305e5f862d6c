/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.support;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/** One instance per Condition class, built on first use. */
public class ConditionCache {

    private static final Map<Class<? extends Condition>, Condition> CACHE = new HashMap<>();

    private ConditionCache() {
    }

    @NonNull
    public static synchronized <T extends Condition> T getByClass(@NonNull Class<T> clazz) {
        Condition condition = CACHE.get(clazz);
        if (condition == null) {
            try {
                condition = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("can't create condition " + clazz.getName(), e);
            }
            CACHE.put(clazz, condition);
        }
        return clazz.cast(condition);
    }
}
