package apiclient;

import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.common.api.internal.u_2;

import common.BaseClient;

/**
 * Posts a {@link NotifyTask} to the manager's handler when notified.
 */
public final class PostToHandlerCallback implements BaseClient.NotifyCallback {
    public final u_2 client;

    public PostToHandlerCallback(u_2 client) {
        this.client = client;
    }

    /**
     * Does not notify directly: NotifyTask is queued on the manager's handler and runs later on
     * that handler's thread.
     */
    @Override
    public final void notifyHandler() {
        d_2.o(this.client.q).post(new NotifyTask(this));
    }
}
