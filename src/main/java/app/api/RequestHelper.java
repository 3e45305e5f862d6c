/*
 * Runs an RxJava Flowable request off the main thread and passes each result or failure to up to
 * three callbacks. subscribeWithCallbacks wraps the callbacks in a ResultSubscriber. It subscribes
 * upstream on the IO scheduler, observes on the Android main thread and applies
 * ActivityBoundTransformer for the given activity. RequestBuilder collects the same five arguments
 * fluently and hands them to subscribe.
 */
package app.api;

import android.app.Activity;

import androidx.annotation.NonNull;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 网络请求帮助类
 */
public class RequestHelper {

    /**
     * Set once when the class loads, from UrlDefaults.resolve; it is public and mutable, so a
     * later assignment replaces it for every reader.
     */
    public static String defaultBaseUrl = UrlDefaults.resolve("no base url");

    /**
     * Raw-typed entry used by RequestBuilder.execute; it forwards its arguments unchanged through
     * an unchecked call, so no generic type checking happens here.
     */
    public static void subscribe(Activity context, Flowable flowable, ResponseCallback callback,
                                 ResponseCallback callbackExtra, ResponseCallback callbackIO) {
        subscribeWithCallbacks(context, flowable, callback, callbackExtra, callbackIO);
    }

    public static <T> void subscribeWithCallbacks(final Activity context, Flowable<T> flowable,
                                                  @NonNull final ResponseCallback<T> callback, @NonNull final ResponseCallback<T> callbackExtra,
                                                  @NonNull final ResponseCallback<T> callbackIO) {

        ResultSubscriber<T> subscriber = new ResultSubscriber<T>() {

            @Override
            public void onFailure(final String message) {
                // callbackIO is posted to the IO scheduler and this call returns at once, so it
                // may run before, during or after callbackExtra and callback. Those two run
                // synchronously, in that order, on the delivering thread.
                if (callbackIO != null) {
                    // 此处切至IO线程回调
                    Flowable.just(true)
                            .observeOn(Schedulers.io())
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    callbackIO.onError(message);
                                }
                            });
                }

                if (callbackExtra != null) {
                    callbackExtra.onError(message);
                }
                if (callback != null) {
                    callback.onError(message);
                }
                if (isDisposed())
                    dispose();
            }

            @Override
            public void onSuccess(final T t) {
                // The same t is captured for the IO callback, so one object reaches all three
                // callbacks and may be read from two threads at the same time.
                if (callbackIO != null) {
                    // 此处切至IO线程回调
                    Flowable.just(true)
                            .observeOn(Schedulers.io())
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    Thread.currentThread().getName();
                                    callbackIO.onSuccess(t);
                                }
                            });
                }

                if (callbackExtra != null) {
                    callbackExtra.onSuccess(t);
                }
                if (callback != null) {
                    callback.onSuccess(t);
                }
                if (isDisposed())
                    dispose();
            }
        };

        // observeOn comes after subscribeOn, so the request runs on an IO thread while onSuccess
        // and onFailure, and with them callbackExtra and callback, run on the Android main thread.
        // The transformer is applied after that switch.
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new ActivityBoundTransformer<T>(context))
                .subscribe(subscriber);
    }

    /**
     * Mutable fluent holder for the arguments of subscribe; each setter returns this, and nothing
     * is checked until execute.
     */
    public static class RequestBuilder<T> {
        public Activity activity;
        public Flowable<T> flowable;
        public ResponseCallback<T> callback;
        public ResponseCallback<T> callbackExtra;
        public ResponseCallback<T> callbackIO;

        /**
         * Shortcut for a flowable plus one main callback; activity, callbackExtra and callbackIO
         * stay null until set.
         */
        public static <T> RequestBuilder<T> of(Flowable<T> observable, ResponseCallback<T> callback) {
            return new RequestBuilder<T>()
                    .setFlowable(observable)
                    .setCallback(callback);
        }

        public RequestBuilder<T> setActivity(final Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Only flowable is required, and a missing one fails before any subscription; a null
         * activity or null callbacks are passed straight through.
         */
        public void execute() {
            if (flowable == null) {
                throw new RuntimeException("flowable can not be NULL !");
            }
            subscribe(activity, flowable, callback, callbackExtra, callbackIO);
        }

        public final RequestBuilder<T> setFlowable(final Flowable<T> flowable) {
            this.flowable = flowable;
            return this;
        }

        public final RequestBuilder<T> setCallback(final ResponseCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public RequestBuilder<T> setCallbackExtra(final ResponseCallback<T> callbackExtra) {
            this.callbackExtra = callbackExtra;
            return this;
        }

        public RequestBuilder<T> setCallbackIO(final ResponseCallback<T> callbackIO) {
            this.callbackIO = callbackIO;
            return this;
        }
    }
}
