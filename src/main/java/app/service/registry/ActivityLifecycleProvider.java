package app.service.registry;

import androidx.annotation.NonNull;

import com.dordeno.jallarix.base.bean.ActivityLifecycleBean;

import l10.z_2;

/**
 * Emits a bean for each activity lifecycle event.
 */
public interface ActivityLifecycleProvider {

    @NonNull
    z_2<ActivityLifecycleBean> observeLifecycle();
}
