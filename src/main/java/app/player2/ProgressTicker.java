/*
 * Calls TickListener.onTick once a second on the Android main thread, driven by an RxJava
 * interval. One Observer is built and reused for every subscription. Its onSubscribe stores the
 * Disposable so cancelSubscription can end the current run. Errors and completion are ignored.
 */
package app.player2;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ProgressTicker {

    public Observable<Long> ticker;
    public Observer<Long> observer;
    public Disposable subscription;
    public TickListener listener;


    public ProgressTicker(TickListener listener) {
        this.listener = listener;

        observer = new Observer<Long>() {

            @Override
            public void onComplete() {
                // do nothing
            }

            @Override
            public void onError(Throwable e) {
                // do nothing
            }

            // The listener is read on every tick, so setting it to null silences ticks without
            // cancelling.
            @Override
            public void onNext(Long aLong) {
                if (ProgressTicker.this.listener != null) {
                    ProgressTicker.this.listener.onTick();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

                subscription = d;
            }
        };

        // make a ticker
        ticker = Observable.interval(1L, TimeUnit.SECONDS);
    }

    /**
     * Cancelling first means calling this twice replaces the ticking instead of doubling it. The
     * interval first emits one second after subscribing, not at once.
     */
    public void startTicking() {

        cancelSubscription();

        ticker.observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Does nothing when ticking never started or was already disposed.
     */
    public void cancelSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    public interface TickListener {
        void onTick();
    }


}
