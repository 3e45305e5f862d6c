/*
 * Callback contract for a social-login flow, where every method receives the login type, plus a
 * factory for a login result object.
 */
package sns;

import android.content.Context;
import android.os.Bundle;

public interface SnsAuthListener {
    void onCancel(final int type);

    void onFailure(final int type, int code, String msg);

    void onStart(final int type);

    void onSuccess(final int type, Bundle bundle);

    Object createLoginResult(final int type, Context context);
}
