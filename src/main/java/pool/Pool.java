/*
 * Object pool contract: release hands an instance back, acquire takes one out.
 */
package pool;

public interface Pool {
    boolean release(Object instance);

    Object acquire();
}
