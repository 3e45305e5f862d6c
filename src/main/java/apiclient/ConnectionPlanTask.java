/*
 * Splits the map's clients into two groups: those with i() true whose ConnectionListener is not
 * auto-managed, and all others. From these groups it derives one availability status. It then
 * either queues a single ConnectionFailedTask for the whole plan or connects each client with its
 * callback. Every map value must be a ConnectionListener, or the cast during the split throws.
 */
package apiclient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.a_2.f_2;
import com.google.android.gms.common.api.internal.o_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.annotation.WorkerThread;
import common.AvailabilityCache;
import common.BaseClient;
import javax.annotation.concurrent.GuardedBy;

/**
 * A task that checks the availability of each client's API and either reports the failure or
 * starts connecting the clients.
 */
public final class ConnectionPlanTask extends BaseConnectionPlan {
    public final o_2 client;
    public final Map clientsByApi;

    public ConnectionPlanTask(o_2 client,
                       Map clientsByApi) {
        super(client, null);
        this.client = client;
        this.clientsByApi = clientsByApi;
    }

    @Override
    @WorkerThread
    @GuardedBy("lock")
    public final void execute() {
        AvailabilityCache wrapper = new AvailabilityCache(o_2.t(this.client));
        List unrestrictedSignIn = new ArrayList();
        List restrictedSignIn = new ArrayList<>();

        for (f_2 client : (Set<f_2>) clientsByApi.keySet()) {
            if (client.i() && !ConnectionListener.isAutoManaged((ConnectionListener) clientsByApi.get(client))) {
                unrestrictedSignIn.add(client);
            } else {
                restrictedSignIn.add(client);
            }
        }

        // Stays -1 (a failure) when the checked list is empty
        int availabilityStatus = -1;
        // With no unrestricted clients, one available restricted client is enough; otherwise every
        // unrestricted client must pass, and restricted ones are not checked here. Example:
        // restricted only, with statuses 1 then 0, gives 0 and goes on; unrestricted A=0, B=2
        // gives 2 and aborts; an empty map gives -1.
        boolean hasProperty = unrestrictedSignIn.isEmpty();
        if (hasProperty) {
            for (Object singleClient : restrictedSignIn) {
                availabilityStatus = wrapper.getAvailability(o_2.s(this.client), (f_2) singleClient);
                if (availabilityStatus == 0)
                    break;
            }
        } else {
            for (Object singleClient : unrestrictedSignIn) {
                availabilityStatus = wrapper.getAvailability(o_2.s(this.client), (f_2) singleClient);
                if (availabilityStatus != 0)
                    break;
            }
        }

        // A non-zero status left by the loop aborts the whole plan, so no client in the
        // map is connected.
        if (availabilityStatus != 0) {
            ConnectionResult result = new ConnectionResult(availabilityStatus, null);
            o_2.u(this.client).u(new ConnectionFailedTask(this, this.client, result));
            return;
        }

        // Runs before any client is connected.
        if (o_2.F(this.client) && o_2.x(this.client) != null) {
            o_2.x(this.client).f();
        }
        Iterator iterator = clientsByApi.keySet().iterator();
        f_2 client;
        BaseClient.ConnectionReportCallbacks callback;
        while (iterator.hasNext()) {
            client = (f_2) iterator.next();
            callback = (BaseClient.ConnectionReportCallbacks) clientsByApi.get(client);
            // Each client is checked again on its own. A client with i() false is connected
            // without a check, and a failing client gets a ConnectionFailedNotifier instead, which
            // reports code 16 to its callback.
            if (!client.i() || wrapper.getAvailability(o_2.s(this.client), client) == 0) {
                client.o(callback);
            } else {
                o_2.u(this.client).u(new ConnectionFailedNotifier(this, this.client, callback));
            }
        }
    }
}
