package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class CountdownTimer {
    /**
     * One shared slot: starting a delayed timer overwrites the previous subscription without disposing
     * it, and disposeSubscription then stops only the newer one.
     */
    public static Disposable subscription;

    /**
     * Returns the same disposable it stores, so a call can be chained.
     */
    public static Disposable setSubscription(Disposable disposable) {
        subscription = disposable;
        return disposable;
    }

    public static void disposeSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Ticks are delivered through AndroidSchedulers.mainThread(); the listener may be null.
     */
    public static void startTimer(long delay, TickListener tickListener) {
        Observable.interval(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onComplete() {
                // Completion and error both dispose the stored subscription, which may by then
                // belong to another timer.
                disposeSubscription();
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                disposeSubscription();
                setSubscription(disposable);
            }

            @Override
            public void onNext(@NonNull Long value) {
                if (tickListener != null) {
                    tickListener.onTick(value);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                disposeSubscription();
            }
        });
    }

    /**
     * Callbacks mirror startTimer, except completion only disposes the slot while it still holds
     * this timer's subscription; the source is built from the delay.
     */
    public static void startDelayedTimer(long delay, TickListener tickListener) {
        Observable.timer(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            private Disposable own;

            @Override
            public void onComplete() {
                if (subscription == own) {
                    disposeSubscription();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                disposeSubscription();
            }

            @Override
            public void onNext(@NonNull Long value) {
                if (tickListener != null) {
                    tickListener.onTick(value);
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                own = setSubscription(disposable);
            }

        });
    }

    public interface TickListener {
        void onTick(long value);
    }
}
