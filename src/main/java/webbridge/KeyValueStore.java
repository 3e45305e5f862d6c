/*
 * Abstract store keyed by id, where the caller's assignment infers getValue's return type.
 */
package webbridge;

public abstract class KeyValueStore {
    public abstract void putValue(String id, Object value);

    public abstract boolean contains(String id);

    public abstract <T> T getValue(String id);
}
