/*
 * Process-wide static slot for the Application. It must be filled through setApplication before
 * getApplication runs, and reading it while unset throws NullPointerException.
 */
package app.media3;

import android.app.Application;

import androidx.annotation.NonNull;

import java.util.Objects;

public class ApplicationHolder {

    public static Application application;

    @NonNull
    public static Application getApplication() {
        return Objects.requireNonNull(application);
    }

    public static void setApplication(@NonNull Application application) {
        ApplicationHolder.application = Objects.requireNonNull(application);
    }

}
