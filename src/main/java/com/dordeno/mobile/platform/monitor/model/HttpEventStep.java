/*
 * Client codes are negative, so they cannot collide with HTTP statuses, and end carries 0.
 * Example: a call stopped at connect reports -3.
 */
package com.dordeno.mobile.platform.monitor.model;

/**
 * The last step a monitored call reached; a call that ends without an HTTP status reports the
 * client code of its step.
 */
public enum HttpEventStep {
    begin(-1),
    dns(-2),
    connect(-3),
    request(-4),
    response(-5),
    end(0);

    private final int clientStatusCode;

    HttpEventStep(int clientStatusCode) {
        this.clientStatusCode = clientStatusCode;
    }

    public int getClientStatusCode() {
        return clientStatusCode;
    }
}
