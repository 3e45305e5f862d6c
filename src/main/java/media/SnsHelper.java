/*
 * Reports whether the app behind an snsType is installed by asking the PackageManager for a fixed
 * package name. It also offers login and onActivityResult entry points, together with the two
 * callback interfaces a caller implements.
 */
package media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.elnerex.mediasourcelib.model.MediaGroupItem;

/**
 * The media list's social-network helper: whether the Facebook (28) or Instagram (31) app is
 * installed, and their sign-in. The vendor's sign-in wrappers are not in this build (app/sns/SnsManager stays
 * out), so a sign-in ends as cancelled.
 */
public class SnsHelper {

    public interface SnsLoginCallback {
        void onSnsSuccess(int requestId, Bundle extParams);

        void onSnsError(int requestId, int errorCode, String message);

        void onSnsCancel(int requestId);
    }

    public interface SnsGroupCallback {
        void onFacebookGroupLoaded(MediaGroupItem group);

        void onInstagramGroupLoaded(MediaGroupItem group);

        void onInstagramCancel();

        void onFacebookCancel();
    }

    /**
     * Only types 28 and 31 map to a package, so any other type, or a null context, reports not
     * installed. getPackageInfo throws NameNotFoundException for an absent package, and that
     * becomes false.
     */
    public boolean isInstalled(Context context, int snsType) {
        String packageName = snsType == 28 ? "com.facebook.katana" : snsType == 31 ? "com.instagram.android" : null;
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Every login ends at once with onSnsCancel, passing snsType as the request id, and nothing
     * here reports success or error.
     */
    public void login(Activity activity, int snsType, SnsLoginCallback callback) {
        if (callback != null) {
            callback.onSnsCancel(snsType);
        }
    }

    public void onActivityResult(int snsType, int requestCode, int resultCode, Intent data) {
    }
}
