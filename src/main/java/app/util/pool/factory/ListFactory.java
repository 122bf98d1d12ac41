/*
 * Creates a new empty ArrayList on every call and keeps no state, so one instance can serve any
 * number of calls.
 */
package app.util.pool.factory;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the empty lists FactoryPools.createListPool hands out when its pool is empty.
 */
public final class ListFactory<T> implements FactoryPools.Factory<List<T>> {

    @Override
    public List<T> create() {
        return new ArrayList<T>();
    }
}
