/*
 * A generic single-method callback that hands back one result value.
 */
package unnamed;

/** A one-value result callback (missing from the first commit). */
public interface Callback4<T> {
    void onResult(T result);
}
