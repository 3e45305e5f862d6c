// Stand-in: Firebase Remote Config (com.google.firebase:firebase-config is not served here). Only the
// members this app calls; there is no remote project, so a fetch completes with nothing new and every
// key reads as the empty string, the library's value for a key that has no value.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The interval is ignored and no server is contacted, unlike the library, which fetches once
     * the interval has passed.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        return "";
    }
}
