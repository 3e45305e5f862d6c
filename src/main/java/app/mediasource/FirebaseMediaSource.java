/*
 * Resolves a Firebase Dynamic Link and hands it to the media-source manager as a deep-link event.
 * resolveDynamicLink first replays a link cached in storage; otherwise it asks Firebase for the
 * link in the activity's intent and caches what comes back. Both routes end in processDeepLink.
 * The volatile firebaseDisabled flag is shared state: processDeepLink, a failed lookup or a
 * missing Firebase library each set it, and once it is set resolveDynamicLink returns at once.
 */
package app.mediasource;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.dordeno.mobile.platform.mediasource.model.Attribution;
import com.dordeno.mobile.platform.mediasource.model.From;

import app.analytics.ShareAnalytics;
import app.share3.MediaSourceEvent;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

@Deprecated
public class FirebaseMediaSource {
    /**
     * Last resolved link as a string, written by processDeepLink; volatile so a write on one
     * thread is visible to readers on others.
     */
    public static volatile String firebaseDeepLink;
    public static volatile boolean firebaseDisabled;

    public static void skipFirebase() {
        disableFirebase();
    }

    public static void handleDeepLink(Uri deepLink) {
        processDeepLink(deepLink);
    }

    public static void resolveDynamicLink(Activity activity) {
        // Does nothing until the manager has reached its working state, after any earlier outcome
        // has disabled this path, or when there is no activity.
        if (!MediaSourceManager.getInstance().isWorking() || firebaseDisabled || activity == null)
            return;
        try {
            // Referencing the class throws NoClassDefFoundError when the Firebase dynamic-links
            // library is absent at run time; the catch turns that into the disabled flag instead
            // of a crash.
            String simple = FirebaseDynamicLinks.class.getSimpleName();
            new StringBuilder().append("simple = ").append(simple);
            // 只有依赖了firebase解析类才执行，否则关闭功能
        } catch (Throwable e) {
            skipFirebase();
            return;
        }
        try {
            // 读取缓存
            String firebaseLink = MediaSourceManager.getInstance().storage.getFirebaseLinkCache();
            // A cached link from an earlier launch is replayed and reported as cache data, so
            // Firebase is not queried again.
            if (!TextUtils.isEmpty(firebaseLink)) {
                Uri deepLink = Uri.parse(firebaseLink);
                ShareAnalytics.reportCacheData(firebaseLink, Attribution.Firebase.getMediaSourceType());
                processDeepLink(deepLink);
            } else {
                FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(activity.getIntent())
                        .addOnSuccessListener(activity, new com.google.android.gms.tasks.OnSuccessListener<PendingDynamicLinkData>() {
                            @Override
                            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                                Uri deepLink = null;
                                // Firebase passes null when the intent holds no dynamic link; the
                                // null still goes to handleDeepLink, so it is reported as a miss
                                // and the path is disabled.
                                if (pendingDynamicLinkData != null) {
                                    deepLink = pendingDynamicLinkData.getLink();
                                    // 缓存firebaseLink
                                    MediaSourceManager.getInstance().storage.setFirebaseLinkCache(deepLink.toString());
                                    new StringBuilder().append("_MediaSourceFirebase processDynamicLink deepLink : ")
                                            .append(deepLink);
                                }
                                handleDeepLink(deepLink);
                            }
                        })
                        .addOnFailureListener(activity, new com.google.android.gms.tasks.OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // A failed lookup is reported and disables the path, so later
                                // calls do not retry it.
                                ShareAnalytics.reportOriginalInfo(false, From.firebase, "fail");
                                skipFirebase();
                            }
                        });
            }
        } catch (Throwable e) {
            // Any other runtime failure, in storage or in the Firebase call, only disables the
            // path.
            disableFirebase();
        }
    }

    public static void processDeepLink(Uri deepLink) {
        if (null != deepLink) {
            firebaseDeepLink = deepLink.toString();
            MediaSourceManager.getInstance().onDeepLink(new MediaSourceEvent(Attribution.Firebase.getMediaSourceType(), deepLink));
            ShareAnalytics.reportOriginalInfo(true, From.firebase, firebaseDeepLink);
        } else {
            ShareAnalytics.reportOriginalInfo(false, From.firebase, "null");
        }
        // Runs for both null and non-null links, so every attempt, found or not, leaves the path
        // disabled.
        skipFirebase();
    }
    public static void disableFirebase() {
        firebaseDisabled = true;
    }

    /**
     * Probe run from the manager's startServices; it can only disable the path, never enable it.
     */
    public static void checkFirebaseAvailable() {
        try {
            String simple = FirebaseDynamicLinks.class.getSimpleName();
            new StringBuilder().append("simple = ").append(simple);
        } catch (Throwable e) {
            disableFirebase();
        }
    }
}
