/*
 * Reuses AdTask2's forwarding by giving it the delegate and null as the second argument, and adds
 * nothing of its own.
 */
package unnamed;

/** Forwards every event to the wrapped CustomAdListener (missing from the first commit). */
public class CustomAdListenerWrapper extends AdTask2 implements CustomAdListener {
    public CustomAdListenerWrapper(CustomAdListener delegate) {
        super(delegate, null);
    }
}
