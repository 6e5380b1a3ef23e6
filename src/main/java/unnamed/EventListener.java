/*
 * Generic single-method listener, typed by the event it receives.
 */
package unnamed;

/** A listener of the SDK's events (missing from the first commit). */
public interface EventListener<T> {
    void onEvent(T event);
}
