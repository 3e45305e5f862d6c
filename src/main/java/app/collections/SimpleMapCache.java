/*
 * Keeps a HashMap index from key to node next to the BaseMap storage, so findNode answers from the
 * index. put never replaces a value, and remove clears both the base and the index.
 */
package app.collections;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class SimpleMapCache<K, V> extends BaseMap<K, V> {
    public HashMap<K, Node<K,V>> entries;

    public SimpleMapCache() {
        entries = new HashMap<>();
    }

    public boolean contains(K k) {
        return entries.containsKey(k);
    }
    @Override
    public Node<K, V> findNode(K k) {
        return entries.get(k);
    }

    @Override
    public V put(@NonNull K k, @NonNull V value) {
        Node<K,V> entry = findNode(k);
        // A present key returns its stored value, and the new value is discarded.
        if(entry != null) {
            return entry.value;
        } else {
            entries.put(k,createNode(k,value));
        }
        return null;
    }

    @Override
    public V remove(@NonNull K key) {
        V v = super.remove(key);
        // The index entry is dropped only after super.remove, so it is still there if that call
        // looks the node up through findNode.
        entries.remove(key);
        return v;
    }

    public Map.Entry<K,V> getEntry(K k) {
        Map.Entry<K,V> res = null;
        if(contains(k)) {
            res = entries.get(k).entry;
        }
        return res;
    }
}
