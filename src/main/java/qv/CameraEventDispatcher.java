package qv;

/**
 * Starts paging.DataSource2's primary or secondary load.
 */
public interface CameraEventDispatcher {
    void loadPrimary();

    void loadSecondary();
}
