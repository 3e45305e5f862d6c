package apiclient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.o_2;
import com.google.android.gms.common.api.internal.r_2;

import javax.annotation.concurrent.GuardedBy;

/**
 * A task that reports a failed availability check to the connecting client while holding the
 * lock.
 */
public final class ConnectionFailedTask extends BaseTask {
    public final ConnectionPlanTask owner;
    public final ConnectionResult result;

    /**
     * The manager goes to BaseTask; the failure itself is reported against the owner's client.
     */
    public ConnectionFailedTask(ConnectionPlanTask owner, r_2 manager,
                         ConnectionResult result) {
        super(manager);
        this.owner = owner;
        this.result = result;
    }

    /**
     * Runs with the lock held, as GuardedBy requires, and passes the stored result through
     * unchanged.
     */
    @Override
    @GuardedBy("lock")
    public final void execute() {
        o_2.C(this.owner.client, this.result);
    }
}
