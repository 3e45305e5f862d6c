/*
 * Declares a source that publishes activity lifecycle events as an RxJava Observable stream.
 */
package app.service.registry;

import androidx.annotation.NonNull;

import com.dordeno.jallarix.base.bean.ActivityLifecycleBean;

import io.reactivex.Observable;

public interface ActivityLifecycleProvider {

    @NonNull
    Observable<ActivityLifecycleBean> observeLifecycle();
}
