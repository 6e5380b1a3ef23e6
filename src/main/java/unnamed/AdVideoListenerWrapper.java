/*
 * Passes the video listener as AdTask2's sole receiver with no extra list, so every event reaches
 * just that one.
 */
package unnamed;

/** Forwards every event to the wrapped AdVideoListener (missing from the first commit). */
public class AdVideoListenerWrapper extends AdTask2 implements AdVideoListener {
    public AdVideoListenerWrapper(AdVideoListener delegate) {
        super(delegate, null);
    }
}
