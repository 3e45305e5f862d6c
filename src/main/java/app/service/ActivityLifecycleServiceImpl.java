/*
 * Turns Android activity lifecycle callbacks into one RxJava event stream. The constructor
 * registers a single callbacks object on the Application. Each of the seven callbacks wraps its
 * activity and the matching EventEnum constant in an ActivityEvent and pushes it into a shared
 * PublishSubject. observeEvents hands that same subject to every subscriber, so all of them see
 * one hot stream. Nothing is replayed, so a subscriber only receives events fired after it
 * subscribes.
 */
package app.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.velmetix.egm_base.service.ActivityLifecycleService;
import com.xiaojinzi.component.anno.ServiceAnno;

import androidx.annotation.Nullable;

import io.reactivex.Observable;

import io.reactivex.subjects.PublishSubject;

/**
 * ActivityLifecycleService的实现类
 */
@ServiceAnno(ActivityLifecycleService.class)
public class ActivityLifecycleServiceImpl implements ActivityLifecycleService {

    /**
     * A hot subject with no buffer or replay; onNext is called from whatever thread Android runs
     * the lifecycle callbacks on.
     */
    public final PublishSubject<ActivityEvent> eventSubject = PublishSubject.create();
    /**
     * Holds the same instance passed to registerActivityLifecycleCallbacks, which is the reference
     * unregisterActivityLifecycleCallbacks would need.
     */
    public Application.ActivityLifecycleCallbacks activityCallbacks;

    public ActivityLifecycleServiceImpl(@NonNull Application application) {
        // Registration happens in the constructor, so activities already created before this
        // service is built produce no ON_CREATE event.
        application.registerActivityLifecycleCallbacks(activityCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                eventSubject.onNext(new ActivityEvent(activity, EventEnum.ON_CREATE));
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                eventSubject.onNext(new ActivityEvent(activity, EventEnum.ON_DESTROY));
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                eventSubject.onNext(new ActivityEvent(activity, EventEnum.ON_PAUSE));
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                eventSubject.onNext(new ActivityEvent(activity, EventEnum.ON_RESUME));
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
                eventSubject.onNext(new ActivityEvent(activity, EventEnum.ON_SAVE_INSTANCE));
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                eventSubject.onNext(new ActivityEvent(activity, EventEnum.ON_START));
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                eventSubject.onNext(new ActivityEvent(activity, EventEnum.ON_STOP));
            }
        });
    }

    @NonNull
    @Override
    public Observable<ActivityEvent> observeEvents() {
        // The subject itself is returned typed as Observable, so every caller subscribes to the
        // one shared stream and not to a per-caller copy.
        return eventSubject;
    }
}
