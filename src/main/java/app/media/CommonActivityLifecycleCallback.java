/*
 * Tracks activities and republishes their lifecycle as events when registered as the application's
 * lifecycle callbacks. Each callback feeds two shared trackers: WeakActivityTracker keeps weak
 * references plus one paused flag, while LogFlusher keeps a strong stack. Every callback except
 * save-state then emits an ActivityLifecycleBean on the static lifecycleSubject. On creation, an
 * activity lacking @LaunchPermitted triggers CommonExtendKt.handleUnannotatedActivity unless
 * CommonUtils.skipAnnotationCheck is set or its local class name matches the reboot activity
 * string.
 */
package app.media;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import annotation.LaunchPermitted;

import com.welvilio.face.base.extend.CommonExtendKt;
import com.dordeno.jallarix.base.bean.ActivityLifecycleBean;

import common.CommonUtils;

import io.reactivex.subjects.PublishSubject;

public class CommonActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "ActivityLifecycle";

    /**
     * Shared by all instances; a PublishSubject replays nothing, so a subscriber sees only events
     * emitted after it subscribes.
     */
    public static final PublishSubject<ActivityLifecycleBean> lifecycleSubject = PublishSubject.create();

    @Override
    public void onActivityCreated(Activity activity, Bundle paramBundle) {
        new StringBuilder().append("onActivityCreated = ").append(activity.getClass().getName());

        // 检查 Activity 是否有 @LaunchPermitted 注解
        if (activity.getClass().getAnnotation(LaunchPermitted.class) != null) {
            // 已有注解，无需处理
        } else {
            if (!CommonUtils.skipAnnotationCheck && !((activity.getLocalClassName().equals("com.welvilio.face.base.view.RebootActivity")))) {
                // Activity 缺少注解的处理逻辑
                new StringBuilder().append("activity:").append(activity.getLocalClassName());
                CommonExtendKt.handleUnannotatedActivity();
            }
        }

        // 添加 Activity 到跟踪列表
        WeakActivityTracker.getInstance().addActivity(activity);
        // The activity is now in both trackers; LogFlusher ignores a repeat push of the same
        // instance, WeakActivityTracker does not.
        LogFlusher.getInstance().pushActivity(activity);

        // 发布生命周期事件
        onLifecycleEvent(activity, Lifecycle.Event.ON_CREATE);
    }

    // 发布生命周期事件
    private void onLifecycleEvent(Activity activity, Lifecycle.Event lifecycle) {
        // onNext runs on the thread delivering the callback, so subscribers receive events there
        // unless they switch threads themselves.
        lifecycleSubject.onNext(new ActivityLifecycleBean(activity, lifecycle));
    }

    @Override
    public void onActivityDestroyed(Activity paramActivity) {
        new StringBuilder().append("onActivityDestroyed = ").append(paramActivity.getClass().getName());
        // Both trackers drop the activity before ON_DESTROY is published, so subscribers already
        // see it gone.
        WeakActivityTracker.getInstance().removeActivity(paramActivity);
        LogFlusher.getInstance().removeActivity(paramActivity);
        onLifecycleEvent(paramActivity, Lifecycle.Event.ON_DESTROY);
    }


    @Override
    public void onActivityPaused(Activity paramActivity) {

        // 更新顶部 Activity 的暂停状态
        if (paramActivity.isFinishing()) {
            // A finishing activity leaves the weak tracker at pause and clears the paused flag;
            // LogFlusher still holds it until onActivityDestroyed.
            WeakActivityTracker.getInstance().setTopActivityPaused(false);
            WeakActivityTracker.getInstance().removeActivity(paramActivity);
        } else {
            // The flag is one boolean rather than per activity, so the next resume of any activity
            // clears it.
            WeakActivityTracker.getInstance().setTopActivityPaused(true);
        }

        // 发布 onPause 生命周期事件
        onLifecycleEvent(paramActivity, Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 恢复时标记为未暂停
        WeakActivityTracker.getInstance().setTopActivityPaused(false);

        // 发布 onResume 生命周期事件
        onLifecycleEvent(activity, Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        new StringBuilder().append("onActivitySaveInstanceState = ").append(activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and stop only publish events; neither tracker changes.
        onLifecycleEvent(activity, Lifecycle.Event.ON_START);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        onLifecycleEvent(activity, Lifecycle.Event.ON_STOP);
    }

}
