/*
 * ArrayMap whose hashCode is computed once and kept in cachedHash; each overridden mutator zeroes
 * that field before delegating, so the next hashCode call recomputes from the current entries.
 */
package app.util.pool;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

// Caches the hash code; every mutation clears the cached value.
public final class HashCodeCacheMap<K, V> extends ArrayMap<K, V> {
    public int cachedHash;

    @SuppressWarnings("unchecked")
    @Override
    public V setValueAt(int i, V v) {
        this.cachedHash = 0;
        // Values sit at the odd positions of the backing array.
        return super.setValueAt(i, v);
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
        this.cachedHash = 0;
        super.putAll(map);
    }

    @Override
    public void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public V removeAt(int i) {
        this.cachedHash = 0;
        return super.removeAt(i);
    }

    @Override
    public int hashCode() {
        // Zero doubles as the "not computed" marker, so a map whose real hash is 0, such as an
        // empty map, recomputes on every call.
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }
        return this.cachedHash;
    }

    @Override
    public V put(K k, V v) {
        this.cachedHash = 0;
        return super.put(k, v);
    }
}
