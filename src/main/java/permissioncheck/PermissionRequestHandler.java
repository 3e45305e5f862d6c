/*
 * Two calls that finish a paused request: one continues it and one abandons it.
 */
package permissioncheck;

/**
 * A runtime permission request waiting on its rationale: startRequest() goes on to the system
 * prompt, cancel() drops the request.
 */
public interface PermissionRequestHandler {

    void startRequest();

    void cancel();
}
