/*
 * The static referrer start and the INSTANCE's pending-share report both have empty bodies, so
 * calling either has no effect.
 */
package app.attribution;

import android.content.Context;

/**
 * Stand-in: the Google Play install-referrer reporter is not in the build; it reads and reports nothing.
 */
public class GpReferrerReporter {
    public static final GpReferrerReporter INSTANCE = new GpReferrerReporter();

    public static void startInstallReferrer(Context context) {
    }

    public void reportPendingShare() {
    }
}
