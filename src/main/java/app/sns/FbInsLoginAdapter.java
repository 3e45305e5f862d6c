/*
 * Passes SNS auth outcomes to a SnsLoginCallback and logs each one. Success, failure and cancel
 * are reported with the snsType given at construction, not the one passed to the listener method.
 * onStart does nothing.
 */
package app.sns;

import android.content.Context;
import android.os.Bundle;

import com.dordeno.jallarix.common.LogUtils;

import sns.SnsAuthListener;

public class FbInsLoginAdapter implements SnsAuthListener {

    public final int snsType;
    public final SnsManager.SnsLoginCallback callback;
    public final SnsManager manager;

    public FbInsLoginAdapter(final SnsManager manager, final int snsType,
                             final SnsManager.SnsLoginCallback callback) {
        this.manager = manager;
        this.snsType = snsType;
        this.callback = callback;
    }

    @Override
    public Object createLoginResult(int snsType, Context context) {
        // No login result object is built, so callers of this listener method get null.
        return null;
    }

    @Override
    public void onStart(int snsType) {

    }

    @Override
    public void onSuccess(int snsType, Bundle result) {

        LogUtils.i( "Milo FBIGInfo : " , "OnFbInsLoginSucc , snsType = " + this.snsType);

        // The result Bundle reaches the callback exactly as received.
        callback.onLoginSuccess(this.snsType, result);
    }

    @Override
    public void onFailure(int snsType, int errorCode, String msg) {

        LogUtils.i( "Milo FBIGInfo : " , "OnFbInsLoginFail , snsType = " + this.snsType
                + " , errorCode = " + errorCode + " , msg = " + msg);

        // errorCode and msg pass through unchanged; only the type is swapped for the stored one.
        callback.onLoginFailed(this.snsType, errorCode, msg);
    }

    @Override
    public void onCancel(int snsType) {

        LogUtils.i( "Milo FBIGInfo : " , "OnFbInsLoginCancel , snsType = " + this.snsType);

        callback.onLoginCancelled(this.snsType);
    }
}
