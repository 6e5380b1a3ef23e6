/*
 * An immutable pair of an error and an optional message. The one-argument constructor leaves the
 * message null, so callers of getMessage must allow for null.
 */
package unnamed;

import com.dalritro.pipi.wallpaper.base.TaskError;

/** A failed face task: why, and the server's message if it gave one (missing from the first commit). */
public class TaskFailure {
    private final TaskError error;
    private final String message;

    public TaskFailure(TaskError error) {
        this(error, null);
    }

    public TaskFailure(TaskError error, String message) {
        this.error = error;
        this.message = message;
    }

    public TaskError getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
