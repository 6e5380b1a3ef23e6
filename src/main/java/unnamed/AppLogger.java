package unnamed;

/** Another name of the log facade Logger2 (missing from the first commit). */
public class AppLogger extends Logger2 {
}
