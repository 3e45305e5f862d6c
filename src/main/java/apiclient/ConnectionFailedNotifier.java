/*
 * Queued by ConnectionPlanTask for a client whose own availability check failed, so only that
 * client's callbacks hear of it.
 */
package apiclient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.r_2;

import common.BaseClient;
import javax.annotation.concurrent.GuardedBy;

/**
 * A task that reports result code 16 to a client's callbacks while holding the lock.
 */
public final class ConnectionFailedNotifier extends BaseTask {
    public final BaseClient.ConnectionReportCallbacks callback;

    public ConnectionFailedNotifier(ConnectionPlanTask owner, r_2 manager,
                             BaseClient.ConnectionReportCallbacks callback) {
        super(manager);
        this.callback = callback;
    }

    @Override
    @GuardedBy("lock")
    public final void execute() {
        // Result code 16, with no resolution, is reported the same way as a service binding
        // result.
        ConnectionResult result = new ConnectionResult(16, null);
        callback.onServiceBindingResult(result);
    }
}
