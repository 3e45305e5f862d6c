package location.services;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.location.w0_2;
import com.google.android.gms.internal.location.z_2;

/** The entry point of the Activity Recognition API. */
public class ActivityRecognition {

    /**
     * The key and builder pair the API with the z_2 client; API below uses both, so they must be
     * initialised before it.
     */
    public static final Api.ClientKey<z_2> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api.AbstractClientBuilder<z_2, Api.ApiOptions.NoOptions> CLIENT_BUILDER = new ActivityRecognitionClientBuilder();

    /**
     * @see ActivityRecognitionClient
     *
     * @param context, The context used to connect the client to Google Play Services
     * @return A new {@link ActivityRecognitionClient} instance using the given {@link Context}
     */
    @NonNull
    public static ActivityRecognitionClient getClient(@NonNull Context context) {
        return new ActivityRecognitionClient(context);
    }

    /**
     * @see ActivityRecognitionClient
     *
     * @param activity, The activity used to connect the client to Google Play Services
     * @return A new {@link ActivityRecognitionClient} instance using the given {@link Activity}
     */
    @NonNull
    public static ActivityRecognitionClient getClient(@NonNull Activity activity) {
        return new ActivityRecognitionClient(activity);
    }

    /**
     * Declared after CLIENT_BUILDER and CLIENT_KEY because static fields initialise in textual
     * order; moving it above would pass nulls.
     */
    @NonNull
    public static final Api<Api.ApiOptions.NoOptions>  API = new Api<>("ActivityRecognition.API", CLIENT_BUILDER, CLIENT_KEY);

    @NonNull
    @Deprecated
    public static final ActivityRecognitionApi LEGACY_API = new w0_2();

    @NonNull
    public static final String FEATURE_ID = "activity_recognition";

}
