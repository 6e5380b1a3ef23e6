/*
 * Immutable value holding one int; the constructor accepts any value without checking it against
 * the two constants.
 */
package unnamed;

/** The app came to the foreground (1) or went to the background (2) (missing from the first commit). */
public class AppStateEvent {
    public static final int FOREGROUND = 1;
    public static final int BACKGROUND = 2;

    public final int state;

    public AppStateEvent(int state) {
        this.state = state;
    }
}
