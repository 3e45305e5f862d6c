/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.support.Action;
import com.xiaojinzi.component.support.ParameterSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One route request: where from (context or fragment), where to (uri), and the extras and options. */
public class RouterRequest {

    @Nullable
    public final Context context;
    @Nullable
    public final Fragment fragment;
    /** "router://host/path" for hostAndPath(...), or the url given. */
    @NonNull
    public final Uri uri;
    @NonNull
    public final Bundle bundle;
    @Nullable
    public final Integer requestCode;
    @NonNull
    public final List<Integer> intentFlags;
    @Nullable
    public final Action afterStartAction;

    RouterRequest(@NonNull BaseBuilder<?> builder) {
        context = builder.context;
        fragment = builder.fragment;
        uri = builder.buildUri();
        bundle = new Bundle(builder.bundle);
        requestCode = builder.requestCode;
        intentFlags = Collections.unmodifiableList(new ArrayList<>(builder.intentFlags));
        afterStartAction = builder.afterStartAction;
    }

    /** The key of the route tables: host and path, without scheme or query. */
    @NonNull
    public String getHostAndPath() {
        String host = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        return host + path;
    }

    @Nullable
    public Context getRawContext() {
        if (context != null) {
            return context;
        }
        return fragment == null ? null : fragment.getContext();
    }

    @Nullable
    public Activity getRawActivity() {
        Context raw = getRawContext();
        while (raw instanceof ContextWrapper) {
            if (raw instanceof Activity) {
                return (Activity) raw;
            }
            raw = ((ContextWrapper) raw).getBaseContext();
        }
        return null;
    }

    @Nullable
    public Activity getRawOrTopActivity() {
        Activity activity = getRawActivity();
        return activity != null ? activity : Component.getTopActivity();
    }

    @NonNull
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.context = context;
        builder.fragment = fragment;
        builder.url = uri.toString();
        builder.bundle.putAll(bundle);
        builder.requestCode = requestCode;
        builder.intentFlags.addAll(intentFlags);
        builder.afterStartAction = afterStartAction;
        return builder;
    }

    /** Builds a RouterRequest; an interceptor gets one from request.toBuilder(). */
    public static class Builder extends BaseBuilder<Builder> {
        @NonNull
        public RouterRequest build() {
            return buildRequest();
        }
    }

    /** The chainable setters shared by Builder and Navigator. */
    @SuppressWarnings("unchecked")
    public abstract static class BaseBuilder<T extends BaseBuilder<T>> {

        @Nullable
        Context context;
        @Nullable
        Fragment fragment;
        @Nullable
        String url;
        @Nullable
        String hostAndPath;
        final Bundle bundle = new Bundle();
        @Nullable
        Integer requestCode;
        final List<Integer> intentFlags = new ArrayList<>();
        @Nullable
        Action afterStartAction;

        public T hostAndPath(@NonNull String hostAndPath) {
            this.hostAndPath = hostAndPath;
            this.url = null;
            return (T) this;
        }

        public T url(@NonNull String url) {
            this.url = url;
            this.hostAndPath = null;
            return (T) this;
        }

        public T requestCode(@Nullable Integer requestCode) {
            this.requestCode = requestCode;
            return (T) this;
        }

        public T addIntentFlags(@Nullable Integer... flags) {
            if (flags != null) {
                for (Integer flag : flags) {
                    if (flag != null) {
                        intentFlags.add(flag);
                    }
                }
            }
            return (T) this;
        }

        public T afterStartAction(@Nullable Action action) {
            this.afterStartAction = action;
            return (T) this;
        }

        public T putAll(@NonNull Bundle bundle) {
            this.bundle.putAll(bundle);
            return (T) this;
        }

        public T putString(@NonNull String key, @Nullable String value) {
            bundle.putString(key, value);
            return (T) this;
        }

        public T putInt(@NonNull String key, int value) {
            bundle.putInt(key, value);
            return (T) this;
        }

        public T putLong(@NonNull String key, long value) {
            bundle.putLong(key, value);
            return (T) this;
        }

        public T putBoolean(@NonNull String key, boolean value) {
            bundle.putBoolean(key, value);
            return (T) this;
        }

        public T putSerializable(@NonNull String key, @Nullable Serializable value) {
            bundle.putSerializable(key, value);
            return (T) this;
        }

        public T putParcelable(@NonNull String key, @Nullable Parcelable value) {
            bundle.putParcelable(key, value);
            return (T) this;
        }

        @NonNull
        Uri buildUri() {
            if (url != null) {
                return Uri.parse(url);
            }
            if (hostAndPath == null || hostAndPath.isEmpty()) {
                throw new IllegalArgumentException("a route needs hostAndPath(...) or url(...)");
            }
            return Uri.parse("router://" + hostAndPath);
        }

        @NonNull
        RouterRequest buildRequest() {
            Uri uri = buildUri();
            // Query parameters of the url are kept as strings for ParameterSupport.
            if (!uri.getQueryParameterNames().isEmpty()) {
                Bundle query = new Bundle();
                for (String name : uri.getQueryParameterNames()) {
                    query.putString(name, uri.getQueryParameter(name));
                }
                bundle.putBundle(ParameterSupport.KEY_URI_QUERY_BUNDLE, query);
            }
            return new RouterRequest(this);
        }
    }
}
