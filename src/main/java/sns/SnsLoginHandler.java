/*
 * Base class for a social-login provider: login() stores the request and its listener, then routes
 * to a web-UI or in-app flow, while authorize() stores a listener and hands off to the subclass.
 * Subclasses implement in-app login, authorization and activity-result handling, and can read the
 * fields that the final methods set before delegating.
 */
package sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.share2.ShareCallback;

public abstract class SnsLoginHandler {
    public static final String KEY_UID = "uid";
    public static final String KEY_INS_LG_ID = "ins_lg_id";
    public static final String KEY_ACCESS_TOKEN = "accesstoken";
    public static final String KEY_REFRESH_TOKEN = "refreshtoken";
    public static final String KEY_NAME = "name";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_EXPIRED_TIME = "expiredtime";
    public static final String KEY_UPDATE_TIME = "updatetime";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_UNION_ID = "unionid";
    public static final String KEY_EXTRA = "extra";
    public Context appContext;
    public SnsAuthData authData;
    public SnsAuthListener authListener;
    public ShareCallback eventListener;

    /**
     * Keeps the application context of whatever context is passed, not the passed context itself.
     */
    public SnsLoginHandler(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public abstract void loginInApp(Activity activity);

    /**
     * Does nothing by default, so a login with forceWebLogin set is a no-op unless a subclass
     * overrides this.
     */
    public void loginWithUi(Activity activity) {
    }

    public abstract void authorizeInApp(Context context, int snsType);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void init(Context context) {
    }

    public boolean requiresWebAuth() {
        return false;
    }

    /**
     * authData and authListener are set before dispatch so the chosen flow can read them; a null
     * snsAuthData throws a NullPointerException.
     */
    public final void login(Activity activity, SnsAuthData snsAuthData) {
        this.authData = snsAuthData;
        this.authListener = snsAuthData.listener;
        if (snsAuthData.forceWebLogin) {
            this.loginWithUi(activity);
        } else {
            this.loginInApp(activity);
        }

    }

    /**
     * The listener is stored before init runs, so init can already use it.
     */
    public final void setEventListener(Context context, ShareCallback listener) {
        this.eventListener = listener;
        this.init(context);
    }

    public final void authorize(Context context, int snsType, SnsAuthListener listener) {
        this.authListener = listener;
        this.authorizeInApp(context, snsType);
    }
}
