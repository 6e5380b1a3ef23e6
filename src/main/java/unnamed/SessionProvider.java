/*
 * The id is drawn once, when the class loads, so all instances share it until the process
 * restarts.
 */
package unnamed;

import java.util.UUID;

/** The id of this run of the app, which EventReporter puts on its events (missing from the first commit). */
public class SessionProvider {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public String getSessionId() {
        return SESSION_ID;
    }
}
