package unnamed;

/** Another name under which SDK files run work on the SDK's worker threads (missing from the first commit). */
public class ThreadUtils extends BackgroundExecutor {
}
