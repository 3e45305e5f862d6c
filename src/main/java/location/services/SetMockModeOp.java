/*
 * Operation that passes a stored boolean to the zzaz client's zzI, then completes the task with a
 * null result.
 */
package location.services;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class SetMockModeOp implements RemoteCall {

    public final boolean enabled;

    public SetMockModeOp(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A RemoteException from zzI skips setResult and propagates to the caller.
     */
    @Override
    public final void accept(Object object, Object obj) throws RemoteException {
        ((zzaz) object).zzI(this.enabled);
        ((TaskCompletionSource) obj).setResult(null);
    }

}
