package app.util.pool;

import a.b.g.i.l;

// Caches the hash code; every mutation clears the cached value.
public final class HashCodeCacheMap<K, V> extends a.b.g.i.a_2<K, V> {
    public int cachedHash;

    @SuppressWarnings("unchecked")
    @Override
    public V a(int i, V v) {
        // Clear before writing so the next hashCode sees the new value.
        this.cachedHash = 0;
        // Values sit at the odd positions of the backing array.
        int index = (i << 1) + 1;
        Object[] array = c;
        Object old = array[index];
        array[index] = v;
        return (V) old;
    }

    @Override
    public void a(l<? extends K, ? extends V> map) {
        this.cachedHash = 0;
        super.a(map);
    }

    @Override
    public void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public V d(int i) {
        this.cachedHash = 0;
        return super.d(i);
    }

    @Override
    public int hashCode() {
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
