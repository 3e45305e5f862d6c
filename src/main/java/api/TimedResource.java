/*
 * Extends Resource with start and expire times, a version, a name and refresh.
 */
package api;

public interface TimedResource extends Resource {

    long getStartTime();
    long getExpireTime();

    int getVersion();
    void refresh();

    String getName();

}
