/*
 * Entry point for social sign-in and social gallery sync across Facebook (28), Google (25) and
 * Instagram (31). Login handlers are created lazily: Google through ensureGoogleSdk, Facebook on
 * the first isLoggedIn call. handleActivityResult forwards results only to handlers that already
 * exist. syncGalleryInfo installs a listener on the shared SnsGalleryManager that relays its
 * events to a SnsGalleryCallback, then starts a 700x700 load for the requested type.
 */
package app.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.dordeno.auth.facebook.SnsFacebook;
import com.dordeno.auth.google.SnsGoogle;
import com.dordeno.jallarix.common.LogUtils;
import com.elnerex.mediasourcelib.model.MSize;
import com.elnerex.mediasourcelib.model.MediaGroupItem;

import androidx.annotation.NonNull;

import gallery.SnsGalleryInfoListener;

import sns.SnsLoginHandler;

public class SnsManager {
    public static final int FACEBOOK_TYPE = 28;
    public static final int GOOGLE_TYPE = 25;
    public static final int INSTAGRAM_TYPE = 31;

    /**
     * Held as the generic handler type. getGoogleToken casts google to SnsGoogle, which holds
     * because ensureGoogleSdk is the only place here that assigns it.
     */
    public SnsLoginHandler facebook;
    public SnsLoginHandler google;
    public SnsLoginHandler instagram;

    public interface SnsGalleryCallback {
        void onFacebookDataReceived(final MediaGroupItem mediaItemList);

        void onFacebookDataFailed();

        void onInstagramDataReceived(final MediaGroupItem mediaItemList);

        void onInstagramDataFailed();
    }

    public interface SnsLoginCallback {
        void onLoginSuccess(int snsType, Bundle result);

        void onLoginFailed(int snsType, int errorCode, String errorMsg);

        void onLoginCancelled(int snsType);
    }

    /**
     * Returns true once a handler exists; any Throwable from building SnsGoogle or setting its
     * photo scope makes it return false. If setGooglePhotoScope throws, google is already
     * assigned, so the next call returns true without retrying the scope.
     */
    public final boolean ensureGoogleSdk(Context appContext) {

        if (google == null) {
            try {
                SnsGoogle snsGoogle = new SnsGoogle(appContext);
                google = snsGoogle;
                snsGoogle.setGooglePhotoScope(appContext);
            } catch (Throwable throwable) {

                throwable.printStackTrace();
                return false;
            }
        }

        return true;
    }

    @NonNull
    public String getGoogleAccountId(Context context1) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context1);
        if (account != null) {

            return account.getId();
        }
        return null;
    }

    @NonNull
    public String getGoogleDisplayName(Context context) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            return account.getDisplayName();
        }
        return null;
    }

    @NonNull
    public Uri getGooglePhotoUri(Context context) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            return account.getPhotoUrl();
        }
        return null;
    }

    public void syncGalleryInfo(Activity activity, int snsType, final SnsGalleryCallback callback) {
        final SnsGalleryManager galleryManager;
        // Without an activity or a callback, no listener is installed and nothing is loaded.
        if (activity == null || callback == null) {
            return;
        }
        galleryManager = SnsGalleryManager.getInstance();
        // This replaces any listener from an earlier sync. The shared manager holds only one, so
        // overlapping syncs for both types report through the most recent callback.
        galleryManager.setGalleryInfoListener(new SnsGalleryInfoListener() {
            @Override
            public void onFacebookSyncSucceeded(MediaGroupItem mediaList) {
                callback.onFacebookDataReceived(mediaList);
                LogUtils.i("Milo FBIGInfo : ", " , fb onSyncFbDataSucc null == albums ? " + (mediaList == null ? "null" : mediaList.toString()));
            }

            @Override
            public void onFacebookSyncFailed() {
                callback.onInstagramDataFailed();
                LogUtils.i("Milo FBIGInfo : ", " , fb onSyncFbDataErr");
            }

            @Override
            public void onInstagramSyncSucceeded(MediaGroupItem mediaList) {
                callback.onInstagramDataReceived(mediaList);
                LogUtils.i("Milo FBIGInfo : ", " , ins OnInsInsDataSucc null == mediaItemList ? " + (mediaList == null ? "null" : mediaList.toString()));
            }

            @Override
            public void onInstagramSyncFailed() {
                callback.onFacebookDataFailed();
                LogUtils.i("Milo FBIGInfo : ", " , fb onSyncInsDataErr");
            }
        });

        if (FACEBOOK_TYPE == snsType) {
            SnsGalleryManager.getInstance().loadGalleryItems(snsType, activity,new MSize(700,700));
        } else if (INSTAGRAM_TYPE == snsType) {
            SnsGalleryManager.getInstance().loadAlbumItems(snsType, activity, null,new MSize(700,700));
        }
    }

    public String getGoogleToken(Context ctx) {
        // An empty string, not null, is returned when the Google SDK could not be set up.
        return ensureGoogleSdk(ctx) ? ((SnsGoogle) google).getToken(ctx) : "";
    }

    public boolean isGoogleSignedIn(Context ctx) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(ctx);
        return account != null;
    }

    /**
     * For Facebook the result comes straight from requiresWebAuth. Instagram always gives false,
     * and Google gives false when the SDK cannot be set up. A failed Facebook construction leaves
     * facebook null, so the next call tries again.
     */
    public boolean isLoggedIn(Context ctx, int snsType) {
        if (FACEBOOK_TYPE == snsType) {
            if (null == facebook) {
                try {
                    facebook = new SnsFacebook(ctx);
                } catch (Throwable e) {
                    return false;
                }
            }

            return facebook.requiresWebAuth();
        } else if (INSTAGRAM_TYPE == snsType) {
            return false;
        } else if (GOOGLE_TYPE == snsType && ensureGoogleSdk(ctx)) {
            return google.requiresWebAuth();
        }
        return false;
    }

    public void login(Activity activity, int snsType, SnsLoginCallback callback) {
        throw null;
    }

    public void logoutGoogle(Context ctx) {
        // This runs only after ensureGoogleSdk succeeds, so a first logout also creates the Google
        // handler.
        if (ensureGoogleSdk(ctx)) {
            google.authorize(ctx, GOOGLE_TYPE, null);
        }
    }

    /**
     * Handlers that were never created are skipped, so their result is dropped, and unknown types
     * do nothing.
     */
    public void handleActivityResult(int snsType, int requestCode, int resultCode, @NonNull Intent data) {
        if (FACEBOOK_TYPE == snsType) {
            if (null != facebook) {
                facebook.onActivityResult(requestCode, resultCode, data);

            }
        } else if (INSTAGRAM_TYPE == snsType) {
            if (null != instagram) {
                instagram.onActivityResult(requestCode, resultCode, data);

            }
        } else if (GOOGLE_TYPE == snsType) {
            if (null != google) {
                google.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
