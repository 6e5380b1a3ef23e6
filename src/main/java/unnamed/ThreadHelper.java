package unnamed;

/** Another name under which SDK files run work on the main thread (missing from the first commit). */
public class ThreadHelper extends MainThreadExecutor {
}
