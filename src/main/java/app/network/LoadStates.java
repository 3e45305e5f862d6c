package app.network;

/**
 * Interface defining loading states
 */
public interface LoadStates {

    /**
     * Load State - IDLE
     */
    int IDLE = 0;

    // State - LOADING
    int LOADING = 1;

    // State - LOADED
    int LOADED = 2;
}
