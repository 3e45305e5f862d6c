/*
 * Resolves route strings into BaseSplashInit objects and runs them in two phases. runInBackground
 * calls each object's onSyncBackgroundTask in order on a new thread named SplashBackgroundTask and
 * then notifies the callback. initAll calls onCreate on the caller's thread. Both phases read
 * splashInits, so loadSplashInits is expected to finish first.
 */
package splash;

import com.dordeno.mobile.component.lifecycle.splash.BaseSplashInit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SplashInitializer {
    public static final String TAG = "ProxyApp";
    public List<BaseSplashInit> splashInits = new ArrayList<>();

    public void loadSplashInits(Collection<String> splashInitClassList) {
        for (String item : splashInitClassList) {
            // A navigation result that is not a BaseSplashInit throws ClassCastException here.
            BaseSplashInit splashInitObj = (BaseSplashInit) router.Router.getInstance().build(item).navigation();
            if (splashInitObj == null) {
                continue;
            }
            splashInits.add(splashInitObj);
        }
    }

    public void runInBackground(final SplashCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (BaseSplashInit lifecycle : splashInits) {
                    if (lifecycle == null) continue;

                    long costTime = System.currentTimeMillis();
                    lifecycle.onSyncBackgroundTask();

                    costTime = System.currentTimeMillis() - costTime;
                    // the cost message is built but never logged
                    new StringBuilder().append(lifecycle.getClass().getSimpleName()).append(" onCreate cost = ").append(costTime).append("ms");
                }
                // This runs on the background thread after every task has returned, and a null
                // callback is allowed.
                if (callback != null) callback.onFinished();
            }
        }, "SplashBackgroundTask").start();
    }

    public void initAll() {
        for (BaseSplashInit lifecycle : splashInits) {
            if (lifecycle == null) continue;

            long costTime = System.currentTimeMillis();
            lifecycle.onCreate();

            costTime = System.currentTimeMillis() - costTime;
            // the cost message is built but never logged
            new StringBuilder().append(lifecycle.getClass().getSimpleName()).append(" onCreate cost = ").append(costTime).append("ms");
        }
    }
}
