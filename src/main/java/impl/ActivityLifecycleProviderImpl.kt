/*
 * Every call returns the one subject held by CommonActivityLifecycleCallback, so all subscribers
 * share a single stream of lifecycle beans.
 */
package impl

import app.media.CommonActivityLifecycleCallback
import app.service.registry.ActivityLifecycleProvider
import com.dordeno.jallarix.base.bean.ActivityLifecycleBean
import io.reactivex.Observable

/**
 * The [ActivityLifecycleProvider] of module-base: the events that the base module's
 * [CommonActivityLifecycleCallback] publishes for every activity.
 */
class ActivityLifecycleProviderImpl : ActivityLifecycleProvider {

    override fun observeLifecycle(): Observable<ActivityLifecycleBean> =
        CommonActivityLifecycleCallback.lifecycleSubject
}
