/*
 * Records the app version and start time for each launch in a preference store, keeps the
 * first-open time across launches, and sets launchState by comparing with the record from the
 * previous launch. init must run before the getters and isLaunchState mean anything, and calls
 * after the first one return at once.
 */
package app.runtime;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordeno.mobile.component.utils.AppInfoUtils2;
import com.dordeno.mobile.component.utils.runtime.AppRuntimeModel;

import app.prefs.PreferenceStore;
import app.prefs.PrefsFactory;

/**
 * App运行状态
 *
 */

public class AppRuntimeState {

    /**
     * Left as the value when a valid previous record exists with the same version name.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_FIRST_OPEN = 1;
    //当前若运行的版本进行过更新处理之后，版本状态变更为STATE_VERSION_UPDATE
    public static final int STATE_VERSION_UPDATE = 2;
    public static final String PREF_NAME = "App_RuntimeSp";

    @LaunchState
    public static int launchState;

    public static boolean initialized;
    /**
     * Stays 0 on a first open, because it is only set from a valid previous record.
     */
    public static long previousStartTime;
    public static long firstOpenTime;


    public static long getFirstOpenTime() {
        return firstOpenTime;
    }


    public static long getPreviousStartTime() {
        return previousStartTime;
    }


    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        PreferenceStore prefs = PrefsFactory.createPrefs(context, PREF_NAME);
        // The JSON record is stored under a key equal to the store name. A missing record gives
        // null, and Gson's fromJson returns null for a null string, which counts as invalid.
        String liveData = prefs.getString(PREF_NAME, null);

        AppRuntimeModel preModel = new Gson().fromJson(liveData, AppRuntimeModel.class);

        AppRuntimeModel model = new AppRuntimeModel();
        model.versionName = AppInfoUtils2.getVersionName(context);
        model.versionCode = AppInfoUtils2.getVersionCode(context);
        model.startTime = System.currentTimeMillis();
        boolean isPreModelInvalid = isModelInvalid(preModel);
        model.firstOpenTime = isPreModelInvalid ? System.currentTimeMillis() : preModel.firstOpenTime;
        firstOpenTime = model.firstOpenTime;
        // The new record is written before the comparison, so the next launch compares against
        // this one.
        prefs.putString3(PREF_NAME, new Gson().toJson(model));


        if (isPreModelInvalid) {
            launchState = STATE_FIRST_OPEN;
        } else {
            previousStartTime = preModel.startTime;
            // Only versionName is compared, so a new versionCode with the same name leaves the
            // state unchanged.
            if (!preModel.versionName.equals(model.versionName)) {
                launchState = STATE_VERSION_UPDATE;
            }
        }
    }


    public static boolean isLaunchState(@LaunchState int state) {
        return launchState == state;
    }


    /**
     * A record is invalid when it is null, has a zero start time, has a version code of 0 or less,
     * or has an empty version name.
     */
    public static boolean isModelInvalid(AppRuntimeModel preModel) {
        return preModel == null ||
                preModel.startTime == 0 ||
                preModel.versionCode <= 0 ||
                TextUtils.isEmpty(preModel.versionName);
    }

    public @interface LaunchState {
    }

}
