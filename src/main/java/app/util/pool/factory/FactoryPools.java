package app.util.pool.factory;

import a.b.g.i.i;
import a.b.g.i.k;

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
    /**
     * Shared by every pool that needs no cleanup; casting it to any Resetter type works because it
     * ignores its argument.
     */
    public static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends Poolable> i<T> createPool(int size,
            Factory<T> factory) {
        return new FactoryPool<T>(new k<T>(size), factory, (Resetter<T>) NOOP_RESETTER);
    }

    @SuppressWarnings("unchecked")
    public static <T> i<List<T>> createListPool() {
        // Up to 20 lists are kept; ListResetter runs on each list before it goes back.
        k<List<T>> pool = new k<List<T>>(20);
        Factory<List<T>> factory = new ListFactory<T>();
        Resetter<List<T>> resetter = new ListResetter<T>();
        return new FactoryPool<List<T>>(pool, factory, resetter);
    }

    public static final class FactoryPool<T> implements i<T> {
        public final i<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(i<T> pool,
                Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T a() {
            T result = pool.a();
            // A null from the pool means it had nothing to hand out, so a new object is made.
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
        public boolean a(T object) {
            if (object instanceof Poolable) {
                ((PoolState.DefaultPoolState) ((Poolable) object).getPoolState()).inPool = true;
            }
            resetter.reset(object);
            return pool.a(object);
        }
    }
}
