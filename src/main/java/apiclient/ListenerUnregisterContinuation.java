package apiclient;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * A continuation that fails with an {@link ApiException} when the unregistration task returned
 * false.
 */
public final class ListenerUnregisterContinuation implements Continuation {

    @Override
    public final Object then(@NonNull Task task) throws Exception {
        // A false result fails the chain with status 13. The result is unboxed, so a null result
        // throws NullPointerException.
        if (!((Boolean) task.getResult())) {
            throw new ApiException(new Status(13, "listener already unregistered"));
        }
        // A true result completes the continuation with null.
        return null;
    }
}
