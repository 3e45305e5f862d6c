/*
 * A shared INSTANCE whose deferred-link check and report retry both have empty bodies, so calling
 * either has no effect.
 */
package app.attribution;

import android.content.Context;

/**
 * Stand-in: Facebook deferred app-link attribution is not in the build; it finds no link.
 */
public class FacebookMediaSource {
    public static final FacebookMediaSource INSTANCE = new FacebookMediaSource();

    public void checkDeferredLink(Context context) {
    }

    public void retryReport() {
    }
}
