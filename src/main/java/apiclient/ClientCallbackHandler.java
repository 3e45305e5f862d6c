/*
 * Waits for two events for one client before the remote service is requested. The first is the
 * service binding result, which is posted to the registry's handler, where
 * ConnectionResultNotifier sets connecting. The second is onSignInComplete, which stores the
 * settings and scopes. Whichever arrives last makes dispatchIfReady pass the settings and scopes
 * to the client's n. Failures and suspensions look up the registry entry for this handler's key
 * and are forwarded to it; with no entry they are dropped.
 */
package apiclient;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.a_2.f_2;
import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.common.api.internal.u_2;
import com.google.android.gms.common.internal.b_2;

import java.util.Set;

import androidx.annotation.WorkerThread;
import common.BaseClient;

/**
 * Handles the connection callbacks of one API client and requests its remote service once
 * sign-in settings and scopes are available.
 */
public final class ClientCallbackHandler implements BaseClient.ConnectionReportCallbacks, ClientCallbacks {
    public final f_2 client;
    public final ApiKey key;
    public final d_2 registry;
    @androidx.annotation.Nullable
    public b_2 clientSettings;
    @androidx.annotation.Nullable
    public Set allowedScopes;
    public boolean connecting;

    public ClientCallbackHandler(d_2 registry, f_2 client, ApiKey key) {
        this.clientSettings = null;
        this.allowedScopes = null;
        this.connecting = false;
        this.registry = registry;
        this.client = client;
        this.key = key;
    }

    @Override
    public final void onServiceBindingResult(@NonNull ConnectionResult result) {
        d_2.o(this.registry).post(new ConnectionResultNotifier(this, result));
    }

    @Override
    @WorkerThread
    public final void onSignInComplete(@androidx.annotation.Nullable b_2 clientSettings, @androidx.annotation.Nullable Set allowedScopes) {
        // If either value is missing, the connection fails with result code 4 and the stored
        // settings and scopes stay untouched, so no dispatch can follow.
        if (clientSettings == null || allowedScopes == null) {
            new Exception();
            this.notifyFailed(new ConnectionResult(4));
            return;
        }

        this.clientSettings = clientSettings;
        this.allowedScopes = allowedScopes;
        this.dispatchIfReady();
    }

    @Override
    @WorkerThread
    public final void notifyFailed(ConnectionResult status) {
        u_2 client = (u_2) d_2.C(this.registry).get(this.key);
        if (client != null) {
            client.J(status);
        }
    }

    @WorkerThread
    @Override
    public final void onConnectionSuspended(int cause) {
        u_2 client =
                (u_2)
                        d_2.C(this.registry)
                                .get(this.key);
        if (client != null) {

            // When u_2.O is true for the entry, a suspension is reported as a failure with code 17
            // instead of passing the cause on to k.
            if (u_2.O(client)) {
                client.J(new ConnectionResult(17));
            } else {
                client.k(cause);
            }
        }
    }

    @WorkerThread
    public final void dispatchIfReady() {
        // allowedScopes needs no check here: within this class it is only set together with
        // clientSettings, and only after both were found non-null.
        if (this.connecting && this.clientSettings != null) {
            this.client.n(this.clientSettings, this.allowedScopes);
        }
    }

    public static void dispatchSignIn(ClientCallbackHandler handler) {
        handler.dispatchIfReady();
    }

    public static void markConnecting(ClientCallbackHandler handler, boolean connecting) {
        handler.connecting = true;
    }

    public static f_2 getClient(ClientCallbackHandler handler) {
        return handler.client;
    }

    public static ApiKey getKey(ClientCallbackHandler handler) {
        return handler.key;
    }
}
