/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.error.NavigationFailException;
import com.xiaojinzi.component.error.TargetActivityNotFoundException;
import com.xiaojinzi.component.impl.interceptor.InterceptorCenter;
import com.xiaojinzi.component.support.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A route being built (Router.with(...)) and, on forward(), run: the global interceptors, then
 * the route's page interceptors (highest priority first), then the start of the target.
 */
public class Navigator extends RouterRequest.BaseBuilder<Navigator> {

    Navigator(@Nullable Context context, @Nullable androidx.fragment.app.Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void forward() {
        forward(null);
    }

    public void forward(@Nullable Callback callback) {
        RouterRequest request;
        try {
            request = buildRequest();
        } catch (Exception e) {
            new Execution(null, callback).onError(e);
            return;
        }
        Execution execution = new Execution(request, callback);
        List<RouterInterceptor> interceptors = new ArrayList<>(Router.globalInterceptors());
        RouterBean bean = RouterCenter.findRouterBean(request);
        try {
            if (bean != null) {
                List<PageInterceptorBean> pageInterceptors = new ArrayList<>(bean.getPageInterceptors());
                Collections.sort(pageInterceptors, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
                for (PageInterceptorBean pageInterceptor : pageInterceptors) {
                    interceptors.add(pageInterceptor.getClassInterceptor() != null
                            ? InterceptorCenter.getByClass(pageInterceptor.getClassInterceptor())
                            : InterceptorCenter.getByName(pageInterceptor.getStringInterceptor()));
                }
            }
        } catch (Exception e) {
            execution.onError(e);
            return;
        }
        interceptors.add(new StartInterceptor(request, bean));
        execution.interceptors = interceptors;
        execution.proceed(0, request);
    }

    /** The last interceptor: starts the target of the route (on the main thread, as every interceptor). */
    private static final class StartInterceptor implements RouterInterceptor {

        private final RouterRequest originalRequest;
        @Nullable
        private final RouterBean bean;

        StartInterceptor(RouterRequest originalRequest, @Nullable RouterBean bean) {
            this.originalRequest = originalRequest;
            this.bean = bean;
        }

        @Override
        public void intercept(@NonNull Chain chain) {
            RouterRequest request = chain.request();
            try {
                start(request);
                chain.callback().onSuccess(new RouterResult(originalRequest, request));
            } catch (Exception e) {
                chain.callback().onError(e);
            }
        }

        private void start(RouterRequest request) throws Exception {
            // A route may be looked up again here: an interceptor can change the path.
            RouterBean target = request.getHostAndPath().equals(originalRequest.getHostAndPath())
                    ? bean : RouterCenter.findRouterBean(request);
            if (target == null) {
                throw new TargetActivityNotFoundException("no route for " + request.uri);
            }
            Context context = request.getRawContext();
            if (context == null) {
                throw new NavigationFailException("the context of the route is null: " + request.uri);
            }
            Intent intent;
            if (target.getCustomerIntentCall() != null) {
                intent = target.getCustomerIntentCall().get(request);
            } else if (target.getTargetClass() != null) {
                intent = new Intent(context, target.getTargetClass());
            } else {
                throw new TargetActivityNotFoundException("route " + request.uri + " has no target");
            }
            intent.putExtras(request.bundle);
            for (Integer flag : request.intentFlags) {
                intent.addFlags(flag);
            }
            Activity activity = request.getRawActivity();
            if (request.fragment == null && activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (request.requestCode == null) {
                if (request.fragment != null) {
                    request.fragment.startActivity(intent);
                } else {
                    context.startActivity(intent);
                }
            } else if (request.fragment != null) {
                request.fragment.startActivityForResult(intent, request.requestCode);
            } else if (activity != null) {
                activity.startActivityForResult(intent, request.requestCode);
            } else {
                throw new NavigationFailException("a request code needs an Activity or a Fragment: " + request.uri);
            }
            if (request.afterStartAction != null) {
                request.afterStartAction.run();
            }
        }
    }

    /** One run of the interceptor chain; it completes once, with success or an error. */
    private static final class Execution implements RouterInterceptor.Callback {

        @Nullable
        private final RouterRequest originalRequest;
        @Nullable
        private final Callback callback;
        List<RouterInterceptor> interceptors = Collections.emptyList();
        private boolean complete;

        Execution(@Nullable RouterRequest originalRequest, @Nullable Callback callback) {
            this.originalRequest = originalRequest;
            this.callback = callback;
        }

        void proceed(int index, RouterRequest request) {
            if (isComplete()) {
                return;
            }
            if (index >= interceptors.size()) {
                onError(new NavigationFailException("the interceptor chain ended without starting " + request.uri));
                return;
            }
            RouterInterceptor interceptor = interceptors.get(index);
            // Interceptors run on the main thread, also when the one before proceeded from another thread.
            Utils.postActionToMainThread(() -> intercept(interceptor, index, request));
        }

        private void intercept(RouterInterceptor interceptor, int index, RouterRequest request) {
            try {
                interceptor.intercept(new RouterInterceptor.Chain() {
                    @NonNull
                    @Override
                    public RouterRequest request() {
                        return request;
                    }

                    @Override
                    public void proceed(@NonNull RouterRequest next) {
                        Execution.this.proceed(index + 1, next);
                    }

                    @NonNull
                    @Override
                    public RouterInterceptor.Callback callback() {
                        return Execution.this;
                    }
                });
            } catch (Exception e) {
                onError(e);
            }
        }

        @Override
        public synchronized boolean isComplete() {
            return complete;
        }

        private synchronized boolean complete() {
            if (complete) {
                return false;
            }
            complete = true;
            return true;
        }

        @Override
        public void onSuccess(@NonNull RouterResult result) {
            if (complete() && callback != null) {
                Utils.postActionToMainThread(() -> {
                    callback.onSuccess(result);
                    callback.onEvent(result, null);
                });
            }
        }

        @Override
        public void onError(@NonNull Throwable error) {
            if (complete() && callback != null) {
                RouterErrorResult errorResult = new RouterErrorResult(originalRequest, error);
                Utils.postActionToMainThread(() -> {
                    callback.onError(errorResult);
                    callback.onEvent(null, errorResult);
                });
            }
        }
    }
}
