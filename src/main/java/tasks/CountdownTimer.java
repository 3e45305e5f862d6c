package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import l10.g0_2;
import l10.z_2;
import o10.a_2;
import q10.c_2;

public class CountdownTimer {
    /**
     * One shared slot: starting a second timer overwrites the first subscription without disposing
     * it, and disposeSubscription then stops only the newer one.
     */
    public static c_2 subscription;

    /**
     * Returns the same disposable it stores, so a call can be chained.
     */
    public static c_2 setSubscription(c_2 disposable) {
        subscription = disposable;
        return disposable;
    }

    public static void disposeSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Ticks are delivered through a_2.c(); the listener may be null.
     */
    public static void startTimer(long delay, TickListener tickListener) {
        z_2.g3(delay, TimeUnit.MILLISECONDS).b4(a_2.c()).d(new g0_2<Long>() {
            @Override
            public void onComplete() {
                // Completion and error both dispose the stored subscription, which may by then
                // belong to another timer.
                disposeSubscription();
            }

            @Override
            public void onSubscribe(@NonNull c_2 disposable) {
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
     * Same callbacks as startTimer; only the source built from the delay differs.
     */
    public static void startDelayedTimer(long delay, TickListener tickListener) {
        z_2.P6(delay, TimeUnit.MILLISECONDS).b4(a_2.c()).d(new g0_2<Long>() {
            @Override
            public void onComplete() {
                disposeSubscription();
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
            public void onSubscribe(@NonNull c_2 disposable) {
                setSubscription(disposable);
            }

        });
    }

    public interface TickListener {
        void onTick(long value);
    }
}
