/*
 * Generic one-shot callback that hands a background result of type T to onResult.
 */
package unnamed;

/** The result callback of the SDK's background work (missing from the first commit). */
public interface AdLoadResult<T> {
    void onResult(T result);
}
