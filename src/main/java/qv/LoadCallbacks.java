/*
 * Both triggers take no arguments and return nothing.
 */
package qv;

/**
 * Starts paging.DataSource2's primary or secondary load.
 */
public interface LoadCallbacks {
    void loadPrimary();

    void loadSecondary();
}
