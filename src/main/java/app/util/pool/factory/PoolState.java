/*
 * Holds one membership flag per pooled object, volatile so a change made on one thread is seen by
 * others.
 */
package app.util.pool.factory;

/**
 * State of a pooled object; FactoryPools marks it in or out of its pool.
 */
public abstract class PoolState {

    public static final class DefaultPoolState extends PoolState {
        public volatile boolean inPool;
    }
}
