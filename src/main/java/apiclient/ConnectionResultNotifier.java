/*
 * Runs on the registry's handler after ClientCallbackHandler posts a binding result. It does
 * nothing when the registry holds no entry for the handler's key.
 */
package apiclient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.common.api.internal.u_2;

/**
 * Handles a connection result for a {@link ClientCallbackHandler}: on success it requests the
 * remote service, otherwise it reports the result to the client.
 */
public final class ConnectionResultNotifier implements Runnable {
    public final ClientCallbackHandler broker;
    public final ConnectionResult result;

    public ConnectionResultNotifier(ClientCallbackHandler broker, ConnectionResult result) {
        this.broker = broker;
        this.result = result;
    }

    @Override
    public final void run() {
        ClientCallbackHandler broker = this.broker;
        u_2 client =
                (u_2)
                        d_2.C(broker.registry)
                                .get(ClientCallbackHandler.getKey(broker));
        if (client == null) {
            return;
        } else {
            if (this.result.B2()) {
                // Connecting must be set first, because dispatchIfReady checks it. If the sign-in
                // settings are not stored yet, onSignInComplete dispatches later.
                ClientCallbackHandler.markConnecting(this.broker, true);
                if (ClientCallbackHandler.getClient(this.broker).j()) {
                    ClientCallbackHandler.dispatchSignIn(this.broker);
                } else {
                    try {
                        ClientCallbackHandler current = this.broker;
                        // Without j(), the client's n is called at once with null settings and the
                        // scopes its m() returns.
                        ClientCallbackHandler.getClient(current).n(null, ClientCallbackHandler.getClient(current).m());
                    } catch (SecurityException e) {
                        ClientCallbackHandler.getClient(this.broker).d("Failed to get service from broker.");
                        client.I(new ConnectionResult(10), null);
                    }
                }
            } else {
                client.I(this.result, null);
            }
        }
    }
}
