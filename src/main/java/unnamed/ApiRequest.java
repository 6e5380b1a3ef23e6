/*
 * send() returns nothing, so any answer must reach the caller some other way.
 */
package unnamed;

/** A built request of the SDK, ready to send (missing from the first commit). */
public interface ApiRequest<T> {
    void send();
}
