/*
 * Single-method test that decides whether a string key is accepted.
 */
package cache;

public interface Appraiser {
    boolean accept(String key);
}
