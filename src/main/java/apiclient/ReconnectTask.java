package apiclient;

import com.google.android.gms.common.api.internal.o_2;

/**
 * Runnable that performs a deferred step for the connecting client.
 */
public final class ReconnectTask implements Runnable {
    public final o_2 client;

    public ReconnectTask(o_2 client) {
        this.client = client;
    }

    /**
     * Reads the client once into a local and passes it to both static accessors; no lock is taken
     * here.
     */
    @Override
    public final void run() {
        o_2 client = this.client;
        o_2.t(client).a(o_2.s(client));
    }
}
