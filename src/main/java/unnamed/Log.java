package unnamed;

/** Another name of the log facade Logger2 (missing from the first commit). */
public class Log extends Logger2 {
}
