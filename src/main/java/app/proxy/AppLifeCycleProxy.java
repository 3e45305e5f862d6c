/*
 * Collects application lifecycle objects resolved from ARouter paths. It forwards onCreate and
 * onCreateFinished to each of them in the order they were added. The constructor hands the
 * Application to BaseApplicationLifeCycle before any lifecycle is resolved.
 */
package app.proxy;

import android.app.Application;

import com.dordeno.mobile.component.lifecycle.app.BaseApplicationLifeCycle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AppLifeCycleProxy {
    public static final String TAG = "ProxyApp";

    public List<BaseApplicationLifeCycle> lifeCycles = new ArrayList<>();

    public AppLifeCycleProxy(Application app) {
        BaseApplicationLifeCycle.setApplication(app);
    }

    public void dispatchOnCreate() {
        // Null entries are skipped; the list is public, so it can hold them. Each onCreate is
        // timed with wall-clock milliseconds.
        for (BaseApplicationLifeCycle applicationLifeCycle : lifeCycles) {
            if (applicationLifeCycle != null) {
                long beginTime = System.currentTimeMillis();
                applicationLifeCycle.onCreate();
                long endTime = System.currentTimeMillis();
                long costTime = endTime - beginTime;
                String costMessage = applicationLifeCycle.getClass().getSimpleName() + " onCreate cost = " + costTime + "ms";
            }
        }
    }

    public void dispatchOnCreateFinished() {
        for (BaseApplicationLifeCycle applicationLifeCycle : lifeCycles) {
            if (applicationLifeCycle != null) {
                applicationLifeCycle.onCreateFinished();
            }
        }
    }

    public void addLifeCycles(Collection<String> cycles) {
        for (String cycle : cycles) {
            // Each path goes through ARouter navigation and a null result is dropped. Any non-null
            // object is cast, so one that is not a BaseApplicationLifeCycle throws
            // ClassCastException.
            Object app = com.alibaba.android.arouter.launcher.ARouter.getInstance().build(cycle).navigation();
            if (app != null) {
                lifeCycles.add((BaseApplicationLifeCycle) app);
            }
        }
    }
}
