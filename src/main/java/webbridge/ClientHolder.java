/*
 * Exposes a ClientConfig to code that needs only the client.
 */
package webbridge;

import client.ClientConfig;

public interface ClientHolder {
    ClientConfig getClient();
}
