/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.support;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Reads a route's parameters: first the extras put on the request, then the query parameters
 * of its url, which the router keeps as strings in a Bundle under {@link #KEY_URI_QUERY_BUNDLE}.
 */
public class ParameterSupport {

    public static final String KEY_URI_QUERY_BUNDLE = "_componentQueryBundle";

    private ParameterSupport() {
    }

    @Nullable
    private static Bundle extras(@Nullable Intent intent) {
        return intent == null ? null : intent.getExtras();
    }

    @Nullable
    private static String query(@Nullable Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        Bundle queryBundle = bundle.getBundle(KEY_URI_QUERY_BUNDLE);
        return queryBundle == null ? null : queryBundle.getString(key);
    }

    @Nullable
    public static String getString(@Nullable Intent intent, String key) {
        return getString(extras(intent), key);
    }

    @Nullable
    public static String getString(@Nullable Bundle bundle, String key) {
        return getString(bundle, key, null);
    }

    @Nullable
    public static String getString(@Nullable Bundle bundle, String key, @Nullable String defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }
        if (bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        String value = query(bundle, key);
        return value == null ? defaultValue : value;
    }

    @Nullable
    public static Long getLong(@Nullable Intent intent, String key) {
        return getLong(extras(intent), key, null);
    }

    @Nullable
    public static Long getLong(@Nullable Intent intent, String key, @Nullable Long defaultValue) {
        return getLong(extras(intent), key, defaultValue);
    }

    @Nullable
    public static Long getLong(@Nullable Bundle bundle, String key, @Nullable Long defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }
        if (bundle.containsKey(key)) {
            Object value = bundle.get(key);
            return value instanceof Number ? ((Number) value).longValue() : defaultValue;
        }
        String value = query(bundle, key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Nullable
    public static <T extends Parcelable> T getParcelable(@Nullable Intent intent, String key) {
        Bundle bundle = extras(intent);
        return bundle == null ? null : bundle.<T>getParcelable(key);
    }
}
