/*
 * Operation that passes a stored Location to the zzaz client's zzJ and then completes the task
 * with a null result.
 */
package location.services;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class SetMockLocationOp implements RemoteCall {

    public final Location location;

    public SetMockLocationOp(Location location) {
        this.location = location;
    }

    /**
     * If zzJ throws, setResult is skipped and the exception propagates, leaving the task
     * uncompleted here.
     */
    @Override
    public final void accept(Object object, Object obj) throws RemoteException {
        ((zzaz) object).zzJ(this.location);
        ((TaskCompletionSource) obj).setResult(null);
    }

}
