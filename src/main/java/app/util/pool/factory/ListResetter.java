/*
 * Clears the list in place, so a reused list never carries entries from its last use.
 */
package app.util.pool.factory;

import java.util.List;

/**
 * Empties a list before FactoryPools.createListPool takes it back.
 */
public final class ListResetter<T> implements FactoryPools.Resetter<List<T>> {

    @Override
    public void reset(List<T> object) {
        object.clear();
    }
}
