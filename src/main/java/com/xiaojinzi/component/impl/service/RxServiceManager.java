/*
 * Gives RxJava access to services from ServiceManager. with returns a Single that, on each
 * subscription, looks the service up and emits a proxy around it. The proxy forwards every
 * interface call to the real object by reflection. When the method's declared return type is
 * exactly Single, Observable, Flowable, Maybe or Completable, the proxy attaches onErrorResumeNext
 * so that any stream error arrives wrapped in RxJavaException. Failures of the call itself, before
 * a stream exists, are thrown as ServiceInvokeException instead.
 */
package com.xiaojinzi.component.impl.service;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.error.RxJavaException;
import com.xiaojinzi.component.error.ServiceInvokeException;
import com.xiaojinzi.component.error.ServiceNotFoundException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;

import org.reactivestreams.Publisher;

import io.reactivex.functions.Function;

/**
 * This is a static-only helper; the private constructor keeps it from being instantiated.
 */
public class RxServiceManager {

    private RxServiceManager() {

    }

    @NonNull
    private static <T> T proxy(@NonNull Class<T> serviceType, T serviceImpl) {
        return (T) Proxy.newProxyInstance(serviceType.getClassLoader(), new Class[]{serviceType}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                try {
                    Class<?> returnType = method.getReturnType();
                    int RETURN_TYPE_UNKNOWN = -1;
                    int RETURN_TYPE_OBSERVABLE = 1;
                    int RETURN_TYPE_OBSERVABLE3 = 2;
                    int RETURN_TYPE_FLOWABLE = 3;
                    int RETURN_TYPE_MAYBE = 4;
                    int RETURN_TYPE_EFFECT = 5;
                    int returnType2 = RETURN_TYPE_UNKNOWN;
                    // Matching uses ==, so only these exact five classes are recognized. A method
                    // declared to return a related type such as SingleSource keeps its result
                    // unwrapped. For example, a method returning Observable sets returnType2 to
                    // RETURN_TYPE_OBSERVABLE3 (2) and takes the Observable branch below.
                    if (returnType == Single.class) {
                        returnType2 = RETURN_TYPE_OBSERVABLE;
                    }
                    if (returnType == Observable.class) {
                        returnType2 = RETURN_TYPE_OBSERVABLE3;
                    }
                    if (returnType == Flowable.class) {
                        returnType2 = RETURN_TYPE_FLOWABLE;
                    }
                    if (returnType == Maybe.class) {
                        returnType2 = RETURN_TYPE_MAYBE;
                    }
                    if (returnType == Completable.class) {
                        returnType2 = RETURN_TYPE_EFFECT;
                    }
                    // errors of reactive results are wrapped in RxJavaException
                    Object result = method.invoke(serviceImpl, args);
                    // If a method of one of the five types returns null, onErrorResumeNext is
                    // called on a null reference. The resulting NullPointerException is caught
                    // below and becomes a ServiceInvokeException.
                    if (returnType2 == RETURN_TYPE_OBSERVABLE) {
                        result = ((Single<Object>) result).onErrorResumeNext(
                                new Function<Throwable, SingleSource<Object>>() {
                                    @Override
                                    public SingleSource<Object> apply(final Throwable throwable) throws Exception {
                                        return Single.error(new RxJavaException(throwable));
                                    }
                                }
                        );
                    } else if (returnType2 == RETURN_TYPE_OBSERVABLE3) {
                        result = ((Observable<Object>) result).onErrorResumeNext(new Function<Throwable, ObservableSource<Object>>() {
                            @Override
                            public ObservableSource<Object> apply(Throwable throwable) throws Exception {
                                return Observable.error(new RxJavaException(throwable));
                            }
                        });
                    } else if (returnType2 == RETURN_TYPE_FLOWABLE) {
                        result = ((Flowable<Object>) result).onErrorResumeNext(
                                new Function<Throwable, Publisher<?>>() {
                                    @Override
                                    public Publisher<?> apply(final Throwable throwable) throws Exception {
                                        return Flowable.error(new RxJavaException(throwable));
                                    }
                                }
                        );
                    } else if (returnType2 == RETURN_TYPE_MAYBE) {
                        result = ((Maybe<Object>) result).onErrorResumeNext(
                                new Function<Throwable, MaybeSource<Object>>() {
                                    @Override
                                    public MaybeSource<Object> apply(final Throwable throwable) throws Exception {
                                        return Maybe.error(new RxJavaException(throwable));
                                    }
                                }
                        );
                    } else if (returnType2 == RETURN_TYPE_EFFECT) {
                        result = ((Completable) result).onErrorResumeNext(
                               new Function<Throwable, CompletableSource>() {
                                    @Override
                                    public CompletableSource apply(final Throwable throwable) throws Exception {
                                        return Completable.error(new RxJavaException(throwable));
                                    }
                                }
                        );
                    }
                    return result;
                } catch (Exception e) {
                    // Any Exception from the reflective call is wrapped here, including an
                    // InvocationTargetException carrying the exception the service itself threw.
                    // Errors are not caught and pass through unchanged.
                    throw new ServiceInvokeException(e);
                }
            }
        });
    }

    @NonNull
    public static <T> Single<T> with(@NonNull final Class<T> tClass) {
        // Single.create defers the lookup: nothing happens when with is called, and every
        // subscription runs ServiceManager.get again and builds a new proxy.
        return Single.create(new SingleOnSubscribe<T>() {
            @Override
            public void subscribe(SingleEmitter<T> emitter) throws Exception {
                try {
                    T result = ServiceManager.get(tClass);
                    // A null lookup becomes a ServiceNotFoundException carrying the class name,
                    // and the catch below turns it into onError.
                    if (result == null) {
                        throw new ServiceNotFoundException(tClass.getName());
                    }
                    // The disposed checks skip emitting to a subscriber that has already gone
                    // away, on both the success path and the error path.
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onSuccess(proxy(tClass, result));
                } catch (Exception e) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onError(e);
                }
            }
        });
    }

}
