/*
 * Builds thread-safe object pools that fall back to a factory when empty and run a resetter on
 * each released object. acquire and release also set the inPool flag of Poolable objects, so their
 * pool state shows whether the pool holds them. createPool uses a no-op resetter and a
 * caller-chosen capacity; createListPool uses capacity 20 with list factory and resetter.
 */
package app.util.pool.factory;

import android.support.v4.util.Pools.Pool;
import android.support.v4.util.Pools.SynchronizedPool;

import android.util.Log;

import java.util.List;

public final class FactoryPools {
    public interface Poolable {
        PoolState getPoolState();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Factory<T> {
        T create();
    }
    public static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pool<T> createPool(int size,
            Factory<T> factory) {
        // The cast through Resetter<?> lets the one shared no-op instance serve any T.
        return new FactoryPool<T>(new SynchronizedPool<T>(size), factory, (Resetter<T>) (Resetter<?>) NOOP_RESETTER);
    }

    @SuppressWarnings("unchecked")
    public static <T> Pool<List<T>> createListPool() {
        SynchronizedPool<List<T>> pool = new SynchronizedPool<List<T>>(20);
        Factory<List<T>> factory = new ListFactory<T>();
        Resetter<List<T>> resetter = new ListResetter<T>();
        return new FactoryPool<List<T>>(pool, factory, resetter);
    }

    public static final class FactoryPool<T> implements Pool<T> {
        public final Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pool<T> pool,
                Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((PoolState.DefaultPoolState) ((Poolable) result).getPoolState()).inPool = false;
            }
            return result;
        }

        @Override
        public boolean release(T object) {
            if (object instanceof Poolable) {
                ((PoolState.DefaultPoolState) ((Poolable) object).getPoolState()).inPool = true;
            }
            // The reset runs before pool.release, which returns false when the underlying pool is
            // full, in which case the object is not kept.
            resetter.reset(object);
            return pool.release(object);
        }
    }
}
